/*
 * Callback reporting that an item, by id, became selected or deselected.
 */
package com.drateto.finance.chart.widget;

/**
 * OnItemStateChangeListener
 */
public interface OnItemStateChangeListener {
    void onItemStateChanged(int id, boolean selected, int... args);
}
