/*
 * Adapter that shows one text row per stock name and answers item queries with the stock code at
 * the same position. Row views are recycled through a ViewHolder kept in the view tag. The row
 * count comes from codes while the text comes from names, so the two arrays are expected to line
 * up by position.
 */
package com.drateto.finance.view.smartchoose;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds.Dimens;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;

public class StockListAdapter extends BaseAdapter  {
    private String[] names;
    private String[] codes;
    private Context context;
    /**
     * Fallback only; the constructor replaces it with the pixel dimension used for row text.
     */
    private int textSize = 18;
    
    public StockListAdapter(Context context, String[] names, String[] codes){
    	this.names = names;
    	this.codes = codes;
    	this.context = context;
    	textSize = context.getResources().getDimensionPixelSize(Dimens.message_textsize);
    }

	@Override
	public int getCount() {
		// Counting by codes means names must have at least as many entries, or getView reads past
		// its end.
		return codes.length;
	}

	@Override
	public Object getItem(int position) {
		Object result = codes[position];
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
        // Inflates a row only when no recycled view is offered; the holder in the tag then spares
        // later findViewById calls.
        if(convertView == null)  
        {  
            
            holder = new ViewHolder(); 
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
            convertView = inflater.inflate(Layout.androidcht_ui_listitem1, null);  
            holder.titleView = (TextView) convertView.findViewById(Id.androidcht_ui_listitem1_text);  
            holder.iconView =  (ImageView) convertView.findViewById(Id.androidcht_ui_listitem1_image);  
            convertView.setTag(holder);  
        }else  
        { 
        	  holder = (ViewHolder) convertView.getTag();  
        }  
		// Text, color and size are set on every bind because a recycled row still shows its
		// previous content.
		String name = names[position];
		holder.titleView.setText(name);
		holder.titleView.setTextColor(Color.BLACK);
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		return convertView;
	}


	  /**
	   * Caches the row's child views for reuse with recycled rows.
	   */
	  class ViewHolder  
		{  
		    TextView titleView;  
		    ImageView iconView;  
		}	
}
