/*
 * Fills a row of option quote cells from an array of StockData entries, one TextView per
 * ColumnType, and starts a fading underline on cells whose value changed. Each TextView carries an
 * int[] tag whose first element picks the entry that feeds it: 1 reads recent[index+1], and 2
 * reads recent[columnOffset+index+1]. highlightChanges uses up the per-field change flags in each
 * entry's bitmask and then calls fillRow, which hands off to fillColumns. The coloring and
 * formatting come from the StockColumnFormat helpers. COMPLIANCE cells take their text from a
 * per-row array rather than from quote data.
 */
package com.drateto.finance.view.helper;

import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;

public class OptionColumnFormat extends StockColumnFormat {

    /**
     * Shared string lookup used by ColumnType.getTitle; the nested enum reads it as a static of
     * the outer class.
     */
    private static StringTable strings = StringTable.getInstance();

    /**
     * One entry per cell, in the same order as the TextView array passed to fillRow and
     * highlightChanges; its length sets how many cells are touched.
     */
    private ColumnType[] columnTypes;
    /**
     * Added to the row index for cells tagged 2, so they read a second block of entries. With
     * offset 10 and row 3, a tag-2 cell reads recent[14] while a tag-1 cell reads recent[4].
     */
    private int columnOffset = 0;
    /**
     * Indexed by the row index alone, without the offset, to supply each row's COMPLIANCE text.
     */
    private String[] complianceTexts;

    /**
     * The superclass gets a null ColumnSpec array, so its applyColumns path has no specs; this
     * class drives its cells from columnTypes instead.
     */
    public OptionColumnFormat(ColumnType[] address, StockData quote, int offset, String[] texts) {
        super(null, quote);
        columnTypes = address;
        columnOffset = offset;
        complianceTexts = texts;
    }

    /**
     * Uses the stored columnTypes and the quote given to the constructor, which supplies
     * marketType for STARTDAY.
     */
    public void fillRow(TextView[] columns, StockData[] recent, int index) {
        fillColumns(columns, columnTypes, recent, quote, index);
    }

    public void fillColumns(TextView[] columns, ColumnType[] columnAddress, StockData[] recent, StockData quote,
            int itemIndex) {
    	for (int i=0; i<columnAddress.length; i++) {
    		TextView column = columns[i];
    		// columns must hold at least columnAddress.length views, each with an int[] tag set
    		// beforehand. A tag value other than 1 or 2 leaves the cell with no entry.
    		int[] tag = (int[]) column.getTag();
            StockData recentItem = null;
            switch (tag[0]) {
            case 1:
                recentItem = recent[itemIndex + 1];
                break;
            case 2:
                recentItem = recent[columnOffset + itemIndex + 1];
                break;
            }
            // With no entry, or with errorText set, only the COMPLIANCE text is written. Other
            // columns keep what they showed before.
            if (recentItem != null && recentItem.errorText == null) {
                // Each column shows the quote field of its item code (getItemCode).
                switch (columnAddress[i]) {
                case SELL:
                    // Price cells are colored against recentItem's own limits and reference price
                    // rather than the row quote's; see setRangeColor.
                    setPriceColor(column, recentItem.sellPrice, recentItem, false);
                    break;
                case BUY:
                    setPriceColor(column, recentItem.buyPrice, recentItem, false);
                    break;
                case RANGE:
                    // setLimitText colors these cells by recentItem.changeSign, not by the sign of
                    // the value shown.
                    setLimitText(column, recentItem.changePercent, recentItem);
                    break;
                case UPDNPRICE:
                    setLimitText(column, recentItem.change, recentItem);
                    break;
                case DEAL:
                    setLimitText(column, recentItem.dealPrice, recentItem);
                    break;
                case OPEN:
                    setLimitText(column, recentItem.openPrice, recentItem);
                    break;
                case LOW:
                    setLimitText(column, recentItem.lowPrice, recentItem);
                    break;
                case HI:
                    setLimitText(column, recentItem.highPrice, recentItem);
                    break;
                case VOLUM:
                    setColoredText(column, recentItem.totalVolume, Color.YELLOW);
                    break;
                case STARTDAY:
                    // frontValue "0" makes setSumText show finalPrice unchanged, colored against
                    // outVolumeInfo. Index -1 leaves the titles untouched.
                    setSumText(column, recentItem.finalPrice, "0", recentItem.outVolumeInfo, quote.marketType, -1);
                    break;
                case DATE:
                    // The three fields are joined as they are, with colons and no padding.
                    String text = recentItem.hour + ":" + recentItem.minute + ":" + recentItem.second;
                    setColoredText(column, text, Color.YELLOW);
                    break;
                case YCLOSE:
                    setColoredText(column, recentItem.referencePrice, Color.YELLOW);
                    break;
                case COMPLIANCE:
                    setPlainText(column, complianceTexts[itemIndex], quote);
                    break;
                }
            } else {
                switch (columnAddress[i]) {
                case COMPLIANCE:
                    setPlainText(column, complianceTexts[itemIndex], quote);
                    break;
                }
            }
        }
    }

