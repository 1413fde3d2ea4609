/* Stand-in for the host's attributes parameter type. */
package com.solrevex.parameter;

public class ParameterTypeAttributes extends ParameterType {

	public ParameterTypeAttributes(String key) {
		super(key, null, "attributes");
	}
}
