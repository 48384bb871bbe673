/*
 * Shows a level selector: a background, two arrows, a play button and one level thumbnail at a
 * time. The thumbnails come from the drawables read by XMLMenuReader. The constructor builds the
 * thumbnails, passes the reader's level music list to DSL.getDsl(), sets GestorNiveles' current
 * level to the last passed level, and then builds the fixed buttons. This order matters because
 * the shown thumbnail is picked from botonesNiveles by level index. The arrows step the shared
 * current level, wrapping between 0 and the last passed level, and swap the thumbnail; the play
 * button or the thumbnail asks SelectorNivelesActivity to start the game.
 */
package com.bratevex.physics.views.menus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.menus.SelectorNivelesActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.xml.XMLMenuReader;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import java.util.ArrayList;
import java.util.List;

public class SelectorNivelesView extends View{
	

	private Imagen fondo;
	private Boton jugar;
	/**
	 * Assigned only from botonesNiveles, by level index, so it always mirrors a level number held
	 * in GestorNiveles.
	 */
	private Boton botonNivelMostrado;
	private Boton flechaDerecha;
	private Boton flechaIzquierda;
	/**
	 * One thumbnail per drawable from the reader, kept in reader order, so a level's number is its
	 * index here. All thumbnails share one size and position, which is why only one is drawn at a
	 * time.
	 */
	private final List<Boton> botonesNiveles = new ArrayList<Boton>();
	
	private List<Integer> musicaNiveles;
	
	private final XMLMenuReader menuReader;
	private final AdapterResolution adapter;

	public SelectorNivelesView(Context context) {

		super(context);
		menuReader = new XMLMenuReader(context);
		adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL
				.getDsl().getScreenHeight(), DSL.menusOrientacion);

		// The thumbnails must be loaded before inicializarBotones, which indexes into
		// botonesNiveles.
		cargaImagenesNiveles(context);
		cargaMusica(context);
		setUltimoNivelPasado(context);
		inicializaFondo(context);

