/*
 * Checks what a fresh start of MainActivity does with default preferences and a network present:
 * the toast, the hint dialog, the storage permission request and the candle animation, and then
 * that closing the activity leaves no animation task queued.
 */
package valvadex.ai_agui037.Bolo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void abreOBoloComAVelaPiscando() {
        // setup runs create, start and resume and makes the window visible, so everything asserted
        // below happened during start-up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.RLBolo));
        assertEquals(activity.getString(R.string.internetsim), ShadowToast.getTextOfLatestToast());
        Dialog dica = ShadowDialog.getLatestDialog();
        assertTrue(dica.isShowing());
        assertEquals(activity.getString(R.string.sopro),
                ((TextView) dica.findViewById(android.R.id.message)).getText().toString());
        // Both storage permissions must be asked for in one request, in this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        ImageView vela = activity.findViewById(R.id.IVVela);
        // Records the candle's current frame resource; after half a second on the paused looper a
        // different frame must be showing, which proves the flicker runs from posted tasks.
        int quadro = shadowOf(vela.getDrawable()).getCreatedFromResId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(quadro, shadowOf(vela.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fecharOBoloParaOPiscar() {
        // Runs the whole lifecycle to destroy, then lets a second pass; Duration.ZERO means the
        // main looper's queue is empty, so a flicker task that kept reposting itself after destroy
        // would fail here.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
