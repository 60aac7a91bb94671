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

/**
 * Inflates stock_info_3 into itself and fills its value cells from a StockData in bindData.
 */
public class StockInfoLayout extends RelativeLayout
{
    private TextView timeView;
    private TextView highView;
    private TextView lowView;
    private TextView openView;
    private TextView volumeView;

    private View highRedBg, highGreenBg, lowRedBg, lowGreenBg;

    public StockInfoLayout(Context context)
    {
        this(context, null);
    }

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

    public void bindData(StockData item, int type)
    {
        PriceFormatter formatter = PriceFormatter.getInstance();

        // Shows the time line only when all five parts are non-null; otherwise it shows a fixed
        // placeholder.
        if(item.exchange != null && item.currency != null && item.priceText != null && item.volume != null && item.openPrice != null)
            timeView.setText(String.format("%s/%s  %s:%s:%s", item.exchange, item.currency, item.priceText, item.volume, item.openPrice));
        else
            timeView.setText("--/--  --:--:--");

        // An empty or "0" changePercent shows a white "--" with both background boxes hidden.
        if (item.changePercent == null || item.changePercent.equals("") || item.changePercent.equals("0"))
        {
            highView.setText("--");
            highView.setTextColor(Color.WHITE);
            highRedBg.setVisibility(View.INVISIBLE);
            highGreenBg.setVisibility(View.INVISIBLE);
        }
        else
        {
            highView.setText(formatter.formatPrice(item.marketType, item.changePercent));
            // If the value equals bidVolume it is white on the red box; if it equals askVolume,
            // white on the green box. Otherwise it is colored by comparison with askPrice.
            if(item.changePercent.equals(item.bidVolume))
            {
                highView.setTextColor(Color.WHITE);
    			highRedBg.setVisibility(View.VISIBLE);
    			highGreenBg.setVisibility(View.INVISIBLE);
            }
            else if(item.changePercent.equals(item.askVolume))
            {
                highView.setTextColor(Color.WHITE);
                highRedBg.setVisibility(View.INVISIBLE);
                highGreenBg.setVisibility(View.VISIBLE);
            }
            else
            {
                highRedBg.setVisibility(View.INVISIBLE);
                highGreenBg.setVisibility(View.INVISIBLE);
                // Reached only for a non-empty value. askPrice and the value must parse as floats,
                // or parseFloat throws. Above is red, below is green, equal is amber.
                float baseNumber = Float.parseFloat(item.askPrice);
                float measureNumber = Float.parseFloat(item.changePercent);
                if (measureNumber > baseNumber)
                    highView.setTextColor(Color.RED);
                else if (measureNumber < baseNumber)
                    highView.setTextColor(Color.GREEN);
                else
                    highView.setTextColor(0xFFFFC000);
            }
        }

        // The low cell follows the same rules, using quoteTime.
        if (item.quoteTime == null || item.quoteTime.equals("") || item.quoteTime.equals("0"))
        {
            lowView.setText("--");
            lowView.setTextColor(Color.WHITE);
            lowRedBg.setVisibility(View.INVISIBLE);
            lowGreenBg.setVisibility(View.INVISIBLE);
        }
        else
        {
            lowView.setText(formatter.formatPrice(item.marketType, item.quoteTime));
			if(item.quoteTime.equals(item.bidVolume))
            {
                lowView.setTextColor(Color.WHITE);
                lowRedBg.setVisibility(View.VISIBLE);
                lowGreenBg.setVisibility(View.INVISIBLE);
            }
            else if(item.quoteTime.equals(item.askVolume))
            {
                lowView.setTextColor(Color.WHITE);
                lowRedBg.setVisibility(View.INVISIBLE);
                lowGreenBg.setVisibility(View.VISIBLE);
            }
            else
            {
                lowRedBg.setVisibility(View.INVISIBLE);
                lowGreenBg.setVisibility(View.INVISIBLE);
                float baseNumber = Float.parseFloat(item.askPrice);
                float measureNumber = Float.parseFloat(item.quoteTime);
                if (measureNumber > baseNumber)
                    lowView.setTextColor(Color.RED);
                else if (measureNumber < baseNumber)
                    lowView.setTextColor(Color.GREEN);
                else
                    lowView.setTextColor(0xFFFFC000);
            }
        }

        if (item.tickSize == null || item.tickSize.equals("") || item.tickSize.equals("0"))
        {
            openView.setText("--");
            openView.setTextColor(Color.WHITE);
        }
        else
        {
            openView.setText(formatter.formatNumber(item.tickSize));
            // endDate must be non-null whenever tickSize is set. "0" gives green, "1" gives red,
            // any other value gives amber.
            if(item.endDate.equals("0"))
            	openView.setTextColor(Color.GREEN);
            else if(item.endDate.equals("1"))
            	openView.setTextColor(Color.RED);
            else
            	openView.setTextColor(0xFFFFC000);
        }

        // ZZ products show closePrice, others bidPrice. The text is amber unless the formatter
        // returned "--".
        if(item.productType != null && item.productType.equals("ZZ"))
        {
            volumeView.setText(formatter.formatNumber(item.closePrice));
            if(formatter.formatNumber(item.closePrice).equals("--"))
                volumeView.setTextColor(Color.WHITE);
            else
                volumeView.setTextColor(0xFFFFC000);
        }
        else
        {
            volumeView.setText(formatter.formatNumber(item.bidPrice));
            if(formatter.formatNumber(item.bidPrice).equals("--"))
                volumeView.setTextColor(Color.WHITE);
            else
                volumeView.setTextColor(0xFFFFC000);
        }

        // The red and green row is made visible on every bind.
        FrameLayout fl = (FrameLayout) findViewById(FinanceViewIds.Id.row_green_red);
        fl.setVisibility(View.VISIBLE);

        InOutBar inoutbar = ((InOutBar)findViewById(FinanceViewIds.Id.view_inoutbar));

        // ZZ products, or a "0"/null askFlag together with a "0"/null bidPrice, get a flat dark
        // bar at 1. Otherwise the bar gets askFlag / bidPrice, e.g. "300" / "600" gives 0.5.
        if(item.productType != null && item.productType.equals("ZZ"))
        {
            inoutbar.setColors(0xFF463C00, 0xFF463C00);
            inoutbar.setData(1f);
        }
        else if((item.askFlag != null && !item.askFlag.equals("0")) ||
                (item.bidPrice != null && !item.bidPrice.equals("0")))
        {
            inoutbar.setColors(0xff00ff00, 0xffff0000);
            inoutbar.setData(Float.parseFloat(item.askFlag)/Float.parseFloat(item.bidPrice));
        }
        else
        {
            inoutbar.setColors(0xFF463C00, 0xFF463C00);
            inoutbar.setData(1f);
        }

    }
}
