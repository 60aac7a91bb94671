/*
 * Lists promotional gift items and opens the chosen item's page in a WebView inside the same
 * layout. onActivityReady reads five parallel arrays from AppSettings, adds every current gift id
 * to the flag preferences, and builds the list. The list's adapter indexes all five arrays by row.
 * A row click hides the list and banner, loads that row's URL and stores its id in the data
 * preferences, which the adapter checks to hide the row's new badge. Back and top-bar actions step
 * back through the page's web history, then return to the list, then leave the view. Saved state
 * reopens the page after a layout change.
 */
package com.drateto.finance.view;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

import java.util.HashSet;
import java.util.Set;

public class GoodiesView extends MyView implements AdapterView.OnItemClickListener, TopBar.OnTopClickListener {

	private ListView listView;
	/**
	 * Row of the last clicked item; it is saved with the state and clicked again after a layout
	 * change.
	 */
	private int position;
	/**
	 * Parallel arrays from AppSettings, all indexed by list row; the row count comes from
	 * contentTypes alone, so the other arrays must be at least as long.
	 */
	private String[] contentTypes, titles, contents, giftIds, giftUrls;
	private StringTable strings = null;
	private ScreenContext context;
	private GoodiesAdapter adapter;
	private WebView webView;
	private RelativeLayout layout;
	/**
	 * True when the gift page was showing at the last state save; onLayoutChanged uses it to
	 * reopen the page.
	 */
	private boolean turned = false;
	private ImageView titleImage;
	/**
	 * Name of the preferences file that holds the bubble flag and the set of received gift ids.
	 */
	private final String flagKey = "up_date_flag";
	/**
	 * dataPrefs keeps the ids of gifts the user has opened; flagPrefs keeps the bubble flag and
	 * the ids of every gift listed so far.
	 */
	private SharedPreferences dataPrefs, flagPrefs;

	public GoodiesView(ScreenContext context) {
		super();
		this.context = context;
		this.strings = StringTable.getInstance();
		
	}
	
