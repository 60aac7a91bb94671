/*
 * Shows a floating rotate-screen button in a PopupWindow. The user can drag the button; on release
 * it snaps to the nearest anchor point, whose index is kept in pageState.column, and the
 * horizontally opposite index is reported. Tapping the button toggles a RotateMenu popup whose
 * five items lock or unlock rotation, rotate either way, or request a pop-out. A Handler fades the
 * button out 5000 ms after the last interaction. Expected order: init builds the popup,
 * setAnchorPoints supplies corners, showAt displays it; onHide tears everything down.
 */
package com.drateto.pad.pages;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.pad.IDoAction;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.util.AppSettings;
import com.drateto.pad.util.AutoRotateScreen;

public class RotateScreenPage extends ViewBase {
    private PopupWindow popupWindow;
    private View rotateButton;
    private int buttonSize;
    /**
     * Indexed by pageState.column. Even indices put the button's left edge at the point's x, and
     * odd indices put its right edge there. Indices 0 and 1 are compared as the top pair and 2 as
     * the bottom when more than two points exist.
     */
    private Point[] anchorPoints;
    private View anchorView;
    private RotateMenu menu;
    private RotateMenuItem[] menuItems;
    AutoRotateScreen rotationHelper = null;

    public RotateScreenPage() {
        pageType = 241;
    }

    @Override
    public void init() {
        // set up the floating PopupWindow
        setupPopup();
    }

    void setupPopup() {
        popupWindow = new PopupWindow(activity);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // On ACTION_DOWN this holds the touch point. Each ACTION_MOVE overwrites it with the
            // button's new top-left, and ACTION_UP compares that position with the anchors.
            private Point downPoint;

            private boolean isNearerLeft(Point[] points) {
                // Chooses between anchors 0 and 1 by horizontal distance only.
                return Math.abs(downPoint.x - points[0].x) < Math.abs(downPoint.x - points[1].x);
            }

            private boolean isNearerTop(Point[] points) {
                // Compares against anchors 0 and 2 by vertical distance; it needs at least three
                // points and is only called when there are more than two.
                return Math.abs(downPoint.y - points[0].y) < Math.abs(downPoint.y - points[2].y);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint = new Point((int) event.getRawX(), (int) event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (downPoint != null) {
                            // Subtracting half the button size keeps the button centred under the
                            // finger while dragging.
                            downPoint.x = (int) event.getRawX() - rotateButton.getWidth() / 2;
                            downPoint.y = (int) event.getRawY() - rotateButton.getHeight() / 2;
                            // update position
                            popupWindow.update(downPoint.x, downPoint.y, -1, -1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (downPoint != null) {
                            boolean left = isNearerLeft(anchorPoints);
                            int type;
                            int side;

                            // type is the nearest corner and side is its horizontal opposite (0
                            // with 1, 2 with 3). For example, releasing near the bottom-right of
                            // four anchors gives type 3 and side 2.
                            if (anchorPoints.length > 2) {
                                if (isNearerTop(anchorPoints)) {
                                    type = left ? 0 : 1;
                                    side = left ? 1 : 0;
                                } else {
                                    type = left ? 2 : 3;
                                    side = left ? 3 : 2;
                                }
                            } else {
                                type = left ? 0 : 1;
                                side = left ? 1 : 0;
                            }

                            toPopupType(type);
                            reportMove(side);
                        }

                        // Cleared so that a move or release without a new down press is ignored.
                        downPoint = null;
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        // Only outside touches are consumed; the others return false so the button
                        // still receives its click.
                        consumed = true;
                        break;
                }

                return consumed;
            }
        });

        ImageButton button = new ImageButton(activity);

        buttonSize = activity.getResources().getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_rotate_screen_button_size);
        button.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        button.setBackgroundResource(ResourceIds.Drawable2.rotate_screen_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        // A background drawable is set because PopupWindow uses it to deliver outside touches when
        // setOutsideTouchable is on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(buttonSize);
        popupWindow.setHeight(buttonSize);
        popupWindow.setOutsideTouchable(true);

        rotateButton = button;

        popupWindow.setContentView(rotateButton);
    }

