/*
 * Three integer periods for a MACD indicator, labelled EMA1, EMA2 and MACD. periods holds the live
 * settings and defaultPeriods is what resetDefaults copies back. toBytes writes the three periods
 * at offsets 0, 4 and 8 of a 12-byte array, and fromBytes reads the same offsets back.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class MacdParams extends IndicatorParams {
    public int defaultPeriods[] = {12, 26, 9};
    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT")};
    /**
     * Fixed strings, not looked up through MessageLoader as limitLabels are.
     */
    public String labels[] = {"EMA1","EMA2","MACD"};
    public int periods[] = {12,26,9};
    private String typeName = "ParamMACD";

    @Override
    public IndicatorParams copy() {
        MacdParams params = new MacdParams();

        // Only periods is carried into the copy.
        System.arraycopy(periods, 0, params.periods, 0, periods.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        // Twelve bytes hold exactly the three periods.
        byte[] bytes = new byte[12];

        for (int i = 0; i < periods.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, periods[i]);
        }

        return bytes;
    }

    @Override
    public int getValueType(int index) {
        return 1;
    }

    @Override
    public String getLabel(int index) {
        return labels[index];
    }

    @Override
    public String[] getOptions(int index) {
        return null;
    }

    @Override
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public int getParamCount() {
        return 3;
    }

    @Override
    public String getValueText(int index) {
        return String.valueOf(periods[index]);
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public void fromBytes(byte[] src) {
        for (int i = 0; i < periods.length; i++) {
            periods[i] = ChartPainter2.readInt(src, i * 4);
        }
    }

    @Override
    public void resetDefaults() {
        System.arraycopy(defaultPeriods, 0, periods, 0, periods.length);
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            int parsed = Integer.parseInt(value);
            // Accepts 1 to 300 inclusive; anything else, or text that is not a number, returns
            // false and keeps the old period.
            if (1 <= parsed && parsed <= 300) {
                periods[index] = Integer.parseInt(value);
            } else {
                return false;
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    @Override
    public String getKeyPrefix() {
        return typeName;
    }


}
