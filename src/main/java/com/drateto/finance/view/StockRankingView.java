/*
 * Lists index names in a white ListView and, when one is tapped, opens an analysis page for the
 * matching code. onActivityReady loads codes into titles and names into items, and a row's
 * position picks from both, so the two arrays must line up. A code containing FF_ leads to request
 * 100039 and one containing JB_ to 100040. Each request carries the part after the marker and a
 * localized subtitle.
 */
package com.drateto.finance.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;

/**
 * StockRankingView 列出排行項目，點選後開啟資金流向 (FF_) 或籌碼分析 (JB_) 畫面
 */

public class StockRankingView extends MyView implements AdapterView.OnItemClickListener, TopBar.OnTopClickListener
{
	private ScreenContext pageContext;
	private StringTable strings;
	/**
	 * A default pixel size, replaced by the message_textsize dimension in onActivityReady before
	 * the adapter is attached.
	 */
	private int titleTextSize = 26;
	private String[] titles;
	private String[] items;
	
	public StockRankingView(ScreenContext pageContext)
	{
		this.pageContext = pageContext;
		strings = StringTable.getInstance();
	}
	
	@Override
	public void onActivityReady()
	{
		titles = pageContext.getObject().getIndexCodes();
		items = pageContext.getObject().getIndexNames();
		
		Resources resources = getActivity().getResources();
		titleTextSize = resources.getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		LinearLayout body = layout.getBody();
		body.removeAllViews();
		
		buildTopBar(layout, strings.getString("INDEX_TOP_TITLE"));
		
		
		StringArrayAdapter adapter = new StringArrayAdapter(items);
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		// add line
		listView.setDivider(resources.getDrawable(FinanceViewIds.Drawable2.sepa_hori));
		listView.setOnItemClickListener(this);
		
		body.addView(listView, new LinearLayout.LayoutParams(-1, -1));
	}

	/**
	 * Only style 0 gets a bar. If a style name is set, a button labelled with it is put in the bar
	 * and cancels pending work when tapped. Otherwise the bar flag is 1 when marginLeft is 1 and 0
	 * in all other cases; the local style hides the field only inside that branch.
	 */
	private void buildTopBar(ProgressBarLayout layout, String title) {
		ViewGroup topLayout = layout.getTopLayout();
		topLayout.removeAllViews();
		
		if (style == 0)
		{
			if (UiStyleManager.getInstance().hasStyleName())
			{
				Button btn = new Button(getActivity());
				TopBar.applyButtonStyle(btn, pageId);
				btn.setText(UiStyleManager.getInstance().getStyleName());
				btn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						cancelPending();
					}
				});
				
				TopBar topBarView = new TopBar(getActivity());
				topBarView.setOnTopClickListener(this);
				topBarView.setupTitleBarWithViewsAndFlags(title, 1, btn, null, pageId);
				topLayout.addView(topBarView);
			}
			else
			{
				TopBar topBarView = new TopBar(getActivity());
				topBarView.setOnTopClickListener(this);
				int style = (marginLeft != 1) ? 0 : 1;
				topBarView.setupTitleBarWithFlags(title, style, pageId);
				topLayout.addView(topBarView);
			}
		}
	}

	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		// The back key is handled as top-bar id 400002, so it cancels pending work and is reported
		// as consumed.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int id)
	{
		if (id == 400009 || id == 400002) cancelPending();
	}
	
	@Override
	public void markFinished() {}

	/**
	 * For "FF_01ZZ", subID and priceTypeID are both "01ZZ", so the subtitle is POW_FUNDS_FLOW. For
	 * "JB_POW" both are "POW", giving POW_JB_ANALYSIS. substring(3) drops the first three
	 * characters wherever the marker sits, so the two IDs match only when the code starts with the
	 * marker. A code with neither marker does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		String command = titles[position];
		
		if (command.indexOf("FF_") > -1)
		{
			final String subID = command.substring(command.indexOf("FF_") + 3);
			final String priceTypeID = command.substring(3);
			final String subTitle = (priceTypeID.equals("01ZZ")) ? strings.getString("POW_FUNDS_FLOW") : strings.getString("OTC_FUNDS_FLOW");
			
			Request req = new Request(new String[]{subID, subTitle});
			requestWithCallback(100039, req);
		}
		else if (command.indexOf("JB_") > -1)
		{
			final String subID = command.substring(command.indexOf("JB_") + 3);
			final String priceTypeID = command.substring(3);
			final String subTitle = (priceTypeID.equals("POW")) ? strings.getString("POW_JB_ANALYSIS") : strings.getString("OTC_JB_ANALYSIS");

			Request req = new Request(new String[]{subID, subTitle});
			requestWithCallback(100040, req);
		}
	}

	/**
	 * Holds its own reference to the names array. getCount follows that array's length, not the
	 * length of titles.
	 */
	private class StringArrayAdapter extends BaseAdapter 
	{
		private String[] items;
		
		public StringArrayAdapter(String[] items) 
		{
			this.items = items;
		}

		@Override
		public int getCount() 
		{
			return items.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return items[position];
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * A recycled row keeps its TextView at child 0 and only gets new text. A new row builds a
		 * black, padded TextView sized by titleTextSize.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout layout = (LinearLayout) convertView;
			
			if(layout == null)
			{
				layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				
				TextView tv = new TextView(getActivity());
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
				tv.setText(items[position]);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(30,0,0,0);
				
				layout.addView(tv);
			}
			else
			{
				TextView tv = (TextView) layout.getChildAt(0);
				tv.setText(items[position]);
			}
			
			return layout;
		}
	}
}
