package com.bratevex.physics.modelos.menus;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Screen button held as a centre point plus pixel width and height; the rectangle is always
 * derived from the centre, so moving the centre moves the whole hit and draw area.
 */
public class Boton {


	private final int ancho;
	private final int alto;
	private final Punto centro;
	private Drawable imagen;
	
	public int getAncho() {
		return ancho;
	}

	public int getAlto() {
		return alto;
	}

	public Drawable getImagen() {
		return imagen;
	}

	public Punto getCentro() {
		return centro;
	}
	

	public void setImagen(Drawable imagen) {
		this.imagen = imagen;
	}


	
	/**
	 * Constructor que recibe un boton base, para usar el resize
	 */
	public Boton(Boton bot, AdapterResolution adapt){
		// Copies a base button through the resolution adapter, so one template can be reused
		// across screen sizes; the drawable is shared, not copied.
		this.ancho= adapt.scaleWidth(bot.getAncho());
		this.alto= adapt.scaleHeight(bot.getAlto());
		this.centro= adapt.centro(bot.getCentro());
		this.imagen= bot.getImagen();
	}
	
	/**
	 * Constructor con parámetros
	 */
	public Boton(int ancho, int alto, Punto centroIm, Drawable imagen){
		this.ancho=ancho;
		this.alto=alto;
		this.centro=centroIm;
		this.imagen=imagen;
	}
	
	/**
	 * Constructor con parámetros que se escalan con el adaptador de resolución
	 */
	public Boton(int ancho, int alto, Punto centroIm, Drawable imagen, AdapterResolution adapt){
		this.ancho=adapt.scaleWidth(ancho);
		this.alto= adapt.scaleHeight(alto);
		this.centro= adapt.centro(centroIm);
		this.imagen=imagen;
	}
	
	/**
	 * Obtiene si el punto correspondiente ha sido pulsado con
	 * respecto al centro
	 */
	public boolean esPulsado(float x, float y){
		boolean esPulsado= false;
		
		// Integer halving drops the odd pixel: with ancho 101 the half-width is 50, so the hit box
		// is 100 wide. Edges count as pressed.
		if (x<=centro.getX()+ancho/2 && x>=centro.getX()-ancho/2)
			if (y<=centro.getY()+alto/2 && y>=centro.getY()-alto/2)
				esPulsado= true;
		return esPulsado;
	}
	
	/**
	 * Dibuja en pantalla la imagen del botón escalada y en el lugar
	 * correspondiente.
	 */
	public void dibujarEnPantalla(Canvas lienzo){
		
		// Obtenemos el número de pixeles de arriba e izquierda con respecto al centro del objeto
		int arriba= (int) centro.getY()- alto/2;
		// Same halving as esPulsado, so the drawn area and the touch area match pixel for pixel.
		int izquierda= (int) centro.getX()- ancho/2;
		
		
		// Escalamos el objeto
		imagen.setBounds(izquierda, arriba, izquierda + ancho, arriba + alto);
		
		// Dibujamos el objeto en pantalla
		imagen.draw(lienzo);
		
		
		
	}
	
}
