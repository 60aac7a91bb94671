/*
 * Shows chip-analysis charts for one stock in three tabs, each a TradeChartView given the same
 * parsed ChartData2. onActivityReady reads the code and subtitle from listener.tag, registers for
 * 100040 responses and subscribes for data from an empty time. The first successful data event
 * builds the charts and posts to loadHandler, which builds the tabs and sends a flagged text. Each
 * onResponse switches to stage 1 and re-requests from the last charted time, and later data events
 * splice the newer records onto the first chart's data before all three charts redraw.
 * markFinished undoes the registration and saves the selected tab in listener.flags.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.widget.TabHost;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.ChartData2;
import com.drateto.finance.view.helper.ViewFactory;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TradeChartView;

/**
 * JbAnalysisView 以三個分頁顯示籌碼分析圖表
 * -- 第一次取得資料 (loadStage 0) 後建立圖表與分頁，之後的回應 (loadStage 1) 將新資料接在舊資料後方
 */

public class JbAnalysisView extends MyView implements EventListener, ResponseCallback, TopBar.OnTopClickListener
{
	private ScreenContext pageContext;
	
	private StringTable strings;
	private TabHost tabHost;
	/**
	 * One header holder per tab. Its only child is rebuilt by buildTabContent whenever the tab
	 * changes.
	 */
	private LinearLayout[] tabLayouts;
	/**
	 * Header string keys. Row 0 is used while the current chart is in data mode and row 1
	 * otherwise; the column is the tab index.
	 */
	private String[][] tabTitles;
	
