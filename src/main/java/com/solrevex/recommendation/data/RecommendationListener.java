package com.solrevex.recommendation.data;

import static com.solrevex.PluginInitRecommendation.RECOMMENDER_ALLOW_PROCESS_UPLOAD;

import com.rapid_i.recommender.ws.OperatorRecommendation;
import com.rapid_i.recommender.ws.RecommenderService;
import com.solrevex.Process;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.processeditor.ProcessEditor;
import com.solrevex.gui.tools.UpdateQueue;
import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorChain;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeAttribute;
import com.solrevex.parameter.ParameterTypeAttributes;
import com.solrevex.parameter.ParameterTypeDirectory;
import com.solrevex.parameter.ParameterTypeFile;
import com.solrevex.parameter.ParameterTypePassword;
import com.solrevex.parameter.ParameterTypeRepositoryLocation;
import com.solrevex.parameter.Parameters;
import com.solrevex.tools.I18N;
import com.solrevex.tools.LogService;
import com.solrevex.tools.ParameterService;
import com.solrevex.tools.patterns.Visitor;
import com.solrevex.tools.usagestats.UsageStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Random;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * <p>
 * RecommendationListener is a ProcessEditor. It sends requests to the recommendation service and
 * notifies its observers with the answer.
 * </p>
 * <p>
 * The retrieved recommendations consist of operator keywords that show up in a ranked list.
 * </p>
 *
 */
public class RecommendationListener extends Observable implements ProcessEditor {

	/** Random id of the current process, regenerated whenever the process changes. */
	private String processID;

	/** This holds the current update modality as fetched by the web service. */
	private String updateModality;
	/** This holds the update interval limit as fetched by the web service. */
	private int updateIntervalLimit;
	/**
	 * Timestamp when the last web service call was made. Used to throttle web service requests
	 * depending on the update interval limit.
	 */
	private long lastWebserviceCallTimestamp;
	/** The last XML string of the process that was sent to the webservice. */
	private String processXMLStateOnLastUpdate;
	/** Indicates the current view position in the process tree. */
	private String lastViewedOperator = "";

	/** UpdateQueue for fetching operator recommendations */
	private UpdateQueue recommenderUpdateQueue = new UpdateQueue(I18N.getMessage(I18N.getGUIBundle(),
		"gui.update.fetch_operator_recommendation.label"));

	/** UpdateQueue for fetching settings from the web service */
	private UpdateQueue recommenderClientSettingsQueue = new UpdateQueue(I18N.getMessage(I18N.getGUIBundle(),
		"gui.update.client_settings.label"));

	/**
	 * Initialize the unique id, request the client settings and start the update queues.
	 */
	public RecommendationListener() {
		// These defaults apply until the settings task reports back. With "all", every process
		// update leads to a request.
		this.processID = generateProcessID();
		this.lastWebserviceCallTimestamp = 0L;
		this.updateModality = "all";
		this.updateIntervalLimit = 1000;
		prepareClientSettings();

		// The settings task queued above runs once this queue is started.
		recommenderUpdateQueue.start();
		recommenderClientSettingsQueue.start();
	}

