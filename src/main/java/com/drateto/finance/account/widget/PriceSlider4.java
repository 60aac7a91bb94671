/*
 * Slider that picks an order price for futures (product code "03") and options ("04") from tick
 * tables read from a scale file. loadPriceScales parses the file into priceBand, keyed by market
 * code, with "Futures" and "Options" as fallbacks. getScaleCount and getSpreadAt choose the band
 * list for the current market and pass step counts and tick offsets to the PriceSlider base class.
 * Slider moves become messages on priceHandler, which reports the price type and value to
 * priceListener and enables or disables the increment and decrement buttons. The market price
 * button switches between limit, market and range modes through a popup built from priceMenu, so
 * setPriceMenu and setPricefunctionButton belong before setOnPriceChangedListener.
 */
package com.drateto.finance.account.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;

import com.drateto.finance.account.R;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Vector;

public class PriceSlider4 extends PriceSlider
{
	private String [] futuresScaleLines;
	private String [] optionsScaleLines;

	// price setting function /* 0 :normal,  4 :marketprice 5 :range price */
	private int priceType = 0;

	/**
	 * Key tried first in priceBand when choosing a tick table; set by setPriceData.
	 */
	private String marketCode  = "";

	/**
	 * Touch handlers for the increment and decrement buttons, attached in
	 * setOnPriceChangedListener; null leaves those buttons without handlers from this class.
	 */
	private PriceButtonTouchListeners priceButtonListeners;

	public interface PriceButtonTouchListeners
	{
		View.OnTouchListener getIncTouchListener();
		View.OnTouchListener getDecTouchListener();
	}

	/**
	 * Popup labels; each is compared against ACCInfo messages to choose the price type, so a label
	 * acts only if it equals one of those messages exactly.
	 */
	private String [] priceMenu;

