/* Stand-in for the host's operator that turns one document into another. */
package com.solrevex.operator.text.io;

import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.UserError;
import com.solrevex.operator.text.Document;

public abstract class AbstractTokenProcessor extends Operator {

	public AbstractTokenProcessor(OperatorDescription description) {
		super(description);
	}

	/** How the host runs the processor on a document. */
	public Document apply(Document document) throws UserError {
		return doWork(document);
	}

	protected abstract Document doWork(Document document) throws UserError;
}
