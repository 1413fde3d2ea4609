/*
 * Runs the host start-up against a JAX-WS endpoint published in-process, then drives the
 * RecommendationListener with process events. It checks both what the service receives and what
 * observers get. RecordingService stores every process XML it is sent and answers with one
 * recommendation whose key counts the calls. It also counts settings requests, so startHost can
 * wait until the listener has fetched its settings. The home folder is prepared with consent
 * already given, so no dialog appears, and answers reach the test through a queue filled by an
 * extra observer.
 */
package com.solrevex.recommendation.data;

import static com.solrevex.PluginInitRecommendation.RECOMMENDER_ALLOW_PROCESS_UPLOAD;
import static com.solrevex.PluginInitRecommendation.RECOMMENDER_URL;
import static org.junit.Assert.*;

import com.rapid_i.recommender.ws.OperatorRecommendation;
import com.rapid_i.recommender.ws.RecommenderService;
import com.solrevex.Process;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.tools.FileSystemService;
import com.solrevex.tools.ParameterService;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecommendationListenerTest {

	/**
	 * Parameter types whose values the uploaded copy must carry as --STRIPPED--, while the local
	 * process keeps them.
	 */
	private static final String[] PRIVATE_KINDS = { "file", "directory", "password", "repository_location", "attribute",
		"attributes" };

	private static final String ROOT = "<operator name='Root' class='process'>";

	/**
	 * Carries a user description and a plain parameter: the description must not be sent, and the
	 * parameter must arrive unchanged.
	 */
	private static final String READ = "<operator name='Read' class='read_csv'><description>my sales</description>"
		+ "<parameter key='rows' value='100'/></operator>";

	/**
	 * Static so the one endpoint published in publishService serves every test. Its counters and
	 * its received list grow across tests, so each test compares against values read at its own
	 * start.
	 */
	private static RecordingService service = new RecordingService();
	private static String serviceURL;

	/**
	 * Filled on the observer's thread and read by the test thread through a blocking poll.
	 */
	private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
	private RecommendationListener listener;

	@BeforeClass
	public static void publishService() throws Exception {
		// An ephemeral port chosen by the OS, which the endpoint is then published on.
		serviceURL = "http://localhost:" + freePort() + "/recommender";
		Endpoint.publish(serviceURL, service);
		// Set before any host start, so the settings file written next is the one the plug-in
		// reads.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		// Consent is already recorded, so start-up shows no dialog and upload is on.
		Files.writeString(FileSystemService.getUserConfigFile("recommendation.properties").toPath(),
			"seen_ack_diag=true\nallow_upload=true\n");
	}

	private void startHost() throws InterruptedException {
		System.setProperty(RECOMMENDER_URL, serviceURL + "?wsdl");
		// Read before the start; the loop below waits until getClientUpdateModality has been
		// called at least once more.
		int settingsRequests = service.settingsRequests;
		SolreVexGUI.start();
		// The listener is the first process editor the plug-in registered with the main frame.
		listener = (RecommendationListener) SolreVexGUI.getMainFrame().getProcessEditors().get(0);
		listener.addObserver((observable, answer) -> answers.add(answer));
		// settingsRequests is volatile, so this loop sees increments made on the endpoint's
		// request thread.
		while (service.settingsRequests == settingsRequests) {
			Thread.sleep(10);
		}
		Thread.sleep(200); // until the listener has taken the settings
	}

	private void open(String operators) throws Exception {
		// processChanged is the open event; ROOT and the closing tag wrap the given operators in a
		// process root.
		listener.processChanged(new Process(ROOT + operators + "</operator>"));
	}

	private Object answer() throws InterruptedException {
		// Returns null after 30 s without an answer, which makes the caller's cast or assertion
		// fail.
		return answers.poll(30, TimeUnit.SECONDS);
	}

	@Test
	public void sendsTheProcessStrippedAndHandsOnTheAnswer() throws Exception {
		startHost();
		String read = READ;
		for (String kind : PRIVATE_KINDS) {
			// Appends one parameter per private kind to READ, each with the value /home/me and the
			// kind as its XML type.
			read = read.replace("</operator>", "<parameter key='" + kind + "' value='/home/me' type='" + kind + "'/></operator>");
		}
		Process process = new Process(ROOT + read + "</operator>");
		listener.processChanged(process);
		List<?> answer = (List<?>) answer();
		// The key counts all calls so far, so a match proves the observer got the answer to this
		// very request; for example, on the 3rd call the key is k3.
		assertEquals("k" + service.received.size(), ((OperatorRecommendation) answer.get(0)).getOperatorKey());
		String sent = service.received.get(service.received.size() - 1);
		// Operator.getXML writes double quotes, hence the escaped quotes in the expected text.
		assertFalse(sent.contains("<description>"));
		assertTrue(sent.contains("key=\"rows\" value=\"100\""));
		for (String kind : PRIVATE_KINDS) {
			assertTrue(sent.contains("key=\"" + kind + "\" value=\"--STRIPPED--\""));
			// The local process keeps its real values, so stripping must work on a copy.
			assertTrue(process.getRootOperator().getXML(false).contains("key=\"" + kind + "\" value=\"/home/me\""));
		}
		// The user description also survives locally, although it was left out of the upload.
		assertTrue(process.getRootOperator().getXML(false).contains("my sales"));
	}

	@Test
	public void sendsNothingWithoutOperatorsOrUploadAndHandsOnErrors() throws Exception {
		startHost();
		// Baseline: none of the three events below may add to received.
		int sent = service.received.size();
		open("");
		// A process with only the root operator yields an empty answer and no request.
		assertEquals(Collections.emptyList(), answer());
		// With upload off nothing is sent, and the next queued answer must still be the error
		// below.
		ParameterService.setParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD, "false");
		open(READ);
		ParameterService.setParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD, "true");
		// A free port with nothing listening, so reaching the service fails and observers receive
		// an Exception.
		ParameterService.setParameterValue(RECOMMENDER_URL, "http://localhost:" + freePort() + "/none?wsdl");
		open(READ);
		assertTrue(answer() instanceof Exception);
		assertEquals(sent, service.received.size());
	}

	@Test
	public void operatorModalityAsksOnlyWhenOperatorsChange() throws Exception {
		startHost();
		// The open sends once. With modality operator, the two updates below are filtered by their
		// operator set.
		open(READ);
		answer();
		int sent = service.received.size();
		// Only a parameter value changes and the operators stay the same, so no request is made.
		listener.processUpdated(new Process(ROOT + READ.replace("100", "200") + "</operator>"));
		// Adds naive_bayes, a new operator, so exactly one request is made.
		listener.processUpdated(new Process(ROOT + READ + "<operator name='Bayes' class='naive_bayes'/></operator>"));
		answer();
		// sent + 1 shows the parameter-only update was skipped.
		assertEquals(sent + 1, service.received.size());
		assertTrue(service.received.get(sent).contains("naive_bayes"));
	}

	private static int freePort() throws Exception {
		// Port 0 asks the OS for any free port; leaving the try closes the socket and frees the
		// port for the caller.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * These values match those used by RecommenderServiceService and RecommenderService, so the
	 * WSDL published here offers the port the client asks for.
	 */
	@WebService(endpointInterface = "com.rapid_i.recommender.ws.RecommenderService", serviceName = "RecommenderServiceService",
		portName = "RecommenderServicePort", targetNamespace = "http://ws.recommender.rapid_i.com/")
	public static class RecordingService implements RecommenderService {

		/**
		 * Copy-on-write, since endpoint threads add while the test thread reads.
		 */
		final List<String> received = new CopyOnWriteArrayList<>();
		volatile int settingsRequests;

		@Override
		public int getClientUpdateIntervalLimit() {
			// No interval limit, so quick successive test events are not held back.
			return -1;
		}

		@Override
		public String getClientUpdateModality() {
			// Only this call is counted; startHost takes an increase as the sign that the settings
			// were fetched.
			settingsRequests++;
			// operator makes the listener ask only when the operator set changes, which
			// operatorModalityAsksOnlyWhenOperatorsChange relies on.
			return "operator";
		}

		@Override
		public List<OperatorRecommendation> getRecommendations(String userKey, String processID, String currentView,
			String processXML) {
			received.add(processXML);
			OperatorRecommendation recommendation = new OperatorRecommendation();
			// The count is taken after the add, so the first call answers k1, the second k2, and
			// so on.
			recommendation.setOperatorKey("k" + received.size());
			return Collections.singletonList(recommendation);
		}
	}
}
