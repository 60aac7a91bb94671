/*
 * Parses an inventory reply of '|>'-separated tagged fields. Tag 0 carries a count and tag 1 a
 * value. Any other field is logged and kept minus its first character. The collected ids are
 * joined with commas, saved under INVENTORY_ID through ConfigInfo, and set on the ParseResult.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.ConfigInfo;
import com.drateto.securities.utility.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class InventoryParser extends BaseParser {
  public InventoryParser() {
  }

  @Override
  public boolean parse(Context context, ParseResult parseResult, String strData) {

    String data[] = strData.split("[|]>");
    String values[] = new String[data.length];
    List<String> ids = new ArrayList<String>();
    for (int i = 0; i < data.length; i++) {
      // Empty fields, such as those between two adjacent separators, are skipped, and values stays
      // null at those indices.
      if (!TextUtils.isEmpty(data[i]))
        if (data[i].startsWith("0")) {
          values[i] = data[i].replaceFirst("0", "");
          // Inserting at index 0 keeps the count first in the id list, whatever its position in
          // the reply.
          ids.add(0, values[i]);

          try {
            parseResult.inventoryCount = Integer.parseInt(values[i]);
          } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric or overflowing count falls back to 0, but the raw text still goes into
            // ids.
            parseResult.inventoryCount = 0;
          }

        } else if (data[i].startsWith("1")) {
          values[i] = data[i].replaceFirst("1", "");
          if (values[i].equals(",")) {
            values[i] = "";
          }
          // Index 1 needs an earlier tag-0 field to already be in the list. A lone ',' is stored
          // as an empty entry.
          ids.add(1, values[i]);
        } else {
          try {
            ErrorLogger.log("[W3099] unexpected tag == " + data[i]);
            values[i] = data[i];
            // For example, 'X12' is stored as '12', while a one-character field is kept whole.
            String id = ((values[i].length() > 1) ? values[i].substring(1, values[i].length()) : values[i]);
            ids.add(id);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
    }

    // For example, fields '02' and '1A,B' give ids ['2', 'A,B'], store '2,A,B' and set
    // inventoryCount to 2.
    String joined = TextUtils.join(",", ids.toArray(new String[0]));

    ConfigInfo configInfo = new ConfigInfo(context);
    configInfo.open();
    configInfo.save("INVENTORY_ID", joined);

    parseResult.inventoryIds = ids.toArray(new String[0]);

    return true;
  }
}
