package com.drateto.finance.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.chart.ChartComponent;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.IndicatorFactory;
import com.drateto.finance.chart.data.CandleSeries;
import com.drateto.finance.chart.data.Frequency;
import com.drateto.finance.chart.indicator2.ChartIndicator;
import com.drateto.finance.chart.widget.OnItemStateChangeListener;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.chartpopup.DisplayState;
import com.drateto.finance.view.chartpopup.LayerSelectPopup;
import com.drateto.finance.view.chartpopup.PrefixedStorage;
import com.drateto.finance.view.chartpopup.TechDiagramSetupPopup;
import com.drateto.finance.view.chartpopup.TechParamStore;
import com.drateto.finance.widget.TopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The landscape technical chart of listener.stock: candles with the chosen main indicator, and,
 * when the full chart is on, a sub chart below. The chart types, preferred lists and the full
 * chart setting live in a TechParamStore kept per subtitle; the main and sub buttons pick a
 * chart from the preferred lists, the period button steps through the periods, and the setup
 * button opens TechDiagramSetupPopup.
 */
public class TechniqueDiagramView extends MyView
		implements EventListener, TopBar.OnTopClickListener, OnItemStateChangeListener {

	/** Whether the sub chart is shown under the main one; popups anchor by it. */
	public static boolean fullChartVisible = false;

	/** Period codes of the chart request, with their frequencies and label keys. */
	static final String[] PERIOD_CODES = { "A", "3", "8", "9", "4", "5", "6", "7" };
	static final Frequency[] FREQUENCIES = { Frequency.Minute, Frequency.FiveMinutes, Frequency.FifteenMinutes,
			Frequency.ThirtyMinutes, Frequency.Hour, Frequency.Day, Frequency.Week, Frequency.Month };
	static final String[] PERIOD_LABELS = { "ONE_MINUTE_ITEM", "FIVE_MINUTE_ITEM", "FIFTEEN_MINUTE_ITEM",
			"THIRTY_MINUTE_ITEM", "ONE_HOUR_ITEM", "DAY_LINE", "WEEK_LINE", "MONTH_LINE" };
	static final int DAY_PERIOD = 5;
	static final int MAIN_CHART = 0;
	static final int SUB_CHART = 1;

	private final ScreenContext host;
	private final StringTable strings = StringTable.getInstance();
	private final DisplayState displayState = new DisplayState();
	private TechParamStore store;
	private ChartView mainChart;
	private ChartView subChart;
	private Button periodButton;
	private CandleSeries series;
	private int periodIndex = DAY_PERIOD;

	private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (finished) {
				return;
			}
			stopLoading();
			if (msg.what == 0) {
				series = (CandleSeries) msg.obj;
				applySeries();
			}
		}
	};

	public TechniqueDiagramView(ScreenContext host) {
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		finished = false;
		store = new TechParamStore(new PrefixedStorage(getActivity(), host, subtitle));
		store.loadAll();
		store.loadCharts();
		fullChartVisible = store.hasFull;

		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		layout.getTopLayout().removeAllViews();
		LinearLayout body = layout.getBody();
		body.removeAllViews();

		LinearLayout buttons = new LinearLayout(getActivity());
		periodButton = addButton(buttons, View.NO_ID, strings.getString(PERIOD_LABELS[periodIndex]));
		addButton(buttons, FinanceViewIds.Id.btn_chart_main, "\u4e3b\u5716");
		addButton(buttons, FinanceViewIds.Id.btn_chart_sub1, "\u526f\u5716");
		addButton(buttons, FinanceViewIds.Id.btn_setup, "\u8a2d\u5b9a");
		TopBar bar = new TopBar(getActivity());
		bar.setOnTopClickListener(this);
		String title = listener.stock != null && listener.stock.shortName != null ? listener.stock.shortName : "";
		bar.setupTitleBarWithViews(title, 1, null, buttons);
		layout.getTopLayout().addView(bar);

		mainChart = new ChartView(getActivity());
		subChart = new ChartView(getActivity());
		body.addView(mainChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3f));
		body.addView(subChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		applyLayers();
	}

	private Button addButton(LinearLayout parent, int id, String text) {
		Button button = new Button(getActivity());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(buttonListener);
		parent.addView(button);
		return button;
	}

	private final View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == periodButton) {
				periodIndex = (periodIndex + 1) % PERIOD_CODES.length;
				periodButton.setText(strings.getString(PERIOD_LABELS[periodIndex]));
				onPause();
			} else if (view.getId() == FinanceViewIds.Id.btn_setup) {
				new TechDiagramSetupPopup(getActivity(), store, TechniqueDiagramView.this, MAIN_CHART).show(view);
			} else {
				int chart = view.getId() == FinanceViewIds.Id.btn_chart_main ? MAIN_CHART : SUB_CHART;
				displayState.selectedIndex = view.getId();
				ArrayList<TechParamStore.IndicatorEntry> choices = store.preferredLists[chart];
				LayerSelectPopup.LayerOption[][] items = { choices.toArray(new LayerSelectPopup.LayerOption[0]) };
				int selected = chart == MAIN_CHART ? store.mainChartPoint : store.sub1ChartType;
				new LayerSelectPopup(getActivity(), TechniqueDiagramView.this, chart, ((Button) view).getText().toString(),
						selected, new String[] { ((Button) view).getText().toString() }, items, displayState).show(view);
			}
		}
	};

	/**
	 * The main chart draws the chart type and the chosen main indicator; the sub chart draws the
	 * chosen sub indicator and shows only with the full chart on.
	 */
	private void applyLayers() {
		ArrayList<ChartComponent> mainLayers = new ArrayList<ChartComponent>();
		addLayer(mainLayers, store.mainChartType, 0);
		addLayer(mainLayers, store.mainChartPoint, 0);
		mainChart.setLayers(mainLayers);
		ArrayList<ChartComponent> subLayers = new ArrayList<ChartComponent>();
		addLayer(subLayers, store.sub1ChartType, 1);
		subChart.setLayers(subLayers);
		subChart.setVisibility(fullChartVisible ? View.VISIBLE : View.GONE);
		if (series != null) {
			applySeries();
		}
	}

	/**
	 * Adds the indicator of the stored type, with its parameters from the slot, when the type is
	 * known.
	 */
	private void addLayer(ArrayList<ChartComponent> layers, byte type, int slot) {
		TechParamStore.IndicatorEntry entry = store.findEntry(type);
		if (entry == null) {
			return;
		}
		ChartIndicator indicator = IndicatorFactory.createIndicator(entry.code);
		if (indicator == null) {
			return;
		}
		for (int i = 0; i < TechParamStore.ENTRY_TABLE.length; i++) {
			if (TechParamStore.ENTRY_TABLE[i] == entry && store.chartAt(i, slot) != null) {
				indicator.setParams(store.chartAt(i, slot));
			}
		}
		layers.add(indicator);
	}

	private void applySeries() {
		mainChart.setChartData(series);
		subChart.setChartData(series);
		mainChart.scrollToEnd();
		subChart.scrollToEnd();
	}

	@Override
	public void onPause() {
		if (listener.stock == null || listener.stock.stockCode == null) {
			return;
		}
		showLoading(strings.getString("DATA_LOAD"));
		String request = RequestBuilder.getInstance().buildTechQuery(listener.stock.stockCode,
				listener.stock.marketType + listener.stock.productType, PERIOD_CODES[periodIndex], "", "", "300");
		host.getNetwork().subscribeTopic(this, request, "STK", 100000);
	}

	@Override
	public void onEvent(RequestPair pair) {
		RequestPacket info = pair.info;
		if (info == null || info.errorFlag != 0 || info.status != 0 || info.closePrices == null) {
			uiHandler.sendEmptyMessage(-1);
			return;
		}
		uiHandler.sendMessage(uiHandler.obtainMessage(0, toSeries(info, FREQUENCIES[periodIndex])));
	}

	/**
	 * The reply's bars as candles. A bar's date and time are the concatenated code, price and
	 * volume list entries (yyyy, MM, dd) and, for intraday periods, the amount and rate entries
	 * (HH, mm); its volume is the volumes entry. A bar whose time cannot be read keeps its
	 * position as time.
	 */
	static CandleSeries toSeries(RequestPacket info, Frequency frequency) {
		CandleSeries result = new CandleSeries(frequency, "", 2);
		int count = Math.min(info.rowCount, info.closePrices.length);
		for (int i = 0; i < count; i++) {
			long volume = info.volumes != null && i < info.volumes.length ? info.volumes[i] : 0;
			result.appendCandle(barTime(info, i), info.openPrices[i], info.highPrices[i], info.lowPrices[i],
					info.closePrices[i], volume);
		}
		return result;
	}

	static long barTime(RequestPacket info, int i) {
		StringBuilder text = new StringBuilder();
		text.append(part(info.codeList, i)).append(part(info.priceList, i)).append(part(info.volumeList, i));
		String hour = part(info.amountList, i);
		String minute = part(info.rateList, i);
		text.append(hour.length() > 0 ? hour : "00").append(minute.length() > 0 ? minute : "00");
		try {
			return new SimpleDateFormat("yyyyMMddHHmm").parse(text.toString()).getTime();
		} catch (ParseException e) {
			return i;
		}
	}

	private static String part(String[] values, int i) {
		return values != null && i < values.length && values[i] != null ? values[i].trim() : "";
	}

	/**
	 * Called by the layer popups with the picked indicator type in args[0], and by the setup
	 * window's save with the chart index: the settings are read again and the charts rebuilt.
	 */
	@Override
	public void onItemStateChanged(int id, boolean selected, int... args) {
		if (args.length > 0 && args[0] > 0) {
			if (id == MAIN_CHART) {
				store.mainChartPoint = (byte) args[0];
			} else {
				store.sub1ChartType = (byte) args[0];
			}
			store.saveAll();
		} else {
			store.loadSettings();
			fullChartVisible = store.hasFull;
		}
		applyLayers();
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int code) {
		if (code == 400009 || code == 400002) {
			cancelPending();
		}
	}

	@Override
	public void markFinished() {
		finished = true;
	}
}
