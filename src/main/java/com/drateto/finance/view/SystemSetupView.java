/*
 * Builds the system-settings screen and keeps each setting panel in step with the stored values
 * behind it. onActivityReady clears the host container, puts in a title bar and inflates one
 * settings layout. It then walks the two code lists from the host's AppSettings, the info codes
 * and the app-setting codes, and reveals and fills only the panels those codes name. Each fill
 * method reads current values from singletons such as AppConfig, ACCInfo and LocalStore, then
 * wires listeners that write changes back to those singletons and to local files or stores,
 * usually confirming with a message or toast. The two order-setup panels share the
 * saveTradePwChecked and hideTradeDialogChecked fields between their checkbox listeners and their
 * save button. The back key and two top-bar ids end the screen through cancelPending.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.AlertConfig;
import com.drateto.finance.data.MessageManager;
import com.drateto.finance.data.TimeSlot;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup.MobileAuthPopup;
import com.drateto.finance.widget.popup2.ItemCatalog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountMasker;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

/**
 * 「系統設定」的Frame class
 */
public class SystemSetupView extends MyView implements TopBar.OnTopClickListener {
	/**
	 * Host screen context given to the constructor; it supplies the AppSettings object, the login
	 * token, the network, the busy and loading flags and label binding that the panels use.
	 */
	private ScreenContext hostCore = null;
	private LinearLayout setupFrame = null;
	/**
	 * Holds the AppConfig singleton, which is both the source of the initial radio states and the
	 * target of most listener writes in this class.
	 */
	private AppConfig marketData = null;
	private ACCInfo accInfo = null;
	private AppSettings appInfo = null;
	private StringTable languageText = null;
	/**
	 * Holds the PriceFormatter singleton. Here it is used for writing and deleting small marker
	 * files, converting between strings and bytes, building per-user keys and producing the update
	 * URL.
	 */
	private PriceFormatter settingsStore = null;
	/**
	 * Preferences opened in onActivityReady under the name "PHONE_AUTHENTICATE".
	 * saveAuthenticateFlag writes through it, so it must be assigned before any
	 * mobile-authorisation button can be clicked.
	 */
	private SharedPreferences phoneAuthPrefs;
	/**
	 * Set by fillOrderSetup before its visibility check, so it is non-null even when that panel
	 * ends up hidden. onSaveState and onRestoreState read it. It stays null when only the newer
	 * order panel is filled.
	 */
	private View orderSetupView = null;
	/**
	 * Whether the order panel's save button should store the trade password text or remove it. It
	 * is set from the stored entry at fill time and changed afterwards by the save-password
	 * checkbox listener.
	 */
	private boolean saveTradePwChecked = false;
	/**
	 * Whether the save button should store the hide-dialog entry or remove it. It is kept opposite
	 * to the hide-dialog checkbox by that checkbox's listener and by the fill code.
	 */
	private boolean hideTradeDialogChecked = false;
	/**
	 * One Toast is reused by showToast, so a quick second message replaces the text of the first
	 * instead of queuing another toast.
	 */
	private Toast toast;
	
	/**
	 * Only caches references here. The AppSettings from hostCore.getObject() later supplies the
	 * code lists that decide which panels onActivityReady reveals.
	 */
	public SystemSetupView(ScreenContext hostCore) {
		this.hostCore = hostCore;
		
		this.appInfo =this.hostCore.getObject();
		this.marketData = AppConfig.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.languageText = StringTable.getInstance();
        this.settingsStore = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady() {

		// Mode 0 is Context.MODE_PRIVATE. The same preferences object is written later by
		// saveAuthenticateFlag.
		phoneAuthPrefs = getActivity().getSharedPreferences("PHONE_AUTHENTICATE", 0);	
		
        // updateFlagKey is an initialised instance field, so it already holds its value here even
        // though it is declared at the bottom of the class.
        this.updateFlagPrefs = getActivity().getSharedPreferences(updateFlagKey, 0);
        // The stored version defaults to an empty string rather than null, so the equals call in
        // fillVersionInfo can run even before any version was recorded.
        this.lastUpdateVersion = this.updateFlagPrefs.getString("UpDateVersion", "");
        // Clears the bubble flag every time the screen opens. commit() writes synchronously, so
        // the flag is off before this method goes on.
        this.updateFlagPrefs.edit().putBoolean("NeedShowBubble", false).commit();
		
		// Assumes the container is a ProgressBarLayout; any other container type makes this cast
		// throw ClassCastException.
		ProgressBarLayout pbl = (ProgressBarLayout) getContainer();
		LinearLayout bodyFrame = pbl.getBody();
		// Emptying the body first keeps a second call from stacking a second settings layout under
		// the first.
		bodyFrame.removeAllViews();

		// 清除topLayout上顯示的Title
		ViewGroup topLayout = pbl.getTopLayout();
		// Clearing the top layout happens whatever the style is, so when style is not 0 the top
		// area stays empty.
		topLayout.removeAllViews();
		
		// The title bar is built only for style 0. In that case the title text comes from the
		// language table and is bound to the host under account key 1.
		if (this.style == 0) {
			TextView title = new TextView(getActivity());
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getDimensionPx(4));
			title.setText(this.languageText
					.getString("SYSTEM_SETTING_TOP_TITLE"));
			title.setGravity(Gravity.CENTER);

            hostCore.bindLabel(title, marketData.getAccountKey(1));
			// With a style name present, a left button carrying that name ends the screen through
			// cancelPending, and this view also registers as the top-click listener. Without one,
			// a bar with no button and no listener is installed.
			if(UiStyleManager.getInstance().hasStyleName()){
				Button logoutButton = new Button(getActivity());
				TopBar.applyButtonStyle(logoutButton, this.pageId);
				logoutButton.setText(UiStyleManager.getInstance().getStyleName());
				// This click handler calls cancelPending directly and does not go through
				// onTopClick.
				logoutButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cancelPending();
					}
				});
						
