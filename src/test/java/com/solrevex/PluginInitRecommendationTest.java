/*
 * Tests the plug-in's start-up around upload consent. Fresh settings default to upload off and to
 * the default service URL. On the first start with an empty home, the acknowledgement dialog
 * appears and its answer is written to recommendation.properties. A background thread plays the
 * user and answers every showing dialog with No. A second start then reads a file that allows
 * upload, so no dialog may appear and the viewer's notice label stays hidden.
 */
package com.solrevex;

import static com.solrevex.PluginInitRecommendation.RECOMMENDER_ALLOW_PROCESS_UPLOAD;
import static com.solrevex.PluginInitRecommendation.RECOMMENDER_URL;
import static org.junit.Assert.*;

import com.solrevex.gui.MainFrame;
import com.solrevex.tools.FileSystemService;
import com.solrevex.tools.ParameterService;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginInitRecommendationTest {

	/**
	 * TemporaryFolder gives each test a new empty folder; start points user.home at it, so
	 * recommendation.properties begins absent.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private MainFrame frame;

	private File start() {
		System.setProperty("user.home", home.getRoot().getPath());
		// A localhost URL with no service behind it, so start-up never reaches a real recommender.
		System.setProperty(RECOMMENDER_URL, "http://localhost:9/none?wsdl");
		PluginInitRecommendation.initPlugin();
		// frame is kept so the second half of the test can look up the docked viewer.
		PluginInitRecommendation.initGui(frame = new MainFrame());
		return FileSystemService.getUserConfigFile("recommendation.properties");
	}

	@Test
	public void settingsStartWithUploadOffAndDefaultURL() {
		// Cleared so that the checked URL is the default one, not one set by another test.
		System.clearProperty(RECOMMENDER_URL);
		PluginInitRecommendation.initPlugin();
		assertEquals("false", ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD));
		assertEquals("http://recommender.example:80/OperatorRecommenderService/RecommenderService?wsdl",
			ParameterService.getParameterValue(RECOMMENDER_URL));
	}

	/**
	 * The timeout ends the test if a dialog goes unanswered, because showConfirmDialog blocks
	 * start.
	 */
	@Test(timeout = 30000)
	public void firstStartAsksAndLaterStartsTakeTheRecordedAnswer() throws Exception {
		AtomicBoolean asked = new AtomicBoolean();
		Thread user = new Thread(() -> {
			// Polls every 100 ms (100,000,000 ns) until it is interrupted after start returns.
			while (!Thread.interrupted()) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						asked.set(true);
						// A JOptionPane dialog holds the pane as the first child of its content
						// pane. Setting the pane's value closes the dialog and makes
						// showConfirmDialog return NO_OPTION.
						JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
						// The change runs on the event thread, where Swing state may be altered.
						SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
					}
				}
				LockSupport.parkNanos(100_000_000);
			}
		});
		user.start();
		File file = start();
		// The interrupt ends the loop: parkNanos returns early, and Thread.interrupted sees the
		// flag.
		user.interrupt();
		Properties props = new Properties();
		props.load(new FileReader(file));
		assertTrue(asked.get());
		// Answering No records the dialog as seen and upload as not allowed, and the same value
		// reaches the parameter.
		assertEquals("true", props.getProperty("seen_ack_diag"));
		assertEquals("false", props.getProperty("allow_upload"));
		assertEquals("false", ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD));

		// a dialog now would block until the timeout
		Files.writeString(file.toPath(), "seen_ack_diag=true\nallow_upload=true\n");
		// Same home and same file, so this start must take allow_upload=true from the file; the
		// user thread has already stopped.
		start();
		assertEquals("true", ParameterService.getParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD));
		// The first registered dockable is taken to be the viewer. Its component 0 is the notice
		// label that setUploadDisabled would have made visible.
		Container viewer = (Container) frame.getDockingDesktop().getDockables()[0].getDockable().getComponent();
		assertFalse("upload-off notice", viewer.getComponent(0).isVisible());
	}
}
