/*
 * Turns a block of text into a list of StockRecord objects plus two header numbers. load keeps the
 * text, reads the first line as the version, then splits the text on CRLF and reads that same
 * first line again as the count. Each later line becomes one record built from its first twenty
 * underscore-separated fields. The getters return whatever the last load stored.
 */
package com.drateto.finance.view.records;

public class RecordParser {
    private RecordList records;
    private String rawText;
    private int count;
    private int version;

    // line and column index constants
    private final int headerLine = 0;
    private final int firstRecordLine = 1;
    private final int colIndex0 = 0;
    private final int colIndex1 = 1;
    private final int colIndex2 = 2;
    private final int colIndex3 = 3;
    private final int colIndex4 = 4;
    private final int colIndex5 = 5;
    private final int colIndex6 = 6;
    private final int colIndex7 = 7;
    private final int colIndex8 = 8;
    private final int colIndex9 = 9;
    private final int colIndex10 = 10;
    private final int colIndex11 = 11;
    private final int colIndex12 = 12;
    private final int colIndex13 = 13;
    private final int colIndex14 = 14;
    private final int colIndex15 = 15;
    private final int colIndex16 = 16;
    private final int colIndex17 = 17;
    private final int colIndex18 = 18;
    private final int colIndex19 = 19;
    private final int colIndex20 = 20;
    private final int colIndex21 = 21;
    private final int minColumnCount = 20;

    public RecordParser(String rawText) {
        load(rawText) ;
    }

    public void load(String rawText) {
        this.rawText = rawText ;
        // The version is stored before records are parsed, so an exception in parseRecords leaves
        // the new version next to the previous load's records.
        setVersion(parseVersion(rawText)) ;
        setRecords(parseRecords(rawText)) ;
    }

    private int parseVersion(String rawText) {
        int version ;

        // This splits on LF only, so with CRLF endings tmp[0] still ends in '\r'; for example
        // "3\r" fails parseInt and the fallback strips it to 3.
        String[] tmp = rawText.split("\n") ;

        // An empty or otherwise non-numeric first line makes the fallback parse throw as well, and
        // that exception reaches the caller of load.
        try {
            version = Integer.parseInt(tmp[0]) ;
        } catch(Exception exc) {
            // first line may end with a trailing character such as '\r'
            version = Integer.parseInt(tmp[0].substring(0,tmp[0].length()-1)) ;
        }

        return (version) ;
    }

    private RecordList parseRecords(String rawText) {
        // This needs CRLF endings: with bare LF the whole text is one element, and parseInt of it
        // throws.
        String[] tmp = rawText.split("\r\n") ;
        // The count comes from the same first line as the version and is never compared with the
        // number of rows actually kept.
        setCount(Integer.parseInt(tmp[0])) ;

        RecordList records = new RecordList() ;

        for (int i = 1; i < tmp.length; i++) {
            // String.split drops trailing empty fields, so a row ending in empty values can fall
            // below twenty and be skipped; fields past the twentieth are ignored.
            String[] row = tmp[i].split("_") ;

            // skip malformed rows
            if (row == null || row.length < 20)
                continue;

            // Fields map one-based: row[k] goes to column k+1, so row[19] becomes column20.
            StockRecord record = new StockRecord() ;
            record.setColumn1(row[0]);
            record.setColumn2(row[1]);
            record.setColumn3(row[2]);
            record.setColumn4(row[3]);
            record.setColumn5(row[4]);
            record.setColumn6(row[5]);
            record.setColumn7(row[6]);
            record.setColumn8(row[7]);
            record.setColumn9(row[8]);
            record.setColumn10(row[9]);
            record.setColumn11(row[10]);
            record.setColumn12(row[11]);
            record.setColumn13(row[12]);
            record.setColumn14(row[13]);
            record.setColumn15(row[14]);
            record.setColumn16(row[15]);
            record.setColumn17(row[16]);
            record.setColumn18(row[17]);
            record.setColumn19(row[18]);
            record.setColumn20(row[19]);

            records.add(record) ;
        }

        return (records) ;
    }

    public RecordList getRecords() {
        return (records) ;
    }

    private void setRecords(RecordList records) {
        this.records = records ;
    }

    private void setVersion(int version) {
        this.version = version ;
    }

    public int getCount() {
        return (count) ;
    }

    /**
     * This is public, so callers can overwrite the count; the next load resets it from the text.
     */
    public void setCount(int count) {
        this.count = count ;
    }
}
