/*
 * Wraps a yes/no confirmation dialog: prompt blocks the calling thread until the user answers, and
 * getReturnValue afterwards reports that answer.
 */
package com.solrevex.recommendation.gui;

import com.solrevex.gui.SolreVexGUI;
import com.solrevex.tools.I18N;

import javax.swing.JOptionPane;

/**
 * Asks the user whether the current process may be sent to the recommender service.
 * 
 */
public class AcknowledgeUploadDialog {

	/**
	 * Starts as CLOSED_OPTION, so a value read before prompt runs equals that of a dialog
	 * dismissed without an answer.
	 */
	private int returnValue = JOptionPane.CLOSED_OPTION;

	/** Shows the modal question over the main window. */
	public void prompt() {
		returnValue = JOptionPane.showConfirmDialog(SolreVexGUI.getMainFrame(),
			I18N.getMessage(I18N.getGUIBundle(), "gui.dialog.recommender_acknowledge_upload.message"),
			I18N.getMessage(I18N.getGUIBundle(), "gui.dialog.recommender_acknowledge_upload.title"),
			JOptionPane.YES_NO_OPTION);
	}

	/** YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog was closed without an answer. */
	public int getReturnValue() {
		return returnValue;
	}
}
