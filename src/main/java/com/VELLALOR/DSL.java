/*
 * Holds the game's screen settings as mutable static fields, plus a single lazily created instance
 * that carries runtime state: screen size, the current Level and the per-level music list. Each
 * screen (main menu, options, level selector, pause, success, game over, end and in-game) has a
 * group of ad settings and, for each image, a drawable id with X, Y, width and height, in numbers
 * that fit the 480x320 size returned for landscape. The activities read the static fields directly
 * and reach the instance through getDsl. getMusicaNivel joins the music list with the level index
 * from GestorNiveles.
 */
package com.VELLALOR;

import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import com.bratevex.physics.gestores.GestorNiveles;
import com.bratevex.physics.level.Level;
import com.wellarex.R;

import java.util.List;

public class DSL {
	public static final int ESTATICA = 1;
	public static final int MOVIBLE = 0;

	/**
	 * Ad placement values are RelativeLayout rule verbs. The X and Y ad fields below hold rules
	 * such as ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM, which the activities pass to
	 * Utils.ponerAnuncio.
	 */
	public static final int IZQUIERDA = RelativeLayout.ALIGN_PARENT_LEFT;
	public static final int ARRIBA = RelativeLayout.ALIGN_PARENT_TOP;
	public static final int DERECHA = RelativeLayout.ALIGN_PARENT_RIGHT;
	public static final int ABAJO = RelativeLayout.ALIGN_PARENT_BOTTOM;
	public static final int CENTRO_HORIZONTAL = RelativeLayout.CENTER_HORIZONTAL;
	public static final int CENTRO_VERTICAL = RelativeLayout.CENTER_VERTICAL;

	/**
	 * getAnchoReferencia and getAltoReferencia compare only against SCREEN_ORIENTATION_LANDSCAPE,
	 * so every other value is treated as portrait.
	 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	public static int numeroNiveles = 10;

	public static String admobId = null;
	public static boolean testing = false;

	/**
	 * Raw resource id of the menu track and the menu orientation. MainActivity and the result
	 * screens pass orientacionJuego, not this field, to Utils.setFullScreenAndOrientation.
	 */
	public static int menusMusica = R.raw.s12;
	public static int menusOrientacion = SCREEN_ORIENTATION_LANDSCAPE;

	// Pantalla principal
	public static int menuPrincipalPosicionYAnuncios = ABAJO;
	/**
	 * Each screen group starts with an X rule, a Y rule and a show flag for its ad. While the flag
	 * is false, as it is in every group here, the game activities skip Utils.ponerAnuncio and
	 * their adView stays null.
	 */
	public static int menuPrincipalPosicionXAnuncios = DERECHA;
	public static boolean menuPrincipalMostrarAnuncios = false;

	/**
	 * Each image takes five values: drawable id, X, Y, width and height. The three main-menu
	 * buttons share a 192x45 size and step down by 52 (152, 204, 256), so moving one means
	 * shifting the others to keep the spacing.
	 */
	public static int menuPrincipalBotonJugarImagen = R.drawable.u2;
	public static int menuPrincipalBotonJugarPosicionX = 243;
	public static int menuPrincipalBotonJugarPosicionY = 152;
	public static int menuPrincipalBotonJugarAncho = 192;
	public static int menuPrincipalBotonJugarAlto = 45;

	public static int menuPrincipalBotonOpcionesImagen = R.drawable.u3;
	public static int menuPrincipalBotonOpcionesPosicionX = 244;
	public static int menuPrincipalBotonOpcionesPosicionY = 204;
	public static int menuPrincipalBotonOpcionesAncho = 192;
	public static int menuPrincipalBotonOpcionesAlto = 45;

	public static int menuPrincipalBotonSalirImagen = R.drawable.u4;
	public static int menuPrincipalBotonSalirPosicionX = 245;
	public static int menuPrincipalBotonSalirPosicionY = 256;
	public static int menuPrincipalBotonSalirAncho = 192;
	public static int menuPrincipalBotonSalirAlto = 45;

	/**
	 * 240 and 160 are half of 480 and 320, the landscape reference size, and the width and height
	 * equal that full size. Every screen's background repeats these four numbers and changes only
	 * the drawable.
	 */
	public static int menuPrincipalFondoImagen = R.drawable.u1;
	public static int menuPrincipalFondoPosicionX = 240;
	public static int menuPrincipalFondoPosicionY = 160;
	public static int menuPrincipalFondoAncho = 480;
	public static int menuPrincipalFondoAlto = 320;

	// Options menu
	public static int menuOpcionesPosicionYAnuncios = ABAJO;
	public static int menuOpcionesPosicionXAnuncios = DERECHA;
	public static boolean menuOpcionesMostrarAnuncios = false;

	/**
	 * The music-on and music-off buttons are stacked 54 apart (180 and 234) at almost the same X.
	 */
	public static int menuOpcionesBotonMusicaSiImagen = R.drawable.u12;
	public static int menuOpcionesBotonMusicaSiPosicionX = 329;
	public static int menuOpcionesBotonMusicaSiPosicionY = 180;
	public static int menuOpcionesBotonMusicaSiAncho = 192;
	public static int menuOpcionesBotonMusicaSiAlto = 45;

