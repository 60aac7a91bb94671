/*
 * Mutable holder of a text with its float weight and int order.
 */
package com.drateto.finance.widget;

public class LabelValue {
	public float weight;
	public int order;
	public String text;
	
	public LabelValue(){
		
	}

}