		inicializarBotones(context);
	}

	
	private void cargaMusica(Context context) {

		DSL.getDsl().setMusicaNiveles(menuReader.getMusicaNiveles());
	}


	private void setUltimoNivelPasado(Context context) {

		// Starts the selector on the last passed level, so the current level and the thumbnail
		// picked in inicializarBotones agree from the first draw.
		GestorNiveles.getInstancia().setNivelActual(GestorNiveles.getInstancia().getUltimoNivelPasado(getContext()));
	}


	private void cargaImagenesNiveles(Context context) {

		List<Drawable> drawables = menuReader.getDrawables();
		Drawable imagenBoton;
		for (Drawable drawable : drawables) {
			// A null drawable falls back to the shared default thumbnail, so the list keeps one
			// entry per level and the indices stay aligned with level numbers.
			if(drawable==null)
				imagenBoton = context.getResources().getDrawable(
						DSL.selectorNivelesThumbnailImagen);
			else
				imagenBoton = drawable;

			botonesNiveles.add(new Boton(
					DSL.selectorNivelesThumbnailAncho,
					DSL.selectorNivelesThumbnailAlto,
					new Punto(DSL.selectorNivelesThumbnailPosicionX,
							DSL.selectorNivelesThumbnailPosicionY), 
					imagenBoton,
					adapter));
		}

		Log.d("Programacion", "Número de niveles:"+botonesNiveles.size());

	}

	private void inicializaFondo(Context context) {
		
		fondo = new Imagen(DSL.selectorNivelesFondoAncho,
				DSL.selectorNivelesFondoAlto, new Punto(
						DSL.selectorNivelesFondoPosicionX,
						DSL.selectorNivelesFondoPosicionY), context
						.getResources().getDrawable(
								DSL.selectorNivelesFondoImagen), adapter, true);
		
	}


	private void inicializarBotones(Context context) {
		
		flechaDerecha = new Boton(DSL.selectorNivelesFlechaDerechaAncho,
				DSL.selectorNivelesFlechaDerechaAlto,
				new Punto(DSL.selectorNivelesFlechaDerechaPosicionX,
						DSL.selectorNivelesFlechaDerechaPosicionY), context
						.getResources().getDrawable(
								DSL.selectorNivelesFlechaDerechaImagen),
				adapter);

		flechaIzquierda = new Boton(DSL.selectorNivelesFlechaIzquierdaAncho,
				DSL.selectorNivelesFlechaIzquierdaAlto, new Punto(
						DSL.selectorNivelesFlechaIzquierdaPosicionX,
						DSL.selectorNivelesFlechaIzquierdaPosicionY), context
						.getResources().getDrawable(
								DSL.selectorNivelesFlechaIzquierdaImagen),
				adapter);
		
		jugar = new Boton(DSL.selectorNivelesJugarAncho,
				DSL.selectorNivelesJugarAlto,
				new Punto(
						DSL.selectorNivelesJugarPosicionX,
						DSL.selectorNivelesJugarPosicionY), context
						.getResources().getDrawable(
								DSL.selectorNivelesJugarImagen),
				adapter);
		
		// The index is the last passed level. It must be below botonesNiveles.size(), or get
		// throws IndexOutOfBoundsException.
		botonNivelMostrado = botonesNiveles.get(GestorNiveles.getInstancia().getUltimoNivelPasado(context));
		
	}
	
	/**
	 * Re-reads the current level from GestorNiveles, for when it was changed outside this view. It
	 * does not call invalidate itself.
	 */
	public void refrescaBotonNivel() {
		
		botonNivelMostrado = botonesNiveles.get(GestorNiveles.getInstancia().getNivelActual());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// The play button and the shown thumbnail act the same way.
			if(jugar.esPulsado(event.getX(), event.getY())
					|| (botonNivelMostrado!=null && botonNivelMostrado.esPulsado(event.getX(), event.getY()))) 
			{
				SelectorNivelesActivity selector = (SelectorNivelesActivity) getContext();
				selector.iniciarJuego();
			}
			
			if (flechaDerecha.esPulsado(event.getX(), event.getY())) {
				
				Log.d("Programacion","Flecha derecha pulsada");

				// The right arrow wraps. With last passed level 3, current 1 goes to 2 and current
				// 3 goes to 0. Levels above the last passed one can't be reached this way.
				int nivelActual = GestorNiveles.getInstancia().getNivelActual();
				if (nivelActual < GestorNiveles.getInstancia().getUltimoNivelPasado(getContext())) {
					GestorNiveles.getInstancia().setNivelActual(nivelActual+1);
				}
				else {
					GestorNiveles.getInstancia().setNivelActual(0);
				}
				
				botonNivelMostrado  = botonesNiveles.get(GestorNiveles.getInstancia().getNivelActual()); //En el LVL 0, cogemos esa cifra (0)
				// Logs the level from before the step, not the new one.
				Log.d("Programacion",""+nivelActual);
				// invalidate schedules onDraw so the new thumbnail appears.
				invalidate();
				
			}
			
			if (flechaIzquierda.esPulsado(event.getX(), event.getY())) {
				
				Log.d("Programacion","Flecha izquierda pulsada");

				int nivelActual = GestorNiveles.getInstancia().getNivelActual();
				// Mirrors the right arrow. Current 0 wraps to the last passed level (3 in the
				// example above); any other value steps down by one.
				if (nivelActual > 0 ) {
					GestorNiveles.getInstancia().setNivelActual(nivelActual-1);
				}
				else {
					GestorNiveles.getInstancia().setNivelActual(GestorNiveles.getInstancia().getUltimoNivelPasado(getContext()));
				}
				
				botonNivelMostrado  = botonesNiveles.get(GestorNiveles.getInstancia().getNivelActual());
				Log.d("Programacion",""+nivelActual);
				invalidate();
				
			}
		}
	
	return true;
		
	}

	@Override protected void onDraw(Canvas canvas) {
		// Drawn back to front, so the thumbnail goes last and sits over the background and the
		// buttons.
		fondo.dibujarEnPantalla(canvas);
		flechaDerecha.dibujarEnPantalla(canvas);
		flechaIzquierda.dibujarEnPantalla(canvas);
		jugar.dibujarEnPantalla(canvas);
		botonNivelMostrado.dibujarEnPantalla(canvas);
	}


}