	public static int menuOpcionesBotonMusicaNoImagen = R.drawable.u13;
	public static int menuOpcionesBotonMusicaNoPosicionX = 328;
	public static int menuOpcionesBotonMusicaNoPosicionY = 234;
	public static int menuOpcionesBotonMusicaNoAncho = 192;
	public static int menuOpcionesBotonMusicaNoAlto = 45;

	public static int menuOpcionesFondoImagen = R.drawable.u11;
	public static int menuOpcionesFondoPosicionX = 240;
	public static int menuOpcionesFondoPosicionY = 160;
	public static int menuOpcionesFondoAncho = 480;
	public static int menuOpcionesFondoAlto = 320;

	// Selector de niveles

	public static int selectorNivelesPosicionYAnuncios = ABAJO;
	public static int selectorNivelesPosicionXAnuncios = DERECHA;
	public static boolean selectorNivelesMostrarAnuncios = false;

	public static int selectorNivelesFondoImagen = R.drawable.u16;
	public static int selectorNivelesFondoPosicionX = 240;
	public static int selectorNivelesFondoPosicionY = 160;
	public static int selectorNivelesFondoAncho = 480;
	public static int selectorNivelesFondoAlto = 320;

	/**
	 * Both arrows share a size of 67x77 and a Y of 202, and sit at X 64 and 308.
	 */
	public static int selectorNivelesFlechaIzquierdaImagen = R.drawable.u15;
	public static int selectorNivelesFlechaIzquierdaPosicionX = 64;
	public static int selectorNivelesFlechaIzquierdaPosicionY = 202;
	public static int selectorNivelesFlechaIzquierdaAncho = 67;
	public static int selectorNivelesFlechaIzquierdaAlto = 77;

	public static int selectorNivelesFlechaDerechaImagen = R.drawable.u18;
	public static int selectorNivelesFlechaDerechaPosicionX = 308;
	public static int selectorNivelesFlechaDerechaPosicionY = 202;
	public static int selectorNivelesFlechaDerechaAncho = 67;
	public static int selectorNivelesFlechaDerechaAlto = 77;

	/**
	 * Unlike the other entries, the play button's four numbers and the thumbnail's drawable hold
	 * -1 instead of measured values or a resource id, and the play image is R.drawable.empty.
	 */
	public static int selectorNivelesJugarImagen = R.drawable.empty;
	public static int selectorNivelesJugarPosicionX = -1;
	public static int selectorNivelesJugarPosicionY = -1;
	public static int selectorNivelesJugarAncho = -1;
	public static int selectorNivelesJugarAlto = -1;
	public static int selectorNivelesThumbnailImagen = -1;
	public static int selectorNivelesThumbnailPosicionX = 186;
	public static int selectorNivelesThumbnailPosicionY = 208;
	public static int selectorNivelesThumbnailAncho = 147;
	public static int selectorNivelesThumbnailAlto = 173;

	// Menu de pausa
	public static int menuPausaPosicionYAnuncios = ABAJO;
	public static int menuPausaPosicionXAnuncios = DERECHA;
	public static boolean menuPausaMostrarAnuncios = false;

	public static int menuPausaFondoImagen = R.drawable.u23;
	public static int menuPausaFondoPosicionX = 240;
	public static int menuPausaFondoPosicionY = 160;
	public static int menuPausaFondoAncho = 480;

	public static int menuPausaFondoAlto = 320;

	/**
	 * The pause buttons are 157x45. Continuar sits above salir (Y 174 and 228).
	 */
	public static int menuPausaBotonSalirImagen = R.drawable.u25;
	public static int menuPausaBotonSalirPosicionX = 242;
	public static int menuPausaBotonSalirPosicionY = 228;
	public static int menuPausaBotonSalirAncho = 157;
	public static int menuPausaBotonSalirAlto = 45;

	public static int menuPausaBotonContinuarImagen = R.drawable.u24;
	public static int menuPausaBotonContinuarPosicionX = 240;
	public static int menuPausaBotonContinuarPosicionY = 174;
	public static int menuPausaBotonContinuarAncho = 157;
	public static int menuPausaBotonContinuarAlto = 45;

	// OnSuccessActivity
	// Anuncios
	public static int onSuccessPosicionYAnuncios = ABAJO;
	public static int onSuccessPosicionXAnuncios = DERECHA;
	public static boolean onSuccessMostrarAnuncios = false;

	public static int onSuccessFondoImagen = R.drawable.u26;
	public static int onSuccessFondoPosicionX = 240;
	public static int onSuccessFondoPosicionY = 160;
	public static int onSuccessFondoAncho = 480;
	public static int onSuccessFondoAlto = 320;

