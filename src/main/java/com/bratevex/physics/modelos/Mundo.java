/*
 * Wraps a JBox2D World with the given gravity and converts between pixels and physics units. One
 * unit is 270 pixels times the adapter's factorX, and both axes use factorX. It also adds
 * invisible static edges.
 */
package com.bratevex.physics.modelos;

import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class Mundo {

    private final World world;

    private final AdapterResolution adapter;

    public Mundo(final float gravedadMundoX, final float gravedadMundoY, final AdapterResolution adapter) {
        world = new World(new Vec2(gravedadMundoX, gravedadMundoY));
        this.adapter = adapter;
    }


    /**
     * A default BodyDef makes a static body at the origin; the edge uses the points as given, with
     * density 0, and is only collided with, never drawn.
     */
    public void dibujarLineaInvisible(final Punto x1, final Punto x2) {
        final EdgeShape linea = new EdgeShape();
        linea.set(new Vec2(x1.getX(), x1.getY()), new Vec2(x2.getX(), x2.getY()));

        final BodyDef bodyDefLinea = new BodyDef();
        getWorld().createBody(bodyDefLinea).createFixture(linea, 0.0f);
    }


    public World getWorld() {
        return world;
    }

    public int jbox2dToPixels(final float pos) {
        return Math.round(81f * pos * (float) adapter.getFactorX() / .3f);
    }

    /**
     * With factorX 1, 270 px gives 0.3·270/81 = 1.0, and jbox2dToPixels(1.0) rounds back to 270.
     */
    public float pixelsToJbox2d(final float pos) {
        return .3f * pos / (81f * (float) adapter.getFactorX());
    }
}
