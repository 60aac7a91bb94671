package com.drateto.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;

/**
 * Uses the diagram_info_1_home layout, which binds only the time, buy and sell values. The label
 * views and colored backgrounds stay null, so setInfo is fully replaced rather than delegating to
 * the parent.
 */
public class DiagramInfo1Home extends DiagramInfo1{


    public DiagramInfo1Home(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagramInfo1Home(Context context) {
        super(context);
    }

    /**
     * super.initViews is deliberately not called, so only three views are bound.
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FinanceViewIds.Layout.diagram_info_1_home, this);
        tradeTimeView = (TextView) findViewById(FinanceViewIds.Id.value_trade_time);
        buyPriceView = (TextView) findViewById(FinanceViewIds.Id.value_price_buy);
        sellPriceView = (TextView) findViewById(FinanceViewIds.Id.value_price_sell);
    }

    @Override
    public void setInfo(StockData stock) {
        if (stock.month != null && stock.day != null && stock.hour != null && stock.minute != null && stock.second != null) {
            tradeTimeView.setText(String.format("%s/%s  %s:%s:%s", stock.month, stock.day, stock.hour, stock.minute, stock.second));
        } else {
            tradeTimeView.setText("--/--  --:--:--");
        }
        PriceFormatter pf = PriceFormatter.getInstance();
        // The buy value shows the last trade's volume (finalPrice). It is amber when the raw text is
        // longer than 7 characters (for example "12345678"), green when outVolumeInfo is "0", and
        // red otherwise. Empty or null
        // shows amber "--".
        if (stock.finalPrice != null && !stock.finalPrice.equals("")) {
            buyPriceView.setText(pf.formatNumber(stock.finalPrice));
            if (stock.finalPrice.length() > 7) {
                buyPriceView.setTextColor(0xFFFFC200);
            } else if (stock.outVolumeInfo != null && stock.outVolumeInfo.equals("0")) {
                buyPriceView.setTextColor(0xFF00FF00);
            } else {
                buyPriceView.setTextColor(0xFFFF0000);
            }
        } else {
            buyPriceView.setText("--");
            buyPriceView.setTextColor(0xFFFFC200);
        }
        // stockCode must be non-null. "POW00" and "OTC00" show buyPrice, and all other codes
        // show totalVolume. Both are amber, and a value of "0" or null shows "--".
        if (stock.stockCode.equals("POW00") || stock.stockCode.equals("OTC00")) {
            sellPriceView.setTextColor(0xFFFFC200);
            if (stock.buyPrice != null && !stock.buyPrice.equals("0")) {
                sellPriceView.setText(pf.formatNumber(stock.buyPrice));
            } else {
                sellPriceView.setText("--");
            }
        } else {
            sellPriceView.setTextColor(0xFFFFC200);
            if (stock.totalVolume != null && !stock.totalVolume.equals("0")) {
                sellPriceView.setText(pf.formatNumber(stock.totalVolume));
            } else {
                sellPriceView.setText("--");
            }
        }
    }
}