				TopBar topBar = new TopBar(getActivity());
				topBar.setOnTopClickListener(this);
				topBar.setupEmptyTitleBar(1, logoutButton,
						title, null, pageId);
				topLayout.addView(topBar);
			} else {
				TopBar topBar = new TopBar(getActivity());
				topBar.setupEmptyTitleBar(0, null,
						title, null, pageId);
				topLayout.addView(topBar);
			}	
		}
		// Inflating with a null root means the layout's own root params are ignored. addView below
		// supplies fill-parent params in both directions instead.
		this.setupFrame = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.frame_setup, null);
		bodyFrame.addView(this.setupFrame, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// 版本資訊
		String[] infoCodes = this.appInfo.getInfoCodes();
		// A null code list shows no info panels at all. Codes that match no branch are skipped,
		// and each panel's position comes from frame_setup, not from the order of the codes.
		if (infoCodes != null) {
			for (String code : infoCodes) {
				// The match is an exact, case-sensitive equals, so the code string supplied by the
				// settings must be spelled exactly as written here.
				if (code.equals("VERISION")) {
					fillVersionInfo(this.setupFrame
							.findViewById(R.id.panel_sys_ver));
				} else if (code.equals("PATENT")) {
					// 專利
					fillPatentInfo(this.setupFrame
							.findViewById(R.id.panel_patent));
				} else if (code.equals("OfflinePushDescription")){
					fillOfflinePushDesc(this.setupFrame
							.findViewById(R.id.panel_offlinepush_desc));
				} else if (code.startsWith("ANNOUNCEMENT1")) {
					// 緊急公告 
					View reportFrame = this.setupFrame.findViewById(R.id.panel_report);
					// Both announcement branches reveal the shared report panel and then only
					// their own button. The login-note block below can reveal the same panel
					// independently of these codes.
					reportFrame.setVisibility(View.VISIBLE);
					
					final Button btn = (Button) reportFrame
					.findViewById(R.id.btn_report_urgent);
					btn.setVisibility(View.VISIBLE);
					btn.setText(this.languageText
							.getString("URGENT_NOTE_TITLE"));
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The catalog is built at click time from the settings' current codes
							// and names. The two announcement buttons send the same request id and
							// differ only in selectedIndex, 1 here and 2 for the general button.
							ItemCatalog catalog = new ItemCatalog(appInfo.getInfoCodes(), appInfo.getInfoNames());
							catalog.selectedIndex = 1;
							Request request = new Request(catalog);
							requestWithCallback(100068, request);
						}
					});
				} else if (code.startsWith("ANNOUNCEMENT2")) {
					// 一般公告
					View reportFrame = this.setupFrame.findViewById(R.id.panel_report);
					reportFrame.setVisibility(View.VISIBLE);
					
					final Button btn = (Button) reportFrame
					.findViewById(R.id.btn_report_general);
					btn.setVisibility(View.VISIBLE);
					btn.setText(this.languageText
							.getString("GENERAL_NOTE_TITLE"));
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ItemCatalog catalog = new ItemCatalog(appInfo.getInfoCodes(), appInfo.getInfoNames());
							catalog.selectedIndex = 2;
							Request request = new Request(catalog);
							requestWithCallback(100068, request);
						}
					});
				}
			}
		}
		
		// The login-note button appears only when the host token is non-null and non-empty. Its
		// click reads the token again at that moment, so a later token change is picked up.
		if (hostCore.getToken() != null
				&& !hostCore.getToken().equals("")) {
			View reportFrame = this.setupFrame.findViewById(R.id.panel_report);
			reportFrame.setVisibility(View.VISIBLE);
			
			final Button btn = (Button) reportFrame
					.findViewById(R.id.btn_report_login);
			btn.setVisibility(View.VISIBLE);
			btn.setText(this.languageText
					.getString("LOGIN_NOTE_TITLE"));
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The token travels as a one-element string array inside the Request for
					// request id 100069.
					String[] infos = {hostCore.getToken()};
					Request request = new Request(infos);
					requestWithCallback(100069, request);
				}
			});
		}

		// 應用類設定
		String[] appSetCodes = this.appInfo.getAppSetCodes();
		// As with the info codes, a null list hides every app-setting panel, and unknown codes are
		// ignored.
		if (appSetCodes != null) {
			for (String code : appSetCodes) {
				if (code.equals("Screen")) {
					// 螢幕顯示設定
					if(hostCore.isActive()){
						// The screen-mode panel is filled only while the host reports itself
						// active; otherwise its panel keeps its layout visibility.
						fillScreenMode(this.setupFrame
							.findViewById(R.id.panel_light));
					}
				} else if (code.equals("FinanceListColumn")) {
					// 金融自選欄位
					fillColumnSetting(this.setupFrame
							.findViewById(R.id.panel_select));
				} else if (code.equals("CloudListSetting")){
					// 金融雲端自選設定
					fillCloudListSetting(this.setupFrame
							.findViewById(R.id.panel_cloudlist));
				} else if (code.equals("FinanceKBar")) {
					// 金融K線設定
					fillKbarSetting(this.setupFrame
							.findViewById(R.id.panel_kbar));
				} else if (code.equals("FinanceInOut")) {
					// 內外盤設定
					fillInOutSetting(this.setupFrame
							.findViewById(R.id.panel_inoutbar));
				} else if (code.equals("FlashingItemNameSetting")) {
					fillFlashNameSetting(this.setupFrame
							.findViewById(R.id.panel_flash_name));
				} else if (code.equals("ProductStatusIcon")) {
					fillProductStatusSetting(this.setupFrame
							.findViewById(R.id.panel_product_status));
				} else if (code.equals("Charge")) {
					// 連接方式
					fillChargeSetting(this.setupFrame
							.findViewById(R.id.panel_telechoice));
				} else if (code.equals("PushParam")) {
					// 即時推播參數設定
					fillPushParamSetting(this.setupFrame
							.findViewById(R.id.panel_push_param));
				} else if(code.equals("OfflinePushSetting")){
					//背景執行提醒設定
					fillOfflinePushSetting(this.setupFrame
							.findViewById(R.id.panel_offlinepush));
				} else if (code.equals("Phone")) {
					// 本機資訊
					fillPhoneStatus(this.setupFrame
							.findViewById(R.id.panel_sys_info));
				} else if (code.equals("MobileAuthorize")) {
					// 行動裝置授權
					fillMobileAuth(this.setupFrame
							.findViewById(R.id.panel_mobile_auth));
				} else if (code.equals("ActiveBack")) {
					// 主動回報設定
					fillActiveBackSetting(this.setupFrame
							.findViewById(R.id.panel_initiative));
				} else if (code.equals("OrderSetup")) {
					// 下單預設條件設定
					if(this.accInfo.isORDER_SETUP_FLAG_new)//新版
						fillOrderSetupNew(this.setupFrame
							.findViewById(R.id.panel_order_setting_new));
					else{
						// ACCInfo.isORDER_SETUP_FLAG_new picks between the two order panels. Only
						// this older path sets orderSetupView, so state save and restore cover
						// this panel alone.
						fillOrderSetup(this.setupFrame
								.findViewById(R.id.panel_order_setting));
					}
				} else if (code.equals("VARMODE")) {
					// 行動密碼推播
					fillVarModeSetting(this.setupFrame
							.findViewById(R.id.panel_notify));
				} else if (code.equals("VideoVoice")) {
					// 影音即時自動播放設定
					fillVideoVoiceSetting(this.setupFrame
							.findViewById(R.id.panel_videovoice));
				} else if (code.equals("Declaration")) {
					// 聲明書設定
					fillDeclaration(this.setupFrame
							.findViewById(R.id.panel_declaration_desc));
				} else if(code.equals("AutoLogout")){
					//自動登出設定
					fillAutoLogoutSetting(setupFrame.findViewById(R.id.panel_auto_logout));
				}
			}
		}
	}

	// 版本資訊
	private void fillVersionInfo(View frame) {
	
		frame.setVisibility(View.VISIBLE);
		Resources r = getContext().getResources();
		
		// Each appended line ends in a newline, so the description text always ends with a
		// trailing line break.
		StringBuffer moreStr = new StringBuffer();
		TextView lblValue1 = (TextView) frame.findViewById(R.id.lbl_value1);
		lblValue1
				.setText(languageText
						.getString("SYSTEM_VERSION_ITEM1")
						+ r.getString(R.string.app_name));
		TextView lblValue2 = (TextView) frame.findViewById(R.id.lbl_value2);
		lblValue2.setText(languageText
				.getString("SYSTEM_VERSION_ITEM2")
				+ this.marketData.getAppLabel());
		TextView lblValue3 = (TextView) frame.findViewById(R.id.lbl_value3);
		lblValue3.setText(languageText
				.getString("SYSTEM_VERSION_ITEM3")
				+ this.marketData.getClientVersion());
		// Rows 3 and 4 both append getClientVersion(), under different label keys.
		TextView lblValue4 = (TextView) frame.findViewById(R.id.lbl_value4);
		lblValue4.setText(languageText
				.getString("SYSTEM_VERSION_ITEM4")
				+ this.marketData.getClientVersion());
		TextView lblValue5 = (TextView) frame.findViewById(R.id.lbl_value5);
		lblValue5.setText(languageText
				.getString("SYSTEM_VERSION_ITEM5") + this.marketData.getFullAccountKey(2));
		TextView lbl_title = (TextView)frame.findViewById(R.id.lbl_title);
		lbl_title.setText(languageText
						.getString("SYSTEM_VERSION_TITLE"));
		moreStr.append(languageText.getString("SYSTEM_VERSION_ITEM7")).append("\n");
		moreStr.append(languageText.getString("SYSTEM_VERSION_ITEM8")).append("\n");
		moreStr.append(languageText.getString("SYSTEM_VERSION_ITEM9")).append("\n");
		TextView lbl_content = (TextView)frame.findViewById(R.id.lbl_description);
		lbl_content.setText(moreStr.toString());
		
		Button btn_upd = (Button)frame.findViewById(R.id.btn_update);
		btn_upd.setText(languageText.getString("DOWNLOAD_CURRENT_VERSION"));
		Button btn_privacy = (Button)frame.findViewById(R.id.btn_privacy);
		btn_privacy.setText(languageText.getString("PRIVACY_TERMS"));
		
		ImageView imageView = (ImageView) frame.findViewById(R.id.new_notice);
		// The new-version marker shows whenever the version stored in the update-flag preferences
		// is missing or differs from the running client version. It is hidden only when the two
		// match exactly.
		if(!this.lastUpdateVersion.equals(AppConfig.getInstance().getClientVersion()))
			imageView.setVisibility(View.VISIBLE);
		else
			imageView.setVisibility(View.GONE);
		
		// Opens the update URL in whatever activity handles ACTION_VIEW, then calls resetState on
		// the host. Both steps run on each click.
		btn_upd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL is fetched at click time, so a change to the update address after the
				// screen opened is still used.
				Uri uri = Uri.parse(PriceFormatter.getInstance().getUpdateUrl(hostCore)); 
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
				hostCore.resetState();
			}
		});
		
		btn_privacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The privacy link opens only when AppConfig.chartServerAddress is non-empty;
				// otherwise the click does nothing.
				if(!AppConfig.chartServerAddress.equals("")){
					Uri uri = Uri.parse(AppConfig.chartServerAddress); 
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
				}
			}
		});
	}

	/**
	 * Fills a read-only list of device and session facts. Each row is a language-table label
	 * followed by a static DeviceInfo field, and string concatenation renders an unset field as
	 * the text null.
	 */
	private void fillPhoneStatus(View frame) {
		frame.setVisibility(View.VISIBLE);

		TextView lblValue1 = (TextView) frame.findViewById(R.id.lbl_value1);
		lblValue1.setText(languageText
				.getString("PHONE_STATUS_ITEM1")
				+ DeviceInfo.networkCountry);
		TextView lblValue2 = (TextView) frame.findViewById(R.id.lbl_value2);
		lblValue2.setText(languageText
				.getString("PHONE_STATUS_ITEM2")
				+ DeviceInfo.networkOperator);
		TextView lblValue3 = (TextView) frame.findViewById(R.id.lbl_value3);
		lblValue3.setText(languageText
				.getString("PHONE_STATUS_ITEM3")
				+ DeviceInfo.networkOperatorName);
		TextView lblValue4 = (TextView) frame.findViewById(R.id.lbl_value4);
		lblValue4.setText(languageText
				.getString("PHONE_STATUS_ITEM4")
				+  DeviceInfo.phoneType);
		TextView lblValue5 = (TextView) frame.findViewById(R.id.lbl_value5);
		lblValue5.setText(languageText
				.getString("PHONE_STATUS_ITEM5")
				+ DeviceInfo.networkType);
		TextView lblValue6 = (TextView) frame.findViewById(R.id.lbl_value6);
		lblValue6.setText(languageText
				.getString("PHONE_STATUS_ITEM6")
				+  DeviceInfo.networkRoaming);
		TextView lblValue7 = (TextView) frame.findViewById(R.id.lbl_value7);
		lblValue7.setText(languageText
				.getString("PHONE_STATUS_ITEM7")
				+  DeviceInfo.imeiDid);
		TextView lblValue8 = (TextView) frame.findViewById(R.id.lbl_value8);
		lblValue8.setText(languageText
				.getString("PHONE_STATUS_ITEM8")
				+  DeviceInfo.softwareVersion);
		TextView lblValue9 = (TextView) frame.findViewById(R.id.lbl_value9);
		lblValue9.setText(languageText
				.getString("PHONE_STATUS_ITEM9")
				+ DeviceInfo.subscriberIdSafe);
		TextView lblValue10 = (TextView) frame.findViewById(R.id.lbl_value10);
		lblValue10.setText(languageText
				.getString("PHONE_STATUS_ITEM10")
				+  DeviceInfo.bluetoothState);
		// Uses the application context to obtain WifiManager, so the lookup does not depend on the
		// activity's own context.
		WifiManager wifiManager = (WifiManager) getActivity()
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi state is read once at fill time and is not refreshed while the screen stays open.
		String str = wifiManager.isWifiEnabled() ? languageText
				.getString("OPENED") : languageText
				.getString("NO_OPENED");
		TextView lblValue11 = (TextView) frame.findViewById(R.id.lbl_value11);
		lblValue11.setText(languageText
				.getString("PHONE_STATUS_ITEM11") + str);
		TextView lblValue12 = (TextView) frame.findViewById(R.id.lbl_value12);
		lblValue12.setText(languageText
				.getString("PHONE_STATUS_ITEM12")
				+ DeviceInfo.airplaneMode);
		TextView lblValue13 = (TextView) frame.findViewById(R.id.lbl_value13);
		lblValue13.setText(languageText
				.getString("PHONE_STATUS_ITEM13")
				+ DeviceInfo.dataRoaming);
		TextView lblValue14 = (TextView) frame.findViewById(R.id.lbl_value14);
		// Reads the current server from the host's network object at fill time.
		lblValue14.setText(languageText
				.getString("PHONE_STATUS_ITEM14")
				+ this.hostCore.getNetwork().getCurrentServer());
		
		// Session key 2 is masked with AccountMasker only when the account asks for masking and
		// its security level is not 3. For example, a masked account at level 3 still shows the
		// key unmasked.
		String userAccKey = marketData.getSessionKey(2);
		// 依帳號設定遮蔽顯示的帳號
		if(accInfo.isMaskAccount() && accInfo.getSecurityLevel() != 3)
			userAccKey = AccountMasker.mask(userAccKey);
		
		TextView lblValue15 = (TextView) frame.findViewById(R.id.lbl_value15);
		lblValue15.setText(languageText
				.getString("PHONE_STATUS_ITEM15")
				+ userAccKey);
		
		// Only in tablet layout, row 17 is made visible and shows AlertConfig.pendingSource, which
		// is also written to the log.
		if (this.marketData.isTabletLayout()) {
			DratetoLog.logInfo("RegId:" + AlertConfig.pendingSource);
			TextView lblValue17 = (TextView) frame.findViewById(R.id.lbl_value17);
			lblValue17.setVisibility(View.VISIBLE);
			lblValue17.setText(languageText
			.getString("PHONE_STATUS_ITEM17")
			+ AlertConfig.pendingSource);
		}
		
		
	}

	// 行動裝置授權
	private void fillMobileAuth(View frame) {
		// Sets up three buttons whose visibility depends on whether a phone number is recorded.
		// Start and change send silent requests, and delete first asks for confirmation.
		frame.setVisibility(View.VISIBLE);

		ImageView infoButton = (ImageView) frame.findViewById(R.id.btn_info);
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh popup is created on each tap and anchored to the tapped icon.
				MobileAuthPopup newView = new MobileAuthPopup(getActivity());
				newView.fillDescription();
				newView.showAt(v);
			}
		});

		// Declared final because the visibility code at the end of this method and the click
		// handler both refer to it.
		final Button requestButton = (Button) frame.findViewById(R.id.btn_start);
		requestButton.setText(languageText
				.getString("START_MOBILE_AUTHORIZE"));
		requestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The authenticated flag is cleared before request 100166 is sent, so the stored
				// flag stays false unless something later sets it.
				saveAuthenticateFlag(false);
				requestSilently(100166);
			}
		});
		// The delete button's dialog is built on each tap, so its texts reflect the language table
		// at that moment.
		Button deleteButton = (Button) frame.findViewById(R.id.btn_delete);
		deleteButton.setText(languageText
				.getString("DEL_MOBILE_AUTHORIZE"));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this dialog the positive slot carries the CANCEL text and only dismisses,
				// while the negative slot carries OK and performs the deletion. Swapping the two
				// listeners would change which button deletes.
				UiStyleManager.getInstance()
						.createAlertBuilder(getActivity())
						.setIcon(MyView.getIconResource(200001))
						.setTitle(
								languageText
										.getString("MSG_NOTIFICATION"))
						.setMessage(
								languageText
										.getString("CONFIRM_DEL_MOBILE_AUTHORIZE"))
						.setPositiveButton(
								languageText
										.getString("CANCEL"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
						.setNegativeButton(
								languageText.getString("OK"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Confirming sets the authenticated flag to true, clears
										// the saved phone through TradeUiHelper and calls
										// registerListener with null, in that order.
										saveAuthenticateFlag(true);
										TradeUiHelper.clearSavedPhone(getActivity());
										registerListener(null);
									}
								}).show();
			}
		});
		Button changeButton = (Button) frame.findViewById(R.id.btn_change);
		changeButton.setText(languageText.getString("CHANGE_MOBILE_NO"));
		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAuthenticateFlag(false);
				requestSilently(100167);
			}
		});
		TextView phoneNumber = (TextView) frame
				.findViewById(R.id.phone_number);
		// Whether a number is recorded is decided only by a non-zero length of getExtraInfo(); a
		// null value would throw at length().
		String phone = marketData.getExtraInfo();

		// With a number, the start button is hidden and delete and change are shown. Without one
		// it is the other way round, so exactly one of these two button sets is visible.
		if (phone.length() > 0) {
			phoneNumber.setTextColor(Color.BLACK);
			phoneNumber.setText(phone);

			// 已授權時隱藏授權按鈕, 顯示「解除授權」與「變更行動電話」
			requestButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			changeButton.setVisibility(View.VISIBLE);
		} else {
			// 0xFF666666 is an opaque grey used for the not-authorised text, in contrast to the
			// black used for a real number.
			phoneNumber.setTextColor(0xFF666666);
			phoneNumber.setText(languageText
					.getString("MOBILE_NOT_AUTHORIZE"));

			// 未授權時只顯示授權按鈕
			requestButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			changeButton.setVisibility(View.GONE);
		}
	}

	// 螢幕顯示設定
	private void fillScreenMode(View frame) {
		frame.setVisibility(View.VISIBLE);
		// The radio states are set before the group listener is attached, so this initial
		// selection does not write any file or send a message.
		if (this.marketData.isRefreshEnabled()) {
			((RadioButton) frame.findViewById(R.id.rdo_light_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_light_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_light_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_light_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("SCREEN_MODE_SETTING_TITLE2"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_SCREEN_MODE"));

		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("SCREEN_MODE_DESCRIPTION"));

		// The listener persists the choice as the presence or absence of a "screenOn" file rather
		// than as a file value.
		RadioGroup radioGroup = (RadioGroup) frame.findViewById(R.id.rgp_light);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Choosing on sets refresh and host busy to true and deletes "screenOn".
						// Choosing off clears both flags and writes "0" into "screenOn", so an
						// existing file marks the off state.
						if (checkedId == R.id.rdo_light_on) {
							marketData.setRefreshEnabled(true);
							hostCore.setBusy(true);
							settingsStore.deleteFile(getActivity(), "screenOn");
							sendMessageWithCode(
									languageText
											.getString("PAD_SCREEN_ON_COMPLETE"),
									0);
						} else if (checkedId == R.id.rdo_light_off) {
							marketData.setRefreshEnabled(false);
							hostCore.setBusy(false);
							settingsStore.writeFile(
									getActivity(),
									"screenOn",
									settingsStore.stringToBytes(Integer
											.toString(0)));
							sendMessageWithCode(
									languageText
											.getString("PAD_SCREEN_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	private void fillColumnSetting(View frame) {
		frame.setVisibility(View.VISIBLE);

		// The button is forced visible here, and its click is the only action this panel offers.
		Button button = (Button) frame.findViewById(R.id.btn_setting);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends request id 100203 with a single fixed string as its argument; no setting
				// is written locally.
				Request request = new Request(new String[]{"自選欄位設定"});
				requestWithCallback(100203, request);
			}
		});
	}

	// 金融雲端自選設定
	private void fillCloudListSetting(View frame){
		frame.setVisibility(View.VISIBLE);
		// If the switch is neither ON nor OFF, neither radio is checked and the group starts with
		// no selection.
		if (this.marketData.getCloudListSwitch() == GroupManager.CloudListSwitch.ON) {
			((RadioButton) frame.findViewById(R.id.rdo_cloudlist_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_cloudlist_off))
					.setChecked(false);
		} else if(this.marketData.getCloudListSwitch() == GroupManager.CloudListSwitch.OFF){
			((RadioButton) frame.findViewById(R.id.rdo_cloudlist_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_cloudlist_off))
					.setChecked(true);
		}

		RadioGroup radioGroup = (RadioGroup) frame.findViewById(R.id.rgp_cloudlist);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Persists into "cloudlist_on" with the inverted encoding "0" for ON and
						// "1" for OFF, while also updating the in-memory switch.
						if (checkedId == R.id.rdo_cloudlist_on) {
							marketData.setCloudListSwitch(GroupManager.CloudListSwitch.ON);
							settingsStore.writeFile(getActivity(), "cloudlist_on", settingsStore.stringToBytes("0"));
							sendMessageWithCode(
									languageText
											.getString("FINANCE_CLOUDLIST_ON_COMPLETE"),
									0);
						} else if (checkedId == R.id.rdo_cloudlist_off) {
							marketData.setCloudListSwitch(GroupManager.CloudListSwitch.OFF);
							settingsStore.writeFile(getActivity(), "cloudlist_on", settingsStore.stringToBytes("1"));

							sendMessageWithCode(
									languageText
											.getString("FINANCE_CLOUDLIST_OFF_COMPLETE"),
									0);
						}
					}
				});
	
	}
	
	private void fillKbarSetting(View frame) {
		frame.setVisibility(View.VISIBLE);
		// As with the other radio panels, the initial checks happen before the listener exists, so
		// filling the panel does not write "kbarHidden".
		if (this.marketData.isAutoRefresh()) {
			((RadioButton) frame.findViewById(R.id.rdo_kbar_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_kbar_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_kbar_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_kbar_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("FINANCE_KBAR_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_FINANCE_KBAR"));

		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("FINANCE_KBAR_DESCRIPTION"));

		String onText = this.languageText
				.getString("FINANCE_KBAR_ON");
		((RadioButton) frame.findViewById(R.id.rdo_kbar_on)).setText(onText);

		String offText = this.languageText
				.getString("FINANCE_KBAR_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_kbar_off)).setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame.findViewById(R.id.rgp_kbar);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// "kbarHidden" stores "0" when the option is on and "1" when off, matching
						// the hidden-flag meaning of the file name rather than the on state.
						if (checkedId == R.id.rdo_kbar_on) {
							marketData.setAutoRefresh(true);
							settingsStore.writeFile(getActivity(), "kbarHidden", settingsStore.stringToBytes("0"));

							sendMessageWithCode(
									languageText
											.getString("FINANCE_KBAR_ON_COMPLETE"),
									0);
						} else if (checkedId == R.id.rdo_kbar_off) {
							marketData.setAutoRefresh(false);
							settingsStore.writeFile(getActivity(), "kbarHidden", settingsStore.stringToBytes("1"));

							sendMessageWithCode(
									languageText
											.getString("FINANCE_KBAR_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	private void fillInOutSetting(View frame) {
		frame.setVisibility(View.VISIBLE);
		// The on radio follows isShowQuote(), and the listener below writes the same flag back
		// with setShowQuote.
		if (this.marketData.isShowQuote()) {
			((RadioButton) frame.findViewById(R.id.rdo_inoutbar_on))
					.setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_inoutbar_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_inoutbar_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_inoutbar_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("FINANCE_INOUT_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_FINANCE_INOUT"));

		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("FINANCE_INOUT_DESCRIPTION"));

		String onText = this.languageText
				.getString("FINANCE_INOUT_ON");
		((RadioButton) frame.findViewById(R.id.rdo_inoutbar_on)).setText(onText);

		String offText = this.languageText
				.getString("FINANCE_INOUT_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_inoutbar_off)).setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame.findViewById(R.id.rgp_inoutbar);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// "inoutbarHidden" uses the same hidden-flag encoding as the K-bar file:
						// "0" for on and "1" for off.
						if (checkedId == R.id.rdo_inoutbar_on) {
							marketData.setShowQuote(true);
							settingsStore.writeFile(getActivity(), "inoutbarHidden",
									settingsStore.stringToBytes("0"));
							sendMessageWithCode(
									languageText
											.getString("FINANCE_INOUT_ON_COMPLETE"),
									0);

						} else if (checkedId == R.id.rdo_inoutbar_off) {
							marketData.setShowQuote(false);
							settingsStore.writeFile(getActivity(), "inoutbarHidden",
									settingsStore.stringToBytes("1"));
							sendMessageWithCode(
									languageText
											.getString("FINANCE_INOUT_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	private void fillFlashNameSetting(View frame) {
		frame.setVisibility(View.VISIBLE);
		// The on radio follows isShowChart(), and the listener writes the same flag back with
		// setShowChart.
		if (this.marketData.isShowChart()) {
			((RadioButton) frame.findViewById(R.id.rdo_flashname_on))
					.setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_flashname_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_flashname_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_flashname_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("FLASHING_NAME_COLUMN_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_FLASHING_NAME_COLUMN_MODE"));

		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("FLASHING_NAME_COLUMN_DESCRIPTION"));

		String onText = this.languageText
				.getString("FLASHING_NAME_COLUMN_ON");
		((RadioButton) frame.findViewById(R.id.rdo_flashname_on)).setText(onText);

		String offText = this.languageText
				.getString("FLASHING_NAME_COLUMN_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_flashname_off)).setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame
				.findViewById(R.id.rgp_flashname);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Unlike the two hidden-flag files, "flashingNameColumn" stores "1" for on
						// and "0" for off, so the polarity differs between these files.
						if (checkedId == R.id.rdo_flashname_on) {
							marketData.setShowChart(true);
							settingsStore.writeFile(getActivity(), "flashingNameColumn",
									settingsStore.stringToBytes("1"));

							sendMessageWithCode(
									languageText
											.getString("FLASHING_NAME_COLUMN_ON_COMPLETE"),
									0);

						} else if (checkedId == R.id.rdo_flashname_off) {
							marketData.setShowChart(false);
							settingsStore.writeFile(getActivity(), "flashingNameColumn",
									settingsStore.stringToBytes("0"));
							sendMessageWithCode(
									languageText
											.getString("FLASHING_NAME_COLUMN_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	private void fillProductStatusSetting(View frame) {
		frame.setVisibility(View.VISIBLE);
		// The on radio follows isShowNews(), and the listener writes the same flag back with
		// setShowNews.
		if (this.marketData.isShowNews()) {
			((RadioButton) frame.findViewById(R.id.rdo_productstatus_on))
					.setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_productstatus_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_productstatus_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_productstatus_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("PRODUCT_STATUS_ICON_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_PRODUCT_STATUS_ICON"));

		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("PRODUCT_STATUS_ICON_DESCRIPTION"));

		String onText = this.languageText
				.getString("PRODUCT_STATUS_ICON_ON");
		((RadioButton) frame.findViewById(R.id.rdo_productstatus_on))
				.setText(onText);

		String offText = this.languageText
				.getString("PRODUCT_STATUS_ICON_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_productstatus_off))
				.setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame
				.findViewById(R.id.rgp_productstatus);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// "productStatusIcon" also stores "1" for on and "0" for off.
						if (checkedId == R.id.rdo_productstatus_on) {
							marketData.setShowNews(true);
							settingsStore.writeFile(getActivity(), "productStatusIcon",
									settingsStore.stringToBytes("1"));
							sendMessageWithCode(
									languageText
											.getString("PRODUCT_STATUS_ICON_ON_COMPLETE"),
									0);

						} else if (checkedId == R.id.rdo_productstatus_off) {
							marketData.setShowNews(false);
							settingsStore.writeFile(getActivity(), "productStatusIcon",
									settingsStore.stringToBytes("0"));
							sendMessageWithCode(
									languageText
											.getString("PRODUCT_STATUS_ICON_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	// 連接方式
	private void fillChargeSetting(View frame) {
		frame.setVisibility(View.VISIBLE);

		// The inverted flag is passed to both helpers, so the route names and descriptions come
		// from the same no-mobile-network variant.
		boolean hasMobileNetwork = !DeviceInfo.isSimInfoMissing();
		// The first route name is always used for the internet radio; args must hold at least one
		// entry or this line throws.
		final String []args = TradeUiHelper.getConnectionRouteNames(!hasMobileNetwork);
		final String []descriptions = TradeUiHelper.getConnectionDescriptions(getActivity(), !hasMobileNetwork, false);
				
		((RadioButton) frame.findViewById(R.id.rdo_tele_internet)).setText(args[0]);
		// Each extra radio becomes visible only when the route list is long enough, so two names
		// show two radios and leave the last two at their layout visibility.
		if (args.length >= 2) {
			((RadioButton) frame.findViewById(R.id.rdo_tele_cht)).setText(args[1]);
			((RadioButton) frame.findViewById(R.id.rdo_tele_cht)).setVisibility(View.VISIBLE);
		}
		if (args.length >= 3) {
			((RadioButton) frame.findViewById(R.id.rdo_tele_fet)).setText(args[2]);
			((RadioButton) frame.findViewById(R.id.rdo_tele_fet)).setVisibility(View.VISIBLE);
		}
		if (args.length >= 4) {
			((RadioButton) frame.findViewById(R.id.rdo_tele_vibo)).setText(args[3]);
			((RadioButton) frame.findViewById(R.id.rdo_tele_vibo)).setVisibility(View.VISIBLE);
		}

		// The stored index is reset to 0 when it reaches the route count. For example, a stored 3
		// with only two routes selects the internet radio.
		int selectedIndex = this.marketData.getSelectedIndex();
		// Only the upper bound is checked here; a negative stored index is not adjusted.
		if (selectedIndex >= args.length) selectedIndex = 0;
		
		// At most one radio is checked here, and the listener is attached afterwards, so this
		// selection does not write the "charge" file.
		if (0 == selectedIndex)
			((RadioButton) frame.findViewById(R.id.rdo_tele_internet)).setChecked(true);
		else if (1 == selectedIndex)
			((RadioButton) frame.findViewById(R.id.rdo_tele_cht)).setChecked(true);
		else if (2 == selectedIndex)
			((RadioButton) frame.findViewById(R.id.rdo_tele_fet)).setChecked(true);
		else if (3 == selectedIndex)
			((RadioButton) frame.findViewById(R.id.rdo_tele_vibo)).setChecked(true);

		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		// Indexes the descriptions with the same clamped index, which assumes the description list
		// is at least as long as the route list.
		description.setText(descriptions[selectedIndex]);

		RadioGroup radioGroup = (RadioGroup) frame.findViewById(R.id.rgp_telechoice);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Maps the checked radio back to 0 to 3; an unrecognised id falls back to
						// 0.
						int chargeId = 0;
						if (checkedId == R.id.rdo_tele_internet)
							chargeId = 0;
						else if (checkedId == R.id.rdo_tele_cht)
							chargeId = 1;
						else if (checkedId == R.id.rdo_tele_fet)
							chargeId = 2;
						else if (checkedId == R.id.rdo_tele_vibo)
							chargeId = 3;
						
						// The in-memory index changes at once, while the fixed message sent below
						// says the new route applies from the next login.
						marketData.setSelectedIndex(chargeId);
						
						TextView description = (TextView) frame.findViewById(R.id.lbl_description);
						description.setText(descriptions[chargeId]);
						
						// The index is written as its decimal text. For example, choosing the
						// third radio writes "2" to the "charge" file.
						settingsStore.writeFile(getActivity(), "charge",
								settingsStore.stringToBytes(Integer.toString(chargeId)));
						
						// Sets the host's loading flag after persisting, on each change of route.
						hostCore.setLoading(true);
						
						sendMessageWithCode("連線資費變更完成, 將於下次登入時生效!",
								0);
					}
				});
	}

	// 即時推播參數設定
	private void fillPushParamSetting(View frame) {
		frame.setVisibility(View.VISIBLE);

		// Both columns are emptied before refilling, so filling the panel again does not duplicate
		// the rows.
		LinearLayout column1 = (LinearLayout) frame.findViewById(R.id.panel_push_param1);
		column1.removeAllViews();
		LinearLayout column2 = (LinearLayout) frame.findViewById(R.id.panel_push_param2);
		column2.removeAllViews();
		
		TimeSlot []cats = null;
		int breaker = 0;
		// Categories come from MessageManager; a null array would throw at the length check below.
		cats = MessageManager.getInstance().getCategories();
		// 超過5項時分成兩欄
		if (cats.length > 5) {
        	// With more than five categories the split point is half the count, rounded up. For
        	// example, 7 categories gives 7 / 2 + 7 % 2 = 3 + 1 = 4.
        	breaker = cats.length / 2 + cats.length % 2;
        } else {
        	// With five or fewer categories the second column is hidden, and a split point of 5
        	// keeps every shown row in the first column.
        	column2.setVisibility(View.GONE);
        	breaker = 5;
        }
		
		// idx counts only visible slots, while the split point was computed from all slots. For
		// example, 7 slots with 2 invisible split as 4 left and 1 right.
		int idx = 0;
		for(TimeSlot slot : cats) {
			// Slots that are not visible get no checkbox at all and do not advance idx.
			if (!slot.isVisible()) continue;
			
			CheckBox row = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.panel_setup_push_row, null);
			row.setText(slot.getLabel());
			row.setChecked(slot.isEnabled());
			// The slot is stored as the tag so the click handler can read it back without a
			// separate lookup.
			row.setTag(slot);
			row.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    CheckBox ck = (CheckBox)v;
	                    TimeSlot timeSlot = (TimeSlot)ck.getTag();
	                    // After the toggle request the checkbox is set from the slot's enabled
	                    // state, so the box shows the model state rather than the raw click.
	                    try {
	                    	// Requests the opposite of the slot's current enabled state for that
	                    	// slot's hour, using the activity as context.
	                    	MessageManager.getInstance().setCategoryOpen(getActivity(), timeSlot.getHour(), !timeSlot.isEnabled());
	                    	ck.setChecked(timeSlot.isEnabled());
	                    } catch (NoSuchFieldException e) {
	                        ck.setChecked(timeSlot.isEnabled());
	                    	sendMessageWithCode("設定存取失敗!", 0);
	                        e.printStackTrace();
	                    }
	                }
	            });
			// The post-increment compares before counting, so with a split point of 4 the first
			// four visible rows go left.
			if(idx++ < breaker)	
				 column1.addView(row);
			else
				 column2.addView(row);
		}
				    
		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("PUSH_PARAM_DESCRIPTION"));
	}
	
	//背景執行提醒設定
	private void fillOfflinePushSetting(View frame){
		frame.setVisibility(View.VISIBLE);
		// The on radio follows isPhoneLayout(), and the listener writes the same flag back with
		// setPhoneLayout.
		if (this.marketData.isPhoneLayout()) {
			((RadioButton) frame.findViewById(R.id.rdo_offlinepush_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_offlinepush_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_offlinepush_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_offlinepush_off))
					.setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("OFFLINE_PUSH_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(this.languageText
				.getString("PLEASE_CHOICE_OFFLINE_PUSH"));

		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(this.languageText
				.getString("DESCRIPTION")
				+ "\n"
				+ this.languageText
						.getString("OFFLINE_PUSH_SETTING_DESCRIPTION1"));

		String onText = this.languageText
				.getString("OFFLINE_PUSH_ON");
		((RadioButton) frame.findViewById(R.id.rdo_offlinepush_on)).setText(onText);

		String offText = this.languageText
				.getString("OFFLINE_PUSH_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_offlinepush_off)).setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame
				.findViewById(R.id.rgp_offlinepush);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Choosing on deletes "offlinePushTurnOff" and calls the host's onStart.
						// Choosing off writes "1" there and calls onStop, so an existing file
						// marks the off state.
						if (checkedId == R.id.rdo_offlinepush_on) {
							marketData.setPhoneLayout(true);
							settingsStore.deleteFile(getActivity(), "offlinePushTurnOff");
							
							// The host lifecycle call comes after the flag and file change, so the
							// host starts with the new setting already in place.
							hostCore.onStart();
							
							sendMessageWithCode(
									languageText
											.getString("OFFLINE_PUSH_ON_COMPLETE"),
									0);

						} else if (checkedId == R.id.rdo_offlinepush_off) {
							marketData.setPhoneLayout(false);	
							settingsStore.writeFile(getActivity(), "offlinePushTurnOff",
									settingsStore.stringToBytes("1"));
							
							hostCore.onStop();
							sendMessageWithCode(
									languageText
											.getString("OFFLINE_PUSH_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	// 行動密碼推播
	private void fillVarModeSetting(View frame) {
		frame.setVisibility(View.VISIBLE);
		
		// A missing "LOGIN_VAR_CHECK" entry means on. Any stored bytes, whatever their content,
		// mean off.
		if(LocalStore.getBytes(getActivity(),"LOGIN_VAR_CHECK") == null){
			((RadioButton) frame.findViewById(R.id.rdo_notify_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_notify_off))
					.setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_notify_on))
					.setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_notify_off))
					.setChecked(true);
		}
		
		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		// The labels in this panel come from ACCInfo messages rather than the language table used
		// by the other radio panels.
		title.setText(accInfo.getMessage("VAR_MODE_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.lbl_option);
		option.setText(accInfo.getMessage("PLEASE_CHOICE_VAR_MODE"));
		
		TextView description = (TextView) frame
				.findViewById(R.id.lbl_description);
		description.setText(accInfo.getMessage("VAR_DESCRIPTION")
				+ "\n"
				+ accInfo.getMessage("VAR_MODE_DESCRIPTION"));
		
		String onText = accInfo
				.getMessage("PHONE_VAR_ON");
		((RadioButton) frame.findViewById(R.id.rdo_notify_on)).setText(onText);

		String offText = accInfo
				.getMessage("PHONE_VAR_OFF");
		((RadioButton) frame.findViewById(R.id.rdo_notify_off)).setText(offText);

		RadioGroup radioGroup = (RadioGroup) frame
				.findViewById(R.id.rgp_notify);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rdo_notify_on) {
							
							// Switching on removes the key entirely, matching the null check used
							// when the panel is filled.
							LocalStore.removeKey(getActivity(),"LOGIN_VAR_CHECK");
							
							sendMessageWithCode(accInfo
											.getMessage("PHONE_VAR_ON_COMPLETE"),
									0);

						} else if (checkedId == R.id.rdo_notify_off) {
							
							// Switching off stores "1" as UTF-8 bytes under the key; only the
							// key's presence is checked when the panel is filled.
							LocalStore.putBytes(getActivity(),"LOGIN_VAR_CHECK",LocalStore.toUtf8Bytes("1"));
							
							sendMessageWithCode(accInfo
											.getMessage("PHONE_VAR_OFF_COMPLETE"),
									0);
						}
					}
				});
	}

	// 主動回報設定
	private void fillActiveBackSetting(View frame) {
		// The report panel is hidden when not logged in or in pad mode, and then no listeners are
		// attached.
		if (!this.marketData.isLoggedIn() || this.marketData.isPadMode()) {
			frame.setVisibility(View.GONE);
		} else {
			frame.setVisibility(View.VISIBLE);
			
			// The eight fields are order on, order extend, order voice, order vibrate, then the
			// same four for deals. Only the two main switches take defaults from ACCInfo.
			String[] evtDetail = {
				this.accInfo.isOrderReportOn() ? "1" : "0",
				"0", "0", "0", 
				this.accInfo.isDealReportOn() ? "1" : "0",
				"0", "0", "0" 
			};
			
			// A saved string under the account key plus "action" replaces the defaults completely.
			byte[] bActionData = LocalStore
					.getBytes(getActivity(), marketData
							.getAccountKey(1)
							+ "action");
			// The saved string ends in a comma, and split drops trailing empty strings. For
			// example, "1,1,0,1,0,0,0,0," yields eight fields, so indexes 0 to 7 below are safe
			// only for a fully saved string.
			if (bActionData != null)
				evtDetail = settingsStore.bytesToString(bActionData)
						.split(",");

			final ViewGroup orderPanel = (ViewGroup) frame.findViewById(R.id.panel_order);
			final RadioGroup orderOption = (RadioGroup) orderPanel
					.findViewById(R.id.rgp_order_option);
			final RadioGroup orderExtend = (RadioGroup) orderPanel
					.findViewById(R.id.rgp_order_extend);

			// These listeners are attached before the initial checks below, so setting the saved
			// state also runs them and shows or hides the extend and action sub-panels to match.
			orderOption
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.rdo_order_option_on) {
								orderPanel.findViewById(R.id.panel_order_extend)
										.setVisibility(View.VISIBLE);
							} else if (checkedId == R.id.rdo_order_option_off) {
								orderPanel.findViewById(R.id.panel_order_extend)
										.setVisibility(View.GONE);
							}
						}
					});

			// The extend group shows or hides the voice and vibrate row in the same way when the
			// initial state is applied below.
			orderExtend
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.rdo_order_extend_on) {
								orderPanel.findViewById(R.id.panel_order_action)
										.setVisibility(View.VISIBLE);
							} else if (checkedId == R.id.rdo_order_extend_off) {
								orderPanel.findViewById(R.id.panel_order_action)
										.setVisibility(View.GONE);
							}
						}
					});

			((TextView) orderPanel.findViewById(R.id.lbl_title)).setText(this.accInfo.getMessage("ACTION_ORDER_OPEN"));
			((TextView) orderPanel.findViewById(R.id.lbl_extend)).setText(this.accInfo.getMessage("ACTION_MESSAGE"));
			((TextView) orderPanel.findViewById(R.id.lbl_action))
					.setText(this.accInfo.getMessage("ACTION_EVENT_TITLE"));
			((RadioButton) orderOption.findViewById(R.id.rdo_order_option_on))
					.setText(this.accInfo.getMessage("OPEN"));
			((RadioButton) orderOption.findViewById(R.id.rdo_order_option_off))
					.setText(this.accInfo.getMessage("CLOSE"));
			((RadioButton) orderExtend.findViewById(R.id.rdo_order_extend_on))
					.setText(this.accInfo.getMessage("OPEN"));
			((RadioButton) orderExtend.findViewById(R.id.rdo_order_extend_off))
					.setText(this.accInfo.getMessage("CLOSE"));
			((CheckBox) orderPanel.findViewById(R.id.chk_order_voice))
					.setText(this.accInfo.getMessage("ACTION_VOICE"));
			((CheckBox) orderPanel.findViewById(R.id.chk_order_vibrate))
					.setText(this.accInfo.getMessage("ACTION_VIBRATE"));

			// Any value other than "0" counts as on for the two switch fields, while the
			// checkboxes below need exactly "1".
			if (evtDetail[0].equals("0")) {
				((RadioButton) orderOption.findViewById(R.id.rdo_order_option_off)).setChecked(true);
			} else {
				((RadioButton) orderOption.findViewById(R.id.rdo_order_option_on)).setChecked(true);
			}
			if (evtDetail[1].equals("0")) {
				((RadioButton) orderExtend.findViewById(R.id.rdo_order_extend_off)).setChecked(true);
			} else {
				((RadioButton) orderExtend.findViewById(R.id.rdo_order_extend_on)).setChecked(true);
			}
			// The voice and vibrate boxes are only ever checked here, never cleared, so a "0"
			// leaves them at their layout default.
			if (evtDetail[2].equals("1")) {
				((CheckBox) orderPanel.findViewById(R.id.chk_order_voice)).setChecked(true);
			}
			if (evtDetail[3].equals("1")) {
				((CheckBox) orderPanel.findViewById(R.id.chk_order_vibrate)).setChecked(true);
			}

			// The deal panel repeats the order panel's layout with its own ids and uses fields 4
			// to 7.
			final ViewGroup dealPanel = (ViewGroup) frame.findViewById(R.id.panel_deal);
			final RadioGroup dealOption = (RadioGroup) dealPanel
					.findViewById(R.id.rgp_deal_option);
			final RadioGroup dealExtend = (RadioGroup) dealPanel
					.findViewById(R.id.rgp_deal_extend);

			dealOption
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.rdo_deal_option_on) {
								dealPanel.findViewById(R.id.panel_deal_extend)
										.setVisibility(View.VISIBLE);
							} else if (checkedId == R.id.rdo_deal_option_off) {
								dealPanel.findViewById(R.id.panel_deal_extend)
										.setVisibility(View.GONE);
							}
						}
					});

			dealExtend
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.rdo_deal_extend_on) {
								dealPanel.findViewById(R.id.panel_deal_action)
										.setVisibility(View.VISIBLE);
							} else if (checkedId == R.id.rdo_deal_extend_off) {
								dealPanel.findViewById(R.id.panel_deal_action)
										.setVisibility(View.GONE);
							}
						}
					});

			((TextView) dealPanel.findViewById(R.id.lbl_title)).setText(this.accInfo.getMessage("ACTION_DEAL_OPEN"));
			((TextView) dealPanel.findViewById(R.id.lbl_extend)).setText(this.accInfo.getMessage("ACTION_MESSAGE"));
			((TextView) dealPanel.findViewById(R.id.lbl_action))
					.setText(this.accInfo.getMessage("ACTION_EVENT_TITLE"));
			((RadioButton) dealOption.findViewById(R.id.rdo_deal_option_on))
					.setText(this.accInfo.getMessage("OPEN"));
			((RadioButton) dealOption.findViewById(R.id.rdo_deal_option_off))
					.setText(this.accInfo.getMessage("CLOSE"));
			((RadioButton) dealExtend.findViewById(R.id.rdo_deal_extend_on))
					.setText(this.accInfo.getMessage("OPEN"));
			((RadioButton) dealExtend.findViewById(R.id.rdo_deal_extend_off))
					.setText(this.accInfo.getMessage("CLOSE"));
			((CheckBox) dealPanel.findViewById(R.id.chk_deal_voice))
					.setText(this.accInfo.getMessage("ACTION_VOICE"));
			((CheckBox) dealPanel.findViewById(R.id.chk_deal_vibrate))
					.setText(this.accInfo.getMessage("ACTION_VIBRATE"));

			// Deal fields follow the same rule: anything but "0" turns the switch on.
			if (evtDetail[4].equals("0")) {
				((RadioButton) dealOption.findViewById(R.id.rdo_deal_option_off)).setChecked(true);
			} else {
				((RadioButton) dealOption.findViewById(R.id.rdo_deal_option_on)).setChecked(true);
			}
			if (evtDetail[5].equals("0")) {
				((RadioButton) dealExtend.findViewById(R.id.rdo_deal_extend_off)).setChecked(true);
			} else {
				((RadioButton) dealExtend.findViewById(R.id.rdo_deal_extend_on)).setChecked(true);
			}
			if (evtDetail[6].equals("1")) {
				((CheckBox) dealPanel.findViewById(R.id.chk_deal_voice)).setChecked(true);
			}
			if (evtDetail[7].equals("1")) {
				((CheckBox) dealPanel.findViewById(R.id.chk_deal_vibrate)).setChecked(true);
			}

			((Button) frame.findViewById(R.id.btn_save))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Save rebuilds all eight fields from the widgets rather than editing
							// the loaded array.
							String[] data = { "0", "0", "0", "0", "0", "0",
									"0", "0" };

							final CheckBox orderVoice = (CheckBox) orderPanel.findViewById(R.id.chk_order_voice);
							final CheckBox orderVibrate = (CheckBox) orderPanel.findViewById(R.id.chk_order_vibrate);

							if (((RadioButton) orderOption.findViewById(R.id.rdo_order_option_off))
									.isChecked()) {
								data[0] = "0";
							} else {
								data[0] = "1";
							}
							// With extend on, field 1 becomes "1" only if voice or vibrate is
							// checked. For example, extend on with both boxes clear stores
							// "0,0,0,0" for the order part, so the panel reopens with extend off.
							if (((RadioButton) orderExtend.findViewById(R.id.rdo_order_extend_off))
									.isChecked()) {
								data[1] = "0";
								data[2] = "0";
								data[3] = "0";
							} else {
								data[1] = "0";
								if (orderVoice.isChecked()) {
									data[2] = "1";
									data[1] = "1";
								} else {
									data[2] = "0";
								}
								if (orderVibrate.isChecked()) {
									data[3] = "1";
									data[1] = "1";
								} else {
									data[3] = "0";
								}
							}

							final CheckBox dealVoice = (CheckBox) dealPanel.findViewById(R.id.chk_deal_voice);
							final CheckBox dealVibrate = (CheckBox) dealPanel.findViewById(R.id.chk_deal_vibrate);

							if (((RadioButton) dealOption.findViewById(R.id.rdo_deal_option_off))
									.isChecked()) {
								data[4] = "0";
							} else {
								data[4] = "1";
							}
							if (((RadioButton) dealExtend.findViewById(R.id.rdo_deal_extend_off))
									.isChecked()) {
								data[5] = "0";
								data[6] = "0";
								data[7] = "0";
							} else {
								data[5] = "0";
								if (dealVoice.isChecked()) {
									data[6] = "1";
									data[5] = "1";
								} else {
									data[6] = "0";
								}
								if (dealVibrate.isChecked()) {
									data[7] = "1";
									data[5] = "1";
								} else {
									data[7] = "0";
								}
							}

							// Every value is followed by a comma, including the last, which split
							// removes again when the string is read back.
							StringBuffer etcStringBuffer = new StringBuffer();
							for (int i = 0; i < data.length; i++) {
								etcStringBuffer.append(data[i]).append(",");
							}

							// The same string goes to LocalStore under the account key plus
							// "action" and to ACCInfo.setActionSetting, so both copies match after
							// a save.
							LocalStore.putBytes(
									getActivity(),
									marketData.getAccountKey(1)
											+ "action", settingsStore
											.stringToBytes(etcStringBuffer.toString()));
							// The in-memory copy is updated right after the stored copy, and a
							// saved toast follows.
							accInfo.setActionSetting(etcStringBuffer.toString());
							UiStyleManager.showToast(getActivity(),getContext().getResources().getString(R.string.msg_saved),Toast.LENGTH_SHORT);
						}
					});
		}
	}

	// 下單預設條件設定
	private void fillOrderSetup(View frame) {
		// Stored before the visibility check so state save and restore also work on this panel
		// when it is hidden.
		this.orderSetupView = frame;
		if (!this.marketData.isLoggedIn() || this.marketData.isPadMode()) {
			frame.setVisibility(View.GONE);
		} else {
			frame.setVisibility(View.VISIBLE);

			// The six fields are clean, pay type, order condition, stock volume, future volume and
			// option volume. Per-account saved data wins over the ORDER_SETUP_PARAM setting, which
			// wins over these defaults.
			String[] args = { "1", "1", "1", "1", "1", "1" };
			// ORDER_SETUP_ENABLE holds one flag per group; a value of "Y" shows that group.
			String[] orderSetupItem = this.hostCore.getObject().getInfo("ORDER_SETUP_ENABLE");
			String[] orderDefaultItem = this.hostCore.getObject().getInfo("ORDER_SETUP_PARAM");
			// Saved data is kept per account under the account key plus "_ordersetup".
			byte[] bOrderSetupData = LocalStore.getBytes(getActivity(), this.marketData.getAccountKey(1) + "_ordersetup");

			// The saved string has no trailing comma, so split returns all six fields. For
			// example, "1,2,1,5,3,0" gives six entries.
			if (bOrderSetupData != null)
				args = settingsStore.bytesToString(bOrderSetupData)
						.split(",");
			else if (orderDefaultItem != null)
				args = orderDefaultItem;

			String accType = this.accInfo.getAccountType();

			((TextView) frame.findViewById(R.id.lbl_title)).setText(this.accInfo.getMessage("ORDER_SETUP_SETTING_TITLE"));
			((TextView) frame.findViewById(R.id.lbl_clean_order)).setText(this.accInfo.getMessage("ORDER_CLEAN_DATA"));
			((TextView) frame.findViewById(R.id.lbl_order_stock)).setText(this.accInfo.getMessage("ORDER_STOCK_DEFAULT_PAY"));
			((TextView) frame.findViewById(R.id.lbl_order_future)).setText(this.accInfo.getMessage("ORDER_FUTURE_DEFAULT_PAY"));
			((TextView) frame.findViewById(R.id.lbl_order_setting)).setText(this.accInfo.getMessage("ORDER_SETUP_SETTING_SUBTITLE"));
			((TextView) frame.findViewById(R.id.lbl_stock_vol)).setText(this.accInfo.getMessage("ORDER_STOCK_VOL"));
			((TextView) frame.findViewById(R.id.lbl_future_vol)).setText(this.accInfo.getMessage("ORDER_FUTURE_VOL"));
			((TextView) frame.findViewById(R.id.lbl_option_vol)).setText(this.accInfo.getMessage("ORDER_OPTION_VOL"));

			// Any value other than "0" checks the clean-on radio.
			if (!args[0].equals("0")) {
				((RadioButton) frame.findViewById(R.id.rdo_clean_on)).setChecked(true);
			} else {
				((RadioButton) frame.findViewById(R.id.rdo_clean_off)).setChecked(true);
			}
			// When the enable list is present, its first six entries set the visibility of the six
			// groups in the order listed; a null list leaves the layout's own visibility.
			if (orderSetupItem != null) {
				if (orderSetupItem[0].equals("Y")) {
					frame.findViewById(R.id.lbl_clean_order).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_clean_order).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_clean_order).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_clean_order).setVisibility(View.GONE);
				}
				if (orderSetupItem[1].equals("Y")) {
					frame.findViewById(R.id.lbl_order_stock).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_order_stock).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_order_stock).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_order_stock).setVisibility(View.GONE);
				}
				if (orderSetupItem[2].equals("Y")) {
					frame.findViewById(R.id.lbl_order_future).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_order_future).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_order_future).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_order_future).setVisibility(View.GONE);
				}
				if (orderSetupItem[3].equals("Y")) {
					frame.findViewById(R.id.lbl_order_setting).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_order_setting).setVisibility(View.GONE);
					frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.GONE);
				}
				if (orderSetupItem[4].equals("Y")) {
					frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.GONE);
				}
				if (orderSetupItem[5].equals("Y")) {
					frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.GONE);
				}
			}

			// Only account type "0" gets the pay type, order condition, volumes and margin
			// choices. Other types hide those groups again even if the enable list showed them.
			if (accType.equals("0")) {
				if (args[1].equals("1")) {
					((RadioButton) frame.findViewById(R.id.rdo_payall)).setChecked(true);
				} else if (args[1].equals("2")) {
					((RadioButton) frame.findViewById(R.id.rdo_payloan)).setChecked(true);
				} else if (args[1].equals("3")) {
					((RadioButton) frame.findViewById(R.id.rdo_payticket)).setChecked(true);
				}

				if (args[2].equals("1")) {
					((RadioButton) frame.findViewById(R.id.rdo_rod)).setChecked(true);
				} else if (args[2].equals("2")) {
					((RadioButton) frame.findViewById(R.id.rdo_ioc)).setChecked(true);
				} else if (args[2].equals("3")) {
					((RadioButton) frame.findViewById(R.id.rdo_fok)).setChecked(true);
				}

				((EditText) frame.findViewById(R.id.ET_STOCK))
						.setText(args[3]);
				((EditText) frame.findViewById(R.id.ET_FUTURE))
						.setText(args[4]);
				((EditText) frame.findViewById(R.id.ET_OPTION))
						.setText(args[5]);

				// The margin style defaults to "2" and is replaced by a per-account saved value
				// when one exists.
				String[] margin_args = { "2" };
				byte[] bMarginSetupData = LocalStore.getBytes(getActivity(), this.marketData.getAccountKey(1) + "_margin_type");
				if (bMarginSetupData != null)
					margin_args = settingsStore.bytesToString(bMarginSetupData).split(",");

				// The margin row is shown only in guest mode. A value other than 1 to 3 leaves
				// every margin radio unchecked.
				if (this.marketData.guestMode) {
					frame.findViewById(R.id.lbl_margin_style).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_margin_style).setVisibility(View.VISIBLE);
					if (margin_args[0].equals("1")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_click)).setChecked(true);
					} else if (margin_args[0].equals("2")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_switch)).setChecked(true);
					} else if (margin_args[0].equals("3")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_change)).setChecked(true);
					}
				}

			} else
			{
				// For other account types the stock and future groups, the volume rows and the
				// subtitle are hidden.
				frame.findViewById(R.id.lbl_order_stock).setVisibility(View.GONE);
				frame.findViewById(R.id.rgp_order_stock).setVisibility(View.GONE);
				frame.findViewById(R.id.lbl_order_future).setVisibility(View.GONE);
				frame.findViewById(R.id.rgp_order_future).setVisibility(View.GONE);
				// The separator and the volume layout are looked up and hidden only when found in
				// this layout.
				View sep = frame.findViewById(R.id.order_setting_sep);
				if ( sep != null ){
					sep.setVisibility(View.GONE);
				}
				View volLayout = frame.findViewById(R.id.order_vol_layout);
				if(volLayout != null){
					volLayout.setVisibility(View.GONE);
				}
				frame.findViewById(R.id.lbl_order_setting).setVisibility(View.GONE);
				frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.GONE);
				frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.GONE);
				frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.GONE);
			}
			// 儲存交易密碼
			if (TPParameters.getInstance().getSavePasswordMode() == 1 && TPParameters.getInstance().getHideDialogMode() == 1) {
					// Reached only when both TPParameters modes equal 1; otherwise the whole
					// trade-password area is hidden below.
					CheckBox saveTradePwCB = (CheckBox)frame.findViewById(R.id.SaveTradePWSCB);
					final CheckBox hideTradeDialogCB = (CheckBox)frame.findViewById(R.id.SaveTradePWTCB);
					final EditText savePwET = (EditText)frame.findViewById(R.id.SaveTradePWFET);
					UserGroup userGroup = UserGroup.getInstance();
					// Both entries are keyed per current user through buildKey, so switching users
					// reads and writes separate entries.
					String twpdKey = settingsStore.buildKey("TWPD", userGroup.getCurrentUser().getId());
					String hideTradeDialogKey = settingsStore.buildKey("HideTradeDialog", userGroup.getCurrentUser().getId());
					byte[] savePW = CertStore.read(getActivity(), twpdKey);
					if(savePW != null){
						savePwET.setText(settingsStore.bytesToString(savePW));
						saveTradePwCB.setChecked(true);
						saveTradePwChecked = true;
					}
					// The hide-dialog checkbox is the inverse of the stored entry: an existing
					// entry leaves the box unchecked and sets hideTradeDialogChecked to true.
					if(CertStore.read(getActivity(), hideTradeDialogKey) != null){
						hideTradeDialogCB.setChecked(false);
						hideTradeDialogChecked = true;
					} else {
						hideTradeDialogCB.setChecked(true);
						hideTradeDialogChecked = false;
					}
					
					// A final alias so the inner listeners can refer to the save-password
					// checkbox.
					final CheckBox savePwCB = saveTradePwCB;
					// These listeners are added after the stored state is applied, so loading the
					// state does not fire them.
					savePwET.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							// Emptying the field while saving is checked unchecks the box. That
							// uncheck runs the checkbox listener, which re-checks the hide box and
							// clears saveTradePwChecked.
							if(s.length() == 0 && savePwCB.isChecked()){
								savePwCB.setChecked(false);
								showToast("交易密碼不得為空");
							}
						}
					});
					
					// Checking is accepted only with a non-empty field; otherwise the box is
					// unchecked again, which re-enters this listener through the else branch.
					saveTradePwCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// A rejected check also forces the hide box checked through that
							// re-entry.
							if(isChecked){
								if(savePwET.length() > 0){
									saveTradePwChecked = true;
								} else {
									showToast("交易密碼不得為空");
									savePwCB.setChecked(false);
								}
							} else {
								// Unchecking save forces the hide box checked, and that box's
								// listener then sets hideTradeDialogChecked to false.
								hideTradeDialogCB.setChecked(true);
								saveTradePwChecked = false;
							}
						}
					});
					// Unchecking the hide box is kept only while save is checked. Otherwise the
					// box is re-checked, which re-enters this listener with true, and a toast
					// explains the condition.
					hideTradeDialogCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// In the kept case the setChecked(false) call does not change the
							// state, so the listener is not called again.
							if(!isChecked){
								if(savePwCB.isChecked()){
									hideTradeDialogChecked = true;
									hideTradeDialogCB.setChecked(false);
								} else {
									hideTradeDialogChecked = false;
									hideTradeDialogCB.setChecked(true);
									showToast("下單時若不顯示交易密碼確認視窗，請輸入正確交易密碼並儲存方可啟用。");
								}
							} else {
								hideTradeDialogChecked = false;
							}
						}
					});
			} else {
				frame.findViewById(R.id.TradePWSettingLayout).setVisibility(View.GONE);
			}
			((Button) frame.findViewById(R.id.btn_save))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Any group left with no checked radio keeps "0" in the saved string.
							String[] data = { "0", "0", "0", "0", "0", "0" };

							if (true == ((RadioButton) frame.findViewById(R.id.rdo_clean_off)).isChecked()) {
								data[0] = "0";
							} else {
								data[0] = "1";
							}

							// Pay type and order condition are encoded as 1 to 3 in radio order,
							// matching how they are read when the panel is filled.
							if (true == ((RadioButton) frame.findViewById(R.id.rdo_payall)).isChecked()) {
								data[1] = "1";
							} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_payloan))
									.isChecked()) {
								data[1] = "2";
							} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_payticket))
									.isChecked()) {
								data[1] = "3";
							}

							if (true == ((RadioButton) frame.findViewById(R.id.rdo_rod)).isChecked()) {
								data[2] = "1";
							} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_ioc))
									.isChecked()) {
								data[2] = "2";
							} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_fok))
									.isChecked()) {
								data[2] = "3";
							}

							// An empty volume field keeps the "0" default rather than storing an
							// empty entry.
							if (!((EditText) frame.findViewById(R.id.ET_STOCK)).getText().toString()
									.equals("")) {
								data[3] = ((EditText) frame.findViewById(R.id.ET_STOCK)).getText()
										.toString();
							}

							if (!((EditText) frame.findViewById(R.id.ET_FUTURE)).getText().toString()
									.equals("")) {
								data[4] = ((EditText) frame.findViewById(R.id.ET_FUTURE)).getText()
										.toString();
							}

							if (!((EditText) frame.findViewById(R.id.ET_OPTION)).getText().toString()
									.equals("")) {
								data[5] = ((EditText) frame.findViewById(R.id.ET_OPTION)).getText()
										.toString();
							}

							// Values are joined with commas and no trailing comma. For example,
							// clean off, pay 2, condition 1 and volumes 5, 0, 0 give
							// "0,2,1,5,0,0".
							StringBuffer etcStringBuffer = new StringBuffer();
							for (int i = 0; i < data.length; i++) {
								if (i == (data.length - 1)) {
									etcStringBuffer.append(data[i]);
								} else {
									etcStringBuffer.append(data[i]).append(",");
								}
							}

							// Written under the same per-account key that the fill code reads,
							// then copied to ACCInfo.setOrderSetup.
							LocalStore.putBytes(
									getActivity(),
									marketData.getAccountKey(1)
											+ "_ordersetup", settingsStore
											.stringToBytes(etcStringBuffer.toString()));
							accInfo.setOrderSetup(etcStringBuffer.toString());

							// In guest mode the margin choice is stored separately as a single
							// value, "0" when no radio is checked, and also set as
							// marketData.supportedTypes.
							if (marketData.guestMode) {
								String[] marginTypes = { "0" };

								StringBuffer marginBuffer = new StringBuffer();
								if (true == ((RadioButton) frame.findViewById(R.id.rdo_after_click)).isChecked()) {
									marginTypes[0] = "1";
								} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_after_switch)).isChecked()) {
									marginTypes[0] = "2";
								} else if (true == ((RadioButton) frame.findViewById(R.id.rdo_after_change)).isChecked()) {
									marginTypes[0] = "3";
								}
								marginBuffer.append(marginTypes[0]);
								LocalStore.putBytes(
										getActivity(),
										marketData.getAccountKey(1)
												+ "_margin_type", settingsStore.stringToBytes(marginBuffer.toString()));
								marketData.supportedTypes = marginTypes;
							}
							// The password and hide flag are saved after the order fields and for
							// the current user at the time of the click.
							EditText TPET = (EditText)frame.findViewById(R.id.SaveTradePWFET);
							UserGroup userGroup = UserGroup.getInstance();
							String twpdKey = settingsStore.buildKey("TWPD", userGroup.getCurrentUser().getId());
							String hideTradeDialogKey = settingsStore.buildKey("HideTradeDialog", userGroup.getCurrentUser().getId());
							// When saveTradePwChecked is true the field text is stored as bytes
							// from getBytes(); otherwise the per-user entry is removed.
							if(true == saveTradePwChecked){
								CertStore.write(getActivity(), twpdKey, TPET.getText().toString().getBytes());
							} else {
								CertStore.remove(getActivity(), twpdKey);
							}
							// The hide flag is stored as the bytes of "true" or removed, following
							// hideTradeDialogChecked rather than the checkbox itself.
							if(true == hideTradeDialogChecked){
								CertStore.write(getActivity(), hideTradeDialogKey, "true".getBytes());
							} else {
								CertStore.remove(getActivity(), hideTradeDialogKey);
							}
								
							UiStyleManager.showToast(getActivity(),accInfo.getMessage("ORDER_SETUP_OK"),Toast.LENGTH_SHORT);
						}
					});

		}
	}
	
	/**
	 * Newer order panel with fifteen settings. It follows the same load, show and save pattern as
	 * fillOrderSetup, but uses its own storage key and does not set orderSetupView.
	 */
	private void fillOrderSetupNew(View frame) {
		if (!this.marketData.isLoggedIn() || this.marketData.isPadMode()) {
			frame.setVisibility(View.GONE);
		} else {
			frame.setVisibility(View.VISIBLE);

			// Fifteen visibility slots, one per group. The last one defaults to false, so the
			// password-type row starts disabled.
			boolean widgetsState[] = {true, true, true, true, true, true, true,true, true, true, true, true, true, true, false};
			// Fallback values used only when neither saved data nor the ORDER_SETUP_PARAM setting
			// exists.
			String[] orderSetupDefalt = {"1", "1", "1", "1", "1","1", "1", "1", "1", "1", "1", "1", "1", "1","1"};
			String[] orderSetupItem = this.hostCore.getObject().getInfo("ORDER_SETUP_ENABLE");
			String[] orderDefaultItem = this.hostCore.getObject().getInfo("ORDER_SETUP_PARAM");
			LocalStore.getBytes(getActivity(), this.marketData.getAccountKey(1) + "_ordersetup");
			// The newer panel stores its values under the account key plus "_ordersetup_new",
			// separate from the older panel's key.
			byte[] newOrderSetupData = LocalStore.getBytes(getActivity(), this.marketData.getAccountKey(1) + "_ordersetup_new");

			String[] args;
			// The order of precedence is saved data, then the server parameter, then the built-in
			// defaults.
			if (newOrderSetupData != null)
				args = settingsStore.bytesToString(newOrderSetupData).split(",");
			else if (orderDefaultItem != null)
				args = orderDefaultItem;
			else
				args = orderSetupDefalt;

			// With no enable list the slots stay at their defaults, and the visibility block below
			// is skipped entirely.
			if (null != orderSetupItem) {
				// A six-entry list maps onto slots 4, 6, 7, 8, 10 and 11. For example, Y,N,Y,Y,N,Y
				// makes slots 4, 7, 8 and 11 true, clears 0 to 3, 5, 6 and 10, and leaves 9, 12
				// and 13 true and 14 false.
				if (6 == orderSetupItem.length) {
					// 舊版6項格式
					for(int i=0;i<orderSetupItem.length;i++)
						widgetsState[i] = false;
					// The loop above cleared only slots 0 to 5, so slots 9, 12 and 13 keep their
					// default of true in this format.
					widgetsState[4] = orderSetupItem.length>=1?orderSetupItem[0].equals("Y"):false;
					widgetsState[6] = orderSetupItem.length>=2?orderSetupItem[1].equals("Y"):false;
					widgetsState[7] = orderSetupItem.length>=3?orderSetupItem[2].equals("Y"):false;
					widgetsState[8] = orderSetupItem.length>=4?orderSetupItem[3].equals("Y"):false;
					widgetsState[10] = orderSetupItem.length>=5?orderSetupItem[4].equals("Y"):false;
					widgetsState[11] = orderSetupItem.length>=6?orderSetupItem[5].equals("Y"):false;
					
				}else{
					// Any other length maps entries one to one onto the first slots; slots beyond
					// the list keep their defaults.
					for(int i=0;i<orderSetupItem.length;i++)
						widgetsState[i] = orderSetupItem[i].equals("Y");
				}
			}

			String accType = this.accInfo.getAccountType();

			((TextView) frame.findViewById(R.id.lbl_title)).setText(this.accInfo.getMessage("ORDER_SETUP_SETTING_TITLE"));
			((TextView) frame.findViewById(R.id.DefaultBSTitle)).setText(this.accInfo.getMessage("DEFAULT_BS_TITLE"));
			((TextView) frame.findViewById(R.id.DefaultPriceTitle)).setText(this.accInfo.getMessage("DEFAULT_PRICE_TITLE"));
			((TextView) frame.findViewById(R.id.TouchBSTitle)).setText(this.accInfo.getMessage("TOUCH_BS_TITLE"));
			((TextView) frame.findViewById(R.id.TouchBSText1)).setText(this.accInfo.getMessage("TOUCH_BS_TEXT1"));
			((TextView) frame.findViewById(R.id.TouchBSText2)).setText(this.accInfo.getMessage("TOUCH_BS_TEXT2"));
			((TextView) frame.findViewById(R.id.OrderComfirmStatus)).setText(this.accInfo.getMessage("ORDER_COMFIRM_STATUS"));
			((TextView) frame.findViewById(R.id.lbl_clean_order)).setText(this.accInfo.getMessage("ORDER_CLEAN_DATA"));
			((TextView) frame.findViewById(R.id.OrderSwitchStatus)).setText(this.accInfo.getMessage("ORDER_SWITCH_STATUS"));
			((TextView) frame.findViewById(R.id.lbl_order_future)).setText(this.accInfo.getMessage("ORDER_FUTURE_DEFAULT_PAY"));
			((TextView) frame.findViewById(R.id.lbl_order_setting)).setText(this.accInfo.getMessage("ORDER_SETUP_SETTING_SUBTITLE"));
			((TextView) frame.findViewById(R.id.TV_STOCK_VOL)).setText(this.accInfo.getMessage("ORDER_STOCK_VOL"));
			((TextView) frame.findViewById(R.id.TV_STOCK_HINT)).setText(this.accInfo.getMessage("ORDER_STOCK_HINT"));
			((TextView) frame.findViewById(R.id.TV_STOCK_ZERO)).setText(this.accInfo.getMessage("ORDER_STOCK_ZERO"));
			((TextView) frame.findViewById(R.id.TV_STOCK_ZERO_HINT)).setText(this.accInfo.getMessage("ORDER_STOCK_ZERO_HINT"));
			((TextView) frame.findViewById(R.id.lbl_future_vol)).setText(this.accInfo.getMessage("ORDER_FUTURE_VOL"));
			((TextView) frame.findViewById(R.id.lbl_option_vol)).setText(this.accInfo.getMessage("ORDER_OPTION_VOL"));
			((TextView) frame.findViewById(R.id.TV_GO_VOL)).setText(this.accInfo.getMessage("ORDER_GO_VOL"));
			((TextView) frame.findViewById(R.id.TV_EO_VOL)).setText(this.accInfo.getMessage("ORDER_EO_VOL"));
			

			// The clean radio is set here for every account type and set again in the type "0"
			// branch below.
			if (!args[4].equals("0")) {
				((RadioButton) frame.findViewById(R.id.rdo_clean_on)).setChecked(true);
			} else {
				((RadioButton) frame.findViewById(R.id.rdo_clean_off)).setChecked(true);
			}
			// Slot visibility is applied only when the enable list exists, so without one each
			// group keeps its layout visibility.
			if (orderSetupItem != null) {
				if (widgetsState[0]) {
					frame.findViewById(R.id.DefaultBSTitle).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.RG_DefaultBS).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.DefaultBSTitle).setVisibility(View.GONE);
					frame.findViewById(R.id.RG_DefaultBS).setVisibility(View.GONE);
				}
				if (widgetsState[1]) {
					frame.findViewById(R.id.DefaultPriceTitle).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.RG_DefaultPrice).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.DefaultPriceTitle).setVisibility(View.GONE);
					frame.findViewById(R.id.RG_DefaultPrice).setVisibility(View.GONE);
				}
				if (widgetsState[2]) {
					frame.findViewById(R.id.TouchBSTitle).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.RG_TouchBS).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.TouchBSText1).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.TouchBSText2).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.TouchBSTitle).setVisibility(View.GONE);
					frame.findViewById(R.id.RG_TouchBS).setVisibility(View.GONE);
					frame.findViewById(R.id.TouchBSText1).setVisibility(View.GONE);
					frame.findViewById(R.id.TouchBSText2).setVisibility(View.GONE);
				}
				if (widgetsState[3]) {
					frame.findViewById(R.id.OrderComfirmStatus).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.ComfirmOrderGroup).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.OrderComfirmStatus).setVisibility(View.GONE);
					frame.findViewById(R.id.ComfirmOrderGroup).setVisibility(View.GONE);
				}
				if (widgetsState[4]) {
					frame.findViewById(R.id.lbl_clean_order).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_clean_order).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_clean_order).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_clean_order).setVisibility(View.GONE);
				}
				if (widgetsState[5]) {
					frame.findViewById(R.id.OrderSwitchStatus).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.RG_SwitchItemGroup).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.OrderSwitchStatus).setVisibility(View.GONE);
					frame.findViewById(R.id.RG_SwitchItemGroup).setVisibility(View.GONE);
				}
				if (widgetsState[6]) {
					frame.findViewById(R.id.lbl_order_stock).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_order_stock).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_order_stock).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_order_stock).setVisibility(View.GONE);
				}
				if (widgetsState[7]) {
					frame.findViewById(R.id.lbl_order_future).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_order_future).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.lbl_order_future).setVisibility(View.GONE);
					frame.findViewById(R.id.rgp_order_future).setVisibility(View.GONE);
				}
				if (widgetsState[8]) {
					frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.TV_STOCK_HINT).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.GONE);
					frame.findViewById(R.id.TV_STOCK_HINT).setVisibility(View.GONE);
				}
				if (widgetsState[9]) {
					frame.findViewById(R.id.StockVolZeroLayout).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.TV_STOCK_ZERO_HINT).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.StockVolZeroLayout).setVisibility(View.GONE);
					frame.findViewById(R.id.TV_STOCK_ZERO_HINT).setVisibility(View.GONE);
				}
				if (widgetsState[10]) {
					frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.GONE);
				}
				if (widgetsState[11]) {
					frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.GONE);
				}
				if (widgetsState[12]) {
					frame.findViewById(R.id.GOVolLayout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.GOVolLayout).setVisibility(View.GONE);
				}
				if (widgetsState[13]) {
					frame.findViewById(R.id.EOVolLayout).setVisibility(View.VISIBLE);
				} else {
					frame.findViewById(R.id.EOVolLayout).setVisibility(View.GONE);
				}
				if(widgetsState.length > 14){
					if (widgetsState[14]) {
						frame.findViewById(R.id.OrderPasswordTextView).setVisibility(View.VISIBLE);
						frame.findViewById(R.id.OrderPasswordTypeGroup).setVisibility(View.VISIBLE);
					} else {
						frame.findViewById(R.id.OrderPasswordTextView).setVisibility(View.GONE);
						frame.findViewById(R.id.OrderPasswordTypeGroup).setVisibility(View.GONE);
					}
				}
			}

			// The fields are default buy or sell, default price, touch buy or sell, confirm,
			// clean, switch item, pay type, order condition, six volume texts at 8 to 13, and
			// password type at 14.
			if (accType.equals("0")) {
				//預設買賣別
				if (args[0].equals("1")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultBS_NO)).setChecked(true);
				} else if (args[0].equals("2")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultBS_BUY)).setChecked(true);
				} else if (args[0].equals("3")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultBS_SELL)).setChecked(true);
				}
				///預設價格
				if (args[1].equals("1")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultPrice_DEAL)).setChecked(true);
				} else if (args[1].equals("2")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultPrice_BUY)).setChecked(true);
				} else if (args[1].equals("3")) {
					((RadioButton) frame.findViewById(R.id.RB_DefaultPrice_SELL)).setChecked(true);
				}
				//觸動式預設買賣別
				if (args[2].equals("1")) {
					((RadioButton) frame.findViewById(R.id.RB_TouchBS_NO)).setChecked(true);
				} else if (args[2].equals("2")) {
					((RadioButton) frame.findViewById(R.id.RB_TouchBS_SAME)).setChecked(true);
				} else if (args[2].equals("3")) {
					((RadioButton) frame.findViewById(R.id.RB_TouchBS_DIFF)).setChecked(true);
				}
				
				//委託單確認狀態
				if (args[3].equals("0")) {
					((RadioButton) frame.findViewById(R.id.ComfirmClose)).setChecked(true);
				} else {
					((RadioButton) frame.findViewById(R.id.ComfirmOpen)).setChecked(true);
				}
				//下單資料清除
				if (!args[4].equals("0")) {
					((RadioButton) frame.findViewById(R.id.rdo_clean_on)).setChecked(true);
				} else {
					((RadioButton) frame.findViewById(R.id.rdo_clean_off)).setChecked(true);
				}
				
				//切換預設項目
				if (args[5].equals("0")) {
					((RadioButton) frame.findViewById(R.id.RB_SwitchItemClose)).setChecked(true);
				} else {
					((RadioButton) frame.findViewById(R.id.RB_SwitchItemOpen)).setChecked(true);
				}
				//預設付款別
				if (args[6].equals("1")) {
					((RadioButton) frame.findViewById(R.id.rdo_payall)).setChecked(true);
				} else if (args[6].equals("2")) {
					((RadioButton) frame.findViewById(R.id.rdo_payloan)).setChecked(true);
				} else if (args[6].equals("3")) {
					((RadioButton) frame.findViewById(R.id.rdo_payticket)).setChecked(true);
				}

				// The order condition uses the same 1 to 3 encoding as the older panel, only at
				// index 7 instead of 2.
				if (args[7].equals("1")) {
					((RadioButton) frame.findViewById(R.id.rdo_rod)).setChecked(true);
				} else if (args[7].equals("2")) {
					((RadioButton) frame.findViewById(R.id.rdo_ioc)).setChecked(true);
				} else if (args[7].equals("3")) {
					((RadioButton) frame.findViewById(R.id.rdo_fok)).setChecked(true);
				}

				((EditText) frame.findViewById(R.id.ET_STOCK)).setText(args[8]);
				((EditText) frame.findViewById(R.id.ET_STOCK_ZERO_VOL)).setText(args[9]);
				((EditText) frame.findViewById(R.id.ET_FUTURE)).setText(args[10]);
				((EditText) frame.findViewById(R.id.ET_OPTION)).setText(args[11]);
				((EditText) frame.findViewById(R.id.ET_GO_VOL)).setText(args[12]);
				((EditText) frame.findViewById(R.id.ET_EO_VOL)).setText(args[13]);
				// The password-type radio is set only when its slot is enabled, which happens only
				// when the enable list turns slot 14 on.
				if(widgetsState.length > 14 && widgetsState[14]){
					if (args[14].equals("1")) {
						((RadioButton) frame.findViewById(R.id.RB_OrderPassword_no)).setChecked(true);
					} else if (args[14].equals("2")) {
						((RadioButton) frame.findViewById(R.id.RB_OrderPassword_all)).setChecked(true);
					} else if (args[14].equals("3")) {
						((RadioButton) frame.findViewById(R.id.RB_OrderPassword_one)).setChecked(true);
					}
				}
				
				// The margin handling is the same as in the older panel and shares the same
				// "_margin_type" key, so both panels see the same value.
				String[] margin_args = { "2" };
				byte[] bMarginSetupData = LocalStore.getBytes(getActivity(), this.marketData.getAccountKey(1) + "_margin_type");
				if (bMarginSetupData != null)
					margin_args = settingsStore.bytesToString(bMarginSetupData).split(",");

				// The margin row appears only in guest mode, and an unknown value leaves every
				// margin radio unchecked.
				if (this.marketData.guestMode) {
					frame.findViewById(R.id.lbl_margin_style).setVisibility(View.VISIBLE);
					frame.findViewById(R.id.rgp_margin_style).setVisibility(View.VISIBLE);
					if (margin_args[0].equals("1")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_click)).setChecked(true);
					} else if (margin_args[0].equals("2")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_switch)).setChecked(true);
					} else if (margin_args[0].equals("3")) {
						((RadioButton) frame.findViewById(R.id.rdo_after_change)).setChecked(true);
					}
				}

			} else
			{
				frame.findViewById(R.id.lbl_order_stock).setVisibility(View.GONE);
				frame.findViewById(R.id.rgp_order_stock).setVisibility(View.GONE);
				frame.findViewById(R.id.lbl_order_future).setVisibility(View.GONE);
				frame.findViewById(R.id.rgp_order_future).setVisibility(View.GONE);
				View sep = frame.findViewById(R.id.order_setting_sep);
				if ( sep != null ){
					sep.setVisibility(View.GONE);
				}
				View volLayout = frame.findViewById(R.id.order_vol_layout);
				if(volLayout != null){
					volLayout.setVisibility(View.GONE);
				}
				frame.findViewById(R.id.lbl_order_setting).setVisibility(View.GONE);
				frame.findViewById(R.id.order_stock_vol_layout).setVisibility(View.GONE);
				frame.findViewById(R.id.order_future_vol_layout).setVisibility(View.GONE);
				frame.findViewById(R.id.order_option_vol_layout).setVisibility(View.GONE);
			}
			// 儲存交易密碼
			if (TPParameters.getInstance().getSavePasswordMode() == 1 && TPParameters.getInstance().getHideDialogMode() == 1) {
					// This trade-password block behaves the same as the one in fillOrderSetup and
					// writes the same two shared fields and per-user entries.
					CheckBox saveTradePwCB = (CheckBox)frame.findViewById(R.id.SaveTradePWSCB);
					final CheckBox hideTradeDialogCB = (CheckBox)frame.findViewById(R.id.SaveTradePWTCB);
					final EditText savePwET = (EditText)frame.findViewById(R.id.SaveTradePWFET);
					UserGroup userGroup = UserGroup.getInstance();
					String twpdKey = settingsStore.buildKey("TWPD", userGroup.getCurrentUser().getId());
					String hideTradeDialogKey = settingsStore.buildKey("HideTradeDialog", userGroup.getCurrentUser().getId());
					byte[] savePW = CertStore.read(getActivity(), twpdKey);
					if(savePW != null){
						savePwET.setText(settingsStore.bytesToString(savePW));
						saveTradePwCB.setChecked(true);
						saveTradePwChecked = true;
					}
					if(CertStore.read(getActivity(), hideTradeDialogKey) != null){
						hideTradeDialogCB.setChecked(false);
						hideTradeDialogChecked = true;
					} else {
						hideTradeDialogCB.setChecked(true);
						hideTradeDialogChecked = false;
					}
					
					final CheckBox savePwCB = saveTradePwCB;
					savePwET.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							if(s.length() == 0 && savePwCB.isChecked()){
								savePwCB.setChecked(false);
								showToast("交易密碼不得為空");
							}
						}
					});
					
					saveTradePwCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								if(savePwET.length() > 0){
									saveTradePwChecked = true;
								} else {
									showToast("交易密碼不得為空");
									savePwCB.setChecked(false);
								}
							} else {
								hideTradeDialogCB.setChecked(true);
								saveTradePwChecked = false;
							}
						}
					});
					hideTradeDialogCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(!isChecked){
								if(savePwCB.isChecked()){
									hideTradeDialogChecked = true;
									hideTradeDialogCB.setChecked(false);
								} else {
									hideTradeDialogChecked = false;
									hideTradeDialogCB.setChecked(true);
									showToast("下單時若不顯示交易密碼確認視窗，請輸入正確交易密碼並儲存方可啟用。");
								}
							} else {
								hideTradeDialogChecked = false;
							}
						}
					});
			} else {
				frame.findViewById(R.id.TradePWSettingLayout).setVisibility(View.GONE);
			}
			// paramsRef is the same array as args, so saving overwrites entries of whichever array
			// was chosen above, and fields the user did not touch keep their loaded values.
			final String[] paramsRef = args;
			((Button) frame.findViewById(R.id.btn_save))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String[] data = { "0", "0", "0", "0", "0", "0" };

							// 預設買賣別
							if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultBS_NO))
									.isChecked()) {
								// Each radio group writes its 1 to 3 code into the matching slot;
								// a group with nothing checked leaves its loaded value.
								paramsRef[0] = "1";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultBS_BUY))
									.isChecked()) {
								paramsRef[0] = "2";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultBS_SELL))
									.isChecked()) {
								paramsRef[0] = "3";
							}

							// 預設價格
							if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultPrice_DEAL))
									.isChecked()) {
								paramsRef[1] = "1";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultPrice_BUY))
									.isChecked()) {
								paramsRef[1] = "2";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_DefaultPrice_SELL))
									.isChecked()) {
								paramsRef[1] = "3";
							}

							// 觸動式預設買賣別
							if (true == ((RadioButton) frame
									.findViewById(R.id.RB_TouchBS_NO))
									.isChecked()) {
								paramsRef[2] = "1";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_TouchBS_SAME))
									.isChecked()) {
								paramsRef[2] = "2";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.RB_TouchBS_DIFF))
									.isChecked()) {
								paramsRef[2] = "3";
							}
							
							// 委託單確認狀態
							if (true == ((RadioButton) frame
									.findViewById(R.id.ComfirmClose))
									.isChecked()) {
								paramsRef[3] = "0";
							} else{
								paramsRef[3] = "1";
							}
							
							// 下單資料清除
							if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_clean_off))
									.isChecked()) {
								paramsRef[4] = "0";
							} else {
								paramsRef[4] = "1";
							}
							
							//切換預設項目
							if (true == ((RadioButton) frame
									.findViewById(R.id.RB_SwitchItemClose))
									.isChecked()) {
								paramsRef[5] = "0";
							} else {
								paramsRef[5] = "1";
							}

							// 預設付款
							if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_payall))
									.isChecked()) {
								paramsRef[6] = "1";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_payloan))
									.isChecked()) {
								paramsRef[6] = "2";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_payticket))
									.isChecked()) {
								paramsRef[6] = "3";
							}

							// 委託條件
							if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_rod))
									.isChecked()) {
								paramsRef[7] = "1";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_ioc))
									.isChecked()) {
								paramsRef[7] = "2";
							} else if (true == ((RadioButton) frame
									.findViewById(R.id.rdo_fok))
									.isChecked()) {
								paramsRef[7] = "3";
							}

							// Empty volume fields keep the previously loaded value instead of
							// being reset to "0".
							if (!((EditText) frame.findViewById(R.id.ET_STOCK))
									.getText().toString().equals("")) {
								paramsRef[8] = ((EditText) frame
										.findViewById(R.id.ET_STOCK)).getText()
										.toString();
							}
							
							if (!((EditText) frame.findViewById(R.id.ET_STOCK_ZERO_VOL)).getText().toString().equals("")) {
								paramsRef[9] = ((EditText) frame
										.findViewById(R.id.ET_STOCK_ZERO_VOL)).getText()
										.toString();
							}

							if (!((EditText) frame.findViewById(R.id.ET_FUTURE))
									.getText().toString().equals("")) {
								paramsRef[10] = ((EditText) frame
										.findViewById(R.id.ET_FUTURE))
										.getText().toString();
							}

							if (!((EditText) frame.findViewById(R.id.ET_OPTION))
									.getText().toString().equals("")) {
								paramsRef[11] = ((EditText) frame
										.findViewById(R.id.ET_OPTION))
										.getText().toString();
							}
							
							if (!((EditText) frame.findViewById(R.id.ET_GO_VOL)).getText().toString().equals("")) {
								paramsRef[12] = ((EditText) frame
										.findViewById(R.id.ET_GO_VOL)).getText()
										.toString();
							}
							
							if (!((EditText) frame.findViewById(R.id.ET_EO_VOL)).getText().toString().equals("")) {
								paramsRef[13] = ((EditText) frame
										.findViewById(R.id.ET_EO_VOL)).getText()
										.toString();
							}
							// The password type is written only when the array has a fifteenth
							// entry.
							if(paramsRef.length > 14){
								if (true == ((RadioButton) frame.findViewById(R.id.RB_OrderPassword_no))
										.isChecked()) {
									paramsRef[14] = "1";
								} else if (true == ((RadioButton) frame.findViewById(R.id.RB_OrderPassword_all))
										.isChecked()) {
									paramsRef[14] = "2";
								} else if (true == ((RadioButton) frame.findViewById(R.id.RB_OrderPassword_one))
										.isChecked()) {
									paramsRef[14] = "3";
								}
							}
							
							// The joined string has as many fields as args, with no trailing
							// comma. For example, the built-in defaults give fifteen
							// comma-separated "1" values before any edits.
							StringBuffer etcStringBuffer = new StringBuffer();
							for (int i = 0; i < paramsRef.length; i++) {
								if (i == (paramsRef.length - 1)) {
									etcStringBuffer.append(paramsRef[i]);
								} else {
									etcStringBuffer
											.append(paramsRef[i]).append(",");
								}
							}

							// Written under "_ordersetup_new" and sent to the same
							// ACCInfo.setOrderSetup that the older panel uses.
							LocalStore.putBytes(
									getActivity(),
									marketData
											.getAccountKey(1)
											+ "_ordersetup_new", settingsStore
											.stringToBytes(etcStringBuffer.toString()));
							accInfo.setOrderSetup(etcStringBuffer.toString());

							// The margin and trade-password saving from here on matches the older
							// panel's save handler.
							if (marketData.guestMode) {
								String[] marginTypes = { "0" };

								StringBuffer marginBuffer = new StringBuffer();
								if (true == ((RadioButton) frame
										.findViewById(R.id.rdo_after_click))
										.isChecked()) {
									marginTypes[0] = "1";
								} else if (true == ((RadioButton) frame
										.findViewById(R.id.rdo_after_switch))
										.isChecked()) {
									marginTypes[0] = "2";
								} else if (true == ((RadioButton) frame
										.findViewById(R.id.rdo_after_change))
										.isChecked()) {
									marginTypes[0] = "3";
								}
								marginBuffer.append(marginTypes[0]);
								LocalStore.putBytes(
										getActivity(),
										marketData
												.getAccountKey(1)
												+ "_margin_type",
										settingsStore.stringToBytes(marginBuffer
												.toString()));
								marketData.supportedTypes = marginTypes;
							}
							EditText TPET = (EditText)frame.findViewById(R.id.SaveTradePWFET);
							UserGroup userGroup = UserGroup.getInstance();
							String twpdKey = settingsStore.buildKey("TWPD", userGroup.getCurrentUser().getId());
							String hideTradeDialogKey = settingsStore.buildKey("HideTradeDialog", userGroup.getCurrentUser().getId());
							// The same user-keyed CertStore entries are written or removed as in
							// the older panel, so the two panels share one stored password and
							// hide flag.
							if(true == saveTradePwChecked){
								CertStore.write(getActivity(), twpdKey, TPET.getText().toString().getBytes());
							} else {
								CertStore.remove(getActivity(), twpdKey);
							}
							if(true == hideTradeDialogChecked){
								CertStore.write(getActivity(), hideTradeDialogKey, "true".getBytes());
							} else {
								CertStore.remove(getActivity(), hideTradeDialogKey);
							}
							UiStyleManager.showToast(getActivity(),accInfo.getMessage("ORDER_SETUP_OK"),Toast.LENGTH_SHORT);
						}
					});

		}
	}

	/**
	 * Creates the toast on the first call only. Later calls reuse it with new text, so it always
	 * uses the long duration.
	 */
	private void showToast(String text){
		if(toast == null)
			toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		else
			toast.setText(text);
		toast.show();
	}
	
	// 專利
	private void fillPatentInfo(View frame) {
		// Uses the PATENTS list from the settings when present, and otherwise the language table's
		// fixed heading and thirteen items.
		frame.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText
				.getString("PATENTS_TITLE"));
		
		// The text is built in one buffer and set on the description once, after the loop.
		StringBuffer patStr = new StringBuffer();
		// The first entry is followed by a blank line, and later entries pair up: odd indexes end
		// with four spaces and even ones with a newline. For example, H, a, b, c, d gives "H", a
		// blank line, "a    b", then "c    d".
		if(this.appInfo.containsInfoKey("PATENTS")){
			String[] pats = this.appInfo.getInfo("PATENTS");
			for(int x=0; x<pats.length; x++){
				if(x==0){
					patStr.append(pats[x]).append("\n\n");
					continue;
				}
				else if(x%2==0)
				     patStr.append(pats[x]).append("\n");
				else
					patStr.append(pats[x]).append("    ");
			}
			
		}else{
		//headLine
		patStr.append(
				this.languageText
						.getString("PATENTS_ITEM_TITLE")).append("\n\n");

		//content
		for(int x=1; x<=13; x++){
			// The fallback items are looked up as PATENTS_ITEM1 to PATENTS_ITEM13, each on its own
			// line.
			patStr.append(this.languageText
					.getString("PATENTS_ITEM" + Integer.toString(x))).append("\n");
		}
		}
		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(patStr.toString());
	}
	
	/**
	 * Static text panel: a title plus the three description entries 2 to 4, each followed by a
	 * newline.
	 */
	private void fillOfflinePushDesc(View frame){
		frame.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText.getString("OFFLINE_PUSH_DESCRIPTION_TITLE"));
		
		StringBuffer patStr = new StringBuffer();

		patStr.append(this.languageText.getString("OFFLINE_PUSH_DESCRIPTION2")).append("\n");
		patStr.append(this.languageText.getString("OFFLINE_PUSH_DESCRIPTION3")).append("\n");
		patStr.append(this.languageText.getString("OFFLINE_PUSH_DESCRIPTION4")).append("\n");
		
		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(patStr.toString());
	}
	
	// 影音即時設定
	private void fillVideoVoiceSetting(View frame) {
		// The on radio follows isShowFooter(), and the listener writes the same flag back with
		// setShowFooter.
		frame.setVisibility(View.VISIBLE);

		if (this.marketData.isShowFooter()) {
			((RadioButton) frame.findViewById(R.id.rdo_videovoice_on)).setChecked(true);
			((RadioButton) frame.findViewById(R.id.rdo_videovoice_off)).setChecked(false);
		} else {
			((RadioButton) frame.findViewById(R.id.rdo_videovoice_on)).setChecked(false);
			((RadioButton) frame.findViewById(R.id.rdo_videovoice_off)).setChecked(true);
		}

		TextView title = (TextView) frame.findViewById(R.id.videovoice_title);
		title.setText(this.languageText.getString("VIDEO_VOICE_SETTING_TITLE"));

		TextView option = (TextView) frame.findViewById(R.id.videovoice_option);
		option.setText(this.languageText.getString("PLEASE_CHOICE_VIDEO_VOICE_MODE"));

		TextView description = (TextView) frame.findViewById(R.id.videovoice_description);
		description.setText(this.languageText.getString("DESCRIPTION") + "\n"+
			this.languageText.getString("VIDEO_VOICE_MODE_DESCRIPTION"));

		RadioGroup videovoiceSetting = (RadioGroup) frame.findViewById(R.id.rgp_videovoice);
		videovoiceSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Choosing on deletes "Video_Voice_ON" and choosing off writes "0" into
						// it, so an existing file marks the off state despite its name.
						if (checkedId == R.id.rdo_videovoice_on) {
							marketData.setShowFooter(true);
							settingsStore.deleteFile(getActivity(), "Video_Voice_ON");
							sendMessageWithCode(languageText.getString("VIDEO_VOICE_ON_COMPLETE"),
											0);
						} else if (checkedId == R.id.rdo_videovoice_off) {
							marketData.setShowFooter(false);
							settingsStore.writeFile(getActivity(), "Video_Voice_ON", settingsStore.stringToBytes(Integer.toString(0)));
							sendMessageWithCode(languageText.getString("VIDEO_VOICE_OFF_COMPLETE"),
											0);
						}
					}
				});
	}
	
	//聲明書
	private void fillDeclaration(View frame) {
		// The declaration text is an ACCInfo message rendered as HTML, so markup in that message
		// is shown formatted.
		frame.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.accInfo.getMessage("DECLARATION_TITLE"));
		
		String descriptionStr = accInfo.getMessage("DECLARATION");
		
		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(Html.fromHtml(descriptionStr));
	}
	
	// 自動登出時間設定
	private void fillAutoLogoutSetting(View frame) {
		// Builds the auto-logout radio buttons from the AutoLogoutItem list and records the chosen
		// index.
		frame.setVisibility(View.VISIBLE);

		TextView title = (TextView) frame.findViewById(R.id.lbl_title);
		title.setText(this.languageText.getString("AUTO_LOGOUT_SETTING_TITLE"));

		// The group is found through findViewInContainer rather than through frame, unlike the
		// other panels.
		final RadioGroup autoLogoutSetting = (RadioGroup) findViewInContainer(R.id.rg_auto_logout);
		String []items = this.appInfo.getInfo("AutoLogoutItem");
		// The saved selection is read from LocalStore under "AUTO_LOGOUT" and parsed as an int;
		// parseInt throws NumberFormatException when the text is not a decimal number.
		int n = Integer.parseInt(settingsStore.bytesToString(LocalStore.getBytes(getActivity(), "AUTO_LOGOUT")));
		for(int x=0; x<items.length; x++){
			RadioButton addRdo = new RadioButton(getActivity());
			// Each button's id is its list index, so the checked id equals the item index. For
			// example, the third item gets id 2.
			addRdo.setId(x);
			addRdo.setTextColor(getContext().getResources().getColor(R.color.black));
			addRdo.setText(items[x]);
			autoLogoutSetting.addView(addRdo);
			// The saved item is checked inside the loop, before the listener is attached, so
			// restoring it does not write or toast.
			if(n == x) addRdo.setChecked(true);
		}

		autoLogoutSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is found again by its index id, and that index is written as
				// decimal text.
				int id = autoLogoutSetting.getCheckedRadioButtonId();
				RadioButton tmp = (RadioButton) findViewInContainer(id);			
				// The write goes through CertStore under the same key name, while the initial
				// selection above is read through LocalStore.
				CertStore.write(getActivity(), "AUTO_LOGOUT", PriceFormatter.getInstance().stringToBytes(String.valueOf(tmp.getId())));
				Toast.makeText(getActivity(), languageText.getStringWithArg("OFFLINE_AUTO_LOGOUT_TIME_COMPLETE", tmp.getText().toString()), Toast.LENGTH_SHORT).show();
			}
		});
		String descStr = languageText.getString("DESCRIPTION") + "\n" + languageText.getString("AUTO_LOGOUT_DESCRIPTION");

		TextView description = (TextView) frame.findViewById(R.id.lbl_description);
		description.setText(Html.fromHtml(descStr));
	}

	/**
	 * Saves only the three volume fields of the older order panel; nothing is saved when that
	 * panel was never filled.
	 */
	@Override
	public void onSaveState(Bundle state) {
		if (this.orderSetupView != null) {
			state.putString("FrameSetup_ET_STOCK",
					((EditText) this.orderSetupView.findViewById(R.id.ET_STOCK))
							.getText().toString());

			state.putString("FrameSetup_ET_FUTURE",
					((EditText) this.orderSetupView.findViewById(R.id.ET_FUTURE))
							.getText().toString());

			state.putString("FrameSetup_ET_OPTION",
					((EditText) this.orderSetupView.findViewById(R.id.ET_OPTION))
							.getText().toString());
		}
	}

	// The fragment hands a null bundle at its first showing; nothing was saved then.
	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		// A key missing from the bundle restores as an empty string, which clears that field.
		if (this.orderSetupView != null && savedInstanceState != null) {
			((EditText) this.orderSetupView.findViewById(R.id.ET_STOCK))
					.setText(savedInstanceState.getString("FrameSetup_ET_STOCK",
							""));

			((EditText) this.orderSetupView.findViewById(R.id.ET_FUTURE))
					.setText(savedInstanceState.getString("FrameSetup_ET_FUTURE",
							""));

			((EditText) this.orderSetupView.findViewById(R.id.ET_OPTION))
					.setText(savedInstanceState.getString("FrameSetup_ET_OPTION",
							""));
		}
	}
	
	/**
	 * Treats every key event as top-bar id 400002 and returns true, so the event is consumed
	 * whatever key it was.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		this.onTopClick(400002);
		return true;
	}

	/**
	 * Only ids 400009 and 400002 end the screen through cancelPending; any other id is ignored.
	 */
	@Override
	public void onTopClick(int screenId) {
		if(screenId==400009||screenId==400002){
			cancelPending();
		}
	}
	
	/**
	 * Assigned in onActivityReady and used there only to read the stored version and clear the
	 * bubble flag.
	 */
	private SharedPreferences updateFlagPrefs;
	/**
	 * Name of the preferences file that holds UpDateVersion and NeedShowBubble.
	 */
	private final String updateFlagKey = "up_date_flag";
	/**
	 * Read once when the screen opens; fillVersionInfo compares it with the running client
	 * version.
	 */
	private String lastUpdateVersion;

	// 記錄是否已認證行動裝置
	private void saveAuthenticateFlag(boolean authenticate){
		// commit() writes synchronously under the key "isAuthentiCate". phoneAuthPrefs must
		// already be set by onActivityReady, or this call throws NullPointerException.
		phoneAuthPrefs.edit().putBoolean("isAuthentiCate", authenticate).commit();
	}
}