    public void setAnchorPoints(Point[] points) {
        anchorPoints = points;
    }

    public void showAt(View view) {
        anchorView = view;

        // Nothing is shown and no fade timer starts unless anchor points are set and the stored
        // column indexes one of them.
        if (anchorPoints != null && pageState.column < anchorPoints.length) {
            rotateButton.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int w = buttonSize;
            int h = buttonSize;
            int[] windowPos = new int[2];
            int x, y;

            anchorView.getLocationInWindow(windowPos);

            // Example: column 1, anchor x 1000 and buttonSize 60 give x = 940, so the right edge
            // sits on the anchor. y places the button's bottom edge at the anchor's y relative to
            // the anchor view's top.
            x = pageState.column % 2 == 0 ? anchorPoints[pageState.column].x : anchorPoints[pageState.column].x - w;
            y = windowPos[1] + anchorPoints[pageState.column].y - h;

            if (popupWindow != null) {
                // popup
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
            }
            // set fade timer
            resetFadeTimer();
        }
    }

    /**
     * Stores the new corner and moves the showing popup there. anchorView must already be set by
     * showAt. A type outside the anchor array is ignored.
     */
    public void toPopupType(int type) {
        if (anchorPoints != null && type < anchorPoints.length) {
            pageState.column = type;
            // update location
            int w = buttonSize;
            int h = buttonSize;
            int[] windowPos = new int[2];
            int x, y;

            anchorView.getLocationInWindow(windowPos);

            x = pageState.column % 2 == 0 ? anchorPoints[pageState.column].x : anchorPoints[pageState.column].x - w;
            y = windowPos[1] + anchorPoints[pageState.column].y - h;

            // The button's horizontal span is kept for the menu's outside-touch handler, which
            // uses it to tell a tap on the button from a tap elsewhere.
            leftBound = x;
            rightBound = leftBound + w;

            popupWindow.update(x, y, -1, -1);
        }
    }

    public void reportMove(int side) {
        // Tells another fragment, through doAction, which side is opposite the button's new
        // corner.
        doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Move, pageType, side);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onHide() {
        // Both popups are dismissed and dropped here, so init must run again before showAt can
        // display the button.
        menuItems = null;

        if (menu != null) {
            menu.dismiss();
            menu = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // cancel fade timer
        cancelFadeTimer();
    }

    private int leftBound;
    private int rightBound;
    /**
     * Set when an outside touch that closes the menu lands within the button's span. The button
     * click that follows then only clears the flag instead of reopening the menu, so tapping the
     * button toggles the menu closed.
     */
    private boolean menuSuppressed;

    /**
     * Every tap restarts the fade timer, whether it opens or closes the menu.
     */
    void toggleMenu() {
        // reset fade timer
        resetFadeTimer();
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        } else {
            // Created lazily because dismissing a menu clears the field through onDismiss.
            if (menu == null) {
                menu = new RotateMenu();
            }
            if (!menuSuppressed) {
                menu.show(anchorView, rotateButton);
            } else {
                menuSuppressed = false;
            }
        }
    }

    void clearMenu() {
        menu = null;
        menuItems = null;
    }

    /**
     * Active page data forces the value to 1. The pop-out item is enabled only when the value is
     * 0, and the value is kept in pageState.row so a newly built menu applies it.
     */
    public void updateOrientation(int landscape) {
        if (((PageBase) activity).getPageData().isActive()) {
            landscape = 1;
        }
        if (menuItems != null) {
            menuItems[4].setItemEnabled(landscape == 0);
        }
        pageState.row = landscape;
    }

