/*
 * Shows a three-wheel date picker (year, month, day) that starts at the current date. Moving the
 * year or month wheel calls onYearOrMonthChanged, which rebuilds the day wheel so its length
 * matches the chosen month and clamps the selected day. Moving the day wheel only records its
 * value. The year, month and dayOfMonth fields hold the state that the getters read. month is
 * zero-based (0 = January), and a year wheel index is the year minus 1900. setDate moves the
 * wheels from code and uses the same day-wheel rebuild.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateto.securities.ResourceIds;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.AbstractWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期選擇器
 *
 */
public class DateWheel extends FrameLayout
{
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private Locale currentLocale;
    private String[] dayNames;
    private String[] monthNames;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private Calendar dayCalendar;
    private Calendar yearCalendar;
    private Calendar monthCalendar;
    private Calendar maxCalendar;
    private int maxDayOfMonth;
    private int maxMonth;

    private int year;
    private int month;
    private int dayOfMonth;

    public DateWheel(Context context) {
		this(context, null);
	}

	/**
     * Creates a new date picker.
     *
	 * @param context
	 *            The application environment.
	 * @param attrs
	 *            A collection of attributes.
	 */
	public DateWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before dayCalendar is read below, because it creates the calendars, all set to
        // the current time.
        setCurrentLocale(Locale.getDefault());

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceIds.LayoutRes.date_wheel, this, true);

        // Calendar instances
        year = dayCalendar.get(Calendar.YEAR);
        yearWheel = (WheelView)findViewById(ResourceIds.IdRes.year);
        // Covers years 1900 to 2100, so index = year − 1900; 2024 sits at index 124. The fourth
        // argument picks which item is highlighted.
        AbstractWheelAdapter viewAdapter = new DateWheelAdapter(context, 1900, 2100, (year - 1900), DateType.YEAR);
        viewAdapter.setItemResource(ResourceIds.LayoutRes.wheel_text_item);
        viewAdapter.setItemTextResource(ResourceIds.IdRes.text);
        yearWheel.setViewAdapter(viewAdapter);
        yearWheel.setCyclic(false);
        yearWheel.setCurrentItem((year - 1900));

        month = dayCalendar.get(Calendar.MONTH);
        monthWheel = (WheelView)findViewById(ResourceIds.IdRes.month);
        viewAdapter = new DateWheelAdapter(context, 0, 11, month, DateType.MONTH);
        viewAdapter.setItemResource(ResourceIds.LayoutRes.wheel_text_item);
        viewAdapter.setItemTextResource(ResourceIds.IdRes.text);
        monthWheel.setViewAdapter(viewAdapter);

        // The month wheel wraps from December to January; the year wheel does not wrap.
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(month);

        dayWheel = (WheelView)findViewById(ResourceIds.IdRes.day);
        // Builds the day wheel for the current year and month before its item is set, so the
        // adapter length fits that month.
        onYearOrMonthChanged(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(dayCalendar.get(Calendar.DAY_OF_MONTH) - 1);

        // Listeners are added last, so none of them can fire during the setup above.
        yearWheel.addChangingListener(new DateChangeListener(DateType.YEAR));
        monthWheel.addChangingListener(new DateChangeListener(DateType.MONTH));
        dayWheel.addChangingListener(new DateChangeListener(DateType.DAY));
	}

	/**
	 * Returns early when the locale equals currentLocale. Otherwise each calendar is created, or
	 * re-created in the new locale with its time kept. The name tables are then sized from
	 * maxCalendar: 12 months and 31 days in the Gregorian calendar.
	 */
	private void setCurrentLocale(Locale locale) {
        if (locale.equals(currentLocale)) {
            return;
        }

        maxCalendar = createCalendar(maxCalendar, locale);
		yearCalendar = createCalendar(yearCalendar, locale);
        monthCalendar = createCalendar(monthCalendar, locale);
        dayCalendar = createCalendar(dayCalendar, locale);

        // build month and day names
        maxMonth = maxCalendar.getActualMaximum(Calendar.MONTH) + 1;
        maxDayOfMonth = maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        monthNames = new String[maxMonth];
        for (int i = 0; i < maxMonth; i++) {
            monthNames[i] = DateUtils.getMonthString(i + Calendar.JANUARY, DateUtils.LENGTH_MEDIUM);
        }

        dayNames = new String[maxDayOfMonth];
        for (int i = 0; i < maxDayOfMonth; i++) {
            // Each day label is the 1-based number, then a space and the unit character.
            dayNames[i] = String.valueOf(i + 1) + " \u65e5";
        }
	}

    /**
     * A null calendar means first use, so a fresh one at the current time is returned. Otherwise
     * its instant is copied into a new instance for the given locale.
     */
    private Calendar createCalendar(Calendar calendar, Locale locale) {
        return calendar == null ? Calendar.getInstance(locale) :
                copyCalendar(calendar, locale);
    }

	private Calendar copyCalendar(Calendar calendar, Locale locale)
    {
        long timeInMillis = calendar.getTimeInMillis();
		Calendar newCalendar = Calendar.getInstance(locale);
		newCalendar.setTimeInMillis(timeInMillis);
		return newCalendar;
	}

	/**
	 * 監聽並設置年和月的變化
	 *
	 * @param yearWheel 年
	 * @param monthWheel 月
	 * @param dayWheel 日
	 */
	void onYearOrMonthChanged(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar newCalendar = Calendar.getInstance();
        // Day 1 makes the resolved month the chosen one. Keeping a day of 31 with February
        // selected would roll over into March and give the wrong maximum.
        newCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // The values come from the wheels: year index 124 gives 2024, and month index 1 gives
        // February.
        year = yearWheel.getCurrentItem() + 1900;
        month = monthWheel.getCurrentItem();
        newCalendar.set(Calendar.YEAR, year);
        newCalendar.set(Calendar.MONTH, month);
        configureDayWheel(newCalendar, dayWheel);
    }

    /**
     * Passing 0 keeps the day currently shown on the wheel.
     */
    private WheelView configureDayWheel(Calendar calendar, WheelView wheel) {
        return configureDayWheel(calendar, wheel, 0);
    }

	private WheelView configureDayWheel(Calendar calendar, WheelView wheel, int oldDayOfMonth) {
        // Gives the number of days in the chosen month, such as 28 for February 2023 or 29 for
        // February 2024.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        AbstractWheelAdapter viewAdapter = new DateWheelAdapter(
                this.getContext(), 1, maxDay,
                this.dayCalendar.get(Calendar.DAY_OF_MONTH) - 1, DateType.DAY);
        viewAdapter.setItemResource(ResourceIds.LayoutRes.wheel_text_item);
        viewAdapter.setItemTextResource(ResourceIds.IdRes.text);
        wheel.setViewAdapter(viewAdapter);

        // A positive oldDayOfMonth takes priority; otherwise the wheel's current item plus one is
        // used. Clamping to maxDay keeps the day valid: day 31 moved to April becomes 30, and the
        // wheel shows item 29.
        int day = oldDayOfMonth <= 0 ? wheel.getCurrentItem() + 1 : oldDayOfMonth;

        this.dayOfMonth = Math.min(maxDay, day);
        wheel.setCurrentItem(this.dayOfMonth - 1);

        return wheel;
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDayOfMonth() { return dayOfMonth; }

    public void setDate(int year, int month, int dayOfMonth) {
        Calendar newCalendar = Calendar.getInstance();
        // Starts from the picker's current year and month on day 1, so the day wheel's length is
        // computed for the month that will be shown.
        newCalendar.set(this.year, this.month, 1);
        // Out-of-range parts are ignored one by one. A year outside 1900–2100, a month outside
        // 0–11 or a day outside 1–31 leaves that part unchanged.
        if (year >= 1900 && year <= 2100) {
            int y = year - 1900;
            if (this.year != y) {
                yearWheel.setCurrentItem(y);
                newCalendar.set(Calendar.YEAR, year);

                this.year = year;
            }
        }

        if (month >= 0 && month < 12) {
            if (this.month != month) {
                monthWheel.setCurrentItem(month);
                newCalendar.set(Calendar.MONTH, month);

                this.month = month;
            }
        }

        // The day wheel is rebuilt only when the day differs; here a year or month change alone
        // does not rebuild it.
        if (dayOfMonth > 0 && dayOfMonth <= 31) {
            if (this.dayOfMonth != dayOfMonth) {
                configureDayWheel(newCalendar, dayWheel, dayOfMonth);
            }
        }
    }

    /**
     * 日曆的enum
     */
    enum DateType
    {
        YEAR, MONTH, DAY
    }

    private class DateWheelAdapter extends AbstractWheelAdapter
    {
        /**
         * Index of the item being built. getItem sets it before configureTextView compares it with
         * selected.
         */
        int position;
        int selected;
        DateType type;

        public DateWheelAdapter(Context context, int value, int maxValue, int selected, DateType type)
        {
            super(context, value, maxValue);

            this.selected = selected;
            this.type = type;
        }

        @Override
        protected void configureTextView(TextView itemView)
        {
            super.configureTextView(itemView);
            if (this.position == selected) {
                // Opaque blue text marks the item whose index equals selected.
                itemView.setTextColor(0xFF0000F0);
            }

            itemView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            this.position = index;
            View view = super.getItem(index, cachedView, parent);
            if (view != null) {
                configureTextView((TextView) view.findViewById(ResourceIds.IdRes.text));
            }
            return view;
        }

        @Override
        public CharSequence getItemText(int index)
        {
            String ret = null;
            // Labels are null outside the adapter range. Year indexes are offset by 1900, and
            // month and day indexes by 1. So month index 0 reads "01" and day index 30 reads "31",
            // each followed by its unit character.
            if (index >= 0 && index < this.getItemsCount()) {
                String format = "";
                int value = -1;
                if (type == DateType.YEAR) {
                    value = (index + 1900);
                    format = "%4d \u5e74";
                }
                else if (type == DateType.DAY) {
                    value = (index + 1);
                    format = "%02d \u65e5";
                }
                else if (type == DateType.MONTH) {
                    value = (index + 1);
                    format = "%02d \u6708";
                }

                if (value > -1) {
                    ret = String.format(format, value);
                }
            }

            return ret;
        }
    }

    /**
     * 當日曆切換時的監聽器
     *
     */
    class DateChangeListener implements OnWheelChangedListener
    {
        DateType type;
        public DateChangeListener(DateType type) {
            this.type = type;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue)
        {
            int value = wheel.getCurrentItem();
            // Moving the year or month rebuilds the day wheel; moving the day only stores the
            // 1-based day.
            if ((this.type == DateType.YEAR) || (this.type == DateType.MONTH)) {
                onYearOrMonthChanged(yearWheel, monthWheel, dayWheel);
            }
            else if (this.type == DateType.DAY) {
                DateWheel.this.dayOfMonth = value + 1;
            }
        }
    }
}
