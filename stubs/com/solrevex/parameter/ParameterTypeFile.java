/* Stand-in for the host's file parameter type. */
package com.solrevex.parameter;

public class ParameterTypeFile extends ParameterType {

	public ParameterTypeFile(String key) {
		super(key, null, "file");
	}
}
