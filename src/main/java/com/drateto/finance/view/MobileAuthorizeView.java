/*
 * Runs a two-step phone binding screen: the user submits a mobile number, the server answers, and
 * the user then submits the code it sent to finish. onActivityReady reads a stored flag from the
 * PHONE_AUTHENTICATE preferences and either leaves at once through registerListener(null) or
 * builds the form. Typed values live in an AuthData held in listener.payload, so a rebuilt form
 * can restore a half-finished step with its inputs locked. PhoneNumberHandler and
 * ConfirmCodeHandler each subscribe a request on the AUTH topic, receive the reply in onEvent and
 * re-post it to handleMessage, which either unlocks the fields again or moves the flow forward.
 */
package com.drateto.finance.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.popup.MobileAuthPopup;

/**
 * 動態綁定認證的流程是接收電話號碼簡訊,再輸入手機簡訊的認證碼確認
 */
public class MobileAuthorizeView extends MyView implements TopBar.OnTopClickListener
{
	private RelativeLayout mobileAuthorizeLayout;
	private EditText mobileInput;// 電話號碼輸入欄
	private EditText confirmCodeInput;// 確認碼輸入欄
	private Button sendButton;// 送出電話號碼
	private Button resetButton;// 重新輸入電話號碼 , 重新輸入電話號碼會清空之前所有的輸入
	private Button sendConfirmButton;// 送出確認碼
	private Button skipButton;// 跳過關閉
	private Context context;
	private StringTable userSettings;

	private ScreenContext frame;
	private AppConfig appInfo = null;
	/**
	 * Set from the constructor's return2Skip and kept across state saves; when true the skip
	 * button stays hidden and back or close calls cancelPending instead of opening page 2.
	 */
	private boolean hideSkip;// 是否隱藏跳過鈕

	// SharePrefrence動態綁定認證的存放
	private SharedPreferences prefs;
	// 動態綁定輸入資料的暫存
	private AuthData authState;
	// request Server 電話號碼的Handler
	private PhoneNumberHandler phoneHandler;
	// request server 確認碼的Handler
	private ConfirmCodeHandler codeHandler;
	/**
	 * Only stores references; views and preferences need the Activity, so they are created later
	 * in onActivityReady.
	 */
	public MobileAuthorizeView(ScreenContext frame, boolean return2Skip)
	{
		this.frame = frame;

		appInfo = AppConfig.getInstance();
		userSettings = StringTable.getInstance();
		this.hideSkip = return2Skip;
	}

	@Override
	public void onLayoutChanged(int width, int height)
	{
		// skipButton is null until buildLayout has run, and it stays null when the stored flag
		// sends the view straight on, hence the check.
		if (skipButton != null)
		{
			if (hideSkip)
			{
				skipButton.setVisibility(View.GONE);
			}
			else
			{
				skipButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityReady()
	{
		// 儲存動態綁定認證的key值
		prefs = getActivity().getSharedPreferences("PHONE_AUTHENTICATE", Context.MODE_PRIVATE);

		context = getActivity();

		// 初始化使用者輸入資料的暫存
		if (listener.payload == null || !(listener.payload instanceof AuthData))
		{
			// An AuthData already in payload is reused, which keeps the number and code typed
			// before the view was rebuilt; any other payload object is replaced.
			listener.payload = new AuthData();
		}

		// 儲放使用者所填資訊
		authState = (AuthData) listener.payload;

		// 初始化電話號碼的Handler類別
		phoneHandler = new PhoneNumberHandler();

		// 初始化確認碼的Handler類別
		codeHandler = new ConfirmCodeHandler();

		// 之前登入過,確認後就直接進入主頁面
		if (isAuthenticated())
		{
			TradeUiHelper.hideSoftInput(context, mobileInput);
			// 進入另一個頁面
			registerListener(null);
		}
		else
		{
			// Only reached when the stored flag is false; the skip button and the success dialog
			// are what write it as true.
			buildLayout();
		}
	}

	/**
	 * 動態綁定認證的主要進入點, 使用者就主要輸入資訊在此頁
	 */
	private void buildLayout()
	{
		// Body and top bar are cleared first, so calling this again replaces the views instead of
		// stacking them.
		final ProgressBarLayout progressBarLayout = (ProgressBarLayout) getContainer();

		LinearLayout bodyLayout = progressBarLayout.getBody();
		bodyLayout.removeAllViews();

		// 清空上方的TopBar
		LinearLayout topBarLayout = progressBarLayout.getTopLayout();
		topBarLayout.removeAllViews();

		// The page gets its own TopBar only when style is 0; its clicks come back through
		// onTopClick.
		if (this.style == 0)
		{
			TopBar topBar = new TopBar(context);
			topBar.setOnTopClickListener(this);

			String title = userSettings.getString("MOBILE_AUTHORIZE_SKIP");

			topBar.setupTitleBarWithFlags(title, 2, this.pageId);
			topBar.setButtonText(600002, userSettings.getString("CLOSE"));
			topBarLayout.addView(topBar);
		}

		mobileAuthorizeLayout = (RelativeLayout) inflateView(FinanceViewIds.Layout.mobile_authorize);

		/**
		 * 跳過認證的說明
		 */
		TextView mobile_skip_title = (TextView) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.mobile_skip_title);

		StringBuffer sb = new StringBuffer();

		// Joins the string-table entries with suffixes 0 and 1 and renders the joined text as
		// HTML.
		for (int i = 0; i < 2; i++)
		{
			String content = userSettings.getString("MOBILE_AUTHOQIZE_SKIP_" + i);
			sb.append(content);
		}
		mobile_skip_title.setText(Html.fromHtml(sb.toString()));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		bodyLayout.addView(mobileAuthorizeLayout, layoutParams);

		/**
		 * 電話號碼和送出按鈕
		 */
		mobileInput = (EditText) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.mobile);
		mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);// 只接收數字鍵盤輸入

		sendButton = (Button) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.send);

		sendButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				TradeUiHelper.hideSoftInput(context, mobileInput);
				// 把電話號碼傳送到Server
				String mobileNumber = mobileInput.getText().toString();
				// The click rejects only numbers shorter than 10 characters; the 20-character
				// maximum and the digits-only rule are checked afterwards in submitPhoneNumber.
				if (mobileNumber.length() < 10)
				{
					openPageById(9, "長度有誤，僅接受10碼以上長度!");
				}
				else
				{
					// 將關閉按鈕去除
					skipButton.setVisibility(View.GONE);
					// 送出電話號碼,由Handler發出網路請求
					phoneHandler.submitPhoneNumber(mobileNumber);
				}
			}
		});

		// A number kept in authState means it was already sent, so the field comes back read-only,
		// send is disabled and the code row is shown again.
		if (authState.phoneNumber != null && authState.phoneNumber.length() > 0)
		{
			mobileInput.setText(authState.phoneNumber);
			mobileInput.setFocusableInTouchMode(false);
			mobileInput.setFocusable(false);
			sendButton.setEnabled(false);
			mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.inputConfirmCode).setVisibility(View.VISIBLE);
		}

		/**
		 * Popup對於電話號碼的說明
		 */

		ImageView infoBtn = (ImageView) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.info);
		infoBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				MobileAuthPopup authPopup = new MobileAuthPopup(getActivity());
				authPopup.fillDescription();
				authPopup.showAtAnchor(v, getContainer());
			}
		});

		/**
		 * 確認碼
		 */
		confirmCodeInput = (EditText) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.confirmCode);
		confirmCodeInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count)
			{
				String text = sequence.toString();

				if (!text.matches("[0-9]+"))
				{
					// Only insertions are undone: the last count characters of the whole text are
					// cut off and the cursor moved to the new end. Example: typing a after 12
					// gives text 12a with count 1, leaving 12. Deletions have count 0 and are left
					// alone, including an emptied field.
					if (count > 0)
					{
						openPageById(9, "認證碼輸入格式有誤,只接受半形數字!");
						confirmCodeInput
							.setText(text.substring(0, text.length() - count));
						confirmCodeInput.setSelection(text.length() - count);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		/**
		 * 重新輸入電話號碼鈕
		 */
		resetButton = (Button) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.resetMobile);
		// Reset hides the code row and clears both stored values, then reopens the number field
		// and its send button.
		resetButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				TradeUiHelper.hideSoftInput(context, mobileInput);
				showConfirmCode(false);
				setMobileEditable(true);
			}
		});

		/**
		 * 送出確認碼鈕
		 */
		sendConfirmButton = (Button) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.sendConfirmCode);
		sendConfirmButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				TradeUiHelper.hideSoftInput(context, confirmCodeInput);
				String code = confirmCodeInput.getText().toString();

				// 與Server做認證請求
				codeHandler.requestAuthCode(code);
			}
		});

		// A stored code means a code request was already sent; the code field, send-code and reset
		// buttons are restored locked, as setConfirmEditable(false) left them.
		if (authState.confirmCode != null && authState.confirmCode.length() > 0)
		{
			confirmCodeInput.setText(authState.confirmCode);
			confirmCodeInput.setFocusableInTouchMode(false);
			confirmCodeInput.setFocusable(false);
			sendConfirmButton.setEnabled(false);
			resetButton.setEnabled(false);
		}

		/**
		 * [跳過]按鈕
		 */
		skipButton = (Button) mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.skip_button);

		if (hideSkip)
		{
			skipButton.setVisibility(View.GONE);
		}
		else
		{
			skipButton.setVisibility(View.VISIBLE);
		}
		skipButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Skipping writes the same flag as a successful check, so the next onActivityReady
				// leaves this screen straight away.
				saveAuthenticated(true);
				TradeUiHelper.hideSoftInput(context, mobileInput);
				// 進入另一個頁面
				registerListener(null);
			}
		});
	}

	/**
	 * Every key event goes to the close action and is reported as handled.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int id)
	{
		// Both ids lead to the same exit: with hideSkip true the view calls cancelPending,
		// otherwise it opens page 2 with a closing message.
		if (id == 400010 || id == 400002)
		{
			if (hideSkip)
			{
				cancelPending();
			}
			else
			{
				openPageById(2, "感謝您使用本系統。");
			}
		}
	}

	/**
	 * 顯示輸入驗証或是電話號碼輸入欄
	 */
	private void showConfirmCode(boolean bool)
	{
		// true shows the code row and empties the code field for the new code; false also forgets
		// both stored values so a rebuilt form starts blank.
		if (bool)
		{
			mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.inputConfirmCode).setVisibility(View.VISIBLE);
			confirmCodeInput.setText("");// 在請求server時會將確認碼清空
		}
		else
		{
			authState.phoneNumber = null;
			authState.confirmCode = null;
			mobileAuthorizeLayout.findViewById(FinanceViewIds.Id.inputConfirmCode).setVisibility(View.GONE);
		}
	}

	/**
	 * Reopening clears the stored number so buildLayout will not restore it as already sent;
	 * locking keeps the number that submitPhoneNumber stored just before.
	 */
	private void setMobileEditable(boolean editable)
	{
		if (editable)
		{
			authState.phoneNumber = null; // 重新送出電話號碼
		}
		sendButton.setEnabled(editable);
		mobileInput.setFocusableInTouchMode(editable);
		mobileInput.setFocusable(editable);

	}

	/**
	 * Reset is locked together with the code field, so the number cannot be changed while a code
	 * request is waiting for its reply.
	 */
	private void setConfirmEditable(boolean editable)
	{
		if (editable)
		{
			authState.confirmCode = null;
		}
		sendConfirmButton.setEnabled(editable);
		resetButton.setEnabled(editable);
		confirmCodeInput.setFocusableInTouchMode(editable);
		confirmCodeInput.setFocusable(editable);
	}

	/**
	 * 儲存使否已經過動態綁定
	 */
	private void saveAuthenticated(boolean auth)
	{
		// commit writes synchronously, so the flag is stored before the view moves on.
		prefs.edit().putBoolean("isAuthentiCate", auth).commit(); // 需commit儲存到內存
	}

	/**
	 * 動態認證機制是否已通過認證
	 */
	private boolean isAuthenticated()
	{
		// A missing key reads as false, so without a stored flag the form is built.
		boolean shouldAuthenticate = false;
		// 判斷是否見證成功
		shouldAuthenticate = prefs.getBoolean("isAuthentiCate", false);

		return shouldAuthenticate;
	}

	/**
	 * 使用者輸入資料的暫存
	 */
	private class AuthData
	{
		String phoneNumber;
		String confirmCode;
	}

	/**
	 * Replies arriving in onEvent are re-posted as messages, so handleMessage runs on the thread
	 * whose looper this Handler was created with, where the view fields are updated.
	 */
	private class PhoneNumberHandler extends Handler implements EventListener
	{

		/**
		 * 接收使用者輸入的手機號碼，若手機格式有誤將會有提示
		 * 須輸入10到20碼的數字
		 * @param phoneNumber
		 * @return 是否已送出請求網路請求 true 表示已正在等待server回應
		 */
		public boolean submitPhoneNumber(String phoneNumber)
		{
			boolean isSubmit = false;

			// A valid number is 10 to 20 characters, all ASCII digits; for example 0912345678
			// passes, 091234567 fails on length and 09-1234567 fails the pattern.
			if (phoneNumber.length() < 10 || phoneNumber.length() > 20)
			{
				openPageById(9, "行動電話號碼輸入長度有誤!");
			}
			else
			{
				if (!phoneNumber.matches("[0-9]+"))
				{
					openPageById(9, "行動電話號碼輸入格式有誤,請參考範例說明!");
				}
				else
				{
					// 格式及長度沒有錯誤才保留資料
					authState.phoneNumber = phoneNumber;
					// 已送出電話號碼要拒絕使用者在輸入
					setMobileEditable(false);

					String appName = getActivity().getString(FinanceViewIds.StringRes.app_name);

					// This handler is passed as the listener, so the AUTH reply reaches its
					// onEvent.
					String req = RequestBuilder.getInstance().buildPhoneRequest(appName, appInfo.getSessionKey(1), phoneNumber);
					frame.getNetwork().subscribeTopic(this, req, "AUTH", 100000);
					isSubmit = true;
				}
			}

			return isSubmit;
		}

		@Override
		public void onEvent(RequestPair requestPair)
		{
			// The reply's info becomes msg.obj with what 0, and handleMessage casts it back to
			// RequestPacket.
			sendMessage(obtainMessage(0, requestPair.info));
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Replies that arrive after the view has finished are dropped.
			if (finished)
			{
			}
			else
			{
				RequestPacket content = (RequestPacket) msg.obj;
				// Success requires errorFlag 0, status 0 and values[0] equal to "0". Any other
				// values[0] reopens phone entry without a message.
				if (content.errorFlag == 0)
				{
					if (content.status == 0)
					{

						// 已送出簡訊,提示使用者可以在行動裝置進行驗證,等待行動裝置確認碼的輸入
						if (content.values[0].equals("0"))
						{
							showConfirmCode(true);
						}
						else
						{
							// 電話號碼送出有誤,重新開放輸入電話號碼
							setMobileEditable(true);
						}
					}
					else
					{
						// A non-zero status or error flag reopens number entry and passes the
						// server's message to openPageById.
						setMobileEditable(true);
						openPageById(9, content.message);
					}
				}
				else
				{
					setMobileEditable(true);
					openPageById(9, content.message);
				}
			}
		}
	}

	private class ConfirmCodeHandler extends Handler implements EventListener
	{

		/**
		 * request Server AuthCode
		 * 接收使用者輸入的認證碼，若認證碼格式有誤將會有提示
		 * 須輸入4碼以上
		 * @param code 認證碼
		 * @return 請求Server回應為true,否則為false
		 */
		public boolean requestAuthCode(String code)
		{
			boolean isWaitServer = false;

			// Only a minimum of 4 characters is checked here; the text watcher removes typed
			// characters that break the digits-only pattern.
			if (code.length() < 4)
			{
				openPageById(9, "認證碼輸入長度有誤!");
			}
			else
			{
				// The code is stored and the inputs locked before sending, which matches what
				// buildLayout restores if the view is rebuilt meanwhile.
				authState.confirmCode = code;
				setConfirmEditable(false);

				GroupManager group = GroupManager.getInstance();

				String version = group.getModifyTimeText();
				String groupName = group.serializeAllGroups();

				// The request carries the code, session key 1, the number currently in the field,
				// the group modify-time text and all groups serialized.
				String req = RequestBuilder.getInstance().buildAuthCodeRequest(code,
					AppConfig.getInstance().getSessionKey(1),
					mobileInput.getText().toString(),
					version,
					groupName);

				frame.getNetwork().subscribeTopic(this, req, "AUTH", 100000);
				isWaitServer = true;
			}

			return isWaitServer;
		}

		@Override
		public void onEvent(RequestPair requestPair)
		{
			sendMessage(obtainMessage(0, requestPair.info));
		}

		/**
		 * 當登入成功時
		 */
		@Override
		public void handleMessage(Message msg)
		{
			if (finished)
			{
				return;
			}

			RequestPacket content = (RequestPacket) msg.obj;
			if (content.errorFlag == 0)
			{
				if (content.status == 0)
				{
					// On values[0] equal to 0 the phone is saved with session key 2, but the
					// stored flag is written only when the dialog button is pressed; the dialog
					// cannot be cancelled. Any other value reopens code entry and shows values[1],
					// not content.message as the other failure branches do.
					if (content.values[0].equals("0"))
					{
						Activity activity = getActivity();

						TradeUiHelper.savePhone(activity,
							mobileInput.getText().toString(), appInfo.getSessionKey(2));

						UiStyleManager.getInstance().createAlertBuilder(activity)
							.setCancelable(false).setTitle("提示").setMessage("認證程序已完成").setPositiveButton("確認",
							new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									saveAuthenticated(true);

									dialog.dismiss();
									// 進入另一個頁面
									registerListener(null);
								}
							}).show();
					}
					else
					{

						// 輸入確認碼錯誤,重新開放輸入
						setConfirmEditable(true);
						// 顯示輸入確認碼的錯誤訊息
						openPageById(9, content.values[1]);
					}
				}
				else
				{
					// 收到的確認碼封包不為0則會顯示錯誤訊息
					setConfirmEditable(true);
					openPageById(9, content.message);

				}
			}
			else
			{
				// 錯誤驗證或是網路封包問題
				setConfirmEditable(true);
				openPageById(9, content.message);
			}

		}

	}

	@Override
	public void onSaveState(Bundle state)
	{
		// Writes hideSkip under the key that onRestoreState reads back.
		state.putBoolean("isFrameSetting", hideSkip);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState)
	{
		// A null bundle keeps the value from the constructor; a bundle without the key reads as
		// false.
		if (savedInstanceState != null)
		{
			hideSkip = savedInstanceState.getBoolean("isFrameSetting");
		}
	}
}
