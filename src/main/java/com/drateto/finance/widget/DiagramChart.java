/*
 * Renders a stock price chart as an Android View from a quote given to setItem and a series given
 * to setChartData. setItem must come first, because setChartData truncates the high, mid and low
 * values to the priceScale that setItem sets. onDraw runs measureLabels once per data set, then
 * draws in a fixed order: the price area and its outline, the price labels, the optional volume
 * panel, the time-axis labels, the volume bars, and finally the close-price line with its gradient
 * fill. These steps share layout through fields such as priceRect, volumeRect,
 * priceTop/priceBottom and the label sizes, and they reuse two Paint objects, so each step reads
 * what an earlier one wrote. Double taps are passed to an optional listener.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.Chart2Data;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.TextMeasureInfo;
import com.drateto.pad.util.TextDrawUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Draws a price line with a gradient fill over a gridded price area, with price labels on the
 * left, optional percentage-change labels on the right, and a time axis below. Volume bars go
 * inside the price area (VOLUME_IN) or in a separate panel under it (VOLUME_OUT, used only when
 * chartData.maxVolume is non-zero).
 */
public class DiagramChart extends View {
	public static String TAG = "DiagramChart";

	/**
	 * MONTH takes periods from chartData.monthCounts, starts its labels from chartData.days and
	 * sizes them as two digits. YEAR takes periods from chartData.yearCounts, starts from
	 * chartData.months and sizes labels as four digits.
	 */
	public static enum TimeType {
		YEAR, MONTH
	};

	/**
	 * VOLUME_IN draws bars in the lower half of the price grid. VOLUME_OUT gives the price area
	 * two thirds of the free height and a separate volume panel one third.
	 */
	public static enum VolumeType {
		VOLUME_IN, VOLUME_OUT
	};

	private Paint paint;
	private Paint textPaint;
	private Rect textBounds;
	private Path path;
	private TimeType timeType;
	private VolumeType volumeType;
	private Chart2Data chartData;
	/**
	 * Only setChartData clears this. onDraw then calls measureLabels once and sets it, so label
	 * sizes are remeasured only when new data arrives.
	 */
	private boolean initialized;
	private PriceFormatter formatter;
	private StockData quoteItem;
	private boolean showPeriod;
	/**
	 * This is the number of decimal places in the formatted ask price, set by setItem. It also
	 * sets the precision of the percentage division.
	 */
	private int priceScale;
	private String rangeText;
	/**
	 * Refreshed on every onDraw from PriceFormatter.needsWrapText. When true, price labels are
	 * measured and drawn through TextDrawUtil decimal-text calls instead of plain drawText.
	 */
	private boolean wrapText;

	/**
	 * Output holder that TextDrawUtil.measureDecimalText fills with total and main text sizes.
	 */
	private TextMeasureInfo textMetrics;
	private int viewWidth;
	private int viewHeight;
	private final int lineColor = Color.argb(255, 52, 52, 52);
	private final int fillColor = Color.argb(255, 4, 5, 5);
	/**
	 * High, mid and low values set by setChartData. All three are truncated to priceScale; mid is
	 * null only when chartData is null.
	 */
	private BigDecimal highValue;
	private BigDecimal midValue;

	private BigDecimal lowValue;
	/**
	 * Copies of the high, mid and low values taken in measureLabels. These are the values the
	 * label drawing reads.
	 */
	private BigDecimal highLabelValue;
	private BigDecimal midPrice;

	private BigDecimal lowPrice;
	/**
	 * The price grid, recomputed on every draw. Its y1 and y4 sit labelHeight inside priceTop and
	 * priceBottom, so the top and bottom labels fit between the grid lines and the outline.
	 */
	private Quad priceRect;
	/**
	 * Laid out only in VOLUME_OUT with a non-zero maxVolume. Otherwise it keeps zeros or the last
	 * layout.
	 */
	private Quad volumeRect;
	/**
	 * Float copies of high, mid and low used to map closes to y in drawPriceLine.
	 */
	private float highFloat;

	private float midFloat;

	private float lowFloat;
	/**
	 * The larger of the high and low label sizes, widened in VOLUME_OUT by the max-volume label.
	 * The width reserves the left margin for labels.
	 */
	private int labelWidth;

	private int labelHeight;

	/**
	 * Size of the sample text "00" or "0000", depending on timeType.
	 */
	private int timeLabelWidth;
	private int timeLabelHeight;

	private int labelGap;

	private int labelMargin;

	private int sectionGap;

	/**
	 * Horizontal pixels per data point, computed as width / chartData.count.
	 */
	private float xStep;

	/**
	 * Outline top and bottom of the price area; the grid lines y1 and y4 are inset from these.
	 */
	private float priceTop;

	private float priceBottom;
	/**
	 * Starts at 1, and only positive values given to setVolumeUnit replace it.
	 */
	private long volumeUnit;

	private String volumeUnitText;
	/**
	 * Created lazily in drawPriceArea and applied as the fill shader in drawPriceLine.
	 */
	private LinearGradient fillGradient;

	private float gradientHeight;
	private OnDoubleClickListener doubleClickListener;
	private GestureDetector gestureDetector;

	private final boolean enabledFlag = false;
	/**
	 * Passed directly to Paint.setTextSize, so it is in pixels.
	 */
	private float textSize = 12;

	/**
	 * Null or unchanged values are ignored. A redraw is requested only when chartData has a
	 * non-zero maxVolume.
	 */
	public void setVolumeType(VolumeType volType) {
		if (volType != null && this.volumeType != volType) {
			this.volumeType = volType;
			if (chartData != null && chartData.maxVolume != 0) {
				invalidate();
			}
		}
	}

