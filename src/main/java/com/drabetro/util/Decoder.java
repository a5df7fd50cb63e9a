/*
 * Sorts request parameter values by type and turns a value into its string form.
 */
package com.drabetro.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 请求参数值的类型判断和字符串形式。URL 编码由 Uri.Builder 和 UrlEncodedFormEntity 完成，这里不再编码。
 */
public final class Decoder
{
	/**
	 * Only the eight boxed primitive classes; primitive classes such as int.class are not in the
	 * set.
	 */
	private static final Set<Class<?>> WRAPPER_TYPES = new HashSet<Class<?>>(Arrays.<Class<?>> asList(
			Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Long.class,
			Float.class, Double.class));

	private Decoder()
	{
	}

	public static boolean isPrimitive(Class<?> clazz)
	{
		return clazz.isPrimitive();
	}

	public static boolean isWrapperType(Class<?> clazz)
	{
		return WRAPPER_TYPES.contains(clazz);
	}

	/** 其他数字类型（BigDecimal、AtomicInteger……） */
	public static boolean isNumeric(Class<?> clazz)
	{
		// Integer.class gives false because it is a wrapper. BigDecimal.class gives true.
		// int.class gives false because a primitive class is not assignable to Number.
		return Number.class.isAssignableFrom(clazz) && !isWrapperType(clazz);
	}

	public static String encodeValue(Object value)
	{
		// String.valueOf turns null into "null".
		return String.valueOf(value);
	}
}
