package com.bratevex.physics.gestores;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Servicio que reproduce en bucle una melodía compartida por todas las pantallas. Cada pantalla
 * lo arranca con su melodía (extra "melodia", un recurso raw; -1 es silencio) y se enlaza para
 * pausarla, reanudarla o reiniciarla.
 */
public class MusicService extends Service {

	/**
	 * Every bound client receives this same binder, so getService always returns this one
	 * instance.
	 */
	private final IBinder binder = new ServiceBinder();
	private MediaPlayer mPlayer;
	/**
	 * -1 both marks that nothing is loaded and means silence, so a first start with -1 loads
	 * nothing.
	 */
	private int melodiaCargada = -1;

	public class ServiceBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Una melodía distinta de la cargada la sustituye, sin sonar hasta que la pantalla la reanude;
	 * la misma melodía sigue donde estaba.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start with no extra counts as silence.
		int melodia = intent.getIntExtra("melodia", -1);
		// Only a different melody releases the player; the same one keeps its player and position.
		if (melodia != melodiaCargada)
			cargar(melodia);
		return START_NOT_STICKY;
	}

	/**
	 * The previous player is always released first, so at most one exists. The id is recorded even
	 * when creation fails, so a later start with that same id does not retry.
	 */
	private void cargar(int melodia) {
		liberar();
		melodiaCargada = melodia;
		if (melodia == -1)
			return;
		// On a null result, resume and pause do nothing.
		mPlayer = MediaPlayer.create(this, melodia);
		if (mPlayer != null)
			mPlayer.setLooping(true);
		else
			Log.e("Programacion", "No se puede cargar la melodía " + melodia);
	}

	private void liberar() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void resume() {
		if (mPlayer != null && !mPlayer.isPlaying())
			mPlayer.start();
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying())
			mPlayer.pause();
	}

	/**
	 * Carga la melodía y la reproduce desde el principio.
	 */
	public void restart(int melodia) {
		cargar(melodia);
		resume();
	}

	@Override
	public void onDestroy() {
		liberar();
		super.onDestroy();
	}
}
