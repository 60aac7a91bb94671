/*
 * Shows a single QuotePage2 inside a padded vertical layout, as a dialog that has no title and
 * cannot be cancelled. createContentView reads display values from fragData, builds the layout,
 * then builds the page from a PageSnapshot that fragData keeps under id 71, so a later rebuild
 * reuses it. onResume sizes the dialog window from the screen size and orientation, and doAction
 * is the only shown path that dismisses the dialog.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.pages.QuotePage2;
import com.drateto.pad.state.PageSnapshot;

public class CombinedMessageFragment extends FragmentBase
{
	MyLinearLayout contentLayout = null;
	QuotePage2 stockView;

	int displayType = 0;
	int displayFlag = 0;
	int displayMode = 0;
	DisplayMetrics metrics;

	public CombinedMessageFragment()
	{
		viewId = 71;
		fragName = "CombinedMessageFrag";
	}

	@Override
	protected View createContentView()
	{
		if (fragData != null)
		{
			// fragData's row, column and offsetY land in displayType, displayFlag and displayMode;
			// getQuotPageData then stores displayFlag and displayMode as the snapshot's offsetY
			// and offsetZ.
			displayType = fragData.row;
			displayFlag = fragData.column;
			displayMode = fragData.offsetY;
		}

		// The layout must exist before createStockView, which clears and fills contentLayout.
		createLayout();
		createStockView();

		return contentLayout;
	}

	@Override
	protected void destroyContent()
	{
		if (stockView != null)
		{
			stockView.onHide();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With cancelling off, the back key and outside touches do not dismiss the dialog;
		// doAction dismisses it on GoBack.
		setCancelable(false);
		int theme = android.R.style.Theme_Holo_Dialog;
		setStyle(STYLE_NO_TITLE, theme);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		metrics = getResources().getDisplayMetrics();

		int width;
		int height;
		if (DeviceUtils.isPortrait(getActivity()))
		{
			// The window is 40 px wider and 40 px taller than the page size from getQuotPageData.
			// For example, a 1200x1920 portrait screen gives a 640x780 window around a 600x740
			// page.
			width = (metrics.widthPixels / 2) + 40;
			height = (metrics.heightPixels / 3) + 140;
		}
		else
		{
			width = (metrics.widthPixels / 3) + 40;
			height = (metrics.heightPixels / 2) + 140;
		}
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Pins the dialog to the top right corner, 50 px below the top edge.
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		lp.height = height;
		lp.width = width;
		lp.y = 50;
		window.setAttributes(lp);
	}

	void createLayout()
	{
		try
		{
			MyLinearLayout layout = new MyLinearLayout(this.getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			decorateLayout(layout);
			contentLayout = layout;
		}
		catch (Exception e)
		{
			contentLayout = null;
			DratetoLog.logDebug("createLayout", e);
		}
	}

	public void decorateLayout(ViewGroup layout)
	{
	    layout.setBackgroundResource(ResourceIds.Drawable2.combined_instantmsg_bg);
		layout.setPadding(10, 10, 10, 10);
	}

	void createStockView()
	{
		contentLayout.removeAllViews();

		PageSnapshot snapshot = getQuotPageData();
		try
		{
			stockView = new QuotePage2();
			stockView.setActivity(getActivity());
			stockView.setActionHandler(this);
			stockView.setPageState(snapshot);
			stockView.init();
			contentLayout.addView(stockView.getContainer(), snapshot.column,snapshot.layoutParams);
		}
		catch (Exception e)
		{
			stockView = null;
			DratetoLog.logDebug("createStkView", e);
		}
	}
	PageSnapshot getQuotPageData()
	{
		Activity act = getActivity();

		DeviceUtils.getWidthPercent(act, ResourceIds.Dimen2.syspage1_pad_popup_width);
		DeviceUtils.getHeightPercent(act, ResourceIds.Dimen2.syspage1_pad_popup_height);
		metrics = getResources().getDisplayMetrics();
		int width;
		int height;
		if (DeviceUtils.isPortrait(getActivity()))
		{
			width = metrics.widthPixels / 2;
			height = (metrics.heightPixels / 3) + 100;
		}
		else
		{
			width = metrics.widthPixels / 3;
			height = (metrics.heightPixels / 2) + 100;
		}
		// The snapshot is created once and stored under 71. If building it throws, null is stored
		// and returned, and createStockView then fails inside its own try and leaves stockView
		// null.
		PageSnapshot snapshot = fragData.getPage(71);
		if (snapshot == null)
		{
			try
			{
				snapshot = new PageSnapshot();
				snapshot.id = 71;
				// 上面已經把寬度確定好了
				snapshot.width = width;
				snapshot.height = height;
				snapshot.offsetY = displayFlag;
				snapshot.offsetZ = displayMode;
				// default request... from fragData to restore the page
				if (fragData.request != null)
				{
					snapshot.request = fragData.request.copy();
				}
				snapshot.layoutParams = new ViewGroup.LayoutParams(
						snapshot.width,
						snapshot.height);
			}
			catch (Exception ex)
			{
				snapshot = null;

				DratetoLog.logDebug("getStockQuotData", ex);
			}

			fragData.putPage(71, snapshot);
		} else {
			// While fragData is unlocked, a reused snapshot picks up the current display values
			// and request; when it is locked, the snapshot keeps its stored ones and only the size
			// is refreshed.
			if (!fragData.isLocked()) {
				snapshot.offsetY = displayFlag;
				snapshot.offsetZ = displayMode;
				if (fragData.request != null) {
					snapshot.request = fragData.request.copy();
				}
			}
			snapshot.setSize(width, height);
		}

		return snapshot;
	}

	@Override
	public boolean doAction(ActLevel level, ActType action, int sender, Object data1, Object data2, Object data3)
	{
		boolean result = false;
		// ** view-level action
		if (level == ActLevel.View)
		{
			// dismiss the dialog if requested
			if (action == ActType.GoBack && fragData.isFullScreen())
			{
				this.dismiss();
				result = true;
			}
		}

		return result;
	}

}
