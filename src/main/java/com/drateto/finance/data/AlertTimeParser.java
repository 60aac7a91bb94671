/*
 * SAX handler that turns each TIMES element into an AlertTime from its code, name and remain
 * attributes. AlertManager.loadAlertTimes runs it and keeps the resulting list, which exists only
 * after startDocument.
 */
package com.drateto.finance.data;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlertTimeParser extends DefaultHandler {

	private ArrayList<AlertTime> times;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		times = new ArrayList<AlertTime>();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String namespaceURI, //
                             String localName, // local name
                             String rawName, // qualified name
                             Attributes atts) {

		// Only attributes are read and element text is ignored. A missing or non-numeric code
		// makes Integer.parseInt throw, which loadAlertTimes catches, leaving its previous list
		// unchanged.
		if (localName.equals("TIMES")) {
			AlertTime time = new AlertTime();
			time.code = Integer.parseInt(atts.getValue("code"));
			time.name = atts.getValue("name");
			time.remaining = atts.getValue("remain");
			
			times.add(time);
		}
	}

	@Override
	public void endElement(String namespaceURI, //
			String localName, // local name
			String rawName // qualified name
	) {
	}

	public ArrayList<AlertTime> getTimes() {
		return times;
	}
}
