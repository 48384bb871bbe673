/*
 * Shows the level-complete screen. onCreate adds a SuccessView to the menu layout, starts and
 * binds the music service with the level melody, and adds an ad when DSL.onSuccessMostrarAnuncios
 * is set. The lifecycle callbacks pause, resume and release the ad and the music. The exit methods
 * tell the caller what to do next through the RetornoJuego code they set, and two of them also
 * advance GestorNiveles' current level before finishing.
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
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.utils.RetornoJuego;
import com.bratevex.physics.utils.Utils;
import com.bratevex.physics.views.game.SuccessView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class SuccessActivity extends Activity implements ServiceConnection 
{
	/**
	 * Null when ads are off for this screen; all ad calls check it.
	 */
	private AdView adView;
	/**
	 * Null until the asynchronous bind completes in onServiceConnected, and again after a
	 * disconnect.
	 */
	private MusicService mServ;
	private boolean mIsBound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Utils.setFullScreenAndOrientation(DSL.orientacionJuego, this);
        Utils.fillDSLwithScreenSize(this);
        setContentView(R.layout.menu);
        
        FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);        
        View view = new SuccessView(this);
		frameMenu.addView(view);

		iniciarMusica();
		
        if (DSL.onSuccessMostrarAnuncios) {
        	RelativeLayout layoutMenu = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
	    	adView = Utils.ponerAnuncio(layoutMenu, DSL.onSuccessPosicionXAnuncios, DSL.onSuccessPosicionYAnuncios, this);	    	
    	}
	}
	
	private void iniciarMusica(){
		Intent music = new Intent(this,MusicService.class);
    	music.putExtra("melodia", DSL.getDsl().getMusicaNivel());
    	startService(music);		// arranca el servicio
     	doBindService();  
	}
	
    @Override
    public void onServiceDisconnected(ComponentName name) {
    	mServ = null;
    }
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Resumes here because onResume may already have run while mServ was still null.
		mServ = ((MusicService.ServiceBinder) service).getService();
		Log.d("Programacion", "Service connected");
		if(Preferencias.estaMusicaOn(this))
			mServ.resume();
		
	}    
    public void doBindService(){
        Intent intent = new Intent(this, MusicService.class);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
 }
 public void doUnbindService()
 {
     if(mIsBound)
     {
         unbindService(this);
         mIsBound = false;
     }
 }
  	
	public void reiniciarJuego(){
    	// Leaves the current level unchanged, so the level just finished is the one to be
    	// replayed.
    	setResult(RetornoJuego.REINICIAR_JUEGO);
    	finish();
	}
	
	@Override
	public void finish() {
		super.finish();
	    Log.d("Programacion", "Finishing Success");		
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onBackPressed() {
		// Back acts like the selector button: the level is advanced and VOLVER_AL_SELECTOR is set
		// before the default back handling runs.
		volverAlSelectorDeNiveles();
		super.onBackPressed();
	}
	
	public void volverAlSelectorDeNiveles(){
		
		// Advancing before returning makes the next level current, e.g. nivelActual 3 becomes 4
		// before the result is sent.
		GestorNiveles.getInstancia().setNivelActual(
				GestorNiveles.getInstancia().getNivelActual()+1);    	
		
		setResult(RetornoJuego.VOLVER_AL_SELECTOR);
		finish();		
	}
	
	
	@Override
	public void onPause(){

    	super.onPause();
		
 	   	if(adView!=null){
 	   		adView.pause(); 
 	   	    // Hidden while paused and shown again in onResume.
 	   	    adView.setVisibility(View.GONE);

 	   	}

	    if(mServ!=null){
	    	Log.d("Programacion","Pausando la música");
	    	mServ.pause();
	    }
	    
	}
	
    @Override
	protected void onStop() {
    	super.onStop();
	    Log.d("Programacion", "Llamando onStop en SuccessActivity");
	}
    
    @Override
	protected void onResume() {
    	super.onResume();
    	
    	
 	   	if(adView!=null){
 	   		adView.resume(); 
 	   		adView.setVisibility(View.VISIBLE);

 	   	}
    	
    	
    	// A null mServ here means the bind is still pending; onServiceConnected then does the
    	// resume.
    	if(mServ!=null && Preferencias.estaMusicaOn(this))
    		mServ.resume();
    	    	
    	Log.d("Programacion", "Llamando onResume en SuccessActivity");
    }
	
	@Override	
	protected void onDestroy() {
 	   	if(adView!=null){
 	   		adView.destroy(); 
 	   	}

	    super.onDestroy();	    
	    // Unbinding alone does not stop a service that was also started with startService.
	    doUnbindService();
	}
	
	public void iniciarSiguienteNivel(){
		Log.d("Programacion", "Aumentando el nivel actual: " + GestorNiveles.getInstancia().getNivelActual());
		// Unlike reiniciarJuego, the level is incremented before REINICIAR_JUEGO is set:
		// nivelActual 3 becomes 4, as the two log lines show.
		GestorNiveles.getInstancia().setNivelActual(GestorNiveles.getInstancia().getNivelActual()+1);
		setResult(RetornoJuego.REINICIAR_JUEGO);
		Log.d("Programacion", "Nivel actual: " + GestorNiveles.getInstancia().getNivelActual());		
		finish();
	}

}
