/*
 * Stores one music on/off flag in private shared preferences; both methods use the same file and
 * key, so cambiaMusica sets what estaMusicaOn later returns.
 */
package com.bratevex.physics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clase que se encarga de almacenar preferencias en local
 */
public class Preferencias {

	

	public static boolean estaMusicaOn(Context c){
		SharedPreferences p = c.getSharedPreferences("com.tfm.preferencias", Context.MODE_PRIVATE);
		String claveMusica = "com.tfm.preferencias.musica";
		// Returns true when nothing has been stored yet, so music starts on.
		return p.getBoolean(claveMusica, true);

	}
	
	public static void cambiaMusica(Context c, boolean musicaOn){
		SharedPreferences p = c.getSharedPreferences("com.tfm.preferencias", Context.MODE_PRIVATE);
		String claveMusica = "com.tfm.preferencias.musica";
		// commit writes the change before returning.
		p.edit().putBoolean(claveMusica, musicaOn).commit();
		
	}
}
