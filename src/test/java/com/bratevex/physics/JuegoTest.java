/*
 * Plays levels through GameView, either with the loop thread that Anfitrion.jugar starts or
 * stepped by hand with actualizarLogica and comprobarFinJuego. TOQUE_GANADOR holds one winning tap
 * per level, indexed by level number, so it needs at least DSL.numeroNiveles rows. The tests check
 * the level's bodies and piece, its melody, that level XML still parses when tag names are not
 * interned, and that a win opens SuccessActivity, or EndActivity on the last level.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.EndActivity;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.activities.game.SuccessActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.xml.XMLMenuReader;
import com.bratevex.physics.level.Level;
import com.bratevex.physics.modelos.movible.CirculoMovible;
import com.bratevex.physics.views.game.GameView;
import com.wellarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	/** Un toque que gana cada nivel, dado tras dos segundos de juego. */
	private static final int[][] TOQUE_GANADOR = {
			{360, 70}, {440, 20}, {310, 70}, {280, 20}, {280, 20},
			{260, 120}, {20, 20}, {20, 20}, {200, 20}, {190, 20}};

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();

	@Test
	public void elNivelSeCargaYLosToquesEmpujanLaPieza() throws Exception {
		ActivityController<MainActivity> juego = anfitrion.jugar();
		Level nivel = DSL.getDsl().getLevel();
		assertEquals(R.raw.musica_nivel, anfitrion.suena());
		// cuatro paredes, la meta y la pieza
		assertEquals(6, nivel.getMundo().getWorld().getBodyCount());
		assertTrue(nivel.getMovible() instanceof CirculoMovible);

		assertNotNull(nivel.getDescripcion());
		// The first tap only dismisses the description shown when the level starts.
		Anfitrion.tocarJuego(juego, 360, 300);
		assertNull(nivel.getDescripcion());
		// The loop runs on its own thread, so the test sleeps before reading the piece; the piece
		// is expected 80 pixels down once its JBox2D y is converted.
		Thread.sleep(200);
		float y = nivel.getMovible().getCentro().getY();
		assertEquals(80, nivel.getMundo().jbox2dToPixels(y));

		Anfitrion.tocarJuego(juego, 360, 300);
		// pantalla polls for up to five seconds (500 tries of 10 ms) until the game opens its
		// result screen.
		ActivityController<?> pantalla = anfitrion.pantalla(juego);
		assertTrue(pantalla.get() instanceof SuccessActivity);
		assertTrue(nivel.getMovible().getCentro().getY() > y);
		assertEquals(1, GestorNiveles.getInstancia().getUltimoNivelPasado(anfitrion.app));
	}

	@Test
	public void losNivelesSeLeenAunqueElParserNoInterneLasEtiquetas() {
		// This is set before any level reader builds a parser, and Anfitrion.after clears it.
		anfitrion.parserSinInternar();
		XMLMenuReader menu = new XMLMenuReader(anfitrion.app);
		assertEquals(DSL.numeroNiveles, menu.getMusicaNiveles().size());
		assertEquals(DSL.numeroNiveles, menu.getDrawables().size());

		anfitrion.jugar();
		Level nivel = DSL.getDsl().getLevel();
		assertEquals(6, nivel.getMundo().getWorld().getBodyCount());
		assertTrue(nivel.getMovible() instanceof CirculoMovible);
		assertNotNull(nivel.getDescripcion());
	}

	@Test
	public void cadaNivelSeGanaConSusToquesYElUltimoAcaba() {
		MainActivity juego = anfitrion.jugar().get();
		// Stops the loop thread that jugar started, so only the manual steps below move the game.
		anfitrion.cerrar();
		for (int n = 0; n < DSL.numeroNiveles; n++) {
			GestorNiveles.getInstancia().setNivelActual(n);
			GameView vista = new GameView(juego);
			Level nivel = DSL.getDsl().getLevel();
			// A level that opens with a description gets a dismissing tap at 0,0 first.
			if (nivel.getDescripcion() != null)
				vista.onTouchEvent(Anfitrion.evento(0, 0));
			// 120 logic steps stand for the two seconds of play that the winning taps assume.
			for (int paso = 0; paso < 120; paso++)
				vista.actualizarLogica();
			vista.onTouchEvent(Anfitrion.evento(TOQUE_GANADOR[n][0], TOQUE_GANADOR[n][1]));
			ShadowActivity.IntentForResult abierta = null;
			// Up to 600 more steps let the piece reach the goal, and the loop stops as soon as a
			// screen is started.
			for (int paso = 0; paso < 600 && abierta == null; paso++) {
				vista.actualizarLogica();
				vista.comprobarFinJuego();
				abierta = shadowOf(juego).getNextStartedActivityForResult();
			}
			assertNotNull("nivel " + n, abierta);
			Class<?> esperada = n < DSL.numeroNiveles - 1 ? SuccessActivity.class : EndActivity.class;
			assertEquals(esperada.getName(), abierta.intent.getComponent().getClassName());
		}
		assertEquals(DSL.numeroNiveles - 1, GestorNiveles.getInstancia().getUltimoNivelPasado(anfitrion.app));
	}
}