	/**
	 * Reiniciar is placed above siguiente nivel (Y 168 and 226), at the same X and size.
	 */
	public static int onSuccessBotonReiniciarImagen = R.drawable.u27;
	public static int onSuccessBotonReiniciarPosicionX = 242;
	public static int onSuccessBotonReiniciarPosicionY = 168;
	public static int onSuccessBotonReiniciarAncho = 157;
	public static int onSuccessBotonReiniciarAlto = 45;

	public static int onSuccessBotonSiguienteNivelImagen = R.drawable.u28;
	public static int onSuccessBotonSiguienteNivelPosicionX = 242;
	public static int onSuccessBotonSiguienteNivelPosicionY = 226;
	public static int onSuccessBotonSiguienteNivelAncho = 157;
	public static int onSuccessBotonSiguienteNivelAlto = 45;

	// GameOverActivity
	public static int onGameOverPosicionYAnuncios = ABAJO;
	public static int onGameOverPosicionXAnuncios = DERECHA;
	public static boolean onGameOverMostrarAnuncios = false;

	public static int onGameOverFondoImagen = R.drawable.u30;
	public static int onGameOverFondoPosicionX = 240;
	public static int onGameOverFondoPosicionY = 160;
	public static int onGameOverFondoAncho = 480;
	public static int onGameOverFondoAlto = 320;

	/**
	 * The game-over buttons are placed in the reverse order to the success screen: reiniciar is at
	 * 164 and salir below it at 220.
	 */
	public static int onGameOverBotonSalirImagen = R.drawable.u32;
	public static int onGameOverBotonSalirPosicionX = 242;
	public static int onGameOverBotonSalirPosicionY = 220;
	public static int onGameOverBotonSalirAncho = 157;
	public static int onGameOverBotonSalirAlto = 45;

	public static int onGameOverBotonReiniciarImagen = R.drawable.u31;
	public static int onGameOverBotonReiniciarPosicionX = 242;
	public static int onGameOverBotonReiniciarPosicionY = 164;
	public static int onGameOverBotonReiniciarAncho = 157;
	public static int onGameOverBotonReiniciarAlto = 45;

	// EndActivity
	public static int onEndPosicionYAnuncios = ABAJO;
	public static int onEndPosicionXAnuncios = DERECHA;
	public static boolean onEndMostrarAnuncios = false;

	public static int onEndFondoImagen = R.drawable.u33;
	public static int onEndFondoPosicionX = 240;
	public static int onEndFondoPosicionY = 160;
	public static int onEndFondoAncho = 480;
	public static int onEndFondoAlto = 320;

	public static int onEndBotonSalirImagen = R.drawable.u34;
	public static int onEndBotonSalirPosicionX = 348;
	public static int onEndBotonSalirPosicionY = 262;
	public static int onEndBotonSalirAncho = 192;
	public static int onEndBotonSalirAlto = 45;

	// MainActivity
	public static int orientacionJuego = SCREEN_ORIENTATION_LANDSCAPE;

	// Anuncios
	public static int onGamePosicionYAnuncios = ABAJO;
	/**
	 * In-game ad settings. MainActivity.onCreate reads them, and only when onGameMostrarAnuncios
	 * is true.
	 */
	public static int onGamePosicionXAnuncios = DERECHA;
	public static boolean onGameMostrarAnuncios = false;


	/**
	 * Track id for each level, indexed by GestorNiveles' current level. It stays null until
	 * setMusicaNiveles is called.
	 */
	private List<Integer> musicaNiveles;

	/**
	 * Landscape gives 480 wide by 320 high. Any other value, e.g. SCREEN_ORIENTATION_PORTRAIT,
	 * swaps them to 320 by 480.
	 */
	public int getAnchoReferencia(int orientacion){
		return orientacion == SCREEN_ORIENTATION_LANDSCAPE ? 480 : 320;
	}
	public int getAltoReferencia(int orientacion){
		return orientacion == SCREEN_ORIENTATION_LANDSCAPE ? 320 : 480;
	}
	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * Uses getNivelActual directly as the list index, so a level value of 3 returns the fourth id.
	 * List.get throws IndexOutOfBoundsException when the index reaches the list size, and a null
	 * list fails before setMusicaNiveles runs. EndActivity, GameOverActivity and MainActivity all
	 * call this when they start music.
	 */
	public int getMusicaNivel() {
		return musicaNiveles.get(GestorNiveles.getInstancia().getNivelActual());
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change what getMusicaNivel
	 * returns.
	 */
	public void setMusicaNiveles(List<Integer> musicaNiveles) {
		this.musicaNiveles = musicaNiveles;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * These fields are public as well as having setters, so writes can come through either path.
	 */
	public int screenWidth;
	public int screenHeight;

	/**
	 * Package-private, so classes in com.VELLALOR can also read and write it without the
	 * accessors.
	 */
	Level level;

	/**
	 * Private, so getDsl is the only way to get an instance.
	 */
	private DSL() {

	}

	private static DSL dsl = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares one screen size, Level and music list.
	 */
	public static DSL getDsl() {
		if (dsl == null)
			dsl = new DSL();

		return dsl;
	}

}
