// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: only the
// members MainActivity calls, and no ads are fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty; the SDK initializes Mobile Ads here.
     */
    public static void initialize(Context context, String applicationCode) { }
}
