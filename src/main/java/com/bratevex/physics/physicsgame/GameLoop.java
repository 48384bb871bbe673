/*
 * Runs the game on its own thread. Each pass locks the surface canvas, calls actualizarLogica,
 * comprobarFinJuego and dibujarEnPantalla on the GameView, then sleeps for what remains of the
 * frame time taken from the level's FPS. When a pass overruns, up to five extra actualizarLogica
 * calls run without drawing. setRunning(true) must be called before start, since the flag starts
 * false and run would exit at once.
 */
package com.bratevex.physics.physicsgame;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.VELLALOR.DSL;
import com.bratevex.physics.views.game.GameView;

/**
 * GameLoop: controla el bucle en el que se desarrolla el juego  
 *
 */

public class GameLoop extends Thread {

	private static final int MAXIMO_FRAMES_SALTARSE = 5;
	/**
	 * Written by other threads through setRunning and read by the loop on each pass.
	 */
	private volatile boolean corriendo;
	private final SurfaceHolder superficie;
	private int FPS;
	private int FRAME_TIEMPO;
	private final GameView gameView;


	public GameLoop(SurfaceHolder superficie, GameView gameView) {
		this.superficie= superficie;
		this.gameView = gameView;
	}

	
	//*****************************************************
	//**********Control de pausa y resume del juego********
	//*****************************************************
	private final Object mPauseLock = new Object();
	private boolean mPaused;

	/**
	 * Llamado para pausar el hilo
	 */
	public void onPause() {
		Log.d("Hilo", "Llamando a onPause");
		synchronized (mPauseLock) {
			// The loop checks this flag only at the end of a pass, after the canvas has been
			// posted.
			mPaused = true;
		}
	}

	/**
	 * Llamado para volver a reanudar el hilo
	 */
	public void onResume() {
		Log.d("Hilo", "Llamando a onResume");
		synchronized (mPauseLock) {
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}

	public void dibujarUnCiclo() {
		Canvas lienzo = null;
		try {
			lienzo = superficie.lockCanvas();
			gameView.dibujarEnPantalla(lienzo);
			// The sleep runs while the canvas is still locked, so the frame is posted a second
			// later.
			sleep(1000);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR");
		} finally {
			if (lienzo != null) 
				superficie.unlockCanvasAndPost(lienzo);

		}
	}

	@Override
	public void run() {

		long ciclosIniciales, ciclosTotales;
		int ciclosEsperados;
		Log.d("Hilo", "Iniciando hilo");
		FPS= DSL.getDsl().getLevel().getFPS();
		// Uses integer division: 30 FPS gives 33 ms per frame. An FPS of 0 throws here, before the
		// loop starts.
		FRAME_TIEMPO= 1000/FPS;
		Log.d("GameLoop", "FPS del nivel: " + FPS);
		
		
		while (corriendo) {
			Canvas c = null;
			try {
				c = superficie.lockCanvas();
				synchronized (superficie) {
					ciclosIniciales = System.currentTimeMillis();
					int framesSaltados = 0;
					///////////////////////////////////////////////////////////
						gameView.actualizarLogica();
						gameView.comprobarFinJuego();
						gameView.dibujarEnPantalla(c);
					//////////////////////////////////////////////////////////
					ciclosTotales = System.currentTimeMillis()- ciclosIniciales;
					// For a 33 ms frame that took 80 ms this is -47. The loop below then runs two
					// extra updates, reaching -14 and then 19.
					ciclosEsperados = (int) (FRAME_TIEMPO - ciclosTotales);
					
					// Realiza un sleep en el hilo hasta el siguiente frame
					if (ciclosEsperados > 0){
						try{
							Thread.sleep(ciclosEsperados);
						}catch(InterruptedException exc){}
					}
					
					// Si el sleep da negativo, se salta hasta que se encaje
					while (ciclosEsperados < 0 && framesSaltados < MAXIMO_FRAMES_SALTARSE){
						gameView.actualizarLogica();
						ciclosEsperados += FRAME_TIEMPO;
						framesSaltados++;
					}
				}
				

			} catch (Exception e) {
				Log.w("Gameloop", "Ha habido un error que capturamos", e);
			}finally {
				// Asegurarse de que el surface frame conserva la integridad
				if (c != null)
					superficie.unlockCanvasAndPost(c);

				synchronized (mPauseLock) {
					while (mPaused) {
						try {
							Log.d("Hilo","Parado en el GameLoop");
							// Waiting only after the canvas is posted leaves the surface unlocked
							// while paused. An interrupt just logs and checks mPaused again.
							mPauseLock.wait();
							Log.d("Hilo", "Resumiendo el GameLoop");
						} catch (InterruptedException e) {
							Log.d("Hilo","Sal del lock del Gameloop");
						}
					}
				}
			}
		}
		Log.d("Hilo", "Saliendo del hilo");
	}


	public void setRunning(boolean b) {
		// Clearing the flag ends the loop after the current pass, but a paused loop keeps waiting
		// until onResume.
		corriendo = b;
	}

	
}
