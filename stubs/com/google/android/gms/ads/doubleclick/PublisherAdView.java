// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: the banner
// view that activity_main inflates, left empty; loadAd fetches nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View here; the SDK's is a ViewGroup.
 */
public class PublisherAdView extends View {

    public PublisherAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(PublisherAdRequest request) { }
}
