/*
 * Builds a home screen of three stacked panels in a custom RelativeLayout: a top quote panel at
 * child index 0, a replaceable main view at index 1 and a bottom quote panel at index 2. The list
 * of PageItems is built once from the home codes in AppSettings, and each item's name and
 * parameters set a type that decides which page class fills the main slot. Each page keeps its
 * PageSnapshot in fragData under a fixed key, so rebuilt views reuse earlier state. initHelper
 * asks QuotePresenter for quotes when a panel still has no request, and onResults splits the
 * returned quotes between the two panels. Change actions from the main view either swap the middle
 * slot, open an external URL or pass a login item up to the activity.
 */
package com.drateto.pad.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.QuotePresenter;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.pad.IDoAction.ActLevel;
import com.drateto.pad.IDoAction.ActType;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.pages.InfoPage;
import com.drateto.pad.pages.DetailPage2;
import com.drateto.pad.pages.ListPage2;
import com.drateto.pad.pages.SettingsPage;
import com.drateto.pad.pages.SwitchablePage2;
import com.drateto.pad.pages.ViewBase;
import com.drateto.pad.state.PageSnapshot;

import java.util.ArrayList;

public class HomeFragment extends FragmentBase implements QuotePresenter.QuoteListener {

	ViewBase mainView;
	SwitchablePage2 topPanel;
	SwitchablePage2 bottomPanel;
	/**
	 * Children are always added at fixed indexes (top panel 0, main view 1, bottom panel 2), and
	 * both setFragData and onLayout depend on that order.
	 */
	HomeLayout rootLayout = null;

	ArrayList<PageItem> items;
	/**
	 * Position in items of the item shown in the main slot; it is restored from fragData.offsetY
	 * and written back there when the selection changes.
	 */
	int selectedIndex = 0;

	QuotePresenter dataHelper;

	boolean isTablet;

	public HomeFragment() {
		this.viewId = 67;
		this.fragName = "DratetoHomeFrag";
	}

	@Override
	protected View createContentView() {
		// Built only once per fragment instance, so a view recreated later keeps the same items
		// and their indexes.
		if (items == null) {
			AppSettings settings = getPadApp().getSettings();
			String[] codes = settings.getHomeCodes();
			settings.getHomeNames();
			this.items = new ArrayList<HomeFragment.PageItem>();
			String code;
			for (int i = 0; i < codes.length; i++) {
				code = codes[i];
				// Each item's index is its position in the codes array, which is what
				// selectedIndex and fragData.offsetY refer to.
				this.items.add(new PageItem(i, code, settings
						.getHomeInfo(code)));
			}
		}
		if (this.fragData != null) {
			// offsetY must be a valid index into items, or items.get below throws.
			this.selectedIndex = this.fragData.offsetY;
		}
		// isTablet holds the portrait result: true stacks the panels vertically, false places them
		// side by side.
		this.isTablet = DeviceUtils.isPortrait(getActivity());
		createLayout();
		// The top panel must be added before the main view, because the main view is inserted at
		// index 1 and later removed by that index.
		createGlobal1View();
		setFragData(this.items.get(this.selectedIndex));
		createGlobal2View();
		// initHelper skips a panel that is null and reads the page state of the others directly.
		initHelper();
		return this.rootLayout;
	}

	@Override
	protected void destroyContent() {
		// mainView is nulled so that the next createContentView on a new layout does not try to
		// hide it and remove index 1 from that layout.
		if (this.mainView != null) {
			this.mainView.onHide();
			this.mainView = null;
		}
		if (this.topPanel != null) {
			this.topPanel.onHide();
		}
		if (this.bottomPanel != null) {
			this.bottomPanel.onHide();
		}
	}

	void createLayout() {
		try {
			HomeLayout layout = new HomeLayout(getActivity());
			layout.setBackgroundColor(Color.BLACK);

			this.rootLayout = layout;
		} catch (Exception ex) {
			this.rootLayout = null;
			DratetoLog.logDebug("createLayout", ex);
		}
	}

