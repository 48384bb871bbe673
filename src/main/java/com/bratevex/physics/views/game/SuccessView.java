package com.bratevex.physics.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.SuccessActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Vista que representa la pantalla que se muestra cuando el usuario ha completado la fase
 */
public class SuccessView extends View {

    // variable that holds the context and adapter
    private final Context context;
    private final AdapterResolution adapter;


    private final Imagen fondo;
    private final Boton reiniciar;
    private final Boton siguienteNivel;

    public SuccessView(Context context) {
        super(context);
        this.context = context;
        // Screen size in DSL must be set before this view is built.
        adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL.getDsl().getScreenHeight(), DSL.orientacionJuego);


        fondo=new Imagen(DSL.onSuccessFondoAncho, DSL.onSuccessFondoAlto, new Punto(DSL.onSuccessFondoPosicionX, DSL.onSuccessFondoPosicionY), context.getResources().getDrawable(DSL.onSuccessFondoImagen), adapter, true);

        reiniciar=new Boton(DSL.onSuccessBotonReiniciarAncho, DSL.onSuccessBotonReiniciarAlto, new Punto(DSL.onSuccessBotonReiniciarPosicionX, DSL.onSuccessBotonReiniciarPosicionY),
                context.getResources().getDrawable(DSL.onSuccessBotonReiniciarImagen), adapter);

        siguienteNivel=new Boton(DSL.onSuccessBotonSiguienteNivelAncho, DSL.onSuccessBotonSiguienteNivelAlto, new Punto(DSL.onSuccessBotonSiguienteNivelPosicionX, DSL.onSuccessBotonSiguienteNivelPosicionY),
                context.getResources().getDrawable(DSL.onSuccessBotonSiguienteNivelImagen), adapter);

    }

    /**
     * Este metodo se encarga de dibujar en la vista todos los elementos instanciados
     * @param canvas el canvas de la vista en el que se van dibujar los elementos
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Background first, then buttons on top.
        fondo.dibujarEnPantalla(canvas);
        reiniciar.dibujarEnPantalla(canvas);
        siguienteNivel.dibujarEnPantalla(canvas);

    }

    /**
     * Metodo que controla las acciones cuando el usuario pulsa la pantalla en dispositivos tactiles
     * @param event evento tactil de la pulsación
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction()== MotionEvent.ACTION_UP){

            if (reiniciar.esPulsado(event.getX(), event.getY())){
                // The casts assume the host is SuccessActivity.
                SuccessActivity s = (SuccessActivity) context;
                s.reiniciarJuego();
            }
            // Both buttons are checked independently; an overlap would restart and advance on one
            // release.
            if (siguienteNivel.esPulsado(event.getX(), event.getY())){
                Log.d("Programacion", "Siguiente nivel pulsado");
                SuccessActivity s = (SuccessActivity) context;
                s.iniciarSiguienteNivel();
            }
        }
        // Always returns true so the gesture's release reaches this view.
        return true;
    }


}
