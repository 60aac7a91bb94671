/*
 * A panel that builds InfoButtons from ButtonInfo descriptions inside a centred ContentLayout and
 * passes their click, long-click and touch events to overridable hooks, which do nothing by
 * default. A subclass calls createLayout first to set the container, then showButtons, which
 * creates each button and adds it with its layout params. When repeating is on, touches go to a
 * RepeatTouchHandler that records the button held down, and a message with what 0 makes it call
 * onButtonPressed for that button. markActionTime and canRefresh share lastActionTime as a
 * 3-second refresh throttle.
 */
package com.drateto.pad.pages;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.pad.DratetoPadApplication;
import com.drateto.pad.util.InfoButton;
import com.drateto.pad.util.InfoButton.ButtonInfo;

public class ButtonPanel extends ViewBase {
    /**
     * The descriptions last passed to addButtons; buttons below uses the same indexes, with a null
     * slot for any info that is null or whose button could not be built.
     */
    protected InfoButton.ButtonInfo[] buttonInfos = null;
    protected InfoButton[] buttons = null;
    /**
     * Read only through isLongPressEnabled, which also requires isHoneycombOrLater to be true.
     */
    boolean longPressEnabled = false;
    /**
     * Starts at construction time, so canRefresh returns false for the first 3 seconds of the
     * panel's life.
     */
    long lastActionTime = System.currentTimeMillis();
    boolean pendingFlag = false;
    long lastCheckTime = System.currentTimeMillis();
    /**
     * When true, touches go to repeatHandler and long clicks are not passed to
     * onButtonLongPressed.
     */
    boolean repeating = false;
    RepeatTouchHandler repeatHandler;

    public boolean isLongPressEnabled() {
        return DratetoPadApplication.isHoneycombOrLater() ? this.longPressEnabled : false;
    }

    public void setLongPressEnabled(boolean b) {
        this.longPressEnabled = b;
    }

    public void markActionTime() {
        this.lastActionTime = System.currentTimeMillis();
    }

    // Allows a refresh at most once every 3 seconds.
    protected boolean canRefresh() {
        long t = System.currentTimeMillis();
        // Worked example: with lastActionTime at 10000, a call at 12999 returns false and leaves
        // the time alone; a call at 13000 returns true and moves the window, so the next success
        // needs 16000. markActionTime restarts the window without a refresh.
        if (t < this.lastActionTime + 3000)
            return false;
        this.lastActionTime = t;
        return true;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
        if (this.repeating) {
            // The handler is made once and kept if repeating is later turned off. Handler() binds
            // to the calling thread's Looper, so this needs a thread that has one, such as the UI
            // thread.
            if (this.repeatHandler == null) {
                this.repeatHandler = new RepeatTouchHandler();
            }
        }
    }

    protected void createLayout(int orientation) {
        // On any exception the container is set to null rather than left half-built.
        try {
            ContentLayout cl = new ContentLayout(this.activity);
            cl.setOrientation(orientation);
            cl.setGravity(Gravity.CENTER);
            this.container = cl;
        } catch (Exception e) {
            this.container = null;
        }
    }

    protected void showButtons(InfoButton.ButtonInfo[] infos) {
        // Uses the container set by createLayout, so createLayout must run first.
        addButtons(this.container, infos);
    }

