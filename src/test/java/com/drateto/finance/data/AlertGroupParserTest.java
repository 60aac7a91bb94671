/*
 * Runs alert-setting XML through AlertGroupParser as a SAX content handler and checks what it
 * collects. Each GROUP becomes an AlertGroup, and each GROUP_ITEM becomes an AlertItem with its id
 * from ITEM_CODE, title from ITEM_NAME and label from ITEM_UNIT. The reader is set namespace-aware
 * before parsing, and getGroups is read only after parse returns.
 */
package com.drateto.finance.data;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertGroupParserTest {

    @Test
    public void groupsAndItemsComeFromTheAlertXml() throws Exception {
        String xml = "<ROOT><GROUP name=\"Price\" code=\"P\">"
                + "<GROUP_ITEM hint=\"h\"><ITEM_NAME>Above</ITEM_NAME><ITEM_CODE>11</ITEM_CODE><ITEM_UNIT>NT</ITEM_UNIT></GROUP_ITEM>"
                + "<GROUP_ITEM inputType=\"timepick\"><ITEM_NAME>nil</ITEM_NAME><ITEM_CODE>12</ITEM_CODE></GROUP_ITEM>"
                + "</GROUP></ROOT>";
        AlertGroupParser parser = new AlertGroupParser();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true); // as Android's own parser
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        // parse drives the handler's callbacks before returning, so the groups are complete when
        // it returns.
        reader.parse(new InputSource(new StringReader(xml)));
        ArrayList<AlertGroup> groups = parser.getGroups();
        assertEquals(1, groups.size());
        ArrayList<AlertItem> items = groups.get(0).getItems();
        assertEquals(2, items.size());
        // The ITEM_CODE text "11" is read as the number 11.
        assertEquals(11, items.get(0).getId());
        assertEquals("Above", items.get(0).getTitle());
        // An item with no inputType gets view type 1, while inputType "timepick" gives 2.
        assertEquals(1, items.get(0).getViewType());
        // The name "nil" reads back as an empty title.
        assertEquals("", items.get(1).getTitle());
        assertEquals(2, items.get(1).getViewType());
    }

    @Test
    public void anItemWithItsFieldsOnLinesOfTheirOwnIsRead() throws Exception {
        // The newlines and tabs between elements reach the handler as character data too. The
        // checks below show they do not leak into the id, title or label.
        String xml = "<ROOT>\n<GROUP name=\"Price\" code=\"P\">\n<GROUP_ITEM>\n"
                + "\t<ITEM_NAME>Above</ITEM_NAME>\n\t<ITEM_CODE>11</ITEM_CODE>\n\t<ITEM_UNIT>NT</ITEM_UNIT>\n"
                + "</GROUP_ITEM>\n</GROUP>\n</ROOT>";
        AlertGroupParser parser = new AlertGroupParser();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        reader.parse(new InputSource(new StringReader(xml)));
        AlertItem item = parser.getGroups().get(0).getItems().get(0);
        assertEquals(11, item.getId());
        assertEquals("Above", item.getTitle());
        assertEquals("NT", item.getLabel());
    }
}
