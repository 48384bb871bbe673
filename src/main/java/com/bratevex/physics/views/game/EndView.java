package com.bratevex.physics.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.EndActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Vista que representa la pantalla que se muestra al finalizar la ultima fase
 */
public class EndView extends View {

    // variable that holds the context and adapter
    private final Context context;
    private final AdapterResolution adapter;

    private final Imagen fondo;
    private final Boton salir;

    public EndView(Context context) {
        super(context);

        this.context = context;
        // Screen size must already be stored in DSL, by fillDSLwithScreenSize, before this view is
        // built, or the scale factors are computed from stale values.
        adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL.getDsl().getScreenHeight(), DSL.orientacionJuego);
        fondo=new Imagen(DSL.onEndFondoAncho, DSL.onEndFondoAlto, new Punto(DSL.onEndFondoPosicionX, DSL.onEndFondoPosicionY), context.getResources().getDrawable(DSL.onEndFondoImagen), adapter, true);

        salir=new Boton(DSL.onEndBotonSalirAncho, DSL.onEndBotonSalirAlto, new Punto(DSL.onEndBotonSalirPosicionX, DSL.onEndBotonSalirPosicionY),
                context.getResources().getDrawable(DSL.onEndBotonSalirImagen), adapter);


    }

    /**
     * Este metodo se encarga de dibujar en la vista todos los elementos instanciados
     * @param canvas el canvas de la vista en el que se van dibujar los elementos
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The background is drawn first so the button stays on top.
        fondo.dibujarEnPantalla(canvas);
        salir.dibujarEnPantalla(canvas);

    }

    /**
     * Metodo que controla las acciones cuando el usuario pulsa la pantalla en dispositivos tactiles
     * @param event evento tactil de la pulsación
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Acts only on finger release, so a press that slides off the button still counts if it is
        // released inside it.
        if (event.getAction()== MotionEvent.ACTION_UP){
            if (salir.esPulsado(event.getX(), event.getY())){
                // The cast assumes this view is only hosted by EndActivity; any other context
                // throws ClassCastException.
                EndActivity activity = (EndActivity) context;

                activity.volverAlSelectorDeNiveles();
            }

        }
        // Returns true for every event so the view keeps receiving the rest of the gesture,
        // including ACTION_UP.
        return true;
    }


}
