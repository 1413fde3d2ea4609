/* Stand-in for the host's operator registry: the keys that replace deprecated operator class names. */
package com.solrevex.tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OperatorService {

	private static final Properties REPLACEMENTS = new Properties();

	static {
		try (InputStream in = OperatorService.class.getResourceAsStream("deprecated_operators.properties")) {
			REPLACEMENTS.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getReplacementForDeprecatedClass(String className) {
		return REPLACEMENTS.getProperty(className);
	}
}
