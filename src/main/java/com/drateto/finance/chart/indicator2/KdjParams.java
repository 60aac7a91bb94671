/*
 * Four settings for a KDJ indicator: three integer periods and a fourth entry whose option list
 * holds the two J formulas. values holds the live settings and defaultValues the fallbacks used by
 * resetDefaults and by fromBytes. toBytes writes 16 bytes, four per entry. fromBytes falls back to
 * the default for each slot whose read throws ArrayIndexOutOfBoundsException.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.MessageLoader;

public class KdjParams extends IndicatorParams {
    /**
     * The fourth entry reports type 0, unlike the three period entries at type 1.
     */
    public int types[] = {1, 1, 1, 0};
    public int defaultValues[] = {9, 3, 3, 0};

    public String limitLabels[] = {MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"), MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),MessageLoader.getInstance().getMessage("VALUE_LIMIT_INT"),""};
    public String labels[] = {MessageLoader.getInstance().getMessage("VALUE_CYCLE"), MessageLoader.getInstance().getMessage("RSVT"),MessageLoader.getInstance().getMessage("KT"),MessageLoader.getInstance().getMessage("VALUE_CALCULATE")};
    public int values[] = {9,3,3,0};
    private String typeName = "ParamKDJ";
    /**
     * Only index 3 has options; the other entries get empty arrays rather than null.
     */
    public String options[][] = {
            {},
            {},
            {},
            {
                    "J=3K-2D", "J=3D-2K"
            }
    };

    @Override
    public IndicatorParams copy() {
        KdjParams params = new KdjParams();

        System.arraycopy(values, 0, params.values, 0, values.length);

        return params;
    }

    @Override
    public byte[] toBytes() {
        // With four values this is 16 bytes.
        byte[] bytes = new byte[values.length * 4];

        for (int i = 0; i < values.length; i++) {
            ChartPainter2.writeInt(bytes, i * 4, values[i]);
        }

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
        return options[index];
    }




    @Override
    public int getParamCount() {
        return 4;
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
            try {
                // If readInt throws ArrayIndexOutOfBoundsException, for example on a 12-byte
                // array, the fourth slot falls back to its default 0 while the first three keep
                // the values read.
                values[i] = ChartPainter2.readInt(src, i * 4);
            }catch (ArrayIndexOutOfBoundsException e){
                values[i] = defaultValues[i];
            }
        }
    }

    @Override
    public void resetDefaults() {
        System.arraycopy(defaultValues, 0, values, 0, values.length);

    }

    @Override
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public void setSelected(int index, boolean value) {

    }

    @Override
    public boolean setValue(int index, String value) {

        try {
            int parsed = Integer.parseInt(value);
            // Indices 0 to 2 are limited to 1 through 300. Index 3 stores any integer that parses,
            // including 0 or negative numbers. Out-of-range input for the other indices returns
            // false.
            if (index != 3 && 1 <= parsed && parsed <= 300) {
                values[index] = parsed;
            } else if(index == 3){
                values[index] = parsed;
            }else{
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
