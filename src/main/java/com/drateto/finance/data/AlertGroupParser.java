/*
 * SAX handler that turns GROUP and GROUP_ITEM elements into AlertGroup and AlertItem objects.
 * startElement creates the group or item from its attributes. characters fills the current item's
 * title, id and label from the text of ITEM_NAME, ITEM_CODE and ITEM_UNIT elements. endElement
 * attaches the finished item to the current group and the group to the result list. The groups
 * list exists only after startDocument, and elements are matched by localName, so the reader must
 * be namespace-aware.
 */
package com.drateto.finance.data;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlertGroupParser extends DefaultHandler {

    private ArrayList<AlertGroup> groups;
    private AlertGroup currentGroup;
    private AlertItem currentItem;
    protected String currentElement;
    private String lastElement = "";
    private StringBuffer textBuffer = new StringBuffer();
    private boolean firstText = true;

    public void startDocument() throws SAXException {
        super.startDocument();
        groups = new ArrayList<AlertGroup>();
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public void startElement(String namespaceURI, //
                             String localName, // local name
                             String rawName, // qualified name
                             Attributes atts) {

        currentElement = localName;
        firstText = true;
        // The buffer is dropped here and rebuilt by the first characters call of the new element,
        // so text never carries over from one element to the next.
        textBuffer = null;

        if (currentElement.equals("GROUP")) {
            currentGroup = new AlertGroup();
            String name = atts.getValue("name");
            String groupId = atts.getValue("code");
            currentGroup.setCode(groupId);
            currentGroup.setName(name);
        } else if (currentElement.equals("GROUP_ITEM")) {
            // Relies on an enclosing GROUP element having already set currentGroup.
            currentItem = currentGroup.createItem();
            if (atts.getValue("hint") != null) {
                currentItem.setHint(atts.getValue("hint"));
            }
            
            String editable = atts.getValue("editable");
            // Only the exact attribute value "1" makes the item editable; a missing or any other
            // value clears the flag.
            if (editable != null && editable.equals("1")) {
            	currentItem.setEditable(true);
            } else {
            	currentItem.setEditable(false);
            }
            String inputType = atts.getValue("inputType");
            if ( inputType != null) {
            	currentItem.setInputType(inputType);
            }
        }
    }

    public void endElement(String namespaceURI, //
                           String localName, // local name
                           String rawName // qualified name
    ) {
        currentElement = localName;
        if (currentElement.equals("GROUP")) {
            groups.add(currentGroup);
        } else if (currentElement.equals("GROUP_ITEM")) {
            currentGroup.addItem(currentItem);
        }
        // Clearing the name after each end tag means whitespace between elements matches none of
        // the ITEM_ names in setItemValue, so it cannot overwrite a value.
        currentElement = "";
    }

    public void characters(char ch[], int start, int length) {
        String content = new String(ch, start, length);
        // SAX may deliver one element's text in several chunks. The first chunk starts a new
        // buffer and later chunks for the same element are appended, and the whole text is
        // reapplied after each chunk. For example, ITEM_NAME text arriving as "Pri" then "ce" sets
        // the title to "Pri" and then to "Price".
        if (firstText) {
            lastElement = currentElement;
            textBuffer = new StringBuffer(content);
            firstText = false;
        } else {
            if (lastElement.equals(currentElement)) {
                textBuffer = textBuffer.append(content);
            }
        }
        setItemValue(textBuffer.toString());
    }

    private void setItemValue(String val) {
        // The texts "nil" and "null" are both stored as an empty string.
        if (val.equals("nil") || val.equals("null")) {
            val = "";
        }

        if (currentElement.equals("ITEM_NAME")) {
            currentItem.setTitle(val);
        } else if (currentElement.equals("ITEM_CODE")) {
            // The text must parse as an int, otherwise Integer.parseInt throws;
            // AlertManager.loadAlertFile catches that and caches nothing for the file.
            currentItem.setId(Integer.parseInt(val));
        } else if (currentElement.equals("ITEM_UNIT")) {
            currentItem.setLabel(val);
        }

    }

    public ArrayList<AlertGroup> getGroups() {
        return groups;
    }

}
