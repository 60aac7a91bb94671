/*
 * Builds and shows a popup menu of action items anchored to a view, on top of the window handling
 * in BasePopup. Items are added one by one or in titled groups, each inflated into a row inside
 * the tracks container of the inflated layout; create fills one from an ItemCatalog. show places
 * the window above or below the anchor, whichever has more room, keeps it on screen, limits its
 * height, points an arrow at the anchor's centre and picks an open animation. A click reports the
 * item's position and id to the action listener, then closes the popup and marks the close as
 * caused by an action so onDismiss does not also notify the dismiss callback.
 */
package com.drateto.finance.widget.popup2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;
import java.util.List;

public class ActionPopup extends BasePopup implements PopupWindow.OnDismissListener
{
    private List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private OnActionListener actionListener;
    private OnDismissCallback dismissCallback;
    private View root;
    private ImageView arrowDown;
    private ImageView arrowUp;
    private ViewGroup tracks;
    private ScrollView scroller;
    /**
     * Width measured on the first show and reused for every later one; zero means not yet
     * measured.
     */
    private int cachedWidth = 0;
    private int orientation;
    /**
     * Set by an item click just before dismiss and cleared at each show.
     */
    private boolean dismissedByAction;
    private LayoutInflater inflater;
    /**
     * Position of the next item inside its current parent; addGroup resets it so positions count
     * from zero within each group.
     */
    private int itemIndex;
    /**
     * Chooses the animation in updateAnimation; the constructor sets POSITION_AUTO.
     */
    private int animationMode;

    // Constants for indicating the position.
    public static final int POSITION_AUTO = 5;
    /**
     * Fixed animation sides for animationMode; POSITION_AUTO instead picks left, centre or right
     * from where the anchor sits.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_CENTER = 3;
    public static final int POSITION_REFLECT = 4;

    public ActionPopup(Context context)
    {
        this(context, LinearLayout.VERTICAL);
    }

    public ActionPopup(Context context, int orientation)
    {
        super(context);

        this.orientation = orientation;

        // The inflater has to exist before setLayout, which inflates the root layout with it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Horizontal popups use a horizontal layout and item rows, and addItem puts separators
        // between their items.
        if (this.orientation == LinearLayout.HORIZONTAL)
        {
            setLayout(FinanceViewIds.Layout.popup_horizontal);
        }
        else
        {
            setLayout(FinanceViewIds.Layout.popup_vertical);
        }

        animationMode = POSITION_AUTO;
        itemIndex = 0;
    }

    /**
     * With groups, each id is firstIndex + j, so it equals the entry's index in the catalog's flat
     * list; groups of 3 and 2 entries give ids 0-2 and 3-4. Without groups, ids run from 0 in
     * entry order. Every item shares the one icon.
     */
    public static ActionPopup create(Context context, ItemCatalog catalog, int icon, OnActionListener listener)
    {
        ActionPopup popup = new ActionPopup(context);
        Drawable drawable = context.getResources().getDrawable(icon);
        ArrayList<ItemCatalog.ItemGroup> itemGroups = catalog.getGroups();

        if (itemGroups.size() > 0)
        {
            // grouped items
            for (int i = 0; i < itemGroups.size(); i++)
            {
                ItemCatalog.ItemGroup itemGroup = itemGroups.get(i);
                ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();

                for (int j = 0; j < itemGroup.entries.size(); j++)
                {
                    // set firstIndex + j as item Id
                    actionItems.add(new ActionItem(itemGroup.firstIndex + j, itemGroup.entries.get(j).name, drawable));
                }

                popup.addGroup(itemGroup.title, actionItems.toArray(new ActionItem[actionItems.size()]));
            }
        }
        else
        {
            // de-grouped items
            ArrayList<ItemCatalog.ItemEntry> itemEntries = catalog.getEntries();

            for (int i = 0; i < itemEntries.size(); i++)
            {
                // set index as item Id
                popup.addItem(new ActionItem(i, itemEntries.get(i).name, drawable));
            }
        }

        popup.setOnActionListener(listener);
        return popup;
    }

    /**
     * The index follows the order items were added across all groups, not the position the
     * listener receives.
     */
    public ActionItem getActionItem(int index)
    {
        return actionItems.get(index);
    }

