/*
 * Draws an intraday chart in two stacked plots, an upper one for three price series and a lower
 * one for a fourth, with hour marks along trading segments and a text readout for one selected
 * point. setData parses the segment list and total minutes; refreshData then copies the series and
 * references chosen by dataType and builds the axis labels; onDraw lays out both plots from the
 * view size and paints everything. Touches pick the selected point from the x positions that
 * onDraw last stored, then request a redraw. Values are scaled by 1/10000 except when dataType is
 * 2.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.data.ChartData2;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.ViewFactory;

public class TradeChartView extends View {
	/**
	 * Set by setData; refreshData and onDraw read it, so setData must come first.
	 */
	public ChartData2 data;
	public int pointCount;
	/**
	 * True until the first draw that has points; that draw selects the last point unless a touch
	 * has already chosen one.
	 */
	public boolean initialDraw;
	public double refPrice;
	
	/**
	 * 數據類別 (0, 1, 2)
	 * 2 時數值不除以 10000
	 */
	private int dataType;
	
	/**
	 * Only stored and returned; no drawing here reads it.
	 */
	private boolean dataMode;
	public double refSpread;
	public double priceHigh, priceLow;
	/**
	 * Rows of the active series: [0] hour, [1] minute, then four values; [2] to [4] map into the
	 * upper plot and [5] into the lower one.
	 */
	public double[][] points;
	private PriceFormatter measurer;
	/**
	 * Index 0 is the upper plot and 1 the lower; [i][0] is its left or top edge and [i][1] its
	 * right or bottom edge in pixels, recomputed by layoutPlots on every draw.
	 */
	private int[][] plotX, plotY;
	private int labelTextSize;
	private int totalMinutes;
	private float labelWidth;
	/**
	 * Positions in labels: top and zero frame the upper plot, mid marks its middle line, and low
	 * and bottom frame the lower plot.
	 */
	private static int topLabelIndex = 0, zeroLabelIndex = 1, midLabelIndex = 2,
						lowLabelIndex = 3, bottomLabelIndex = 4;
	private String labels[] = new String[]{ "", "", "", "", "" };
	private boolean hasSelection;
	/**
	 * Indexed by series: yellow for [2], red for [3], green for [4], cyan for [5], shared by the
	 * lines and the readout.
	 */
	private int colors[] = new int[]{ Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN };
	private int chartHeight = 0, volumeHeight = 0;
	/**
	 * Row in points shown by the readout and the cursor line; each draw clamps it to pointCount -
	 * 1.
	 */
	private int selectedIndex;
	/**
	 * X pixel of each point from the last onDraw; points outside every segment keep 0. Touch
	 * handling searches this array.
	 */
	private int pointX[];
	/**
	 * Each row holds start hour, start minute, end hour and end minute, parsed by setData.
	 */
	private int tradingSegments[][];
	private StringTable texts;

	public TradeChartView(Context context) {
		super(context);
		plotX = new int[2][2];
		plotY = new int[2][2];
		initialDraw = true;
		chartHeight = 0;
		volumeHeight = 0;
		hasSelection = false;
		labelWidth = 0;
		texts = StringTable.getInstance();
		measurer = PriceFormatter.getInstance();
	}

	/**
	 * 設置數據類別
	 */
	public void setDataType(int i){
		// Takes effect only at the next refreshData.
		dataType = i;
	}
	
	public void setDataMode(boolean b){
		dataMode = b;
	}
	
	/**
	 * 取得數據模式
	 */
	public boolean isDataMode(){
		return dataMode;
	}
	
	/**
	 * Requires setData first. A dataType other than 0, 1 or 2 keeps the previous series and
	 * references.
	 */
	public void refreshData(){
		pointCount = data.count;
		
		if(dataType == 0){
			points = data.firstSeries;
			refPrice = data.firstMax;
			refSpread = data.refSpread;
			priceHigh = data.firstDiffMax;
			priceLow = data.firstDiffMin;
		}
		else if(dataType == 1){
			points = data.secondSeries;
			refPrice = data.secondMax;
			refSpread = data.altRefSpread;
			priceHigh = data.secondDiffMax;
			priceLow = data.secondDiffMin;
		}
		else if(dataType == 2){
			points = data.thirdSeries;
			refPrice = data.thirdMax;
			refSpread = data.unscaledRefSpread;
			priceHigh = data.thirdDiffMax;
			priceLow = data.thirdDiffMin;
		}
		
		/* Set to label */
		if (pointCount > 0) {
			if(dataType == 2){
				labels[topLabelIndex] = String.format("%1.2f", refPrice);
				labels[lowLabelIndex] = String.format("%1.2f", priceHigh);
				labels[bottomLabelIndex] = String.format("%1.2f", priceLow);
				// When refPrice is not above zero, the mid label keeps whatever text it had
				// before.
				if (refPrice > 0) {
					double halfVal = refPrice - (refPrice - refSpread) / 2;
					labels[midLabelIndex] = String.format("%1.2f",
							halfVal);
				}
			}
			else{
				labels[topLabelIndex] = String.format("%1.2f", refPrice / 10000);
				labels[lowLabelIndex] = String.format("%1.2f", priceHigh / 10000);
				labels[bottomLabelIndex] = String.format("%1.2f", priceLow / 10000);
				// halfVal is the midpoint of refPrice and refSpread: 120000 and 100000 give
				// 110000, which is labelled 11.00.
				if (refPrice > 0) {
					double halfVal = refPrice - (refPrice - refSpread) / 2;
					labels[midLabelIndex] = String.format("%1.2f",
							halfVal / 10000);
				}
			}
			labels[zeroLabelIndex] = "0";
		} 
		else {
			// With no points all five labels are blanked, so layoutPlots measures empty strings.
			labels[topLabelIndex] = "";
			labels[zeroLabelIndex] = "";
			labels[midLabelIndex] = "";
			labels[lowLabelIndex] = "";
			labels[bottomLabelIndex] = "";
		}
	}
	
	/**
	 * Does not refresh labels or points, so refreshData must follow. segments[0] holds the segment
	 * count, and each later entry needs at least eight digits HHMMHHMM or parsing throws. For
	 * 09301130 and 13001500 the rows are {9,30,11,30} and {13,0,15,0}, and totalMinutes is 120 +
	 * 120 = 240.
	 */
	public void setData(ChartData2 data) {
		this.data = data;
		int segmentCount = Integer.parseInt(data.segments[0]);
		tradingSegments = new int[segmentCount][4];
		totalMinutes = 0;
		for (int i = 0; i < segmentCount; i++) {
			tradingSegments[i][0] = Integer.parseInt(data.segments[i + 1]
					.substring(0, 2));
			tradingSegments[i][1] = Integer.parseInt(data.segments[i + 1]
					.substring(2, 4));
			tradingSegments[i][2] = Integer.parseInt(data.segments[i + 1].substring(4,
					6));
			tradingSegments[i][3] = Integer.parseInt(data.segments[i + 1].substring(6,
					8));
			totalMinutes += (tradingSegments[i][2] - tradingSegments[i][0]) * 60
					+ tradingSegments[i][3] - tradingSegments[i][1];
		}
	}

	public ChartData2 getData() {
		return data;
	}
	
	/**
	 * Returns the last point's time as HHMM, e.g. hour 9 minute 5 gives "0905". Reads data.firstSeries
	 * whatever dataType is, and needs data.count of at least 1.
	 */
	public String getLastTime() {
		StringBuffer sb = new StringBuffer();
		String hour = Integer.toString((int)data.firstSeries[data.count-1][0]);
		String minute = Integer.toString((int)data.firstSeries[data.count-1][1]);
		if(hour.length() == 1) {
			sb.append("0").append(hour);
		} else {
			sb.append(hour);
		}
		if(minute.length() == 1) {
			sb.append("0").append(minute);
		} else {
			sb.append(minute);
		}
		return sb.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Text size is reread on every draw, and the layout below depends on it.
		labelTextSize = getContext().getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.WHITE);
		paint.setTextSize(labelTextSize);

		paint.setStyle(Paint.Style.FILL);

		// layout vertically
		int paddingTop = labelTextSize * 4 + 4;
		// Four text rows plus 4 pixels are kept out of the plot height for the text around the
		// plots: a 600-pixel view with text size 20 leaves 516.
		layoutPlots(getWidth(), getHeight() - paddingTop);

		// draw label
		int labelY = plotY[0][0] + labelTextSize;
		// Labels are right-aligned to labelWidth, the widest of the measured labels.
		canvas.drawText(labels[topLabelIndex], labelWidth
				- measurer.measureTextWidth(labels[topLabelIndex], labelTextSize),
				labelY - 1, paint);
		canvas.drawRect(plotX[0][0] - 3, plotY[0][0], plotX[0][1] + 3 + 1,
				plotY[0][0] + 1, paint);

		// draw 0
		int zeroLabelY = plotY[0][1];
		// The zero label sits on the upper plot's bottom edge.
		canvas.drawText(labels[zeroLabelIndex], labelWidth
				- measurer.measureTextWidth(labels[zeroLabelIndex], labelTextSize),
				zeroLabelY, paint);
		canvas.drawRect(plotX[0][0] - 3, plotY[0][1], plotX[0][1] + 3 + 1,
				plotY[0][1] + 1, paint);

		// draw dashed lines
		// price
		float deltaY = (plotY[0][1] - plotY[0][0]) / 4;
		paint.setColor(0xff3a3a3a);
		// deltaY comes from integer division before it becomes a float, so the quarter lines fall
		// on whole pixels: a 361-pixel plot gives 90, with lines at +90, +180 and +270.
		for (int i = 1; i < 4; i++) {
			int y = (int) (plotY[0][0] + i * deltaY);
			ViewFactory.drawDashedLine(canvas, 0xff3a3a3a, plotX[0][0], y,
					plotX[0][1], y + 1);

			// draw mid label
			if (i == 2 && (y - labelY) > labelTextSize) {
				// Reached only at the middle line, and only when that line lies more than one text
				// height below the top label, which keeps the two labels from overlapping.
				paint.setColor(Color.WHITE);
				canvas.drawText(labels[midLabelIndex], labelWidth
						- measurer.measureTextWidth(labels[midLabelIndex], labelTextSize),
						labelTextSize / 2 + y, paint);
			}
		}
		// volume
		deltaY = (plotY[1][1] - plotY[1][0]) / 3;
		// The lower plot gets two dashed lines at its thirds; they end at plotX[0][1], which
		// layoutPlots makes equal to plotX[1][1].
		for (int i = 1; i < 3; i++) {
			int y = (int) (plotY[1][0] + i * deltaY);
			ViewFactory.drawDashedLine(canvas, 0xff3a3a3a, plotX[1][0], y,
					plotX[0][1], y + 1);
		}

		// draw upper and lower label
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.FILL);
		// The low label shows priceHigh at the lower plot's top and the bottom label shows
		// priceLow at its bottom, matching the y mapping used for series [5].
		canvas.drawText(labels[lowLabelIndex], labelWidth
				- measurer.measureTextWidth(labels[lowLabelIndex], labelTextSize),
				plotY[1][0] + labelTextSize / 2, paint);
		canvas.drawText(labels[bottomLabelIndex], labelWidth
				- measurer.measureTextWidth(labels[bottomLabelIndex], labelTextSize),
				plotY[1][1] + labelTextSize / 2, paint);

		// draw hour label and vertical dashed lines
		int herpIndex = 0;
		// Running minute offset from the chart's left edge to the current hour mark; each mark's x
		// is that share of the plot width. segmentStartOffset collects each segment's offset,
		// which later places the points.
		int leftoverMinutes = 0;
		int segmentStartOffset[] = new int[tradingSegments.length];
		for (int j = 0; j < tradingSegments.length; j++) {
			// Hours run from the segment's start hour to its end hour inclusive. For 09301130 then
			// 13001500, the marks 9, 10, 11, 13, 14 and 15 land at offsets 0, 30, 90, 120, 180 and
			// 240 of 240, so the first mark stands at the 09:30 open.
			herpIndex = tradingSegments[j][0];
			for (int i = 0; i < tradingSegments[j][2] - tradingSegments[j][0]
					+ 1; ++i) {
				int hour = herpIndex;
				String line = Integer.toString(hour);
				// Integer arithmetic, so totalMinutes must be above zero or this throws
				// ArithmeticException.
				int x = plotX[1][0] + (plotX[1][1] - plotX[1][0])
						* leftoverMinutes / totalMinutes;

				// a segment's closing hour on the full hour is only drawn for the last segment
				if (j == tradingSegments.length - 1
						|| i != tradingSegments[j][2] - tradingSegments[j][0]
						|| tradingSegments[j][3] != 0) {
					paint.setColor(Color.WHITE);
					canvas.drawText(line,
							x - measurer.measureTextWidth(line, labelTextSize) / 2.0f,
							plotY[1][1] + labelTextSize, paint);
					paint.setColor(0xff3a3a3a);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x, plotY[0][0] + 1, x + 1, plotY[0][1],
							paint);
					canvas.drawRect(x, plotY[1][0] + 1, x + 1, plotY[1][1],
							paint);
				}
				herpIndex++;
				// After the opening hour of a segment that starts past the hour, the first segment
				// moves on to its next full hour (60 - 30 = 30 for 09:30), while later segments
				// add their start minute.
				if (i == 0 && tradingSegments[j][1] > 0) {
					if (j == 0)
						leftoverMinutes = 60 - tradingSegments[j][1];
					else
						leftoverMinutes += tradingSegments[j][1];
				} else {
					// At the closing hour only the end minutes are added, giving the segment's end
					// offset, which becomes the next segment's start offset; any other hour
					// advances by 60.
					if (i == tradingSegments[j][2] - tradingSegments[j][0]) {
						leftoverMinutes += tradingSegments[j][3];
						if (j != tradingSegments.length - 1) {
							segmentStartOffset[j + 1] = leftoverMinutes;
						}
					} else {
						leftoverMinutes += 60;
					}
				}
			}
		}

		// draw line
		if (pointCount > 0) {
			// Rebuilt on each draw; touch handling uses the array from the latest draw.
			pointX = new int[pointCount];

			if (initialDraw) {
				if (false == hasSelection)
					selectedIndex = pointCount - 1;
				initialDraw = false;
			}
			// Keeps the selection in range when new data has fewer points.
			if (selectedIndex >= pointCount)
				selectedIndex = pointCount - 1;

			for (int i = 0; i < pointCount; i++) {
				int currentHour = (int) points[i][0];
				int currentMin = (int) points[i][1];
				// Each point is placed in the first segment whose start and end, both inclusive,
				// contain its time; a point in no segment draws nothing and keeps x 0.
				for (int j = 0, length = tradingSegments.length; j < length; j++) {
					int current = currentHour * 60 + currentMin;
					if (tradingSegments[j][0] * 60 + tradingSegments[j][1] > current
							|| tradingSegments[j][2] * 60
									+ tradingSegments[j][3] < current) {
						continue;
					}

					// in current segment
					int currentTimeOffset = segmentStartOffset[j]
							+ ((currentHour - tradingSegments[j][0]) * 60 + (currentMin - tradingSegments[j][1]));
					// Offset is the segment's start offset plus the minutes since it opened: 13:05
					// gives 120 + 5 = 125, so with a 480-pixel plot starting at 50, x = 50 + 480 *
					// 125 / 240 = 300.
					pointX[i] = plotX[0][0] + (plotX[1][1] - plotX[1][0])
							* currentTimeOffset / totalMinutes;
					// Lines are drawn without anti-aliasing; it is switched back on after the
					// loop.
					paint.setAntiAlias(false);
					int k = 0;
					// m picks the series: 0 to 2 map into the upper plot with refPrice at its top
					// and refSpread at its bottom, and 3 maps into the lower plot with priceHigh
					// at its top and priceLow at its bottom.
					for (int m = 0; m < 4; m++) {
						double reference = 0, priceHeight = 0, priceRange = 0;
						int yReference = 0, oriY = 0;

						if (m < 3) {
							reference = refPrice;
							priceHeight = chartHeight;
							priceRange = refPrice - refSpread;
							yReference = plotY[0][0];
							oriY = plotY[0][1];
						} else {
							reference = priceHigh;
							priceHeight = volumeHeight;
							priceRange = Math.abs(priceHigh - priceLow);
							yReference = plotY[1][0];
							oriY = plotY[1][1];
						}

						paint.setColor(colors[m]);
						// Example: with refPrice 120000, refSpread 100000, chartHeight 361 and top
						// 24, a value of 110000 gives 24 + 10000 * 361 / 20000 = 204 after
						// truncation.
						int y = (int) (yReference + (reference - points[i][k + 2])
								* priceHeight / priceRange);

						// does next point belongs to current segment?
						if (i != pointCount - 1
								&& tradingSegments[j][2] * 60
										+ tradingSegments[j][3] >= (int) points[i + 1][0]
										* 60 + (int) points[i + 1][1]) {
							// A first point that comes after its segment's opening time is joined
							// from the plot's left edge on the bottom line.
							if (i == 0
									&& (currentHour > tradingSegments[j][0] || currentMin > tradingSegments[j][1])) {
								canvas.drawLine(plotX[0][0], oriY, pointX[i], y,
										paint);
							}
							int nextTimeOffset = segmentStartOffset[j]
									+ ((int) points[i + 1][0] - tradingSegments[j][0])
									* 60 + (int) points[i + 1][1]
									- tradingSegments[j][1];
							int nextY = (int) (yReference
									+ priceHeight * (reference - points[i + 1][k + 2])
									/ priceRange);
							int nextX = plotX[0][0]
									+ (plotX[1][1] - plotX[1][0])
									* nextTimeOffset / totalMinutes;
							// One minute apart gives a direct diagonal; a larger gap gives a step
							// that holds the current value until the next x and then jumps; a zero
							// or negative gap draws nothing.
							if (nextTimeOffset - currentTimeOffset == 1) {
								canvas.drawLine(pointX[i], y, nextX, nextY, paint);
							} else if (nextTimeOffset - currentTimeOffset > 1) {
								canvas.drawLine(pointX[i], y, nextX, y, paint);
								canvas.drawLine(nextX, y, nextX, nextY, paint);
							}
						} else {
							// The last point, or one whose successor lies past this segment's end,
							// gets only a zero-length line at its own position.
							canvas.drawLine(pointX[i], y, pointX[i], y, paint);
						}
						k++;
					}
					// Stops at the first matching segment.
					break;
				}
			}
			paint.setAntiAlias(true);

			// draw selected point
			if (true == hasSelection) {
				// The white cursor line spans both plots, and only after a touch has made a
				// selection.
				paint.setColor(Color.WHITE);
				canvas.drawRect(pointX[selectedIndex], plotY[0][0] + 1,
						pointX[selectedIndex] + 1, plotY[0][1], paint);
				canvas.drawRect(pointX[selectedIndex], plotY[1][0],
						pointX[selectedIndex] + 1, plotY[1][1], paint);

			}

			// draw selected point's text label
			int timeWidth = (int) measurer.measureTextWidth(texts.getString("JB_TIME_TEXT") + "99:9999", labelTextSize);
			int colWidth = (getWidth() - timeWidth - 8) / 3;

			StringBuffer sb = new StringBuffer();
			sb.append(texts.getString("JB_TIME_TEXT"));
			// The readout time is zero-padded to HH:MM, so hour 9 and minute 5 give 09:05.
			String hour = Integer.toString((int)points[selectedIndex][0]);
			String minute = Integer.toString((int)points[selectedIndex][1]);
			if(hour.length() == 1) {
				sb.append("0").append(hour);
			} else {
				sb.append(hour);
			}
			sb.append(":");
			if(minute.length() == 1) {
				sb.append("0").append(minute);
			} else {
				sb.append(minute);
			}
			String topTime = sb.toString();
			double buyPrice, sellPrice, dealPrice, diffPrice;
			// Column [2] is deal, [3] buy, [4] sell and [5] diff; every type except 2 is divided
			// by 10000.
			if(dataType == 2){
				buyPrice = points[selectedIndex][3];
				sellPrice = points[selectedIndex][4];
				dealPrice = points[selectedIndex][2];
				diffPrice = points[selectedIndex][5];
			}else{
				buyPrice = points[selectedIndex][3] / 10000;
				sellPrice = points[selectedIndex][4] / 10000;
				dealPrice = points[selectedIndex][2] / 10000;
				diffPrice = points[selectedIndex][5] / 10000;
			}
			
			// up label
			paint.setColor(Color.WHITE);
			// The upper readout sits 4 pixels above the upper plot, in the space layoutPlots
			// leaves above it.
			int msgY = plotY[0][0] - 4;
			canvas.drawText(topTime, 4, msgY, paint);

			int index = 1;
			paint.setColor(colors[index]);
			String buy = texts.getString("JB_BUY_TEXT")
					+ String.format("%1.2f", buyPrice);
			canvas.drawText(buy, timeWidth, msgY, paint);
			index++;
			paint.setColor(colors[index]);
			String sell = texts.getString("JB_SELL_TEXT")
					+ String.format("%1.2f", sellPrice);
			canvas.drawText(sell, timeWidth + colWidth, msgY, paint);
			index = 0;
			paint.setColor(colors[index]);
			String deal = texts.getString("JB_DEAL_TEXT")
					+ String.format("%1.2f", dealPrice);
			canvas.drawText(deal, timeWidth + colWidth + colWidth, msgY, paint);

			// bottom label
			paint.setColor(Color.WHITE);
			// The lower readout repeats the time above the lower plot, followed by the diff value
			// in the series [5] colour.
			msgY = plotY[1][0] - 4;
			canvas.drawText(topTime, plotX[1][0], msgY, paint);

			index = 3;
			paint.setColor(colors[index]);
			String diff = texts.getString("JB_DIFF_TEXT")
					+ String.format("%1.2f", diffPrice);
			canvas.drawText(diff, plotX[1][0] + timeWidth, msgY, paint);
		}
		// draw frames
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The upper plot gets only side lines here, because its top and bottom lines were drawn
		// with the top and zero labels; the lower plot gets all four sides, 3 pixels outside its
		// area.
		canvas.drawRect(plotX[0][0] - 3, plotY[0][0], plotX[0][0] - 3 + 1,
				plotY[0][1] + 1, paint);
		canvas.drawRect(plotX[0][1] + 3, plotY[0][0], plotX[0][1] + 3 + 1,
				plotY[0][1] + 1, paint);

		canvas.drawRect(plotX[1][0] - 3, plotY[1][0], plotX[1][1] + 3 + 1,
				plotY[1][0] + 1, paint);
		canvas.drawRect(plotX[1][1] + 3, plotY[1][0], plotX[1][1] + 3 + 1,
				plotY[1][1] + 1, paint);
		canvas.drawRect(plotX[1][0] - 3, plotY[1][0], plotX[1][0] - 3 + 1,
				plotY[1][1] + 1, paint);
		canvas.drawRect(plotX[1][0] - 3, plotY[1][1], plotX[1][1] + 3 + 1,
				plotY[1][1] + 1, paint);
	}

	/**
	 * The mid label is left out of labelWidth. The upper plot takes 70% and the lower 30% of
	 * height, truncated, so 516 gives 361 and 154. Both plots run from labelWidth + 10 to width -
	 * 28, and the lower one starts one text row plus 4 pixels below the upper one.
	 */
	private void layoutPlots(int width, int height) {
		labelWidth = Math.max(measurer.measureTextWidth(labels[topLabelIndex],
				labelTextSize), Math.max(
						measurer.measureTextWidth(labels[zeroLabelIndex], labelTextSize),
				Math.max(measurer.measureTextWidth(labels[lowLabelIndex], labelTextSize),
				measurer.measureTextWidth(labels[bottomLabelIndex], labelTextSize))));

		chartHeight = (height * 70 / 100);
		volumeHeight = (height * 30 / 100);

		plotX[0][0] = (int) labelWidth + 10;
		plotX[0][1] = plotX[0][0] + (width - plotX[0][0] - 28);
		plotY[0][0] = labelTextSize + 4;
		plotY[0][1] = plotY[0][0] + chartHeight;

		plotX[1][0] = plotX[0][0];
		plotX[1][1] = plotX[0][1];
		plotY[1][0] = plotY[0][1] + labelTextSize + 4;
		plotY[1][1] = plotY[1][0] + volumeHeight;
	}

	/**
	 * Returns true for any move or up event, but for a down event only when it lands inside the
	 * area spanning both plots while points exist; returning false on down means Android sends no
	 * further events of that gesture to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean x = false;
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (0 < pointCount) {
				// On down, an exact x match selects that point; otherwise the first point to the
				// right of the touch selects its left neighbour, so a touch left of the first
				// point or right of the last changes nothing.
				if (plotX[0][0] <= touchX && plotX[0][1] >= touchX
						&& plotY[0][0] <= touchY && plotY[1][1] >= touchY) {
					x = true;
					for (int i = 0; i < pointX.length; i++) {
						if (pointX[i] == touchX) {
							hasSelection = true;
							selectedIndex = i;
							postInvalidate();
							break;
						} else if (pointX[i] > touchX && i - 1 > -1) {
							hasSelection = true;
							selectedIndex = i - 1;
							postInvalidate();
							break;
						}
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			x = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			x = true;

			if (0 < pointCount) {
				if (plotX[0][0] <= touchX && plotX[0][1] >= touchX
						&& plotY[0][0] <= touchY && plotY[1][1] >= touchY) {
					for (int i = 0; i < pointX.length; i++) {
						// While moving, the first point in index order whose x is within one pixel
						// of the touch is selected.
						if (pointX[i] == touchX || pointX[i] == touchX + 1
								|| pointX[i] == touchX - 1) {
							hasSelection = true;
							selectedIndex = i;
							postInvalidate();
							break;
						}
					}
				}
			}
		}

		return x;
	}
}
