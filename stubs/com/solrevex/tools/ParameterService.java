/* Stand-in for the host's settings: a registered parameter starts from the system property of its key, else its default. */
package com.solrevex.tools;

import com.solrevex.parameter.ParameterType;

import java.util.HashMap;
import java.util.Map;

public class ParameterService {

	private static final Map<String, String> VALUES = new HashMap<>();

	public static void registerParameter(ParameterType type, String group) {
		VALUES.put(type.getKey(), System.getProperty(type.getKey(), type.getDefaultValue()));
	}

	public static String getParameterValue(String key) {
		return VALUES.get(key);
	}

	public static void setParameterValue(String key, String value) {
		VALUES.put(key, value);
	}
}
