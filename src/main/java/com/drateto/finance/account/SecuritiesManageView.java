/*
 * Screen for choosing one broker as the often-used one and for logging in to it or out of it.
 * onActivityReady loads brokers from config and moves the saved OFTEN_SECURITIES codes to the
 * front, which picks a selection. It then builds the title bar, the often-used panel and a list of
 * switches, one for each broker. Turning a switch on makes that broker load its data through
 * FileUpdater. Results come back through uiHandler, which stops the loading indicator and
 * refreshes the panel and the list, and each panel refresh saves the selection at the head of the
 * often-used list. Login runs through a LoginFlowController that this view listens to; logout
 * discards it.
 */
package com.drateto.finance.account;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.SwitchButton;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ResponseCallback;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;

/**
 * 券商管理
 */
public class SecuritiesManageView extends MyView implements LoginFlowController.FlowListener, TitleBar.OnTopClickListener, ResponseCallback {

	private ScreenContext core;
	private LoginFlowController loginTask;
	private AppConfig settings;
	private ACCInfo accInfo;
	private PriceFormatter crypto;

	// UI
	private View oftenEmptyText;
	private View oftenLayout;
	private SecuritiesServiceAdapter serviceAdapter;
	private ListView serviceList;

	/**
	 * Saved often-used codes, most recent first; saveOftenSecurities writes them back as one
	 * comma-joined string.
	 */
	private ArrayList<String> oftenCodes = new ArrayList<String>();
	/**
	 * All brokers, reordered so the often-used and selected ones come first; the adapter reads
	 * this list directly.
	 */
	private ArrayList<ManagedSecurity> securities = new ArrayList<ManagedSecurity>();
	/**
	 * Null means nothing is selected; while the selection is logged in, every switch in the list
	 * is disabled.
	 */
	private ManagedSecurity selectedSecurity;

	public SecuritiesManageView(ScreenContext core) {
		this.core = core;
		settings = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		crypto = PriceFormatter.getInstance();
	}

	@Override
	public void onActivityReady() {
		// Order matters: restoreOftenSecurity needs the loaded list, and buildLayout reads its
		// size for the header.
		loadSecurities();
		restoreOftenSecurity();
		buildLayout();
		core.getNetwork().sendRequestTo(viewId, this);
	}

