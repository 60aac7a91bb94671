/*
 * Holds the tablet app's shared state and answers the ScreenContext and EventListener callbacks
 * that the network, account and page layers call into. The constructor resets AppConfig, and
 * initManagers must run next, because most methods dereference the managers, the network handle
 * and the connection monitor that it creates. Login progress is an int in loginState. The first
 * openPage or openDialog call lazily creates an AuthorizationFlow or a LoginController, and the UI
 * callbacks forwarded to them do nothing while they are null. Route setup reads per-market type
 * strings on AppConfig and server IP lists from AuthManager's cache; applyRouteConfig, startRoutes
 * and stopRoutes then configure, start and stop the channels. Push replies that match a token are
 * posted to a Handler, which shows the reconnection dialogs.
 */
package com.drateto.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.drateto.finance.account.AccountController;
import com.drateto.finance.account.LoginDialog;
import com.drateto.finance.core.ActivityHost;
import com.drateto.finance.core.BusyIndicator;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.INetworkHandle;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.QuoteDataSource;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network.ConnectionMonitor;
import com.drateto.finance.core.network.NetworkHandle;
import com.drateto.finance.core.network.ResponseDispatcher;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.view.AppMessageView;
import com.drateto.finance.view.NoticeDialogView;
import com.drateto.finance.view.dialog.ServerIpEditor;
import com.drateto.pad.pages.ContentPage;
import com.drateto.pad.pages.SwitchPage2;
import com.drateto.pad.page.DratetoActivity;
import com.drateto.pad.page.PageBase;
import com.drateto.pad.page.SysPage1Activity;
import com.drateto.pad.page.SysPage2Activity;
import com.drateto.pad.util.AppStateTracker;
import com.drateto.pad.util.SettingsLoader;
import com.drateto.pad.util.SoundLoader;
import com.drateto.pad.util.StockSoundPlayer;
import com.drateto.pad.util.UiHelper;
import com.drateto.pad.util.WakeLockManager;
import com.drateto.securities.cert.CaHost;
import com.drateto.securities.model.Marker;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountHelper2;
import com.drateto.securities.object.LoginCommand;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.DratetoWebView;

/**
 * Application-level controller for the tablet app. Manages connection
 * lifecycle, authorization flow, and acts as the bridge between the
 * network layer, account module, and UI pages.
 */
public class PadAppController implements EventListener, ScreenContext {
	/** Application context. */
	protected Context appContext;

	/**
	 * Launched by createActivityIntent, which getIntent falls back on when no page is current;
	 * stays null until setActivityClass runs.
	 */
	protected Class<?> activityClass;
	/**
	 * Launched by createReauthIntent; set only through setReauthClass.
	 */
	protected Class<?> reauthClass;
	/**
	 * Launched by createHomeIntent; set only through setHomeClass.
	 */
	protected Class<?> homeClass;

	/** Account management controller. */
	protected AccountController accountManager;
	/** Authorization page handler. */
	protected AuthorizationFlow pageHandler;
	/** Login dialog handler. */
	protected LoginController dialogHandler;

	/** Settings and configuration data manager. */
	protected SettingsLoader dataManager;
	/** Screen wake lock and notification manager. */
	protected WakeLockManager layoutManager;
	/** Sound configuration manager. */
	protected SoundLoader configManager;

	/** Current login flow state. */
	protected int loginState;
	/** Whether the app is exiting. */
	public boolean exiting;
	/**
	 * Set through setCancelable and read back by isRunning; starts as true.
	 */
	public boolean teleVisible;
	/**
	 * Stored by setTimeout; nothing in this class reads it back.
	 */
	public long pollInterval;

	/** Network connection handle. */
	protected NetworkHandle networkHandle;
	/** Network request sender. */
	protected ConnectionMonitor networkSender;
	/** Currently visible page. */
	protected PageBase currentPage;

	/**
	 * Spells out every field's default, then keeps the context and rebuilds the AppConfig
	 * singleton so that no state survives from an earlier controller.
	 */
	public PadAppController(Context context) {
		activityClass = null;
		reauthClass = null;
		homeClass = null;
		accountManager = null;
		pageHandler = null;
		dialogHandler = null;
		dataManager = null;
		layoutManager = null;
		configManager = null;
		loginState = 0;
		exiting = false;
		teleVisible = true;
		pollInterval = 0;
		networkHandle = null;
		networkSender = null;
		currentPage = null;

		appContext = context;
		// resetInstance drops the old singleton and getInstance creates the fresh one at once;
		// exitApp performs the same reset on the way out.
		AppConfig.resetInstance();
		AppConfig.getInstance();
	}

