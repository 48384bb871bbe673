/*
 * Shows the end screen. onCreate sets fullscreen and orientation, fills DSL with the screen size,
 * adds an EndView to the menu layout and starts MusicService with the current level's track. It
 * adds an ad only when DSL.onEndMostrarAnuncios is true. Music pauses in onPause and resumes in
 * onResume, or on connection, while Preferencias reports music on. The starter learns the outcome
 * through setResult: VOLVER_AL_SELECTOR on back or volverAlSelectorDeNiveles, and REINICIAR_JUEGO
 * from reiniciarJuego.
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
import com.bratevex.physics.views.game.EndView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class EndActivity extends Activity implements ServiceConnection {

	private AdView adView;

	private MusicService mServ;
	private boolean mIsBound = false;

	/**
	 * Passes the track as the "melodia" extra to startService, then binds. mServ is only filled
	 * later, in onServiceConnected.
	 */
	private void iniciarMusica() {

		Intent musicIntent = new Intent(this, MusicService.class);
		musicIntent.putExtra("melodia", DSL.getDsl().getMusicaNivel());
		startService(musicIntent);
		doBindService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// With mServ null, onResume and onPause leave the service alone until a new connection
		// arrives.
		mServ = null;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The connection can arrive after onResume has already run with mServ null, so the
		// playback onResume missed is resumed here.
		mServ = ((MusicService.ServiceBinder) service).getService();
		Log.d("Programacion", "Service connected");
		if (Preferencias.estaMusicaOn(this)) {
			mServ.resume();
		}
	}

	public void doBindService() {
		Intent binding = new Intent(this, MusicService.class);
		bindService(binding, this, Context.BIND_AUTO_CREATE);
		// The flag lets doUnbindService call unbindService only once per bind.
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
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed, so the starter receives VOLVER_AL_SELECTOR
		// instead of a cancelled result.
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
		Log.d("Programacion", "Llamando onStop en EndActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
			adView.setVisibility(View.VISIBLE);
		}
		// This path applies only when returning to an already bound screen; on first start,
		// onServiceConnected resumes the music.
		if (mServ != null && Preferencias.estaMusicaOn(EndActivity.this)) {
			mServ.resume();
		}
		Log.d("Programacion", "Llamando onResume en EndActivity");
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
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		// Unbinding comes last, after the ad is destroyed and super.onDestroy has run.
		doUnbindService();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreenAndOrientation(DSL.orientacionJuego, EndActivity.this);
		Utils.fillDSLwithScreenSize(this);
		setContentView(R.layout.menu);
		FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);
		View view = new EndView(this);
		frameMenu.addView(view);
		iniciarMusica();
		if (DSL.onEndMostrarAnuncios) {
			RelativeLayout layoutMenuRelativo = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
			adView = Utils.ponerAnuncio(layoutMenuRelativo, DSL.onEndPosicionXAnuncios, DSL.onEndPosicionYAnuncios, this);
		}
	}

	public void reiniciarJuego() {
		setResult(RetornoJuego.REINICIAR_JUEGO);
		finish();
	}

}
