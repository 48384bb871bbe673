/*
 * Hosts the running game. onCreate builds a GameView in the menu layout, sets a default result of
 * VOLVER_AL_SELECTOR, starts and binds MusicService with the level track, and may add an ad.
 * gameOverActivity, successActivity and endActivity open result screens, whose RetornoJuego codes
 * come back through onActivityResult to either finish this activity or restart the music and game.
 * Three flags coordinate the lifecycle: iniciandoNuevaActividad keeps the music playing across one
 * onPause, shouldPauseOnResume turns a return after onStop into a PausaActivity launch, and
 * backPressed turns the back key into a pause.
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
import com.bratevex.physics.views.game.GameView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class MainActivity extends Activity implements ServiceConnection {

	private GameView gameView;

	private AdView adView;

	private MusicService mServ;
	private boolean mIsBound = false; 
	private boolean shouldPauseOnResume = false;
	
	private boolean backPressed = false;
	
	// Evita pausar la musica al lanzar una actividad de resultado del juego
	private boolean iniciandoNuevaActividad = false;

	
	public void doBindService() {
		Intent binding = new Intent(this, MusicService.class);
		bindService(binding, this, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	public void doUnbindService() {
		if (mIsBound) {
			unbindService(this);
			mIsBound = false;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mServ = ((MusicService.ServiceBinder) service).getService();
		Log.d("Programacion", "Service connected");
		if (Preferencias.estaMusicaOn(MainActivity.this)) {
			mServ.resume();
		}
	}
	
	@Override
	public void finish(){
	Log.d("Programacion", "Llamando a finish");
	// While backPressed is set, the finish call made by super.onBackPressed is swallowed and the
	// flag is cleared, so the game stays open. A later finish, e.g. from onActivityResult, closes
	// the activity without animation.
	if(!backPressed){
	super.finish();
	overridePendingTransition(0,0);
	} else backPressed = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// onPause runs before onStop and clears this flag, so it is true only when the activity
		// actually left the screen, e.g. after switching apps.
		shouldPauseOnResume = true;
		Log.d("Programacion", "Llamando a onStop on MainActivity");
	}
	
	@Override
	public void onDestroy() {
		if(adView!=null)
		adView.destroy();
		super.onDestroy();
		doUnbindService();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adView!=null) {
		adView.pause();
		adView.setVisibility(View.GONE);
		} 
		
		if (mServ != null) {
			Log.d("Programacion","onPause");
			Log.d("Programacion", "INA: " + iniciandoNuevaActividad);
			// The skip applies once: the flag is reset right after, so any later pause stops the
			// music again.
			if(!iniciandoNuevaActividad){
			Log.d("Programacion", "Pausando la música");
			mServ.pause();
			}
		} 
		iniciandoNuevaActividad = false;
		Log.d("Programacion", "Llamando a onPause on MainActivity");

		shouldPauseOnResume = false;
		// The game loop stops on every pause. Only the else branch in onResume starts it again.
		gameView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Programacion","Llamando a onResume");
		if (mServ != null && Preferencias.estaMusicaOn(MainActivity.this)) {
			mServ.resume();
		}
		// After a stop, the pause screen opens first, and the GameView stays paused and the ad
		// hidden until a later onResume takes the else branch.
		if (shouldPauseOnResume) {
			lanzarActividadPausa();
		} else {
			gameView.resume();
			if(adView!=null) {
			adView.resume();
			adView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * Request code 0 is used for every launch here, because onActivityResult checks only the
	 * result code.
	 */
	private void lanzarActividadPausa(){
		Intent intent = new Intent(this, PausaActivity.class);
		startActivityForResult(intent, 0);
		shouldPauseOnResume = false;
	}
	
	
	@Override
	public void onBackPressed() {
		// The flag must be set before super.onBackPressed so the overridden finish ignores that
		// call; then the pause screen opens.
		backPressed = true;
		super.onBackPressed();
		lanzarActividadPausa();
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Programacion", "Procesando activityResult");
		// VOLVER_AL_SELECTOR also finishes this activity, and REINICIAR_JUEGO restarts the game.
		// Any other code only clears shouldPauseOnResume, which onStop set while the child was in
		// front, so the onResume that follows resumes the game instead of opening the pause screen
		// again.
		if(resultCode == RetornoJuego.VOLVER_AL_SELECTOR) finish();
		if(resultCode == RetornoJuego.REINICIAR_JUEGO) {
			// Before the bind connects, the track started in onCreate plays once onServiceConnected runs.
			if(mServ != null && Preferencias.estaMusicaOn(this)) mServ.restart(DSL.getDsl().getMusicaNivel());
			gameView.reiniciarJuego();
		} shouldPauseOnResume = false;
	}
	
	private void iniciarMusica() {
		Intent musicIntent = new Intent(this, MusicService.class);
		musicIntent.putExtra("melodia", DSL.getDsl().getMusicaNivel());
		startService(musicIntent);
		doBindService();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreenAndOrientation(DSL.orientacionJuego, MainActivity.this);
		Utils.fillDSLwithScreenSize(this);
		// Set as the default, so finishing by any path without another setResult still sends the
		// starter back to the selector.
		setResult(RetornoJuego.VOLVER_AL_SELECTOR);
		setContentView(R.layout.menu);
		FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);
		gameView = new GameView(this); 

		frameMenu.addView(gameView);
		gameView.requestFocus();
		iniciarMusica();
		if (DSL.onGameMostrarAnuncios) {
			Log.w("Programacion", "Poniendo anuncios!!!!!!!!!!");
			RelativeLayout layoutMenuRelativo = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
			adView = Utils.ponerAnuncio(layoutMenuRelativo, DSL.onGamePosicionXAnuncios, DSL.onGamePosicionYAnuncios, this);
		}
	}

	public void gameOverActivity() {
		// The flag is set before startActivityForResult so that the onPause it triggers leaves the
		// music playing.
		iniciandoNuevaActividad = true;
		Log.d("Programacion","Inicializando GameOverActivity");
		Intent intent = new Intent(this, GameOverActivity.class);
		startActivityForResult(intent, 0);
	}
	
	public void volverAlSelectorDeNiveles() {
		setResult(RetornoJuego.VOLVER_AL_SELECTOR);
		finish();
	}

	public void successActivity() {
		iniciandoNuevaActividad = true;
		Log.d("Programacion","Inicializando SuccessActivity");
		Intent intent = new Intent(this, SuccessActivity.class);
		startActivityForResult(intent, 0);
	}
	
	public void endActivity() {
		iniciandoNuevaActividad = true;
		Log.d("Programacion", "Inicializando EndActivity");
		Intent intent = new Intent(this, EndActivity.class);
		startActivityForResult(intent, 0);
	}
}
