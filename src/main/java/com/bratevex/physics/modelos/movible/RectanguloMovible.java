/*
 * Gives a box-shaped body to the JBox2D world and draws its image on an Android canvas. As with
 * the circle, a base instance holds template sizes. The loader constructor scales width and height
 * separately in pixels, converts them to world units and builds a polygon fixture straight away.
 * Drawing uses the real width and height, while the public edge getters report a square sized by
 * the larger side.
 */
package com.bratevex.physics.modelos.movible;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.VELLALOR.DSL;
import com.bratevex.physics.modelos.Movible;
import com.bratevex.physics.modelos.Mundo;
import com.bratevex.physics.utils.AdapterResolution;
import com.bratevex.physics.utils.Punto;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class RectanguloMovible extends Movible {
	
	//*****************************************************
	//********************ATRIBUTOS************************
	//*****************************************************

	private final float ancho;
	private final float altura;
	
	//*****************************************************
	//******************CONSTRUCTORES**********************
	//*****************************************************
	
	public RectanguloMovible(Punto centro, Drawable imagen,
			float densidad, float restitution, float friction, int ancho,
			int altura, int estadoInicial) {
		super(centro, imagen, densidad, restitution, friction, estadoInicial);
		this.ancho = ancho;
		// The integer sizes are kept unscaled as floats. The loader constructor reads them back
		// through getAncho and getAltura and truncates them to int.
		this.altura = altura;
	}
	
	
	/**
	 * Constructor del loader, recibe las propiedades físicas y escala
	 */
	public RectanguloMovible(RectanguloMovible rec, Context context, Mundo mundo, AdapterResolution adapterResolution){
		super(rec, mundo);
		// Width and height are scaled independently, so unlike the circle the proportions follow
		// the screen's two scale factors.
		this.ancho = mundo.pixelsToJbox2d(adapterResolution.scaleWidth((int) rec.getAncho()));
		this.altura = mundo.pixelsToJbox2d(adapterResolution.scaleHeight((int) rec.getAltura()));
		
		// Runs after both sizes are set, because the box shape reads them.
		inicializarEnMundoJBox2d();
	
	}
	
	//*****************************************************
	//**********************MÉTODOS************************
	//*****************************************************
	
	
	@Override
	public void inicializarEnMundoJBox2d(){
		
		//Creamos el bodyDef; el estado inicial MOVIBLE indica cuerpo dinámico
		BodyDef bodyDef = new BodyDef();
		if (getEstadoInicial() == DSL.MOVIBLE)
			bodyDef.type = BodyType.DYNAMIC;
		else
			bodyDef.type = BodyType.STATIC;
		bodyDef.position.set(new Vec2(getCentro().getX(), getCentro().getY()));
		setBody(getMundo().getWorld().createBody(bodyDef));
		
		//Creamos la forma geométrica
		PolygonShape dynamicBox = new PolygonShape();
		// setAsBox takes half extents, so a box 2 wide and 1 high is passed as 1 and 0.5.
		dynamicBox.setAsBox(ancho / 2, altura / 2);
				
		//Hacemos el fixture
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		fixtureDef.density = getDensidad();
		fixtureDef.friction = getFriction();
		fixtureDef.restitution = getRestitution();
		getBody().createFixture(fixtureDef);
	
	}
	
	@Override
	public void dibujarEnPantalla(Canvas lienzo){
		lienzo.save();
		
		// The bounds use the real, unrotated edges. The canvas rotation below is applied at draw
		// time around the centre in pixels.
		getImagen().setBounds(
				getMundo().jbox2dToPixels(getRealLeft()),
				getMundo().jbox2dToPixels(getRealUp()),
				getMundo().jbox2dToPixels(getRealRight()),
				getMundo().jbox2dToPixels(getRealDown()));
		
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


	
	@Override
	public float getRight() {
		// The edge getters use half the larger side on every axis. A box 4 wide and 2 high
		// therefore reports edges at the centre plus or minus 2 on both axes, whatever its
		// rotation.
		return getCentro().getX() + Math.max(ancho, altura) / 2;
	}
	
	@Override
	public float getUp() {
		return getCentro().getY() - Math.max(ancho, altura) / 2;
	}
	
	@Override
	public float getLeft() {
		return getCentro().getX() - Math.max(ancho, altura) / 2;
	}
	
	@Override
	public float getDown() {
		return getCentro().getY() + Math.max(ancho, altura) / 2;
	}
	
	/**
	 * The real edges use each side's own half size and are read only by dibujarEnPantalla.
	 */
	private float getRealDown() {
		return getCentro().getY() + altura / 2;
	}
	
	private float getRealUp() {
		return getCentro().getY() - altura / 2;
	}
	
	private float getRealRight() {
		return getCentro().getX() + ancho / 2;
	}

	private float getRealLeft() {
		return getCentro().getX() - ancho / 2;

	}
	
	public float getAncho() {
		return ancho;
	}

	public float getAltura() {
		return altura;
	}

	
}
