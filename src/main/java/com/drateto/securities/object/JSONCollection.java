/*
 * Holds one JSON table reply as public fields: status strings, page and row counts, the raw JSON
 * sections, and the rows parsed from them.
 */
package com.drateto.securities.object;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON table reply as JsonCollectionParser builds it.
 */
public class JSONCollection {
    public String FUN;
    public String SNO;
    public String RET;
    public String ERRMSG;
    public int PAGECOUNT;
    public int COUNTS;
    public int fixedCount;
    public int nonFixedColumnCount;
    public JSONObject mInformationObject;
    public JSONObject mCountObject;
    public JSONArray mButtonArray;
    public JSONArray mHeaderArray;
    public JSONObject mTableObject;
    /**
     * Holds one JSONItem per row, each with per-column arrays sized by its constructor argument.
     */
    public JSONItem[] JSONItemArray;
}