	/**
	 * Handler built without an explicit Looper, so it runs on the thread that created the view.
	 * Codes 0, 1 and 2 report a limit price from msg.obj and enable the step buttons. Codes 4
	 * (market) and 5 (range) report a null price and disable them.
	 */
	private Handler priceHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 4)   // Market price
			{
				priceListener.onPriceChanged(4, null);
				PriceSlider4.this.findViewById(R.id.IncPrice).setEnabled(false);
				PriceSlider4.this.findViewById(R.id.DecPrice).setEnabled(false);
			}
			else if(msg.what == 1 || msg.what == 2 || msg.what == 0)   // limit price
			{
				BigDecimal  price = (BigDecimal)msg.obj;
				priceListener.onPriceChanged(msg.what, price);
				PriceSlider4.this.findViewById(R.id.IncPrice).setEnabled(true);
				PriceSlider4.this.findViewById(R.id.DecPrice).setEnabled(true);
			}
			else if(msg.what == 5)
			{
				BigDecimal  price = (BigDecimal)msg.obj;
				priceListener.onPriceChanged(5, null);
				PriceSlider4.this.findViewById(R.id.IncPrice).setEnabled(false);
				PriceSlider4.this.findViewById(R.id.DecPrice).setEnabled(false);
			}
		}
	};

	protected SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar seekBar) {}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// When a drag ends, the thumb snaps to the progress stored for the price at its
			// position, so progress values that share one price can settle on a single position.
			int progress = seekBar.getProgress();
			BigDecimal newPrice = progressToPrice.get(progress);
			int adjustedProgress = priceToProgress.get(newPrice);
			seekBar.setProgress(adjustedProgress);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only progress values present in progressToPrice produce a price.
			if(priceListener != null && progressToPrice.containsKey(progress))
			{
				BigDecimal price = progressToPrice.get(progress);
				// At the upper or lower limit the change is posted only while the two price
				// buttons are hidden. With priceType 4, reaching the reference price posts
				// nothing, because posting would reset priceType to 0 and drop the market-price
				// mode.
				if(price.compareTo(upperLimit)==0)
				{
					if(priceButtonsVisible==false)
						postPriceChange(0, price);
				}
				else if(price.compareTo(lowerLimit)==0)
				{
					if(priceButtonsVisible==false)
						postPriceChange(0, price);
				}
				else if(priceType==4&&price.compareTo(referencePrice)==0)
				{
					// market price stays at the reference price without posting a change
				}
				else
					postPriceChange(0, price);
			}
		}
	};

	/**
	 * Each constructor keeps the context for the popup, the alert dialogs and the Activity cast in
	 * initViews.
	 */
	public PriceSlider4(Context context) {
		super(context);
		this.context = context;
	}

	public PriceSlider4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PriceSlider4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Call before setOnPriceChangedListener, which is where these touch listeners are attached.
	 */
	public void setPricefunctionButton(PriceButtonTouchListeners priceButton)
	{
		this.priceButtonListeners = priceButton;
	}


	public int getPriceType()
	{
		return priceType;
	}


	/**
	 * Must be set before the market price button is clicked, since the popup is sized from
	 * priceMenu.length.
	 */
	public void setPriceMenu(String [] items)
	{
		this.priceMenu = items;
	}

	@Override
	public void initViews()
	{
		setOrientation(HORIZONTAL);

		// Inflates into this view; outside the layout editor it then hooks the seek bar and builds
		// gesture detectors from the base class's increase and decrease listeners.
		View inflatedView = View.inflate(getContext(), R.layout.price_slider4, this);

		updateThumbColor = true;

		if(isInEditMode()==false)
		{
			seekBar = (SeekBar)inflatedView.findViewById(R.id.PriceSeekBar);
			// In landscape the bar gets 15 px of side padding unless screenLayoutSize is 4. The
			// cast requires context to be an Activity.
			if(DeviceUtils.isPortrait((Activity)context)==false &&  DeviceUtils.screenLayoutSize != 4)
			{
				seekBar.setPadding(15, 0, 15, 0);
			}
			seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

			incGestureDetector = new GestureDetector(new PriceSlider.IncreaseGestureListener());
			decGestureDetector = new GestureDetector(new PriceSlider.DecreaseGestureListener());
		}
	}

	@Override
	public void setPriceData(String productCode, String _marketCode, String bestFivePrice, String referencePrice,
							 String upperLimit, String lowerLimit, boolean showTwoButtons)
	{
		// The tables are reloaded on every call, and if loading fails none of the fields below
		// change.
		loadPriceScales(productCode);
		if(scaleLoaded)
		{
			this.productCode = productCode!=null?productCode:"";

			this.marketCode  = _marketCode;

			this.priceButtonsVisible = showTwoButtons;

			try
			{
				// Trailing zeros are stripped, then any negative scale is undone so the value
				// prints without an exponent. For example, "100.00" strips to 1E+2 with scale -2,
				// and setScale(0) turns it back into "100", while "12.50" becomes "12.5". Text
				// that is not a number gives 0.
				currentPrice = new BigDecimal(bestFivePrice);

				if(currentPrice.stripTrailingZeros().scale() < 0)
				{
					String tmp =   currentPrice.stripTrailingZeros().setScale(0).toString();

					currentPrice = new BigDecimal(tmp);
				}
				else
				{
					currentPrice = currentPrice.stripTrailingZeros();
				}
			}
			catch(NumberFormatException nfe)
			{
				currentPrice = new BigDecimal(0);
			}

			try
			{
				// The reference price gets the same normalising, with 0 for unparsable text.
				this.referencePrice = new BigDecimal(referencePrice);

			}
			catch(NumberFormatException nfe)
			{
				this.referencePrice = new BigDecimal("0");
			}

			if(this.referencePrice.stripTrailingZeros().scale() < 0)
			{
				String tmp =   this.referencePrice.stripTrailingZeros().setScale(0).toString();

				this.referencePrice = new BigDecimal(tmp);
			}
			else
			{
				this.referencePrice = this.referencePrice.stripTrailingZeros();
			}
			setLimitPrices(upperLimit, lowerLimit);
		}
	}

	@Override
	protected void getScaleCount()
	{
		// Uses the market code's own table if present, otherwise the product code's fallback
		// table. For any other product code the list stays null and is passed on as null.
		Vector<PriceSlider.PriceBand> scaleBands = null;

		if(priceBand.containsKey(marketCode))
		{
			scaleBands = priceBand.get(marketCode);
		}
		else
		{
			if(productCode.equals("03"))
				scaleBands = priceBand.get("Futures");
			else if(productCode.equals("04"))
				scaleBands = priceBand.get("Options");
		}

		upStepCount = countUpSteps(scaleBands);
		downStepCount = countDownSteps(scaleBands);

	}

	@Override
	protected PriceSlider.PriceSpread getSpreadAt(BigDecimal price)
	{
		// Same table choice as getScaleCount.
		Vector<PriceSlider.PriceBand> scaleBands = null;

		if(priceBand.containsKey(marketCode))
		{
			scaleBands = priceBand.get(marketCode);
		}
		else
		{
			if(productCode.equals("03"))
				scaleBands = priceBand.get("Futures");
			else if(productCode.equals("04"))
				scaleBands = priceBand.get("Options");
		}

		return findSpread(price, scaleBands);
	}

	@Override
	protected PriceSlider.PriceSpread findSpread(BigDecimal atPrice, Vector<PriceSlider.PriceBand> bands)
	{
		// A band covers [low, high) when stepping up and (low, high] when stepping down, so at a
		// boundary the two directions use different ticks. With bands 10–50 tick 0.05 and 50–100
		// tick 0.1, price 50 gets upOffset 0.1 from the second band and downOffset 0.05 from the
		// first. If bands overlap, the last match wins.
		PriceSlider.PriceSpread ps = new PriceSlider.PriceSpread();

		for(int i = 0; i < bands.size(); i++)
		{
			PriceSlider.PriceBand band = bands.get(i);

			if(atPrice.compareTo(band.lowPrice) >= 0 && atPrice.compareTo(band.highPrice) < 0)
				ps.upOffset = band.tick;

			if(atPrice.compareTo(band.lowPrice) > 0 && atPrice.compareTo(band.highPrice) <= 0)
				ps.downOffset = band.tick;
		}

		// A price outside every band gets offset 0 in that direction.
		if(ps.upOffset==null)
			ps.upOffset = new BigDecimal(0);

		if(ps.downOffset==null)
			ps.downOffset = new BigDecimal(0);
		return ps;
	}

	@Override
	public void setOnPriceChangedListener(OnPriceChangedListener listener) {
		// Besides storing the listener, wires the market price popup and, if
		// setPricefunctionButton was called earlier, the step buttons' touch handlers.
		priceListener = listener;

		final View v = findViewById(R.id.MarketPrice);

		if (v != null)
		{

			v.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final ListPopupMenu popupMenu = new ListPopupMenu(context, priceMenu.length, 120);
					popupMenu.addItems(priceMenu);
					popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
							// Only limit price re-enables the seek bar. A label matching none of
							// the three messages still closes the popup, with no change.
							if (priceMenu[position].equals(ACCInfo.getInstance().getMessage("LIMIT_PRICE"))) {
								priceType = 0;
								priceHandler.sendEmptyMessage(0);
								seekBar.setEnabled(true);
							} else if (priceMenu[position].equals(ACCInfo.getInstance().getMessage("MARKET_PRICE"))) {
								priceType = 4;
								priceHandler.sendEmptyMessage(4);
								seekBar.setEnabled(false);
							} else if (priceMenu[position].equals(ACCInfo.getInstance().getMessage("RANGE_MARKET"))) {
								priceType = 5;
								priceHandler.sendEmptyMessage(5);
								seekBar.setEnabled(false);
							}
							popupMenu.dismiss();
						}
					});
					popupMenu.showBelow(v);
				}
			});
		}

		if(priceButtonListeners!=null)
		{
			final View iv = findViewById(R.id.IncPrice);

			if(iv != null)
			{
				iv.setOnTouchListener(priceButtonListeners.getIncTouchListener());
			}

			final View dv = findViewById(R.id.DecPrice);

			if(dv != null)
			{
				dv.setOnTouchListener(priceButtonListeners.getDecTouchListener());
			}

		}
	}


	public void setSeekbarEnabled(boolean enabled)
	{
		seekBar.setEnabled(enabled);
	}


	@Override
	public void setPriceFromText(String innerPrice) {
		// Keyword texts (limit up, limit down, flat, market price) move the thumb to max, 0 or the
		// midpoint, or leave it in place. These moves reach priceListener through
		// onProgressChanged. Any other text is treated as a plain decimal.
		int seekPosition = 0;

		if(innerPrice.contains("漲停")) //漲停
		{
			seekBar.setProgress(seekBar.getMax());
		}
		else if(innerPrice.contains("跌停"))//跌停
		{
			seekBar.setProgress(0);
		}
		else if(innerPrice.contains("平盤"))//平盤
		{
			seekBar.setProgress(seekBar.getMax()/2);
		}
		else if(innerPrice.contains("市價"))//市價
		{
			// market price leaves the slider unchanged
		}
		else
		{
			// The listener is detached while the thumb moves to a typed price, so the programmatic
			// move does not report a price back; it is restored afterwards.
			savedListener = priceListener;

			priceListener = null;

			// Accepts digits with an optional fraction, such as "12", "12.5" or "12.00". Anything
			// else, or an empty progress map, leaves seekPosition at 0.
			if(progressToPrice.size()>0 && !TextUtils.isEmpty(innerPrice)
					&& (innerPrice.matches("^\\d+\\.\\d+?$") || innerPrice.matches("^\\d+(\\.[0]+)?$")))
			{
				BigDecimal newPrice = new BigDecimal(innerPrice);

				// Keys are read as 0 to size−1, and the first progress whose price is at or above
				// the text is chosen. With prices 10, 10.5, 11, 11.5 and 12 at progress 0–4,
				// "10.7" lands on 2. "13" matches nothing, so the check below sends it to max.
				for(int i=0;i<progressToPrice.size();i++)
				{
					BigDecimal key = progressToPrice.get(i);

					if(key != null && key.compareTo(newPrice) >= 0)
					{
						seekPosition = i;
						break;
					}
				}

				if(seekPosition==0&&progressToPrice.get(progressToPrice.size()-1).compareTo(new BigDecimal(innerPrice))<0)
					seekPosition = seekBar.getMax();
			}

			seekBar.setProgress(seekPosition);
			priceListener = savedListener;
		}
	}

	/**
	 * Records the posted type as priceType and drops any pending message of that type, so only the
	 * latest price is delivered.
	 */
	private void postPriceChange(int operatorType, BigDecimal value)
	{
		priceType = operatorType;
		priceHandler.removeMessages(operatorType);
		Message m = priceHandler.obtainMessage(operatorType, value);
		priceHandler.sendMessage(m);
	}

	/**
	 * Types other than 0, 4 and 5 are ignored; unlike the popup, this leaves the seek bar's
	 * enabled state alone.
	 */
	public void setPriceType(int type) {
		if(type == 0)
		{
			priceType = 0;
			priceHandler.sendEmptyMessage(0);
		}
		else if(type == 4)
		{
			priceType = 4;
			priceHandler.sendEmptyMessage(4);
		}
		else if(type == 5)
		{
			priceType = 5;
			priceHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * A pixel value of -1 keeps the current text size.
	 */
	public void setMarketPriceText(String text, float pixel)
	{
		Button btn = (Button)findViewById(R.id.MarketPrice);
		btn.setText(text);
		if (pixel != -1)
			((Button)findViewById(R.id.MarketPrice)).setTextSize(pixel);
	}

	private void loadPriceScales(String pCode)
	{
		// Lines are split on CRLF and lines starting with # are skipped. Every other line reads
		// key=low,high,tick;low,high,tick, with one band per semicolon part. A product code other
		// than "03" or "04" leaves the map empty and scaleLoaded unchanged.
		priceBand.clear();

		if(pCode.equals("03"))
		{
			byte [] scaleBytes = PriceFormatter.getInstance().readFile(context, "PriceScaleFutures.txt");

			// A missing file marks the scale unloaded and shows an alert dialog.
			if (scaleBytes == null)
			{
				scaleLoaded = false;

				ViewStyles.getInstance().createDialogBuilder(context)
						.setTitle("提示訊息")
						.setMessage("無法取得價格檔次對應文件。")
						.setPositiveButton("確定", null)
						.show();
			}
			else
			{
				String tmp;

				try
				{
					// Decodes as UTF-8, falling back to PriceFormatter's own conversion if the
					// charset is unavailable.
					tmp = new String(scaleBytes, "UTF-8");
				}
				catch(UnsupportedEncodingException ex)
				{
					tmp = PriceFormatter.getInstance().bytesToString(scaleBytes);
				}

				futuresScaleLines = tmp.split("\r\n");

				for(int i = 0; i < futuresScaleLines.length; i++)
				{
					if(futuresScaleLines[i].startsWith("#") == false)
					{
						Vector<PriceSlider.PriceBand> scaleBands = new Vector<PriceSlider.PriceBand>();

						String [] lines = futuresScaleLines[i].split("\\=");
						String [] bands = lines[1].split("\\;");

						for(int j = 0; j < bands.length; j++)
						{
							String [] item = bands[j].split("\\,");

							PriceSlider.PriceBand band = new  PriceSlider.PriceBand();
							band.lowPrice = new BigDecimal(item[0]);
							band.highPrice = new BigDecimal(item[1]);
							band.tick = new BigDecimal(item[2]);

							scaleBands.addElement(band);
						}

						// A later line with the same key replaces the earlier one.
						priceBand.put(lines[0], scaleBands);
					}
				}

				scaleLoaded = true;
			}
		}
		else if(pCode.equals("04"))
		{
			// Same parsing as the futures table, applied to the options file.
			byte [] scaleBytes = PriceFormatter.getInstance().readFile(context, "PriceScaleOptions.txt");

			if (scaleBytes == null)
			{
				scaleLoaded = false;

				ViewStyles.getInstance().createDialogBuilder(context)
						.setTitle("提示訊息")
						.setMessage("無法取得價格檔次對應文件。")
						.setPositiveButton("確定", null)
						.show();
			}
			else
			{
				String tmp;

				try
				{
					tmp = new String(scaleBytes, "UTF-8");
				}
				catch(UnsupportedEncodingException ex)
				{
					tmp = PriceFormatter.getInstance().bytesToString(scaleBytes);
				}

				optionsScaleLines = tmp.split("\r\n");

				for(int i = 0; i < optionsScaleLines.length; i++)
				{
					if(optionsScaleLines[i].startsWith("#") == false)
					{
						Vector<PriceSlider.PriceBand> scaleBands = new Vector<PriceSlider.PriceBand>();

						String [] lines = optionsScaleLines[i].split("\\=");
						String [] bands = lines[1].split("\\;");

						for(int j = 0; j < bands.length; j++)
						{
							String [] item = bands[j].split("\\,");

							PriceSlider.PriceBand band = new  PriceSlider.PriceBand();
							band.lowPrice = new BigDecimal(item[0]);
							band.highPrice = new BigDecimal(item[1]);
							band.tick = new BigDecimal(item[2]);

							scaleBands.addElement(band);
						}

						priceBand.put(lines[0], scaleBands);
					}
				}

				scaleLoaded = true;
			}
		}

		// The whole view is enabled only when a table loaded.
		if(scaleLoaded==true)
			this.setEnabled(true);
		else
			this.setEnabled(false);
	}

	@Override
	protected void setThumbNormal(SeekBar seekbar)
	{
		// Each thumb method loads the drawable again before tinting or clearing it.
		Drawable thumb_d = getResources().getDrawable(R.drawable.slider_n_without_arrow);

		thumb_d.clearColorFilter();

		seekbar.setThumb(thumb_d);
	}

	@Override
	protected void setThumbRed(SeekBar seekbar)
	{
		Drawable thumb_d = getResources().getDrawable(R.drawable.slider_n_without_arrow);

		// A LightingColorFilter with the same colour as both multiplier and addend tints the thumb
		// red; setThumbGreen does the same with green.
		thumb_d.setColorFilter(new LightingColorFilter(Color.parseColor("#FF0000"), Color.parseColor("#FF0000")));

		seekbar.setThumb(thumb_d);
	}

	@Override
	protected void setThumbGreen(SeekBar seekbar)
	{
		Drawable thumb_d = getResources().getDrawable(R.drawable.slider_n_without_arrow);

		thumb_d.setColorFilter(new LightingColorFilter(Color.parseColor("#1CC300"), Color.parseColor("#1CC300")));

		seekbar.setThumb(thumb_d);
	}

}
