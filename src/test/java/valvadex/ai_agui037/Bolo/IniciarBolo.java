/*
 * Saves a picture of the first screen after a second of running time, so the start-up state can be
 * checked by eye; it asserts nothing and fails only if a step throws.
 */
package valvadex.ai_agui037.Bolo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, doing the host's part: Robolectric creates MainActivity from the manifest
 * as Android does, runs the main looper a second so the candle flickers, prints the toast and the
 * dialog that the app shows and draws the window to target/bolo.png.
 * Run it with: mvn -q test -Dtest=IniciarBolo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarBolo {

    @Test
    public void iniciar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's main looper is paused, so posted tasks such as the candle flicker run only
        // as this clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // A missing dialog or message view makes this line throw and fails the run.
        System.out.println("Diálogo: " + ((TextView) dialogo.findViewById(android.R.id.message)).getText());

        View tela = activity.getWindow().getDecorView();
        // NATIVE graphics mode renders real pixels; the decor view has a size because setup laid
        // the window out, and a zero size would make createBitmap throw.
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        try (FileOutputStream saida = new FileOutputStream("target/bolo.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Imagem: target/bolo.png");
    }
}
