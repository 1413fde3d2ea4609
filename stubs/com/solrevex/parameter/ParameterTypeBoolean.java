/* Stand-in for the host's boolean parameter type. */
package com.solrevex.parameter;

public class ParameterTypeBoolean extends ParameterType {

	public ParameterTypeBoolean(String key, String description, boolean defaultValue) {
		super(key, String.valueOf(defaultValue), null);
	}
}
