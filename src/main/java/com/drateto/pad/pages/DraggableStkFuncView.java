/*
 * Adds drag-to-scroll and tap detection to the stock function button bar. A move on a selected
 * button starts a platform drag of that button's shadow, but only when long press and refresh are
 * allowed, and installs a drag listener on the container. Drag location events scroll the bar by
 * the x change, and a drop close to the start counts as a press. A touch release near the recorded
 * down point also counts as a press, and resetTouch clears the saved coordinates after each
 * decision.
 */
package com.drateto.pad.pages;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.drateto.pad.page.PageBase;
import com.drateto.pad.util.ButtonDragShadowBuilder;
import com.drateto.pad.util.InfoButton.ButtonInfo;

public class DraggableStkFuncView extends StkFuncView {
    /**
     * Raw coordinates saved when a drag starts; lastX then follows the previous drag x, so each
     * location event yields only the step since the last one.
     */
    float downX = 0, downY = 0, lastX = 0;

    public DraggableStkFuncView() {
        pageType = 214;
    }

    void resetTouch() {
        downX = downY = lastX = 0;
    }

    @Override
    public boolean onButtonTouch(Button button, final ButtonInfo info, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (info.selected && isLongPressEnabled() && canRefresh()) {
                    button.setPressed(true);

                    downX = event.getRawX();
                    downY = event.getRawY();
                    lastX = event.getRawX();

                    final ButtonDragShadowBuilder shadow = new ButtonDragShadowBuilder(button, info);
                    getContainer().startDrag(shadow.getClipData(), shadow, null, 0);
                    ((PageBase)activity).onStatusChange(true);

                    getContainer().setOnDragListener(new View.OnDragListener() {
                        @Override
                        public boolean onDrag(View view, DragEvent event) {
                            if (event.getAction() == DragEvent.ACTION_DROP) {
                                float x = event.getX();
                                // Example: with downX 300, a drop at x 305 passes (295 < 300 <
                                // 315), while a drop at x 312 does not (302 is not below 300).
                                if (x - 10 < downX && downX < x + 10) {
                                    // 放開位置接近起點時視為點擊
                                    onButtonPressed(shadow.getButton(), shadow.getInfo());
                                    resetTouch();
                                }
                            } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                                float x = event.getX();

                                // Positive when the drag moves left. Example: lastX 200 and x 180
                                // give dx 20, which onLayoutResized turns into a horizontal scroll
                                // of 20.
                                int dx = (int)(lastX - x);
                                lastX = x;

                                onLayoutResized(dx, 0);
                            }

                            return true;
                        }
                    });

                    // The drag path returns false, so this move is reported as not consumed.
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                float x = event.getRawX();
                float y = event.getRawY();

                // A release within 10 px of the down point on both axes is treated as a tap and
                // consumes the event; any other release only clears the saved coordinates.
                if (x - 10 < downX && downX < x + 10 &&
                        y - 10 < downY && downY < y + 10) {
                    onButtonPressed(button, info);
                    resetTouch();
                    return true;
                } else {
                    resetTouch();
                }

                break;
        }

        return false;
    }
}
