package com.bratevex.physics.modelos.menus;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Static screen image positioned by its centre; unlike Boton, its drawable cannot be replaced
 * after construction.
 */
public class Imagen {

	
	private int ancho;
	private int alto;
	private final Punto centro;
	private final Drawable imagen;

	
	//********************************************
	//*************CONSTRUCTORES******************
	//********************************************
	
	/**
	 * Constructor con parámetros
	 */
	public Imagen(int ancho, int alto, Punto centro, Drawable imagen) {
		this.ancho = ancho;
		this.alto = alto;
		this.centro = centro;
		this.imagen = imagen;
	}
	
	/**
	 * Constructor que recibe una imagen base
	 */
	public Imagen(Imagen imagen, AdapterResolution adapt, boolean esFondoJuego) {

		// Regular images scale with scaleWidth/scaleHeight, while game backgrounds use x()/y()
		// truncated to int; the two paths may give different sizes for the same input, so keep
		// esFondoJuego consistent for a given asset.
		if (!esFondoJuego) {
			this.ancho = adapt.scaleWidth(imagen.getAncho());
			this.alto = adapt.scaleHeight(imagen.getAlto());
		} else {
			this.ancho = (int) adapt.x(imagen.getAncho());
			this.alto = (int) adapt.y(imagen.getAlto());
		}
		// The centre is always adapted, whichever scaling path was used for the size.
		this.centro = adapt.centro(imagen.getCentro());
		this.imagen = imagen.getImagen();
	}
	
	/**
	 * Constructor que recibe las dimensiones y el centro y los escala
	 * con el adaptador de resolución
	 * @param esFondo: indica si el elemento actuará de fondo de pantalla
	 */
	public Imagen(int ancho, int alto, Punto centro, Drawable imagen, AdapterResolution adapt, boolean esFondo){
		// Same choice as the copy constructor: esFondo selects x()/y() instead of
		// scaleWidth/scaleHeight for the size.
		if (!esFondo) {
			this.ancho = adapt.scaleWidth(ancho);
			this.alto = adapt.scaleHeight(alto);
		} else {
			this.ancho = (int) adapt.x(ancho);
			this.alto = (int) adapt.y(alto);
		}
		this.centro = adapt.centro(centro);
		this.imagen = imagen;
	}
	
	
	//*****************************************************
	//**********************MÉTODOS************************
	//*****************************************************
	
	/**
	 * Dibuja en pantalla la imagen escalada y en el lugar
	 * correspondiente.
	 */
	public void dibujarEnPantalla(Canvas lienzo){
		
		// Obtenemos el número de pixeles de arriba e izquierda con respecto al centro del objeto
		int arriba= (int) centro.getY()- alto/2;
		// Top-left corner from the centre; setBounds then spans exactly ancho by alto, e.g. centre
		// 100 with ancho 40 gives 80 to 120.
		int izquierda= (int) centro.getX()- ancho/2;
		
		
		// Escalamos el objeto
		imagen.setBounds(izquierda, arriba, izquierda + ancho, arriba + alto);
		
		// Dibujamos el objeto en pantalla
		imagen.draw(lienzo);
		
	}

	
	//*****************************************************
	//********************GETTERS & SETTERS****************
	//*****************************************************
	public int getAncho() {
		return ancho;
	}

	public int getAlto() {
		return alto;
	}

	public Punto getCentro() {
		return centro;
	}

	public Drawable getImagen() {
		return imagen;
	}



}
