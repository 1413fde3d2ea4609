/* Stand-in for the host's token of a text document. */
package com.solrevex.operator.text;

public class Token {

	private final String token;

	public Token(String token) {
		this.token = token;
	}

	/** New text; the rest of the old token, which here is nothing. */
	public Token(String token, Token oldToken) {
		this(token);
	}

	public String getToken() {
		return token;
	}
}
