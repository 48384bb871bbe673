/*
 * Shows the pause screen over the game. onCreate fills the menu layout with a PausaView, starts
 * and binds the music service with the current level's melody, and adds an ad when
 * DSL.menuPausaMostrarAnuncios is set. The lifecycle callbacks pause and resume both the ad and
 * the music, and onDestroy releases the ad and unbinds. The three public actions at the end finish
 * the activity, returning either no result or a RetornoJuego code to the activity that started it.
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
import com.bratevex.physics.views.game.PausaView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class PausaActivity extends Activity implements ServiceConnection
{
	/**
	 * Stays null when ads are off for this screen, so every ad call below checks it first.
	 */
	private AdView adView; 
	/**
	 * Set only in onServiceConnected, which arrives asynchronously after bindService, and cleared
	 * on disconnect; it must be null-checked before use.
	 */
	private MusicService mServ;
	/**
	 * True once a bind has been requested, so doUnbindService unbinds at most once; unbinding a
	 * connection that is not bound throws IllegalArgumentException.
	 */
	private boolean mIsBound = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
    	
        Utils.setFullScreenAndOrientation(DSL.orientacionJuego, this);
        Utils.fillDSLwithScreenSize(this);
        setContentView(R.layout.menu);

        FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);        
        View view = new PausaView(this);
		frameMenu.addView(view);		

		iniciarMusica();
        
        if (DSL.menuPausaMostrarAnuncios) {
        	RelativeLayout layoutMenu = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);        	
	    	adView = Utils.ponerAnuncio(layoutMenu, DSL.menuPausaPosicionXAnuncios, DSL.menuPausaPosicionYAnuncios, this);	    	
        }


    } 
    
    @Override
    public void finish() {
		super.finish();
		// Called after finish so the screen closes with no exit animation.
		overridePendingTransition(0, 0);
    }

    @Override
	protected void onStop() {
    	super.onStop();
	    Log.d("Programacion", "Llamando onStop en PausaActivity");
	}    
    
    @Override
    protected void onResume() {
    	super.onResume();    	    	
    	
    	if(adView!=null){
    		adView.resume();     	
    		adView.setVisibility(View.VISIBLE);	
    	}
		

    	// If the binding has not connected yet, mServ is null and onServiceConnected performs the
    	// resume instead.
    	if(mServ!=null && Preferencias.estaMusicaOn(this))
    		mServ.resume();
    	
    	
    	Log.d("Programacion", "Llamando onResume en PausaActivity");

    	
    }
    
    @Override
    public void onPause() {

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
	public void onDestroy(){
	    if (adView != null) {
	    	adView.destroy();
	    }
	    
	    // Unbinding alone does not stop a service that was also started with startService.
	    super.onDestroy();	    
	    doUnbindService();
	}   
	
	
    
	//CALLING MUSIC
	private void iniciarMusica(){
		Intent music = new Intent(this,MusicService.class);
    	// The melody extra tells the service what to play; here it is the level melody, not the
    	// menu one.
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
  	   
    
	/**
	 * Finishes without setResult, so the caller receives RESULT_CANCELED unless a result was set
	 * earlier.
	 */
	public void continuarJuego(){	
		finish();
	}
	
	public void volverAlSelectorDeNiveles(){
		setResult(RetornoJuego.VOLVER_AL_SELECTOR);
		finish();
	}
    
    public void reiniciarJuego(){
    	setResult(RetornoJuego.REINICIAR_JUEGO);
    	finish();
    }
	
    
	    
}
