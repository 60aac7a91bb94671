/*
 * Builds the add-product form inside the container's body. There the user picks a stock through
 * one of two search popups, enters a price and a share count, chooses one of two calculation
 * modes, and edits fees in a FeeSettingDialog. Saved fee settings are read from the database into
 * feeModel when the page becomes ready, and confirmed fee edits update both feeModel and a
 * ChargeInfo record that is written back through the helper. On confirm, the validated inputs, the
 * mode, the fees and the selected stock are packed into a CalcSettings and sent as a Request
 * payload. Open popups are recorded in a Bundle and read back in onRestoreState, and
 * onLayoutChanged replays the matching clicks to reopen them.
 */
package com.drateto.finance.view.invest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.NumberPatterns;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.invest.model.CalcSettings;
import com.drateto.finance.view.invest.model.FeeSettings;
import com.drateto.finance.widget.popup.AddStockPopup2;

import java.util.ArrayList;

public class AddProductView extends MyView {
    private ScreenContext host;
    private Button toolbarButton1;
    private Button toolbarButton2;
    private Button cancelButton;
    private Button confirmButton;
    private Button backButton;
	private CalcSettings tradeOrder;
	private ChargeInfo feeRecord;
    private LinearLayout contentLayout;
    private Button feeSettingButton;
    private EditText productInput;
    private TextView productNameView;
    private AddStockPopup2 productSearchWindow;
    private EditText priceInput;
    private EditText stockAmountInput;
	private AddStockPopup2 categorySearchWindow;
    /**
     * Static, so the chosen mode is shared by every instance and survives recreation of this view;
     * onActivityReady repaints the toolbar from it, and updateToggle only acts on 1 and 2.
     */
    private static int toggleMode = 1;
	protected StringTable appConfig;
	/**
	 * Set only by a search popup's selection callback and cleared by cancel; it goes into
	 * CalcSettings on confirm.
	 */
	private StockData selectedProduct;
	private ImageView productSearchButton;
	private FeeSettingDialog feeSettingDialog;
	private FeeSettings feeModel;
    /**
     * These three flags come from a popup being open, or from the restored Bundle; onLayoutChanged
     * reads them to reopen popups, and markFinished clears them.
     */
    private boolean feeSettingOpen = false;
    private boolean productInputOpen = false;
    private boolean searchWindowOpen = false;
    
    public AddProductView(ScreenContext host) {
    	this.host = host;
    	appConfig = StringTable.getInstance();
    }
    
