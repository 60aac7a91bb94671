/*
 * Fills a quote panel from a StockData: the trade timestamp, the buy and sell prices, and for each
 * price either a limit background or a text color measured against referencePrice. initViews
 * inflates the layout and caches the child views. It must run before setInfo or either click
 * setter, because they all use those fields. Each setInfo call rewrites every price color and
 * background, so one instance can be reused for successive stocks. On landscape screens whose
 * width is exactly minLandscapeWidth, long texts go through DisplayUtil.setStyledText with
 * width-derived arguments instead of setText.
 */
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

public class DiagramInfo1 extends LinearLayout {

    /**
     * Compared with == against DeviceUtils.getScreenWidth, so only a width of exactly 2048 selects
     * the styled-text path; 2047 or 2560 use plain setText.
     */
    private final int minLandscapeWidth = 2048;
    /**
     * The protected fields are reassigned by DiagramInfo1Home.initViews, which looks them up in
     * its own layout.
     */
    protected TextView tradeTimeView;
    /**
     * Only rewritten on the styled-text path; otherwise the label keeps the text the layout gives
     * it.
     */
    private TextView buyTextView;
    protected TextView buyPriceView;
    private TextView sellTextView;
    protected TextView sellPriceView;
    /**
     * The four background views are looked up only by this class's initViews, and only this
     * class's setInfo toggles them. DiagramInfo1Home replaces both methods.
     */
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

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search the tree just inflated.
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