	@Override
	public void onActivityReady(){
		AppSettings settings = context.getObject();
		dataPrefs = getActivity().getSharedPreferences("GOOD_IES_DATA", 0);
		flagPrefs = getActivity().getSharedPreferences(flagKey, 0);
		// Opening this view clears the bubble flag, whether or not any gift data is present.
		flagPrefs.edit().putBoolean("GoodIesNeedShowBubble", false).commit();
		
		// Without CONTENT_TYPE the arrays stay null and the adapter reports zero rows.
		if (settings.containsInfoKey("CONTENT_TYPE")) {
			contentTypes = settings.getInfo("CONTENT_TYPE");
			titles = settings.getInfo("POMOTION_TITLE");
			contents = settings.getInfo("POMOTION_CONTENT");
			giftIds = settings.getInfo("GIFT_ID");
			giftUrls = settings.getInfo("GIFT_URL");
			
			// Merges this listing's ids into those stored earlier, and duplicates collapse because
			// it is a set; the key is removed and rewritten in two separate commits.
			Set<String> mSet = loadReadIds();
			flagPrefs.edit().remove("goodIesIdFiled").commit();
			
			for (String s : giftIds) {
				mSet.add(s);
			}
			flagPrefs.edit().putStringSet("goodIesIdFiled", mSet).commit();
		}
		
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		LinearLayout layoutBody = layout.getBody();
		layoutBody.removeAllViews();
		
		this.layout = (RelativeLayout) inflateView(FinanceViewIds.Layout.good_ies_layout);
		
		titleImage = (ImageView) this.layout.findViewById(FinanceViewIds.Id.title_image);
		titleImage.setImageResource(FinanceViewIds.Drawable2.b_banner_gift);
		
		listView = (ListView) this.layout.findViewById(FinanceViewIds.Id.good_ies_list_view);
		
		// The title bar goes into the container's top area, not into the inflated layout.
		setupTop(layout, strings.getString("GOODIES_TITLE"));

		adapter = new GoodiesAdapter();
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		layoutBody.addView(this.layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Builds a title bar only when style is 0; otherwise the top area is left empty after
	 * clearing.
	 */
	private void setupTop(ProgressBarLayout progressBarLayout, String title) {
		LinearLayout layoutTop = progressBarLayout.getTopLayout();
		layoutTop.removeAllViews();
		
		if (style == 0) {
			if (UiStyleManager.getInstance().hasStyleName()) {
				TopBar bar = new TopBar(getActivity());
				bar.setOnTopClickListener(this);
				bar.setupTitleBarWithViewsAndFlags(
					title,
					1,
					null,
					null,
					pageId
				);
				layoutTop.addView(bar);
			} else {
				TopBar bar = new TopBar(getActivity());
				bar.setOnTopClickListener(this);
				// Any marginLeft other than 1 is passed as 0, so a value of 2 becomes 0.
				bar.setupTitleBarWithFlags(
					title,
					marginLeft != 1 ? 0 : 1,
					pageId
				);
				layoutTop.addView(bar);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(KeyEvent event) {
		// The hardware key follows the same path as top-bar action 400002.
		onTopClick(400002);
		return true;
	}
	
	@Override
	public void onTopClick(int action) {
		// Back has three levels: first the page's own history, then the list (detected by the
		// hidden banner), then cancelPending to leave the view.
		if (action == 400009 || action == 400002) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else if (titleImage.getVisibility() == View.GONE) {
				webView.setVisibility(View.GONE);
				titleImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				// Redraws the rows so the badge of the item just opened is hidden.
				adapter.notifyDataSetChanged();
			} else {
				cancelPending();
			}
		}
	}

	/**
	 * Adapter over the parallel arrays; row views are recycled through GoodiesViewHolder tags, so
	 * child views are looked up only once per row view.
	 */
	private class GoodiesAdapter extends BaseAdapter {
		

		public GoodiesAdapter() {
		}

		@Override
		public int getCount() {
			return contentTypes != null ? contentTypes.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodiesViewHolder holder = null;
			
			if (convertView == null) {
				holder = new GoodiesViewHolder();
				convertView = inflateView(FinanceViewIds.Layout.good_ies_list);
				holder.newBadge = (ImageView) convertView.findViewById(FinanceViewIds.Id.is_new);
				holder.typeIcon = (ImageView) convertView.findViewById(FinanceViewIds.Id.data_type);
				holder.titleView = (TextView) convertView.findViewById(FinanceViewIds.Id.title);
				holder.dateView = (TextView) convertView.findViewById(FinanceViewIds.Id.date);
				holder.detailView = (TextView) convertView.findViewById(FinanceViewIds.Id.detail);
				convertView.setTag(holder);
			} else {
				holder = (GoodiesViewHolder) convertView.getTag();
			}
			
			// Every '0' character is stripped, so types "01" and "10" both map to the icon
			// GIFT_1.png.
			String type = contentTypes[position].replace("0", "");
			
			holder.typeIcon.setImageDrawable(PriceFormatter.getInstance().loadDrawable(getActivity(), "GIFT_" + type + ".png"));
			
			holder.titleView.setText(titles[position]);
			
			holder.detailView.setText(contents[position]);
			
			// The first eight characters of the gift id are shown as the date, so every id must be
			// at least that long.
			holder.dateView.setText(giftIds[position].substring(0, 8));
			
			// An item counts as opened when its id is in the saved set; the set is reloaded from
			// preferences for each row.
			boolean isSaved = false;
			for (String s : loadIds()) {
				if (giftIds[position].equals(s)) {
					isSaved = true;
					break;
				}
			}
			
			if (isSaved) {
				holder.newBadge.setVisibility(View.GONE);
			} else {
				holder.newBadge.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
		
	}
	
	public class GoodiesViewHolder {
		private TextView titleView, dateView, detailView;
		
		private ImageView newBadge, typeIcon;
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Each click creates a new WebView with JavaScript enabled and adds it to the layout
			// over the hidden list.
			this.position = position;
			listView.setVisibility(View.GONE);
			titleImage.setVisibility(View.GONE);
			webView = new WebView(getActivity());
			
			webView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				));
			
			webView.setWebViewClient(new GoodiesWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(giftUrls[position]);
			
			this.layout.addView(webView);
			webView.setVisibility(View.VISIBLE);
			
			// Recording the id is what later hides this row's badge.
			saveId(giftIds[position]);
		} catch (Exception e) {
			DratetoLog.logDebug("GoodIesWebView", e);
		}
	}

	/**
	 * Adds the id to the opened set; adding an id that is already stored leaves the set unchanged.
	 */
	private void saveId(String id) {
		String key = "idField";
		Set<String> mSet = loadIds();
		mSet.add(id);
		dataPrefs.edit().remove(key).commit();
		dataPrefs.edit().putStringSet(key, mSet).commit();
	}
	
	private Set<String> loadIds() {
		String key = "idField";
		return dataPrefs.getStringSet(key, new HashSet<String>());
	}
	
	private Set<String> loadReadIds() {
		String key = "goodIesIdFiled";
		return flagPrefs.getStringSet(key, new HashSet<String>());
	}
	
	@Override
	public void onSaveState(Bundle state) {
		// Only a visible WebView counts, so after returning to the list turned becomes false.
		if (webView != null && webView.getVisibility() == View.VISIBLE) {
			turned = true;
		} else {
			turned = false;
		}
		
		state.putInt("listPosition", position);
		state.putBoolean("isTurn", turned);
	}
	
	@Override
	public void onRestoreState(Bundle state) {
		if (state != null) {
			position = state.getInt("listPosition");
			turned = state.getBoolean("isTurn");
		}
	}

	@Override
	public void onLayoutChanged(int orientation, int currentOrientation) {
		// Simulates a click on the saved row, building a fresh row view for it, so onItemClick
		// reopens the same page.
		if (turned) {
			listView.performItemClick(listView.getAdapter().getView(position, null, null), position, listView.getAdapter().getItemId(position));
		}
	}

}
