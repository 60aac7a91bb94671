/*
 * A month calendar built from plain views: a header with previous and next arrows and a title, a
 * weekday label row, and a fixed six-by-seven grid of day cells. Nothing is shown until showDate
 * fills the title, labels and cells. The arrows and day taps move the shared selectedCalendar,
 * while baseCalendar marks the day that gets highlighted. getSetCalendar hands back the tapped
 * date, or the base date if no cell was tapped.
 */
package com.drateto.securities.vote.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.ResourceIds.DrawableRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DratetoCalendarView extends LinearLayout {
	private static final String TAG = CalendarView.class.getSimpleName();

	private LinearLayout weekdayRow;
	private TextView titleView;
	private ArrayList<LinearLayout> dayRows = new ArrayList<LinearLayout>();

	/**
	 * The highlighted reference date. When it is still null at the first fill, fillDays sets it to
	 * the current date.
	 */
	private Calendar baseCalendar;
	/**
	 * The date being browsed or chosen. The arrows and day taps change it, and getSkipCount reads
	 * it to place day 1.
	 */
	private Calendar selectedCalendar;
	private boolean twTitle = false;

	@SuppressLint("SimpleDateFormat")
	public DratetoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);
		
		
		// The order of these calls sets the vertical stacking: header, then weekday row, then
		// grid. All three must exist before showDate runs.
		initHeader(context);
		initWeekdays(context);
		initDayGrid(context);

	}

	public DratetoCalendarView(Context context) {
		this(context, null);
	}

	private void initHeader(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout hLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		

		TextView btnPrevious = new TextView(context);
		btnPrevious.setGravity(Gravity.CENTER);
		btnPrevious.setTextColor(Color.BLACK);
		btnPrevious.setText("<");
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If no date is held yet, seed selectedCalendar from the base date before moving
				// it.
				if (null == selectedCalendar) {
					setBaseCalendar(baseCalendar);
				}
				// Calendar.add changes the year when needed and clamps the day. For example, March
				// 31 minus one month gives the last day of February.
				selectedCalendar.add(Calendar.MONTH, -1);
				showDate(selectedCalendar.get(Calendar.YEAR),
						selectedCalendar.get(Calendar.MONTH),
						selectedCalendar.get(Calendar.DAY_OF_MONTH));
			}
		});
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);

		TextView btnNext = new TextView(context);
		btnNext.setGravity(Gravity.CENTER);
		btnNext.setTextColor(Color.BLACK);

		btnNext.setText(">");
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null == selectedCalendar) {
					setBaseCalendar(baseCalendar);
				}
				selectedCalendar.add(Calendar.MONTH, 1);
				showDate(selectedCalendar.get(Calendar.YEAR),
						selectedCalendar.get(Calendar.MONTH),
						selectedCalendar.get(Calendar.DAY_OF_MONTH));
			}
		});

		// Each of the three views has weight 1, so the header is split into equal thirds.
		hLayout.addView(btnPrevious, layoutParams);
		hLayout.addView(titleView, layoutParams);
		hLayout.addView(btnNext, layoutParams);

		// The bottom gap is 8dp. At a density of 2.0 that is 16 pixels.
		hLayout.setPadding(0, 0, 0, (int) (8 * density));
		hLayout.setBackgroundColor(Color.TRANSPARENT);
		addView(hLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private void initWeekdays(Context context) {
		weekdayRow = new LinearLayout(context);


		weekdayRow.setBackgroundColor(Color.TRANSPARENT);
		// The labels stay empty here. updateWeekdayLabels sets their text on each showDate.
		Calendar calWeek = Calendar.getInstance();
		calWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		for (int i = 0; i < 7; i++) {
			TextView day = new TextView(context);
			day.setGravity(Gravity.CENTER);
			day.setPadding(0, 0, 0, 0);
			day.setTextColor(0xff777e81);
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			weekdayRow.addView(day, params);

			calWeek.add(Calendar.DATE, 1);
		}
		addView(weekdayRow, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void initDayGrid(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Forty-two cells always fit a month: at most six leading blanks plus 31 days is 37.
		for (int r = 0; r < 6; r++) {
			LinearLayout dayRow = new LinearLayout(context);
			dayRows.add(dayRow);
			for (int c = 0; c < 7; c++) {
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);

				// Zero width with weight 1 shares each row's width equally among seven cells, each
				// 40dp tall.
				LinearLayout.LayoutParams params = new LayoutParams(0,
						(int) (40 * density));
				params.weight = 1;
				dayRow.addView(textView, params);
			}
			addView(dayRow, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * The month is zero-based, as in Calendar.MONTH.
	 */
	public void showDate(int year, int month, int day) {
		updateTitle(year, month, day);
		updateWeekdayLabels();
		fillDays(year, month, day);
	}
	
	/*
	 * 月曆年月是否顯示民國年
	 */
	public void setTwTimeTitle(boolean twTitle){
		this.twTitle = twTitle;
	}

	@SuppressLint("SimpleDateFormat")
	private void updateTitle(int year, int month, int day) {
		Calendar cal = buildCalendar(year, month, day);
	
		// The title year is year minus 1911. For example, 2024 with month index 2 shows 113年03月.
		// The "yyy" pattern pads the year to three digits.
		if (twTitle) {
			Calendar twCal = Calendar.getInstance();
			// Setting the day to 1 before the month stops an overflow. Without it, today being the
			// 31st and the month set to February would roll over into March.
			twCal.set(Calendar.DAY_OF_MONTH, 1);
			twCal.set(Calendar.YEAR, year - 1911);
			twCal.set(Calendar.MONTH, month);
			SimpleDateFormat twSdf = new SimpleDateFormat("yyy年MM月");
			titleView.setText(twSdf.format(twCal.getTime()));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
			titleView.setText(sdf.format(cal.getTime()));
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void updateWeekdayLabels() {
		// The labels start at Sunday of the current week and use the default locale's short
		// weekday name. Removing 週 turns a name such as 週一 into 一.
		Calendar calWeek = Calendar.getInstance();
		calWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		SimpleDateFormat sdfWeek = new SimpleDateFormat("E");

		for (int i = 0; i < 7; i++) {
			TextView weekDayName = ((TextView) weekdayRow.getChildAt(i));
			weekDayName.setText(sdfWeek.format(calWeek.getTime()).replace("週",
					""));
			calWeek.add(Calendar.DATE, 1);
		}
	}

	private void fillDays(int year, int month, int day) {
		Calendar cal = buildCalendar(year, month, day);

		// The blank count comes from selectedCalendar, not from the year and month arguments, so
		// the two must name the same month. buildCalendar seeds selectedCalendar when it is null.
		int skip = getSkipCount();
		// The number of days in the shown month, for example 29 for February 2024.
		int date = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// The next day number to write into a cell. It starts at 1 and only rises on cells that
		// get a number.
		int todayDay = 1;

		if (null == baseCalendar) {
			baseCalendar = Calendar.getInstance();
		}

		int baseYear = baseCalendar.get(Calendar.YEAR);
		int baseMonth = baseCalendar.get(Calendar.MONTH);
		int baseDay = baseCalendar.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < 6; i++) {
			LinearLayout dayRow = dayRows.get(i);
			dayRow.setBackgroundColor(Color.TRANSPARENT);
			
			for (int j = 0; j < 7; j++) {
				final TextView curTextView = ((TextView) dayRow.getChildAt(j));
				// Clearing the tag on every refill makes hasSelection forget a tap made in the
				// month shown before.
				curTextView.setTag("");
				// A tap clears all highlights, highlights this cell, tags it "S", and copies the
				// shown year, month and tapped day into selectedCalendar.
				curTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearDaySelection();
						
						TextView tv = (TextView) v;
						tv.setTextColor(Color.BLACK);
						tv.setBackgroundResource( DrawableRes.bg_cal);
						String cd = tv.getText().toString().trim();
						tv.setTag("S");
						if(!cd.equals("")){
							int day = Integer.parseInt(tv.getText().toString());
							selectedCalendar.set(Calendar.YEAR , year);
							selectedCalendar.set(Calendar.MONTH , month);
							selectedCalendar.set(Calendar.DAY_OF_MONTH , day);
						}
					}
				});
				
				// The first row gets the blank cells. For a month starting on Wednesday, skip is
				// 3, so day 1 lands in the fourth column. Calling setClickable(false) after the
				// listener is attached keeps blank cells from firing it.
				if (i == 0 && skip > 0) {
					curTextView.setText(" ");
					curTextView.setClickable(false);
					curTextView.setBackgroundColor(Color.TRANSPARENT);
					curTextView.setLinksClickable(false);
					skip--;
				} else if (date < todayDay) {
					curTextView.setText(" ");
					curTextView.setClickable(false);
					curTextView.setBackgroundColor(Color.TRANSPARENT);
					curTextView.setLinksClickable(false);
				} else {
					curTextView.setText(String.valueOf(todayDay));
					// Only the cell matching the base year, month and day gets the highlight
					// drawable.
					boolean isToday = (baseYear == year)
							&& (baseMonth == month) && (baseDay == todayDay);

					if (isToday) {
						curTextView.setTextColor(android.graphics.Color.BLACK);
						curTextView.setBackgroundResource( DrawableRes.bg_cal);
					} else {
						curTextView.setTextColor(android.graphics.Color.BLACK);
						curTextView.setTypeface(null, Typeface.NORMAL);
						curTextView.setBackgroundColor(Color.TRANSPARENT);
					}
					todayDay++;
				}
			}

		}
	}
	
	/**
	 * 設定基準日期，並以其作為目前選取的日期
	 */
	public void setBaseCalendar(Calendar base) {
		baseCalendar = base;
		selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(baseCalendar.get(Calendar.YEAR) ,
							 baseCalendar.get(Calendar.MONTH) ,
							 baseCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Resets only colors, typeface and background. The "S" tags on cells are left as they are.
	 */
	private void clearDaySelection(){
		for (int i = 0; i < 6; i++) {
			LinearLayout dayRow = dayRows.get(i);
			for (int j = 0; j < 7; j++) {
				final TextView curTextView = ((TextView) dayRow.getChildAt(j));	
					curTextView.setTextColor(Color.BLACK);
					curTextView.setTypeface(null , Typeface.NORMAL);
					curTextView.setBackgroundColor(Color.TRANSPARENT);						
			}
		}
	}

	/**
	 * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting one gives the blanks before
	 * day 1 when Sunday is the first column, for example Wednesday (4) gives 3.
	 */
	private int getSkipCount() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, 1);

		int weekday = cal.get(Calendar.DAY_OF_WEEK);

		if (Calendar.SUNDAY > weekday) {
			weekday--;
			weekday += 7;
		} else {
			weekday--;
		}
		
		return weekday;
	}

	/**
	 * clear() zeroes the time and other fields, so the result carries only the given date. The
	 * first call also sets selectedCalendar when none is held.
	 */
	private Calendar buildCalendar(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);

		if (null == selectedCalendar) {
			selectedCalendar = cal;
		}
		return cal;
	}
	
	/**
	 * Returns a new Calendar holding the tapped date if a cell is tagged "S". Otherwise it drops
	 * selectedCalendar and returns the base date, so the next arrow tap starts again from the
	 * base.
	 */
	public Calendar getSetCalendar(){
		Calendar cal = Calendar.getInstance();
		cal.clear();
		
		if (hasSelection()) {
			cal.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
			cal.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
			cal.set(Calendar.DAY_OF_MONTH, selectedCalendar.get(Calendar.DAY_OF_MONTH));
		} else {
			selectedCalendar = null;
			cal.set(Calendar.YEAR, baseCalendar.get(Calendar.YEAR));
			cal.set(Calendar.MONTH, baseCalendar.get(Calendar.MONTH));
			cal.set(Calendar.DAY_OF_MONTH, baseCalendar.get(Calendar.DAY_OF_MONTH));
		}
		
		return cal;
	}
	
	
	
	/**
	 * The break leaves only the inner loop, but the flag stays true once set, so the result is
	 * still correct.
	 */
	private boolean hasSelection(){
		boolean isSelect = false;
		for (int r = 0; r < 6; r++) {
			LinearLayout dayRow = dayRows.get(r);
			for (int c = 0; c < 7; c++) {
				TextView curDay = (TextView) dayRow.getChildAt(c);
				if(null != curDay.getTag() && curDay.getTag().toString().equals("S")){
					isSelect = true;
					break;
				}
			}
		}
		return isSelect;
	}
}
