package com.drateto.securities.object;

import java.math.BigDecimal;

/**
 * One step of a tick table: the tick size that holds for prices from low up to (not including)
 * high. An open bound is null.
 */
public class TickInfo {
    public BigDecimal low;
    public BigDecimal high;
    public String tick;

    /** Reads "tick" (a step for every price) or "low,high,tick"; an empty bound stays open. */
    public static TickInfo parse(String step) {
        TickInfo info = new TickInfo();
        String[] parts = step.split(",", -1);
        if (parts.length >= 3) {
            info.low = parts[0].trim().length() == 0 ? null : new BigDecimal(parts[0].trim());
            info.high = parts[1].trim().length() == 0 ? null : new BigDecimal(parts[1].trim());
            info.tick = parts[2].trim();
        } else {
            info.tick = parts[0].trim();
        }
        return info;
    }

    /** True when price lies in the step's range; a price that is no number never does. */
    public boolean matchesPrice(String price) {
        BigDecimal value;
        try {
            value = new BigDecimal(price.trim());
        } catch (RuntimeException e) {
            return false;
        }
        return (low == null || value.compareTo(low) >= 0) && (high == null || value.compareTo(high) < 0);
    }
}
