/*
 * Shows an order confirmation dialog and checks the trade or certificate password when the user
 * confirms. Builder.create inflates the layout and fills it through applyLayout. applyLayout can
 * prefill the password from LocalStore or from the user's stored certificate password. The builder
 * then passes listeners, the user and the view into the dialog. When shown, onCreate wires the
 * buttons. On confirm, verifyTradePassword runs first and records the empty or wrong state, and
 * may save or forget the password. Only then is the caller's positive listener invoked, so that
 * listener can read isPasswordEmpty and isPasswordWrong before the dialog dismisses.
 */
package com.drateto.finance.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.account.R;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.utility.TPParameters;

/**
 * 下單確認dialog
 */
public class OrderConfirmDialog extends Dialog {

	public OrderConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

	private View contentView;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener positiveListener;
	private UserInfo userInfo;
	/**
	 * Only verifyTradePassword sets these flags, and nothing here resets them to false.
	 */
	private boolean passwordEmpty = false;
	private boolean passwordWrong = false;

	/**
	 * contentView must already be set through setContentLayout, as Builder.create does, or this
	 * throws. Each button handler dismisses the dialog even when no listener was supplied.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
   		if (contentView.findViewById(R.id.positiveButton) != null) {
   			((Button)contentView.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
				// Verification must come before the listener so the listener sees the updated
				// password flags.
				public void onClick(View v) {
					// 交易密碼
					verifyTradePassword();

					if (positiveListener != null)
						positiveListener.onClick(OrderConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);

					dismiss();
				}
			});
   		}
   		if (contentView.findViewById(R.id.negativeButton) != null) {
   			((Button)contentView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (negativeListener != null)
						negativeListener.onClick(OrderConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
					dismiss();
				}
			});
   		}
		setContentView(this.contentView);
    }

	/**
	 * Returns false when the layout has no CB_TPWD checkbox.
	 */
	public boolean isPasswordChecked() {
		CheckBox cb = (CheckBox) this.contentView.findViewById(R.id.CB_TPWD);
		if (cb != null) {
			return (cb.isChecked());
		}
		return false;
	}
	/**
	 * Returns an empty string when the layout has no ET_TPWD field, which then counts as an empty
	 * password.
	 */
	public String getTradePassword() {
		EditText et = (EditText) this.contentView.findViewById(R.id.ET_TPWD);
		if (et != null) {
			return et.getText().toString();
		}
		return "";
	}
	public boolean isPasswordEmpty() { return this.passwordEmpty; }
    public boolean isPasswordWrong() { return this.passwordWrong; }
	/**
	 * Does nothing when both password modes are 0. Otherwise an empty entry only sets
	 * passwordEmpty. Trade-password mode takes priority over certificate mode, so a certificate
	 * check happens only when the trade mode is 0. userInfo must be non-null once a mode is on.
	 */
	void verifyTradePassword () {
		final TPParameters tp = TPParameters.getInstance();
		if (tp.getTradePasswordMode() != 0 || tp.getCertPasswordMode() != 0) {
			// 有開選項
			if (getTradePassword().length() <= 0) {
				// 輸入為空

				this.passwordEmpty = true;

			} else {
				if (tp.getTradePasswordMode() != 0) {
					// 有開「交易密碼開關」
					final String key = PriceFormatter.getInstance().buildKey("TWPD", userInfo.getId());
					if (isPasswordChecked()) {
						// 有勾選記住交易密碼
						byte bs[] = getTradePassword().getBytes();

							// The bytes use the platform default charset. applyLayout reads them
							// back with bytesToString to prefill the field.
							LocalStore.putBytes(getContext(), key , bs);
					}	else {
						// 不記住
						LocalStore.removeKey(getContext(), key);
					}

				} else if (tp.getCertPasswordMode() != 0) {

					// 有開「憑證密碼開關」
					if (getTradePassword().equals(CertStore.getPassword(getContext(), AppConfig.getInstance().getAccountKey(1), userInfo.getId()))) {
						// This point is reached only when the entry equals the certificate
						// password stored for this account key and user. When remembering is
						// chosen, the entry is kept on userInfo, which applyLayout uses to prefill
						// the field next time.
						if (isPasswordChecked()) {
							userInfo.setCertPassword(getTradePassword());
						}

					} else {
						// A mismatch sets passwordWrong, but the positive listener is still called
						// and the dialog still dismisses.
						this.passwordWrong = true;
					}

				}
			}
		}
	}

