/*
 * Row of equal-width home function buttons built from the code and name lists in AppSettings, with
 * one button drawn as selected. init stores the ScreenContext and builds the buttons. Each button
 * carries its code as its tag, and a click sends that code to the CommandCallback. The callback
 * may be set at any time; clicks before it is set are ignored.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.view.FinanceViewIds;

public class HomeFunctionView extends LinearLayout {

    public interface CommandCallback {
        public void onCommand(String command);
    }

    /**
     * Must be created after the outer constructor has stored context, since it inflates with that
     * context and attaches the outer clickListener.
     */
    private class FunctionButton {

        FrameLayout root;
        String name;
        LinearLayout selectedIndicator;
        TextView titleView;

        public FunctionButton(String name1, String name2) {
            name = name1;

            root = (FrameLayout) View.inflate(context, FinanceViewIds.Layout.ui_home_function_button, null);

            LinearLayout button = (LinearLayout) root.findViewById(FinanceViewIds.Id.button01);
            button.setTag(name);
            button.setOnClickListener(clickListener);

            selectedIndicator = (LinearLayout) root.findViewById(FinanceViewIds.Id.button02);

            titleView = (TextView) root.findViewById(FinanceViewIds.Id.title);
            titleView.setText(name2);
        }

        /**
         * GONE removes the indicator from layout entirely when the button is not selected.
         */
        public void setSelectedState(boolean isSelected) {
            selectedIndicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            titleView.setSelected(isSelected);
        }
    }
    private CommandCallback callback;
    private Context context;
    private FunctionButton[] buttons;
    private int selectedIndex = 0;
    private ScreenContext dataSource;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = (String) v.getTag();

            if (callback != null) {
                callback.onCommand(name);
            }
        }
    };

    public HomeFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public HomeFunctionView(Context context) {
        super(context);

        this.context = context;
    }

    public void setCommandCallback(CommandCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call adds a new set of buttons to the row. In the layout editor (isInEditMode) no
     * buttons are created.
     */
    public void init(ScreenContext dataSrouce, int selectedIndex) {
        this.dataSource = dataSrouce;

        setOrientation(HORIZONTAL);

        if (!isInEditMode()) {
            createButtons(selectedIndex);
        }
    }

    private void createButtons(int selectedIndex) {
        AppSettings object = dataSource.getObject();
        String[] codes = object.getHomeCodes();
        String[] names = object.getHomeNames();
        // names must have at least as many entries as codes, because names[i] is read for each
        // code.
        int count = codes.length;
        FunctionButton button;

        buttons = new FunctionButton[count];

        for (int i = 0; i < count; i++) {
            button = new FunctionButton(codes[i], names[i]);

            LinearLayout.LayoutParams params;

            // Zero width with weight 1 splits the row evenly, so four codes give each button a
            // quarter of it.
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;

            addView(button.root, params);

            buttons[i] = button;
        }

        // An out-of-range index keeps the current selection, which is 0 on the first build. With
        // no codes the array is empty and the next line throws, so at least one code is required.
        // Clicks do not move the highlight.
        if (selectedIndex >= 0 && selectedIndex < codes.length) {
            this.selectedIndex = selectedIndex;
        }

        buttons[this.selectedIndex].setSelectedState(true);
    }
}
