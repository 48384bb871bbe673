package com.bratevex.physics.utils;

import com.VELLALOR.DSL;

/**
 * Clase encargada de adaptar la escala del juego al tamaño de la pantalla del dispositivo
 */
public class AdapterResolution {
	
	private final int screenWidth;
	private final int screenHeight;
	private double factorX;
	private double factorY;
	private final int orientacion;
	
	
	public AdapterResolution(int screenWidth, int screenHeight, int orientacion){
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.orientacion=orientacion;
		instantiateFactor();
	}
	
	public double getFactorX(){
		return factorX;
	}
	
	
	/**
	 * Both factors are computed once in the constructor, so a later change to the reference sizes
	 * or screen size is not seen by this instance. A zero reference size gives an infinite factor.
	 */
	private void instantiateFactor(){
		factorY = (double)screenHeight/DSL.getDsl().getAltoReferencia(orientacion);
		factorX = (double)screenWidth/DSL.getDsl().getAnchoReferencia(orientacion);
	}
	
	public Punto centro(Punto xy){
		// Scales the given point in place and returns the same object, so the caller's point is
		// changed too.
		xy.setXY((float)(xy.getX()*factorX), (float)(xy.getY()*factorY));
		return xy;
	}
	
	public double y(double y){
		return y*factorY;
	}
	
	public double x(double x){
		return x*factorX;
	}
	
	//Se escala con el menor de los dos factores para mantener la proporción.
	
	public int scaleHeight(int height){

		// Uses the smaller factor so the item keeps its aspect ratio; e.g. factorX 1.5 and factorY
		// 2.0 scale a height of 100 to 150. The cast truncates toward zero.
		return  (int) (factorX<factorY ? height*factorX : height*factorY);
	}
	
	public int scaleWidth(int width){
		
		return (int) (factorY<factorX ? width*factorY : width*factorX);
	}
}
