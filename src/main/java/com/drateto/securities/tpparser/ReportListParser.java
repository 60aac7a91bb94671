package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.utility.AccountMasker;

import java.util.Vector;

/**
 * Reads a page of the PDF report list (WPDF) for PdfReportPage: the "COUNT=" line gives the
 * number of all reports (pageIndex), the "ROWS=" line the page's rows, split by ';', each of
 * cells split by ',' and percent-encoded: name, title, date, file name (GETFILE's FN), size.
 */
public class ReportListParser extends BaseParser {

	@Override
	protected boolean parse(Context context, ParseResult result, String unit) {
		result.type = result.code;
		result.historyRows = new Vector<String[]>();
		for (String line : unit.split("\r\n")) {
			if (line.startsWith("COUNT=")) {
				result.pageIndex = Integer.parseInt(line.substring(6).trim());
			} else if (line.startsWith("ROWS=") && line.length() > 5) {
				for (String row : line.substring(5).split(";")) {
					String[] cells = row.split(",", -1);
					for (int i = 0; i < cells.length; i++) {
						cells[i] = AccountMasker.decode(cells[i]);
					}
					result.historyRows.add(cells);
				}
			}
		}
		return true;
	}
}
