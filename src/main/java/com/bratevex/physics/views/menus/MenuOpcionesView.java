/*
 * Draws the options menu (a background and two music buttons) and, when a finger lifts over one of
 * the buttons, asks the hosting MenuOpcionesActivity to turn music on or off. The constructor
 * builds one resolution adapter from the screen size and the menu orientation and hands it to all
 * three pictures. The pictures are created once and are only drawn and hit-tested afterwards.
 */
package com.bratevex.physics.views.menus;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.menus.MenuOpcionesActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

public class MenuOpcionesView extends View {
	

	private Imagen fondo;
	private Boton musicaOn;
	private Boton musicaOff;
	private final Context context;
	private final AdapterResolution adapter;

	public MenuOpcionesView(Context context) {

		super(context);
		setFocusable(true);
		this.context = context;
		// Must exist before inicializarFondo and inicializarBotonesMenu run, because both pass it
		// to every Imagen and Boton they build.
		adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(),
				DSL.getDsl().getScreenHeight(), DSL.menusOrientacion);
		inicializarFondo();
		inicializarBotonesMenu();

	}

	private void inicializarFondo() {

		fondo = new Imagen(DSL.menuOpcionesFondoAncho,
				DSL.menuOpcionesFondoAlto, new Punto(
						DSL.menuOpcionesFondoPosicionX,
						DSL.menuOpcionesFondoPosicionY), context.getResources()
						.getDrawable(DSL.menuOpcionesFondoImagen), adapter,
				true);
	}

	private void inicializarBotonesMenu() {

		musicaOn = new Boton(DSL.menuOpcionesBotonMusicaSiAncho,
				DSL.menuOpcionesBotonMusicaSiAlto, new Punto(
						DSL.menuOpcionesBotonMusicaSiPosicionX,
						DSL.menuOpcionesBotonMusicaSiPosicionY), context
						.getResources()
						.getDrawable(DSL.menuOpcionesBotonMusicaSiImagen),
				adapter);
		musicaOff = new Boton(DSL.menuOpcionesBotonMusicaNoAncho,
				DSL.menuOpcionesBotonMusicaNoAlto, new Punto(
						DSL.menuOpcionesBotonMusicaNoPosicionX,
						DSL.menuOpcionesBotonMusicaNoPosicionY), context
						.getResources()
						.getDrawable(DSL.menuOpcionesBotonMusicaNoImagen),
				adapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only the release counts as a press. Down and move events are ignored here but are still
		// consumed by the return below.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (musicaOn.esPulsado(event.getX(), event.getY())) {
				// The view must live inside a MenuOpcionesActivity, since the Context is cast
				// directly; any other host throws ClassCastException.
				MenuOpcionesActivity menuOpciones = (MenuOpcionesActivity) context;
				menuOpciones.cambiarPreferenciasMusica(true);
			}
			if (musicaOff.esPulsado(event.getX(), event.getY())) {
				MenuOpcionesActivity menuOpciones = (MenuOpcionesActivity) context;
				menuOpciones.cambiarPreferenciasMusica(false);
			}

		}
		return true;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn first so both buttons paint over it.
		fondo.dibujarEnPantalla(canvas);
		musicaOn.dibujarEnPantalla(canvas);
		musicaOff.dibujarEnPantalla(canvas);

	}

}