	/**
	 * Ignores null or unchanged values. The time-label sample width is only remeasured after the
	 * next setChartData.
	 */
	public void setTimeType(TimeType type) {
		if (type != null && this.timeType != type) {
			this.timeType = type;
			invalidate();
		}
	}

	public void setTextSize(float size) {
		if (textSize != size) {
			textSize = size;
			invalidate();
		}
	}

	/**
	 * Used in setItem to test whether the change value is zero.
	 */
	private BigDecimal zeroValue = BigDecimal.valueOf(0);

	private BigDecimal divisor = BigDecimal.valueOf(2);

	/**
	 * Converts a ratio to a percentage in the range labels.
	 */
	private BigDecimal hundred = BigDecimal.valueOf(100);
	/**
	 * Set by setItem. When it equals zero, every percentage label is skipped.
	 */
	private BigDecimal referencePrice; // 漲跌參考價

	/**
	 * Inset in pixels from each view edge to the drawn areas.
	 */
	private float padding = 5;

	/**
	 * Centered text drawn when chartData is null.
	 */
	private String emptyText = "";
	private float emptyTextSize = 12;

	/**
	 * No invalidate here; the text appears on the next draw.
	 */
	public void setEmptyText(String text) {
		emptyText = text;
	}

	public void setEmptyTextSize(float size) {
		emptyTextSize = size;
	}

	/**
	 * Controls whether rangeText is drawn under the price area.
	 */
	public void setShowPeriod(boolean show) {
		showPeriod = show;
		invalidate();
	}

	public void setRangeText(String text) {
		rangeText = text;
		invalidate();
	}

	/**
	 * Each of the three constructors ends with initViews. Every other method relies on it for
	 * non-null paints, rects, path and formatter.
	 */
	public DiagramChart(Context context) {
		super(context);
		initViews();
	}

	public DiagramChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DiagramChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Does not redraw. It sets priceScale and referencePrice for later setChartData and drawing; a
	 * null item leaves priceScale at 0 and referencePrice at zero.
	 */
	public void setItem(StockData item) {
		quoteItem = item;
		priceScale = 0;
		if (item != null) {
			try {
				// Scale comes from the formatted ask price, so "12.35" gives 2. Any formatting or
				// parse failure falls back to 0.
				String ret = formatter.formatPrice(item.marketType, item.askPrice);
				BigDecimal price = new BigDecimal(ret);
				priceScale = price.scale();

			} catch (Exception e) {
				priceScale = 0;
			}
			try {
				// Uses change when it is non-null and non-zero, and askPrice otherwise. If either
				// fails to parse, the catch sets the reference to zero, which hides the
				// percentages.
				String val = item.change == null ? item.askPrice : new BigDecimal(item.change).compareTo(zeroValue) == 0 ? item.askPrice : item.change;
				referencePrice = new BigDecimal(val);

			} catch (Exception e) {
				referencePrice = zeroValue;
			}

		} else {
			referencePrice = zeroValue;
		}
	}

	/**
	 * A non-numeric maxCloseText or minCloseText makes the BigDecimal constructor throw. A null
	 * one leaves that bound null, which measureLabels later dereferences.
	 */
	public void setChartData(Chart2Data data) {
		initialized = false;
		chartData = data;

		if (chartData == null) {
			highValue = null;
			lowValue = null;
			midValue = null;

		} else {
			highValue = chartData.maxCloseText == null ? null : new BigDecimal(chartData.maxCloseText);
			int prec = highValue == null ? 0 : highValue.scale() > 0 ? highValue.scale() : 0;
			lowValue = chartData.minCloseText == null ? null : new BigDecimal(chartData.minCloseText);
			if (lowValue != null && lowValue.scale() > prec) {
				prec = lowValue.scale();
			}

			// Mid comes from the float closes, not the texts. For example, 12.5 and 11.2 average
			// to 11.85, which becomes 11.8 at priceScale 1 with RoundingMode.DOWN.
			float avg = (chartData.maxClose + chartData.minClose) / 2.0f;
			midValue = new BigDecimal("" + avg);
			midValue = midValue.setScale(priceScale, RoundingMode.DOWN);
			if (highValue != null) {
				highValue = highValue.setScale(priceScale, RoundingMode.DOWN);
			}
			if (lowValue != null) {
				lowValue = lowValue.setScale(priceScale, RoundingMode.DOWN);
			}

		}

		invalidate();
	}

	/**
	 * Zero or negative units are ignored, so the unit never drops below 1.
	 */
	public void setVolumeUnit(long unit) {
		if (unit > 0) {
			volumeUnit = unit;
		}
	}

	public void setVolumeUnitText(String text) {
		volumeUnitText = text;
	}

	public void setOnDoubleClick(OnDoubleClickListener listener) {
		doubleClickListener = listener;
	}

