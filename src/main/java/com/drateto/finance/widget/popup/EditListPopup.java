/*
 * Shows a titled popup of selectable options grouped into framed panels, and reports the chosen
 * option to an ItemSelectListener. show() must run first: it fetches the window and inflater
 * services, builds the PopupWindow, and inflates one row per option, tagging each row with its
 * item. showAt() then configures the window, measures the content and places it beside the anchor.
 * It goes on the left when there is more room there and the popup fits, and on the right
 * otherwise. A row click passes the row's tag to the listener and dismisses the popup.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;

public class EditListPopup<T extends PopupTextSource> implements View.OnClickListener {
	private Context context;
	private String title;
	private WindowManager windowManager;

	private LayoutInflater inflater;

	private ItemSelectListener<T> listener;

	private PopupWindow popup;
	private View contentView;
	private ImageView arrowView;

	/**
	 * Each inner list becomes one framed panel of rows, in list order.
	 */
	private ArrayList<ArrayList<T>> optionGroups;

	/**
	 * Selects the case in updateArrowAnimation: 5 chooses the animation from the arrow's
	 * horizontal position, while 1 to 4 force one fixed side.
	 */
	private int animationMode = 5;

	public EditListPopup(Context context, ItemSelectListener<T> listener, String title,
			ArrayList<ArrayList<T>> optionGroups) {
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.optionGroups = optionGroups;
	}

	public void show() {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popup = new PopupWindow(context);
		// An outside touch dismisses the popup and consumes the event; every other touch returns
		// false so it reaches the content normally.
		popup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popup.dismiss();
					return true;
				}
				return false;
			}
		});

		// layout options
		contentView = (ViewGroup) inflater.inflate(FinanceViewIds.Layout.dialog_prompt_edit_list, null);
		final TextView txtTitle = (TextView) contentView.findViewById(FinanceViewIds.Id.txt_title);
		txtTitle.setText(title);

		LinearLayout pnlOptions = (LinearLayout) contentView.findViewById(FinanceViewIds.Id.pnl_options);
		for (ArrayList<T> group : optionGroups) {
			// Empty groups are skipped, so they add no empty frame with its 10 dp margins.
			if (group.size() > 0) {
				LinearLayout pnlGroup = (LinearLayout) inflater.inflate(
						FinanceViewIds.Layout.prompt_edit_option_frame,
						null, false);
				for (T item : group) {
					LinearLayout optItem = (LinearLayout) inflater.inflate(FinanceViewIds.Layout.prompt_edit_option_row,
							null, false);
					TextView txtName = (TextView) optItem.findViewById(FinanceViewIds.Id.txt_name);
					txtName.setText(item.getTitle());

					final String subtext = item.getSubtitle();
					TextView txtSub = (TextView) optItem.findViewById(FinanceViewIds.Id.txt_hint);
					// A null or empty subtitle hides the hint with GONE, so it takes no height in
					// the row.
					if (subtext == null || subtext.length() == 0)
						txtSub.setVisibility(View.GONE);
					else {
						txtSub.setVisibility(View.VISIBLE);
						txtSub.setText(subtext);
					}

					// The item itself rides on the row as its tag; onClick casts it back to T, so
					// nothing else may overwrite this tag.
					optItem.setTag(item);
					optItem.setOnClickListener(this);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Rows get 4 dp margins inside their frame; frames get 10 dp inside the
					// options panel below.
					int m = MyView.getDpToPx(context, 4);
					param.setMargins(m, m, m, m);
					pnlGroup.addView(optItem, param);
				}

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int m = MyView.getDpToPx(context, 10);
				param.setMargins(m, m, m, m);
				pnlOptions.addView(pnlGroup, param);
			}
		}

		arrowView = (ImageView) contentView.findViewById(FinanceViewIds.Id.arrow_up);

		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		popup.setContentView(contentView);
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

		// Content taller than 75% of the display height is capped, e.g. 1440 px on a 1920 px
		// display; popupHeight below still takes the measured height.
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

		// Example with screenWidth 1080, anchor 700..900 and popup width 500: left room 700 beats
		// right room 180 and 700 > 500, so x = 200; an 800 px wide popup fails the second test and
		// goes at x = 900.
		if ((rc.left > (screenWidth - rc.right)) && (rc.left > popupWidth)) {
			x = rc.left - popupWidth;
		} else {
			x = rc.right;
		}

		// The popup top aligns with the anchor top when it fits above the screen bottom; otherwise
		// its bottom meets the screen bottom, clamped at 0 for popups taller than the screen.
		if ((rc.top + popupHeight) < screenHeight) {
			y = rc.top;
		} else {
			y = screenHeight - popupHeight;
			if (y < 0) {
				y = 0;
			}
		}

		int anchorCenter = rc.centerX();
		// Always passes onTop true, so only the PopUpMenu styles are chosen from here; the style
		// is set before showAtLocation so it applies to this showing.
		updateArrowAnimation(screenWidth, anchorCenter, true);

		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}
	
	private void updateArrowAnimation(int screenWidth, int anchorX, boolean onTop) {
		// arrowLeft is the anchor centre minus half the arrow's measured width.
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

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// With no listener the click is ignored and the popup stays open.
		if (listener != null) {
			T item = (T) v.getTag();
			listener.onSelect(item);
			dismiss();
		}
	}

	/**
	 * Receives the option whose row was clicked, just before the popup dismisses itself.
	 */
	public interface ItemSelectListener<T> {
		void onSelect(T item);
	}
}
