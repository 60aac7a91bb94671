/*
 * Builds the account detail screen: one section per non-empty account list, an optional login
 * password row, a certificate status block, and for certificate-enabled sessions a row of
 * certificate action buttons. onActivityReady drives every rebuild in a fixed order: it reads the
 * user from the listener params, creates a certificate helper (CertManager, else CaCertHandler),
 * then inflates the body. The helper and the screen share the actionButtons and buttonEnabled
 * arrays and the certificate info text view. Any step that changes certificate state posts message
 * 0 to the handler, which reruns that whole sequence.
 */
package com.drateto.finance.account.cert;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.OrderPacketFactory;
import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.CertificateManager;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CaCertHandler;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.cert.CertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

import java.util.List;

/**
 * Implements View.OnClickListener for the generated buttons, TitleBar.OnTopClickListener for the
 * title bar, and EventListener for replies to the certificate download request sent from the
 * password dialog.
 */
public class AccountDetailView2 extends MyView implements View.OnClickListener, TitleBar.OnTopClickListener, EventListener {
	/**
	 * At most one of caHelper and fallbackHelper is created per setupCaHelper call, chosen by
	 * mode, user id and useCertManager; both stay null when certificate support is off or the id
	 * test excludes the user.
	 */
	private CertManager caHelper;
	private CaCertHandler fallbackHelper;
	private CertApplyController renewHelper;
	private UserInfo userInfo;

	/**
	 * Parallel arrays sized in setupCaHelper by certificate level and handed to the helper there;
	 * addCaButtons fills the slots of this same array object with the actual Button views
	 * afterwards.
	 */
	private Button[] actionButtons;
	private boolean[] buttonEnabled;

	private ScreenContext host;
	/**
	 * Certificate request parameters are filled once in the constructor and shared by every helper
	 * and by the renew controller.
	 */
	private CertConfig caParams;
	private PriceFormatter keyListenerProvider;
	private AppConfig certInfo;
	private ACCInfo accInfo;

	/**
	 * Copies index 1 account, session and full keys, the last request time, and the device model
	 * and IMEI into caParams at construction time. Later changes to AppConfig are not reflected in
	 * caParams.
	 */
	public AccountDetailView2(ScreenContext context) {
		host = context;
		keyListenerProvider = PriceFormatter.getInstance();
		certInfo = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();

		caParams = new CertConfig();
		caParams.brokerId = certInfo.getAccountKey(1);
		caParams.accountId = certInfo.getSessionKey(1);
		caParams.fullAccountKey = certInfo.getFullAccountKey(1);
		caParams.timeOffset = certInfo.getLastRequestTime();
		caParams.modelName = DeviceInfo.modelName;
		caParams.deviceId = DeviceInfo.imei;
	}

	/**
	 * Must run after loadUser, because it reads userInfo, and before refreshBody, because
	 * addCaButtons writes into the arrays sized here. For example, CA level 2 gives three slots,
	 * matching the three labels addCaButtons uses for that level.
	 */
	private void setupCaHelper() {
		// When certificate support is off, the arrays stay null and no helper exists; addCaButtons
		// then skips its action row through the same isCaEnabled check.
		if (!accInfo.isCaEnabled()){
			return;
		}

		// the number of certificate action buttons depends on the certificate type
		if (accInfo.getCaLevel()==0){
			buttonEnabled=new boolean[4];
			actionButtons = new Button[4];
		}else if (accInfo.getCaLevel()==1){
			buttonEnabled=new boolean[2];
			actionButtons = new Button[2];
		}else if ((accInfo.getCaLevel()==2)||(accInfo.getCaLevel()==3)||(accInfo.getCaLevel()==4)){
			buttonEnabled=new boolean[3];
			actionButtons = new Button[3];
		}

		// For APS mode with an id containing "APS", CertManager is used regardless of
		// useCertManager. An id such as "AP01" in APS mode fails both tests, so no helper is
		// created.
		if (ACCInfo.getInstance().isApsMode() && userInfo.getId().contains("APS")) {
			this.caHelper = new CertManager(host.getSecurities(), this, userInfo, caParams);
			UserDetailInfo detailInfo = this.userInfo.getSelectedAccount();
			if (detailInfo != null) {
				// Only an explicit "N" skips the check; a null isCAApply counts as applicable.
				// addCaButtons and addEditPasswordRow use the same test.
				if (detailInfo.isCAApply == null || !detailInfo.isCAApply.equals("N")) {
					this.caHelper.submitCertRequest();
				}
			}

			this.caHelper.bindButtons(actionButtons, buttonEnabled);
		} else if (!ACCInfo.getInstance().isApsMode() || !userInfo.getId().contains("AP")) {
			if (accInfo.useCertManager()) {
				this.caHelper = new CertManager(host.getSecurities(), this, userInfo, caParams);
				UserDetailInfo detailInfo = this.userInfo.getSelectedAccount();
				if (detailInfo != null) {
					if (detailInfo.isCAApply == null || !detailInfo.isCAApply.equals("N")) {
						this.caHelper.submitCertRequest();
					}
				}
				this.caHelper.bindButtons(actionButtons, buttonEnabled);
			} else {
				// CaCertHandler never submits a certificate request at setup; it only receives the
				// button arrays.
				this.fallbackHelper = new CaCertHandler(host.getSecurities(), this.userInfo, caParams);
				this.fallbackHelper.setButtons(actionButtons, buttonEnabled);
			}
		}
	}

