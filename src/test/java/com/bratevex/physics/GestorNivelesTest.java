/*
 * Checks how GestorNiveles scores a won level against the saved progress. Each case stores the
 * last passed level, selects the current level, and then reads back the returned state and the
 * progress that remains stored.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.utils.EstadosNivel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestorNivelesTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();
	private final GestorNiveles gestor = GestorNiveles.getInstancia();

	/**
	 * Writes the progress under the same preference key the game uses, so
	 * processSuccessEnNivelActual reads it as it would in a real session.
	 */
	private int ganar(int ultimoPasado, int nivel) {
		anfitrion.guardarUltimoNivelPasado(ultimoPasado);
		gestor.setNivelActual(nivel);
		return gestor.processSuccessEnNivelActual(anfitrion.app);
	}

	@Test
	public void ganarElNivelMasNuevoDesbloqueaElSiguiente() {
		assertEquals(EstadosNivel.PASADO, ganar(4, 4));
		assertEquals(5, gestor.getUltimoNivelPasado(anfitrion.app));
	}

	@Test
	public void ganarElUltimoNivelEsElFinal() {
		int ultimo = DSL.numeroNiveles - 1;
		assertEquals(EstadosNivel.FINAL, ganar(ultimo, ultimo));
		assertEquals(ultimo, gestor.getUltimoNivelPasado(anfitrion.app));
	}

	@Test
	public void repetirUnNivelAnteriorNoGuardaNada() {
		assertEquals(EstadosNivel.SIN_CAMBIOS, ganar(6, 2));
		assertEquals(6, gestor.getUltimoNivelPasado(anfitrion.app));
	}
}
