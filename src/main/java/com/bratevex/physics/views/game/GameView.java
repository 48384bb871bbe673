package com.bratevex.physics.views.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.game.MainActivity;
import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.level.Level;
import com.bratevex.physics.modelos.Meta;
import com.bratevex.physics.modelos.Movible;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.physicsgame.GameLoop;
import com.bratevex.physics.utils.EstadosJuego;
import com.bratevex.physics.utils.EstadosNivel;

@SuppressLint("ViewConstructor")
/**
 * Vista que contiene el bucle de juego
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    // attribute to know if the game is running
    private boolean mGameIsRunning;

    //Block Game sensor exit
    private boolean gameBlocked;


    // the game loop thread
    private GameLoop gameloop;

    //El juego puede tener 4 estados : 0:Inactivo  1:Activo, 2:Game over, 3:win.
    private int estadoJuego;

    private Level level;

    private int contadorPulsaciones = 0;

    private int toques;

    private static final int VELOCITY_ITERATION = 8;
    private static final int POSITION_ITERATIONS = 3;
    /**
     * Fixed physics step of 1/60 s per logic update, with 8 velocity and 3 position iterations per
     * step.
     */
    private static final float TIME_STEP = 1.0f / 60.0f;


    private Imagen descripcion;


    public boolean ismGameIsRunning() {
        return mGameIsRunning;
    }

    public GameView(Context context) {
        super(context);

        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this);

        // make the GamePanel focusable so it can handle events
        setFocusable(true);
        inicializarElementosJuego();
    }


    private void inicializarElementosJuego() {
        // The current level must be loaded into DSL before getLevel reads it.
        GestorNiveles.getInstancia().cargarNivelActual(getContext());

        level = DSL.getDsl().getLevel();
        // toques is the level's allowed number of taps.
        toques = level.getToques();

        iniciarJuego();


    }

    public void pauseGame() {
        gameloop.onPause();
    }

    private void iniciarJuego() {
        estadoJuego = EstadosJuego.ACTIVO;
        // Resets the tap counter so a restart begins with the full tap allowance.
        contadorPulsaciones = 0;
        // creating the game loop thread
        gameloop = new GameLoop(getHolder(), this);

    }

    /**
     * Método que reinicia todos los elementos del juego y pone en marcha el juego de nuevo
     */
    public void reiniciarJuego() {

        // Resumes the loop first so it is not left paused, then marks it stopped before the level
        // is reloaded.
        gameloop.onResume();

        gameloop.setRunning(false);

        // This creates a new GameLoop in iniciarJuego, so the start below runs on that new thread,
        // not the old one.
        inicializarElementosJuego();

        // starting the game loop
        gameloop.setRunning(true);
        gameloop.start();

    }

    /**
     * Metodo que controla las acciones cuando el usuario pulsa la pantalla en dispositivos tactiles
     *
     * @param event evento tactil de la pulsación
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // While a description is showing, a tap only dismisses it and is not counted or
            // applied as force.
            if (level.getDescripcion() != null) {
                level.borraDescripcion();
            } else {
                level.getMovible().aplicarFuerza(event.getX(), event.getY());
                // Each applied tap is counted against toques.
                contadorPulsaciones++;
            }
        }
        return true;
    }

    /**
     * Método que detecta si el comestible se encuentra entero a la izquierda del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por la izquierda
     */
    private boolean estaALaIzquierda(Movible movible, Meta vaso) {

        // The checks use strict comparisons, so touching an edge of the goal counts as outside.
        return movible.getRight() < vaso.getRight();
    }

    /**
     * Método que detecta si el comestible se encuentra entero a la derecha del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por la derecha
     */
    private boolean estaALaDerecha(Movible movible, Meta vaso) {
        return movible.getLeft() > vaso.getLeft();

    }

    /**
     * Método que detecta si el comestible se encuentra entero a la derecha Y a la izquierda del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por la derecha y la izquierda
     */
    private boolean estaALaDerechaYALaIzquierda(Movible movible, Meta vaso) {

        return (estaALaDerecha(movible, vaso) && estaALaIzquierda(movible, vaso));
    }

    /**
     * Método que detecta si el comestible se encuentra entero por debajo del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por debajo
     */
    private boolean estaPorDebajo(Movible movible, Meta vaso) {

        // Up is compared with up and down with down; both edges of the movable must lie strictly
        // between the goal's edges.
        return movible.getUp() > vaso.getUp();
    }

    /**
     * Método que detecta si el comestible se encuentra entero por encima del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por encima
     */
    private boolean estaPorEncima(Movible movible, Meta vaso) {
        return movible.getDown() < vaso.getDown();
    }

    /**
     * Método que detecta si el comestible se encuentra entero por debajo y entero por encima del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso por debajo y por encima
     */
    private boolean estaPorDebajoYPorEncima(Movible movible, Meta vaso) {
        return (estaPorDebajo(movible, vaso) && estaPorEncima(movible, vaso));
    }

    /**
     * Método que detecta si el comestible se encuentra entero dentro del vaso
     *
     * @param vaso Bounds del elemento meta
     * @return verdadero si el comestible se encuentra dentro del vaso
     */
    private boolean estaDentro(Movible movible, Meta vaso) {
        return estaALaDerechaYALaIzquierda(movible, vaso) && estaPorDebajoYPorEncima(movible, vaso);

    }

    /**
     * Método que actualiza la lógica del juego en cada ciclo de reloj. Se encarga de mover el movible
     * y de comprobar si éste ha llegado a la meta o no.
     */
    public void actualizarLogica() {
        //Si en pantalla no hay ninguna descripcion avanzamos la lógica del juego
        if (level.getDescripcion() == null) {
            // Physics only advances while no description is shown, so the world is frozen under
            // it.
            level.getMundo().getWorld().step(TIME_STEP, VELOCITY_ITERATION, POSITION_ITERATIONS);
            level.getMovible().mover();
            // Game over only once taps exceed toques; e.g. with toques 3 the fourth tap ends the
            // game.
            if (contadorPulsaciones > toques) estadoJuego = EstadosJuego.GAME_OVER;
            // The win check runs after the game-over check, so a win in the same update overrides
            // game over.
            if (estaDentro(level.getMovible(), level.getVaso()))
                estadoJuego = EstadosJuego.WIN;
        }

    }


    /**
     * Metodo que detiene el gameloop cuando se detecta que el juego ha finalizado e invoca
     * la activity correspondiente: game over, nivel superado o fin del juego.
     */
    public void comprobarFinJuego() {

        // The loop is told to stop before switching activity, so it does not keep updating a
        // finished game.
        if (estadoJuego == EstadosJuego.GAME_OVER || estadoJuego == EstadosJuego.WIN) {

            gameloop.setRunning(false);

        }
        if (estadoJuego == EstadosJuego.GAME_OVER) {
            MainActivity mainActivity = (MainActivity) getContext();
            mainActivity.gameOverActivity();
        }
        if (estadoJuego == EstadosJuego.WIN) {


            Log.d("Programacion", "Hemos ganado!");
            MainActivity mainActivity = (MainActivity) getContext();

            //Comprobamos si hemos completado el ultimo nivel.
              int retorno = GestorNiveles.getInstancia().processSuccessEnNivelActual(getContext());
              if (retorno!=EstadosNivel.FINAL)
                  mainActivity.successActivity();
              else
                  mainActivity.endActivity();
        }

    }

    /**
     * Metodo que invoca dibujarEnPantalla desde el objeto level
     *
     * @param canvas canvas de la vista sobre el que se van a dibujar
     */
    public void dibujarEnPantalla(Canvas canvas) {

        level.dibujarEnPantalla(canvas);
    }


    /**
     * El juego no requiere de este metodo
     *
     * @param holder  el nombre del surface holder que ha cambiado
     * @param format  el nuevo formato
     * @param width   la nueva anchura
     * @param height  la nueva altura
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Metodo que gestiona la creacion de la surface.
     * Si el juego no esta ya corriendo, inicia el gameloop por primera vez.
     * Si ya esta corriendo pero el juego ha pasado antes a un estado diferente
     * (a background por ejemplo) se procede a llamar a onResume de la clase GameLoop
     * y se continua con el bucle.
     *
     * @param holder  el nombre del surface holder que ha cambiado
     */
    public void surfaceCreated(SurfaceHolder holder) {
        start();
    }

    public void start() {
        Log.d("Programacion", "Creando surface");
        // The first surface creation starts the thread; later ones must not call start again on
        // the same Thread.
        if (!mGameIsRunning) {
            // The game is not running, so we start the game loop thread for the first time.
            Log.d("Programacion", "El juego no está iniciado");
            mGameIsRunning = true;
            // setting the game loop running
            gameloop.setRunning(true);
            // starting the game loop
            gameloop.start();
        } else {
            // This is not the first time the surface is being created: if the game is blocked
            // only one cycle is drawn, otherwise the game loop is resumed.
            Log.d("Programacion", "El juego continua");

            // When blocked after pause, a single frame is drawn so the surface is not empty, but
            // the loop stays paused.
            if (gameBlocked) {
                gameloop.dibujarUnCiclo();
            } else {
                gameloop.onResume();
            }
        }

    }

    public boolean isGameBlocked() {
        return gameBlocked;
    }

    public void setGameBlocked(boolean gameBlocked) {
        this.gameBlocked = gameBlocked;
    }

    /**
     * En el caso de este juego no utilizamos este metodo.
     *
     * @param holder  el nombre del surface holder que se va a destruir
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Este metodo pondra en marcha el ciclo del gameloop
     */

    public void resume() {
        Log.d("Programacion", "El juego continua");

        gameloop.onResume();
    }
    /**
     * Metodo que pondra en pausa el gameloop cuando la aplicación pase a segundo plano
     */
    public void pause() {
        // The block flag is set before pausing, so the next surface creation draws one frame
        // instead of resuming.
        gameBlocked = true;
        gameloop.onPause();
    }


    /**
     * Este metodo se encargará de detener el gameloop en caso de necesitarlo estrictamente.
     */
    public void stopGameLoop() {
        // Only clears the running flag; the thread finishes on its own schedule.
        gameloop.setRunning(false);
    }


}
