package com.bratevex.physics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.MusicService;
import com.wellarex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Hace la parte del anfitrión que Robolectric no hace: crea MusicService, entrega su binder a
 * bindService y sus intents de startService a onStartCommand, y da información de medios a
 * MediaPlayer. Deja además el estado estático del juego como al arrancar.
 */
public class Anfitrion {

	public final Application app = RuntimeEnvironment.getApplication();
	public final MusicService servicio;

	public Anfitrion() {
		DSL.testing = false;
		DSL.menuPrincipalMostrarAnuncios = false;
		DSL.onGameMostrarAnuncios = false;
		GestorNiveles.getInstancia().setNivelActual(0);
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		servicio = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), servicio.onBind(null));
	}

	/**
	 * Arranca la actividad como un dispositivo: onStartCommand llega antes que onServiceConnected.
	 */
	public <T extends Activity> ActivityController<T> arrancar(Class<T> clase, Intent intent) {
		ActivityController<T> controlador = Robolectric.buildActivity(clase, intent).create();
		entregarArranques();
		controlador.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return controlador;
	}

	public <T extends Activity> T arrancar(Class<T> clase) {
		return arrancar(clase, null).get();
	}

	public void entregarArranques() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			if (intent.hasExtra("melodia"))
				servicio.onStartCommand(intent, 0, 0);
	}

	/** La vista del juego o del menú que la actividad pone en frameMenu. */
	public static View vista(Activity actividad) {
		return ((FrameLayout) actividad.findViewById(R.id.frameMenu)).getChildAt(0);
	}

	public static void pulsar(View vista, float x, float y) {
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** La melodía que suena ahora, o -1 si no suena ninguna. */
	public int suena() throws Exception {
		MediaPlayer reproductor = (MediaPlayer) campo("mPlayer");
		return reproductor != null && reproductor.isPlaying() ? (Integer) campo("melodiaCargada") : -1;
	}

	Object campo(String nombre) throws Exception {
		Field f = MusicService.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(servicio);
	}
}
