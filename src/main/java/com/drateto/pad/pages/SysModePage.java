/*
 * Shows a panel built by createLayout(1) with a centered white prompt and two buttons with ids 3
 * and 4. Pressing a button sends a Change action carrying that button's id, so the id is the value
 * the controller receives.
 */
package com.drateto.pad.pages;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.pad.IDoAction;
import com.drateto.pad.util.InfoButton;

public class SysModePage extends ButtonPanel {

	@Override
	public void init() {

		createLayout(1);

		TextView tv = new TextView(activity);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(24);
		tv.setText("請選擇系統樣式:");

		addToContainer(tv);
		addSysPageItems();
	}

	void addSysPageItems() {

		// The first ButtonInfo argument is the id that onButtonPressed forwards. The string is the
		// button's second field.
		InfoButton.ButtonInfo []  items = {
			new InfoButton.ButtonInfo(3, "SysPage1"),
			new InfoButton.ButtonInfo(4, "SysPage2"),		
		};
		
		showButtons(items);
	}

	@Override
	public void onButtonPressed(Button button, InfoButton.ButtonInfo info) {

		doAction(IDoAction.ActLevel.View, IDoAction.ActType.Change, pageType, info.id);
	}

}
