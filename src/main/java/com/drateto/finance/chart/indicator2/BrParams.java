/*
 * Two integer periods for a BR indicator, with defaults in periods and live settings in values.
 * toBytes writes values into an 8-byte array at offsets 0 and 4, and fromBytes reads the same
 * offsets back. setValue checks and stores one entry at a time, and copy duplicates only values.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class BrParams extends IndicatorParams {
    public int periods[] = {13, 26};

    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT")};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_NUMBER_1"), MessageLoader.getInstance().getMessage("VALUE_NUMBER_2")};
    public int values[] = {13, 26};
    private String typeName = "ParamBR";

    @Override
    public IndicatorParams copy() {
        BrParams params = new BrParams();

        // Only values is carried over; labels and defaults are rebuilt by the new instance's
        // initializers.
        System.arraycopy(values, 0, params.values, 0, values.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        // Eight bytes hold exactly two ints.
        byte[] bytes = new byte[8];

        for (int i = 0; i < values.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, values[i]);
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
        // Two entries, matching values, labels and limitLabels.
        return 2;
    }

    @Override
    public String getValueText(int index) {
        return String.valueOf(values[index]);
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public void fromBytes(byte[] src) {
        for (int i = 0; i < values.length; i++) {
            values[i] = ChartPainter2.readInt(src, i * 4);
        }
    }

    @Override
    public void resetDefaults() {
        // Copies exactly two entries, a fixed count rather than values.length.
        System.arraycopy(periods, 0, values, 0, 2);
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            // Allowed range is 1 to 300 inclusive; anything outside it, or text that is not a
            // number, returns false and changes nothing.
            int parsed = Integer.parseInt(value);
            if (1 <= parsed && parsed <= 300) {
                values[index] = Integer.parseInt(value);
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
