/*
 * Hosts the tablet main screen as one activity whose root LinearLayout (id 500) holds a page
 * fragment, an optional function bar, an optional quotation panel and an optional message panel,
 * all placed by hand in ContentLayout.onLayout. Page numbers kept in pageData.offsetX drive
 * switchPage, switchToPage and getCurrentFragment. A show*Page method removes the other pages
 * through hideFragmentsExcept, then finds or builds its fragment with a PageCache held in pageData
 * under a cache id. It then shows the function bar with a tab number, records offsetX and commits
 * at once. Launch intents, new intents, push URIs and mail bundles are read in onPageInit and
 * onNewIntent, and a URL action waits in AppConfig's push token until login completes. doAction
 * routes fragment requests to these methods, turning function-bar and home-grid indexes into page
 * numbers through toPageIndex and toTabIndex.
 */
package com.drateto.pad.page;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.MessageInfo;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.data.AlertConfig;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.Record;
import com.drateto.finance.view.StringListView;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.pad.IDoAction;
import com.drateto.pad.PadAppController;
import com.drateto.pad.ResourceIds;
import com.drateto.pad.fragment.AccountsFragment;
import com.drateto.pad.fragment.AlertSettingFragment;
import com.drateto.pad.fragment.FragmentBase;
import com.drateto.pad.fragment.FunctionFragment;
import com.drateto.pad.fragment.IndexListFragment;
import com.drateto.pad.fragment.InvestmentAdviserAreaFragment;
import com.drateto.pad.fragment.KGIEagleEyeFragment;
import com.drateto.pad.fragment.KGIWebClubFragment;
import com.drateto.pad.fragment.MessageContentFragment;
import com.drateto.pad.fragment.MailboxFragment;
import com.drateto.pad.fragment.DratetoChannelFragment;
import com.drateto.pad.fragment.MoneyToolsFragment;
import com.drateto.pad.fragment.NewsFragment;
import com.drateto.pad.fragment.OptionListFragment;
import com.drateto.pad.fragment.PortfolioAdviserFragment;
import com.drateto.pad.fragment.PortfolioFragment;
import com.drateto.pad.fragment.QuotationFragment;
import com.drateto.pad.fragment.SnpEtfAreaFragment;
import com.drateto.pad.fragment.SnpFundFragment;
import com.drateto.pad.fragment.SnpHkQuoteFragment;
import com.drateto.pad.fragment.SecuritiesManageFragment;
import com.drateto.pad.fragment.SecurityAreaFragment;
import com.drateto.pad.fragment.SelectStockFragment;
import com.drateto.pad.fragment.SettingFragment;
import com.drateto.pad.fragment.SmartChooseStockFragment;
import com.drateto.pad.fragment.StockDogFragment;
import com.drateto.pad.fragment.StockInfoFragment;
import com.drateto.pad.fragment.SubscriptionPrefectureFragment;
import com.drateto.pad.fragment.TechChartFragment;
import com.drateto.pad.fragment.USListFragment;
import com.drateto.pad.fragment.VideoFragment;
import com.drateto.pad.fragment.WarrantFragment;
import com.drateto.pad.fragment.WebAuctionFragment;
import com.drateto.pad.fragment.ListFragment;
import com.drateto.pad.fragment.EsunReportFragment;
import com.drateto.pad.fragment.EtfPriceFragment;
import com.drateto.pad.fragment.FinanceListFragment;
import com.drateto.pad.fragment.FundInfoFragment;
import com.drateto.pad.fragment.FutureListFragment;
import com.drateto.pad.fragment.GlobalListFragment;
import com.drateto.pad.fragment.HKListFragment;
import com.drateto.pad.fragment.SecurityAreaFragment2;
import com.drateto.pad.fragment.HomeGridFragment;
import com.drateto.pad.pages.AuthPage;
import com.drateto.pad.pages.AccountMessagePage;
import com.drateto.pad.state.PageCache;
import com.drateto.pad.state.PageSnapshot;
import com.drateto.pad.util.AutoRotateScreen;
import com.drateto.pad.util.LoggerService;
import com.drateto.pad.util.PadSettings;
import com.drateto.pad.util.UiHelper;
import com.drateto.pad.util.StockSoundPlayer;
import com.drateto.securities.cert.CaCheckState;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountHelper2;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountMasker;

import java.util.Hashtable;

public class SysPage1Activity extends PageBase {

	/**
	 * Root view of the activity. createContentLayout gives it id 500, the container id addFragment
	 * passes to every ft.add, so it must be the content view before any fragment transaction
	 * commits.
	 */
	ContentLayout contentLayout;
	/**
	 * Built on the first call to showSecurityDialog and reused afterwards; onPageRelease calls its
	 * onHide only when it was ever created.
	 */
	AuthPage securityHelper;
	/**
	 * Built on the first call to showSecondaryDialog and refreshed on each later call;
	 * onPageRelease hides it if it exists.
	 */
	AccountMessagePage secondaryHelper;
	/**
	 * Created in onPageInit before applyIntentExtras runs. Quote lookups sent through it come back
	 * in QuotationHandler.onResult, which opens the quotation panel.
	 */
	QuotationHandler quotationHandler;

	public SysPage1Activity() {
		// pageId and showUpdateOnCreate are read by PageBase; pageName also prefixes this class's
		// debug log lines.
		pageId = 3;
		pageName = "SysPage1Activity";
		showUpdateOnCreate = false;
	}

	/**
	 * The order matters here. The content view must exist before any fragment is added into id
	 * 500, and the quotation handler before applyIntentExtras, which may request a quote. Intent
	 * extras are applied before switchPage, since they can change pageData.offsetX. Function
	 * extras come last, so that dialogs open over a built page.
	 */
	@Override
	protected void onPageInit() {
		AutoRotateScreen.restoreOrientation(this);
		StockSoundPlayer.setTargetActivity(this.getClass());
		PadAppController apc = this.getAppCore();
		createContentLayout();
		setContentView(contentLayout);
		createQuotationHandler(apc);
		Intent intent = getIntent();
		applyIntentExtras(intent);
		switchPage(pageData.offsetX);
		showQuotationPage();
		applyFunctionIntent(intent);
		// GCM registration runs from here only when the phone layout is active and the controller
		// reports its dialog flag as set.
		if (AppConfig.getInstance().isPhoneLayout() && apc.isDialogVisible()) {
			registerGcm();
		}

		// The foreground flag set here is cleared again in onPageRelease.
		MessageManager.getInstance().setForeground(true);
		// LoggerService is started on every init; startService on a service that is already
		// running only delivers the Intent to it again.
		Intent i = new Intent(this, LoggerService.class);
		startService(i);
	}

	/**
	 * Reads one-shot extras from the launch Intent and resets each after use, because getIntent
	 * keeps returning the same object and a later pass over it must not repeat the action. It only
	 * sets pageData.offsetX, fills caches and starts quote requests; the page itself is shown
	 * afterwards by onPageInit's switchPage.
	 */
	void applyIntentExtras(Intent intent) {
		PadAppController apc = this.getAppCore();

		AppConfig config = AppConfig.getInstance();
		// Home grid is chosen only when requested. Otherwise pageData.offsetX keeps its
		// previous value.
		if (intent.getBooleanExtra("PageData.homeGrid", false)) {
			pageData.offsetX = 9;
			intent.putExtra("PageData.homeGrid", false);
		}
		// changePage is false here because onPageInit calls switchPage right after, and that call
		// shows the mail page handleMailBundle chose through offsetX.
		Bundle bundle = intent.getBundleExtra("BundleData");
		if (bundle != null) {
			handleMailBundle(bundle, false);
			intent.putExtra("BundleData", (Bundle) null);
		}

		// A push token saved by onNewIntent while logged out. When logged in it runs as a URL
		// action with needOrder true and is cleared; otherwise login starts and the token stays
		// until this method or onActivityResult (request 9902) runs it.
		String targetUrl = config.getPushToken();
		if (targetUrl != null && !targetUrl.equals("")) {
			if (apc.isLoggedIn())
			{
				handleUrlAction(targetUrl, true);
				config.setPushToken("");
			}
			else
				apc.performLogin();
		}

		String idCode = intent.getStringExtra("PageData.IDCode");
		String marketType = intent.getStringExtra("PageData.MarketType");
		// Both extras must be present, but only idCode goes into the quote request; marketType
		// just gates the block.
		if (idCode != null && marketType != null) {
			int category = intent.getIntExtra("PageData.Category", -1);
			// A category of 0 or more also targets the mailbox (page 8) with that index selected.
			// Resetting the extra to 0 instead of -1 does no harm, because the IDCode extra is
			// nulled below and this block needs it.
			if (category >= 0) {
				pageData.offsetX = 8;
				createMailboxData().request.selectedIndex = category;
				intent.putExtra("PageData.Category", 0);
			}
			// The result arrives later in QuotationHandler.onResult, which opens the quotation
			// panel; quotationHandler must already exist, which onPageInit's call order ensures.
			quotationHandler.requestQuotation(idCode);
			intent.putExtra("PageData.IDCode", (String) null);
			intent.putExtra("PageData.MarketType", (String) null);
		}
	}