	/**
	 * Defaults: 5 px gaps and margin, volume inside the price area, month labels, and a gesture
	 * detector that sends taps to DoubleTapDetector.
	 */
	private void initViews() {
		formatter = PriceFormatter.getInstance();
		paint = new Paint();
		textPaint = new Paint();
		textBounds = new Rect();
		textMetrics = new TextMeasureInfo();
		path = new Path();
		labelGap = 5;
		labelMargin = 5;
		sectionGap = 5;

		priceRect = new Quad();
		volumeRect = new Quad();
		volumeUnit = 1;
		volumeType = VolumeType.VOLUME_IN;
		timeType = TimeType.MONTH;

		DoubleTapDetector dtd = new DoubleTapDetector();
		gestureDetector = new GestureDetector(getContext(), dtd);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Clears the gradient shader that drawPriceLine leaves on the shared paint.
		paint.setShader(null);
		wrapText = PriceFormatter.needsWrapText(quoteItem);
		viewWidth = getWidth();
		viewHeight = getHeight();
		// With no data, only the empty text is drawn. Its baseline, not its middle, sits at half
		// the view height.
		if (chartData == null) {
			textPaint.reset();
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(emptyTextSize);
			textPaint.setTextAlign(Align.CENTER);
			textPaint.setColor(Color.WHITE);
			canvas.drawText(emptyText, viewWidth / 2, viewHeight / 2, textPaint);
			return;
		}

		if (!initialized) {
			initialized = true;
			// Needs a non-null quoteItem and non-null high and low values; it dereferences all
			// three.
			measureLabels();
		}

		// drawPriceArea must run first because it sets priceRect, priceTop/priceBottom, volumeRect
		// and the gradient that every later step reads. The price line comes last so it lies above
		// the grid and bars.
		drawPriceArea(canvas);
		drawPriceLabels(canvas);

		if (volumeType == VolumeType.VOLUME_OUT && chartData.maxVolume != 0) {
			drawVolumeArea(canvas);
		}
		drawTimeLabels(canvas);

		// Bars are drawn whenever volumes exist, in either volume type; drawVolumeBars picks the
		// panel.
		if (chartData.volumes != null && !chartData.volumes.isEmpty()) {
			drawVolumeBars(canvas);
		}

		drawPriceLine(canvas);
		if (showPeriod && rangeText != null) {
			textPaint.reset();
			textPaint.setColor(Color.WHITE);
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
			// Placed 5 px right of the grid's left edge, with its text bottom 5 px below
			// priceBottom.
			canvas.drawText(rangeText, priceRect.x1 + 5, priceBottom + textBounds.height() + 5, textPaint);
		}

	}

	/**
	 * Label height and width become the larger of the high and low labels. Time-label size and the
	 * right margin for percentages are measured last, always at textSize.
	 */
	private void measureLabels() {
		initialized = true;
		textPaint.reset();
		textPaint.setTextSize(textSize);
		highLabelValue = highValue;
		lowPrice = lowValue;
		midPrice = midValue;

		midFloat = midPrice.floatValue();
		highFloat = highLabelValue.floatValue();
		lowFloat = lowPrice.floatValue();
		float size = textSize;

		if (wrapText) {
			size = textSize;
			TextDrawUtil.measureDecimalText(formatter.formatPrice(quoteItem.marketType, highLabelValue.toPlainString()), quoteItem, textSize, textPaint, textMetrics, null);
			labelWidth = textMetrics.totalWidth;
			labelHeight = textMetrics.totalHeight;
			// The height limit is fixed from this first measurement at full size, for example
			// mainHeight 12 allows 16. Each pass of the loop then lowers the size by one.
			int maxLabelHeight = textMetrics.mainHeight * 4 / 3;
			// 如果labelHeight超過maxLabelHeight則縮小文字重新計算
			while (labelHeight > maxLabelHeight) {
				size--;
				TextDrawUtil.measureDecimalText(highLabelValue.toPlainString(), quoteItem, size, textPaint, textMetrics, null);
				labelWidth = textMetrics.totalWidth;
				labelHeight = textMetrics.totalHeight;
			}
			// The high result is kept before the low label is measured into the same fields.
			int max_width = labelWidth;
			int max_height = labelHeight;

			size = textSize;
			TextDrawUtil.measureDecimalText(formatter.formatPrice(quoteItem.marketType, lowPrice.toPlainString()), quoteItem, textSize, textPaint, textMetrics, null);
			labelWidth = textMetrics.totalWidth;
			labelHeight = textMetrics.totalHeight;
			maxLabelHeight = textMetrics.mainHeight * 4 / 3;
			// textMetrics.mainHeight *4 /3 用來確保labelHeight不會過大
			while (labelHeight > maxLabelHeight) {
				size--;
				TextDrawUtil.measureDecimalText(lowPrice.toPlainString(), quoteItem, size, textPaint, textMetrics, null);
				labelWidth = textMetrics.totalWidth;
				labelHeight = textMetrics.totalHeight;
			}
			int min_width = labelWidth;
			int min_height = labelHeight;
			// 取最大值
			if (max_width > min_width) {
				labelWidth = max_width;
			} else {
				labelWidth = min_width;
			}
			if (max_height > min_height) {
				labelHeight = max_height;
			} else {
				labelHeight = min_height;
			}

		} else {
			String text = null;
			// For market types "03" and "04", the high label is measured from its plain string
			// instead of the formatted price.
			if (quoteItem.marketType != null && (quoteItem.marketType.equals("03") || quoteItem.marketType.equals("04"))) {
				text = highLabelValue.toPlainString();
			} else {
				text = formatter.formatPrice(quoteItem.marketType, highLabelValue.toPlainString());
			}
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			labelWidth = textBounds.width();
			labelHeight = textBounds.height();
			text = formatter.formatPrice(quoteItem.marketType, lowPrice.toPlainString());
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			if (textBounds.width() > labelWidth) {
				labelWidth = textBounds.width();
			}
			if (textBounds.height() > labelHeight) {
				labelHeight = textBounds.height();
			}
		}

		if (textBounds.height() > labelHeight) {
			labelHeight = textBounds.height();
		}

		// The max-volume label shares the left margin with the price labels, so a long volume can
		// widen labelWidth.
		if (volumeType == VolumeType.VOLUME_OUT) {
			String text = formatter.formatVolume(quoteItem.marketType, String.valueOf(chartData.maxVolume));
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			if (textBounds.width() > labelWidth) {
				labelWidth = textBounds.width();
			}
			if (textBounds.height() > labelHeight) {
				labelHeight = textBounds.height();
			}
		}

		textPaint.setTextSize(textSize);
		if (timeType == TimeType.MONTH) {
			textPaint.getTextBounds("00", 0, "00".length(), textBounds);
		} else {
			textPaint.getTextBounds("0000", 0, "0000".length(), textBounds);
		}
		timeLabelWidth = textBounds.width();
		timeLabelHeight = textBounds.height();

		// The right margin for percentage labels is sized to fit the sample "+999.99%".
		textPaint.getTextBounds("+999.99%", 0, "+999.99%".length(), textBounds);
		rangeTextWidth = textBounds.width();
	}

