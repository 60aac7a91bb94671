/*
 * Builds a new parser on each call by checking exact ids first and prefix families after, so the
 * order of the branches decides which parser a reply gets. An id that none of them match falls
 * back to a plain BaseParser.
 */
package com.drateto.securities.tpparser;

/**
 * Picks the parser of a TP reply by its function id (the packet's token).
 */
public class TpParserFactory {

    public static ByteParser create(String functionId) {
        // Null becomes "", and case and outer spaces are ignored, so " w9901" still picks
        // AccountsListParser.
        String id = functionId == null ? "" : functionId.trim().toUpperCase();
        if (id.equals("WTMSG")) {
            return new ActiveReportParser();
        } else if (id.equals("WT0002")) {
            return new WT0002();
        } else if (id.equals("W3099")) {
            return new InventoryParser();
        } else if (id.equals("GETFILE")) {
            return new BytesFieldParser();
        } else if (id.equals("W9904")) {
            return new Base64BytesParser();
        } else if (id.equals("W9905")) {
            return new Base64FieldParser();
        } else if (id.equals("W6600")) {
            return new StockInfoParser();
        } else if (id.equals("W6701")) {
            return new MultiRowParser();
        } else if (id.equals("W6702")) {
            return new SimpleInfoParser();
        } else if (id.equals("W3007") || id.equals("W4001") || id.equals("WARN")) {
            return new AlertParser();
        } else if (id.equals("W9901")) {
            return new AccountsListParser();
        } else if (id.equals("WPDF")) {
            return new ReportListParser();
        } else if (id.equals("W9903") || id.equals("W9907")) {
            // the watch lists the server keeps, as the reply's whole text
            return new SingleValueParser();
        } else if (id.startsWith("FSCA") || id.equals("FSUPLOAD") || id.startsWith("CHCA")
                || id.startsWith("TWCA") || id.startsWith("YTSCA")) {
            // Prefix checks: "FSCA01" and "TWCA" both pick CaReplyParser, while "FSUPLOAD" must
            // match exactly.
            return new CaReplyParser();
        } else if (id.startsWith("W")) {
            // Only W ids not caught above reach this branch, e.g. "W3007" is taken earlier by
            // AlertParser.
            return new AccountsParser();
        }
        return new BaseParser();
    }
}
