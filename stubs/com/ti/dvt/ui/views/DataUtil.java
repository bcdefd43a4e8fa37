/*
 * Stand-in for TI's DVT UI class com.ti.dvt.ui.views.DataUtil, written from its
 * callers only: number helpers.
 */
package com.ti.dvt.ui.views;

public class DataUtil {

	/**
	 * @return the order of magnitude of value (floor of log10 |value|), 0 for 0
	 */
	public static int calculateOOM(double value) {
		if (value == 0)
			return 0;
		return (int) Math.floor(Math.log10(Math.abs(value)));
	}

	/**
	 * @param text a hexadecimal number, with or without a leading 0x
	 * @throws NumberFormatException if text is not one
	 */
	public static Long parseHex(String text) {
		String digits = text.trim();
		if (digits.startsWith("0x") || digits.startsWith("0X"))
			digits = digits.substring(2);
		return Long.parseLong(digits, 16);
	}
}