	private float rangeTextWidth = 0;

	/**
	 * Lays out the price area, and in VOLUME_OUT the volume panel too. For each, it fills the
	 * background between priceTop and priceBottom, strokes the outline, then draws the top and
	 * bottom grid lines at y1 and y4.
	 */
	private void drawPriceArea(Canvas canvas) {
		paint.reset();
		paint.setColor(lineColor);
		paint.setStyle(Style.STROKE);

		if (volumeType == VolumeType.VOLUME_OUT && chartData.maxVolume != 0) {
			// Example: viewHeight 300, timeLabelHeight 10, 5 px gaps and padding leave
			// 300-5-10-5-10 = 270, which gives a price height of 180 and a volume height of 90.
			float priceHeight = (viewHeight - sectionGap - timeLabelHeight - labelMargin - padding * 2) * 2 / 3;
			float volumeHeight = (viewHeight - sectionGap - timeLabelHeight - labelMargin - padding * 2) / 3;

			priceTop = padding;
			priceBottom = padding + priceHeight;

			priceRect.x1 = labelWidth + labelGap + padding;
			priceRect.y1 = padding + labelHeight;
			// With showRange on, the grid ends rangeTextWidth short of the right edge to make room
			// for the percentage labels.
			if (showRange) {
				priceRect.x2 = viewWidth - padding - rangeTextWidth;
			} else {
				priceRect.x2 = viewWidth - padding;
			}
			priceRect.y2 = padding + labelHeight;
			priceRect.x4 = priceRect.x1;
			// This works out to priceBottom - labelHeight, the same inset as at the top.
			priceRect.y4 = priceRect.y1 + priceHeight - labelHeight * 2;
			priceRect.x3 = priceRect.x2;
			priceRect.y3 = priceRect.y4;

			paint.setColor(fillColor);
			paint.setStyle(Style.FILL);

			canvas.drawRect(priceRect.x4, priceTop, priceRect.x3, priceBottom, paint);

			paint.setColor(lineColor);
			paint.setStyle(Style.STROKE);
			path.reset();
			path.moveTo(priceRect.x1, priceTop);
			path.lineTo(priceRect.x2, priceTop);
			path.lineTo(priceRect.x3, priceBottom);
			path.lineTo(priceRect.x4, priceBottom);
			path.close();
			canvas.drawPath(path, paint);

			// draw volume area
			volumeRect.x1 = priceRect.x4;
			// This equals priceBottom + sectionGap, just under the price outline.
			volumeRect.y1 = priceRect.y4 + sectionGap + labelHeight;
			volumeRect.x2 = priceRect.x3;
			volumeRect.y2 = volumeRect.y1;
			volumeRect.x4 = volumeRect.x1;
			// The panel height is volumeHeight plus another sectionGap, so 90 becomes 95 px with
			// the defaults.
			volumeRect.y4 = volumeRect.y1 + sectionGap + volumeHeight;
			volumeRect.x3 = volumeRect.x2;
			volumeRect.y3 = volumeRect.y4;
			paint.setColor(fillColor);
			paint.setStyle(Style.FILL);

			canvas.drawRect(volumeRect.x4, volumeRect.y1, volumeRect.x3, volumeRect.y3, paint);

			paint.setColor(lineColor);
			paint.setStyle(Style.STROKE);
			path.reset();
			path.moveTo(volumeRect.x1, volumeRect.y1);
			path.lineTo(volumeRect.x2, volumeRect.y2);
			path.lineTo(volumeRect.x3, volumeRect.y3);
			path.lineTo(volumeRect.x4, volumeRect.y4);
			path.close();

			canvas.drawPath(path, paint);

		} else {
			priceTop = padding;
			// Without a separate panel, the price area runs down to just above the time labels.
			priceBottom = viewHeight - timeLabelHeight - padding;
			priceRect.x1 = labelWidth + labelGap + padding;
			priceRect.y1 = priceTop + labelHeight;
			if (showRange) {
				priceRect.x2 = viewWidth - padding - rangeTextWidth;
			} else {
				priceRect.x2 = viewWidth - padding;
			}
			priceRect.y2 = priceRect.y1;
			priceRect.x4 = priceRect.x1;
			priceRect.y4 = priceBottom - labelHeight;
			priceRect.x3 = priceRect.x2;
			priceRect.y3 = priceRect.y4;

			paint.setColor(fillColor);
			paint.setStyle(Style.FILL);

			canvas.drawRect(priceRect.x4, priceTop, priceRect.x3, priceBottom, paint);

			paint.setColor(lineColor);
			paint.setStyle(Style.STROKE);
			path.reset();
			path.moveTo(priceRect.x1, priceTop);
			path.lineTo(priceRect.x2, priceTop);
			path.lineTo(priceRect.x3, priceBottom);
			path.lineTo(priceRect.x4, priceBottom);

			path.close();

			canvas.drawPath(path, paint);
		}

		// price area
		canvas.drawLine(priceRect.x1, priceRect.y1, priceRect.x2, priceRect.y2, paint);
		canvas.drawLine(priceRect.x4, priceRect.y4, priceRect.x3, priceRect.y3, paint);

		// The gradient fades from alpha 0x99 at y1 to 0x19 at priceBottom in fixed screen
		// coordinates. It is rebuilt when missing or when the cached height no longer matches.
		if (fillGradient == null || priceBottom - priceRect.y1 != gradientHeight) {
			gradientHeight = priceRect.y3 - priceRect.y1;
			fillGradient = new LinearGradient(0, priceRect.y1, 0, priceBottom,
				new int[]{
					Color.argb(0x99, 234, 96, 0), Color.argb(0x19, 234, 96, 0)}, new float[]{0, 1.0f}, Shader.TileMode.CLAMP);
		}
	}

