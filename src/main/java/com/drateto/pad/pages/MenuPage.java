/*
 * Builds a title-bar header chosen by mode, which init reads from pageState.offsetY. Modes 1, 2
 * and 4 get a titled header from createListView, mode 3 shows the current stock's short name, and
 * any other mode leaves container unset. Top clicks with code 400009 or 400002, and every key
 * press, send GoBack under pageType 304.
 */
package com.drateto.pad.pages;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drateto.finance.account.secarea.BranchReportView;
import com.drateto.finance.account.secarea.SecAreaMenuPage;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;

public class MenuPage extends ViewBase implements TitleBar.OnTopClickListener {

	int mode = 0;
	int styleId = 600102;

	public MenuPage() {
		super();
		pageType = 304;
	}

	@Override
	public void init() {
		
		if (pageState != null)
			mode = pageState.offsetY;
		
		toPopupType(mode);
	}
	
	void toPopupType(int code) {
		
		switch(code) {
		
		case 1: // sec area menu page
			container = createListView(SecAreaMenuPage.getAreaName());
			break;
		case 2: // branch report page
			container = createListView(BranchReportView.getAreaName());
			break;
		case 3: // title of the current stock
			// The request and its stock may both be null. In either case the title falls back to
			// an empty string.
			StockData stock = (pageState.request != null) ? pageState.request.stock : null;
			String title = (stock != null) ? stock.shortName : "";
			TitleBar bar = new TitleBar(activity);
			bar.setOnTopClickListener(this);
			bar.setTitleStyle(title, 1, styleId);
			container = bar;
			break;
		case 4: // manage finance tools page
			container =createListView(StringTable.getInstance().getString("MANAGE_FINANCE_TOOLS"));
			break;
		default:
		}
	}
	
	ViewGroup createListView(String title) {

		ViewGroup listView;
		// When a style name exists, the bar gets an extra button labelled with it, and that button
		// acts as a back press through onTopClick(400002). Otherwise a plain title bar is built.
		if (UiStyleManager.getInstance().hasStyleName()) {

			Button button = new Button(activity);
			TitleBar.styleButton(button, styleId);
			button.setText(UiStyleManager.getInstance().getStyleName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTopClick(400002);		
				}
			});					
			TitleBar tb = new TitleBar(activity);
			tb.setOnTopClickListener(this);
			tb.setTitleWithStyle(title, 1, button, null, styleId);
			listView = tb;
		}
		else {
			TitleBar tb = new TitleBar(activity);
			tb.setTitle(title, 0);
			listView = tb;
		}
		
		return listView;
	}

	@Override
	public void onHide() {
	
		
	}


	@Override
	public void onTopClick(int code) {
		
		if (code == 400009 || code ==400002)
			doAction(IDoAction.ActLevel.View, IDoAction.ActType.GoBack, pageType);
	}
	
	@Override
	public boolean onKeyDown(KeyEvent event) {
		
		onTopClick(400002);
		// Returning true marks every key event as consumed, whatever the key.
		return true;
	}

}
