/*
 * Draws a number as a whole part followed by a stacked fraction, with an optional coloured
 * underline, and offers static helpers that parse, measure and draw the same "whole@x|y" strings
 * on any canvas. FractionPartImpl entries in items hold each piece's text, paint and measured
 * size: key 0 is the whole part, key 1 the value drawn below the bar and key 2 the value drawn
 * above it. setText and setFraction fill these entries, onMeasure sizes them, and onDraw places
 * them by gravity. parseFraction stores the decimal value in the static realText, and setText
 * copies it into viewRealText right away. The static fillPaint and boldTextPaint are shared by
 * every instance and by drawFraction.
 */
package com.drateto.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.finance.view.FinanceViewIds.StyleableAttrs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 顯示整數部分加上分數(分子/分母)的數字
 */
public class FuturesNumberView extends View {

	// 設定顏色
	private int textColor = 0xFF000000;
	/**
	 * Default is LEFT|TOP. setGravity fills in only a missing axis, and the drawing code reads
	 * just the masked horizontal and vertical bits.
	 */
	private int gravity = Gravity.LEFT | Gravity.TOP;
	
	//是否增加下划線
	private boolean light = false;
	/**下划線左邊空白距離px*/
	private int paddingLeftLine = 4;
	/**下划線右邊空白距離px*/
	private int paddingRightLine = 4;
	/**下划線下邊空白距離px*/
	private int paddingBottomLine = 2;
	/**下划線寬度px*/
	private int lineWidth = 2;
	/**下划線顏色*/
	private int lineColor = 0xFFFF21FF;
	/**下划線是否只在文字下方*/
	private boolean onlyUnderText = false;
	/**
	 * Reset and reconfigured from lineColor and lineWidth on every draw, so the setters never
	 * touch it.
	 */
	private Paint underlinePaint = new Paint();
		
	//个别文字组合,如果要加其他个体,需放入items
	private Map<Integer, TextDrawer> items = new HashMap<Integer, TextDrawer>();
	/**
	 * Static and shared, so the bar colour is set from textColor right before each bar is drawn,
	 * since another view or drawFraction may have changed it.
	 */
	private static Paint fillPaint;
	/**
	 * Used only by the static drawFraction for both fraction values; its size, colour and
	 * alignment are overwritten on each call.
	 */
	private static TextPaint boldTextPaint;
	/**
	 * Becomes true on the first onDraw. Until then invalidate() does nothing and setTypeface skips
	 * relayout.
	 */
	private boolean drawn = false;

	/**
	 * Typeface index: 1 is sans serif, 2 serif and 3 monospace. Any other value, including the
	 * unset -1, leaves tf null.
	 */
	private int fontFamily;
	/**
	 * Style bits passed to applyTypefaceStyle; values of 0 or below, including the unset -1, apply
	 * no style.
	 */
	private int textStyle;
	/**
	 * Full text size in pixels. The whole part uses it as is; the fraction parts derive a smaller
	 * size from it.
	 */
	private float textSize;
	
	static {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.measureText("H");
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		fillPaint.setStrokeWidth(1);
		
		boldTextPaint = new TextPaint();
		boldTextPaint.setAntiAlias(true);
		boldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public FuturesNumberView(Context context) {
		this(context, null);

	}

	public FuturesNumberView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FuturesNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reads the attributes, then applies gravity, the parts and the optional text. updatePaint
		// must run last because the parts must exist before their colour, size and typeface can be
		// set.
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.FuturesNumberView, 0, 0);
		String number, denominator, numerator;
		int gravity;
		String text;
		try {
			number = array.getString(StyleableAttrs.FuturesNumberView_number);
			denominator = array.getString(StyleableAttrs.FuturesNumberView_denominator);
			numerator = array.getString(StyleableAttrs.FuturesNumberView_numerator);
			fontFamily = array.getInt(StyleableAttrs.FuturesNumberView_android_typeface, -1);
			textStyle = array.getInt(StyleableAttrs.FuturesNumberView_android_textStyle, -1);
			textSize = array.getDimensionPixelSize(StyleableAttrs.FuturesNumberView_android_textSize, 14);
			textColor = array.getInt(StyleableAttrs.FuturesNumberView_android_textColor, 0xFF000000);
			// -1 when unset. With every bit set, neither masked value equals LEFT/RIGHT or
			// TOP/BOTTOM, so content is centred on both axes.
			gravity = array.getInt(StyleableAttrs.FuturesNumberView_android_gravity, -1);
			text = array.getString(StyleableAttrs.FuturesNumberView_android_text);
			setPaddingLeftLine(array.getDimensionPixelSize(StyleableAttrs.FuturesNumberView_paddingLeftLine, 0));
			setPaddingRightLine(array.getDimensionPixelSize(StyleableAttrs.FuturesNumberView_paddingRightLine, 0));
			setPaddingBottomLine(array.getDimensionPixelSize(StyleableAttrs.FuturesNumberView_paddingBottomLine, 0));
			setLineWidth(array.getDimensionPixelSize(StyleableAttrs.FuturesNumberView_lineWidth, 2));
			setLineColor(array.getColor(StyleableAttrs.FuturesNumberView_lineColor, 0xFFFF21FF));
			setOnlyUnderText(array.getBoolean(StyleableAttrs.FuturesNumberView_onlyUnderText, false));
			
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading an attribute
			// throws.
			array.recycle();
		}

