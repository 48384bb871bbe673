/*
 * Starts the main and options menus as a device would and checks what they show, where their taps
 * lead, when saved progress is kept or erased, and when the shared menu melody plays or stops.
 * Taps use fixed screen coordinates, which hold for the 480 by 320 screen size that the first test
 * asserts.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.menus.MenuOpcionesActivity;
import com.bratevex.physics.activities.menus.MenuPrincipalActivity;
import com.bratevex.physics.activities.menus.SelectorNivelesActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.views.menus.MenuPrincipalView;
import com.wellarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();

	@SuppressWarnings("unchecked")
	private MenuPrincipalActivity lanzarDesdeElLanzador() throws Exception {
		Intent lanzador = anfitrion.app.getPackageManager().getLaunchIntentForPackage(anfitrion.app.getPackageName());
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		return (MenuPrincipalActivity) anfitrion.arrancar(clase, lanzador).get();
	}

	@Test
	public void arranqueMuestraElMenuConSuMusica() throws Exception {
		MenuPrincipalActivity menu = lanzarDesdeElLanzador();

		assertTrue(Anfitrion.vista(menu) instanceof MenuPrincipalView);
		assertEquals(480, DSL.getDsl().getScreenWidth());
		assertEquals(320, DSL.getDsl().getScreenHeight());
		assertEquals(R.raw.s12, anfitrion.suena());

		// Each tap is followed by reading the next started activity, which also takes it off the
		// shadow's queue, so the second check sees only the second tap.
		Anfitrion.pulsar(Anfitrion.vista(menu), 243, 152);
		assertEquals(SelectorNivelesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Anfitrion.pulsar(Anfitrion.vista(menu), 244, 204);
		assertEquals(MenuOpcionesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testingBorraElProgresoGuardado() {
		anfitrion.guardarUltimoNivelPasado(3);
		anfitrion.arrancar(MenuPrincipalActivity.class);
		assertEquals(3, GestorNiveles.getInstancia().getUltimoNivelPasado(anfitrion.app));

		// With DSL.testing on, starting the menu is expected to reset the stored progress to 0.
		DSL.testing = true;
		anfitrion.arrancar(MenuPrincipalActivity.class);
		assertEquals(0, GestorNiveles.getInstancia().getUltimoNivelPasado(anfitrion.app));
	}

	@Test
	public void salirCierraElMenu() {
		MenuPrincipalActivity menu = anfitrion.arrancar(MenuPrincipalActivity.class);
		Anfitrion.pulsar(Anfitrion.vista(menu), 245, 256);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void laMusicaSigueSoloAlAbrirOtroMenu() throws Exception {
		// Opening the options menu before pausing keeps the melody going, while a plain pause
		// afterwards, with no new menu opened, silences it.
		ActivityController<MenuPrincipalActivity> menu = anfitrion.arrancar(MenuPrincipalActivity.class, null);
		Anfitrion.pulsar(Anfitrion.vista(menu.get()), 244, 204);
		menu.pause();
		assertEquals(R.raw.s12, anfitrion.suena());

		menu.resume().pause();
		assertEquals(-1, anfitrion.suena());
	}

	@Test
	public void opcionesGuardanLaMusicaYLaAplicanAlMomento() throws Exception {
		MenuOpcionesActivity opciones = anfitrion.arrancar(MenuOpcionesActivity.class);
		assertEquals(R.raw.s12, anfitrion.suena());

		// The tap at 328,234 turns music off, and both the preference and the player must change
		// at once without restarting the screen.
		Anfitrion.pulsar(Anfitrion.vista(opciones), 328, 234);
		assertFalse(Preferencias.estaMusicaOn(anfitrion.app));
		assertEquals(-1, anfitrion.suena());

		Anfitrion.pulsar(Anfitrion.vista(opciones), 329, 180);
		assertTrue(Preferencias.estaMusicaOn(anfitrion.app));
		assertEquals(R.raw.s12, anfitrion.suena());
	}

	@Test
	public void conLaMusicaApagadaElMenuCalla() throws Exception {
		// Music is switched off in preferences before the menu starts, so the menu must not start
		// its melody.
		Preferencias.cambiaMusica(anfitrion.app, false);
		anfitrion.arrancar(MenuPrincipalActivity.class);
		assertEquals(-1, anfitrion.suena());
	}
}