    @Override
	public void onActivityReady() {
    	// Top and body are both emptied before inflating, so a repeated call does not stack a
    	// second copy of the form.
    	ProgressBarLayout progressBarLayout=(ProgressBarLayout)getContainer();
		LinearLayout top = progressBarLayout.getTopLayout();
		top.removeAllViews();
		LinearLayout body = progressBarLayout.getBody();
		body.removeAllViews();
		LinearLayout addProductBody = (LinearLayout)inflateView(FinanceViewIds.Layout.invest_calculatiing_add_product);
		body.addView(addProductBody,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		//檢測使用者過去存的費用設定資料,若有則回填至費用模型
		FinanceDatabaseHelper dbHelper = new FinanceDatabaseHelper(host.getContext());
		// Only the first returned record is read; when the query returns null, feeModel keeps its
		// previous value, and the confirm and fee handlers create an empty FeeSettings if it is
		// still null.
		ArrayList<GroupRecord> feeList = dbHelper.queryCharges();
		if (feeList != null) {
			   if (feeModel == null) {
				   feeModel = new FeeSettings();
			   }
			   ChargeInfo feeModelRecord =  (ChargeInfo) feeList.get(0);
			   feeModel.setBrokerFeeRate(feeModelRecord.getBrokerFeeRate());
			   feeModel.setMinFee(feeModelRecord.getMinFee());
			   feeModel.setOtherRate(feeModelRecord.getOtherRate());
			   feeModel.setTaxRate(feeModelRecord.getTaxRate());
		}
		
        // Every view is looked up in the freshly inflated body, and updateToggle below needs the
        // toolbar, content, confirm and cancel views assigned before it runs.
        feeSettingButton = (Button)addProductBody.findViewById(FinanceViewIds.Id.button_fee_setting);
        backButton = (Button) addProductBody.findViewById(FinanceViewIds.Id.button_add_back);
        productInput = (EditText) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodinput);
        productNameView =  (TextView) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodname);
        priceInput =  (EditText) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_price);
        stockAmountInput = (EditText) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_stock_amount);
        toolbarButton1 = (Button) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_toolbar_b1);
        toolbarButton2 = (Button) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_toolbar_b2);
        confirmButton = (Button) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_confirm_button);
        cancelButton = (Button) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_cancel_button);
        productSearchButton = (ImageView) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodsearch);
        contentLayout = (LinearLayout) addProductBody.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_content_layout);

        //開啟此頁之後,根據先前使用者的選擇而決定toolbar背景色
        updateToggle(toggleMode); 
        
        feeSettingButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// A new dialog is built on each click from the current feeModel, so it opens with
				// the latest confirmed values.
				feeSettingDialog = new FeeSettingDialog(getActivity(), host,feeModel);
				feeSettingDialog.setupViews();
				feeSettingDialog.setDismissCallback(new FeeSettingDialog.FeeConfirmListener() {
					// The four strings arrive in the dialog's field order: fee, discount, tax,
					// loan. The second one is stored as the minimum fee in both the model and the
					// record.
					public void onFeeConfirmed(String feeRate,String minRate, String taxRate, String otherRate) {
						FinanceDatabaseHelper dbHelper = new FinanceDatabaseHelper(host.getContext());
						if (feeModel == null) {
							feeModel = new FeeSettings();
						}
						feeModel.setBrokerFeeRate(feeRate);
						feeModel.setMinFee(minRate);
						feeModel.setTaxRate(taxRate);
						feeModel.setOtherRate(otherRate);
						if (feeRecord == null) {
						   feeRecord = new ChargeInfo();
						}
						feeRecord.setBrokerFeeRate(feeRate);
						feeRecord.setMinFee(minRate);
						feeRecord.setTaxRate(taxRate);
						feeRecord.setOtherRate(otherRate);
						try {
						    // On failure the user sees the exception message in an alert, while
						    // feeModel already holds the new values set above.
						    dbHelper.saveCharge(feeRecord);
						} catch (SQLException ex) {
						   ex.printStackTrace();
						   showAlert("費用設定失敗:資料庫存取錯誤("+ex.getMessage()+")");
						}
					}
				});
				feeSettingDialog.showAt(v);
			}
        });
        
        backButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Back sends no payload to the same request id that confirm uses with a
				// CalcSettings payload.
				requestSilently(100078);
			}
        });
        
        toolbarButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clicking the toggle that is already active does nothing; switching writes the
				// static mode and repaints.
				if (toggleMode != 1) {
				  toggleMode = 1;	
				  updateToggle(toggleMode);
				}
			}
		});
        
        toolbarButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (toggleMode != 2) {
				  toggleMode = 2;	
				  updateToggle(toggleMode);
				}
			}
		});
        
        confirmButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				hideKeyboard(v); //按下confirm後隱藏鍵盤
			  	// Once validateInput passes, the product name, price and quantity are all
			  	// non-blank and in range.
			  	if (validateInput() == true) {
				   if (feeModel == null) {
					   feeModel = new FeeSettings();
				   }
				   String inputQuantity = stockAmountInput.getText().toString();
				   String inputPrice = priceInput.getText().toString();
				   if (inputQuantity.equals("")) {
					   showAlert("請輸入股數");
				   }
				   else {
					   // validateInput caps the quantity at 9999000, so Integer.valueOf stays
					   // within int range; for example "1000" becomes 1000.
					   int tradeQuantity = Integer.valueOf(stockAmountInput.getText().toString().trim());
					   if (inputPrice.equals("")) {
						   showAlert("請輸入價格");
					   }
					   else {
					       double tradePrice = Double.valueOf(priceInput.getText().toString());
					       tradeOrder = new CalcSettings();
					       tradeOrder.setQuantity(tradeQuantity);
					       // The parsed price is carried in the discount slot of CalcSettings, and
					       // toggleMode records which of the two modes was active.
					       tradeOrder.setDiscount(tradePrice);
					       tradeOrder.setCalcType(toggleMode);
					       tradeOrder.setFeeSettings(feeModel);
					       tradeOrder.setStockInfo(selectedProduct);
					       Request host_request = new Request();
					       host_request.payload = tradeOrder;
					        
					       AddProductView.this.requestWithCallback(100078,host_request);
					   }
				}
			}
		  }
		});
        
        cancelButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Cancel clears the fields and the selection but keeps the mode and fees; with the
				// name cleared, validateInput rejects confirm until a stock is picked again.
				AddProductView.this.productNameView.setText("");
				productInput.setText("");
				priceInput.setText("");
				stockAmountInput.setText("");
				selectedProduct = null;
			}
        });

        
        productInput.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			    // Each click builds a fresh popup whose callback fills the code and the name; the
			    // flag lets a later layout change reopen it.
			    productSearchWindow = new AddStockPopup2(getActivity(),host,FinanceViewIds.Id.btn_search);
			    productSearchWindow.populate();
			    productSearchWindow.setDismissCallback(new AddStockPopup2.AddStockListener(){
					public void onItemSelected(String selectedInfo,StockData s) {
						selectedProduct = s;
						productInput.setText(s.stockCode);
						productNameView.setText(s.shortName);
					}
			    });
			    productInputOpen = true;
			    productSearchWindow.showAt(v);
			}
        });
        
      productSearchButton.setOnClickListener(new OnClickListener(){
		public void onClick(View v) {
		   // Same selection handling as the product input popup, built with a different id and the
		   // extra argument 4.
		   categorySearchWindow = new AddStockPopup2(getActivity(),host,FinanceViewIds.Id.btn_category,4);
		   categorySearchWindow.populate();    			   
		   categorySearchWindow.setDismissCallback(new AddStockPopup2.AddStockListener(){
		   	 public void onItemSelected(String selectedInfo,StockData s) {
		   		selectedProduct = s;
				productInput.setText(s.stockCode);
				productNameView.setText(s.shortName);
		   	 }
		    });
		   searchWindowOpen = true;
		   categorySearchWindow.showAt(v);
	    }
	 });
    }

	@Override
	public void markFinished() {
		   // Clearing all three flags keeps onLayoutChanged from reopening popups once the page is
		   // finished.
		   feeSettingOpen = false;
		   productInputOpen = false;
		   searchWindowOpen = false;
	}


	/**
	 * The checks run in a fixed order and stop at the first failure, with one alert. The order is:
	 * a stock name is shown, the price is non-blank, the price passes isPrice and is at least
	 * 0.01, the quantity is non-blank, the quantity is a positive integer, and the quantity is
	 * within 1 to 9999000. For example, price "0.005" fails the 0.01 check, and quantity
	 * "10000000" fails the range check.
	 */
	private boolean validateInput() {
		String price = priceInput.getText().toString().trim();
		String tmp_stkMount = stockAmountInput.getText().toString().trim(); 
		
		if (productNameView.getText().toString().equals("")) {
			showAlert("請選擇要新增的股票");
			return false;
		}
		else {
			if (priceInput.getText().toString().trim().equals("")) {
				showAlert("請輸入價格");
				return false;
			}
			else {
				// isPrice decides the format; this line checks only the 0.01 lower bound.
				if ((NumberPatterns.isPrice(price) == false)||(Double.valueOf(price) < 0.01 )) {
					showAlert("價格欄位輸入格式錯誤,輸入格式為 0.01 ~ 9999.99之間的數值");
					return false;
				}
				else {
				    if (stockAmountInput.getText().toString().trim().equals("")) {
				    	showAlert("請輸入股數欄位");
				    	return false;
				    }
				    else {
				    	if (NumberPatterns.isPositiveInteger(tmp_stkMount) == false) {
				    		showAlert("股數欄位格式輸入錯誤");
				    		return false;
				    	}
				    	else {
				    	  // Both bounds are inclusive: 1 and 9999000 pass, 9999001 fails.
				    	  if ((Double.valueOf(tmp_stkMount) < 1)||(Double.valueOf(tmp_stkMount) > 9999000)) {
				    	      showAlert("股數限制介於 1~9999000");
				    	      return false;
				    	  }
				    	}
				    	return true;
			    	}
			  }
			}
		}
	}
	
	/**
	 * The parameter hides the static field; callers pass that field. Mode 1 paints the content
	 * pink with red buttons, and mode 2 paints it green with blue buttons. The active toggle gets
	 * the toggled drawable and white text, and the other gets the selector drawable and grey text.
	 */
	private void updateToggle(int toggleMode) {
		if (toggleMode == 1) {
			toolbarButton1.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_blue_button_toggled);
			toolbarButton2.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_black_button_selector);
			contentLayout.setBackgroundColor(Color.parseColor("#FF9797"));
			toolbarButton1.setTextColor(Color.parseColor("#FFFFFF"));
			toolbarButton2.setTextColor(Color.parseColor("#DDDDDD"));
			confirmButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_red); //紅色
			cancelButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_red);
		}
		else if (toggleMode == 2) {
			toolbarButton2.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_blue_button_toggled);
			toolbarButton1.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_black_button_selector);
			contentLayout.setBackgroundColor(Color.parseColor("#99FF99"));
			toolbarButton2.setTextColor(Color.parseColor("#FFFFFF"));
			toolbarButton1.setTextColor(Color.parseColor("#DDDDDD"));
			confirmButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_blue); //藍色
			cancelButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_blue); 
		}
	}
	
	/**
	 * Shows a dialog with one OK button that only dismisses it; each caller returns false or skips
	 * the request right after.
	 */
	private void showAlert(String message) {
		AlertDialog.Builder ab = UiStyleManager.getInstance().createAlertBuilder(getActivity());
        ab.setIcon(getIconResource(200007))
            .setTitle("提示說明")
            .setMessage(message);
          ab.setPositiveButton(appConfig.getString("OK"), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			dialog.dismiss();
    		}	
          });
        ab.show();
	}
	
	@Override
	public void onSaveState(Bundle bndl) {
		// This method writes the popup states into the bundle. A popup never opened writes no key,
		// and that key reads back as false in onRestoreState.
		if (feeSettingDialog!= null && feeSettingDialog.isShowing()) {
			feeSettingOpen = true;
		}
		else {
			feeSettingOpen = false;
		}
	    if (productSearchWindow != null) {
	    	bndl.putBoolean("productInputIsOpen", productSearchWindow.isShowing());
	    }
	    if (categorySearchWindow != null) {
	       bndl.putBoolean("searchWindowIsOpen", categorySearchWindow.isShowing());
	    }
	    bndl.putBoolean("feeSettingIsOpen", feeSettingOpen);
	}
	
	@Override
	public void onRestoreState(Bundle state) {
		super.onRestoreState(state);
		//回存前次popup狀態
		if (state != null) {
			// With a null bundle, the flags keep their current values.
			feeSettingOpen = state.getBoolean("feeSettingIsOpen");
			productInputOpen = state.getBoolean("productInputIsOpen");
			searchWindowOpen = state.getBoolean("searchWindowIsOpen");
		}
	}
	
	@Override
	public void onLayoutChanged(int width, int height) {
		// Reopening goes through the normal click handlers, so each popup is rebuilt with the
		// current feeModel and new listeners.
		if (feeSettingOpen) { //之前是否已開啟過費用設定視窗
  	         feeSettingButton.performClick();
    	}
		if (productInputOpen) { //之前是否已開啟過搜索輸入框
			productInput.performClick();
		}
		if (searchWindowOpen) {
	        productSearchButton.performClick();
		}
	}
	
	/**
	 * 隱藏軟鍵盤
	 */
    private void hideKeyboard(View v) {
    	// A null view skips hiding the keyboard.
    	if (v != null) {
    	   InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}
    }
}