		setGravity(gravity);
		setFraction(number, denominator, numerator);
		// A non-blank android:text replaces the parts just set from the number, denominator and
		// numerator attributes.
		if (text != null && !text.trim().equals("")) {
			setText(text);
		}
		updatePaint();
	}
	
	/**
	 * Re-applies textColor to every part and to fillPaint, then applies size and typeface through
	 * setChildViewPaintFormat.
	 */
	private final void updatePaint(){
		if(fillPaint == null){
			fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Style.FILL_AND_STROKE);
			fillPaint.setStrokeWidth(1);
		}
		setTextColor(textColor);
		setChildViewPaintFormat(textSize);
	}

	/**
	 * Stores the size, pushes it to each part and re-applies fontFamily and textStyle. A fraction
	 * part's size is derived from the text it holds at the time of this call.
	 */
	private void setChildViewPaintFormat(float textSize) {
		this.textSize = textSize;
		for(Integer k : items.keySet()) {
			TextDrawer item = items.get(k);
			((FractionPartImpl)item).setTextSize(this.textSize);
			this.applyFontFamily(item.getPaint(), fontFamily, textStyle);
		}
	}
	
	private void applyFontFamily(TextPaint paint, int typefaceIndex, int style){
    	Typeface tf = null;
    	
    	switch(typefaceIndex) {
    	case 1:
    		tf = Typeface.SANS_SERIF;
    		break;
    	case 2:
    		tf = Typeface.SERIF;
    		break;
    	case 3:
    		tf = Typeface.MONOSPACE;
    		break;
    	}
    	
    	applyTypefaceStyle(paint, tf, style);
    }
	
	protected void applyTypefaceStyle(TextPaint paint, Typeface tf, int style){
		
		// With a style, builds a styled typeface and fakes any bits it lacks. For example, style
		// BOLD|ITALIC (3) on a typeface whose style is BOLD (1) gives need 2, so only a -0.25 skew
		// is added.
		if (style > 0) {
			if (tf == null) {
				tf = Typeface.defaultFromStyle(style);
			} else {
				tf = Typeface.create(tf, style);
			}
			this.applyTypeface(paint, tf);
			
			int typefaceStyle = tf != null ? tf.getStyle() : 0;
			int need = style & ~typefaceStyle;
			paint.setFakeBoldText((need & Typeface.BOLD) != 0);
			paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
		}
		else {
			// With no style, any earlier fake bold or skew is cleared so a previous style does not
			// linger.
			paint.setFakeBoldText(false);
			paint.setTextSkewX(0);
			this.applyTypeface(paint, tf);
		}
	}
	
	protected void applyTypeface(TextPaint paint, Typeface tf){
		// Typefaces are compared by reference. Invalidation happens only on a change, and is
		// dropped before the first draw.
		if (paint.getTypeface() != tf){
			paint.setTypeface(tf);
			this.invalidate();
		}
	}
	
	/**
	 * Sets the typeface on every part directly, leaving fake bold and skew as they are. Layout and
	 * redraw are requested only once the view has drawn.
	 */
	public void setTypeface(Typeface tf) {
		for(Integer k : items.keySet()) {
			TextDrawer item = items.get(k);
			TextPaint tp = item.getPaint();
			if(tp.getTypeface() != tf){
				tp.setTypeface(tf);
			}
		}
		if(drawn){
			this.requestLayout();
			this.invalidate();
		}
	}

	/**
	 * 设置是否增加下划線
	 * @param light true:增加下划線, false:不增加下划線
	 * */
	public void setLight(boolean light) {
		this.light = light;
		this.invalidate();
	}
	
	/**
	 * 取得左邊下划線起始位置離左邊空白距離px
	 * @return
	 */
	public int getPaddingLeftLine() {
		return paddingLeftLine;
	}

	/**
	 * 設定左邊下划線起始位置離左邊空白距離px
	 * @param paddingLeftLine
	 */
	public void setPaddingLeftLine(int paddingLeftLine) {
		this.paddingLeftLine = paddingLeftLine;
	}
	
	/**
	 * 取得右邊下划線結束位置離右邊空白距離px
	 * @return
	 */
	public int getPaddingRightLine() {
		return paddingRightLine;
	}

	/**
	 * 設定右邊下划線結束位置離右邊空白距離px
	 * @param paddingRightLine
	 */
	public void setPaddingRightLine(int paddingRightLine) {
		this.paddingRightLine = paddingRightLine;
	}
	
	/**
	 * 取得下方下划線結束位置離長方形最低點距離px
	 * @return
	 */
	public int getPaddingBottomLine() {
		return paddingBottomLine;
	}

	/**
	 * 設定下方下划線結束位置離長方形最低點距離px
	 * @param paddingBottomLine
	 */
	public void setPaddingBottomLine(int paddingBottomLine) {
		this.paddingBottomLine = paddingBottomLine;
	}

	/**
	 * 取得下划線寬度px
	 * @return
	 */
	public int getLineWidth() {
		return lineWidth;
	}

	/**
	 * 設定下划線寬度px
	 * @param lineWidth
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * 取得下划線顏色
	 * @return
	 */
	public int getLineColor() {
		return lineColor;
	}

	/**
	 * 設定下划線顏色
	 * @param lineColor
	 */
	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}
	
	/**
	 * 取得下划線是否只在文字下方
	 * @return
	 */
	public boolean getOnlyUnderText() {
		return onlyUnderText;
	}

	/**
	 * 設定下划線是否只在文字下方
	 * @param onlyUnderText
	 */
	public void setOnlyUnderText(boolean onlyUnderText) {
		this.onlyUnderText = onlyUnderText;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parts are measured first because getMinimumLayoutWidth reads their measured widths
		// through getMeasuredWidth.
		Iterator<Integer> iterator = items.keySet().iterator();

		while (iterator.hasNext()) {
			TextDrawer item = items.get(iterator.next());
			item.setBounds(widthMeasureSpec, heightMeasureSpec);
		}
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);

		// The size is widened to the background's minimum, then clamped by setWidth's max and min.
		Drawable background = getBackground();
		if (background != null) {
			w = Math.max(w, background.getMinimumWidth());
			h = Math.max(h, background.getMinimumHeight());
		}
		if (this.maxWidth > 0) {
			w = Math.min(w, this.maxWidth);
		}
		if (this.minWidth > 0) {
			w = Math.max(w, this.minWidth);
		}
		w = (widthMeasureSpec != MeasureSpec.EXACTLY) ? Math
				.max(w, getSuggestedMinimumWidth()) : w;
		h = (heightMeasureSpec != MeasureSpec.EXACTLY) ? Math
				.max(h, getSuggestedMinimumHeight()) : h;

		setMeasuredDimension(w, h);
	}

	/**
	 * EXACTLY uses the spec size. AT_MOST caps the content width at the spec size. UNSPECIFIED
	 * uses the content width as is.
	 */
	protected int measureWidth(int widthMeasureSpec) {
		int measuredSize = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);

		if (specMode != MeasureSpec.EXACTLY) {
			measuredSize = getMinimumLayoutWidth();
			if (specMode == MeasureSpec.AT_MOST) {
				measuredSize = Math.min(measuredSize, specSize);
			}
		} else {
			measuredSize = specSize;
		}
		return measuredSize;
	}

	/**
	 * Same rules as measureWidth, applied to the content height.
	 */
	protected int measureHeight(int heightMeasureSpec) {
		int measuredSize = 0;
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);

		if (specMode != MeasureSpec.EXACTLY) {
			measuredSize = getMinimumLayoutHeight();
			if (specMode == MeasureSpec.AT_MOST) {
				measuredSize = Math.min(measuredSize, specSize);
			}
		} else {
			measuredSize = specSize;
		}
		return measuredSize;
	}

	/**
	 * The parent must supply MarginLayoutParams, or the cast throws ClassCastException. Also
	 * records separatorWidth. Example: margins 0, a 30 px whole part with paddings 2 and 2, and
	 * fraction parts of 8 and 10 px give 34 + (10 + 4) + 1 = 49.
	 */
	protected int getMinimumLayoutWidth() {
		TextDrawer wholePart = items.get(0);
		TextDrawer denominatorPart = items.get(1);
		TextDrawer numeratorPart = items.get(2);
		int width = 0;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
		width += params.leftMargin;
		width += params.rightMargin;
		if (wholePart.isEnabled()) {
			width += wholePart.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
		}
		if (denominatorPart.isEnabled() && numeratorPart.isEnabled()) {
			separatorWidth = Math.max(denominatorPart.getMeasuredWidth(), numeratorPart.getMeasuredWidth()) + 4;

			//分隔符和線的間距*2,再加上線寬
			width += separatorWidth + 1;
		}
		return width;
	}

	/**
	 * Takes the larger of the whole part's height and the two stacked values plus 3 px (2 px gap,
	 * 1 px bar), each with vertical padding. Example: whole 20, values 10 and 9, no padding gives
	 * max(20, 22) = 22.
	 */
	protected int getMinimumLayoutHeight() {
		FractionPartImpl wholePart = (FractionPartImpl) items.get(0);
		FractionPartImpl denominatorPart = (FractionPartImpl) items.get(1);
		FractionPartImpl numeratorPart = (FractionPartImpl) items.get(2);
		int height = 0;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
		height += params.topMargin;
		height += params.bottomMargin;
		if (wholePart.isEnabled()) {
			height = wholePart.getMeasuredHeight() + getPaddingTop()
					+ getPaddingBottom();
		}

		if (denominatorPart.isEnabled() && numeratorPart.isEnabled()) {
			height = Math.max(height, denominatorPart.getMeasuredHeight()
					+ numeratorPart.getMeasuredHeight() + 2 + 1 + getPaddingTop()
					+ getPaddingBottom());
		}
		return Math.round(height);
	}

	/**get the width of the whole fractional view **/
	public static int getFractionWidth(String fracion, float textSize) {
		// Estimates a fraction string's width without a view: the whole part's advance width, plus
		// the wider fraction value at a reduced size plus 5 px when both values are non-blank. The
		// reduced size is (line height - 3) / 2, so a 23 px line gives 10 px. Null or blank
		// strings measure 0.
		if (fracion == null || fracion.trim().equals(""))
			return 0;
		Rect bounds = new Rect();
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		String[] items = parseFraction(fracion);
		paint.getTextBounds(items[0], 0, items[0].length(), bounds);
		float num = measureTextWidth(paint, items[0]);
		float den = 0f;
		if (items.length > 1 && !items[1].trim().equals("")
				&& !items[2].trim().equals("")) {
			paint.setTextSize((paint.descent() - paint.ascent() - 1 - 2) / 2);
			den += Math.max(measureTextWidth(paint, items[1]),
					measureTextWidth(paint, items[2])) + 1 + 4;
		}

		return (int) (num + den);
	}

	/**
	 * get the height of the whole fractional view
	 * **/
	public static int getFractionHeight(String fracion, float textSize) {
		// Uses glyph bounds rather than font metrics. Returns the larger of the whole part's bound
		// height and the two fraction values at half size plus 3 px. Null or blank gives 0.
		if (fracion == null || fracion.trim().equals(""))
			return 0;
		Rect bounds = new Rect();
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		String[] items = parseFraction(fracion);
		float num = 0;
		float den = 0;
		if (!items[0].trim().equals("")) {
			paint.getTextBounds(items[0], 0, items[0].length(), bounds);
			num = bounds.bottom - bounds.top;
		}
		if (!items[1].trim().equals("") && !items[2].trim().equals("")) {
			Rect bounds1 = new Rect();
			paint.setTextSize(textSize / 2);
			paint.getTextBounds(items[1], 0, items[1].length(), bounds1);
			den += bounds1.bottom - bounds1.top;
			paint.getTextBounds(items[2], 0, items[2].length(), bounds1);
			den += bounds1.bottom - bounds1.top + 1 + 2;
		}
		return ((int) Math.max(num, den));

	}

	/**
	 * Both stay 0 until setWidth is called; onMeasure applies each only when it is positive.
	 */
	private int maxWidth;
	private int minWidth;

	/**
	 * Sets min and max to the same value, so onMeasure clamps its width to exactly that value.
	 */
	public void setWidth(int width) {
		this.minWidth = width;
		this.maxWidth = width;
		requestLayout();
		invalidate();
	}

	/**
	 * The whole part is drawn first because drawItem sets startX and baseY, which place the
	 * fraction. lineX sums the drawn width (whole text, 1 px gap, slot) to size an onlyUnderText
	 * underline.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(!drawn){
			drawn = true;
		}
		TextDrawer wholePart = items.get(0);
		TextDrawer denominatorPart = items.get(1);
		TextDrawer numeratorPart = items.get(2);
		drawItem(canvas, items.get(0));
		float lineX = wholePart.getTextWidth();
		if (denominatorPart.isEnabled() && numeratorPart.isEnabled()) {

			int wholeWidth = (int) wholePart.getTextWidth();
			float denominatorWidth = denominatorPart.getTextWidth();
			float numeratorWidth = numeratorPart.getTextWidth();
			
			//取得線起始位置
			int x = (int) (wholeWidth + startX);
			// The 1 px gap after the whole part is added only when that part is visible.
			if(wholePart.isEnabled()){
				x += 1;
				lineX += 1;
			}
			int y =(getComponentHeight() - getPaddingTop() - getPaddingBottom() - 1 ) / 2 + getExtendedPaddingTop();
			// The slot is the wider value plus 4 px, and each value is centred in it. For example,
			// a 10 px value in a 14 px slot starts 2 px in.
			int w = (int) (Math.max(denominatorWidth, numeratorWidth) + 4);
			separatorWidth = w;
			lineX += w;
			int x1 = (int) (x + (w - denominatorWidth) / 2.0f);
			// Key 1's baseline is one small-paint descent below the whole part's baseline. The bar
			// is raised from there by the small text size, and key 2 sits 2 px above the bar. With
			// baseY 20, descent 3 and size 10: key 1 at 23, bar at 13, key 2 at 11.
			int y1 = (int) (baseY + ((FractionPartImpl)denominatorPart).paint.descent());
			denominatorPart.drawOn(canvas, x1, y1);
			y1 -= ((FractionPartImpl)denominatorPart).paint.getTextSize();
			fillPaint.setColor(this.textColor);
			canvas.drawLine(x, y1, x + w, y1, fillPaint);
			int x2 = (int) (x + (w - numeratorWidth) / 2.0f);
			numeratorPart.drawOn(canvas, x2, y1 - 2);
		}
		
		if(light){
			
			underlinePaint.reset();
			underlinePaint.setColor(lineColor);
			underlinePaint.setStrokeWidth(lineWidth);
			
			// This is the centre of the stroke, so its lower edge sits paddingBottomLine above the
			// bottom. Height 40, padding 2 and width 2 give 37 (lineWidth / 2 is integer
			// division).
			float lineHeight = getHeight() - paddingBottomLine - (lineWidth / 2);
			if(onlyUnderText){
				// The line spans only the content width lineX, aligned by horizontal gravity. LEFT
				// starts it at the left padding, RIGHT ends it at the right padding, and any other
				// value centres it in the view width.
				int gravityHorizontal  = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
				
				if (gravityHorizontal  == Gravity.LEFT) {
					float lineStart = getPaddingLeft();
					canvas.drawLine(lineStart, lineHeight, lineStart + lineX, lineHeight, underlinePaint);
				} else if (gravityHorizontal  == Gravity.RIGHT) {
					float lineEnd = getWidth() - getPaddingRight();
					canvas.drawLine(lineEnd - lineX, lineHeight, lineEnd, lineHeight, underlinePaint);
				} else{
					float lineStart = getWidth() / 2 - lineX / 2;
					canvas.drawLine(lineStart, lineHeight, lineStart + lineX, lineHeight, underlinePaint);
				}
			
			} else {
				// Otherwise the line spans the full width, inset by paddingLeftLine and
				// paddingRightLine.
				canvas.drawLine(paddingLeftLine, lineHeight, getWidth() - paddingRightLine, lineHeight, underlinePaint);
			}
		}
	}
	
	/**
	 * After the normal layout, re-measures with spec 0 (UNSPECIFIED, size 0), so part bounds and
	 * the measured size are recomputed from content with no AT_MOST cap.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.measure(0, 0);
	}

	/**
	 * Written by drawItem for the whole part and read by onDraw for the fraction. They keep their
	 * last values when the whole part is hidden.
	 */
	private float startX;
	private float baseY;
	private int separatorWidth;

	protected void drawItem(Canvas canvas, TextDrawer part) {
		if (part.isEnabled()) {
			// getLeftPadding returns the part's left padding. Adding |ascent| puts the top of the
			// glyphs at the gravity-derived top offset.
			startX = getExtendedPaddingLeft() + part.getLeftPadding();
			baseY = getExtendedPaddingTop()
					+ Math.abs(part.getPaint().ascent());
			part.drawOn(canvas, startX, baseY);
		}
	}

	/**
	 * Resizes every part from the new full size, then requests layout; the redraw is dropped if
	 * the view has not drawn yet.
	 */
	public void setTextSize(float size) {
		setChildViewPaintFormat(size);
		requestLayout();
		this.invalidate();
	}
	
	/**
	 * Dropped until the first onDraw, so setters called during construction schedule no redraw.
	 */
	@Override
	public void invalidate() {
		if(drawn){
			super.invalidate();
		}
	}

	/**
	 * One piece of the number: its text, paint, visibility and measured size. Kind 0 is the whole
	 * part; any other kind is a fraction value whose paint setTextSize shrinks.
	 */
	private class FractionPartImpl implements TextDrawer {

		private TextPaint paint;
		private Rect bounds;
		private int kind;
		/**
		 * Set by updateItem. The whole part is always visible; a fraction part is hidden for blank
		 * text or a number equal to zero.
		 */
		private boolean visible;
		private int measuredWidth;
		private int measuredHeight;
		private String text;
		private int paddingTop;
		private int paddingBottom;
		private int paddingLeft;
		private int paddingRight;

		private int fixedWidth;
		private int fixedHeight;
		
		private boolean drawn;

		public FractionPartImpl(int kind) {
			this.kind = kind;
			this.visible = true;
			this.measuredWidth = 0;
			this.measuredHeight = 0;
			this.text = "";
			this.paddingTop = 0;
			this.paddingBottom = 0;
			this.paddingLeft = 0;
			this.paddingRight = 0;
			this.fixedWidth = -1;
			fixedHeight = -1;
			drawn = false;
			// Creates the paint and bounds now, so setBounds and getLineHeight can use paint
			// directly.
			getPaint();
		}

		@Override
		public float getTextWidth() {
			
			// Sums per-character advance widths at the current paint. Returns 0 when the part is
			// hidden or blank.
			float width = 0f;
			if (visible && text != null && !text.trim().equals("")) {
				float[] widths = new float[text.length()];
				getPaint().getTextWidths(text, widths);
				for (int i = 0; i < widths.length; i++) {
					width += widths[i];
				}
			}
			return width;
		}

		@Override
		public void setBounds(int widthMeasureSpec, int heightMeasureSpec) {
			int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

			// Width is the measured text width plus horizontal padding; height is the font line
			// height plus vertical padding. Each is capped by an AT_MOST spec. Hidden or blank
			// parts measure as their padding alone.
			if (visible && text != null && !text.trim().equals("")) {
				measuredWidth = (int) paint.measureText(text) + paddingLeft + paddingRight;

				measuredHeight = (int) (getLineHeight() +paddingTop + paddingBottom);

				if (wSpecMode == MeasureSpec.AT_MOST) {
					measuredWidth = Math.min(wSpecSize, measuredWidth);
				}
				if (hSpecMode == MeasureSpec.AT_MOST) {
					measuredHeight = Math
							.min(hSpecSize, measuredHeight);
				}
			} else {
				measuredWidth = paddingLeft + paddingRight;
				measuredHeight = paddingTop + paddingBottom;
			}

		}

		@Override
		public void drawOn(Canvas canvas, float startX, float baseY) {
			getPaint();
			// Blank text is still drawn when visible; only null text or a hidden part is skipped.
			if (visible && text != null) {
				canvas.drawText(text, startX, baseY, paint);
				drawn = true;
			}
		}

		@Override
		public final TextPaint getPaint() {
			// Lazily creates the anti-aliased paint together with the bounds Rect that setTextSize
			// reuses.
			if (paint == null) {
				this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
				this.paint.setTypeface(Typeface.DEFAULT);
				this.paint.setAntiAlias(true);
				this.bounds = new Rect();
			}
			return paint;
		}

		@Override
		public float getLineHeight() {
			float w = 0f;
			if (visible && text != null && !text.trim().equals("")) {
				// Font ascent to descent at the current size, not the glyph bounds of the text; 0
				// when hidden or blank.
				w = paint.descent() - paint.ascent();
			}
			return w;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public int getLeftPadding() {
			return paddingLeft;
		}

		public int getMeasuredHeight() {
			return measuredHeight;
		}

		@Override
		public int getMeasuredWidth() {
			return measuredWidth;
		}

		@Override
		public boolean isEnabled() {
			return visible;
		}

		/**
		 * The whole part uses the size as given. A fraction part is resized to half the height of
		 * its bounds measured at the full size: for example, bounds 20 px high give a 10 px part.
		 * "Wg" is measured only when the part has no text; otherwise its own text is measured at
		 * the full size.
		 */
		public void setTextSize(float textSize) {
			if (kind == 0) {
				this.getPaint().setTextSize(textSize);
			} else {
				this.getPaint().setTextSize(textSize);
				if (text == null || text.trim().equals("")) {
					this.getPaint().getTextBounds("Wg", 0, 2, bounds);
				} else {
					this.getPaint().getTextBounds(text, 0, text.length(), bounds);
				}
				// Integer division, so a 21 px bound height gives 10.
				int s = (bounds.bottom - bounds.top) / 2;
				this.getPaint().setTextSize(s);
			}

		}

		/**
		 * "0" becomes empty so a zero part draws nothing, and "+0"/"-0" keep only the sign.
		 */
		public void setText(String text) {
			this.text = text;
			if (this.text != null) {
				if(this.text.equals("0")){
					this.text = "";
				}
				else if(this.text.length() == 2 && 
					(this.text.charAt(0) == '+' || this.text.charAt(0) == '-') &&
					this.text.charAt(1) == '0'){
					this.text = this.text.substring(0, 1);
				}
			}
		}

		/**
		 * Returns the normalised text, which updateItem compares against incoming text.
		 */
		public String getRawText() {
			return text;
		}

		@Override
		public String toString() {
			return this.text;
		}
	}

	/**
	 * Reuses the part stored under kind, or lets updateItem create one, and stores a new part. An
	 * existing part stays in the map even when updateItem returns null.
	 */
	public void addItem(String text, Map<Integer, TextDrawer> parts, int kind) {
		FractionPartImpl part = null;
		part = (FractionPartImpl) ((parts
				.get(kind) != null) ? parts.get(kind) : part);
		part = updateItem(part, kind, text);
		if (parts.get(kind) == null) {
			parts.put(kind, part);
		}
	}

	private FractionPartImpl updateItem(FractionPartImpl part, int kind,
			String text) {
		// Returns null and changes nothing when the text equals the stored text, so repeating a
		// value does not redraw. Otherwise the whole part is always visible. A fraction part is
		// hidden for null or blank text. Numeric text is visible only when non-zero: "0.0" hides
		// it, "-3" shows it. Other text keeps the earlier visibility.
		if (part == null) {
			part = new FractionPartImpl(kind);
		}
		if (text != null && part.getRawText() != null
				&& part.getRawText().equals(String.valueOf(text))) {
			part = null;
		}
		if (part != null) {
			part.setText(text);
			if (kind == 0) {
				part.visible = true;
			} else if (text == null || text.trim().equals("")) {
				part.visible = false;
			} else if (text.matches("^(-?\\d+)(\\.\\d+)?$")) {
				part.visible = Float.parseFloat(text) != 0;
			}
			this.invalidate();
		}
		return part;
	}

	/**
	 * Fills keys 0, 1 and 2 in that order; key 1 is drawn below the bar and key 2 above it.
	 */
	public void setFraction(String fraction, String denominator, String numerator) {
		addItem(fraction, items, 0);
		addItem(denominator, items, 1);
		addItem(numerator, items, 2);
	}

	/**
	 * Colours every part and the shared fillPaint, then stores the colour that onDraw reapplies to
	 * the bar.
	 */
	public void setTextColor(int color) {
		Iterator<Integer> iterator = items.keySet().iterator();

		while (iterator.hasNext()) {
			TextDrawer item = items.get(iterator.next());
			item.getPaint().setColor(color);
		}
		fillPaint.setColor(color);
		this.textColor = color;
		invalidate();
	}

	/**
	 * A missing axis is filled with LEFT or TOP. For example, CENTER_VERTICAL alone becomes
	 * CENTER_VERTICAL|LEFT.
	 */
	public void setGravity(int gravity) {
		if (this.gravity != gravity) {
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.LEFT;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.TOP;
			}
			this.gravity = gravity;
			requestLayout();
			invalidate();
		}
	}

	public int getGravity() {
		return this.gravity;
	}

	/**
	 * Top offset of the content block (getComponentHeight) inside the padded area. TOP gives
	 * paddingTop, BOTTOM aligns its bottom with the bottom padding, and anything else centres it.
	 * Height 50, paddings 5 and 5, content 20: 5 + (40 - 20) / 2 = 15. Taller content gives an
	 * offset above the padding.
	 */
	private int getExtendedPaddingTop() {
		int y = 0;
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		int height = getHeight() - top - bottom;
		int realHeight = getComponentHeight();
		int gravity = (this.gravity & Gravity.VERTICAL_GRAVITY_MASK);
		switch (gravity) {
		case Gravity.TOP:
			y = top;
			break;
		case Gravity.BOTTOM:
			y = top + height - realHeight;
			break;

		default:
			y = top + (height - realHeight) / 2;
			break;
		}
		return y;
	}

	/**
	 * Same rule horizontally, using getComponentWidth: LEFT, RIGHT, otherwise centred.
	 */
	private int getExtendedPaddingLeft() {
		int x = 0;
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int width = getWidth() - left - right;
		int realWidth = getComponentWidth();
		int gravity = (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		switch (gravity) {
		case Gravity.LEFT:
			x = left;
			break;
		case Gravity.RIGHT:
			x = left + width - realWidth;
			break;

		default:
			x = left + (width - realWidth) / 2;
			break;
		}

		return x;
	}

	/**
	 * Content height from font metrics: the larger of the whole line height and the two fraction
	 * line heights plus 3 px (2 px gap, 1 px bar) when both are visible.
	 */
	public int getComponentHeight() {
		TextDrawer wholePart = items.get(0);
		TextDrawer denominatorPart = items.get(1);
		TextDrawer numeratorPart = items.get(2);
		int wholeHeight = (int) wholePart.getLineHeight();
		int fractionHeight = 0;
		if (denominatorPart.isEnabled() && numeratorPart.isEnabled()) {
			fractionHeight += denominatorPart.getLineHeight() + numeratorPart.getLineHeight() + 2 + 1;
		}

		return Math.max(wholeHeight, fractionHeight);
	}

	/**
	 * Whole text width plus, when both fraction values are visible, the wider one plus 5 px. This
	 * matches onDraw's 1 px gap and 4 px slot padding.
	 */
	public int getComponentWidth() {
		TextDrawer wholePart = items.get(0);
		TextDrawer denominatorPart = items.get(1);
		TextDrawer numeratorPart = items.get(2);
		float wholeWidth = wholePart.getTextWidth();
		float fractionWidth = 0;
		if (denominatorPart.isEnabled() && numeratorPart.isEnabled()) {
			fractionWidth += Math.max(denominatorPart.getTextWidth(), numeratorPart.getTextWidth()) + 1 + 4;
		}
		return (int) (wholeWidth + fractionWidth);
	}

	/**
	 * Written by every parseFraction call, including from the static helpers, so setText copies it
	 * into viewRealText immediately after parsing.
	 */
	private static String realText;
	private String viewRealText;
	/**
	 * The last string given to setText, before parsing.
	 */
	private String text;
	private String unFormatText;
	

	/**
	 * Parses the string and keeps its decimal value for getRealText. Fills the whole part, then
	 * puts the value after | in key 1 and the value before | in key 2. So "3@1|4" draws 1 above
	 * the bar and 4 below it.
	 */
	public void setText(String fractionText) {
		this.text = fractionText;
		String[] items = parseFraction(this.text);
		this.viewRealText = realText;
		addItem(items[0], this.items, 0);
		addItem(items[1], this.items, 1);
		addItem(items[2], this.items, 2);
		requestLayout();
		invalidate();
	}

	/**
	 * 解析 "整數@x|y" 或 "x|y" 格式, realText 為 整數 + x / y
	 * @return { 整數, y, x }
	 */
	private static String[] parseFraction(String fracion) {

		// Returns {whole, value after |, value before |}; realText is the whole part plus before /
		// after. "3@1|4" gives 3.25. "1|3" has no exact quotient, so the fallback divide rounds to
		// 10 places: 0.3333333333. When both values are present the whole part must parse as a
		// BigDecimal, and a zero value after | throws ArithmeticException from both divides.
		String num = "";
		String den = "";
		String whole = "";
		if (fracion != null) {
			if (fracion.contains("@")) {
				String[] items = fracion.split("\\@");
				if (items != null && items.length > 0) {
					whole = items[0];
					if (items.length > 1 && items[1] != null
							&& !items[1].trim().equals("")
							&& items[1].contains("|")) {
						String[] temp = items[1].split("\\|");
						if (temp.length > 1) {
							den = temp[0];
							num = temp[1];
						}
					}
				}
				// If either value is blank, realText is only the whole part. "3@" splits into one
				// piece, giving "3".
				if (num.trim().equals("") || den.trim().equals("")) {
					realText = whole;
				} else {
					BigDecimal u = new BigDecimal(whole);
					BigDecimal v = new BigDecimal(num);
					BigDecimal w = new BigDecimal(den);
					try {
						realText = (u.add(w.divide(v))).toString();
					} catch (ArithmeticException ae) {
						realText = (u.add(w.divide(v, 10, RoundingMode.HALF_UP)))
								.toString();
					}
				}

			} else if (fracion.contains("|")) {
				String[] items = fracion.split("\\|");
				// Anything other than exactly two pieces, such as "1|2|3", leaves both values
				// empty and makes realText empty.
				if (items.length == 2) {
					den = items[0];
					num = items[1];
				}
				if (num.trim().equals("") || den.trim().equals("")) {
					realText = whole;
				} else {
					BigDecimal v = new BigDecimal(num);
					BigDecimal w = new BigDecimal(den);
					try {
						realText = (w.divide(v)).toString();
					} catch (ArithmeticException ae) {
						realText = (w.divide(v, 10, RoundingMode.HALF_UP))
								.toString();
					}
				}

			} else {
				// Without @ or |, the whole string is both the whole part and realText.
				realText = fracion;
				whole = fracion;
			}
		} else {
			// Null gives three empty strings and a null realText.
			realText = null;
		}

		return new String[] { whole, num, den };
	}

	/**
	 * Resizes each part without storing the size in textSize, requesting layout once for each
	 * visible part.
	 */
	private void setRawTextSize(float textSize) {
		for (Integer k : items.keySet()) {
			TextDrawer item = items.get(k);
			((FractionPartImpl)item).setTextSize(textSize);
			if (item.isEnabled()) {
				requestLayout();
				invalidate();
			}

		}

	}

	public String getText() {
		return text;
	}

	/**
	 * The decimal value recorded by the last setText, or null when setText was given null.
	 */
	public String getRealText() {
		return viewRealText;
	}
	
	/**
	 * @param unFormatText 設定原始數字
	 */
	public void setUnFormatText(String unFormatText){
		this.unFormatText = unFormatText;
	}
	
	/**
	 * 使用原始數字
	 * @return 原始數字
	 */
	public String getUnFormatText(){
		return unFormatText;
	}

	public static float drawFraction(Canvas canvas, Paint paint, float startX,
			float baseY, String whole, String den, String num) {

		// Draws on any canvas without a view: the whole part in the caller's paint, and both
		// fraction values at half that size in the shared bold paint. Returns the whole part's
		// bound width, plus the slot width when both values are non-blank. All three strings must
		// be non-null.
		float startXFirst = startX;

		float tWidth = 0f;
		float finalWidth = 0f;

		// A "0" whole part takes no width and is not drawn before a fraction; "+0" and "-0" keep
		// only the sign.
		if (whole.equals("0")) {
			tWidth = 0f;
			finalWidth = 0f;
		} else {
			if (whole.equals("+0") || whole.equals("-0")) {
				whole = whole.substring(0, 1);
			}
			Rect bounds = new Rect();
			paint.getTextBounds(whole, 0, whole.length(), bounds);
			tWidth = bounds.width();
			finalWidth = tWidth;
		}

		if (den.trim().length() > 0 && num.trim().length() > 0) {

			float s = paint.getTextSize() / 2;

			fillPaint.setColor(paint.getColor());
			boldTextPaint.setTextSize(s);
			boldTextPaint.setColor(paint.getColor());
			boldTextPaint.setTextAlign(paint.getTextAlign());
			
			float dw = measureTextWidth(boldTextPaint, den);
			float nw = measureTextWidth(boldTextPaint, num);

			// w is the bar length; slotWidth adds the 1 px gap before the bar.
			float w = Math.max(dw, nw) + 2;
			float slotWidth = w + 1;
			finalWidth += slotWidth;

			// startXSecond: 分母位置, startXThird: 分數線位置, startXNum: 分子位置
			float startXSecond = 0f, startXThird = 0f, startXNum;
			// startX is read by the paint's alignment. LEFT puts the slot right after the whole
			// part. RIGHT treats startX as the right edge: the slot ends there and the whole part
			// is drawn right-aligned where the slot starts.
			switch (paint.getTextAlign()) {
			case LEFT: {
				float fractionStart = startX + tWidth;
				startXSecond = (slotWidth - dw) / 2 + fractionStart;
				startXThird = fractionStart + 1;
				startXNum = (slotWidth - nw) / 2 + fractionStart;
				break;
			}
			case RIGHT:
				startXSecond = startX - (slotWidth - dw) / 2;
				startXThird = startX - slotWidth + 1;
				startXNum = startX - (slotWidth - nw) / 2;
				startXFirst = startX - slotWidth;
				break;
			// Centres whole part plus slot on startX; offset, (tWidth - slotWidth) / 2, is where
			// the slot starts. With tWidth 40 and slotWidth 10, offset is 15, the whole part spans
			// startX - 25 to startX + 15, and the slot runs to startX + 25. A "0" whole part
			// centres the slot itself.
			case CENTER: {
				float offset;
				if(tWidth > slotWidth){
					offset = tWidth - finalWidth / 2;
					startXSecond = startX + offset + slotWidth / 2;
					startXFirst = startX - (tWidth / 2 - offset);
				}else if(tWidth < slotWidth){
					offset = finalWidth / 2 - slotWidth;
					startXSecond = slotWidth / 2 + offset + startX;
					startXFirst = startX + offset - tWidth / 2;
				}
				else{
					startXSecond = slotWidth / 2 + startX;
					startXFirst = startX - tWidth / 2;
					offset = 0f;
				}
				startXThird = offset + startX + 1;
				startXNum = startXSecond;
				break;
			}
			default:
				startXNum = 0f;
				break;
			}

			if (!whole.equals("0"))
				canvas.drawText(whole, startXFirst, baseY, paint);
			// Same stacking as onDraw: the value after | sits one small descent below baseY, the
			// bar one small text size above that, and the value before | 2 px above the bar.
			float t = boldTextPaint.descent() + baseY;

			canvas.drawText(den, startXSecond, t, boldTextPaint);
			float lineY = t - boldTextPaint.getTextSize();
			canvas.drawLine(startXThird, lineY, startXThird + w, lineY, fillPaint);
			canvas.drawText(num, startXNum, lineY - 2, boldTextPaint);
		} else {
			// Without a full fraction, only the whole part is drawn, at startX with the paint's
			// own alignment.
			canvas.drawText(whole, startX, baseY, paint);
		}
		return finalWidth;

	}

	public static float drawFraction(Canvas canvas, Paint paint, float startX,
			float baseY, String fracion) {

		// Parses with parseFraction, which also overwrites the shared realText.
		String[] items = parseFraction(fracion);
		
		return drawFraction(canvas, paint, startX, baseY, items[0], items[1],
				items[2]);
	}

	public String getDenomatorString() {
		// Returns the normalised text, so a "0" part comes back empty; null when the key is
		// absent.
		return items == null || !items.containsKey(Integer.valueOf(1)) ? null
				: items.get(Integer.valueOf(1)).getText();
	}

	public String getNumeratorString() {
		return items == null || !items.containsKey(Integer.valueOf(2)) ? null
				: items.get(Integer.valueOf(2)).getText();
	}

	public String getNumberString() {
		return items == null || !items.containsKey(Integer.valueOf(0)) ? null
				: items.get(Integer.valueOf(0)).getText();
	}

	public static float measureTextWidth(Paint paint, String text) {
		float w = 0f;
		// Sums per-character advance widths. Null or blank text measures 0, so a string of spaces
		// has no width.
		if (text != null && !text.trim().equals("")) {
			float[] widths = new float[text.length()];
			paint.getTextWidths(text, widths);
			for (int i = 0; i < widths.length; i++) {
				w += widths[i];
			}
		}
		return w;
	}
}