    /**
     * Replaces root and every view looked up from it; items added before a later call stay in the
     * old root, which is no longer the content view.
     */
    public void setLayout(int layout)
    {
        root = (ViewGroup) inflater.inflate(layout, null);
        tracks = (ViewGroup) root.findViewById(FinanceViewIds.Id.tracks);

        arrowDown = (ImageView) root.findViewById(FinanceViewIds.Id.arrow_down);
        arrowUp = (ImageView) root.findViewById(FinanceViewIds.Id.arrow_up);
        scroller = (ScrollView) root.findViewById(FinanceViewIds.Id.scroller);

        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setOnActionListener(OnActionListener listener)
    {
        this.actionListener = listener;
    }

    public void addGroup(final String title, ActionItem[] actionItems)
    {
        // Each group gets its own inflated block with a title; its items go into the block's inner
        // group view, and the block joins tracks only after all items are in.
        final ViewGroup layoutGroup = (ViewGroup) inflater.inflate(FinanceViewIds.Layout.action_item_group, null);
        TextView group_title = (TextView) layoutGroup.findViewById(FinanceViewIds.Id.title);
        group_title.setText(title);
        ViewGroup horizGroup = (ViewGroup) layoutGroup.findViewById(FinanceViewIds.Id.group);

        // Restart positions so the listener sees 0, 1, 2 within this group and the group's first
        // item gets no separator.
        itemIndex = 0;
        for (ActionItem item : actionItems)
        {
            addItem(item, horizGroup);
        }

        tracks.addView(layoutGroup);
    }

    public void addItem(ActionItem item)
    {
        addItem(item, tracks);
    }

    public void addItem(final ActionItem action, ViewGroup parent)
    {
        // Recorded in add order for getActionItem.
        actionItems.add(action);

        // Captured as finals so the click handler reports the values at add time, not later field
        // values.
        final int index = itemIndex;
        final int itemId = action.getItemId();

        String title = action.getTitle();
        Drawable icon = action.getIcon();

        View container;

        if (orientation == LinearLayout.HORIZONTAL)
        {
            container = inflater.inflate(FinanceViewIds.Layout.action_item_horizontal, null);
        }
        else
        {
            container = inflater.inflate(FinanceViewIds.Layout.action_item_vertical, null);
        }

        ImageView img = (ImageView) container.findViewById(FinanceViewIds.Id.iv_icon);
        TextView text = (TextView) container.findViewById(FinanceViewIds.Id.tv_title);

        // A missing icon or title hides its view rather than leaving it empty.
        if (icon != null)
        {
            img.setImageDrawable(icon);
        }
        else
        {
            img.setVisibility(View.GONE);
        }

        if (title != null)
        {
            text.setText(title);
        }
        else
        {
            text.setVisibility(View.GONE);
        }

        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener runs before dismiss, while the popup is still showing.
                if (actionListener != null)
                {
                    actionListener.onActionSelected(ActionPopup.this, index, itemId);
                }

                // An item that reports itself selected keeps the popup open; any other click
                // closes it and flags the close as action-caused for onDismiss.
                if (!action.isSelected())
                {
                    dismissedByAction = true;
                    dismiss();
                }
            }
        });

        container.setFocusable(true);
        container.setClickable(true);

        // Separators go only between horizontal items, never before the first one in a parent.
        if (orientation == LinearLayout.HORIZONTAL && itemIndex != 0)
        {
            View separator = inflater.inflate(FinanceViewIds.Layout.horiz_separator, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            parent.addView(separator);
        }

        parent.addView(container);

        // Advanced after the add so the next item in this parent knows it is not first.
        itemIndex++;
    }

    public void show(View anchor)
    {
        // Must run first: it fails without a content view and resets the window size to wrap
        // content, which the height cap below then overrides.
        prepareWindow();

        // A fresh show starts with no action-caused close pending.
        dismissedByAction = false;

        int xPos;
        int yPos;

        int[] location = new int[2];

        anchor.getLocationInWindow(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());

        // The popup opens on the side of the anchor (above or below) with more room.

        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Cap at three quarters of the display height, e.g. 1440 on a 1920-pixel display;
        // placement below still uses the full measured height.
        int maxHeight = (int) Math.round(windowManager.getDefaultDisplay().getHeight() * 0.75);
        if (root.getMeasuredHeight() > maxHeight)
        {
            popupWindow.setHeight(maxHeight);
        }

        int rootHeight = root.getMeasuredHeight();

        // Measured once, so items added after the first show do not change the width used for
        // placement.
        if (cachedWidth == 0)
        {
            cachedWidth = root.getMeasuredWidth();
        }

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int cx = anchorRect.centerX();

        // horizontal position
        if (anchorRect.left + cachedWidth > screenWidth)
        {
            xPos = screenWidth - cachedWidth;
            xPos = (xPos < 0) ? 0 : xPos;
            cx = cx - xPos;
        }
        else
        {
            xPos = (anchorRect.centerX() - (cachedWidth / 2));
            xPos = (xPos < 0) ? 0 : xPos;
            cx = anchorRect.centerX() - xPos;
        }

        // auto position (above or below)
        boolean onTop = (anchorRect.top > screenHeight - anchorRect.bottom) ? true : false;

        if (onTop)
        {
            // Too tall for the space above: pin near the top and shrink the scroller to that space
            // less the anchor height.
            if (rootHeight > anchorRect.top)
            {
                yPos = 15;
                scroller.getLayoutParams().height = anchorRect.top - anchor.getHeight();
            }
            else
            {
                yPos = anchorRect.top - rootHeight;
            }
        }
        else
        {
            // Below the anchor, shrinking the scroller to the space left under it when the popup
            // would not fit.
            yPos = anchorRect.bottom;

            if (rootHeight > screenHeight - anchorRect.bottom)
            {
                scroller.getLayoutParams().height = screenHeight - anchorRect.bottom;
            }
        }

        // set arrow position
        setArrowPosition((onTop) ? FinanceViewIds.Id.arrow_down : FinanceViewIds.Id.arrow_up, cx);

        // The arrow was just placed, pointing down when the popup is above; the animation uses the
        // anchor centre on screen, not cx, which is relative to the popup.
        updateAnimation(screenWidth, anchorRect.centerX(), onTop);

        // With Gravity.NO_GRAVITY, xPos and yPos are offsets from the window's top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    private void setArrowPosition(int idArrow, int requestedX)
    {
        ImageView arrow = (idArrow == FinanceViewIds.Id.arrow_up) ? arrowUp : arrowDown;

        ImageView hideArrow = (idArrow == FinanceViewIds.Id.arrow_up) ? arrowDown : arrowUp;

        // Both arrows are taken to share the up arrow's measured width.
        int arrowWidth = arrowUp.getMeasuredWidth();

        arrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();

        // Centres the arrow on requestedX; x 170 with a 40-pixel arrow gives a left margin of 150.
        param.leftMargin = requestedX - arrowWidth / 2;

        // INVISIBLE rather than GONE, so the hidden arrow keeps its space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);
    }

    private void updateAnimation(int screenWidth, int requestedX, boolean onTop)
    {
        // The same arrow left edge as in setArrowPosition, but in screen coordinates.
        int arrowPos = requestedX - arrowUp.getMeasuredWidth() / 2;

        switch (animationMode)
        {
            case POSITION_LEFT:
                popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Left
                        : FinanceViewIds.StyleIds.Animations_PopDownMenu_Left);
                break;

            case POSITION_RIGHT:
                popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Right
                        : FinanceViewIds.StyleIds.Animations_PopDownMenu_Right);

                break;

            case POSITION_CENTER:
                popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Center
                        : FinanceViewIds.StyleIds.Animations_PopDownMenu_Center);

                break;

            case POSITION_REFLECT:
                popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Reflect
                        : FinanceViewIds.StyleIds.Animations_PopDownMenu_Reflect);

                break;

            case POSITION_AUTO:
                // Left quarter, middle half, right quarter of the screen: on a 1080 screen the
                // bounds are 270 and 810, so an arrowPos of 830 picks the right-side animations.
                if (arrowPos <= screenWidth / 4)
                {
                    popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Left
                            : FinanceViewIds.StyleIds.Animations_PopDownMenu_Left);
                }
                else if (arrowPos > screenWidth / 4 && arrowPos < (screenWidth / 4) * 3)
                {
                    popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Center
                            : FinanceViewIds.StyleIds.Animations_PopDownMenu_Center);
                }
                else
                {
                    popupWindow.setAnimationStyle((onTop) ? FinanceViewIds.StyleIds.Animations_PopUpMenu_Right
                            : FinanceViewIds.StyleIds.Animations_PopDownMenu_Right);
                }

                break;
        }
    }

    /**
     * Notifies the dismiss callback unless an action closed the window.
     */
    @Override
    public void onDismiss()
    {
        if (!dismissedByAction)
        {
            if (dismissCallback != null)
            {
                dismissCallback.onDismissed();
            }
        }
    }

    /**
     * Listener for item click
     */
    public interface OnActionListener
    {
        void onActionSelected(ActionPopup source, int pos, int actionId);
    }

    public interface OnDismissCallback
    {
        void onDismissed();
    }

}
