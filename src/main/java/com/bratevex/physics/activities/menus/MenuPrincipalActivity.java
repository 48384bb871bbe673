/*
 * Shows the main menu and keeps the menu music playing across moves to the other menus. onCreate
 * sets orientation and screen size, resets saved progress in testing mode, adds a
 * MenuPrincipalView, starts and binds the music service with the menu melody, and optionally
 * places an ad. iniciarSelectorDeNiveles and iniciarMenuOpciones raise iniciandoNuevaActividad
 * before starting their activity. onPause reads and clears that flag, so the music keeps playing
 * into the next menu but pauses when the app is left. onDestroy releases the ad and unbinds.
 */
package com.bratevex.physics.activities.menus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.MusicService;
import com.bratevex.physics.utils.Preferencias;
import com.bratevex.physics.utils.Utils;
import com.bratevex.physics.views.menus.MenuPrincipalView;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

public class MenuPrincipalActivity extends Activity implements ServiceConnection
{    	
	private AdView adView;
	private MusicService mServ;
	/**
	 * Records that a bind was requested, so doUnbindService calls unbindService at most once.
	 */
	private boolean mIsBound = false;
	
	// Keeps the music playing while switching to another menu activity
	private boolean iniciandoNuevaActividad = false; 
	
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

  	   	if(mServ!=null){
	    	Log.d("Programacion","onPause");
	    	Log.d("Programacion","INA: " + iniciandoNuevaActividad);
	    	// Skipped while a menu activity is being started, so the melody keeps playing as the
	    	// next menu opens.
	    	if(!iniciandoNuevaActividad){
		    	Log.d("Programacion","Pausando la música");
		    	mServ.pause();
	    	}
	    }
  	   	// Cleared even when mServ is null, so one navigation skips only the next pause; pressing
  	   	// Home afterwards pauses the music.
  	   	iniciandoNuevaActividad = false;
	    
		super.onPause();
		
	}
    @Override
	public void onResume(){
		super.onResume();			
		
  	   	if(adView!=null)
  	   		adView.resume(); 		
  	   	
		
    	// Resumes on return from another menu or from outside the app if the preference is on; a
    	// null mServ leaves this to onServiceConnected.
    	if(mServ!=null && Preferencias.estaMusicaOn(this))
    			mServ.resume();
	}
    @Override	
	public void onDestroy(){
 	    if (adView != null) 
 	    	adView.destroy();	    	   		
	    super.onDestroy();	    
	    doUnbindService();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 

        Utils.setFullScreenAndOrientation(DSL.menusOrientacion, this);
        Utils.fillDSLwithScreenSize(this);
        
        // In testing mode, saved progress is wiped every time this screen is created.
        if(DSL.testing)
        	reseteaTodosLosNiveles(); 
        
        setContentView(R.layout.menu);

        
        FrameLayout frameMenu = (FrameLayout) findViewById(R.id.frameMenu);        
        View view = new MenuPrincipalView(this);
		frameMenu.addView(view);		
		
		iniciarMusica();
		
        if (DSL.menuPrincipalMostrarAnuncios) {
        	RelativeLayout layoutMenu = (RelativeLayout) findViewById(R.id.relativeLayoutMenu);
	    	adView = Utils.ponerAnuncio(layoutMenu, DSL.menuPrincipalPosicionXAnuncios, DSL.menuPrincipalPosicionYAnuncios, this);	    	
    	}
    } 
    
    private void reseteaTodosLosNiveles() {
        SharedPreferences prefs = getSharedPreferences("com.tfm.preferencias",
                Context.MODE_PRIVATE);

        String claveUltimoNivel = "com.tfm.preferencias.ultimoNivelPasado";
        // Stores 0 as the last passed level; commit writes synchronously, so the value is saved
        // before onCreate continues.
        prefs.edit().putInt(claveUltimoNivel, 0).commit();
	}

	private void iniciarMusica(){
		Intent music = new Intent(this,MusicService.class);
    	music.putExtra("melodia", DSL.menusMusica);
    	startService(music);		// arranca el servicio
     	doBindService();    	
    }
    
	public void iniciarSelectorDeNiveles(){
		// Set before startActivity because the onPause it triggers runs afterwards and checks this
		// flag.
		iniciandoNuevaActividad = true;
	    Log.d("Programacion", "Empezando actividad del selector de niveles");		
		Intent actividadSelector = new Intent(this,SelectorNivelesActivity.class);
		startActivity(actividadSelector);
	}	
	
	public void iniciarMenuOpciones(){
		iniciandoNuevaActividad = true;
		Intent actividadOpciones = new Intent(this,MenuOpcionesActivity.class);
		startActivity(actividadOpciones);
	}
	
    public void finalizarJuego(){	
    	finish();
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
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requests the menu orientation again after any configuration change.
		setRequestedOrientation(DSL.menusOrientacion);
	}

	
}