	/**
	 * Draws five price rows: high at y1, a quarter of the way down, mid, three quarters, and low
	 * at y4. Each row can also get a percentage change against referencePrice in the right margin.
	 */
	private void drawPriceLabels(Canvas canvas) {

		paint.reset();

		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setTextSize(textSize);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);

		if (wrapText) {

			TextDrawUtil.drawDecimalText(canvas, formatter.formatPrice(quoteItem.marketType, this.highLabelValue.toPlainString()), quoteItem, priceRect.x1 - labelWidth - labelGap, priceRect.y1,
					labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {
			// Right-aligned at labelGap left of the grid, with its baseline labelHeight below y1
			// so the text sits just under the top line.
			canvas.drawText(formatter.formatPrice(quoteItem.marketType, this.highLabelValue.toPlainString()), priceRect.x1 - labelGap, priceRect.y1 + labelHeight, textPaint);
		}
		// Percent = (price - ref) / ref truncated to priceScale+2 places, times 100, then
		// truncated to 2. Example: ref 10.00, high 10.57 gives 0.0570, then 5.7000, then "+5.70%".
		// The sign is added by hand to the absolute difference.
		if (showRange && referencePrice.compareTo(BigDecimal.ZERO) != 0) {
			textPaint.setTextSize(textSize);
			textPaint.setColor(Color.WHITE);
			String txt = null;
			if (highLabelValue.compareTo(referencePrice) > 0) {
				// up
				txt = "+" + highLabelValue.subtract(referencePrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else if (highLabelValue.compareTo(referencePrice) < 0) {
				// down
				txt = "-" + referencePrice.subtract(highLabelValue).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else {
				// zero
				txt = zeroPercentText;
			}
			if (txt != null) {
				// Box starts sectionGap right of the grid, is rangeTextWidth wide, and extends 2
				// px above the top line.
				TextDrawUtil.drawTextInRect(getContext(), priceRect.x2 + sectionGap, priceRect.y2 - 2, priceRect.x2 + rangeTextWidth + sectionGap, priceRect.y2 + labelHeight + 2, canvas, textSize,
						textPaint, formatter.formatPrice(quoteItem.marketType, txt), Gravity.RIGHT);
			}

		}

		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);

		// one grid line halfway between the high and the mid price, and one between the mid and the low price
		float step = (priceRect.y4 - priceRect.y1) / 2 / 2;
		// Example: high 12.5 and mid 11.8 give 0.35, which truncates to 0.3 at high's scale, so
		// the row reads 12.2.
		BigDecimal priceStep = this.highLabelValue.subtract(this.midPrice).divide(BigDecimal.valueOf(2), this.highLabelValue.scale(), RoundingMode.DOWN);
		// Intermediate rows per half. With 1, each step moves a quarter of the grid height.
		int C = 1;
		BigDecimal priceValue = highLabelValue;
		float yVal = priceRect.y1;
		for (int i = 0; i < C; ++i) {

			textPaint.setTextSize(textSize);
			priceValue = priceValue.subtract(priceStep);
			yVal += step;
			if (wrapText) {
				TextDrawUtil.drawDecimalText(canvas, formatter.formatPrice(quoteItem.marketType, priceValue.toPlainString()), quoteItem, priceRect.x1 - labelWidth - labelGap, yVal - labelHeight / 2,
						labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);

			} else {
				// A baseline at yVal + labelHeight/2 centers the label vertically on its grid
				// line.
				canvas.drawText(priceValue.toPlainString(), priceRect.x1 - labelGap, yVal + labelHeight / 2, textPaint);
			}

			canvas.drawLine(priceRect.x1, yVal, priceRect.x2, yVal, this.paint);
			if (showRange && referencePrice.compareTo(BigDecimal.ZERO) != 0) {
				textPaint.setTextSize(textSize);
				textPaint.setColor(Color.WHITE);
				String txt = null;
				if (priceValue.compareTo(referencePrice) > 0) {
					// up
					txt = "+" + priceValue.subtract(referencePrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred)
							.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%";
				} else if (priceValue.compareTo(referencePrice) < 0) {
					// down
					txt = "-" + referencePrice.subtract(priceValue).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred)
							.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%";
				} else {
					// zero
					txt = zeroPercentText;
				}
				if (txt != null) {
					TextDrawUtil.drawTextInRect(getContext(), priceRect.x2 + sectionGap, yVal - labelHeight / 2, priceRect.x2 + rangeTextWidth + sectionGap, labelHeight / 2 + yVal, canvas, textSize,
							textPaint, formatter.formatPrice(quoteItem.marketType, txt), Gravity.RIGHT);
				}

			}

		}

		textPaint.setTextSize(textSize);
		// Mid row sits exactly halfway between y1 and y4.
		float yVal2 = (priceRect.y1 + priceRect.y4) / 2;
		if (wrapText) {

			TextDrawUtil.drawDecimalText(canvas, formatter.formatPrice(quoteItem.marketType, midPrice.toPlainString()), quoteItem, priceRect.x1 - labelWidth - labelGap, yVal2 - labelHeight / 2, labelWidth,
					labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {
			canvas.drawText(midPrice.toPlainString(), priceRect.x1 - labelGap, yVal2 + labelHeight / 2, textPaint);
		}

		// midPrice
		canvas.drawLine(priceRect.x1, yVal2, priceRect.x2, yVal2, this.paint);

		if (showRange && referencePrice.compareTo(BigDecimal.ZERO) != 0) {
			textPaint.setTextSize(textSize);
			textPaint.setColor(Color.WHITE);
			String txt = null;
			if (midPrice.compareTo(referencePrice) > 0) {
				// up
				txt = "+" + midPrice.subtract(referencePrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else if (midPrice.compareTo(referencePrice) < 0) {
				// down
				txt = "-" + referencePrice.subtract(midPrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else {
				// zero
				txt = zeroPercentText;
			}
			if (txt != null) {
				TextDrawUtil.drawTextInRect(getContext(), priceRect.x2 + sectionGap, yVal2 - labelHeight / 2, priceRect.x2 + rangeTextWidth + sectionGap, labelHeight / 2 + yVal2, canvas, textSize,
						textPaint, formatter.formatPrice(quoteItem.marketType, txt), Gravity.RIGHT);
			}

		}

		// Second half steps from mid toward low, truncated to mid's scale.
		priceStep = midPrice.subtract(lowPrice).divide(BigDecimal.valueOf(2), midPrice.scale(), RoundingMode.DOWN);
		priceValue = midPrice;
		// Restarts from the middle so the next row lands three quarters of the way down.
		yVal = (priceRect.y1 + priceRect.y4) / 2;
		for (int i = 0; i < C; ++i) {
			textPaint.setTextSize(textSize);
			priceValue = priceValue.subtract(priceStep);
			yVal += step;
			if (wrapText) {
				TextDrawUtil.drawDecimalText(canvas, formatter.formatPrice(quoteItem.marketType, priceValue.toPlainString()), quoteItem, priceRect.x1 - labelWidth - labelGap, yVal - labelHeight / 2,
						labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);

			} else {
				canvas.drawText(priceValue.toPlainString(), priceRect.x1 - labelGap, yVal + labelHeight / 2, textPaint);
			}
			canvas.drawLine(priceRect.x1, yVal, priceRect.x2, yVal, this.paint);
			if (showRange && referencePrice.compareTo(BigDecimal.ZERO) != 0) {
				textPaint.setTextSize(textSize);
				textPaint.setColor(Color.WHITE);
				String txt = null;
				if (priceValue.compareTo(referencePrice) > 0) {
					// up
					txt = "+" + priceValue.subtract(referencePrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred)
							.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%";
				} else if (priceValue.compareTo(referencePrice) < 0) {
					// down
					txt = "-" + referencePrice.subtract(priceValue).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred)
							.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%";
				} else {
					// zero
					txt = zeroPercentText;
				}
				if (txt != null) {
					TextDrawUtil.drawTextInRect(getContext(), priceRect.x2 + sectionGap, yVal - labelHeight / 2, priceRect.x2 + sectionGap + rangeTextWidth, labelHeight / 2 + yVal, canvas,
							textSize, textPaint, formatter.formatPrice(quoteItem.marketType, txt), Gravity.RIGHT);
				}

			}
		}

		textPaint.setTextSize(textSize);
		if (wrapText) {
			// Low label ends at y4; in plain mode its baseline is y4, so it sits just above the
			// bottom line.
			TextDrawUtil.drawDecimalText(canvas, formatter.formatPrice(quoteItem.marketType, this.lowPrice.toPlainString()), quoteItem, priceRect.x4 - labelWidth - labelGap, priceRect.y4 - labelHeight,
					labelWidth, labelHeight, textSize, textPaint, Gravity.RIGHT);
		} else {
			canvas.drawText(formatter.formatPrice(quoteItem.marketType, this.lowPrice.toPlainString()), priceRect.x4 - labelGap, priceRect.y4, textPaint);
		}
		if (showRange && referencePrice.compareTo(BigDecimal.ZERO) != 0) {
			textPaint.setTextSize(textSize);
			textPaint.setColor(Color.WHITE);
			String txt = null;
			if (lowPrice.compareTo(referencePrice) > 0) {
				// up
				txt = "+" + lowPrice.subtract(referencePrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else if (lowPrice.compareTo(referencePrice) < 0) {
				// down
				txt = "-" + referencePrice.subtract(lowPrice).divide(referencePrice, priceScale + 2, BigDecimal.ROUND_DOWN).multiply(hundred).setScale(2, BigDecimal.ROUND_DOWN)
						.toPlainString() + "%";
			} else {
				// zero
				txt = zeroPercentText;
			}
			if (txt != null) {
				// This box spans from labelHeight above the bottom line to 2 px below it, matching
				// the low label.
				TextDrawUtil.drawTextInRect(getContext(), priceRect.x3 + sectionGap, priceRect.y4 - labelHeight, priceRect.x3 + labelGap + rangeTextWidth, priceRect.y4 + 2, canvas, textSize,
						textPaint, formatter.formatPrice(quoteItem.marketType, txt), Gravity.RIGHT);
			}

		}

	}

	/**
	 * Used when a row equals referencePrice exactly; it is still passed through formatPrice.
	 */
	private String zeroPercentText = "0.00%";

	/**
	 * Top label is chartData.maxVolume, followed by one grid line halfway down the volume panel.
	 */
	private void drawVolumeArea(Canvas canvas) {

		paint.reset();
		// Half the panel height, so the single grid line falls at its middle.
		float step = (volumeRect.y4 - volumeRect.y1) / 2;

		textPaint.setColor(0xFFF9F9F8);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setTextSize(textSize);
		float top = volumeRect.y1;
		paint.setColor(lineColor);

		long timestampStep = 0;
		if (chartData.maxVolume > 0) {
			// Integer division: 1003 gives a step of 501. No labels are drawn for a timestamp of 0
			// or below, and the intermediate label is omitted below 2.
			timestampStep = chartData.maxVolume / 2;
			TextDrawUtil.drawTextInRect(getContext(), volumeRect.x1 - sectionGap - labelWidth, volumeRect.y1, volumeRect.x1 - sectionGap, volumeRect.y1 + labelHeight, canvas, textSize, textPaint,
					formatter.formatVolume(quoteItem.marketType, String.valueOf(chartData.maxVolume)), Gravity.RIGHT);
		}

		int C = 1;

		// The grid label is maxVolume minus the step, for example 1003 - 501 = 502.
		long timestamp = chartData.maxVolume;
		for (int i = 0; i < C; ++i) {
			top += step;
			canvas.drawLine(volumeRect.x1, top, volumeRect.x2, top, this.paint);
			if (timestampStep != 0) {
				timestamp -= timestampStep;
				TextDrawUtil.drawTextInRect(getContext(), volumeRect.x1 - sectionGap - labelWidth, top - labelHeight / 2, volumeRect.x1 - sectionGap, labelHeight / 2 + top, canvas, textSize,
						textPaint, formatter.formatVolume(quoteItem.marketType, String.valueOf(timestamp)), Gravity.RIGHT);
			}

		}
	}

	/**
	 * Walks the period lengths cumulatively: each boundary x = x1 + accPeriod / count × width. A
	 * boundary whose label would collide with the previous drawn one is skipped, but its counter
	 * still advances. Each drawn boundary except the first gets a vertical line through the price
	 * area, and through the volume panel in VOLUME_OUT.
	 */
	private void drawTimeLabels(Canvas canvas) {
		textPaint.reset();
		paint.reset();

		textPaint.setStyle(Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);

		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);

		float totalWidth = priceRect.x2 - priceRect.x1;
		xStep = totalWidth / chartData.count;
		int accPeriod = 0;
		boolean isPrePointWithinTimeLabel = false;
		boolean isTimeLabelWithinXstep = false;
		float preX = 0;

		int textRemain = 0;
		int shiftBase = 0;
		float startX = priceRect.x1;
		ArrayList<Integer> periods = (timeType == TimeType.MONTH) ? chartData.monthCounts : chartData.yearCounts;
		if (timeType == TimeType.MONTH) {
			// shiftBase is still 0 here, so the first entry is read. shiftBase is then reused as
			// the margin for the first-label fit test.
			textRemain = Integer.parseInt(chartData.days.get(shiftBase));
			shiftBase = timeLabelWidth / 2;
		} else {
			textRemain = Integer.parseInt(chartData.months.get(shiftBase));
			shiftBase = timeLabelWidth / 4;
		}
		for (int i = 0, len = periods.size(); i < len; ++i) {
			isTimeLabelWithinXstep = false;
			int period = periods.get(i);
			// Example: count 20, width 200, accPeriod 5 gives x = x1 + 50.
			float x = startX + (((float) (accPeriod) / chartData.count) * (totalWidth));
			if (i != 0) {
				int shift = 0;
				if (!isPrePointWithinTimeLabel) {
					shift = timeLabelWidth / 2;
				}
				// Example: label width 12, preX 100, shift 6: the test x - 6 < 106 skips any x
				// below 112.
				isTimeLabelWithinXstep = x - timeLabelWidth / 2 < preX + shift;
				if (isTimeLabelWithinXstep) {
					// the label would overlap the previous one, so this point is skipped
					accPeriod += period;
					textRemain++;
					if (timeType == TimeType.MONTH && textRemain > 12) {
						textRemain -= 12;
					}
					isPrePointWithinTimeLabel = false;

					continue;
				}
				isPrePointWithinTimeLabel = false;
			}

			preX = x;

			if (i != 0) {
				canvas.drawLine(x, priceTop, x, priceBottom, this.paint);
			}
			if (volumeType == VolumeType.VOLUME_OUT && chartData.maxVolume != 0) {
				canvas.drawLine(x, volumeRect.y1, x, volumeRect.y4, this.paint);
				int labelCX = timeLabelWidth / 2;

				if (i == 0) {
					// The first label is drawn only if it fits in its own period's span minus
					// shiftBase. For example, 5 of 20 points over 200 px gives 50 - 6 = 44, which
					// exceeds 12, so it is drawn; otherwise the next label gets no extra shift.
					if (timeLabelWidth < ((float) (accPeriod + period) / chartData.count) * (totalWidth) - shiftBase) {
						canvas.drawText(String.valueOf(textRemain), x, volumeRect.y4 + timeLabelHeight + labelMargin, textPaint);

					} else {
						isPrePointWithinTimeLabel = true;
					}
				} else {
					// Later labels are drawn only while their right half stays inside the view
					// width.
					if (x + labelCX <= viewWidth) {
						canvas.drawText(String.valueOf(textRemain), x, volumeRect.y4 + timeLabelHeight + labelMargin, textPaint);
					}

				}

			} else {
				if (i == 0) {
					if (timeLabelWidth < ((float) (accPeriod + period) / chartData.count) * (totalWidth) - shiftBase) {

						canvas.drawText(String.valueOf(textRemain), x, priceBottom + timeLabelHeight + labelMargin, textPaint);
					} else {
						isPrePointWithinTimeLabel = true;

					}
				} else {

					if (x + timeLabelWidth / 2 <= viewWidth) {
						canvas.drawText(String.valueOf(textRemain), x, priceBottom + timeLabelHeight + labelMargin, textPaint);
					}
				}

			}
			accPeriod += period;
			textRemain++;
			// Month counters wrap after 12, for example 11, 12, 1, 2. Year counters simply
			// increase.
			if (timeType == TimeType.MONTH && textRemain > 12) {
				textRemain -= 12;
			}
		}

	}

	/**
	 * Maps each close linearly to x = x1 + i / count × width and y = y1 + (high - v) / (high -
	 * low) × height. For example, high 12, low 10 and v 11 land halfway between y1 and y4. The
	 * stroke is drawn first, then the same path is closed and filled with the gradient over it.
	 */
	private void drawPriceLine(Canvas canvas) {
		paint.reset();
		path.reset();
		paint.setColor(-1417216);
		paint.setStyle(Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Set through setLineWidth; the default is 1.
		paint.setStrokeWidth(lineWidth);
		textPaint.reset();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.YELLOW);

		float totalWidth = priceRect.x2 - priceRect.x1;
		float totalHeight = priceRect.y4 - priceRect.y1;
		xStep = totalWidth / chartData.count;
		int i = 0;
		float x;
		float y;
		float lastX = 0;
		for (Float v : chartData.closes) {
			x = priceRect.x1 + (((float) i / chartData.count) * (totalWidth));
			y = priceRect.y1 + ((highFloat - v) / (highFloat - lowFloat) * (totalHeight));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}

			if (i == chartData.closes.size() - 1) {
				lastX = x;
			}
			// chartData.labels needs an entry for every close, because each index is read here.
			textPaint.getTextBounds(chartData.labels.get(i), 0, chartData.labels.get(i).length(), textBounds);

			++i;
		}

		canvas.drawPath(path, paint);
		paint.setShader(fillGradient);

		// close the line down to the bottom edge and fill it with the gradient
		path.lineTo(lastX, priceRect.y3);
		path.lineTo(priceRect.x4, priceRect.y3);
		paint.setStyle(Style.FILL);
		path.close();
		canvas.drawPath(path, paint);
	}

	/**
	 * Bar height is volume / chartData.maxVolume of the available height. Example: 500 against
	 * 2000 in a 90 px panel gives 22.5 px.
	 */
	private void drawVolumeBars(Canvas canvas) {
		// After reset, stroke width is 0, so each bar is a hairline.
		paint.reset();
		paint.setStyle(Style.FILL_AND_STROKE);
		float totalWidth = priceRect.x2 - priceRect.x1;
		float totalHeight;
		float bottom;
		// Inside the price area, bars rise from priceBottom to at most half the grid height.
		if (volumeType == VolumeType.VOLUME_IN) {
			totalHeight = priceRect.y4 - priceRect.y1;
			totalHeight /= 2;
			bottom = priceBottom;
			paint.setColor(-16167067);
		} else {
			totalHeight = volumeRect.y4 - volumeRect.y1;
			bottom = volumeRect.y4;
			paint.setColor(-16731154);
		}
		int i = 0;
		float volume;
		float x = 0;
		for (Long t : chartData.volumes) {
			volume = t.longValue();
			x = priceRect.x1 + (((float) i / chartData.count) * (totalWidth));
			// Each bar shares its x with the matching close. The volume is divided in double
			// before scaling.
			canvas.drawLine(x, bottom, x, bottom - (float) ((double) volume / chartData.maxVolume) * totalHeight, this.paint);
			++i;
		}

	}

	/**
	 * Called from DoubleTapDetector on each double tap.
	 */
	public static interface OnDoubleClickListener {
		public void onDoubleClick();
	}

	/**
	 * Corners of an axis-aligned rectangle. The layout code keeps x1 == x4, x2 == x3, y1 == y2 and
	 * y3 == y4.
	 */
	class Quad {
		// (x1, y1) top left, (x2, y2) top right, (x3, y3) bottom right, (x4, y4) bottom left
		public float x1, y1, x2, y2, x3, y3, x4, y4;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches go to the detector. Because onDown returns true, the view keeps receiving
		// the rest of each gesture, which double-tap detection needs.
		return gestureDetector.onTouchEvent(event);
	}

	private class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;

		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {// 功能:雙擊
			if (doubleClickListener != null) {
				doubleClickListener.onDoubleClick();
			}
			return true;

		}

	}

	private float lineWidth = 1;

	/**
	 * No invalidate is called; the new width is used on the next draw.
	 */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	private boolean showRange = false;

	/**
	 * No invalidate is called. On the next draw the grid shrinks by rangeTextWidth, and percentage
	 * labels appear where referencePrice is non-zero.
	 */
	public void setShowRange(boolean show) {
		showRange = show;
	}
}