	private String subTitle;
	/**
	 * Created on the first successful data event. setupTabs, buildTabContent and onResponse read
	 * these charts, so all of them must run after that event.
	 */
	private TradeChartView[] charts;
	/**
	 * Selected tab index. The tab listener updates it, and markFinished copies it to
	 * listener.flags.
	 */
	private int currentTab;
	private String stockCode;
	/**
	 * 0 until the first onResponse; at 0 the next data event builds the charts, at 1 it appends to
	 * them.
	 */
	private int loadStage;
	/**
	 * Only what==0 does anything: it builds the tabs, stops the loading indicator, sets dirty
	 * (which markFinished and isCancelled read) and sends the code plus "00" with the flag set.
	 */
	private Handler loadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what ==0)
			{
				setupTabs();
				stopLoading();
				dirty =true;
				pageContext.getNetwork().sendTextFlagged(JbAnalysisView.this,stockCode+"00", true);
			}
		}
	};
	
	/**
	 * Receives packets posted by onEvent. Any nonzero error flag or status opens page 9 with the
	 * packet's message instead of drawing.
	 */
	private Handler dataHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			RequestPacket result = (RequestPacket) msg.obj;
			
			if (result.errorFlag == 0 && result.status == 0)
			{
				if (loadStage == 0)
				{
					StockData stock = new StockData();
					stock.stockCode = stockCode + "00";
					stock.marketType = "01";
					stock.productType = "ZZ";

					// markFinished later uses this stored stock code when it sends its
					// acknowledged text.
					listener.stock = stock;

					ChartData2 data = ResponseParser.parseHistory(result.cachedBytes);
					data.segments = pageContext.getObject().getResolvedInfo(stock, "RTDiagram_Range");

					charts = new TradeChartView[3];
					
					// The three charts share one data object and differ only by data type 0, 1 or
					// 2, which matches the tab order.
					for (int i = 0; i < 3; i++)
					{
						charts[i] = new TradeChartView(getActivity());
						charts[i].setData(data);
						charts[i].setDataType(i);
						charts[i].setDataMode(true);
						charts[i].refreshData();
					}
					
					// loadStage is 0 on this path, so this posts what==0 and leads to setupTabs.
					loadHandler.sendEmptyMessage(loadStage);
				}
				else
				{
					// 比較新、舊資料，新的插後方
					ChartData2 oldData = charts[0].getData();
					ChartData2 newData = ResponseParser.parseHistory(result.cachedBytes);
					
					// With no old records the response is not merged and the charts are only
					// redrawn.
					if (oldData.count != 0)
					{
						int cnr = -1;
						// Columns 0 and 1 are combined as column0*60+column1 into one comparable
						// number; for example, 9 and 30 give 570.
						double lastOldTime = oldData.firstSeries[oldData.count-1][0] * 60.0 + oldData.firstSeries[oldData.count-1][1];
						for (int j = 0; j < newData.count; j++)
						{
							double newTime = newData.firstSeries[j][0] * 60.0 + newData.firstSeries[j][1];
							// The cut is the first new record that is not earlier than the last
							// old one. For old last 570 and new times 565, 570, 575, cnr is 1 and
							// two records are appended, so a record with the same time is kept.
							if (lastOldTime <= newTime)
							{
								// this is the cut
								cnr = j;
								break;
							}
						}
						
						// cnr stays -1 when every new record is earlier, and then nothing is
						// appended.
						if (cnr > -1)
						{
							// concatenate
							oldData.count += (newData.count - cnr);
							
							double[][] oldRecord;
							oldRecord = oldData.firstSeries;
							oldData.firstSeries = null;
							oldData.firstSeries = new double[oldData.count][6];
							// arraycopy copies row references, so the merged array shares its row
							// arrays with the old and new data.
							System.arraycopy(oldRecord, 0, oldData.firstSeries, 0, oldRecord.length);
							System.arraycopy(newData.firstSeries, cnr, oldData.firstSeries, oldRecord.length, newData.firstSeries.length-cnr);
							
							oldRecord = oldData.secondSeries;
							oldData.secondSeries = null;
							oldData.secondSeries = new double[oldData.count][6];
							System.arraycopy(oldRecord, 0, oldData.secondSeries, 0, oldRecord.length);
							System.arraycopy(newData.secondSeries, cnr, oldData.secondSeries, oldRecord.length, newData.secondSeries.length-cnr);
							
							oldRecord = oldData.thirdSeries;
							oldData.thirdSeries = null;
							oldData.thirdSeries = new double[oldData.count][6];
							System.arraycopy(oldRecord, 0, oldData.thirdSeries, 0, oldRecord.length);
							System.arraycopy(newData.thirdSeries, cnr, oldData.thirdSeries, oldRecord.length, newData.thirdSeries.length-cnr);
							
							// update extreme
							oldData.firstMax = Math.max(newData.firstMax, oldData.firstMax);
							oldData.refSpread = Math.min(newData.refSpread, oldData.refSpread);
							
							oldData.firstDiffMax = Math.max(newData.firstDiffMax, oldData.firstDiffMax);
							oldData.firstDiffMin = Math.min(newData.firstDiffMin, oldData.firstDiffMin);
							
							oldData.secondMax = Math.max(newData.secondMax, oldData.secondMax);
							oldData.altRefSpread = Math.min(newData.altRefSpread, oldData.altRefSpread);
							
							oldData.secondDiffMax = Math.max(newData.secondDiffMax, oldData.secondDiffMax);
							oldData.secondDiffMin = Math.min(newData.secondDiffMin, oldData.secondDiffMin);
							
							oldData.thirdMax = Math.max(newData.thirdMax, oldData.thirdMax);
							oldData.unscaledRefSpread = Math.min(newData.unscaledRefSpread, oldData.unscaledRefSpread);
							
							oldData.thirdDiffMax = Math.max(newData.thirdDiffMax, oldData.thirdDiffMax);
							oldData.thirdDiffMin = Math.min(newData.thirdDiffMin, oldData.thirdDiffMin);
						}
					}
					
					for (int k = 0; k < 3; k++)
					{
						// initialDraw is set before refreshData so each chart redraws fully from
						// the merged data; postInvalidate queues the repaint.
						charts[k].initialDraw = true;
						charts[k].refreshData();
						charts[k].postInvalidate();
					}
				}
			}
			else
			{
				openPageById(9, result.message);
			}
		}
	};
	
	public JbAnalysisView(ScreenContext pageContext)
	{
		this.pageContext = pageContext;
		
		strings = StringTable.getInstance();
		// Two rows of three keys: row 0 for data mode, row 1 otherwise.
		tabTitles = new String[][] {
			{ "JB_TAB_EXPLAIN_7", "JB_TAB_EXPLAIN_8", "JB_TAB_EXPLAIN_9" }, { "JB_TAB_EXPLAIN_4", "JB_TAB_EXPLAIN_5", "JB_TAB_EXPLAIN_6" } };
		tabLayouts = new LinearLayout[3];
	}

	@Override
	public void onActivityReady() 
	{
		// listener.tag must be a String array with the stock code at 0 and the subtitle at 1.
		String[] tag = (String[]) listener.tag;
		stockCode = tag[0];
		subTitle = tag[1];
		
		// Registers for 100040 responses; each response triggers onResponse, which drives the
		// append requests.
		pageContext.getNetwork().sendRequestTo(100040, (ResponseCallback) this);
		showLoading(strings.getString("DATA_LOAD"));
		// Reset before the request so the first data event takes the build path.
		loadStage = 0;
		requestData("");
	}
	
	private void requestData(String time)
	{
		RequestBuilder builder = RequestBuilder.getInstance();
		// An empty time is sent first; later calls pass the first chart's last time, and the merge
		// trims any overlap.
		pageContext.getNetwork().subscribeTopic(this, builder.buildStockRequest(time, stockCode), "STK", 100000);
	}
	
	/**
	 * Clears the top and body areas and adds a TopBar only when style is 0. It then inflates the
	 * tab host and gives each tab a header holder above its chart. Weight 1 lets the chart fill
	 * the remaining height.
	 */
	public void setupTabs() 
	{
		Context context = getActivity();

		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		ViewGroup topLayout = container.getTopLayout();
		topLayout.removeAllViews();
		LinearLayout body = container.getBody();
		body.removeAllViews();
		if (style == 0)
		{
			TopBar topBarView = new TopBar(getActivity());
			topBarView.setOnTopClickListener(this);
			topBarView.setupTitleBarWithFlags(subTitle, 1, pageId);
			topLayout.addView(topBarView);
		}

		tabHost = null;
		tabHost = (TabHost)inflateView(FinanceViewIds.Layout.jb_tab) ;
		tabHost.setupTabViews();
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId) 
			{
				// The header text depends on currentTab, so it is updated first and the header of
				// the new tab is rebuilt from it.
				currentTab = tabHost.getCurrentTab();
				tabLayouts[currentTab].removeAllViews();
				tabLayouts[currentTab].addView(buildTabContent(), new LinearLayout.LayoutParams(-1, -2));
			}
		});
		
		int[] contents = new int[] {FinanceViewIds.Id.tabcontent_01, FinanceViewIds.Id.tabcontent_02, FinanceViewIds.Id.tabcontent_03};
		String[] titles = new String[] {strings.getString("INDEX_JB_TAB_NUMBER"), strings.getString("INDEX_JB_TAB_COUNT"), strings.getString("INDEX_JB_TAB_AVRAGE_NUMBER")};
		int tabTextSize = context.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
		
		for (int i = 0; i < titles.length; i++)
		{
			// find tab layout
			LinearLayout tabContent = (LinearLayout) tabHost.findViewById(contents[i]);
			// setup title...
			tabLayouts[i] = new LinearLayout(context);
			tabLayouts[i].addView(buildTabContent(), new LinearLayout.LayoutParams(-1, -2));
			tabContent.addView(tabLayouts[i]);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.weight = 1.0f;
			
			// Adds charts[i], so the charts must already exist when this runs.
			tabContent.addView(charts[i], params);
			
			TextView tabTitleView = new TextView(context);
			tabTitleView.setTextColor(Color.WHITE);
			tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tabTitleView.setHeight(getDimensionPx(3));
			tabTitleView.setText(titles[i]);
			tabTitleView.setGravity(Gravity.CENTER);
			tabTitleView.setBackgroundResource(FinanceViewIds.Drawable2.cht_tab_indicator_background);
			tabTitleView.setTextColor(context.getResources().getColorStateList(FinanceViewIds.Colors.cht_tab_intent_indicator_text));
			
			tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(tabTitleView).setContent(contents[i]));
		}
		
		// Restores the tab that markFinished saved. listener.flags must be 0, 1 or 2.
		tabHost.setCurrentTab(listener.flags);
		// must be add for layout and be set
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.weight = 1.0f;
		body.addView(tabHost, params);
	}

	private LinearLayout buildTabContent() 
	{	
		Activity context = getActivity();
		
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params.weight = 1.0f;

		// Both the chart checked for data mode and the column come from currentTab, not from the
		// tab being built.
		TextView textView = ViewFactory.createTextView(context, strings.getString(tabTitles[charts[currentTab].isDataMode() ? 0 : 1][currentTab]),
				getDimensionPx(0), Color.YELLOW, false, -999, 3);
		titleLayout.addView(textView, params);
	
		return titleLayout;
	}
	
	@Override
	public void onEvent(RequestPair p)
	{	
		// Forwards p.info to dataHandler, so parsing and chart work run on that handler's thread
		// and not on the caller's.
		dataHandler.sendMessage(dataHandler.obtainMessage(0, p.info));
	}

	@Override
	public boolean isCancelled() 
	{
		// True from the first tab setup, which sets dirty, until markFinished sets finished.
		return dirty && !finished;
	}

	@Override
	public void onProgress(int offset, int total) {}

	@Override
	public void onResponse(String command, byte[] data) 
	{
		// Switches to append mode and asks for data after the last charted time; charts[0] must
		// exist by this point.
		loadStage = 1;
		requestData(charts[0].getLastTime());
	}

	@Override
	public void markFinished() 
	{
		// The acknowledged text is sent only after setupTabs has run and a stock was stored.
		// Clearing dirty and setting finished then makes isCancelled report false.
		if (dirty == true && listener.stock != null && listener.stock.stockCode != null)
		{
			pageContext.getNetwork().sendTextWithAck(this, listener.stock.stockCode, true);
		}
		
		dirty = false;
		pageContext.getNetwork().unsubscribeFrom(100040, (ResponseCallback) this);
		finished = true;
		
		listener.flags = currentTab;
		
	}
	
	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		// The back key acts like the top-bar id 400002, which cancels pending work.
		onTopClick(400002);
		return true;
	}
	
	@Override
	public void onTopClick(int id) 
	{
		if (id == 400009 || id == 400002) cancelPending();
	}
}
