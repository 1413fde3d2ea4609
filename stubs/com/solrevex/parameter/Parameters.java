/* Stand-in for the host's parameter values of an operator. */
package com.solrevex.parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parameters {

	private final List<ParameterType> types = new ArrayList<>();
	private final Map<String, String> values = new HashMap<>();

	public List<ParameterType> getParameterTypes() {
		return types;
	}

	public String getParameter(String key) {
		return values.get(key);
	}

	public void setParameter(String key, String value) {
		values.put(key, value);
	}
}
