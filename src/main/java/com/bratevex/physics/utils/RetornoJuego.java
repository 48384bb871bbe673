package com.bratevex.physics.utils;

/**
 * Clase que se encarga de almacenar los valores de retorno del juego
 */
public class RetornoJuego {
	
	/**
	 * Return codes shared between game activities.
	 */
	public static final int REINICIAR_JUEGO = 1;
	public static final int VOLVER_AL_SELECTOR = 2;
}
