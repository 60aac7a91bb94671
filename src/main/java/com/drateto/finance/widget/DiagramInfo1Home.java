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
        if (stock.exchange != null && stock.currency != null && stock.priceText != null && stock.volume != null && stock.openPrice != null) {
            tradeTimeView.setText(String.format("%s/%s  %s:%s:%s", stock.exchange, stock.currency, stock.priceText, stock.volume, stock.openPrice));
        } else {
            tradeTimeView.setText("--/--  --:--:--");
        }
        PriceFormatter pf = PriceFormatter.getInstance();
        // The buy value shows tickSize. It is amber when the raw text is longer than 7 characters
        // (for example "12345678"), green when endDate is "0", and red otherwise. Empty or null
        // shows amber "--".
        if (stock.tickSize != null && !stock.tickSize.equals("")) {
            buyPriceView.setText(pf.formatNumber(stock.tickSize));
            if (stock.tickSize.length() > 7) {
                buyPriceView.setTextColor(0xFFFFC200);
            } else if (stock.endDate != null && stock.endDate.equals("0")) {
                buyPriceView.setTextColor(0xFF00FF00);
            } else {
                buyPriceView.setTextColor(0xFFFF0000);
            }
        } else {
            buyPriceView.setText("--");
            buyPriceView.setTextColor(0xFFFFC200);
        }
        // stockCode must be non-null. "POW00" and "OTC00" show closePrice, and all other codes
        // show bidPrice. Both are amber, and a value of "0" or null shows "--".
        if (stock.stockCode.equals("POW00") || stock.stockCode.equals("OTC00")) {
            sellPriceView.setTextColor(0xFFFFC200);
            if (stock.closePrice != null && !stock.closePrice.equals("0")) {
                sellPriceView.setText(pf.formatNumber(stock.closePrice));
            } else {
                sellPriceView.setText("--");
            }
        } else {
            sellPriceView.setTextColor(0xFFFFC200);
            if (stock.bidPrice != null && !stock.bidPrice.equals("0")) {
                sellPriceView.setText(pf.formatNumber(stock.bidPrice));
            } else {
                sellPriceView.setText("--");
            }
        }
    }
}
