package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;

/**
 * TopBar element
 */
public class TopBar extends HorizontalScrollView {
    /* bar style */
    private int flags = 0; // default is neither back nor function buttons
    /**
     * Used until setupBar stores the caller's style; styleButton reads it, so buttons styled
     * before setup get style 600102.
     */
    private int barStyle = 600102;
    private int titleSize = 24; // default title text size
    /**
     * Stays 0 until setCustomBackground is called, and style 600107 reads it inside setupBar, so
     * it must be set first.
     */
    private int customBackground;

    /* events */
    private OnTopClickListener topClickListener;

    /* views */
    private Button[] buttons = new Button[4];
    /**
     * Null until setupBar builds a title; stays null when a center view is passed in.
     */
    private TextView headerTextView;

    /* others */
    private Context context;
    private StringTable localizedStrings;
    private UiStyleManager viewHelper;
    private BarLayout barLayout;

    /**
     * Top bar construction
     *
     * @param attrs   attributes for xml layout
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        localizedStrings = StringTable.getInstance();
        viewHelper = UiStyleManager.getInstance();
    }

    /**
     * Top bar constructor
     */
    public TopBar(Context context) {
        this(context, null);
    }

    /**
     * Setup top bar click listener
     */
    public void setOnTopClickListener(OnTopClickListener listener) {
        topClickListener = listener;
    }

    /**
     * Set custom background, used by bar style 600107
     *
     * @param resId resource id
     */
    public void setCustomBackground(int resId) {
        customBackground = resId;
    }

    /**
     * Sets up the bar with the default style (600102) and default views.
     *
     * @param title title text
     * @param flags bit flags: 1 back button, 2 function button,
     *              4 title with detail arrow, 8 title with edit icon
     */
    public void setupTitleBar(String title, int flags) {
        TopBar.this.setupBar(title, flags, null, null, null, 600102);
    }

    /**
     * Sets up the bar with the specified style and default views.
     *
     * @param title     title text
     * @param flags     bit flags: 1 back button, 2 function button,
     *                  4 title with detail arrow, 8 title with edit icon
     * @param barStyle  600101 main drawable, 600102 default style, 600103 orange,
     *                  600104 alternate style, 600106 "TOPBAR SUB" style, 600107 custom background
     */
    public void setupTitleBarWithFlags(String title, int flags, int barStyle) {
        TopBar.this.setupBar(title, flags, null, null, null, barStyle);
    }

    /**
     * Sets up the bar with the default style (600102) and the given left and right views.
     *
     * @param title     title text
     * @param flags     bit flags: 1 back button, 2 function button,
     *                  4 title with detail arrow, 8 title with edit icon
     * @param leftView  Left custom view
     * @param rightView right custom view
     */
    public void setupTitleBarWithViews(String title, int flags,
                                       View leftView, View rightView) {
        TopBar.this.setupBar(title, flags, leftView, null, rightView, 600102);
    }

    /**
     * Sets up the bar with the specified style and the given left and right views.
     *
     * @param title     title text
     * @param flags     bit flags: 1 back button, 2 function button,
     *                  4 title with detail arrow, 8 title with edit icon
     * @param leftView  left moved view
     * @param rightView right moved view
     * @param barStyle  600101 main drawable, 600102 default style, 600103 orange,
     *                  600104 alternate style, 600106 "TOPBAR SUB" style, 600107 custom background
     */
    public void setupTitleBarWithViewsAndFlags(String title, int flags,
                                               View leftView, View rightView, int barStyle) {
        TopBar.this.setupBar(title, flags, leftView, null, rightView, barStyle);
    }


    /**
     * Sets up the bar with the specified views and style. No title text.
     *
     * @param flags      bit flags: 1 back button, 2 function button,
     *                   4 title with detail arrow, 8 title with edit icon
     * @param leftView   left moved view
     * @param centerView center view
     * @param rightView  right moved view
     * @param barStyle   600101 main drawable, 600102 default style, 600103 orange,
     *                   600104 alternate style, 600106 "TOPBAR SUB" style, 600107 custom background
     */
    public void setupEmptyTitleBar(int flags, View leftView, View centerView,
                                   View rightView, int barStyle) {
        TopBar.this.setupBar("", flags, leftView, centerView, rightView, barStyle);
    }

