/*
 * Turns a horizontal SeekBar into an order-price picker: its positions map onto the tick ladder
 * between a lower and an upper limit, with the reference price at the midpoint. loadScaleFile
 * reads a tick table keyed by product code, or by product plus variant code. setPriceData stores
 * the prices and calls applyLimits, which counts the ticks on each side, builds the two-way
 * progressToPrice and priceToProgress tables and places the thumb. Drags, the limit and middle
 * buttons, and taps or held presses on outside step buttons all change the price, and each change
 * is queued through priceEventHandler to the OnPriceChangedListener with a reason code.
 */
package com.drateto.finance.account.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 下單單價輸入滑桿控制項
 */
public class PriceSlider extends LinearLayout {
    /**
     * reason: 0 價格變動, 1 UpPrice, 2 DownPrice, 3 MidPrice
     */
    public interface OnPriceChangedListener {
        public void onPriceChanged(int reason, BigDecimal price);
    }
    public interface OnActionListener {
        public void onAction();
    }
    
    protected Context context;
    protected SeekBar seekBar;
    /**
     * Price the slider currently stands for. After stepping on product "06", or past the upper
     * limit without buttons, it can hold a value that is not in progressToPrice, so the thumb and
     * this value may disagree.
     */
    protected BigDecimal currentPrice;
    /**
     * Running price for tick-by-tick stepping on product "06". onProgressChanged sets it back to
     * null, so after any thumb move stepping starts again from currentPrice.
     */
    protected BigDecimal tempPrice;
    /**
     * Kept as raw text because setPriceFromText compares incoming text against it through
     * diffAtScale.
     */
    protected String referencePriceText;
    protected String upperLimitText;
    /**
     * Set to 320 by getUpProgress and getDownProgress before seekBar.setMax reads it, so the
     * reference price sits at position 160.
     */
    protected int maxProgress;
    protected OnPriceChangedListener priceListener;
    /**
     * Holds priceListener while setPriceFromText moves the thumb without reporting.
     */
    protected OnPriceChangedListener savedListener;
    protected OnActionListener actionListener;
    protected String[] scaleLines;
    /**
     * True only for the exact text "0" and not for "0.00". setPriceData then starts the thumb from
     * the reference price.
     */
    protected boolean isZeroPrice;
    /**
     * Set by the count methods once the band holding the limit has been found; only bands met
     * after that point add their steps.
     */
    protected boolean upScanDone = false;
    protected boolean downScanDone = false;
    /**
     * Number of tick prices strictly between the reference price and each limit, computed by
     * countUpSteps and countDownSteps. downStepCount <= 0 selects the plain walking paths in
     * stepUp and stepDown and the snapping in onProgressChanged.
     */
    protected int upStepCount = 0;
    protected int downStepCount = 0;
    protected String productCode = "";
    protected String variantCode = "";
    /**
     * When false, applyLimits ignores the given limits and uses 0 and twice the reference price
     * instead.
     */
    protected boolean priceButtonsVisible = false;
    protected BigDecimal referencePrice = new BigDecimal("0");
    protected BigDecimal upperLimit = new BigDecimal("0");
    protected BigDecimal lowerLimit = new BigDecimal("0");
    /**
     * Replaced in setPriceData from ACCInfo. It is the step size for product "06" and the fallback
     * lower limit in getDownProgress.
     */
    protected BigDecimal tickSize = new BigDecimal("0.01");
    /**
     * True from a long press on the matching step button until its ACTION_UP or ACTION_CANCEL.
     */
    protected boolean incHolding = false;
    protected boolean decHolding = false;
    protected IncreaseRepeatHandler incRepeatHandler = new IncreaseRepeatHandler();
    protected DecreaseRepeatHandler decRepeatHandler = new DecreaseRepeatHandler();
    /**
     * Both detectors are built again in initViews.
     */
    protected GestureDetector incGestureDetector = new GestureDetector(new IncreaseGestureListener());
    protected GestureDetector decGestureDetector = new GestureDetector(new DecreaseGestureListener());
    /**
     * Filled by loadScaleFile. The key is the text before "=" on a scale line, and the value holds
     * that line's bands in file order.
     */
    protected Hashtable<String, Vector<PriceBand>> priceBand = new Hashtable<String, Vector<PriceBand>>();
    /**
     * Neighbouring positions often share one price, so this map is many-to-one. priceToProgress
     * keeps one representative position per price, and a finished drag snaps to it.
     */
    protected Hashtable<Integer,BigDecimal> progressToPrice = new Hashtable<Integer,BigDecimal>();
    protected Hashtable<BigDecimal,Integer> priceToProgress = new Hashtable<BigDecimal,Integer>();
    /**
     * Filled by the count methods. When the file lists bands in rising price order, both lists
     * start with the band nearest the reference price and run outward toward the limit.
     */
    protected Vector<PriceStep> upPriceSteps = new Vector<PriceStep>();
    protected Vector<PriceStep> downPriceSteps = new Vector<PriceStep>();
    /**
     * Set by loadScaleFile; while it is false, setPriceData does nothing.
     */
    protected boolean scaleLoaded = false;
    /**
     * When true, applyLimits recolours the thumb before moving it; onProgressChanged recolours on
     * every change regardless.
     */
    protected boolean updateThumbColor = false;
    /**
     * Makes the next onProgressChanged report reason 1, 2 or 3 instead of 0, and is then cleared.
     */
    protected boolean clickedFromButton = false;
    
    /**
     * Every constructor keeps the Context. initViews casts it to Activity and loadScaleFile reads
     * the file through it, so the widget needs an Activity context.
     */
    public PriceSlider(Context context) {
        super(context);
        this.context = context;
    }
    public PriceSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public PriceSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    /**
     * 設定價格區間設定完成時之事件
     * 
     * @param listener
     */
    public void setOnActionListener (OnActionListener listener) {
        // actionListener is called at the end of every applyLimits, after the thumb is placed and
        // the widget is enabled.
        this.actionListener = listener;
    }
    
    @Override
    protected void onFinishInflate() {
        // Only layouts inflated from XML reach this method, so a slider built in code gets no
        // seekBar or scale table unless initViews is called on it.
        super.onFinishInflate();
        this.initViews();
    }
    
    /**
     * 設定商品別/現價/參考價/漲停價/跌停價/是否顯示漲跌停及買賣均線按鈕
     * 
     * @param productCode    商品類別
     * @param variantCode    商品代碼
     * @param priceText        商品報價
     * @param refPriceText    參考價
     * @param upperText        漲停價
     * @param lowerText        跌停價
     */
    public void setPriceData (String productCode, String variantCode, String priceText, String refPriceText, String upperText, String lowerText, boolean hasCharMark) {
        // With no scale table loaded the whole call is ignored, and all previous values stay in
        // place.
        if (scaleLoaded) {
            this.productCode = productCode == null ? "" : productCode;
            this.variantCode = variantCode == null ? "" : variantCode;
            this.priceButtonsVisible = hasCharMark;
            this.referencePriceText = refPriceText;
            this.upperLimitText = upperText;
            // Exact string test; a null priceText throws here.
            isZeroPrice = priceText.equals("0");
            
            // 現價
            try {
                this.currentPrice = new BigDecimal(priceText);
                // stripTrailingZeros turns 25.50 into 25.5 but turns 100 into 1E+2 with scale -2,
                // so setScale(0) brings such values back to 100. Hashtable lookups use
                // BigDecimal.equals, which counts scale, so prices must share this form with the
                // table entries.
                this.currentPrice = this.currentPrice.stripTrailingZeros().scale() < 0 ?
                                    this.currentPrice.stripTrailingZeros().setScale(0) :
                                    this.currentPrice.stripTrailingZeros();
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
                this.currentPrice = new BigDecimal("0");
            }
            
            // 參考價
            try { this.referencePrice = new BigDecimal(refPriceText); } catch (NumberFormatException e) { this.referencePrice = new BigDecimal("0"); }
            this.referencePrice = this.referencePrice.stripTrailingZeros().scale() < 0 ?
                                  this.referencePrice.stripTrailingZeros().setScale(0) :
                                  this.referencePrice.stripTrailingZeros();
            
            // 漲跌停/買賣均按鈕
            if (priceButtonsVisible == false) {
            	this.findViewById(AccountResources.Id.UpPrice).setVisibility(View.GONE);
            	this.findViewById(AccountResources.Id.DownPrice).setVisibility(View.GONE);
            	this.findViewById(AccountResources.Id.MidPrice).setVisibility(View.GONE);
            } else {
            	this.findViewById(AccountResources.Id.UpPrice).setVisibility(View.VISIBLE);
            	this.findViewById(AccountResources.Id.DownPrice).setVisibility(View.VISIBLE);
            	this.findViewById(AccountResources.Id.MidPrice).setVisibility(View.VISIBLE);
            }
            
            // Done after normalisation, so a zero quote starts the thumb exactly at the reference
            // price.
            if (isZeroPrice) {
                this.currentPrice = referencePrice;
            }
            
            // 檔位
            String pc = this.productCode + this.variantCode;
            // The tick is looked up with the product code and the joined code; any failure keeps
            // the previous tickSize.
            try { this.tickSize = new BigDecimal(ACCInfo.getInstance().getTickInfo(this.productCode, pc).tick); } catch (Exception e) { e.printStackTrace(); }
            
            // 設定漲跌停
            setLimitPrices(upperText, lowerText);
            
        }
    }
    
