/*
 * Popup listing past search strings in a ListView under a top bar with a clear button, built on
 * BasePopup's window and container. show() creates the window, wires the top bar and list and
 * fills the adapter, and updateHistory() later swaps in a new array and refreshes the list.
 * showAt() centres the popup on the anchor where it fits and puts it on whichever side of the
 * anchor has more vertical room. It also points the arrow at the anchor centre. Tapping a row
 * hands its trimmed text to the ItemClickListener, and the top bar's clear button calls the
 * ClearListener and dismisses.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.TopBar;

public class SearchHistoryPopup extends BasePopup implements View.OnClickListener, TopBar.OnTopClickListener {
	public interface ClearListener {
		void onClear();
	}

	public interface ItemClickListener {
		void onItemClick(String selectedItem);
	}

	private ClearListener clearListener;
	private ItemClickListener itemListener;

	private TopBar topBar;
	private ListView listView;
	private HistoryAdapter historyAdapter;

	public SearchHistoryPopup(Context context) {
		super(context, FinanceViewIds.Layout.search_history);
	}

	public void show(String[] histories) {
		// An outside touch dismisses the popup but still returns false, so the touch is not
		// consumed.
		createPopupWindow(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// The popup does not need the input method, so it can be shown over the soft keyboard.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		topBar = (TopBar) trackContainer.findViewById(FinanceViewIds.Id.topbar);
		topBar.setOnTopClickListener(this);
		topBar.setupTitleBarWithFlags("", 2, 600104);
		topBar.setButtonText(600002, "清除");

		listView = (ListView) trackContainer.findViewById(FinanceViewIds.Id.list);
		historyAdapter = new HistoryAdapter();
		historyAdapter.setItems(histories);
		listView.setAdapter(historyAdapter);
	}

	/**
	 * Needs show() first, since historyAdapter is created there.
	 */
	public void updateHistory(String[] histories) {
		historyAdapter.setItems(histories);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void prepareWindow() {
		// Throws if contentView is still null when showAt runs.
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	@Override
	public void showAt(View anchor) {
		prepareWindow();
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		Rect rc = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
				+ anchor.getHeight());

		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The cap is the height the window reports as available around the anchor, not a fixed
		// fraction of the display.
		int maxHeight = popupWindow.getMaxAvailableHeight(anchor);
		if (contentView.getMeasuredHeight() > maxHeight) {
			popupWindow.setHeight(maxHeight);
		}

		int popupHeight = contentView.getMeasuredHeight();
		int popupWidth = contentView.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int x = 0;
		int arrowX = 0;
		int y = 0;
		boolean onTop = false;

		// Example with screen 1080, anchor 900..1000 and popup 400: 900 + 400 > 1080, so x = 680
		// and arrowX = 950 - 680 = 270.
		if (rc.left + popupWidth > screenWidth) {
			x = screenWidth - popupWidth;
			if (x < 0) {
				x = 0;
			}
			// arrowX is measured from the popup's left edge, so the arrow lands under the anchor
			// centre inside the popup.
			arrowX = rc.centerX() - x;
		} else {
			// Example with anchor 100..300 and popup 400: 200 - 200 = 0, so x = 0 and arrowX =
			// 200.
			x = rc.centerX() - popupWidth / 2;
			if (x < 0) {
				x = 0;
			}
			arrowX = rc.centerX() - x;
		}

		// determine whether to place popup window above top or below the anchor view
		onTop = rc.top > (screenHeight - rc.bottom) ? true : false;

		if (onTop) {
			// above top
			if (popupHeight > rc.top) {
				// A popup taller than the room above starts 15 px from the top instead of at a
				// negative y.
				y = 15;
			} else {
				y = rc.top - popupHeight;
			}
		} else {
			// below bottom
			y = rc.bottom;
		}

		// The arrow points down when the popup sits above the anchor and up when it sits below.
		placeVerticalArrow(onTop ? FinanceViewIds.Id.arrow_down : FinanceViewIds.Id.arrow_up, arrowX);
		setAnimationForPosition(screenWidth, rc.centerX(), onTop);

		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	@Override
	public void onTopClick(int buttonId) {
		// Only this top-bar button acts, and the popup dismisses whether or not a clear listener
		// is set.
		if (buttonId == 400010) {
			if (clearListener != null) {
				clearListener.onClear();
			}

			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Rows register this listener on their root view, so clicks count only when that root is
		// the TextView with ItemID_Text.
		if (v.getId() == FinanceViewIds.Id.ItemID_Text && itemListener != null) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString().trim();
			itemListener.onItemClick(text);
		}
	}

	public class HistoryAdapter extends BaseAdapter {
		private String[] items;

		public void setItems(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null array reports zero rows; getItem returns null and getItemId returns -1 for
			// positions out of range.
			int historyCount = 0;
			if (items != null) {
				historyCount = items.length;
			}

			return historyCount;
		}

		@Override
		public Object getItem(int position) {
			String history = null;
			if (items != null && position >= 0 && position < items.length) {
				history = items[position];
			}

			return history;
		}

		@Override
		public long getItemId(int position) {
			long id = -1;
			if (items != null && position >= 0 && position < items.length) {
				id = position;
			}

			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their click listener; only the text is reset.
			if (convertView == null) {
				convertView = View.inflate(context, FinanceViewIds.Layout.search_history_textview, null);
				convertView.setOnClickListener(SearchHistoryPopup.this);
			}

			String title = items[position];
			TextView tvTitle = (TextView) convertView.findViewById(FinanceViewIds.Id.ItemID_Text);
			tvTitle.setText(title);

			return convertView;
		}
	}

	public void setClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}

	public void setItemListener(ItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
}
