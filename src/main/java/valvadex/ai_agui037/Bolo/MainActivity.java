/*
 * Builds a birthday cake scene on screen: the user picks a cake picture, a themed candle or a
 * two-digit age candle, and a song language, then plays the song, stops the flames with a button
 * or the proximity sensor, and can share a screenshot with a typed message. Each picker swaps in
 * its own layout, stores its choice in an int field (bolo, vela, musica) and calls
 * CarregarPrincipal, which re-inflates the main layout, rebinds every listener and redraws from
 * those fields. The flag fogo is shared by the flicker chain, the buttons, the sensor and
 * playSound: 0 keeps the flames moving, and 1 stops them at the next timer. The flicker chain is
 * Vela1 and Vela2 calling each other through half-second timers. A launch counter in the
 * activity's preferences decides on each start whether a short hint or a rating prompt is shown.
 */
package valvadex.ai_agui037.Bolo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** @noinspection ALL*/
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Banner in the main layout. It is looked up again on every CarregarPrincipal because the
     * layout is replaced, and it is hidden only while the share picture is taken.
     */
    private PublisherAdView mPublisherAdView;
    /**
     * Holds whichever dialog was created last: the rating prompt, the hint or the age list.
     */
    private AlertDialog alerta;

    RelativeLayout RLBolo;
    /**
     * At most one player is kept. Every start goes through stopPlaying first, which releases the
     * old player and nulls this field.
     */
    MediaPlayer mediaPlayer;
    /**
     * Kept as fields because the share handlers, CarregarFoto and onBackPressed change their
     * visibility after CarregarPrincipal returns. Each CarregarPrincipal call reassigns them to
     * views of the freshly inflated layout.
     */
    ImageButton IBtPlay, IBtVento, IBtEnviar;
    LinearLayout LLBotoes;
    EditText ETMensagem;
    /**
     * Shows the typed message over the scene only while the share picture is taken; textoMensagem
     * holds the same text.
     */
    TextView TVMensagem;
    String textoMensagem;

    /**
     * screen is 1 while the message editor is open and 0 otherwise, and onBackPressed reads it.
     * Internet is 1 only if a connected network was found at launch, and it is never checked
     * again.
     */
    int screen = 0, Internet = 0;
    /**
     * Scene state. bolo picks one of eight cake images (0 to 7). vela is 0 for the plain candle, 1
     * to 10 for a themed candle, or 100 plus the age for number candles. musica picks one of eight
     * songs. fogo 0 keeps the flames flickering, and aplauso 1 makes the next playSound play
     * applause once.
     */
    int bolo = 0, vela = 0, musica = 0, fogo = 0, aplauso=0, velanumero=0;

    /**
     * Both are set in CarregarPrincipal, which onCreate calls, so they already exist when onResume
     * registers the listener.
     */
    private SensorManager mSensorManager;
    private Sensor mProximity;
    /**
     * Proximity readings from -4 to 4, inclusive, count as near.
     */
    private static final int SENSOR_SENSITIVITY = 4;

    /**
     * Request code passed with the permission request; nothing in this class reads it back.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * getPreferences keeps its values in a file tied to this activity's class name.
     */
    private static final int PREFERENCE_MODE_PRIVATE = Context.MODE_PRIVATE;
    /**
     * Both point at the activity's own preferences, which hold the launch counter under the key
     * "Float". The dialog buttons fetch them again before writing.
     */
    private SharedPreferences preferenceSetting;
    private SharedPreferences.Editor preferenceEditor;
    /**
     * Last value written to the counter, used only as a scratch value before each put.
     */
    float floatNumber;
    int intNumber;

    /**
     * File written by saveBitmap. It is null after a failed save, and CarregarFoto checks that
     * before sharing.
     */
    File imagePath;

    /**
     * Launch steps run in this order: storage permission request, ads start, network check,
     * counter update, at most one of the two dialogs, then CarregarPrincipal to draw the scene.
     */
    @Override @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CarregarPrincipal inflates this layout again at the end, so nothing found between here
        // and there is kept.
        setContentView(R.layout.activity_main);
        // The request is asynchronous, so onCreate carries on while the system dialog is up. A
        // refusal only shows later, when saveBitmap fails to write.
        verifyStoragePermissions(this);

        // Starts the mobile ads SDK before any ad is requested; CarregarPrincipal repeats this on
        // every redraw.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

// Verificar
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so that test comes first and
        // the other two calls run only on a present network. Internet stays 0 otherwise.
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable()
                && connec.getActiveNetworkInfo().isConnected()) { Internet = 1; }
        // The toast only reports the result of this one launch-time check.
        if (Internet==1) { Toast.makeText(this, R.string.internetsim, Toast.LENGTH_LONG).show(); }
        else { Toast.makeText(this, R.string.internetnao, Toast.LENGTH_LONG).show(); }

// Utilizar Dados
        preferenceSetting = getPreferences(PREFERENCE_MODE_PRIVATE);
        // Key "Float" counts launches: it defaults to 1 when absent and each launch stores one more.
        // OK in the store prompt stores 110, above the prompt's upper bound of 100, so the prompt
        // stays off. Later stores 6, between the two ranges below, so the next three launches show
        // neither dialog and the prompt comes back on the fourth.
        float valMemoria = preferenceSetting.getFloat("Float", 1);
        // The counter is written before any dialog is built, so a launch counts even if the user
        // leaves without tapping a button. Example: a first launch reads the default 1 and stores
        // 2.
        preferenceEditor = preferenceSetting.edit();
        floatNumber = valMemoria + 1;
        preferenceEditor.putFloat("Float", floatNumber);
        // commit writes synchronously and returns only after the value is stored.
        preferenceEditor.commit();

