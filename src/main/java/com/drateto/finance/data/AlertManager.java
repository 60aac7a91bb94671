/*
 * Loads alert configuration files through PriceFormatter and converts alert rules to and from a
 * separator-delimited text. The constructor loads the alert time list at once. getGroupsFor and
 * getGroups map a market and product id to an XML file name through the ALERT_LIST.lst mapping,
 * parse that file with AlertGroupParser and cache the groups per file name. The static build
 * methods write AlertRule fields, each prefixed by a field separator, and close each record with a
 * record separator. parseAlertRules reads a similar layout that carries an extra key field.
 */
package com.drateto.finance.data;

import android.content.Context;

import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AlertManager {

	/**
	 * Maps ids to file names. Keys are exact ids, numeric ranges "low-high" or wildcard entries
	 * containing "**". It is filled on the first resolveFileName call and never reloaded.
	 */
	private Hashtable<String, String> alertList;
	/**
	 * A file stays cached once parsed. A failed parse caches nothing, so the next request reads
	 * and parses the file again.
	 */
	private Map<String, ArrayList<AlertGroup>> groupCache;
	private PriceFormatter fileReader;
	private Context context;
	/**
	 * Stays null when AlertTimes.xml is missing or fails to parse, so getAlertTimes can return
	 * null.
	 */
	private ArrayList<AlertTime> alertTimes = null;
	
	/**
	 * Shared by the build and parse methods, so the writer and reader must agree on these two
	 * characters.
	 */
	private static final String fieldSeparator = String.valueOf((char)0x02);
	private static final String recordSeparator = String.valueOf((char)0x03);
	
	/**
	 * Each visible rule becomes type, time, priority and extra, each preceded by a field
	 * separator, then a record separator; hidden rules are skipped. The price rule, when given, is
	 * always appended last, hidden or not. For example, type 3, time "60", priority 1 and extra
	 * "x" give FS 3 FS 60 FS 1 FS x RS, where FS and RS are the two separators.
	 */
	public static String buildRuleString(ArrayList<AlertRule> list,
			AlertRule priceRule) {
		StringBuffer rules = new StringBuffer();
		for (AlertRule rule : list) {
			if (!rule.hidden) {
				rules.append(fieldSeparator).append(rule.type);
				rules.append(fieldSeparator).append(rule.time);
				rules.append(fieldSeparator).append(rule.priority);
				rules.append(fieldSeparator).append(rule.extra);
				rules.append(recordSeparator);
			}
		}

		// -- price --
		if (priceRule != null) {
			rules.append(fieldSeparator).append(priceRule.type);
			rules.append(fieldSeparator).append(priceRule.time);
			rules.append(fieldSeparator).append(priceRule.priority);
			rules.append(fieldSeparator).append(priceRule.extra);
			rules.append(recordSeparator);
		}

		return rules.toString();
	}

	/**
	 * Same layout as buildRuleString, but list rules write displayValue instead of time, and the
	 * price rule's second field may be converted from stock data. The converted value is also
	 * stored back into priceRule.displayValue. stock is read only when the price rule's type is 0,
	 * 1, 6 or 7.
	 */
	public static String buildRuleStringForEntry(ArrayList<AlertRule> list,
			AlertRule priceRule, StockData stock) {
		StringBuffer rules = new StringBuffer();
		// -- list --
		for (AlertRule rule : list) {
			if (!rule.hidden) {
				rules.append(fieldSeparator).append(rule.type);
				rules.append(fieldSeparator).append(rule.displayValue);
				rules.append(fieldSeparator).append(rule.priority);
				rules.append(fieldSeparator).append(rule.extra);
				rules.append(recordSeparator);
			}
		}

		// -- price --
		if (priceRule != null) {
			rules.append(fieldSeparator).append(priceRule.type);

			// Every other type writes time unchanged; the four listed types are converted below.
			if (priceRule.type != 0
					&& priceRule.type != 1
					&& priceRule.type != 6
					&& priceRule.type != 7) {

				rules.append(fieldSeparator).append(priceRule.time);
			} else {
				// With no previous close, or a previous close of "1", the raw time is divided by
				// the stock's scale factor whenever that factor is not "1"; otherwise time is
				// written as is.
				if (stock.prevClose == null
						|| stock.prevClose.equals("1")) {

					String scaleFactor = ResponseParser.getScaleFactor(stock);
					if (scaleFactor != null && !scaleFactor.equals("1")) {
						String divResult = DecimalMath.divideToString(priceRule.time,
								scaleFactor);
						rules.append(fieldSeparator).append(divResult);

						priceRule.displayValue = divResult;
					} else {
						rules.append(fieldSeparator).append(priceRule.time);
					}
				} else {
					// Otherwise the value is time plus format divided by prevClose, and the sum is
					// then divided by the scale factor when that factor is not "1".
					if (stock.prevClose != null) {
						String temp = DecimalMath.divideToString(priceRule.format,
								stock.prevClose);
						String realValue = DecimalMath.addStrings(priceRule.time, temp);
						
						String scaleFactor = ResponseParser.getScaleFactor(stock);
						if (scaleFactor != null && !scaleFactor.equals("1")) {
							realValue = DecimalMath.divideToString(realValue,
									scaleFactor);
						}
						rules.append(fieldSeparator).append(realValue);

						// set priceRule cached value
						priceRule.displayValue = realValue;
					} else {
						rules.append(fieldSeparator).append("1");

						// set priceRule cached value
						priceRule.displayValue = "";
					}
				}
			}

			rules.append(fieldSeparator).append(priceRule.priority);
			rules.append(fieldSeparator).append(priceRule.extra);
			rules.append(recordSeparator);
		}

		return rules.toString();
	}

    /**
     * Given encoded price alert data, parses and return its info as a list of rules.
     */
    public static ArrayList<AlertRule> parseAlertRules(byte[] data) {
    	// The text is split on CRLF. The first line holds key-to-name records, and the second
    	// line, when present, holds the rules.
    	PriceFormatter fileReader = PriceFormatter.getInstance();
    	String str = fileReader.bytesToString(data);
        DratetoLog.logDebug("AlertManager parseAlertRules " + str.length() );
        ArrayList<AlertRule> list = new ArrayList<AlertRule>();
        Hashtable<String, String> names = new Hashtable<String, String>();

        String[] lines = str.split("\r\n");
        String[] names_fields = lines[0].split(recordSeparator);
        for (int i = 0; i < names_fields.length; i++) {
            String[] s = names_fields[i].split(fieldSeparator);
            // A two-field record is key and name. In a three-field record, the first field is the
            // empty text before a leading separator or is ignored, so the last two fields are
            // used.
            if( s.length == 2 )
            	names.put(s[0], s[1]);
            else if( s.length == 3 )
            	names.put(s[1], s[2]);
        }

        if (lines.length > 1) {
            String pInput = lines[1];
            String[] rules = pInput.split(recordSeparator);
            if (rules.length > 0) {
                // Declared outside the loop, so a rule whose key has no name entry keeps the alias
                // of the previous matched rule, or null if none has matched yet.
                String alias = null;
                for (int i = 0; i < rules.length; i++) {
                    String s = rules[i];
                    // Each rule record starts with a field separator, so fields[0] is the empty
                    // text before it and fields 1 to 5 are key, type, time, priority and extra.
                    String[] fields = s.split(fieldSeparator);
                    String key = fields[1];
                    if (names.containsKey(key)) {
                        alias = names.get(key);
                    }
                    String type = fields[2];
                    String t = fields[3];
                    // "mm:ss" is converted to seconds, anything else is kept as is
                    String time;
                    String displayValue = t;
                    // For example, "02:30" gives time "150" (2 * 60 + 30) while displayValue keeps
                    // "02:30"; text with no colon is used for both unchanged.
                    int idx = t.indexOf(":");
                    if (idx ==-1) {
                    	time = t;
                    } else {
                    	int sec = Integer.parseInt(t.substring(0, idx)) * 60;
                    	sec = sec + Integer.parseInt(t.substring(idx+1));
                    	time = String.valueOf(sec);
                    }
                    String priority = fields[4];
                    String extra = fields[5];

                    // add to list
                    AlertRule rule = new AlertRule();
                    rule.key = key;
                    rule.alias = alias;
                    rule.type = Integer.parseInt(type);
                    rule.time = time;
                    rule.displayValue = displayValue;
                    rule.priority = Integer.parseInt(priority);
                    rule.extra = extra;

                    list.add(rule);
                }
            }
        }

        return list;
    }

    /**
     * Unchecked, so resolveFileName can throw it through getGroups and getGroupsFor without any
     * throws clause.
     */
    public class AlertException extends RuntimeException {

		private static final long serialVersionUID = 8552176786610625227L;

		public AlertException(String message) {
            super(message);
        }
    }

    /**
     * Reads AlertTimes.xml right away; ALERT_LIST.lst and the group files are read only when a
     * lookup needs them.
     */
    public AlertManager(Context c) {
        context = c;
        fileReader = PriceFormatter.getInstance();
        groupCache = new Hashtable<String, ArrayList<AlertGroup>>();
        loadAlertTimes();
    }

    public boolean loadAlertTimes() {
    	byte[] buf = fileReader.readFile(context, "AlertTimes.xml");
        if (buf == null) {
            return false;
        }

        String content = null;
        try {
            content = new String(buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = fileReader.bytesToString(buf); // Use default for unsupported
                                                     // encoding
            e.printStackTrace();
        }
        
        try {
            AlertTimeParser handler = new AlertTimeParser();
            // Namespace-aware, so that the handlers get the element names as localName on
            // every SAX parser, not only on Android's own.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            xmlReader.setContentHandler(handler);


            // Tabs, line feeds and carriage returns are removed before parsing, so the handlers
            // never see them in text or between tags.
            String noBlinkContent = stripControlChars(content);

            InputSource input = new InputSource(new StringReader(noBlinkContent));

            xmlReader.parse(input);
            // Only a complete parse replaces alertTimes; any exception leaves the previous list in
            // place and returns false.
            alertTimes = handler.getTimes();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The id is marketType followed by productType, so "AB" and "12" give "AB12". If the stock or
     * either part is null, the empty id makes getGroups return null.
     */
    public ArrayList<AlertGroup> getGroupsFor(StockData s) {
        String query_id = "";
        if (s != null && s.marketType != null && s.productType != null) {
            query_id = s.marketType + s.productType;
        }
        return getGroups(query_id);
    }

    /**
     * Returns null for an empty id, an id with no mapping, or a file that cannot be read or
     * parsed. It can throw AlertException when the mapping file cannot be read.
     */
    public ArrayList<AlertGroup> getGroups(String stockId) {
    	ArrayList<AlertGroup> groups = null;
        if (stockId != null && stockId.length() != 0) {
            String xmlFileName = resolveFileName(stockId);

            if (xmlFileName != null) {
                loadAlertFile(xmlFileName);
                groups = groupCache.get(xmlFileName);
            }
        }

        return groups;
    }

    private boolean loadAlertFile(String fileName) {
        // Each file is parsed at most once per manager once it has succeeded.
        if (groupCache.get(fileName) != null) {
            return true;
        }

        byte[] buf = fileReader.readFile(context, fileName);
        if (buf == null) {
            return false;
        }

        String content = null;
        try {
            content = new String(buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content = fileReader.bytesToString(buf); // Use default for unsupported
                                                 // encoding
            e.printStackTrace();
        }

        try {
            AlertGroupParser handler = new AlertGroupParser();
            // Namespace-aware, so that the handlers get the element names as localName on
            // every SAX parser, not only on Android's own.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            xmlReader.setContentHandler(handler);

            // -- stripping control characters --
            String noBlinkContent = stripControlChars(content);
            // -- end --

            InputSource input = new InputSource(new StringReader(noBlinkContent));

            xmlReader.parse(input);
            ArrayList<AlertGroup> groups = handler.getGroups();
            // The cache is written only after a successful parse.
            groupCache.put(fileName, groups);
            DratetoLog.logDebug("getAlertSettingFromFile==" + fileName);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lookup order is the exact key first, then numeric range keys when the id is all digits, then
     * "**" wildcard keys that share the id's first two characters. Returns null when nothing
     * matches.
     */
    private String resolveFileName(String marketAndProdType) {
        if (alertList == null) {
            alertList = new Hashtable<String, String>();
            byte[] buf = fileReader.readFile(context, "ALERT_LIST.lst");
            if (buf == null) {
                throw new AlertException("無法取得設定清單對應文件。");
            }

            String content = null;
            try {
                content = new String(buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                content = fileReader.bytesToString(buf); // Use default for unsupported
                                                         // encoding
                e.printStackTrace();
            }

            // Each CRLF-separated line is split at its first '='. The part before it is the key
            // and the rest is the file name; a later duplicate key overwrites an earlier one.
            String[] mappings = content.split("\r\n");
            for (int i = 0; i < mappings.length; i++) {
                String mapping = mappings[i];
                int pos = mapping.indexOf("=");
                String marketProdType = mapping.substring(0, pos);
                String fileName = mapping.substring(pos + 1);
                alertList.put(marketProdType, fileName);
            }
        }

        if (!alertList.containsKey(marketAndProdType)) {
            // The id and both bounds are compared after parseAscLong. For example, "12" becomes
            // 4950 ('1' is 49, '2' is 50) and the range "10-20" becomes 4948 to 5048, so it
            // matches. Hashtable iteration order is unspecified, so when ranges overlap the file
            // chosen does not follow the order of the mapping file.
            if (isNumeric(marketAndProdType)) { // look up numeric ranges "low-high"
                Iterator<String> iter = alertList.keySet().iterator();
                while (iter.hasNext()) {
                    String mapping = iter.next();
                    if (mapping.contains("-")) {
                        int pos = mapping.indexOf("-");
                        String lowerBound = mapping.substring(0, pos).trim();
                        String upperBound = mapping.substring(pos+1).trim();

                        String span =  marketAndProdType;
                        long lspan = parseAscLong(span);

                        if (lspan >= parseAscLong(lowerBound) && lspan <= parseAscLong(upperBound)) {
                            return alertList.get(mapping);
                        }
                    }
                }
            }

            // Needs an id of at least two characters, or substring throws.
            String prefix = marketAndProdType.substring(0, 2);
            Iterator<String> iter = alertList.keySet().iterator();
            while (iter.hasNext()) {
                String mapping = iter.next();
                if (mapping.contains("**") && mapping.substring(0, 2).equals(prefix)) {
                    return alertList.get(mapping);
                }
            }
            return null;
        } else {
            return alertList.get(marketAndProdType);
        }
    }

    /**
     * Drops only tab, line feed and carriage return (0x9, 0xA, 0xD); every other character,
     * including other control characters, is kept.
     */
    private String stripControlChars(String in) {
        StringWriter out = new StringWriter();
        for (int i = 0; i < in.length(); i++) {
            char ch = in.charAt(i);
            if (ch == 0x9 || ch == 0xA || ch == 0xD) {
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * True only for a non-blank string made entirely of the digits 0 to 9. Blank text, or text
     * containing spaces, returns false.
     */
    private boolean isNumeric(String marketAndProdType) {
        if (marketAndProdType == null || marketAndProdType.trim().length() == 0) {
            return false;
        }

        char[] cs = marketAndProdType.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] < '0' || cs[i] > '9') {
                return false;
            }
        }
        return true;
    }

    // Concatenates the character codes of the string and parses them as a number
    private long parseAscLong(String str) {
        if (str == null) {
            return -1;
        }
        
        String ascStr = null;
        final StringBuffer buf = new StringBuffer();
        final int size = str.length();
        for (int i = 0; i < size ; i++) {
            char ch = str.charAt(i);
            buf.append((int) ch);
        }
        ascStr = buf.toString();
        
        return Long.parseLong(ascStr);
    }

    public ArrayList<AlertTime> getAlertTimes() {
    	return alertTimes;
    }

    /**
     * Linear search that returns the first entry with that code. Returns null when none matches or
     * the time list was never loaded.
     */
    public AlertTime getAlertTime(int code) {
    	if (alertTimes != null)
			for (AlertTime t : alertTimes) {
    			if (t.code == code) {
    				return t;
    			}
    		}
    	return null;
    }
}
