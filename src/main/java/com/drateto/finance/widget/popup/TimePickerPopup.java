/*
 * Popup with a 24-hour TimePicker and cancel and done buttons, reporting the chosen time as
 * "HH:mm" text and as minutes since midnight. show() must run first: it creates the window,
 * inflates the content and presets the hour to the current hour. showAt() configures the window
 * and places it beside the anchor by the same rules as EditListPopup. Done reports the time to the
 * TimeSelectListener and dismisses, while cancel only dismisses.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drateto.finance.view.FinanceViewIds;

import java.util.Calendar;

public class TimePickerPopup implements View.OnClickListener {
	private Context context;
	private String title;
	private WindowManager windowManager;

	private LayoutInflater inflater;

	private TimeSelectListener listener;

	private PopupWindow popup;
	private View contentView;
	private ImageView arrowView;

	/**
	 * 5 picks the animation from the arrow's screen position, and 1 to 4 force one fixed side.
	 */
	private int animationMode = 5;

	public TimePickerPopup(Context context, TimeSelectListener listener, String title) {
		this.context = context;
		this.listener = listener;
		this.title = title;
	}

	public void show() {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popup = new PopupWindow(context);
		popup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch dismisses the popup and consumes the event; other touches pass
				// through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popup.dismiss();
					return true;
				}
				return false;
			}
		});

		contentView = (ViewGroup) inflater.inflate(FinanceViewIds.Layout.dialog_prompt_edit_time, null);
		final TextView txtTitle = (TextView) contentView.findViewById(FinanceViewIds.Id.txt_title);
		txtTitle.setText(title);

		TimePicker timePicker = (TimePicker) contentView.findViewById(FinanceViewIds.Id.timePicker);
		timePicker.setIs24HourView(true);
		// Only the hour is preset; the minute keeps the picker's own starting value.
		timePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		// Runs after the picker is set up, and may only swap the picker's background.
		styleNumberPickers(timePicker);

		contentView.findViewById(FinanceViewIds.Id.btn_cancel).setOnClickListener(this);
		contentView.findViewById(FinanceViewIds.Id.btn_done).setOnClickListener(this);

		arrowView = (ImageView) contentView.findViewById(FinanceViewIds.Id.arrow_up);

		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		popup.setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == FinanceViewIds.Id.btn_cancel) {
			dismiss();
		} else if (v.getId() == FinanceViewIds.Id.btn_done) {
			TimePicker timePicker = (TimePicker) contentView.findViewById(FinanceViewIds.Id.timePicker);
			// Clearing focus first commits any value being typed into a picker field before it is
			// read.
			timePicker.clearFocus();
			// Example: 9:05 gives "09:05" and 9 * 60 + 5 = 545; the listener must not be null,
			// since it is called unchecked.
			listener.onTimeSet(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()),
					timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute());
			dismiss();
		}
	}

	private void prepareWindow() {
		if (contentView == null) {
			// Calling showAt before show leaves contentView null, so it stops here with an
			// exception.
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView);
	}

	public void showAt(View anchor) {
		prepareWindow();
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		Rect rc = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The height is capped at 75% of the display; popupHeight below still takes the measured
		// height.
		int maxHeight = (int) Math.round(windowManager.getDefaultDisplay().getHeight() * 0.75);
		if (contentView.getMeasuredHeight() > maxHeight) {
			popup.setHeight(maxHeight);
		}

		int popupWidth = contentView.getMeasuredWidth();
		int popupHeight = contentView.getMeasuredHeight();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int x = 0;
		int y = 0;

		// Left placement needs more room left of the anchor than right and room for the full
		// width; otherwise the popup starts at the anchor's right edge.
		if ((rc.left > (screenWidth - rc.right)) && (rc.left > popupWidth)) {
			x = rc.left - popupWidth;
		} else {
			x = rc.right;
		}

		// The top aligns with the anchor unless that overflows the screen bottom; then it is
		// pulled up and clamped at 0.
		if ((rc.top + popupHeight) < screenHeight) {
			y = rc.top;
		} else {
			y = screenHeight - popupHeight;
			if (y < 0) {
				y = 0;
			}
		}

		int anchorCenter = rc.centerX();
		// Always passes onTop true, so only PopUpMenu styles are picked.
		updateArrowAnimation(screenWidth, anchorCenter, true);

		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	private void updateArrowAnimation(int screenWidth, int anchorX, boolean onTop) {
		int arrowLeft = anchorX - (arrowView.getMeasuredWidth() / 2);
		switch (animationMode) {
		case 1:
			popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Left
					: FinanceViewIds.StyleIds.Animations_PopDownMenu_Left);
			break;
		case 2:
			popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Right
					: FinanceViewIds.StyleIds.Animations_PopDownMenu_Right);
			break;
		case 3:
			popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Center
					: FinanceViewIds.StyleIds.Animations_PopDownMenu_Center);
			break;
		case 4:
			popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Reflect
					: FinanceViewIds.StyleIds.Animations_PopDownMenu_Reflect);
			break;
		case 5:
			// pick the animation from where the arrow sits on screen
			if (arrowLeft <= screenWidth / 4) {
				popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Left
						: FinanceViewIds.StyleIds.Animations_PopDownMenu_Left);
			} else if (arrowLeft > screenWidth / 4 && arrowLeft < screenWidth / 4 * 3) {
				popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Center
						: FinanceViewIds.StyleIds.Animations_PopDownMenu_Center);
			} else {
				popup.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Right
						: FinanceViewIds.StyleIds.Animations_PopDownMenu_Right);
			}
			break;
		}
	}

	public void dismiss() {
		// Does nothing before show() has created the window.
		if (popup != null) {
			popup.dismiss();
		}
	}
	
	public void styleNumberPickers(TimePicker timePicker) {
		// Assumes the picker's first child is a ViewGroup holding NumberPickers with their
		// EditText at child index 1; only the first such picker is checked before the loop breaks.
		ViewGroup pickerGroup = (ViewGroup) timePicker.getChildAt(0);
		for (int i = 0; i < pickerGroup.getChildCount(); i++) {
			View child = pickerGroup.getChildAt(i);
			if (child instanceof NumberPicker) {
				EditText et = (EditText) ((NumberPicker) child).getChildAt(1);
				if (et != null) {
					// light gray picker text gets the gray frame background
					if (et.getTextColors().getDefaultColor() == 0xFFF3F3F3) {
						timePicker.setBackgroundResource(FinanceViewIds.Drawable2.shp_frame_gray);
					}
					break;
				}
			}
		}
	}

	public interface TimeSelectListener {
		/**
		 * value is zero-padded 24-hour "HH:mm"; intValue is minutes since midnight, 0 to 1439.
		 */
		void onTimeSet(String value, int intValue);
	}
}
