/*
 * Drives MusicService directly, sending start intents by hand and reading its private player
 * through Anfitrion.campo. The tests check when a melody is replaced, kept, silenced or released.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.bratevex.physics.gestores.MusicService;
import com.wellarex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();
	private MusicService servicio;

	@Before
	public void preparar() {
		servicio = anfitrion.servicio;
	}

	private void arrancar(int melodia) {
		servicio.onStartCommand(new Intent(anfitrion.app, MusicService.class).putExtra("melodia", melodia), 0, 0);
	}

	@Test
	public void unaMelodiaNuevaEsperaAResumeYLaMismaSigue() throws Exception {
		arrancar(R.raw.s12);
		assertEquals(-1, anfitrion.suena());
		servicio.resume();
		assertEquals(R.raw.s12, anfitrion.suena());

		Object reproductor = campo();
		// Starting again with the loaded melody must keep the same MediaPlayer object and keep it
		// playing.
		arrancar(R.raw.s12);
		assertSame(reproductor, campo());
		assertEquals(R.raw.s12, anfitrion.suena());

		servicio.pause();
		assertEquals(-1, anfitrion.suena());
		// restart releases and rebuilds the player even for the same melody, then plays it.
		servicio.restart(R.raw.s12);
		assertNotSame(reproductor, campo());
		assertEquals(R.raw.s12, anfitrion.suena());
	}

	@Test
	public void menosUnoEsSilencioYDestruirLibera() throws Exception {
		arrancar(R.raw.s12);
		servicio.resume();
		// -1 releases the player, so the resume after it has nothing to start.
		arrancar(-1);
		servicio.resume();
		assertEquals(-1, anfitrion.suena());

		servicio.restart(R.raw.s12);
		servicio.onDestroy();
		assertEquals(null, campo());
	}

	private Object campo() throws Exception {
		return anfitrion.campo("mPlayer");
	}
}
