package com.bratevex.physics.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Clase que proporciona metodos de ayuda util para el fucionamiento de la aplicación
 */
public class Utils {
    /**
     * Oculta la barra de notificaciones, pone el juego en el modo fullscreen y fija la orientación
     *
     * @param orientacion orientación de pantalla solicitada para la actividad
     * @param act Nombre de la actividad desde donde se ejecuta.
     */
    public static void setFullScreenAndOrientation(int orientacion, Activity act){
        // Must run before the activity sets its content view, or the framework throws.
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //SE MUESTRA EN MODO FULLSCREEN (SIN BARRA DE NOTIFICACIONES)
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        act.setRequestedOrientation(orientacion);
    }

    @SuppressLint("NewApi")
    /**
     * Método usado para medir el tamaño de la pantalla y almacenarlo en el DSL
     *
     * @param act Nombre de la actividad desde donde se ejecuta.
     */
    public static void fillDSLwithScreenSize(Activity act){
        Point size = new Point();
        WindowManager w = act.getWindowManager();

        // Display.getSize exists from API 13; older devices use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Log.d("Utils", "Using the normal method to calculate the size");
            // On newer devices the size is stored exactly as reported, with no swap for
            // orientation.
            w.getDefaultDisplay().getSize(size);
            DSL.getDsl().setScreenWidth(size.x);
            DSL.getDsl().setScreenHeight(size.y);
        }
        else
        {
            Log.d("Utils", "Using the deprecated method to calculate the size");
            Display d = w.getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();
            // On old devices the reported size may not match the requested orientation, so the
            // larger side is taken as width in landscape and as height otherwise.
            if (DSL.orientacionJuego == DSL.SCREEN_ORIENTATION_LANDSCAPE) {
                DSL.getDsl().setScreenWidth(Math.max(width, height));
                DSL.getDsl().setScreenHeight(Math.min(width, height));
            }
            else{
                DSL.getDsl().setScreenWidth(Math.min(width, height));
                DSL.getDsl().setScreenHeight(Math.max(width, height));
            }
        }
        Log.d("Programacion", "Tamaño pantalla: "+DSL.getDsl().getScreenWidth()+" x "+DSL.getDsl().getScreenHeight());
    }

    /**
     * Método utilizado para cargar un anuncio en la activity seleccionada
     *
     * @param layoutMenu Layout relativo cargado en la activity
     * @param posicionX Regla de posición horizontal que se añade al anuncio dentro del relativeLayout
     * @param posicionY Regla de posición vertical que se añade al anuncio dentro del relativeLayout
     * @param act Nombre de la activity donde se cargará el anuncio
     */
    public static AdView ponerAnuncio(RelativeLayout layoutMenu, int posicionX, int posicionY, Activity act) {
        AdView adView = new AdView(act);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // posicionX and posicionY are RelativeLayout rule verbs such as ALIGN_PARENT_BOTTOM, not
        // coordinates.
        l.addRule(posicionX);
        l.addRule(posicionY);
        adView.setLayoutParams(l);
        // The ad unit id and size must be set before loadAd is called.
        adView.setAdUnitId(DSL.admobId);
        adView.setAdSize(AdSize.BANNER);
        layoutMenu.addView(adView);

        AdRequest adRequest;
        // With testing on, the emulator and the listed device receive test ads instead of live
        // ones.
        if (DSL.testing){
            Log.d("Programacion", "Testing activado. Poniendo anuncios FAKE");
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        }
        else
            adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }
}
