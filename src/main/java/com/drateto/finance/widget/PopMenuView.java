/*
 * Shows a titled option list in place of an anchor view and reports the tapped option's value and
 * label. The constructor inflates the menu layout, registers itself as the list's click listener
 * and loads a font-size array from a styled attribute. setupMenu, or showMenu or
 * showMenuWithValues, which both reach it, stores the title, values and labels and builds the list
 * adapter. showFrom or showWithAnimation then hides the anchor, shows the menu and records the
 * listener and animation mode. onItemClick reverses that swap and calls the listener, so a
 * listener must already have been passed in before any option is tapped.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;

/**
 * 選單介面
 *
 */
public class PopMenuView extends LinearLayout implements AdapterView.OnItemClickListener {
	
	/**
	 * The view hidden while the menu shows and made visible again on a click; may be null, and
	 * every use checks for that.
	 */
	private View anchorView = null;
	
	private OnOptionSelectedListener selectListener;
	
	private String title = "";
	/**
	 * Values and labels are read at the same position in onItemClick, so optionValues must be at
	 * least as long as optionLabels.
	 */
	private int[] optionValues = null;
	private String[] optionLabels = null;
	
	/**
	 * Remembered from showWithAnimation so that onItemClick can play the reverse pair of
	 * animations.
	 */
	private int animMode;
	
	/**
	 * Index 0 sizes the title in dip and index 1 sizes the options, so the array needs at least
	 * two entries.
	 */
	private int[] fontSizes;
	
	public interface OnOptionSelectedListener {
		
		public void onOptionSelected(int value, String label);
		
	}
	
