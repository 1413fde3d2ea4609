/* Stand-in for the host's text document: a token sequence and metadata. */
package com.solrevex.operator.text;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document {

	private final List<Token> tokens;
	private final Map<String, Object> metaData = new LinkedHashMap<>();

	public Document(List<Token> tokens) {
		this.tokens = tokens;
	}

	/** A document of new tokens with the old document's metadata. */
	public Document(List<Token> tokens, Document oldDocument) {
		this(tokens);
		metaData.putAll(oldDocument.metaData);
	}

	public List<Token> getTokenSequence() {
		return tokens;
	}

	public Set<String> getMetaDataKeys() {
		return metaData.keySet();
	}

	public Object getMetaDataValue(String key) {
		return metaData.get(key);
	}

	public void addMetaData(String key, Object value, int type) {
		metaData.put(key, value);
	}
}
