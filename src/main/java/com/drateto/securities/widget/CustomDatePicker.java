/*
 * Picks a date on three NumberPicker wheels in one horizontal row. One change listener, shared by
 * all three wheels, first narrows the day wheel to the chosen month through fitDays and then
 * reports the whole date to the listener given to init.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A date picker of three number wheels (year, month 0-11, day). Its only child is the row of the
 * wheels, so that a dialog can hide one of them.
 */
public class CustomDatePicker extends FrameLayout {
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    /** Told of each date chosen. */
    public interface OnDateChangedListener {
        void onDateChanged(CustomDatePicker view, int year, int month, int day);
    }

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        // The wheel shows months 1 to 12 while getMonth and updateDate count from 0, so every read
        // subtracts 1 and every write adds 1.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The day wheel gets its maximum only from fitDays, which the constructor reaches through
        // updateDate with today's date.
        dayPicker.setMinValue(1);
        row.addView(yearPicker);
        row.addView(monthPicker);
        row.addView(dayPicker);
        addView(row);
        // Runs for a change on any wheel, so a new year or month refits the days before the date
        // is reported: a switch to February 2023 caps the days at 28.
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                fitDays();
                if (listener != null) {
                    listener.onDateChanged(CustomDatePicker.this, getYear(), getMonth(), getDayOfMonth());
                }
            }
        };
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);
        Calendar today = Calendar.getInstance();
        updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Day 1 exists in every month, so getActualMaximum depends only on year and month: 29 for
        // February 2024, 28 for February 2023.
        month.set(getYear(), getMonth(), 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void init(int year, int month, int day, OnDateChangedListener listener) {
        updateDate(year, month, day);
        this.listener = listener;
    }

    /** Shows a date; month counts from 0. */
    public void updateDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month + 1);
        // The days are fitted before setValue, so the day lands in the new month's range: going
        // from April (30 days) to March 31 needs the maximum raised to 31 first.
        fitDays();
        dayPicker.setValue(day);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** The month, counting from 0. */
    public int getMonth() {
        return monthPicker.getValue() - 1;
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }
}
