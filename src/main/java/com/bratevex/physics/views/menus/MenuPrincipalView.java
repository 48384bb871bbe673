/*
 * Renders the main menu's background and its play, options and exit buttons. A finger release over
 * a button becomes a call on the hosting MenuPrincipalActivity: open the level selector, open the
 * options menu, or end the game. All pictures are built once in the constructor with one shared
 * resolution adapter, made from the screen size and menu orientation. After that, onDraw only
 * paints them in a fixed order and onTouchEvent only hit-tests them.
 */
package com.bratevex.physics.views.menus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.menus.MenuPrincipalActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

@SuppressLint("NewApi")
public class MenuPrincipalView extends View {
	

	private Imagen fondo;
	private Boton jugar;
	private Boton opciones;
	private Boton salir;
	private final Context context;
	private final AdapterResolution adapter;

	public MenuPrincipalView(Context context) {

		super(context);
		setFocusable(true);
		this.context = context; //Set por primera vez!
		// Built before the two initialisers, because each Imagen and Boton they create receives
		// it.
		adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(),
				DSL.getDsl().getScreenHeight(), DSL.menusOrientacion); 
		inicializarFondo();
		inicializarBotonesMenu();

	}

	private void inicializarFondo() {

		fondo = new Imagen(DSL.menuPrincipalFondoAncho,
				DSL.menuPrincipalFondoAlto, new Punto(
						DSL.menuPrincipalFondoPosicionX,
						DSL.menuPrincipalFondoPosicionY), context
						.getResources().getDrawable(
								DSL.menuPrincipalFondoImagen), adapter, true);
	}

	private void inicializarBotonesMenu() {

		jugar = new Boton(DSL.menuPrincipalBotonJugarAncho,
				DSL.menuPrincipalBotonJugarAlto, new Punto(
						DSL.menuPrincipalBotonJugarPosicionX,
						DSL.menuPrincipalBotonJugarPosicionY), context
						.getResources().getDrawable(
								DSL.menuPrincipalBotonJugarImagen), adapter);

		opciones = new Boton(DSL.menuPrincipalBotonOpcionesAncho,
				DSL.menuPrincipalBotonOpcionesAlto,
				new Punto(DSL.menuPrincipalBotonOpcionesPosicionX,
						DSL.menuPrincipalBotonOpcionesPosicionY), context
						.getResources().getDrawable(
								DSL.menuPrincipalBotonOpcionesImagen), adapter);
		
		salir = new Boton(DSL.menuPrincipalBotonSalirAncho,
				DSL.menuPrincipalBotonSalirAlto, new Punto(
						DSL.menuPrincipalBotonSalirPosicionX,
						DSL.menuPrincipalBotonSalirPosicionY), context
						.getResources().getDrawable(
								DSL.menuPrincipalBotonSalirImagen), adapter);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Drawing order sets the stacking: the background goes first, the buttons on top.
		fondo.dibujarEnPantalla(canvas);
		jugar.dibujarEnPantalla(canvas);
		opciones.dibujarEnPantalla(canvas);
		salir.dibujarEnPantalla(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.d("Programacion", "Tocado");
		// Buttons act on release only. The three checks are separate ifs, so each button whose
		// area contains the release point fires its action.
		if (event.getAction()==MotionEvent.ACTION_UP) {
			Log.d("Programacion", "Y levantado");
			
			if (jugar.esPulsado(event.getX(), event.getY())) {
				Log.d("Programacion", "A jugar!");
				// Requires the view to be hosted by a MenuPrincipalActivity; the Context is cast
				// directly, and any other host throws ClassCastException.
				MenuPrincipalActivity menuPrincipal = (MenuPrincipalActivity) context;
				menuPrincipal.iniciarSelectorDeNiveles();
			}
			if (opciones.esPulsado(event.getX(), event.getY())) {
				MenuPrincipalActivity menuPrincipal = (MenuPrincipalActivity) context;
				menuPrincipal.iniciarMenuOpciones();
			}
			if (salir.esPulsado(event.getX(), event.getY())) {
				MenuPrincipalActivity menuPrincipal = (MenuPrincipalActivity) context;
				menuPrincipal.finalizarJuego();
			}
			
		}
		// Returning true claims the gesture from ACTION_DOWN on, which is what lets the later
		// ACTION_UP reach this method.
		return true;

	}

}
