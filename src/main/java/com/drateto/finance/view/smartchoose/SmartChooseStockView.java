/*
 * Builds a screen with a segmented selector above a column of titled stock lists, all driven by
 * string arrays read from AppSettings. onActivityReady loads the text size and item codes, then
 * buildContent inflates the layout, restores the selected segment from listener.offset and calls
 * showGroup to fill the column. Each segment change stores the new index in listener.offset and
 * rebuilds the column through showGroup, buildGroups and removeHidden. Tapping a row sends a
 * request carrying that row's key, code and name. The back key and top-bar events 400009 and
 * 400002 reset listener.offset to 0 and cancel.
 */
package com.drateto.finance.view.smartchoose;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.view.FinanceViewIds.Dimens;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.view.helper.ListViewUtils;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.SegmentedRadioGroup;
import com.drateto.finance.widget.TopBar;

import java.util.ArrayList;

public class SmartChooseStockView extends MyView implements TopBar.OnTopClickListener {

	private LinearLayout contentList;
	private SegmentedRadioGroup segmentGroup ;
	private ArrayList<StockGroup2> groups;
	private ScreenContext context;
	private AppSettings config;
	private String[] menuNames;
	private String[] itemCodes;
	/**
	 * Fallback only; onActivityReady replaces it with a pixel dimension, applied to group titles
	 * as a px size.
	 */
	private int textSize = 26;


	/**
	 * Only keeps the settings object; views and resources wait for onActivityReady, when an
	 * activity exists.
	 */
	public SmartChooseStockView(ScreenContext context){
		this.context = context;
		config = context.getObject();
	}

	@Override
	public void onActivityReady() {
		Resources res = getActivity().getResources();
		textSize = res.getDimensionPixelSize(Dimens.message_textsize);
		menuNames = config.getInfo("SMART_ITEM_MENU");
		// Each itemCodes entry is the prefix for the config keys that showGroup reads for one
		// segment, indexed by segment position.
		itemCodes = config.getInfo("SMART_ITEM_CODE");
		buildContent();
	}


