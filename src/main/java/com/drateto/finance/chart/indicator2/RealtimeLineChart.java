/*
 * Draws an intraday price chart: a line through the samples of an IntradaySeries over a
 * gradient-filled area, centred on chartData.scale at half the area height, with price labels and
 * a cursor tooltip. setData or updateData supplies the series. computeRange then puts the top
 * price in range.x and the bottom price in range.y, and draw and drawValueScale both read that
 * range. computeRange reads chartData without a null check, so a series must be set before it
 * runs, while measureWidth, draw and drawValueScale each handle missing data.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.chart.data.Sample;
import com.drateto.finance.chart.data.Span;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 分時線圖--價格
 */
public class RealtimeLineChart extends BaseChartComponent {

    public static String TITLE = "即時線圖--價圖";
    private static final SimpleDateFormat[] timeFormat = new SimpleDateFormat[]{new SimpleDateFormat("HH:mm")};

    /**
     * Null until setData or updateData receives an IntradaySeries; while null, only an empty axis
     * with a zero label is drawn.
     */
    protected IntradaySeries chartData = null;
    /** 最大價格表示小數點位數 2 */
    protected DecimalFormat format = new DecimalFormat("0.00");
    /** 線條顏色 r=244 g=184 b=0 */
    protected int lineColor = 0xf0f4b800;
    /** 自動縮放 */
    protected boolean autoScale = false;
    protected Paint paint = new Paint();
    /** 網格線數目 */
    protected int gridLines = 0;
    /**
     * Pixels added on each side of a label when measuring the axis width.
     */
    protected int padding = 8;
    protected int textColor = Color.WHITE;
    /** 網格線顏色 */
    protected int gridColor = 0x88888888;

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    public void computeRange(ChartArea minimumChartArea, ChartArea maximumChartArea, Selection selection, Coordinate range) {
        // Five-decimal series run from zero up to a quarter above the highest price, e.g. maxPrice
        // 2.0 gives 2.5 to 0.
        if (chartData.decimals == 5) {
            range.x = chartData.maxPrice * 5.0 / 4.0;
            range.y = 0;
        } else if (autoScale) {
            // Symmetric around scale: the larger distance to maxPrice or minPrice plus a quarter.
            // Example: scale 100, max 104, min 98 gives max(4, 2) * 1.25 = 5, so 105 to 95.
            double halfHeight = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
            range.x = chartData.scale + halfHeight;
            range.y = chartData.scale - halfHeight;
        } else if (Double.isNaN(chartData.firstPrice) || Double.isNaN(chartData.highLimit)) {
            if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                // No prices yet: 7% either side of scale, e.g. scale 50 gives 53.5 to 46.5.
                range.x = chartData.scale * 1.07;
                range.y = chartData.scale * 0.93;
            } else {
                double halfHeight = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
                range.x = chartData.scale + halfHeight;
                range.y = chartData.scale - halfHeight;
            }
        } else {
            if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                // Without traded prices, firstPrice and highLimit become the top and bottom
                // directly.
                range.x = chartData.firstPrice;
                range.y = chartData.highLimit;
            } else {
                // The bounds are kept only while every price lies within them; once maxPrice
                // exceeds firstPrice or minPrice falls below highLimit, the symmetric range takes
                // over.
                if (chartData.firstPrice < chartData.maxPrice || chartData.highLimit > chartData.minPrice) {
                    double halfHeight = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
                    range.x = chartData.scale + halfHeight;
                    range.y = chartData.scale - halfHeight;
                } else {
                    range.x = chartData.firstPrice;
                    range.y = chartData.highLimit;
                }
            }
        }
    }

    @Override
    public int measureWidth() {
        int width;
        double halfHeight;

        if (chartData == null) {
            // No data: the width of zero at the current precision, e.g. 0.00, plus padding on both
            // sides.
            String label = format.format(0);
            paint.reset();
            paint.setTextSize(textSize);
            width = (int) paint.measureText(label) + padding * 2;
        } else {
            paint.reset();
            paint.setTextSize(textSize);

            double topPrice = Double.NaN;
            // This repeats computeRange's choice of top price, without the five-decimal and
            // autoScale cases, so the axis fits the top label.
            if (Double.isNaN(chartData.firstPrice) || Double.isNaN(chartData.highLimit)) {
                if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                    topPrice = chartData.scale * 1.07;
                } else {
                    halfHeight = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
                    topPrice = chartData.scale + halfHeight;
                }
            } else {
                if (Double.isNaN(chartData.maxPrice) || Double.isNaN(chartData.minPrice)) {
                    topPrice = chartData.firstPrice;
                } else {
                    if (chartData.firstPrice < chartData.maxPrice || chartData.highLimit > chartData.minPrice) {
                        if (chartData.maxPrice == chartData.minPrice) {
                            // When every price is equal, the half-height is taken as if maxPrice
                            // were 100 higher, e.g. scale 50 with max and min 50 gives 100 * 1.25
                            // = 125 and a top of 175.
                            halfHeight = Math.max(Math.abs(chartData.maxPrice + 100 - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
                        } else {
                            halfHeight = Math.max(Math.abs(chartData.maxPrice - chartData.scale), Math.abs(chartData.scale - chartData.minPrice)) * 5.0 / 4.0;
                        }
                        topPrice = chartData.scale + halfHeight;
                    } else {
                        topPrice = chartData.firstPrice;
                    }
                }
            }

            String formatTopPrice = format.format(topPrice);
            width = (int) paint.measureText(formatTopPrice) + padding * 2;
        }
        return width;
    }

    @Override
    public void updateData(ChartData data, int switchType) {
        // Swaps the reference only for a different IntradaySeries; unlike setData it leaves the
        // label precision unchanged, and it ignores other data types.
        if (data instanceof IntradaySeries && chartData != data) {
            chartData = (IntradaySeries) data;
        }
    }

    @Override
    public void setData(ChartData data) {
        // Anything but an IntradaySeries clears the chart and resets labels to two decimals;
        // otherwise labels use the series precision, e.g. precision 3 formats 12.5 as 12.500.
        if (!(data instanceof IntradaySeries)) {
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            chartData = null;
        } else {
            chartData = (IntradaySeries) data;
            format.setMinimumFractionDigits(chartData.precision);
            format.setMaximumFractionDigits(chartData.precision);
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection sel, Coordinate range) {
        if (chartData != null) {
            paint.reset();
            // Half the height is split into gridLines + 1 bands, e.g. height 201 with 3 grid lines
            // gives 200 / 4 / 2 = 25 pixels between lines.
            float delta = (area.height - 1) / (gridLines + 1) / 2;
            float baseAreaMaxYPoint = area.height / 2;

            //畫base line
            paint.setColor(0xff2b60de);
            canvas.drawLine(0, baseAreaMaxYPoint, area.width, baseAreaMaxYPoint, paint);

            paint.setColor(gridColor);
            paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
            //畫漲量和跌量的線段
            for (int i = 1; i <= gridLines; i++) {
                canvas.drawLine(0, baseAreaMaxYPoint - i * delta, area.width, baseAreaMaxYPoint - i * delta, paint);
                canvas.drawLine(0, baseAreaMaxYPoint + i * delta, area.width, baseAreaMaxYPoint + i * delta, paint);
            }

            paint.reset();
            paint.setTextSize(this.textSize);
            int skip = chartData.getSpanGap();
            int gap = chartData.getCount();
            float xStep;
            // A gap of -1 means the spans sit edge to edge. Otherwise spanCount * skip pixels are
            // reserved for gaps before the width is shared, e.g. width 500, count 240, two spans,
            // skip 10 gives (500 - 20) / 240 = 2 pixels per index.
            if (skip == -1) {
                xStep = (float) area.width / gap;
            } else {
                xStep = ((float) area.width - chartData.getSpanCount() * skip) / gap;
            }

            // Pixels per price unit, so that the larger side of the range fills half the height,
            // e.g. range 105 to 95 around 100 in a 200-pixel area gives 100 / 5 = 20.
            float yStep = (float) (area.height / 2 / Math.max(range.x - chartData.scale, chartData.scale - range.y));
            float lastX = 0f;
            float lastY = baseAreaMaxYPoint;
            float topY = baseAreaMaxYPoint;

            Path areaLine = new Path();
            areaLine.moveTo(0f, baseAreaMaxYPoint);

            int spanIndex = 0;
            float dx = 0f;
            // The loop only moves forward through spans, so a sample whose index lies before the
            // current span fails the contains check and is skipped.
            Span span = chartData.getSpan(0);
            paint.setColor(lineColor);

            for (int i = 0; i < chartData.samples.size(); i++) {
                Sample sample = chartData.samples.get(i);
                // Advances to the span holding the sample; past the last span, span becomes null
                // and drawing stops.
                while (sample.index > span.endIndex) {
                    spanIndex++;
                    if (spanIndex >= chartData.getSpanCount()) {
                        span = null;
                        break;
                    }
                    Span next = chartData.getSpan(spanIndex);
                    if (skip >= 0) {
                        // Shifts later spans to start skip pixels after the previous span ends,
                        // not at their own index. Example: end 119, next start 150, xStep 2, skip
                        // 10 adds 10 - 31 * 2 = -52.
                        dx += skip - (next.startIndex - span.endIndex) * xStep;
                    }
                    span = next;
                }
                if (span == null) {
                    break;
                }
                if (!span.contains(sample.index)) {
                    continue;
                }
                // Plots each sample at the right edge of its slot, so index 0 lands at xStep plus
                // the span shift.
                float x = (sample.index + 1) * xStep + dx;
                float y = (float) (baseAreaMaxYPoint - (sample.value - chartData.scale) * yStep);
                canvas.drawLine(lastX, lastY, x, y, paint);
                areaLine.lineTo(x, y);
                if (topY > y) {
                    topY = y;
                    lastY = y;
                    lastX = x;
                } else {
                    lastY = y;
                    lastX = x;
                }
            }

            // Closes the fill shape down to two pixels above the bottom and back to the left edge;
            // drawPath fills it using the default fill style.
            areaLine.lineTo(lastX, area.height - 2);
            areaLine.lineTo(0f, area.height - 2);

            // The gradient starts at the highest plotted point, runs three quarters of the height
            // down, and holds its end colour beyond that.
            Shader shader = new LinearGradient(0, topY, 0, topY + area.height * 3 / 4, 0xc8d16813, 0x7f140e0b, Shader.TileMode.CLAMP);
            paint.reset();
            paint.setShader(shader);
            canvas.drawPath(areaLine, paint);

            if (sel.index != -1) {
                drawTooltip(canvas, area, sel, skip, xStep);
            }
        } else {
            // chartData == null
            paint.reset();
            float delta = (area.height - 1) / (gridLines + 1) / 2;
            float baseAreaMaxYPoint = area.height / 2;

            //畫base line
            paint.setColor(0xff2b60de);
            canvas.drawLine(0, baseAreaMaxYPoint, area.width, baseAreaMaxYPoint, paint);

            paint.setColor(gridColor);
            paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
            //畫漲量和跌量的線段
            for (int i = 1; i <= gridLines; i++) {
                canvas.drawLine(0, baseAreaMaxYPoint - i * delta, area.width, baseAreaMaxYPoint - i * delta, paint);
                canvas.drawLine(0, baseAreaMaxYPoint + i * delta, area.width, baseAreaMaxYPoint + i * delta, paint);
            }
        }
    }

    /**
     * Draws a vertical cursor line and a box with the volume, change, price and time of the
     * selected index. It walks the spans with the same dx offsets as draw and stops at the first
     * span containing sel.index.
     */
    public void drawTooltip(Canvas canvas, ChartArea area, Selection sel, int skip, float xStep) {
        try {
            paint.reset();
            paint.setColor(textColor);
            paint.setTextSize(this.textSize);

            int spanIndex = 0;
            float dx = 0f;
            Span span = null;
            Span prev = null;
            for (int i = 0; i < chartData.getSpanCount(); i++) {
                span = chartData.getSpan(spanIndex);
                if (prev != null) {
                    dx += skip - (span.startIndex - prev.endIndex) * xStep;
                }
                if (span.contains(sel.index)) {
                    // Centre of the selected slot, e.g. index 10 with xStep 2 and no shift gives
                    // 20 + 0.5 = 20.5.
                    float x = sel.index * xStep + (xStep - 1) / 2 + dx;
                    canvas.drawLine(x, 0, x, area.height, paint);
                    Sample sample = chartData.findSample(sel.index);
                    if (sample != null) {
                        // BigDecimal built from Double.toString keeps the decimal digits, e.g. 0.3
                        // minus 0.1 gives 0.2 rather than 0.19999999999999998.
                        String differences = new BigDecimal(Double.toString(sample.value)).subtract(new BigDecimal(Double.toString(chartData.scale))).toString();
                        String scalePrice = formatPrice(differences); //漲跌
                        String nowPrice = formatPrice(String.valueOf(sample.value));//現價
                        String[] tooltip = new String[]{
                                "量:" + ChartPainter2.formatVolume(String.valueOf(sample.volume)),
                                "　 " + scalePrice,
                                "價:" + nowPrice,
                                "時:" + timeFormat[0].format(chartData.getTime(sel.getIndex()))
                        };
                        if (x > area.width / 2) {
                            ChartPainter2.drawLines(canvas, paint, padding, 0xffcccccc, 0x307f7f7f, tooltip, 2, x, 1, 0f, chartData);
                        } else {
                            ChartPainter2.drawLines(canvas, paint, padding, 0xffcccccc, 0x307f7f7f, tooltip, 1, x, 1, 0f, chartData);
                        }
                    }
                    return;
                }
                prev = span;
                spanIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawValueScale(Canvas canvas, ChartArea area, Selection sel, Coordinate range) {
        if (chartData == null) {
            paint.reset();
            paint.setTextSize(textSize);
            float baseAreaMaxYPoint = area.height / 2;
            ChartPainter2.drawTextBox(canvas, paint, padding, 0xffffffff, 0x00000000, format.format(0), 2, area.width, 0, baseAreaMaxYPoint);
        } else {
            paint.reset();
            paint.setTextSize(textSize);
            // Price step per label on each side, e.g. top 105, scale 100 and 4 grid lines give 1.0
            // per line.
            double upDelta = (range.x - chartData.scale) / (gridLines + 1);
            double downDelta = (chartData.scale - range.y) / (gridLines + 1);
            float delta;
            // Areas up to 300 pixels tall use the whole height as the label step; taller ones use
            // the dashed-line spacing from draw.
            delta = area.height <= 300 ? area.height : area.height / (gridLines + 1) / 2;
            float baseAreaMaxYPoint = area.height / 2;
            // Lower labels appear only when the bottom differs from scale, so the lower half has a
            // span.
            boolean bool = chartData.scale != range.y;

            for (int i = 1; i <= gridLines; i++) {
                ChartPainter2.drawTextBox(canvas, paint, padding, 0xffff0000, 0x00000000, format.format(chartData.scale + i * upDelta), 2, area.width, 0, baseAreaMaxYPoint - i * delta);
                if (bool) {
                    ChartPainter2.drawTextBox(canvas, paint, padding, 0xff00ff00, 0x00000000, format.format(chartData.scale - i * downDelta), 2, area.width, 0, baseAreaMaxYPoint + i * delta);
                }
            }

            //top
            if (range.x == chartData.firstPrice) {
                // The top gets a filled box when it equals firstPrice, as when computeRange takes
                // the bound case; the bottom does the same with highLimit.
                ChartPainter2.drawTextBox(canvas, paint, padding, 0xffffffff, 0xffff0000, format.format(range.x), 2, area.width, 1, 0);
            } else {
                ChartPainter2.drawTextBox(canvas, paint, padding, 0xffff0000, 0x00000000, format.format(range.x), 2, area.width, 1, 0);
            }

            //mid
            ChartPainter2.drawTextBox(canvas, paint, padding, 0xffffffff, 0x00000000, format.format(chartData.scale), 2, area.width, 0, baseAreaMaxYPoint);
            if (bool) {
                //底
                if (range.y == chartData.highLimit) {
                    ChartPainter2.drawTextBox(canvas, paint, padding, 0xffffffff, 0xff008000, format.format(range.y), 2, area.width, 2, area.height);
                } else {
                    ChartPainter2.drawTextBox(canvas, paint, padding, 0xff00ff00, 0x00000000, format.format(range.y), 2, area.width, 2, area.height);
                }
            }
        }
    }

    @Override
    public void setScaleLines(int i) {
        gridLines = i;
    }

    /**
     * 設定預設縮放
     */
    public void setAutoScale(boolean s) {
        autoScale = s;
    }

    /**
     * 格式化價格
     */
    private String formatPrice(String price) {
        // Only strings with a point change. Markets 01, 02 and 06 pad one decimal to two, e.g.
        // 12.5 to 12.50. Markets 03 and 04 strip trailing zeros and then a bare point, e.g. 12.0
        // to 12. A string like 100 comes back unchanged.
        String newprice = price;
        if (price.indexOf(".") != -1) {
            if (chartData.market.equals("01") || chartData.market.equals("02") || chartData.market.equals("06")) {
                if ((price.length() - price.indexOf(".") - 1) < 2) {
                    newprice = price + "0";
                }
            } else if (chartData.market.equals("03") || chartData.market.equals("04")) {
                // 去除小数部分结尾的0值
                newprice = price.replaceAll("0+?$", "");
                // 如果小数点结尾则去除
                newprice = newprice.replaceAll("[.]$", "");
            }
        }
        return newprice;
    }
}