	private void buildLayout() {
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		LinearLayout topLayout = container.getBody();
		topLayout.removeAllViews();
		ViewGroup rightTitle = container.getTopLayout();
		rightTitle.removeAllViews();
		//titlebar
		if (style == 0) {
			Button backButton = null;
			if (ViewStyles.getInstance().hasTitle()) {
				backButton = new Button(getActivity());
				TitleBar.styleButton(backButton, pageId);
				backButton.setText(ViewStyles.getInstance().getTitle());
				backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SecuritiesManageView.this.cancelPending();
					}
				});
			}
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			titleBar.setTitleWithStyle("券商管理", 1, backButton, null, pageId);
			rightTitle.addView(titleBar);
		}

		// body
		LinearLayout mainLayout = (LinearLayout) inflateView(AccountResources.Layout.securities_manage);
		topLayout.addView(mainLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// 常用券商
		oftenEmptyText = mainLayout.findViewById(AccountResources.Id.txt_often_none);
		oftenLayout = mainLayout.findViewById(AccountResources.Id.often_layout);
		Button loginButton = (Button) oftenLayout.findViewById(AccountResources.Id.btn_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedSecurity != null) {
					startLogin();
				}
			}
		});
		Button logoutButton = (Button) oftenLayout.findViewById(AccountResources.Id.btn_logout);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout is offered only for a selected broker that is logged in, and only after a
				// confirmation dialog.
				if (selectedSecurity != null && selectedSecurity.loggedIn) {
					ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
							.setMessage("確認要登出「" + accInfo.getSecuritiesName() + "」?")
							.setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									logout();
								}
							})
							.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show();
				}
			}
		});

		TextView serviceTitle = (TextView) mainLayout.findViewById(AccountResources.Id.txt_service);
		// The count is read once here, so the header does not change if the list changes later.
		serviceTitle.setText("服務券商(" + securities.size() + ")");

		// 服務券商
		serviceList = (ListView) mainLayout.findViewById(AccountResources.Id.SERVICE_LIST);
		serviceAdapter = new SecuritiesServiceAdapter();
		serviceList.setAdapter(serviceAdapter);
	}

	@Override
	public void onPause() {
		// If this broker's data was never loaded, this starts a FileUpdater; if loading has
		// finished, it reselects the broker and refreshes.
		if (selectedSecurity != null) {
			selectedSecurity.selectAndLogin();
		}
	}

	private void loadSecurities() {
		AppSettings appConfig = core.getObject();
		String[] codes = appConfig.getInfo("SECURITIES_Code");
		String[] names = appConfig.getInfo("SECURITIES_Name");
		if (codes != null && names != null) {
			for (int i = 0; i < codes.length; i++) {
				ManagedSecurity sec = new ManagedSecurity(codes[i], names[i]);
				securities.add(sec);
			}
		}
	}

	private void restoreOftenSecurity() {
		byte[] data = LocalStore.getBytes(getActivity(),
				"OFTEN_SECURITIES");
		if (data != null) {
			String dataStr = crypto.bytesToString(data);
			if (dataStr.length() > 0) {
				String[] oftenApCodes = dataStr.split(",");
				// Walks the saved codes from last to first and moves each match to the front, so
				// the list ends in saved order and the first saved code ends up selected. Example:
				// saved B,A gives the order B,A,… and selects B. Codes that are not configured are
				// skipped.
				for (int i = oftenApCodes.length - 1; i >= 0; i--) {
					for (int j = 0; j < securities.size(); j++) {
						ManagedSecurity sec = securities.get(j);
						if (oftenApCodes[i].equals(sec.code)) {
							securities.remove(j);
							securities.add(0, sec);
							oftenCodes.add(0, sec.code);
							selectedSecurity = sec;
							selectedSecurity.refreshLoginState();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 儲存常用券商
	 */
	private void saveOftenSecurities() {
		// Moves the selected code to the head of oftenCodes, or adds it there if absent. j ends
		// equal to the size only when no match was found, because a match breaks before j
		// increments. Example: [A,B] with C selected becomes [C,A,B].
		int j = 0;
		if (selectedSecurity != null) {
			for (; j < oftenCodes.size(); j++) {
				if (selectedSecurity.code.equals(oftenCodes.get(j))) {
					oftenCodes.remove(j);
					oftenCodes.add(0, selectedSecurity.code);
					break;
				}
			}
			if (j == oftenCodes.size()) {
				oftenCodes.add(0, selectedSecurity.code);
			}
		}
		// Joins the codes with commas, for example C,A,B, encoded by crypto.stringToBytes;
		// restoreOftenSecurity reads the same format.
		StringBuffer buf = new StringBuffer();
		for (int i = 0, size = oftenCodes.size(); i < size; i++) {
			buf.append(oftenCodes.get(i));
			if (i != size - 1) {
				buf.append(",");
			}
		}
		LocalStore.putBytes(getActivity(), "OFTEN_SECURITIES",
				crypto.stringToBytes(buf.toString()));
	}

	private void refreshOftenView() {
		// Does nothing before buildLayout has set oftenLayout.
		if (oftenLayout != null) {
			Button login = (Button) this.oftenLayout.findViewById(AccountResources.Id.btn_login);
			Button logout = (Button) this.oftenLayout.findViewById(AccountResources.Id.btn_logout);
			if (selectedSecurity != null) {
				oftenEmptyText.setVisibility(View.INVISIBLE);
				oftenLayout.setVisibility(View.VISIBLE);
				((TextView) oftenLayout.findViewById(AccountResources.Id.txt_often_security)).setText(selectedSecurity.name);
				// Exactly one of the login and logout buttons is visible, chosen by loggedIn.
				login.setVisibility(selectedSecurity.loggedIn ? View.GONE : View.VISIBLE);
				logout.setVisibility(selectedSecurity.loggedIn ? View.VISIBLE : View.GONE);
				// Every refresh with a selection also saves it as the most recent often-used
				// broker.
				saveOftenSecurities();
			} else {
				oftenEmptyText.setVisibility(View.VISIBLE);
				oftenLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void refreshServiceList() {
		// Moves the selected broker to the top of the list before the rows are redrawn.
		if (selectedSecurity != null) {
			for (int i = 0; i < securities.size(); i++) {
				ManagedSecurity sec = securities.get(i);
				if (selectedSecurity.code.equals(sec.code)) {
					securities.remove(i);
					securities.add(0, sec);
					break;
				}
			}
		}
		serviceAdapter.notifyDataSetChanged();
	}

	private void startLogin() {
		if (loginTask == null) {
			// The broker name is recorded only when the controller is first created.
			accInfo.setSecuritiesName(selectedSecurity.name);
			loginTask = new LoginFlowController(core, this);
			loginTask.setListener(this);
			loginTask.begin(selectedSecurity.code);
		} else {
			if (!selectedSecurity.loggedIn) {
				loginTask.begin(selectedSecurity.code);
			}
		}
	}

	private void logout() {
		// Switches ACCInfo to account key 2 and drops the controller, so the next login creates a
		// new one. It then recomputes loggedIn and refreshes through message 0.
		accInfo.setSecuritiesCode(settings.getAccountKey(2));
		core.setVisible(false);
		loginTask = null;
		selectedSecurity.refreshLoginState();
		uiHandler.sendEmptyMessage(0);
	}

	@Override
	public void onDone() {
	}

	@Override
	public void onError() {
		if (selectedSecurity != null) {
			// Records the selected code, makes the core visible, recomputes loggedIn and refreshes
			// the screen.
			accInfo.setSecuritiesCode(selectedSecurity.code);
			core.setVisible(true);
			selectedSecurity.refreshLoginState();
			uiHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onLoginSubmit() {
		if (selectedSecurity != null) {
			showLoading(accInfo.getSecuritiesName() + "登入中...");
		}
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void onProgress(int progress, int seqno) {
		// Once the controller reports progress 2 after it has finished, it is sent state 10.
		if (progress == 2 && loginTask != null && loginTask.finished) {
			loginTask.sendState(10);
		}
	}

	@Override
	public void onResponse(String pageId, byte[] data) {
	}


	/**
	 * 結束了
	 */
	@Override
	public void markFinished() {
		core.getNetwork().unsubscribeFrom(viewId, this);
	}

	/**
	 * 關閉
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		// The back key is handled like title action 400002 and is always consumed.
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int actionButton) {
		// Both 400009 and 400002 cancel pending work; any other action is ignored.
		if (actionButton == 400009 || actionButton == 400002) {
			cancelPending();
		}
	}

	private class SecuritiesServiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return securities.size() > 0 ? securities.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return securities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ManagedSecurity data = (ManagedSecurity) getItem(position);
			// The listener is attached once for each inflated row and reads the broker from the
			// switch tag, so a recycled row acts on the item it currently shows.
			if (v == null) {
				v = inflateView(AccountResources.Layout.securities_service_item);
				SwitchButton switchAp = (SwitchButton) v.findViewById(AccountResources.Id.sec_switch);
				switchAp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(SwitchButton buttonView, boolean checked) {
						ManagedSecurity data = (ManagedSecurity) buttonView.getTag();
						boolean selected = (selectedSecurity != null && selectedSecurity.code.equals(data.code));
						// Turning on a broker other than the selection loads it; turning off the
						// selection clears it only while it is not logged in.
						if (checked && !selected) {
							data.selectAndLogin();
						} else if (!checked && selected && !selectedSecurity.loggedIn) {
							selectedSecurity = null;
							uiHandler.sendEmptyMessage(0);
						}
					}
				});
			}
			TextView name = (TextView) v.findViewById(AccountResources.Id.sec_name);
			name.setText(data.name);
			SwitchButton switchAp = (SwitchButton) v.findViewById(AccountResources.Id.sec_switch);
			switchAp.setTag(data);
			// While the selection is logged in, switches are disabled and keep whatever on or off
			// state they already showed.
			if (selectedSecurity != null && selectedSecurity.loggedIn) {
				switchAp.setEnabled(false);
			} else {
				switchAp.setEnabled(true);
				if (selectedSecurity != null && selectedSecurity.code.equals(data.code)) {
					switchAp.showOn();
				} else {
					switchAp.showOff();
				}
			}
			return v;
		}
	}

	private class ManagedSecurity implements FileUpdater.UpdateListener {

		public String code;
		public String name;
		public boolean loggedIn;

		private FileUpdater dataLoader;

		public ManagedSecurity(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public void refreshLoginState() {
			// A broker counts as logged in when its code equals AppConfig account key 1.
			if (code.equals(settings.getAccountKey(1))) {
				loggedIn = true;
			} else {
				loggedIn = false;
			}
		}

		public void selectAndLogin() {
			// The first call starts loading and shows the spinner. Later calls select the broker
			// only once loading is done, and a call made while it is still loading does nothing.
			if (dataLoader == null) {
				dataLoader = new FileUpdater(core, code);
				dataLoader.setListener(this);
				showLoading("券商資料讀取中...");
			} else if (dataLoader.isDone()) {
				selectedSecurity = this;
				selectedSecurity.refreshLoginState();
				uiHandler.sendEmptyMessage(0);
			}
		}

		/**
		 * When loading succeeds, this broker becomes the selection.
		 */
		@Override
		public void onSuccess() {
			selectedSecurity = this;
			selectedSecurity.refreshLoginState();
			uiHandler.sendEmptyMessage(0);
		}

		@Override
		public void onFailure(String message) {
			// Failure text travels to uiHandler as message 1.
			uiHandler.sendMessage(uiHandler.obtainMessage(1, message));
		}

	}

	/**
	 * Bound to the thread that built the view. Every message first stops the loading indicator.
	 * Message 0 refreshes the panel and the list; message 1 opens page 9 with the error text and
	 * redraws the rows.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			if (msg.what == 0) {
				refreshOftenView();
				refreshServiceList();
			} else if (msg.what == 1) {
				String message = (String) msg.obj;
				openPageById(9, message);
				serviceAdapter.notifyDataSetChanged();
			}
		}

	};
}