    protected void setLimitPrices(String upperText, String lowerText) {
        // Unlike the quote and the reference price, the limit texts have no fallback, so malformed
        // limit text throws NumberFormatException out of setPriceData.
        applyLimits(new BigDecimal(upperText), new BigDecimal(lowerText));
    }
    
    protected void applyLimits(BigDecimal upperLimit, BigDecimal lowerLimit) {
        // Detached so that setMax and setProgress during the rebuild post no price; it is attached
        // again at the end of this method.
        seekBar.setOnSeekBarChangeListener(null);
        if (priceButtonsVisible) {
            this.upperLimit = upperLimit.stripTrailingZeros().scale() < 0 ?
                              upperLimit.stripTrailingZeros().setScale(0) :
                              upperLimit.stripTrailingZeros();
            this.lowerLimit = lowerLimit.stripTrailingZeros().scale() < 0 ?
                              lowerLimit.stripTrailingZeros().setScale(0) :
                              lowerLimit.stripTrailingZeros();
        }
        else {
            // Without buttons the range is built from the reference price: lower 0 and upper twice
            // the reference. For example, reference 25.5 gives 51.0, stored as 51. getDownProgress
            // may still replace the lower limit with tickSize.
            this.lowerLimit = new BigDecimal("0");
            BigDecimal upperPrice = referencePrice.subtract(this.lowerLimit).multiply(new BigDecimal("2"));
            this.upperLimit = upperPrice.stripTrailingZeros().scale() < 0 ?
                              upperPrice.stripTrailingZeros().setScale(0) :
                              upperPrice.stripTrailingZeros();
        }
        // Order matters. getScaleCount fills the step lists and counts that getProgress reads, and
        // getProgress sets maxProgress before setMax uses it.
        getScaleCount(); getProgress(); seekBar.setMax(maxProgress);
        // containsValue uses equals, so a whole number such as 100, which strips to 1E+2, matches
        // no entry. It then passes through the range checks below unchanged, and findProgress,
        // which uses compareTo, still finds its position.
        BigDecimal price = new BigDecimal(currentPrice.toPlainString()).stripTrailingZeros();
        
        if (progressToPrice.containsValue(price)) {
            int progress = findProgress(progressToPrice, price);
            if (updateThumbColor) updateThumbColor(seekBar, progress);
            seekBar.setProgress(progress);
        }
        else {
            BigDecimal minPriceFromList, maxPriceFromList;
            // A quote above the top entry is clamped to the price at the last position, and a
            // quote below position 0 to the price there.
            if (price.compareTo((maxPriceFromList = progressToPrice.get(seekBar.getMax()))) == 1) {
                price = maxPriceFromList;
            }
            else if (price.compareTo(((maxPriceFromList = progressToPrice.get(0)))) == -1) {
            	price = maxPriceFromList;
            }
            else {
                // A quote between entries is snapped toward the reference. Above the middle entry
                // the search walks up and keeps the lower neighbour; below it the search walks
                // down and keeps the higher one. With neighbours 30.0 and 30.5 above the middle,
                // 30.2 becomes 30.0; with 20.0 and 20.5 below it, 20.2 becomes 20.5.
                if (price.compareTo((maxPriceFromList = progressToPrice.get(seekBar.getMax()/2))) == 1) {
                    for (int i = seekBar.getMax()/2; i <= seekBar.getMax(); i++) {
                        if (price.compareTo((minPriceFromList = progressToPrice.get(i)))   == 1 &&
                            price.compareTo((maxPriceFromList = progressToPrice.get(i+1))) == -1) {
                            price = minPriceFromList; break;
                        }
                    }
                }
                else {
                    for (int k = seekBar.getMax()/2; k >= 0; k--) {
                        if (price.compareTo((maxPriceFromList = progressToPrice.get(k)))   == -1 &&
                            price.compareTo((minPriceFromList = progressToPrice.get(k-1))) == 1) {
                            price = maxPriceFromList; break;
                        }
                    }
                }
            }
            // Several positions can hold the chosen price, and which one findProgress returns
            // follows Hashtable iteration order.
            int progress = findProgress(progressToPrice, price);
            if (updateThumbColor) updateThumbColor(seekBar, progress);
            seekBar.setProgress(progress);
            
        }
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Enabling here undoes the disabled state that reset leaves behind.
        this.setEnabled(true);
        if (actionListener != null) actionListener.onAction();
    }
    
    /**
     * 取得某一價格在階梯表(Hashtable)上之階梯
     * 
     * @param pTable            價格表
     * @param pricePosition        某一價格
     * @return 該價格在階梯表(Hashtable)上之階梯
     */
    public int findProgress(Hashtable<Integer,BigDecimal> pTable, BigDecimal pricePosition) {
        // Linear scan over the whole table that returns -1 when no entry compares equal. Because
        // compareTo ignores scale, 1E+2 matches 100.
        int key = -1;
        for (Iterator<Map.Entry<Integer,BigDecimal>> it = pTable.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer,BigDecimal> entry = it.next();
            if (entry.getValue().compareTo(pricePosition) == 0) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }
    
    /**
     * 回到滑桿最中央之位置
     */
    public void resetToCenter() {
        // With the change listener attached this reports the reference price, which always sits at
        // the midpoint.
        seekBar.setProgress(seekBar.getMax()/2);
    }
    
    /**
     * 清空滑桿數值(商品別為商品資料已清空時)
     */
    public void reset() {
        // Clears the ladder and nulls the prices and limits. With currentPrice null the step
        // methods do nothing, and with the limits null the limit buttons do nothing. This lasts
        // until setPriceData runs applyLimits again, which reattaches the seek listener and
        // re-enables the widget.
        this.downPriceSteps.clear();
        this.upPriceSteps.clear();
        this.downStepCount = 0;
        this.upStepCount = 0;
        this.priceButtonsVisible = false;
        this.downScanDone = false;
        this.upScanDone = false;
        this.productCode = "";
        this.currentPrice = null;
        this.progressToPrice.clear();
        this.priceToProgress.clear();
        this.upperLimit = null;
        this.referencePrice = null;
        this.lowerLimit = null;
        // Detached first so that moving to the 100/50 placeholder position posts nothing.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        tempPrice = null;
        this.setEnabled(false);
    }
    
    /**
     * Inflates price_slider as children of this layout. Outside the layout editor it then finds
     * the bar and loads the scale table.
     */
    public void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        View rootView = View.inflate(this.getContext(), AccountResources.Layout.price_slider, this);
        // In the layout editor seekBar stays null and no file is read.
        if (! this.isInEditMode()) {
            // seekBar must be assigned before loadScaleFile, because loadScaleFile calls
            // setEnabled, which touches it.
            seekBar = (SeekBar)rootView.findViewById(AccountResources.Id.PriceSeekBar);
            if (!DeviceUtils.isPortrait((Activity)context) && DeviceUtils.screenLayoutSize != 4) {
            	seekBar.setPadding(15, 0, 15, 0);
            }
            incGestureDetector = new GestureDetector(new IncreaseGestureListener());
            decGestureDetector = new GestureDetector(new DecreaseGestureListener());
            loadScaleFile();
        }        
    }
    
