package com.bratevex.physics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.activities.menus.SelectorNivelesActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.views.game.GameView;
import com.wellarex.R;

import org.junit.rules.ExternalResource;
import org.xml.sax.Attributes;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Hace la parte del anfitrión que Robolectric no hace: crea MusicService, entrega su binder a
 * bindService y sus intents de startService a onStartCommand, y da información de medios a
 * MediaPlayer. Deja además el estado estático del juego como al arrancar.
 */
public class Anfitrion extends ExternalResource {

	public Application app;
	public MusicService servicio;
	private final List<GameView> juegos = new ArrayList<>();

	@Override
	protected void before() {
		app = RuntimeEnvironment.getApplication();
		// Static game state outlives each test, so every test starts on level 0 with ads and
		// testing off.
		DSL.testing = false;
		DSL.menuPrincipalMostrarAnuncios = false;
		DSL.onGameMostrarAnuncios = false;
		GestorNiveles.getInstancia().setNivelActual(0);
		DSL.getDsl().setMusicaNiveles(null);
		// Every source is given a 1000 ms duration and no preparation delay, so MediaPlayer.create
		// can prepare it.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// One service instance for the whole test; the binding below hands out its binder.
		servicio = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), servicio.onBind(null));
	}

	/** Guarda el progreso como lo deja el juego al pasar niveles. */
	public void guardarUltimoNivelPasado(int nivel) {
		// Same file and key the game reads. commit writes synchronously, so the next read sees the
		// value.
		app.getSharedPreferences("com.tfm.preferencias", Context.MODE_PRIVATE).edit()
				.putInt("com.tfm.preferencias.ultimoNivelPasado", nivel).commit();
	}

	/**
	 * Arranca la actividad como un dispositivo: onStartCommand llega antes que onServiceConnected.
	 */
	public <T extends Activity> ActivityController<T> arrancar(Class<T> clase, Intent intent) {
		ActivityController<T> controlador = Robolectric.buildActivity(clase, intent).create();
		// Starts queued by onCreate reach the service here, so it already holds the melody when
		// the connection arrives.
		entregarArranques();
		controlador.start().postCreate(null).resume().visible();
		// Idling runs posted work, including the service connection callback.
		shadowOf(Looper.getMainLooper()).idle();
		return controlador;
	}

	public <T extends Activity> T arrancar(Class<T> clase) {
		return arrancar(clase, null).get();
	}

	/**
	 * Toca la miniatura que muestra el selector y arranca el juego que pide, con su bucle en
	 * marcha, como hace el anfitrión al crear la superficie.
	 */
	public ActivityController<MainActivity> jugar(ActivityController<SelectorNivelesActivity> selector) {
		pulsar(vista(selector.get()), 186, 208);
		// The game is opened with the selector's own intent, so it gets the same extras.
		Intent intent = shadowOf(selector.get()).getNextStartedActivityForResult().intent;
		// The selector pauses before the game starts, as when the system covers it.
		selector.pause();
		ActivityController<MainActivity> juego = arrancar(MainActivity.class, intent);
		GameView vista = (GameView) vista(juego.get());
		// Kept so after can stop its loop.
		juegos.add(vista);
		// The surface is never created here, so this call starts the game loop.
		vista.surfaceCreated(vista.getHolder());
		return juego;
	}

	public ActivityController<MainActivity> jugar() {
		return jugar(arrancar(SelectorNivelesActivity.class, null));
	}

	@Override
	protected void after() {
		// Cleared so later tests get the default parser again.
		System.clearProperty("javax.xml.parsers.SAXParserFactory");
		cerrar();
	}

	/** Los lectores de niveles usarán un parser como el de Android, que no interna los nombres. */
	public void parserSinInternar() {
		// Applies to parser factories looked up from now on, so set it before the level readers
		// are built.
		System.setProperty("javax.xml.parsers.SAXParserFactory", ParserSinInternar.class.getName());
	}

	public static class ParserSinInternar extends SAXParserFactory {
		private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

		@Override
		public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
			final SAXParser parser = jdk.newSAXParser();
			final XMLFilterImpl filtro = new XMLFilterImpl(parser.getXMLReader()) {
				@Override
				public void startElement(String uri, String local, String nombre, Attributes atributos) throws SAXException {
					// Fresh String copies are equal to the tag literals but not the same objects,
					// so only equals comparisons match.
					super.startElement(uri, new String(local), new String(nombre), atributos);
				}

				@Override
				public void endElement(String uri, String local, String nombre) throws SAXException {
					super.endElement(uri, new String(local), new String(nombre));
				}
			};
			return new SAXParser() {
				// SAXParser's parse methods read through getXMLReader, so every parse goes through
				// the filter.
				@Override public XMLReader getXMLReader() { return filtro; }
				@SuppressWarnings("deprecation")
				@Override public Parser getParser() throws SAXException { return parser.getParser(); }
				@Override public boolean isNamespaceAware() { return parser.isNamespaceAware(); }
				@Override public boolean isValidating() { return parser.isValidating(); }
				@Override public void setProperty(String n, Object v) throws SAXNotRecognizedException, SAXNotSupportedException { parser.setProperty(n, v); }
				@Override public Object getProperty(String n) throws SAXNotRecognizedException, SAXNotSupportedException { return parser.getProperty(n); }
			};
		}

		@Override
		public void setFeature(String n, boolean v) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			// Features go to the JDK factory, which builds the parser that does the work.
			jdk.setFeature(n, v);
		}

		@Override
		public boolean getFeature(String n) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			return jdk.getFeature(n);
		}
	}

	/** Para los bucles de juego que siguen en marcha. */
	public void cerrar() {
		// Runs from after even when the test fails, so no loop started by jugar survives it.
		for (GameView vista : juegos) {
			vista.stopGameLoop();
			vista.resume();
		}
	}

	/** Toca el juego entre dos vueltas del bucle, que guarda cada vuelta con el holder. */
	public static void tocarJuego(ActivityController<MainActivity> juego, float x, float y) {
		GameView vista = (GameView) vista(juego.get());
		synchronized (vista.getHolder()) {
			pulsar(vista, x, y);
		}
	}

	/**
	 * Espera la pantalla que abre el juego, lo pausa como el sistema al cubrirlo y la arranca.
	 */
	@SuppressWarnings("unchecked")
	public ActivityController<Activity> pantalla(ActivityController<MainActivity> juego) throws Exception {
		// 500 tries of 10 ms wait about 5 s, since the screen is opened while the game loop runs.
		for (int i = 0; i < 500; i++) {
			ShadowActivity.IntentForResult abierta = shadowOf(juego.get()).getNextStartedActivityForResult();
			if (abierta != null) {
				// The game pauses before the new screen starts, in the system's order.
				juego.pause();
				Class<Activity> clase = (Class<Activity>) Class.forName(abierta.intent.getComponent().getClassName());
				return arrancar(clase, abierta.intent);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("el juego no abrió ninguna pantalla");
	}

	/** La pantalla se cierra y su resultado llega a la actividad que la abrió, que vuelve al frente. */
	public static void volver(ActivityController<? extends Activity> padre, ActivityController<? extends Activity> hija) {
		Activity pantalla = hija.get();
		// The child pauses, then its result reaches the parent, and only then does the parent
		// resume.
		hija.pause();
		// The child's intent identifies the pending request, so the result is matched to its
		// startActivityForResult.
		shadowOf(padre.get()).receiveResult(pantalla.getIntent(), shadowOf(pantalla).getResultCode(), shadowOf(pantalla).getResultIntent());
		padre.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void entregarArranques() {
		Intent intent;
		// Drains the whole queue; starts without "melodia" are dropped.
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			if (intent.hasExtra("melodia"))
				servicio.onStartCommand(intent, 0, 0);
	}

	/** La vista del juego o del menú que la actividad pone en frameMenu. */
	public static View vista(Activity actividad) {
		// Only the first child is taken.
		return ((FrameLayout) actividad.findViewById(R.id.frameMenu)).getChildAt(0);
	}

	public static MotionEvent evento(float x, float y) {
		// Only ACTION_UP is sent; it is enough to trigger the views' actions.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
	}

	public static void pulsar(View vista, float x, float y) {
		vista.dispatchTouchEvent(evento(x, y));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** La melodía que suena ahora, o -1 si no suena ninguna. */
	public int suena() throws Exception {
		MediaPlayer reproductor = (MediaPlayer) campo("mPlayer");
		// A loaded but paused player counts as silence.
		return reproductor != null && reproductor.isPlaying() ? (Integer) campo("melodiaCargada") : -1;
	}

	Object campo(String nombre) throws Exception {
		Field f = MusicService.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(servicio);
	}
}
