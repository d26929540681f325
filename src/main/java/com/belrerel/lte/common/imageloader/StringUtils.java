/*
 * Null-tolerant string checks: empty means null or length zero, and two nulls count as equal.
 */
package com.belrerel.lte.common.imageloader;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEqual(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}
}
