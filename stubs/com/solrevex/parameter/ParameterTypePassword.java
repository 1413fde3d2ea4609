/* Stand-in for the host's password parameter type. */
package com.solrevex.parameter;

public class ParameterTypePassword extends ParameterType {

	public ParameterTypePassword(String key) {
		super(key, null, "password");
	}
}