    public void highlightChanges(TextView[] columns, StockData[] recent, int index) {
    	// 有變動的欄位以漸變底線提示
    	 for (int i=0; i < columnTypes.length; i++) {
             TextView column = columns[i];
             int[] tag = (int[]) column.getTag();
             StockData recentItem = null;
             switch (tag[0]) {
             case 1:
                 recentItem = recent[index + 1];
                 break;
             case 2:
                 recentItem = recent[columnOffset + index + 1];
                 break;
             }
             // COMPLIANCE has item code -1 and so has no change flag. The flag is cleared after
             // the fade starts, so a later call does not replay it for the same update.
             if ((recentItem != null) && columnTypes[i].getItemCode() >= 0
                     && recentItem.bitmask[columnTypes[i].getItemCode()]) {
                 // The underline is set before fillRow runs. A SELL or BUY price at a limit, or a
                 // changeSign of "*" or "/", then gets a solid background that replaces the
                 // underline.
                 column.setBackgroundResource(FinanceViewIds.Drawable2.underline_transition);
                 TransitionDrawable background = (TransitionDrawable) column.getBackground();
                 background.setCrossFadeEnabled(true);
                 // The cross-fade runs over 1500 ms.
                 background.startTransition(1500);
                 recentItem.bitmask[columnTypes[i].getItemCode()] = false;
             }
         }
    	// Filling after the highlight pass updates every cell with the entry's current values,
    	// whether or not it was flagged.
    	fillRow(columns, recent, index);
    }
    
    /**
     * Text is always white; the quote argument is not read.
     */
    public void setPlainText(TextView view, String text, StockData quote) {
        view.setTextColor(Color.WHITE);
        view.setText(text);
    }

    /**
     * Inside this class this enum hides StockColumnFormat.ColumnType. getTitle gives each header's
     * label, and getItemCode gives the bitmask slot that highlightChanges checks.
     */
    public static enum ColumnType {
        SELL, BUY, RANGE, UPDNPRICE, DEAL, OPEN, LOW, HI, VOLUM, STARTDAY, DATE, YCLOSE, COMPLIANCE;

        /**
         * All 13 constants have a case, so the trailing null is only reached if a constant is
         * added without one.
         */
        public String getTitle() {
            switch (this) {
            case SELL:
                return strings.getString("STKITEM_SELL");
            case BUY:
                return strings.getString("STKITEM_BUY");
            case RANGE:
                return strings.getString("STKITEM_RANGE");
            case UPDNPRICE:
                return strings.getString("STKITEM_UPDNPRICE");
            case DEAL:
                return strings.getString("STKITEM_DEAL");
            case OPEN:
                return strings.getString("STKITEM_OPEN");
            case LOW:
                return strings.getString("STKITEM_LOW");
            case HI:
                return strings.getString("STKITEM_HI");
            case VOLUM:
                return strings.getString("STKITEM_VOLUM");
            case STARTDAY:
                return strings.getString("STKITEM_STARTDAY");
            case DATE:
                return strings.getString("STKITEM_DATE");
            case YCLOSE:
                return strings.getString("STKITEM_YCLOSE");
            case COMPLIANCE:
                return strings.getString("COMPLIANCE_TITLE");
            }
            return null;
        }

        /**
         * Codes are positions in StockData.bitmask. COMPLIANCE falls through to -1, which
         * highlightChanges treats as a field with no change flag.
         */
        public int getItemCode() {
            switch (this) {
            case SELL:
                return 2;
            case BUY:
                return 3;
            case RANGE:
                return 17;
            case UPDNPRICE:
                return 8;
            case DEAL:
                return 4;
            case OPEN:
                return 9;
            case LOW:
                return 6;
            case HI:
                return 5;
            case VOLUM:
                return 7;
            case STARTDAY:
                return 12;
            case DATE:
                return 1;
            case YCLOSE:
                return 24;
            }
            return -1;
        }
    }
}
