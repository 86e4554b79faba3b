/*
 * Drives MainActivity's cake, candle, age and song pickers with the helpers of TelaPrincipalTest:
 * iniciar registers the sounds and starts the activity, imagem reads which drawable resource an
 * ImageView shows, and som with tocando compares what the media player plays. Each test keeps one
 * activity for every row of its table, so each pick must replace the one before it rather than
 * start from a fresh screen. Every pick taps the opening button first and the choice second, the
 * order a user follows.
 */
package valvadex.ai_agui037.Bolo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static valvadex.ai_agui037.Bolo.TelaPrincipalTest.imagem;
import static valvadex.ai_agui037.Bolo.TelaPrincipalTest.iniciar;
import static valvadex.ai_agui037.Bolo.TelaPrincipalTest.som;
import static valvadex.ai_agui037.Bolo.TelaPrincipalTest.tocando;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cake, candle, age and song pickers of MainActivity, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class EscolhasTest {

    /**
     * Asserts that every view in ids has the given visibility; an id with no view in the layout
     * fails with a null pointer rather than an assertion.
     */
    private static void visivel(MainActivity activity, int visibilidade, int... ids) {
        for (int id : ids) {
            assertEquals(visibilidade, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void cadaBotaoDoBoloMostraSeuBolo() {
        // Pairs each cake button with the drawable IVBolo must show after it is tapped; IBtBNozes,
        // for one, is expected to show bolofesta.
        int[][] bolos = {{R.id.IBtBColorido, R.drawable.bolo}, {R.id.IBtBBranco, R.drawable.bolobranco},
                {R.id.IBtBChurros, R.drawable.bolodechurros}, {R.id.IBtBChocolate, R.drawable.bolochocolate},
                {R.id.IBtBMeclado, R.drawable.bolomesclado}, {R.id.IBtBNozes, R.drawable.bolofesta},
                {R.id.IBtBNovo, R.drawable.bolomorango}, {R.id.IBtBRosa, R.drawable.bolorosa}};
        MainActivity activity = iniciar();
        for (int[] bolo : bolos) {
            // The picker is opened again on every pass, so each choice is made from the state a
            // user would reach.
            activity.findViewById(R.id.IBtBolo).performClick();
            activity.findViewById(bolo[0]).performClick();
            assertEquals(bolo[1], imagem(activity, R.id.IVBolo));
        }
    }

    @Test
    public void cadaVelaTematicaMostraSuaVelaESeuFundo() {
        // Each row is the button, the candle image expected on IBtVelaDiversas and the background
        // expected on RLBolo; IBtVPepa expects festafd, the same background the plain candle
        // restores below.
        int[][] velas = {{R.id.IBtJoaninha, R.drawable.ladybug, R.drawable.ladybugfd},
                {R.id.IBtVFrozen, R.drawable.vela_frozen, R.drawable.fdfrozen},
                {R.id.IBtVDora, R.drawable.vela_dorapq, R.drawable.fddora},
                {R.id.IBtVChaves, R.drawable.vela_chavespq, R.drawable.fdchaves},
                {R.id.IBtVMoranguinho, R.drawable.vela_moranguinhopq, R.drawable.fdmoranguinho},
                {R.id.IBtVMonster, R.drawable.vela_monster, R.drawable.fdmonster},
                {R.id.IBtVPintadinha, R.drawable.vela_galinhapq, R.drawable.fdgalinha},
                {R.id.IBtVPepa, R.drawable.vela_peppapq, R.drawable.festafd},
                {R.id.IBtPatrulha, R.drawable.vela_patrulhapq, R.drawable.fdpatrulha},
                {R.id.IBtVPatati, R.drawable.vela_patatipq, R.drawable.fdpatati}};
        MainActivity activity = iniciar();
        for (int[] vela : velas) {
            activity.findViewById(R.id.IBtVela).performClick();
            activity.findViewById(vela[0]).performClick();
            // A theme candle replaces both the plain candle IVVela and the two-digit age pair, so
            // all five views must be hidden whatever was picked on the pass before.
            visivel(activity, View.INVISIBLE, R.id.IVVela, R.id.IBtV1, R.id.IVF1, R.id.IBtV2, R.id.IVF2);
            visivel(activity, View.VISIBLE, R.id.IBtVelaDiversas, R.id.IVFogo);
            assertEquals(vela[1], imagem(activity, R.id.IBtVelaDiversas));
            // getCreatedFromResId tells which resource the background drawable was made from, so
            // the check compares resources, not pixels.
            assertEquals(vela[2], shadowOf(activity.findViewById(R.id.RLBolo).getBackground()).getCreatedFromResId());
        }
        // Going back to the plain candle after the last theme must show IVVela again, hide the
        // theme candle, its flame and the digits, and reset the background to festafd.
        activity.findViewById(R.id.IBtVela).performClick();
        activity.findViewById(R.id.IBtVNormal).performClick();
        visivel(activity, View.VISIBLE, R.id.IVVela);
        visivel(activity, View.INVISIBLE, R.id.IBtVelaDiversas, R.id.IVFogo, R.id.IBtV1, R.id.IBtV2);
        assertEquals(R.drawable.festafd, shadowOf(activity.findViewById(R.id.RLBolo).getBackground()).getCreatedFromResId());
    }

    /**
     * Picks a zero-based item from the number dialog and checks the two digit images; item is one
     * less than the age shown, since the list holds 99 labels, 1 to 99.
     */
    private static void escolherIdade(MainActivity activity, int item, int dezena, int unidade) {
        activity.findViewById(R.id.IBtVela).performClick();
        activity.findViewById(R.id.IBtVNumero).performClick();
        // The picker is the support AlertDialog, so its title is found through appcompat's
        // alertTitle id rather than the platform one.
        AlertDialog lista = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.idade), ((TextView) lista.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ListView itens = lista.getListView();
        assertEquals(99, itens.getAdapter().getCount());
        assertEquals(String.valueOf(item + 1), itens.getAdapter().getItem(item).toString());
        // Clicking through the list view with the adapter's own row view fires the same item
        // listener a tap on that row would.
        itens.performItemClick(itens.getAdapter().getView(item, null, itens), item, item);

        visivel(activity, View.VISIBLE, R.id.IBtV1, R.id.IVF1, R.id.IBtV2, R.id.IVF2);
        visivel(activity, View.INVISIBLE, R.id.IVVela, R.id.IBtVelaDiversas, R.id.IVFogo);
        assertEquals(dezena, imagem(activity, R.id.IBtV1));
        assertEquals(unidade, imagem(activity, R.id.IBtV2));
    }

    @Test
    public void idadeMostraOsDoisDigitos() {
        MainActivity activity = iniciar();
        // Item 36 is labeled 37, so the tens image must be tres and the units sete; item 4 is age
        // 5, which must still fill both places, with zero in front.
        escolherIdade(activity, 36, R.drawable.tres, R.drawable.sete);
        escolherIdade(activity, 4, R.drawable.zero, R.drawable.cinco);
    }

    @Test
    public void cadaMusicaEscolhidaTocaNoPlay() {
        int[][] musicas = {{R.id.IBtBrasil, R.raw.portugues}, {R.id.IBtEspanha, R.raw.espanhol},
                {R.id.IBtIngles, R.raw.ingles}, {R.id.IBtItalia, R.raw.italiano},
                {R.id.IBtJapones, R.raw.japones}, {R.id.IBtAlemao, R.raw.alemao},
                {R.id.IBtFrances, R.raw.frances}, {R.id.IBtChines, R.raw.chines}};
        MainActivity activity = iniciar();
        for (int[] musica : musicas) {
            activity.findViewById(R.id.IBtMusica).performClick();
            activity.findViewById(musica[0]).performClick();
            // Play is tapped after each choice; tocando fails unless the player is actually
            // playing, and then its source must be the chosen raw sound.
            activity.findViewById(R.id.IBtPlay).performClick();
            assertEquals(som(musica[1]), tocando(activity));
        }
    }
}
