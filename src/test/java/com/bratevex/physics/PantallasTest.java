/*
 * Follows the screens the game opens on top of itself (Success, GameOver, Pausa and End) and
 * checks what each button sends back and how the game reacts. The tests expect result 1 to keep
 * the game going by reloading or advancing the level, and result 2 to finish the game activity.
 * Each screen is reached with Anfitrion.pantalla, which pauses the game, and left with
 * Anfitrion.volver, which hands back the result and resumes it.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.EndActivity;
import com.bratevex.physics.activities.game.GameOverActivity;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.activities.game.PausaActivity;
import com.bratevex.physics.activities.game.SuccessActivity;
import com.bratevex.physics.activities.menus.SelectorNivelesActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.level.Level;
import com.bratevex.physics.modelos.movible.RectanguloMovible;
import com.bratevex.physics.views.game.GameView;
import com.wellarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();

	/** Quita la descripción del nivel 0 y empuja la bola hacia la meta que tiene debajo. */
	private ActivityController<Activity> ganarNivel0(ActivityController<MainActivity> juego) throws Exception {
		Anfitrion.tocarJuego(juego, 360, 300);
		Anfitrion.tocarJuego(juego, 360, 300);
		return anfitrion.pantalla(juego);
	}

	@Test
	public void successReiniciaOSigueConElNivelSiguienteYAtrasVuelveAlSelector() throws Exception {
		ActivityController<MainActivity> juego = anfitrion.jugar();
		ActivityController<Activity> exito = ganarNivel0(juego);
		assertTrue(exito.get() instanceof SuccessActivity);
		Level jugado = DSL.getDsl().getLevel();

		// The tap at 242,168 replays the level: the same index comes back as a freshly built Level
		// that shows its description again.
		Anfitrion.pulsar(Anfitrion.vista(exito.get()), 242, 168);
		assertEquals(1, shadowOf(exito.get()).getResultCode());
		Anfitrion.volver(juego, exito);
		assertEquals(0, GestorNiveles.getInstancia().getNivelActual());
		assertNotSame(jugado, DSL.getDsl().getLevel());
		assertNotNull(DSL.getDsl().getLevel().getDescripcion());

		exito = ganarNivel0(juego);
		// The player is kept so the test can check that moving to level 1 gets a new player even
		// though the melody resource is the same.
		Object reproductor = anfitrion.campo("mPlayer");
		Anfitrion.pulsar(Anfitrion.vista(exito.get()), 242, 226);
		assertEquals(1, shadowOf(exito.get()).getResultCode());
		Anfitrion.volver(juego, exito);
		assertEquals(1, GestorNiveles.getInstancia().getNivelActual());
		assertTrue(DSL.getDsl().getLevel().getMovible() instanceof RectanguloMovible);
		assertNotSame(reproductor, anfitrion.campo("mPlayer"));
		assertEquals(R.raw.musica_nivel, anfitrion.suena());

		// One tap at 440,20, the same as row 1 of the winning taps in JuegoTest, wins level 1.
		Anfitrion.tocarJuego(juego, 440, 20);
		exito = anfitrion.pantalla(juego);
		// Back on Success reports 2, and the current level has already moved on to 2 by then; the
		// game activity finishes when the result arrives.
		exito.get().onBackPressed();
		assertEquals(2, shadowOf(exito.get()).getResultCode());
		assertEquals(2, GestorNiveles.getInstancia().getNivelActual());
		Anfitrion.volver(juego, exito);
		assertTrue(juego.get().isFinishing());
	}

	@Test
	public void demasiadosToquesAbrenGameOverQueReiniciaOSale() throws Exception {
		ActivityController<MainActivity> juego = anfitrion.jugar();
		Level jugado = DSL.getDsl().getLevel();
		// el primero quita la descripción; el nivel 0 permite dos más
		for (int i = 0; i < 4; i++)
			Anfitrion.tocarJuego(juego, 20, 20);
		ActivityController<Activity> fin = anfitrion.pantalla(juego);
		assertTrue(fin.get() instanceof GameOverActivity);
		assertEquals(0, GestorNiveles.getInstancia().getUltimoNivelPasado(anfitrion.app));

		// The tap at 242,164 restarts the level, which is rebuilt while the game stays open.
		Anfitrion.pulsar(Anfitrion.vista(fin.get()), 242, 164);
		Anfitrion.volver(juego, fin);
		assertNotSame(jugado, DSL.getDsl().getLevel());
		assertFalse(juego.get().isFinishing());

		for (int i = 0; i < 4; i++)
			Anfitrion.tocarJuego(juego, 20, 20);
		fin = anfitrion.pantalla(juego);
		Anfitrion.pulsar(Anfitrion.vista(fin.get()), 242, 220);
		assertEquals(2, shadowOf(fin.get()).getResultCode());
		Anfitrion.volver(juego, fin);
		assertTrue(juego.get().isFinishing());
	}

	/** Si el sistema recrea el juego, el resultado puede llegar antes de que se conecte la música. */
	@Test
	public void reiniciarAntesDeConectarLaMusicaReiniciaElNivel() throws Exception {
		// The game is built without Anfitrion.arrancar, so its melody start intent stays queued
		// and the main looper is not idled, leaving the music connection pending when the result
		// arrives.
		anfitrion.arrancar(SelectorNivelesActivity.class);
		ActivityController<MainActivity> juego = Robolectric.buildActivity(MainActivity.class).create().start();
		Level jugado = DSL.getDsl().getLevel();
		// onActivityResult is protected, so request 0 with result 1 is delivered by reflection, as
		// after the system recreates the activity.
		ReflectionHelpers.callInstanceMethod(juego.get(), "onActivityResult", from(int.class, 0), from(int.class, 1), from(Intent.class, null));
		((GameView) Anfitrion.vista(juego.get())).stopGameLoop();
		assertNotSame(jugado, DSL.getDsl().getLevel());

		// Only now are the start intent and the binding delivered, after which the level melody
		// must play.
		anfitrion.entregarArranques();
		juego.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.raw.musica_nivel, anfitrion.suena());
	}

	@Test
	public void volverDelFondoYAtrasAbrenLaPausa() throws Exception {
		ActivityController<MainActivity> juego = anfitrion.jugar();
		juego.pause().stop();
		assertEquals(-1, anfitrion.suena());
		// Coming back to the foreground is expected to open the pause screen instead of resuming
		// play directly.
		juego.restart().start().resume();
		ActivityController<Activity> pausa = anfitrion.pantalla(juego);
		assertTrue(pausa.get() instanceof PausaActivity);
		// The tap at 240,174 continues the game: the pause screen finishes itself, the game stays
		// open and its melody plays again.
		Anfitrion.pulsar(Anfitrion.vista(pausa.get()), 240, 174);
		assertTrue(pausa.get().isFinishing());
		Anfitrion.volver(juego, pausa);
		assertFalse(juego.get().isFinishing());
		assertEquals(R.raw.musica_nivel, anfitrion.suena());

		// Robolectric da la actividad por terminada al pulsar atrás, sin pasar por su finish()
		juego.get().onBackPressed();
		pausa = anfitrion.pantalla(juego);
		assertTrue(pausa.get() instanceof PausaActivity);
		// The tap at 242,228 is expected to report 2, the result that ends the game.
		Anfitrion.pulsar(Anfitrion.vista(pausa.get()), 242, 228);
		assertEquals(2, shadowOf(pausa.get()).getResultCode());
	}

	@Test
	public void ganarElUltimoNivelAbreElFinalQueVuelveAlSelector() throws Exception {
		// Saving the last level as passed makes the selector start on it, so jugar plays the final
		// level.
		anfitrion.guardarUltimoNivelPasado(DSL.numeroNiveles - 1);
		ActivityController<MainActivity> juego = anfitrion.jugar();
		Anfitrion.tocarJuego(juego, 190, 20);
		ActivityController<Activity> fin = anfitrion.pantalla(juego);
		assertTrue(fin.get() instanceof EndActivity);

		// The End screen's button at 348,262 reports 2, which finishes the game.
		Anfitrion.pulsar(Anfitrion.vista(fin.get()), 348, 262);
		assertEquals(2, shadowOf(fin.get()).getResultCode());
		Anfitrion.volver(juego, fin);
		assertTrue(juego.get().isFinishing());
	}
}
