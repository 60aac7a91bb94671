/*
 * Builds a horizontally scrollable title bar. buildTitle puts one HeaderLayout row into the scroll
 * view and fills it in order with an optional left view (flag 1), a title TextView with an
 * optional icon (flag 4 or 8), and an optional right view or view group (flag 2, grouped with flag
 * 0x10). When everything fits, HeaderLayout centres the title in the middle third of the row;
 * otherwise it lays the row out left to right so it can scroll. Built-in buttons, the title and
 * the icons report taps to the OnTopClickListener as fixed ids. setHeaderTitleText,
 * getHeaderTextView and setButtonText act on views that buildTitle creates, so it must run first.
 */
package com.drateto.finance.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.securities.object.ACCInfo;

public class TitleBar extends HorizontalScrollView {
	/**
	 * This inner class reads the enclosing bar's flags and accStyler. It relies on buildTitle
	 * adding children in the order left view, title group, right view.
	 */
	class HeaderLayout extends LinearLayout {
		public HeaderLayout(Context context) {
			super(context);
		}
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			final int count = getChildCount();
			final int width = getWidth();
			final int height = getHeight();
			// Horizontal inset kept clear at both edges of the row.
			final int padding = accStyler.getPageSize();
			View view, middle = null;
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;
			// Total width the children need, including both insets. For example, insets of 10 with
			// children 100, 200 and 100 wide need 420.
			int wSum = 2 * padding;
			for (int i=0; i<count; i++) {
				view = getChildAt(i);
				wSum += view.getMeasuredWidth();
			}
			// When the children do not fit, the ordinary LinearLayout placement is used, and the
			// surrounding HorizontalScrollView scrolls the overflow.
			if (wSum>width) {
				super.onLayout(changed, l, t, r, b);
			} else {
				int j=0;
				// The title slot is the middle third. With width 900 and a title 200 wide, left is
				// 300 + 50 = 350, so the title is centred on 450.
				int pos = width/3;
				l = padding;
				r = width-padding;
				// Flag 1 means child 0 is the left view; j counts the children consumed so far.
				if ((flags & 1)>0) {
					view = getChildAt(j++);
					int w = view.getMeasuredWidth();
					int h = view.getMeasuredHeight();
					final int realW = w+padding;
					int tp = (height-h)/2;
					view.layout(l, tp, realW, height-tp);
					// the centred title must not overlap the return button
					l = realW;
				} else {
					l = padding;
				}
				if (j<count) {
					middle = getChildAt(j++);
					int w = middle.getMeasuredWidth();
					int h = middle.getMeasuredHeight();
					left = pos+(pos-w)/2;
					top = (height-h)/2;
					right = left+w;
					bottom = height - top;
				}
				// The title is pushed right to clear the left button, then pulled left to stay
				// clear of the right button, or inside r when there is none. If both conflict, the
				// right edge wins because it is applied last.
				if (middle!=null) {
					int offset = l - left;
					if (offset>0) {
						left += offset;
						right += offset;
					}
					// The right limit is the left edge of the right view when flag 2 is set and a
					// child remains, otherwise the inset edge r. For example, width 900, inset 10
					// and a right view 100 wide give 790.
					offset = right - (((flags & 2)>0 && j<count) ? r - getChildAt(j).getMeasuredWidth() : r);
					if (offset>0) {
						left -= offset;
						right -= offset;
					}
					middle.layout(left, top, right, bottom);
				}
				// buildTitle always adds a child after the title when flag 2 is set; that child is
				// pinned to the right inset.
				if ((flags & 2)>0) {
					view = getChildAt(j++);
					int w = view.getMeasuredWidth();
					int h = view.getMeasuredHeight();
					int tp = (height-h)/2;
					view.layout(r-w, tp, width-padding, height-tp);
				}
			}
		}
	}
	
	/**
	 * Receives the tap ids: 400009 from the built-in back button, 400010 from the built-in
	 * function button, 400011 from the title or link icon under flag 4, and 400015 from the title
	 * or edit icon under flag 8.
	 */
	public static interface OnTopClickListener {
		public void onTopClick(int id);
	}
	public static void styleButton(Button button, int style) {
		ViewStyles.getInstance().styleButton(style, button);
	}
	public void applyStyle(Button button) {
		styleButton(button, styleId);
	}
	/**
	 * Bits set by buildTitle: 1 left view, 2 right view, 4 link icon, 8 edit icon, 0x10 right side
	 * grouped with the centre view. If both 4 and 8 are set, 4 wins.
	 */
	private int flags = 0;
	/**
	 * Set by the last buildTitle call; it picks the row background and styles the built-in
	 * buttons.
	 */
	private int styleId = 600102;
	/**
	 * Title sizes in dip; titles longer than five characters use the smaller size.
	 */
	private int longTextSize = 18;
	private int shortTextSize = 24;
	private ViewStyles accStyler;
	private ACCInfo accInfo;
	private OnTopClickListener topClickListener;
	private HeaderLayout headerRow;
	private TextView headerText;
	/**
	 * Slot 0 holds the built-in back button and slot 1 the built-in function button. A slot stays
	 * null when its flag is off or the caller passes its own view.
	 */
	private Button buttons[] = new Button[4];
	private Context context;
	
	public TitleBar(Context context) {
		this(context, null);
	}
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		accInfo = ACCInfo.getInstance();
		accStyler = ViewStyles.getInstance();
	}
	public void setOnTopClickListener(OnTopClickListener l) {
		topClickListener = l;
	}
	public void setTitle(String _title, int _flags) {
		setTitleWithButtons(_title, _flags, null, null);
	}
	public void setTitleStyle(String _title, int _flags, int style) {
		buildTitle(_title, _flags, null, null, null, style);
	}
	public void setTitleWithButtons(String _title, int _flags,
			View returnButton, View changeButton) {
		buildTitle(_title, _flags, returnButton, changeButton, null, 600102);
	}
	/**
	 * centerView is placed only when flags include both 2 and 0x10.
	 */
	public void setTitleWithViews(String _title, int _flags,
			View leftView, View rightView, View centerView) {
		buildTitle(_title, _flags, leftView, rightView, centerView, 600102);
	}
	public void setTitleWithStyle(String _title, int _flags,
			View returnButton, View changeButton, int style) {
		buildTitle(_title, _flags, returnButton, changeButton, null, style);
	}
	/**
	 * HorizontalScrollView accepts only one direct child, so this can run only once per bar.
	 */
	public void buildTitle(String _title, int _flags,
			View returnButton, View changeButton, View centerView, int style) {
		flags = _flags;
		styleId = style;
		
		// Stretches the row to the full visible width when its content is narrower, which
		// HeaderLayout needs in order to centre the title across the whole bar.
		setFillViewport(true);
		headerRow = new HeaderLayout(context);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerRow.setGravity(Gravity.TOP);
		super.addView(headerRow, new FrameLayout.LayoutParams(-1, -1));
		
		// Style ids outside 600101 to 600106 leave the row with no background.
		if (style==600101) {
			headerRow.setBackgroundResource(AccountResources.Drawable2.main);
		} else if (style==600103) {
			headerRow.setBackgroundColor(0xffff6600);
		} else if (style==600102) {
			accStyler.setBackground(headerRow);
		} else if (style==600104) {
			accStyler.applyBackground(headerRow);
		} else if (style==600105) {
			headerRow.setBackgroundResource(AccountResources.Drawable2.category_title_bg);
		} else if (style==600106) {
			headerRow.setBackgroundResource(AccountResources.Drawable2.acc_sub_title_bg);
		}
		
		// buttons
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		// These centred wrap-content params are shared by the icons and the title group.
		params.gravity = Gravity.CENTER;
		View view;
		// A left view supplied by the caller is added as is, with no listener attached.
		if ((flags & 1)>0) {
			if (returnButton==null) {
				buttons[0] = new Button(context);
				applyStyle(buttons[0]);
				buttons[0].setText(accInfo.getMessage(
						"BACK"));
				buttons[0]
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
									if (topClickListener != null) {
										topClickListener
												.onTopClick(400009);
									}
							}
						});
				returnButton = buttons[0];
			}
			headerRow.addView(returnButton);
		}
		
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);
		if (style==600106)
			titleLayout.setBackgroundResource(AccountResources.Drawable2.acc_trade_board_title);
		// theTitle
		TextView theTitle = new TextView(context);
		theTitle.setTextColor(0xffffffff);
		// _title must be non-null. A six-character title gets 18 dip and a five-character one gets
		// 24 dip.
		if (_title.length()>5) {
			theTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, longTextSize);
		} else {
			theTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shortTextSize);
		}
		theTitle.setText(_title);
		theTitle.setGravity(Gravity.CENTER);
		titleLayout.addView(theTitle);
		
		// Only one of flags 4 and 8 takes effect, and the title reports the same id as its icon.
		if ((flags & 4)>0) {
			theTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if (topClickListener != null) {
							topClickListener
									.onTopClick(400011);
						}
				}
			});
		} else if ((flags & 8)>0) {
			theTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if (topClickListener != null) {
							topClickListener
									.onTopClick(400015);
						}
				}
			});
		}
		if ((flags & 4)>0) {
			view = new ImageView(context);
			((ImageView)view).setImageResource(AccountResources.Drawable2.link);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (topClickListener != null) {
						topClickListener
								.onTopClick(400011);
					}
				}
			});
			titleLayout.addView(view, params);
			
		} else if ((flags & 8)>0) {
			final ImageView editIcon = new ImageView(context);
			editIcon.setImageResource(android.R.drawable.ic_menu_edit);
			editIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (topClickListener != null) {
						topClickListener.onTopClick(400015);
					}
				}
			});
			titleLayout.addView(editIcon, params);
		}
		headerText = theTitle;
		headerRow.addView(titleLayout, params);
		
		// buttons
		if ((flags & 0x10) > 0
				&& (flags & 2)>0) {			
			// The grouped right side holds centerView then changeButton in one row, skipping
			// either when null. No built-in button is made here, so buttons[1] stays null.
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			if (centerView!=null) {
				ll.addView(centerView);
			}
			if (changeButton!=null) {
				ll.addView(changeButton);
			}
			headerRow.addView(ll);
		} else if ((flags & 2)>0) {
			if (changeButton==null) {
				buttons[1] = new Button(context);
				applyStyle(buttons[1]);
				buttons[1].setText(accInfo.getMessage(
						"FUNCTION"));
				buttons[1]
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (topClickListener != null) {
									topClickListener
											.onTopClick(400010);
								}
							}
						});
				changeButton = buttons[1];
			}
			headerRow.addView(changeButton);
		}
	}
	public TextView getHeaderTextView() {
		return headerText;
	}
	/**
	 * Switches the title to a single line ending in an ellipsis and requests layout so
	 * HeaderLayout re-centres it at its new width.
	 */
	public void setHeaderTitleText(CharSequence s) {
		headerText.setText(s);
		headerText.setSingleLine(true) ;
		headerText.setEllipsize(TextUtils.TruncateAt.END);
		headerText.requestLayout();
	}
	/**
	 * 600001 targets slot 0 and 600002 targets slot 1; other ids do nothing. The slot must hold a
	 * built-in button, which is restyled before its text changes.
	 */
	public void setButtonText(int idx, String string) {
		if (idx==600001) {
			applyStyle(buttons[0]); 
			buttons[0].setText(string);
		} else if (idx==600002) {
			applyStyle(buttons[1]);
			buttons[1].setText(string);
		}
	}
}
