/*
 * Holds the app's settings as one shared instance: the list of locations, the metric or imperial
 * distance mode with its matching formatter, a sort order, the current device location and the
 * distance entries shown for locations. The first getInstance call builds the instance. Its
 * constructor loads an XML document from the private file Settings.xml, or from a bundled raw
 * resource before that file exists, and fills the locations manager through a SAX handler.
 * saveSettings writes the same element and attribute names back, so what it writes is what the
 * next load reads. Reset drops the instance, so the next getInstance reloads from storage.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class SettingsManager {
	public static final int SORTING_NEAREST = 0;
	public static final int SORTING_ALPHA = 1;
	
	public static final int MODE_METRIC = 0;
	public static final int MODE_IMPERIAL = 1;
	
	private static SettingsManager instance;

	/**
	 * The Activity is used only when the instance is first created. Later calls return the
	 * existing instance whatever they pass, which is how the display views can call it with null.
	 */
	public static SettingsManager getInstance(Activity ctxt) {
		if (instance == null)
			instance = new SettingsManager(ctxt);
		return instance;
	}

	/**
	 * One of the SORTING_ constants; it is only stored and returned here.
	 */
	private int sorting = SettingsManager.SORTING_NEAREST;
	private ArrayList<LocationDisplayInfo> distanceInfos;
	private Activity context;
	private LocationsManager locationsManager;
	private DistanceFormatter formatter;
	/**
	 * One of the MODE_ constants; setDistanceMode keeps it in step with formatter.
	 */
	private int distanceMode;
	private Location currentLocation;

	public int getDistanceMode() {
		return distanceMode;
	}
	
	/**
	 * Replaces the formatter only when the mode changes: metric to imperial gives a miles
	 * formatter, and any other change gives a kilometers one. Setting the same mode again keeps
	 * the current formatter.
	 */
	public void setDistanceMode(int distanceMode) {
		if ((distanceMode == SettingsManager.MODE_IMPERIAL) && (this.distanceMode == SettingsManager.MODE_METRIC))
			this.formatter = new DistanceFormatterMiles();
		else if (distanceMode != this.distanceMode) 
			this.formatter = new DistanceFormatterKilometers();
		this.distanceMode = distanceMode;
	}

	/**
	 * The next getInstance call builds a new instance and reads the settings from storage again.
	 */
	public static void Reset() { 
		instance = null;
	}

	public LocationsManager getLocationsManager() {
		return locationsManager;
	}

	public DistanceFormatter getFormatter() {
		return formatter;
	}

	public Iterable<LocationDisplayInfo> getDistances() {
		return distanceInfos;
	}

	public void addDistance(LocationDisplayInfo distance) {
		distanceInfos.add(distance);
	}

	/**
	 * Compares by reference and scans from the end, so only the last entry for that location is
	 * removed; nothing happens if none matches.
	 */
	public void removeDistanceByLocation(LocationSetting location) {
		for (int i = distanceInfos.size() - 1; i >= 0; i--) {
			if (distanceInfos.get(i).getLocation() == location) {
				distanceInfos.remove(i);
				break;
			}
		}
	}

	/**
	 * Formatter and mode start as metric before loading, so a document without a usable distance
	 * element leaves the metric defaults. An IOException from reading is only printed, and
	 * construction still completes.
	 */
	private SettingsManager(Activity ctxt) {
		distanceInfos = new ArrayList<LocationDisplayInfo>();
		formatter = new DistanceFormatterKilometers();
		this.distanceMode = MODE_METRIC;

		context = ctxt;
		locationsManager = new LocationsManager(ctxt);

		try {
			loadSettings();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadSettings() throws IOException {
		String data = readStringFromFile();

		// Clearing first makes a reload replace the lists instead of appending to them.
		locationsManager.clear();
		distanceInfos.clear();

		// Empty text means neither the file nor the raw resource could be read. Defaults are
		// loaded and written at once, so the next start finds Settings.xml.
		if (data.equals("")) {
			locationsManager.loadDefaultLocations();
			saveSettings();
		} else {
			try {
				Xml.parse(data, new ContentHandler() {
					// Counts the location elements read so far and gives the default rank, so the
					// third location without a valid rank gets rank 2.
					int counter = 0;
					public void startPrefixMapping(String prefix, String uri)
							throws SAXException {
						
					}

					// Only location and distance elements are acted on; the enclosing settings and
					// locations elements fall through both checks.
					public void startElement(String uri, String localName,
							String qName, Attributes atts) throws SAXException {
						String elName = "location";
						
						if (elName.equals(localName)) {
							LocationSetting locs = new LocationSetting();
							String val = atts.getValue("name");
							locs.setName(val);
							val = atts.getValue("latitude");
							double latitude = Double.parseDouble(val);
							locs.setLatitude(latitude);
							val = atts.getValue("longitude");
							double longitude = Double.parseDouble(val);
							locs.setLongitude(longitude);
							val = atts.getValue("radius");
							int radius = Integer.parseInt(val);
							locs.setRadius(radius);
							
							// Falls back to the element's position when no valid rank is given
							int rank = counter;
							try {
								val = atts.getValue("rank");
								rank = Integer.parseInt(val);
							} catch (NumberFormatException e) {
								
							}
							locs.setRank(rank);
							val = atts.getValue("description");
							locs.setDescription(val);
							
							val = atts.getValue("link");
							locs.setLink(val);
							
							val = atts.getValue("picture");
							locs.setPicture(val);
							
							val = atts.getValue("source");
							locs.setSource(val);
							
							val = atts.getValue("isOfficial");
							// Only the exact text true marks a location official; a missing or
							// different value gives false.
							locs.setOfficial("true".equals(val));
							
							locationsManager.addLocation(locs);
							counter++;
						} else {
							elName = "distance";
							if (elName.equals(localName)) {
								try {
									String val = atts.getValue("mode");
									int mode = Integer.parseInt(val);
									setDistanceMode(mode);
								} catch (NumberFormatException e) {
									// A missing or non-numeric mode keeps metric, because parseInt
									// throws NumberFormatException for both.
									distanceMode = SettingsManager.MODE_METRIC;
								}
							}
						}
					}

					public void startDocument() throws SAXException {
						
					}

					public void skippedEntity(String name) throws SAXException {
						
					}

					public void setDocumentLocator(Locator locator) {
						
					}

					public void processingInstruction(String target, String data)
							throws SAXException {
						
					}

					public void ignorableWhitespace(char[] ch, int start,
							int length) throws SAXException {
						
					}

					public void endPrefixMapping(String prefix)
							throws SAXException {
						
					}

					public void endElement(String uri, String localName,
							String qName) throws SAXException {
						
					}

					public void endDocument() throws SAXException {
						
					}

					public void characters(char[] ch, int start, int length)
							throws SAXException {
						
					}
				});
			} catch (SAXException e) {
				// A parse error is only printed, and locations added before it stay in the
				// manager.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes every location attribute that loadSettings reads, and the distance mode. A value that
	 * is not set is left out.
	 */
	public void saveSettings() {
		StringBuilder builder = new StringBuilder();

		builder.append("<settings>");
		builder.append("<locations>");
		for (LocationSetting locs : locationsManager.getLocations()) {
			builder.append("<location ");
			builder.append("name=\"");
			builder.append(escape(locs.getName()));
			builder.append("\" latitude=\"");
			// Doubles are written with Double.toString, which Double.parseDouble reads back to the
			// same value.
			builder.append(locs.getLatitude());
			builder.append("\" longitude=\"");
			builder.append(locs.getLongitude());
			builder.append("\" radius=\"");
			builder.append(locs.getRadius());
			builder.append("\" rank=\"");
			// Rank is always written, so a rank that came from a location's position is kept on
			// the next load even if the order changes.
			builder.append(locs.getRank());
			builder.append("\"");
			appendAttribute(builder, "description", locs.getDescription());
			appendAttribute(builder, "link", locs.getLink());
			appendAttribute(builder, "picture", locs.getPicture());
			appendAttribute(builder, "source", locs.getSource());
			// String.valueOf never gives null here, so isOfficial is always written as true or
			// false.
			appendAttribute(builder, "isOfficial", String.valueOf(locs.isOfficial()));
			builder.append("/>");
		}
		builder.append("</locations>");
		builder.append("<distance mode=\"");
		builder.append(distanceMode);
		builder.append("\"/>");
		builder.append("</settings>");

		String filename = "Settings.xml";
		try {
			// MODE_PRIVATE replaces any earlier Settings.xml. The writer uses the platform default
			// charset, the same one readStringFromFile decodes with.
			FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(fos);
			writer.write(builder.toString());
			writer.flush();
			writer.close();
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void appendAttribute(StringBuilder builder, String name, String value) {
		// Leaving out a null value makes loadSettings read it back as null, because getValue
		// returns null for an absent attribute.
		if (value != null)
			builder.append(" " + name + "=\"" + escape(value) + "\"");
	}

	/**
	 * Escapes a value for a double-quoted attribute. A line break becomes &#10;, since the parser
	 * would read a plain one back as a space.
	 */
	private static String escape(String value) {
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped twice.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\n", "&#10;");
	}

	/**
	 * Reads all of the Settings.xml that saveSettings writes or, before the first save, of the
	 * bundled raw resource conf_new. A FileNotFoundException yields "", which loadSettings treats
	 * as no data.
	 */
	private String readStringFromFile() throws IOException {
		String res = "";
		
		try {
			InputStream raw;
			try {
				raw = context.openFileInput("Settings.xml");
			} catch (FileNotFoundException e) {
				// Before the first save there is no private file, so the bundled resource is read
				// instead.
				raw = context.getResources().openRawResource(R.raw.conf_new);
			}
			InputStreamReader reader = new InputStreamReader(raw, Charset.defaultCharset());
			char[] dt = new char[1024];
			StringBuilder build = new StringBuilder();
			int cou = 0;
			do {
				// Each chunk holds up to 1024 chars, and read returns -1 at the end of the stream,
				// which ends the loop.
				cou = reader.read(dt);
				if (cou > 0) build.append(dt, 0, cou);
			} while (cou > 0);
			reader.close();
		    raw.close();
		    res = build.toString();
        } catch (FileNotFoundException e) {

        }
		
		return res;
	}
	
	public void setCurrentLocation(Location loc) {
		currentLocation = loc;
	}
	
	public Location getCurrentLocation() {
		return currentLocation;
	}
	
	public void clearAllDistances(){
		distanceInfos.clear();
	}

	/**
	 * Any mode other than imperial, including an unknown value, switches to imperial, and imperial
	 * switches to metric. The change is not stored until saveSettings is called.
	 */
	public void toggleDistanceMode() {
		int mode = MODE_IMPERIAL;
		if (distanceMode == MODE_IMPERIAL) mode = MODE_METRIC;
			setDistanceMode(mode);
		
	}

	public void setSorting(int sorting) {
		this.sorting = sorting;
	}

	public int getSorting() {
		return sorting;
	}
}