    void handleMenuAction(RotateMenuItem item) {
        // Item indexes follow the order of the widgets array in RotateMenu.init: lock, unlock,
        // left, right, pop out.
        if (item.index == 0) {
            // lock
            if (AutoRotateScreen.loadAutoRotate(activity) == 0 && AutoRotateScreen.isSystemAutoRotate(activity)) {
                // Lock acts only when the saved setting is 0 and system auto-rotate is on; unlock
                // acts only when the saved setting is non-zero. Each refreshes the open menu
                // afterwards.
                AutoRotateScreen.setAutoRotate(activity, false);
                if (menu != null) {
                    menu.refreshItems();
                }
            }
        } else if (item.index == 1) {
            // unlock
            if (AutoRotateScreen.loadAutoRotate(activity) != 0) {
                AutoRotateScreen.setAutoRotate(activity, true);
                if (menu != null) {
                    menu.refreshItems();
                }
            }
        } else if (item.index == 2) {
            // left
            AutoRotateScreen.rotateClockwise(activity);
        } else if (item.index == 3) {
            // right
            AutoRotateScreen.rotateCounterClockwise(activity);
        } else if (item.index == 4) {
            // pop out
            doAction(IDoAction.ActLevel.AnotherFragment, IDoAction.ActType.Popup, pageType, 1);
        }
    }

