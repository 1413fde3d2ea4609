/*
 * Declares the three operations of the recommender web service. The two settings operations tell a
 * client how often, and on which process changes, it should call getRecommendations, which
 * receives the process as XML.
 */
package com.rapid_i.recommender.ws;

import java.util.List;

import javax.jws.WebService;

/**
 * Service endpoint interface of the operator recommender web service.
 */
@WebService(name = "RecommenderService", targetNamespace = "http://ws.recommender.rapid_i.com/")
public interface RecommenderService {

	/** Minimum time in ms between two requests of a client, -1 for none. */
	int getClientUpdateIntervalLimit();

	/** "all": every process update asks; "operator": only a change of the operators asks. */
	String getClientUpdateModality();

	/**
	 * The order of the returned list is the ranking the viewer shows, with the first entry on top.
	 */
	List<OperatorRecommendation> getRecommendations(String userKey, String processID, String currentView,
		String processXML);
}
