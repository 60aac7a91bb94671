/*
 * Holds the period and two deviation multipliers for a Bollinger band indicator. getValueType,
 * getValueText and setValue all map index 0 to period, and indices 1 and 2 to deviations[0] and
 * deviations[1]. toBytes stores period as an int and each deviation as its float bit pattern at
 * offsets 0, 4 and 8, and fromBytes reverses this. defaultPeriod and defaultDeviations are what
 * resetDefaults restores.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class BollingerParams extends IndicatorParams {
    /**
     * Type per index: 1 for the integer period and 2 for each of the two float deviations.
     */
    public int types[] = {1, 2, 2};
    public int period = 22;
    public int defaultPeriod = 22;
    public float deviations[] = {2, 2};
    public float defaultDeviations[] = {2, 2};


    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_ZERO_TEN"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_ZERO_TEN")};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_CYCLE"), MessageLoader.getInstance().getMessage("VALUE_UP"), MessageLoader.getInstance().getMessage("VALUE_DOWN")};
    private String typeName = "ParamBBand";


    @Override
    public IndicatorParams copy() {
        BollingerParams params = new BollingerParams();

        params.period = period;
        // Only period and deviations are carried over to the copy.
        System.arraycopy(deviations, 0, params.deviations, 0, deviations.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[12];

        ChartPainter2.writeInt(bytes, 0, period);
        // Writing the raw float bits lets an int-only writer store the deviation, and
        // intBitsToFloat restores the exact value.
        ChartPainter2.writeInt(bytes, 4, Float.floatToIntBits(deviations[0]));
        ChartPainter2.writeInt(bytes, 8, Float.floatToIntBits(deviations[1]));

        return bytes;
    }

    @Override
    public int getValueType(int index) {
        return types[index];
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
        // Deviations are shown with two decimals, so 2 becomes "2.00".
        return index == 0 ? String.valueOf(period) : String.format("%.2f", deviations[index - 1]);
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public void fromBytes(byte[] src) {
        period = ChartPainter2.readInt(src, 0);
        deviations[0] = Float.intBitsToFloat(ChartPainter2.readInt(src, 4));
        deviations[1] = Float.intBitsToFloat(ChartPainter2.readInt(src, 8));

    }

    @Override
    public void resetDefaults() {
        period = defaultPeriod;
        System.arraycopy(defaultDeviations, 0, deviations, 0, deviations.length);
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {

        try {
            // Index 0 is the period, limited to 1 through 300 inclusive.
            if (index == 0) {
                int i = Integer.parseInt(value);
                if (1 <= i && i <= 300) {
                    period = i;
                } else {
                    return false;
                }
            } else {
                float f = Float.parseFloat(value);
                // Allows 0 to 10 inclusive; "NaN" parses, but both comparisons are false, so it is
                // rejected.
                if (0 <= f && f <= 10) {
                    deviations[index - 1] = f;
                } else {
                    return false;
                }
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }

    @Override
    public String getKeyPrefix(){
        return typeName;
    }
}
