package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.util.DisplayUtil;

/**
 * Shows a trade-time line plus buy and sell prices, each with a red and a green background view
 * that can be toggled. Call initViews before setInfo, setBuyClick or setSellClick, because the
 * child views are only looked up there.
 */
public class DiagramInfo1 extends LinearLayout {

    private final int minLandscapeWidth = 2048;
    protected TextView tradeTimeView;
    private TextView buyTextView;
    protected TextView buyPriceView;
    private TextView sellTextView;
    protected TextView sellPriceView;
    protected View buyRedBg;
    protected View buyGreenBg;
    protected View sellRedBg;
    protected View sellGreenBg;

    public DiagramInfo1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagramInfo1(Context context) {
        super(context);
    }

    /**
     * Inflates diagram_info_1 into this layout and caches its children.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FinanceViewIds.Layout.diagram_info_1, this);

        tradeTimeView = (TextView) findViewById(FinanceViewIds.Id.value_trade_time);
        buyTextView = (TextView) findViewById(FinanceViewIds.Id.text_price_buy);
        buyPriceView = (TextView) findViewById(FinanceViewIds.Id.value_price_buy);
        sellTextView = (TextView) findViewById(FinanceViewIds.Id.text_price_sell);
        sellPriceView = (TextView) findViewById(FinanceViewIds.Id.value_price_sell);

        buyRedBg = (View) findViewById(FinanceViewIds.Id.bg_value_price_buy_red);
        buyGreenBg = (View) findViewById(FinanceViewIds.Id.bg_value_price_buy_green);
        sellRedBg = (View) findViewById(FinanceViewIds.Id.bg_value_price_sell_red);
        sellGreenBg = (View) findViewById(FinanceViewIds.Id.bg_value_price_sell_green);
    }

    /**
     * The stock must be non-null. When the orientation is not portrait, the context must be an
     * Activity because of the casts below.
     */
    public void setInfo(StockData stock) {
        PriceFormatter pf = PriceFormatter.getInstance();

        // All five fields must be present. If any is null, the "--/--  --:--:--" placeholder is
        // shown instead of a partial line.
        if (stock.exchange != null && stock.currency != null && stock.priceText != null && stock.volume != null && stock.openPrice != null) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. The styled path runs only when
            // not in portrait and the screen width is exactly minLandscapeWidth (2048). With a
            // display width of 2048, the value passed for the time line is (int)(2048/3/4) + 40 =
            // 210, and for the labels it is (int)(2048/5/6) + 5 = 73.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth) {
                // 時間 字體變小
                DisplayUtil.setStyledText(tradeTimeView, String.format("%s/%s  %s:%s:%s", stock.exchange, stock.currency, stock.priceText, stock.volume, stock.openPrice),
                        (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 4f) + 40, DisplayUtil.dpToPx((Activity) getContext(), 14));
                // 買進
                DisplayUtil.setStyledText(buyTextView, "買進", (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 5f) / 6f) + 5, DisplayUtil.dpToPx((Activity) getContext(), 14));
                // 賣出
                DisplayUtil.setStyledText(sellTextView, "賣出", (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 5f) / 6f) + 5, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                tradeTimeView.setText(String.format("%s/%s  %s:%s:%s", stock.exchange, stock.currency, stock.priceText, stock.volume, stock.openPrice));
            }

        } else {
            tradeTimeView.setText("--/--  --:--:--");
        }
        // buyPriceView
        if (stock.closePrice != null && !stock.closePrice.equals("") && !stock.closePrice.equals("0") && stock.marketType != null && stock.productType != null && !stock.productType.equals("ZZ") && !(stock.marketType.equals("05") && stock.productType.equals("02"))) {
            // The smaller styled text is used only for a formatted price of 6 or more characters,
            // such as "123.45". Shorter prices get plain text.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth && pf.formatPrice(stock.marketType, stock.closePrice).length() >= 6) {
                // 買進價 字體變小
                DisplayUtil.setStyledText(buyPriceView, pf.formatPrice(stock.marketType, stock.closePrice), (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 5f) + 20, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                buyPriceView.setText(pf.formatPrice(stock.marketType, stock.closePrice));
            }
            // These are plain string comparisons against bidVolume and askVolume, so "10" and
            // "10.0" do not match. If both are equal, the bid check runs first and red wins.
            if (stock.closePrice.equals(stock.bidVolume)) {
                buyPriceView.setTextColor(0xFFFFFFFF);
                buyRedBg.setVisibility(View.VISIBLE);
                buyGreenBg.setVisibility(View.INVISIBLE);
            } else if (stock.closePrice.equals(stock.askVolume)) {
                buyPriceView.setTextColor(0xFFFFFFFF);
                buyRedBg.setVisibility(View.INVISIBLE);
                buyGreenBg.setVisibility(View.VISIBLE);
            } else {
                buyRedBg.setVisibility(View.INVISIBLE);
                buyGreenBg.setVisibility(View.INVISIBLE);

                // askPrice must hold parseable number text here. Float.parseFloat throws on null
                // or non-numeric input.
                float askPrice = Float.parseFloat(stock.askPrice);
                float closePrice = Float.parseFloat(stock.closePrice);
                // The text is red above askPrice, green below it and amber (0xFFFFC000) when
                // equal. The backgrounds were hidden just above.
                if (closePrice > askPrice) {
                    buyPriceView.setTextColor(0xFFFF0000);
                } else if (closePrice < askPrice) {
                    buyPriceView.setTextColor(0xFF00FF00);
                } else {
                    buyPriceView.setTextColor(0xFFFFC000);
                }
            }
        } else {
            // Reached when closePrice is null, empty or "0", when a type is null, when productType
            // is "ZZ", or when market "05" has product "02". The color and both backgrounds are
            // reset so nothing from the previously shown stock remains.
            buyPriceView.setText("--");
            buyPriceView.setTextColor(0xFFFFFFFF);
            buyRedBg.setVisibility(View.INVISIBLE);
            buyGreenBg.setVisibility(View.INVISIBLE);
        }


        // sellPriceView
        if (stock.lowPrice != null && !stock.lowPrice.equals("") && !stock.lowPrice.equals("0") && stock.marketType != null && stock.productType != null && !stock.productType.equals("ZZ") && !(stock.marketType.equals("05") && stock.productType.equals("02"))) {
            // Same rules as the buy side, but driven by lowPrice.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth && pf.formatPrice(stock.marketType, stock.lowPrice).length() >= 6) {
                // 賣出價 字體變小
                DisplayUtil.setStyledText(sellPriceView, pf.formatPrice(stock.marketType, stock.lowPrice), (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 5f) + 20, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                sellPriceView.setText(pf.formatPrice(stock.marketType, stock.lowPrice));
            }
            if (stock.lowPrice.equals(stock.bidVolume)) {
                sellPriceView.setTextColor(0xFFFFFFFF);
                sellRedBg.setVisibility(View.VISIBLE);
                sellGreenBg.setVisibility(View.INVISIBLE);
            } else if (stock.lowPrice.equals(stock.askVolume)) {
                sellPriceView.setTextColor(0xFFFFFFFF);
                sellRedBg.setVisibility(View.INVISIBLE);
                sellGreenBg.setVisibility(View.VISIBLE);
            } else {
                sellRedBg.setVisibility(View.INVISIBLE);
                sellGreenBg.setVisibility(View.INVISIBLE);

                // Despite its name, the local closePrice holds lowPrice here.
                float askPrice = Float.parseFloat(stock.askPrice);
                float closePrice = Float.parseFloat(stock.lowPrice);
                if (closePrice > askPrice) {
                    sellPriceView.setTextColor(0xFFFF0000);
                } else if (closePrice < askPrice) {
                    sellPriceView.setTextColor(0xFF00FF00);
                } else {
                    sellPriceView.setTextColor(0xFFFFC000);
                }
            }
        } else {
            // Same reset as the buy side, so stale colors and backgrounds are cleared.
            sellPriceView.setText("--");
            sellPriceView.setTextColor(0xFFFFFFFF);
            sellRedBg.setVisibility(View.INVISIBLE);
            sellGreenBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * initViews must have run, or buyPriceView is still null.
     */
    public void setBuyClick(View.OnClickListener listener) {
        buyPriceView.setOnClickListener(listener);
    }

    public void setSellClick(View.OnClickListener listener) {
        sellPriceView.setOnClickListener(listener);
    }
}
