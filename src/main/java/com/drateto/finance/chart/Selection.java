/*
 * Holds a from/to range with a step and an optional selected index, where -1 means no selection;
 * copy duplicates all four fields into a new object.
 */
package com.drateto.finance.chart;

/*
 * This class represents of a selection of the chart data.
 */
public class Selection {
	public int from = 0;
	public int to = 0;
	public int index = -1;
	
	public int step = 1;
	
	public int getIndex ()
	{
		return this.index;
	}
	
	public void setIndex (int index)
	{
		this.index = index;
	}
	
	public Selection copy ()
	{
		Selection copy = new Selection ();
		
		copy.from = this.from;
		copy.to = this.to;
		copy.index = this.index;
		copy.step = this.step;
		
		return copy;
	}
	
	public boolean hasIndex ()
	{
		return this.index != -1;
	}
}
