/*
 * Models the goal as an open-topped container. The copy constructor converts a pixel-unit template
 * into physics units and adds three edges, left, right and bottom, to one static body. getLeft,
 * getRight, getUp and getDown work in whatever units centro, ancho and altura hold.
 * dibujarEnPantalla converts them back to pixels to stretch the drawable over the box.
 */
package com.bratevex.physics.modelos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;

public class Meta {

    private Context context;
    private Mundo mundo;
    private Body body;


    private final Punto centro;
    private final float ancho;
    private final float altura;
    private final Drawable imagen;


    /**
     * Template constructor: values stay in pixels and no body is created, so this object is only
     * read by the copy constructor.
     */
    public Meta(Punto centro, Drawable imagen, int ancho, int altura) {
        this.centro = centro;
        this.imagen = imagen;
        this.ancho = ancho;
        this.altura = altura;
    }


    public Meta(Meta meta, Context c, Mundo mundo, AdapterResolution adapter) {
        this.mundo = mundo;
        // The centre is converted without adapter scaling, while width and height first go through
        // scaleWidth/scaleHeight after an int cast that drops fractions.
        centro = new Punto(mundo.pixelsToJbox2d(meta.getCentro().getX()), mundo.pixelsToJbox2d(meta.getCentro().getY()));
        ancho = mundo.pixelsToJbox2d(adapter.scaleWidth((int) meta.getAncho()));
        altura = mundo.pixelsToJbox2d(adapter.scaleHeight((int) meta.getAltura()));
        imagen = meta.getImagen();
        inicializarEnMundoJBox2d();
    }


    public void dibujarEnPantalla(Canvas canvas) {
        imagen.setBounds(mundo.jbox2dToPixels(getLeft()), mundo.jbox2dToPixels(getUp()), mundo.jbox2dToPixels(getRight()), mundo.jbox2dToPixels(getDown()));
        imagen.draw(canvas);
    }


    public float getLeft() {
        // For example, centro x 2 and ancho 1 give left 1.5 and right 2.5.
        return centro.getX() - ancho / 2;
    }

    public float getRight() {
        return centro.getX() + ancho / 2;
    }

    public float getUp() {
        return centro.getY() - altura / 2;
    }

    public float getDown() {
        return centro.getY() + altura / 2;
    }


    private void inicializarEnMundoJBox2d() {

        final EdgeShape parteIzquierdaVaso = new EdgeShape();
        final EdgeShape parteDerechaVaso = new EdgeShape();
        final EdgeShape parteAbajoVaso = new EdgeShape();

        // A default BodyDef sits at the origin, so each edge is placed at absolute world
        // coordinates built from the box bounds instead of offsets from a body position.
        final BodyDef bodyDefVaso = new BodyDef();

        //create a Body with the BodyDef
        body = mundo.getWorld().createBody(bodyDefVaso);

        // Only three sides are built and getUp is the smaller y, so the top stays open and objects
        // can drop in from above.
        parteIzquierdaVaso.set(new Vec2(getLeft(), getDown()), new Vec2(getLeft(), getUp()));
        parteDerechaVaso.set(new Vec2(getRight(), getDown()), new Vec2(getRight(), getUp()));
        parteAbajoVaso.set(new Vec2(getLeft(), getDown()), new Vec2(getRight(), getDown()));

        FixtureDef fixtureDef = new FixtureDef();

        // The same FixtureDef is reused; its shape is reassigned before each createFixture so each
        // call adds one edge.
        fixtureDef.shape = parteIzquierdaVaso;
        body.createFixture(fixtureDef);

        fixtureDef.shape = parteDerechaVaso;
        body.createFixture(fixtureDef);

        fixtureDef.shape = parteAbajoVaso;
        body.createFixture(fixtureDef);

    }


    public Drawable getImagen() {
        return imagen;
    }


    public Punto getCentro() {
        return centro;
    }

    public float getAncho() {
        return ancho;
    }

    public float getAltura() {
        return altura;
    }


}
