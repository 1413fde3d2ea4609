/* Stand-in for the host's parameter type. */
package com.solrevex.parameter;

public abstract class ParameterType {

	private final String key;
	private final String defaultValue;
	private final String xmlType;

	protected ParameterType(String key, String defaultValue, String xmlType) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.xmlType = xmlType;
	}

	public String getKey() {
		return key;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/** The type attribute in process XML, null for a plain string. */
	public String getXMLType() {
		return xmlType;
	}

	public static ParameterType forXMLType(String key, String xmlType) {
		switch (xmlType) {
			case "file": return new ParameterTypeFile(key);
			case "directory": return new ParameterTypeDirectory(key);
			case "password": return new ParameterTypePassword(key);
			case "repository_location": return new ParameterTypeRepositoryLocation(key);
			case "attribute": return new ParameterTypeAttribute(key);
			case "attributes": return new ParameterTypeAttributes(key);
			default: return new ParameterTypeString(key, null, null);
		}
	}
}
