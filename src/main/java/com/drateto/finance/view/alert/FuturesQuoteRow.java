/*
 * Fills one quote row from a NoticeList's contract data: the name, then three numeric cells, each
 * showing "--" in yellow when its source field is empty or a placeholder. A cell is lit while its
 * entry in the stock's timeStamps is under two seconds old. refreshLight then posts a delayed
 * message whose what is that index, and the handler re-runs refreshLight for the same cell, so the
 * light goes off at the first check after two seconds. The handler reads the last bound item, so
 * pending messages check the new contract after a rebind.
 */
package com.drateto.finance.view.alert;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.widget.FuturesNumberView;

public class FuturesQuoteRow {

    private LinearLayout container;
    private NoticeList item;
    private PriceFormatter formatter;

    /**
     * The what values 4, 8 and 17 are the timeStamps indexes used for the deal, updn and range
     * cells in bind; other values are ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                FuturesNumberView tx = (FuturesNumberView) container.findViewById(Id.txt_deal);
                refreshLight(tx, item.getConfig(), msg.what);
            } else if (msg.what == 8) {
                FuturesNumberView tx = (FuturesNumberView) container.findViewById(Id.txt_updn);
                refreshLight(tx, item.getConfig(), msg.what);
            } else if (msg.what == 17) {
                FuturesNumberView tx = (FuturesNumberView) container.findViewById(Id.txt_range);
                refreshLight(tx, item.getConfig(), msg.what);
            }
        };
    };

    public FuturesQuoteRow(View layout, int id) {
        container = (LinearLayout) layout.findViewById(id);
        formatter = PriceFormatter.getInstance();
    }

    public void bind(NoticeList item) {
        this.item = item;
        // A list without contract data leaves the row as it was.
        StockData stock = item.getConfig();

        // --名稱--//
        if (stock != null) {
            TextView txName = (TextView) container.findViewById(Id.txt_name);
            ViewGroup.LayoutParams lyName = txName.getLayoutParams();

            // The name's tag holds the last shown code. For the same code, a wrap-content width is
            // fixed at its measured width once that is positive, so later updates don't resize the
            // name. A new code resets the width to wrap content.
            String prevCode = (String) txName.getTag();
            if (prevCode != null && prevCode.equals(stock.stockCode)) {
                if (lyName.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    int w = txName.getMeasuredWidth();
                    if (w > 0) {
                        lyName.width = w;
                    }
                }
            } else {
                txName.setTag(stock.stockCode);
                lyName.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            txName.setText(stock.shortName);

            // --最近成交--//
            FuturesNumberView txDeal = (FuturesNumberView) container.findViewById(Id.txt_deal);
            refreshLight(txDeal, stock, 4);
            // A change of null or "0" shows the placeholder.
            if (stock.change != null && !stock.change.equals("0")) {
                applyPriceColor(formatter, stock, stock.change, txDeal);
                // Fraction-priced contracts are formatted relative to prevClose; others by market
                // type.
                if (PriceFormatter.isFraction(stock.denominator)) {
                    txDeal.setText(formatter.formatRelative(stock.change, stock.prevClose));
                } else {
                    txDeal.setText(formatter.formatPrice(stock.marketType, stock.change));
                }
            } else {
                txDeal.setTextColor(Color.YELLOW);
                txDeal.setText("--");
            }

            // --漲跌--//
            FuturesNumberView txUpdn = (FuturesNumberView) container.findViewById(Id.txt_updn);
            refreshLight(txUpdn, stock, 8);
            // highPrice decides whether this cell shows: null, "=" and "!" give the placeholder.
            // The value shown is totalVolume, colored by askPrice against change.
            if (stock.highPrice != null && !stock.highPrice.equals("=") && !stock.highPrice.equals("!")) {
                txUpdn.setTextColor(formatter.getChangeColor(stock.askPrice, stock.change));
                if (PriceFormatter.isFraction(stock.denominator)) {
                    txUpdn.setText(formatter.formatRelative(stock.totalVolume, stock.prevClose));
                } else {
                    txUpdn.setText(formatter.formatPrice(stock.marketType, stock.totalVolume));
                }
            } else {
                txUpdn.setTextColor(Color.YELLOW);
                txUpdn.setText("--");
            }

            FuturesNumberView txRange = (FuturesNumberView) container.findViewById(Id.txt_range);
            refreshLight(txRange, stock, 17);
            // The range cell shows message unformatted; null or "0" gives the placeholder.
            if (stock.message != null && !stock.message.equals("0")) {
                txRange.setTextColor(formatter.getChangeColor(stock.askPrice, stock.change));
                txRange.setText(stock.message);
            } else {
                txRange.setTextColor(Color.YELLOW);
                txRange.setText("--");
            }

        }
    }

    private void refreshLight(FuturesNumberView text, StockData stock, int type) {
        // Example: a timestamp 500 ms old lights the cell and posts a check in 2000 ms. At that
        // check it is 2500 ms old, so the light goes off and nothing more is posted.
        boolean isRefresh = 2000 > (System.currentTimeMillis() - stock.timeStamps[type]);
        text.setLight(isRefresh);
        if (isRefresh) {
            handler.sendEmptyMessageDelayed(type, 2000);
        }
    }

    public void reset() {
        // do nothing
    }

    /** 依價格設定背景與文字顏色 */
    private void applyPriceColor(PriceFormatter priceColor, StockData stock, String price, FuturesNumberView text) {
        // A price equal to bidVolume gets one fixed background with white text, and a price equal
        // to askVolume gets another. Otherwise the background is cleared and the text color comes
        // from getChangeColor against askPrice.
        if (stock.bidVolume != null && stock.bidVolume.equals(price)) {
            text.setBackgroundColor(0xFF990000);
            text.setTextColor(Color.WHITE);
        } else if (stock.askVolume != null && stock.askVolume.equals(price)) {
            text.setBackgroundColor(0xFF009900);
            text.setTextColor(Color.WHITE);
        } else {
            text.setBackgroundColor(Color.TRANSPARENT);
            text.setTextColor(priceColor.getChangeColor(stock.askPrice, price));
        }
    }
}
