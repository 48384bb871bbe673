/*
 * Shows the game-over screen. onCreate puts a GameOverView in the menu layout, starts and binds
 * MusicService with the current level's track, and places an ad only when
 * DSL.onGameOverMostrarAnuncios is true. While music is on in Preferencias, playback resumes on
 * connection and in onResume, and pauses in onPause. The starter gets VOLVER_AL_SELECTOR when the
 * player goes back or calls volverAlSelectorDeNiveles, and REINICIAR_JUEGO from reiniciarJuego.
 */
package com.bratevex.physics.activities.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.utils.RetornoJuego;
import com.bratevex.physics.utils.Utils;
import com.bratevex.physics.views.game.GameOverView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class GameOverActivity extends Activity implements ServiceConnection {

	private AdView adView;

	private MusicService mServ;
	private boolean mIsBound = false;

	/**
	 * Starts the service with the level track under "melodia" before binding. mServ stays null
	 * until onServiceConnected.
	 */
	private void iniciarMusica() {
		Intent musicIntent = new Intent(this, MusicService.class);
		musicIntent.putExtra("melodia", DSL.getDsl().getMusicaNivel());
		startService(musicIntent);
		doBindService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing mServ makes onResume and onPause skip the service until it reconnects.
		mServ = null;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The music may connect after onResume has already run, so the resume that onResume
		// skipped happens here.
		mServ = ((MusicService.ServiceBinder) service).getService();
		Log.d("Programacion", "Service connected");
		if (Preferencias.estaMusicaOn(GameOverActivity.this)) {
			mServ.resume();
		}
	}

	public void doBindService() {
		Intent binding = new Intent(this, MusicService.class);
		bindService(binding, this, Context.BIND_AUTO_CREATE);
		// The flag guards doUnbindService, so unbindService runs at most once for each bind.
		mIsBound = true;
	}

	public void doUnbindService() {
		if (mIsBound) {
			unbindService(this);
			mIsBound = false;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Zero resources turn off the closing animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		// setResult must come before super.onBackPressed, or the starter would see a cancelled
		// result.
		volverAlSelectorDeNiveles();
		super.onBackPressed();
	}

	public void volverAlSelectorDeNiveles() {
		setResult(RetornoJuego.VOLVER_AL_SELECTOR);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Programacion", "Llamando onStop en GameOverActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
			adView.setVisibility(View.VISIBLE);
		}
		if (mServ != null && Preferencias.estaMusicaOn(GameOverActivity.this)) {
			mServ.resume();
		}
		Log.d("Programacion", "Llamando onResume en GameOverActivity");
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Unbinds after the ad and super.onDestroy are done, so the binding lasts until the very
		// end.
		doUnbindService();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (adView != null) {
			adView.pause();
			adView.setVisibility(View.GONE);
		}

		if (mServ != null) {
			Log.d("Programacion", "Pausando la música");
			mServ.pause();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreenAndOrientation(DSL.orientacionJuego, GameOverActivity.this);
		Utils.fillDSLwithScreenSize(this);
		setContentView(R.layout.menu);
		FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);
		View view = new GameOverView(this);
		frameMenu.addView(view);
		iniciarMusica();
		if (DSL.onGameOverMostrarAnuncios) {
			RelativeLayout layoutMenuRelativo = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
			adView = Utils.ponerAnuncio(layoutMenuRelativo, DSL.onGameOverPosicionXAnuncios, DSL.onGameOverPosicionYAnuncios, this);
		}
	}

	public void reiniciarJuego() {
		setResult(RetornoJuego.REINICIAR_JUEGO);
		finish();
	}

}
