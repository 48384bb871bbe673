/*
 * Shows the options menu. onCreate adds a MenuOpcionesView to the menu layout, starts and binds
 * the music service with the menu melody, and optionally places an ad. cambiarPreferenciasMusica
 * stores the music preference and applies it at once to the bound service, while
 * onServiceConnected and onResume read the stored preference for later resumes. onPause always
 * pauses the music, and onDestroy releases the ad and unbinds.
 */
package com.bratevex.physics.activities.menus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.utils.Utils;
import com.bratevex.physics.views.menus.MenuOpcionesView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class MenuOpcionesActivity extends Activity implements ServiceConnection
{
	/**
	 * Null when ads are off for this screen; every ad call checks it.
	 */
	private AdView adView;
	/**
	 * Null until the bind connects; until then cambiarPreferenciasMusica only saves the
	 * preference, and onServiceConnected applies it.
	 */
	private MusicService mServ;
	private boolean mIsBound = false;
	
    @Override
    public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
    }
    
    //OnChangesOrientation
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requests the menu orientation again after any configuration change, so the menu stays in
		// that orientation.
		setRequestedOrientation(DSL.menusOrientacion);
	}
    
    private void iniciarMusica(){
		Intent music = new Intent(this,MusicService.class);
    	// Menus play DSL.menusMusica, not the level melody used by the game screens.
    	music.putExtra("melodia", DSL.menusMusica);
    	startService(music);		// arranca el servicio
     	doBindService();    	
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
        
	    // Pauses whenever this screen leaves the foreground; onResume resumes only if the
	    // preference is on.
	    if(mServ!=null)
	    	mServ.pause();
	    
		super.onPause();
	}
    
    @Override
	public void onResume(){
		super.onResume();			
		
  	   	if(adView!=null)
  	   		adView.resume(); 
    	
    	if(mServ!=null && Preferencias.estaMusicaOn(this))
    		mServ.resume();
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
        MenuOpcionesView view = new MenuOpcionesView(this);
		frameMenu.addView(view);
		
    	iniciarMusica();
		
    	//PONGO ANUNCIOS
        if (DSL.menuOpcionesMostrarAnuncios) {
        	RelativeLayout layoutMenu = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
	    	adView = Utils.ponerAnuncio(layoutMenu, DSL.menuOpcionesPosicionXAnuncios, DSL.menuOpcionesPosicionYAnuncios, this);	    	
    	}
    } 
    
    public void cambiarPreferenciasMusica(boolean musica){    	
    	Preferencias.cambiaMusica(this,musica);
    	
		// Reads the preference back rather than using the argument, so the service follows the
		// stored value.
		if(Preferencias.estaMusicaOn(this)){
	    	if(mServ!=null)
	    		mServ.resume();
		}else{
	    	if(mServ!=null)
	    		mServ.pause();
		}    	
	}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        
        mServ = ((MusicService.ServiceBinder) service).getService();
        
		// Applies the stored preference once the asynchronous bind completes, covering an onResume
		// that ran while mServ was null.
		if(Preferencias.estaMusicaOn(this))
			mServ.resume();
		
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }

}
