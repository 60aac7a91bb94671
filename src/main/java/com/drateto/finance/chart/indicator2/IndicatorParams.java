package com.drateto.finance.chart.indicator2;

/**
 * The editable settings of one indicator. The parameter popup shows one row per parameter, and
 * TechParamStore keeps each set as the bytes of toBytes under a key that starts with
 * getKeyPrefix().
 */
public abstract class IndicatorParams {

    /**
     * Row types of getValueType.
     */
    public static final int TYPE_OPTION = 0;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_FLOAT = 2;

    /**
     * One parameter of a PeriodParams: its row type, label, default and current value.
     */
    public static class ParamOption {
        public int type;
        public String label;
        public int defaultValue;
        public int value;

        public ParamOption(int type, String label, int defaultValue, int value) {
            this.type = type;
            this.label = label;
            this.defaultValue = defaultValue;
            this.value = value;
        }
    }

    public abstract IndicatorParams copy();

    public abstract byte[] toBytes();

    /**
     * Restores what toBytes wrote.
     */
    public abstract void fromBytes(byte[] src);

    /**
     * TYPE_OPTION, TYPE_INTEGER or TYPE_FLOAT.
     */
    public abstract int getValueType(int index);

    public abstract String getLabel(int index);

    /**
     * The choices of a TYPE_OPTION parameter; its value is the index of the chosen one.
     */
    public abstract String[] getOptions(int index);

    /**
     * Whether the parameter's line can be switched on and off.
     */
    public abstract boolean isSelectable(int index);

    /**
     * Whether the parameter's line is on.
     */
    public abstract boolean isSelected(int index);

    public abstract void setSelected(int index, boolean selected);

    public abstract int getParamCount();

    public abstract String getValueText(int index);

    /**
     * Stores value when it parses and lies in the parameter's range; returns false and keeps the
     * old value otherwise.
     */
    public abstract boolean setValue(int index, String value);

    public abstract void resetDefaults();

    public abstract String getKeyPrefix();
}
