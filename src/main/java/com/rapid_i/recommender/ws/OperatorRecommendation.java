/*
 * A mutable bean for one entry of a recommendation answer: the service side fills the key and
 * confidence through the setters, and the viewer reads them back through the getters.
 */
package com.rapid_i.recommender.ws;

/**
 * One recommended operator: its key and the confidence in percent (0 to 100).
 */
public class OperatorRecommendation {

	protected String operatorKey;
	protected double confidence;

	public String getOperatorKey() {
		return operatorKey;
	}

	public void setOperatorKey(String operatorKey) {
		this.operatorKey = operatorKey;
	}

	public double getConfidence() {
		return confidence;
	}

	public void setConfidence(double confidence) {
		this.confidence = confidence;
	}
}