	/**
	 * Handles post-login extras. It runs from onPageInit on the launch Intent and again from
	 * onActivityResult on the result Intent of request 9902, so each extra it acts on is reset to
	 * an inert value afterwards.
	 */
	void applyFunctionIntent(Intent intent) {
		AppConfig config = AppConfig.getInstance();
		int funcID = intent.getIntExtra("PageData.funcID", 0);
		// Only funcID 100081 has an effect; any other positive value is left in the Intent
		// untouched.
		if (funcID > 0) {
			if (funcID == 100081) {
				DratetoLog.logDebug(this.pageName + " PageData.EXTRA_FUNCID="
						+ funcID);
				UiHelper.showAccNotifyDialog(this, funcID, null);
				intent.putExtra("PageData.funcID", 0);
			}
		}
		// Account key 1 picks the flow. For this key (matched case-insensitively), a login message
		// goes to processMsg when loginGetCA is set and otherwise shows as a dialog of type 9. For
		// every other key the message is always a dialog, and a separate checkCA flag opens the
		// security dialog.
		if (config.getAccountKey(1).toUpperCase().equals("SKIS")) {
			String loginMsg = intent.getStringExtra("PageData.loginMSG");
			if (loginMsg != null && loginMsg.length() > 0) {
				boolean loginGetCA = intent.getBooleanExtra(
						"PageData.loginGetCA", false);
				if (loginGetCA) {
					// processMsg builds a fresh AuthPage rather than using the cached
					// securityHelper.
					processMsg(loginMsg);
				} else {
					MessageInfo msgInfo = new MessageInfo(9, 0, loginMsg);
					postDialog(msgInfo);
				}
				intent.putExtra("PageData.loginGetCA", false);
				intent.putExtra("PageData.loginMSG", "");
			}
		} else {
			String loginMsg = intent.getStringExtra("PageData.loginMSG");
			if (loginMsg != null && loginMsg.length() > 0) {
				MessageInfo msgInfo = new MessageInfo(9, 0, loginMsg);
				postDialog(msgInfo);
				intent.putExtra("PageData.loginMSG", "");
			}
			boolean checkCA = intent.getBooleanExtra("PageData.checkCA", false);
			if (checkCA) {
				DratetoLog.logDebug(this.pageName + " PageData.EXTRA_CHECKCA="
						+ checkCA);
				// false is the login argument of AuthPage.authorize; the CA-check popup in
				// doAction passes true instead.
				showSecurityDialog(false);
				intent.putExtra("PageData.checkCA", false);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when the activity is alive and receives a new Intent. Unlike applyIntentExtras,
		// nothing here clears the extras, and a mail bundle switches page immediately.
		super.onNewIntent(intent);
		Bundle bundle = intent.getBundleExtra("BundleData");
		if (bundle != null) {
			// changePage is true because the page is already built, so handleMailBundle refreshes
			// the mailbox and switches page itself.
			handleMailBundle(bundle, true);
		}

		Uri targetUri = intent.getData();
		// A URI from outside the app. When logged in it runs at once with needOrder false.
		// Otherwise its string is saved as the push token and parsed into AccountHelper2, and
		// login starts, so applyIntentExtras or onActivityResult can run it later with needOrder
		// true.
		if (targetUri != null && !targetUri.toString().equals("")) {
			PadAppController apc = this.getAppCore();
			AppConfig config = AppConfig.getInstance();

			if (apc.isLoggedIn())
			{
				handleUrlAction(targetUri.toString(), false);
			}
			else
			{
				String pushToken = targetUri.toString();
				config.setPushToken(pushToken);

				AccountHelper2.handleUri(targetUri);

				apc.performLogin();
			}
		}
	}

	/**
	 * Acts only on bundles whose BundleType is MailDC in any letter case while the controller's
	 * dialog flag is set, and returns whether it acted; both callers ignore the result.
	 */
	boolean handleMailBundle(Bundle bundle, boolean changePage) {
		boolean processed = false;
		PadAppController apc = this.getAppCore();
		if (bundle.getString("BundleType").equalsIgnoreCase("MailDC")
				&& apc.isDialogVisible()) {
			// Category 34 with the isAccountPurchase setting targets page 24, accounts with the
			// group sub-page; every other mail targets page 8, the mailbox.
			if (bundle.getInt("MailCategory") == 34
					&& getAppCore().getSettings()
							.containsInfoKey("isAccountPurchase")) {
				boolean homeGrid = getAppCore().getSettings()
						.containsInfoKey("MENU_I4");
				pageData.offsetX = 24;
			} else
				pageData.offsetX = 8;

			// The mail's serial, category, code and subject are packed into a DetailEntry under
			// key "mail" and hung on the mailbox cache's request as its tag.
			Hashtable<String, Object> mailParams = new Hashtable<String, Object>();
			Record.DetailEntry mailData = new Record.DetailEntry();
			mailData.title = bundle.getString("MailSN");
			mailData.number = bundle.getInt("MailCategory");
			mailData.author = bundle.getString("MailCode");
			mailData.description = bundle.getString("MailSubject");
			mailParams.put("mail", mailData);
			// createMailboxData guarantees a non-null request, so tag can be set even on
			// first use.
			createMailboxData().request.tag = mailParams;
			int notificationId = bundle.getInt("NotificationID");
			// Writes the notification id and the mail fields to the debug log in one @@-separated
			// line.
			DratetoLog.logDebug(String.format("checkOfflinePushMail%d:T=MAIL;MSG=%d@@%d@@--@@%s@@1@@0@@%s", notificationId, notificationId,
					mailData.number, mailData.title, mailData.description, mailData.author));
			// When the page is already built, an existing mailbox fragment refreshes first so the
			// switch shows the new mail, and the matching system notification is then removed.
			if (changePage) {
				FragmentBase fragment = (FragmentBase) getFragmentManager()
						.findFragmentByTag("Mailbox");
				if (fragment != null)
					((MailboxFragment) fragment).refreshMailbox();
				switchPage(pageData.offsetX);
				MessageManager.getInstance().removeNotification(notificationId);
			}
			processed = true;
		}
		return processed;
	}

	/**
	 * Passes the URI to AccountHelper2, then acts on AccountUtil.validateAccountStatus. Above 10
	 * it opens the big view for that state with the stored URL parameters and clears them; 0 and 1
	 * each show their own notice dialog; 2 to 10 do nothing here. needOrder is true for deferred
	 * tokens and false for a URI that onNewIntent handles at once.
	 */
	void handleUrlAction(String targetUrl, boolean needOrder) {
		PadAppController apc = this.getAppCore();
		ACCInfo accInfo = ACCInfo.getInstance();

		Uri uri = Uri.parse(targetUrl);
		AccountHelper2.handleUri(uri);
		int state = AccountUtil.validateAccountStatus(needOrder);
		if (state > 10) {
			// The parameters are read before setUrlParams clears them, so the request built here
			// still carries them.
			String[] oldData = accInfo.getUrlParams();
			UiHelper.showBigView(this, state,
					new Request(new Request.QueryParams(oldData)));
			accInfo.setUrlParams("");
		} else if (state == 0) {
			ViewStyles
					.getInstance()
					.createDialogBuilder(this)
					.setIcon(ResourceIds.Drawable2.alert_icon)
					.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(accInfo.getMessage("CBS_URL_CALL_APP_MSG"))
					.setPositiveButton(accInfo.getMessage("OK"),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} else if (state == 1) {
			ViewStyles
					.getInstance()
					.createDialogBuilder(this)
					.setIcon(ResourceIds.Drawable2.alert_icon)
					.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(accInfo.getMessage("CBS_URL_CALL_APP_MSG2"))
					.setPositiveButton(accInfo.getMessage("OK"),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * Checks the device and manifest, reads the stored registration id into
	 * AlertConfig.pendingSource and starts registration when it is empty, then posts a subscribe
	 * request with that id and a push mask. pendingTarget ends null on success or holds an error
	 * text when one of the checks throws.
	 */
	public void registerGcm() {
		try {
			Context context = this.getApplicationContext();
			com.google.android.gcm.GCMRegistrar.checkDevice(context);

			com.google.android.gcm.GCMRegistrar.checkManifest(context);
			AlertConfig.pendingSource = com.google.android.gcm.GCMRegistrar
					.getRegistrationId(context);
			DratetoLog.logInfo("registrationID:" + AlertConfig.pendingSource);
			// GCMRegistrar.register works asynchronously, so the subscribe request below still
			// carries the id read above, which may be empty on a first run.
			if (AlertConfig.pendingSource == null
					|| AlertConfig.pendingSource.length() < 1) {
				com.google.android.gcm.GCMRegistrar.register(context,
						AlertConfig.primaryId, AlertConfig.secondaryId);
			}
			// The mask starts with 1 for phone layout and 0 otherwise, followed by
			// MessageManager's mask; for example a phone whose mask is "101" sends "1101".
			String mask = (AppConfig.getInstance().isPhoneLayout() ? "1"
					: "0")
					+ MessageManager.getInstance().buildPushMask();
			String postData = RequestBuilder.getInstance().buildRegisterRequest(
					AlertConfig.pendingSource, mask);
			this.getAppCore().getNetwork()
					.subscribeTopic(null, postData, "STK", 100000);
			AlertConfig.pendingTarget = null;
		} catch (UnsupportedOperationException e) {
			AlertConfig.pendingTarget = "此裝置不支援GCM服務!";
		} catch (IllegalStateException e) {
			AlertConfig.pendingTarget = "Android_Manifest設定GCM服務有誤!";
		}
	}

	/**
	 * Sends the C2DM UNREGISTER intent to the services package with a PendingIntent under "app",
	 * then posts a register request with an empty id and a mask whose first character is 0.
	 */
	public void unregisterGcm() {
		Intent unregIntent = new Intent(
				"com.google.android.c2dm.intent.UNREGISTER");
		unregIntent.setPackage("com.google.android.gsf");
		unregIntent.putExtra("app", PendingIntent.getBroadcast(this, 0,
				new Intent(), 0));
		startService(unregIntent);
		String mask = "0" + MessageManager.getInstance().buildPushMask();
		String postData = RequestBuilder.getInstance().buildRegisterRequest("", mask);
		this.getAppCore().getNetwork()
				.subscribeTopic(null, postData, "STK", 100000);
	}

	/**
	 * The AuthPage is initialised once and reused. login is true when the CA-check popup in
	 * doAction calls this and false for the checkCA extra.
	 */
	void showSecurityDialog(boolean login) {
		if (securityHelper == null) {
			securityHelper = new AuthPage();
			securityHelper.setActivity(this);
			securityHelper.init();
		}
		securityHelper.authorize(login);
	}

	/**
	 * Builds and initialises a new AuthPage for each message rather than using securityHelper, so
	 * onPageRelease never hides these instances.
	 */
	void processMsg(String msg) {
		AuthPage authPage = new AuthPage();
		authPage.setActivity(this);
		authPage.init();
		authPage.authorize(msg);
	}

	/**
	 * Reached from popup type 6 in doAction; the page is built once, and each call refreshes it.
	 */
	void showSecondaryDialog() {
		if (secondaryHelper == null) {
			secondaryHelper = new AccountMessagePage();
			secondaryHelper.setActivity(this);
			secondaryHelper.init();
		}
		secondaryHelper.refresh();
	}

	/**
	 * Page numbers here are the values held in pageData.offsetX. 24 opens accounts with a
	 * group sub-page, but that page then records itself as 3. Numbers without a case show nothing.
	 */
	void switchPage(int pageNo) {
		switch (pageNo) {
		// Unlike switchToPage, this rebuilds the page even when it is already current, and it
		// neither stops sounds nor closes the quotation and message panels.
		case 0:
			showPortfolioPage();
			break;
		case 1:
			showFinanceListPage();
			break;
		case 2:
			showWarrantPage();
			break;
		case 3:
			showAccountsPageDefault();
			break;
		case 4:
			showNewsPage();
			break;
		case 5:
			showStockInfoPage();
			break;
		case 6:
			showSelectStockPage();
			break;
		case 7:
			showSettingPage();
			break;
		case 8:
			showMailboxPage();
			break;
		case 9:
			showHomeGridPage();
			break;
		case 10:
			showFutureListPage();
			break;
		case 11:
			showOptionListPage();
			break;
		case 12:
			showGlobalListPage();
			break;
		case 13:
			showSecManagePage();
			break;
		case 14:
			showFundInfoPage();
			break;
		case 15:
			showIndexListPage();
			break;
		case 16:
			showSmartChooseStockPage();
			break;
		case 17:
			showMoneyToolsPage();
			break;
		case 18:
			showVideoPage();
			break;
		case 19:
			showEtfPricePage();
			break;
		case 20:
			showHkListPage();
			break;
		case 21:
			showUsListPage();
			break;
		case 22:
			showCnListPage();
			break;
		case 23:
			showSubscriptionPage();
			break;
		case 24:
			showAccountsPageWithGroup();
			break;
		case 25:
			showStockDogPage();
			break;
		case 26:
			showWebAuctionPage();
			break;
		case 50:
			showSecurityAreaPage();
			break;
		case 51:
			showEsunReportPage();
			break;
		case 52:
			showSnpFundPage();
			break;
		case 53:
			showSnpHkQuotePage();
			break;
		case 54:
			showKgiEagleEyePage();
			break;
		case 55:
			showKgiWebClubPage();
			break;
		case 56:
			showInvAdviserAreaPage();
			break;
		case 57:
			showAdviserPortfolioPage(null);
			break;
		case 72:
			showSnpEtfAreaPage();
			break;
		case 100:
			showTechChartPage(null);
			break;
		case 101:
			showAlertSettingPage(null, true);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentBase currFrag = getCurrentFragment();
			if (currFrag == null || !currFrag.onBackKey(event)) {
				this.finishActivity();
			}
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	@Override
	public void sendEvent(int subType, Object data) {
		FragmentBase currFrag = getCurrentFragment();
		if (currFrag != null)
			currFrag.onEvent(subType, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for requests 9901 and 9902 are passed to both the current page fragment and the
		// function bar, each only if present.
		if (requestCode == 9901
				|| requestCode == 9902) {
			FragmentBase currFrag = getCurrentFragment();
			if (currFrag != null)
				currFrag.onActivityResultHandled(resultCode, data);
			FunctionFragment funcFrag = (FunctionFragment) getFragmentManager().findFragmentByTag(
					"FunctionFrag");
			if (funcFrag != null) {
				funcFrag.onActivityResultHandled(resultCode, data);
			}
		}
		// A successful 9902 result finishes the login flow. A saved push token runs as a URL
		// action and is cleared, and the result Intent's login extras are processed the same way
		// as the launch Intent's.
		if (requestCode == 9902
				&& resultCode == Activity.RESULT_OK) {
			AppConfig config = AppConfig.getInstance();
			String targetUrl = config.getPushToken();
			if (targetUrl != null && !targetUrl.equals("")) {
				handleUrlAction(targetUrl, true);
				config.setPushToken("");
			}
			if (data != null)
				applyFunctionIntent(data);
		}
	}

	/**
	 * Any exception while building leaves contentLayout null.
	 */
	void createContentLayout() {
		try {
			contentLayout = new ContentLayout(this);
			// 500 is the container id that addFragment passes to ft.add for every fragment.
			contentLayout.setId(500);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
		} catch (Exception e) {
			contentLayout = null;
		}
	}

	/**
	 * Returns cache 51 from pageData, building and storing it on first use. A new cache fills the
	 * parent with row and column 1 and offsetY 100015, and gets LinearLayout params of the same
	 * size. If building throws, null is stored under 51 and returned. On reuse only setSize is
	 * called with FILL_PARENT, so a fixed height written by toggleQuotationPanel is replaced while
	 * every other field keeps its value.
	 */
	PageCache createPortfolioData() {
		PageCache fd = pageData.getPage(51);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 51;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				fd.column = 1;
				fd.offsetY = 100015;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getPortData", e);
			}
			pageData.putPage(51, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Same shape as createPortfolioData with cache 86 and offsetY 100216; it backs the adviser
	 * portfolio page, number 57.
	 */
	PageCache createAdviserPortfolioData() {
		PageCache fd = pageData.getPage(86);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 86;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				fd.column = 1;
				fd.offsetY = 100216;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getPortData", e);
			}
			pageData.putPage(86, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Pairs a new PortfolioFragment with cache 51 and returns null if construction or setFragData
	 * throws; most create*Frag methods below follow this exact shape with their own class and
	 * cache.
	 */
	FragmentBase createPortfolioFrag() {
		PageCache cache = createPortfolioData();
		FragmentBase fragment = null;
		try {
			fragment = new PortfolioFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createPortFrag", e);
		}
		return fragment;
	}

	FragmentBase createAdviserPortfolioFrag() {
		PageCache cache = createAdviserPortfolioData();
		FragmentBase fragment = null;
		try {
			fragment = new PortfolioAdviserFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createPortFrag", e);
		}
		return fragment;
	}

	/**
	 * The bar's height comes from a dimension resource and is applied again on each reuse. tab is
	 * stored in column only when the cache is first built; later tab changes go through
	 * FunctionFragment.setFuncTab in showFunctionFragment.
	 */
	PageCache createFuncData(int tab) {
		PageCache fd = pageData.getPage(53);
		int funcHeight = getResources().getDimensionPixelSize(
				com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_func_height);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 53;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = funcHeight;
				fd.column = tab;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getFuncData", e);
			}
			pageData.putPage(53, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT, funcHeight);
		}
		return fd;
	}

	FragmentBase createFuncFrag(int tab) {
		PageCache cache = createFuncData(tab);
		FragmentBase fragment = null;
		try {
			fragment = new FunctionFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createFuncFrag", e);
		}
		return fragment;
	}

	/**
	 * A failure is only logged and leaves quotationHandler null.
	 */
	void createQuotationHandler(ScreenContext sc) {
		try {
			quotationHandler = new QuotationHandler(sc);
		} catch (Exception e) {
			DratetoLog.logDebug("createOpenQuotation", e);
		}
	}

	/**
	 * Cache 52 for the quotation panel: FILL_PARENT width, WRAP_CONTENT height, column 4, offsetY
	 * 0. A non-null request replaces the stored one whether the cache is new or reused. isTech
	 * reaches setLocked only on reuse; showPortfolioPanel and showQuotationPage pass true,
	 * toggleQuotationPanel passes its defaultToTech flag.
	 */
	PageCache createQuotData(Request request, boolean isTech) {
		PageCache fd = pageData.getPage(52);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 52;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				fd.column = 4;
				fd.offsetY = 0;
				if (request != null)
					fd.request = request;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getQuotData", e);
			}
			pageData.putPage(52, fd);
		} else {
			if (request != null)
				fd.request = request;
			fd.setLocked(isTech);
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return fd;
	}

	FragmentBase createQuotFrag(Request request, boolean isTech) {
		PageCache cache = createQuotData(request, isTech);
		FragmentBase fragment = null;
		try {
			fragment = new QuotationFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createQuotFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 54 for the finance list: full size, row and column 1, offsetY 100004.
	 */
	PageCache createFinListData() {
		PageCache fd = pageData.getPage(54);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 54;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				fd.column = 1;
				fd.offsetY = 100004;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getFinListData", e);
			}
			pageData.putPage(54, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createFinListFrag() {
		PageCache cache = createFinListData();
		FragmentBase fragment = null;
		try {
			fragment = new FinanceListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createFinListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 73 for the index list holds only size and layout params; unlike most caches it copies
	 * no request from pageData.
	 */
	PageCache createIdxListData() {
		PageCache fd = pageData.getPage(73);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 73;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getIdxListData", e);
			}
			pageData.putPage(73, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Cache 82 for the StockDog page, built the same way as cache 73.
	 */
	PageCache createStockDogData() {
		PageCache fd = pageData.getPage(82);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 82;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getIdxListData", e);
			}
			pageData.putPage(82, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createIdxListFrag() {
		PageCache cache = createIdxListData();
		FragmentBase fragment = null;
		try {
			fragment = new IndexListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createIdxListFrag", e);
		}
		return fragment;
	}

	FragmentBase createStockDogListFrag() {
		PageCache cache = createStockDogData();
		FragmentBase fragment = null;
		try {
			fragment = new StockDogFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createStockDogListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 64. The MENU_I4 setting is checked only when the cache is first built: present gives
	 * column 2, offsetY 100017 and a request made from that setting's captions, absent gives
	 * column 1 and offsetY 100006. A setting change afterwards is not seen while this cache lives.
	 */
	PageCache createFutListData() {
		PageCache fd = pageData.getPage(64);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 64;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				AppSettings settings = this.getAppCore()
						.getSettings();

				if (settings.containsInfoKey("MENU_I4")) {
					fd.column = 2;
					fd.offsetY = 100017;
					String[] caption = settings.getInfo("MENU_I4");
					fd.request = new Request(caption);
				} else {
					fd.column = 1;
					fd.offsetY = 100006;
				}
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getFutListData", e);
			}
			pageData.putPage(64, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createFutListFrag() {
		PageCache cache = createFutListData();
		FragmentBase fragment = null;
		try {
			fragment = new FutureListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createFutListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 65, the same choice as createFutListData but keyed on MENU_I5: column 3, offsetY
	 * 100018 and the captions' request, or column 1 and offsetY 100007.
	 */
	PageCache createOptListData() {
		PageCache fd = pageData.getPage(65);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 65;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				AppSettings settings = this.getAppCore()
						.getSettings();

				if (settings.containsInfoKey("MENU_I5")) {
					fd.column = 3;
					fd.offsetY = 100018;
					String[] caption = settings.getInfo("MENU_I5");
					fd.request = new Request(caption);
				} else {
					fd.column = 1;
					fd.offsetY = 100007;
				}
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getOptListData", e);
			}
			pageData.putPage(65, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createOptListFrag() {
		PageCache cache = createOptListData();
		FragmentBase fragment = null;
		try {
			fragment = new OptionListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createOptListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 66 for the global list: column 1, offsetY 100008, no request.
	 */
	PageCache createGlobalListData() {
		PageCache fd = pageData.getPage(66);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 66;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.column = 1;
				fd.offsetY = 100008;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getGlobalListData", e);
			}
			pageData.putPage(66, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createGlobalListFrag() {
		PageCache cache = createGlobalListData();
		FragmentBase fragment = null;
		try {
			fragment = new GlobalListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createGlobalListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 78 for the HK list: column 1, offsetY 100184.
	 */
	PageCache createHkListData() {
		PageCache fd = pageData.getPage(78);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 78;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.column = 1;
				fd.offsetY = 100184;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getHkListData", e);
			}
			pageData.putPage(78, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createHkListFrag() {
		PageCache cache = createHkListData();
		FragmentBase fragment = null;
		try {
			fragment = new HKListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createHKListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 79 for the US list: column 1, offsetY 100190.
	 */
	PageCache createUsListData() {
		PageCache fd = pageData.getPage(79);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 79;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.column = 1;
				fd.offsetY = 100190;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getUsListData", e);
			}
			pageData.putPage(79, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createUsListFrag() {
		PageCache cache = createUsListData();
		FragmentBase fragment = null;
		try {
			fragment = new USListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createUSListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 80 for the CN list page: column 1, offsetY 100186; the fragment paired with it is
	 * ListFragment.
	 */
	PageCache createCnListData() {
		PageCache fd = pageData.getPage(80);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 80;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.column = 1;
				fd.offsetY = 100186;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getCnListData", e);
			}
			pageData.putPage(80, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createCnListFrag() {
		PageCache cache = createCnListData();
		FragmentBase fragment = null;
		try {
			fragment = new ListFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createCNListFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 100. pageData.request is copied in only when the cache is first built, so a later page
	 * request does not reach an existing cache; showAccountsPage then overwrites or nulls the
	 * request on every call anyway.
	 */
	PageCache createAccountsData() {
		PageCache fd = pageData.getPage(100);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 100;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getAccData", e);
			}
			pageData.putPage(100, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createAccountsFrag() {
		PageCache cache = createAccountsData();
		FragmentBase fragment = null;
		try {
			fragment = new AccountsFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createAccFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 108 for securities management, size and layout params only.
	 */
	PageCache createSecManageData() {
		PageCache fd = pageData.getPage(108);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 108;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSecManageData", e);
			}
			pageData.putPage(108, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSecManageFrag() {
		PageCache cache = createSecManageData();
		FragmentBase fragment = null;
		try {
			fragment = new SecuritiesManageFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSecManageFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 55 for news: row 1 and a copy of pageData.request taken at first build.
	 */
	PageCache createNewsData() {
		PageCache fd = pageData.getPage(55);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 55;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getNewsData", e);
			}
			pageData.putPage(55, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createNewsFrag() {
		PageCache cache = createNewsData();
		FragmentBase fragment = null;
		try {
			fragment = new NewsFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createNewsFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 56 for stock info, built the same way as cache 55.
	 */
	PageCache createStkInfoData() {
		PageCache fd = pageData.getPage(56);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 56;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getStkInfoData", e);
			}
			pageData.putPage(56, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createStkInfoFrag() {
		PageCache cache = createStkInfoData();
		FragmentBase fragment = null;
		try {
			fragment = new StockInfoFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createStkInfoFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 57 for stock selection, also built like cache 55.
	 */
	PageCache createSelectData() {
		PageCache fd = pageData.getPage(57);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 57;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSelectData", e);
			}
			pageData.putPage(57, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSelectFrag() {
		PageCache cache = createSelectData();
		FragmentBase fragment = null;
		try {
			fragment = new SelectStockFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSelectFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 58 for settings: a copy of pageData.request if one exists, and no row.
	 */
	PageCache createSettingData() {
		PageCache fd = pageData.getPage(58);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 58;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSettingData", e);
			}
			pageData.putPage(58, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSettingFrag() {
		PageCache cache = createSettingData();
		FragmentBase fragment = null;
		try {
			fragment = new SettingFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSettingFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 62. applyIntentExtras writes selectedIndex and handleMailBundle writes tag on this
	 * request, often before the mailbox fragment exists, so both depend on the request this method
	 * supplies.
	 */
	PageCache createMailboxData() {
		PageCache fd = pageData.getPage(62);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 62;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				else
					fd.request = new Request();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getMailboxData", e);
			}
			pageData.putPage(62, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createMailboxFrag() {
		PageCache cache = createMailboxData();
		FragmentBase fragment = null;
		try {
			fragment = new MailboxFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createMailboxFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 63 for the message-content panel. column is never set here, and ContentLayout.onLayout
	 * places the panel only while that column is 0.
	 */
	PageCache createMailContentData() {
		PageCache fd = pageData.getPage(63);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 63;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getMailContentData", e);
			}
			pageData.putPage(63, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createMailContentFrag() {
		PageCache cache = createMailContentData();
		FragmentBase fragment = null;
		try {
			fragment = new MessageContentFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createMailContentFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 60 for the tech chart. The request is replaced only when one is given, so a null keeps
	 * the chart on its last item.
	 */
	PageCache createTechData(Request request) {
		PageCache fd = pageData.getPage(60);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 60;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (request != null)
					fd.request = request;
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getTechData", e);
			}
			pageData.putPage(60, fd);
		} else {
			if (request != null) {
				fd.request = request;
			}
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createTechFrag(Request request) {
		PageCache cache = createTechData(request);
		FragmentBase fragment = null;
		try {
			fragment = new TechChartFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createTechFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 70. On reuse, a given request replaces the old one; with none, a normal open
	 * (isAlertSubPage false) starts from an empty Request while a sub-page open keeps the previous
	 * request. The flag also goes to setLocked. For example doAction's Change path calls with
	 * (null, false), so the alert page then opens empty.
	 */
	PageCache createAlertSettingData(Request request, boolean isAlertSubPage) {
		PageCache fd = pageData.getPage(70);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 70;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (request != null)
					fd.request = request;
				else
					fd.request = new Request();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getAlertSettingData", e);
			}
			pageData.putPage(70, fd);
		} else {
			if (request != null)
				fd.request = request;
			else if (!isAlertSubPage)
				fd.request = new Request();
			fd.setLocked(isAlertSubPage);
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createAlertSettingFrag(Request request, boolean isAlertSubPage) {
		PageCache cache = createAlertSettingData(request, isAlertSubPage);
		FragmentBase fragment = null;
		try {
			fragment = new AlertSettingFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createAlertSettingFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 61 for warrants, with a copy of pageData.request taken at first build.
	 */
	PageCache createWarrantData() {
		PageCache fd = pageData.getPage(61);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 61;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getWarrantData", e);
			}
			pageData.putPage(61, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createWarrantFrag() {
		PageCache cache = createWarrantData();
		FragmentBase fragment = null;
		try {
			fragment = new WarrantFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createWarrantFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 77 for ETF prices: row 1 and a copy of pageData.request.
	 */
	PageCache createEtfPriceData() {
		PageCache fd = pageData.getPage(77);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 77;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				fd.row = 1;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getETFPriceData", e);
			}
			pageData.putPage(77, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createEtfPriceFrag() {
		PageCache cache = createEtfPriceData();
		FragmentBase fragment = null;
		try {
			fragment = new EtfPriceFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createWarrantFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 109 for fund info.
	 */
	PageCache createFundInfoData() {
		PageCache fd = pageData.getPage(109);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 109;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getFundData", e);
			}
			pageData.putPage(109, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createFundInfoFrag() {
		PageCache cache = createFundInfoData();
		FragmentBase fragment = null;
		try {
			fragment = new FundInfoFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createFundInfoFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 74 for smart stock choice.
	 */
	PageCache createSmartChooseData() {
		PageCache fd = pageData.getPage(74);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 74;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSmartCSData", e);
			}
			pageData.putPage(74, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSmartChooseFrag() {
		PageCache cache = createSmartChooseData();
		FragmentBase fragment = null;
		try {
			fragment = new SmartChooseStockFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSmartCSFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 75 for money tools.
	 */
	PageCache createMoneyToolsData() {
		PageCache fd = pageData.getPage(75);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 75;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getMToolsData", e);
			}
			pageData.putPage(75, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createMoneyToolsFrag() {
		PageCache cache = createMoneyToolsData();
		FragmentBase fragment = null;
		try {
			fragment = new MoneyToolsFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createMToolsFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 76 for video.
	 */
	PageCache createVideoData() {
		PageCache fd = pageData.getPage(76);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 76;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getVideoData", e);
			}
			pageData.putPage(76, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createVideoFrag() {
		PageCache cache = createVideoData();
		FragmentBase fragment = null;
		try {
			fragment = new VideoFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createVideoFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 84 for the channel page. The cache is reused across visits even though the fragment is
	 * built anew on each one.
	 */
	PageCache createDratetoChannelData() {
		PageCache fd = pageData.getPage(84);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 84;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getDratetoChannelData", e);
			}
			pageData.putPage(84, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Builds a new channel fragment for params and attaches cache 84. showDratetoChannelPage calls
	 * it on every visit, so no channel fragment instance is reused.
	 */
	FragmentBase extractUniqueId(String[] params) {
		PageCache cache = createDratetoChannelData();
		FragmentBase fragment = null;
		try {
			fragment = new DratetoChannelFragment(params);
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createDratetoChannelFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 150 for the home grid.
	 */
	PageCache createHomeGridData() {
		PageCache fd = pageData.getPage(150);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 150;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getHomeGridData", e);
			}
			pageData.putPage(150, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createHomeGridFrag() {
		PageCache cache = createHomeGridData();
		FragmentBase fragment = null;
		try {
			fragment = new HomeGridFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createHomeGridFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 102 for the security area page.
	 */
	PageCache createSecAreaData() {
		PageCache fd = pageData.getPage(102);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 102;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSecAreaData", e);
			}
			pageData.putPage(102, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSecAreaFrag() {
		PageCache cache = createSecAreaData();
		FragmentBase fragment = null;
		try {
			// A fragment supplied by the application's createPageFactory takes precedence. Only when it returns
			// null is the implementation chosen from account key 1.
			fragment = getPadApplication().createPageFactory();
			if (fragment == null) {
				// Account key 1 equal to HNS selects SecurityAreaFragment2; any other value
				// selects SecurityAreaFragment.
				if (AppConfig.getInstance().getAccountKey(1)
						.equals("HNS"))
					fragment = new SecurityAreaFragment2();
				else
					fragment = new SecurityAreaFragment();
			}
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSecAreaFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 151, with a copy of pageData.request taken at first build.
	 */
	PageCache createEsunReportData() {
		PageCache fd = pageData.getPage(151);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 151;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getESUNRepData", e);
			}
			pageData.putPage(151, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createEsunReportFrag() {
		PageCache cache = createEsunReportData();
		FragmentBase fragment = null;
		try {
			fragment = new EsunReportFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createESUNRepFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 152, built the same way.
	 */
	PageCache createSnpFundData() {
		PageCache fd = pageData.getPage(152);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 152;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSNPFundData", e);
			}
			pageData.putPage(152, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSnpFundFrag() {
		PageCache cache = createSnpFundData();
		FragmentBase fragment = null;
		try {
			fragment = new SnpFundFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSNPFundFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 158, built the same way.
	 */
	PageCache createSnpEtfAreaData() {
		PageCache fd = pageData.getPage(158);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 158;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSNPETFAreaData", e);
			}
			pageData.putPage(158, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSnpEtfAreaFrag() {
		PageCache cache = createSnpEtfAreaData();
		FragmentBase fragment = null;
		try {
			fragment = new SnpEtfAreaFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSNPETFAreaFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 153, built the same way.
	 */
	PageCache createSnpHkQuoteData() {
		PageCache fd = pageData.getPage(153);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 153;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSNPHKData", e);
			}
			pageData.putPage(153, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createSnpHkQuoteFrag() {
		PageCache cache = createSnpHkQuoteData();
		FragmentBase fragment = null;
		try {
			fragment = new SnpHkQuoteFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSNPHKFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 81, built through the PageCache(int) constructor rather than by setting id afterwards.
	 */
	PageCache createSubscriptionData() {
		PageCache fd = pageData.getPage(81);
		if (fd == null) {
			try {
				fd = new PageCache(81);
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);

			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getSubscriptionPrefectureData", e);
			}
			pageData.putPage(81, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Cache 155; column is set to 100177 here instead of a small column count.
	 */
	PageCache createKgiEagleEyeData() {
		PageCache fd = pageData.getPage(155);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 155;
				fd.column = 100177;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getKGIEagleEyeData", e);
			}
			pageData.putPage(155, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createKgiEagleEyeFrag() {
		PageCache cache = createKgiEagleEyeData();
		FragmentBase fragment = null;
		try {
			fragment = new KGIEagleEyeFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createKGIEagleEyeFrag", e);
		}
		return fragment;
	}

	/**
	 * Cache 156, with column set to 100201.
	 */
	PageCache createKgiWebClubData() {
		PageCache fd = pageData.getPage(156);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 156;
				fd.column = 100201;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getKGIWebClubData", e);
			}
			pageData.putPage(156, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Cache 157, with column set to 100215.
	 */
	PageCache createInvAdviserAreaData() {
		PageCache fd = pageData.getPage(157);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 157;
				fd.column = 100215;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getInvestmentAdviserAreaData", e);
			}
			pageData.putPage(157, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	/**
	 * Cache 110 for the web auction page, with column set to 100218.
	 */
	PageCache createWebAuctionData() {
		PageCache fd = pageData.getPage(110);
		if (fd == null) {
			try {
				fd = new PageCache();
				fd.id = 110;
				fd.column = 100218;
				fd.width = ViewGroup.LayoutParams.FILL_PARENT;
				fd.height = ViewGroup.LayoutParams.FILL_PARENT;
				if (pageData.request != null)
					fd.request = pageData.request.copy();
				fd.layoutParams = new LinearLayout.LayoutParams(fd.width, fd.height);
			} catch (Exception e) {
				fd = null;
				DratetoLog.logDebug("getWebAuctionData", e);
			}
			pageData.putPage(110, fd);
		} else {
			fd.setSize(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		return fd;
	}

	FragmentBase createKgiWebClubFrag() {
		PageCache cache = createKgiWebClubData();
		FragmentBase fragment = null;
		try {
			fragment = new KGIWebClubFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createKGIWebClubFrag", e);
		}
		return fragment;
	}

	FragmentBase createInvAdviserAreaFrag() {
		PageCache cache = createInvAdviserAreaData();
		FragmentBase fragment = null;
		try {
			fragment = new InvestmentAdviserAreaFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createInvestmetnAdviserAreaFrag", e);
		}
		return fragment;
	}

	FragmentBase createSubscriptionFrag() {
		PageCache cache = createSubscriptionData();
		FragmentBase fragment = null;
		try {
			fragment = new SubscriptionPrefectureFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createSubscriptionPrefectureFrag", e);
		}
		return fragment;
	}

	FragmentBase createWebAuctionFrag() {
		PageCache cache = createWebAuctionData();
		FragmentBase fragment = null;
		try {
			fragment = new WebAuctionFragment();
			fragment.setFragData(cache);
		} catch (Exception e) {
			fragment = null;
			DratetoLog.logDebug("createWebAuctionFrag", e);
		}
		return fragment;
	}

	/**
	 * Adds into container 500 under the given tag and marks cache fragType with mode 1, which
	 * removeFragment and showQuotationPage read later. The add only takes effect when the caller
	 * commits. Callers pass show false and call ft.show themselves, except showQuotationPage,
	 * which passes true.
	 */
	void addFragment(FragmentTransaction ft, FragmentBase fragment,
			int fragType, String name, boolean show) {
		ft.add(500, fragment, name);
		pageData.setPageMode(fragType, 1);
		if (show)
			ft.show(fragment);
	}

	/**
	 * Removes only when the tag is found and its cache still has mode 1, then resets that mode to
	 * 0; a fragment whose cache is missing or already at 0 is left attached. Since fragments are
	 * removed rather than hidden, the next visit builds a new fragment instance on top of the
	 * reused cache.
	 */
	void removeFragment(FragmentManager fm, FragmentTransaction ft,
			int fragType, String name) {
		FragmentBase fragment = (FragmentBase) fm.findFragmentByTag(name);
		PageCache fd = pageData.getPage(fragType);
		if (fragment != null && fd != null && fd.getMode() == 1) {
			ft.remove(fragment);
			fd.setMode(0);
		}
	}

	/**
	 * Queues, in the caller's transaction, removal of every page fragment whose page number
	 * differs from pageType. The function bar goes only for the home grid with the bar disabled
	 * and for the tech chart (100), and accounts survives both 3 and 24. The quotation panel and
	 * message content are not touched; toggleQuotationPanel and hideMessageContent handle them.
	 */
	void hideFragmentsExcept(FragmentManager fm, FragmentTransaction ft,
			int pageType) {
		if (pageType != 9)
			removeFragment(fm, ft, 150, "HomeGridFrag");
		if (pageType != 0)
			removeFragment(fm, ft, 51, "PortfolioFrag");
		// Java's precedence groups this as (home grid and no bar on home) or tech chart.
		if (pageType == 9 && !PadSettings.getInstance().isFunctionBarOnHome()
				|| pageType == 100)
			removeFragment(fm, ft, 53, "FunctionFrag");
		if (pageType != 1)
			removeFragment(fm, ft, 54, "FinanceListFrag");
		if (pageType != 3 && pageType != 24)
			removeFragment(fm, ft, 100, "AccountsFrag");
		if (pageType != 13)
			removeFragment(fm, ft, 108, "SecuritiesManageFrag");
		if (pageType != 4)
			removeFragment(fm, ft, 55, "NewsFrag");
		if (pageType != 5)
			removeFragment(fm, ft, 56, "StockInfoFrag");
		if (pageType != 6)
			removeFragment(fm, ft, 57, "SelectStockFrag");
		if (pageType != 7)
			removeFragment(fm, ft, 58, "SettingFrag");
		if (pageType != 100)
			removeFragment(fm, ft, 60, "TechChartFrag");
		if (pageType != 2)
			removeFragment(fm, ft, 61, "WarrantFrag");
		if (pageType != 19)
			removeFragment(fm, ft, 77, "ETFPrice");
		if (pageType != 14)
			removeFragment(fm, ft, 109, "FundInfoFrag");
		if (pageType != 15)
			removeFragment(fm, ft, 73, "IndexListFrag");
		if (pageType != 25)
			removeFragment(fm, ft, 82, "StockDog");
		if (pageType != 16)
			removeFragment(fm, ft, 74, "SmartChooseStockFrag");
		if (pageType != 17)
			removeFragment(fm, ft, 75, "MoneyToolsFrag");
		if (pageType != 23)
			removeFragment(fm, ft, 81, "SubscriptionPrefectureFrag");
		if (pageType != 18)
			removeFragment(fm, ft, 76, "VideoFrag");
		if (pageType != 50)
			removeFragment(fm, ft, 102, "SecurityAreaFrag");
		if (pageType != 51)
			removeFragment(fm, ft, 151, "ESUNReportFrag");
		if (pageType != 52)
			removeFragment(fm, ft, 152, "SNPFundFrag");
		if (pageType != 53)
			removeFragment(fm, ft, 153, "SNPHKQuoteFrag");
		if (pageType != 54)
			removeFragment(fm, ft, 155, "KGIEagleEyeFrag");
		if (pageType != 55)
			removeFragment(fm, ft, 156, "KGIWebClubFrag");
		if (pageType != 56)
			removeFragment(fm, ft, 157, "InvestmentAdviserAreaFrag");
		if (pageType != 57)
			removeFragment(fm, ft, 86, "PortfolioFragForInvestmentAdviserList");
		if (pageType != 8)
			removeFragment(fm, ft, 62, "Mailbox");
		if (pageType != 10)
			removeFragment(fm, ft, 64, "FutureListFrag");
		if (pageType != 11)
			removeFragment(fm, ft, 65, "OptionListFrag");
		if (pageType != 12)
			removeFragment(fm, ft, 66, "GlobalListFrag");
		if (pageType != 20)
			removeFragment(fm, ft, 78, "HKListFrag");
		if (pageType != 21)
			removeFragment(fm, ft, 79, "USListFrag");
		if (pageType != 22)
			removeFragment(fm, ft, 80, "CNListFrag");
		if (pageType != 101)
			removeFragment(fm, ft, 70, "AlertSettingFrag");
		if (pageType != 26)
			removeFragment(fm, ft, 110, "Fragment_Web_Auction");
		if (pageType != 72)
			removeFragment(fm, ft, 158, "Fragment_SNP_ETF_AREA");
		// Removed unconditionally because showDratetoChannelPage always adds a fresh fragment with
		// new parameters.
		removeFragment(fm, ft, 84, "DratetoChannelFrag");
	}

	/**
	 * Finds or adds the function bar and shows it in the caller's transaction. tab -1 keeps the
	 * current tab; any other value goes to setFuncTab. Tabs are function-bar indexes, not page
	 * numbers: toPageIndex maps them back, for example tab 11 to page 10, the future list.
	 */
	FragmentBase showFunctionFragment(FragmentManager fm, FragmentTransaction ft, int tab) {
		FragmentBase fragment = (FragmentBase) fm.findFragmentByTag("FunctionFrag");
		if (fragment == null) {
			fragment = createFuncFrag(tab);
			addFragment(ft, fragment, 53, "FunctionFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createFuncData(tab));
		}
		if (tab != -1) {
			FunctionFragment fFrag = (FunctionFragment) fragment;
			fFrag.setFuncTab(tab);
		}
		ft.show(fragment);
		return fragment;
	}

	/**
	 * Restores the quotation panel at startup only when cache 52 still has mode 1 from an earlier
	 * add that no removal undid; otherwise nothing is committed. Calling createQuotData here also
	 * locks a reused cache, since isTech is true.
	 */
	void showQuotationPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PageCache fd = createQuotData(null, true);
		FragmentBase fragment = null;
		if (fd.getMode() == 1) {
			fragment = (FragmentBase) fm.findFragmentByTag("QuotationFrag");
			if (fragment == null) {
				fragment = createQuotFrag(null, true);
				addFragment(ft, fragment, 52, "QuotationFrag", true);
			} else {
				if (fragment.getFragData() == null) {
					fragment.setFragData(fd);
				}
				ft.show(fragment);
				fragment.onShowStateChanged(false);
			}
			ft.commit();
			fm.executePendingTransactions();
		}
	}

	/**
	 * Pattern shared by the page methods below: remove the other pages, find or add this page's
	 * fragment, give it a cache if it has none, show it with the function bar, record
	 * pageData.offsetX, then commit and run pending transactions so getCurrentFragment finds the
	 * new tag as soon as this returns.
	 */
	void showPortfolioPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 0;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("PortfolioFrag");
		if (fragment == null) {
			fragment = createPortfolioFrag();
			addFragment(ft, fragment, 51, "PortfolioFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createPortfolioData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * request.extras2 reaches the fragment's settings only when the fragment is newly built; with
	 * one already present the request is ignored. switchPage passes null here.
	 */
	void showAdviserPortfolioPage(Request request) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 57;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("PortfolioFragForInvestmentAdviserList");
		if (fragment == null) {
			fragment = createAdviserPortfolioFrag();

			if (request != null) {
				((PortfolioAdviserFragment) fragment).settings = request.extras2;
			}

			addFragment(ft, fragment, 86, "PortfolioFragForInvestmentAdviserList", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createAdviserPortfolioData());
		}
		ft.show(fragment);// 顯示出來
		// Tab 60 is the same tab the adviser area page passes, and toPageIndex maps it to page 56.
		showFunctionFragment(fm, ft, 60);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showFinanceListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 1;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("FinanceListFrag");
		if (fragment == null) {
			fragment = createFinListFrag();
			addFragment(ft, fragment, 54, "FinanceListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createFinListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Future, option and global lists pass tab = page + 1 (11, 12, 13), which toPageIndex maps
	 * back to pages 10, 11 and 12.
	 */
	void showFutureListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 10;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("FutureListFrag");
		if (fragment == null) {
			fragment = createFutListFrag();
			addFragment(ft, fragment, 64, "FutureListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createFutListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 11);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showOptionListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 11;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("OptionListFrag");
		if (fragment == null) {
			fragment = createOptListFrag();
			addFragment(ft, fragment, 65, "OptionListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createOptListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 12);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showGlobalListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 12;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("GlobalListFrag");
		if (fragment == null) {
			fragment = createGlobalListFrag();
			addFragment(ft, fragment, 66, "GlobalListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createGlobalListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 13);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * HK, US and CN lists pass tabs 22, 23 and 24 for pages 20, 21 and 22.
	 */
	void showHkListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 20;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("HKListFrag");
		if (fragment == null) {
			fragment = createHkListFrag();
			addFragment(ft, fragment, 78, "HKListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createHkListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 22);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showUsListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 21;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("USListFrag");
		if (fragment == null) {
			fragment = createUsListFrag();
			addFragment(ft, fragment, 79, "USListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createUsListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 23);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showCnListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 22;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("CNListFrag");
		if (fragment == null) {
			fragment = createCnListFrag();
			addFragment(ft, fragment, 80, "CNListFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createCnListData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 24);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Opens accounts with no request, so showAccountsPage sets the cache's request to null.
	 */
	void showAccountsPageDefault() {
		showAccountsPage(null);
	}

	/**
	 * A given request replaces the cache's request; without one the request is set to null.
	 * doAction passes the order Request here for HKUSOrder home-grid changes and for popup 81.
	 */
	void showAccountsPage(Request request) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 3;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm.findFragmentByTag("AccountsFrag");
		if (fragment == null) {
			fragment = createAccountsFrag();
			addFragment(ft, fragment, 100, "AccountsFrag", false);
		}
		PageCache fd = fragment.getFragData();
		if (fd == null) {
			fd = createAccountsData();
			fragment.setFragData(fd);
		}
		if (fd != null && request != null) {
			fd.request = request;
		} else {
			fd.request = null;
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Switch target for page 24. It shows the same AccountsFrag as page 3 and records offsetX 3,
	 * but first stores a PageSnapshot with id 301 in the accounts cache, whose request is built
	 * from UserGroup's accounts object. The snapshot is rebuilt on every call whether or not the
	 * cache existed, and pushSnapshot runs before the commit.
	 */
	void showAccountsPageWithGroup() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 3;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm.findFragmentByTag("AccountsFrag");
		if (fragment == null) {
			fragment = createAccountsFrag();
			addFragment(ft, fragment, 100, "AccountsFrag", false);
		}
		PageCache fd = fragment.getFragData();
		if (fd == null) {
			fd = createAccountsData();
			PageSnapshot ps = null;
			try {
				ps = new PageSnapshot();
				ps.id = 301;
				ps.width = ViewGroup.LayoutParams.FILL_PARENT;
				ps.height = ViewGroup.LayoutParams.FILL_PARENT;
				ps.column = 100205;
				ps.offsetY = 100205;
				ps.request = new Request(new Request.QueryParams(
						UserGroup.getInstance().getAccountsObject()));
				ps.layoutParams = new LinearLayout.LayoutParams(ps.width, ps.height);
			} catch (Exception e) {
				ps = null;
				DratetoLog.logDebug("getAccData", e);
			}
			// A failure above stores null under 301 in the accounts cache.
			fd.putPage(301, ps);
			fragment.setFragData(fd);
		} else {
			PageSnapshot ps = null;
			try {
				ps = new PageSnapshot();
				ps.id = 301;
				ps.width = ViewGroup.LayoutParams.FILL_PARENT;
				ps.height = ViewGroup.LayoutParams.FILL_PARENT;
				ps.column = 100205;
				ps.offsetY = 100205;
				ps.request = new Request(new Request.QueryParams(
						UserGroup.getInstance().getAccountsObject()));
				ps.layoutParams = new LinearLayout.LayoutParams(ps.width, ps.height);
			} catch (Exception e) {
				ps = null;
				DratetoLog.logDebug("getAccData", e);
			}
			fd.putPage(301, ps);
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		pageData.pushSnapshot();
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 15 maps back to page 13 in toPageIndex.
	 */
	void showSecManagePage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 13;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm.findFragmentByTag("SecuritiesManageFrag");
		if (fragment == null) {
			fragment = createSecManageFrag();
			addFragment(ft, fragment, 108, "SecuritiesManageFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSecManageData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 15);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showNewsPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 4;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("NewsFrag");
		if (fragment == null) {
			fragment = createNewsFrag();
			addFragment(ft, fragment, 55, "NewsFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createNewsData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showStockInfoPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 5;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("StockInfoFrag");
		if (fragment == null) {
			fragment = createStkInfoFrag();
			addFragment(ft, fragment, 56, "StockInfoFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createStkInfoData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showSelectStockPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 6;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SelectStockFrag");
		if (fragment == null) {
			fragment = createSelectFrag();
			addFragment(ft, fragment, 57, "SelectStockFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSelectData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showSettingPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 7;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SettingFrag");
		if (fragment == null) {
			fragment = createSettingFrag();
			addFragment(ft, fragment, 58, "SettingFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSettingData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tag Mailbox is also what handleMailBundle looks up to refresh the mailbox before switching
	 * to it.
	 */
	void showMailboxPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 8;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("Mailbox");
		if (fragment == null) {
			fragment = createMailboxFrag();
			addFragment(ft, fragment, 62, "Mailbox", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createMailboxData());
		}

		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 25 maps back to page 23.
	 */
	void showSubscriptionPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 23;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SubscriptionPrefectureFrag");
		if (fragment == null) {
			fragment = createSubscriptionFrag();
			addFragment(ft, fragment, 81, "SubscriptionPrefectureFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSubscriptionData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 25);
		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Page 100 has no function bar: hideFragmentsExcept removes it for this page and onLayout
	 * gives it zero height. reqKey is copied for a new fragment's cache but passed as is when an
	 * existing fragment has lost its cache. doAction reaches this only after pushSnapshot.
	 */
	void showTechChartPage(Request reqKey) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 100;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("TechChartFrag");
		if (fragment == null) {
			fragment = createTechFrag(reqKey.copy());
			addFragment(ft, fragment, 60, "TechChartFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createTechData(reqKey));
		}
		ft.show(fragment);// 顯示出來
		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Page 101 with tab 14, which toPageIndex maps back to 101. isAlertSubPage decides whether a
	 * null request keeps or clears the cached one.
	 */
	void showAlertSettingPage(Request reqKey, boolean isAlertSubPage) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 101;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("AlertSettingFrag");
		if (fragment == null) {
			fragment = createAlertSettingFrag(reqKey, isAlertSubPage);
			addFragment(ft, fragment, 70, "AlertSettingFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createAlertSettingData(reqKey, isAlertSubPage));
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 14);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Warrant page 2 uses tab 2.
	 */
	void showWarrantPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 2;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("WarrantFrag");
		if (fragment == null) {
			fragment = createWarrantFrag();
			addFragment(ft, fragment, 61, "WarrantFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createWarrantData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * The tab pageType + 2 is 21, which toPageIndex maps back to 19.
	 */
	void showEtfPricePage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 19;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("ETFPrice");
		if (fragment == null) {
			fragment = createEtfPriceFrag();
			addFragment(ft, fragment, 77, "ETFPrice", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createEtfPriceData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType + 2);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * The tab pageType + 2 is 16, which toPageIndex maps back to 14.
	 */
	void showFundInfoPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 14;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("FundInfoFrag");
		if (fragment == null) {
			fragment = createFundInfoFrag();
			addFragment(ft, fragment, 109, "FundInfoFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createFundInfoData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, pageType + 2);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * The function bar is shown only when PadSettings enables it on home, and then with sub state
	 * 1; otherwise hideFragmentsExcept has removed it and onLayout leaves it no height.
	 */
	void showHomeGridPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 9;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("HomeGridFrag");
		if (fragment == null) {
			fragment = createHomeGridFrag();
			addFragment(ft, fragment, 150, "HomeGridFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createHomeGridData());
		}
		ft.show(fragment);// 顯示出來
		if (PadSettings.getInstance().isFunctionBarOnHome()) {
			FragmentBase funcFrag = showFunctionFragment(fm, ft, 10);
			if (funcFrag != null) {
				FunctionFragment fFrag = (FunctionFragment) funcFrag;
				fFrag.setFuncSub(1);
			}
		}

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Page 50 with tab 51; the fragment class comes from createSecAreaFrag's factory or
	 * account-key choice.
	 */
	void showSecurityAreaPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 50;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SecurityAreaFrag");
		if (fragment == null) {
			fragment = createSecAreaFrag();
			addFragment(ft, fragment, 102, "SecurityAreaFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSecAreaData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 51);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Pages 51 to 53 pass tabs 52 to 54, each one above its page number.
	 */
	void showEsunReportPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 51;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("ESUNReportFrag");
		if (fragment == null) {
			fragment = createEsunReportFrag();
			addFragment(ft, fragment, 151, "ESUNReportFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createEsunReportData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 52);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showSnpFundPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 52;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SNPFundFrag");
		if (fragment == null) {
			fragment = createSnpFundFrag();
			addFragment(ft, fragment, 152, "SNPFundFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSnpFundData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 53);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showSnpHkQuotePage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 53;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SNPHKQuoteFrag");
		if (fragment == null) {
			fragment = createSnpHkQuoteFrag();
			addFragment(ft, fragment, 153, "SNPHKQuoteFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSnpHkQuoteData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 54);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Pages 54 to 56 pass tabs 58 to 60, which toPageIndex maps back to 54 to 56.
	 */
	void showKgiEagleEyePage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 54;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("KGIEagleEyeFrag");
		if (fragment == null) {
			fragment = createKgiEagleEyeFrag();
			addFragment(ft, fragment, 155, "KGIEagleEyeFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createKgiEagleEyeData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 58);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showKgiWebClubPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 55;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("KGIWebClubFrag");
		if (fragment == null) {
			fragment = createKgiWebClubFrag();
			addFragment(ft, fragment, 156, "KGIWebClubFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createKgiWebClubData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 59);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	void showInvAdviserAreaPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 56;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("InvestmentAdviserAreaFrag");
		if (fragment == null) {
			fragment = createInvAdviserAreaFrag();
			addFragment(ft, fragment, 157, "InvestmentAdviserAreaFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createInvAdviserAreaData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 60);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 17 maps back to page 15.
	 */
	void showIndexListPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 15;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("IndexListFrag");
		if (fragment == null) {
			fragment = createIdxListFrag();
			addFragment(ft, fragment, 73, "IndexListFrag", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createIdxListData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 17);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 26 maps back to page 25. switchToPage can show a declaration notice instead of calling
	 * this.
	 */
	void showStockDogPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 25;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("StockDog");
		if (fragment == null) {
			fragment = createStockDogListFrag();
			addFragment(ft, fragment, 82, "StockDog", false);
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createStockDogData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 26);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 18 maps back to page 16.
	 */
	void showSmartChooseStockPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 16;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("SmartChooseStockFrag");
		if (fragment == null) {
			fragment = createSmartChooseFrag();
			addFragment(ft, fragment, 74, "SmartChooseStockFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSmartChooseData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 18);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 19 maps back to page 17.
	 */
	void showMoneyToolsPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 17;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("MoneyToolsFrag");
		if (fragment == null) {
			fragment = createMoneyToolsFrag();
			addFragment(ft, fragment, 75, "MoneyToolsFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createMoneyToolsData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 19);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Tab 20 maps back to page 18.
	 */
	void showVideoPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 18;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("VideoFrag");
		if (fragment == null) {
			fragment = createVideoFrag();
			addFragment(ft, fragment, 76, "VideoFrag", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createMoneyToolsData());
		}
		ft.show(fragment);// 顯示出來
		showFunctionFragment(fm, ft, 20);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Always builds a new fragment from params; the tag lookup result is replaced at once, and
	 * hideFragmentsExcept removed any old instance earlier in the same transaction. Page number
	 * and tab are both 70.
	 */
	void showDratetoChannelPage(String[] params) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 70;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("DratetoChannelFrag");
		fragment = extractUniqueId(params);
		addFragment(ft, fragment, 84, "DratetoChannelFrag", false);

		if (fragment.getFragData() == null) {
			fragment.setFragData(createDratetoChannelData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, pageType);
		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * reload() runs on every visit before the fragment is shown, whether it was just built or
	 * already attached.
	 */
	void showWebAuctionPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int pageType = 26;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("Fragment_Web_Auction");
		if (fragment == null) {
			fragment = createWebAuctionFrag();
			addFragment(ft, fragment, 110, "Fragment_Web_Auction", false);
		}
		((WebAuctionFragment) fragment).reload();
		if (fragment.getFragData() == null) {
			fragment.setFragData(createWebAuctionData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 27);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Page 72 with tab 73, which toPageIndex maps back to 72.
	 */
	void showSnpEtfAreaPage() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();// 交易
		int pageType = 72;
		hideFragmentsExcept(fm, ft, pageType);

		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("Fragment_SNP_ETF_AREA");
		if (fragment == null) {
			fragment = createSnpEtfAreaFrag();
			addFragment(ft, fragment, 158, "Fragment_SNP_ETF_AREA", false);// 加此fragment到交易
		}
		if (fragment.getFragData() == null) {
			fragment.setFragData(createSnpFundData());
		}
		ft.show(fragment);
		showFunctionFragment(fm, ft, 73);

		pageData.offsetX = pageType;
		ft.commit();
		fm.executePendingTransactions();
	}

	@Override
	protected void onPageRelease() {
		MessageManager.getInstance().setForeground(false);
		if (this.securityHelper != null)
			securityHelper.onHide();
		if (this.secondaryHelper != null)
			secondaryHelper.onHide();
	}

	/**
	 * Dispatcher for fragment requests: level and type pick the branch, and id is usually the
	 * caller's cache id. It returns true for GoBack, Fragment Popup, AnotherFragment Popup, Hide,
	 * ExecOrder, listed SetStockItem ids and Change from ids 150 and 53; GoFinish, Reload and all
	 * other cases fall through to false.
	 */
	@Override
	public boolean doAction(IDoAction.ActLevel level, IDoAction.ActType type, int id, Object arg1,
			Object arg2, Object arg3) {
		boolean result = true;
		if (level == IDoAction.ActLevel.Fragment) {
			if (type == IDoAction.ActType.GoBack) {
				// 60 and 70 are the tech chart and alert fragTypes. Both reopen the quotation
				// panel and then show whatever page pageData.offsetX holds after pushSnapshot.
				// The jumps into those pages call saveHistory first so there is something to
				// return to.
				if (id == 60 || id == 70) {
					showPortfolioPanel(null);
					pageData.pushSnapshot();
					switchPage(pageData.offsetX);
				} else if (id == 100 && pageData.getHistorySize() > 0) {
					pageData.pushSnapshot();
					switchPage(pageData.offsetX);
				} else if (id == 155 || id == 156 || id == 110) {
					this.switchToPage(0);
				} else if (this.getAppCore()
						.getSettings().isHomeGridEnabled() && id != 150) {
					this.switchToPage(9);
				} else if (id != 72) {
					this.finishActivity();
				}
				return result;
			} else if (type == IDoAction.ActType.GoFinish) {
				// Finish requests: 63 closes the message panel; 72 and 58 reauthorize for login
				// type 3 and relogin otherwise; 101 always relogins.
				if (id == 63) {
					hideMessageContent();
				} else if (id == 72) {
					PadAppController apc = this.getAppCore();
					if (ACCInfo.getInstance().getLoginType() == 3) {
						apc.reauthorize(this);
					} else {
						apc.relogin(this);
					}
				} else if (id == 58) {
					PadAppController apc = this.getAppCore();
					if (ACCInfo.getInstance().getLoginType() == 3) {
						apc.reauthorize(this);
					} else {
						apc.relogin(this);
					}
				} else if (id == 101) {
					PadAppController controller = this.getAppCore();
					controller.relogin(this);
				}
			} else if (type == IDoAction.ActType.Popup) {
				// Popups from ids 52, 51, 54 and 69 carry a sub-index in arg1 and a Request in
				// arg2: 2 opens the tech chart and 5 the alert settings. Each first stops sounds,
				// closes the quotation panel and calls pushSnapshot, the state GoBack from 60 or
				// 70 relies on.
				if (id == 52 || id == 51 || id == 54 || id == 69) {
					int subFragIdx = (Integer) arg1;
					if (subFragIdx == 2) {
						if (arg2 != null && arg2 instanceof Request) {
							StockSoundPlayer.getInstance().stopAll();
							toggleQuotationPanel(false, null, true);
							pageData.pushSnapshot();
							showTechChartPage((Request) arg2);
						}
					} else if (subFragIdx == 5) {
						if (arg2 != null && arg2 instanceof Request) {
							StockSoundPlayer.getInstance().stopAll();
							toggleQuotationPanel(false, null, true);
							pageData.pushSnapshot();
							showAlertSettingPage((Request) arg2, false);
						}
					}
				} else if (id == 700) {
					toggleQuotationPanel(false, null, true);
					openQuotationPage((Request) arg1);
				} else if (id == 81) {
					toggleQuotationPanel(false, null, true);
					pageData.pushSnapshot();
					showAccountsPage((Request) arg2);
				}
				return result;
			}
		} else if (level == IDoAction.ActLevel.AnotherFragment) {
			if (type == IDoAction.ActType.SetStockItem) {
				// A stock picked in one of these sources shows the quotation panel only when arg2
				// is list 100024, 100026 or 100157 and arg3 is a Request; the stock-info page (5)
				// then also receives event 0. Ids outside the list fall through to false.
				if (id == 51 || id == 54 || id == 61 || id == 100 || id == 103
						|| id == 56 || id == 57 || id == 59 || id == 52
						|| id == 63 || id == 62 || id == 64 || id == 65
						|| id == 66 || id == 74 || id == 77 || id == 78
						|| id == 79 || id == 80 || id == 55 || id == 82
						|| id == 86 || id == 158) {
					int listID = (Integer) arg2;
					if ((listID == 100024 || listID == 100026 || listID == 100157)
							&& arg3 != null && arg3 instanceof Request) {
						hideMessageContent();
						toggleQuotationPanel(true, (Request) arg3, false);
						if (this.pageData.offsetX == 5)
							this.sendEvent(0, null);
					}
					return result;
				}
			} else if (type == IDoAction.ActType.Popup) {
				// CA check (id 53, arg1 55) sets CaCheckState.checking. With multi-account enabled
				// and more than one user, the account manager opens and the flag is cleared at
				// once; otherwise it stays set while the security dialog runs with login true.
				if (id == 53) {
					if ((Integer) arg1 == 55) {
						CaCheckState.checking = true;
						if (ACCInfo.getInstance().isMultiAccountEnabled()
								&& UserGroup.getInstance().getUsers().size() > 1) {
							UiHelper.showAccManageDialog(this, 100112, null);
							CaCheckState.checking = false;
						} else {
							showSecurityDialog(true);
						}
					}
				} else {
					// Other popup sources: type 1 requests a quote for the code in arg2, or the
					// default stock when arg2 has none; type 6 opens the account message page.
					int popupType = (Integer) arg1;
					if (popupType == 1) {
						RequestPresenter.RequestParams param = null;
						if (arg2 != null
								&& arg2 instanceof RequestPresenter.RequestParams)
							param = (RequestPresenter.RequestParams) arg2;
						openQuotationForCode(param != null ? param.code : "");
					} else if (popupType == 6) {
						showSecondaryDialog();
					}
				}
				return result;
			} else if (type == IDoAction.ActType.Hide) {
				// Hide target 1 closes both the quotation and message panels and tells the
				// stock-info page with event 0.
				int targetUI = (Integer) arg1;
				if (targetUI == 1) {
					toggleQuotationPanel(false, null, true);
					hideMessageContent();
					if (this.pageData.offsetX == 5)
						this.sendEvent(0, null);
				}
				return result;
			} else if (type == IDoAction.ActType.Change) {
				// Home-grid cells (id 150): arg1 is a cell index that toTabIndex turns into a
				// page. A Request with arg3 "HKUSOrder" opens accounts unless already there; 70
				// and 101 are opened here with channel parameters or an empty alert page; any
				// other known page goes to switchToPage. For example cell 5 maps to page 2, the
				// warrant page.
				if (id == 150) {
					int hostPageID = toTabIndex((Integer) arg1);
					if (arg2 != null && arg2 instanceof Request
							&& arg3.equals("HKUSOrder")) {
						if (this.pageData.offsetX != 3)
							showAccountsPage((Request) arg2);
					} else if (hostPageID == 70) {
						showDratetoChannelPage((String[]) arg2);
					} else if (hostPageID == 101) {
						StockSoundPlayer.getInstance().stopAll();
						toggleQuotationPanel(false, null, true);
						pageData.pushSnapshot();
						showAlertSettingPage(null, false);
					} else if (hostPageID != -1) {
						this.switchToPage(hostPageID);
					}
					return result;
				} else if (id == 53) {
					// Function-bar clicks (id 53): index 9 opens the quotation panel instead of a
					// page. Other indexes go through toPageIndex; 101, 70 and 57 are handled here
					// because they need arguments or a snapshot.
					int navIndex = (Integer) arg1;
					if (navIndex == 9) {
						showPortfolioPanel(null);
					} else {
						int dstPageID = toPageIndex(navIndex);
						if (dstPageID == 101) {
							StockSoundPlayer.getInstance().stopAll();
							toggleQuotationPanel(false, null, true);
							pageData.pushSnapshot();
							showAlertSettingPage(null, false);
						} else if (dstPageID == 70) {
							showDratetoChannelPage((String[]) arg2);
						} else if (dstPageID == 57) {
							if (arg2 != null & arg2 instanceof Request) {
								showAdviserPortfolioPage((Request) arg2);
							}
						} else if (dstPageID != -1) {
							this.switchToPage(dstPageID);
						}
					}
					return result;
				} else if (id == 316) {
					int selTab = (Integer) arg1;
					if (selTab == 7) {
						switchToPage(13);
					}
				}
			} else if (type == IDoAction.ActType.ExecOrder) {
				// Orders: with the quotation panel visible, the panel takes the Request and the
				// big order view opens only when findActiveSlot returns 0 or less; with no visible
				// panel the big view opens directly. arg2 supplies the order tab.
				int orderTab = (Integer) arg2;
				if (arg3 != null && arg3 instanceof Request) {
					Request request = (Request) arg3;
					QuotationFragment quoTab = (QuotationFragment) this
							.getFragmentManager()
							.findFragmentByTag("QuotationFrag");
					if (quoTab != null && quoTab.isVisible()) {
						toggleQuotationPanel(true, request, false);
						hideMessageContent();
						if (quoTab.findActiveSlot() <= 0)
							UiHelper.showBigView(this, orderTab, request);
					} else {
						UiHelper.showBigView(this, orderTab, request);
					}
				}
				return result;
			} else if (type == IDoAction.ActType.Reload) {
				// Reload from the quotation panel (52) is forwarded as event 0 with arg1 only
				// while the portfolio page (0) is showing.
				if (id == 52 && pageData.offsetX == 0) {
					this.sendEvent(0, arg1);
				}
			}
		}
		return false;
	}

	/**
	 * Maps a function-bar tab to a page number for switchToPage, mostly the inverse of the tab
	 * each show*Page passes; -1 means no page. Tab 9 has no case because doAction treats it as the
	 * quotation panel, and tab 14 gives 101, the alert page doAction opens itself. Examples: 16
	 * gives 14, 26 gives 25, 73 gives 72.
	 */
	int toPageIndex(int pageId) {
		int t;
		switch (pageId) {
		case 0:
			t = 0;
			break;
		case 1:
			t = 1;
			break;
		case 2:
			t = 2;
			break;
		case 3:
			t = 3;
			break;
		case 4:
			t = 4;
			break;
		case 5:
			t = 5;
			break;
		case 6:
			t = 6;
			break;
		case 7:
			t = 7;
			break;
		case 8:
			t = 8;
			break;
		case 10:
			t = 9;
			break;
		case 11:
			t = 10;
			break;
		case 12:
			t = 11;
			break;
		case 13:
			t = 12;
			break;
		case 14:
			t = 101;
			break;
		case 15:
			t = 13;
			break;
		case 16:
			t = 14;
			break;
		case 17:
			t = 15;
			break;
		case 18:
			t = 16;
			break;
		case 19:
			t = 17;
			break;
		case 20:
			t = 18;
			break;
		case 21:
			t = 19;
			break;
		case 22:
			t = 20;
			break;
		case 23:
			t = 21;
			break;
		case 24:
			t = 22;
			break;
		case 25:
			t = 23;
			break;
		case 26:
			t = 25;
			break;
		case 27:
			t = 26;
			break;
		case 51:
			t = 50;
			break;
		case 52:
			t = 51;
			break;
		case 53:
			t = 52;
			break;
		case 54:
			t = 53;
			break;
		case 58:
			t = 54;
			break;
		case 59:
			t = 55;
			break;
		case 60:
			t = 56;
			break;
		case 61:
			t = 57;
			break;
		case 70:
			t = 70;
			break;
		case 73:
			t = 72;
			break;
		default:
			t = -1;
			break;
		}
		return t;
	}

	/**
	 * Maps a home-grid cell index to a page number for switchToPage. 70 is passed through so the
	 * caller can open the channel page with its parameters, 101 is the alert page the caller opens,
	 * and -1 means ignore.
	 */
	int toTabIndex(int pageId) {
		int t;
		// Examples: cell 2 gives page 10, cell 51 gives 3 (accounts), cell 23 gives 52.
		switch (pageId) {
		case 0:
			t = 0;
			break;
		case 1:
			t = 1;
			break;
		case 2:
			t = 10;
			break;
		case 3:
			t = 11;
			break;
		case 4:
			t = 12;
			break;
		case 5:
			t = 2;
			break;
		case 6:
			t = 4;
			break;
		case 7:
			t = 5;
			break;
		case 8:
			t = 6;
			break;
		case 9:
			t = 7;
			break;
		case 10:
			t = 8;
			break;
		case 11:
			t = 101;
			break;
		case 12:
			t = 19;
			break;
		case 13:
			t = 20;
			break;
		case 14:
			t = 21;
			break;
		case 15:
			t = 22;
			break;
		case 16:
			t = 23;
			break;
		case 17:
			t = 15;
			break;
		case 18:
			t = 16;
			break;
		case 20:
			t = 17;
			break;
		case 21:
			t = 25;
			break;
		case 22:
			t = 26;
			break;
		case 23:
			t = 52;
			break;
		case 51:
			t = 3;
			break;
		case 52:
			t = 50;
			break;
		case 70:
			t = 70;
			break;
		case 72:
			t = 71;
			break;
		case 73:
			t = 72;
			break;
		default:
			t = -1;
			break;
		}
		return t;
	}

	/**
	 * Unlike switchPage, this skips a page that is already current, stops sounds when the target
	 * is any page but the portfolio, and always ends by closing the quotation and message panels,
	 * even when nothing was switched.
	 */
	void switchToPage(int pageIndex) {
		if (pageIndex != 0)
			StockSoundPlayer.getInstance().stopAll();
		if (pageIndex != 3)
			((Request.QueryParams) null).setDebugMode(false);
		switch (pageIndex) {
		case 0:
			if (this.pageData.offsetX != 0)
				showPortfolioPage();
			break;
		case 1:
			if (this.pageData.offsetX != 1)
				showFinanceListPage();
			break;
		case 2:
			if (this.pageData.offsetX != 2)
				showWarrantPage();
			break;
		case 3:
			if (this.pageData.offsetX != 3)
				showAccountsPageDefault();
			break;
		case 4:
			if (this.pageData.offsetX != 4)
				showNewsPage();
			break;
		case 5:
			if (this.pageData.offsetX != 5)
				showStockInfoPage();
			break;
		case 6:
			if (this.pageData.offsetX != 6)
				showSelectStockPage();
			break;
		case 7:
			if (this.pageData.offsetX != 7)
				showSettingPage();
			break;
		case 8:
			if (this.pageData.offsetX != 8)
				showMailboxPage();
			break;
		case 9:
			if (this.pageData.offsetX != 9)
				showHomeGridPage();
			break;
		case 10:
			if (this.pageData.offsetX != 10)
				showFutureListPage();
			break;
		case 11:
			if (this.pageData.offsetX != 11)
				showOptionListPage();
			break;
		case 12:
			if (this.pageData.offsetX != 12)
				showGlobalListPage();
			break;
		case 13:
			if (this.pageData.offsetX != 13)
				showSecManagePage();
			break;
		case 14:
			if (this.pageData.offsetX != 14)
				showFundInfoPage();
			break;
		case 15:
			if (this.pageData.offsetX != 15)
				showIndexListPage();
			break;
		case 16:
			if (this.pageData.offsetX != 16)
				showSmartChooseStockPage();
			break;
		case 17:
			if (this.pageData.offsetX != 17)
				showMoneyToolsPage();
			break;
		case 18:
			if (this.pageData.offsetX != 18)
				showVideoPage();
			break;
		case 19:
			if (this.pageData.offsetX != 19)
				showEtfPricePage();
			break;
		case 20:
			if (this.pageData.offsetX != 20)
				showHkListPage();
			break;
		case 21:
			if (this.pageData.offsetX != 21)
				showUsListPage();
			break;
		case 22:
			if (this.pageData.offsetX != 22)
				showCnListPage();
			break;
		case 23:
			if (this.pageData.offsetX != 23)
				showSubscriptionPage();
			break;
		// Page 25 may need a declaration first. mode comes from StockDog_Declaration_Mode and
		// defaults to 99 when absent or empty: 0 shows the page; 1 shows notice 100210 unless
		// StringListView.active is set; any other value reads the IsShowDeclareration preference
		// (default true). True shows the notice; false sets it back to true and shows the page, so
		// a false value lets exactly one visit skip the notice.
		case 25:
			if (this.pageData.offsetX != 25) {
				String mode = "99";
				if (this.getAppCore()
						.getSettings()
						.containsInfoKey("StockDog_Declaration_Mode")) {
					mode = this
							.getAppCore()
							.getSettings()
							.getFirstInfo("StockDog_Declaration_Mode");
					if (TextUtils.isEmpty(mode)) {
						mode = "99";
					}
				}
				if (mode.equals("0")) {
					showStockDogPage();
				} else if (mode.equals("1")) {
					if (!StringListView.active)
						UiHelper
								.showAccNotifyDialog(
										this.getActivity(), 100210,
										this.pageData.request);
					else
						showStockDogPage();
				} else {
					SharedPreferences pref = getSharedPreferences(
							"IsShowDeclareration", 0);
					boolean bln = pref.getBoolean("IsShowDeclareration", true);
					if (bln) {
						UiHelper
								.showAccNotifyDialog(
										this.getActivity(), 100210,
										this.pageData.request);
					} else {
						SharedPreferences.Editor ed = pref.edit();
						ed.putBoolean("IsShowDeclareration", true);
						ed.commit();
						showStockDogPage();
					}
				}
			}
			break;
		case 26:
			if (this.pageData.offsetX != 26)
				showWebAuctionPage();
			break;
		case 50:
			if (this.pageData.offsetX != 50)
				showSecurityAreaPage();
			break;
		case 51:
			if (this.pageData.offsetX != 51)
				showEsunReportPage();
			break;
		case 52:
			if (this.pageData.offsetX != 52)
				showSnpFundPage();
			break;
		case 53:
			if (this.pageData.offsetX != 53)
				showSnpHkQuotePage();
			break;
		case 54:
			if (this.pageData.offsetX != 54)
				showKgiEagleEyePage();
			break;
		case 55:
			if (this.pageData.offsetX != 55)
				showKgiWebClubPage();
			break;
		case 56:
			// The adviser area opens only when the first user's InvestmentAdviserPermission is
			// exactly "Y"; otherwise a permission message view is sent instead.
			if (this.pageData.offsetX != 56) {
				if ("Y".equals(UserGroup
						.getInstance()
						.getUser(0).InvestmentAdviserPermission))
					showInvAdviserAreaPage();
				else
					showPermissionDenied();
			}
			break;
		case 71:
			if (this.pageData.offsetX != 71)
				this.finishActivity();
		case 72:
			if (this.pageData.offsetX != 72)
				showSnpEtfAreaPage();
			break;
		default:
			break;
		}
		toggleQuotationPanel(false, null, true);
		hideMessageContent();
	}

	/**
	 * Maps pageData.offsetX to its fragment tag. The tags must stay in sync with the show*Page
	 * methods. Pages without a case return null, and back then finishes the activity.
	 */
	FragmentBase getCurrentFragment() {
		FragmentBase fragment;
		FragmentManager fm = this.getFragmentManager();
		// Page 24 needs no case because showAccountsPageWithGroup records offsetX as 3.
		switch (pageData.offsetX) {
		case 0:
			fragment = (FragmentBase) fm.findFragmentByTag("PortfolioFrag");
			break;
		case 1:
			fragment = (FragmentBase) fm.findFragmentByTag("FinanceListFrag");
			break;
		case 2:
			fragment = (FragmentBase) fm.findFragmentByTag("WarrantFrag");
			break;
		case 3:
			fragment = (FragmentBase) fm.findFragmentByTag("AccountsFrag");
			break;
		case 4:
			fragment = (FragmentBase) fm.findFragmentByTag("NewsFrag");
			break;
		case 5:
			fragment = (FragmentBase) fm.findFragmentByTag("StockInfoFrag");
			break;
		case 6:
			fragment = (FragmentBase) fm.findFragmentByTag("SelectStockFrag");
			break;
		case 7:
			fragment = (FragmentBase) fm.findFragmentByTag("SettingFrag");
			break;
		case 8:
			fragment = (FragmentBase) fm.findFragmentByTag("Mailbox");
			break;
		case 9:
			fragment = (FragmentBase) fm.findFragmentByTag("HomeGridFrag");
			break;
		case 10:
			fragment = (FragmentBase) fm.findFragmentByTag("FutureListFrag");
			break;
		case 11:
			fragment = (FragmentBase) fm.findFragmentByTag("OptionListFrag");
			break;
		case 12:
			fragment = (FragmentBase) fm.findFragmentByTag("GlobalListFrag");
			break;
		case 13:
			fragment = (FragmentBase) fm
					.findFragmentByTag("SecuritiesManageFrag");
			break;
		case 14:
			fragment = (FragmentBase) fm.findFragmentByTag("FundInfoFrag");
			break;
		case 15:
			fragment = (FragmentBase) fm.findFragmentByTag("IndexListFrag");
			break;
		case 16:
			fragment = (FragmentBase) fm
					.findFragmentByTag("SmartChooseStockFrag");
			break;
		case 17:
			fragment = (FragmentBase) fm.findFragmentByTag("MoneyToolsFrag");
			break;
		case 18:
			fragment = (FragmentBase) fm.findFragmentByTag("VideoFrag");
			break;
		case 19:
			fragment = (FragmentBase) fm.findFragmentByTag("ETFPrice");
			break;
		case 20:
			fragment = (FragmentBase) fm.findFragmentByTag("HKListFrag");
			break;
		case 21:
			fragment = (FragmentBase) fm.findFragmentByTag("USListFrag");
			break;
		case 22:
			fragment = (FragmentBase) fm.findFragmentByTag("CNListFrag");
			break;
		case 23:
			fragment = (FragmentBase) fm
					.findFragmentByTag("SubscriptionPrefectureFrag");
			break;
		case 25:
			fragment = (FragmentBase) fm.findFragmentByTag("StockDog");
			break;
		case 50:
			fragment = (FragmentBase) fm.findFragmentByTag("SecurityAreaFrag");
			break;
		case 51:
			fragment = (FragmentBase) fm.findFragmentByTag("ESUNReportFrag");
			break;
		case 52:
			fragment = (FragmentBase) fm.findFragmentByTag("SNPFundFrag");
			break;
		case 53:
			fragment = (FragmentBase) fm.findFragmentByTag("SNPHKQuoteFrag");
			break;
		case 54:
			fragment = (FragmentBase) fm.findFragmentByTag("KGIEagleEyeFrag");
			break;
		case 55:
			fragment = (FragmentBase) fm.findFragmentByTag("KGIWebClubFrag");
			break;
		case 56:
			fragment = (FragmentBase) fm
					.findFragmentByTag("InvestmentAdviserAreaFrag");
			break;
		case 57:
			fragment = (FragmentBase) fm
					.findFragmentByTag("PortfolioFragForInvestmentAdviserList");
			break;
		case 26:
			fragment = (FragmentBase) fm
					.findFragmentByTag("Fragment_Web_Auction");
			break;
		case 100:
			fragment = (FragmentBase) fm.findFragmentByTag("TechChartFrag");
			break;
		case 70:
			fragment = (FragmentBase) fm.findFragmentByTag("DratetoChannelFrag");
			break;
		case 72:
			fragment = (FragmentBase) fm.findFragmentByTag("Fragment_SNP_ETF_AREA");
			break;
		case 101:
			fragment = (FragmentBase) fm.findFragmentByTag("AlertSettingFrag");
			break;
		default:
			fragment = null;
			break;
		}
		return fragment;
	}

	/**
	 * On the first call, adds the message-content panel (tag MessageContent, cache 63); on later
	 * calls, forwards the Request to it through onQuoteUpdate. A newly built panel is not given
	 * the request.
	 */
	void openQuotationPage(Request request) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		FragmentBase fragment = (FragmentBase) fm
				.findFragmentByTag("MessageContent");
		if (fragment == null) {
			fragment = createMailContentFrag();
			addFragment(ft, fragment, 63, "MessageContent", false);
			if (fragment.getFragData() == null) {
				fragment.setFragData(createMailContentData());
			}
			ft.show(fragment);
		} else {
			fragment.onQuoteUpdate(request);
		}
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * removeFragment removes the panel only when its cache has mode 1, so calling this with the
	 * panel closed commits an empty transaction.
	 */
	void hideMessageContent() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		removeFragment(fm, ft, 63, "MessageContent");
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Shows the quotation panel. With a Request it is used directly; without one, the request
	 * already held in cache 52 is reused if present; otherwise a quote for the default stock
	 * starts, and the panel opens later from QuotationHandler.onResult. The createQuotData call
	 * also locks a reused cache.
	 */
	void showPortfolioPanel(Request request) {
		if (request != null) {
			toggleQuotationPanel(true, request, false);
		} else {
			PageCache fd = createQuotData(null, true);
			if (fd != null && fd.request != null) {
				toggleQuotationPanel(true, null, true);
			} else {
				openQuotationForCode("");
			}
		}
	}

	/**
	 * A null or empty code falls back to the default stock id from UiStyleManager.
	 */
	void openQuotationForCode(String idCode) {
		if (idCode == null || idCode.length() <= 0) {
			idCode = UiStyleManager.getInstance().loadDefaultStockId(this);
		}
		this.quotationHandler.requestQuotation(idCode);
	}

	/**
	 * Shows or removes the quotation panel in its own transaction. On first show it adds the
	 * panel, shrinks the current page's cache height to the portfolio panel height and sets the
	 * function bar's sub state to 1; when the panel is already present it only passes the Request
	 * on. Hiding removes the panel if marked added and sets the sub state to 0.
	 */
	void toggleQuotationPanel(boolean show, Request request,
			boolean defaultToTech) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		FunctionFragment funcTab = (FunctionFragment) fm
				.findFragmentByTag("FunctionFrag");
		if (show) {
			FragmentBase currTab = getCurrentFragment();
			FragmentBase quotFrag = (FragmentBase) fm
					.findFragmentByTag("QuotationFrag");
			if (quotFrag == null) {
				quotFrag = createQuotFrag(request, defaultToTech);
				addFragment(ft, quotFrag, 52, "QuotationFrag", false);
				if (quotFrag.getFragData() == null) {
					quotFrag.setFragData(createQuotData(request, defaultToTech));
				}

				// The height is written to both the cache and its layout params; only a later
				// create*Data call on that cache sets FILL_PARENT again.
				PageCache fragData = currTab.getFragData();
				fragData.height = this.getPortfolioPanelHeight();
				fragData.layoutParams.height = fragData.height;
				ft.show(quotFrag);
				if (funcTab != null)
					funcTab.setFuncSub(1);
			} else {
				quotFrag.onQuoteUpdate(request);
			}
			quotFrag.onShowStateChanged(false);
		} else {
			removeFragment(fm, ft, 52, "QuotationFrag");
			if (funcTab != null)
				funcTab.setFuncSub(0);
		}
		ft.commit();
		fm.executePendingTransactions();
	}

	/**
	 * Pixel height from a dimension resource; onLayout also uses it as the quotation panel's top
	 * edge.
	 */
	int getPortfolioPanelHeight() {
		Resources res = this.getResources();
		int portHeight = res
				.getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.syspage1_pad_portfolio_height);
		return portHeight;
	}

	@Override
	public void onStatusChange(boolean isTabletLayout) {
		FragmentManager fm = this.getFragmentManager();
		FragmentBase currTab = (FragmentBase) fm
				.findFragmentByTag("QuotationFrag");
		if (currTab != null) {
			currTab.onShowStateChanged(isTabletLayout);
		}
	}

	
	/**
	 * Builds a centered column with the permission message rendered from HTML, links clickable,
	 * and a button that opens the apply URL from ACCInfo. The view is handed to sendViewMessage
	 * with type 30 rather than being attached here.
	 */
	private void showPermissionDenied() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;

		LinearLayout layout = new LinearLayout(this.getAppCore().getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this.getAppCore().getContext());
		message.setText(
				Html.fromHtml(ACCInfo.getInstance().getMessage("IAA_PERMISSION_DENIED_MSG")));
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setAutoLinkMask(Linkify.ALL);
		message.setTextSize(22.0f);
		message.setGravity(Gravity.CENTER_HORIZONTAL);
		
		layout.addView(message, params);
		Button applyBtn = new Button(this.getAppCore().getContext());
		applyBtn.setText("申請方式請看我");
		applyBtn.setTextSize(18.0f);
		applyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = ACCInfo.getInstance().getMessage("IAA_APPLY_URL");
				AccountMasker.openUrl(
						SysPage1Activity.this.getActivity(), url);
			}
		});
		layout.addView(applyBtn, params);
		this.sendViewMessage(30, layout);
	}
	
	/**
	 * Wraps a RequestPresenter with this object as its listener. Only single results are acted on:
	 * onResult wraps the StockData in a Request and shows the quotation panel. Completion, errors
	 * and multi-result callbacks are ignored, so a failed lookup shows nothing.
	 */
	class QuotationHandler implements RequestPresenter.RequestListener {
		private RequestPresenter quotationHelper = null;

		public QuotationHandler(ScreenContext screen) {
			quotationHelper = new RequestPresenter(screen);
			quotationHelper.setListener(this);
		}

		public void requestQuotation(String idCode) {
			quotationHelper.requestByCode(idCode);
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onError(int wid, int subType, String errMsg) {
		}

		@Override
		public void onResult(int wid, int subType, StockData result) {
			Request request = new Request(result);
			toggleQuotationPanel(true, request, false);
		}

		@Override
		public void onResults(int wid, int subType, StockData[] results) {
		}

		@Override
		public void onResultsWithExtras(int wid, int subType,
				StockData[] results, Bundle extras) {
		}
	}

	/**
	 * Root LinearLayout whose onLayout places the function bar, the panels and the page itself
	 * with explicit layout calls instead of LinearLayout's stacking.
	 */
	class ContentLayout extends LinearLayout {
		public ContentLayout(Context context) {
			super(context);
		}

		/**
		 * Worked example: height 1000, width 800 and a function bar measured at 120 give
		 * contentHeight 880. A message panel with column 0 then takes 586 to 880 in portrait
		 * (880*2/3), or in landscape the right third from the top-bar height down. Otherwise an
		 * added quotation panel starts at the portfolio panel height, say 400, plus its function
		 * height when offsetY is 1, and runs to 880; the page gets 0 to that top.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			DratetoLog.logDebug("SysPage1Activity onLayout changed=" + changed
					+ " l=" + l + " t=" + t + " r=" + r + " b=" + b);
			FragmentManager fm = SysPage1Activity.this.getFragmentManager();
			int pageWidth = this.getWidth();
			int pageHeight = this.getHeight();

			int hgtFuncPanel;
			if (SysPage1Activity.this.pageData.offsetX == 9
					&& !PadSettings.getInstance().isFunctionBarOnHome()) {
				hgtFuncPanel = 0;
			} else if (SysPage1Activity.this.pageData.offsetX != 100) {
				FragmentBase funcFrag = (FragmentBase) fm.findFragmentByTag("FunctionFrag");
				// Without the function fragment, nothing is laid out on this pass, the page
				// included.
				if (funcFrag == null)
					return;
				View v = funcFrag.getView();
				hgtFuncPanel = v.getMeasuredHeight();
				v.layout(0, pageHeight - hgtFuncPanel, pageWidth, pageHeight);
			} else {
				hgtFuncPanel = 0;
			}
			// bottom edge of the current page; moved up to the quotation panel's top when it is shown
			int contentHeight = pageHeight - hgtFuncPanel;

			FragmentBase msgFrag = (FragmentBase) fm.findFragmentByTag("MessageContent");
			FragmentBase quotFrag = (FragmentBase) fm.findFragmentByTag("QuotationFrag");
			if (msgFrag != null) {
				View msgView = msgFrag.getView();
				if (msgView != null) {
					PageCache fd = msgFrag.getFragData();
					// The message panel takes precedence over the quotation panel, and
					// contentHeight stays unchanged, so the page still spans the area under the
					// message panel.
					if (fd != null && fd.column == 0) {
						if (pageWidth < pageHeight) {
							msgView.layout(0, contentHeight * 2 / 3, pageWidth, contentHeight);
						} else {
							Resources resources = getResources();
							int titleHeight = resources.getDimensionPixelSize(com.drateto.pad.QuoteEntry.Dimen.topbar_height);
							msgView.layout(pageWidth * 2 / 3, titleHeight, pageWidth, contentHeight);
						}
					}
				}
			} else if (quotFrag != null) {
				View quotView = quotFrag.getView();
				if (quotView != null) {
					PageCache fd = quotFrag.getFragData();
					if (fd != null && fd.getMode() == 1) {
						contentHeight = SysPage1Activity.this.getPortfolioPanelHeight();
						if (fd.offsetY == 1) {
							contentHeight += ((QuotationFragment) quotFrag).getFuncHeight();
						}
						quotView.layout(0, contentHeight, pageWidth, pageHeight - hgtFuncPanel);
					}
				}
			}
			FragmentBase currFrag = SysPage1Activity.this.getCurrentFragment();
			if (currFrag != null) {
				currFrag.getView().layout(0, 0, pageWidth, contentHeight);
			}
		}
	}
}