	@Override
	public void processChanged(final Process pr) {
		// The parameter is read on every event, so changing it in the preferences takes effect
		// without a restart.
		if (!Boolean.parseBoolean(ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD))) {
			return;
		}
		// A new process gets a fresh random id, so its requests do not carry the previous
		// process's id.
		processID = generateProcessID();
		prepareClientSettings();
		handleOperatorRecommendation(pr);
	}

	@Override
	public void processUpdated(Process process) {
		if (!Boolean.parseBoolean(ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD))) {
			return;
		}
		// In "operator" mode only a change in the set of operator names triggers a request.
		// Parameter edits, order and duplicate names are ignored, because containment is checked
		// both ways.
		if (updateModality.equals("operator")) {
			try {
				Process oldProcess = new Process(processXMLStateOnLastUpdate);
				if (!oldProcess.getAllOperatorNames().containsAll(process.getAllOperatorNames())
					|| !process.getAllOperatorNames().containsAll(oldProcess.getAllOperatorNames())) {
					// structural change
					handleOperatorRecommendation(process);
				}
			} catch (Exception e) {
				// If the last sent snapshot cannot be rebuilt, the update is treated as a
				// structural change.
				handleOperatorRecommendation(process);
			}
		} else {
			handleOperatorRecommendation(process);
		}
	}

	@Override
	public void setSelection(final List<Operator> selectedOperators) {
		// check if operator pane was switched
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (!Boolean.parseBoolean(ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD))) {
					return;
				}
				String currentOperator = SolreVexGUI.getMainFrame().getProcessPanel().getProcessRenderer()
					.getDisplayedChain().getName();
				final Process process = SolreVexGUI.getMainFrame().getProcess();
				// Requests only fire when the displayed chain's name changes and the process has
				// more than the root operator. The name is recorded even if the request is
				// throttled, so coming back to the same chain does not retry.
				if (currentOperator.compareTo(lastViewedOperator) != 0 && process.getAllOperators().size() > 1) {
					handleOperatorRecommendation(process);
					lastViewedOperator = currentOperator;
				}
			}
		});
	}

	/**
	 * Generates a random id for the current process.
	 * 
	 * @return A string with a random sequence of 16 uppercase alphabetic characters.
	 */
	private String generateProcessID() {
		StringBuilder randomKey = new StringBuilder();
		Random random = new Random();
		// 16 letters from A to Z give 26^16 possible ids.
		for (int i = 0; i < 16; i++) {
			// ASCII of A is 65. ASCII of Z is 90. That's 26 characters.
			randomKey.append((char) (65 + random.nextInt(26)));
		}
		return randomKey.toString();
	}

	private void prepareClientSettings() {
		recommenderClientSettingsQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					RecommenderService recommenderService = RecommendationServiceFactory.getService();

					// retrieve settings from web service
					updateIntervalLimit = recommenderService.getClientUpdateIntervalLimit();
					updateModality = recommenderService.getClientUpdateModality();

				} catch (Exception e) {
					LogService.getRoot().log(
						Level.WARNING,
						"Could not properly initialize Operator Recommendation Extension (probably server is down): "
						+ e.getMessage(), e);
					// Fallback when the service cannot be reached: a 1000 ms limit and the
					// "operator" mode, which requests less often than the constructor's "all".
					updateIntervalLimit = 1000;
					updateModality = "operator";
				}
			}
		});
	}

	/**
	 * This submits a request to the web service and notifies all its observers with a list of
	 * proposed operators.
	 * 
	 * @param process
	 *            Current process instance.
	 */
	private void handleOperatorRecommendation(final Process process) {

		// An interval of -1 turns throttling off. Otherwise at most one request is made per
		// interval in ms. With a limit of 1000 and the last call at 5000, an event at 5600 is
		// dropped and one at 6000 passes. Dropped events are not retried.
		if ((updateIntervalLimit != -1)
			&& ((System.currentTimeMillis() - lastWebserviceCallTimestamp) < updateIntervalLimit)) {
			// last call was not too long ago -> ignoring event
			return;
		} else {
			// The timestamp is taken when the request is queued, not when it finishes.
			lastWebserviceCallTimestamp = System.currentTimeMillis();
		}

		// This snapshot is taken on the calling thread. processUpdated compares later versions
		// against it.
		this.processXMLStateOnLastUpdate = process.getRootOperator().getXML(false);

		recommenderUpdateQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					RecommenderService recommenderService = RecommendationServiceFactory.getService();
					List<OperatorRecommendation> recommendations = new ArrayList<OperatorRecommendation>();

					// A process holding only its root operator gets an empty list without
					// contacting the service.
					if (process.getAllOperators().size() < 2) {
						// no interaction with web service necessary if
						// only process operator is in tree
						setChanged();
						notifyObservers(recommendations);
						return;
					}

					String processXML = process.getRootOperator().getXML(false);

					Visitor<Operator> stripParametersVisitor = new Visitor<Operator>() {

						@Override
						public void visit(Operator op) {
							// strip description
							op.setUserDescription(null);
							// strip parameters that might carry user name specific information
							Parameters params = op.getParameters();
							for (ParameterType type : params.getParameterTypes()) {
								// These parameter types are replaced with a marker value.
								if (type instanceof ParameterTypePassword || type instanceof ParameterTypeFile
									|| type instanceof ParameterTypeDirectory
									|| type instanceof ParameterTypeRepositoryLocation
									|| type instanceof ParameterTypeAttribute
									|| type instanceof ParameterTypeAttributes) {
									// can contain user specific information -> STRIP
									params.setParameter(type.getKey(), "--STRIPPED--");
								}
							}
						}
					};

					// Stripping works on a copy parsed from XML, so the edited process keeps its
					// descriptions and parameters.
					Process strippedProcess = new Process(processXML);
					strippedProcess.getRootOperator().walk(stripParametersVisitor);

					OperatorChain currentView = SolreVexGUI.getMainFrame().getProcessPanel().getProcessRenderer()
						.getDisplayedChain();
					recommendations = recommenderService.getRecommendations(UsageStatistics.getInstance().getUserKey(),
						processID, (currentView == null) ? "process" : currentView.getOperatorDescription().getKey(),
						strippedProcess.getRootOperator().getXML(false));

					setChanged();
					notifyObservers(recommendations);

				} catch (Exception e) {
					// server is down or similar
					LogService.getGlobal().logWarning("Operator recommendations unavailable: " + e.getMessage());
					// Observers receive either a List of recommendations or the Exception and must
					// handle both. Observable only notifies after setChanged.
					setChanged();
					notifyObservers(e);
				}
			}
		});
	}

}