    protected void addButtons(ViewGroup container, InfoButton.ButtonInfo[] buttonInfos) {
        // Null or empty arrays return early and keep the earlier buttonInfos and buttons.
        if ((buttonInfos == null) || (buttonInfos.length <= 0)) {
            return;
        }

        this.buttonInfos = buttonInfos;

        int c = buttonInfos.length;

        // A new array is made on each call, and nothing is removed from the container here.
        this.buttons = new InfoButton[c];

        for (int i = 0; i < c; i++) {
            InfoButton.ButtonInfo info = buttonInfos[i];
            if (info == null)
                continue;
            InfoButton b = createButton(info);
            if (b == null)
                continue;
            // The cast requires any supplied layoutParams to be LinearLayout.LayoutParams;
            // otherwise the ClassCastException is not caught here. Null params fall back to
            // wrap_content both ways.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) info.layoutParams;
            if (p == null) {
                p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            container.addView(b, p);
            // Stored at index i, so buttons[i] always matches buttonInfos[i].
            this.buttons[i] = b;
        }
    }

    public InfoButton createButton(InfoButton.ButtonInfo info) {
        // Returns null for null info, or when any step throws.
        InfoButton b = null;
        if (info == null)
            return null;
        try {
            b = new InfoButton(this.activity);
            b.setInfo(info);
            b.applyBackground(info.marginLeft, info.marginTop);
            // Text styling applies only when text is non-null; a button without text keeps just
            // its background and listeners.
            if (info.text != null) {
                // A hint of "MENU_HNS" forces yellow text and skips applyTextColor.
                if ((info.hint != null) && (info.hint.equals("MENU_HNS"))){
                    b.setTextColor(Color.YELLOW);
                } else {
                    b.applyTextColor(info.textColor, info.marginRight);
                }
                b.setText(info.text);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The width field supplies the text size,
                // so width -1 gives 20 dp and width 14 gives 14 dp.
                b.setTextSize(1, info.width == -1 ? 20 : info.width);
                // A non-negative height becomes equal padding on all four sides; a negative one
                // keeps the default padding.
                if (info.height >= 0) {
                    b.setPadding(info.height, info.height, info.height, info.height);
                }
            }
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info is read back from the view when the event happens, so a later
                    // setInfo on the button changes what the hook receives.
                    InfoButton.ButtonInfo info = ((InfoButton) v).getInfo();
                    if (info != null) {
                        onButtonPressed((Button) v, info);
                    }
                }
            });
            b.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    InfoButton.ButtonInfo info = ((InfoButton) v).getInfo();
                    // While repeating, long clicks return false, so the long-click is not
                    // consumed.
                    return ((info != null) && !ButtonPanel.this.repeating) ? onButtonLongPressed((Button) v, info) : false;
                }
            });
            b.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InfoButton.ButtonInfo info = ((InfoButton) v).getInfo();
                    if (info != null) {
                        // Without repeating, or without a handler, the subclass's onButtonTouch
                        // decides whether the touch is consumed.
                        if ((!ButtonPanel.this.repeating) || (ButtonPanel.this.repeatHandler == null))
                            return onButtonTouch((Button) v, info, event);
                        // Repeat mode falls through to return false, so the button still gets its
                        // normal press and click handling.
                        ButtonPanel.this.repeatHandler.onTouchEvent((Button) v, info, event);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            b = null;
        }
        return b;
    }

    public void onLayoutResized(int width, int height) {
    }

    public void onButtonPressed(Button b, ButtonInfo info) {
    }

    public boolean onButtonLongPressed(Button b, ButtonInfo info) {
        return false;
    }

    public boolean onButtonTouch(Button b, ButtonInfo info, MotionEvent event) {
        return false;
    }

    /**
     * Tracks the button currently held down in repeat mode; a message with what 0 fires
     * onButtonPressed for it.
     */
    class RepeatTouchHandler extends Handler {
        private int repeatDelay = 50;
        private Button pressedButton;
        private ButtonInfo pressedInfo;

        private void setPressed(Button button, ButtonInfo info) {
            this.pressedButton = button;
            this.pressedInfo = info;
        }

        public boolean onTouchEvent(Button button, ButtonInfo info, MotionEvent event) {
            switch (event.getAction()) {
                // Action 0 is ACTION_DOWN. 1 and 3 are ACTION_UP and ACTION_CANCEL, which clear
                // the pressed button so later messages are ignored; other actions such as
                // ACTION_MOVE leave it as it is.
                case 0:
                    setPressed(button, info);
                    break;
                case 1:
                case 3:
                    setPressed(null, null);
            }

            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the press is cleared, and so is any what other than 0.
            if ((this.pressedButton == null) || (this.pressedInfo == null) || (msg.what != 0))
                return;
            ButtonPanel.this.onButtonPressed(this.pressedButton, this.pressedInfo);
        }
    }
}
