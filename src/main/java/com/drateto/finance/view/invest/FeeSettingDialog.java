/*
 * A popup form for four fee values: fee rate, discount, tax rate and loan fee rate. setupViews
 * fills the fields from the FeeSettings passed to the constructor, so it must run after the model
 * is set and before the popup is shown. Confirm validates the fields, hands the four texts to the
 * listener and dismisses; if validation fails, the popup stays open and an alert explains why.
 * Reset fills fixed default strings without saving, and cancel dismisses without calling the
 * listener.
 */
package com.drateto.finance.view.invest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.NumberPatterns;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.invest.model.FeeSettings;
import com.drateto.finance.widget.popup.BasePopup;

public class FeeSettingDialog extends BasePopup {
	private FeeConfirmListener confirmListener;	
    private boolean hasEmptyField = false;
    private boolean hasInvalidField = false;
    private ScreenContext host;
    private StringTable appConfig;
    private TextView titleView;
    private Button confirmButton,cancelButton,resetButton;
    private EditText feeInput,discountInput,taxInput,taxLoanInput;
    private FeeSettings feeModel;
    /**
     * The arguments follow the field order fee, discount, tax, loan; the caller decides where each
     * one is stored.
     */
    public static interface FeeConfirmListener {
    	public void onFeeConfirmed(String fee,String discount,String tax,String taxLoan);
    }
    
    public FeeSettingDialog(Context context,ScreenContext host,FeeSettings feeModel) {
    	  super(context,FinanceViewIds.Layout.invest_calculatiing_fee_setting);
    	  this.host = host;
    	  appConfig = StringTable.getInstance();
    	  setFeeModel(feeModel);
    }
    
    public void setDismissCallback(FeeConfirmListener listener) {
    	confirmListener = listener;
    }
    
