/* Stand-in for the host's string parameter type. */
package com.solrevex.parameter;

public class ParameterTypeString extends ParameterType {

	public ParameterTypeString(String key, String description, String defaultValue) {
		super(key, defaultValue, null);
	}
}
