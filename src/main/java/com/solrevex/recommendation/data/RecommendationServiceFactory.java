/*
 * Builds a new recommender web-service proxy on each call, using the address stored in the
 * recommender URL preference. A malformed address is logged and replaced with a fixed local
 * endpoint. RecommendationListener calls this at the start of every background settings or
 * recommendation task, so a changed preference takes effect on the next request.
 */
package com.solrevex.recommendation.data;

import com.rapid_i.recommender.ws.RecommenderService;
import com.rapid_i.recommender.ws.RecommenderServiceService;
import com.solrevex.PluginInitRecommendation;
import com.solrevex.tools.LogService;
import com.solrevex.tools.ParameterService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.xml.namespace.QName;

/**
 * This factory handles instantiation of the
 * {@link com.rapid_i.recommender.ws.RecommenderService} proxy and encapsulates the webservice
 * instantiation and url retrieval.
 * 
 */
public class RecommendationServiceFactory {

	public static RecommenderService getService() {
		String urlString = ParameterService.getParameterValue(PluginInitRecommendation.RECOMMENDER_URL);
		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e1) {
			LogService.getRoot().log(Level.WARNING, "Illegal url for recommender service: " + urlString, e1);
			try {
				url = new URL("http://localhost:8080/OperatorRecommenderService/RecommenderService?wsdl");
			} catch (MalformedURLException e) {
				throw new RuntimeException("Illegal URL", e);
			}
		}
		// The namespace and local name must match the service entry in the WSDL at the given
		// address.
		RecommenderServiceService rss = new RecommenderServiceService(url, new QName(
			"http://ws.recommender.rapid_i.com/", "RecommenderServiceService"));
		return rss.getRecommenderServicePort();
	}
}
