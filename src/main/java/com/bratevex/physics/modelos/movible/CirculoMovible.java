/*
 * Gives a circle a body in the JBox2D world and draws its image on an Android canvas. A base
 * instance built with the first constructor holds template values. The loader constructor copies
 * it, converts the radius from scaled pixels to world units with pixelsToJbox2d, and at once
 * creates the body and its circle fixture. On each draw, dibujarEnPantalla converts the centre and
 * radius back to pixels and draws the image rotated by getRotation. The edge getters give an
 * axis-aligned box around the circle, in the same units as the centre.
 */
package com.bratevex.physics.modelos.movible;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.VELLALOR.DSL;
import com.bratevex.physics.modelos.Movible;
import com.bratevex.physics.modelos.Mundo;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class CirculoMovible extends Movible {
	
	//*****************************************************
	//********************ATRIBUTOS************************
	//*****************************************************

	private final float radius;
	
	//*****************************************************
	//******************CONSTRUCTORES**********************
	//*****************************************************
	
	public CirculoMovible(Punto centro, Drawable imagen,
			float densidad, float restitution, float friction, float radius,
			int estadoInicial) {
		super(centro, imagen, densidad, restitution, friction, estadoInicial);
		// The radius is stored as given, without scaling. The loader constructor later reads it
		// back through getRadius as a pixel size, truncated to int.
		this.radius = radius;
	}
	
	/**
	 * Constructor del loader, recibe las propiedades físicas y escala
	 */
	public CirculoMovible(CirculoMovible circ, Context context, Mundo mundo, AdapterResolution adapterResolution){
		// The radius uses the smaller of the width- and height-scaled values so the circle stays
		// round and fits on screens with unequal scale factors, e.g. scaleWidth 30 and scaleHeight 24
		// give 24 pixels before conversion.
		super(circ, mundo);
		this.radius = mundo.pixelsToJbox2d(
				Math.min(adapterResolution.scaleWidth((int) circ.getRadius()),
						adapterResolution.scaleHeight((int) circ.getRadius())));

		// Called last because the fixture reads radius, and before the assignment above that field
		// would still be 0.
		inicializarEnMundoJBox2d();
	
	}
	
	//*****************************************************
	//**********************MÉTODOS************************
	//*****************************************************
	
	
	@Override
	public void inicializarEnMundoJBox2d(){
		
		//Creamos el bodyDef; el estado inicial MOVIBLE indica cuerpo dinámico
		BodyDef bodyDef = getBodyDef();
		// Any initial state other than MOVIBLE makes the body static.
		if (getEstadoInicial() == DSL.MOVIBLE)
			bodyDef.type = BodyType.DYNAMIC;
		else
			bodyDef.type = BodyType.STATIC;
		// The centre goes into the body without conversion, while drawing converts it with
		// jbox2dToPixels, so it is held in world units.
		bodyDef.position.set(new Vec2(getCentro().getX(), getCentro().getY()));
		setBody(getMundo().getWorld().createBody(bodyDef));
		
		//Creamos la forma geométrica
		CircleShape dynamicCircle = new CircleShape();
		dynamicCircle.setRadius(radius);
				
		//Hacemos el fixture
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicCircle;
		fixtureDef.density = getDensidad();
		fixtureDef.friction = getFriction();
		fixtureDef.restitution = getRestitution();
		// setBody above must run first, since the fixture is attached to whatever getBody returns.
		getBody().createFixture(fixtureDef);
	
	
	
	}
	
	@Override
	public void dibujarEnPantalla(Canvas lienzo){
		// save and the matching restore keep the rotation below from affecting anything drawn on
		// the canvas afterwards.
		lienzo.save();
		Log.d("Programacion", "Circulo X: " + getCentro().getX());
		Log.d("Programacion", "Circulo Y" + getCentro().getY());
		Log.d("Programacion", "Radius" + getRadius());
		
		
		// The bounds form a square of side twice the radius around the centre, each value
		// converted to pixels separately. If the centre converts to 200 and the radius to 30 on an
		// axis, that axis spans 170 to 230.
		getImagen().setBounds(getMundo().jbox2dToPixels(getCentro().getX())- getMundo().jbox2dToPixels(radius),
				getMundo().jbox2dToPixels(getCentro().getY())- getMundo().jbox2dToPixels(radius), 
				getMundo().jbox2dToPixels(getCentro().getX())+ getMundo().jbox2dToPixels(radius),
				getMundo().jbox2dToPixels(getCentro().getY()) + getMundo().jbox2dToPixels(radius));
		
		lienzo.rotate(
				(float) Math.toDegrees(getRotation()),
				getMundo().jbox2dToPixels(getCentro().getX()),
				getMundo().jbox2dToPixels(getCentro().getY()));
		
		((BitmapDrawable) getImagen()).setAntiAlias(true);

		// Dibujamos el objeto en pantalla
		getImagen().draw(lienzo);
		
		// Restauramos el canvas
		lienzo.restore();
		
		
		
	}


	//***************************************************************
	//********************GETTERS & SETTERS  *************************
	//***************************************************************

	public float getRadius() {
		return radius;
	}
	
	@Override
	public float getLeft() {
		// For a centre of (3, 4) and a radius of 0.5, the box runs from 2.5 to 3.5 in x and from
		// 3.5 to 4.5 in y.
		return getCentro().getX() - getRadius();
	}
	
	@Override
	public float getRight() {
		return getCentro().getX() + getRadius();
	}
	
	@Override
	public float getUp() {
		return getCentro().getY() - getRadius();
	}
	
	@Override
	public float getDown() {
		return getCentro().getY() + getRadius();
	}
	
}
