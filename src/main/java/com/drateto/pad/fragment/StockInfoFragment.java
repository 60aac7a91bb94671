/*
 * Hosts a StockDogInfoFragment page in a black vertical container, feeds it a catalog of items and
 * relays its actions, events and saved state. The page's snapshot is cached in fragData under key
 * 220. On first build, its Request wraps an ItemCatalog drawn from the settings' market-detail
 * menu or stat lists, depending on the configured page step. fragData.row picks the page's
 * margins. doAction sends SetStockItem from view 220 on panel 100026, and any Hide, to the
 * activity as AnotherFragment actions, and GoBack from 220 as a Fragment action.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.pages.StockDogInfoFragment;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.state.PageSnapshot;

public class StockInfoFragment extends FragmentBase {
	/**
	 * Copied from fragData.row when the view is built. A value of 2 selects the right margin of 3
	 * in createInfoView, and any other value the top margin of 2. It stays 1 when fragData is
	 * null.
	 */
	int displayMode = 1;
	MyLinearLayout layout = null;

	StockDogInfoFragment infoView = null;

	public StockInfoFragment() {
		viewId = 56;
		fragName = "StockInfoFrag";
	}

	@Override
	protected View createContentView() {

		if (fragData!=null) {
			displayMode = fragData.row;
		}

		createLayout();
		createInfoView();

		return layout;
	}

	@Override
	protected void destroyContent() {
		if (infoView != null) {
			infoView.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout mll = new MyLinearLayout(getActivity());
			mll.setOrientation(LinearLayout.VERTICAL);
			mll.setBackgroundColor(Color.BLACK);
			layout = mll;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	PageSnapshot getInfoData() {
		PageSnapshot data = fragData.getPage(220);

		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 220;
				data.width = ViewGroup.LayoutParams.MATCH_PARENT;
				data.height = ViewGroup.LayoutParams.MATCH_PARENT;

				AppSettings padApp = getPadApp().getSettings();
				// 根據flag的不同去取得不同的商品名稱與代碼
				ItemCatalog mc;
				// The catalog source is chosen once, when the snapshot is first built. A cached
				// snapshot keeps its request, so a later page-step change appears only once a new
				// snapshot is built.
				if(AppConfig.getInstance().getPageStep() == 2){
					mc = new ItemCatalog(padApp.getMarketDetailMenuCodes(),
							padApp.getMarketDetailMenuNames(), padApp);
				}
				else{
					mc = new ItemCatalog(padApp.getStatItems(),
							padApp.getStatCodes(), padApp.getStatNames());
				}
				
				// The catalog travels to the child through request, titled with the
				// DETAIL_TOP_TITLE string.
				Request request = new Request(mc);
				request.sortName = StringTable.getInstance().getString(
						"DETAIL_TOP_TITLE");

				data.request = request;

				data.layoutParams = new ViewGroup.LayoutParams(data.width,
						data.height);
			} catch (Exception e) {
				data = null;
				DratetoLog.logDebug("getInfoData", e);
			}

			// A failed build stores null under key 220.
			fragData.putPage(220, data);
		} else {
			data.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		return data;
	}

	void createInfoView() {
		PageSnapshot data = getInfoData();

		try {
			infoView = new StockDogInfoFragment();
			infoView.setActivity(getActivity());
			infoView.setActionHandler(this);
			if(displayMode == 2){
				infoView.setMarginsWithDefault(0, 0, 3, 0);
			}else{
				infoView.setMarginsWithDefault(0, 2, 0, 0);
			}
			infoView.setPageState(data);
			infoView.init();

			layout.addView(infoView.getContainer(), data.layoutParams);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			infoView = null;
			DratetoLog.logDebug("createInfoView", e);
		}
	}

	@Override
	public void onEvent(int type, Object arg) {
		if (infoView != null) {
			// Events reach the child only once it is built; before that, or after a failed build,
			// they are dropped.
			infoView.setParam(type, arg);
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		return (infoView != null) ? infoView.onKeyDown(event) : false;
	}

	@Override
	public boolean doAction(ActLevel al, ActType at, int viewID, Object arg1,
			Object arg2, Object arg3) {
		// 把聯動的動作先攔截下來
		if (al == ActLevel.AnotherView) {
			if (at == ActType.SetStockItem
					&& viewID == 220) {
				int padID = (Integer) arg1;
				int panID = (Integer) arg2;

				// Only panel 100026 is forwarded, yet any SetStockItem from view 220 is consumed.
				if (panID == 100026) {
					if ((arg3 != null) && (arg3 instanceof Request)) {
						at = ActType.SetStockItem;
						((PageBase) getActivity()).doAction(
								ActLevel.AnotherFragment, at, viewId, arg1,
								arg2, arg3);
					}
				}
				return true;
			} else if (at == ActType.Hide) {
				((PageBase) getActivity()).doAction(ActLevel.AnotherFragment, at,
								viewId, 1, arg2, arg3);

				// A Hide from any view id is forwarded with arg1 replaced by 1 and this fragment's
				// viewId as source, and is always consumed.
				return true;

			}
		} else if (al == ActLevel.View) {
			if (at == ActType.GoBack) {
				if (viewID == 220) {
					at = ActType.GoBack;
					((PageBase) getActivity()).doAction(ActLevel.Fragment, at, viewId, arg1,
							arg2, arg3);
					return true;
				}

			}
		}

		return false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// super writes first, then the child adds its own state to the same Bundle; restore
		// follows the same order.
		super.onSaveInstanceState(outState);
		if (infoView != null) {
			infoView.onSaveState(outState);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (infoView != null) {
			// savedInstanceState may be null on a first creation; the child receives it as is.
			infoView.onRestoreState(savedInstanceState);
		}
	}

}
