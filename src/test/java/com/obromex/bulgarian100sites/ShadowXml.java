/*
 * Parses the whole XML string in one call and sends every SAX event to the handler the app
 * supplied, so app code that passes a handler to Xml.parse runs unchanged under the tests.
 */
package com.obromex.bulgarian100sites;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The host's stand-in for android.util.Xml.parse: Robolectric has no native Expat, so the text goes
 * to the JDK's SAX parser, with namespaces on as Android's parser has them.
 */
@Implements(Xml.class)
public class ShadowXml {
	@Implementation
	protected static void parse(String xml, ContentHandler contentHandler) throws SAXException {
		try {
			// newDefaultInstance takes the JDK's built-in factory and passes over any other SAX
			// implementation on the classpath.
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (IOException | ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
