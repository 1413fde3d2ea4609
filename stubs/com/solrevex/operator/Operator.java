/* Stand-in for the host's operator: name, key, user description and parameters, written as process XML. */
package com.solrevex.operator;

import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.Parameters;
import com.solrevex.tools.patterns.Visitor;

import java.util.LinkedList;
import java.util.List;

public class Operator {

	private final OperatorDescription description;
	private final Parameters parameters = new Parameters();
	private String name;
	private String userDescription;

	public Operator(OperatorDescription description) {
		this.description = description;
		this.name = description.getKey();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public OperatorDescription getOperatorDescription() {
		return description;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	public Parameters getParameters() {
		return parameters;
	}

	/** A plain operator declares none. */
	public List<ParameterType> getParameterTypes() {
		return new LinkedList<>();
	}

	public String getXML(boolean hideDefault) {
		StringBuilder xml = new StringBuilder("<operator name=\"" + escape(name) + "\" class=\""
				+ escape(description.getKey()) + "\">");
		if (userDescription != null) {
			xml.append("<description>").append(escape(userDescription)).append("</description>");
		}
		for (ParameterType type : parameters.getParameterTypes()) {
			xml.append("<parameter key=\"").append(escape(type.getKey())).append("\" value=\"")
					.append(escape(parameters.getParameter(type.getKey()))).append('"');
			if (type.getXMLType() != null) {
				xml.append(" type=\"").append(type.getXMLType()).append('"');
			}
			xml.append("/>");
		}
		return xml.append(getInnerXML(hideDefault)).append("</operator>").toString();
	}

	protected String getInnerXML(boolean hideDefault) {
		return "";
	}

	public void walk(Visitor<Operator> visitor) {
		visitor.visit(this);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
