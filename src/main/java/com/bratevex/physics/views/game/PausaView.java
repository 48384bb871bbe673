package com.bratevex.physics.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.PausaActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Vista que representa el menú de pausa del juego
 */
public class PausaView extends View {

    // variable that holds the context and adapter
    private final Context context;
    private final AdapterResolution adapter;


    private final Imagen fondo;
    private final Boton continuar;
    private final Boton salir;

    public PausaView(Context context) {
        super(context);
        this.context = context;
        // Scale comes from the screen size stored in DSL; every element of the menu shares it.
        adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL.getDsl().getScreenHeight(), DSL.orientacionJuego);


        fondo=new Imagen(DSL.menuPausaFondoAncho, DSL.menuPausaFondoAlto, new Punto(DSL.menuPausaFondoPosicionX, DSL.menuPausaFondoPosicionY), context.getResources().getDrawable(DSL.menuPausaFondoImagen), adapter, true);

        continuar=new Boton(DSL.menuPausaBotonContinuarAncho, DSL.menuPausaBotonContinuarAlto, new Punto(DSL.menuPausaBotonContinuarPosicionX, DSL.menuPausaBotonContinuarPosicionY),
                context.getResources().getDrawable(DSL.menuPausaBotonContinuarImagen), adapter);

        salir=new Boton(DSL.menuPausaBotonSalirAncho, DSL.menuPausaBotonSalirAlto, new Punto(DSL.menuPausaBotonSalirPosicionX, DSL.menuPausaBotonSalirPosicionY),
                context.getResources().getDrawable(DSL.menuPausaBotonSalirImagen), adapter);

    }


    /**
     * Este metodo se encarga de dibujar en la vista todos los elementos instanciados
     * @param canvas el canvas de la vista en el que se van dibujar los elementos
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The background is drawn before the buttons so it does not cover them.
        fondo.dibujarEnPantalla(canvas);
        continuar.dibujarEnPantalla(canvas);
        salir.dibujarEnPantalla(canvas);

    }

    /**
     * Metodo que controla las acciones cuando el usuario pulsa la pantalla en dispositivos tactiles
     * @param event evento tactil de la pulsación
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_UP){
            if (continuar.esPulsado(event.getX(), event.getY())){
                // The casts assume the host is PausaActivity.
                PausaActivity pausaActivity = (PausaActivity) context;
                pausaActivity.continuarJuego();
            }
            // Both buttons are tested on the same release, so overlapping areas would trigger both
            // actions.
            if (salir.esPulsado(event.getX(), event.getY())) {
                PausaActivity pausaActivity = (PausaActivity) context;
                pausaActivity.volverAlSelectorDeNiveles();
            }
        }

        // Always consumes touches so the release event is delivered.
        return true;
    }


}
