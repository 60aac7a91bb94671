/*
 * Holds one hour slot whose hour, label and visible flag are fixed at construction; only enabled
 * can change afterwards, through setEnabled.
 */
package com.drateto.finance.data;

public class TimeSlot {
	
	private boolean enabled;
	
	private String label;
	
	private int hour;
	
	private boolean visible;
	
	public TimeSlot(int hour, String label, boolean enabled, boolean visible) {
		super();
		this.hour = hour;
		this.label = label;
		this.enabled = enabled;
		this.visible = visible;
	}

	public int getHour() {
		return hour;
	}

	/**
	 * Pads hours below 10 with a leading zero, so 7 gives "07" and 14 gives "14"; a negative hour
	 * also gets the zero, so -3 gives "0-3".
	 */
	public String getHourText() {
		return (hour<10)?"0"+String.valueOf(hour):String.valueOf(hour);
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isVisible() {
		return visible;
	}
}