    /**
     * The two limit buttons and the middle button get their click handlers only here, so they do
     * nothing until a listener is set.
     */
    public void setOnPriceChangedListener(OnPriceChangedListener listener) {
        this.priceListener = listener;
        View upButton = findViewById(AccountResources.Id.UpPrice);
        if (upButton != null) {
            upButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (upperLimit != null) {
                        currentPrice = upperLimit;
                        // This post and the one from onProgressChanged still give one callback,
                        // because both happen before the handler runs and postPriceChange drops an
                        // unhandled message of the same reason.
                        PriceSlider.this.postPriceChange(1, currentPrice);
                        // setProgress to the value already shown fires no change callback. The
                        // flag is therefore raised only when the thumb will actually move;
                        // otherwise the direct post above is the only report.
                        clickedFromButton = PriceSlider.this.seekBar.getProgress() != PriceSlider.this.seekBar.getMax();
                        PriceSlider.this.seekBar.setProgress(PriceSlider.this.seekBar.getMax());
                    }
                }
            });
        }
        View downButton = findViewById(AccountResources.Id.DownPrice);
        if (downButton != null) {
            downButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (lowerLimit != null){
                        currentPrice = lowerLimit;
                        PriceSlider.this.postPriceChange(2, currentPrice);
                        // Raised even when the thumb is already at 0, in which case it stays
                        // raised until the next progress change.
                        clickedFromButton = true;
                        PriceSlider.this.seekBar.setProgress(0);
                    }
                }
            });
        }
        View equalButton = findViewById(AccountResources.Id.MidPrice);
        if (equalButton != null) {
            equalButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts 0 at once. If the thumb moves, onProgressChanged then posts reason 3
                    // with the price at position 160, which replaces this message if it is still
                    // pending.
                    PriceSlider.this.postPriceChange(3, new BigDecimal("0"));
                    clickedFromButton = true;
                    resetToCenter();
                }
            });
        }
    }
    
    /**
     * The slider attaches neither listener itself; the host attaches them to its own step buttons.
     */
    public View.OnTouchListener getIncPriceListener() {
        return incTouchListener;
    }
    
    public View.OnTouchListener getDecPriceListener() {
        return decTouchListener;
    }
    
    /**
     * Moves the thumb to match a quoted or typed text. Only the 漲停 and 跌停 markers move it with the
     * listener active.
     */
    public void setPriceFromText(String priceText) {
        // Holds a progress position, not a price.
        int targetPrice = 0;
        if (priceText.contains("漲停")) {
            seekBar.setProgress(seekBar.getMax());
        }
        else if (priceText.contains("跌停")) {
            seekBar.setProgress(0);
        }
        else if (priceText.contains("平盤")) {
        	// The listener is withheld for this move, so the move to the centre reports nothing.
        	OnPriceChangedListener saved = priceListener;
        	priceListener = null;
            seekBar.setProgress(seekBar.getMax()/2);
            priceListener = saved;
        }
        else {
            String diffText = "0";
            // Any parse failure keeps "0", so bad text is treated as equal to the reference.
            try {diffText = diffAtScale(2, priceText, referencePriceText); }
            catch (Exception e) { } // don't care                
            // Proceeds only when the text differs from the reference at two decimals and the
            // ladder has been built. The difference is checked in both forms, "0.00" and "0".
            if ( (diffText.equals("0.00") || diffText.equals("0") || (priceToProgress.size() == 0)) == false) {
                savedListener = priceListener;
                priceListener = null;
                if (progressToPrice.size() > 0) {
                    // Takes the first position whose price is at or above the text. Because prices
                    // rise with position, this is the nearest entry not below it: with 30.0 at
                    // 170..172 and 30.5 at 173, the text 30.2 gives 173. If nothing matched and
                    // the top entry is below the text, the thumb goes to the end.
                    if (downStepCount > 0) {
                        for (int i = 0; i < progressToPrice.size(); i++) {
                            // The text is parsed again on each pass and compared with compareTo,
                            // so scale does not matter.
                            BigDecimal price = progressToPrice.get(i), currentPrice = new BigDecimal(priceText);
                            if (price != null && (price.compareTo(currentPrice) >= 0)) {
                                targetPrice = i; break;
                            }
                        }
                        if (targetPrice == 0 && progressToPrice.get(progressToPrice.size()-1).compareTo(new BigDecimal(priceText)) < 0) {
                        	targetPrice = seekBar.getMax();
                        }
                    }
                    else {
                    	// With no down ladder the thumb stays where it is.
                    	targetPrice = seekBar.getProgress();
                    }
                }
                seekBar.setProgress(targetPrice);
                // Restored after the move, so none of the moves in this branch is reported.
                priceListener = savedListener;
            }
            else {
                // Text equal to the reference recentres the thumb, and this move is reported.
                if (downStepCount > 0) seekBar.setProgress(seekBar.getMax()/2);
            }
        }
    }

    /**
     * Both texts go through float, and each BigDecimal is rounded HALF_UP to the scale before
     * subtracting. For "25.55" against "25.5", 25.55f lies slightly below 25.55 but still rounds
     * to 25.55, so the result is "0.05". "25.5" against "25.50" gives a zero result.
     */
    public String diffAtScale(int scale, String price, String referencePrice) {
        float num1, num2;
        num1 = Float.parseFloat(price); num2 = Float.parseFloat(referencePrice);
        return new BigDecimal(num1).setScale(scale, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(num2).setScale(scale, BigDecimal.ROUND_HALF_UP)).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only these buttons and seekBar change state.
        int[] viewIds = { AccountResources.Id.UpPrice, AccountResources.Id.DownPrice, AccountResources.Id.MidPrice, AccountResources.Id.MarketPrice};
        View view;
        for (int viewId : viewIds) {
            view = findViewById(viewId);
            if (view != null) { view.setEnabled(enabled); }
        }
        seekBar.setEnabled(enabled);
    }
    
    public void setButtonEnabled(int btnFlag, boolean enabled) {
        int targetID = 0;
        // Flags 1 to 3 match the reason codes of the up, down and middle buttons, and 4 selects
        // the market button. Other flags are ignored.
        switch (btnFlag) {
        case 1:         targetID = AccountResources.Id.UpPrice;       break;
        case 2:         targetID = AccountResources.Id.DownPrice;     break;
        case 3:         targetID = AccountResources.Id.MidPrice;      break;
        case 4:         targetID = AccountResources.Id.MarketPrice;   break;
        default:                                                      break;
        }
        if (targetID != 0) {
            View targetView = findViewById(targetID);
            if (targetView != null) targetView.setEnabled(enabled);
        }
    }
    
    public void setButtonsVisible(int[] flags, boolean[] visibles) {
        // visibles is read at the same index as flags, so it must be at least as long.
        for (int i = 0; i < flags.length; i++) {
            int targetID = 0;
            switch (flags[i]) {
            case 1:         targetID = AccountResources.Id.UpPrice;       break;
            case 2:         targetID = AccountResources.Id.DownPrice;     break;
            case 3:         targetID = AccountResources.Id.MidPrice;      break;
            case 4:         targetID = AccountResources.Id.MarketPrice;   break;
            default:                                                      break;
            }
            if (targetID != 0) {
                View targetView = findViewById(targetID);
                if (targetView != null) targetView.setVisibility(visibles[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Additional Inner Class(es) & Interface(s) **/
    protected class PriceBand {
        BigDecimal lowPrice;
        BigDecimal highPrice;
        BigDecimal tick;
    }
    
    /**
     * A run of count prices spaced step apart inside one band.
     */
    protected class PriceStep {
        BigDecimal step;
        int        count;
    }
    
    /**
     * upOffset is the tick for moving up from a price, and downOffset is the tick for moving down
     * to it; the two differ at band edges.
     */
    protected class PriceSpread {
        BigDecimal upOffset;
        BigDecimal downOffset;
    }
    
    /**
     * onDown returns true so that the touch listener reports the press as consumed and the rest of
     * the gesture keeps arriving.
     */
    protected class IncreaseGestureListener extends GestureDetector.SimpleOnGestureListener {
        
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A quick tap moves one step.
            if (e.getAction() == MotionEvent.ACTION_UP) stepUp();
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            // Starts the repeat loop; incTouchListener stops it on release.
            incHolding = true;
            incRepeatHandler.sendEmptyMessage(0);
        }
        
    }
    
    protected class DecreaseGestureListener extends GestureDetector.SimpleOnGestureListener {
        
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP) stepDown();
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            decHolding = true;
            decRepeatHandler.sendEmptyMessage(0);
        }
        
    }
    /**
     * -----------------
     *  Message Handler 
     * -----------------    
     */
    protected class IncreaseRepeatHandler extends Handler {
        /**
         * Reschedules itself every 250 ms whether or not the button is held; only removeMessages
         * in the touch listener ends the loop.
         */
        public void handleMessage(Message msg) {
            if (incHolding) stepUp();
            incRepeatHandler.sendEmptyMessageDelayed(0, 250);
        }
    }
    
    protected class DecreaseRepeatHandler extends Handler {
        /**
         * Same loop as the increase handler, driving stepDown.
         */
        public void handleMessage(Message msg) {
            if (decHolding) stepDown();
            decRepeatHandler.sendEmptyMessageDelayed(0, 250);
        }
    }
    
    /**
     * ---------
     *  Methods 
     * ---------    
     */
    private void stepUp() {
        // Moves to the next higher price and does nothing while currentPrice is null. At the
        // upper-limit entry, with buttons the current price is posted again; without them the
        // price keeps rising by tickSize while the thumb stays at the end. For product "06" the
        // price rises one tickSize at a time, and the thumb moves only when the new price equals
        // the entry one position ahead. In every other case the search walks forward past empty
        // and equal entries to the next distinct price and moves the thumb there.
        int currentProgress;
        if (currentPrice != null)
            if (progressToPrice.get(seekBar.getProgress()) == upperLimit) {
                if (priceButtonsVisible) {
                    clickedFromButton = false;
                    postPriceChange(0, currentPrice);
                }
                else {
                    currentPrice = currentPrice.add(tickSize);
                    postPriceChange(0, currentPrice);
                }
            }
            else {
                currentProgress = seekBar.getProgress();
                if (productCode.equals("06")) {
                    if (tempPrice == null) tempPrice = currentPrice;
                    tempPrice = tempPrice.add(tickSize).stripTrailingZeros();
                    currentPrice = tempPrice;
                    // equals is scale-sensitive, so the thumb follows only when the stepped price
                    // has the same stripped form as the table entry.
                    if (currentPrice.equals(progressToPrice.get(++currentProgress)))
                    	seekBar.setProgress(findProgress(progressToPrice, currentPrice));
                    else
                        postPriceChange(0, currentPrice);
                }
                else {
                    // With no down ladder the walk starts from the current position itself.
                    if (downStepCount <= 0) {
                    	while (true) {
                    		if ( (progressToPrice.get(currentProgress) == null) || (progressToPrice.get(currentProgress + 1) == null) ) {
                    			currentProgress++;
                    			continue;
                    		}                    		
                    		else if (progressToPrice.get(currentProgress).compareTo(progressToPrice.get(currentProgress + 1)) != 0) {
                    			currentPrice = progressToPrice.get(currentProgress + 1);
                    			seekBar.setProgress(currentProgress + 1);
                        		break;
                    		}
                    		else {
                    			currentProgress++;
                    			continue;
                    		}
                    	}
                    }
                    else {                            
                        // A price off the tick grid is first lifted to the entry at the current
                        // position, if that entry is higher, without moving the thumb. For
                        // example, 30.23 with tick 0.05 is 604.6 ticks and takes this path, while
                        // 30.25 gives 605 and skips it. A price outside every band has offset 0,
                        // and the division then throws ArithmeticException.
                        if (currentPrice.divide(getSpreadAt(currentPrice).upOffset).stripTrailingZeros().scale() > 0) {
                            BigDecimal compPrice = progressToPrice.get(currentProgress);
                            if (currentPrice.compareTo(compPrice) < 0) {
                                currentPrice = compPrice;
                                if (priceListener != null) postPriceChange(0, currentPrice);
                                return;
                            }
                        }
                        // Compares against the price at the starting position, so runs of equal
                        // entries are skipped. The thumb lands on the position that findProgress
                        // returns for the next price.
                        int newProgress = currentProgress;
                        while (true) {
                        	if (progressToPrice.get(newProgress+1) == null) {
                        		newProgress++;
                        		continue;
                        	}
                            else if (progressToPrice.get(currentProgress).compareTo(progressToPrice.get(newProgress + 1)) != 0) {
                            	currentPrice = progressToPrice.get(newProgress + 1);
                            	seekBar.setProgress(findProgress(progressToPrice, currentPrice));
                                break;
                            }
                            else {
                            	newProgress++;
                            	continue;
                            }
                        }
                    }                        
                }
            }
    }
    
    private void stepDown() {
        // Mirror of stepUp for falling prices, except that at the lower-limit entry without
        // buttons nothing happens.
        int currentProgress;
        if (currentPrice != null)
            if (progressToPrice.get(seekBar.getProgress()) == lowerLimit) {
                if (priceButtonsVisible) {
                    clickedFromButton = false;
                    postPriceChange(0, currentPrice);
                }
            }
            else {
                currentProgress = seekBar.getProgress();
                if (productCode.equals("06")) {
                    if (tempPrice == null) tempPrice = currentPrice;
                    tempPrice = tempPrice.subtract(tickSize).stripTrailingZeros();
                    currentPrice = tempPrice;
                    if (currentPrice.equals(progressToPrice.get(--currentProgress))) {
                        seekBar.setProgress(findProgress(progressToPrice, currentPrice));
                    }
                    else {
                        postPriceChange(0, currentPrice);
                    }
                }
                else {
                    if (downStepCount > 0) {
                        // The off-grid test uses the price's upward tick. An off-grid price above
                        // the entry at the current position is lowered to that entry without
                        // moving the thumb.
                        if (currentPrice.divide(getSpreadAt(currentPrice).upOffset).stripTrailingZeros().scale() > 0) {
                            BigDecimal compPrice = progressToPrice.get(currentProgress);
                            if (currentPrice.compareTo(compPrice) > 0) {
                                currentPrice = compPrice;
                                if (priceListener != null) postPriceChange(0, currentPrice);
                                return;
                            }
                        }
                        // Walks back past empty and equal entries to the next lower distinct
                        // price.
                        int newProgress = currentProgress;
                        while (true) {
                        	if (progressToPrice.get(newProgress - 1) == null) {
                        		newProgress--;
                        		continue;
                        	}
                            else if (progressToPrice.get(currentProgress).compareTo(progressToPrice.get(newProgress - 1)) != 0) {
                                currentPrice = progressToPrice.get(newProgress - 1);
                                seekBar.setProgress(findProgress(progressToPrice, currentPrice));
                                break;
                            }
                            else {
                            	newProgress--;
                            	continue;
                            }
                        }
                    }
                    else {
                        // With no down ladder, positions below the reference are mostly empty. A
                        // missing entry, or a start at the lower limit, sends the thumb to 0.
                        if (progressToPrice.get(currentProgress) != null) {
                            if (progressToPrice.get(currentProgress).compareTo(lowerLimit) != 0) {
                            	while (true) {
                            		if (progressToPrice.get(currentProgress - 1) == null) {
                            			currentProgress--;
                                		continue;
                            		}                            		
                            		else if (progressToPrice.get(currentProgress).compareTo(progressToPrice.get(currentProgress - 1)) != 0) {
                                        currentPrice = progressToPrice.get(currentProgress - 1);
                                        seekBar.setProgress(findProgress(progressToPrice, currentPrice));
                                        break;
                                    }
                                    else {
                                    	currentProgress--;
                                		continue;
                                    }
                            	}
                            }
                            else {
                                seekBar.setProgress(0);
                            }
                        }
                        else {
                            seekBar.setProgress(0);
                        }
                    }
                }
            }
    }

    /**
     * The joined product and variant code wins over the product code alone. If neither is in the
     * table, the count methods receive null.
     */
    protected void getScaleCount() {
        Vector<PriceBand> subPriceBand;
        if (priceBand.containsKey(productCode + variantCode)) {
            subPriceBand = priceBand.get(productCode + variantCode);
        }
        else {
            subPriceBand = priceBand.get(productCode);
        }
        upStepCount = countUpSteps(subPriceBand);
        downStepCount = countDownSteps(subPriceBand);
    }
    
    /**
     * Walks the bands from last to first, and nothing counts until the band holding upperLimit is
     * found. That band adds its ticks below the limit; earlier bands lying wholly above the
     * reference add all their ticks; the band holding the reference adds the ticks above it. The
     * -1 terms leave out the reference and the limit, which getUpProgress places itself. With
     * bands 10-50 (tick 0.05) and 50-100 (tick 0.1), reference 48 and limit 52.8: 28 plus 39 gives
     * 67 steps.
     */
    protected int countUpSteps(Vector<PriceBand> subPriceBand) {
    	upPriceSteps.clear();
    	upScanDone = false;
    	int steps = 0;
        for (int i = subPriceBand.size() - 1; i >= 0; i--) {
            PriceBand band = subPriceBand.get(i);
            if (upScanDone) {
                if (band.lowPrice.compareTo(referencePrice) > 0 && band.highPrice.compareTo(referencePrice) > 0) {
                	PriceStep newStep = new PriceStep();
                	// intValue truncates, so a band width that is not a whole number of ticks
                	// loses the fraction.
                	newStep.step = band.tick; newStep.count = band.highPrice.subtract(band.lowPrice).divide(band.tick).intValue();
                	upPriceSteps.add(0, newStep);
                    steps += newStep.count;
                }
                else if (referencePrice.compareTo(band.lowPrice) >= 0 && referencePrice.compareTo(band.highPrice) < 0) {
                	PriceStep newStep  = new PriceStep();
                	newStep.step  = band.tick; newStep.count = band.highPrice.subtract(referencePrice).divide(band.tick).intValue() - 1;
                	upPriceSteps.add(0, newStep);                	
                    steps += newStep.count;
                }
            }
            else {
                if (upperLimit.compareTo(band.lowPrice) >= 0 && upperLimit.compareTo(band.highPrice) < 0) {
                    // When the limit and the reference share a band, only the ticks strictly
                    // between them count: (49.5-45)/0.05-1 = 89.
                    if (referencePrice.compareTo(band.lowPrice) >= 0 && referencePrice.compareTo(band.highPrice) < 0) {
                    	PriceStep newStep = new PriceStep();
                        newStep.step = band.tick; newStep.count = upperLimit.subtract(referencePrice).divide(band.tick).intValue() - 1;
                        upPriceSteps.add(0, newStep);
                        steps += newStep.count;
                    }
                    else {
                    	PriceStep newStep = new PriceStep();
                        newStep.step = band.tick; newStep.count = upperLimit.subtract(band.lowPrice).divide(band.tick).intValue();
                        upPriceSteps.add(0, newStep);
                        steps += newStep.count;
                    }
                    upScanDone = true;
                }
            }            
        }
        return steps;
    }
    
    /**
     * Walks the bands from first to last, mirroring countUpSteps. The band holding lowerLimit
     * counts first, then bands lying wholly below the reference, then the band holding the
     * reference adds the ticks below it. Unlike on the up side, a band that holds only the limit
     * also subtracts one.
     */
    protected int countDownSteps(Vector<PriceBand> subPriceBand) {
    	downPriceSteps.clear();
    	downScanDone = false;
    	int steps = 0;
        for (int i = 0; i < subPriceBand.size(); i++) {
            PriceBand band = subPriceBand.get(i);
            if (downScanDone) {
                if (band.lowPrice.compareTo(referencePrice) < 0 && band.highPrice.compareTo(referencePrice) < 0) {
                	PriceStep newStep = new PriceStep();
                	newStep.step = band.tick;  newStep.count = band.highPrice.subtract(band.lowPrice).divide(band.tick).intValue();
                    downPriceSteps.add(0, newStep);                    
                    steps += newStep.count;
                }
                else if (referencePrice.compareTo(band.lowPrice) >= 0 && referencePrice.compareTo(band.highPrice) < 0) {
                	PriceStep newStep = new PriceStep();
                	newStep.step = band.tick;  newStep.count = referencePrice.subtract(band.lowPrice).divide(band.tick).intValue() - 1;
                    downPriceSteps.add(0, newStep);                    
                    steps += newStep.count;
                }
            }
            else {
                if (lowerLimit.compareTo(band.lowPrice) >= 0 && lowerLimit.compareTo(band.highPrice) < 0) {
                    // For example, reference 45, lower limit 40.5 and tick 0.05 give
                    // (45-40.5)/0.05-1 = 89.
                    if (referencePrice.compareTo(band.lowPrice) >= 0 && referencePrice.compareTo(band.highPrice) < 0) {
                    	PriceStep newStep = new PriceStep();
                    	newStep.step = band.tick; newStep.count = referencePrice.subtract(lowerLimit).divide(band.tick).intValue() - 1;
                        downPriceSteps.add(0, newStep);
                        steps += newStep.count;
                    }
                    else {
                    	PriceStep newStep = new PriceStep();
                    	newStep.step = band.tick; newStep.count = band.highPrice.subtract(lowerLimit).divide(band.tick).intValue() - 1;
                        downPriceSteps.add(0, newStep);
                        steps += newStep.count;
                    }
                    downScanDone = true;
                }
            }
        }
        return steps;
    }

    protected void getProgress() {
        // Both maps are rebuilt from scratch. The up half fills positions 160 and above, and the
        // down half fills 159 and below.
        progressToPrice.clear(); priceToProgress.clear();
        getUpProgress(); getDownProgress();
    }
    
    /**
     * Places the reference at 160 and spreads the upStepCount prices over the 159 positions from
     * 161 to 319, with upperLimit at the position after the last one used. If the prices fit, each
     * gets an equal share of positions, and the first ones get one extra. If they do not fit,
     * prices near the reference get one position each and the rest are sampled.
     */
    protected void getUpProgress() {
        maxProgress = 320;
        int afterStartProgress = 0;
        int availableProgress = 0, dividedProgress = 0, remainProgress = 0;
        int accrualCount = 0, resultCount = 0;
        BigDecimal startPrice;
        /* start 操作PriceSpread物件 */
        PriceSpread spread = this.getSpreadAt(this.referencePrice);
        /* end 操作PriceSpread物件 */
        afterStartProgress = (maxProgress/2) - 1;
        /* start 填參考價 */
        int currentProgress = maxProgress/2;
        startPrice = referencePrice;
        progressToPrice.put(currentProgress,  startPrice);
        priceToProgress.put(startPrice,  currentProgress);
        currentProgress++;
        /* end 填參考價 */
        startPrice = startPrice.add(spread.upOffset);
        // Fit case. For 40 prices, 159/40 gives 3 positions each with 39 left over, so the first
        // 39 prices take 4 positions and the last takes 3: 156+3 = 159, and upperLimit lands on
        // 320. The representative stored in priceToProgress is the second position of each run.
        if (upStepCount <= afterStartProgress) {
        	// 全部填滿
            dividedProgress  = upStepCount!=0?afterStartProgress / upStepCount:0;
            remainProgress   = upStepCount!=0?afterStartProgress % upStepCount:0;
            for (int i = 0; i < upPriceSteps.size(); i++) {
            	PriceStep step = upPriceSteps.get(i);
                for (int k = 0; k < step.count; k++) {
                	BigDecimal newPrice;
                	if (startPrice.stripTrailingZeros().scale() < 0) 
                		newPrice = startPrice.stripTrailingZeros().setScale(0);
                	else 
                		newPrice = startPrice.stripTrailingZeros(); 
                	for (int j = 0; j < dividedProgress; j++) {
                		if (remainProgress > 0) {
                			if (j == (dividedProgress)/2) priceToProgress.put(newPrice, currentProgress);
                		}
                		else {
                			if (j == (dividedProgress-1)/2) priceToProgress.put(newPrice, currentProgress);
                		}
                		progressToPrice.put(currentProgress, newPrice);
                		currentProgress++;
                	}
                	if (remainProgress > 0) { progressToPrice.put(currentProgress, newPrice); remainProgress--; currentProgress++; }
                	startPrice = startPrice.add(getSpreadAt(startPrice).upOffset);
                }
            }
        }
        else {
        	BigDecimal thresholdPrice;
            // The dense zone reaches 1% above the reference when 1% is at least one tick, and 20
            // ticks above it otherwise.
            if (referencePrice.multiply(new BigDecimal("0.01")).compareTo(spread.upOffset) >= 0) {
                if (referencePrice.compareTo(new BigDecimal("0")) > 0)
                    thresholdPrice = referencePrice.multiply(new BigDecimal("1.01"));
                else if (referencePrice.compareTo(new BigDecimal("0")) < 0)
                    thresholdPrice = referencePrice.multiply(new BigDecimal("0.99"));
                else
                    thresholdPrice = referencePrice.multiply(new BigDecimal("1.01"));
            }
            else {
                thresholdPrice = referencePrice.add(spread.upOffset.multiply(new BigDecimal("20")));
            }
            // Counts the prices inside the dense zone; the break ends only the current step run.
            startPrice = referencePrice.add(spread.upOffset); availableProgress = 0;
            for (int i = 0; i < upPriceSteps.size(); i++) {
            	PriceStep step = upPriceSteps.get(i);
                for (int j = 0; j < step.count; j++) {
                	BigDecimal stepPrice = startPrice.stripTrailingZeros().scale() < 0 ?
                                           startPrice.stripTrailingZeros().setScale(0) :
                                           startPrice.stripTrailingZeros();
                    if (stepPrice.compareTo(thresholdPrice) <= 0) {
                        startPrice = startPrice.add(step.step); availableProgress++;
                    }
                    else {
                        break;
                    }
                }
            }
            // The dense zone is kept between 50 and 159 prices; outside that range it is set to
            // 50.
            if (availableProgress <= afterStartProgress && availableProgress >= 50) {
                dividedProgress = afterStartProgress - availableProgress;
            }
            else {
                availableProgress = 50; dividedProgress = afterStartProgress - availableProgress;
            }
            // Example with a 0.1 band: reference 500 and limit 550 give 499 prices, 50 of them up
            // to 505.0. The other 109 positions take every accrualCount = ceil(499/109) = 5th
            // price, which is 89 positions for the remaining 449. resultCount = 109-89 = 20 spare
            // positions go as duplicates to the first 20 dense prices: 70+89 = 159, and upperLimit
            // lands on 320.
            accrualCount    = Math.abs(((new BigDecimal(upStepCount)).divide(new BigDecimal(dividedProgress), RoundingMode.UP)).intValue());
            resultCount     = (afterStartProgress - availableProgress) - Math.abs(((new BigDecimal(upStepCount - availableProgress)).divide(new BigDecimal(accrualCount), RoundingMode.DOWN)).intValue());
            startPrice = referencePrice.add(spread.upOffset);
            int tmpAccrualCount = accrualCount;
            for (int i = 0; i < upPriceSteps.size(); i++) {
            	PriceStep step = upPriceSteps.get(i);
                for (int k = 0; k < step.count; k++) {
                	BigDecimal newPrice;
                	if (startPrice.stripTrailingZeros().scale() < 0) 
                		newPrice = startPrice.stripTrailingZeros().setScale(0); 
                	else
                		newPrice = startPrice.stripTrailingZeros();
                	if (availableProgress > 0) {                		
                        priceToProgress.put(newPrice, currentProgress);
                        progressToPrice.put(currentProgress, newPrice);
                        currentProgress++;
                        if (resultCount > 0) {
                        	progressToPrice.put(currentProgress, newPrice);
                        	currentProgress++; resultCount--;
                        }
                        availableProgress--;
                    }
                    else {
                        // Outside the dense zone only every accrualCount-th price gets a position,
                        // and the skipped prices have no entry in either map.
                        accrualCount--;
                        if (accrualCount == 0) {
                        	priceToProgress.put(newPrice, currentProgress);
                        	progressToPrice.put(currentProgress, newPrice);
                    	    currentProgress++;                    	    
                    	    if (resultCount > 0) {
                    	    	progressToPrice.put(currentProgress, newPrice);
                    	    	currentProgress++; resultCount--;
                    	    }
                    	    accrualCount = tmpAccrualCount;
                        }                       
                    }
                    startPrice = startPrice.add(getSpreadAt(startPrice).upOffset);
                }
            }
        }
        // upperLimit takes the position after the last one filled, which is 320 when the counts
        // work out.
        progressToPrice.put(currentProgress,  upperLimit);
        priceToProgress.put(upperLimit,  currentProgress);
    }
    
    /**
     * Mirror of getUpProgress that fills downward from 159, so the first position of each run is
     * its highest. The representative index is chosen differently so that it stays near the middle
     * of the run.
     */
    protected void getDownProgress() {
        maxProgress = 320;
        int afterStartProgress = 0;
        int availableProgress = 0, dividedProgress, remainProgress;
        int accrualCount = 0, resultCount = 0;
        BigDecimal startPrice;
        /* start 操作PriceSpread物件 */        
        PriceSpread spread = this.getSpreadAt(referencePrice);
        /* end 操作PriceSpread物件 */
        // 由參考價下方一格開始往下填
        int currentProgress = maxProgress / 2 - 1;
        startPrice = referencePrice.subtract(spread.downOffset);
        afterStartProgress = (maxProgress / 2) - 1;
        if (downStepCount <= afterStartProgress) {
        	// 全部填滿 
        	dividedProgress  = downStepCount!=0?afterStartProgress / downStepCount:0;
            remainProgress   = downStepCount!=0?afterStartProgress % downStepCount:0;
            for (int i = 0; i < downPriceSteps.size(); i++) {
            	PriceStep step = downPriceSteps.get(i);
                for (int k = 0; k < step.count; k++) {
                	BigDecimal newPrice;
                	if (startPrice.stripTrailingZeros().scale() < 0) 
                		newPrice = startPrice.stripTrailingZeros().setScale(0); 
                	else
                		newPrice = startPrice.stripTrailingZeros();
                	for (int j = 0; j < dividedProgress; j++) {                		
                		if (remainProgress > 0) {
                			if (j == Math.min((dividedProgress+1)/2, dividedProgress-1)) priceToProgress.put(newPrice, currentProgress);
                		}
                		else {
                			if (j == (dividedProgress)/2) priceToProgress.put(newPrice, currentProgress);
                		}
                		progressToPrice.put(currentProgress, newPrice);
                		currentProgress--;
                	}
                	if (remainProgress > 0) { progressToPrice.put(currentProgress, newPrice); remainProgress--; currentProgress--; }
                	startPrice = startPrice.subtract(getSpreadAt(startPrice).downOffset);
                }
            }
        }
        else {
        	BigDecimal thresholdPrice;
            if (referencePrice.multiply(new BigDecimal("0.01")).compareTo(spread.downOffset) >= 0) {
                if (referencePrice.compareTo(new BigDecimal("0")) > 0)
                    thresholdPrice = referencePrice.multiply(new BigDecimal("0.99"));
                else if (referencePrice.compareTo(new BigDecimal("0")) < 0)
                    thresholdPrice = referencePrice.multiply(new BigDecimal("1.01"));
                else
                    thresholdPrice = referencePrice.multiply(new BigDecimal("1.01"));
            }
            else {
                thresholdPrice = referencePrice.subtract(spread.downOffset.multiply(new BigDecimal("20")));
            }
            startPrice = referencePrice.subtract(spread.downOffset); availableProgress = 0;
            for (int i = 0; i < downPriceSteps.size(); i++) {
            	PriceStep step = downPriceSteps.get(i);
                for (int k = 0; k < step.count; k++) {
                	BigDecimal stepPrice = startPrice.stripTrailingZeros().scale() < 0 ?
                                           startPrice.stripTrailingZeros().setScale(0) :
                                           startPrice.stripTrailingZeros();
                    if (stepPrice.compareTo(thresholdPrice) >= 0) {
                        startPrice = startPrice.subtract(step.step); availableProgress++;
                    }
                    else {
                        break;
                    }
                }
            }
            if (availableProgress <= afterStartProgress && availableProgress >= 50) {
                dividedProgress = afterStartProgress - availableProgress;
            }
            else {
                availableProgress = 50; dividedProgress = afterStartProgress - availableProgress;
            }
            accrualCount    = Math.abs( ( ( new BigDecimal(downStepCount) ).divide( new BigDecimal(afterStartProgress - availableProgress), RoundingMode.UP ) ).intValue() );
            resultCount     = ( afterStartProgress - availableProgress ) - Math.abs( ( ( new BigDecimal(downStepCount - availableProgress) ).divide( new BigDecimal(accrualCount), RoundingMode.DOWN ) ).intValue() );
            startPrice = referencePrice.subtract(spread.downOffset);
            int tmpAccrualCount = accrualCount;
            for (int i = 0; i < downPriceSteps.size(); i++) {
            	PriceStep step = downPriceSteps.get(i);
                for (int k = 0; k < step.count; k++) {
                	BigDecimal newPrice = startPrice.stripTrailingZeros().scale() < 0 ?
                                          startPrice.stripTrailingZeros().setScale(0) :
                                          startPrice.stripTrailingZeros();                    
                	if (availableProgress > 0) {
                		priceToProgress.put(newPrice, currentProgress);
                		progressToPrice.put(currentProgress, newPrice);
                		currentProgress--;
                		if (resultCount > 0) {
                			progressToPrice.put(currentProgress, newPrice);
                			currentProgress--; resultCount--;
                		}
                		availableProgress--;
                	}
                    else {
                        accrualCount--;
                        if (accrualCount == 0) {
                        	priceToProgress.put(newPrice, currentProgress);
                        	progressToPrice.put(currentProgress, newPrice);
                        	currentProgress--;
                        	if (resultCount > 0) {
                        		progressToPrice.put(currentProgress, newPrice);
                        		currentProgress--; resultCount--;
                        	}
                        	accrualCount = tmpAccrualCount;
                        }
                    }
                	startPrice = startPrice.subtract(getSpreadAt(startPrice).downOffset);
                }
            }
        }
        // For product "06" the lower limit becomes tickSize after the ladder is built, and it is
        // stored at the next free position.
        if (productCode.equals("06")) lowerLimit = tickSize;
        // With no down ladder the down half is empty. tickSize is put at both 0 and 159,
        // priceToProgress keeps 159, and positions 1..158 stay empty; onProgressChanged handles
        // those by snapping.
        if (downStepCount <= 0) {
        	lowerLimit = tickSize;
        	progressToPrice.put(0, lowerLimit);
        	priceToProgress.put(lowerLimit, 0);
        }
        progressToPrice.put(currentProgress,  lowerLimit);
        priceToProgress.put(lowerLimit,  currentProgress);
    }
    
    /**
     * Uses the same key choice as getScaleCount.
     */
    protected PriceSpread getSpreadAt(BigDecimal price) {
        Vector<PriceBand> subPriceBand;
        if (priceBand.containsKey(this.productCode + this.variantCode))
            subPriceBand = priceBand.get(this.productCode + this.variantCode);
        else
            subPriceBand = priceBand.get(this.productCode);
        return findSpread(price, subPriceBand);
    }
    
    /**
     * Every band is checked, and a later match overwrites an earlier one. The up tick comes from
     * [low, high) and the down tick from (low, high]. At a boundary of 10 between bands 0-10 (tick
     * 0.01) and 10-50 (tick 0.05), the up tick is 0.05 and the down tick is 0.01. No match gives
     * 0.
     */
    protected PriceSpread findSpread(BigDecimal toBeProcessed, Vector<PriceBand> priceBandVector) {
        BigDecimal tick = null;
        PriceSpread spread = new PriceSpread();
        for (int i = 0; i < priceBandVector.size(); i++) {
            PriceBand band = priceBandVector.get(i);
            if (toBeProcessed.compareTo(band.lowPrice) >= 0 && toBeProcessed.compareTo(band.highPrice) < 0) {
                tick = band.tick;
                spread.upOffset = tick;
            }
            if (toBeProcessed.compareTo(band.lowPrice) > 0 && toBeProcessed.compareTo(band.highPrice) <= 0) {
                spread.downOffset = band.tick;
            }
        }
        if (spread.upOffset == null) spread.upOffset = new BigDecimal(0);
        if (spread.downOffset == null) spread.downOffset = new BigDecimal(0);
        return spread;
    }
    
    /**
     * Each line has the form key=low,high,tick;low,high,tick, and lines starting with # are
     * skipped. A missing file shows a dialog, disables the slider and leaves scaleLoaded false, so
     * setPriceData does nothing.
     */
    protected void loadScaleFile() {
        String content = "";
        // Cleared first, so a reload never mixes with older rows.
        priceBand.clear();
        byte[] data = PriceFormatter.getInstance().readFile(context, "PriceScaleStock.txt");
        if (data == null) {
            scaleLoaded = false;
            ViewStyles.getInstance().createDialogBuilder(context).setTitle("提示訊息").setMessage("無法取得價格檔次對應文件。")
                .setPositiveButton("確定", null).show();
            this.setEnabled(false);
            return;
        }
        try { content = new String(data, "UTF-8"); } catch (UnsupportedEncodingException e) { content = PriceFormatter.getInstance().bytesToString(data); }
        scaleLines = content.split("\\r\\n|\\n|\\r");
        for (int i = 0; i < scaleLines.length; i++) {
            if (scaleLines[i].startsWith("#")) continue;
            else {
                Vector<PriceBand> bandSet = new Vector<PriceBand>();
                // A non-comment line without "=", including a blank line, throws here. Bands with
                // fewer than three fields or with non-numeric values also throw.
                String[] scaleSplits = scaleLines[i].split("\\=");
                String[] bandSplits = scaleSplits[1].split("\\;");
                for (int j = 0; j < bandSplits.length; j++) {
                    String[] detailSplits = bandSplits[j].split("\\,");
                    PriceBand band = new PriceBand();
                    band.lowPrice = new BigDecimal(detailSplits[0]);
                    band.highPrice = new BigDecimal(detailSplits[1]);
                    band.tick = new BigDecimal(detailSplits[2]);
                    bandSet.addElement(band);
                }
                // A later line with the same key replaces an earlier one.
                priceBand.put(scaleSplits[0], bandSet);
            }
        }
        scaleLoaded = true;
        this.setEnabled(true);
    }
        
    protected View.OnTouchListener incTouchListener = new View.OnTouchListener() {
        
        // While the bar is disabled every event is consumed and ignored. Release or cancel stops
        // the repeat before the detector sees the event, so a held press never outlasts the
        // finger.
        public boolean onTouch(View vw, MotionEvent e) {
            boolean result = true;
            if (seekBar.isEnabled()) {
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    incHolding = false;
                    if (incRepeatHandler.hasMessages(0)) incRepeatHandler.removeMessages(0);
                }                
                result = incGestureDetector.onTouchEvent(e);
            }
            return result;
        }
        
    };
    
    protected View.OnTouchListener decTouchListener = new View.OnTouchListener() {
        
        // Same handling as incTouchListener, for the decrease button and stepDown.
        public boolean onTouch(View vw, MotionEvent e) {
            boolean result = true;
            if (seekBar.isEnabled()) {
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    decHolding = false;
                    if (decRepeatHandler.hasMessages(0)) decRepeatHandler.removeMessages(0);
                }
                result = decGestureDetector.onTouchEvent(e);
            }
            return result;
        }
        
    };
    
    /* start Event Handler */
    private Handler priceEventHandler = new Handler() {
        // Delivery happens on a later pass of the message loop, so the listener hears of a change
        // only after the current touch or progress callback returns. msg.obj carries the price.
        public void handleMessage(Message msg) {
            if (msg.what == 1  ||
                msg.what == 2  ||
                msg.what == 3  ||
                msg.what == 0) {
                BigDecimal postPrice = (BigDecimal)msg.obj;
                // priceListener is read at delivery time, not when the message was posted.
                priceListener.onPriceChanged(msg.what, postPrice);
            }
        }
    };
    
    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        
        // After a drag, snaps the thumb to the representative position of the price under it. If a
        // price fills positions 165 and 166 and 165 is stored, a release on 166 moves the thumb
        // back to 165.
        public void onStopTrackingTouch(SeekBar seekBar) {   
            int progress = seekBar.getProgress();
            BigDecimal price = progressToPrice.get(progress);
            int newProgress = priceToProgress.get(price);
            seekBar.setProgress(newProgress);
        }
        
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        
        // Runs for every change, whether from the user or from code. The flag decides the reason:
        // 0 normally; otherwise 1 at the upper limit, 3 at position 160 and 2 at the lower limit.
        // The flag is cleared after one change.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int currentProgress = progress;
            PriceSlider.this.updateThumbColor(seekBar, currentProgress);
            if (priceListener != null && progressToPrice.containsKey(currentProgress)) {
                currentPrice = progressToPrice.get(currentProgress);
                
                if(clickedFromButton == false)
                	postPriceChange(0, currentPrice);
                else {
                	if (currentPrice.compareTo(upperLimit) == 0) {
                		postPriceChange(1, currentPrice);
                	}
                	else if (currentProgress == 160) {
                		postPriceChange(3, currentPrice);
                	}
                	else if (currentPrice.compareTo(lowerLimit) == 0) {
                        postPriceChange(2, currentPrice);
		            }
		            clickedFromButton = false;
	            }
            }
            else {
                // Reached when no listener is set or the position is empty. With no down ladder,
                // positions 81..160 snap to the centre and 1..80 snap to 0, and each of those
                // moves re-enters this method.
                if (downStepCount <= 0) {
                    if (currentProgress > 80 && currentProgress <= 160)
                        PriceSlider.this.resetToCenter();
                    else if (currentProgress <= 80 && currentProgress > 0)
                        PriceSlider.this.seekBar.setProgress(0);
                }
            }
            // Any move ends tick-by-tick stepping for product "06".
            tempPrice = null;
        }
    }; 
    
    /**
     * Drops any pending message of the same reason first, so when several changes of one reason
     * arrive before the handler runs, only the latest price is delivered.
     */
    private void postPriceChange(int char_flag, BigDecimal price) {
        priceEventHandler.removeMessages(char_flag);
        Message m = priceEventHandler.obtainMessage(char_flag, price);
        priceEventHandler.sendMessage(m);
    }
    
    protected void updateThumbColor(SeekBar seekBar, int progress) {
        // Above the midpoint the thumb is red, below it green, and at it untinted; each call
        // builds a new thumb.
        if (progress > seekBar.getMax()/2) {
            setThumbRed(seekBar);
        }
        else if (progress < seekBar.getMax()/2) {
            setThumbGreen(seekBar);
        }
        else {
            setThumbNormal(seekBar);
        }
    }
    
    protected void setThumbNormal(SeekBar seekBar) {
        Drawable drawable = getResources().getDrawable(AccountResources.Drawable2.slider_n_without_arrow);
        drawable.clearColorFilter();
        seekBar.setThumb( makeThumbWithLabel(drawable, "限價") );
    }
    
    public void resetThumb() {
    	// Same drawable as setThumbNormal, applied to the widget's own seekBar.
    	Drawable drawable = getResources().getDrawable(AccountResources.Drawable2.slider_n_without_arrow);
    	drawable.clearColorFilter();
    	seekBar.setThumb( makeThumbWithLabel(drawable, "限價") );
    }
    
    protected void setThumbRed(SeekBar seekBar) {
    	Drawable drawable = getResources().getDrawable(AccountResources.Drawable2.slider_n_without_arrow);
        // LightingColorFilter multiplies each pixel by the first colour and then adds the second.
        // With pure red for both, every visible pixel becomes red while its alpha is kept.
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#FF0000"), Color.parseColor("#FF0000")));
        seekBar.setThumb( makeThumbWithLabel(drawable, "限價") );
    }

    protected void setThumbGreen(SeekBar seekBar) {
    	Drawable drawable = getResources().getDrawable(AccountResources.Drawable2.slider_n_without_arrow);
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#1CC300"), Color.parseColor("#1CC300")));
        seekBar.setThumb( makeThumbWithLabel(drawable, "限價") );
    }
    
    /**
     * Draws the label rotated 90 degrees into a height-by-width bitmap, then draws c into the same
     * bitmap with c's current bounds, and returns c layered under that bitmap. Text size is 14dp
     * in pixels: density 2 gives 28.5, cast to 28.
     */
    protected Drawable makeThumbWithLabel(Drawable c, String str) {
        int width = c.getIntrinsicWidth();
        int height = c.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((int) (14 * getContext().getResources().getDisplayMetrics().density + 0.5f) );
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT);
        
        canvas.save();
        float rotateDegrees = 90.0f;      
        // The rotation and the text share the pivot (width/2, height/2.3), so the label turns
        // about its own anchor. save and restore keep the rotation from applying to c.draw below.
        canvas.rotate(rotateDegrees, width/2, (int)(height/2.3));
        canvas.drawText(str, width/2, (int)(height/2.3), paint);
        canvas.restore();
        
        c.draw(canvas);
        
        Drawable[] drawables = new Drawable[2];
        drawables[0] = c;
        drawables[1] = new BitmapDrawable(bitmap);
        return new LayerDrawable(drawables);
    }
    /* end Event Handler */
    
}
