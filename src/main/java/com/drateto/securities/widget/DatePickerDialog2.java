/*
 * Shows a CustomDatePicker in an alert dialog whose title is the full-style formatted date,
 * refreshed each time the picker reports a change. The confirm button hands the picker's current
 * year, month and day to the DateSetListener; the cancel button has no listener and only closes.
 * When ACCInfo's isROC_CA_BIRTHDAY flag is set, years below 1911 are treated as ROC years,
 * converted for formatting and shown back in ROC form. The picker's values survive state save and
 * restore through a Bundle.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePickerDialog2 extends AlertDialog
  implements DialogInterface.OnClickListener, CustomDatePicker.OnDateChangedListener
{
  private final CustomDatePicker datePicker;
  private final DateSetListener dateListener;
  private final DateFormat dateFormat;
  private final Calendar calendar;
  private final String[] shortWeekdays;
  private int day;
  private int month;
  private int year;

  public DatePickerDialog2(Context context, DateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
  {
    // Uses the platform Theme_Dialog style when no theme is given.
    this(context, android.R.style.Theme_Dialog, callBack, year, monthOfYear, dayOfMonth);
  }

  public DatePickerDialog2(Context context, int theme, DateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
  {
    super(context, theme);

    this.dateListener = callBack;
    this.year = year; this.month = monthOfYear; this.day = dayOfMonth;

    this.shortWeekdays = new DateFormatSymbols().getShortWeekdays();
    // Style 0 is DateFormat.FULL, so the title includes the weekday.
    this.dateFormat = DateFormat.getDateInstance(0);
    this.calendar = Calendar.getInstance();

    updateTitle(this.year, this.month, this.day);

    // -1 and -2 are the positive and negative button ids; the negative button gets a null
    // listener, so it only closes the dialog.
    setButton(-1, ACCInfo.getInstance().getMessage("DATEPICKER_ENTER"), this);
    setButton(-2, "取消", (DialogInterface.OnClickListener)null);
    setIcon(ResourceIds.DrawableRes.ic_dialog_time);

    LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");

    View view = inflater.inflate(ResourceIds.LayoutRes.custom_date_picker_dialog, null);
    setView(view);
    this.datePicker = ((CustomDatePicker)view.findViewById(ResourceIds.IdRes.datePicker));

    // Passing this as listener routes each picker change to onDateChanged and so to the title.
    this.datePicker.init(this.year, this.month, this.day, this);
  }

  @Override
  public void show()
  {
    super.show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (this.dateListener != null) {
      this.datePicker.clearFocus();
      // Values come from the picker, not from the year, month and day fields, so they reflect what
      // the user last chose.
      this.dateListener.onDateSet(this.datePicker, this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth());
    }
  }

  @Override
  public void onDateChanged(CustomDatePicker view, int year, int month, int day) {
    updateTitle(year, month, day);
  }

  public void setDate(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;

    // The stored fields are set along with the picker; the picker's values are what confirm and
    // save read.
    this.datePicker.updateDate(year, month, day);
  }

  // Years below 1911 are ROC years; the title is shown in ROC years as well
  private void updateTitle(int year, int month, int day) {
    boolean flag = false;
    if ((ACCInfo.getInstance().isROC_CA_BIRTHDAY) && (year < 1911)) {
      year += 1911;
      flag = true;
    }
    // Field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH; month is zero-based, so 0 is January.
    this.calendar.set(1, year);
    this.calendar.set(2, month);
    this.calendar.set(5, day);
    if ((ACCInfo.getInstance().isROC_CA_BIRTHDAY) && (flag))
    {
      String title = this.dateFormat.format(this.calendar.getTime());
      // The Gregorian year is located in the formatted date and replaced. For example, year 113
      // becomes 2024, and a title of "2024..." is shown as "113...".
      String yearText = String.valueOf(year);
      int index = title.indexOf(yearText);
      // If the year text is not found in the formatted date, the title keeps the Gregorian year.
      if (index >= 0) {
        title = title.substring(0, index) + (year - 1911) + title.substring(index + yearText.length());
      }
      setTitle(title);
    } else {
      setTitle(this.dateFormat.format(this.calendar.getTime()));
    }
  }

  @Override
  public Bundle onSaveInstanceState() {
    Bundle state = super.onSaveInstanceState();
    // Saved under the keys "year", "month" and "day", which onRestoreInstanceState reads back.
    state.putInt("year", this.datePicker.getYear());
    state.putInt("month", this.datePicker.getMonth());
    state.putInt("day", this.datePicker.getDayOfMonth());
    return state;
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    int year = savedInstanceState.getInt("year");
    int month = savedInstanceState.getInt("month");
    int day = savedInstanceState.getInt("day");
    // Re-initialising the picker restores its values and reattaches this dialog as change listener
    // before the title is rebuilt.
    this.datePicker.init(year, month, day, this);
    updateTitle(year, month, day);
  }

  /**
   * Works on the picker's first child: 1 hides its child 1, 2 hides children 0 and 1, 3 hides
   * children 2 and 1, any other value does nothing; 8 is View.GONE.
   */
  public void hideField(int field) {
    if (field == 1)
      ((ViewGroup)this.datePicker.getChildAt(0)).getChildAt(1).setVisibility(8);
    else if (field == 2) {
      ((ViewGroup)this.datePicker.getChildAt(0)).getChildAt(0).setVisibility(8);
      ((ViewGroup)this.datePicker.getChildAt(0)).getChildAt(1).setVisibility(8);
    } else if (field == 3) {
      ((ViewGroup)this.datePicker.getChildAt(0)).getChildAt(2).setVisibility(8);
      ((ViewGroup)this.datePicker.getChildAt(0)).getChildAt(1).setVisibility(8);
    }
  }

  /**
   * Only hides; passing true leaves a field in its current visibility rather than showing it
   * again.
   */
  public void setFieldsVisible(boolean year, boolean month, boolean day)
  {
    if (!year) {
      this.datePicker.yearPicker.setVisibility(8);
    }
    if (!month) {
      this.datePicker.monthPicker.setVisibility(8);
    }
    if (!day)
      this.datePicker.dayPicker.setVisibility(8);
  }

  public void setYearRange(int minYear, int maxYear)
  {
    this.datePicker.yearPicker.setMinValue(minYear);
    this.datePicker.yearPicker.setMaxValue(maxYear);
  }

  public static abstract interface DateSetListener
  {
    public abstract void onDateSet(CustomDatePicker view, int year, int month, int day);
  }
}
