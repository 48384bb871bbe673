/*
 * Reads one level description from an XML file in the app's assets and keeps every value it finds
 * in fields that the getters expose. The constructor runs the whole SAX parse at once, so each
 * getter only reports what that single pass stored. Inside the handler, startElement raises a flag
 * for a known tag name. characters then either writes that tag's text straight into a stage field,
 * or stores it in a shared map while inside a movable, obstacle or goal. endElement builds the
 * model object from that map and clears it. Parse, IO and parser-setup errors are logged, and any
 * field not yet reached keeps its Java default.
 */
package com.bratevex.physics.gestores.xml;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.VELLALOR.DSL;
import com.bratevex.physics.modelos.Meta;
import com.bratevex.physics.modelos.Movible;
import com.bratevex.physics.modelos.Obstaculo;
import com.bratevex.physics.modelos.movible.CirculoMovible;
import com.bratevex.physics.modelos.movible.RectanguloMovible;
import com.bratevex.physics.utils.Punto;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLGameReader {

	/**
	 * Replaced at every closing goal tag, so the last goal in the file wins; stays null when the
	 * file has none.
	 */
	private Meta metaFromXML;
	/**
	 * Replaced at every closing movable tag whose type is CIRCLE or SQUARE; stays null when there
	 * is no movable or its type is neither of those.
	 */
	private Movible movibleFromXML;
	/**
	 * One entry is appended per closing obstacle tag, in document order; the getter hands out this
	 * same list object.
	 */
	private final List<Obstaculo> listaObstaculos = new ArrayList<Obstaculo>();
	/**
	 * Both gravity components default to 0 when their tag is absent from the file.
	 */
	private float gravedadHorizontal;
	private float gravedadVertical;
	/**
	 * The description image values are kept as raw numbers and a source name; unlike the
	 * background, the source is not resolved to a drawable here.
	 */
	private int posicionXDescripcion;
	private int posicionYDescripcion;
	private int heightDescripcion;
	private int widthDescripcion;
	private int toques;
	private int FPS;
	private String sourceDescripcion;
	/**
	 * Resolved during the parse from the file name in stage_background_layer_back_image_source, by
	 * dropping the extension and looking it up as a drawable resource.
	 */
	private Drawable fondo;
	/**
	 * Asset path relative to the assets root, such as "L3.xml" when built by GestorNiveles for
	 * level 3.
	 */
	private final String file;
	private final Context context;
	
	// Devuelve un XMLGame para un fichero que está en la carpeta assets
	public XMLGameReader(final String file, final Context context) {
		// Both fields are assigned before the parse starts, because the parse opens the asset by
		// file and resolves drawables through context.
		this.file = file;
		this.context = context;
        // Se cargan todas las variables a partir del fichero xml
        leerCaracteristicasNivel();
	}

    // Devuelve una imagen a partir de un fichero que está en la carpeta assets
    public static Drawable getAssetImage(final Context context, final String filename) {
        // Images are read from the assets folder rather than from resources, under a drawable/
        // subfolder.
        final AssetManager assets = context.getResources().getAssets();

        InputStream buffer = null;
        // For filename "ball" the path opened is "drawable/ball.png", so callers pass the name
        // without its extension.
        try {
            //hay que añadir un . para extension
            buffer = new BufferedInputStream(assets.open("drawable/" + filename + ".png"));
        } catch (final IOException e) {
            // A missing image gives null, not a drawable without a bitmap.
            Log.e("Programacion", "No encuentro la imagen " + filename);
            return null;
        }
        // The stream is decoded completely before it is closed; a failed close is only logged, and
        // the decoded image is still returned.
        final Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        try {
            buffer.close();
        } catch (final IOException e) {
            Log.e("Programacion", "No puedo cerrar la imagen " + filename);
        }
        // Passing the resources lets the drawable take its density from the current display.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

	public Drawable getFondo() {
		return fondo;
	}
	
	/**
	 * Each call logs the value, so frequent callers also produce a log line each time.
	 */
	public float getGravedadHorizontal() {
		Log.d("Juego", "Gravedad horizontal: " + gravedadHorizontal);
		return gravedadHorizontal;
	}

	public float getGravedadVertical() {
		Log.d("Juego", "Gravedad vertical: " + gravedadVertical);
		return gravedadVertical;
	}

	public Meta getMeta() {
		return metaFromXML;
	}

	public Movible getMovible() {
		return movibleFromXML;
	}
	
	/**
	 * Builds a fresh factory and parser for each call, and runs the parse on the calling thread.
	 * The handler fills the outer fields directly as events arrive.
	 */
	private void leerCaracteristicasNivel() {
    	try {
    		final SAXParserFactory factory = SAXParserFactory.newInstance();
            final SAXParser saxParser = factory.newSAXParser();

            // Define a handler
            final DefaultHandler handler = new DefaultHandler() {
            	// Holds the child values of the object currently open, keyed by the full child tag
            	// name such as "obstacle_width". There is only one map, so values from a movable,
            	// an obstacle and a goal open at the same time would mix. Each closing container
            	// tag clears it so the next object starts empty.
            	Map<String, String> elemento = new HashMap<String, String>();

            	// Each leaf flag is raised by its start tag and lowered by the first characters
            	// call that reads it. An empty element gets no characters call, so its flag stays
            	// raised and the next text in the document is read as its value.
            	boolean stage_description_image_source = false;
            	boolean stage_description_image_width = false;
            	boolean stage_description_image_height = false;
            	boolean stage_description_image_x_position = false;
            	boolean stage_description_image_y_position = false;
            	boolean stage_fps = false;
               	boolean stage_touches = false;
            	boolean stage_horizontal_gravity = false;
            	boolean stage_vertical_gravity = false;
            	boolean stage_background_layer_back_image_source = false;
            	// The three container flags stay raised from the start tag to the end tag and
            	// decide whether child text is stored in the map. A child tag outside its
            	// container keeps its flag raised until such a container is entered.
            	boolean movable = false;
            	boolean movable_x_position = false;
            	boolean movable_y_position = false;
            	boolean movable_type = false;
            	boolean movable_width = false;
            	boolean movable_height = false;
            	boolean movable_radius = false;
            	boolean movable_initial_position = false;
            	boolean movable_density = false;
            	boolean movable_friction = false;
            	boolean movable_restitution = false;
            	boolean movable_default_source = false;
            	boolean obstacle = false;
            	boolean obstacle_x_position = false;
            	boolean obstacle_y_position = false;
            	boolean obstacle_width = false;
            	boolean obstacle_height = false;
            	boolean obstacle_default_source = false;
            	boolean goal = false;
            	boolean goal_x_position = false;
            	boolean goal_y_position = false;
            	boolean goal_width = false;
            	boolean goal_height = false;
            	boolean goal_default_source = false;

            	@Override
            	public void startElement(final String uri, 
            			final String localName, final String qName, 
            			final Attributes attributes) throws SAXException 
            	{ 
            	    // Logs every start tag, which traces how far a parse got before an error.
            	    Log.d("Programacion", "qname = " + qName);
            	    // The tests are separate ifs, but every tag name is compared against a
            	    // different string, so at most one flag changes per start tag.
            	    if (qName.equals("stage_description_image_source")) {
            	    	stage_description_image_source = true;
            	    }
            	    if (qName.equals("stage_description_image_width")) {
            	    	stage_description_image_width = true;
            	    }
            	    if (qName.equals("stage_description_image_height")) {
            	    	stage_description_image_height = true;
            	    }
            	    if (qName.equals("stage_description_image_x_position")) {
            	    	stage_description_image_x_position = true;
            	    }
            	    if (qName.equals("stage_description_image_y_position")) {
            	    	stage_description_image_y_position = true;
            	    }
            	    if (qName.equals("stage_fps")) {
            	    	stage_fps = true;
            	    }
                   	if (qName.equals("stage_touches")) {
                		stage_touches = true;
                	}
            	    if (qName.equals("stage_horizontal_gravity")) {
            	    	stage_horizontal_gravity = true;
            	    }
            	    if (qName.equals("stage_vertical_gravity")) {
            	    	stage_vertical_gravity = true;
            	    }
            	    if (qName.equals("stage_background_layer_back_image_source")) {
            	    	stage_background_layer_back_image_source = true;
            	    }
             	    // Container start tags only open a scope; nothing is built until endElement
             	    // sees the matching closing tag.
             	    if (qName.equals("movable")) {
            	    	movable = true;
            	    }
                	if (qName.equals("movable_default_source")) {
                		movable_default_source = true;
                	}
            	    if (qName.equals("movable_type")) {
                	    movable_type = true;
                	}
            	    if (qName.equals("movable_density")) {
                		movable_density = true;
                	}
            	    if (qName.equals("movable_restitution")) {
                		movable_restitution = true;
                	}
            	    if (qName.equals("movable_friction")) {
                		movable_friction = true;
                	}
            	    if (qName.equals("movable_width")) {
                		movable_width = true;
                	}
            	    if (qName.equals("movable_height")) {
            	    	movable_height = true;
            	    }
            	    if (qName.equals("movable_radius")) {
            	    	movable_radius = true;
            	    }
            	    if (qName.equals("movable_x_position")) {
                		movable_x_position = true;
                	}
            	    if (qName.equals("movable_y_position")) {
            	    	movable_y_position = true;
            	    }
                	if (qName.equals("movable_initial_position")) {
                		movable_initial_position = true;
                	}
            	    if (qName.equals("goal")) {
            	    	goal = true;
            	    }
            	    if (qName.equals("goal_x_position")) {
            	    	goal_x_position = true;
            	    }
            	    if (qName.equals("goal_y_position")) {
            	    	goal_y_position = true;
            	    }
            	    if (qName.equals("goal_width")) {
            	    	goal_width = true;
            	    }
            	    if (qName.equals("goal_height")) {
            	    	goal_height = true;
            	    }
            	    if (qName.equals("goal_default_source")) {
            	    	goal_default_source = true;
            	    }
            	    if (qName.equals("obstacle")) {
            	    	obstacle = true;
            	    }
            	    if (qName.equals("obstacle_x_position")) {
            	    	obstacle_x_position = true;
            	    }
            	    if (qName.equals("obstacle_y_position")) {
            	    	obstacle_y_position = true;
            	    }
            	    if (qName.equals("obstacle_width")) {
                		obstacle_width = true;
            	    }
            	    if (qName.equals("obstacle_height")) {
            	    	obstacle_height = true;
            	    }
            	    if (qName.equals("obstacle_default_source")) {
            	    	obstacle_default_source = true;
            	    }
            	}

                @Override
            	public void endElement(final String uri, final String localName, final String qName) throws SAXException {
                	// Reading happens at the closing tag, so the children may appear in any order
                	// inside the obstacle.
                	if (qName.equals("obstacle")) {
                		// The image name drops everything from the first dot, so "wall.png"
                		// becomes "wall" and is looked up among the app package's drawable
                		// resources.
                		final String nombre = elemento.get("obstacle_default_source").split("\\.")[0];
                    	final int id = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
                    	Drawable imagen = context.getResources().getDrawable(id);
                    	// A text that is not an integer makes Integer.parseInt throw
                    	// NumberFormatException, which none of the catch blocks below handles, so
                    	// it leaves the constructor.
                    	final int x = Integer.parseInt(elemento.get("obstacle_x_position"));
                    	final int y = Integer.parseInt(elemento.get("obstacle_y_position"));
                    	final int ancho = Integer.parseInt(elemento.get("obstacle_width"));
                    	final int alto = Integer.parseInt(elemento.get("obstacle_height"));

                		listaObstaculos.add(new Obstaculo(new Punto(x, y), imagen, ancho, alto));

                		// Lowering the flag and clearing the map ends the scope, so child text
                		// read later is no longer stored for this obstacle.
                		obstacle = false;
                		elemento.clear();
                	}
                	if (qName.equals("movable")) {
                    	final String nombre = elemento.get("movable_default_source").split("\\.")[0];
                    	final int id = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
                    	Drawable imagen = context.getResources().getDrawable(id);
                    	// Density, restitution and friction are parsed as floats, while the
                    	// position is parsed as integers.
                    	final float densidad = Float.parseFloat(elemento.get("movable_density"));
                    	final float restitution = Float.parseFloat(elemento.get("movable_restitution"));
                    	final float friction = Float.parseFloat(elemento.get("movable_friction"));
                    	final int x = Integer.parseInt(elemento.get("movable_x_position"));
                    	final int y = Integer.parseInt(elemento.get("movable_y_position"));
                    	int posicionInicial;
                    	// Any value other than "NON_STATIC" maps to ESTATICA, including a misspelled
                    	// value.
                    	if (elemento.get("movable_initial_position").equals("NON_STATIC")) {
                    		posicionInicial = DSL.MOVIBLE;
                    	} else {
                    		posicionInicial = DSL.ESTATICA;
                    	}
                    	// "CIRCLE" reads only the radius and "SQUARE" reads only width and height,
                    	// so the unused size tags may be left out. Any other value is logged and
                    	// leaves movibleFromXML as it was.
                    	final String tipo = elemento.get("movable_type");
                    	if (tipo.equals("CIRCLE")) {
                    		final int radius = Integer.parseInt(elemento.get("movable_radius"));
                    		movibleFromXML = new CirculoMovible(new Punto(x, y), imagen, densidad, restitution, friction, radius, posicionInicial);
                    	} else if (tipo.equals("SQUARE")) {
                    		final int ancho = Integer.parseInt(elemento.get("movable_width"));
                    		final int alto = Integer.parseInt(elemento.get("movable_height"));
                    		movibleFromXML = new RectanguloMovible(new Punto(x, y), imagen, densidad, restitution, friction, ancho, alto, posicionInicial);
                    	} else {
                    		Log.e("ERROR", "El tipo no es correcto");
                    	}
                    	// Reset happens even after an unknown type, so a later movable still
                    	// starts with an empty map.
                    	movable = false;
                    	elemento.clear();
                	}
                	// Same steps as for an obstacle, but the result replaces metaFromXML instead
                	// of being appended to a list.
                	if (qName.equals("goal")) {
                		final String nombre = elemento.get("goal_default_source").split("\\.")[0];
                    	final int id = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
                    	Drawable imagen = context.getResources().getDrawable(id);
                    	final int x = Integer.parseInt(elemento.get("goal_x_position"));
                    	final int y = Integer.parseInt(elemento.get("goal_y_position"));
                    	final int ancho = Integer.parseInt(elemento.get("goal_width"));
                    	final int alto = Integer.parseInt(elemento.get("goal_height"));

                		metaFromXML = new Meta(new Punto(x, y), imagen, ancho, alto);
                		goal = false;
                		elemento.clear();
                	}
                }
            
                // Stage values are converted at once here, but container child values are kept as
                // text until their container closes. For example, for <stage_fps>30</stage_fps>,
                // startElement raises stage_fps, this call sets FPS to 30 and lowers the flag. As
                // a result, the whitespace after the end tag is not parsed.
                @Override
            	public void characters(final char ch[], final int start, final int length) throws SAXException {
                	if (stage_description_image_height) {
                		heightDescripcion = Integer.parseInt(new String(ch, start, length));
                		stage_description_image_height = false;
                	}
            	    if (stage_description_image_width) {
                		widthDescripcion = Integer.parseInt(new String(ch, start, length));
                		stage_description_image_width = false;
                	}
                	if (stage_description_image_source) {
                		sourceDescripcion = new String(ch, start, length);
                		stage_description_image_source = false;
                	}
                	if (stage_description_image_x_position) {
                		posicionXDescripcion = Integer.parseInt(new String(ch, start, length));
                		stage_description_image_x_position = false;
                	}
                	if (stage_description_image_y_position) {
                		posicionYDescripcion = Integer.parseInt(new String(ch, start, length));
                		stage_description_image_y_position = false;
                	}
                	if (stage_fps) {
                		FPS = Integer.parseInt(new String(ch, start, length));
                		stage_fps = false;
                	}
                   	if (stage_touches) {
                		toques = Integer.parseInt(new String(ch, start, length));
                		stage_touches = false;
                	}
                   	if (stage_vertical_gravity) {
                		gravedadVertical = Float.parseFloat(new String(ch, start, length));
                		stage_vertical_gravity = false;
                	}
                   	if (stage_horizontal_gravity) {
                		gravedadHorizontal = Float.parseFloat(new String(ch, start, length));
                		stage_horizontal_gravity = false;
                	}
                	// Same name rule as for the objects: "sky.jpg" becomes "sky", which is then
                	// looked up as a drawable.
                	if (stage_background_layer_back_image_source) {
                		final String[] parts = new String(ch, start, length).split("\\.");
                		final String nombre = parts[0];
                    	final int id = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
                    	fondo = context.getResources().getDrawable(id);
                		stage_background_layer_back_image_source = false;
                	}
                	// The text is only stored under the movable's keys while the movable scope is
                	// open.
                	if (movable) {
                    	if (movable_default_source) {
                    		elemento.put("movable_default_source", new String(ch, start, length));
                    		movable_default_source = false;
                    	}
                    	if (movable_type) {
                    		elemento.put("movable_type", new String(ch, start, length));
                    		movable_type = false;
                    	}
                    	if (movable_density) {
                    		elemento.put("movable_density", new String(ch, start, length));
                    		movable_density = false;
                    	}
                    	if (movable_restitution) {
                    		elemento.put("movable_restitution", new String(ch, start, length));
                    		movable_restitution = false;
                    	}
                    	if (movable_friction) {
                    		elemento.put("movable_friction", new String(ch, start, length));
                    		movable_friction = false;
                    	}
                    	if (movable_x_position) {
                    		elemento.put("movable_x_position", new String(ch, start, length));
                    		movable_x_position = false;
                    	}
                    	if (movable_y_position) {
                    		elemento.put("movable_y_position", new String(ch, start, length));
                    		movable_y_position = false;
                    	}
                    	if (movable_radius) {
                    		elemento.put("movable_radius", new String(ch, start, length));
                    		movable_radius = false;
                    	}
                    	if (movable_width) {
                    		elemento.put("movable_width", new String(ch, start, length));
                    		movable_width = false;
                    	}
                    	if (movable_height) {
                    		elemento.put("movable_height", new String(ch, start, length));
                    		movable_height = false;
                    	}
                    	if (movable_initial_position) {
                    		elemento.put("movable_initial_position", new String(ch, start, length));
                    		movable_initial_position = false;
                    	}
                	}
                	// Obstacle children are stored under their own keys, so a later obstacle's
                	// values replace these only after the map is cleared.
                	if (obstacle) {
                    	if (obstacle_x_position) {
                    		elemento.put("obstacle_x_position", new String(ch, start, length));
                    		obstacle_x_position = false;
                    	}
                    	if (obstacle_y_position) {
                    		elemento.put("obstacle_y_position", new String(ch, start, length));
                    		obstacle_y_position = false;
                    	}
                    	if (obstacle_width) {
                    		elemento.put("obstacle_width", new String(ch, start, length));
                    		obstacle_width = false;
                    	}
                    	if (obstacle_height) {
                    		elemento.put("obstacle_height", new String(ch, start, length));
                    		obstacle_height = false;
                    	}
                    	if (obstacle_default_source) {
                    		elemento.put("obstacle_default_source", new String(ch, start, length));
                    		obstacle_default_source = false;
                    	}
                	}
                	// Goal children follow the same pattern, with endElement doing the conversion.
                	if (goal) {
                    	if (goal_x_position) {
                    		elemento.put("goal_x_position", new String(ch, start, length));
                    		goal_x_position = false;
                    	}
                    	if (goal_y_position) {
                    		elemento.put("goal_y_position", new String(ch, start, length));
                    		goal_y_position = false;
                    	}
                    	if (goal_width) {
                    		elemento.put("goal_width", new String(ch, start, length));
                    		goal_width = false;
                    	}
                    	if (goal_height) {
                    		elemento.put("goal_height", new String(ch, start, length));
                    		goal_height = false;
                    	}
                    	if (goal_default_source) {
                    		elemento.put("goal_default_source", new String(ch, start, length));
                    		goal_default_source = false;
                    	}
                	}
                }

            };

            // The stream is closed by try-with-resources once the parse returns or throws.
            try (final InputStream is = context.getAssets().open(file)) {
            	saxParser.parse(is, handler);
            }

        } catch (final SAXException e) {
            // Each checked failure is only logged, and the constructor returns normally with
            // whatever was stored before the error.
            Log.e("com.tfm.physicsgame", "exception", e);
        } catch (final IOException e) {
            Log.e("com.tfm.physicsgame", "exception", e);
        } catch (final ParserConfigurationException e) {
            Log.e("com.tfm.physicsgame", "exception", e);
        }
    }

	public int getToques() {
		return toques;
	}

	public int getFPS() {
		return FPS;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller show up in this reader.
	 */
	public List<Obstaculo> getListaObstaculos() {
		return listaObstaculos;
	}

	/**
	 * Raw text from the XML, including any extension, not resolved to a resource.
	 */
	public String getSourceDescripcion() {
		return sourceDescripcion;
	}

	public int getWidthDescripcion() {
		return widthDescripcion;
	}

	public int getHeightDescripcion() {
		return heightDescripcion;
	}

	public int getPosicionXDescripcion() {
		return posicionXDescripcion;
	}

	public int getPosicionYDescripcion() {
		return posicionYDescripcion;
	}
}
