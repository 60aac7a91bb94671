/*
 * Draws an intraday volume pane: dashed horizontal grid lines, one bar per sample scaled from zero
 * to the series' largest volume, a vertical line at the selected sample, and value labels on the
 * scale. Samples are grouped into spans. When the series reports a span gap, each span is shifted
 * so that consecutive spans sit interval pixels apart, however many indexes lie between them.
 * drawValueScale may lower lineCount, and draw reads lineCount for the grid, so the grid follows
 * the last scale drawn until setScaleLines sets both counts.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartPainter2;
import com.drateto.finance.chart.Coordinate;
import com.drateto.finance.chart.Selection;
import com.drateto.finance.chart.data.IntradaySeries;
import com.drateto.finance.chart.data.Sample;
import com.drateto.finance.chart.data.Span;

import java.text.DecimalFormat;

/**
 * 即時線圖的量圖：依每個sample的成交量畫出量柱，並在選取位置畫出垂直線。
 * 使用"lineCount"決定把Y軸分成幾等份來顯示數值。
*/
public class VolumeIndicator extends BaseChartComponent {
	
	public static String title = "即時線圖--量圖";
	private IntradaySeries data = null;
	private DecimalFormat format = new DecimalFormat("0");
	private int barColor = 0xff21b8ff;
	private Paint paint = new Paint();
	private int lineCount = 3; //把Y軸分成幾等份來顯示目前線的數值
	private int scaleLines = 3; //setScaleLines設定的等份數
	private int labelPadding = 4;
	private int labelColor = 0xffffffff;
	private int gridColor = 0x88888888;