	/**
	 * Message 0 rebuilds the screen through onActivityReady. Message 7 shows a confirmation dialog
	 * with msg.obj as its text, and its OK button opens the birthday dialog from
	 * CertificateManager. Other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onActivityReady();
				break;
			// Posted by addCaButtons for the SKIS certificate states. Sending it through the
			// handler defers the dialog until the current layout pass has finished.
			case 7:
				ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj)
						.setPositiveButton(accInfo.getMessage("CHTCA_ORDER_OK"), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								CertificateManager.getInstance().showBirthdayDialog(AccountDetailView2.this);
							}
						}).setNegativeButton(accInfo.getMessage("CHTCA_ORDER_CANCEL"), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
				break;
			}
		};
	};

	/**
	 * The user object comes from the listener params set by whoever opened this view. It is read
	 * again on every rebuild.
	 */
	private void loadUser() {
		userInfo = (UserInfo) listener.params.value;
	}

	/**
	 * Handles the reply to the download request sent from the certificate password dialog.
	 */
	@Override
	public void onEvent(RequestPair pair) {
		RequestPacket authInfo = pair.info;
		// A non-zero error flag or status opens page 15 with the server message. Otherwise only
		// token "W9905" produces a page, using the server message or, when that is null, the
		// CA_PCDOWNLOAD_MSG text. Other tokens are ignored.
		if ((authInfo.errorFlag != 0) || (authInfo.status != 0)) {
			openPageById(15, authInfo.message);
		} else {
			String token = authInfo.token;
			if (token.equals("W9905")) {
				String message = authInfo.message;
				if (message == null) {
					message = accInfo.getMessage("CA_PCDOWNLOAD_MSG");
				}
				openPageById(9, message);
			}
		}
	}

	/**
	 * Clears and reinflates the body on each call, so repeated rebuilds never stack duplicate
	 * sections.
	 */
	private void refreshBody() {
		LinearLayout layout = ((ProgressBarLayout) getContainer()).getBody();
		layout.removeAllViews();

		ViewGroup body = (ViewGroup) inflateViewInGroup(AccountResources.Layout.account_detail, layout, true);

		// The title bar is rebuilt together with the body because its text depends on the current
		// userInfo.
		refreshTopLayout();
		addAccountSections(body);
	}

