/* Stand-in for the host's directory parameter type. */
package com.solrevex.parameter;

public class ParameterTypeDirectory extends ParameterType {

	public ParameterTypeDirectory(String key) {
		super(key, null, "directory");
	}
}
