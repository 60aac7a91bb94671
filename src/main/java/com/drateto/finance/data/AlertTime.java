/*
 * One selectable alert time from a TIMES element, shown in popups by its name with no subtitle.
 */
package com.drateto.finance.data;

import com.drateto.finance.widget.popup.PopupTextSource;

public class AlertTime implements PopupTextSource {
	public int code = 0;
	public String name = "";
	public String remaining = "";

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String getSubtitle() {
		return null;
	}
}
