/*
 * Shows the level selector. onCreate adds a SelectorNivelesView, starts and binds the music
 * service with the menu melody, and optionally places an ad. iniciarJuego starts the game for a
 * result. When the game returns VOLVER_AL_SELECTOR, onActivityResult sets shouldRestartMusic, and
 * the following onResume restarts the menu melody instead of resuming it. Every onResume also
 * refreshes the level button in the view, and onPause pauses the ad and the music.
 */
package com.bratevex.physics.activities.menus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.utils.RetornoJuego;
import com.bratevex.physics.utils.Utils;
import com.bratevex.physics.views.menus.SelectorNivelesView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class SelectorNivelesActivity extends Activity implements ServiceConnection
{

	private AdView adView;
	
	private MusicService mServ;
	private boolean mIsBound = false;
	
	/**
	 * Kept so onResume can refresh the level button; it is assigned in onCreate, which Android
	 * runs before the first onResume.
	 */
	private SelectorNivelesView selectorView;
	/**
	 * Set by onActivityResult, then used and cleared by the next onResume; Android delivers
	 * onActivityResult before onResume when returning.
	 */
	private boolean shouldRestartMusic = false;

    @Override
    public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
    }    
 
    public void doBindService(){
        Intent intent = new Intent(this, MusicService.class);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    public void doUnbindService(){
        if(mIsBound){
            unbindService(this);
            mIsBound = false;
        }
    }
    
    @Override
	public void onPause(){
  	   	if(adView!=null)
  	   		adView.pause();
	    if(mServ!=null)
	    	mServ.pause();
		super.onPause();
	}
    
    @Override
	public void onResume(){
		super.onResume();			
		// Refreshed on each resume so the button reflects changes made while another activity was
		// on top.
		selectorView.refrescaBotonNivel();
  	   	if(adView!=null)
  	   		adView.resume(); 
    	
    	// When unbound or muted, no call is made, and the reset below still clears the restart
    	// request.
    	if(mServ!=null && Preferencias.estaMusicaOn(this))
			if (shouldRestartMusic) {
	    	   	mServ.restart(DSL.menusMusica);
			} else {
				mServ.resume();
		}
    	shouldRestartMusic = false;
	}
    
    @Override	
	public void onDestroy(){
 	   	if(adView!=null)
 	   		adView.destroy(); 
 	   		
	    super.onDestroy();	    
	    doUnbindService();
	}
    
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 

        Utils.setFullScreenAndOrientation(DSL.menusOrientacion, this);  
        Utils.fillDSLwithScreenSize(this);
        setContentView(R.layout.menu);
                
        FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);        
        selectorView = new SelectorNivelesView(this);
		frameMenu.addView(selectorView);		

		ponerMusica();
		
		//PONGO ANUNCIOS
        if (DSL.selectorNivelesMostrarAnuncios) {
        	RelativeLayout layoutMenu = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
	    	adView = Utils.ponerAnuncio(layoutMenu, DSL.selectorNivelesPosicionXAnuncios, DSL.selectorNivelesPosicionYAnuncios, this);	    	
    	}
    } 

	private void ponerMusica(){
		Intent music = new Intent(this,MusicService.class);
    	// Menu melody, matching the other menu screens.
    	music.putExtra("melodia", DSL.menusMusica);
    	startService(music);		// arranca el servicio
     	doBindService();    	
    }
	
    
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
        mServ = ((MusicService.ServiceBinder) service).getService();
	    Log.d("Programacion", "Service connected");
		if(Preferencias.estaMusicaOn(this))
			mServ.resume();
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;		
	}
    
    public void iniciarJuego(){	
		Intent actividadJuego = new Intent(this,MainActivity.class);
		// Request code 0 is not checked in onActivityResult; only the result code decides.
		startActivityForResult(actividadJuego, 0);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d("Programacion", "Procesando activityResult");
		// Other results, including REINICIAR_JUEGO or RESULT_CANCELED, leave the flag false, so
		// the music only resumes.
		if (resultCode == RetornoJuego.VOLVER_AL_SELECTOR) {		 
		    shouldRestartMusic = true;
		}
	}
	

}
