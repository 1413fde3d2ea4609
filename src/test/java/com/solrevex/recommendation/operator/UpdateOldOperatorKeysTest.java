/*
 * Checks that UpdateOldOperatorKeys maps an old fully qualified class name to its operator key,
 * both in tokens and in String meta data. Other tokens and values must stay unchanged, and meta
 * data that is not a String must stay untouched even when its text matches.
 */
package com.solrevex.recommendation.operator;

import static org.junit.Assert.*;

import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.text.Document;
import com.solrevex.operator.text.Token;

import java.util.Arrays;

import org.junit.Test;

public class UpdateOldOperatorKeysTest {

	@Test
	public void replacesOldClassNamesInTokensAndStringMetaData() throws Exception {
		String oldName = "com.solrevex.operator.learner.bayes.NaiveBayes";
		Document document = new Document(Arrays.asList(new Token("read"), new Token(oldName)));
		StringBuilder notAString = new StringBuilder(oldName);
		document.addMetaData("old", oldName, 1);
		document.addMetaData("plain", "words", 1);
		// A StringBuilder with the same text must come back as the very same object, which shows
		// that only String values are converted.
		document.addMetaData("other", notAString, 1);

		// apply returns the document that the assertions read, so the result replaces the local.
		document = new UpdateOldOperatorKeys(new OperatorDescription("update_old_operator_keys")).apply(document);

		assertEquals("read", document.getTokenSequence().get(0).getToken());
		assertEquals("naive_bayes", document.getTokenSequence().get(1).getToken());
		assertEquals("naive_bayes", document.getMetaDataValue("old"));
		assertEquals("words", document.getMetaDataValue("plain"));
		assertSame(notAString, document.getMetaDataValue("other"));
	}
}