	public void setActivityClass(Class<?> cls) {
		activityClass = cls;
	}

	public Intent createActivityIntent(Context context) {
		return new Intent(context, activityClass);
	}

	public void setReauthClass(Class<?> reauthClass) {
		this.reauthClass = reauthClass;
	}

	public Intent createReauthIntent(Context context) {
		return new Intent(context, reauthClass);
	}

	public void setHomeClass(Class<?> homeClass) {
		this.homeClass = homeClass;
	}

	public Intent createHomeIntent(Context context) {
		return new Intent(context, homeClass);
	}

	/**
	 * Initializes all manager modules.
	 */
	public void initManagers() {
		// Any exception is printed and swallowed, so a failure partway leaves the later fields
		// null. The network handle is built before the ConnectionMonitor because the monitor takes
		// it as an argument.
		try {
			dataManager = SettingsLoader.getInstance();
			layoutManager = WakeLockManager.getInstance();
			configManager = SoundLoader.getInstance();
			accountManager = new AccountController(this);
			accountManager.initModules();
			networkHandle = new NetworkHandle(this);
			networkSender = new ConnectionMonitor(this,
					networkHandle);

			// Locks and phone-state listening need the WakeLockManager instance obtained above.
			layoutManager.initLocks(appContext);
			layoutManager.listenPhoneState(appContext);

			StockSoundPlayer.setApp(this);
			MessageManager.setHost(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Precondition: initManagers must have set dataManager, or this call throws a
	 * NullPointerException.
	 */
	public void resetManagers() {
		dataManager.loadAppVersion(appContext);
		dataManager.refreshMessageProperty();
		dataManager.initState(appContext);
	}

	/**
	 * On the first call, sets login state 1 and builds and starts the authorization flow; if
	 * either step throws, pageHandler goes back to null so the next call retries. Later calls only
	 * rebind the views, and only when both arguments are non-null.
	 */
	public void openPage(SwitchPage2 page, NoticeDialogView view) {
		if (pageHandler != null) {
			if (page != null && view != null) {
				pageHandler.setViews(page, view);
			}
		} else {
			setLoginState(1);
			try {
				pageHandler = new AuthorizationFlow(this, page, view);
				pageHandler.start5();
			} catch (Exception e) {
				pageHandler = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * On the first call, sets login state 2 and starts the login controller, clearing it again on
	 * failure. Later calls rebind the views, then jump the controller to state 14 when AppConfig
	 * reports logged in and the mode is 2, 6 or 7. For example, after relogin has set mode 6,
	 * reopening the dialog while logged in calls goToState(14).
	 */
	public void openDialog(ContentPage contentPage, AppMessageView messageView) {
		if (dialogHandler != null) {
			if (contentPage != null && messageView != null) {
				dialogHandler.attach(contentPage, messageView);
			}
			int state = getMode();
			if (AppConfig.getInstance().isLoggedIn()
					&& (state == 2
							|| state == 6 || state == 7)) {
				dialogHandler.goToState(14);
			}
		} else {
			setLoginState(2);
			try {
				dialogHandler = new LoginController(this, contentPage,
						messageView);
				dialogHandler.startLogin();
			} catch (Exception e) {
				dialogHandler = null;
				e.printStackTrace();
			}
		}
	}

	public Dialog getActiveDialog() {
		return dialogHandler != null ? dialogHandler.getDialog() : null;
	}

	public void dismissActiveDialog() {
		if (dialogHandler != null) {
			dialogHandler.releaseLoader();
		}
	}

	@Override
	public Intent getIntent() {
		Intent intent;
		// With a current page, the intent relaunches that page's own activity class; without one,
		// it uses activityClass and the application context.
		if (currentPage != null) {
			Activity activity = currentPage.getActivity();
			intent = new Intent(activity, activity.getClass());
		} else {
			intent = createActivityIntent(appContext);
		}
		return intent;
	}

	@Override
	public Context getContext() {
		return (currentPage != null ? currentPage.getActivity()
				: appContext);
	}

	@Override
	public QuoteDataSource getPresenter() {
		return accountManager;
	}

	@Override
	public CaHost getSecurities() {
		// Hands out the account controller's uiCallback field, so initManagers must already have
		// run.
		return accountManager.uiCallback;
	}

	@Override
	public INetworkHandle getNetwork() {
		return networkHandle;
	}

	@Override
	public BusyIndicator getPageState() {
		return networkSender;
	}

	public boolean isAuthorized() {
		// True for any non-zero state; openPage sets 1, openDialog 2, relogin 6 and reauthorize 9.
		return loginState != 0;
	}

	public void setCurrentPage(PageBase page) {
		currentPage = page;
		// The page serves as the Context for the notification's relaunch intent.
		layoutManager.buildNotification(page, new Intent(page, page.getClass()));
	}

	/**
	 * Returns true only when the page is accepted as current. A page with a non-zero id is turned
	 * away while unauthorized: page 0 is launched instead, carrying over the BundleData extra, and
	 * any data URI is stored as the push token and passed to AccountHelper2 before the rejected
	 * page finishes itself.
	 */
	public boolean enterPage(PageBase page, boolean focus) {
		boolean isFocus = false;
		// Page id 0 is exempt, so the start page can always open before authorization.
		if (page.getPageId() != 0 && !isAuthorized()) {
			Intent intent = UiHelper.startPageActivity(
					page, 0, "Not Authorized");
			Intent pageIntent = page.getIntent();
			Bundle bundleExtra = pageIntent.getBundleExtra("BundleData");
			if (bundleExtra != null) {
				intent.putExtra("BundleData", bundleExtra);
			}
			Uri uri = pageIntent.getData();
			if (uri != null) {
				AppConfig.getInstance().setPushToken(uri.toString());
				AccountHelper2.handleUri(uri);
			}
			page.startActivity(intent);
			page.finish();
		} else {
			currentPage = page;
			// Android requires requestWindowFeature before content is set, so this must run while
			// the page is still being created.
			if (!focus) {
				page.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
			layoutManager.buildNotification(page,
					new Intent(page, page.getClass()));
			isFocus = true;
		}
		return isFocus;
	}

	public void logout() {
		// Clears the session and stops all sounds before the config and account flags are changed.
		accountManager.clearSession();
		StockSoundPlayer.getInstance().stopAll();
		AppConfig config = AppConfig.getInstance();
		config.setLoggedIn(true);
		config.setPadMode(false);
		ACCInfo.getInstance().setLoggedIn(false);

		// The controller is kept, but its loader is released and both flags are cleared, so
		// isFinishing and isDialogVisible report false until login runs again.
		if (dialogHandler != null) {
			dialogHandler.releaseLoader();
			dialogHandler.setLoading(false);
			dialogHandler.setFinished(false);
		}
	}

	/**
	 * A logged-in user's non-empty HKT, SST and UST values first override the three static type
	 * strings. Each type that is neither null nor "0" then picks its channel flags: "1" is
	 * realtime, and any other value is delayed. For example, primaryType "2" gives
	 * connectRoute(HONGKONG, false, 7) and then (HONGKONG, false, 8), both in Delay mode.
	 */
	public void applyRouteConfig() {
		if (AppConfig.getInstance().isLoggedIn()) {
			UserInfo userInfo = UserGroup.getInstance().getCurrentUser();
			if (!TextUtils.isEmpty(userInfo.HKT)) {
				AppConfig.primaryType = userInfo.HKT;
			}
			if (!TextUtils.isEmpty(userInfo.SST)) {
				AppConfig.channelType = userInfo.SST;
			}
			if (!TextUtils.isEmpty(userInfo.UST)) {
				AppConfig.secondaryType = userInfo.UST;
			}
		}
		if (AppConfig.primaryType != null && !AppConfig.primaryType.equals("0")) {
			boolean isRealtime = AppConfig.primaryType.equals("1");
			int getFlag = isRealtime ? 5 : 7;
			int pushFlag = isRealtime ? 6 : 8;
			connectRoute(INetworkHandle.RouteType.HONGKONG, isRealtime, getFlag);
			connectRoute(INetworkHandle.RouteType.HONGKONG, isRealtime, pushFlag);
		}
		// Same scheme for the China route, on flags 9/10 when realtime and 11/12 otherwise.
		if (AppConfig.channelType != null && !AppConfig.channelType.equals("0")) {
			boolean isRealtime = AppConfig.channelType.equals("1");
			int getFlag = isRealtime ? 9 : 11;
			int pushFlag = isRealtime ? 10 : 12;
			connectRoute(INetworkHandle.RouteType.CHINA, isRealtime, getFlag);
			connectRoute(INetworkHandle.RouteType.CHINA, isRealtime, pushFlag);
		}
		// Same scheme for the USA route, on flags 13/14 when realtime and 15/16 otherwise.
		if (AppConfig.secondaryType != null && !AppConfig.secondaryType.equals("0")) {
			boolean isRealtime = AppConfig.secondaryType.equals("1");
			int getFlag = isRealtime ? 13 : 15;
			int pushFlag = isRealtime ? 14 : 16;
			connectRoute(INetworkHandle.RouteType.USA, isRealtime, getFlag);
			connectRoute(INetworkHandle.RouteType.USA, isRealtime, pushFlag);
		}
		// The overseas futures route runs on channels 3 and 4, which the served OSFQUERY and OSFPUSH
		// addresses (types 3 and 4) already feed.
		if (AuthManager.serverIpCache.countIps(3) > 0 && AuthManager.serverIpCache.countIps(4) > 0) {
			// Unlike the three markets above, this route is always set to Realtime, and only when
			// both address lists are non-empty.
			networkHandle.setConnection(INetworkHandle.RouteType.OVERSEASFUTURES, NetworkHandle.UseConnection.Realtime);
		}
	}

	/**
	 * The route mode is set and the IPs are added only when the cache holds at least one IP for
	 * the flag; a null or empty list leaves the route untouched. The flag also selects the channel
	 * that receives the URLs, so the get flag and the push flag fill separate channels of the same
	 * route.
	 */
	private void connectRoute(INetworkHandle.RouteType routeType, boolean isRealtime, int getFlag) {
		String[] serverIps = AuthManager.serverIpCache.getIps(getFlag);
		if (serverIps != null && serverIps.length > 0) {
			networkHandle.setConnection(routeType,
					isRealtime ? NetworkHandle.UseConnection.Realtime : NetworkHandle.UseConnection.Delay);
			for (String ip : serverIps) {
				networkHandle.getChannel(getFlag).addUrl(ip);
			}
		}
	}

	/**
	 * When logged in, first clears ACCInfo's route flag and connects the main handle. Each market
	 * then starts only if its type is set and the handle reports the route available, while
	 * overseas futures starts unconditionally.
	 */
	public void startRoutes() {
		if (isLoggedIn()) {
			ACCInfo.getInstance().setRouteEnabled(false);
			networkHandle.connect();
		}
		if (AppConfig.primaryType != null && !AppConfig.primaryType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.HONGKONG)) {
			networkHandle.startHongKong();
		}
		if (AppConfig.channelType != null && !AppConfig.channelType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.CHINA)) {
			networkHandle.startChina();
		}
		if (AppConfig.secondaryType != null && !AppConfig.secondaryType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.USA)) {
			networkHandle.startUsa();
		}
		networkHandle.startOverseasFutures();
	}

	/**
	 * Returns true if anything was reset or stopped. For example, when logged out with only
	 * channelType "1" set and CHINA available, only stopChina runs and the result is true; with no
	 * types set and no routes available, the result is false.
	 */
	public boolean stopRoutes() {
		boolean routeStopped = false;
		if (isLoggedIn()) {
			networkHandle.resetAllConnections();
			routeStopped = true;
		}
		if (AppConfig.primaryType != null && !AppConfig.primaryType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.HONGKONG)) {
			networkHandle.stopHongKong();
			routeStopped = true;
		}
		if (AppConfig.channelType != null && !AppConfig.channelType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.CHINA)) {
			networkHandle.stopChina();
			routeStopped = true;
		}
		if (AppConfig.secondaryType != null && !AppConfig.secondaryType.equals("0") 
				&& networkHandle.isRouteAvailable(INetworkHandle.RouteType.USA)) {
			networkHandle.stopUsa();
			routeStopped = true;
		}
		// Overseas futures is stopped only when available, although startRoutes starts it without
		// checking.
		if (networkHandle.isRouteAvailable(INetworkHandle.RouteType.OVERSEASFUTURES)) {
			networkHandle.stopOverseasFutures();
			routeStopped = true;
		}
		return routeStopped;
	}

	/**
	 * The order matters: logout clears the session, routes restart, mode 6 is set, and only then
	 * does the page navigate to page 0.
	 */
	public void relogin(PageBase exlorer) {
		logout();
		startRoutes();
		setLoginState(6);
		exlorer.openPage(0, "Relogin", null);
	}

	/**
	 * Drops both flows so that the next openPage and openDialog build fresh ones, marks the
	 * monitor busy, sets mode 9, and navigates only when the page is not already page 0.
	 */
	public void reauthorize(PageBase exlorer) {
		networkHandle.resetAllConnections();
		networkSender.setBusy(true);
		pageHandler = null;
		dialogHandler = null;
		setLoginState(9);
		if (exlorer.getPageId() != 0) {
			exlorer.openPage(0, "Reauthorize", null);
		}
	}

	@Override
	public ActivityHost getHost() {
		return currentPage;
	}

	@Override
	public AppSettings getObject() {
		return dataManager.getSettings();
	}

	/**
	 * The server settings: Main.txt, INFO.txt and the files SettingsLoader reads after them.
	 */
	public AppSettings getSettings() {
		return dataManager.getSettings();
	}

	/**
	 * The home grid's access check (MenuPage3), which the menu bars make with isDialogVisible: the
	 * app's own login finished, for a trading user and for a trial user (LoginDialog.loginFree,
	 * AppConfig.isPadMode) alike.
	 */
	public boolean isTrial() {
		return isDialogVisible();
	}

	/**
	 * The menu bar's access check (MenuPage2), which SysPage2's FunctionMenuController makes with
	 * isAuthorized: the start's login set a login state.
	 */
	public boolean hasFullAccess() {
		return isAuthorized();
	}

	/**
	 * Loads the server settings and then the message files for the key, then dumps the settings
	 * tables.
	 */
	@Override
	public void showView(Context context, String key, MyView view) {
		dataManager.loadServerSettings(context, key, view);
		dataManager.loadMessageFiles(context, key);
		dataManager.getSettings().dumpTables(true);
	}

	@Override
	public void bindLabel(View view, String value) {
		// The editor becomes the long-press listener only when it is not in manual IP mode;
		// otherwise the view is left as it is.
		ServerIpEditor editor = new ServerIpEditor(getContext(), 
				this, value);
		if (!editor.isManualIpMode()) {
			view.setLongClickable(true);
			view.setOnLongClickListener(editor);
		}
	}

	@Override
	public boolean isLoggedIn() {
		// Both the network handle's login and ACCInfo's account readiness must hold.
		return networkHandle.isLoggedIn() && ACCInfo.getInstance().isAccountReady();
	}

	@Override
	public void showOptions(String options, int state, String[] root,
			String paging) {
		accountManager.sendRequest(options, state, root, paging);
	}

	@Override
	public boolean sendPacket(RequestPacket packet, String files,
			byte[] configData, String keycode) {
		return accountManager.sendData(packet, files, configData, keycode);
	}

	@Override
	public void sendRequest(ResponseDispatcher parser,
			RequestPacket packet, String files, byte[] data, int model,
			INetworkHandle.RouteType routeType) {
		ResponseParser.parseResponse(this, parser, packet, files, data, model,
				routeType);
	}

	@Override
	public boolean handleResponse(StockData stockData, byte[] data) {
		// The route type for the push is looked up on the network handle from the stock data
		// itself.
		return ResponseParser.parsePush(this, stockData, data, networkHandle.findRouteType(stockData));
	}

	public void setLoginState(int state) {
		loginState = state;
	}

	@Override
	public int getMode() {
		return loginState;
	}

	/**
	 * In mode 1, the authorization flow goes to step 33 if a mail was consumed from the page
	 * intent, else to 22 in debug mode or 26 otherwise. In other modes, login controller state 2
	 * leads to state 14 for the ESUN or CTY account key, or to 10 for any other key, and state 23
	 * leads to 24. With no controller the status is -1, so nothing happens. Mode 1 requires a
	 * current page.
	 */
	@Override
	public void clearState() {
		if (loginState == 1) {
			Intent intent = currentPage.getIntent();
			if (MessageManager.getInstance().consumeIntentMail(intent)) {
				setPageTitle(33);
			} else {
				setPageTitle(AppConfig.debugMode ? 22
						: 26);
			}
		} else if (getStatusCode() == 2) {
			AppConfig appConfig = AppConfig.getInstance();
			if (appConfig.getAccountKey(1).equals("ESUN")
					|| appConfig.getAccountKey(1)
							.equals("CTY")) {
				setPageId(14);
			} else {
				setPageId(10);
			}
		} else if (getStatusCode() == 23) {
			setPageId(24);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Forwarded only when ACCInfo requires login and a login controller exists.
		if (ACCInfo.getInstance().isRequireLogin() && dialogHandler != null) {
			dialogHandler.setLoading(visible);
		}
	}

	@Override
	public boolean isFinishing() {
		// The controller's loading flag, or false when there is no controller.
		return dialogHandler != null ? dialogHandler.isLoading() : false;
	}

	public boolean isDialogVisible() {
		// The controller's finished flag, or false when there is no controller.
		return dialogHandler != null ? dialogHandler.isFinished() : false;
	}

	/**
	 * Always returns false. Launches page 1 with request code 9902 only when no login is loading
	 * and a page is current.
	 */
	public boolean performLogin() {
		if (!isFinishing() && currentPage != null) {
			Intent intent = UiHelper.startPageActivity(currentPage,
					1, "performLogin");
			currentPage.startActivityForResult(intent, 9902);
		}
		return false;
	}

	@Override
	public void setCancelable(boolean visible) {
		// Kept in memory only, unlike setLoading and isBusy, which go through a file.
		teleVisible = visible;
	}

	@Override
	public boolean isRunning() {
		return teleVisible;
	}

	@Override
	public void setTimeout(long time) {
		pollInterval = time;
	}

	/**
	 * Persists "Y" or "N" in the showTele file, so the value survives process restarts.
	 */
	@Override
	public void setLoading(boolean isLoading) {
		PriceFormatter formatter = PriceFormatter.getInstance();
		String showTele = isLoading ? "Y" : "N";
		formatter.writeFile(appContext, "showTele",
				formatter.stringToBytes(showTele));
	}

	@Override
	public boolean isBusy() {
		PriceFormatter formatter = PriceFormatter.getInstance();
		byte[] bytes = formatter.readFile(appContext, "showTele");
		// A missing file counts as busy, so this is true until setLoading(false) has been written
		// once.
		return bytes == null || formatter.bytesToString(bytes).equals("Y");
	}

	public void setTeleOperator(String operator) {
		PriceFormatter formatter = PriceFormatter.getInstance();
		formatter.writeFile(appContext, "teleOperator", 
				formatter.stringToBytes(operator));
	}

	/**
	 * Returns the operator saved by setTeleOperator, or "" when the file is absent.
	 */
	@Override
	public String getKey() {
		PriceFormatter formatter = PriceFormatter.getInstance();
		byte[] teleOperator = formatter.readFile(appContext, "teleOperator");
		return teleOperator != null ? formatter.bytesToString(teleOperator)
				: "";
	}

	public boolean isExiting() {
		return exiting;
	}

	/**
	 * Marks the controller as exiting, disconnects, finishes the current activity, and then ends
	 * the process. Requires a current page.
	 */
	@Override
	public void resetState() {
		exiting = true;
		if (networkHandle != null) {
			networkHandle.setConnected(false);
			networkHandle.resetAllConnections();
		}
		currentPage.getActivity().finish();
		exitApp();
	}

	/**
	 * System.exit(0) terminates the process, so nothing placed after this call runs.
	 */
	public void exitApp() {
		AppConfig.resetInstance();
		RequestBuilder.reset();
		System.exit(0);
	}

	/**
	 * Delegates to the authorization flow for UI state handling.
	 */
	@Override
	public void setPageTitle(int step) {
		// No-op while the authorization flow has not been created.
		if (pageHandler != null) {
			pageHandler.goToStep(step);
		}
	}

	/**
	 * Dispatches data to the authorization flow.
	 */
	@Override
	public void putValue(int field, Object value) {
		if (pageHandler != null) {
			pageHandler.goToStepWithData(field, value);
		}
	}

	/**
	 * Despite the name, sets the flow's target page; the next three setters likewise store a
	 * forced flag, a stock code and a stock name.
	 */
	@Override
	public void setTitle(String value) {
		if (pageHandler != null) {
			pageHandler.setTargetPage(value);
		}
	}

	@Override
	public void setCloseable(boolean closable) {
		if (pageHandler != null) {
			pageHandler.setTargetPageForced(closable);
		}
	}

	@Override
	public void showText(String text) {
		if (pageHandler != null) {
			pageHandler.setStockCode(text);
		}
	}

	@Override
	public void setSubtitle(String subtitle) {
		if (pageHandler != null) {
			pageHandler.setStockName(subtitle);
		}
	}

	/**
	 * Stores a version key on the flow, which getToken reads back.
	 */
	@Override
	public void showError(String versionKey) {
		if (pageHandler != null) {
			pageHandler.setVersionKey(versionKey);
		}
	}

	@Override
	public String getToken() {
		// Returns "" when there is no authorization flow.
		return pageHandler != null ? pageHandler.getVersionKey() : "";
	}

	/**
	 * Drives the login controller's state machine, the same goToState that openDialog and
	 * clearState use.
	 */
	@Override
	public void setPageId(int iconResId) {
		if (dialogHandler != null) {
			dialogHandler.goToState(iconResId);
		}
	}

	/**
	 * Sets a field value on the login controller.
	 */
	@Override
	public void setField(int field, Object value) {
		if (dialogHandler != null) {
			dialogHandler.goToStateWith(field, value);
		}
	}

	/**
	 * Returns the current status code of the login controller.
	 */
	@Override
	public int getStatusCode() {
		// -1 stands for no controller, a value that clearState's checks never match.
		return (dialogHandler != null ? dialogHandler.getState() : -1);
	}

	public Bundle getDialogData() {
		return dialogHandler != null ? dialogHandler.getExtras() : null;
	}

	@Override
	public void startForResult(Intent intent, int requestCode) {
		if (currentPage != null) {
			currentPage.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public boolean isActive() {
		return AppStateTracker.getInstance().isActive();
	}

	@Override
	public void setBusy(boolean reloadable) {
		layoutManager.setWakeLock(reloadable);
	}

	@Override
	public void setMessage(MessageInfo msg) {
		// Requires a current page; the message is posted as a dialog there.
		currentPage.postDialog(msg);
	}

	@Override
	public void setRequest(Request request) {
		// Opens a popup at fragment level on the current page, passing the request along with the
		// code 700.
		currentPage.doAction(
				IDoAction.ActLevel.Fragment,
				IDoAction.ActType.Popup,
				700, 
				request, 
				null, null);
	}

	@Override
	public void setFlag(String alert, boolean visible) {
		currentPage.showAlert(alert, visible);
	}

	@Override
	public void resetBusy() {
		currentPage.dismissAlert();
	}

	@Override
	public void onResponseError(String header, Throwable error) {
		DratetoLog.logDebugAndStore(appContext, header, error);
	}

	@Override
	public void clearError() {
		GroupManager.getInstance().reloadGroups();
	}

	/**
	 * Only the two system page types register GCM; any other host is ignored. onStop undoes this
	 * for the same two types.
	 */
	@Override
	public void onStart() {
		ActivityHost host = getHost();
		if (host instanceof SysPage1Activity) {
			((SysPage1Activity) host).registerGcm();
		} else if (host instanceof SysPage2Activity) {
			((SysPage2Activity) host).registerGcm();
		}
	}

	@Override
	public void onStop() {
		ActivityHost host = getHost();
		if (host instanceof SysPage1Activity) {
			((SysPage1Activity) host).unregisterGcm();
		} else if (host instanceof SysPage2Activity) {
			((SysPage2Activity) host).unregisterGcm();
		}
	}

	/**
	 * Builds a login command from user 0, the account keys, the session key, the device model and
	 * IMEI, and the stored certificate data, key and serial, each of which is "" when absent. It
	 * then subscribes the command with this controller as the listener, so the reply arrives in
	 * onEvent.
	 */
	@Override
	public void onDestroy() {
		UserInfo userInfo = UserGroup.getInstance().getUser(0);
		String accountKey = AppConfig.getInstance().getAccountKey(1);
		String accountId = userInfo.getAccount();
		
		TPLoginInfo tpLoginInfo = new TPLoginInfo();
		tpLoginInfo.SN = AppConfig.getInstance().getFullAccountKey(1);
		tpLoginInfo.TimeMargin = AppConfig.getInstance().getLastRequestTime();
		tpLoginInfo.PhoneModel = DeviceInfo.modelName;
		tpLoginInfo.PhoneIMEI = DeviceInfo.imei;
		
		// Certificate data is read only if a certificate exists; the key lookup runs twice, once
		// to test it and once to use it.
		String machine = CertStore.hasCert(appContext, accountKey, accountId)
				? CertStore.getCertData(appContext, accountKey, accountId) : "";
		String old = CertStore.getCertKey(appContext, accountKey, accountId) != null
				? CertStore.getCertKey(appContext, accountKey, accountId) : "";
		String fallback = CertStore.getSerialNumber(appContext, accountKey, accountId);
		String tmpKey = fallback == null ? "" : fallback;
		String command = LoginCommand.build(
				tpLoginInfo.SN, 
				AppConfig.getInstance().getAccountKey(2), 
				ACCInfo.getInstance().getSessionKey(), 
				tpLoginInfo.PhoneIMEI, 
				tpLoginInfo.TimeMargin,
				userInfo.getAccount(), 
				userInfo.getSelectedAccount().getBrokerId(), 
				userInfo.getSelectedAccount().getBrokerName(), 
				userInfo.getPassword(), 
				machine, old, tmpKey);
		getNetwork().subscribe(this, command, 100000);
	}

	@Override
	public Dialog getDialog() {
		// Requires the context to be a DratetoActivity; with no current page, getContext returns
		// the application context and the cast fails.
		return ((DratetoActivity) getContext()).createDialog();
	}

	@Override
	public Marker findModel(Object obj) {
		// Asks the current page's application for a model built from ACCInfo's last code, and
		// falls back to a LoginDialog when it returns null.
		MyView view = obj != null ? (MyView)obj : null;
		String model = ACCInfo.getInstance().getLastCode();
		Marker command = ((PageBase) getHost().getActivity())
				.getPadApplication().createStockModel(this, model, view);
		return command != null ? command : new LoginDialog(this, model, view);
	}

	// --- EventListener implementation ---

	@Override
	public void onEvent(RequestPair param) {
		// Only a reply with no error flag, status 0 and token W7777 (in any letter case) is
		// forwarded, as message 0, to messageHandler, which builds the dialogs on its own thread.
		if (param.info.errorFlag == 0 && param.info.status == 0
				&& param.info.token.equalsIgnoreCase("W7777")) {
			messageHandler.sendMessage(messageHandler.obtainMessage(0,
				param.info));
		}
	}

	/**
	 * Writes the FOE bundles back to common_FOE.txt as the "CLASS=a,b" lines that
	 * SettingsLoader.loadFoeBundles reads.
	 */
	@Override
	public void saveSettings() {
		// With no extras, returns without writing, so the existing file stays as it is.
		Bundle foeBundles = AppConfig.getInstance().getExtras();
		if (foeBundles == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (String key : foeBundles.keySet()) {
			Bundle codes = foeBundles.getBundle(key);
			// For example, key "FOE_ABC" holding a bundle with keys x and y becomes the line
			// "ABC=x,y". Keys without the prefix, or without a bundle, are skipped, and the line
			// order follows the bundle's key set.
			if (key.startsWith("FOE_") && codes != null) {
				text.append(key.substring(4)).append('=').append(TextUtils.join(",", codes.keySet())).append('\n');
			}
		}
		PriceFormatter formatter = PriceFormatter.getInstance();
		formatter.writeFile(appContext, "common_FOE.txt", formatter.stringToBytes(text.toString()));
	}

	@Override
	public void refreshView() {
		// Requests the FOE file; a successful reply with status byte 0 or 1 and a payload is
		// written as common_<infoText>.txt, and the FOE bundles are then reloaded from disk.
		networkHandle.subscribeTopic(new EventListener() {
			@Override
			public void onEvent(RequestPair pair) {
				RequestPacket response = pair.info;
				if (response.isSuccess()) {
					if (response.statusByte == 0 || response.statusByte == 1) {
						if (response.extraPayload != null) {
							Context context = getContext();
							PriceFormatter.getInstance().writeFile(context, "common_" + response.infoText+ ".txt", response.extraPayload);
							dataManager.loadFoeBundles(context);
						}
					}
				}
			}
		}, RequestBuilder.getInstance().buildFileRequest("FOE", "00000000000000", "PCOMS", ".txt"), "STK", 100000);
	}

	/**
	 * Handler for push message responses. Shows an alert dialog with
	 * the response content based on the message type.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When field 2 is "Y", a non-empty field 0 is shown as HTML in a web-view dialog whose
			// close button refreshes the page; otherwise a non-empty field 1 is posted as message
			// type 2. Any other field 2 takes the same path, except that the button only dismisses
			// and the fallback uses type 9. When both fields are empty, nothing is shown.
			RequestPacket response = (RequestPacket) msg.obj;
			if (response.defaultFields[2].equals("Y")) {
				if (!response.defaultFields[0].equals("")) {
					DratetoWebView webView = new DratetoWebView(
							currentPage.getActivity());
					// The content gets an "<html>" prefix and a "</body></html>" suffix around the
					// server's field.
					webView.loadDataWithBaseURL(
							"about:blank",
							"<html>" + response.defaultFields[0]
							+ "</body></html>", "text/html", "utf-8", null);
					new AlertDialog.Builder(currentPage.getActivity())
					.setTitle("重新連線成功")
					.setView(webView)
					.setPositiveButton("關　閉",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Refreshes the current page when the dialog is closed, which only
							// this "Y" branch does.
							currentPage.refresh();
						}
					}).show();
				} else {
					if (!response.defaultFields[1].equals("")) {
						setMessage(new MessageInfo(
								2, 0, 
								response.defaultFields[1]));
					}
				}
			} else {
				if (!response.defaultFields[0].equals("")) {
					DratetoWebView webView = new DratetoWebView(
							currentPage.getActivity());
					webView.loadDataWithBaseURL(
							"about:blank",
							"<html>" + response.defaultFields[0]
							+ "</body></html>", "text/html", "utf-8", null);
					new AlertDialog.Builder(currentPage.getActivity())
					.setTitle("重新連線成功")
					.setView(webView)
					.setPositiveButton("關　閉",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Only dismisses the dialog; unlike the "Y" branch, the page is not
							// refreshed.
							dialog.dismiss();
						}
					}).show();
				} else {
					if (!response.defaultFields[1].equals("")) {
						setMessage(new MessageInfo(
								9, 0,
								response.defaultFields[1]));
					}
				}
			}
		}
	};
}
