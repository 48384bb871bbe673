/*
 * A static box obstacle. The template constructor keeps pixel values; the copy constructor
 * converts the centre to physics units, scales width and height through the adapter, converts
 * them, and creates the body at once. The body sits at the centre with a box shape sized by half
 * extents. Drawing converts the bounds back to pixels for the drawable.
 */
package com.bratevex.physics.modelos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;

public class Obstaculo {

    private Context context;
    private Mundo mundo;
    private Body body;


    private final Punto centro;
    private final float ancho;
    private final float altura;
    private final Drawable imagen;


    /**
     * Template only: values stay in pixels and no body is created.
     */
    public Obstaculo(Punto centro, Drawable imagen, int ancho, int altura) {
        this.centro = centro;
        this.imagen = imagen;
        this.ancho = ancho;
        this.altura = altura;
    }


    public Obstaculo(Obstaculo o, Context c, Mundo mundo, AdapterResolution adapter) {
        this.mundo = mundo;
        // The centre is converted without adapter scaling; width and height are cast to int,
        // scaled, then converted.
        centro = new Punto(mundo.pixelsToJbox2d(o.getCentro().getX()), mundo.pixelsToJbox2d(o.getCentro().getY()));
        ancho = mundo.pixelsToJbox2d(adapter.scaleWidth((int) o.getAncho()));
        altura = mundo.pixelsToJbox2d(adapter.scaleHeight((int) o.getAltura()));
        imagen = o.getImagen();
        inicializarEnMundoJBox2d();
    }

    public float getLeft() {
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


    public void dibujarEnPantalla(Canvas canvas) {
        imagen.setBounds(mundo.jbox2dToPixels(getLeft()), mundo.jbox2dToPixels(getUp()), mundo.jbox2dToPixels(getRight()), mundo.jbox2dToPixels(getDown()));
        imagen.draw(canvas);
    }


    private void inicializarEnMundoJBox2d() {

        final BodyDef bodyDef = new BodyDef();
        // Unlike Meta, the body is placed at the centre, so the shape below is built relative to
        // it.
        bodyDef.position.set(new Vec2(centro.getX(), centro.getY()));

        //create a Body with the BodyDef
        body = mundo.getWorld().createBody(bodyDef);

        final PolygonShape box = new PolygonShape();
        // setAsBox takes half extents: ancho 1 and altura 0.4 give a box reaching 0.5 and 0.2 each
        // side of the centre.
        box.setAsBox(ancho / 2, altura / 2);

        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = box;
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
