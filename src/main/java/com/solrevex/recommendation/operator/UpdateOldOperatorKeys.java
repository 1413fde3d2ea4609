/*
 * Rewrites a text document so that each token and each string metadata value naming a deprecated
 * operator class becomes its replacement from OperatorService. The token pass runs first and
 * builds a new document; the metadata pass then updates that new document, which is returned.
 */
package com.solrevex.recommendation.operator;

import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.UserError;
import com.solrevex.operator.text.Document;
import com.solrevex.operator.text.Token;
import com.solrevex.operator.text.io.AbstractTokenProcessor;
import com.solrevex.parameter.ParameterType;
import com.solrevex.tools.OperatorService;

import java.util.LinkedList;
import java.util.List;

/**
 * Replaces deprecated operator keys in the tokens and the string
 * metadata of a document with their current replacements
 * 
 */
public class UpdateOldOperatorKeys extends AbstractTokenProcessor {

  public UpdateOldOperatorKeys(OperatorDescription description) {
    super(description);
  }

  @Override
  protected Document doWork(Document document) throws UserError {
      // Replaced tokens go into a fresh list rather than changing the document's own sequence in
      // place.
      List<Token> tokenSequence = new LinkedList<Token>();
      String newKey = null;
      for (Token token : document.getTokenSequence()) {
          //replace old key
          newKey = OperatorService.getReplacementForDeprecatedClass(token.getToken());
          // A null result means the token is not a deprecated key, so its text is kept and every
          // token carries over in order.
          if (newKey == null)
              newKey = token.getToken();
          tokenSequence.add(new Token(newKey, token));
      }
      // Reassigning document makes the metadata pass and the return value use the rebuilt
      // document.
      document = new Document(tokenSequence, document);

      for (String key : document.getMetaDataKeys()) {
        Object valueObj = document.getMetaDataValue(key);
        // Metadata values that are not strings are left unchanged.
        if (valueObj instanceof String) {
            final String replacement = OperatorService.getReplacementForDeprecatedClass((String) valueObj);
            if (replacement != null) {
                // The value under the same key is overwritten only when a replacement exists.
                document.addMetaData(key, replacement, 1);
            }
        }
      }
      return document;
  }

  @Override
  public List<ParameterType> getParameterTypes() {
      // No parameters are added beyond those of the base token processor.
      return super.getParameterTypes();
  }  
}
