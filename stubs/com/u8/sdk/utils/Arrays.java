// Stand-in for the host framework's array helper.
package com.u8.sdk.utils;

public class Arrays {
	public static <T> boolean contain(T[] values, T value) {
		return java.util.Arrays.asList(values).contains(value);
	}
}