// Alerta Avaliação - Imediato
        if (valMemoria >= 9 && Internet == 1 && valMemoria <= 100) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Cake Studio");
            builder.setMessage(R.string.notamos);
            builder.setPositiveButton("OK ", new DialogInterface.OnClickListener() {
                @SuppressLint("CommitPrefEdits")
                public void onClick(DialogInterface dialog, int id) {
                    // Opens the store page in whatever app handles the link, then parks the
                    // counter at 110 below.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=valvadex.ai_exampleuser.Bolo");
                    Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myintent);
                    // getPreferences returns the same activity preferences as in onCreate, so this
                    // writes the same "Float" key.
                    preferenceSetting = getPreferences(PREFERENCE_MODE_PRIVATE);
                    preferenceEditor = preferenceSetting.edit();
                    // Next launch reads 110, which is above 100, and each later launch adds one
                    // more, so the prompt never returns after OK.
                    floatNumber = 110;
                    preferenceEditor.putFloat("Float", floatNumber);
                    preferenceEditor.commit();
                }
            });
            // Closing the dialog by back or by tapping outside runs neither button. The counter
            // then stays as onCreate stored it, so the prompt shows again on the next launch.
            builder.setNegativeButton(R.string.depois, new DialogInterface.OnClickListener() {
                @SuppressLint("CommitPrefEdits")
                public void onClick(DialogInterface dialog, int id) {
                    preferenceSetting = getPreferences(PREFERENCE_MODE_PRIVATE);
                    preferenceEditor = preferenceSetting.edit();
                    // 6 falls between the hint range (up to 5) and the prompt range (from 9), so
                    // the hint stays off and the prompt skips the next three launches.
                    floatNumber = 6;
                    preferenceEditor.putFloat("Float", floatNumber);
                    preferenceEditor.commit();

                }
            });
            // Assigned before show; a later dialog replaces this reference.
            alerta = builder.create();
            alerta.show();
        }

