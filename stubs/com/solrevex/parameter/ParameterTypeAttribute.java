/* Stand-in for the host's attribute parameter type. */
package com.solrevex.parameter;

public class ParameterTypeAttribute extends ParameterType {

	public ParameterTypeAttribute(String key) {
		super(key, null, "attribute");
	}
}
