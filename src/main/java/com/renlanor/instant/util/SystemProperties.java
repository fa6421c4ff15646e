package com.renlanor.instant.util;

/**
 * Reads a size property of the system, such as dalvik.vm.heapsize = "256m", in megabytes.
 */
public class SystemProperties {

	public static int getIntProperty(String key, int def) {
		String value = android.os.SystemProperties.get(key, "").trim().toLowerCase();
		try {
			if (value.endsWith("g"))
				return Integer.parseInt(value.substring(0, value.length() - 1)) * 1024;
			if (value.endsWith("m"))
				return Integer.parseInt(value.substring(0, value.length() - 1));
			return (int) (Long.parseLong(value) / (1024 * 1024));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
