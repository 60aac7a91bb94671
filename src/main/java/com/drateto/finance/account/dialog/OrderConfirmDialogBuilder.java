/*
 * Builds the order-confirmation dialog: chainable setters only store text, button labels,
 * listeners, the buy/sell type and the user, and create() turns them into an inflated
 * mls_order_confirm view handed to a new OrderConfirmDialog. create() calls applyLayout() after
 * inflating, and applyLayout() writes into the views through the shared dialogView field. Besides
 * the builder's own fields, applyLayout() reads the ACCInfo, AppConfig, TPParameters,
 * PriceFormatter and UserGroup singletons to colour the warning and to show, hide or prefill the
 * trade or certificate password row. show() is create() followed by Dialog.show(), and each
 * create() replaces the dialog and dialogView fields with fresh instances.
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

/**
 * Concrete builder for OrderConfirmDialog; no view exists until create() runs, so setters can be
 * called in any order beforehand.
 */
public class OrderConfirmDialogBuilder extends OrderConfirmDialog.Builder{
	private Context context;
	private String title;
	private String message;
	private String secondMessage;
	private String validateDateText;
	private String timePeriodText;
	private String afterhoursMessage;
	private boolean highlightMessage;
	private String detailMessage;
	private String positiveButtonText;
	private String negativeButtonText;
	private OrderConfirmDialog dialog;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	/**
	 * Both cancel flags start true and are copied onto the dialog unchanged in create().
	 */
	private boolean cancelable = true;
	private DialogInterface.OnCancelListener onCancelListener;
	private DialogInterface.OnKeyListener onKeyListener;
	private boolean canceledOnTouchOutside = true;
	/**
	 * NONE matches neither branch in applyLayout(), so the content keeps the layout's own
	 * background.
	 */
	private OrderConfirmDialog.BSType bsType = OrderConfirmDialog.BSType.NONE;
	private UserInfo userInfo = null;
	private View dialogView;
	/**
	 * Set through setShowWarning(); without it the warning view TV_Data3 is left as the layout
	 * defines it.
	 */
	private boolean showDetail = false;

	public OrderConfirmDialogBuilder(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public OrderConfirmDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Unlike most setters here this returns void, so it cannot sit inside a call chain.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
	}

