/*
 * Builds a JAX-WS client from a WSDL location and a service name; getRecommenderServicePort then
 * returns a proxy that implements RecommenderService.
 */
package com.rapid_i.recommender.ws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * Client of the operator recommender web service, built from its WSDL.
 */
public class RecommenderServiceService extends Service {

	public RecommenderServiceService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public RecommenderService getRecommenderServicePort() {
		// The namespace and port name must match the WSDL, or JAX-WS getPort throws instead of
		// returning a proxy.
		return super.getPort(new QName("http://ws.recommender.rapid_i.com/", "RecommenderServicePort"),
			RecommenderService.class);
	}
}