	private void refreshTopLayout() {
		ViewGroup layout = ((ProgressBarLayout) getContainer()).getTopLayout();
		layout.removeAllViews();

		// Only the inherited style field decides whether a title bar is shown. The local style
		// declared inside is a separate variable that selects the TitleBar look.
		if (style == 0) {
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);

			int style = 1;
			// For account key "yts" in any letter case, title style 3 is used and the FUNCTION
			// message is overwritten before the title is set.
			if (certInfo.getAccountKey(1).toUpperCase().equals("YTS")) {
				style = 3;
				accInfo.putMessage("FUNCTION", "申請憑證");
			}

			// Shows the user name when it is non-empty, otherwise the user id.
			titleBar.setTitleStyle((userInfo.getName().length() > 0) ? userInfo.getName() : userInfo.getId(), style, this.pageId);

			layout.addView(titleBar);
		}
	}

	/**
	 * The four account sections appear in a fixed order: stock, futures, then the G and E lists. A
	 * section is skipped when its list is null or empty.
	 */
	private void addAccountSections(ViewGroup container) {
		ViewGroup content = (ViewGroup) container.findViewById(AccountResources.Id.account_detail_content_layout);

		if ((userInfo.getStockAccounts() != null) && (userInfo.getStockAccounts().size() > 0)) {
			addAccountSectionS(content);
		}

		if ((userInfo.getFutureAccounts() != null) && (userInfo.getFutureAccounts().size() > 0)) {
			addAccountSectionF(content);
		}

		if ((userInfo.getGoAccounts() != null) && (userInfo.getGoAccounts().size() > 0)) {
			addAccountSectionG(content);
		}

		if ((userInfo.getEoAccounts() != null) && (userInfo.getEoAccounts().size() > 0)) {
			addAccountSectionE(content);
		}

		// The password row is added only for password modes 1 to 3; the certificate block always comes
		// last.
		if ((TPParameters.getInstance().getPasswordMode() >= 1) && (TPParameters.getInstance().getPasswordMode() < 4)) {
			addEditPasswordRow(content);
		}

		addCaButtons(content);
	}

	/**
	 * Builds the certificate block. The info text lists the serial label, common name, start date
	 * and expiry date when a certificate is stored for this broker key and user id. Visibility of
	 * the delete and download buttons then depends on certificate presence, the SKIS key, the
	 * auto-import flag and product mode.
	 */
	private void addCaButtons(ViewGroup container) {

		Context context = this.getActivity();
		// Id 4 routes to the delete confirmation in onClick, and id 5 routes to the download
		// password dialog.
		Button buttonRow1 = new Button(context);
		buttonRow1.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
		buttonRow1.setText(AccountResources.StringRes.ca_delete);
		buttonRow1.setId(4);
		buttonRow1.setOnClickListener(this);

		Button buttonRow2 = new Button(context);
		buttonRow2.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
		buttonRow2.setText(accInfo.getMessage("CA_PCDOWNLOAD"));
		buttonRow2.setId(5);
		buttonRow2.setOnClickListener(this);

		StringBuffer caInfo = new StringBuffer();
		// Certificate presence is checked in CertStore under the index 1 account key and the user
		// id, the same pair used for reading dates and deleting.
		boolean isCA = CertStore.hasCert(context, certInfo.getAccountKey(1), userInfo.getId());
		if (isCA) {
			caInfo.append("憑證序號：");
			caInfo.append("\n");
			caInfo.append(CertStore.getCommonName(context, certInfo.getAccountKey(1), userInfo.getId()));
			caInfo.append("\n");
			caInfo.append("憑證起始日：");
			caInfo.append("\n");

			String start = formatStartDate(certInfo.getAccountKey(1), userInfo.getId());
			caInfo.append(start);
			caInfo.append("\n");
			caInfo.append("憑證到期日：");
			caInfo.append("\n");

			String end = formatExpireDate(certInfo.getAccountKey(1), userInfo.getId());
			caInfo.append(end);

			// With certificate support on, the plain delete button is hidden even though a
			// certificate exists.
			if (accInfo.isCaEnabled()) {
				buttonRow1.setVisibility(View.GONE);
			} else {
				buttonRow1.setVisibility(View.VISIBLE);
			}
		} else {
			// Without a stored certificate both buttons are hidden. The auto-import branch below
			// can still turn the download button visible again when product mode is "Y".
			caInfo.append("無相關資料");
			buttonRow1.setVisibility(View.GONE);
			buttonRow2.setVisibility(View.GONE);
		}

		// For the SKIS key the delete button is replaced by an always-visible apply button with id
		// 6. The discarded delete button is never added to the layout. Certificate state 1 or 2
		// queues a message-7 dialog with the matching text, and any other state queues nothing.
		if (certInfo.getAccountKey(1).equals("SKIS")) {
			buttonRow1 = new Button(context);
			buttonRow1.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
			buttonRow1.setText(AccountResources.StringRes.ca_apply);
			buttonRow1.setId(6);
			buttonRow1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
			buttonRow1.setOnClickListener(this);
			buttonRow1.setVisibility(View.VISIBLE);

			int state  = com.drateto.securities.utility.CertDataUtil.getCaState(getActivity(), certInfo.getAccountKey(1), userInfo.getId());
			Message msg = Message.obtain();
			msg.what = 7;
			if(state == 1){
				msg.obj = accInfo.getMessage("CA_SKIS_ERROR");
				handler.sendMessage(msg);
			} else if(state == 2){
				msg.obj = accInfo.getMessage("CA_SKIS_RENEW");
				handler.sendMessage(msg);
			}
		}

		View headerRow = this.createHeaderRow(true, context.getString(AccountResources.StringRes.ca_data));

		View childRow;
		if (accInfo.getCaAutoImport().equals("Y")) {
			// When auto import is "Y", product mode "Y" forces the download button visible, and
			// "N" hides it. Any other value hides it only if certificate support is on; otherwise
			// the visibility chosen above is kept.
			if (accInfo.getProductMode().equals("Y")) {
				buttonRow2.setVisibility(View.VISIBLE);
			} else if (accInfo.getProductMode().equals("N")) {
				buttonRow2.setVisibility(View.GONE);
			} else if(accInfo.isCaEnabled())
				buttonRow2.setVisibility(View.GONE);;
			// The two-button row uses the account_detail_rowa layout, while the single-button row
			// uses account_detail_row.
			childRow = this.createRowWithTwoButtons(caInfo.toString(), buttonRow1, buttonRow2);
		} else {
			// Without auto import, the download button is hidden and not added to any row.
			buttonRow2.setVisibility(View.GONE);
			childRow = this.createRowWithButton(caInfo.toString(), buttonRow1);
		}
		// Id 2 is not handled by onClick; it only tags the certificate info row.
		childRow.setId(2);

		container.addView(headerRow);
		container.addView(childRow);

		// The action row needs certificate support and a selected account whose isCAApply is not
		// "N". A null selected account means no row is shown.
		UserDetailInfo detailInfo = this.userInfo.getSelectedAccount();
		if (accInfo.isCaEnabled() && ((detailInfo != null) && ((detailInfo.isCAApply == null) || (!detailInfo.isCAApply.equals("N"))))) {
			String[] labels = null;
			int[] viewIds = null;
			// Each level's labels and ids have the same length as the arrays sized for that level
			// in setupCaHelper, which the loop relies on. Ids 11 to 14 map to the apply, renew,
			// upload and start flows in onClick.
			if (accInfo.getCaLevel()==0){
				labels = new String[] { "憑證開通", "憑證申請", "憑證展期", "憑證上傳" };
				viewIds = new int[] { 14, 11, 12, 13 };
			}else if (accInfo.getCaLevel()==1){
				labels = new String[] { "憑證申請", "憑證展期" };
				viewIds = new int[] { 11, 12 };
			}else if (accInfo.getCaLevel()==2){
				labels = new String[] { "憑證申請", "憑證展期", "憑證開通" };
				viewIds = new int[] { 11, 12, 14 };
			}else if (accInfo.getCaLevel()==3){
				labels = new String[] { "憑證申請", "憑證展期", "憑證上傳" };
				viewIds = new int[] { 11, 12, 13 };
			}else if (accInfo.getCaLevel()==4){
				labels = new String[] { "申請憑證", "憑證展期", "憑證刪除" };
				viewIds = new int[] { 11, 12, 4 };
			}

			LinearLayout row = new LinearLayout(this.getActivity());
			row.setOrientation(LinearLayout.HORIZONTAL);
			// New Button objects replace the array slots on every rebuild, and the helper sees
			// them through the shared array.
			for (int i = 0; i < this.actionButtons.length; i++) {
				this.actionButtons[i] = new Button(this.getActivity());
				this.actionButtons[i].setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
				this.actionButtons[i].setText(labels[i]);
				this.actionButtons[i].setId(viewIds[i]);
				// buttonEnabled entries may already have been set by the helper in setupCaHelper.
				// Otherwise they keep the Java default, false, which leaves the button disabled.
				if (this.buttonEnabled != null) {
					this.actionButtons[i].setEnabled(this.buttonEnabled[i]);
				}
				this.actionButtons[i].setOnClickListener(this);
				row.addView(this.actionButtons[i]);
			}

			container.addView(row);
		}
	}

	/**
	 * Formats the certificate's not-before value, which all three CA source branches read the same
	 * way from CertStore. The text is expected as 14 digits split 4-2-2-2-2-2. For example,
	 * "12345678901234" becomes "1234/56/78 90:12:34".
	 */
	private String formatStartDate(String group, String userId) {
		String format = "";
		String start = "";
		if ((UserGroup.getInstance().getCurrentUser()).getCaSource().equals("TWCA")) {
			start = CertStore.getNotBefore(getActivity(), group, userId);
		} else if ((UserGroup.getInstance().getCurrentUser()).getCaSource().equals("CHCA")) {
			start = CertStore.getNotBefore(getActivity(), group, userId);
		} else {
			start = CertStore.getNotBefore(getActivity(), group, userId);
		}

		StringBuffer formatted = new StringBuffer();

		// A null value or one shorter than 14 characters makes substring throw. The catch turns
		// that into a fallback text.
		try {
			formatted.append(start.substring(0, 4)).append("/");
			formatted.append(start.substring(4, 6)).append("/");
			formatted.append(start.substring(6, 8)).append(" ");
			formatted.append(start.substring(8, 10)).append(":");
			formatted.append(start.substring(10, 12)).append(":");
			formatted.append(start.substring(12, 14));

			format = formatted.toString();
		} catch (Exception e) {
			format = (start == null || start.endsWith("")) ? "無憑證起始日期資料" : start;
		}

		return format;
	}

	/**
	 * Same 14-digit layout as formatStartDate but reads not-after. For example, "12345678901234"
	 * becomes "1234/56/78 90:12:34".
	 */
	private String formatExpireDate(String group, String userId) {
		String format = "";

		StringBuffer formatted = new StringBuffer();

		// Unlike the start date, the expiry date is read without checking the CA source.
		String expire = CertStore.getNotAfter(getActivity(), group, userId);

		try {
			formatted.append(expire.substring(0, 4)).append("/");
			formatted.append(expire.substring(4, 6)).append("/");
			formatted.append(expire.substring(6, 8)).append(" ");
			formatted.append(expire.substring(8, 10)).append(":");
			formatted.append(expire.substring(10, 12)).append(":");
			formatted.append(expire.substring(12, 14));

			format = formatted.toString();
		} catch (Exception e) {
			format = (expire == null || expire.endsWith("")) ? "無憑證到期日期資料" : expire;
		}

		return format;
	}

	/**
	 * 新增修改證券密碼項目
	 */
	private void addEditPasswordRow(ViewGroup parent) {
		// Uses the same isCAApply test as setupCaHelper, so a selected account marked "N" gets
		// neither the password row nor a certificate request.
		UserDetailInfo detailInfo = this.userInfo.getSelectedAccount();
		if ((detailInfo != null) && ((detailInfo.isCAApply == null) || (!detailInfo.isCAApply.equals("N")))) {
			// With more than one user and APS mode on, the row appears only for a user whose
			// details list is empty. In every other case the row is always added.
			if ((UserGroup.getInstance().getUsers().size() > 1) && accInfo.isApsMode()) {
				if (userInfo.getDetails().size() == 0) {
					Button editPassword = new Button(getActivity());
					editPassword.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
					editPassword.setOnClickListener(this);
					editPassword.setText(accInfo.getMessage("EDIT_PW"));
					editPassword.setId(1);

					View editHeaderRow = this.createHeaderRow(true, accInfo.getMessage("EDIT_DATA"));

					View editPasswordRow = this.createRowWithButton(accInfo.getMessage("EDIT_LOGIN_PW"), editPassword);
					parent.addView(editHeaderRow);
					parent.addView(editPasswordRow);

				}

			} else {
				// Button id 1 sends command 100103 through requestEditPassword. This row's text
				// view is also handed to the certificate helper by createRowWithButton, but the
				// certificate row is built later, so its view is the last one handed over.
				Button editPassword = new Button(getActivity());
				editPassword.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
				editPassword.setOnClickListener(this);
				editPassword.setText(accInfo.getMessage("EDIT_PW"));
				editPassword.setId(1);

				View editHeaderRow = this.createHeaderRow(true, accInfo.getMessage("EDIT_DATA"));

				View editPasswordRow = this.createRowWithButton(accInfo.getMessage("EDIT_LOGIN_PW"), editPassword);
				parent.addView(editHeaderRow);
				parent.addView(editPasswordRow);
			}
		}
	}

	/**
	 * The four section builders differ only in the list and the header message key they pass to
	 * addAccountRows.
	 */
	private void addAccountSectionS(ViewGroup parent) {
		List<UserDetailInfo> list = userInfo.getStockAccounts();
		String title = accInfo.getMessage("ACCOUNT_S");
		addAccountRows(parent, title, list);
	}

	private void addAccountSectionF(ViewGroup parent) {
		List<UserDetailInfo> list = userInfo.getFutureAccounts();
		String title = accInfo.getMessage("ACCOUNT_F");
		addAccountRows(parent, title, list);
	}

	private void addAccountSectionG(ViewGroup parent) {
		List<UserDetailInfo> list = userInfo.getGoAccounts();
		String title = accInfo.getMessage("ACCOUNT_G");
		addAccountRows(parent, title, list);
	}

	private void addAccountSectionE(ViewGroup parent) {
		List<UserDetailInfo> list = userInfo.getEoAccounts();
		String title = accInfo.getMessage("ACCOUNT_E");
		addAccountRows(parent, title, list);
	}

	/**
	 * Account section headers pass false to gain a HIDDEN column title over the checkbox column,
	 * unless checkboxes are hidden. The certificate and password headers pass true and show only
	 * the centred title.
	 */
	private View createHeaderRow(boolean isSpeciallayout, String headerTitle) {
		ViewGroup headerRow = (ViewGroup) inflateView(AccountResources.Layout.account_detail_row);
		headerRow.setBackgroundResource(AccountResources.Drawable2.title_bg_style);
		if (!isSpeciallayout && !accInfo.hideCheckBox()) {
			((LinearLayout) headerRow).setOrientation(LinearLayout.HORIZONTAL);

			TextView tmpHiddenTitle = new TextView(getActivity());
			tmpHiddenTitle.setText(accInfo.getMessage("HIDDEN"));
			tmpHiddenTitle.setTextColor(Color.WHITE);
			tmpHiddenTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
			tmpHiddenTitle.setPadding(4, 4, 4, 4);
			headerRow.addView(tmpHiddenTitle);
		}

		// Weight 1 lets the title take all width left after the optional HIDDEN label.
		TextView tmpTitleView = new TextView(getActivity());
		tmpTitleView.setText(headerTitle);
		tmpTitleView.setTextColor(Color.WHITE);
		tmpTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		tmpTitleView.setPadding(4, 4, 4, 4);
		tmpTitleView.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lp.weight = 1;
		headerRow.addView(tmpTitleView, lp);

		return headerRow;
	}

	/**
	 * 新增帳號區段資訊
	 */
	private void addAccountRows(ViewGroup parent, String title, List<UserDetailInfo> infos) {
		// Callers only pass lists they have checked as non-null and non-empty, so every section
		// gets at least one row.
		View headerRow = this.createHeaderRow(false, title);
		parent.addView(headerRow);

		// Each account row holds an optional hide checkbox, the account label, and for type "F"
		// rows an optional futures password button.
		int count = infos.size();
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams lp = null;
			ViewGroup linearLayout = (ViewGroup) inflateView(AccountResources.Layout.account_detail_row);

			lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
			lp.weight = 1;
			final TextView tmpTitleView = new TextView(getActivity());
			// Accounts marked hidden "Y" are drawn in red and start with their checkbox checked,
			// and this must match the listener's colour changes.
			if (infos.get(i).getHidden().equals("Y")) {
				tmpTitleView.setTextColor(Color.RED);
			} else {
				tmpTitleView.setTextColor(Color.WHITE);
			}
			tmpTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimensionPx(0));
			tmpTitleView.setId(3);

			String acc = "";
			// Without either display flag, the label is branch id and account, for example
			// "001-12345". With a flag set, a non-empty branch name replaces the branch id. Broker
			// "SUN" with showAccountName also appends the account name after a space.
			if (accInfo.showBranchName() || accInfo.showAccountName()) {
				if (accInfo.showAccountName() && accInfo.getBrokerCode().equals("SUN")) {
					acc = infos.get(i).getAccount() + " " + infos.get(i).getAccountName();
				} else {
					acc = infos.get(i).getAccount();
				}

				if (infos.get(i).getBranchName() == null || infos.get(i).getBranchName().equals("")) {
					tmpTitleView.setText(infos.get(i).getBranchId() + "-" + acc);
				} else {
					tmpTitleView.setText(infos.get(i).getBranchName() + "-" + acc);
				}
			} else {
				tmpTitleView.setText(infos.get(i).getBranchId() + "-" + infos.get(i).getAccount());
			}

			// The checkbox and its listener are built even when hideCheckBox is true, but in that
			// case the checkbox is never added to the row.
			final CheckBox checkBox = new CheckBox(getActivity());
			if (infos.get(i).getHidden().equals("Y")) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			final UserDetailInfo userDetailInfo = infos.get(i);
			// The listener updates three places in order: the stored hidden setting through
			// AccountUtil, the in-memory UserDetailInfo flag, and the group's selected account.
			// The label colour then follows the new state.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unhiding is always allowed. Hiding has to pass isMultiAccountType for the account
					// type; otherwise the box is reset and a warning page opens.
					if (userDetailInfo.getHidden().equals("Y")) {
						AccountUtil.updateHiddenAccount(getActivity(), false, userDetailInfo.getType(), userDetailInfo.getBranchId(), userDetailInfo.getAccount());
						userDetailInfo.setHidden("N");
						UserGroup.getInstance().selectAccount(userDetailInfo);
						tmpTitleView.setTextColor(Color.WHITE);
					} else {
						boolean canNotLessThanTwo = AccountUtil.isMultiAccountType(userDetailInfo.getType());
						if (canNotLessThanTwo) {
							AccountUtil.updateHiddenAccount(getActivity(), true, userDetailInfo.getType(), userDetailInfo.getBranchId(), userDetailInfo.getAccount());
							userDetailInfo.setHidden("Y");
							UserGroup.getInstance().selectAccount(userDetailInfo);
							tmpTitleView.setTextColor(Color.RED);
						} else {
							((CheckBox) v).setChecked(false);
							// When hiding is refused, the stored setting and the model are left
							// unchanged, so the box is forced back to unchecked.
							openPageById(9, accInfo.getMessage("CAN_NOT_HIDDEN"));
						}
					}

					// postInvalidate requests a redraw of the label after its colour change.
					tmpTitleView.postInvalidate();
				}
			});

			// The label uses the weight-1 params, so it takes the space between the checkbox and
			// the optional button.
			if (!accInfo.hideCheckBox()) {
				linearLayout.addView(checkBox);
			}
			linearLayout.addView(tmpTitleView, lp);

			// The futures password button appears only for type "F" rows and only when the futures
			// password mode is 1; it sends the login id, branch and account.
			if (infos.get(i).getType().equals("F") && TPParameters.getInstance().getFoPasswordMode() == 1) {
				Button editFuturePW = new Button(getActivity());
				editFuturePW.setBackgroundResource(AccountResources.Drawable2.acc_manager_button_bg);
				editFuturePW.setText(accInfo.getMessage("EDIT_F_PW"));
				editFuturePW.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Captures the row's own UserDetailInfo, so each button sends the branch
						// and account of its row under command 100104.
						String[] currentDetail = { userInfo.getId(), userDetailInfo.getBranchId(), userDetailInfo.getAccount() };
						Request request = new Request(currentDetail);
						requestWithCallback(100104, request);
					}
				});
				linearLayout.addView(editFuturePW);
			}

			parent.addView(linearLayout);
		}
	}

	/**
	 * Builds a label row with an optional trailing button. A non-null label also hands its text
	 * view to whichever helper useCertManager selects, provided that helper exists.
	 */
	private View createRowWithButton(String label, View button) {
		ViewGroup linearLayout = (ViewGroup) inflateView(AccountResources.Layout.account_detail_row);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		lp.weight = 1;
		TextView tmpTitleView = new TextView(getActivity());
		tmpTitleView.setTextColor(Color.WHITE);
		tmpTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		tmpTitleView.setId(3);

		// A null label leaves the text view empty, and no view is handed to a helper.
		if (label != null) {
			tmpTitleView.setText(label);

			if (accInfo.useCertManager()) {
				if (this.caHelper != null) {
					this.caHelper.setInfoView(tmpTitleView);
				}
			} else {
				if (this.fallbackHelper != null) {
					this.fallbackHelper.setStatusView(tmpTitleView);
				}
			}
		}

		linearLayout.addView(tmpTitleView, lp);

		if (button != null) {
			linearLayout.addView(button);
		}

		return linearLayout;
	}

	/**
	 * Unlike createRowWithButton, the text view is handed to the helper even when the label is
	 * null.
	 */
	private View createRowWithTwoButtons(String label, View button, View secondButton) {
		ViewGroup linearLayout = (ViewGroup) inflateView(AccountResources.Layout.account_detail_rowa);

		// MATCH_PARENT with weight 2 makes the text view take most of the row, leaving the two
		// buttons at their wrapped widths.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		lp.weight = 2;
		TextView tmpTitleView = new TextView(this.getActivity());
		tmpTitleView.setTextColor(Color.WHITE);
		tmpTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));
		tmpTitleView.setId(3);

		if (label != null) {
			tmpTitleView.setText(label);
		}

		if(accInfo.useCertManager()) {
			if (this.caHelper != null) {
				this.caHelper.setInfoView(tmpTitleView);
			}
		} else {
			if (this.fallbackHelper != null) {
				this.fallbackHelper.setStatusView(tmpTitleView);
			}
		}

		linearLayout.addView(tmpTitleView, lp);

		if (button != null) {
			linearLayout.addView(button);
		}

		if (secondButton != null) {
			linearLayout.addView(secondButton);
		}

		return linearLayout;
	}

	/**
	 * The order matters: the user is loaded before the helper that reads it, and the helper is set
	 * up before the layout that fills its button arrays and hands it the info view.
	 */
	@Override
	public void onActivityReady() {
		loadUser();
		setupCaHelper();
		refreshBody();
	}

	/**
	 * Every key event is treated as the back action 400002 and reported as consumed.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	/**
	 * 400009 and 400002 both cancel pending work. 400010 creates a renew controller for the first
	 * user in the group with the shared caParams, and registers a callback that rebuilds the
	 * screen when it is done. Other ids are ignored.
	 */
	@Override
	public void onTopClick(int id) {
        switch (id) {
		case 400009:
		case 400002:
			cancelPending();
			break;

		case 400010:
			this.renewHelper = new CertApplyController(this.host.getSecurities(), UserGroup.getInstance().getUser(0), this.caParams);
			this.renewHelper.setListener(new CertApplyController.CertCallback() {
				@Override
				public void onDone() {
					AccountDetailView2.this.handler.sendEmptyMessage(0);
				}
			});

			break;
		}
	}

	/**
	 * Routes the fixed view ids set while building the screen. Ids not listed here, such as row id
	 * 2, do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			requestEditPassword();
			break;
		case 4:
			ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(AccountResources.StringRes.ca_delete_message).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// On OK the certificate is removed from CertStore, the imported flag
							// is cleared, a completion command is sent, and message 0 is posted so
							// the block is rebuilt and now shows no certificate.
							showLoading("憑證刪除中...");
							CertStore.deleteCert(getActivity(), certInfo.getAccountKey(1), userInfo.getId());
							accInfo.setCertificateImported(false);
							sendCommandPair(AccountResources.StringRes.ca_delete_ok, 0);
							handler.sendEmptyMessage(0);
						}
					}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case 5:
			// The password dialog reuses the accounts_alter layout. LinearLayout02 is removed from
			// its parent so that section does not appear, and the input is limited to 10
			// characters for the SKIS key.
			final View alterView = inflateView(AccountResources.Layout.accounts_alter);
			((TextView) alterView.findViewById(AccountResources.Id.TV_Unit)).setText("");
			((TextView) alterView.findViewById(AccountResources.Id.TV_Data)).setText(accInfo.getMessage("CA_PCDOWNLOAD_MESSAGE"));
			((TextView) alterView.findViewById(AccountResources.Id.TV_AlterTitle)).setText("憑證密碼:");
			LinearLayout linearLayout02 = (LinearLayout) alterView.findViewById(AccountResources.Id.LinearLayout02);
			((ViewGroup) linearLayout02.getParent()).removeView(linearLayout02);
			EditText passwod = ((EditText) alterView.findViewById(AccountResources.Id.ET_Alter));
			if (certInfo.getAccountKey(1).toUpperCase().equals("SKIS")) {
				passwod.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			}
			// The key listener from PriceFormatter replaces the EditText's default input handling
			// only when usePasswordKeyListener is on.
			if (accInfo.usePasswordKeyListener()) {
				passwod.setKeyListener(keyListenerProvider.getKeyListener());
			}
			ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setView(alterView)
					.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String tmpPassword = ((EditText) alterView.findViewById(AccountResources.Id.ET_Alter)).getText().toString().trim();
							// A blank entry after trimming opens a warning page and sends nothing.
							if (tmpPassword.equals("")) {
								openPageById(9, accInfo.getMessage("CA_DL_PWD_W"));
							} else {
								// The request packet is built for the current user with the
								// entered password and subscribed under 100000. This view is
								// passed as the EventListener, and onEvent handles that listener
								// role.
								String packet = OrderPacketFactory.buildRequest(UserGroup.getInstance().getCurrentUser(), tmpPassword);
								AccountDetailView2.this.host.getNetwork().subscribe(AccountDetailView2.this, packet, 100000);
							}
						}
					}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case 6:
			CertificateManager.getInstance().showBirthdayDialog(this);
			break;
		// Ids 11 to 14 send the apply, renew, upload or start action name with the shared button
		// arrays. CertManager is used when useCertManager is on and it exists; otherwise
		// CaCertHandler is used if present. When neither condition holds, the click does nothing.
		case 11:
			if (accInfo.useCertManager() && (this.caHelper != null)) {
				this.caHelper.bindAction("apply_pkcsca", actionButtons, buttonEnabled);
			} else {
				if (this.fallbackHelper != null) {
					this.fallbackHelper.startFlow("apply_pkcsca", actionButtons, buttonEnabled);
				}
			}
			break;
		case 12:
			if (accInfo.useCertManager() && (this.caHelper != null)) {
				this.caHelper.bindAction("renew_pkcsca", actionButtons, buttonEnabled);
			} else {
				if (this.fallbackHelper != null) {
					this.fallbackHelper.startFlow("renew_pkcsca", actionButtons, buttonEnabled);
				}
			}
			break;
		case 13:
			if (accInfo.useCertManager() && (this.caHelper != null)) {
				this.caHelper.bindAction("upload_pkcsca", actionButtons, buttonEnabled);
			} else {
				if (this.fallbackHelper != null) {
					this.fallbackHelper.startFlow("upload_pkcsca", actionButtons, buttonEnabled);
				}
			}
			break;
		case 14:
			if (accInfo.useCertManager() && (this.caHelper != null)) {
				this.caHelper.bindAction("start_pkcsca", actionButtons, buttonEnabled);
			} else {
				if (this.fallbackHelper != null) {
					this.fallbackHelper.startFlow("start_pkcsca", actionButtons, buttonEnabled);
				}
			}
			break;
		}
	}

	/**
	 * Sends only the user id under command 100103.
	 */
	private void requestEditPassword() {
		Request request = new Request(this.userInfo.getId());
		requestWithCallback(100103, request);
	}

	/**
	 * Only command 0 triggers a rebuild, through message 0 on the handler. Results for other
	 * commands are ignored.
	 */
	@Override
	public void onDataReceived(int commandId, Object result) {
		if (commandId == 0) {
			this.handler.sendEmptyMessage(0);
		}
	}
}
