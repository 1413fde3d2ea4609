/* Stand-in for the host's error of an operator run. */
package com.solrevex.operator;

public class UserError extends Exception {

	private static final long serialVersionUID = 1L;
}
