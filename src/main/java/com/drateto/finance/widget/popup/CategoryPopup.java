/*
 * A popup that lists market menu items in two columns under a title bar with a close button. Each
 * show call sets up the popup again and builds a new adapter for the given items, passing the
 * caller's click listener to it.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.MarketMenuBuilder;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.adapter.TwoColumnAdapter;

public class CategoryPopup extends BasePopup implements TopBar.OnTopClickListener {
	private TopBar topBar;
	private ListView list;
	private TwoColumnAdapter adapter;
	private StringTable stockManager = StringTable.getInstance();
	
	public CategoryPopup(Context context) {
		super(context,FinanceViewIds.Layout.category_popup_window);
	}// CategoryPopup

	public void show(ScreenContext screen,String title, MarketMenuBuilder.MenuItem[] items,View.OnClickListener clickListener){
		setupPopup();
		topBar =(TopBar) trackContainer.findViewById(FinanceViewIds.Id.topbar);
		topBar.setOnTopClickListener(this);
		topBar.setupTitleBarWithViewsAndFlags(title, 2, null, null, 600104);
		// The close label comes from the shared string table.
		topBar.setButtonText(600002, stockManager.getString("CLOSE"));
		
		list = (ListView)trackContainer.findViewById(FinanceViewIds.Id.list);
		adapter=new TwoColumnAdapter(context,items);
		adapter.setClickListener(clickListener);
		list.setAdapter(adapter);
	}// show

	@Override
	public void onTopClick(int topButton) {
		if (topButton == 400010) {
			// Closes through the popup window itself.
			popupWindow.dismiss();
		}
	}// onTopClick
	

}
