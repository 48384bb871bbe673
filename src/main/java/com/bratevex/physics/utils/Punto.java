package com.bratevex.physics.utils;

/**
 * Punto de dos coordenadas, en pixeles o en unidades de JBox2D según quien lo use
 */
public class Punto {

	private float x;
	private float y;

	public Punto(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Changes this instance in place for everyone holding the reference.
	 */
	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
