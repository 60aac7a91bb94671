/*
 * Builds a one-row quote display: an optional text header with the product name, above a
 * custom-drawn bar that paints quote fields in columns and underlines each field whose highlight
 * flag is set. The constructor reads the text size and the shared formatter and string tables.
 * setItem, setMode and setShowHeader must be called before buildView, because the header is built
 * from the item at once and the bar reads mode when it is constructed. startFlash needs the bar
 * from buildView; it redraws the bar and schedules flashRunnable, which clears the highlight flags
 * after a second and then restarts the cycle. The item is held by reference, so its fields are
 * read afresh on every draw.
 */
package com.drateto.finance.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DecimalMath;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.view.helper.ViewFactory;

import java.math.BigDecimal;

public class QuoteRowBuilder
{
    private Context context;
    private Activity activity;
    private StockData item;
    private StringTable config;
    private PriceFormatter formatter;
    /**
     * Pixel size from the message_textsize dimension; it sets the column widths, the row height
     * and the gap.
     */
    private int textSize;
    /**
     * A quarter of textSize, truncated by integer division before widening to float, e.g. 30 gives
     * 7; used as the left margin and as extra bar height.
     */
    private float gap;
    private boolean showHeader;
    /**
     * Created by buildView; startFlash and flashRunnable dereference it, so neither may run before
     * buildView.
     */
    private FlashBar flashView;
    /**
     * Time the current flash began; 0 makes flashRunnable return without doing anything.
     */
    private long flashStartTime;
    /**
     * Checks every 500 ms while a flash is running. Once more than 1000 ms have passed, it resets
     * the start time and calls startFlash, which redraws the bar without underlines and schedules
     * this check again.
     */
    private Runnable flashRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(flashStartTime>0)
            {
                if(System.currentTimeMillis()-flashStartTime>1000)
                {
                    // clear the highlight flags once the flash has lasted a second
                    item.bitmask[1] = item.bitmask[4] = item.bitmask[3] = item.bitmask[8] = false;
                    flashStartTime = 0;

                    startFlash();
                }
                else
                    flashView.postDelayed(this, 500);
            }
        }
    };
    /**
     * Draws one line of quote fields straight onto a canvas. The column layout is fixed when the
     * bar is constructed, so a later setMode does not change a bar that already exists.
     */
    private class FlashBar extends View
    {
        Paint paint = new Paint();
        /**
         * Three entries in mode 1, otherwise two; onDraw chooses its layout by this length, not by
         * mode.
         */
        private int[] columnWidths;
        public FlashBar(Context context)
        {
            super(context);

            // Half a text size is held back from the full screen width.
            int screenWidth = DeviceUtils.getScreenWidth(activity) - textSize/2;

            // Mode 1 gives three equal columns, e.g. a usable width of 1050 gives 350 each.
            if(1 == mode)
            {
                columnWidths = new int[3];
                columnWidths[0] = screenWidth/3;
                columnWidths[1] = columnWidths[2] = columnWidths[0];
            }
            else
            {
                columnWidths = new int[2];
                // The first column fits the time label plus a widest-case time template, and the
                // rest is halved. The draw code reuses that half for both remaining columns.
                columnWidths[0] = (int)formatter.measureTextWidth(config.getString("PRODUCT_RT_TIME")+"99:99:999", textSize);
                columnWidths[1] = (screenWidth-columnWidths[0])/2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            // The paint is shared across draws, so it is reset each time to keep color and
            // alignment from carrying over.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTextAlign(Align.LEFT);
            paint.setColor(0x55eeeeee);
            paint.setStyle(Paint.Style.FILL);

            // Translucent rounded background, inset textSize/8 from each screen edge and
            // textSize+gap tall.
            canvas.drawRoundRect(new RectF(textSize/8, 0, DeviceUtils.getScreenWidth(activity)-textSize/8, (int)(textSize+gap)), 6, 6, paint);

            // When errorText is set, only that text is drawn, in red, at the start of the second
            // column.
            if(item.errorText == null)
            {
                float startX;
                final float baseline = textSize;
                // Underlines run from 4 to 6 px below the baseline, so each one is a 2 px strip.
                final float red_offset = 4;
                final float red_height = 6;
                int color;
                if(3 == columnWidths.length)
                {
                    // Right edge of the percent column; the percent text is right-aligned to it.
                    final float right = columnWidths[0] + columnWidths[1] + gap;
                    String text;
                    paint.setTextAlign(Align.LEFT);
                    paint.setColor(0xffffffff);
                    canvas.drawText(item.shortName, gap, textSize, paint);

                    paint.setTextAlign(Align.RIGHT);
                    color = 0xffffffff;
                    startX = columnWidths[0]+gap;
                    // percent = change * 100 / referencePrice at scale 2, e.g. "1.5" and "50" give
                    // 3.00. Any failure leaves 0, which is shown as "--".
                    double percent=0;
                    try
                    {
                        String a = DecimalMath.multiplyToString(item.change, "100");
                        String b = DecimalMath.divideStringsScaled(a, item.referencePrice,2);
                        percent = new BigDecimal(b).doubleValue();
                    }
                    catch(Exception e)
                    {
                    }
                    // A true zero change also lands here, so it shows "--" rather than 0.00%.
                    if(percent==0)
                    {
                        paint.setColor(color);
                        text = "--";
                        canvas.drawText(text, right, baseline, paint);
                    }
                    else
                    {
                        // The sign prefix follows changeSign: "+" or "*" adds plus, "-" or "/" adds
                        // minus, anything else adds nothing.
                        text = String.format("%1.2f",percent) + "%";
                        if (item.changeSign.equals("+") || item.changeSign.equals("*"))
                            text = "+" + text;
                        else if (item.changeSign.equals("-") || item.changeSign.equals("/"))
                            text = "-" + text;
                        // The color comes from the formatter comparing dealPrice with
                        // referencePrice, not from changeSign.
                        color = formatter.getChangeColor(item.referencePrice, item.dealPrice);
                        paint.setColor(color);
                        canvas.drawText(text, right, baseline, paint);
                        // Flag 8 underlines the percent cell from the column's left edge to its
                        // right edge.
                        if (true == item.bitmask[8])
                        {
                            paint.setColor(0xFFFF21FF);
                            canvas.drawRect(startX, baseline+red_offset, right, baseline+red_height, paint);
                        }
                    }

                    color = 0xffffffff;
                    startX = columnWidths[0]+columnWidths[1] + gap;
                    // Right edge of the third column, where the trade value is right-aligned.
                    final float right2 = columnWidths[0]+columnWidths[1]+columnWidths[2] + gap;
                    // A null or "0" tradeValue shows "--". Otherwise it is shown in units of
                    // 100000000, e.g. "250000000" becomes "2.50" plus the BILLION label. A
                    // non-numeric value makes parseFloat throw.
                    if(item.tradeValue == null || item.tradeValue.equals("0"))
                    {
                        paint.setColor(color);
                        text = "--";
                        canvas.drawText(text, right2, baseline, paint);
                    }
                    else
                    {
                        color = 0xffffff00;
                        paint.setColor(color);
                        text = String.format("%1.2f", Float.parseFloat(item.tradeValue)/100000000F)+config.getString("BILLION");
                        canvas.drawText(text, right2, baseline, paint);
                    }

                    // Flag 3 underlines the value cell even when it shows "--".
                    if (true == item.bitmask[3])
                    {
                        paint.setColor(0xFFFF21FF);
                        canvas.drawRect(startX, baseline+red_offset, right2, baseline+red_height, paint);
                    }
                }
                else
                {
                    // Two-column mode: the price cell ends at the right edge of the second column.
                    final float right = columnWidths[0]+columnWidths[1] + gap;
                    startX = right - columnWidths[1];
                    color = 0xffffffff;
                    paint.setColor(color);

                    StringBuilder builder = new StringBuilder();
                    // Time text is hour:minute:second, with "--" for any null part.
                    builder.append(config.getString("PRODUCT_RT_TIME"))
                    .append(item.hour == null ? "--" : item.hour).append(":")
                    .append(item.minute == null ? "--" : item.minute).append(":")
                    .append(item.second == null ? "--" : item.second);
                    // The time is left-aligned at the gap. The price label is then left-aligned at
                    // the start of the second column, and the price itself is right-aligned at
                    // that column's end.
                    canvas.drawText(builder.toString(), gap, textSize, paint);

                    canvas.drawText(config.getString("PRODUCT_RT_PRICE"), columnWidths[0] + gap, textSize, paint);
                    // Flag 1 underlines the first column, under the time text.
                    if (true == item.bitmask[1])
                    {
                        paint.setColor(0xFFFF21FF);
                        canvas.drawRect(gap, baseline+red_offset, columnWidths[0], baseline+red_height, paint);
                    }

                    paint.setTextAlign(Align.RIGHT);
                    // A null or "0" dealPrice shows "--". Otherwise upperLimit and lowerLimit are
                    // compared with equals, so they must not be null here.
                    if(item.dealPrice == null || item.dealPrice.equals("0"))
                    {
                        paint.setColor(0xffffffff);
                        String text = "--";
                        canvas.drawText(text, right, baseline, paint);
                    }
                    else
                    {
                        String text = formatter.formatPrice(item.marketType, item.dealPrice);
                        // If dealPrice matches neither upperLimit nor lowerLimit, the text is colored
                        // by dealPrice against referencePrice.
                        if(!item.upperLimit.equals(item.dealPrice) && !item.lowerLimit.equals(item.dealPrice))
                        {
                            paint.setColor(formatter.getChangeColor(item.referencePrice, item.dealPrice));
                            canvas.drawText(text, right, baseline, paint);
                        }
                        else
                        {
                            // If dealPrice equals upperLimit, white text goes on a dark red box; if it
                            // equals lowerLimit, on a dark green box. upperLimit is checked first.
                            if(item.upperLimit.equals(item.dealPrice))
                                paint.setColor(0xff990000);
                            else if(item.lowerLimit.equals(item.dealPrice))
                                paint.setColor(0xff009900);

                            // The box is the text width plus 8 px, ending at the right edge. Its
                            // top sits textSize-4 above the baseline and its bottom 2 px below, so
                            // it lies behind the white text drawn next.
                            int w = (int)formatter.measureTextWidth(text, textSize)+8;
                            canvas.drawRoundRect(new RectF(right-w, baseline-(textSize-4), right, baseline+2), 4, 4, paint);

                            paint.setColor(0xffffffff);
                            canvas.drawText(text, right, baseline, paint);
                        }
                        // Flag 4 underlines the price cell; when the price shows "--" this check
                        // is skipped.
                        if (true == item.bitmask[4])
                        {
                            paint.setColor(0xFFFF21FF);
                            canvas.drawRect(startX, baseline+red_offset, right, baseline+red_height, paint);
                        }
                    }

                    // The change column reuses the second column's width, e.g. widths 200 and 400
                    // with gap 7 put its right edge at 1007.
                    final float right2 = columnWidths[0]+columnWidths[1]*2 + gap;
                    // The underline starts one gap to the right of the column's start.
                    startX = right2 - columnWidths[1] + gap;
                    // A null, "=" or "!" changeSign shows "--". Otherwise change is shown with
                    // a sign from changeSign.
                    if(item.changeSign == null || item.changeSign.equals("=") || item.changeSign.equals("!"))
                    {
                        paint.setColor(0xffffffff);
                        String text = "--";
                        canvas.drawText(text, right2, baseline, paint);
                    }
                    else
                    {
                        String text = formatter.formatPrice(item.marketType, item.change);
                        if(item.changeSign.equals("+") || item.changeSign.equals("*"))
                            text = "+"+text;
                        else if(item.changeSign.equals("-") || item.changeSign.equals("/"))
                            text = "-"+text;
                        paint.setColor(formatter.getChangeColor(item.referencePrice, item.dealPrice));
                        canvas.drawText(text, right2, baseline, paint);
                        // Flag 8 underlines the change cell in this mode.
                        if (true == item.bitmask[8])
                        {
                            paint.setColor(0xFFFF21FF);
                            canvas.drawRect(startX, baseline+red_offset, right2, baseline+red_height, paint);
                        }
                    }
                }
            }
            else
            {
                // The error text is drawn in red, left-aligned at the start of the second column.
                paint.setColor(0xffff0000);

                canvas.drawText(item.errorText, columnWidths[0]+ gap, textSize, paint);
            }
        }
    }

    /**
     * Takes the activity both for screen-width lookups and as the context for views. showHeader
     * defaults to true, and mode defaults to 0, which selects the two-column bar.
     */
    public QuoteRowBuilder(Activity activity)
    {
        this.activity = activity;
        context = activity;

        config = StringTable.getInstance();
        formatter = PriceFormatter.getInstance();
        textSize = context.getResources().getDimensionPixelSize(FinanceViewIds.Dimens.message_textsize);
        gap = textSize/4;

        showHeader = true;

        mode = 0;
    }

    public void setItem(StockData item)
    {
        this.item = item;
    }

    /**
     * Without the header the height is text plus a third of it, e.g. textSize 30 gives 40. With
     * the header it is two text lines plus textSize/1.8, e.g. 30 gives 76 after truncation.
     */
    public int getRowHeight()
    {
        if(false == showHeader)
            return textSize+textSize/3;
        else
            return (int)(textSize*2+textSize/1.8);
    }

    public void setShowHeader(boolean t)
    {
        showHeader = t;
    }

    /**
     * Read by the FlashBar constructor: 1 selects three columns, and any other value selects two.
     */
    private int mode;
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * Stacks an optional header TextView over a new FlashBar in a vertical LinearLayout. Each call
     * replaces flashView, so startFlash acts on the newest bar.
     */
    public View buildView()
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        if(true == showHeader)
        {
            // The header is yellow unless lotSize is set and not "0", which makes it red.
            int color = 0xffffff00;
            if(item.lotSize != null && !item.lotSize.equals("0"))
                color = 0xFFFF0000;

            StringBuffer buffer = new StringBuffer();
            buffer.append(item.shortName);
            // The code is appended in parentheses only without errorText, for market types 01, 02
            // and 06 to 09, and when productType is not ZZ. marketType and productType must be
            // non-null when errorText is null.
            if(item.errorText == null && (item.marketType.equals("01") || item.marketType.equals("02") ||item.marketType.equals("06") || item.marketType.equals("07") || item.marketType.equals("08") || item.marketType.equals("09")) && !item.productType.equals("ZZ"))
            	buffer.append("(").append(item.stockCode).append(")");
            TextView name = ViewFactory.createTextView(context, buffer.toString(), textSize, color, -999, Gravity.LEFT);
            layout.addView(name);
        }

        flashView = new FlashBar(context);
        layout.addView(flashView);
        return layout;
    }

    /**
     * Redraws the bar now and queues a check after 500 ms. Calling this again during a flash
     * restarts the one-second window and queues another check alongside any already pending.
     */
    public void startFlash()
    {
        flashStartTime = System.currentTimeMillis();
        flashView.invalidate();

        flashView.postDelayed(flashRunnable, 500);
    }
}
