/*
 * Abstract base for the piece the player pushes around. It holds its physical properties, drawable
 * and centre in physics units, plus the JBox2D body that subclasses must create and hand over
 * through setBody. Subclasses supply the bounds, the body setup and the drawing. mover copies the
 * body's position and angle back into centro and rotation each step. aplicarFuerza turns a touch
 * point into a push, first making the body dynamic if its BodyDef is still static.
 */
package com.bratevex.physics.modelos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bratevex.physics.utils.Punto;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;

public abstract class Movible {
    private Context context;
    private Mundo mundo;
    private Punto centro;
    private Drawable imagen;
    private float densidad;
    private float restitution;
    private float friction;
    private float rotation;
    private Body body;
    /**
     * Counts calls to aplicarFuerza; nothing here resets or caps it apart from the setter.
     */
    private int cambiosDeDireccionRealizados = 0;
    private BodyDef bodyDef;
    private int estadoInicial;


    public Movible(final Movible m, final Mundo mundo) {

        // A new Punto is made in physics units, so mover's in-place updates never touch the
        // template's centre.
        final Punto newCentro = new Punto(mundo.pixelsToJbox2d(m.getCentro().getX()), mundo.pixelsToJbox2d(m.getCentro().getY()));

        setCentro(newCentro);
        setDensidad(m.getDensidad());
        setFriction(m.getFriction());
        setRestitution(m.getRestitution());
        setImagen(m.getImagen());

        setEstadoInicial(m.getEstadoInicial());

        setMundo(mundo);
        setContext(context);
        // A fresh JBox2D BodyDef is static by default, which is what aplicarFuerza checks before
        // the first push.
        bodyDef = new BodyDef();

    }

    /**
     * Here centro is stored by reference, so the caller's Punto is later moved by mover.
     */
    public Movible(Punto centro, Drawable imagen, float densidad, float restitution, float friction, int estadoInicial) {
        this.centro = centro;
        this.imagen = imagen;
        this.densidad = densidad;
        this.restitution = restitution;
        this.friction = friction;
        this.estadoInicial=estadoInicial;
        bodyDef = new BodyDef();
    }

    /**
     * bodyDef.type is updated as well as the body, so aplicarFuerza skips this on later calls.
     * body must already be set, or this throws NullPointerException.
     */
    public void hacerObjetoMovible(){
        bodyDef.type = BodyType.DYNAMIC;
        body.setActive(true);
        body.setType(BodyType.DYNAMIC);
    }

    public void setBodyDef(BodyDef bodyDef) {
        this.bodyDef = bodyDef;
    }

    public int getEstadoInicial() {
        return estadoInicial;
    }

    public void setEstadoInicial(int estadoInicial) {
        this.estadoInicial = estadoInicial;
    }

    public int getCambiosDeDireccionRealizados() {
        return cambiosDeDireccionRealizados;
    }

    public BodyDef getBodyDef() {
        return bodyDef;
    }

    public void setCambiosDeDireccionRealizados(int cambiosDeDireccionRealizados) {
        this.cambiosDeDireccionRealizados = cambiosDeDireccionRealizados;
    }

    public void setImagen(final Drawable d) {
        this.imagen = d;
    }


    public void mover() {
        //get position from body to convert later to get coordinates on the screen
        final Vec2 nuevaPosicion = body.getPosition();
        // centro is mutated in place, so anyone holding the Punto from getCentro sees the new
        // position.
        centro.setXY(nuevaPosicion.x, nuevaPosicion.y);
        rotation = body.getAngle();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setMundo(Mundo mundo) {
        this.mundo = mundo;
    }

    public void setDensidad(float densidad) {
        this.densidad = densidad;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public abstract float getDown();

    public abstract float getLeft();

    public abstract float getRight();

    public abstract float getUp();

    public Context getContext() {
        return context;
    }

    public void setCentro(Punto centro) {
        this.centro = centro;
    }

    public Punto getCentro() {
        return centro;
    }

    public float getRotation() {
        return rotation;
    }

    public Body getBody() {
        return body;
    }

    public Drawable getImagen() {
        return imagen;
    }

    public Mundo getMundo() {
        return mundo;
    }

    public float getDensidad() {
        return densidad;
    }

    public float getRestitution() {
        return restitution;
    }

    public float getFriction() {
        return friction;
    }


    public abstract void inicializarEnMundoJBox2d();

    public abstract void dibujarEnPantalla(Canvas canvas);


    public void aplicarFuerza(final float x, final float y) {

        if (bodyDef.type == BodyType.STATIC){
            hacerObjetoMovible();
        }

        // The touch point is converted to physics units, and subtracting the body position gives a
        // vector from the body toward the touch, scaled by 10. With factorX 1, a touch at (540,
        // 270) px is (2, 1); a body at (1, 1) gets force (10, 0).
        final Vec2 nuevaFuerza = new Vec2(mundo.pixelsToJbox2d(x), mundo.pixelsToJbox2d(y)).sub(body.getPosition()).mul(10);
        // Velocity is zeroed first so the push replaces the current motion instead of adding to
        // it.
        body.setLinearVelocity(new Vec2(0, 0));
        body.applyForceToCenter(nuevaFuerza);

        cambiosDeDireccionRealizados++;
    }
}
