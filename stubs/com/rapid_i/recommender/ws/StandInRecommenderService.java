/*
 * Stand-in for the recommender web service: association rules over the operator keys of the processes
 * it is sent. Arguments: [address] [update interval limit] [update modality].
 */
package com.rapid_i.recommender.ws;

import com.solrevex.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "com.rapid_i.recommender.ws.RecommenderService", serviceName = "RecommenderServiceService",
	portName = "RecommenderServicePort", targetNamespace = "http://ws.recommender.rapid_i.com/")
public class StandInRecommenderService implements RecommenderService {

	private final int updateIntervalLimit;
	private final String updateModality;
	/** The latest operator keys of each process id. */
	private final Map<String, Set<String>> processes = new HashMap<>();

	public StandInRecommenderService(int updateIntervalLimit, String updateModality) {
		this.updateIntervalLimit = updateIntervalLimit;
		this.updateModality = updateModality;
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://localhost:8080/OperatorRecommenderService/RecommenderService";
		Endpoint.publish(address, new StandInRecommenderService(args.length > 1 ? Integer.parseInt(args[1]) : 1000,
			args.length > 2 ? args[2] : "all"));
		System.out.println("Recommender service at " + address);
	}

	@Override
	public int getClientUpdateIntervalLimit() {
		return updateIntervalLimit;
	}

	@Override
	public String getClientUpdateModality() {
		return updateModality;
	}

	@Override
	public synchronized List<OperatorRecommendation> getRecommendations(String userKey, String processID,
		String currentView, String processXML) {
		Set<String> keys;
		try {
			keys = new Process(processXML).getAllOperators().stream().map(o -> o.getOperatorDescription().getKey())
				.collect(Collectors.toSet());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// confidence of a -> b: the share of the other processes holding a that hold b too
		Map<String, Double> confidences = new HashMap<>();
		for (String a : keys) {
			List<Set<String>> withA = new ArrayList<>();
			processes.forEach((id, other) -> {
				if (!id.equals(processID) && other.contains(a)) {
					withA.add(other);
				}
			});
			for (Set<String> other : withA) {
				for (String b : other) {
					if (!keys.contains(b)) {
						double confidence = 100.0 * withA.stream().filter(p -> p.contains(b)).count() / withA.size();
						confidences.merge(b, confidence, Math::max);
					}
				}
			}
		}
		List<OperatorRecommendation> recommendations = confidences.entrySet().stream()
			.sorted(Map.Entry.<String, Double>comparingByValue().reversed()).limit(10).map(rule -> {
				OperatorRecommendation recommendation = new OperatorRecommendation();
				recommendation.setOperatorKey(rule.getKey());
				recommendation.setConfidence(rule.getValue());
				return recommendation;
			}).collect(Collectors.toList());
		processes.put(processID, keys);
		System.out.println(userKey + " " + processID + " " + currentView + " " + processXML + " -> "
			+ recommendations.size() + " recommendations");
		return recommendations;
	}
}