    /**
     * setupPopup must run first, because it fills trackContainer, which every lookup below
     * searches. The discount field is filled from getMinFee.
     */
    public void setupViews() {
    	super.setupPopup();
    	titleView = (TextView)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_title);
    	resetButton = (Button)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_btn_resetdefault);
    	confirmButton = (Button)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_btn_confirm);
    	cancelButton = (Button)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_btn_cancel);
    	feeInput = (EditText)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_edit_fee);
    	discountInput = (EditText)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_edit_discount);
    	taxInput = (EditText)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_edit_tax);
    	taxLoanInput = (EditText)trackContainer.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_fee_setting_edit_tax_loan);
    	titleView.setTextSize(24);
    	feeInput.setText(feeModel.getBrokerFeeRate());
    	discountInput.setText(feeModel.getMinFee());
    	taxInput.setText(feeModel.getTaxRate());
    	taxLoanInput.setText(feeModel.getOtherRate());
    	
    	resetButton.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    		   // Reset only changes the field text; nothing reaches the listener until confirm
    		   // passes validation.
    		   feeInput.setText("0.001425");
    		   discountInput.setText("10");
    		   taxInput.setText("0.003");
    		   taxLoanInput.setText("0.0008");
    		}
    	});
    	
    	confirmButton.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    		    if (validateFields() == true) {
    			    if (confirmListener != null) {
    				   // The texts are passed untrimmed, although validation looked at the trimmed
    				   // values.
    				   confirmListener.onFeeConfirmed(feeInput.getText().toString(),discountInput.getText().toString(),taxInput.getText().toString(),taxLoanInput.getText().toString());
    			    }
    			    dismiss(); //再隱藏本身窗體
    		   }
    	    }
    	});
    	
    	cancelButton.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			dismiss();
    		}
    	});    	
    }
    
    /**
     * Works in two passes. An else-if chain finds at most one format error, the first bad field in
     * the order fee, discount, tax, loan, and skips blank fields. Then every blank field is
     * listed. Only one alert shows, and the blank-field alert takes priority. Returns true only
     * when there is no blank field and no format error.
     */
    private boolean validateFields() {
    	StringBuffer msg = new StringBuffer();
		hasEmptyField = false;
		hasInvalidField = false;
		String alert_msg = null; //對於format格式檢測只提供一個popup

    	if (!feeInput.getText().toString().trim().equals("") && NumberPatterns.isDecimal(feeInput.getText().toString().trim()) == false) {
   		      hasInvalidField = true;
		      alert_msg="手續費率欄位輸入格式錯誤，請重新輸入";
    	}
    	else if (!discountInput.getText().toString().trim().equals("") && (NumberPatterns.isDecimal(discountInput.getText().toString().trim()) == false || Double.valueOf(discountInput.getText().toString().trim()) > 10 || Double.valueOf(discountInput.getText().toString().trim()) < 0.1)) {
    		if (NumberPatterns.isDecimal(discountInput.getText().toString().trim()) == false) {
     		   hasInvalidField = true;
 		       alert_msg="折扣欄位輸入格式錯誤，請重新輸入";
    	    }
    		else {
    		    // Reached only for a decimal outside the inclusive range: 0.1 and 10 pass, 0.05
    		    // and 10.5 fail.
    		    hasInvalidField = true;
    		    alert_msg ="折扣數值僅可輸入 0.1 ~ 10.0之間的數字";
    		}
    	}
    	else if (!taxInput.getText().toString().trim().equals("") && NumberPatterns.isDecimal(taxInput.getText().toString().trim()) == false) {
     		   hasInvalidField = true;
       		   alert_msg ="交易稅率率欄位輸入格式錯誤，請重新輸入";
    	}
    	else if (!taxLoanInput.getText().toString().trim().equals("") && NumberPatterns.isDecimal(taxLoanInput.getText().toString().trim()) == false) {
   			  hasInvalidField = true;
    		  alert_msg ="借劵費率欄位輸入格式錯誤，請重新輸入";
    	}

    	if (feeInput.getText().toString().trim().equals("")) {
    	   msg.append("手續費率");
    	   hasEmptyField = true;
    	}
    	if (discountInput.getText().toString().trim().equals("")) {
     	   // A separator goes in only after an earlier blank field; for example, fee and tax blank
     	   // give "手續費率、交易稅率欄位未輸入數值‧".
     	   if(hasEmptyField) {
     	      msg.append("、");
     	   }
     	   msg.append("折扣");
     	   hasEmptyField = true;
    	}
    	if (taxInput.getText().toString().trim().equals("")) {
    	   if(hasEmptyField) {
    	      msg.append("、");
    	   }
     	   msg.append("交易稅率");
     	   hasEmptyField = true;
    	}
    	if (taxLoanInput.getText().toString().trim().equals("")) {
    	   if(hasEmptyField) {
    	     msg.append("、");
    	   }
    	   msg.append("借劵費率");
    	   hasEmptyField = true;
    	}
    	
    	// For example, with fee blank and discount "20", only the blank-field alert shows; the
    	// range message appears only once fee is filled.
    	if (hasEmptyField) {
    	   msg.append("欄位未輸入數值‧");
    	   showAlert(msg.toString());
    	}
    	else if (hasInvalidField) {
    		showAlert(alert_msg);
    	}
    	
    	if (hasEmptyField == false && hasInvalidField == false) {
    	   return true;
   		}
    	else {
    		return false;
    	}
    }
    
    private void showAlert(String message) {
    	// Built from the popup's own context, with a platform icon rather than the view's icon
    	// lookup.
    	AlertDialog.Builder ab = UiStyleManager.getInstance().createAlertBuilder(context);
	    ab.setIcon(android.R.drawable.ic_menu_edit)
	        .setTitle("提示說明")
	        .setMessage(message);
	    ab.setPositiveButton(appConfig.getString("OK"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}	
	    });
	    ab.show();
    }
    
    private void clearState() {
    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    	clearState();   	
    }
    
    public void setFeeModel(FeeSettings feeModel) {
    	this.feeModel = feeModel;
    }
}
