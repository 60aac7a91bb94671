/*
 * Parses a multi-line reply into a PositionList. The first line's tag-0 field gives the row count.
 * Each following line fills one row with a code (tag 1), a name (tag 2) and a contract (tag 3).
 * The distinct names, in first-seen order, are then joined with ';' into nameList, and the list is
 * stored on the ParseResult.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.PositionList;

import java.util.ArrayList;
import java.util.List;

public class MultiRowParser extends BaseParser {
    public MultiRowParser() {
    }

    @Override
    public boolean parse(Context context, ParseResult parseResult, String strData) {
        parseResult.resultCode = parseResult.code;
        PositionList positionList = new PositionList();
        String[] targets = strData.split("\r\n");
        String[] rowOneFieldsData = targets[0].split("[|]>");

        String[] rowTwoFieldsData;
        int i;
        for(i = 0; i < rowOneFieldsData.length; ++i) {
            if (rowOneFieldsData[i].startsWith("0")) {
                int count = Integer.parseInt(rowOneFieldsData[i].replaceFirst("0", ""));
                // The count is clamped to the number of lines after the first. A declared 5 with 3
                // data lines gives 3, and a negative count gives 0. allocate runs only after count
                // is set, and a non-numeric count throws NumberFormatException out of parse.
                positionList.count = Math.max(0, Math.min(count, targets.length - 1));
                positionList.allocate();
            }
        }

        Object branch = new ArrayList();

        // Row i reads line i + 1, and the clamp above keeps that index inside targets.
        for(i = 0; i < positionList.count; ++i) {
            rowTwoFieldsData = targets[i + 1].split("[|]>");

            for(int j = 0; j < rowTwoFieldsData.length; ++j) {
                if (rowTwoFieldsData[j].startsWith("1")) {
                    positionList.codes[i] = rowTwoFieldsData[j].replaceFirst("1", "");
                } else if (rowTwoFieldsData[j].startsWith("2")) {
                    positionList.names[i] = rowTwoFieldsData[j].replaceFirst("2", "");
                } else if (rowTwoFieldsData[j].startsWith("3")) {
                    positionList.contracts[i] = rowTwoFieldsData[j].replaceFirst("3", "");
                }

                // The check runs after every field of the row, so the name is collected once its
                // tag-2 field has been seen. Rows whose name stays null add nothing.
                if (!((List)branch).contains(positionList.names[i]) && positionList.names[i] != null) {
                    ((List)branch).add(positionList.names[i]);
                }
            }
        }

        String branches = "";

        // For example, names A, B, A give 'A;B', and no names give ''.
        for(i = 0; i < ((List)branch).size(); ++i) {
            if (i == 0) {
                branches = (String)((List)branch).get(i);
            } else {
                branches = branches + ";" + (String)((List)branch).get(i);
            }
        }

        positionList.nameList = branches;
        parseResult.positionList = positionList;
        return true;
    }
}
