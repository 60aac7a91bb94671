/*
 * Lets the user close all or part of an existing long or short stock position, with the product
 * received as the request payload. onActivityReady loads the first stored fee record into
 * feeSetting, fills the read-only product fields, and colours the screen by position type. The fee
 * dialog can replace feeSetting and save it to the database. On confirm, the handler checks the
 * share count and price, then builds a closed-position record from the price, share count and fee
 * rates. If shares remain, it also shrinks the original product. Both go in a TradePair sent with
 * request code 100078.
 */
package com.drateto.finance.view.invest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.graphics.Color;
import android.view.View;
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
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.ChargeInfo;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.view.invest.model.FeeSettings;
import com.drateto.finance.view.invest.model.InvestProductDataObject;
import com.drateto.finance.view.invest.model.TradePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AddProductView2 extends MyView {

	private EditText stockAmountInput;
    private ScreenContext app;
    protected StringTable settings;
    private FeeSettings feeSetting;
    private ChargeInfo chargeRecord;
    private TextView closeButton;
    private Button backButton;
    private Button feeButton;
    private TextView productNameView;
    private StockData selection;
    private EditText priceInput;
    private EditText productInput;
    private ImageView searchIcon;
    private Button buyToggle;
    private Button sellToggle;
    /**
     * Static, so the last mode chosen is shared by every instance; onActivityReady always resets
     * it from the product type before use.
     */
    private static int toggleMode = 1; 
    private Button confirmButton;
    private Button cancelButton;
    private InvestProductDataObject product;
    private LinearLayout contentLayout;
    /**
     * Built fresh on each successful confirm and sent as the request payload; it is not read
     * anywhere else in this class.
     */
    private TradePair tradeResult;
    /**
     * Share count of the position when the screen opened, kept as text; confirm rejects larger
     * counts, and it is not updated when the input changes.
     */
    private String maxStock;
    
    public AddProductView2(ScreenContext app)
    {
        this.app = app;

        settings = StringTable.getInstance();
    }
    
	@Override
	public void onActivityReady() {
        ProgressBarLayout pblayout = (ProgressBarLayout) getContainer();

        pblayout.getTopLayout().removeAllViews();
        LinearLayout layoutBody = pblayout.getBody();
        layoutBody.removeAllViews();
        
        LinearLayout layout = (LinearLayout) inflateView(FinanceViewIds.Layout.invest_calculatiing_add_product);
        layoutBody.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
        
        // Only the first record returned by queryCharges is used; if the query returns null,
        // feeSetting keeps whatever it already held.
        FinanceDatabaseHelper financeDatabase = new FinanceDatabaseHelper(app.getContext());
        ArrayList<GroupRecord> charges = financeDatabase.queryCharges();
        if(charges != null) 
        {
        	if(feeSetting==null)
        	{
        		feeSetting = new FeeSettings();
        	}
        	ChargeInfo charge = (ChargeInfo)charges.get(0);
        	feeSetting.setBrokerFeeRate(charge.getBrokerFeeRate());
        	feeSetting.setMinFee(charge.getMinFee());
        	feeSetting.setOtherRate(charge.getOtherRate());
        	feeSetting.setTaxRate(charge.getTaxRate());
        }
        
        // The payload from the calling request replaces the freshly created object, so product is
        // the caller's own instance and the partial-close branch below changes it in place.
        if(listener!=null)
        {
        	product = new InvestProductDataObject();
        	product = (InvestProductDataObject)listener.payload;
        }
        
        
        closeButton = (TextView) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_close_position);
        closeButton.setText("庫存平倉");
        feeButton = (Button) layout.findViewById(FinanceViewIds.Id.button_fee_setting);
        backButton = (Button) layout.findViewById(FinanceViewIds.Id.button_add_back);
        productInput = (EditText) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodinput);
        // Product, buy and sell controls are set not clickable because this screen closes the
        // product it was given rather than picking a new one.
        productInput.setClickable(false);
        productInput.setText(product.getProductId());
        
        productNameView = (TextView) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodname);
        productNameView.setText(product.getProductName());
        
        priceInput = (EditText) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_price);
        priceInput.setText(product.getCurrPrice());
        stockAmountInput = (EditText) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_stock_amount);
        stockAmountInput.setText(product.getStockAmount());
        // Taken before any edits, so a later confirm compares the typed count against the holding
        // as it was passed in.
        maxStock=product.getStockAmount();
        buyToggle = (Button) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_toolbar_b1);
        buyToggle.setClickable(false);
        sellToggle = (Button) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_toolbar_b2);
        sellToggle.setClickable(false);
        confirmButton = (Button) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_confirm_button);
        confirmButton.setText("確認平倉");
        cancelButton = (Button) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_cancel_button);
        searchIcon = (ImageView) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodsearch);
        contentLayout = (LinearLayout) layout.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_content_layout);
        searchIcon.setVisibility(View.GONE);
        // Type "1" (long) highlights the sell side and green theme via mode 2, since closing a
        // long position is a sale; any other type gets mode 1.
        if(product.getType().equals("1"))
        {
        	toggleMode=2;
        	setToggleMode(toggleMode);
        }
        else
        {
        	toggleMode=1;
        	setToggleMode(toggleMode);
        }
        
        // Each click builds a new dialog seeded with the current feeSetting; confirmed values
        // update both the in-memory settings used by the confirm button and the persisted
        // ChargeInfo.
        feeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                final FeeSettingDialog feeDialog = new FeeSettingDialog(getActivity(), app, feeSetting);
                feeDialog.setupViews();
                feeDialog.setDismissCallback(new FeeSettingDialog.FeeConfirmListener()
				{
					@Override
					public void onFeeConfirmed(String brokerFeeRate, String minFee, String taxRate, String otherRate) 
					{
						FinanceDatabaseHelper financeDatabase = new FinanceDatabaseHelper(app.getContext());

						if(feeSetting==null)
						{
							feeSetting = new FeeSettings();
						}
						feeSetting.setBrokerFeeRate(brokerFeeRate);
						feeSetting.setMinFee(minFee);
						feeSetting.setTaxRate(taxRate);
						feeSetting.setOtherRate(otherRate);
						
						if(chargeRecord==null)
							chargeRecord = new ChargeInfo();
						
						chargeRecord.setBrokerFeeRate(brokerFeeRate);
						chargeRecord.setMinFee(minFee);
						chargeRecord.setTaxRate(taxRate);
						chargeRecord.setOtherRate(otherRate);
						
						// A failed save keeps the new rates in feeSetting for this screen but
						// shows an alert; the stored record stays as it was.
						try 
						{
							financeDatabase.saveCharge(chargeRecord);
						} catch (SQLException e) 
						{
							e.printStackTrace();
							showAlert("費用設定失敗:資料庫存取錯誤(" + e.getMessage()+")");
						}
						
					}
                });
				feeDialog.showAt(v);
            }
        });
        
        backButton.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v) 
			{
		        // Leaves without a payload, using the same request code the confirm handler sends
		        // its result to.
		        requestSilently(100078);
			}	
        });
        
        confirmButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
		        hideKeyboard(v);
		        double closePrice;
		        // Guarantees a non-null feeSetting when no fee record was loaded and the fee
		        // dialog was never confirmed.
		        if(feeSetting==null)
		        {
		        	feeSetting = new FeeSettings();
		        }
		        
		        // Rejects counts above the holding, for example 1500 typed against a maxStock of
		        // 1000. A count equal to maxStock passes without parsing, and an empty count falls
		        // through to the final else.
		        if(!stockAmountInput.getText().toString().trim().equals("")&&!stockAmountInput.getText().toString().trim().equals(maxStock)
		        		&& Long.parseLong(stockAmountInput.getText().toString().trim()) > Long.parseLong(maxStock))
		        {
		        	showAlert("輸入之股數已大於庫存");
		        }
		        else if(!stockAmountInput.getText().toString().trim().equals(""))
		        {
					 long sellStockAmount;
					 sellStockAmount = Integer.valueOf(stockAmountInput.getText().toString().trim());
					 
					 if(priceInput.getText().toString().trim().equals("")){
						 showAlert("請輸入價格");
					 }
					 else
					 {
						closePrice = Double.valueOf(priceInput.getText().toString());
					 	double bf = Double.valueOf(feeSetting.getBrokerFeeRate());
						double mf = Double.valueOf(feeSetting.getMinFee());
						double tr = Double.valueOf(feeSetting.getTaxRate());
						double or = Double.valueOf(feeSetting.getOtherRate());
						 
						 double costAmount;
						 
						 // Total cost and share count of the whole position, used to prorate cost
						 // between the closed and remaining parts.
						 double totalPrice = Double.valueOf(product.getTotalCost());
						 long originStockAmount = Long.valueOf(product.getStockAmount());
						 
						 InvestProductDataObject cp = new InvestProductDataObject();
													
						 cp.setClosePositionDate(currentTimestamp());
						 cp.setCalculateType("1");
						 cp.setProductId(product.getProductId());
						 cp.setProductName(product.getProductName());
						 cp.setType(product.getType());
						 cp.setCurrPrice(product.getCurrPrice());
						 cp.setTotalCost("0");
						 cp.setStocksNetValue("0.00");
						 
						 // For a long position, cost is the stored cost price and close is the
						 // typed price. For a short position the two are swapped: the typed price
						 // is recorded as cost and the stored cost as close.
						 if(product.getType().equals("1"))
						 {
							 cp.setCostPrice(product.getCostPrice());
						 }
						 else
						 {
							 cp.setCostPrice(priceInput.getText().toString().trim());
						 }
						 
						 if(product.getType().equals("1"))
						 {
							 cp.setClosePrice(priceInput.getText().toString().trim());
						 }
						 else
						 {
							 cp.setClosePrice(product.getCostPrice());
						 }
						 cp.setStockAmount(stockAmountInput.getText().toString().trim());
						 
						 //已實現總成本
						 double closeTotalCost = totalPrice*DecimalMath.divideFloatsDefault(sellStockAmount, originStockAmount);
						 closeTotalCost = DecimalMath.roundToScale(closeTotalCost, 4);
						 //已實現損益
						 double closeProfit;
						 //已實現淨額
						 
						 double closeNetAmount;
						 // Long close, for example price 10, 1000 shares, bf 0.001425, mf 6, tr
						 // 0.003. The fee factor bf*mf/10 is 0.000855, so net is
						 // 10*1000*(1-0.000855-0.003) = 9961.45. Fee costAmount is 8.55, raised to
						 // the floor of 20. With cost price 9, profit is 9970 - 20 - 9000 = 950.
						 if(product.getType().equals("1"))
						 {
							 //多單淨額
							 closeNetAmount = closePrice*sellStockAmount*(1-bf*mf/10-tr);
							 closeNetAmount = DecimalMath.roundToScale(closeNetAmount, 4);
							 
							 costAmount = closePrice*sellStockAmount*bf*mf/10;
							 // Any computed fee below 20 is charged as 20; otherwise the fee goes
							 // through DecimalMath.roundToLong.
							 double closeFee = (costAmount<20)?20:DecimalMath.roundToLong(costAmount);
							 
							 double beforeMinus = closePrice*sellStockAmount*(1-tr);
							 
							 closeProfit = beforeMinus-closeFee-sellStockAmount*Double.valueOf(product.getCostPrice());
						 }
						 else
						 {
							 // Short close deducts no tax. Profit is the cost-price value minus
							 // the typed-price value minus the same fee, with the floor of 20; for
							 // example cost 10, price 9, 1000 shares gives 10000 - 9000 - 20 =
							 // 980.
							 closeNetAmount = closePrice*sellStockAmount*(1-bf*mf/10);
							 closeNetAmount = DecimalMath.roundToScale(closeNetAmount, 4);
							 costAmount = closePrice*sellStockAmount*bf*mf/10;
							 double closeFee = (costAmount<20)?20:DecimalMath.roundToLong(costAmount);
							 closeProfit = (sellStockAmount*Double.valueOf(product.getCostPrice())-closePrice*sellStockAmount)-closeFee;
						 }
						 
						 // Rate is the profit passed through roundToLong, as a percentage of the
						 // cost-price value of the shares sold; for example 950 over 9000 gives
						 // about 10.56.
						 double tmp_p = DecimalMath.roundToLong(closeProfit);
						 double tmp_q = sellStockAmount*Double.valueOf(product.getCostPrice());
						 double tmp_r = tmp_p/tmp_q*100;
						 
						 cp.setProfitAndLoss(String.valueOf(closeProfit));
						 cp.setProfitAndLossRate(String.valueOf(tmp_r));
						 cp.setClosedNetProfit(closeNetAmount);
						 cp.setClosedTotalCost(closeTotalCost);
						 cp.setPrice(product.getPrice());
						 cp.setTotalCost(String.valueOf(closeTotalCost));
						 
						 // Partial close: the caller's product is cut down to the remaining shares
						 // and travels as the second half of the TradePair.
						 if(originStockAmount!=sellStockAmount)
						 {
							 int tempType;
							 double sellPrice;
							 double remainProfit;
							 String remainProfitRate;
							 double remainTotalCost = totalPrice;
							 double remainStocksNetValue = 0.0;
							 long remainStockAmount = originStockAmount - sellStockAmount;
							 tempType = Integer.valueOf(product.getType());
							 sellPrice = Double.valueOf(product.getCurrPrice());
							 product.setStockAmount(String.valueOf(remainStockAmount));
							 if(tempType==1)
							 {
								 // Remaining cost keeps the same share ratio as the closed part,
								 // for example 90000 * 1500/2000 = 67500.
								 remainTotalCost = totalPrice*((double)remainStockAmount/(double)originStockAmount);
								 // Net value of the remaining shares is valued at the product's
								 // current price, not the typed close price, less fees and tax,
								 // and rounded to 0 decimals. Type 2 leaves out tax, and any other
								 // type leaves the value at 0.
								 remainStocksNetValue=sellPrice*remainStockAmount*(1-bf*mf/10-tr);
								 remainStocksNetValue=DecimalMath.roundToScale(remainStocksNetValue, 0);
								 //計算剩下的淨額
							 }
							 else if(tempType==2)
							 {
								 remainTotalCost = totalPrice*((double)remainStockAmount/(double)originStockAmount);
								 remainStocksNetValue=sellPrice*remainStockAmount*(1-bf*mf/10);
								 remainStocksNetValue=DecimalMath.roundToScale(remainStocksNetValue, 0);
							 }
							 
							 // Stored profit is scaled by the remaining share ratio, while the
							 // stored profit rate is kept as is.
							 remainProfit=Double.valueOf(product.getProfitAndLoss())*((double)remainStockAmount/(double)originStockAmount);
							 remainProfitRate = product.getProfitAndLossRate();
							 String remianCostPrice = product.getCostPrice();
							 product.setStockAmount(String.valueOf(remainStockAmount));
							 product.setCostPrice(String.valueOf(remianCostPrice));
							 product.setProfitAndLoss(String.valueOf(remainProfit));
							 product.setProfitAndLossRate(remainProfitRate);
							 product.setTotalCost(String.valueOf(remainTotalCost));
							 product.setStocksNetValue(DecimalMath.formatDecimal(remainStocksNetValue,null));
							 
							 tradeResult = new TradePair();
							 tradeResult.setFeeSettings(feeSetting);
							 tradeResult.setBuyProduct(cp);
							 tradeResult.setSellProduct(product);
							 
						 }
						 else
						 {
							 // Full close: only the closed record is sent, and the sell side is
							 // null so the receiver can tell that no position remains.
							 tradeResult = new TradePair();
							 tradeResult.setFeeSettings(feeSetting);
							 tradeResult.setBuyProduct(cp);
							 tradeResult.setSellProduct(null);
						 }
						 
						 Request r = new Request();
						 r.payload = tradeResult;
						 requestWithCallback(100078, r);
					 }
		        }
		        else
		        {
		        	showAlert("請輸入股數");
		        }
			}
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Clears only the two editable inputs; the product fields, the toggle mode and
				// maxStock stay as loaded.
				priceInput.setText("");
				stockAmountInput.setText("");
				selection = null;
			}
        });
	}

	@Override
	public void markFinished() {
		
	}
	
	/**
	 * Mode 1 gives a red theme with the buy toggle highlighted, and mode 2 a green theme with the
	 * sell toggle highlighted; any other value changes nothing. It needs the views found in
	 * onActivityReady, so it must run after them.
	 */
	private void setToggleMode(int toggleMode)
	{
        if(toggleMode==1)
        {
        	buyToggle.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_blue_button_toggled);
        	sellToggle.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_black_button_selector);
	        contentLayout.setBackgroundColor(Color.parseColor("#FF9797"));
	        buyToggle.setTextColor(Color.parseColor("#FFFFFF"));
	        sellToggle.setTextColor(Color.parseColor("#DDDDDD"));
	        confirmButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_red);
	        cancelButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_red);
        }
        else if(toggleMode==2)
        {
        	sellToggle.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_blue_button_toggled);
        	buyToggle.setBackgroundResource(FinanceViewIds.Drawable2.cht_toggle_black_button_selector);
	        contentLayout.setBackgroundColor(Color.parseColor("#99FF99"));
	        sellToggle.setTextColor(Color.parseColor("#FFFFFF"));
	        buyToggle.setTextColor(Color.parseColor("#DDDDDD"));
	        confirmButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_blue);
	        cancelButton.setBackgroundResource(FinanceViewIds.Drawable2.cht_btn_blue);
        }
	}
	
	/**
	 * Single-button informational dialog, used for every validation and database error on this
	 * screen; it does not block the handler that called it.
	 */
	private void showAlert(String msg)
	{
		AlertDialog.Builder ad = UiStyleManager.getInstance().createAlertBuilder(getActivity());
		ad.setIcon(getIconResource(200007)).setTitle("提示說明").setMessage(msg);
		ad.setPositiveButton(settings.getString("OK"), new DialogInterface.OnClickListener()
    	{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
    	});		
			
		ad.show();  
	}
	/**
	 * Close date as a 14-digit year-to-second string, formatted with the Taiwan locale.
	 */
	private String currentTimestamp() {
		  Date date = new Date();
		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
		  return dateFormat.format(date);

		}
	
	/**
	 * Uses the clicked view's window token to dismiss the soft keyboard before any alert is shown.
	 */
	private void hideKeyboard(View v)
	{
		if(v!=null)
		{
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
