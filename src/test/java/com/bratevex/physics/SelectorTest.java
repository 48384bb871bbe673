/*
 * Checks the level selector: its arrows cycle only through unlocked levels, coming back from a
 * game restores the menu melody, and the menu reader's lists stay DSL.numeroNiveles long even
 * though the tests add an unreadable level file.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.activities.menus.SelectorNivelesActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.xml.XMLMenuReader;
import com.wellarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectorTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();

	@Test
	public void lasFlechasRecorrenSoloLosNivelesDesbloqueados() {
		anfitrion.guardarUltimoNivelPasado(2);
		SelectorNivelesActivity selector = anfitrion.arrancar(SelectorNivelesActivity.class);
		// With progress 2, levels 0 to 2 are unlocked and the selector starts on 2.
		assertEquals(2, GestorNiveles.getInstancia().getNivelActual());

		// The right arrow wraps from 2 to 0 and then climbs, while the left arrow goes down and
		// wraps from 0 back to 2, never reaching level 3.
		int[] derecha = {0, 1, 2};
		for (int nivel : derecha) {
			Anfitrion.pulsar(Anfitrion.vista(selector), 308, 202);
			assertEquals(nivel, GestorNiveles.getInstancia().getNivelActual());
		}
		int[] izquierda = {1, 0, 2};
		for (int nivel : izquierda) {
			Anfitrion.pulsar(Anfitrion.vista(selector), 64, 202);
			assertEquals(nivel, GestorNiveles.getInstancia().getNivelActual());
		}
	}

	@Test
	public void elJuegoVuelveConResultado2YSuenaElMenu() throws Exception {
		ActivityController<SelectorNivelesActivity> selector = anfitrion.arrancar(SelectorNivelesActivity.class, null);
		assertEquals(R.raw.s12, anfitrion.suena());
		// jugar taps the thumbnail, so the game replaces the menu melody with the level melody.
		ActivityController<MainActivity> juego = anfitrion.jugar(selector);
		assertEquals(R.raw.musica_nivel, anfitrion.suena());

		// Finishing the game and delivering its result to the selector must switch back to the
		// menu melody.
		juego.get().finish();
		Anfitrion.volver(selector, juego);
		assertEquals(R.raw.s12, anfitrion.suena());
	}

	/** Las pruebas añaden a los assets un L10.xml que no se puede leer. */
	@Test
	public void unFicheroDeNivelRotoAcabaLaLista() {
		XMLMenuReader lector = new XMLMenuReader(anfitrion.app);
		assertEquals(DSL.numeroNiveles, lector.getDrawables().size());
		// Every level is expected to use the same melody resource.
		assertEquals(Collections.nCopies(DSL.numeroNiveles, R.raw.musica_nivel), lector.getMusicaNiveles());
		assertTrue(lector.getDrawables().get(0) != null);
	}
}
