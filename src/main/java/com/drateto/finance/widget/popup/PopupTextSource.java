/*
 * Declares two getters, one for a title string and one for a subtitle string.
 */
package com.drateto.finance.widget.popup;

public interface PopupTextSource {
	public String getTitle();
	public String getSubtitle();
}