    /**
     * Message 0 fires once the timer runs out: it plays the fade-out animation and marks the
     * button as faded.
     */
    Handler fadeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Animation anim = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.func_win_alpha_0);
                rotateButton.startAnimation(anim);
                faded = true;
            }
        }
    };

    private boolean faded;

    void resetFadeTimer() {
        // A faded button is first faded back in, so any interaction makes it visible again before
        // the countdown restarts.
        if (faded) {
            Animation anim = AnimationUtils.loadAnimation(activity, ResourceIds.AnimRes.func_win_alpha_1);

            rotateButton.startAnimation(anim);
            faded = false;
        }
        // Any pending message is removed first, so at most one fade is queued and the 5000 ms
        // count starts over.
        fadeHandler.removeMessages(0);
        fadeHandler.sendEmptyMessageDelayed(0, 5000);
    }

    void cancelFadeTimer() {
        fadeHandler.removeMessages(0);
    }

    /**
     * Popup menu placed beside the rotate button. Building it fills the page's menuItems array;
     * its dismissal clears both fields on the page.
     */
    class RotateMenu implements PopupWindow.OnDismissListener {
        private PopupWindow menuWindow;
        private FrameLayout menuLayout;
        private int menuSize;

        public RotateMenu() {
            init();
        }

        private void init() {
            menuWindow = new PopupWindow(activity);
            menuWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consumed = false;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_OUTSIDE:
                            // An outside touch whose raw x falls within the button's span marks
                            // the next button click as suppressed; a touch anywhere else just
                            // closes the menu.
                            if (event.getRawX() >= leftBound && event.getRawX() < rightBound) {
                                menuSuppressed = true;

                                if (isShowing()) {
                                    dismiss();
                                }
                            } else if (isShowing()) {
                                dismiss();
                                menuSuppressed = false;
                            }
                            consumed = true;
                            break;
                    }

                    return consumed;
                }
            });

            menuLayout = (FrameLayout) activity.getLayoutInflater().inflate(ResourceIds.Layout.rotate_screen_expanded, null);
            menuSize = activity.getResources()
                    .getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage2_pad_rotate_screen_expanded_size);
            menuLayout.setLayoutParams(new LinearLayout.LayoutParams(menuSize, menuSize));

            int[] widgets = new int[] { ResourceIds.Id.rotate_screen_lock,
                    ResourceIds.Id.rotate_screen_unlock, ResourceIds.Id.rotate_screen_left,
                    ResourceIds.Id.rotate_screen_right, ResourceIds.Id.rotate_screen_popup };

            // Replaces the page's item array each time a menu is built, so updateOrientation and
            // handleMenuAction act on the current menu.
            menuItems = new RotateMenuItem[widgets.length];
            for (int index = 0; index < widgets.length; index++) {
                RotateMenuItem menuItem = new RotateMenuItem(index);
                LinearLayout view = (LinearLayout) menuLayout.findViewById(widgets[index]);

                menuItem.bind(view);
                menuItems[index] = menuItem;
            }
            refreshItems();
            // Applies the orientation kept in pageState.row, so the pop-out item state survives
            // rebuilding the menu.
            updateOrientation(pageState.row);
        }

        public void refreshItems() {
            // With rotation control enabled, a saved value of 0 shows lock, hides unlock and
            // disables both rotate items; any other value does the reverse. With control disabled,
            // the first four items are disabled and the pop-out item is left as it is.
            if (AppSettings.getInstance().isRotationControlEnabled()) {
                if (AutoRotateScreen.loadAutoRotate(activity) == 0) {
                    menuItems[0].setItemVisible(true);
                    menuItems[1].setItemVisible(false);
                    menuItems[2].setItemEnabled(false);
                    menuItems[3].setItemEnabled(false);
                } else {
                    menuItems[0].setItemVisible(false);
                    menuItems[1].setItemVisible(true);
                    menuItems[2].setItemEnabled(true);
                    menuItems[3].setItemEnabled(true);
                }
            } else {
                menuItems[0].setItemEnabled(false);
                menuItems[1].setItemEnabled(false);
                menuItems[2].setItemEnabled(false);
                menuItems[3].setItemEnabled(false);
            }
        }

        private void applyWindow() {
            if (menuLayout == null) {
                throw new IllegalStateException("setContentView was not called with a view to display.");
            }
            menuWindow.setBackgroundDrawable(new BitmapDrawable());
            menuWindow.setWidth(menuSize);
            menuWindow.setHeight(menuSize);
            menuWindow.setTouchable(true);
            menuWindow.setOutsideTouchable(true);
            // The dismiss listener clears the page's menu, so each open after a dismissal builds a
            // new RotateMenu.
            menuWindow.setOnDismissListener(this);
            menuWindow.setContentView(menuLayout);
        }

        public void show(View anchor, View rotateButton) {
            applyWindow();

            int w = menuSize;
            int h = menuSize;
            int[] windowPos = new int[2];
            int x, y;

            anchor.getLocationInWindow(windowPos);

            // Even columns put the menu to the right of the button and odd columns put it to the
            // left. Example: column 0, anchor x 20, button width 60 gives x = 80.
            x = pageState.column % 2 == 0 ? anchorPoints[pageState.column].x + rotateButton.getWidth() : anchorPoints[pageState.column].x
                    - rotateButton.getWidth() - w;

            y = windowPos[1] + anchorPoints[pageState.column].y - h;

            applyAnimation(pageState.column);
            menuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }

        private void applyAnimation(int direction) {
            // Left-side corners (0, 2) and right-side corners (1, 3) get mirrored animations; any
            // other column keeps the previous style.
            switch (direction) {
                case 0:
                case 2:
                    menuWindow.setAnimationStyle(ResourceIds.Style.Animations_PopUpMenu_Left);
                    break;
                case 1:
                case 3:
                    menuWindow.setAnimationStyle(ResourceIds.Style.Animations_PopUpMenu_Right);
                    break;
            }
        }

        public boolean isShowing() {
            return menuWindow.isShowing();
        }

        public void dismiss() {
            menuWindow.dismiss();
        }

        @Override
        public void onDismiss() {
            clearMenu();
        }
    }

    class RotateMenuItem implements View.OnClickListener {
        private LinearLayout itemLayout;
        private TextView title;
        private ImageView icon;
        public int index;

        public RotateMenuItem(int index) {
            this.index = index;
        }

        /**
         * Both the icon and the title route clicks to this item, so either one triggers the
         * action.
         */
        public void bind(LinearLayout view) {
            itemLayout = view;

            icon = (ImageView) view.findViewById(ResourceIds.Id.icon);
            icon.setOnClickListener(this);
            title = (TextView) view.findViewById(ResourceIds.Id.title);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The menu is closed before the action runs, so lock, unlock, rotate and pop-out all
            // leave the menu dismissed.
            if (menu != null) {
                menu.dismiss();
            }
            handleMenuAction(this);
        }

        public void setItemEnabled(boolean enabled) {
            icon.setEnabled(enabled);
            title.setEnabled(enabled);
        }

        public void setItemVisible(boolean visible) {
            // GONE removes the item from layout, letting lock and unlock take the same place in
            // turn.
            itemLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
