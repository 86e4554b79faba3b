/*
 * Tests the main screen and holds the helpers the other tests import: registrarSons and som tie
 * each raw sound to the data source the shadow media player reports, iniciar registers them and
 * starts MainActivity, esperar advances the paused main looper, and imagem and tocando read back
 * drawables and the playing sound. Each test starts the activity, acts through clicks, menu items,
 * sensor events or key events, advances time where the app reacts through posted tasks, and then
 * reads views, started intents and SharedPreferences. Robolectric resets preferences, network and
 * sensors for each test, so a test that needs other conditions sets them before iniciar.
 */
package valvadex.ai_agui037.Bolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The main screen of MainActivity started as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class TelaPrincipalTest {

    /** The host's part: Robolectric has no audio decoder, so it is told what each raw sound is. */
    static void registrarSons() {
        // Every sound the app may play is listed; MediaInfo(500, 0) gives each a 500 ms length and
        // no preparation delay.
        for (int som : new int[] {R.raw.aplausos, R.raw.portugues, R.raw.espanhol, R.raw.ingles,
                R.raw.italiano, R.raw.japones, R.raw.alemao, R.raw.frances, R.raw.chines}) {
            ShadowMediaPlayer.addMediaInfo(som(som), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /**
     * Builds the android.resource URI for a raw id; DataSource compares by this string, so the
     * equality checks hold only if the app's player was set from the same form.
     */
    static DataSource som(int som) {
        return DataSource.toDataSource(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + som);
    }

    static MainActivity iniciar() {
        // Registration comes first so every sound is known before the activity can play it;
        // calling iniciar twice in one test just registers the same sounds again.
        registrarSons();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the resource the ImageView's drawable was created from, which lets tests compare
     * animation frames by resource id.
     */
    static int imagem(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the activity's package-visible mediaPlayer field; asserting isPlaying first means a
     * player that exists but is stopped fails here instead of matching by source.
     */
    static DataSource tocando(MainActivity activity) {
        assertTrue(activity.mediaPlayer.isPlaying());
        return shadowOf(activity.mediaPlayer).getDataSource();
    }

    /**
     * The blown-out state: IVVela shows vela and each of the three flame views shows velantres.
     */
    static void assertApagadas(MainActivity activity) {
        assertEquals(R.drawable.vela, imagem(activity, R.id.IVVela));
        for (int chama : new int[] {R.id.IVFogo, R.id.IVF1, R.id.IVF2}) {
            assertEquals(R.drawable.velantres, imagem(activity, chama));
        }
    }

    @Test
    public void soprarApagaAsVelasComAplausos() {
        MainActivity activity = iniciar();
        // Tapping IBtVento must start the applause at once; the candles are checked only after 500
        // ms of looper time.
        activity.findViewById(R.id.IBtVento).performClick();
        assertEquals(som(R.raw.aplausos), tocando(activity));
        esperar(500);
        assertApagadas(activity);
    }

    @Test
    public void sensorDeProximidadeSopraSoDentroDaJanela() {
        SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is added before the activity starts so the activity can find it and
        // register its listener.
        Sensor proximidade = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensores).addSensor(proximidade);
        MainActivity activity = iniciar();

        // A reading of 5 must not blow: no player is ever created, and 500 ms later IVFogo still
        // does not show velantres. The reading of 0 below then starts the applause and, 500 ms
        // later, the blown-out state.
        shadowOf(sensores).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximidade, new float[] {5}).build());
        assertNull(activity.mediaPlayer);
        esperar(500);
        assertNotEquals(R.drawable.velantres, imagem(activity, R.id.IVFogo));

        shadowOf(sensores).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximidade, new float[] {0}).build());
        assertEquals(som(R.raw.aplausos), tocando(activity));
        esperar(500);
        assertApagadas(activity);
    }

    @Test
    public void tocarNaVelaReacendeEParaOSom() {
        MainActivity activity = iniciar();
        activity.findViewById(R.id.IBtVento).performClick();
        esperar(500);
        // Tapping the blown-out candle must leave mediaPlayer null again and relight the candle,
        // showing vela1 and then vela2 at 500 ms steps.
        activity.findViewById(R.id.IVVela).performClick();
        assertNull(activity.mediaPlayer);
        esperar(500);
        assertEquals(R.drawable.vela1, imagem(activity, R.id.IVVela));
        esperar(500);
        assertEquals(R.drawable.vela2, imagem(activity, R.id.IVVela));
    }

    @Test
    public void playTocaAMusicaEAcendeAsVelas() {
        MainActivity activity = iniciar();
        activity.findViewById(R.id.IBtVento).performClick();
        esperar(500);
        // Play after blowing starts portugues, the song expected when no language was picked, and
        // relights the candles: 500 ms later IVVela shows vela1 and IVFogo velandois.
        activity.findViewById(R.id.IBtPlay).performClick();
        assertEquals(som(R.raw.portugues), tocando(activity));
        esperar(500);
        assertEquals(R.drawable.vela1, imagem(activity, R.id.IVVela));
        assertEquals(R.drawable.velandois, imagem(activity, R.id.IVFogo));
    }

    /**
     * Share mode swaps two groups: LLBotoes, IBtVento and IBtPlay take controles, while ETMensagem
     * and IBtEnviar take mensagem.
     */
    private static void assertControles(MainActivity activity, int controles, int mensagem) {
        for (int id : new int[] {R.id.LLBotoes, R.id.IBtVento, R.id.IBtPlay}) {
            assertEquals(controles, activity.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.ETMensagem, R.id.IBtEnviar}) {
            assertEquals(mensagem, activity.findViewById(id).getVisibility());
        }
    }

    private static void compartilhar(MainActivity activity, String texto) {
        activity.findViewById(R.id.IBtCompartilhar).performClick();
        assertControles(activity, View.INVISIBLE, View.VISIBLE);
        ((EditText) activity.findViewById(R.id.ETMensagem)).setText(texto);
        activity.findViewById(R.id.IBtEnviar).performClick();
        assertEquals(texto, ((TextView) activity.findViewById(R.id.TVMensagem)).getText().toString());
        // The screenshot must exist on external storage with some content; File.length gives 0 for
        // a missing file, so the check covers both.
        File foto = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        assertTrue(foto.length() > 0);
        // The send is wrapped in a chooser whose EXTRA_INTENT carries an ACTION_SEND with an image
        // type and a content URI from a file provider authority, ending in the same file name.
        Intent seletor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, seletor.getAction());
        Intent envio = seletor.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/*", envio.getType());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.example.myapp.fileprovider", uri.getAuthority());
        assertEquals("screenshot.png", uri.getLastPathSegment());
        assertControles(activity, View.VISIBLE, View.INVISIBLE);
        // Deleting the file makes the next call prove that a new screenshot was written.
        foto.delete();
    }

    @Test
    public void compartilhaAFotoComEOuSemMensagem() {
        MainActivity activity = iniciar();
        compartilhar(activity, "Parabéns, Ana!");
        // An empty message must still take the whole share path and leave TVMensagem empty.
        compartilhar(activity, "");
    }

    @Test
    public void voltarSaiDoModoDeCompartilhar() {
        MainActivity activity = iniciar();
        activity.findViewById(R.id.IBtCompartilhar).performClick();
        // Both halves of the back key are sent; in share mode back must only restore the controls,
        // and the activity must not finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertControles(activity, View.VISIBLE, View.INVISIBLE);
        assertFalse(activity.isFinishing());
    }

    private static void assertAbre(Intent intent, String endereco) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(endereco, intent.getDataString());
    }

    @Test
    public void menuAbreAsPaginasECompartilhaOTexto() {
        MainActivity activity = iniciar();
        // getNextStartedActivity removes the intent it returns, so each call reads the one started
        // by the menu item clicked just before.
        shadowOf(activity).clickMenuItem(R.id.action_appgift);
        assertAbre(shadowOf(activity).getNextStartedActivity(), "http://www.cakestudio.example");
        shadowOf(activity).clickMenuItem(R.id.action_youtube);
        assertAbre(shadowOf(activity).getNextStartedActivity(), "http://www.youtube.com/channel/UCexamplechannel000000000");
        shadowOf(activity).clickMenuItem(R.id.action_playstore);
        assertAbre(shadowOf(activity).getNextStartedActivity(), "http://play.google.com/store/apps/dev?id=0000000000000000000&hl=pt_BR");
        shadowOf(activity).clickMenuItem(R.id.action_facebook);
        assertAbre(shadowOf(activity).getNextStartedActivity(), "https://www.facebook.com/cakestudioexample");

        // The share menu item sends text in a chooser: EXTRA_TEXT is the compartilhar string, and
        // a fixed subject is set.
        shadowOf(activity).clickMenuItem(R.id.action_compartilhar);
        Intent seletor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, seletor.getAction());
        Intent envio = seletor.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(activity.getString(R.string.compartilhar), envio.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cake Studio", envio.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void outroAppAbreSuaPaginaNaLoja() {
        MainActivity activity = iniciar();
        // IBtSP must open another app's store page through ACTION_VIEW.
        activity.findViewById(R.id.IBtSP).performClick();
        assertAbre(shadowOf(activity).getNextStartedActivity(), "https://play.google.com/store/apps/details?id=valvadex.ai_exampleuser.BoloSP");
    }

    /**
     * The preferences file named MainActivity; tests write here before iniciar to choose how the
     * activity starts.
     */
    private static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /**
     * Starts with "Float" stored, answers the rate prompt, checks what is stored and that the next
     * start shows no dialog; returns the last activity started by then.
     */
    private static Intent avaliar(int botao, float guardado) {
        // commit writes at once, so the value is in place before the activity reads it during
        // setup.
        preferencias().edit().putFloat("Float", 9).commit();
        MainActivity activity = iniciar();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.notamos),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // AlertDialog delivers button clicks through a handler message, so the listener runs only
        // once the paused looper is idled.
        prompt.getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 1 applies only if nothing is stored, and the delta of 0 demands the exact
        // value.
        assertEquals(guardado, preferencias().getFloat("Float", 1), 0);
        Intent aberto = shadowOf(activity).getNextStartedActivity();

        // Starting again with the answered value must show no new dialog at all, neither the
        // prompt nor any other.
        int mostrados = ShadowDialog.getShownDialogs().size();
        iniciar();
        assertEquals(mostrados, ShadowDialog.getShownDialogs().size());
        return aberto;
    }

    @Test
    public void avaliarOkAbreALojaEGuarda110() {
        // OK must open the app's own store page and store 110.
        assertAbre(avaliar(DialogInterface.BUTTON_POSITIVE, 110),
                "https://play.google.com/store/apps/details?id=valvadex.ai_exampleuser.Bolo");
    }

    @Test
    public void avaliarDepoisGuarda6() {
        // Later must store 6 and start no ACTION_VIEW.
        assertNotEquals(Intent.ACTION_VIEW, avaliar(DialogInterface.BUTTON_NEGATIVE, 6).getAction());
    }

    @Test
    public void semInternetNaoPedeAvaliacao() {
        // With 50 stored and no active network, the start must show the no-internet toast and no
        // dialog at all, so neither the prompt nor the hint appears.
        preferencias().edit().putFloat("Float", 50).commit();
        ConnectivityManager rede = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(rede).setActiveNetworkInfo(null);
        MainActivity activity = iniciar();
        assertEquals(activity.getString(R.string.internetnao), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