	/**
	 * Clears the body first so calling this again does not stack a second copy of the screen.
	 */
	private void buildContent(){
		ProgressBarLayout p = (ProgressBarLayout) this.getContainer();
		LinearLayout layout = p.getBody();
		layout.removeAllViews();

		this.addTopBar(p, "智慧選股");

		LinearLayout view = (LinearLayout) this.inflateView(Layout.androidcht_ui_smart_choose_stock);
		layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		segmentGroup = (SegmentedRadioGroup) view.findViewById(Id.toggleButtonGroup1);
		contentList = (LinearLayout) view.findViewById(Id.androidcht_ui_smart_choose_sotock_content_list);
		// The selection is restored before the change listener is attached, so it fires no
		// callback; showGroup is therefore called directly for the first fill.
		segmentGroup.setSelection(listener.offset);
		int selectIndex = listener.offset;
		showGroup(selectIndex);

		segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// Converts the checked radio id to a segment position, which also indexes
				// itemCodes in showGroup.
				int index = ((SegmentedRadioGroup) group).indexOfId(checkedId);

				listener.offset = index;
				showGroup(index);
			}
		});
	}

	/**
	 * Empties the top layout, then adds a title bar only when style is 0; if a style name exists,
	 * a left button showing it cancels the screen, otherwise a plain title bar with flag 0 is
	 * used.
	 */
	private void addTopBar(ProgressBarLayout parent, String title) {
		ViewGroup topLayout = parent.getTopLayout();
		topLayout.removeAllViews();

		// add top title
		if (style == 0) {
			if (UiStyleManager.getInstance().hasStyleName()) {
				Button buttonLeft = new Button(this.getActivity());
				TopBar.applyButtonStyle(buttonLeft, this.pageId);
				buttonLeft.setText(UiStyleManager.getInstance().getStyleName());
				buttonLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SmartChooseStockView.this.cancelPending();
					}
				});
				TopBar menuTitle = new TopBar(getActivity());
				menuTitle.setOnTopClickListener(this);
				menuTitle.setupTitleBarWithViewsAndFlags(title, 1, buttonLeft, null, this.pageId);
				topLayout.addView(menuTitle);
			} else {
				TopBar menuTitle = new TopBar(getActivity());
				menuTitle.setOnTopClickListener(this);
				
				if (marginLeft == 1) {

				}
				menuTitle.setupTitleBarWithFlags(title, 0, this.pageId);
				topLayout.addView(menuTitle);
			}
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		// Treats the back key like top-bar event 400002 and returns true, so the key is consumed
		// here.
		this.onTopClick(400002);
		return true;
	}


	@Override
	public void onTopClick(int event) {
		switch (event) {
		case 400009:
		case 400002:
			// Resetting to 0 makes the next build of this screen start on the first segment; other
			// event codes do nothing.
			listener.offset = 0;
			cancelPending();
			break;
		}
	}

	@Override
	public void markFinished() {

	}


	/**
	 * One titled list whose names, codes and keys arrays are parallel by row position.
	 */
	private class StockGroup2 {
		public String title;
		public String[] names;
		public String[] codes;
		public String[] keys;
	}

	/**
	 * For each prefix in codesNames, reads "<prefix>_NAME" and "<prefix>_CODE", drops hidden
	 * entries and splits each code; titles[i] gives the title for codesNames[i]. Returns null when
	 * codesNames is null.
	 */
	private ArrayList<StockGroup2> buildGroups(String[] titles, String[] codesNames) {
		ArrayList<StockGroup2> result = null;;
		String[] names = null;
		String[] codes = null;
		if (codesNames == null) {
			result = null;
		}else{
			result = new ArrayList<SmartChooseStockView.StockGroup2>();
			for (int i = 0; i < codesNames.length; i++) {
				names = config.getInfo(codesNames[i]+"_NAME");
				codes = config.getInfo(codesNames[i]+"_CODE");
				StockGroup2 g = new StockGroup2();
				g.title = titles[i];
				names = removeHidden(names);
				g.names = names;
				
				codes = removeHidden(codes);
				
				String[] sCodes = new String[codes.length];
				String[] sKeys = new String[codes.length];

				// each entry is "key@code"
				if (codes.length > 0) {
					for (int j = 0; j < codes.length; j++) {
						String code = codes[j];
						// Splits at the first "@", so "K1@2330" gives key "K1" and code "2330";
						// every entry is expected to contain "@".
						int at  = code.indexOf("@");
						sKeys[j] = code.substring(0, at);
						sCodes[j] = code.substring(at+1);
					}
				}

				g.codes = sCodes;
				g.keys = sKeys;
				result.add(g);
			}
		}

		return result;
	}

	/**
	 * Keeps entries without "$" in a new array, so {"A","B$","C"} gives {"A","C"}; null or empty
	 * input is returned as is.
	 */
	private String[] removeHidden(String[] names){
		String[] result = names;
		if (names != null && names.length != 0 ) {
			ArrayList<String> al = new ArrayList<String>();
			for (int i =0 ;  i < names.length; i++) {
				String name = names[i];
				if (!name.contains("$")) {
					al.add(name);
				}
			}

			result = al.toArray(new String[al.size()]);
		}
		return result;
	}

	/**
	 * The segment's "_NAME" array supplies the group titles and its "_CODE" array the group
	 * prefixes, both filtered before buildGroups pairs them by position.
	 */
	private void showGroup(final int index){
		String[] titles = removeHidden(config.getInfo(itemCodes[index]+"_NAME"));
		String[] names = removeHidden(config.getInfo(itemCodes[index]+"_CODE"));

		groups = buildGroups(titles, names);

		if (contentList.getChildCount() > 0) {
			contentList.removeAllViews();
		}
		
		int max = groups.size();
		for (int i = 0; i < max; i++) {
			StockGroup2 group = groups.get(i);
			View v = inflateView(Layout.androidcht_ui_smart_choose_stock_item);
			TextView title = (TextView) v.findViewById(Id.androidcht_ui_smart_choose_stock_item_title);
			final ListView listView = (ListView) v.findViewById(Id.androidcht_ui_smart_choose_stock_item_listview);

			title.setText(group.title);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.textSize);

			StockListAdapter adapter = new StockListAdapter(getActivity(), group.names, group.codes);
			listView.setAdapter(adapter);
			// Sets the list height to fit every row so each group shows in full inside
			// contentList; the 50 ms delayed call repeats this once the view has been added.
			ListViewUtils.setListViewHeightToContent(listView);
			listView.setOnItemClickListener(new ItemClickListener(group));
			contentList.addView(v);
			
			listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					ListViewUtils.setListViewHeightToContent(listView);					
				}
			}, 50);
			
		}
	}




	/**
	 * Holds its group so a clicked position maps onto that group's parallel arrays.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		private StockGroup2 group;
		public ItemClickListener(StockGroup2 g){
			group = g;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String key = group.keys[position];
			String code = group.codes[position];
			String name = group.names[position];
			// The request carries key, code and name in this order under request id 100098.
			String[] scode = {key, code , name};
			
			Request r = new Request();
			r.codes = scode;
			requestWithCallback(100098, r);
		}
		
	}
}