    public void setInfo(StockData stock) {
        PriceFormatter pf = PriceFormatter.getInstance();

        // All five time parts must be non-null, otherwise the placeholder is shown. With month
        // "03", day "15", hour "09", minute "30" and second "05" the text is "03/15  09:30:05".
        if (stock.month != null && stock.day != null && stock.hour != null && stock.minute != null && stock.second != null) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so this holds off portrait when
            // the screen width is exactly minLandscapeWidth. The casts require the view's context
            // to be an Activity. For a display width of 2048 the third argument is
            // (int)(2048/3/4)+40 = 170+40 = 210 for the time and (int)(2048/5/6)+5 = 68+5 = 73 for
            // each label.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth) {
                // 時間 字體變小
                DisplayUtil.setStyledText(tradeTimeView, String.format("%s/%s  %s:%s:%s", stock.month, stock.day, stock.hour, stock.minute, stock.second),
                        (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 4f) + 40, DisplayUtil.dpToPx((Activity) getContext(), 14));
                // 買進
                DisplayUtil.setStyledText(buyTextView, "買進", (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 5f) / 6f) + 5, DisplayUtil.dpToPx((Activity) getContext(), 14));
                // 賣出
                DisplayUtil.setStyledText(sellTextView, "賣出", (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 5f) / 6f) + 5, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                // The buy and sell labels are left untouched on this path.
                tradeTimeView.setText(String.format("%s/%s  %s:%s:%s", stock.month, stock.day, stock.hour, stock.minute, stock.second));
            }

        } else {
            tradeTimeView.setText("--/--  --:--:--");
        }
        // buyPriceView
        if (stock.buyPrice != null && !stock.buyPrice.equals("") && !stock.buyPrice.equals("0") && stock.marketType != null && stock.productType != null && !stock.productType.equals("ZZ") && !(stock.marketType.equals("05") && stock.productType.equals("02"))) {
            // Adds a length test to the landscape check: the formatted price must have at least
            // six characters, such as "1234.5". For a display width of 2048 the third argument is
            // (int)(2048/3/5)+20 = 136+20 = 156.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth && pf.formatPrice(stock.marketType, stock.buyPrice).length() >= 6) {
                // 買進價 字體變小
                DisplayUtil.setStyledText(buyPriceView, pf.formatPrice(stock.marketType, stock.buyPrice), (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 5f) + 20, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                buyPriceView.setText(pf.formatPrice(stock.marketType, stock.buyPrice));
            }
            // These are plain string comparisons against the upper and lower limits, so "10" and
            // "10.0" do not match. If both are equal, the upper check runs first and red wins.
            if (stock.buyPrice.equals(stock.upperLimit)) {
                // At a limit the text turns white and one colored background marks it. Both
                // backgrounds are set each time so the one left by the previous stock is cleared.
                buyPriceView.setTextColor(0xFFFFFFFF);
                buyRedBg.setVisibility(View.VISIBLE);
                buyGreenBg.setVisibility(View.INVISIBLE);
            } else if (stock.buyPrice.equals(stock.lowerLimit)) {
                buyPriceView.setTextColor(0xFFFFFFFF);
                buyRedBg.setVisibility(View.INVISIBLE);
                buyGreenBg.setVisibility(View.VISIBLE);
            } else {
                buyRedBg.setVisibility(View.INVISIBLE);
                buyGreenBg.setVisibility(View.INVISIBLE);

                // referencePrice must hold parseable number text here. Float.parseFloat throws on null
                // or non-numeric input.
                float askPrice = Float.parseFloat(stock.referencePrice);
                // For example, with referencePrice "50.0" a buyPrice of "50.5" gives red text and
                // "49.5" gives green.
                float closePrice = Float.parseFloat(stock.buyPrice);
                // The text is red above referencePrice, green below it and amber (0xFFFFC000) when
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
            // Reached when buyPrice is null, empty or "0", when a type is null, when productType
            // is "ZZ", or when market "05" has product "02". The color and both backgrounds are
            // reset so nothing from the previously shown stock remains.
            buyPriceView.setText("--");
            buyPriceView.setTextColor(0xFFFFFFFF);
            buyRedBg.setVisibility(View.INVISIBLE);
            buyGreenBg.setVisibility(View.INVISIBLE);
        }


        // sellPriceView
        if (stock.sellPrice != null && !stock.sellPrice.equals("") && !stock.sellPrice.equals("0") && stock.marketType != null && stock.productType != null && !stock.productType.equals("ZZ") && !(stock.marketType.equals("05") && stock.productType.equals("02"))) {
            // Same rules as the buy side, but driven by sellPrice.
            if (getContext().getResources().getConfiguration().orientation != 1 && DeviceUtils.getScreenWidth((Activity) getContext()) == minLandscapeWidth && pf.formatPrice(stock.marketType, stock.sellPrice).length() >= 6) {
                // 賣出價 字體變小
                DisplayUtil.setStyledText(sellPriceView, pf.formatPrice(stock.marketType, stock.sellPrice), (int) ((DisplayUtil.getDisplayWidth((Activity) getContext()) / 3f) / 5f) + 20, DisplayUtil.dpToPx((Activity) getContext(), 14));
            } else {
                sellPriceView.setText(pf.formatPrice(stock.marketType, stock.sellPrice));
            }
            // Mirrors the buy side: plain string equality against upperLimit first, then
            // lowerLimit.
            if (stock.sellPrice.equals(stock.upperLimit)) {
                sellPriceView.setTextColor(0xFFFFFFFF);
                sellRedBg.setVisibility(View.VISIBLE);
                sellGreenBg.setVisibility(View.INVISIBLE);
            } else if (stock.sellPrice.equals(stock.lowerLimit)) {
                sellPriceView.setTextColor(0xFFFFFFFF);
                sellRedBg.setVisibility(View.INVISIBLE);
                sellGreenBg.setVisibility(View.VISIBLE);
            } else {
                sellRedBg.setVisibility(View.INVISIBLE);
                sellGreenBg.setVisibility(View.INVISIBLE);

                // Despite its name, the local closePrice holds sellPrice here.
                float askPrice = Float.parseFloat(stock.referencePrice);
                float closePrice = Float.parseFloat(stock.sellPrice);
                // With referencePrice "50.0" and sellPrice "50.0" neither comparison holds, so the
                // text is amber.
                if (closePrice > askPrice) {
                    sellPriceView.setTextColor(0xFFFF0000);
                } else if (closePrice < askPrice) {
                    sellPriceView.setTextColor(0xFF00FF00);
                } else {
                    sellPriceView.setTextColor(0xFFFFC000);
                }
            }
        } else {
            // Same placeholder reset as on the buy side, for the same conditions applied to
            // sellPrice.
            sellPriceView.setText("--");
            sellPriceView.setTextColor(0xFFFFFFFF);
            sellRedBg.setVisibility(View.INVISIBLE);
            sellGreenBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs initViews first. The listener is attached to the price text view, not to its label.
     */
    public void setBuyClick(View.OnClickListener listener) {
        buyPriceView.setOnClickListener(listener);
    }

    public void setSellClick(View.OnClickListener listener) {
        sellPriceView.setOnClickListener(listener);
    }
}
