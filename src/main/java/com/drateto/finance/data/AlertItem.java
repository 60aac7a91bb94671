/*
 * Value holder for one alert setting parsed from a GROUP_ITEM element. It is shown in popups
 * through PopupTextSource, with the title as title and the hint as subtitle. getViewType derives
 * the kind of view from the input type and the label.
 */
package com.drateto.finance.data;

import com.drateto.finance.widget.popup.PopupTextSource;

public class AlertItem implements PopupTextSource {
	private String title;
	private String label;
	private String hint;
	private int id;
	private boolean editable = false;
	private String inputType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getSubtitle() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;	
	}

	/**
	 * Returns 2 when inputType is "TimePick" in any letter case, else 1 when the label is
	 * non-empty, else 0; the input type check wins even when a label is set.
	 */
	public int getViewType() {
		int result = 0;
		if (inputType != null && inputType.equalsIgnoreCase("TimePick")) {
			result = 2;
		} else if (label != null && label.length() > 0) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}


	public String toString() {
	return title;
	}
}
