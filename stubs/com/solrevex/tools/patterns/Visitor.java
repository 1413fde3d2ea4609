/* Stand-in for the host's visitor. */
package com.solrevex.tools.patterns;

public interface Visitor<T> {

	void visit(T object);
}
