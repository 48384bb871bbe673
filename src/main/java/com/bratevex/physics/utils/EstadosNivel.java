package com.bratevex.physics.utils;

/**
 * Clase que se encarga de gestionar los estados en los que puede encontrarse un nivel
 */
public class EstadosNivel {

    /**
     * Returned by level processing; GameView only checks for FINAL.
     */
    public static final int SIN_CAMBIOS=0;
    public static final int PASADO=1;
    public static final int FINAL=2;
}
