/*
 * Shows a single quote as a home-screen panel of stacked images and text that switches between up,
 * down and flat styles. After construction, initViews must run once to inflate the layout and find
 * the child views by tag. setData then fills the name, price, detail line and KBar, and refresh
 * also flashes the update image for the current trend. The trend is kept between calls, so the
 * colors, sign and visible images change only when the deal price moves to a different side of the
 * reference price.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.view.FinanceViewIds;

public class StockInfoHomeLayout extends LinearLayout
{
    /**
     * Each Up/Down/None triple holds one image per trend. On a trend change, setData shows one
     * background and one change image. The update images stay hidden except while flashing.
     */
    protected ImageView backgroundUpView;                   //資訊底片上
    protected ImageView backgroundDownView;                 //資訊底片下
    protected ImageView backgroundNoneView;                 //資訊底片無
    protected ImageView updateUpView;                       //資訊閃爍上
    protected ImageView updateDownView;                     //資訊閃爍下
    protected ImageView updateNoneView;                     //資訊閃爍無
    protected TextView productNameView;                     //商品名稱
    protected ImageView changeUpView;                       //漲跌圖示上
    protected ImageView changeDownView;                     //漲跌圖示下
    protected ImageView changeNoneView;                     //漲跌圖示無
    protected KBar kBar;                                    //k棒
    protected TextView priceView;
    protected TextView detailView;

    /**
     * Loaded once in initViews and shared by all three update images; each flash replaces its
     * listener.
     */
    protected Animation flashAnimation;
    /**
     * 0 is flat, 1 up and 2 down. It stays -1 until the first setData, so that first call always
     * applies a style.
     */
    private int trend = -1;
    /**
     * Prefix for the detail line. It is set only when the trend changes and reused on later
     * updates.
     */
    private String sign;
    private String percentText;
    private String volumeText ="";

    public StockInfoHomeLayout(Context context)
    {
        super(context);
    }

    /**
     * Must run before setData or refresh, since every view field stays null until the lookups
     * here.
     */
    public void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FinanceViewIds.Layout.stock_info_home, this);

        backgroundUpView = (ImageView) findViewWithTag("ImageBackroundUp");
        backgroundDownView = (ImageView) findViewWithTag("ImageBackroundDown");
        backgroundNoneView = (ImageView) findViewWithTag("ImageBackroundNone");
        updateUpView = (ImageView) findViewWithTag("ImageUpdateUp");
        updateDownView = (ImageView) findViewWithTag("ImageUpdateDown");
        updateNoneView = (ImageView) findViewWithTag("ImageUpdateNone");
        productNameView = (TextView) findViewWithTag("TextProductName");
        changeUpView = (ImageView) findViewWithTag("ImageChangeUp");
        changeDownView = (ImageView) findViewWithTag("ImageChangeDown");
        changeNoneView = (ImageView) findViewWithTag("ImageChangeNone");
        kBar = (KBar) findViewWithTag("ViewKBar");
        priceView = (TextView) findViewWithTag("TextPrice");
        detailView = (TextView) findViewWithTag("TextDetail");

        flashAnimation = AnimationUtils.loadAnimation(getContext(), FinanceViewIds.Anim.push_fade_in_out);
    }

    /**
     * A null item leaves the display as it was, yet the image for the previous trend still
     * flashes. Before any trend is known, no case matches and nothing flashes.
     */
    public void refresh(StockData item)
    {
        setData(item);

        switch(trend)
        {
            case 0:
                flashAndHide(updateNoneView);
                break;
            case 1:
                flashAndHide(updateUpView);
                break;
            case 2:
                flashAndHide(updateDownView);
                break;
        }
    }

    public void setData(StockData item)
    {
        if (item == null)
            return;

        // Stopping and hiding all three update images first ends any flash still running from the
        // previous refresh.
        updateUpView.clearAnimation();
        updateUpView.setVisibility(View.INVISIBLE);

        updateDownView.clearAnimation();
        updateDownView.setVisibility(View.INVISIBLE);

        updateNoneView.clearAnimation();
        updateNoneView.setVisibility(View.INVISIBLE);

        productNameView.setText(item.shortName);

        int newtrend;
        {
            // A null field counts as 0. Comparing the deal price with the reference price gives 1
            // for up, 2 for down and 0 for equal, e.g. 101.5 against 100 gives 1.
            float baseNumber = item.referencePrice == null ? 0 : Float.parseFloat(item.referencePrice);
            // A non-numeric price makes parseFloat throw NumberFormatException.
            float measureNumber = item.dealPrice == null ? 0 : Float.parseFloat(item.dealPrice);

            if (measureNumber > baseNumber)
                newtrend = 1;
            else if (measureNumber < baseNumber)
                newtrend = 2;
            else
                newtrend = 0;
        }

        // Colors and image visibility are changed only on a trend change, not reapplied on every
        // update.
        if (trend != newtrend)
        {
            trend = newtrend;
            // Flat gets amber text and the None images. Up gets red text, the Up images and a "+"
            // sign. Down gets green text, the Down images and a "-" sign.
            switch(trend)
            {
                case 0:
                    sign = "";
                    priceView.setTextColor(0xFFFFDE00);
                    detailView.setTextColor(0xFFFFDE00);

                    backgroundUpView.setVisibility(View.INVISIBLE);
                    backgroundDownView.setVisibility(View.INVISIBLE);
                    backgroundNoneView.setVisibility(View.VISIBLE);

                    changeUpView.setVisibility(View.INVISIBLE);
                    changeDownView.setVisibility(View.INVISIBLE);
                    changeNoneView.setVisibility(View.VISIBLE);

                    break;
                case 1:
                    sign = "+";
                    priceView.setTextColor(0xFFCC0000);
                    detailView.setTextColor(0xFFCC0000);

                    backgroundUpView.setVisibility(View.VISIBLE);
                    backgroundDownView.setVisibility(View.INVISIBLE);
                    backgroundNoneView.setVisibility(View.INVISIBLE);

                    changeUpView.setVisibility(View.VISIBLE);
                    changeDownView.setVisibility(View.INVISIBLE);
                    changeNoneView.setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    sign = "-";
                    priceView.setTextColor(0xFF00D700);
                    detailView.setTextColor(0xFF00D700);

                    backgroundUpView.setVisibility(View.INVISIBLE);
                    backgroundDownView.setVisibility(View.VISIBLE);
                    backgroundNoneView.setVisibility(View.INVISIBLE);

                    changeUpView.setVisibility(View.INVISIBLE);
                    changeDownView.setVisibility(View.VISIBLE);
                    changeNoneView.setVisibility(View.INVISIBLE);

                    break;
            }
        }

        // An empty or "0" changePercent shows "--%". An empty or "0" change shows "--".
        if(item.changePercent == null || item.changePercent.equals("") || item.changePercent.equals("0"))
            percentText = "--%";
        else
            percentText = item.changePercent;

        if(item.change == null || item.change.equals("") || item.change.equals("0"))
            volumeText = "--";
        else
            volumeText = item.change;

        // The KBar receives the raw price strings, not formatted ones.
        kBar.setValues(
                item.openPrice,
                item.dealPrice,
                item.highPrice,
                item.lowPrice,
                item.referencePrice,
                item.upperLimit,
                item.lowerLimit
        );
        // The price text is the raw dealPrice, not passed through a formatter.
        priceView.setText(item.dealPrice);

        // With sign "+", change "1.50" and percent "1.5%", this reads "+1.50 (1.5%)".
        detailView.setText(String.format("%s%s (%s)", sign, volumeText, percentText));

    }

    /**
     * Shows the view and plays the shared fade animation; the listener hides the view again when
     * the animation ends. Because the animation object is shared, each call replaces the listener
     * left by the previous call.
     */
    private void flashAndHide(final ImageView view)
    {
        if (view.getVisibility() == View.INVISIBLE)
            view.setVisibility(View.VISIBLE);

        flashAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation)
            {}

            @Override
            public void onAnimationRepeat(Animation animation)
            {}

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(View.INVISIBLE);
            }

        });

        view.startAnimation(flashAnimation);
    }
}
