package com.bratevex.physics.utils;

/**
 * Clase que se encarga de gestionar los estados en los que puede encontrarse el juego
 */
public class EstadosJuego {

    /**
     * Game state values; GameView compares its estadoJuego against these.
     */
    public static final int INACTIVO=0;
    public static final int ACTIVO=1;
    public static final int GAME_OVER=2;
    public static final int WIN=3;

}
