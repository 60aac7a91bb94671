package com.drateto.finance.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.records.FilterCondition;
import com.drateto.finance.widget.StockSearchView;
import com.drateto.finance.widget.TopBar;

/**
 * The warrant search by underlying (function SOT of the option menu, page 100093): the user
 * searches a stock, and picking one of the matches opens the list of warrants on it (100053),
 * as picking an issuer does for the SOS function. The request carries the function code in
 * sortKey and its title in sortName.
 */
public class ProductSearchView extends MyView
		implements StockSearchView.SearchCallback, TopBar.OnTopClickListener, AdapterView.OnItemClickListener {
	/** The rows asked per page, as for the issuer search. */
	static final int ITEM_LIMIT = 100;
	static final String UNDERLYING_LABEL = "\u6a19\u7684";

	private final ScreenContext host;
	private final StringTable strings = StringTable.getInstance();
	private StockSearchView searchView;
	private ListView resultList;
	private StockData[] results = new StockData[0];

	public ProductSearchView(ScreenContext host) {
		this.host = host;
	}

	@Override
	public void onActivityReady() {
		ProgressBarLayout layout = (ProgressBarLayout) getContainer();
		LinearLayout body = layout.getBody();
		body.removeAllViews();
		layout.getTopLayout().removeAllViews();

		searchView = new StockSearchView(getActivity());
		searchView.setup(host, this, INetworkHandle.RouteType.DRATETO);
		searchView.setShowHistory(false);
		searchView.initViews();
		if (style == 0) {
			TopBar bar = new TopBar(getActivity());
			bar.setOnTopClickListener(this);
			bar.setupTitleBarWithViews(listener.sortName, 3, null, searchView);
			layout.getTopLayout().addView(bar);
		} else {
			body.addView(searchView);
		}

		resultList = new ListView(getActivity());
		resultList.setOnItemClickListener(this);
		body.addView(resultList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		showResults();
	}

	private void showResults() {
		String[] rows = new String[results.length];
		for (int i = 0; i < results.length; i++) {
			rows[i] = results[i].stockCode + "  " + (results[i].shortName != null ? results[i].shortName : "");
		}
		resultList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onQuerySubmitted(String query) {
		showLoading(strings.getString("DATA_LOAD"));
	}

	@Override
	public void onSearchError(String message) {
		stopLoading();
		UiStyleManager.showToast(getActivity(), message, 0);
	}

	@Override
	public void onMatchFound(String query, StockData[] items, int status) {
		stopLoading();
		results = items != null ? items : new StockData[0];
		showResults();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		requestWithCallback(100053, buildRequest(results[position], listener.sortKey));
	}

	/**
	 * The warrant list request for an underlying: its code goes in the condition's second value,
	 * and the title codes are the label, the function code, the stock's name and its code.
	 */
	static Request buildRequest(StockData underlying, String functionCode) {
		FilterCondition condition = new FilterCondition("", underlying.stockCode, "", 0, 0, 0, 0, 0, 0, ITEM_LIMIT);
		condition.setMode(2);
		Request request = new Request();
		request.tag = condition;
		request.codes = new String[] { UNDERLYING_LABEL, functionCode, underlying.shortName, underlying.stockCode };
		return request;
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
		if (searchView != null) {
			searchView.hideKeyboard();
		}
	}
}
