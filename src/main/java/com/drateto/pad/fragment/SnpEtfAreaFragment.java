/*
 * Hosts one StockPage2 page, identified as 407, in a black vertical layout and passes its actions
 * up to the hosting activity. createContentView builds the layout before the page, because the
 * page is added to it. The page's PageSnapshot is kept in fragData, so its state is reused when
 * the view is rebuilt. destroyContent hides the page and back keys are handed to it.
 */
package com.drateto.pad.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction;
import com.drateto.pad.crash.ExceptionLogger;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.StockPage2;
import com.drateto.pad.state.PageSnapshot;

public class SnpEtfAreaFragment extends FragmentBase {
	MyLinearLayout layout = null;
	StockPage2 etfArea = null;

	public SnpEtfAreaFragment() {
		viewId = 158;
		fragName = "Fragment_SNP_ETF_AREA";
	}

	@Override
	protected View createContentView() {
		createLayout();
		createSnpEtfAreaView();
		return layout;
	}

	@Override
	protected void destroyContent() {
		if(etfArea != null) {
			etfArea.onHide();
		}
	}

	void createLayout() {
		try {
			MyLinearLayout layout = new MyLinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.BLACK);
			this.layout = layout;
		} catch(Exception e) {
			this.layout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	/**
	 * The page is built only while etfArea is null; on a later call the existing page is added
	 * again with the state's layout params. If any step throws, etfArea becomes null, so onBackKey
	 * and destroyContent skip it.
	 */
	void createSnpEtfAreaView() {
		PageSnapshot state = getSnpEtfAreaData();
		try {
			if(etfArea == null) {
				etfArea = new StockPage2();
				etfArea.setActivity(getActivity());
				etfArea.setActionHandler(this);
				etfArea.setPageState(state);
				etfArea.init();
			}
			layout.addView(etfArea.getContainer(), state.layoutParams);
		} catch(Exception e) {
			ExceptionLogger.logException(e);
			etfArea = null;
			DratetoLog.logDebug("Exception on createSNPETFAreaView", e);
		}
	}

	/**
	 * A snapshot already stored under 407 is reused with its size reset to -1 by -1 (MATCH_PARENT
	 * both ways). Otherwise a new one is built and stored. If building throws, null is stored and
	 * returned.
	 */
	PageSnapshot getSnpEtfAreaData() {
		PageSnapshot data = fragData.getPage(407);
		if(data == null) {
			try {
				data = new PageSnapshot();
				data.id = 407;
				data.width = -1;
				data.height = -1;
				data.layoutParams = new android.view.ViewGroup.LayoutParams(data.width, data.height);
			} catch(Exception e) {
				data = null;
				DratetoLog.logDebug("getSNPETFAreaData", e);
			}
			fragData.putPage(407, data);
		} else {
			data.setSize(-1, -1);
		}
		return data;
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		if(etfArea != null) {
			return etfArea.onKeyDown(event);
		}
		return false;
	}

	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType action, int view, Object arg1, Object arg2, Object arg3) {
		boolean result = false;
		if(level == IDoAction.ActLevel.AnotherView) {
			if(action == IDoAction.ActType.SetStockItem) {
				if(view == 407) {
					((Integer) arg1).intValue();
					// arg2 must be a non-null Integer or unboxing throws. Any type from page 407
					// makes result true, but the action goes on to the activity only for these two
					// types and only when arg3 is a Request.
					int type = (Integer) arg2;
					result = true;

					if(type == 100024
							|| type == 100026) {
						if(arg3 != null && arg3 instanceof Request) {
							((PageBase) getActivity()).doAction(IDoAction.ActLevel.AnotherFragment, action, viewId, arg1, arg2, arg3);
						}
					}
				}
			}
		} else if(level == IDoAction.ActLevel.View) {
			// A go-back from page 407 is passed on as a fragment-level action tagged with this
			// fragment's viewId.
			if(action == IDoAction.ActType.GoBack) {
				if(view == 407) {
					result = true;
					((PageBase)getActivity()).doAction(IDoAction.ActLevel.Fragment, action, viewId, arg1, arg2, arg3);
				}
			}
		}
		return result;
	}
}
