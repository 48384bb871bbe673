/*
 * Builds one playable level from an XMLGameReader and draws it. The constructor reads the touch
 * count and FPS, then builds an optional description image and a physics world walled in by four
 * invisible edges. It then adds a background image, the obstacles, the goal and the movable piece,
 * and every physical part registers its body in that same Mundo. While a description image exists,
 * drawing shows only the background and that image. Once borraDescripcion clears it, the game
 * pieces are drawn instead.
 */
package com.bratevex.physics.level;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.VELLALOR.DSL;
import com.bratevex.physics.gestores.xml.XMLGameReader;
import com.bratevex.physics.modelos.Meta;
import com.bratevex.physics.modelos.Movible;
import com.bratevex.physics.modelos.Mundo;
import com.bratevex.physics.modelos.Obstaculo;
import com.bratevex.physics.modelos.menus.Imagen;
import com.bratevex.physics.modelos.movible.CirculoMovible;
import com.bratevex.physics.modelos.movible.RectanguloMovible;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import java.util.ArrayList;
import java.util.List;

public class Level {

    private Context context;
    private Mundo mundo;
    private Meta meta;
    private Movible movible;
    private final List<Obstaculo> obstaculos = new ArrayList<>();
    private Imagen fondo;
    private final XMLGameReader xml;
    private final AdapterResolution adapter;
    private final int toques;
    private final int FPS;

    private Imagen descripcion;

    /**
     * The adapter is built first because every init step passes it on. inicializarMundo must run
     * before the obstacle, goal and movable steps, since their constructors create bodies in
     * mundo; the description and background steps need no world.
     */
    public Level(final XMLGameReader xml, final Context context) {

        this.xml = xml;

        this.context = context;

        adapter = new AdapterResolution(DSL.getDsl().getScreenWidth(), DSL.getDsl().getScreenHeight(), DSL.orientacionJuego);

        toques = xml.getToques();
        FPS = xml.getFPS();

        inicializarDescripcion();

        inicializarMundo();
        inicializarFondo();
        inicializarObstaculos();
        inicializarMeta();
        inicializarBalon();
    }

    private void inicializarDescripcion() {

        // The split pattern is an escaped literal dot, so "ayuda.png" gives the drawable name
        // "ayuda"; a name with no dot is used whole.
        String[] parts = xml.getSourceDescripcion().split("\\.");
        String name = parts[0]; // file

        // The name "empty" leaves descripcion null, so dibujarEnPantalla shows the game pieces
        // from the first frame.
        if (!name.equals("empty")) {

            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            Drawable descripcionDrawable = context.getResources().getDrawable(id);

            descripcion = new Imagen(xml.getWidthDescripcion(), xml.getHeightDescripcion(), new Punto(xml.getPosicionXDescripcion(), xml.getPosicionYDescripcion()), descripcionDrawable, adapter, false);
        }
    }

    private void inicializarObstaculos() {
        for (final Obstaculo o : xml.getListaObstaculos())
            obstaculos.add(new Obstaculo(o, getContext(), mundo, adapter));
    }

    private void inicializarMundo() {
        mundo = new Mundo(xml.getGravedadHorizontal(), xml.getGravedadVertical(), adapter);

        // Corners are in physics units; screen y grows downward, so the top corners sit at y 0 and
        // the bottom ones at the adapter-scaled reference height.
        final Punto esquinaSupIzquierda = new Punto(
                mundo.pixelsToJbox2d(0),
                mundo.pixelsToJbox2d(0));
        final Punto esquinaSupDerecha = new Punto(
                mundo.pixelsToJbox2d((float) adapter.x(DSL.getDsl().getAnchoReferencia(DSL.orientacionJuego))),
                mundo.pixelsToJbox2d(0));
        final Punto esquinaInfIzquierda = new Punto(
                mundo.pixelsToJbox2d(0),
                mundo.pixelsToJbox2d((float) adapter.y(DSL.getDsl().getAltoReferencia(DSL.orientacionJuego))));
        final Punto esquinaInfDerecha = new Punto(
                mundo.pixelsToJbox2d((float) adapter.x(DSL.getDsl().getAnchoReferencia(DSL.orientacionJuego))),
                mundo.pixelsToJbox2d((float) adapter.y(DSL.getDsl().getAltoReferencia(DSL.orientacionJuego))));
        // Top, bottom, right and left edges close the reference area so moving bodies cannot leave
        // it.
        mundo.dibujarLineaInvisible(esquinaSupIzquierda, esquinaSupDerecha);
        mundo.dibujarLineaInvisible(esquinaInfIzquierda, esquinaInfDerecha);
        mundo.dibujarLineaInvisible(esquinaInfDerecha, esquinaSupDerecha);
        mundo.dibujarLineaInvisible(esquinaInfIzquierda, esquinaSupIzquierda);
    }

    private void inicializarMeta() {
        meta = new Meta(xml.getMeta(), getContext(), mundo, adapter);
    }

    private void inicializarFondo() {
        // The image has the full reference size and is centred at half the width and height, so it
        // covers the whole area.
        fondo = new Imagen(
                DSL.getDsl().getAnchoReferencia(DSL.orientacionJuego),
                DSL.getDsl().getAltoReferencia(DSL.orientacionJuego),
                new Punto(DSL.getDsl().getAnchoReferencia(DSL.orientacionJuego) / 2,
                        DSL.getDsl().getAltoReferencia(DSL.orientacionJuego) / 2),
                xml.getFondo(),
                adapter,
                true);
    }


    private void inicializarBalon() {

        Movible tmp_movible = xml.getMovible();
        // A circle template becomes a CirculoMovible; any other template is cast to
        // RectanguloMovible, and a different subclass would throw ClassCastException.
        if (tmp_movible instanceof CirculoMovible) {
            movible = new CirculoMovible((CirculoMovible) tmp_movible, context, mundo, adapter);
        } else {
            movible = new RectanguloMovible((RectanguloMovible) tmp_movible, context, mundo, adapter);
        }
    }

    public Context getContext() {
        return context;
    }

    public Mundo getMundo() {
        return mundo;
    }

    public Meta getVaso() {
        return meta;
    }

    public Movible getMovible() {
        return movible;
    }

    public Imagen getFondo() {
        return fondo;
    }

    public List<Obstaculo> getObstaculos() {
        return obstaculos;
    }

    public void dibujarEnPantalla(Canvas canvas) {

        // The background is drawn first so everything else paints over it.
        fondo.dibujarEnPantalla(canvas);

        // While a description is set, it is the only thing drawn over the background; movible,
        // meta and the obstacles stay hidden until borraDescripcion runs. Obstacles are drawn
        // last, in list order.
        if (descripcion != null)
            descripcion.dibujarEnPantalla(canvas);
        else {
            movible.dibujarEnPantalla(canvas);
            meta.dibujarEnPantalla(canvas);
            for (final Obstaculo o : obstaculos)
                o.dibujarEnPantalla(canvas);
        }

    }

    public int getToques() {
        return toques;
    }

    public int getFPS() {
        return FPS;
    }

    public Imagen getDescripcion() {
        return descripcion;
    }

    public void borraDescripcion() {
        this.descripcion = null;
    }
}
