/*
 * Public mutable record for one alert rule, filled by AlertManager.parseAlertRules and written by
 * its build methods. The values -1 and empty string mark unset fields.
 */
package com.drateto.finance.data;

public class AlertRule {
	public String key = null;
	public String alias = null;
	public int type = -1;
	public String time = "";
	public String format = "";
	public String displayValue = "";
	public int priority = -1;
	public String extra = "";
	public boolean hidden = false;

	public Object clone() {
		return copy();
	}
	
	public boolean isSpecialType() {
		return type == 33;
	}

	/**
	 * Valid only when key, alias, type, time and priority are all set; format, extra, displayValue
	 * and hidden are not checked.
	 */
	public boolean isValid() {
		boolean result = true;
		result &= key != null;
		result &= alias != null;
		result &= type != -1;
		result &= time != null && time.length() > 0;
		result &= priority != -1;

		return result;
	}

	public AlertRule copy() {
		AlertRule cp = new AlertRule();
		cp.key = key;
		cp.alias = alias;
		cp.type = type;
		cp.time = time;
		cp.format = format;
		cp.displayValue = displayValue;
		cp.priority = priority;
		cp.extra = extra;
		return cp;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AlertRule) {
			AlertRule rule = (AlertRule) o;
			// Two rules are equal when key and type match; the other fields are ignored.
			return rule.key.equals(key) && rule.type == type;
		}
		return false;
	}
}
