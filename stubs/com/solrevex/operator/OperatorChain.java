/* Stand-in for the host's operator chain: an operator with nested operators. */
package com.solrevex.operator;

import com.solrevex.tools.patterns.Visitor;

import java.util.ArrayList;
import java.util.List;

public class OperatorChain extends Operator {

	private final List<Operator> operators = new ArrayList<>();

	public OperatorChain(OperatorDescription description) {
		super(description);
	}

	public void addOperator(Operator operator) {
		operators.add(operator);
	}

	@Override
	protected String getInnerXML(boolean hideDefault) {
		StringBuilder xml = new StringBuilder();
		for (Operator operator : operators) {
			xml.append(operator.getXML(hideDefault));
		}
		return xml.toString();
	}

	@Override
	public void walk(Visitor<Operator> visitor) {
		super.walk(visitor);
		for (Operator operator : operators) {
			operator.walk(visitor);
		}
	}
}
