/*
 * Holds a text message and its position in canvas pixels, hidden and empty until setTexto and
 * setVisible(true) are called. When visible, it draws a white horizontal band across the full
 * canvas width and black text on it; when hidden, drawing does nothing.
 */
package com.bratevex.physics.modelos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PanelMensajes {

    private Context context;
    private String texto;
    private boolean visible;
    private double x;
    private double y;
    private double mCanvasAncho;
    private double mCanvasAltura;

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getmCanvasAncho() {
        return mCanvasAncho;
    }

    public void setmCanvasAncho(double mCanvasAncho) {
        this.mCanvasAncho = mCanvasAncho;
    }

    public double getmCanvasAltura() {
        return mCanvasAltura;
    }

    public void setmCanvasAltura(double mCanvasAltura) {
        this.mCanvasAltura = mCanvasAltura;
    }

    /**
     * The canvas width set here sets the band's length; the height is stored but not read by
     * drawing.
     */
    public PanelMensajes(Context context, double x, double y, double PCanvasAncho, double PCanvasAltura) {

        this.context = context;
        this.texto = "";
        this.x = x;
        this.y = y;
        this.mCanvasAltura = PCanvasAltura;
        this.mCanvasAncho = PCanvasAncho;
        this.visible = false;
    }


    public void dibujarEnPantalla(Canvas canvas) {

        if (visible) {

            Paint linea = new Paint();
            linea.setColor(Color.WHITE); // color de tu dibujo
            linea.setStrokeWidth(50); // ancho de tu dibujo

            // A 50-px stroke centred 10 px above y covers y-35 to y+15; for y 100 the band spans
            // 75 to 125, which holds the 18-px text whose baseline is at y.
            canvas.drawLine(0, (int) y - 10, (int) mCanvasAncho, (int) y - 10, linea);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setTextSize(18);
            // The double coordinates are truncated to int, so x 12.9 draws at 12.
            canvas.drawText(texto, (int) x, (int) y, paint);

        }


    }
}
