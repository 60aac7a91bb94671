/*
 * Shows hour and minute wheels that start at the current time, with the AM/PM view hidden. One
 * shared change listener tells the wheels apart by view id. It shifts an internal Calendar by the
 * difference between the new and old index, stores the new value, and reports the calendar's time
 * in milliseconds to the optional OnTimeChangedListener. setTime moves the wheels without touching
 * that calendar. The getters return the last stored hour, minute and AM/PM flag.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.ResourceIds;
import com.drateto.finance.account.widget.wheel.OnWheelChangedListener;
import com.drateto.finance.account.widget.wheel.WheelView;
import com.drateto.finance.account.widget.wheel.adapters.AbstractWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 時間選擇器
 *
 */
public class TimeWheel extends LinearLayout {
    /**
     * Captured when the view is created. Later wheel moves only add deltas to it, so it stays
     * relative to that start time.
     */
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private OnTimeChangedListener timeChangedListener = null;
    private int currentHour;
    private int currentMinute;
    private int currentAmPm;

    public interface OnTimeChangedListener
    {
        void onTimeChanged(long timeInMillis);
    }

    public TimeWheel(Context context) {
		this(context, null);
	}

	/**
	 * @param context
	 *            The application environment.
	 * @param attrs
	 *            A collection of attributes.
	 */
	public TimeWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ResourceIds.LayoutRes.time_wheel, this,
				true);

        // Changed listener for the wheels
        OnWheelChangedListener changedListener = new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldval, int newval)
            {
                int id = wheel.getId();
                if (id == ResourceIds.IdRes.hour) {
                    // Moving from index 10 to 13 adds 3 hours; minutes follow the same delta rule.
                    calendar.add(Calendar.HOUR, newval - oldval);
                    currentHour = newval;
                }
                else if (id == ResourceIds.IdRes.mins) {
                    calendar.add(Calendar.MINUTE, newval - oldval);
                    currentMinute = newval;
                }
                else if (id == ResourceIds.IdRes.ampm) {
                    // The AM/PM value is stored but does not change the calendar.
                    currentAmPm = newval;
                }

                notifyTimeChanged(calendar.getTimeInMillis());
            }
        };

        // Read on the 24-hour scale to match the 0–23 hour wheel.
        this.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.currentMinute = calendar.get(Calendar.MINUTE);

        int amPm = calendar.get(Calendar.AM_PM);
        // 0 stands for AM, 1 for PM.
        this.currentAmPm = amPm == Calendar.AM ? 0 : 1;

        WheelView hours = (WheelView)findViewById(ResourceIds.IdRes.hour);
        // The last argument picks the label format: 0 for hours, 1 for minutes.
        AbstractWheelAdapter viewAdapter = new TimeWheelAdapter(context, 0, 23, 0);
        viewAdapter.setItemResource(ResourceIds.LayoutRes.wheel_text_item);
        viewAdapter.setItemTextResource(ResourceIds.IdRes.text);
        hours.setViewAdapter(viewAdapter);
        hours.setCyclic(true);
        hours.addChangingListener(changedListener);

        WheelView mins = (WheelView)findViewById(ResourceIds.IdRes.mins);
        viewAdapter = new TimeWheelAdapter(context, 0, 59, 1);
        viewAdapter.setItemResource(ResourceIds.LayoutRes.wheel_text_item);
        viewAdapter.setItemTextResource(ResourceIds.IdRes.text);
        mins.setViewAdapter(viewAdapter);
        mins.setCyclic(true);
        mins.addChangingListener(changedListener);

        // Both wheels are positioned after their listeners are attached.
        hours.setCurrentItem(currentHour);
        mins.setCurrentItem(currentMinute);

    	View ampm = findViewById(ResourceIds.IdRes.ampm);
    	// AM/PM is not offered because the hours run 0–23.
    	ampm.setVisibility(View.GONE);
	}

    private void notifyTimeChanged(long timeInMillis)
    {
        // With no listener registered, changes are only stored.
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(timeInMillis);
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

	public int getCurrentHour() { return currentHour; }

    public int getCurrentMinute() { return currentMinute; }

    public int getCurrentAMPM() { return currentAmPm; }

    /**
     * Only wheels whose value differs are moved. Values are not range-checked, so callers must
     * pass an hour of 0–23 and minutes of 0–59.
     */
    public void setTime(int hour, int minutes) {
        WheelView hours = (WheelView)findViewById(ResourceIds.IdRes.hour);
        WheelView mins = (WheelView)findViewById(ResourceIds.IdRes.mins);

        if (this.currentHour != hour) {
            this.currentHour = hour;
            hours.setCurrentItem(hour);
        }

        if (this.currentMinute != minutes) {
            this.currentMinute = minutes;
            mins.setCurrentItem(minutes);
        }
    }

    class TimeWheelAdapter extends AbstractWheelAdapter
    {
        // 0: hour, 1: minute
        int fieldType;
        public TimeWheelAdapter(Context context, int minValue, int maxValue,
                                int field)
        {
            super(context, minValue, maxValue);
            this.fieldType = field;
        }

        @Override
        public CharSequence getItemText(int index)
        {
            String ret = null;
            if (index >= 0 && index < this.getItemsCount()) {
                String format = "";
                if (this.fieldType == 0) {
                    format = "%02d \u6642";
                }
                else if (this.fieldType == 1) {
                    format = "%02d \u5206";
                }
                // The index is printed as the value, which holds because both wheels start at 0:
                // index 5 reads "05", followed by the unit character.
                ret = String.format(format, index);
            }

            return ret;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent)
        {
            View view = super.getItem(index, convertView, parent);
            if (view != null) {
                TextView itemView = (TextView)view.findViewById(ResourceIds.IdRes.text);
                itemView.setTypeface(Typeface.SANS_SERIF);
            }

            return view;
        }
    }
}