	@Override
	public OrderConfirmDialogBuilder setOnCancelListener(
			DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setOnKeyListener(
			DialogInterface.OnKeyListener onKeyListener) {
		this.onKeyListener = onKeyListener;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setBsType(OrderConfirmDialog.BSType type) {
		this.bsType = type;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setUserInfo(UserInfo theUserInfo) {
		this.userInfo = theUserInfo;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setDataLine1(String message) {
		this.message = message;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setDataLine2(String secondMessage) {
		this.secondMessage = secondMessage;
		return this;
	}

	@Override
	public void setShowWarning(boolean showWarning) {
		this.showDetail = showWarning;
	}

	@Override
	public void setWarningText(String warningText) {
		this.detailMessage = warningText;
	}

	@Override
	public void setTimePeriod(String period) {
		this.timePeriodText = period;
	}

	@Override
	public void setValidateDate(String date) {
		this.validateDateText = date;
	}

	@Override
	public void setAfterHoursMessage(String afterhoursMessage) {
		this.afterhoursMessage = afterhoursMessage;
	}

	@Override
	public OrderConfirmDialogBuilder setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		// A null label throws NullPointerException from toString() here rather than hiding the
		// button; pass null only via the field default by not calling this method.
		this.positiveButtonText = text.toString();
		this.positiveListener = listener;
		return this;
	}

	@Override
	public OrderConfirmDialogBuilder setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.negativeButtonText = text.toString();
		this.negativeListener = listener;
		return this;
	}

	@Override
	public Dialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new dialog is made on every create(), so listeners and views from an earlier call are
		// not reused.
		dialog = new OrderConfirmDialog(context,
				AccountResources.StyleRes.AccCustomAlertDialog);
		dialogView = inflater.inflate(AccountResources.Layout.mls_order_confirm, null);

		// A null title hides the title view instead of showing it empty.
		if (title != null) {
			((TextView) dialogView.findViewById(AccountResources.Id.title)).setText(title);
		} else {
			dialogView.findViewById(AccountResources.Id.title).setVisibility(View.GONE);
		}

		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		if (onCancelListener != null) {
			dialog.setOnCancelListener(onCancelListener);
		}
		if (onKeyListener != null) {
			dialog.setOnKeyListener(onKeyListener);
		}
		// Must run after dialogView is inflated, because every lookup in applyLayout() goes
		// through that field.
		applyLayout();

		// A missing label hides the button; a listener is only handed to the dialog when its
		// button is shown.
		if (positiveButtonText != null) {
			((Button) dialogView.findViewById(AccountResources.Id.positiveButton))
					.setText(positiveButtonText);
			if (positiveListener != null) {
				dialog.setPositiveListener(positiveListener);
			}
		} else {
			dialogView.findViewById(AccountResources.Id.positiveButton).setVisibility(
					View.GONE);
		}
		if (negativeButtonText != null) {
			((Button) dialogView.findViewById(AccountResources.Id.negativeButton))
					.setText(negativeButtonText);
			if (negativeListener != null) {
				dialog.setNegativeListener(negativeListener);
			}
		} else {
			dialogView.findViewById(AccountResources.Id.negativeButton).setVisibility(
					View.GONE);
		}

		dialog.setUserInfo(userInfo);
		dialog.setContentLayout(dialogView);
		return dialog;
	}

	@Override
	public Dialog show() {
		Dialog dialog = create();
		dialog.show();
		return dialog;

	}

	/**
	 * Fills the inflated view from the stored fields; a null text field leaves or makes its view
	 * hidden rather than empty.
	 */
	@Override
	void applyLayout() {
		if (bsType == OrderConfirmDialog.BSType.BUY) {
			dialogView.findViewById(AccountResources.Id.content).setBackgroundColor(
					context.getResources().getColor(
							AccountResources.Color2.order_buy_background));
		} else if (bsType == OrderConfirmDialog.BSType.SELL) {
			dialogView.findViewById(AccountResources.Id.content).setBackgroundColor(
					context.getResources().getColor(
							AccountResources.Color2.order_sell_background));
		}

		// 修改dialog字串顏色
		((TextView)dialogView.findViewById(AccountResources.Id.TV_Data)).setTextColor(Color.BLACK);
		
		// This text is replaced in the multi-line step below; only the null case, which hides
		// TV_Data, has lasting effect.
		if (message != null) {
			((TextView) dialogView.findViewById(AccountResources.Id.TV_Data)).setText(message);			
		} else {
			dialogView.findViewById(AccountResources.Id.TV_Data).setVisibility(View.GONE);
		}
		if (secondMessage != null) {			
			((TextView) dialogView.findViewById(AccountResources.Id.TV_Data2)).setText(secondMessage);
		} else {
			dialogView.findViewById(AccountResources.Id.TV_Data2).setVisibility(View.GONE);
		}
		
		// 除最後一行外的文字顯示於TV_Data
		if (message != null) {
		// Splits the message so its last line goes to TV_Data4 and the rest to TV_Data: "A\nB\nC"
		// gives "A\nB" and "C", while a one-line "A" leaves TV_Data empty and TV_Data4 "A". split
		// drops trailing empty strings, so "A\nB\n" behaves like "A\nB".
		String[] spaceLines = message.split("\n");
		String tempString = "";
		for(int a = 0; a < spaceLines.length - 1; a++){
			tempString = tempString + "\n" + spaceLines[a];
		}
		// Drops the leading newline that the first loop pass prepends.
		tempString = tempString.replaceFirst("\n", "");
		((TextView) dialogView.findViewById(AccountResources.Id.TV_Data)).setText(tempString);
		// 最後一行顯示於TV_Data4
		((TextView) dialogView.findViewById(AccountResources.Id.TV_Data4)).setText(spaceLines[spaceLines.length - 1]);
		((TextView) dialogView.findViewById(AccountResources.Id.TV_Data4)).setVisibility(View.VISIBLE);
		((TextView) dialogView.findViewById(AccountResources.Id.TV_Data4)).setTextColor(Color.BLACK);
		}
		
		//highlight detail message
		if ( (ACCInfo.getInstance().isWarningHighlighted() || ACCInfo.getInstance().isWarningEmphasized()) && showDetail ) {
			// Taken when either global warning flag is on and the caller asked for the warning.
			TextView warningTextView = (TextView) dialogView.findViewById(AccountResources.Id.TV_Data3);
			if (warningTextView != null) {
				warningTextView.setVisibility(View.VISIBLE);
				SpannableStringBuilder ssb = new SpannableStringBuilder(detailMessage.toString());
				// When account key 1 matches either listed key the whole warning is red; otherwise
				// characters 0 to 19 are black and the rest red, so a 50-character warning gets
				// black 0–19 and red 20–49.
				if(AppConfig.getInstance().getAccountKey(1).equalsIgnoreCase("MLS"))
					ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, detailMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				else if(AppConfig.getInstance().getAccountKey(1).equalsIgnoreCase("SNP"))
					ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, detailMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				else {
					ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(Color.RED), 20, detailMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				warningTextView.setText(ssb);
			}
		}
		else if(showDetail){
			// Same view with global flags off: colour only if highlightMessage is set, otherwise
			// the warning is rendered as HTML markup.
			TextView warningTextView = (TextView) dialogView.findViewById(AccountResources.Id.TV_Data3);
			if (warningTextView != null) {
				warningTextView.setVisibility(View.VISIBLE);
				if (highlightMessage) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(detailMessage.toString());
					ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(Color.RED), 20, detailMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					warningTextView.setText(ssb);
				} else {
					warningTextView.setText(Html.fromHtml(detailMessage));
				}				
			}
		}
		
		
		// Period and validity texts are shown in blue and the after-hours notice in red; each
		// stays as laid out when its field is null.
		if (timePeriodText != null) {
			TextView periodTextView = (TextView) dialogView.findViewById(AccountResources.Id.order_time_period);
			periodTextView.setVisibility(View.VISIBLE);
			periodTextView.setText(timePeriodText);
			periodTextView.setTextColor(Color.BLUE);
		}
		
		if (validateDateText != null) {
			TextView validateDateTextView = (TextView) dialogView.findViewById(AccountResources.Id.order_validate_date);
			validateDateTextView.setVisibility(View.VISIBLE);
			validateDateTextView.setText(validateDateText);
			validateDateTextView.setTextColor(Color.BLUE);
		}
		
		if (afterhoursMessage != null) {
			TextView afterhoursMessageTextView = (TextView) dialogView.findViewById(AccountResources.Id.order_afterhours_notify_message);
			afterhoursMessageTextView.setVisibility(View.VISIBLE);
			afterhoursMessageTextView.setText(afterhoursMessage);
			afterhoursMessageTextView.setTextColor(Color.RED);
		}

		TPParameters tp = TPParameters.getInstance();
		PriceFormatter pf = PriceFormatter.getInstance();

		// The password row is kept only when trade or certificate password mode is nonzero.
		if (tp.getTradePasswordMode() != 0 || tp.getCertPasswordMode() != 0) {
			String savedKey;
			savedKey = pf.buildKey("HideTradeDialog",
					UserGroup.getInstance().getCurrentUser().getId());
			// Any value stored under the current user's HideTradeDialog key hides the whole row,
			// while the prefill steps below still run.
			if (CertStore.read(context, savedKey) != null) {
				dialogView.findViewById(AccountResources.Id.LinearLayout02)
						.setVisibility(View.GONE);
			}

			// 帶入已儲存的密碼
			if (tp.getTradePasswordMode() == 1) {
				// Save mode 0 hides the remember checkbox; mode 1 fills the field from the bytes
				// stored under the user's TWPD key and ticks the box, and other modes do neither.
				if (tp.getSavePasswordMode() == 0) {
					dialogView.findViewById(AccountResources.Id.CB_TPWD)
							.setVisibility(View.GONE);
				} else if (tp.getSavePasswordMode() == 1) {
					savedKey = pf.buildKey("TWPD", this.userInfo.getId());
					final byte[] tpwdArray = LocalStore.getBytes(context, savedKey);

					if (tpwdArray != null) {
						((EditText) dialogView.findViewById(AccountResources.Id.ET_TPWD))
								.setText(pf.bytesToString(tpwdArray));
						((CheckBox) dialogView.findViewById(AccountResources.Id.CB_TPWD))
								.setChecked(true);
					}
				}
			}
			// 改為憑證密碼
			else if (tp.getCertPasswordMode() == 1) {
				((TextView) dialogView.findViewById(AccountResources.Id.TV_TPWD))
						.setText("憑證密碼:");
				((EditText) dialogView.findViewById(AccountResources.Id.ET_TPWD))
						.setHint("憑證密碼");

				// Trade mode 1 takes precedence; here the field is relabelled for the certificate
				// password and prefilled only when the user holds a non-empty one.
				if (!this.userInfo.getCertPassword().equals("")) {
					((EditText) dialogView.findViewById(AccountResources.Id.ET_TPWD))
							.setText(this.userInfo.getCertPassword());
					((CheckBox) dialogView.findViewById(AccountResources.Id.CB_TPWD))
							.setChecked(true);
				}
			}
		} else {
			// With both modes 0 the password row is hidden outright.
			dialogView.findViewById(AccountResources.Id.LinearLayout02).setVisibility(
					View.GONE);
		}

	}

	

}
