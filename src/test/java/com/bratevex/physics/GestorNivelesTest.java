package com.bratevex.physics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.utils.EstadosNivel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestorNivelesTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final GestorNiveles gestor = GestorNiveles.getInstancia();

	private int ganar(int ultimoPasado, int nivel) {
		app.getSharedPreferences("com.tfm.preferencias", Context.MODE_PRIVATE).edit()
				.putInt("com.tfm.preferencias.ultimoNivelPasado", ultimoPasado).commit();
		gestor.setNivelActual(nivel);
		return gestor.processSuccessEnNivelActual(app);
	}

	@Test
	public void ganarElNivelMasNuevoDesbloqueaElSiguiente() {
		assertEquals(EstadosNivel.PASADO, ganar(4, 4));
		assertEquals(5, gestor.getUltimoNivelPasado(app));
	}

	@Test
	public void ganarElUltimoNivelEsElFinal() {
		int ultimo = DSL.numeroNiveles - 1;
		assertEquals(EstadosNivel.FINAL, ganar(ultimo, ultimo));
		assertEquals(ultimo, gestor.getUltimoNivelPasado(app));
	}

	@Test
	public void repetirUnNivelAnteriorNoGuardaNada() {
		assertEquals(EstadosNivel.SIN_CAMBIOS, ganar(6, 2));
		assertEquals(6, gestor.getUltimoNivelPasado(app));
	}
}