	/**
	 * @param context
	 */
	public PopMenuView(Context context) {
		this(context, null);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public PopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayout(FinanceViewIds.Layout.panel_pop_menu);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				FinanceViewIds.StyleableAttrs.PopMenuView, 
				FinanceViewIds.StyleIds.style_popmenuview, 0);
		 // Without the mutiFontSize attribute this falls back to DefaultFontSizeListLarge; the
		 // resource must be an integer array.
		 int id = a.getResourceId(FinanceViewIds.StyleableAttrs.PopMenuView_mutiFontSize, FinanceViewIds.Integers.DefaultFontSizeListLarge);
		 fontSizes = getResources().getIntArray(id);
		 a.recycle();
	}
	
	public void setLayout(int layoutId) {
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutId, this);
		
		// Checked for null because setLayout is public and may inflate a layout that has no option
		// list.
		ListView optionList = ((ListView) findViewById(FinanceViewIds.Id.lst_option));
		if (optionList != null) {
			optionList.setOnItemClickListener(this);
		}
	}
	
	public void showMenu(String menuTitle, String[] options) {
		// Values are the option indexes, so showMenu("T", {"A","B","C"}) followed by a tap on "B"
		// calls onOptionSelected(1, "B").
		int[] values = new int[options.length];
		for (int i = 0; i < options.length; i++) {
			values[i] = i;
		}
		
		showMenuWithValues(menuTitle, values, options);
	}
	
	public void showMenuWithValues(String menuTitle, int[] optionValues,
			String[] optionLabels) {
		setupMenu(FinanceViewIds.Layout.panel_pop_option, menuTitle,
				optionValues, optionLabels);
	}
	
	public void setupMenu(int itemLayoutId, String menuTitle,
			int[] optionValues, String[] optionLabels) {
		
		title = menuTitle;
		this.optionValues = optionValues;
		this.optionLabels = optionLabels;
		
		TextView menuTitleView = ((TextView) findViewById(FinanceViewIds.Id.lbl_title));
		// The size comes from the fontSizes array at the time of this call, so a later
		// setFontSizeList affects only menus set up afterwards.
		menuTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizes[0]);
		// A null or empty title collapses the title row with GONE instead of leaving a blank line.
		if (menuTitle != null && menuTitle.length() != 0) {
			menuTitleView.setText(menuTitle);
			menuTitleView.setVisibility(View.VISIBLE);
		} else {
			menuTitleView.setVisibility(View.GONE);
		}
		
		ListView optionList = ((ListView) findViewById(FinanceViewIds.Id.lst_option));
		optionList.setAdapter(new OptionAdapter<String>(optionList.getContext(),
				itemLayoutId, optionLabels, fontSizes[1]));
	}
	
	public class OptionAdapter<T> extends ArrayAdapter<T> {
		
		private int fontSize;
		public OptionAdapter(Context context, int textViewResourceId,
				T[] objects, int fontSize) {
			super(context, textViewResourceId, objects);
			this.fontSize = fontSize;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView option;
			if (convertView == null) {
				option = (TextView) LayoutInflater.from(getContext())
						.inflate(FinanceViewIds.Layout.panel_pop_option, null);
			} else {
				option = (TextView) convertView;
			}
			
			option.setText((CharSequence) getItem(position));
			// The one-argument setTextSize uses scaled-pixel units, unlike the title's explicit
			// dip unit.
			option.setTextSize(fontSize);
			return option;			
		}
	}
	
	/**
	 * 由指定View秀出(無動畫)
	 * 
	 * @param anchor
	 *            目標View
	 * @param listener
	 *            選項被點選時要呼叫的動作
	 */
	public void showFrom(View anchor,
			OnOptionSelectedListener listener) {
		showWithAnimation(anchor, listener, 0);
	}

	/**
	 * 由指定View以指定動畫方向來秀出
	 * 
	 * @param anchor
	 *            目標View
	 * @param listener
	 *            選項被點選時要呼叫的動作
	 * @param animationMode
	 *            動畫方向
	 */
	public void showWithAnimation(View anchor,
			OnOptionSelectedListener listener, int animationMode) {
		anchorView = anchor;
		selectListener = listener;
		animMode = animationMode;
		
		// The anchor is hidden and the menu shown before any animation is attached; modes 1 to 4
		// slide the anchor out on one side and the menu in from the opposite side, and any other
		// mode swaps the two with no animation.
		if (anchor != null)
			anchor.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);

		switch (animationMode) {
		case 1:
			if (anchor != null) {
				anchor.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_bottom_out));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_top_in));
			break;
		case 2:
			if (anchor != null) {
				anchor.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_top_out));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_bottom_in));
			break;
		case 3:
			if (anchor != null) {
				anchor.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_right_out));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_left_in));
			break;
		case 4:
			if (anchor != null) {
				anchor.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_left_out));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_right_in));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every case plays the reverse of the matching showWithAnimation pair; for mode 1, the
		// anchor comes back in from the bottom while the menu leaves through the top.
		if (anchorView != null)
			anchorView.setVisibility(View.VISIBLE);
		setVisibility(View.GONE);

		switch (animMode) {
		case 1:
			if (anchorView != null) {
				anchorView.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_bottom_in));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_top_out));
			break;
		case 2:
			if (anchorView != null) {
				anchorView.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_top_in));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_bottom_out));
			break;
		case 3:
			if (anchorView != null) {
				anchorView.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_right_in));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_left_out));
			break;
		case 4:
			if (anchorView != null) {
				anchorView.setAnimation(AnimationUtils.loadAnimation(
						getContext(),
						FinanceViewIds.Layout.anm_left_in));
			}

			setAnimation(AnimationUtils.loadAnimation(getContext(),
					FinanceViewIds.Layout.anm_right_out));
			break;
		default:
			break;
		}

		// Runs after the views are swapped back, so a listener that opens another menu sees this
		// one already hidden.
		selectListener.onOptionSelected(optionValues[position],
				optionLabels[position]);
	}
	
	public int[] getFontSizeList() {
		// Copies in both directions so callers cannot change the stored sizes through a shared
		// array.
		return fontSizes.clone();
	}

	public void setFontSizeList(int[] fontSizes) {
		this.fontSizes = fontSizes.clone();
	}
	
}