	void setFragData(PageItem item) {
		if (mainView != null) {
			mainView.onHide();
			// Index 1 is always the main view, because the panels sit at 0 and 2 around it.
			this.rootLayout.removeViewAt(1);
			mainView = null;
		}
		// Items of type -1 fall to default and leave the middle slot empty.
		switch (item.type) {
		case 0: {
			createMarketView(item);
			break;
		}
		case 1: {
			createNewsView(item);
			break;
		}
		case 2: {
			createInfoView(item);
			break;
		}
		case 3: {
			createUrlView(item);
			break;
		}
		default:
			break;
		}
	}

	PageItem findItem(String name) {
		for (PageItem item : items) {
			// Returns the first item whose name matches exactly (case-sensitive), or null when
			// none does.
			if (item.name.equals(name)) {
				return item;
			}
		}
		return null;
	}

	PageSnapshot buildFlowData(PageItem item) {
		// The cached snapshot is only resized on later calls, so its request and sortOrder stay as
		// set for the first item that created it.
		PageSnapshot data = fragData.getPage(232);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 232;
				data.width = LayoutParams.MATCH_PARENT;
				data.height = LayoutParams.MATCH_PARENT;
				Request req = new Request();
				// sortOrder carries the item's position in the home list into the page's request.
				req.sortOrder = item.index;
				data.request = req;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getFlowData", ex);
			}
			fragData.putPage(232, data);
		} else {
			data.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return data;
	}

	void createMarketView(PageItem item) {
		PageSnapshot data = buildFlowData(item);
		try {
			// The list page is the only main view that gets onShow right after it is added.
			mainView = new ListPage2();
			mainView.setActivity(getActivity());
			mainView.setActionHandler(this);
			mainView.setPageState(data);
			mainView.init();
			this.rootLayout.addView(mainView.getContainer(), 1,
					data.layoutParams);
			mainView.onShow();
		} catch (Exception ex) {
			mainView = null;
			DratetoLog.logDebug("createMainView", ex);
		}
	}

	PageSnapshot buildNewsData(PageItem item) {
		PageSnapshot data = fragData.getPage(219);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 219;
				data.width = LayoutParams.MATCH_PARENT;
				data.height = LayoutParams.MATCH_PARENT;
				PadAppController padApp = getPadApp();
				AppSettings settings = padApp.getSettings();
				// The catalog pairs the news codes with their names from settings, in the same
				// order.
				ItemCatalog catalog = new ItemCatalog(
						settings.getNewsCodes(), settings.getNewsNames());
				Request req = new Request(catalog);
				req.sortOrder = item.index;
				data.request = req;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getNewsData", ex);
			}
			fragData.putPage(219, data);
		} else {
			data.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return data;
	}

	void createNewsView(PageItem item) {
		PageSnapshot data = buildNewsData(item);
		try {
			// News items are shown in SettingsPage, with default margins apart from the third
			// value, which is set to 3.
			mainView = new SettingsPage();
			mainView.setActivity(getActivity());
			mainView.setActionHandler(this);
			mainView.setMarginsWithDefault(0, 0, 3, 0);
			mainView.setPageState(data);
			mainView.init();
			this.rootLayout.addView(mainView.getContainer(), 1,
					data.layoutParams);
		} catch (Exception ex) {
			mainView = null;
			DratetoLog.logDebug("createNewsView", ex);
		}
	}

	PageSnapshot buildInfoData(PageItem item) {
		PageSnapshot data = fragData.getPage(235);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 235;
				data.width = LayoutParams.MATCH_PARENT;
				data.height = LayoutParams.MATCH_PARENT;
				Request req = new Request();
				// For a WEB item params holds the three values after "WEB", or null when fewer
				// than four entries were given.
				req.codes = item.params;
				req.sortOrder = item.index;
				data.request = req;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getInfoData", ex);
			}
			fragData.putPage(235, data);
		} else {
			data.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return data;
	}

	void createInfoView(PageItem item) {
		PageSnapshot data = buildInfoData(item);
		try {
			mainView = new DetailPage2();
			mainView.setActivity(getActivity());
			mainView.setActionHandler(this);
			mainView.setPageState(data);
			mainView.init();
			this.rootLayout.addView(mainView.getContainer(), 1,
					data.layoutParams);
		} catch (Exception ex) {
			mainView = null;
			DratetoLog.logDebug("createInfoView", ex);
		}
	}

	PageSnapshot buildUrlData(PageItem item) {
		PageSnapshot data = fragData.getPage(236);
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = 236;
				data.width = LayoutParams.MATCH_PARENT;
				data.height = LayoutParams.MATCH_PARENT;
				Request req = new Request();
				// The single code is the item's URL, which is null when a URL entry had fewer than
				// three parameters.
				req.codes = new String[] { item.url };
				req.sortOrder = item.index;
				data.request = req;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getURLData", ex);
			}
			fragData.putPage(236, data);
		} else {
			data.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return data;
	}

	void createUrlView(PageItem item) {
		PageSnapshot data = buildUrlData(item);
		try {
			mainView = new InfoPage();
			mainView.setActivity(getActivity());
			mainView.setActionHandler(this);
			mainView.setPageState(data);
			mainView.init();
			this.rootLayout.addView(mainView.getContainer(), 1,
					data.layoutParams);
		} catch (Exception ex) {
			mainView = null;
			DratetoLog.logDebug("createURLView", ex);
		}
	}

	int getViewSize() {
		return this.getResources().getDimensionPixelSize(
				com.drateto.pad.QuoteEntry.Dimen.Home_Global_ViewSize);
	}

	PageSnapshot buildGlobal1Data() {
		// Each quote panel gets its own cache key from offsetId, 0 for the top and 2 for the
		// bottom.
		int id = offsetId(0);
		PageSnapshot data = fragData.getPage(id);
		int size = getViewSize();
		// Portrait gives full width by the fixed size in height; landscape gives the fixed size in
		// width by full height, for example MATCH_PARENT by 120 px against 120 px by MATCH_PARENT.
		int w = this.isTablet ? LayoutParams.MATCH_PARENT : size;
		int h = this.isTablet ? size : LayoutParams.MATCH_PARENT;
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = id;
				data.width = w;
				data.height = h;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getGlobal1Data", ex);
			}
			fragData.putPage(id, data);
		} else {
			// A cached snapshot only has its size changed, so a rotation updates the dimensions
			// but keeps any request already received.
			data.setSize(w, h);
		}
		return data;
	}

	void createGlobal1View() {
		PageSnapshot data = buildGlobal1Data();
		try {
			topPanel = new SwitchablePage2();
			topPanel.setActivity(getActivity());
			topPanel.setActionHandler(this);
			topPanel.setPageState(data);
			topPanel.init();
			this.rootLayout.addView(topPanel.getContainer(), 0,
					data.layoutParams);
		} catch (Exception ex) {
			topPanel = null;
			DratetoLog.logDebug("createGlobal1View", ex);
		}
	}

	PageSnapshot buildGlobal2Data() {
		int id = offsetId(2);
		PageSnapshot data = fragData.getPage(id);
		int size = getViewSize();
		int w = this.isTablet ? LayoutParams.MATCH_PARENT : size;
		int h = this.isTablet ? size : LayoutParams.MATCH_PARENT;
		if (data == null) {
			try {
				data = new PageSnapshot();
				data.id = id;
				data.width = w;
				data.height = h;
				data.layoutParams = new RelativeLayout.LayoutParams(
						data.width, data.height);
			} catch (Exception ex) {
				data = null;
				DratetoLog.logDebug("getGlobal2Data", ex);
			}
			fragData.putPage(id, data);
		} else {
			data.setSize(w, h);
		}
		return data;
	}

	void createGlobal2View() {
		PageSnapshot data = buildGlobal2Data();
		try {
			bottomPanel = new SwitchablePage2();
			bottomPanel.setActivity(getActivity());
			bottomPanel.setActionHandler(this);
			bottomPanel.setPageState(data);
			bottomPanel.init();
			// Added last, at index 2, so it follows the main view that sits at index 1.
			this.rootLayout.addView(bottomPanel.getContainer(), 2,
					data.layoutParams);
		} catch (Exception ex) {
			bottomPanel = null;
			DratetoLog.logDebug("createGlobal2View", ex);
		}
	}

	void initHelper() {
		PadAppController padApp = getPadApp();
		// One presenter is created and reused for the fragment's lifetime, with this fragment as
		// its listener.
		if (dataHelper == null) {
			dataHelper = new QuotePresenter(padApp);
			dataHelper.setListener(this);
		}
		// A request is sent only if a panel has no request yet; once onResults has filled both
		// cached snapshots, rebuilt views show those quotes without asking again.
		if ((topPanel != null && topPanel.getPageState().request == null)
				|| (bottomPanel != null && bottomPanel.getPageState().request == null)) {
			dataHelper.requestByCode(padApp.getSettings()
					.getInternationalCode());
		}
	}

	// splits the received quotes between the two global panels
	@Override
	public void onResults(int pkgType, int trxType, StockData[] result) {
		// With 7 quotes halfL is 3 and halfR is 4, so the top panel gets Request(result, 0, 3) and
		// the bottom gets Request(result, 3, 4); an odd extra quote goes to the bottom.
		int total = result.length;
		int halfL = total / 2;
		int halfR = total - halfL;
		if (topPanel != null) {
			PageSnapshot data = this.topPanel.getPageState();
			data.request = new Request(result, 0, halfL);
			topPanel.onEvents(data.request.stocks);
		}
		if (bottomPanel != null) {
			PageSnapshot data = this.bottomPanel.getPageState();
			data.request = new Request(result, halfL, halfR);
			bottomPanel.onEvents(data.request.stocks);
		}
	}

	/**
	 * Lays out the three children by hand and records its own size in fragData.
	 */
	class HomeLayout extends RelativeLayout {

		public HomeLayout(Activity context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (fragData != null) {
				// Keeps the fragment's stored size equal to the actual layout size.
				fragData.setSize(w, h);
			}
			DratetoLog.logDebug("DratetoHomeFrag ID=" + viewId + " width=" + w + " height="
					+ h + " oldWidth=" + oldw + " oldHeight=" + oldh);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			DratetoLog.logDebug("DratetoHomeFrag onLayout changed=" + changed + " l=" + l
					+ " t=" + t + " r=" + r + " b=" + b);
			if (getChildCount() < 3) {
				// Until all three children exist the normal RelativeLayout rules place them.
				super.onLayout(changed, l, t, r, b);
			} else {
				int width = getWidth();
				int height = getHeight();
				int cSize, rem, left, top, w, h;
				// portrait stacks the three panels top to bottom, otherwise left to right
				if (isTablet) {
					cSize = getViewSize();
					layoutChild(0, left = 0, top = 0, w = width, h = cSize);
					top += h;
					// With height 1000 and cSize 120 the middle gets 760, so the children span
					// 0–120, 120–880 and 880–1000.
					rem = height - (cSize * 2);
					layoutChild(1, left = 0, top, w = width, h = rem);
					top += h;
					layoutChild(2, left = 0, top, w = width, h = cSize);
				} else {
					cSize = getViewSize();
					layoutChild(0, left = 0, top = 0, w = cSize, h = height);
					left += w;
					rem = width - (cSize * 2);
					layoutChild(1, left, top = 0, w = rem, h = height);
					left += w;
					layoutChild(2, left, top = 0, w = cSize, h = height);
				}
			}
		}

		/**
		 * Positions child i at the given bounds, measuring it again with exact specs only when its
		 * measured size differs from those bounds.
		 */
		void layoutChild(int i, int left, int top, int w, int h) {
			View view = getChildAt(i);
			int orgw = view.getMeasuredWidth();
			int orgh = view.getMeasuredHeight();
			if (w != orgw || h != orgh) {
				int widthSpec = MeasureSpec.makeMeasureSpec(w,
						MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(h,
						MeasureSpec.EXACTLY);
				view.measure(widthSpec, heightSpec);
			}
			view.layout(left, top, left + w, top + h);
		}
	}

	/**
	 * Describes one home entry: its list position, its name, a type choosing the main view, and
	 * the extra data that type needs.
	 */
	class PageItem {

		int index;
		String name;
		int type;
		String url;
		boolean external;
		String[] params;

		public PageItem(int index, String name, String[] params) {
			this.index = index;
			this.name = name;
			// Names are compared case-sensitively: "Market" gives 0, "News" 1, "Login" or missing
			// params -1; otherwise params[0] decides, and a first value other than WEB or URL
			// leaves type at its default 0, which setFragData shows as the market list.
			if (name.equals("Market")) {
				type = 0;
			} else if (name.equals("News")) {
				type = 1;
			} else if (name.equals("Login")) {
				type = -1;
			} else if (params == null || params.length < 1) {
				type = -1;
			} else {
				String sub = params[0];
				if (sub.equals("WEB")) {
					type = 2;
					// WEB needs at least four entries to keep params[1] to params[3]; with fewer,
					// type is still 2 but params stays null.
					if (params.length >= 4) {
						this.params = new String[] { params[1], params[2],
								params[3] };
					}
				} else if (sub.equals("URL")) {
					type = 3;
					if (params.length >= 3) {
						// params[1] equal to "Y" in any case marks the URL for opening outside the
						// app; params[2] is the URL.
						this.external = params[1].equalsIgnoreCase("Y");
						this.url = params[2];
					}
				}
			}
		}
	}

	@Override
	public boolean onBackKey(KeyEvent event) {
		// Only the first existing view gets the key, in the order main, top, bottom; the panels
		// see it only if the main view is absent.
		if (mainView != null) {
			return mainView.onKeyDown(event);
		} else if (topPanel != null) {
			return topPanel.onKeyDown(event);
		} else if (bottomPanel != null) {
			return bottomPanel.onKeyDown(event);
		}
		return false;
	}

	@Override
	public boolean doAction(ActLevel level, ActType type, int subid, Object arg1,
			Object arg2, Object arg3) {
		if (level == ActLevel.View) {
			if (type == ActType.GoBack) {
				PageBase activity = (PageBase) getActivity();
				// Forwarded at Fragment level with this fragment's viewId (67), and always
				// reported as handled.
				activity.doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
				return true;
			} else if (type == ActType.Change) {
				// Only these page ids can change the selection; any other subid falls through and
				// returns false.
				if (subid == 232
						|| subid == 234
						|| subid == 235
						|| subid == 236) {
					// arg1 must be the String item name.
					String name = (String) arg1;
					PageItem item = findItem(name);
					if (item != null) {
						// Login is handed up to the activity; its type is -1, so showing it in the
						// middle slot would leave the slot empty.
						if (name.equals("Login")) {
							PageBase activity = (PageBase) getActivity();
							activity.doAction(ActLevel.Fragment, type, viewId, arg1, arg2, arg3);
						} else if (item.type == 3 && item.external) {
							// An external URL item is opened by the system with ACTION_VIEW and
							// leaves the current main view in place.
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(item.url));
							getActivity().startActivity(intent);
						} else {
							this.selectedIndex = item.index;
							if (fragData != null) {
								// Saving the index in offsetY lets a recreated view reopen the
								// same item through createContentView.
								fragData.offsetY = selectedIndex;
							}
							setFragData(item);
						}
					}
					// Returned for any of the matched subids, even when no item has that name.
					return true;
				}
			}
		}
		return false;
	}
}
