/* Stand-in for the host's repository_location parameter type. */
package com.solrevex.parameter;

public class ParameterTypeRepositoryLocation extends ParameterType {

	public ParameterTypeRepositoryLocation(String key) {
		super(key, null, "repository_location");
	}
}
