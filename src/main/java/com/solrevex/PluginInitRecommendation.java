/*
 * Registers two preferences in the "Privacy" group: an upload-consent flag that defaults to false
 * and a recommender service address. At GUI startup it reads the user's recommendation.properties
 * file to decide whether to show the upload acknowledgement dialog. It then stores the answer both
 * in the preferences and back in that file. Finally it attaches a recommendation listener and
 * viewer to the main frame. initGui writes the consent parameter that initPlugin registers.
 */
package com.solrevex;

import com.solrevex.gui.MainFrame;
import com.solrevex.parameter.ParameterTypeBoolean;
import com.solrevex.parameter.ParameterTypeString;
import com.solrevex.recommendation.data.RecommendationListener;
import com.solrevex.recommendation.gui.AcknowledgeUploadDialog;
import com.solrevex.recommendation.gui.RecommendationViewer;
import com.solrevex.tools.FileSystemService;
import com.solrevex.tools.I18N;
import com.solrevex.tools.LogService;
import com.solrevex.tools.ParameterService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Init class for the Recommender plugin. This class adds the necessary components to the
 * {@link MainFrame}.
 * 
 * 
 */
public class PluginInitRecommendation {

    public static final String RECOMMENDER_ALLOW_PROCESS_UPLOAD = "recommender.allow_process_upload";

    public static final String RECOMMENDER_URL = "recommender.service_url";

    /** Called during startup splash is still visible. */
    public static void initPlugin() {
        ParameterService.registerParameter(new ParameterTypeBoolean(
                RECOMMENDER_ALLOW_PROCESS_UPLOAD,
                I18N.getMessage(I18N.getGUIBundle(),
                        "gui.dialog.recommender_enable_upload.info.tip"), false), "Privacy");
        ParameterService.registerParameter(new ParameterTypeString(RECOMMENDER_URL, I18N
                .getMessage(I18N.getGUIBundle(), "gui.parameter.recommender.service_url.tip"),
                "http://recommender.example:80/OperatorRecommenderService/RecommenderService?wsdl"), "Privacy");
    }

    /** Called before the splash screen is shown. */
    public static void initPluginManager() {}

    /** Called directly before gui initialization. */
    public static void initGui(MainFrame mainframe) {
        // Holds the loaded keys, so when the file is written back, keys other than the two set
        // below are kept.
        Properties props = new Properties();

        File f = FileSystemService.getUserConfigFile("recommendation.properties");

        // Without a readable file, the dialog is shown and upload stays off.
        boolean showAckDialog = true;
        boolean allowUpload = false;
        if (f.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(f);
                props.load(in);
                // A missing key makes props.get return null, and String.valueOf turns it into
                // "null". parseBoolean gives false for that, so the dialog is shown again.
                showAckDialog = !Boolean.parseBoolean(String.valueOf(props.get("seen_ack_diag")));
                ParameterService.setParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD,
                        props.getProperty("allow_upload"));
                // parseBoolean returns false for a missing key, so upload is enabled only by an
                // explicit "true".
                allowUpload = Boolean.parseBoolean(props.getProperty("allow_upload"));
            } catch (IOException e) {
                // A failed load is only logged, and the defaults above stay in effect.
                LogService.getRoot().log(
                        Level.WARNING,
                        I18N.getMessage(I18N.getErrorBundle(),
                                "recommendation.warning.init.load", e.getMessage()), e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    // A failure to close is raised as an Error and stops initialization, unlike a
                    // failed load.
                    throw new Error(e);
                }
            }
        }

        if (showAckDialog) {
            AcknowledgeUploadDialog ackDialog = new AcknowledgeUploadDialog();
            ackDialog.prompt();

            // writing back property
            if (ackDialog.getReturnValue() == JOptionPane.NO_OPTION) {
                // Any answer other than yes or no leaves the parameter unchanged. allowUpload then
                // keeps the value read from the file, or false if there was none.
                ParameterService.setParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD, "false");
            } else if (ackDialog.getReturnValue() == JOptionPane.YES_OPTION) {
                ParameterService.setParameterValue(RECOMMENDER_ALLOW_PROCESS_UPLOAD, "true");
                allowUpload = true;
            }

            // The dialog counts as seen whatever was answered, so it will not be shown on the next
            // start.
            props.put("seen_ack_diag", String.valueOf(true));
            props.put("allow_upload", String.valueOf(allowUpload));

            OutputStream out = null;
            try {
                // Creates the file or overwrites it with every property loaded earlier plus the
                // two just set.
                out = new FileOutputStream(f);
                props.store(out, "");
            } catch (IOException e) {
                // A failed save is only logged, so the dialog will appear again on the next start.
                LogService.getRoot().log(
                        Level.WARNING,
                        I18N.getMessage(I18N.getErrorBundle(),
                                "recommendation.warning.init.save", e.getMessage()), e);
            } finally {
                if (out != null) {
                    try {
                        // Errors while closing are ignored here.
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        LogService.getRoot().info("Recommender enabled: " + allowUpload);

        RecommendationListener associationListener = new RecommendationListener();
        RecommendationViewer associationViewer = new RecommendationViewer(associationListener);
        // Registering the listener as a process editor lets it receive process changes and
        // selection events.
        mainframe.addProcessEditor(associationListener);
        mainframe.getDockingDesktop().registerDockable(associationViewer);

        // The listener separately checks the consent parameter on each event; this only updates
        // the viewer's display state.
        if (!allowUpload)
            associationViewer.setUploadDisabled();
    }

    /** Called after splash screen has disappeared. */
    public static void initFinalChecks() {}
}