// Alerta Sopro - Imediato
        if (valMemoria <= 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Cake Studio");
            builder.setMessage(R.string.sopro);
            // The OK button has no action of its own; tapping it just closes the dialog.
            builder.setPositiveButton("OK ", new DialogInterface.OnClickListener() {
                @SuppressLint("CommitPrefEdits")
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alerta = builder.create();
            alerta.show();
        }

        // Builds the first scene from the field defaults: bolo 0, vela 0 and musica 0.
        CarregarPrincipal();
   }

// -------------------------------------
// ------------- ESTILO ----------------
// -------------------------------------
   public void CarregarPrincipal() {

       // Replaces the whole view tree, so every view, listener and field reference from an earlier
       // call is dropped. That is why all lookups and listeners below are redone on each call.
       setContentView(R.layout.activity_main);

       MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
       mPublisherAdView = findViewById(R.id.publisherAdView);
       PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
       // A new ad is requested on every redraw, since the new layout holds a new ad view.
       mPublisherAdView.loadAd(adRequest);

       // Looked up again on each redraw; the registration in onResume uses whatever these held at
       // that moment.
       mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
       mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

       // Restarts the flicker chain. The first timer fires 500 ms later, after fogo has been set
       // to 0 here, so the chain keeps going. This is also how flames come back after a blow,
       // since playSound's song branch redraws through this method.
       Vela1();fogo=0;

       IBtVento = findViewById(R.id.IBtVento);
       IBtPlay = findViewById(R.id.IBtPlay);
       ImageButton IBtVelaDiversas = findViewById(R.id.IBtVelaDiversas);
       ImageButton IBtBolo = findViewById(R.id.IBtBolo);
       ImageButton IBtVelas = findViewById(R.id.IBtVela);
       ImageButton IBtMusica = findViewById(R.id.IBtMusica);
       ImageButton IVVela1 = findViewById(R.id.IVVela);
       ImageButton IBtV1 = findViewById(R.id.IBtV1);
       final ImageButton IBtV2 = findViewById(R.id.IBtV2);
       final ImageButton IBtCompartilhar = findViewById(R.id.IBtCompartilhar);
       ImageButton IBtSP = findViewById(R.id.IBtSP);
       ImageView IVF1 = findViewById(R.id.IVF1);
       ImageView IVF2 = findViewById(R.id.IVF2);
       LLBotoes = findViewById(R.id.LLBotoes);
       ETMensagem = findViewById(R.id.ETMensagem);
       IBtEnviar = findViewById(R.id.IBtEnviar);
       TVMensagem = findViewById(R.id.TVMensagem);


       // Opens the store page of a different app.
       IBtSP.setOnClickListener(new View.OnClickListener() { @Override
               public void onClick(View v) { Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=valvadex.ai_exampleuser.BoloSP");
           Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
           startActivity(myintent);
           }
        });

       // Step one of sharing. It hides the button bar and the blow and play buttons, shows the
       // message box and send button, and sets screen to 1 so back can undo it.
       IBtCompartilhar.setOnClickListener(new View.OnClickListener() { @Override
           public void onClick(View v) {

               LLBotoes.setVisibility(View.INVISIBLE);
               IBtVento.setVisibility(View.INVISIBLE);
               IBtPlay.setVisibility(View.INVISIBLE);
               IBtEnviar.setVisibility(View.VISIBLE);
               ETMensagem.setVisibility(View.VISIBLE);
               screen = 1;

               // The send listener is set again on every share tap and replaces the previous one,
               // so a single handler runs per send.
               IBtEnviar.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

                       // The editor, ad and send button are hidden and the typed text is shown
                       // before the capture, because CarregarFoto draws RLBolo exactly as it looks
                       // at that moment.
                       ETMensagem.setVisibility(View.INVISIBLE);
                       mPublisherAdView.setVisibility(View.INVISIBLE);
                       IBtEnviar.setVisibility(View.INVISIBLE);
                       TVMensagem.setVisibility(View.VISIBLE);
                       // The text is read at send time; an empty box gives an empty caption on the
                       // picture.
                       textoMensagem = ETMensagem.getText().toString();
                       TVMensagem.setText(textoMensagem);

                       // TVNada also gets the text but is GONE, so it takes no space in the
                       // picture.
                       TextView TVNada = findViewById(R.id.TVNada);
                       TVNada.setVisibility(View.GONE);
                       TVNada.setText(textoMensagem);

                       CarregarFoto();
                      }
                  });
                }
           });

       // Blow button. fogo 1 freezes the flames at the next timer, and aplauso 1 makes playSound
       // play applause instead of the song.
       IBtVento.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo=1; aplauso=1; playSound(); } });

       // Plays the chosen song. playSound then redraws through CarregarPrincipal, which relights
       // the flames.
       IBtPlay.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { playSound(); } });

        IBtMusica.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {
                // fogo 1 ends the flicker chain before the music layout replaces this one; pending
                // timers then set the still images once and stop.
                fogo = 1;
                stopPlaying(); CarregarMusica();
            } });

        // Each candle button relights the flames. It stops any sound, clears fogo and starts a new
        // flicker chain without redrawing the layout.
        IBtV1.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo=0; stopPlaying();  Vela1();} });

        IBtV2.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo=0; stopPlaying(); Vela1(); } });

        IBtVelaDiversas.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo=0; stopPlaying();   Vela1(); } });

        IVVela1.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo=0; stopPlaying();  Vela1(); } });

        // Like the music button: stop the flicker and the sound, then open the picker.
        IBtBolo.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {  fogo = 1; stopPlaying(); CarregarBolo(); } });

        IBtVelas.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) { fogo = 1; stopPlaying(); CarregarVela(); } });

       // This RLBolo is a local lookup of the scene container. It gets the background below, and
       // CarregarFoto captures the same view.
       ImageView IVBolo = findViewById(R.id.IVBolo);
       ImageView IVFogo = findViewById(R.id.IVFogo);
       RelativeLayout RLBolo = findViewById(R.id.RLBolo);

       // Each index sets one cake drawable; a value outside 0 to 7 leaves the image the layout
       // came with.
       if (bolo==0) IVBolo.setImageResource(R.drawable.bolo);
       if (bolo==1) IVBolo.setImageResource(R.drawable.bolobranco);
       if (bolo==2) IVBolo.setImageResource(R.drawable.bolodechurros);
       if (bolo==3) IVBolo.setImageResource(R.drawable.bolochocolate);
       if (bolo==4) IVBolo.setImageResource(R.drawable.bolomesclado);
       if (bolo==5) IVBolo.setImageResource(R.drawable.bolofesta);
       if (bolo==6) IVBolo.setImageResource(R.drawable.bolomorango);
       if (bolo==7) IVBolo.setImageResource(R.drawable.bolorosa);

       // Plain candle: only IVVela shows. IVFogo, the digit buttons and their flames are hidden,
       // on the festafd background.
       if (vela==0)   {  IVVela1.setVisibility(View.VISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE); IVFogo.setVisibility(View.INVISIBLE);   IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE);   IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); RLBolo.setBackgroundResource(R.drawable.festafd);}
       // Values 1 to 10 hide the plain and digit candles and show IBtVelaDiversas with IVFogo.
       // Each value pairs its own candle image with a background, and 8 reuses festafd.
       if (vela==1)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.ladybug);  RLBolo.setBackgroundResource(R.drawable.ladybugfd);}
       if (vela==2)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_frozen); RLBolo.setBackgroundResource(R.drawable.fdfrozen); }
       if (vela==3)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_dorapq); RLBolo.setBackgroundResource(R.drawable.fddora); }
       if (vela==4)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_chavespq); RLBolo.setBackgroundResource(R.drawable.fdchaves);  }
       if (vela==5)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_moranguinhopq); RLBolo.setBackgroundResource(R.drawable.fdmoranguinho);  }
       if (vela==6)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_monster); RLBolo.setBackgroundResource(R.drawable.fdmonster);   }
       if (vela==7)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_galinhapq); RLBolo.setBackgroundResource(R.drawable.fdgalinha); }
       if (vela==8)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_peppapq); RLBolo.setBackgroundResource(R.drawable.festafd); }
       if (vela==9)  {   IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_patrulhapq);  RLBolo.setBackgroundResource(R.drawable.fdpatrulha); }
       if (vela==10) {  IVVela1.setVisibility(View.INVISIBLE); IBtVelaDiversas.setVisibility(View.VISIBLE);   IVFogo.setVisibility(View.VISIBLE); IBtV1.setVisibility(View.INVISIBLE); IVF1.setVisibility(View.INVISIBLE); IBtV2.setVisibility(View.INVISIBLE); IVF2.setVisibility(View.INVISIBLE); IBtVelaDiversas.setImageResource(R.drawable.vela_patatipq); RLBolo.setBackgroundResource(R.drawable.fdpatati); }
       // Age candles: the tens range picks IBtV1's digit image, and CarregarVela1a9 sets IBtV2 to
       // the units digit. Example: vela 123 fails the below-110 and up-to-119 tests, then matches
       // up-to-129, so IBtV1 shows dois and CarregarVela1a9 gives IBtV2 tres. Age 1 is stored as
       // 101 and shows zero then um.
       if (vela>=100) {
                 if (vela<110)  { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.zero);  CarregarVela1a9(); }
            else if (vela<=119) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.um); CarregarVela1a9(); }
            else if (vela<=129) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.dois); CarregarVela1a9(); }
            else if (vela<=139) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.tres); CarregarVela1a9(); }
            else if (vela<=149) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.quatro); CarregarVela1a9(); }
            else if (vela<=159) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.cinco); CarregarVela1a9(); }
            else if (vela<=169) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.seis); CarregarVela1a9(); }
            else if (vela<=179) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.sete); CarregarVela1a9(); }
            else if (vela<=189) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.oito); CarregarVela1a9(); }
            else if (vela<=199) { IVVela1.setVisibility(View.INVISIBLE);   IBtVelaDiversas.setVisibility(View.INVISIBLE);  IVFogo.setVisibility(View.INVISIBLE); IBtV1.setVisibility(View.VISIBLE); IVF1.setVisibility(View.VISIBLE); IBtV2.setVisibility(View.VISIBLE); IVF2.setVisibility(View.VISIBLE); IBtV1.setImageResource(R.drawable.nove); CarregarVela1a9(); }
       }

   }

   /**
    * Sets the units digit image on IBtV2. It looks the button up again in the current layout, so
    * it has to run after CarregarPrincipal's setContentView.
    */
   public void CarregarVela1a9() {

       ImageButton IBtV2 = findViewById(R.id.IBtV2);

       // Each test lists the ten values from 100 to 199 that share one units digit. Exactly one
       // test matches any value in that range. Example: 157 matches only the sete row.
       if (vela==101 || vela==111 || vela==121 || vela==131 || vela==141 || vela==151 || vela==161 || vela==171 || vela==181 || vela==191)
       {IBtV2.setImageResource(R.drawable.um);}
       if (vela==102 || vela==112 || vela==122 || vela==132 || vela==142 || vela==152 || vela==162 || vela==172 || vela==182 || vela==192)
       {IBtV2.setImageResource(R.drawable.dois);}
       if (vela==103 || vela==113 || vela==123 || vela==133 || vela==143 || vela==153 || vela==163 || vela==173 || vela==183 || vela==193)
       {IBtV2.setImageResource(R.drawable.tres);}
       if (vela==104 || vela==114 || vela==124 || vela==134 || vela==144 || vela==154 || vela==164 || vela==174 || vela==184 || vela==194)
       {IBtV2.setImageResource(R.drawable.quatro);}
       if (vela==105 || vela==115 || vela==125 || vela==135 || vela==145 || vela==155 || vela==165 || vela==175 || vela==185 || vela==195)
       {IBtV2.setImageResource(R.drawable.cinco);}
       if (vela==106 || vela==116 || vela==126 || vela==136 || vela==146 || vela==156 || vela==166 || vela==176 || vela==186 || vela==196)
       {IBtV2.setImageResource(R.drawable.seis);}
       if (vela==107 || vela==117 || vela==127 || vela==137 || vela==147 || vela==157 || vela==167 || vela==177 || vela==187 || vela==197)
       {IBtV2.setImageResource(R.drawable.sete);}
       if (vela==108 || vela==118 || vela==128 || vela==138 || vela==148 || vela==158 || vela==168 || vela==178 || vela==188 || vela==198)
       {IBtV2.setImageResource(R.drawable.oito);}
       if (vela==109 || vela==119 || vela==129 || vela==139 || vela==149 || vela==159 || vela==169 || vela==179 || vela==189 || vela==199)
       {IBtV2.setImageResource(R.drawable.nove);}
       // Units digit 0, for ages 10, 20 and so on up to 90.
       if (vela==100 || vela==110 || vela==120 || vela==130 || vela==140 || vela==150 || vela==160 || vela==170 || vela==180 || vela==190)
       {IBtV2.setImageResource(R.drawable.zero);}
   }

   /**
    * Shows the cake picker in place of the scene. Each button stores its index in bolo and returns
    * through CarregarPrincipal, which draws that cake.
    */
   public void CarregarBolo() {

       setContentView(R.layout.bolo);

       ImageButton IBtBBranco = findViewById(R.id.IBtBBranco);
       ImageButton IBtBColorido = findViewById(R.id.IBtBColorido);
       ImageButton IBtBChurros = findViewById(R.id.IBtBChurros);
       ImageButton IBtBChocolate = findViewById(R.id.IBtBChocolate);
       ImageButton IBtBMeclado = findViewById(R.id.IBtBMeclado);
       ImageButton IBtBNozes = findViewById(R.id.IBtBNozes);
       ImageButton IBtBNovo = findViewById(R.id.IBtBNovo);
       ImageButton IBtBRosa = findViewById(R.id.IBtBRosa);

       // Branco stores 1 and Colorido stores 0, so the starting cake, bolo 0, is the one Colorido
       // selects.
       IBtBBranco.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=1; CarregarPrincipal();} });

       IBtBColorido.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=0; CarregarPrincipal();} });

       IBtBChurros.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=2; CarregarPrincipal();} });

       IBtBChocolate.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=3; CarregarPrincipal();} });

       IBtBMeclado.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=4; CarregarPrincipal();} });

       // IBtBNozes stores 5, which CarregarPrincipal draws with bolofesta.
       IBtBNozes.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=5; CarregarPrincipal();} });

       IBtBNovo.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=6; CarregarPrincipal();} });

       IBtBRosa.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { bolo=7; CarregarPrincipal();} });
   }

   /**
    * Candle picker: the themed buttons store 1 to 10 in vela, IBtVNormal stores 0, and IBtVNumero
    * opens an age list. Each choice returns through CarregarPrincipal.
    */
   public void CarregarVela() {

       setContentView(R.layout.vela);

       ImageButton IBtJoaninha = findViewById(R.id.IBtJoaninha);
       ImageButton IBtVFrozen = findViewById(R.id.IBtVFrozen);
       ImageButton IBtVDora = findViewById(R.id.IBtVDora);
       ImageButton IBtVChaves = findViewById(R.id.IBtVChaves);
       ImageButton IBtVMoranguinho = findViewById(R.id.IBtVMoranguinho);
       ImageButton IBtVMonster = findViewById(R.id.IBtVMonster);
       ImageButton IBtVPintadinha = findViewById(R.id.IBtVPintadinha);
       ImageButton IBtVPepa = findViewById(R.id.IBtVPepa);
       ImageButton IBtPatrulha = findViewById(R.id.IBtPatrulha);
       ImageButton IBtVPatati = findViewById(R.id.IBtVPatati);
       ImageButton IBtVNormal = findViewById(R.id.IBtVNormal);

       IBtJoaninha.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=1; CarregarPrincipal(); } });

       IBtVFrozen.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=2; CarregarPrincipal(); } });

       IBtVDora.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=3; CarregarPrincipal(); } });

       IBtVChaves.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=4; CarregarPrincipal(); } });

       IBtVMoranguinho.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=5; CarregarPrincipal(); } });

       IBtVMonster.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {  vela=6; CarregarPrincipal(); } });

       IBtVPintadinha.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {  vela=7; CarregarPrincipal(); } });

       IBtVPepa.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {  vela=8; CarregarPrincipal(); } });

       IBtPatrulha.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {  vela=9; CarregarPrincipal(); } });

       IBtVPatati.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { vela=10; CarregarPrincipal(); } });

       IBtVNormal.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {  vela=0; CarregarPrincipal(); } });


       // List entries come from R.array.Numero, and the entry at index which is stored as vela 101
       // plus which. Example: which 22 becomes 123, drawn as age 23.
       ImageButton IBtVNumero = findViewById(R.id.IBtVNumero);
       IBtVNumero.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) { AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
               builder.setTitle(R.string.idade)
                       .setItems(R.array.Numero, new DialogInterface.OnClickListener() {

                           @Override public void onClick(DialogInterface dialog, int which) {
                               // The cases cover indexes 0 to 98, which are ages 1 to 99. Any
                               // later entry matches no case, so the list closes with vela
                               // unchanged and no redraw.
                               switch (which) {
                                   case 0: vela=101;CarregarPrincipal(); break;
                                   case 1: vela=102;CarregarPrincipal(); break;
                                   case 2: vela=103;CarregarPrincipal(); break;
                                   case 3: vela=104;CarregarPrincipal(); break;
                                   case 4: vela=105;CarregarPrincipal(); break;
                                   case 5: vela=106;CarregarPrincipal(); break;
                                   case 6: vela=107;CarregarPrincipal(); break;
                                   case 7: vela=108;CarregarPrincipal(); break;
                                   case 8: vela=109;CarregarPrincipal(); break;
                                   case 9: vela=110;CarregarPrincipal(); break;
                                   case 10: vela=111;CarregarPrincipal(); break;
                                   case 11: vela=112;CarregarPrincipal(); break;
                                   case 12: vela=113;CarregarPrincipal(); break;
                                   case 13: vela=114;CarregarPrincipal(); break;
                                   case 14: vela=115;CarregarPrincipal(); break;
                                   case 15: vela=116;CarregarPrincipal(); break;
                                   case 16: vela=117;CarregarPrincipal(); break;
                                   case 17: vela=118;CarregarPrincipal(); break;
                                   case 18: vela=119;CarregarPrincipal(); break;
                                   case 19: vela=120;CarregarPrincipal(); break;
                                   case 20: vela=121;CarregarPrincipal(); break;
                                   case 21: vela=122;CarregarPrincipal(); break;
                                   case 22: vela=123;CarregarPrincipal(); break;
                                   case 23: vela=124;CarregarPrincipal(); break;
                                   case 24: vela=125;CarregarPrincipal(); break;
                                   case 25: vela=126;CarregarPrincipal(); break;
                                   case 26: vela=127;CarregarPrincipal(); break;
                                   case 27: vela=128;CarregarPrincipal(); break;
                                   case 28: vela=129;CarregarPrincipal(); break;
                                   case 29: vela=130;CarregarPrincipal(); break;
                                   case 30: vela=131;CarregarPrincipal(); break;
                                   case 31: vela=132;CarregarPrincipal(); break;
                                   case 32: vela=133;CarregarPrincipal(); break;
                                   case 33: vela=134;CarregarPrincipal(); break;
                                   case 34: vela=135;CarregarPrincipal(); break;
                                   case 35: vela=136;CarregarPrincipal(); break;
                                   case 36: vela=137;CarregarPrincipal(); break;
                                   case 37: vela=138;CarregarPrincipal(); break;
                                   case 38: vela=139;CarregarPrincipal(); break;
                                   case 39: vela=140;CarregarPrincipal(); break;
                                   case 40: vela=141;CarregarPrincipal(); break;
                                   case 41: vela=142;CarregarPrincipal(); break;
                                   case 42: vela=143;CarregarPrincipal(); break;
                                   case 43: vela=144;CarregarPrincipal(); break;
                                   case 44: vela=145;CarregarPrincipal(); break;
                                   case 45: vela=146;CarregarPrincipal(); break;
                                   case 46: vela=147;CarregarPrincipal(); break;
                                   case 47: vela=148;CarregarPrincipal(); break;
                                   case 48: vela=149;CarregarPrincipal(); break;
                                   case 49: vela=150;CarregarPrincipal(); break;
                                   case 50: vela=151;CarregarPrincipal(); break;
                                   case 51: vela=152;CarregarPrincipal(); break;
                                   case 52: vela=153;CarregarPrincipal(); break;
                                   case 53: vela=154;CarregarPrincipal(); break;
                                   case 54: vela=155;CarregarPrincipal(); break;
                                   case 55: vela=156;CarregarPrincipal(); break;
                                   case 56: vela=157;CarregarPrincipal(); break;
                                   case 57: vela=158;CarregarPrincipal(); break;
                                   case 58: vela=159;CarregarPrincipal(); break;
                                   case 59: vela=160;CarregarPrincipal(); break;
                                   case 60: vela=161;CarregarPrincipal(); break;
                                   case 61: vela=162;CarregarPrincipal(); break;
                                   case 62: vela=163;CarregarPrincipal(); break;
                                   case 63: vela=164;CarregarPrincipal(); break;
                                   case 64: vela=165;CarregarPrincipal(); break;
                                   case 65: vela=166;CarregarPrincipal(); break;
                                   case 66: vela=167;CarregarPrincipal(); break;
                                   case 67: vela=168;CarregarPrincipal(); break;
                                   case 68: vela=169;CarregarPrincipal(); break;
                                   case 69: vela=170;CarregarPrincipal(); break;
                                   case 70: vela=171;CarregarPrincipal(); break;
                                   case 71: vela=172;CarregarPrincipal(); break;
                                   case 72: vela=173;CarregarPrincipal(); break;
                                   case 73: vela=174;CarregarPrincipal(); break;
                                   case 74: vela=175;CarregarPrincipal(); break;
                                   case 75: vela=176;CarregarPrincipal(); break;
                                   case 76: vela=177;CarregarPrincipal(); break;
                                   case 77: vela=178;CarregarPrincipal(); break;
                                   case 78: vela=179;CarregarPrincipal(); break;
                                   case 79: vela=180;CarregarPrincipal(); break;
                                   case 80: vela=181;CarregarPrincipal(); break;
                                   case 81: vela=182;CarregarPrincipal(); break;
                                   case 82: vela=183;CarregarPrincipal(); break;
                                   case 83: vela=184;CarregarPrincipal(); break;
                                   case 84: vela=185;CarregarPrincipal(); break;
                                   case 85: vela=186;CarregarPrincipal(); break;
                                   case 86: vela=187;CarregarPrincipal(); break;
                                   case 87: vela=188;CarregarPrincipal(); break;
                                   case 88: vela=189;CarregarPrincipal(); break;
                                   case 89: vela=190;CarregarPrincipal(); break;
                                   case 90: vela=191;CarregarPrincipal(); break;
                                   case 91: vela=192;CarregarPrincipal(); break;
                                   case 92: vela=193;CarregarPrincipal(); break;
                                   case 93: vela=194;CarregarPrincipal(); break;
                                   case 94: vela=195;CarregarPrincipal(); break;
                                   case 95: vela=196;CarregarPrincipal(); break;
                                   case 96: vela=197;CarregarPrincipal(); break;
                                   case 97: vela=198;CarregarPrincipal(); break;
                                   case 98: vela=199;CarregarPrincipal(); break;
                               } } });
               // The item list closes itself on a tap, and the chosen case has already swapped the
               // picker for the scene.
               alerta = builder.create();
               alerta.show();

           }
       });


   }

   /**
    * Language picker: each button stores a song index from 0 to 7 in musica and returns to the
    * scene. playSound maps the index to a sound resource, for example 1 to espanhol and 2 to
    * ingles.
    */
   public void CarregarMusica() {

       setContentView(R.layout.musica);

       ImageButton IBtBrasil = findViewById(R.id.IBtBrasil);
       ImageButton IBtEspanha = findViewById(R.id.IBtEspanha);
       ImageButton IBtIngles = findViewById(R.id.IBtIngles);
       ImageButton IBtItalia = findViewById(R.id.IBtItalia);
       ImageButton IBtJapones = findViewById(R.id.IBtJapones);
       ImageButton IBtAlemao = findViewById(R.id.IBtAlemao);
       ImageButton IBtFrances = findViewById(R.id.IBtFrances);
       ImageButton IBtChines = findViewById(R.id.IBtChines);

       IBtBrasil.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Index 0 is also the starting value, and playSound plays portugues for it.
               musica=0; CarregarPrincipal();
           }
       });

       IBtEspanha.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=1; CarregarPrincipal();
           }
       });

       IBtIngles.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=2; CarregarPrincipal();
           }
       });

       IBtItalia.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=3; CarregarPrincipal();
           }
       });

       IBtJapones.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=4; CarregarPrincipal();
           }
       });

       IBtAlemao.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=5; CarregarPrincipal();
           }
       });

       IBtFrances.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=6; CarregarPrincipal();
           }
       });

       IBtChines.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               musica=7; CarregarPrincipal();
           }
       });
   }

   /**
    * One half of the flicker chain. The views are looked up once, when the timer is created, so
    * the frame change goes to the views of the layout shown at that moment.
    */
   public void Vela1() {

       ImageButton IVVela1 = findViewById(R.id.IVVela);
       ImageView IVFogo1 = findViewById(R.id.IVFogo);
       ImageView IVF1 = findViewById(R.id.IVF1);
       ImageView IVF2 = findViewById(R.id.IVF2);
       // Only onFinish matters here: with 500 ms for both total and interval, the timer fires
       // once, half a second after start.
       new CountDownTimer(500, 500) {
   @Override
   public void onFinish() {

       // With fogo 0 it shows the first frame and hands over to Vela2, which shows the second
       // frame and calls back here, making a one-second cycle. With fogo 1 it sets the still frame
       // and starts no new timer, which ends the chain.
       if (fogo == 0) {
           IVVela1.setImageResource(R.drawable.vela1);
           IVFogo1.setImageResource(R.drawable.velandois);
           // IVF1 and IVF2 get opposite frames, so the two digit flames alternate.
           IVF1.setImageResource(R.drawable.velandois);
           IVF2.setImageResource(R.drawable.velanum);
           Vela2();
       } else {
           IVVela1.setImageResource(R.drawable.vela);
           IVFogo1.setImageResource(R.drawable.velantres);
           IVF1.setImageResource(R.drawable.velantres);
           IVF2.setImageResource(R.drawable.velantres);
       }
   }
   @Override
   public void onTick(long millisUntilFinished) { } }.start();
   }

    /**
     * Mirror of Vela1 with the other frame. It calls Vela1 while fogo is 0 and otherwise ends the
     * chain on the same still images. IVVela is read as an ImageView here, which an ImageButton
     * is.
     */
    public void Vela2() {
        ImageView IVVela2 = findViewById(R.id.IVVela);
        ImageView IVFogo2 = findViewById(R.id.IVFogo);
        ImageView IVF1 = findViewById(R.id.IVF1);
        ImageView IVF2 = findViewById(R.id.IVF2);
        new CountDownTimer(500, 500) {
    @Override
    public void onFinish() {

        if (fogo == 0) {
            IVVela2.setImageResource(R.drawable.vela2);
            IVFogo2.setImageResource(R.drawable.velanum);
            IVF1.setImageResource(R.drawable.velanum);
            IVF2.setImageResource(R.drawable.velandois);
            Vela1();
        } else {
            IVVela2.setImageResource(R.drawable.vela);
            IVFogo2.setImageResource(R.drawable.velantres);
            IVF1.setImageResource(R.drawable.velantres);
            IVF2.setImageResource(R.drawable.velantres);
        }

    }
    @Override
    public void onTick(long millisUntilFinished) { } }.start();
   }

