package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartPainter2;

/**
 * The acceleration step of the parabolic SAR: how much the acceleration factor grows on each new
 * extreme, 0.02 by default. Stored as the bits of a float.
 */
public class SarParams extends IndicatorParams {
    public double defaultStep = 0.02;
    public double accelerationStep = 0.02;
    public String label = "AF";
    private String typeName = "ParamSAR";

    @Override
    public IndicatorParams copy() {
        SarParams params = new SarParams();
        params.accelerationStep = accelerationStep;
        return params;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[4];
        ChartPainter2.writeInt(bytes, 0, Float.floatToIntBits((float) accelerationStep));
        return bytes;
    }

    @Override
    public void fromBytes(byte[] src) {
        // Through float and back to two decimals, so 0.02 reads back as 0.02 and not 0.0199999.
        float f = Float.intBitsToFloat(ChartPainter2.readInt(src, 0));
        accelerationStep = Math.round(f * 100) / 100.0;
    }

    @Override
    public int getValueType(int index) {
        return TYPE_FLOAT;
    }

    @Override
    public String getLabel(int index) {
        return label;
    }

    @Override
    public String[] getOptions(int index) {
        return null;
    }

    @Override
    public boolean isSelectable(int index) {
        return false;
    }

    @Override
    public boolean isSelected(int index) {
        return true;
    }

    @Override
    public void setSelected(int index, boolean value) {
    }

    @Override
    public int getParamCount() {
        return 1;
    }

    @Override
    public String getValueText(int index) {
        return String.format("%.2f", accelerationStep);
    }

    @Override
    public boolean setValue(int index, String value) {
        try {
            double step = Double.parseDouble(value);
            // SarIndicator caps the factor at 0.2, so a larger step would jump to the cap at once.
            if (0 < step && step <= 0.2) {
                accelerationStep = step;
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void resetDefaults() {
        accelerationStep = defaultStep;
    }

    @Override
    public String getKeyPrefix() {
        return typeName;
    }
}
