/*
 * Walks the level files "L0.xml", "L1.xml" and on in the assets root, in order. From each file it
 * collects the thumbnail drawable and the background-music raw resource id into two lists that
 * follow level order. The constructor does the whole scan. It stops at the first file name missing
 * from the asset listing, or at the first file that fails to open or parse.
 */
package com.bratevex.physics.gestores.xml;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bratevex.physics.gestores.GestorNiveles;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLMenuReader {
	/**
	 * One entry per thumbnail tag read, with null when the named drawable does not exist.
	 */
	private final List<Drawable> drawables = new LinkedList<Drawable>();
	/**
	 * One raw resource id per music tag read, with -1 when the name matches no resource.
	 */
	private final List<Integer> musicaNiveles = new ArrayList<Integer>();
	private final Context context;
	
	public XMLMenuReader(final Context context) {
		this.context = context;
		leerNiveles();
	}
	
	public List<Drawable> getDrawables() {
		return drawables;
	}
	/**
	 * A linear scan with exact, case-sensitive matching against the asset root listing.
	 */
	private boolean existeFichero(final String fichero, final String[] lista) {
		boolean esta = false;
		for (String nombre: lista) {
			if (nombre.equals(fichero)) {
				esta = true;
				break;
			}
		}
		return esta;
	}
	private void leerNiveles() {
	    int nivelCounter = 0;
	    String[] filesAssets;
	    try {
			// Only the assets root is listed, once; if listing fails, both lists stay empty.
			filesAssets = context.getAssets().list("");
	    } catch (final IOException e) {
	    	return;
	    }
    	String fichero = GestorNiveles.generadorNombresNiveles(nivelCounter);
    	// With L0.xml, L1.xml and L3.xml present, the loop reads two files and stops at L2.xml, so
    	// L3.xml is never reached.
    	while (existeFichero(fichero, filesAssets)) {
	    	try {
	    		final SAXParserFactory factory = SAXParserFactory.newInstance();
	            final SAXParser saxParser = factory.newSAXParser();
	
	            // Define a handler
	            final DefaultHandler handler = new DefaultHandler() {
							
				boolean stage_thumbnail_image_source = false;
				boolean stage_background_music_source = false;
				
				@Override
				public void startElement(final String uri,
						final String localName, final String qName,
						final Attributes attributes) throws SAXException {
					if (qName.equals("stage_thumbnail_image_source")) {
	            	    stage_thumbnail_image_source = true;
	            	}
					if (qName.equals("stage_background_music_source")) {
						stage_background_music_source = true;
					}
				}
	
				@Override
				public void endElement(final String uri, final String localName,
						final String qName) throws SAXException {
				}
	
				@Override
				public void characters(final char ch[], final int start, final int length)
						throws SAXException {
					if (stage_background_music_source) {
						// getIdentifier returns 0 for an unknown name, and that 0 is stored as -1.
						// For example, "song.ogg" is looked up as "song" among the raw resources.
						final int NON_EXISTING_ID = 0;
						final int RESOURCE_MISSING = -1;
						final String[] parts = new String(ch, start, length).split("\\.");
                		final String nombre = parts[0];
                		int id = context.getResources().getIdentifier(nombre, "raw", context.getPackageName());
                		if (id == NON_EXISTING_ID) {
                			id = RESOURCE_MISSING;
                		}
                    	musicaNiveles.add(id);
                    	stage_background_music_source = false;
					}
	                if (stage_thumbnail_image_source) {
	                	final String[] parts = new String(ch, start, length).split("\\.");
                		final String nombre = parts[0];
                    	final int id = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
                    	// A missing drawable is caught and stored as null, so the thumbnail still
                    	// takes its place in the list.
                    	Drawable imagen = null;
                    	try {
                    		imagen = context.getResources().getDrawable(id);
                    	} catch (final Resources.NotFoundException e) {
                    		
                    	}
                    	drawables.add(imagen);
                		stage_thumbnail_image_source = false;
	                }
				}
	        };
	
	            // Each level file is opened by the same name that was checked against the listing.
	            try (final InputStream is = context.getAssets().open(fichero)) {
	            	saxParser.parse(is, handler);
	            }
	            // The counter only advances after a successful parse. A file that fails to parse
	            // ends the scan, as a missing file does.
	            nivelCounter++;
	            fichero = GestorNiveles.generadorNombresNiveles(nivelCounter);
			} catch (final SAXException e) {
				Log.e("com.tfm.physicsgame", "exception", e);
				return;
			} catch (final IOException e) {
				Log.e("com.tfm.physicsgame", "exception", e);
				return;
			} catch (final ParserConfigurationException e) {
				Log.e("com.tfm.physicsgame", "exception", e);
				return;
			}
    	}
	}

	public List<Integer> getMusicaNiveles() {
		return musicaNiveles;
	}
}