// -------------------------------------
// --------------- MUSICA ---------------
// -------------------------------------
   private void playSound() {

        // Applause branch: plays aplausos and clears aplauso, so the next play is the song. It
        // does not redraw, so fogo stays 1 and the flames stay still.
        if (aplauso ==1) {
            stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.aplausos); mediaPlayer.start();
            aplauso=0;
        } else {

            // Song branch: at most one test matches. The matching test stops the old player,
            // starts the new one, then redraws, which clears fogo and relights the flames. The
            // player lives in a field, so the redraw does not stop the song. A musica outside 0 to
            // 7 plays nothing.
            if (musica == 0) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.portugues); mediaPlayer.start();  CarregarPrincipal(); }
            if (musica == 2) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.ingles); mediaPlayer.start();     CarregarPrincipal(); }
            if (musica == 1) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.espanhol); mediaPlayer.start();   CarregarPrincipal(); }
            if (musica == 3) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.italiano); mediaPlayer.start();   CarregarPrincipal(); }
            if (musica == 4) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.japones); mediaPlayer.start();    CarregarPrincipal(); }
            if (musica == 5) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.alemao); mediaPlayer.start();     CarregarPrincipal(); }
            if (musica == 6) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.frances); mediaPlayer.start();    CarregarPrincipal(); }
            if (musica == 7) { stopPlaying(); mediaPlayer = MediaPlayer.create(this, R.raw.chines); mediaPlayer.start();   CarregarPrincipal(); }
        }
    }

    /**
     * Stops and releases the current player, then nulls the field, so a second call with nothing
     * playing does nothing.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) { mediaPlayer.stop();
            mediaPlayer.release(); mediaPlayer = null; }
    }

// ---------------------------------------------
// --------------- CRIAR COMPARTILHAR ----------
// ---------------------------------------------

    private Bitmap getscreenshot(View view) {
        // Turning on the drawing cache makes getDrawingCache return the view as drawn right now;
        // the cache stays on after this call.
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    public void saveBitmap(Bitmap bitmap) {
        // Always writes to the same file in the root of external storage, so each share overwrites
        // the previous one. Writing there depends on the storage permission requested in onCreate.
        // On failure the error is logged and imagePath is cleared, so CarregarFoto shares nothing.
        imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Both failure kinds are handled the same way: the error is logged under the tag
            // "GREC", and imagePath is cleared.
            Log.e("GREC", e.getMessage(), e); imagePath = null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e); imagePath = null;
        }
    }

    public void CarregarFoto() {

        // create bitmap screen capture
        Bitmap bitmap;
        // Captures RLBolo as it is drawn right now, so the visibility changes made by the send
        // button are already in the picture. It then saves the image and, if that worked, opens the
        // share chooser.
        // startActivity does not wait, so the screen is restored at once.
        View v1 = findViewById(R.id.RLBolo);
        bitmap = getscreenshot(v1);
        saveBitmap(bitmap);
        if (imagePath != null) { shareIt(); }

        // Restores the scene controls the share flow hid and sets screen back to 0, so back does
        // nothing once the send is done.
        mPublisherAdView.setVisibility(View.VISIBLE);
        TVMensagem.setVisibility(View.INVISIBLE);
        LLBotoes.setVisibility(View.VISIBLE);
        IBtVento.setVisibility(View.VISIBLE);
        IBtPlay.setVisibility(View.VISIBLE);
        IBtEnviar.setVisibility(View.INVISIBLE);
        ETMensagem.setVisibility(View.INVISIBLE);
        screen = 0;

    }

    /**
     * Wraps the saved file in a content URI from FileProvider under the given authority, so the
     * receiving app reads it through this app rather than by file path. The chooser lets the user
     * pick the target.
     */
    private void shareIt() {
        Uri uri = FileProvider.getUriForFile(this, "com.example.myapp.fileprovider", imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The generic image type lets any app that accepts images appear in the chooser.
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    // ---------------------------------------------------------
// --------------- TESTAR PERMISSÃO DE TF ------------------
// ---------------------------------------------------------
    public static void verifyStoragePermissions(Activity activity) {
        // Checks only the write permission but asks for read and write together. The answer comes
        // back asynchronously, and nothing here waits for it or reacts to it.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE); } }

// ---------------------------------------------------------
// --------------- SENSOR ------------------
// ---------------------------------------------------------

    @Override protected void onResume() { super.onResume();
        // Listens only while in the foreground. This relies on mSensorManager and mProximity
        // having been set by CarregarPrincipal during onCreate.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL); }

    /**
     * Unregistering here stops sensor events, and the applause they trigger, while the activity is
     * not in the foreground.
     */
    @Override protected void onPause() { super.onPause();
        mSensorManager.unregisterListener(this); }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    /**
     * Each near reading acts like the blow button: fogo 1 freezes the flames, and aplauso 1 makes
     * playSound play applause. Example: a reading of 0 counts as near, and a reading of 5 is
     * ignored.
     */
    @Override public void onSensorChanged(SensorEvent event) {

        Sensor sensor = event.sensor;

        if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= -SENSOR_SENSITIVITY && event.values[0] <= SENSOR_SENSITIVITY) {
                fogo = 1; aplauso = 1;
                playSound();
            }
        }

    }

// ---------------------------------------------------------
// --------------- MENU ---------------------------
// ---------------------------------------------------------

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main and returns true so the menu is shown.
        getMenuInflater().inflate(R.menu.menu_main, menu); return true; }

    /**
     * Each known item starts an intent and returns true to mark it handled; any other id goes to
     * the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

    // This item and the next two, plus the last one, open a web page with ACTION_VIEW in whatever
    // app handles the link.
    if (id == R.id.action_appgift) {
        Uri uri = Uri.parse("http://www.cakestudio.example");
        Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myintent);
        return true; }

    if (id == R.id.action_youtube) {
        Uri uri = Uri.parse("http://www.youtube.com/channel/UCexamplechannel000000000");
        Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myintent);
        return true; }

    if (id == R.id.action_playstore) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/dev?id=0000000000000000000&hl=pt_BR");
        Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myintent);
        return true; }

    // Shares a text invite from R.string.compartilhar, with a fixed subject, through the system
    // chooser.
    if (id == R.id.action_compartilhar) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.compartilhar);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Cake Studio");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        return true; }

    if (id == R.id.action_facebook) {
        Uri uri = Uri.parse("https://www.facebook.com/cakestudioexample");
        Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myintent);
        return true; }

        return super.onOptionsItemSelected(item); }

    @Override protected void onDestroy() {
        // fogo 1 ends the flicker chain at its next timer, so it stops holding this activity.
        fogo = 1;
        // Stops and releases the player as the activity ends, the same steps stopPlaying takes.
        if (mediaPlayer != null) { mediaPlayer.stop();
            mediaPlayer.release(); mediaPlayer = null; }
        super.onDestroy();
    }

    /**
     * Back only leaves message mode: with screen 1 it hides the editor and restores the controls,
     * except TVMensagem, which CarregarFoto also resets. super.onBackPressed is never called, so
     * back does not close the activity in either case.
     */
    @SuppressLint("CommitPrefEdits")
    @Override public void onBackPressed() {

         if (screen == 1) {
            screen=0;
            mPublisherAdView.setVisibility(View.VISIBLE);
            LLBotoes.setVisibility(View.VISIBLE);
            IBtVento.setVisibility(View.VISIBLE);
            IBtPlay.setVisibility(View.VISIBLE);
            IBtEnviar.setVisibility(View.INVISIBLE);
            ETMensagem.setVisibility(View.INVISIBLE);
        }

           }



}
