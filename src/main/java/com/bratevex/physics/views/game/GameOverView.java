package com.bratevex.physics.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.GameOverActivity;
import com.bratevex.physics.modelos.menus.Boton;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

/**
 * Vista que representa la pantalla que se muestra cuando el usuario se ha quedado sin toques
 */
public class GameOverView extends View {

    // variable that holds the context and adapter
    private final Context context;
    private final AdapterResolution adapter;


    private final Imagen fondo;
    private final Boton reiniciar;
    private final Boton salir;

    public GameOverView(Context context) {
        super(context);
        this.context = context;
        // Built from the screen size already stored in DSL; all images and buttons share this one
        // scale.
        adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL.getDsl().getScreenHeight(), DSL.orientacionJuego);


        fondo=new Imagen(DSL.onGameOverFondoAncho, DSL.onGameOverFondoAlto, new Punto(DSL.onGameOverFondoPosicionX, DSL.onGameOverFondoPosicionY), context.getResources().getDrawable(DSL.onGameOverFondoImagen), adapter, true);

        reiniciar=new Boton(DSL.onGameOverBotonReiniciarAncho, DSL.onGameOverBotonReiniciarAlto, new Punto(DSL.onGameOverBotonReiniciarPosicionX, DSL.onGameOverBotonReiniciarPosicionY),
                context.getResources().getDrawable(DSL.onGameOverBotonReiniciarImagen), adapter);

        salir=new Boton(DSL.onGameOverBotonSalirAncho, DSL.onGameOverBotonSalirAlto, new Punto(DSL.onGameOverBotonSalirPosicionX, DSL.onGameOverBotonSalirPosicionY),
                context.getResources().getDrawable(DSL.onGameOverBotonSalirImagen), adapter);

    }

    /**
     * Este metodo se encarga de dibujar en la vista todos los elementos instanciados
     * @param canvas el canvas de la vista en el que se van dibujar los elementos
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Draw order sets the layering: background, then buttons.
        fondo.dibujarEnPantalla(canvas);
        reiniciar.dibujarEnPantalla(canvas);
        salir.dibujarEnPantalla(canvas);

    }

    /**
     * Metodo que controla las acciones cuando el usuario pulsa la pantalla en dispositivos tactiles
     * @param event evento tactil de la pulsación
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction()== MotionEvent.ACTION_UP){
            if (salir.esPulsado(event.getX(), event.getY())){
                // The casts assume the host is GameOverActivity.
                GameOverActivity g = (GameOverActivity) context;
                g.volverAlSelectorDeNiveles();

            }
            // Both buttons are checked on the same release; if their areas overlap, both actions
            // run.
            if (reiniciar.esPulsado(event.getX(), event.getY())){
                GameOverActivity g = (GameOverActivity) context;
                g.reiniciarJuego();
            }
        }
        // Always consumes the event, so the release of each gesture is delivered.
        return true;
    }


}
