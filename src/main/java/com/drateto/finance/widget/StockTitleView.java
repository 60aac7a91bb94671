/*
 * Draws a one-line title with the product name or code on the left and the quote's timestamp on
 * the right. setSTKItem must supply an item before the view is drawn. In mode 0 the view draws the
 * title and reports a height of textSize+4; in any other mode it draws nothing and reports 0.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.MarketCodeChecks;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;

public class StockTitleView extends View
{
    private StockData item;
    private PriceFormatter formatter;
    private StringTable config;
    private Paint paint;
    private int textSize;
    private MyView view;
    public StockTitleView(Context context, MyView view)
    {
        // Takes its text size from view.getDimensionPx(0).
        this(context, view, view.getDimensionPx(0));
    }

    public StockTitleView(Context context, MyView view, int textSize)
    {
        super(context);
        this.view = view;

        formatter = PriceFormatter.getInstance();
        config = StringTable.getInstance();
        this.textSize = textSize;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setSTKItem(StockData item)
    {
        this.item = item;
    }

    /**
     * Defaults to 0, the only value that draws.
     */
    private int mode;
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getPanelHeight()
    {
        if(0==mode)
            return textSize+4;
        else
            return 0;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(0==mode)
        {
            // Red when lotSize is set and not "0", otherwise yellow.
            if(item.lotSize != null && !item.lotSize.equals("0"))
                paint.setColor(0xFFFF0000);
            else
                paint.setColor(0xffffff00);

            paint.setTextAlign(Align.LEFT);
            paint.setTextSize(textSize);

            StringBuffer buffer = new StringBuffer();
            // For market types accepted by isCode11To13, the stock code replaces the name.
            if(MarketCodeChecks.isCode11To13(item.marketType))
                buffer.append(item.stockCode);
            else
                buffer.append(item.shortName);
            // Without a marketType or productType, only the name or code is drawn: no bracketed
            // code and no time.
            if(item.marketType == null || item.productType == null)
            {
                canvas.drawText(buffer.toString(), 20, textSize, paint);
                return;
            }
            // The same market list as the row header uses, but here the code is wrapped in square
            // brackets.
            if((item.marketType.equals("01") || item.marketType.equals("02")||item.marketType.equals("06") || item.marketType.equals("07") || item.marketType.equals("08") || item.marketType.equals("09")) && !item.productType.equals("ZZ"))
                buffer.append("[").append(item.stockCode).append("]");

            String text = buffer.toString();
            canvas.drawText(text, 20, textSize, paint);

            paint.setColor(0xffffffff);
            paint.setTextAlign(Align.RIGHT);

            buffer = new StringBuffer();
            // StringBuffer appends any null time part as the text "null".
            buffer.append(item.year).append("/").append(item.month).append("/").append(item.day)
                .append(" ").append(item.hour).append(":").append(item.minute).append(":").append(item.second);
            String text2 = buffer.toString();
            // Each side has a 20 px margin. If both texts plus 40 px exceed the width, the year
            // and the seconds are dropped, e.g. "05/30 13:30".
            if(formatter.measureTextWidth(text, textSize)+formatter.measureTextWidth(text2, textSize)+40 > getWidth())
            {
                buffer = new StringBuffer();
                buffer.append(item.month).append("/").append(item.day).append(" ").append(item.hour).append(":").append(item.minute);
                text2 = buffer.toString();
            }
            // Right-aligned 20 px in from the view's right edge.
            canvas.drawText(text2, getWidth()-20, textSize, paint);
        }
    }
}
