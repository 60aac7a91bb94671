/*
 * Persists the technical-chart setup for one storage prefix and session key: layout, full flag,
 * refresh mode, two preferred-indicator lists, pane sizes, chart type bytes and per-indicator
 * parameter sets. Simple settings travel as byte arrays through the PrefixedStorage host, while
 * parameter sets live in a SharedPreferences file named after the host prefix. The static tables
 * map each persisted type byte to a factory code and a label, and ENTRY_TABLE positions index the
 * parameter cache. The constructor loads the simple settings. loadCharts must run before chartAt,
 * resetDefaults or a save, since all three use the cache it builds. SaveTask writes everything in
 * the background and then notifies the chart view.
 */
package com.drateto.finance.view.chartpopup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.drateto.finance.chart.indicator.Indicator315;
import com.drateto.finance.chart.indicator.Indicator324;
import com.drateto.finance.chart.indicator.Indicator316;
import com.drateto.finance.chart.indicator.Indicator326;
import com.drateto.finance.chart.indicator.Indicator302;
import com.drateto.finance.chart.indicator.Indicator308;
import com.drateto.finance.chart.indicator.Indicator323;
import com.drateto.finance.chart.indicator.OptionVolumeIndicator;
import com.drateto.finance.chart.indicator.OptionOpenInterestIndicator;
import com.drateto.finance.chart.indicator.Indicator321;
import com.drateto.finance.chart.indicator2.Indicator105;
import com.drateto.finance.chart.indicator2.RsiChart;
import com.drateto.finance.chart.indicator2.SarIndicator;
import com.drateto.finance.chart.indicator2.MaIndicator;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.indicator2.Indicator111;
import com.drateto.finance.chart.indicator2.Indicator214;
import com.drateto.finance.chart.indicator2.Indicator201;
import com.drateto.finance.chart.indicator2.Indicator106;
import com.drateto.finance.chart.indicator2.Indicator208;
import com.drateto.finance.chart.indicator2.Indicator103;
import com.drateto.finance.chart.indicator2.Indicator2;
import com.drateto.finance.chart.indicator2.Indicator4;
import com.drateto.finance.chart.indicator2.Indicator205;
import com.drateto.finance.chart.indicator2.Indicator202;
import com.drateto.finance.chart.indicator2.Indicator203;
import com.drateto.finance.chart.indicator2.Indicator210;
import com.drateto.finance.chart.indicator2.Indicator209;
import com.drateto.finance.chart.indicator2.Indicator3;
import com.drateto.finance.chart.indicator2.Indicator207;
import com.drateto.finance.chart.indicator.ForeignHoldingIndicator;
import com.drateto.finance.chart.indicator.ProprietaryHoldingIndicator;
import com.drateto.finance.chart.indicator.ForeignVolumeIndicator;
import com.drateto.finance.chart.indicator.ProprietaryVolumeIndicator;
import com.drateto.finance.chart.indicator2.AccumulationDistribution;
import com.drateto.finance.chart.indicator2.ChartGlobals;
import com.drateto.finance.chart.IndicatorFactory;
import com.drateto.finance.chart.widget.OnItemStateChangeListener;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TechParamStore{

    /**
     * Master table holding, for each entry, the type byte (the value that gets persisted), the
     * factory code, a group label or null, the display label, and an optional int, text and
     * extras. Types are unique but stop following array order after index 41: indices 42 to 44
     * hold types 47 to 49 and indices 45 to 48 hold types 43 to 46, so a lookup by type has to
     * scan.
     */
    private static final IndicatorEntry[] ALL_ENTRIES = new IndicatorEntry[]{
            new IndicatorEntry((byte)1, 2, null, Indicator2.NAME),
            new IndicatorEntry((byte)2, 3, null, Indicator3.NAME),
            new IndicatorEntry((byte)3, 4, null, Indicator4.NAME),
            new IndicatorEntry((byte)4, 101, null, MaIndicator.title),
            new IndicatorEntry((byte)5, 102, null, com.drateto.finance.chart.indicator2.Indicator102.NAME),
            new IndicatorEntry((byte)6, 103, null, Indicator103.NAME),
            new IndicatorEntry((byte)7, 104, null, SarIndicator.title),
            new IndicatorEntry((byte)8, 201, "\u50f9\u91cf", Indicator201.NAME),
            new IndicatorEntry((byte)9, 202, "\u50f9\u91cf", Indicator202.NAME),
            new IndicatorEntry((byte)10, 203, "\u50f9\u91cf", Indicator203.NAME),
            new IndicatorEntry((byte)11, 204, "\u50f9\u91cf", RsiChart.NAME),
            new IndicatorEntry((byte)12, 205, "\u50f9\u91cf", Indicator205.NAME),
            new IndicatorEntry((byte)13, 206, "\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator206.NAME),
            new IndicatorEntry((byte)14, 207, "\u50f9\u91cf", Indicator207.NAME),
            new IndicatorEntry((byte)15, 208, "\u50f9\u91cf", Indicator208.NAME),
            new IndicatorEntry((byte)16, 209, "\u50f9\u91cf", Indicator209.NAME),
            new IndicatorEntry((byte)17, 210, "\u50f9\u91cf", Indicator210.NAME),
            new IndicatorEntry((byte)18, 211, "\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator211.NAME),
            new IndicatorEntry((byte)19, 212, "\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator212.NAME),
            new IndicatorEntry((byte)20, 213, "\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator213.NAME),
            new IndicatorEntry((byte)21, 214, "\u50f9\u91cf", Indicator214.NAME),
             
            new IndicatorEntry((byte)22, 301, "\u7c4c\u78bc", ForeignHoldingIndicator.title, 1, "01",
                    1, 1),
            new IndicatorEntry((byte)23, 302, "\u7c4c\u78bc", Indicator302.NAME, 1, "02",
                    1, 1),
            new IndicatorEntry((byte)24, 303, "\u7c4c\u78bc", ProprietaryHoldingIndicator.title,
                    1, "03", 1, 1),
            new IndicatorEntry((byte)25, 304, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator304.NAME, 1,
                    "04", 1, 1),
            new IndicatorEntry((byte)26, 305, "\u7c4c\u78bc", ForeignVolumeIndicator.title,
                    1, "05", 2),
            new IndicatorEntry((byte)27, 306, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator306.NAME, 1,
                    "06", 2),
            new IndicatorEntry((byte)28, 307, "\u7c4c\u78bc", ProprietaryVolumeIndicator.title,
                    1, "07", 2),
            new IndicatorEntry((byte)29, 308, "\u7c4c\u78bc", Indicator308.NAME, 1, "08",
                    2),
            new IndicatorEntry((byte)30, 309, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator309.NAME, 1,
                    "09", 2, 2),
            new IndicatorEntry((byte)31, 310, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator310.NAME, 1, "10",
                    1, 1),
            new IndicatorEntry((byte)32, 311, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator311.NAME, 1, "11",
                    1, 1),
            new IndicatorEntry((byte)33, 312, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator312.NAME, 1,
                    "12", 1, 1),
            new IndicatorEntry((byte)34, 313, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator313.NAME, 1,
                    "13", 2),
            new IndicatorEntry((byte)35, 314, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator314.NAME, 1,
                    "14", 2),
            new IndicatorEntry((byte)36, 315, "\u7c4c\u78bc", Indicator315.NAME, 1, "15",
                    2),
            new IndicatorEntry((byte)37, 316, "\u7c4c\u78bc", Indicator316.NAME, 1, "16",
                    2),
            new IndicatorEntry((byte)38, 317, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator317.NAME, 1,
                    "17", 2),
            new IndicatorEntry((byte)39, 318, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.MonthlyRevenueIndicator.title, 1,
                    "18", 1),
            new IndicatorEntry((byte)40, 319, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator319.NAME, 1,
                    "19", 2),
            new IndicatorEntry((byte)41, 320, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.OpenInterestIndicator.title, 1,
                    "20", 1, 1),
            new IndicatorEntry((byte)42, 321, "\u7c4c\u78bc", Indicator321.NAME, 1, "21",
                    1, 1),
            new IndicatorEntry((byte)47, 322, "\u7c4c\u78bc", com.drateto.finance.chart.indicator.Indicator322.NAME, 1,
                    "22", 2, 2),
            new IndicatorEntry((byte)48, 323, "\u7c4c\u78bc", Indicator323.NAME, 1, "23",
                    2),
            new IndicatorEntry((byte)49, 324, "\u7c4c\u78bc", Indicator324.NAME, 1, "24",
                    2),
            new IndicatorEntry((byte)43, 325, "\u7c4c\u78bc",
                    com.drateto.finance.chart.indicator.Indicator325.NAME, 1, "25", 1, 1, 1, 1),
            new IndicatorEntry((byte)44, 326, "\u7c4c\u78bc", Indicator326.NAME, 1, "26",
                    1, 1, 1, 1),
            new IndicatorEntry((byte)45, 327, "\u7c4c\u78bc", OptionOpenInterestIndicator.title, 1, "27",
                    1, 1, 1, 1),
            new IndicatorEntry((byte)46, 328, "\u7c4c\u78bc",OptionVolumeIndicator.title,1,"28",1, 1, 1, 1),

            new IndicatorEntry((byte)50,215,"\u50f9\u91cf", ChartGlobals.NAME),
            new IndicatorEntry((byte)51,100,"\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator100.NAME),
            new IndicatorEntry((byte)52,105,"\u50f9\u91cf", Indicator105.NAME),
            new IndicatorEntry((byte)53,106,"\u50f9\u91cf", Indicator106.NAME),
            new IndicatorEntry((byte)54,107,"\u50f9\u91cf", AccumulationDistribution.shortName),
            new IndicatorEntry((byte)55,108,"\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator108.NAME),
            new IndicatorEntry((byte)56,109,"\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator109.NAME),
            new IndicatorEntry((byte)57,110,"\u50f9\u91cf", com.drateto.finance.chart.indicator2.Indicator110.NAME),
            new IndicatorEntry((byte)58,111,"\u50f9\u91cf", Indicator111.NAME),
    };
    /**
     * Entries that own parameter sets, in the order that numbers the chartCache rows: indices 3 to
     * 20, then 27 more including index 49 but skipping 30 and 40, then indices 50 to 57, 53 in
     * all. A position here is not a type; position 0, for example, is type 4 with code 101.
     */
    public static final IndicatorEntry[] ENTRY_TABLE = new IndicatorEntry[]{
            ALL_ENTRIES[3], ALL_ENTRIES[4], ALL_ENTRIES[5], ALL_ENTRIES[6],
            ALL_ENTRIES[7], ALL_ENTRIES[8], ALL_ENTRIES[9], ALL_ENTRIES[10], ALL_ENTRIES[11],
            ALL_ENTRIES[12], ALL_ENTRIES[13], ALL_ENTRIES[14], ALL_ENTRIES[15], ALL_ENTRIES[16],
            ALL_ENTRIES[17], ALL_ENTRIES[18], ALL_ENTRIES[19], ALL_ENTRIES[20],
            
            ALL_ENTRIES[49], ALL_ENTRIES[21], ALL_ENTRIES[22], ALL_ENTRIES[23], ALL_ENTRIES[24],
            ALL_ENTRIES[25], ALL_ENTRIES[26], ALL_ENTRIES[27], ALL_ENTRIES[28], ALL_ENTRIES[29], ALL_ENTRIES[31],
            ALL_ENTRIES[32], ALL_ENTRIES[33], ALL_ENTRIES[34], ALL_ENTRIES[35], ALL_ENTRIES[36], ALL_ENTRIES[37],
            ALL_ENTRIES[38], ALL_ENTRIES[39], ALL_ENTRIES[41], ALL_ENTRIES[42], ALL_ENTRIES[43], ALL_ENTRIES[44],
            ALL_ENTRIES[45], ALL_ENTRIES[46], ALL_ENTRIES[47],ALL_ENTRIES[48],
            
            ALL_ENTRIES[50], ALL_ENTRIES[51], ALL_ENTRIES[52], ALL_ENTRIES[53], ALL_ENTRIES[54], 
            ALL_ENTRIES[55], ALL_ENTRIES[56], ALL_ENTRIES[57]
    };
    /**
     * Three groups of entry lists, the third split into three lists. Unlike ENTRY_TABLE, it
     * includes indices 0 to 2 and also 30 and 40, and its last list holds indices 42 to 44, which
     * are types 47 to 49.
     */
    public static final IndicatorEntry[][][] GROUPED_ENTRIES = new IndicatorEntry[][][]{
            {
                {
                    ALL_ENTRIES[0], ALL_ENTRIES[1], ALL_ENTRIES[2] } },
            { { ALL_ENTRIES[3], ALL_ENTRIES[4], ALL_ENTRIES[5], ALL_ENTRIES[6] } },
            {
                {
                        ALL_ENTRIES[7], ALL_ENTRIES[8], ALL_ENTRIES[9], ALL_ENTRIES[10],
                        ALL_ENTRIES[11], ALL_ENTRIES[49], ALL_ENTRIES[12], ALL_ENTRIES[13], ALL_ENTRIES[14],
                        ALL_ENTRIES[15], ALL_ENTRIES[16], ALL_ENTRIES[17], ALL_ENTRIES[18], ALL_ENTRIES[19],
                        ALL_ENTRIES[20], ALL_ENTRIES[50], ALL_ENTRIES[51], ALL_ENTRIES[52], ALL_ENTRIES[53],
                        ALL_ENTRIES[54], ALL_ENTRIES[55], ALL_ENTRIES[56], ALL_ENTRIES[57]
                },
                {
                        ALL_ENTRIES[21], ALL_ENTRIES[22], ALL_ENTRIES[23],
                        ALL_ENTRIES[24], ALL_ENTRIES[25], ALL_ENTRIES[26], ALL_ENTRIES[27],
                        ALL_ENTRIES[28], ALL_ENTRIES[29], ALL_ENTRIES[30], ALL_ENTRIES[31],
                        ALL_ENTRIES[32], ALL_ENTRIES[33], ALL_ENTRIES[34], ALL_ENTRIES[35],
                        ALL_ENTRIES[36], ALL_ENTRIES[37], ALL_ENTRIES[38], ALL_ENTRIES[39],
                        ALL_ENTRIES[40], ALL_ENTRIES[41]
                },
                { ALL_ENTRIES[42], ALL_ENTRIES[43], ALL_ENTRIES[44] } }
    };
    /**
     * Used for preferredLists when nothing is stored and on resetDefaults: row 0 is types 4 to 6
     * (codes 101 to 103) and row 1 is types 8 to 12 (codes 201 to 205).
     */
    private static final IndicatorEntry DEFAULT_PREFERRED[][] = new IndicatorEntry[][]{
            {
                    ALL_ENTRIES[3], ALL_ENTRIES[4], ALL_ENTRIES[5]
            },
            {
                    ALL_ENTRIES[7], ALL_ENTRIES[8], ALL_ENTRIES[9], ALL_ENTRIES[10],
                    ALL_ENTRIES[11]
            }};
    /**
     * Loaded with a default of 0 when the host has a prefix, and of the account value minus one
     * when it has none.
     */
    public byte layoutMode = 0;
    /**
     * Stored as DEFAULT_HAS_FULL or DEFAULT_HAS_NO_FULL; on load only a stored 1 sets it.
     */
    public boolean hasFull = false;
    /**
     * Index 0 is saved under the PreferredMain key and index 1 under PreferredSub, each as one
     * type byte per entry in list order; nextPreferred cycles through index 1.
     */
    public ArrayList<IndicatorEntry> preferredLists[] = new ArrayList[2];
    /**
     * Defaults to 2 both on load and in resetDefaults.
     */
    public byte refreshMode = 0;

    /**
     * Read by loadAll and written by saveAll; the defaults are 1 for the main type, 4 for the main
     * point and 8 for each sub chart, and clearAll restores the same values.
     */
    public byte mainChartType;
    public byte mainChartPoint;
    public byte sub1ChartType;
    public byte sub2ChartType;
    public byte sub3ChartType;
    /**
     * Handed to the chart listener when the save task finishes.
     */
    private boolean forceRefresh;
    
    private PrefixedStorage host;
    /**
     * Session key from the host, appended to every storage key so that each session keeps its own
     * values.
     */
    private String keySuffix;
    /**
     * True when the host prefix is non-empty; it picks the layout default in loadSettings and
     * resetDefaults.
     */
    private boolean hasKeySuffix;
    /**
     * Indicator parameters go through this editor and persist only on commit. The other settings
     * are written through the host.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;;

    /**
     * -1 means nothing stored, because readInt returns it for a missing key or one shorter than
     * four bytes.
     */
    private int heightDnV = -1;

    private int heightDnH = -1;
    private int unitWidth = -1;
    /**
     * Byte values written under the HasFull key.
     */
    private static final byte DEFAULT_HAS_NO_FULL = 0;
    private static final byte DEFAULT_HAS_FULL = 1;
    /**
     * Taken from the account settings again on each loadSettings call.
     */
    private byte defaultLayout = 1;
    private byte defaultHasFull = DEFAULT_HAS_NO_FULL;
    // Parameter sets per entry of ENTRY_TABLE, eight slots each.
    private IndicatorParams chartCache[][];
    /**
     * Rebuilds layout, full flag, preferred lists and refresh mode from the host. It runs from the
     * constructor and again from loadAll and loadCharts, and each run replaces preferredLists with
     * new lists, so any unsaved edits to them are lost. The version byte is read but its value is
     * not used.
     */
    public void loadSettings() {
        // An account value of 2, for example, gives a default layout of 1.
        defaultLayout = (byte)(ACCInfo.getInstance().TechDiagramSubChart - 1);
        
        readByte("TechParam_Version_" + keySuffix, (byte)1);
        if(hasKeySuffix) {
            layoutMode = readByte("TechParam_Layout_" + keySuffix, (byte)0);
        } else {
            layoutMode = readByte("TechParam_Layout_" + keySuffix, defaultLayout);
        }
        defaultHasFull = (byte) (int) ACCInfo.getInstance().TechDiagramHasFull;

        // A missing key falls back to the account value; any byte other than 1 leaves hasFull
        // false.
        if(readByte("TechParam_HasFull_" + keySuffix, defaultHasFull) == DEFAULT_HAS_FULL) {
            hasFull = true;
        }else{
            hasFull = false;
        }
        
        preferredLists[0] = new ArrayList<TechParamStore.IndicatorEntry>();
        byte buf[] = host.loadBytes("TechParam_PreferredMain_" + keySuffix);
        // Only a missing key gives the defaults; a stored zero-length array gives an empty list.
        if(buf == null) {
            for(IndicatorEntry entry: DEFAULT_PREFERRED[0]) {
                preferredLists[0].add(entry);
            }
        } else {
            for(int i = 0; i < buf.length; i++) {
                IndicatorEntry entry;
                // Type bytes with no matching entry are dropped and duplicates are kept, so stored
                // bytes 4, 99, 6 give the entries for types 4 and 6.
                if((entry = findEntry(buf[i])) != null) {
                    preferredLists[0].add(entry);
                }
            }
        }
        
        preferredLists[1] = new ArrayList<TechParamStore.IndicatorEntry>();
        buf = host.loadBytes("TechParam_PreferredSub_" + keySuffix);
        if(buf == null) {
            for(IndicatorEntry entry: DEFAULT_PREFERRED[1]) {
                preferredLists[1].add(entry);
            }
        } else {
            for(int i = 0; i < buf.length; i++) {
                IndicatorEntry entry;
                if((entry = findEntry(buf[i])) != null) {
                    preferredLists[1].add(entry);
                }
            }
        }
        refreshMode = readByte("TechParam_Refresh_" + keySuffix, (byte)2);

    }

    /**
     * Scans ALL_ENTRIES by type because array index and type differ; returns the first match, or
     * null for an unknown type.
     */
    public IndicatorEntry findEntry(byte type) {
        for(IndicatorEntry entry: ALL_ENTRIES) {
            if(entry.type == type) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Writes the simple settings that loadSettings reads, except the preferred lists, which
     * SaveTask writes separately.
     */
    public void saveSettings() {

        writeByte("TechParam_Version_" + keySuffix, (byte)1);
        writeByte("TechParam_Layout_" + keySuffix, layoutMode);
        writeByte("TechParam_HasFull_" + keySuffix, hasFull ? DEFAULT_HAS_FULL : DEFAULT_HAS_NO_FULL);
        writeByte("TechParam_Refresh_" + keySuffix, refreshMode);

    }

    /**
     * Loads the simple settings plus pane sizes and chart types; it does not build the parameter
     * cache.
     */
    public void loadAll() {
        loadSettings();
        heightDnV = readInt("TechParam_HeightDnV_" + keySuffix, -1);
        heightDnH = readInt("TechParam_HeightDnH_" + keySuffix, -1);
        unitWidth = readInt("TechParam_UnitWidth_" + keySuffix, -1);
        
        mainChartType = readByte("TechParam_ChartMain_" + keySuffix, (byte)1);
        mainChartPoint = readByte("TechParam_ChartMainPoint_" + keySuffix, (byte)4);
        sub1ChartType = readByte("TechParam_ChartSub1_" + keySuffix, (byte)8);
        sub2ChartType = readByte("TechParam_ChartSub2_" + keySuffix, (byte)8);
        sub3ChartType = readByte("TechParam_ChartSub3_" + keySuffix, (byte)8);
    }

    /**
     * Written through the host at once; unlike parameter sets, these need no commit.
     */
    public void saveAll() {
        writeInt("TechParam_HeightDnV_" + keySuffix, heightDnV);
        writeInt("TechParam_HeightDnH_" + keySuffix, heightDnH);
        writeInt("TechParam_UnitWidth_" + keySuffix, unitWidth);
        writeByte("TechParam_ChartMain_" + keySuffix, mainChartType);
        writeByte("TechParam_ChartMainPoint_" + keySuffix, mainChartPoint);
        writeByte("TechParam_ChartSub1_" + keySuffix, sub1ChartType);
        writeByte("TechParam_ChartSub2_" + keySuffix, sub2ChartType);
        writeByte("TechParam_ChartSub3_" + keySuffix, sub3ChartType);
    }

    /**
     * Builds a 53-row by eight-slot cache with one row per ENTRY_TABLE position. Each row gets one
     * indicator from the factory, which creates eight parameter sets, and each set is filled from
     * its stored string. With key prefix P and suffix S, for example, slot 3 is read from P3_S.
     */
    public void loadCharts() {
        loadSettings();
        chartCache = new IndicatorParams[ENTRY_TABLE.length][8];
        for(int i = 0; i < ENTRY_TABLE.length; i++) {
            // The indicator only creates the parameter sets; it is not kept.
            ChartIndicator chart = IndicatorFactory.createIndicator(ENTRY_TABLE[i].code);
            for(int j = 0; j < chartCache[i].length; j++) {
                // createParams may return null. Such slots stay null and are skipped on save.
                chartCache[i][j] = chart.createParams();
                if(chartCache[i][j] != null) {
                    loadChart(chartCache[i][j].getKeyPrefix() + String.valueOf(j) + "_" + keySuffix,
                            chartCache[i][j]);
                }
            }
        }
    }

    /**
     * Saves in the background: simple settings and preferred lists go through the host, parameter
     * sets are staged in the editor, then one commit writes them. It reads preferredLists and
     * chartCache from the enclosing store, so both must exist before execute.
     */
    private class SaveTask extends AsyncTask<Void, Integer, Void> {
        private ProgressDialog progress;
        private TechDiagramSetupPopup callback;
        private OnItemStateChangeListener chartView;
        private int chartIndex;

        /**
         * Builds the progress dialog from the host context here, so it already exists when
         * onPreExecute shows it.
         */
        public SaveTask(TechDiagramSetupPopup callback, OnItemStateChangeListener chartView, int chartIndex) {
            this.progress = new ProgressDialog(host.getContext());
            this.callback = callback;
            this.chartView = chartView;
            this.chartIndex = chartIndex;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.setMessage("\u8a2d\u5b9a\u5b58\u5165\u4e2d ...");
            progress.show();
            progress.setProgress(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            saveSettings();
            progress.setProgress(10);
            // Each list is stored as its type bytes in order; loadSettings maps them back through
            // findEntry.
            byte buf[] = new byte[preferredLists[0].size()];
            for(int i = 0; i < preferredLists[0].size(); i++) {
                buf[i] = preferredLists[0].get(i).type;
            }
            host.saveBytes("TechParam_PreferredMain_" + keySuffix, buf);

            progress.setProgress(20);
            buf = new byte[preferredLists[1].size()];
            for(int i = 0; i < preferredLists[1].size(); i++) {
                buf[i] = preferredLists[1].get(i).type;
            }
            host.saveBytes("TechParam_PreferredSub_" + keySuffix, buf);

            // Slots the factory left null are skipped; saveChart only stages values, so nothing is
            // durable until the commit below.
            for(int i = 0; i < chartCache.length; i++) {
                for(int j = 0; j < chartCache[i].length; j++) {
                    if(chartCache[i][j] != null) {
                        saveChart(chartCache[i][j].getKeyPrefix() + String.valueOf(j) + "_" + keySuffix,
                                chartCache[i][j]);
                    }
                    publishProgress(20 + 20 * j + j / chartCache.length);
                }
            }

            // One synchronous commit writes every staged parameter set; its result is not checked.
            commit();
            progress.setProgress(100);
            return null;
        }

        /**
         * Runs on the UI thread after commit has returned, so the listener is notified only once
         * the parameters are committed.
         */
        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            progress.dismiss();
            
            // Closes the setup popup, then tells the chart view which chart changed and whether to
            // force a refresh.
            callback.dismiss();
            chartView.onItemStateChanged(chartIndex, forceRefresh, 0);
        }
    };

    /**
     * Starts a new SaveTask on each call; AsyncTask.execute must be called on the main thread.
     */
    public void saveAsync(TechDiagramSetupPopup callback, OnItemStateChangeListener chartView, int chartIndex) {
        new SaveTask(callback, chartView, chartIndex).execute();
    }

    /**
     * Turns the stored string back into bytes with ISO-8859-1, which maps each character from 0 to
     * 255 to one byte, the reverse of saveChart. A missing key yields an empty string, which
     * leaves the parameters untouched and returns false.
     */
    public boolean loadChart(String key, IndicatorParams chart) {
        if(chart == null) {
            return false;
        }
        try {
            byte[] buf = prefs.getString(key, "").getBytes("ISO-8859-1");
            if(buf != null && buf.length != 0) {
                chart.fromBytes(buf);
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encodes the parameter bytes as one character per byte, so every byte value survives storage
     * as a string. The value is only staged until commit. Returns false for null parameters or an
     * encoding failure.
     */
    public boolean saveChart(String key, IndicatorParams chart) {
        if(chart == null) {
            return false;
        }
        try {
            String buf = new String(chart.toBytes(), "ISO-8859-1");
            prefsEditor.putString(key, buf);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes all staged editor changes synchronously and returns true on success.
     */
    public boolean commit() {
        return prefsEditor.commit();
    }

    /**
     * One selectable indicator. getId exposes the persisted type.
     */
    public static class IndicatorEntry implements LayerSelectPopup.LayerOption {
        public byte type;
        public int code;
        public String group;
        public String label;
        /**
         * Number of trailing varargs passed to the constructor; the values themselves are not
         * kept. Code 301 passes 1, 1 and gets 2, and code 325 passes four values and gets 4.
         */
        public int extraCount;
        public int extraInt;
        public String extraText;

        public IndicatorEntry(byte type, int code, String group, String label, int extraInt, String extraText, int ... extras) {
            this.type = type;
            this.code = code;
            this.group = group;
            this.label = label;
            this.extraInt = extraInt;
            this.extraText = extraText;
            this.extraCount = extras.length;
        }

        /**
         * Entry with no extra int, text or extras, so extraCount is 0.
         */
        public IndicatorEntry(byte type, int code, String group, String label) {
            this(type, code, group, label, 0, null);
        }

        /**
         * With a group G and label L it returns G-L; with no group it returns only the label.
         */
        public String getDisplayName() {
            if(group == null)
                return label;
            return group + "-" + label;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public int getId() {
            return type;
        }
    }
    
    /**
     * Returns the first stored byte; a missing key, an empty array or any exception from the host
     * gives the default.
     */
    private byte readByte(String key, byte defaultValue) {
        byte[] buf;
        try {
            buf = host.loadBytes(key);
            if(buf != null && buf.length >= 1)
                return buf[0];
        } catch (Exception e) {
        }
        return defaultValue;
    }
    
    /**
     * Stores a one-byte array, the form readByte reads back.
     */
    private void writeByte(String key, byte value) {
        byte[] buf = new byte[]{
                value
        };
        host.saveBytes(key, buf);
    }

    // Ints are stored as four bytes, most significant first.
    private int readInt(String key, int defaultValue) {
        byte[] buf;
        try {
            buf = host.loadBytes(key);
            // Fewer than four bytes, a missing key or an exception gives the default.
            if(buf != null && buf.length >= 4) {
                int value = 0;
                for(int i = 0; i < 4; i++) {
                    // After the shift the low eight bits are zero, so XOR acts as OR: bytes 00 00
                    // 01 2C build 0x12C, which is 300, and FF FF FF FF rebuilds -1.
                    value = (value << 8) ^ (buf[i] & 0xFF);
                }
                return value;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Inverse of readInt: 300 becomes 00 00 01 2C, and -1 becomes four 0xFF bytes.
     */
    private void writeInt(String key, int value) {
        byte[] buf = new byte[4];
        buf[3] = (byte)((value >> 0) & 0xFF);
        buf[2] = (byte)((value >> 8) & 0xFF);
        buf[1] = (byte)((value >> 16) & 0xFF);
        buf[0] = (byte)((value >> 24) & 0xFF);
        host.saveBytes(key, buf);
    }


    /**
     * Cycles through preferredLists[1]: returns the type after the first entry matching
     * currentType, and wraps to the first entry when the match is last or missing. With types 8,
     * 9, 10, 11, 12, an input of 9 gives 10, 12 gives 8 and 3 gives 8. An empty list gives -1.
     */
    public byte nextPreferred(int currentType) {
        int second = -1;
        if(preferredLists[1].size() > 0) {
            // Stops one short of the end so that i + 1 stays in range; a match on the last entry
            // falls through to the wrap.
            for(int i = 0; i < preferredLists[1].size() - 1; i++) {
                if(preferredLists[1].get(i).type == currentType) {
                    second = preferredLists[1].get(i + 1).type;
                    break;
                }
            }
            if(second == -1) {
                second = preferredLists[1].get(0).type;
            }
            return (byte) (second);
        }
        return -1;
    }

    /**
     * Restores defaults in memory only, and nothing is written until the settings are saved. Pane
     * sizes and chart type bytes are left as they are.
     */
    public void resetDefaults() {
        if(hasKeySuffix) {
            layoutMode = 0;
        } else {
            layoutMode = 1;
        }
        hasFull = false;
        preferredLists[0].clear();
        for(IndicatorEntry entry: DEFAULT_PREFERRED[0]) {
            preferredLists[0].add(entry);
        }
        preferredLists[1].clear();
        for(IndicatorEntry entry: DEFAULT_PREFERRED[1]) {
            preferredLists[1].add(entry);
        }
        // Goes through chartAt, so each empty slot is created and loaded first, and then every
        // parameter set is reset.
        for(int i = 0; i < chartCache.length; i++) {
            for(int j = 0; j < chartCache[i].length; j++) {
                IndicatorParams ip = chartAt(i, j);
                if(ip != null) {
                    ip.resetDefaults();
                }
            }
        }
        refreshMode = 2;
    }

    /**
     * Returns the parameter set for an ENTRY_TABLE position and slot, creating it from the entry's
     * factory code and loading its stored value on first use. Needs the cache from loadCharts;
     * position must be below 53 and index below 8.
     */
    public IndicatorParams chartAt(int position, int index) {
        IndicatorEntry entry = ENTRY_TABLE[position];
        if(position >= 0 && chartCache[position][index] == null) {
            chartCache[position][index] = IndicatorFactory.createParams(entry.code);
            if(chartCache[position][index] != null) {
                loadChart(chartCache[position][index].getKeyPrefix() + String.valueOf(index) + "." + keySuffix,
                        chartCache[position][index]);
            }
        }
        return chartCache[position][index];
    }


    public int getHeightDnV() {
        return heightDnV;
    }

    /**
     * Held in memory only until saveAll writes it.
     */
    public void setHeightDnV(int heightDnV) {
        this.heightDnV = heightDnV;
    }

    public int getHeightDnH() {
        return heightDnH;
    }

    public void setHeightDnH(int heightDnH) {
        this.heightDnH = heightDnH;
    }

    public int getUnitWidth() {
        return unitWidth;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }


    /**
     * Empties the whole preference file for this prefix, which removes the parameter sets for
     * every session key. It then restores pane sizes and chart types to the loadAll defaults and
     * writes them through the host.
     */
    public void clearAll() {
        prefsEditor.clear().commit();
        
        heightDnV = -1;
        heightDnH = -1;
        unitWidth = -1;
        mainChartType = 1;
        mainChartPoint = 4;
        sub1ChartType = 8;
        sub2ChartType = 8;
        sub3ChartType = 8;

        saveAll();
    }

    /**
     * Host, keySuffix, hasKeySuffix and prefs are all set before loadSettings, which reads them.
     * The preference file name starts with the host prefix, so stores with different prefixes keep
     * separate parameter files.
     */
    public TechParamStore(PrefixedStorage host) {
        this.host = host;
        keySuffix = host.getSessionKey();
        String prefix = host.getPrefix();
        if(prefix == null || prefix.equals("")) {
            hasKeySuffix = false;
        } else {
            hasKeySuffix = true;
        }
        prefs = host.getContext().getSharedPreferences(prefix + "TD_preferences",
                Context.MODE_PRIVATE);
        // One editor serves the store's whole lifetime, and every saveChart stages into it.
        prefsEditor = prefs.edit();
        loadSettings();
    }

    /**
     * Read when the save task finishes and passed on to the chart listener.
     */
    public void setForceRefresh(boolean isTransedFullPreferred) {
        forceRefresh = isTransedFullPreferred;
    }
}
