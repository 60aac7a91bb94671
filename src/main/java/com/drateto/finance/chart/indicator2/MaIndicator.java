/*
 * Computes simple moving averages of candle closes for the enabled periods among six slots. It
 * draws each average as a polyline, with a small triangle marking the bar where the averaging
 * window of the selected bar begins. setParams picks the enabled periods in slot order, and recalc
 * sizes the value arrays and the computed flags to the current data. Values are filled lazily by
 * computeMaAt, which the label, comparison, range and draw calls each invoke before reading. Any
 * change of params or data discards every cached average.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.CandleSeries;

import java.text.DecimalFormat;

public class MaIndicator extends ChartIndicator {

    /**
     * Static label returned by getTitle for every instance.
     */
    public static String title = "MA";
    private CandleSeries data = null;
    private MaParams params;
    private DecimalFormat format = new DecimalFormat("0.00");
    private DecimalFormat intFormat = new DecimalFormat("0");
    Paint paint = new Paint();
    private int lineCount; // 移動平均線的條數
    private int[] maIndexes; // array( index of maColors )
    private int[] periodLengths; // 各條移動平均線的週期
    /**
     * One flag per bar for all lines: computeMaAt fills every line at a bar in one pass, so a
     * single flag marks the whole column done.
     */
    private boolean[] computed;
    private int dataCount;
    /**
     * Indexed [line][bar]; a bar earlier than a line's period minus one keeps 0 because
     * computeMaAt skips it.
     */
    private double[][] maValues;

    public MaIndicator() {
        super();
        setParams(new MaParams());
    }

    /**
     * Reallocates both arrays at the current bar count, which drops all cached averages; with no
     * data dataCount stays 0 and the old arrays remain, so every reader checks dataCount first.
     */
    private void recalc() {
        dataCount = 0;
        if (data != null) {
            dataCount = data.getCount();
            maValues = new double[lineCount][dataCount];
            computed = new boolean[dataCount];
        }
    }

    /**
     * For each line, averages the periodLengths[i] closes ending at index; for example, period 5
     * at index 10 averages closes 6 through 10. A negative index returns at once, which lets draw
     * begin at from - 1; index must be below dataCount.
     */
    private void computeMaAt(int index) {
        if (index < 0 || computed[index]) {
            return;
        }
        for (int i = 0; i < lineCount; i++) {
            // Too few bars for this period: with period 5, indexes 0 to 3 are skipped and keep 0.
            if (index < periodLengths[i] - 1) {
                continue;
            }
            double sum = 0;
            for (int j = 0; j < periodLengths[i]; j++) {
                sum += data.getClose(index - j);
            }
            maValues[i][index] = sum / periodLengths[i];
        }
        // Set even when some lines were skipped, so later calls do not retry those lines at this
        // bar.
        computed[index] = true;
    }

    @Override
    public int getValueCount() {
        return lineCount;
    }

    @Override
    public String getValueLabel(int row, Selection selection) {

        // The label reads like "5T:" followed by the formatted average, or just the prefix when
        // there is no data.
        StringBuffer retBuffer = new StringBuffer();
        retBuffer.append(periodLengths[row]);
        retBuffer.append("T:");

        if (data == null || dataCount <= 0) {
        } else {

            // An index of -1 means nothing is selected, so the newest bar is shown.
            int dataIndex = selection.index == -1 ? dataCount - 1 : selection.index;
            computeMaAt(dataIndex);
            double value = maValues[row][dataIndex];
            retBuffer.append(format.format(value));
        }

        return retBuffer.toString();
    }

    @Override
    public int compareToPrevious(int row, Selection selection) {
        if (data == null || dataCount <= 0) {
            return 0;
        } else {
            int dataIndex = selection.index == -1 ? dataCount - 1 : selection.index;
            computeMaAt(dataIndex);
            double value = maValues[row][dataIndex];
            if (dataIndex > 0) {
                computeMaAt(dataIndex - 1);
                double valueForward = maValues[row][dataIndex - 1];
                if (valueForward > value) {
                    return -1;
                } else if (valueForward < value) {
                    return 1;
                } else {
                    return 0;
                }
            } else
                return 0;
        }
    }

    @Override
    public int getLevelCount() {
        return 0;
    }

    @Override
    public int getColorIndex(int row) {
        return maIndexes[row];
    }

    @Override
    public IndicatorParams createParams() {
        return new MaParams();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IndicatorParams getParams() {
        return params;
    }

    @Override
    public void setParams(IndicatorParams params) {
        // The cast fails for any params object that is not MaParams.
        this.params = (MaParams) params;
        lineCount = 0;
        for (boolean enabled : this.params.enabled) {
            if (enabled) {
                lineCount++;
            }
        }

        maIndexes = new int[lineCount];
        periodLengths = new int[lineCount];
        int index = 0;
        // Walks the six slots in order, so line k maps to the k-th enabled slot; enabled slots 0,
        // 2 and 5 give maIndexes {0, 2, 5}. Both enabled and periods must hold at least six
        // entries.
        for (int i = 0; i < 6; i++) {
            if (this.params.enabled[i]) {
                maIndexes[index] = i;
                periodLengths[index] = this.params.periods[i];
                index++;
            }
        }

        // Needed because lineCount may have changed the shape of maValues.
        recalc();
    }

    @Override
    public void computeRange(ChartArea area, ChartArea volumeArea, Selection selection,
            Coordinate range) {
        if (data == null || dataCount <= 0) {
        } else {
            for (int i = 0; i < lineCount; i++) {
                // Scans from max(period, from) to the last visible bar, clamped to the final bar;
                // width 300, step 10 and from 50 give toIndex 81. range.x collects the maximum and
                // range.y the minimum across all lines.
                int fromIndex = Math.max(periodLengths[i], selection.from);
                int toIndex = Math.min(dataCount - 1, selection.from + area.width / selection.step + 1);
                for (int ts = fromIndex; ts <= toIndex; ts++) {
                    computeMaAt(ts);
                    range.x = Math.max(range.x, maValues[i][ts]);
                    range.y = Math.min(range.y, maValues[i][ts]);
                }
            }
        }
    }

    @Override
    public void setDecimals(int decimals) {
        // Values 0 to 6 give that many fraction digits; any other value falls back to two.
        this.decimals = decimals;
        if (this.decimals == 0) {
            format = new DecimalFormat("0");
        } else if (this.decimals == 1) {
            format = new DecimalFormat("0.0");
        } else if (this.decimals == 2) {
            format = new DecimalFormat("0.00");
        } else if (this.decimals == 3) {
            format = new DecimalFormat("0.000");
        } else if (this.decimals == 4) {
            format = new DecimalFormat("0.0000");
        } else if (this.decimals == 5) {
            format = new DecimalFormat("0.00000");
        } else if (this.decimals == 6) {
            format = new DecimalFormat("0.000000");
        } else {
            format = new DecimalFormat("0.00");
        }
    }

    @Override
    public void updateData(ChartData chartData, int index) {
        // The index is ignored and the whole cache is rebuilt; data that is not a candle series
        // leaves the current series in place.
        if (chartData instanceof CandleSeries) {
            data = (CandleSeries) chartData;
            recalc();
        }
    }

    @Override
    public void setData(ChartData chartData) {
        if (chartData instanceof CandleSeries) {
            data = (CandleSeries) chartData;
            recalc();
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
        if (data == null || dataCount <= 0) {
        } else {
            int toIndex = Math.min(dataCount - 1, selection.from + area.width / selection.step + 1);
            // The window end matches computeRange. The start at from-1 is dropped by computeMaAt when
            // from is 0.
            for (int ts = selection.from - 1; ts <= toIndex; ts++) {
                computeMaAt(ts);
            }

            paint.reset();
            paint.setStrokeWidth(2);

            // The start markers refer to the selected bar, or to the newest bar when nothing is
            // selected.
            int dataIndex = selection.index == -1 ? dataCount - 1 : selection.index;
            for (int i = 0; i < lineCount; i++) {
                ChartPainter.drawPolyline(canvas,
                        ChartPainter.colorAt(maIndexes[i]),
                        area.width,
                        area.height,
                        selection,
                        range,
                        maValues[i],
                        periodLengths[i]);

                // 在計算週期的起點畫出一個小三角形標記
                int x1 = dataIndex - periodLengths[i] + 1 - selection.from;
                // x1 is the window's first bar relative to the first visible bar; index 60, period
                // 10 and from 50 give x1 = 1, so the marker spans pixels step to 2*step - 1.
                float startX = selection.step * x1;
                float endX = selection.step * (x1 + 1) - 1;
                float x2 = (startX + endX) / 2;
                // The two sides rise from the bottom edge at both ends of that bar and meet half a
                // bar width up, at the bar's centre x2.
                float y1 = area.height - selection.step / 2;
                float y2 = area.height;

                paint.setColor(ChartPainter.colorAt(maIndexes[i]));
                canvas.drawLine(startX, y2, x2, y1, paint);
                canvas.drawLine(endX, y2, x2, y1, paint);
            }
        }
    }

    @Override
    public void drawValueScale(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
    }

}
