/*
 * Provides a two-mode stock calculator screen. Mode 0 takes a closing price, a stock dividend and
 * a cash dividend, computes (price - cash) / (1 + stock / 10), and snaps the result to a price
 * tick. Mode 1 computes cost, shares, per-share cost, sale proceeds, cash dividend and profit or
 * loss for a buy and sell. onActivityReady rebuilds the body with a ListView whose adapter depends
 * on the static calcMode, and the radio group's listener changes the mode and calls
 * onActivityReady again. Each adapter's getView records its row widgets in refRows or calcRows,
 * which the button handlers and onSaveState read. onRestoreState fills string fields and sets
 * hasSavedState, so getView writes them back into rows until markFinished or a mode switch clears
 * the flag.
 */
package com.drateto.finance.view.invest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.UiStyleManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only one adapter is attached at a time; which one is decided by calcMode each time
 * onActivityReady runs.
 */
public class InterestComputer
  extends MyView
{
  /**
   * Holds the widgets of one list row: inputView for rows with an edit box, valueView for result
   * rows in mode 1. Only input rows store the holder as their view tag.
   */
  public class ViewHolder
  {
    public TextView valueView;
    public EditText inputView;
    
    public ViewHolder() {}
  }
  
  /**
   * Adapter for mode 0. Position 0-2 are input rows, 3 is the button row, 4 is the result row, and
   * any later position is a row with its edit box hidden. getView reads labels from the outer
   * refTitles, the same array onActivityReady passes in as titles.
   */
  private class RefAdapter
    extends BaseAdapter
  {
    private String[] titles;
    
    public RefAdapter(String[] tmpTitles)
    {
      this.titles = tmpTitles;
    }
    
    @Override
    public int getCount()
    {
      return this.titles.length;
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.titles[position];
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
      {
        // Each call with a null convertView creates a new holder and replaces refRows[position].
        // The measuring loop in onActivityReady builds rows as well, so the array points at
        // whichever row for that position was built last.
        InterestComputer.this.refRows[position] = new ViewHolder();
        if (position < 3)
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_ref_item);
          

          ((TextView)convertView.findViewById(FinanceViewIds.Id.ref_name)).setText(InterestComputer.this.refTitles[position]);
          InterestComputer.this.refRows[position].inputView = ((EditText)convertView.findViewById(FinanceViewIds.Id.edit_value));
          // Only input rows keep their holder as a tag, which the recycled-view branch below reads
          // back.
          convertView.setTag(InterestComputer.this.refRows[position]);
        }
        else if (position == 4)
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_result_item);
          
          ((TextView)convertView.findViewById(FinanceViewIds.Id.result_name)).setText(InterestComputer.this.refTitles[position]);
          // The result row is reached through resultView rather than through refRows[4], whose
          // holder gets no widgets.
          InterestComputer.this.resultView = ((TextView)convertView.findViewById(FinanceViewIds.Id.result_value));
        }
        else if (position == 3)
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_button_item);
          
          Button bt = (Button)convertView.findViewById(FinanceViewIds.Id.button_send);
          // Reads the three inputs and validates them in order, stopping at the first failure with
          // a dialog. Otherwise it computes the adjusted price, snaps it to the tick grid and
          // shows it.
          bt.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              String str_LastClosingPrice = "";
              String str_StockDividend = "";
              String str_CashDividend = "";
              
              double LastClosingPrice = 0.0D;
              double StockDividend = 0.0D;
              double CashDividend = 0.0D;
              double FixedPrice = 0.0D;
              long Price = 0L;
              
              // The keyboard is hidden before any dialog or result appears.
              InterestComputer.this.hideKeyboard(v);
              
              // Inputs are trimmed, and a leading dot gets a zero, so ".5" becomes "0.5" before it
              // is checked and parsed.
              str_LastClosingPrice = InterestComputer.this.normalizeDecimal(InterestComputer.this.refRows[0].inputView.getText().toString().trim());
              str_StockDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.refRows[1].inputView.getText().toString().trim());
              str_CashDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.refRows[2].inputView.getText().toString().trim());
              
              // Only the first failing check is shown. Because || and && short-circuit,
              // parseDouble runs only on strings isNumeric accepted, so these tests throw no
              // NumberFormatException. Empty dividend fields are allowed and count as 0. A cash
              // dividend above the closing price is rejected, which keeps the numerator of the
              // formula at zero or more.
              if (str_LastClosingPrice.equals("")) {
                InterestComputer.this.showMessage("請輸入前日收盤價");
              } else if ((!InterestComputer.this.isNumeric(str_LastClosingPrice)) || (Double.parseDouble(str_LastClosingPrice) <= 0.0D)) {
                InterestComputer.this.showMessage("前日收盤價欄位輸入格式錯誤");
              } else if ((!str_StockDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_StockDividend)) || (Double.parseDouble(str_StockDividend) < 0.0D))) {
                InterestComputer.this.showMessage("股票股利欄位輸入格式錯誤");
              } else if ((!str_CashDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_CashDividend)) || (Double.parseDouble(str_CashDividend) < 0.0D) || (Double.parseDouble(str_CashDividend) > Double.parseDouble(str_LastClosingPrice)))) {
                InterestComputer.this.showMessage("現金股利欄位輸入格式錯誤");
              } else {
                try
                {
                  LastClosingPrice = Double.valueOf(str_LastClosingPrice).doubleValue();
                  StockDividend = str_StockDividend.equals("") ? 0.0D : Double.valueOf(str_StockDividend).doubleValue();
                  CashDividend = str_CashDividend.equals("") ? 0.0D : Double.valueOf(str_CashDividend).doubleValue();
                  
                  // Example: closing price 100, cash 2, stock 1 gives (100 - 2) / (1 / 10 + 1) =
                  // 98 / 1.1 ≈ 89.0909. The stock dividend is divided by 10, so an input of 1 adds
                  // a tenth to the divisor.
                  FixedPrice = (LastClosingPrice - CashDividend) / (StockDividend / 10.0D + 1.0D);
                  

                  // For about 89.0909 the tick is 0.1. Dividing gives about 890.909, rounding half
                  // up gives 891, and 891 × 0.1 gives 89.1, a multiple of the tick.
                  double tempTick = InterestComputer.this.priceTick(FixedPrice);
                  Price = InterestComputer.this.roundToLong(DecimalMath.divideDefaultScale(FixedPrice, tempTick));
                  // Kept in the result field as a boxed Double; it stays null until the first
                  // successful calculation.
                  InterestComputer.this.result = DecimalMath.multiplyDoubles(Price, tempTick);
                  
                  if (InterestComputer.this.resultView != null)
                  {
                    InterestComputer.this.resultView.setText("");
                    // A string form of the double longer than 14 characters shrinks the text to 12
                    // scaled pixels before the value is shown.
                    if (String.valueOf(InterestComputer.this.result).length() > 14) {
                      InterestComputer.this.resultView.setTextSize(12.0F);
                    }
                    // With a null format, formatNumber uses "#.##", so 89.1 shows as "89.1" and
                    // 90.0 shows as "90".
                    InterestComputer.this.resultView.setText(InterestComputer.formatNumber(InterestComputer.this.result.doubleValue(), null));
                  }
                }
                catch (ArithmeticException e)
                {
                	// ArithmeticException comes from roundToLong when the rounded value does not
                	// fit a long. Other failures, such as a non-finite value reaching new
                	// BigDecimal, fall to the general catch below and show their message.
                	InterestComputer.this.showMessage("計算結果超出預期，請確認您輸入的數字是否正確");
                }
                catch (Exception e)
                {
                	InterestComputer.this.showMessage("未知錯誤 : " + e.getMessage());
                }
              }
            }
          });
        }
        else
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_ref_item);
          
          EditText et = (EditText)convertView.findViewById(FinanceViewIds.Id.edit_value);
          // 4 is View.INVISIBLE, so the row keeps its height but shows no edit box. No title is
          // set and no tag is stored.
          et.setVisibility(4);
        }
        // In this mode only position 0 gets the required-field marker in ref_alrm.
        if (position == 0) {
          ((TextView)convertView.findViewById(FinanceViewIds.Id.ref_alrm)).setText("(必填)");
        }
      }
      else
      {
        // A recycled row brings back its holder from the tag, so refRows points again at the row
        // being shown.
        InterestComputer.this.refRows[position] = ((ViewHolder)convertView.getTag());
      }
      // While hasSavedState is set, each getView call writes the saved text back into the row it
      // returns, for rows 0-2 and the result view. markFinished and a mode switch clear the flag.
      if (InterestComputer.this.hasSavedState)
      {
        if (position == 0) InterestComputer.this.refRows[0].inputView.setText(InterestComputer.this.lastClosingPrice);
        if (position == 1) InterestComputer.this.refRows[1].inputView.setText(InterestComputer.this.stockDividend);
        if (position == 2) InterestComputer.this.refRows[2].inputView.setText(InterestComputer.this.cashDividend);
        if (position == 4) InterestComputer.this.resultView.setText(InterestComputer.this.resultValue);
      }
      return convertView;
    }
  }
  
  /**
   * Adapter for mode 1. Position 0-4 are input rows, 5 is the button row, 6-11 are result rows,
   * and later positions get a hidden edit box. Labels come from calcTitles.
   */
  private class CalcAdapter
    extends BaseAdapter
  {
    private String[] titles;
    
    public CalcAdapter(String[] tmpTitles)
    {
      this.titles = tmpTitles;
    }
    
    @Override
    public int getCount()
    {
      return this.titles.length;
    }
    
    @Override
    public Object getItem(int position)
    {
      return this.titles[position];
    }
    
    @Override
    public long getItemId(int position)
    {
      return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
      {
        // As in RefAdapter, every fresh build replaces calcRows[position], so the last built row
        // for a position is the one the handlers and onSaveState use.
        InterestComputer.this.calcRows[position] = new ViewHolder();
        if (position < 5)
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_ref_item);
          

          ((TextView)convertView.findViewById(FinanceViewIds.Id.ref_name)).setText(InterestComputer.this.calcTitles[position]);
          InterestComputer.this.calcRows[position].inputView = ((EditText)convertView.findViewById(FinanceViewIds.Id.edit_value));
          convertView.setTag(InterestComputer.this.calcRows[position]);
        }
        else if ((position > 5) && (position < 12))
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_result_item);
          
          ((TextView)convertView.findViewById(FinanceViewIds.Id.result_name)).setText(InterestComputer.this.calcTitles[position]);
          // Result TextViews are kept per position so the button handler can write rows 6-11 and
          // onSaveState can read them.
          InterestComputer.this.calcRows[position].valueView = ((TextView)convertView.findViewById(FinanceViewIds.Id.result_value));
        }
        else if (position == 5)
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_button_item);
          
          Button bt = (Button)convertView.findViewById(FinanceViewIds.Id.button_send);
          // Branches on the static calcMode. The mode 0 branch repeats RefAdapter's calculation
          // but looks up result_value through findViewInContainer and keeps the result local. The
          // mode 1 branch computes the trade summary into rows 6-11.
          bt.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              String str_LastClosingPrice = "";
              String str_StockDividend = "";
              String str_CashDividend = "";
              
              double LastClosingPrice = 0.0D;
              double StockDividend = 0.0D;
              double CashDividend = 0.0D;
              double FixedPrice = 0.0D;
              long Price = 0L;
              
              String str_Volume = "";
              String str_PLStockDividend = "";
              String str_PLCashDividend = "";
              String str_Price = "";
              
              double BuyPrice = 0.0D;
              double Volume = 0.0D;
              double PLStockDividend = 0.0D;
              double PLCashDividend = 0.0D;
              double AveragePurchasePrice = 0.0D;
              double PLPrice = 0.0D;
              long TotalCost = 0L;
              long TotalSellIncome = 0L;
              long TotalCashDividend = 0L;
              long TotalProfitLoss = 0L;
              long Shares = 0L;
              
              InterestComputer.this.hideKeyboard(v);
              if (InterestComputer.calcMode == 0)
              {
                TextView result_value = (TextView)InterestComputer.this.findViewInContainer(FinanceViewIds.Id.result_value);
                
                str_LastClosingPrice = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[0].inputView.getText().toString().trim());
                str_StockDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[1].inputView.getText().toString().trim());
                str_CashDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[2].inputView.getText().toString().trim());
                
                // The old result is cleared before validation, so a failed check leaves the field
                // empty.
                result_value.setText("");
                if (str_LastClosingPrice.equals("")) {
                  InterestComputer.this.showMessage("請輸入前日收盤價");
                } else if ((!InterestComputer.this.isNumeric(str_LastClosingPrice)) || (Double.parseDouble(str_LastClosingPrice) <= 0.0D)) {
                  InterestComputer.this.showMessage("前日收盤價欄位輸入格式錯誤");
                } else if ((!str_StockDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_StockDividend)) || (Double.parseDouble(str_StockDividend) < 0.0D))) {
                  InterestComputer.this.showMessage("股票股利欄位輸入格式錯誤");
                } else if ((!str_CashDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_CashDividend)) || (Double.parseDouble(str_CashDividend) < 0.0D) || (Double.parseDouble(str_CashDividend) > Double.parseDouble(str_LastClosingPrice)))) {
                  InterestComputer.this.showMessage("現金股利欄位輸入格式錯誤");
                } else {
                  try
                  {
                    LastClosingPrice = Double.valueOf(str_LastClosingPrice).doubleValue();
                    StockDividend = str_StockDividend.equals("") ? 0.0D : Double.valueOf(str_StockDividend).doubleValue();
                    CashDividend = str_CashDividend.equals("") ? 0.0D : Double.valueOf(str_CashDividend).doubleValue();
                    
                    FixedPrice = (LastClosingPrice - CashDividend) / (StockDividend / 10.0D + 1.0D);
                    

                    double tempTick = InterestComputer.this.priceTick(FixedPrice);
                    // The same tick snapping as in RefAdapter. Here the value is not stored in the
                    // result field.
                    FixedPrice = DecimalMath.divideDefaultScale(FixedPrice, tempTick);
                    
                    Price = InterestComputer.this.roundToLong(FixedPrice);
                    double result = DecimalMath.multiplyDoubles(Price, tempTick);
                    if (String.valueOf(result).length() > 14) {
                      result_value.setTextSize(12.0F);
                    }
                    result_value.setText(InterestComputer.formatNumber(result, null));
                  }
                  catch (ArithmeticException e)
                  {
                  	InterestComputer.this.showMessage("計算結果超出預期，請確認您輸入的數字是否正確");
                  }
                  catch (Exception e)
                  {
                  	InterestComputer.this.showMessage("未知錯誤 : " + e.getMessage());
                  }
                }
              }
              else if (InterestComputer.calcMode == 1)
              {
                // Row 0 feeds the cost, row 1 the share count, row 2 the sale proceeds, and rows 3
                // and 4 the stock and cash dividends.
                str_Price = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[0].inputView.getText().toString().trim());
                str_Volume = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[1].inputView.getText().toString().trim());
                String str_PLPrice = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[2].inputView.getText().toString().trim());
                str_PLStockDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[3].inputView.getText().toString().trim());
                str_PLCashDividend = InterestComputer.this.normalizeDecimal(InterestComputer.this.calcRows[4].inputView.getText().toString().trim());
                // The empty checks for rows 0-2 come before any format check. The share count must
                // also contain no dot, so "1000.0" is rejected. The cash dividend may not exceed
                // row 0's price.
                if (str_Price.equals("")) {
                  InterestComputer.this.showMessage("請輸入每股買入均價");
                } else if (str_Volume.equals("")) {
                  InterestComputer.this.showMessage("請輸入買入股數");
                } else if (str_PLPrice.equals("")) {
                  InterestComputer.this.showMessage("請輸入每股賣出均價");
                } else if ((!InterestComputer.this.isNumeric(str_Price)) || (Double.parseDouble(str_Price) <= 0.0D)) {
                  InterestComputer.this.showMessage("每股買入均價欄位輸入格式錯誤");
                } else if ((!InterestComputer.this.isNumeric(str_Volume)) || (Double.parseDouble(str_Volume) <= 0.0D) || (str_Volume.indexOf(".") >= 0)) {
                  InterestComputer.this.showMessage("買入股數欄位輸入格式錯誤");
                } else if ((!InterestComputer.this.isNumeric(str_PLPrice)) || (Double.parseDouble(str_PLPrice) <= 0.0D)) {
                  InterestComputer.this.showMessage("每股賣出均價欄位輸入格式錯誤");
                } else if ((!str_PLStockDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_PLStockDividend)) || (Double.parseDouble(str_PLStockDividend) < 0.0D))) {
                  InterestComputer.this.showMessage("股票股利欄位輸入格式錯誤");
                } else if ((!str_PLCashDividend.equals("")) && ((!InterestComputer.this.isNumeric(str_PLCashDividend)) || (Double.parseDouble(str_PLCashDividend) < 0.0D) || (Double.parseDouble(str_PLCashDividend) > Double.parseDouble(str_Price)))) {
                  InterestComputer.this.showMessage("現金股利欄位輸入格式錯誤");
                } else {
                  try
                  {
                    BuyPrice = Double.valueOf(str_Price).doubleValue();
                    Volume = Double.valueOf(str_Volume).doubleValue();
                    
                    PLStockDividend = str_PLStockDividend.equals("") ? 0.0D : Double.valueOf(str_PLStockDividend).doubleValue();
                    PLCashDividend = str_PLCashDividend.equals("") ? 0.0D : Double.valueOf(str_PLCashDividend).doubleValue();
                    PLPrice = Double.valueOf(str_PLPrice).doubleValue();
                    

                    // Cost is price × shares × 1.001425, rounded half up. Example: price 50 and
                    // 1000 shares give 50 × 1000 × 1.001425 = 50071.25, shown as 50071.
                    TotalCost = InterestComputer.this.roundToLong(BuyPrice * Volume * 1.001425D);
                    InterestComputer.this.calcRows[6].valueView.setText(String.valueOf(TotalCost));
                    


                    // Share count after the stock dividend: 1000 shares with stock dividend 1 give
                    // 1000 × 1.1 = 1100. str_Volume is parsed again here and holds the same value
                    // as Volume.
                    Shares = InterestComputer.this.roundToLong(DecimalMath.multiplyDoubles(Double.valueOf(str_Volume).doubleValue(), 1.0D + PLStockDividend / 10.0D));
                    InterestComputer.this.calcRows[7].valueView.setText(String.valueOf(Shares));
                    

                    // Per-share cost after both dividends, rounded to two places: (50 - 2) / 1.1 ≈
                    // 43.636, shown as 43.64.
                    AveragePurchasePrice = (BuyPrice - PLCashDividend) / (1.0D + PLStockDividend / 10.0D);
                    AveragePurchasePrice = InterestComputer.this.roundTo(AveragePurchasePrice, 2);
                    InterestComputer.this.calcRows[8].valueView.setText(String.valueOf(AveragePurchasePrice));
                    


                    // Proceeds use the post-dividend share count: 1100 × 60 × 0.995575 = 65707.95,
                    // rounded to 65708. Shares is a long, so the product is computed in double.
                    TotalSellIncome = InterestComputer.this.roundToLong(Shares * PLPrice * 0.995575D);
                    InterestComputer.this.calcRows[9].valueView.setText(String.valueOf(TotalSellIncome));
                    

                    // The cash total multiplies by the entered share count Volume rather than by
                    // Shares: 2 × 1000 = 2000.
                    TotalCashDividend = InterestComputer.this.roundToLong(PLCashDividend * Volume);
                    InterestComputer.this.calcRows[10].valueView.setText(String.valueOf(TotalCashDividend));
                    

                    // Continuing the example: 2000 + 65708 - 50071 = 17637. A positive total is
                    // shown in red (-65536 is Color.RED) with a "+", and a negative total in green
                    // (-16711936 is Color.GREEN). Zero sets no colour.
                    TotalProfitLoss = TotalCashDividend + TotalSellIncome - TotalCost;
                    if (TotalProfitLoss > 0L)
                    {
                      InterestComputer.this.calcRows[11].valueView.setTextColor(-65536);
                      InterestComputer.this.calcRows[11].valueView.setText("+" + String.valueOf(TotalProfitLoss));
                    }
                    else if (TotalProfitLoss < 0L)
                    {
                      InterestComputer.this.calcRows[11].valueView.setTextColor(-16711936);
                      InterestComputer.this.calcRows[11].valueView.setText(String.valueOf(TotalProfitLoss));
                    }
                    else
                    {
                      InterestComputer.this.calcRows[11].valueView.setText(String.valueOf(TotalProfitLoss));
                    }
                  }
                  catch (ArithmeticException e)
                  {
                  	InterestComputer.this.showMessage("計算結果超出預期，請確認您輸入的數字是否正確");
                  }
                  catch (Exception e)
                  {
                  	InterestComputer.this.showMessage("未知錯誤 : " + e.getMessage());
                  }
                }
              }
            }
          });
        }
        else
        {
          convertView = InterestComputer.this.inflateView(FinanceViewIds.Layout.interest_computer_ref_item);
          EditText et = (EditText)convertView.findViewById(FinanceViewIds.Id.edit_value);
          et.setVisibility(4);
        }
        // In this mode positions 0-2 get the required-field marker.
        if (position < 3) {
          ((TextView)convertView.findViewById(FinanceViewIds.Id.ref_alrm)).setText("(必填)");
        }
      }
      else
      {
        // A recycled row restores its holder from the tag, as in RefAdapter.
        InterestComputer.this.calcRows[position] = ((ViewHolder)convertView.getTag());
      }
      // Restores the five inputs, the six results and the profit-or-loss colour saved by
      // onSaveState. Each is written when getView returns its row while hasSavedState is set.
      if (InterestComputer.this.hasSavedState)
      {
        if (position == 0) InterestComputer.this.calcRows[0].inputView.setText(InterestComputer.this.lastClosingPrice);
        if (position == 1) InterestComputer.this.calcRows[1].inputView.setText(InterestComputer.this.stockDividend);
        if (position == 2) InterestComputer.this.calcRows[2].inputView.setText(InterestComputer.this.cashDividend);
        if (position == 3) InterestComputer.this.calcRows[3].inputView.setText(InterestComputer.this.plStockDividend);
        if (position == 4) InterestComputer.this.calcRows[4].inputView.setText(InterestComputer.this.plCashDividend);
        
        if (position == 6) InterestComputer.this.calcRows[6].valueView.setText(InterestComputer.this.allCost);
        if (position == 7) InterestComputer.this.calcRows[7].valueView.setText(InterestComputer.this.share);
        if (position == 8) InterestComputer.this.calcRows[8].valueView.setText(InterestComputer.this.shareCost);
        if (position == 9) InterestComputer.this.calcRows[9].valueView.setText(InterestComputer.this.income);
        if (position == 10) InterestComputer.this.calcRows[10].valueView.setText(InterestComputer.this.dividend);
        if (position == 11) InterestComputer.this.calcRows[11].valueView.setText(InterestComputer.this.glMoney);
        if (position == 11) InterestComputer.this.calcRows[11].valueView.setTextColor(InterestComputer.this.glMoneyColor);
      }
      return convertView;
    }
  }
  
  /**
   * The screen passed to the constructor. The shown code stores it but does not read it again.
   */
  private ScreenContext host = null;
  /**
   * Supplies the OK button label in showMessage.
   */
  private StringTable strings = null;
  private String[] refTitles;
  private String[] calcTitles;
  /**
   * Static, so the selected mode is shared by every instance and keeps its value while the class
   * stays loaded, even across a rebuild of this screen. 0 selects the dividend adjustment and 1
   * the trade summary.
   */
  private static int calcMode = 0;
  private Double result = null;
  private TextView resultView;
  private ArrayList<HashMap<String, Object>> rows;
  /**
   * Indexed by list position. Each getView call with a null convertView stores a holder at its
   * position, so the array length bounds how many rows each adapter can serve.
   */
  private ViewHolder[] refRows = new ViewHolder[10];
  private ViewHolder[] calcRows = new ViewHolder[12];
  
  /**
   * Texts read back by onRestoreState and pushed into the rows while hasSavedState is true.
   */
  private String lastClosingPrice;
  
  private String stockDividend;
  
  private String cashDividend;
  private String resultValue;
  /**
   * While true, every getView call overwrites its row's current text with the saved value,
   * including rows built only for measuring.
   */
  private boolean hasSavedState = false;
  
  /**
   * This field and the ones below it are filled only when calcMode is 1 at restore time.
   */
  private String plStockDividend;
  
  private String plCashDividend;
  private String allCost;
  private String share;
  private String shareCost;
  private String income;
  private String dividend;
  private String glMoney;
  private int glMoneyColor;
  
  /**
   * Keeps the screen and loads both title arrays from resources; their lengths set how many rows
   * each adapter reports. No views are built until onActivityReady.
   */
  public InterestComputer(ScreenContext screen)
  {
    this.host = screen;
    this.strings = StringTable.getInstance();
    Resources res = screen.getContext().getResources();
    
    this.refTitles = res.getStringArray(FinanceViewIds.Integers.calc_result_title);
    this.calcTitles = res.getStringArray(FinanceViewIds.Integers.calc_result_title2);
  }
  
  @Override
  public void onActivityReady()
  {
    // The top and body are cleared on every call because this method also runs on each mode switch
    // and would otherwise add a second calculator.
    ProgressBarLayout layout = (ProgressBarLayout)getContainer();
    LinearLayout top = layout.getTopLayout();
    top.removeAllViews();
    LinearLayout body = layout.getBody();
    body.removeAllViews();
    
    this.rows = new ArrayList();
    LinearLayout computer_layout = (LinearLayout)inflateView(FinanceViewIds.Layout.interest_computer);
    
    // -1 is MATCH_PARENT for both width and height.
    body.addView(computer_layout, new LinearLayout.LayoutParams(-1, -1));
    for (int i = 0; i < 3; i++)
    {
      HashMap<String, Object> map = new HashMap();
      map.put("Trm_type", "Text" + i);
      map.put("Erm_qty", "Edit" + i);
      this.rows.add(map);
    }
    ListView list = (ListView)computer_layout.findViewById(FinanceViewIds.Id.list_interest);
    if (calcMode == 0)
    {
      ((RadioGroup)computer_layout.findViewById(FinanceViewIds.Id.RadioGroup01)).check(FinanceViewIds.Id.RB_REF);
      RadioButton rb_ref = (RadioButton)computer_layout.findViewById(FinanceViewIds.Id.RB_REF);
      RadioButton rb_cal = (RadioButton)computer_layout.findViewById(FinanceViewIds.Id.RB_CAL);
      

      // The selected segment gets the checked background and black text (-16777216 is
      // Color.BLACK); the other segment gets the plain background.
      rb_ref.setBackgroundResource(FinanceViewIds.Drawable2.segment_slide_checked_n);
      rb_ref.setTextColor(-16777216);
      rb_cal.setBackgroundResource(FinanceViewIds.Drawable2.segment_slide_bg);
      
      RefAdapter radapter = new RefAdapter(this.refTitles);
      list.setAdapter(radapter);
      
      // Size the list so that all rows are shown at once
      int totalHeight = 0;
      for (int i = 0; i < radapter.getCount(); i++)
      {
        // getView with a null convertView builds a fresh row for each position and also replaces
        // the entries in refRows and resultView. measure(0, 0) passes UNSPECIFIED specs, so each
        // row reports its natural height.
        View listItem = radapter.getView(i, null, list);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = list.getLayoutParams();
      // The height is the sum of the rows plus one divider between each pair, so five rows need
      // four dividers.
      params.height = (totalHeight + list.getDividerHeight() * (radapter.getCount() - 1));
      list.setLayoutParams(params);
    }
    else if (calcMode == 1)
    {
      ((RadioGroup)computer_layout.findViewById(FinanceViewIds.Id.RadioGroup01)).check(FinanceViewIds.Id.RB_CAL);
      RadioButton rb_ref = (RadioButton)computer_layout.findViewById(FinanceViewIds.Id.RB_REF);
      RadioButton rb_cal = (RadioButton)computer_layout.findViewById(FinanceViewIds.Id.RB_CAL);
      

      rb_cal.setBackgroundResource(FinanceViewIds.Drawable2.segment_slide_checked_n);
      rb_cal.setTextColor(-16777216);
      rb_ref.setBackgroundResource(FinanceViewIds.Drawable2.segment_slide_bg);
      
      CalcAdapter cadapter = new CalcAdapter(this.calcTitles);
      list.setAdapter(cadapter);
      
      int totalHeight = 0;
      for (int i = 0; i < cadapter.getCount(); i++)
      {
        View listItem = cadapter.getView(i, null, list);
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = list.getLayoutParams();
      if (isPortrait())
      {

        // In portrait the list gets two dividers per row instead of count - 1. With 12 titles that
        // is 24 divider heights, against 11 in landscape.
        params.height = (totalHeight + list.getDividerHeight() * cadapter.getCount() * 2);
      }
      else
      {
        params.height = (totalHeight + list.getDividerHeight() * (cadapter.getCount() - 1));
      }
      list.setLayoutParams(params);
    }
    // The listener is attached only after check() above, so the programmatic selection does not
    // fire modeListener and run this method again.
    RadioGroup mode_radio = (RadioGroup)computer_layout.findViewById(FinanceViewIds.Id.RadioGroup01);
    mode_radio.setOnCheckedChangeListener(this.modeListener);
  }
  
  @Override
  public void markFinished()
  {
    // Stops getView from pushing saved texts into rows, so later rebuilds keep what the user types
    // or computes.
    this.hasSavedState = false;
  }
  
  /**
   * Changes calcMode and rebuilds the whole screen through onActivityReady. hasSavedState is
   * cleared first so texts saved for the old mode are not pushed into the new mode's rows.
   */
  private RadioGroup.OnCheckedChangeListener modeListener = new RadioGroup.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
      if (checkedId == FinanceViewIds.Id.RB_REF)
      {
        InterestComputer.calcMode = 0;
        InterestComputer.this.hasSavedState = false;
        InterestComputer.this.onActivityReady();
      }
      else if (checkedId == FinanceViewIds.Id.RB_CAL)
      {
        InterestComputer.calcMode = 1;
        InterestComputer.this.hasSavedState = false;
        InterestComputer.this.onActivityReady();
      }
      else
      {
        // Reached only for an id that is neither radio button. The mode and the screen are left as
        // they are.
        Log.e("Acme", "Radio button static Error");
      }
    }
  };
  
  // Rounds half up to a whole number
  private long roundToLong(double input)
  {
    String _input = String.valueOf(input);
    
    BigDecimal number_bd = new BigDecimal(_input);
    // 4 is BigDecimal.ROUND_HALF_UP. Going through String.valueOf uses the double's shortest
    // decimal form, so 2.5 becomes 3 and 50071.25 becomes 50071. longValueExact throws
    // ArithmeticException when the value does not fit a long. NaN or infinity make new BigDecimal
    // throw NumberFormatException.
    BigDecimal newNumber = number_bd.setScale(0, 4);
    return newNumber.longValueExact();
  }
  
  private double roundTo(double input, int digitScale)
  {
    String _input = String.valueOf(input);
    
    BigDecimal number_bd = new BigDecimal(_input);
    // The same string-based half-up rounding to digitScale places: 43.636… with 2 gives 43.64, and
    // -1.005 gives -1.01.
    BigDecimal newNumber = number_bd.setScale(digitScale, 4);
    
    return newNumber.doubleValue();
  }
  
  // Price step for the given price level
  private double priceTick(double fixedPrice)
  {
    double tick = 0.0D;
    // Bands are half-open: 9.99 gives 0.01, 10 gives 0.05, 499.5 gives 0.5, and 500 gives 1.
    // Values of 1000 or more, and any negative value, fall to the last branch and get 5.
    if ((fixedPrice >= 0.0D) && (fixedPrice < 10.0D)) {
      tick = 0.01D;
    } else if ((fixedPrice >= 10.0D) && (fixedPrice < 50.0D)) {
      tick = 0.05D;
    } else if ((fixedPrice >= 50.0D) && (fixedPrice < 100.0D)) {
      tick = 0.1D;
    } else if ((fixedPrice >= 100.0D) && (fixedPrice < 500.0D)) {
      tick = 0.5D;
    } else if ((fixedPrice >= 500.0D) && (fixedPrice < 1000.0D)) {
      tick = 1.0D;
    } else {
      tick = 5.0D;
    }
    return tick;
  }
  
  private void showMessage(String msg)
  {
    // The builder comes styled from UiStyleManager. show() does not block, so callers return right
    // after the dialog appears, and the OK button only dismisses it.
    AlertDialog.Builder alert = UiStyleManager.getInstance().createAlertBuilder(getActivity());
    
    alert.setIcon(getIconResource(200007)).setTitle("提示說明").setMessage(msg);
    

    alert.setPositiveButton(this.strings.getString("OK"), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int id)
      {
        dialog.dismiss();
      }
    });
    alert.show();
  }
  
  // Prefixes a number that starts with "." with a leading zero
  private String normalizeDecimal(String input)
  {
    // Only a dot in the first position is handled: ".5" becomes "0.5", while "1.5" and "" are
    // unchanged and null passes through.
    if ((input != null) && (!input.equals("")) && (input.indexOf(".") == 0)) {
      input = "0" + input;
    }
    return input;
  }
  
  /**
   * A null or blank format falls back to "#.##", which gives at most two decimals, no grouping and
   * no trailing zeros: 1234.567 gives "1234.57" and 90.0 gives "90". DecimalFormat rounds
   * HALF_EVEN by default and uses the default locale's symbols.
   */
  public static String formatNumber(double val, String format)
  {
    String result = null;
    DecimalFormat df = null;
    if ((format == null) || (format.trim().equals(""))) {
      format = "#.##";
    }
    df = new DecimalFormat(format);
    result = df.format(val);
    

    return result;
  }
  
  /**
   * Accepts only unsigned decimals: digits, optionally followed by a dot and at least one digit.
   * "12", "0.5" and ".5" pass; "1.", "-3", "1e5" and "" fail, and null returns false. When a dot
   * appears after the first character, an integer part of two or more digits starting with 0, such
   * as "01.5", is rejected before the pattern is tried.
   */
  public boolean isNumeric(String value)
  {
    boolean bRet = false;
    if ((value != null) && (!value.equals("")))
    {
      Pattern p = Pattern.compile("^\\d*(\\.\\d{1,})?$");
      Matcher m = p.matcher(value);
      
      if (value.indexOf(".") > 0)
      {
        String integer = value.substring(0, value.indexOf("."));
        if ((integer.length() > 1) && (integer.substring(0, 1).equals("0"))) {
          return bRet;
        }
      }
      bRet = m.matches();
    }
    return bRet;
  }
  
  /**
   * Writes the current texts of the active mode into the bundle. onRestoreState reads the same keys
   * back, so any key change must be made in both. Mode 1 stores buy price, share count and sell
   * price under the keys mode 0 uses for its three inputs. The rows for the current mode must
   * already be built.
   */
  @Override
  public void onSaveState(Bundle outState)
  {
    if (calcMode == 0)
    {
      outState.putString("sLastClosingPrice", this.refRows[0].inputView.getText().toString());
      outState.putString("sStockDividend", this.refRows[1].inputView.getText().toString());
      outState.putString("sCashDividend", this.refRows[2].inputView.getText().toString());
      outState.putString("result_value", this.resultView.getText().toString());
    }
    else if (calcMode == 1)
    {
      outState.putString("sLastClosingPrice", this.calcRows[0].inputView.getText().toString());
      outState.putString("sStockDividend", this.calcRows[1].inputView.getText().toString());
      outState.putString("sCashDividend", this.calcRows[2].inputView.getText().toString());
      outState.putString("sPLStockDividend", this.calcRows[3].inputView.getText().toString());
      outState.putString("sPLCashDividend", this.calcRows[4].inputView.getText().toString());
      outState.putString("allCost", this.calcRows[6].valueView.getText().toString());
      outState.putString("share", this.calcRows[7].valueView.getText().toString());
      outState.putString("shareCost", this.calcRows[8].valueView.getText().toString());
      outState.putString("income", this.calcRows[9].valueView.getText().toString());
      outState.putString("dividend", this.calcRows[10].valueView.getText().toString());
      outState.putString("glMoney", this.calcRows[11].valueView.getText().toString());
      outState.putInt("glMoneyColor", this.calcRows[11].valueView.getCurrentTextColor());
    }
  }
  
  /**
   * Reads back what onSaveState wrote, for whichever mode is current now. Missing keys give
   * null strings and a colour of 0. The flag is set whenever a bundle is given, so later getView
   * calls push these values into the rows.
   */
  @Override
  public void onRestoreState(Bundle inState)
  {
    // super runs even for a null bundle; this class only acts on a non-null one.
    super.onRestoreState(inState);
    if (inState != null)
    {
      // Keys are chosen by the current calcMode. Because calcMode is static, it keeps its value
      // across a rebuild of this object within the same process.
      if (calcMode == 0)
      {
        this.lastClosingPrice = inState.getString("sLastClosingPrice");
        this.stockDividend = inState.getString("sStockDividend");
        this.cashDividend = inState.getString("sCashDividend");
        this.resultValue = inState.getString("result_value");
      }
      else if (calcMode == 1)
      {
        this.lastClosingPrice = inState.getString("sLastClosingPrice");
        this.stockDividend = inState.getString("sStockDividend");
        this.cashDividend = inState.getString("sCashDividend");
        this.plStockDividend = inState.getString("sPLStockDividend");
        this.plCashDividend = inState.getString("sPLCashDividend");
        this.allCost = inState.getString("allCost");
        this.share = inState.getString("share");
        this.shareCost = inState.getString("shareCost");
        this.income = inState.getString("income");
        this.dividend = inState.getString("dividend");
        this.glMoney = inState.getString("glMoney");
        this.glMoneyColor = inState.getInt("glMoneyColor");
      }
      this.hasSavedState = true;
    }
  }
  
  private void hideKeyboard(View view)
  {
    // Does nothing for a null view. Otherwise it asks the input method service ("input_method" is
    // Context.INPUT_METHOD_SERVICE) to hide the keyboard for the view's window, with flags 0.
    if (view != null) {
      ((InputMethodManager)getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
