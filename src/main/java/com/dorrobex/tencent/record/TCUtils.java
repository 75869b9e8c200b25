/*
 * Times are formatted in whole seconds, and leftover milliseconds are dropped, so 65999 also gives
 * 01:05.
 */
package com.dorrobex.tencent.record;

import java.util.Locale;

public class TCUtils {

	/** A duration in milliseconds as mm:ss, for example 65000 as 01:05. */
	public static String duration(long durationMs) {
		long seconds = durationMs / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
