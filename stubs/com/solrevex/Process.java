/* Stand-in for the host's process: nested <operator> elements with <description> and <parameter>s. */
package com.solrevex;

import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.parameter.ParameterType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Process {

	private final OperatorChain rootOperator;

	public Process(String xml) throws Exception {
		rootOperator = (OperatorChain) read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new InputSource(new StringReader(xml))).getDocumentElement(), true);
	}

	private static Operator read(Element element, boolean chain) {
		OperatorDescription description = new OperatorDescription(element.getAttribute("class"));
		Operator operator = chain || element.getElementsByTagName("operator").getLength() > 0
			? new OperatorChain(description) : new Operator(description);
		operator.setName(element.getAttribute("name"));
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals("description")) {
				operator.setUserDescription(node.getTextContent());
			} else if (node.getNodeName().equals("parameter")) {
				String key = ((Element) node).getAttribute("key");
				operator.getParameters().getParameterTypes()
					.add(ParameterType.forXMLType(key, ((Element) node).getAttribute("type")));
				operator.getParameters().setParameter(key, ((Element) node).getAttribute("value"));
			} else if (node.getNodeName().equals("operator")) {
				((OperatorChain) operator).addOperator(read((Element) node, false));
			}
		}
		return operator;
	}

	public OperatorChain getRootOperator() {
		return rootOperator;
	}

	/** The root operator and every nested operator, in order. */
	public List<Operator> getAllOperators() {
		List<Operator> operators = new ArrayList<>();
		rootOperator.walk(operators::add);
		return operators;
	}

	public List<String> getAllOperatorNames() {
		return getAllOperators().stream().map(Operator::getName).collect(Collectors.toList());
	}
}