    /**
     * @param title      title text, shown when no center view is given
     * @param flags      bit flags: 1 back button, 2 function button,
     *                   4 title with detail arrow, 8 title with edit icon
     * @param leftView   left moved view
     * @param centerView center view
     * @param rightView  right moved view
     * @param barStyle   600101 main drawable, 600102 default style, 600103 orange,
     *                   600104 alternate style, 600106 "TOPBAR SUB" style, 600107 custom background
     */
    public void setupBar(String title, int flags, View leftView, View centerView,
                         View rightView, int barStyle) {
        this.flags = flags;
        this.barStyle = barStyle;

        // Stretches the bar to at least the viewport width, so BarLayout has the full width to
        // split into thirds instead of shrinking to its content.
        setFillViewport(true);

        // bar background
        barLayout = new BarLayout(context);
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setGravity(Gravity.TOP);
        // A HorizontalScrollView accepts only one direct child, so setupBar can run once per
        // instance; a second call adds a second BarLayout and the framework throws.
        addView(barLayout, new HorizontalScrollView.LayoutParams(HorizontalScrollView.LayoutParams.MATCH_PARENT, HorizontalScrollView.LayoutParams.MATCH_PARENT));
        // Any other style code leaves the bar with no background of its own.
        if (barStyle == 600101) {
            barLayout.setBackgroundResource(FinanceViewIds.Drawable2.main);
        } else if (barStyle == 600103) {
            barLayout.setBackgroundColor(0xffff6600);
        } else if (barStyle == 600102) {
            viewHelper.applyBackground(barLayout);
        } else if (barStyle == 600104) {
            viewHelper.applyAltBackground(barLayout);
        } else if (barStyle == 600106) {
            viewHelper.applyStyleBackground(barStyle, "TOPBAR SUB", barLayout);
        } else if (barStyle == 600107) {
            barLayout.setBackgroundResource(customBackground);
        }

        // lp
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One params object is shared by the center view, the title icons and the title layout;
        // left and right views get default wrap-content params instead.
        lp.gravity = Gravity.CENTER;

        // left: back button
        if ((flags & 1) > 0) {
            // A caller's leftView replaces the back button, so buttons[0] stays null and
            // setButtonText, setButtonVisible and setButtonEnabled with 600001 need the default
            // button.
            if (leftView == null) {
                buttons[0] = new Button(context);
                styleButton(buttons[0]);
                buttons[0].setText(localizedStrings.getString("BACK"));

                // setup click listener for events
                buttons[0].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400009);
                        }
                    }
                });

                leftView = buttons[0];
            }

            // Children must be added in the order left, center, right; BarLayout.onLayout finds
            // them by index, with the left view at 0 only when flag 1 is set.
            barLayout.addView(leftView);
        }

        // center view or title
        if (centerView != null) {
            barLayout.addView(centerView, lp);
        } else { // title
            LinearLayout titleLayout = new LinearLayout(context);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            titleLayout.setGravity(Gravity.CENTER);
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleLayout.addView(titleView);

            // make the title clickable
            if ((flags & 4) > 0) {
                titleView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // fire event
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400011);
                        }
                    }
                });
            } else if ((flags & 8) > 0) {
                titleView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // fire event
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400015);
                        }
                    }
                });
            }

            // add details or edit icon to title
            if ((flags & 4) > 0) {
                ImageView detailIcon = new ImageView(context);
                detailIcon.setImageResource(FinanceViewIds.Drawable2.link);
                detailIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // fire event
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400011);
                        }
                    }
                });

                titleLayout.addView(detailIcon, lp);
            } else if ((flags & 8) > 0) {
                ImageView editIcon = new ImageView(context);
                editIcon.setImageResource(android.R.drawable.ic_menu_edit);
                editIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // fire event
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400015);
                        }
                    }
                });

                titleLayout.addView(editIcon, lp);
            }
            // Only this branch sets the header, so getHeaderTextView returns null for bars built
            // with a center view.
            headerTextView = titleView;
            barLayout.addView(titleLayout, lp);
        }

        // right: function button
        if ((flags & 2) > 0) {
            if (rightView == null) {
                buttons[1] = new Button(context);
                styleButton(buttons[1]);
                buttons[1].setText(localizedStrings.getString("FUNCTION"));

                // setup click listener for events
                buttons[1].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (topClickListener != null) {
                            topClickListener.onTopClick(400010);
                        }
                    }
                });

                rightView = buttons[1];
            }

            // Added last so it is the child after the center one in BarLayout.onLayout.
            barLayout.addView(rightView);
        }
    }

    public TextView getHeaderTextView() {
        return headerTextView;
    }

    /**
     * Requires a title built by setupBar; with a center view or before setup, headerTextView is
     * null.
     */
    public void setHeaderTitleText(CharSequence title) {
        headerTextView.setText(title);
        headerTextView.setSingleLine(true);
        headerTextView.setEllipsize(TextUtils.TruncateAt.END);
        headerTextView.requestLayout();
    }

    /**
     * Centers the middle child in the bar's middle third and pins the left and right views to the
     * padded edges, unless everything together is wider than the bar.
     */
    class BarLayout extends LinearLayout {
        public BarLayout(Context context) {
            super(context);
        }

        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            final int count = getChildCount();
            final int width = getWidth();
            final int height = getHeight();
            // drawable padding of the parent view
            int drawablePaddingSize = viewHelper.getMappedInt(barStyle);
            View centerChild = null;
            boolean isOverWidth = false;

            // find out child view has over width
            int totalSize = drawablePaddingSize * 2;
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                totalSize += child.getMeasuredWidth();
            }
            // When children plus both insets do not fit, the plain LinearLayout placement is used
            // and the scroll view lets the user scroll to the rest.
            if (totalSize > width) {
                isOverWidth = true;
            }

            if (isOverWidth)
                super.onLayout(changed, l, t, r, b);
            else {
                // layout visible child view
                int pieceWidth = width / 3;
                int index = 0;
                int center_left = 0;
                int center_right = 0;
                // With no right view, this edge is still width minus the inset, so the center
                // child is kept clear of the padding.
                int right_left = width - drawablePaddingSize;
                int left_right;
                // left
                if ((flags & 1) > 0) {
                    View child = getChildAt(0);
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    left_right = childWidth + drawablePaddingSize;
                    // Vertical centering; the bottom edge mirrors the top margin instead of adding
                    // the child height.
                    int top = (height - childHeight) / 2;
                    child.layout(drawablePaddingSize, top, left_right, height - top);
                    index = 1;
                } else {
                    left_right = drawablePaddingSize;
                }
                // center, placed in the middle third of the bar
                if (index < count) {
                    centerChild = getChildAt(index++);
                    int centerChildWidth = centerChild.getMeasuredWidth();
                    int centerChildHeight = centerChild.getMeasuredHeight();
                    center_left = pieceWidth + (pieceWidth - centerChildWidth) / 2;
                    center_right = center_left + centerChildWidth;
                    int top = (height - centerChildHeight) / 2;
                }
                // right
                if ((flags & 2) > 0) {
                    View child = getChildAt(index);
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    right_left -= childWidth;
                    int top = (height - childHeight) / 2;
                    child.layout(right_left, top, width - drawablePaddingSize, height - top);
                }
                // Left clearance is applied first, then right clearance, so if both sides collide
                // the right view wins and the center may overlap the left one.
                if (centerChild != null) {
                    // keep the center view clear of the left view
                    final int left_center = left_right - center_left;
                    if (left_center > 0) {
                        // set offset
                        center_left += left_center;
                        center_right += left_center;
                    }
                    // keep the center view clear of the right view
                    final int right_overlap = center_right - right_left;
                    if (right_overlap > 0) {
                        center_left -= right_overlap;
                        center_right -= right_overlap;
                    }
                    int top = (height - centerChild.getMeasuredHeight()) / 2;
                    centerChild.layout(center_left, top, center_right, height - top);
                }
            }
        }
    }

    /**
     * @param flag 600001 back button, 600002 function button
     * @param s    button text
     */
    public void setButtonText(int flag, String s) {
        if (flag == 600001) {
            styleButton(buttons[0]);
            buttons[0].setText(s);
        } else if (flag == 600002) {
            styleButton(buttons[1]);
            buttons[1].setText(s);
        }
    }

    /**
     * @param flag 600001 back button, 600002 function button
     * @param b    visible or not
     */
    public void setButtonVisible(int flag, boolean b) {
        if (flag == 600001) {
            buttons[0].setVisibility((b) ? View.VISIBLE : View.GONE);
        } else if (flag == 600002) {
            buttons[1].setVisibility((b) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param flag 600001 back button, 600002 function button
     * @param b    enabled or not
     */
    public void setButtonEnabled(int flag, boolean b) {
        if (flag == 600001) {
            buttons[0].setEnabled(b);
        } else if (flag == 600002) {
            buttons[1].setEnabled(b);
        }
    }

    /**
     * Apply button style
     *
     * @param b         button
     * @param barType   top bar style code
     */
    public static void applyButtonStyle(Button b, int barType) {
        // Static, so buttons outside a TopBar can share the look of a given bar style.
        UiStyleManager.getInstance().styleButton(barType, b);
    }

    /**
     * Apply this bar's style to the button
     *
     * @param b button
     */
    public void styleButton(Button b) {
        applyButtonStyle(b, barStyle);
    }

    /**
     * On Top Click Listener interface
     */
    public interface OnTopClickListener {
        /**
         * @param code 400009 back, 400010 function, 400011 title detail, 400015 title edit
         */
        public void onTopClick(int code);
    }
}
