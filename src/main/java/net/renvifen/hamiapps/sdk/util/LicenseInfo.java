/*
 * Holds the fields of one license read from XML and decides whether that license grants use to a
 * given package, IMEI and license type. parseXml runs a SAX parse whose inner handler writes
 * directly into the outer object's public fields as each element closes; isValid2 then compares
 * those fields with the caller's values. Fields keep their earlier values for any element the XML
 * lacks, so a fresh instance should be parsed before it is checked. Dates are read as "yyyy-MM-dd
 * HH:mm:ss" in the GMT+08:00 zone.
 */
package net.renvifen.hamiapps.sdk.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renvifen.hamiapps.sdk.SdkDebugFlags;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseInfo {
	private static final String TAG = "LicenseInfo";

	/**
	 * Default licenseType, so a document with no licenseType element, or an empty one, yields type
	 * 0.
	 */
	public static final int UNLIMITED_LICENSE_TYPE = 0;
	/**
	 * The only serviceType values isValid2 can accept; "unlimited" needs no dates, while "time
	 * interval" needs both beginTime and endTime.
	 */
	public static final String UNLIMITED_SERVICE = "unlimited";
	public static final String DURATION_SERVICE = "time interval";

	private static final String TIME_ZONE_ID = "GMT+08:00";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String TAG_PACKAGE_NAME = "packageName";
	private static final String TAG_LICENSE_TYPE = "licenseType";
	private static final String TAG_SERVICE_TYPE = "serviceType";
	private static final String TAG_USER_ID = "userId";
	private static final String TAG_IMEI = "IMEI";
	private static final String TAG_BEGIN_TIME = "beginTime";
	private static final String TAG_END_TIME = "endTime";

	private class LicenseXmlHandler extends DefaultHandler {

		/**
		 * Text gathered since the last element end; characters can be called several times for one
		 * element, so pieces are appended and read only in endElement.
		 */
		private StringBuilder textBuffer;
		private SimpleDateFormat dateFormat;

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();

			this.textBuffer = new StringBuilder();

			// A fixed zone makes parsing independent of the device setting: a stamp of 12:00:00 is
			// taken as 04:00:00 UTC.
			TimeZone tz = TimeZone.getTimeZone(TIME_ZONE_ID);
			this.dateFormat = new SimpleDateFormat(DATE_PATTERN);
			this.dateFormat.setTimeZone(tz);
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);

			textBuffer.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			super.endElement(uri, localName, qName);

			// Prefers qName when it is not blank and falls back to localName, since which one is
			// filled depends on the parser's namespace settings.
			final String elementName = qName == null || qName.trim().length() == 0 ? localName : qName;

			if (elementName != null) {
				if (elementName.equals(TAG_PACKAGE_NAME)) {
					packageName = textBuffer.toString();
				} else if (elementName.equals(TAG_LICENSE_TYPE)) {
					if (textBuffer.toString().length() > 0) {
						// Non-numeric text makes parseInt throw NumberFormatException, which
						// parseXml does not catch, so it reaches parseXml's caller.
						licenseType = Integer.parseInt(textBuffer.toString());
					}
				} else if (elementName.equals(TAG_SERVICE_TYPE)) {
					serviceType = textBuffer.toString();
				} else if (elementName.equals(TAG_IMEI)) {
					imei = textBuffer.toString();
				} else if (elementName.equals(TAG_USER_ID)) {
					userId = textBuffer.toString();
				} else if (elementName.equals(TAG_BEGIN_TIME)) {
					// Reset first, so an empty or unparseable value leaves beginTime null, which
					// isValid2 treats as not valid for a time-interval license.
					beginTime = null;

					if (textBuffer.toString().length() > 0) {
						try {
							Date date = dateFormat.parse(textBuffer.toString());
							beginTime = Calendar.getInstance();
							beginTime.setTime(date);
						} catch (ParseException e) {
							if (SdkDebugFlags.errorEnabled)
								SdkLogger.logError(TAG, e.toString());
						}
					}
				} else if (elementName.equals(TAG_END_TIME)) {
					endTime = null;

					if (textBuffer.toString().length() > 0) {
						try {
							Date date = dateFormat.parse(textBuffer.toString());
							endTime = Calendar.getInstance();
							endTime.setTime(date);
						} catch (ParseException e) {
							if (SdkDebugFlags.errorEnabled)
								SdkLogger.logError(TAG, e.toString());
						}
					}
				}
			}

			// The buffer is cleared only here, not in startElement, so any text after the previous
			// element end, such as indentation, becomes part of the next element's value.
			textBuffer.setLength(0);
		}
	}

	public String packageName = null;
	public int licenseType = UNLIMITED_LICENSE_TYPE;
	public String serviceType = null;
	public String imei = null;
	public String userId = null;
	public Calendar beginTime = null;
	public Calendar endTime = null;

	/**
	 * Returns true only when the parse finishes without a configuration, SAX or I/O exception;
	 * fields set before a failure keep their new values.
	 */
	public boolean parseXml(String xml) {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "parse()");

		boolean isSuccess = false;

		LicenseXmlHandler handler = new LicenseXmlHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();

		// keep external entities out of the parsed license where the parser allows it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// the parser does not support these features
		}

		try {
			String sourceString = xml;
			// getBytes() encodes with the platform default charset, and the parser reads these
			// bytes.
			InputStream source = new ByteArrayInputStream(sourceString.getBytes());
			SAXParser parser = factory.newSAXParser();
			parser.parse(source, handler);
			isSuccess = true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Both arguments imei and packageName must be non-empty, or the result is false with no log.
	 * Then IMEI, package name, license type and service type are checked in that order, and the
	 * first mismatch logs it and returns false.
	 */
	public boolean isValid2(String packageName, String imei, int licenseType) {
		if (SdkDebugFlags.traceEnabled)
			SdkLogger.logDebug(TAG, "isValid()");

		boolean isValid = false;

		if (imei != null && imei.length() > 0 && packageName != null && packageName.length() > 0) {
			if (this.imei == null || !imei.equals(this.imei)) {
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "IMEI error");
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "licensed IMEI=" + this.imei);
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "IMEI=" + imei);
			} else if (this.packageName == null || !packageName.equals(this.packageName)) {
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "PackageName error");
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "licensed PackageName=" + this.packageName);
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "PackageName=" + packageName);
			} else if (licenseType != this.licenseType) {
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "LicenseType error");
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "licensed LicenseType=" + this.licenseType);
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "LicenseType=" + licenseType);
			} else if (this.serviceType == null) {
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "ServiceType null");
			} else if (this.serviceType.equals(UNLIMITED_SERVICE)) {
				if (SdkDebugFlags.traceEnabled)
					SdkLogger.logDebug(TAG, "ServiceType=UNLIMITED_SERIVE_TYPE");

				isValid = true;
			} else if (this.serviceType.equals(DURATION_SERVICE)) {
				if (SdkDebugFlags.traceEnabled)
					SdkLogger.logDebug(TAG, "ServiceType=DURATION_SERIVE_TYPE");

				Calendar now = Calendar.getInstance();

				if (this.beginTime != null && this.endTime != null) {
					// Comparisons are strict, so the license is valid only while beginTime < now <
					// endTime; at exactly endTime it counts as expired. A missing date returns
					// false without the expired log.
					if (this.beginTime.before(now) && this.endTime.after(now))
						isValid = true;

					if (!isValid) {
						if (SdkDebugFlags.errorEnabled)
							SdkLogger.logError(TAG, "expired license");
					}
				}
			} else {
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "ServiceType error");
				if (SdkDebugFlags.errorEnabled)
					SdkLogger.logError(TAG, "ServiceType=" + this.serviceType);
			}
		}

		return isValid;
	}
}