	/**
	 * These package-level setters are filled in by Builder.create before the dialog is shown.
	 */
	void setUserInfo (UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	void setContentLayout (View newView) {
		this.contentView = newView;
	}

	void setNegativeListener(android.content.DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}
	
	/**
     * Builder
     */
	public static class Builder {

		private Context context;
		private String title;
		private String negativeText;
		private String positiveText;
		/**
		 * colorizeWarning has no setter here, so it stays false unless set elsewhere. It is read
		 * only in the non-risk warning branch.
		 */
		private boolean colorizeWarning;

		private String dataLine1;
		private String dataLine2;
		private String dataHtml;

		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnCancelListener cancelListener;
		private DialogInterface.OnKeyListener keyListener;
		private OrderConfirmDialog dialog;
		/**
		 * Both cancel options default to true, matching the usual Dialog behaviour.
		 */
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = true;
		/**
		 * NONE leaves the layout's own background. BUY and SELL pick their order colours.
		 */
		private BSType bsType = BSType.NONE;
		// UserInfo
		private UserInfo userInfo = null;

        public Builder(Context context) {
        	this.context = context;
        }
        
        public Builder setTitle(String value) {
        	this.title = value;
        	return this;
        }

		public Builder setCancelable(boolean flag) {
			this.cancelable = flag;
			return this;
		}
		public void setCanceledOnTouchOutside(boolean flag) {
			this.canceledOnTouchOutside = flag;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener)
        {
			this.cancelListener = listener;
	        return this;
        }
        
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener)
        {
            this.keyListener = listener;
            return this;
        }
        
        public Builder setBsType(BSType bs)
        {
        	bsType = bs;
        	return this;
        }

		public Builder setUserInfo(UserInfo ui)
        {
        	userInfo = ui;
        	return this;
        }

        public Builder setDataLine1(final String data) {
        	dataLine1 = data;
        	return this;
        }
        public Builder setDataLine2(final String data) {
        	dataLine2 = data;
        	return this;
        }
        public Builder setDataHtml(final String data) {
        	dataHtml = data;
        	return this;
        }

        /**
         * Unlike most builder setters, this and the next few return void, so they cannot be
         * chained.
         */
        private boolean showWarning = false;
        public void setShowWarning (boolean flag) {
        	showWarning = flag;
        }
        /**
         * warningText must be non-null whenever showWarning is true. In the branches that split
         * the text at index 20, it must also be at least 20 characters long.
         */
        private String warningText;
        public void setWarningText (final String data) {
        	warningText= data;
        }

		private String timePeriod;
		public void setTimePeriod(final String timePeriod) {
			this.timePeriod = timePeriod;
		}

        private String validateDate;
        public void setValidateDate(final String validateDate) {
        	this.validateDate = validateDate;
        }

        private String afterHoursMessage;
        public void setAfterHoursMessage(final String afterHoursMessage) {
        	this.afterHoursMessage = afterHoursMessage;
        }

        /**
         * text must be non-null because toString is called on it.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text.toString();
            this.positiveListener = listener;
	        return this;
        }

       public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
       {
           this.negativeText = text.toString();
           this.negativeListener = listener;
           return this;
       }

		/**
		 * Requires view to be inflated already, so it is called only from create after inflation.
		 * Each optional field is filled when set and hidden or left alone otherwise.
		 */
		void applyLayout() {
			if (this.bsType == BSType.BUY) {
				this.view.findViewById(R.id.content).setBackgroundColor(context.getResources().getColor(R.color.order_buy_background));
			} else if (this.bsType == BSType.SELL) {
				this.view.findViewById(R.id.content).setBackgroundColor(context.getResources().getColor(R.color.order_sell_background));
			}

			((TextView)this.view.findViewById(R.id.TV_Data)).setTextColor(0xFF000000);

			if (dataLine1 != null) {
				((TextView)this.view.findViewById(R.id.TV_Data)).setText(dataLine1);
			} else {
				this.view.findViewById(R.id.TV_Data).setVisibility(View.GONE);
			}
			if (dataLine2 != null) {
				((TextView)this.view.findViewById(R.id.TV_Data2)).setText(dataLine2);
			} else {
				this.view.findViewById(R.id.TV_Data2).setVisibility(View.GONE);
			}
			if (dataHtml != null) {
				((TextView)this.view.findViewById(R.id.TV_Data4)).setText(Html.fromHtml(dataHtml));
			} else {
				this.view.findViewById(R.id.TV_Data4).setVisibility(View.GONE);
			}

			// 風險警語
			if (ACCInfo.getInstance().isRiskWarningEnabled() || ACCInfo.getInstance().isRiskNoticeEnabled()) {
				if (showWarning) {
					// red
					TextView tv = ((TextView)this.view.findViewById(R.id.TV_Data3));
					if (tv != null) {
						tv.setVisibility(View.VISIBLE);
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(warningText.toString());

						if (AppConfig.getInstance().getAccountKey(1).equalsIgnoreCase("MLS")) {
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), 0, warningText.length(), 34);
						} else if (AppConfig.getInstance().getAccountKey(1).equalsIgnoreCase("SNP")) {
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), 0, warningText.length(), 34);
						} else {
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff000000), 0, 20, 34);
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), 20, warningText.length(), 34);
						}
						tv.setText(spannableStringBuilder);
					}

				}
			} else {
				// Without risk settings, the 20-character colour split is used only when
				// colorizeWarning is set. Otherwise the text is rendered as HTML.
				if (showWarning) {
					final TextView tv = (TextView)this.view.findViewById(R.id.TV_Data3);
					if (tv != null) {
						tv.setVisibility(View.VISIBLE);
						if (colorizeWarning) {
							SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(warningText.toString());
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff000000), 0, 20, 34);
							spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), 20, warningText.length(), 34);
							tv.setText(spannableStringBuilder);
						} else {
							tv.setText(Html.fromHtml(warningText));
						}
					}
				}
			}

			// 委託有效時間
			if (timePeriod != null) {
				// Each of these rows is shown only when its value was supplied.
				final TextView tv = (TextView) this.view.findViewById(R.id.order_time_period);
				tv.setVisibility(View.VISIBLE);
				tv.setText(timePeriod);
			}

			if (validateDate != null) {
				final TextView tv = ((TextView)this.view.findViewById(R.id.order_validate_date));
				tv.setVisibility(View.VISIBLE);
				tv.setText(validateDate);
			}

			if (afterHoursMessage != null) {
				final TextView tv = ((TextView)this.view.findViewById(R.id.order_afterhours_notify_message));
				tv.setVisibility(View.VISIBLE);
				tv.setText(afterHoursMessage);
			}

			final TPParameters tp = TPParameters.getInstance();
			PriceFormatter pf = PriceFormatter.getInstance();
			// With both modes off, the whole password row is hidden, and verifyTradePassword will
			// skip checking.
			if (tp.getTradePasswordMode() == 0 && tp.getCertPasswordMode() == 0) {
				// 都沒開
				this.view.findViewById(R.id.LinearLayout02).setVisibility(View.GONE);
			} else {
				// Any stored HideTradeDialog entry for the current user also hides the row. The
				// fields below are still prefilled.
				String key = pf.buildKey("HideTradeDialog", UserGroup.getInstance().getCurrentUser().getId());
				if (CertStore.read(context, key) != null) {
					this.view.findViewById(R.id.LinearLayout02).setVisibility(View.GONE);
				}
				// Save mode 0 hides the remember checkbox. Save mode 1 prefills from the same TWPD
				// key that verifyTradePassword writes. For example, a confirmed entry with the box
				// ticked appears already filled on the next dialog.
				if (tp.getTradePasswordMode() == 1) {
					// 交易密碼
					if (tp.getSavePasswordMode() == 0) {
						this.view.findViewById(R.id.CB_TPWD).setVisibility(View.GONE);
					} else if (tp.getSavePasswordMode() == 1) {
						final String passwordKey = pf.buildKey("TWPD", userInfo.getId());
						byte[] buffer = LocalStore.getBytes(this.context, passwordKey);
						if (buffer != null) {
							((EditText)this.view.findViewById(R.id.ET_TPWD)).setText(pf.bytesToString(buffer));
							((CheckBox)this.view.findViewById(R.id.CB_TPWD)).setChecked(true);						}
					}
				} else if (tp.getCertPasswordMode() == 1) {
					// 憑證
					((TextView)this.view.findViewById(R.id.TV_TPWD)).setText("憑證密碼" + ":");
					((EditText)this.view.findViewById(R.id.ET_TPWD)).setHint("憑證密碼");
					// userInfo and its certificate password must be non-null here. A non-empty
					// value is prefilled and the box is ticked.
					if (!userInfo.getCertPassword().equals("")) {
						((EditText)this.view.findViewById(R.id.ET_TPWD)).setText(userInfo.getCertPassword());
						((CheckBox)this.view.findViewById(R.id.CB_TPWD)).setChecked(true);
					}
				}
			}
		}

		private View view;

        /**
         * The order matters. The view is inflated before applyLayout reads it, and
         * setContentLayout comes last so onCreate finds the finished view when the dialog is
         * shown.
         */
        public Dialog create()
        {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
			// instantiate the dialog with the custom Theme
			dialog = new OrderConfirmDialog(context, R.style.AccCustomAlertDialog);
			view = inflater.inflate(R.layout.order_confirm, null);
            // set the title
            if (title != null) {
                ((TextView) view.findViewById(R.id.title)).setText(title);
            } else {
            	view.findViewById(R.id.title).setVisibility(View.GONE);
            }

        	dialog.setCancelable(cancelable);
        	dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        	if (cancelListener != null) dialog.setOnCancelListener(cancelListener);
            if (keyListener != null) dialog.setOnKeyListener(keyListener);
            
 			// set up the layout for data line1~4
 			applyLayout();

			// set the positive button
			if (positiveText != null) {
				((Button)view.findViewById(R.id.positiveButton)).setText(positiveText);
				// A listener is passed on only when its button text was set. A hidden button never
				// fires it.
				if (positiveListener != null) {
					dialog.setPositiveListener(positiveListener);
				}
			} else {
				view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			// set the negative button
			if (negativeText != null) {
				((Button)view.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null) {
					dialog.setNegativeListener(negativeListener);
				}
			} else {
				view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// setUserInfo is passed null if the builder never received a user.
			dialog.setUserInfo(userInfo);
			dialog.setContentLayout(view);
            
            return dialog;
        }

		/**
		 * Shows a newly created dialog, which triggers onCreate and the button wiring.
		 */
		public Dialog show(){
			Dialog dialog = create();
			dialog.show();
			return dialog;
		}
    }

	public enum BSType {
		NONE,
		BUY,
		SELL
	}

}
