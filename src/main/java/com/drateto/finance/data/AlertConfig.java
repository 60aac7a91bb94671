/*
 * Global mutable static fields holding two ids, a pending source and target pair, a last index and
 * a counter.
 */
package com.drateto.finance.data;

public class AlertConfig {
	public static String primaryId = "YOUR_PRIMARY_ID";
	public static String secondaryId = "YOUR_SECONDARY_ID";
	public static String pendingSource = "";
	public static String pendingTarget = "";
	public static int lastIndex = -1;
	public static int count = 0;
}
