/*
 * Fills a quote detail panel with the trade time, high, low, a final price and a volume figure.
 * Each value is colored by comparing it with the reference price or the limit prices. The
 * constructor inflates the layout and keeps the text views and the red and green background boxes.
 * bindData then reads one StockData, sets text, colors and box visibility, and passes a
 * sell-to-total ratio to the InOutBar. bindData can be called again for new data, because each
 * branch sets every color and box it owns.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;

public class StockInfoLayout extends RelativeLayout
{
    private TextView timeView;
    private TextView highView;
    private TextView lowView;
    private TextView openView;
    private TextView volumeView;

    /**
     * Boxes behind the high and low cells; bindData shows at most one box of each pair.
     */
    private View highRedBg, highGreenBg, lowRedBg, lowGreenBg;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public StockInfoLayout(Context context)
    {
        this(context, null);
    }

    /**
     * Inflates stock_info_3 into this layout and looks up its children by id; bindData needs all
     * of them to be present.
     */
    public StockInfoLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FinanceViewIds.Layout.stock_info_3, this);

        timeView = (TextView) findViewById(FinanceViewIds.Id.value_trade_time);

        highView = (TextView) findViewById(FinanceViewIds.Id.value_price_hi);
        lowView = (TextView) findViewById(FinanceViewIds.Id.value_price_low);

        openView = (TextView) findViewById(FinanceViewIds.Id.value_price_startday);
        volumeView = (TextView) findViewById(FinanceViewIds.Id.value_price_volum);

        highRedBg = findViewById(FinanceViewIds.Id.bg_value_price_hi_red);
        highGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_hi_green);

        lowRedBg = findViewById(FinanceViewIds.Id.bg_value_price_low_red);
        lowGreenBg = findViewById(FinanceViewIds.Id.bg_value_price_low_green);
    }

    /**
     * Fills every cell from item, which must be non-null. Prices are compared with the limits as
     * strings, so "10.0" and "10.00" count as different.
     */
    public void bindData(StockData item, int type)
    {
        PriceFormatter formatter = PriceFormatter.getInstance();

        // The time is shown as month/day then hour:minute:second only when all five parts are
        // present; otherwise the full placeholder is used.
        if(item.month != null && item.day != null && item.hour != null && item.minute != null && item.second != null)
            timeView.setText(String.format("%s/%s  %s:%s:%s", item.month, item.day, item.hour, item.minute, item.second));
        else
            timeView.setText("--/--  --:--:--");

        // An empty or "0" highPrice shows a white "--" with both background boxes hidden.
        if (item.highPrice == null || item.highPrice.equals("") || item.highPrice.equals("0"))
        {
            highView.setText("--");
            highView.setTextColor(Color.WHITE);
            highRedBg.setVisibility(View.INVISIBLE);
            highGreenBg.setVisibility(View.INVISIBLE);
        }
        else
        {
            // The display text is formatted for the item's marketType, but the limit checks below
            // compare the raw string.
            highView.setText(formatter.formatPrice(item.marketType, item.highPrice));
            // At the upper limit it is white on the red box; at the lower limit, white on the
            // green box. Otherwise it is colored by comparison with referencePrice.
            if(item.highPrice.equals(item.upperLimit))
            {
                highView.setTextColor(Color.WHITE);
    			highRedBg.setVisibility(View.VISIBLE);
    			highGreenBg.setVisibility(View.INVISIBLE);
            }
            else if(item.highPrice.equals(item.lowerLimit))
            {
                highView.setTextColor(Color.WHITE);
                highRedBg.setVisibility(View.INVISIBLE);
                highGreenBg.setVisibility(View.VISIBLE);
            }
            else
            {
                highRedBg.setVisibility(View.INVISIBLE);
                highGreenBg.setVisibility(View.INVISIBLE);
                // Reached only for a non-empty value. A missing referencePrice shows white. Otherwise
                // referencePrice and the value must parse as floats, or parseFloat throws. Above is
                // red, below is green, equal is amber.
                if (item.referencePrice == null || item.referencePrice.equals(""))
                    highView.setTextColor(Color.WHITE);
                else if (Float.parseFloat(item.highPrice) > Float.parseFloat(item.referencePrice))
                    highView.setTextColor(Color.RED);
                else if (Float.parseFloat(item.highPrice) < Float.parseFloat(item.referencePrice))
                    highView.setTextColor(Color.GREEN);
                else
                    highView.setTextColor(0xFFFFC000);
            }
        }

        // The low cell follows the same rules, using lowPrice.
        if (item.lowPrice == null || item.lowPrice.equals("") || item.lowPrice.equals("0"))
        {
            lowView.setText("--");
            lowView.setTextColor(Color.WHITE);
            lowRedBg.setVisibility(View.INVISIBLE);
            lowGreenBg.setVisibility(View.INVISIBLE);
        }
        else
        {
            lowView.setText(formatter.formatPrice(item.marketType, item.lowPrice));
			if(item.lowPrice.equals(item.upperLimit))
            {
                lowView.setTextColor(Color.WHITE);
                lowRedBg.setVisibility(View.VISIBLE);
                lowGreenBg.setVisibility(View.INVISIBLE);
            }
            else if(item.lowPrice.equals(item.lowerLimit))
            {
                lowView.setTextColor(Color.WHITE);
                lowRedBg.setVisibility(View.INVISIBLE);
                lowGreenBg.setVisibility(View.VISIBLE);
            }
            else
            {
                lowRedBg.setVisibility(View.INVISIBLE);
                lowGreenBg.setVisibility(View.INVISIBLE);
                if (item.referencePrice == null || item.referencePrice.equals(""))
                    lowView.setTextColor(Color.WHITE);
                else if (Float.parseFloat(item.lowPrice) > Float.parseFloat(item.referencePrice))
                    lowView.setTextColor(Color.RED);
                else if (Float.parseFloat(item.lowPrice) < Float.parseFloat(item.referencePrice))
                    lowView.setTextColor(Color.GREEN);
                else
                    lowView.setTextColor(0xFFFFC000);
            }
        }

        // finalPrice goes into the open cell; a missing, empty or "0" value shows a white "--".
        if (item.finalPrice == null || item.finalPrice.equals("") || item.finalPrice.equals("0"))
        {
            openView.setText("--");
            openView.setTextColor(Color.WHITE);
        }
        else
        {
            // Formatted with formatNumber rather than formatPrice, so marketType plays no part
            // here.
            openView.setText(formatter.formatNumber(item.finalPrice));
            // An outVolumeInfo of "0" gives green, "1" gives red, any other value gives amber.
            if("0".equals(item.outVolumeInfo))
            	openView.setTextColor(Color.GREEN);
            else if("1".equals(item.outVolumeInfo))
            	openView.setTextColor(Color.RED);
            else
            	openView.setTextColor(0xFFFFC000);
        }

        // ZZ products show buyPrice, others totalVolume. The text is amber unless the formatter
        // returned "--".
        if(item.productType != null && item.productType.equals("ZZ"))
        {
            volumeView.setText(formatter.formatNumber(item.buyPrice));
            if(formatter.formatNumber(item.buyPrice).equals("--"))
                volumeView.setTextColor(Color.WHITE);
            else
                volumeView.setTextColor(0xFFFFC000);
        }
        else
        {
            volumeView.setText(formatter.formatNumber(item.totalVolume));
            if(formatter.formatNumber(item.totalVolume).equals("--"))
                volumeView.setTextColor(Color.WHITE);
            else
                volumeView.setTextColor(0xFFFFC000);
        }

        // The bar's frame is made visible on every bind.
        FrameLayout fl = (FrameLayout) findViewById(FinanceViewIds.Id.row_green_red);
        fl.setVisibility(View.VISIBLE);

        InOutBar inoutbar = ((InOutBar)findViewById(FinanceViewIds.Id.view_inoutbar));

        // ZZ products, or a null totalSellVolume, or a "0"/null totalVolume, get a
        // flat dark bar at 1. Otherwise the bar gets totalSellVolume / totalVolume, e.g. "300" /
        // "600" gives 0.5.
        if(item.productType != null && item.productType.equals("ZZ"))
        {
            inoutbar.setColors(0xFF463C00, 0xFF463C00);
            inoutbar.setData(1f);
        }
        else if(item.totalSellVolume != null &&
                (item.totalVolume != null && !item.totalVolume.equals("0")))
        {
            inoutbar.setColors(0xff00ff00, 0xffff0000);
            // Green and red are passed in that order. parseFloat throws if either volume string is
            // not numeric.
            inoutbar.setData(Float.parseFloat(item.totalSellVolume)/Float.parseFloat(item.totalVolume));
        }
        else
        {
            inoutbar.setColors(0xFF463C00, 0xFF463C00);
            inoutbar.setData(1f);
        }

    }
}
