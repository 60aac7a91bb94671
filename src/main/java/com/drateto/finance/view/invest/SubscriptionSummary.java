/*
 * Turns two lists of investment product records into a summary for display: a total
 * profit-and-loss and a return percentage for each list. A caller runs update, or updateFirst and
 * updateSecond separately, to recompute the four fields. The bind methods then read those fields
 * through the format methods and write them into a TextView colored by sign. The lists differ only
 * in cost base: the first divides by summed total cost, the second by summed stock amount times
 * cost price.
 */
package com.drateto.finance.view.invest;

import android.widget.TextView;

import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.view.invest.model.InvestProductDataObject;

import java.util.ArrayList;

public class SubscriptionSummary {

	/**
	 * Totals hold sums of per-entry values each rounded to a whole number; rates are percentages
	 * rounded to two decimals, and each update overwrites them.
	 */
	private double firstTotal = 0, firstRate = 0;
	private double secondTotal = 0, secondRate = 0;

	public SubscriptionSummary() {}

    /**
     * Positive totals show red with a leading plus, negative ones green (the minus comes from the
     * number itself), and zero white; a total of 120 displays as "+120" in red.
     */
    protected void bindFirstTotal(TextView view) {

          if(firstTotal>0){
              view.setTextColor(0xffff0000);
          }else if(firstTotal<0){
              view.setTextColor(0xff00ff00);
          }else
              view.setTextColor(0xffffffff);
          if(firstTotal>0)
              view.setText("+"+formatFirstTotal());
          else
              view.setText(formatFirstTotal());
    }
    protected void bindFirstRate(TextView view) {
        if (firstRate > 0) {

            view.setTextColor(0xffff0000);
        } else if (firstRate < 0) {
            view.setTextColor(0xff00ff00);
        } else
            view.setTextColor(0xffffffff);
        if (firstRate > 0)
            view.setText("+"+formatFirstRate());
        else
            view.setText(formatFirstRate());
    }
    protected void bindSecondTotal(TextView view) {
        if (secondTotal > 0) {

            view.setTextColor(0xffff0000);
        } else if (secondTotal < 0) {
            view.setTextColor(0xff00ff00);
        } else
            view.setTextColor(0xffffffff);
        if (secondTotal > 0)
            view.setText("+"+formatSecondTotal());
        else
            view.setText(formatSecondTotal());
    }
    protected void bindSecondRate(TextView view) {
        if (secondRate > 0) {

            view.setTextColor(0xffff0000);
        } else if (secondRate < 0) {
            view.setTextColor(0xff00ff00);
        }
        if (secondRate > 0)
            view.setText("+"+formatSecondRate());
        else
            view.setText(formatSecondRate());
    }


    /**
     * Casting truncates toward zero, so a total stored as -35.0 prints as "-35"; totals are
     * already whole after the per-entry rounding in the update methods.
     */
    protected String formatFirstTotal() {
        return Integer.toString((int) firstTotal);
    }

    /**
     * Double.toString keeps at least one decimal, so a rate of 1.25 prints "1.25%" and zero prints
     * "0.0%".
     */
    protected String formatFirstRate() {
        return Double.toString(firstRate)+"%";
    }

    protected String formatSecondTotal() {
        return Integer.toString((int)secondTotal);
    }

    protected String formatSecondRate() {
        return Double.toString(secondRate)+"%";
    }

	public void update(ArrayList<InvestProductDataObject> firstEntries, ArrayList<InvestProductDataObject> secondEntries) {
		updateFirst(firstEntries);
		updateSecond(secondEntries);
    }

	public void updateFirst(ArrayList<InvestProductDataObject> entries) {
		double sum = 0;
		if(entries.size()==0){
			firstTotal = 0;
		    firstRate = 0;
		}else{
			firstTotal =0;
			for(int index=0;index<entries.size();index++){
	            // Each profit is rounded on its own before summing, so 12.4 and 7.4 add up to 12 +
	            // 7 = 19, where the raw sum 19.8 would round to 20.
	            firstTotal += (double)(Math.round(Double.parseDouble(entries.get(index).getProfitAndLoss())));
	            sum += Double.parseDouble(entries.get(index).getTotalCost());
			}
			// With a total of 20 and costs summing to 1600, the rate is 20 / 1600 * 100 = 1.25; if
			// this call throws, firstRate keeps its previous value.
			try {
				firstRate = DecimalMath.roundToScaleHalfUp(firstTotal
						/ sum * 100, 2);
			} catch (Exception e) {
			}
		}
	}

	public void updateSecond(ArrayList<InvestProductDataObject> entries) {
		double divisor=0;
	    if(entries.size()==0){
	    	secondTotal = 0;
	    	secondRate = 0;
	    }else{
	    	secondTotal = 0;
	        for(int index=0;index<entries.size();index++){
	            secondTotal += (double)(Math.round(Double.parseDouble(entries.get(index).getProfitAndLoss())));
	            // The cost base is shares times cost price per entry: 2000 shares at 15 give
	            // 30000, so a total of 300 yields a rate of 1.0.
	            divisor += Double.parseDouble(entries.get(index).getStockAmount()) * Double.parseDouble(entries.get(index).getCostPrice());
	        }
	        try {
	        	secondRate = DecimalMath.roundToScaleHalfUp( secondTotal/divisor*100 , 2);
	       }catch (Exception e) {
	    	   e.printStackTrace();
	    	   secondRate = 0;
	       }
	    }
	}


}
