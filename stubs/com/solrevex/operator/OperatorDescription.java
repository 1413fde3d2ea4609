/* Stand-in for the host's operator description: the operator's key. */
package com.solrevex.operator;

public class OperatorDescription {

	private final String key;

	public OperatorDescription(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
