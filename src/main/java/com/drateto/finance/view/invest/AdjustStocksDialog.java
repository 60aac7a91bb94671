/*
 * Edits the share count and cost price of a position in a modal dialog and hands the edited values
 * to a caller-supplied listener. Callers construct it with the product and set a listener. They
 * then call build(), which inflates and fills the views and wires the buttons, and then display(),
 * which creates and shows the Dialog. The confirm handler dismisses the dialog created in
 * display(), so the order build then display is required. Input is validated in a fixed order, and
 * the first failure shows an error alert.
 */
package com.drateto.finance.view.invest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.NumberPatterns;
import com.drateto.finance.view.invest.model.InvestProductDataObject;

public class AdjustStocksDialog {

	private Context context;
	private Dialog dialog;
	private View dialogView;
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	
	private TextView productNameView;
	private TextView typeView;
	private EditText amountInput;
	private EditText netPriceInput;
	private ConfirmListener listener;
    private InvestProductDataObject product;
    /**
     * Product type codes compared against getType(): "1" shows a red long label and "2" a green
     * short label; any other code leaves the type label unset.
     */
    private final String longType = "1";
    private final String shortType = "2";
    private ScreenContext app;
    private StringTable settings;
	public AdjustStocksDialog(Context context, ScreenContext app, InvestProductDataObject p)
	{
        this.app = app;
        settings = StringTable.getInstance();

		this.context = context;
		this.setProduct(p);
	}
	
	/**
	 * Must run before display(), since it creates the dialogView that display() installs as
	 * content.
	 */
	public void build()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = (ViewGroup) inflater.inflate(FinanceViewIds.Layout.androidcht_ui_invest_calculatiing_adjust_stocks, null);
        titleView = (TextView) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_title);
        confirmButton = (Button) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_btn_confirm);
        cancelButton = (Button) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_btn_cancel);
        productNameView = (TextView) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_productname);
        typeView = (TextView) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_type);
        amountInput = (EditText) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_amount);
        netPriceInput = (EditText) dialogView.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_net_price);
        productNameView.setText(product.getProductName());
        amountInput.setText(product.getStockAmount());
        // Pre-fills the cost price with the product price rounded half-up to 2 decimals, so 12.345
        // shows as 12.35.
        netPriceInput.setText(Double.toString(DecimalMath.roundToScaleHalfUp(product.getPrice(), 2)));
        String pType = product.getType();
        if(pType.equals(longType))
        {
	    	typeView.setText("多單");
	        typeView.setTextColor(Color.RED);
        }
        else if(pType.equals(shortType))
        {
	    	typeView.setText("空單");
	        typeView.setTextColor(Color.GREEN);
        }
        
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
			    if(validateInput())
			    {
					if(listener!=null)
					{
						// Passes the raw field text, untrimmed, although validation checked the
						// trimmed values.
						listener.onConfirm(amountInput.getText().toString(), netPriceInput.getText().toString());
					}
					// Dismisses only when validation passed; on failure the error alert shows over
					// this dialog and the entered values stay.
					dialog.dismiss();
				}
			}
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
            	dialog.dismiss();
            }
        });
	}
	
	/**
	 * Creates a new Dialog on each call, so the confirm and cancel handlers dismiss only the most
	 * recently shown one.
	 */
	public void display()
	{
        dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.show();
	}
	
	public void setListener(ConfirmListener listener)
	{
		this.listener = listener;
	}
	
    /**
     * Stops at the first failing check, so only one alert appears. Share count must be a positive
     * integer no larger than 9999000 (9999001 fails), and the price must match
     * NumberPatterns.isPrice.
     */
    private boolean validateInput()
    {
    	boolean isAdd = true;
    	String amount = amountInput.getText().toString().trim();
    	String netPrice = netPriceInput.getText().toString().trim();
		if(amountInput.getText().toString().trim().equals(""))
		{
			isAdd = false;
			showError("請輸入股數欄位");
		}
		else if(!NumberPatterns.isPositiveInteger(amount))
		{
			isAdd = false;
			showError("股數欄位格式輸入錯誤");
		}
    	else if(Double.valueOf(amount)>9999000)
    	{
    		isAdd=false;
    		showError("股數限制介於 1~9999000");
    	}
		else if(netPriceInput.getText().toString().trim().equals(""))
		{
			isAdd = false;
			showError("請輸入成本價");
		}
		else if(!NumberPatterns.isPrice(netPrice))
		{
			isAdd = false;
			showError("成本價欄位輸入格式錯誤,輸入格式為 0 ~ 9999.99之間的數值");
		}

    	return isAdd;
    }

	public void setProduct(InvestProductDataObject product) {
		this.product = product;
	}
	
    /**
     * Non-cancelable, so the user must press the button; it shows on top of the edit dialog and
     * leaves it open.
     */
    private void showError(String msg)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setMessage(msg)
    	       .setTitle("提示訊息")
    	       .setCancelable(false)
    	       .setPositiveButton("確定", new DialogInterface.OnClickListener()
    	{
    	           public void onClick(DialogInterface dialog, int id)
    	           {
    	                dialog.cancel();
    	           }
    	       });
    	AlertDialog alert = builder.create();
    	alert.show();
    }
	/**
	 * Called only after validation passes, with the share count and cost price as typed.
	 */
	public interface ConfirmListener
	{
		void onConfirm(String amount, String price);
	}
}