	//========================================================================
	@Override
	public void computeRange(ChartArea area, ChartArea volumeArea, Selection selection, Coordinate range) {
		// Without data the range is 0 to 0; otherwise it runs from 0 to maxVolume, so every bar
		// rises from the bottom edge.
		if (data == null) {
			range.x = 0;
			range.y = 0;
		} else {
			range.x = (double)data.maxVolume;
			range.y = 0;
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int measureWidth() {
		// The width fits the widest label, the formatted maxVolume (or 0 without data), plus
		// padding on both sides.
		int width;
		if(data==null){
			String text = format.format(0);
			paint.reset();
			paint.setTextSize(textSize);
			width = (int)paint.measureText(text) + labelPadding * 2;
		}
		else
		{
			paint.reset();
			paint.setTextSize(textSize);
			double maxVolume = data != null ? (double)data.maxVolume : 0;
			String text = format.format(maxVolume);
			width = (int)paint.measureText(text) + labelPadding * 2;
		}
		
		return width;
	}

	@Override
	public void updateData(ChartData data, int index) {
		// Only a different series object replaces the current one; other data types are ignored
		// and the current series is kept.
		if (data instanceof IntradaySeries) {
			if (this.data != data) {
				this.data = (IntradaySeries)data;
			}
		}
	}

	@Override
	public void setData(ChartData data) {
		
		// Unlike updateData, an argument that is not an intraday series clears the current series.
		if (data instanceof IntradaySeries) {
			this.data = (IntradaySeries)data;
			
			for (int i=0; i < this.data.getCount(); i++)
			{
			}
			

		} else {
			this.data = null;
		}
	}

	/**
	 * 畫出格線、每個sample的量柱與選取位置的垂直線
	 */
	@Override
	public void draw(Canvas canvas, ChartArea area, Selection selection, Coordinate range) {
		
		if(data!=null)
		{	
			paint.reset();
			int i;
			paint.setColor(gridColor);
			paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
			// With height 101 and three lines, the grid lines fall at 25, 50 and 75.
			float stepY = (area.height - 1) / (lineCount + 1);
			for (i = 1; i <= lineCount; i++) //把area高度分成lineCount等份
			{
				canvas.drawLine(0, stepY * i, area.width, stepY * i, paint); //每份畫一條線
			}

			paint.setPathEffect(null);
			paint.setTextSize(textSize);
			int interval = data.getSpanGap();


			/**
			 * step是每個sample所佔的寬度，
			 * interval不為-1時，先從area寬度扣除各區間的間隔再平分
			 */
			float step = interval == -1 ? (float)(area.width) / (data.getCount()) : 
				((float)area.width -  data.getSpanCount()*interval) / ((float)(data.getCount()));
				
			
			// Pixels per unit of volume: height 100 over a range of 0 to 5000 gives 0.02.
			float yScale = (float)(area.height / (range.x - range.y));
			
			////////////////////////////////////////////
			int rangeIndex = 0; 
			float rangeDiff=0;
			
			Span prevrange=null;
			// Starts at span 0; the loop moves on as sample indexes pass each span's end, so
			// samples must be in ascending index order.
			Span session = data.getSpan(rangeIndex); //區間，主要是要拿出區間內startIndex和endIndex
			
			//=========================================================
			//draw each volume bar
			paint.setColor(barColor);
			for (i = 0; i < data.samples.size(); i++) {
				
				Sample sample = data.samples.get(i);
				
				
				//==================================================
				//sample超出目前區間時，往後找下一個區間
				while (sample.index > session.endIndex) { 
					rangeIndex++;
					if(rangeIndex>=data.getSpanCount()){
						session=null;
						break;
					}
					//取得新的區間
					else	{
						
						prevrange=session;
						session=data.getSpan(rangeIndex); 
						
						// Each span boundary adds interval minus the pixel width of the index
						// jump, so the next span starts interval pixels after the previous one;
						// interval 10, step 2, and a span ending at 50 followed by one starting at
						// 60 add 10 - 20 = -10.
						if(interval>=0){
							//new - pre
							rangeDiff+=(interval-(session.startIndex-prevrange.endIndex)*step);
						}
					}
					
				}
				
				// Samples past the last span end the loop.
				if(session==null) break;
				// Samples whose index falls between spans draw nothing.
				if (session.contains(sample.index)) {
				
					
					// 計算每個節點X軸，位置
					float px = step * sample.index;
					// The right edge stops one pixel short of the next bar's start.
					float px2 = step * (sample.index + 1) - 1 ;
					px2+=rangeDiff;
					
					px+=rangeDiff;
					
					// 最小先保證會有1個點
					px2 = px2 < px + 1 ? px + 1 : px2;
					
					// 計算量能的Y軸，位置
					float py = (float)(area.height - (sample.volume - range.y) * yScale);
					// Bars run from the scaled volume down to the bottom edge.
					float py2 = area.height	;

					canvas.drawRect(px, py, px2, py2, paint);	
					
				}
			}
			//========================================================================
			
			if (selection.index == -1)
				return;
			// The offset is recomputed from span 0 so that the selection line lands on the shifted
			// bar.
			try{
				paint.reset();
				paint.setColor(labelColor);
				
				float vlineOffset = 0;
				session=null;
				rangeIndex=0;
				while(rangeIndex<data.getSpanCount())
				{
					prevrange=session;
					session=data.getSpan(rangeIndex); 
					
					
					// The offset grows at every boundary before the span that holds the selection,
					// by the same amount as rangeDiff in the bar loop.
					if(prevrange!=null) vlineOffset+=(interval- (session.startIndex-prevrange.endIndex)*step);	
					if(session.contains(selection.index)){
						
						// The centre of the selected bar: step 4, index 10 and offset 0 give 40 +
						// 1.5 = 41.5.
						float selx = (step * selection.index) + (step - 1) / 2+vlineOffset;
						
						canvas.drawLine(selx, 0, selx, area.height, paint);
						break;
					}
					
					rangeIndex++;
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		
		
		}
		//when data is null
		else
		{
			
			// Without data only the grid is drawn.
			paint.reset();
			int i;
			paint.setColor(gridColor);
			paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
			float stepY = (area.height - 1) / (lineCount + 1);

			for (i = 1; i <= lineCount; i++) //把area高度分成lineCount等份
				canvas.drawLine(0, stepY * i, area.width, stepY * i, paint); //每份畫一條線
		}
		
		
		
	}

	@Override
	public void drawValueScale(Canvas canvas, ChartArea area, Selection selection,
			Coordinate range) {
		
		// Without data a single 0 label sits at the bottom.
		if(data==null)
		{
			paint.reset();
			paint.setTextSize(textSize);
			ChartPainter2.drawTextBox(canvas, paint, labelPadding, 0xff05c5db, 0, format.format(0), 2, area.width, 2, area.height);	
		}
		else
		{
			paint.reset();
			paint.setTextSize(textSize);
			
			// A flat range gets only the bottom label.
			if (range.x != range.y)
			{
				ChartPainter2.drawTextBox(canvas, paint, labelPadding, 0xff05c5db, 0, format.format(range.x), 2, area.width, 1, 0);
				float stepY = 0;
				
				
				//=======================================
				
				lineCount = scaleLines;
				// gap is the value step between label rows; a range of 0 to 4000 with three lines
				// gives 1000.
				double gap=(range.x-range.y)/(lineCount+1);
				
				// Reducing lineCount here changes later draws too, which also changes the grid. gap
				// is computed with the configured lineCount.
				if(gap<.5){
					// Under 0.5 units per step no middle labels or grid lines are drawn; from 0.5
					// to under 1 only one is drawn.
					lineCount = 0;
				}
				else if(gap<1 && gap>=.5){
					lineCount = 1;
					stepY = area.height / (lineCount + 1);	
					
				}
				else{
					stepY = area.height / (lineCount + 1);	
				}
				
					
				for (int i = 1; i <= lineCount; i++) //設定每等份的值
				{
					// Label i shows range.x minus i gaps and is placed i * stepY from the top.
					double num=(range.x - ( i * gap));
					String value = format.format(num);
					ChartPainter2.drawTextBox(canvas, paint, labelPadding, 0xff05c5db, 0, value, 2, area.width, 0, i * stepY);
				}
			}
			ChartPainter2.drawTextBox(canvas, paint, labelPadding, 0xff05c5db, 0, format.format(range.y), 2, area.width, 2, area.height);			
		}
		
	}


	@Override
	public void setScaleLines(int gap){
		// Sets both the configured count and the live one, so the grid changes even before the
		// next scale draw.
		scaleLines=gap;
		lineCount=gap;
	}
}
