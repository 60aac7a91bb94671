/*
 * Builds the account-functions screen. From the view id and the categories present in the
 * AccountsObject, it shows either a tabbed layout (more than one category) or a single list of
 * account buttons, under a title bar whose button opens account management or a personal account
 * and certificate dialog. The lists, tab switches and layout code all share
 * listener.params.matrix, and the selected tab is persisted in shared preferences, where the order
 * buttons and the account check read it back. Certificate status replies come in through onEvent
 * and pass through certHandler and refreshHandler, which then build or refresh the personal
 * dialog; the refresh path reuses the view and buttons that showPersonalDialog created, so that
 * method has to have run first.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TabHost;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.Request.QueryParams;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountsView extends MyView
		implements TabHost.OnTabChangeListener, TabHost.TabContentFactory, TitleBar.OnTopClickListener, EventListener {
	/**
	 * Title-bar button created by addTopBar; the personal-info click disables it while a
	 * certificate status query is outstanding.
	 */
	private Button personalInfoButton;
	/**
	 * Static, so shared across instances, and the constructor replaces it with the configured
	 * message; the same value serves as tab tag, persisted tab value and order-button prefix, so
	 * comparisons against the saved tab use whatever was assigned last.
	 */
	public static String goTabName = "複委託";
	/**
	 * Same role as goTabName for the fourth category, index 3 in getAccounts and selectedType.
	 */
	public static String osfTabName = "海期";
	/**
	 * Most recently created personal dialog; every certificate button handler dismisses this
	 * field, so it must point at the dialog on screen when they fire.
	 */
	private AlertDialog alertDialog;
	/**
	 * Certificate action buttons, looked up only from the certificate layout in
	 * showPersonalDialog; they stay null until that layout is inflated, and
	 * showPersonalDialogForCode dereferences them directly.
	 */
	private Button caUpdateButton;
	private Button caDeleteButton;
	private Button pwChangeButton;
	/**
	 * Latest list adapter; createContent reuses it for the fund and HK-stock tags instead of
	 * creating a new one.
	 */
	private AccountItemAdapter itemAdapter;
	/**
	 * Taken from listener.params.value in onActivityReady; rebuildView and the layout builders
	 * dereference it, and they are only reached when it is non-null.
	 */
	private AccountsObject accountsObject = null;
	/**
	 * Width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT) and weight 1, used when accountsView is
	 * added to the body.
	 */
	private LinearLayout.LayoutParams tabLayoutParams;
	private ScreenContext appContext;
	/**
	 * Used here for file reads and writes under string keys and for string and date helpers, not
	 * for formatting prices.
	 */
	private PriceFormatter cacheStore;
	private Button caOrderButton;
	/**
	 * Root of the layout inflated by the last buildLayout call; rebuildView replaces it on every
	 * rebuild, and addTopBar inserts the title bar into it.
	 */
	private View accountsView;
	/**
	 * Filled once in onActivityReady from the index-1 account and session keys, the last request
	 * time and the device fields, then handed to every CertApplyController the dialogs create.
	 */
	private CertConfig certConfig;
	private UserGroup userGroup;
	private ACCInfo accInfo;
	private AppConfig appConfig;
	private View personalView;
	/**
	 * Category index of the current list: 0 for the "證券" tab, 1 for "期權", 2 for goTabName and 3
	 * for osfTabName. These are the same indices passed to getAccounts and stored in currentType.
	 */
	private int selectedType = 0;
	public List<String> pendingCodes = new ArrayList<String>();
	private final int maxRetry = 10;

	/**
	 * Set by the personal-info click just before the status subscription is sent. refreshHandler
	 * clears it, and while it is set, stores the code on the user and builds the full dialog
	 * instead of refreshing the old one.
	 */
	private boolean pendingCertQuery = false;
	/**
	 * Status code carried in the branchNo field of the last accepted reply; it stays empty until a
	 * reply is accepted.
	 */
	private String pendingCode = "";

	/**
	 * Uptime in milliseconds of the latest tap on the tabbed order button, ignored taps included.
	 */
	private long lastClickTime = 0L;

	/**
	 * Stores only the context and layout params and reloads the static tab labels from the message
	 * table; everything that needs the activity or the request waits for onActivityReady.
	 */
	public AccountsView(ScreenContext screenContext) {
		appContext = screenContext;
		tabLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		tabLayoutParams.weight = 1.0F;
		osfTabName = ACCInfo.getInstance().getMessage("ACCOUNT_TAB_OSF_NAME");
		goTabName = ACCInfo.getInstance().getMessage("ACCOUNT_TAB_GO_NAME");
	}

	/**
	 * Fills the shared singletons and certConfig. When the parameters are enabled and an
	 * AccountsObject came in, it chooses the initial listener.params.matrix from the view id and
	 * builds the screen. Without an AccountsObject but with a matrix and an index other than -1,
	 * it persists the passed tab and forwards straight to request 100110 with the same listener,
	 * building no view. With the parameters disabled it opens page 9 with the unavailable message.
	 */
	@Override
	public void onActivityReady() {
		cacheStore = PriceFormatter.getInstance();
		userGroup = UserGroup.getInstance();
		appConfig = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		accountsObject = ((AccountsObject) listener.params.value);
		certConfig = new CertConfig();
		certConfig.brokerId = appConfig.getAccountKey(1);
		certConfig.accountId = appConfig.getSessionKey(1);
		certConfig.fullAccountKey = appConfig.getFullAccountKey(1);
		certConfig.timeOffset = appConfig.getLastRequestTime();
		certConfig.deviceId = DeviceInfo.imei;
		certConfig.deviceName = DeviceInfo.modelName;
		if (TPParameters.getInstance().isEnabled()) {
			if (accountsObject != null) {
				String commandValue;
				if (viewId == 100057) {
					if (accountsObject.getFundItems() != null)
						listener.params.matrix = accountsObject.getFundItems();
				} else if (viewId == 100058) {
					if (accountsObject.getHkStockItems() != null)
						listener.params.matrix = accountsObject.getHkStockItems();
				} else if (viewId == 100121) {
					commandValue = accountsObject.getCommandMap().get(listener.params.command);
					listener.params.matrix = null;
					// Array.newInstance with dimensions {1, 3} yields a String[1][3]. Only columns
					// 1 and 2 are filled, with the command and the value mapped from it; column 0
					// stays null.
					listener.params.matrix = ((String[][]) Array.newInstance(String.class, new int[] { 1, 3 }));
					listener.params.matrix[0][1] = listener.params.command;
					listener.params.matrix[0][2] = commandValue;
				} else if (accountsObject.getStockItems() != null) {
					if (userGroup.getAccounts(0).size() > 0) {
						listener.params.matrix = accountsObject.getStockItems();
					} else if (userGroup.getAccounts(1).size() > 0) {
						listener.params.matrix = accountsObject.getFutureItems();
					}
				} else if (accountsObject.getFutureItems() != null) {
					if (userGroup.getAccounts(0).size() > 0) {
						listener.params.matrix = accountsObject.getStockItems();
					} else if (userGroup.getAccounts(1).size() > 0) {
						listener.params.matrix = accountsObject.getFutureItems();
					} else if (accountsObject.getSubBrokerageItems() != null) {
						listener.params.matrix = accountsObject.getSubBrokerageItems();
					} else if (accountsObject.getOverseasFutureItems() != null) {
						listener.params.matrix = accountsObject.getOverseasFutureItems();
					}
				}
				rebuildView();
			} else if ((listener.params.matrix != null) && (listener.params.index != -1)) {
				saveTab(listener.params.separator);
				requestWithCallback(100110, listener);
			}
		} else {
			openPageById(9, accInfo.getMessage("A_UNAVAILBLE"));
		}
	}

	/**
	 * Every key event reaching this view is consumed and treated as the top-bar back code 400002.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	/**
	 * Only codes 400009 and 400002 cancel the pending work; other codes are ignored.
	 */
	@Override
	public void onTopClick(int code) {
		if ((code == 400009) || (code == 400002))
			cancelPending();
	}

	/**
	 * The reply's info object goes to certHandler as message 0, so it is handled on the thread
	 * whose looper that handler was created with, where dialogs can be built; certHandler casts it
	 * to RequestPacket.
	 */
	@Override
	public void onEvent(RequestPair pair) {
		certHandler.sendMessage(certHandler.obtainMessage(0, pair.info));
	}

	/**
	 * Replaces the whole body content, removing the old views first so rebuilds do not stack. For
	 * view 100205 it also reloads the saved tab and re-sends 100110 with the current user's
	 * account matrix, pointing the index at the row whose column 1 equals the first
	 * "isAccountPurchase" info value.
	 */
	public void rebuildView() {
		LinearLayout body = ((ProgressBarLayout) getContainer()).getBody();
		body.removeAllViews();
		buildLayout();
		// Must follow buildLayout, because addTopBar inserts the title bar into accountsView.
		addTopBar();
		if (accountsView != null)
			body.addView(accountsView, tabLayoutParams);
		if (viewId == 100205) {
			listener.params.separator = getSavedTab(getActivity());
			if (UserGroup.getInstance().getDefaultAccount(0) != null) {
				QueryParams queryParams = new QueryParams();
				queryParams.matrix = UserGroup.getInstance().getCurrentUser().getAccountMatrix();
				queryParams.separator = listener.params.separator;
				// Example: rows {{"A","111"},{"B","222"}} with info value "222" set index 1. With
				// no match, or without the info key, the index keeps the default from new
				// QueryParams.
				for (int i = 0; i < queryParams.matrix.length; i++)
					if ((appContext.getObject().containsInfoKey("isAccountPurchase")) && (appContext.getObject().getInfo("isAccountPurchase")[0].equals(queryParams.matrix[i][1]))) {
						queryParams.index = i;
						break;
					}
				requestWithCallback(100110, new Request(queryParams.copy()));
			}
		}
	}

	/**
	 * Tab indicator: text colour -1 is opaque white, size unit 0 means pixels and gravity 17 is
	 * CENTER; the height comes from getDimensionPx(3).
	 */
	public View createTitleView(String title) {
		TextView titleView = new TextView(getActivity());
		titleView.setTextColor(-1);
		titleView.setText(title);
		titleView.setTextSize(0, getActivity().getResources().getDimensionPixelSize(AccountResources.Dimen.acc_message_textsize));
		titleView.setHeight(getDimensionPx(3));
		titleView.setGravity(17);
		titleView.setBackgroundResource(AccountResources.Drawable2.cht_tab_indicator_background);
		return titleView;
	}

	/**
	 * Reads key "thi" from the private (mode 0) preferences file "thi". With nothing saved it
	 * returns "證券", so the stock tab is the default everywhere this is read.
	 */
	public static String getSavedTab(Context context) {
		return context.getSharedPreferences("thi", 0).getString("thi", "證券");
	}

	/**
	 * commit() writes synchronously, so rebuildView, which reads the tab back through getSavedTab,
	 * already sees the new value.
	 */
	public void saveTabAndRefresh(String tab) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("thi", 0).edit();
		editor.putString("thi", tab);
		editor.commit();
		rebuildView();
	}

	/**
	 * Same write without a rebuild; onActivityReady uses it before forwarding a request.
	 */
	public void saveTab(String tab) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("thi", 0).edit();
		editor.putString("thi", tab);
		editor.commit();
	}

	// Number of account tabs; more than one uses the tabbed layout.
	private int countVisibleTabs() {
		// Fund (100057) and HK stock (100058) views always count exactly one tab, so they always
		// get the list layout. 100057 keeps count = 1, and 100058 resets count to 0 and then adds 1. Other
		// views count each non-null category, giving 0 to 4; accountsObject must be non-null
		// there.
		int count = 1;
		if ((viewId == 100057) || (viewId == 100058)) {
			if (viewId != 100057)
				count = 0;
			if (viewId == 100058)
				count++;
		} else {
			count = 0;
			if (accountsObject.getStockItems() != null)
				count++;
			if (accountsObject.getFutureItems() != null)
				count++;
			if (accountsObject.getSubBrokerageItems() != null)
				count++;
			if (accountsObject.getOverseasFutureItems() != null)
				count++;
		}
		return count;
	}

	/**
	 * Example: stock and futures items present count 2 and get tabs. Only stock items count 1, and
	 * no categories count 0; both of these get the single list.
	 */
	private void buildLayout() {
		if (countVisibleTabs() > 1) {
			buildTabLayout();
		} else {
			buildListLayout();
		}
	}

	/**
	 * Adds one tab per non-null category in fixed order, and setContent(this) makes the TabHost
	 * call createContent for each tab's list. For the non-fund views, the order button label, the
	 * stop-order button and the trade list all follow the persisted tab value. The saved tab is
	 * restored only after all tabs exist, and onTabChanged is registered last, so the restore
	 * itself does not reach onTabChanged, which would save the tab and rebuild the view again.
	 */
	private void buildTabLayout() {
		accountsView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_tab_list, null);
		TabHost tabHost = (TabHost) accountsView.findViewById(AccountResources.Id.tabhost);
		tabHost.setupTabViews();
		if ((viewId == 100057) || (viewId == 100058)) {
			if (viewId == 100057)
				tabHost.addTab(tabHost.newTabSpec("基金").setIndicator(createTitleView("基金")).setContent(this));
			if (viewId == 100058)
				tabHost.addTab(tabHost.newTabSpec("港股").setIndicator(createTitleView("港股")).setContent(this));
		} else {
			if (accountsObject.getStockItems() != null)
				tabHost.addTab(tabHost.newTabSpec("證券").setIndicator(createTitleView("證券")).setContent(this));
			if (accountsObject.getFutureItems() != null)
				tabHost.addTab(tabHost.newTabSpec("期權").setIndicator(createTitleView("期權")).setContent(this));
			if (accountsObject.getSubBrokerageItems() != null)
				tabHost.addTab(tabHost.newTabSpec(goTabName).setIndicator(createTitleView(goTabName)).setContent(this));
			if (accountsObject.getOverseasFutureItems() != null)
				tabHost.addTab(tabHost.newTabSpec(osfTabName).setIndicator(createTitleView(osfTabName)).setContent(this));
			((Button) accountsView.findViewById(AccountResources.Id.taborder)).setText(getSavedTab(getActivity()) + "下單");
			((Button) accountsView.findViewById(AccountResources.Id.taborder)).setVisibility(View.VISIBLE);
			((Button) accountsView.findViewById(AccountResources.Id.taborder)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long now = SystemClock.uptimeMillis();
					// Ignore taps within a second of the previous one.
					if (now - lastClickTime < 1000L) {
						// The timestamp moves even for ignored taps, so a burst keeps being
						// ignored until a full second passes. Example: after an accepted tap at t,
						// taps at t+600 and t+1200 are both ignored, since each comes 600 ms after
						// the previous tap.
						lastClickTime = now;
						return;
					}
					lastClickTime = now;
					// hasAccounts opens an error page and returns false when the saved tab's
					// category has no accounts. Otherwise the order request id is chosen by the
					// saved tab; a saved tab matching none of the four sends nothing.
					if (hasAccounts()) {
						if (getSavedTab(getActivity()).equals("證券")) {
							postWithListener(100106);
						} else if (getSavedTab(getActivity()).equals("期權")) {
							postWithListener(100108);
						} else if (getSavedTab(getActivity()).equals(goTabName)) {
							postWithListener(100115);
						} else if (getSavedTab(getActivity()).equals(osfTabName)) {
							postWithListener(100116);
						}
					}

				}
			});

			// The stop-order button appears only while the saved tab is "期權" and the context
			// reports isFoStopped; otherwise it is hidden.
			if ((getSavedTab(getActivity()).equals("期權")) && (appContext.getObject().isFoStopped())) {
				((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setText("期權停損下單");
				((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setVisibility(View.VISIBLE);
				((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (hasAccounts())
							postWithListener(100123);
					}
				});
			} else {
				((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setVisibility(View.GONE);
			}
			// The trade list is shown only on the stock tab; in every other case the tlist_button
			// is hidden instead.
			if ((getSavedTab(getActivity()).equals("證券")) && (accountsObject != null) && (accountsObject.getTradeList() != null)) {
				String[][] tradeList = accountsObject.getTradeList();
				ListView tradeListView = (ListView) accountsView.findViewById(AccountResources.Id.tlist_ListView);
				tradeListView.setVisibility(View.VISIBLE);
				tradeListView.setAdapter(new OrderButtonAdapter(tradeList));
			} else {
				((Button) accountsView.findViewById(AccountResources.Id.tlist_button)).setVisibility(View.GONE);
			}
			((TextView) accountsView.findViewById(AccountResources.Id.taborder_title)).setVisibility(View.VISIBLE);
			((TextView) accountsView.findViewById(AccountResources.Id.tabaccount)).setVisibility(View.VISIBLE);
		}

		String savedTab = getSavedTab(getActivity());
		// Only known tags are restored; any other saved value leaves the current tab as the
		// TabHost set it.
		if ((savedTab.equals("證券")) || (savedTab.equals("期權")) || (savedTab.equals("港股")) || (savedTab.equals(goTabName)) || (savedTab.equals(osfTabName))
				|| (savedTab.equals("基金")))
			tabHost.setCurrentTabByTag(getSavedTab(getActivity()));
		tabHost.setOnTabChangedListener(this);
	}

	/**
	 * Single-list layout. Fund and HK-stock views only set the matrix and the adapter. Other views
	 * take the first category, in the order stock, futures, sub-brokerage, overseas futures, that
	 * has both items and at least one account, and wire its order button; unlike the tab layout, a
	 * category without accounts is skipped here. If none qualifies, the matrix and the order
	 * button are left untouched.
	 */
	private void buildListLayout() {
		accountsView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_list, null);

		ListView accountListView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_Accounts);

		if ((viewId == 100057) || (viewId == 100058)) {
			if (viewId == 100057)
				listener.params.matrix = accountsObject.getFundItems();
			else if (viewId == 100058) {
				listener.params.matrix = accountsObject.getHkStockItems();
			}
			itemAdapter = new AccountItemAdapter();
			accountListView.setAdapter(itemAdapter);
		} else {
			if ((accountsObject.getStockItems() != null) && (userGroup.getAccounts(0).size() > 0)) {
				selectedType = 0;
				listener.params.matrix = accountsObject.getStockItems();
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setText("證劵下單");
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setVisibility(View.VISIBLE);
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postWithListener(100106);
					}
				});
				if ((accountsObject != null) && (accountsObject.getTradeList() != null)) {
					String[][] tradeList = accountsObject.getTradeList();
					ListView tradeListView = (ListView) accountsView.findViewById(AccountResources.Id.tlist_ListView);
					tradeListView.setVisibility(View.VISIBLE);
					tradeListView.setAdapter(new OrderButtonAdapter(tradeList));
				}
			} else if ((accountsObject.getFutureItems() != null) && (userGroup.getAccounts(1).size() > 0)) {
				selectedType = 1;
				listener.params.matrix = accountsObject.getFutureItems();
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setText("期權下單");
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setVisibility(View.VISIBLE);
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postWithListener(100108);
					}
				});
				// The futures category adds the stop-order button only when the context reports
				// isFoStopped.
				if (appContext.getObject().isFoStopped()) {
					((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setText("期權停損下單");
					((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setVisibility(View.VISIBLE);
					((Button) accountsView.findViewById(AccountResources.Id.stoporder)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							postWithListener(100123);
						}
					});
				}
			} else if ((accountsObject.getSubBrokerageItems() != null) && (userGroup.getAccounts(2).size() > 0)) {
				selectedType = 2;
				listener.params.matrix = accountsObject.getSubBrokerageItems();
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setText(goTabName + "下單");
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setVisibility(View.VISIBLE);
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postWithListener(100115);
					}
				});
			}

			else if ((accountsObject.getOverseasFutureItems() != null) && (userGroup.getAccounts(3).size() > 0)) {
				selectedType = 3;
				listener.params.matrix = accountsObject.getOverseasFutureItems();
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setText(osfTabName + "下單");
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setVisibility(View.VISIBLE);
				((Button) accountsView.findViewById(AccountResources.Id.taborder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postWithListener(100116);
					}
				});
			}
			((TextView) accountsView.findViewById(AccountResources.Id.taborder_title)).setVisibility(View.VISIBLE);
			((TextView) accountsView.findViewById(AccountResources.Id.tabaccount)).setVisibility(View.VISIBLE);
			itemAdapter = new AccountItemAdapter();
			accountListView.setAdapter(itemAdapter);
		}
	}

	/**
	 * Adds a title bar only for style 0. Flag bit 1 is set when marginLeft is 2, and bit 2 for
	 * every view except fund and HK stock, which get a plain title. The right-hand button opens
	 * account management (request 100112) when management or certificate mode is on and managed
	 * users exist, and is hidden in those modes when there are none. Otherwise it depends on the
	 * broker key, the index-1 account key.
	 */
	private void addTopBar() {
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			int titleFlags = 0;
			if (marginLeft == 2) {
				titleFlags |= 1;
			}
			if ((viewId == 100057) || (viewId == 100058)) {
				titleBar.setTitle(viewId == 100057 ? "基金" : "港股", titleFlags);
			} else {
				titleFlags |= 2;

				personalInfoButton = new Button(getActivity());
				TitleBar.styleButton(personalInfoButton, pageId);
				if (accInfo.showAccountManagement()) {
					if (UserGroup.getInstance().getManagedUsers().size() > 0) {
						personalInfoButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
						personalInfoButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestSilently(100112);
							}
						});
					} else {
						personalInfoButton.setVisibility(View.GONE);
					}
				} else if ((accInfo.useTwcaCert()) && ((accInfo.isManagementMode()) || (accInfo.isServerCertCheck()))) {
					if (UserGroup.getInstance().getManagedUsers().size() > 0) {
						personalInfoButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
						personalInfoButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestSilently(100112);
							}
						});
					} else {
						personalInfoButton.setVisibility(View.GONE);
					}
				} else if ((appConfig.getAccountKey(1).toUpperCase().equals("YTS")) || ((!appConfig.getAccountKey(1).toUpperCase().equals("HOS")) && (!accInfo.useTwcaCert()) && (!appConfig.getAccountKey(1).toUpperCase().equals("CAP")) && (!appConfig.getAccountKey(1).toUpperCase().equals("TAC")) && (!appConfig.getAccountKey(1).toUpperCase().equals("SLS")))) {
					personalInfoButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
					personalInfoButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestSilently(100112);
						}
					});
				} else {
					personalInfoButton.setText(accInfo.getMessage("PERSONAL_INFO"));
					personalInfoButton.setOnClickListener(personalInfoListener);
				}
				titleBar.setTitleWithButtons("帳務功能", titleFlags, null, personalInfoButton);
			}
			((LinearLayout) accountsView.findViewById(AccountResources.Id.accounts_list_root)).addView(titleBar, 0);
		}
	}

	/**
	 * Builds the personal dialog: one text per account category, each account written as branch
	 * id, "-", account number, and a certificate block with serial and expiry or a placeholder.
	 * The certificate layout, with its order, update, delete and password buttons, is used for
	 * three listed broker keys or when certificate mode is on; other brokers get a plain layout.
	 * In server-check mode the order and update buttons are then re-wired and enabled from
	 * pendingCode.
	 */
	private void showPersonalDialog() {
		StringBuffer stockAccounts = new StringBuffer();
		StringBuffer futureAccounts = new StringBuffer();
		StringBuffer subBrokerageAccounts = new StringBuffer();
		StringBuffer overseasFutureAccounts = new StringBuffer();
		StringBuffer certInfo = new StringBuffer();
		UserDetailInfo detail;
		if (userGroup.getAccounts(0).size() < 1) {
			stockAccounts.append("無相關資料");
		} else {
			Iterator iterator = userGroup.getAccounts(0).iterator();
			while (iterator.hasNext()) {
				// The separator goes in only before the second and later entries, so two accounts
				// give "A-1\nB-2" with no trailing newline; an empty category shows the
				// placeholder "無相關資料".
				if (stockAccounts.length() > 0)
					stockAccounts.append("\n");
				detail = (UserDetailInfo) iterator.next();
				stockAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
			}
		}
		if (userGroup.getAccounts(1).size() < 1) {
			futureAccounts.append("無相關資料");
		} else {
			Iterator iterator = userGroup.getAccounts(1).iterator();
			while (iterator.hasNext()) {
				if (futureAccounts.length() > 0)
					futureAccounts.append("\n");
				detail = (UserDetailInfo) iterator.next();
				futureAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
			}
		}
		if (userGroup.getAccounts(2).size() < 1) {
			subBrokerageAccounts.append("無相關資料");
		} else {
			Iterator iterator = userGroup.getAccounts(2).iterator();
			while (iterator.hasNext()) {
				if (subBrokerageAccounts.length() > 0)
					subBrokerageAccounts.append("\n");
				detail = (UserDetailInfo) iterator.next();
				subBrokerageAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
			}
		}
		if (userGroup.getAccounts(3).size() < 1) {
			overseasFutureAccounts.append("無相關資料");
		} else {
			Iterator iterator = userGroup.getAccounts(3).iterator();
			while (iterator.hasNext()) {
				if (overseasFutureAccounts.length() > 0)
					overseasFutureAccounts.append("\n");
				detail = (UserDetailInfo) iterator.next();
				overseasFutureAccounts.append(detail.getBranchId() + "-" + detail.getAccount());
			}
		}
		// Certificates are stored per broker key and current user id; the expiry sits on its own
		// line after its label.
		if (CertStore.hasCert(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId())) {
			certInfo.append("憑證序號：");
			certInfo.append(CertStore.getSerialNumber(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId()));
			certInfo.append("\n");
			certInfo.append("憑證到期日：");
			certInfo.append("\n");
			certInfo.append(CertStore.getNotAfter(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId()));
		} else {
			certInfo.append("無相關資料");
		}

		if ((appConfig.getAccountKey(1).toUpperCase().equals("HOS")) || (accInfo.useTwcaCert()) || (appConfig.getAccountKey(1).toUpperCase().equals("TAC")) || (appConfig.getAccountKey(1).toUpperCase().equals("SLS"))) {
			personalView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_personal_twca, null);

			((TextView) personalView.findViewById(AccountResources.Id.TV_O_DETAIL)).setText(stockAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_FO_DETAIL)).setText(futureAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_GO_DETAIL)).setText(subBrokerageAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_EO_DETAIL)).setText(overseasFutureAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_CA_DETAIL)).setText(certInfo);
			caOrderButton = ((Button) personalView.findViewById(AccountResources.Id.TV_CAORDER));
			caUpdateButton = ((Button) personalView.findViewById(AccountResources.Id.TV_CAUPDATE));
			caDeleteButton = ((Button) personalView.findViewById(AccountResources.Id.TV_CADEL));

			pwChangeButton = ((Button) personalView.findViewById(AccountResources.Id.button_PWCHANGE_TWCA));
			// Dismisses the dialog and requests 100103 with the id of user 0.
			pwChangeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					UserInfo user = UserGroup.getInstance().getUser(0);
					Request request = new Request(user.getId());
					requestWithCallback(100103, request);
				}
			});
			// The LinearLayout02 section is hidden only for the broker key compared here and shown
			// for all others.
			if (appConfig.getAccountKey(1).toUpperCase().equals("YTS")) {
				personalView.findViewById(AccountResources.Id.LinearLayout02).setVisibility(View.GONE);
			} else {
				personalView.findViewById(AccountResources.Id.LinearLayout02).setVisibility(View.VISIBLE);
			}
			if (CertStore.hasCert(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId())) {
				// With a certificate present, the order button is disabled for every broker key
				// except the one compared here, where it stays enabled and starts a new
				// application.
				if (!appConfig.getAccountKey(1).equals("YTS"))
					caOrderButton.setEnabled(false);
				else {
					caOrderButton.setEnabled(true);
					caOrderButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							caOrderButton.setEnabled(false);
							alertDialog.dismiss();
							new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
						}
					});
				}

				// Update starts disabled. It is enabled when a "_CADATE" file exists for this
				// broker and user, or when the last status code was "102".
				caUpdateButton.setEnabled(false);
				if ((cacheStore.readFile(getActivity(), appConfig.getAccountKey(1) + userGroup.getCurrentUser().getId() + "_CADATE") != null)
						|| (pendingCode.equals("102"))) {
					caUpdateButton.setEnabled(true);
					caUpdateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							caOrderButton.setEnabled(false);
							alertDialog.dismiss();
							new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
						}
					});
				}
				caDeleteButton.setEnabled(true);
				// In server-check mode delete is disabled, even though its listener is still
				// attached below.
				if (accInfo.isServerCertCheck())
					caDeleteButton.setEnabled(false);
				// Asks for confirmation first. On OK, any existing "__FTIME" file for the broker
				// is removed and rewritten with the formatted last request time, the certificate
				// is deleted, and ACCInfo receives the same time string as its ftime.
				caDeleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("行動下單憑證刪除")
								.setMessage("請確認是否要刪除此手機上的憑證?")
								.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (cacheStore.readFile(getActivity(), appConfig.getAccountKey(1) + "__FTIME") != null)
											cacheStore.deleteFile(getActivity(), appConfig.getAccountKey(1) + "__FTIME");
										byte[] encodedTime = cacheStore.stringToBytes(cacheStore.formatDateTime(appConfig.getLastRequestTime()));
										cacheStore.writeFile(getActivity(), appConfig.getAccountKey(1) + "__FTIME", encodedTime);
										CertStore.deleteCert(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId());
										ACCInfo.getInstance().setFtime(cacheStore.formatDateTime(appConfig.getLastRequestTime()));
										ViewStyles.showToast(getActivity(), "憑證已刪除!!", 1);
									}
								}).setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
					}
				});
			} else {
				// Without a certificate only ordering a new one is possible; update and delete
				// stay disabled.
				caOrderButton.setEnabled(true);
				caOrderButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						caOrderButton.setEnabled(false);
						alertDialog.dismiss();
						new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
					}
				});
				caUpdateButton.setEnabled(false);
				caDeleteButton.setEnabled(false);
			}
		} else {
			// Plain layout: only the stock, futures and certificate texts are filled, and the
			// certificate button fields are not reassigned here.
			personalView = LayoutInflater.from(getActivity()).inflate(AccountResources.Layout.accounts_personal, null);

			((TextView) personalView.findViewById(AccountResources.Id.TV_O_DETAIL)).setText(stockAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_FO_DETAIL)).setText(futureAccounts);
			((TextView) personalView.findViewById(AccountResources.Id.TV_CA_DETAIL)).setText(certInfo);
		}
		// Server-check mode replaces the order and update listeners set above with plain ones that
		// dismiss the dialog and start an application. Enablement follows pendingCode: "100"
		// allows ordering only, "101" nothing, and "102" allows update only when a certificate
		// exists and its serial matches the user's; any other value disables both.
		if (accInfo.isServerCertCheck()) {
			// Looked up with the session key as the user id, the same pair used to read the serial
			// below.
			final boolean hasCert = CertStore.hasCert(getActivity(), appConfig.getAccountKey(1), appConfig.getSessionKey(1));
			caOrderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
				}
			});
			caUpdateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
				}
			});
			// Status code returned by the certificate check: 100, 101 or 102.
			if (pendingCode.equals("100")) {
				caOrderButton.setEnabled(true);
				caUpdateButton.setEnabled(false);
			} else if (pendingCode.equals("101")) {
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);
			} else if (pendingCode.equals("102")) {
				if (!hasCert) {
					caOrderButton.setEnabled(false);
					caUpdateButton.setEnabled(false);
				} else {
					UserInfo user = UserGroup.getInstance().getUser(0);
					String certSerial = CertStore.getSerialNumber(getActivity(), appConfig.getAccountKey(1), appConfig.getSessionKey(1));

					// Both serials go through the same trimLeading(..., '0') and upper-casing
					// before comparison, so a difference only in letter case does not block a
					// match.
					String deviceSerial = cacheStore.trimLeading(certSerial, '0').toUpperCase();
					String userSerial = cacheStore.trimLeading(user.getCertSerial(), '0').toUpperCase();
					if (userSerial.equals(deviceSerial)) {
						caOrderButton.setEnabled(false);
						caUpdateButton.setEnabled(true);
					} else {
						caOrderButton.setEnabled(false);
						caUpdateButton.setEnabled(false);
					}
				}
			} else {
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);
			}
		}
		// The positive button only closes the dialog; the instance is stored so the certificate
		// button handlers can dismiss it.
		this.alertDialog = ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個人帳號及憑證相關資料")
				.setView(personalView).setPositiveButton("關　閉", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		alertDialog.show();
	}

	/**
	 * Refreshes the certificate buttons for a status code on the personalView and buttons left by
	 * the last showPersonalDialog, then shows that view in a newly created dialog; the text fields
	 * are not rebuilt. Delete is always disabled. Codes other than "100", "101" and "102" leave
	 * enablement as it was. Update gets a new listener only when the serials match and otherwise
	 * keeps its previous one.
	 */
	private void showPersonalDialogForCode(String code) {
		boolean hasCert = CertStore.hasCert(getActivity(), appConfig.getAccountKey(1), userGroup.getCurrentUser().getId());
		caDeleteButton.setEnabled(false);

		caOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caOrderButton.setEnabled(false);
				alertDialog.dismiss();
				new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
			}
		});
		if (code.equals("100")) {
			caOrderButton.setEnabled(true);
			caUpdateButton.setEnabled(false);
		} else if (code.equals("101")) {
			caOrderButton.setEnabled(false);
			caUpdateButton.setEnabled(false);
		} else if (code.equals("102")) {
			if (!hasCert) {
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);
			} else {
				caOrderButton.setEnabled(false);
				UserInfo user = UserGroup.getInstance().getUser(0);
				String certSerial = CertStore.getSerialNumber(getActivity(), appConfig.getAccountKey(1), appConfig.getSessionKey(1));

				String deviceSerial = cacheStore.trimLeading(certSerial, '0').toUpperCase();
				String userSerial = cacheStore.trimLeading(user.getCertSerial(), '0').toUpperCase();
				if (!userSerial.equals(deviceSerial)) {
					caUpdateButton.setEnabled(false);
				} else {
					caUpdateButton.setEnabled(true);
					caUpdateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							caOrderButton.setEnabled(false);
							alertDialog.dismiss();
							new CertApplyController(appContext.getSecurities(), UserGroup.getInstance().getUser(0), certConfig);
						}

					});
				}
			}
		}

		this.alertDialog = ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("個人帳號及憑證相關資料")
				.setView(personalView).setPositiveButton("關　閉", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		alertDialog.show();
	}

	/**
	 * Returns false and opens page 9 with the category's error message when the persisted tab
	 * names a category with zero accounts. Any other tab value, including the fund and HK-stock
	 * labels, passes.
	 */
	private boolean hasAccounts() {
		boolean passed = false;
		if ((getSavedTab(getActivity()).equals("證券")) && (userGroup.getAccounts(0).size() == 0))
			openPageById(9, accInfo.getMessage("ERR_SULIST_NULL"));
		else if ((getSavedTab(getActivity()).equals("期權")) && (userGroup.getAccounts(1).size() == 0))
			openPageById(9, accInfo.getMessage("ERR_FULIST_NULL"));
		else if ((getSavedTab(getActivity()).equals(goTabName)) && (userGroup.getAccounts(2).size() == 0))
			openPageById(9, accInfo.getMessage("ERR_GULIST_NULL"));
		else if ((getSavedTab(getActivity()).equals(osfTabName)) && (userGroup.getAccounts(3).size() == 0))
			openPageById(9, accInfo.getMessage("ERR_EULIST_NULL"));
		else
			passed = true;
		return passed;
	}

	/**
	 * Maps the tag to category index 0-3 and updates the matrix, selectedType and the current
	 * user's currentType. It then saves the tag and rebuilds the whole view, which creates a new
	 * TabHost that restores this tag. A tag outside the four is still saved and rebuilt, with the
	 * matrix unchanged.
	 */
	@Override
	public void onTabChanged(String tag) {
		UserInfo user = userGroup.getCurrentUser();
		if (tag.equals("證券")) {
			selectedType = 0;
			listener.params.matrix = accountsObject.getStockItems();
			user.currentType = 0;
		} else if (tag.equals("期權")) {
			selectedType = 1;
			listener.params.matrix = accountsObject.getFutureItems();
			user.currentType = 1;
		} else if (tag.equals(goTabName)) {
			selectedType = 2;
			listener.params.matrix = accountsObject.getSubBrokerageItems();
			user.currentType = 2;
		} else if (tag.equals(osfTabName)) {
			selectedType = 3;
			listener.params.matrix = accountsObject.getOverseasFutureItems();
			user.currentType = 3;
		}
		saveTabAndRefresh(tag);
	}

	/**
	 * Called by the TabHost once for each added tab. Each category tag sets the shared matrix and
	 * gets a new adapter on its own ListView, while the fund and HK-stock tags reuse itemAdapter.
	 * An unknown tag returns null.
	 */
	@Override
	public View createContent(String tag) {
		ListView listView = null;
		if (tag.equals("證券")) {
			selectedType = 0;
			listener.params.matrix = accountsObject.getStockItems();
			itemAdapter = new AccountItemAdapter();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_futures);
			listView.setAdapter(itemAdapter);
		} else if (tag.equals("期權")) {
			selectedType = 1;
			listener.params.matrix = accountsObject.getFutureItems();
			itemAdapter = new AccountItemAdapter();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_securities);
			listView.setAdapter(itemAdapter);
		} else if (tag.equals(goTabName)) {
			selectedType = 2;
			listener.params.matrix = accountsObject.getSubBrokerageItems();
			itemAdapter = new AccountItemAdapter();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_ostock);
			listView.setAdapter(itemAdapter);
		} else if (tag.equals(osfTabName)) {
			selectedType = 3;
			listener.params.matrix = accountsObject.getOverseasFutureItems();
			itemAdapter = new AccountItemAdapter();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_estock);
			listView.setAdapter(itemAdapter);
		} else if (tag.equals("基金")) {
			listener.params.matrix = accountsObject.getFundItems();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_fund);
			listView.setAdapter(itemAdapter);
		} else if (tag.equals("港股")) {
			listener.params.matrix = accountsObject.getHkStockItems();
			listView = (ListView) accountsView.findViewById(AccountResources.Id.ListView_hkstk);
			listView.setAdapter(itemAdapter);
		}
		return listView;
	}

	/**
	 * Also drops queued refresh messages so no dialog opens after finishing; certHandler checks
	 * finished on its own.
	 */
	@Override
	public void markFinished() {
		finished = true;
		removeRefreshMessages();
	}

	/**
	 * Removes only what == 10, the only message refreshHandler acts on.
	 */
	void removeRefreshMessages() {
		refreshHandler.removeMessages(10);
	}

	/**
	 * Accepts a reply only when errorFlag and status are both 0, the cookie starts with the
	 * expected check prefix and branchNo is non-empty; branchNo holds the status code. The code is
	 * kept in pendingCode, and the dialog work is queued as message 10 instead of being done here.
	 */
	private Handler certHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!finished) {
				RequestPacket packet = (RequestPacket) msg.obj;
				if ((packet.errorFlag == 0) && (packet.status == 0) && (packet.cookie.startsWith("TWCACHK")) && (!packet.branchNo.equals(""))) {
					pendingCode = packet.branchNo;
					refreshHandler.sendEmptyMessage(10);
				}
			}
		}
	};

	/**
	 * Acts on message 10 only. With a pending query, the code is stored on user 0 and the full
	 * dialog is built; without one, the existing dialog is refreshed for the code.
	 */
	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 10) {
				if (pendingCertQuery) {
					pendingCertQuery = false;

					UserGroup.getInstance().getUser(0).setCertStatus(pendingCode);
					showPersonalDialog();
				} else {
					showPersonalDialogForCode(pendingCode);
				}
			}
		}
	};

	/**
	 * Chooses how personal info is fetched, by broker key. Two keys, or server-check mode, send
	 * request 100129 for the current user. Two other keys subscribe a status query built from user
	 * 0's stored certificate serial, common name and expiry plus the password, then wait for
	 * onEvent. Every other broker opens the dialog at once.
	 */
	private View.OnClickListener personalInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ((appConfig.getAccountKey(1).toUpperCase().equals("CAP")) || (appConfig.getAccountKey(1).toUpperCase().equals("TCS"))) {
				requestWithCallback(100129, new Request(new QueryParams(UserGroup.getInstance().getCurrentUser())));
			} else if (accInfo.isServerCertCheck()) {
				requestWithCallback(100129, new Request(new QueryParams(UserGroup.getInstance().getCurrentUser())));
			} else if ((appConfig.getAccountKey(1).toUpperCase().equals("TAC")) || (appConfig.getAccountKey(1).toUpperCase().equals("SLS"))) {
				// Set before subscribing so the reply takes the full-dialog path in
				// refreshHandler; the button is disabled to prevent a second query.
				pendingCertQuery = true;
				UserInfo user = UserGroup.getInstance().getUser(0);
				String serial = CertStore.getSerialNumber(getActivity(), appConfig.getAccountKey(1), user.getId());
				String commonName = CertStore.getCommonName(getActivity(), appConfig.getAccountKey(1), user.getId());
				String notAfter = CertStore.getNotAfter(getActivity(), appConfig.getAccountKey(1), user.getId());
				appContext.getNetwork().subscribe(AccountsView.this, OrderPacketFactory.buildRequest(user.getId(),
						serial, commonName, notAfter, user.getPassword()), 100000);
				personalInfoButton.setEnabled(false);
			} else {
				showPersonalDialog();
			}
		}
	};

	/**
	 * Holds no rows of its own. getCount, getView and selectAccount read
	 * listener.params.matrix when they are called, so every list shows whichever matrix was
	 * assigned last. createContent, onTabChanged and buildListLayout all rely on reassigning that
	 * shared field.
	 */
	private class AccountItemAdapter extends BaseAdapter {
		/**
		 * Holds only the latest action dialog; each open replaces it, and the row buttons dismiss
		 * whatever this field holds.
		 */
		private Dialog actionDialog;
		/**
		 * Rows from getActions. Column 0 is both the label and the action key; columns 1 and 2 go
		 * into the request keys.
		 */
		private String[][] actionRows;

		private AccountItemAdapter() {
		}

		@Override
		public int getCount() {
			// Reads the shared matrix at call time; a null matrix shows an empty list.
			return listener.params.matrix != null ? listener.params.matrix.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Creates a new Button on every call and ignores convertView; the label is column 0 of the
		 * shared matrix row. position is final, so the click handler keeps the row it was drawn
		 * for.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Button button = new Button(getActivity());
			button.setText(listener.params.matrix[position][0]);
			button.setTextSize(0, getActivity().getResources().getDimensionPixelSize(AccountResources.Dimen.acc_message_textsize));
			button.setGravity(17);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasAccounts()) {
						selectAccount(position);
					}
				}
			});
			return button;
		}

		/**
		 * Records the current tab and the clicked row in the shared listener; column 1 is the
		 * row key and column 0 its label.
		 */
		private void selectAccount(int position) {
			listener.params.separator = AccountsView.getSavedTab(getActivity());
			listener.params.index = position;
			// Both columns are read from the shared matrix at click time, so they come from
			// whichever matrix is current then.
			String key = listener.params.matrix[listener.params.index][1];
			String label = listener.params.matrix[listener.params.index][0];
			// Entries starting with "%" open a list of actions instead of the account page.
			if (key.startsWith("%")) {
				showActionDialog(key, label);
			} else {
				// Fund and HK-stock views tag the request with their view id in groupIndex; other
				// views leave it at its default.
				Request request = new Request(listener.params.copy());
				if ((viewId == 100057) || (viewId == 100058)) {
					request.groupIndex = viewId;
				}
				requestWithCallback(100110, request);
			}
		}

		/**
		 * Looks up the action rows for the key and shows nothing when there are none. Otherwise it
		 * builds a titleless dialog headed with the row label, one button per action row and a
		 * cancel button.
		 */
		private void showActionDialog(String key, String label) {
			actionRows = accountsObject.getActions(key);
			if (actionRows != null) {
				View dialogView = inflateView(AccountResources.Layout.account_action_dialog);
				actionDialog = new Dialog(getActivity());
				// Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
				actionDialog.requestWindowFeature(1);
				actionDialog.setContentView(dialogView);
				actionDialog.setCancelable(true);
				((TextView) actionDialog.findViewById(AccountResources.Id.titleTextView)).setText(label);
				LinearLayout buttonView = (LinearLayout) actionDialog.findViewById(AccountResources.Id.button_view);
				for (String[] actionRow : actionRows) {
					Button actionButton = (Button) inflateView(AccountResources.Layout.account_action_button);
					actionButton.setText(actionRow[0]);
					// The row travels in the tag, so each button's listener reads its own row at
					// click time.
					actionButton.setTag(actionRow);
					actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String[] row = (String[]) v.getTag();
							String str1 = row[2];
							String str2 = row[1];
							String actionKey = row[0];
							Request request = new Request(listener.params.copy());
							request.params.key = actionKey;
							// Example: row {"X","Y","Z"} sends key "X" and keys {"Y","X","Z"} on a
							// copy of the current listener params, which include the row index set
							// in selectAccount.
							request.params.keys = new String[] { str2, actionKey, str1 };
							requestWithCallback(100110, request);
							actionDialog.dismiss();
						}
					});
					buttonView.addView(actionButton);
				}

				((Button) actionDialog.findViewById(AccountResources.Id.cancel_button)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionDialog.dismiss();
					}
				});
				actionDialog.show();
			}
		}
	}

	/**
	 * Trade buttons over the list given at construction; unlike AccountItemAdapter, it does not
	 * read the shared matrix. A null list shows nothing.
	 */
	private class OrderButtonAdapter extends BaseAdapter {
		private String[][] rows;

		public OrderButtonAdapter(String[][] rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows == null ? 0 : rows.length;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Column 0 of each row is the button label; a click still goes through hasAccounts
			// first.
			String label = rows[position][0];
			String str2 = rows[position][1];
			Button button = new Button(getActivity());
			button.setText(label);
			button.setTextSize(0, getActivity().getResources().getDimensionPixelSize(AccountResources.Dimen.acc_message_textsize));
			button.setGravity(17);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasAccounts()) {
						// Builds a fresh request holding the whole trade list and the clicked
						// index, independent of listener.
						Request request = new Request(new Request.QueryParams());
						// The index is 0-based, so tapping the third button sends 2.
						request.params.index = position;
						request.params.matrix = rows;
						requestWithCallback(100119, request);
					}
				}
			});
			return button;
		}
	}
}
