/*
 * Mutable holder of chart view state, with public fields and no behaviour. The constructor starts
 * selectedIndex, lastIndex, minValue and maxValue at -1 and the other ints at zero. It also
 * allocates a two-slot rangeBounds and three-slot paddings and margins.
 */
package com.drateto.finance.view.chartpopup;

import com.drateto.finance.chart.Selection;

public class DisplayState {
	public int flags; 
	public Selection chartData;
	
	public int selectedIndex;
	public int lastIndex;
	public int offset;
	public int startIndex, endIndex;
	public int minValue, maxValue;
	public int scrollPos;
	public boolean showVolume;

	public int rangeBounds[];
	public int paddings[];
	public int margins[];
	public int zoomLevel;
	public boolean showGrid;	
	
	public long timestamp;

	public DisplayState(){
		chartData = null;
		selectedIndex = -1;
		
		rangeBounds = new int[]{0,0};
		paddings = new int[]{0,0,0};
		lastIndex=-1;
		offset=0;
		startIndex=0;
		endIndex=0;
		minValue=-1;
		maxValue=-1;
		scrollPos=0;
		margins = new int[]{0,0,0};
		zoomLevel = 0;		
	}	
	
	
}
