package com.bratevex.physics.gestores;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.xml.XMLGameReader;
import com.bratevex.physics.level.Level;
import com.bratevex.physics.utils.EstadosNivel;

/**
 * Holds which level is being played and reads or writes the unlocked-level counter kept in shared
 * preferences. A single instance is obtained through getInstancia.
 */
public class GestorNiveles {
	// Singleton
	private static GestorNiveles instancia = null;
	//level's number
	private int nivelActual = 0;

    private GestorNiveles() {}

    public int getNivelActual() {
        return nivelActual;
    }

    public void setNivelActual(int nivelActual) {
        this.nivelActual = nivelActual;
    }
	
	/**
	 * Builds the asset name of a level file, for example level 3 gives "L3.xml". The menu reader
	 * depends on this same naming to find the levels.
	 */
	public static String generadorNombresNiveles(int nivel) {
		return "L" + nivel + ".xml";
	}
	
	public void cargarNivelActual(Context context) {
		XMLGameReader xml = new XMLGameReader(generadorNombresNiveles(getNivelActual()), context);
		Level level = new Level(xml, context);
		DSL.getDsl().setLevel(level);
	}
	
	// FACTORIA Singleton
	public static GestorNiveles getInstancia() {
		synchronized(GestorNiveles.class) {
			if(instancia == null) 
				instancia = new GestorNiveles();
			
			return instancia;
		}
	}
		
	/**
	 * Returns the stored counter, or 0 when nothing has been saved yet, so level 0 is always
	 * treated as reachable.
	 */
	public int getUltimoNivelPasado(Context context) {
		String preferenciaNombreFichero = "com.tfm.preferencias";
		final SharedPreferences preferences = context.getSharedPreferences(preferenciaNombreFichero, Context.MODE_PRIVATE);
		String claveUltimoNivel = "com.tfm.preferencias.ultimoNivelPasado";
		return preferences.getInt(claveUltimoNivel, 0);
	}
	
	public void aumentarUltimoNivelPasado(Context context) {
		String preferenciaNombreFichero = "com.tfm.preferencias";
		final SharedPreferences preferences = context.getSharedPreferences(preferenciaNombreFichero, Context.MODE_PRIVATE);
		String claveUltimoNivel = "com.tfm.preferencias.ultimoNivelPasado";
		// Stores the current level plus one, not the stored value plus one, so the counter follows
		// whichever level was just completed.
		preferences.edit().putInt(claveUltimoNivel, getNivelActual()+1).commit();
	}

    /**
     * Returns PASADO when the current level was the newest one reached and the next level gets
     * unlocked. Returns FINAL when the newest one reached was the last level. Returns SIN_CAMBIOS
     * when an earlier level is replayed, and nothing is stored in that case.
     */
    public int processSuccessEnNivelActual(Context context) {
        int retorno = EstadosNivel.SIN_CAMBIOS;
        if (getUltimoNivelPasado(context) == getNivelActual()) {
            // For example, with 5 levels, finishing level 3 unlocks level 4, and finishing level 4
            // returns FINAL without writing anything.
            if (getNivelActual()+1 < DSL.numeroNiveles) {
                aumentarUltimoNivelPasado(context);
                Log.d("Programacion", "Nuevo nivel pasado " + getNivelActual());
                retorno = EstadosNivel.PASADO;
            } else {
                retorno = EstadosNivel.FINAL;
            }
        }
        return retorno;
    }
}
