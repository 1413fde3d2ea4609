/* Stand-in for the host: starts the plug-in as the host does and takes typed commands. */
package com.solrevex.gui;

import com.solrevex.PluginInitRecommendation;
import com.solrevex.Process;
import com.solrevex.gui.processeditor.ProcessEditor;
import com.solrevex.operator.Operator;
import com.solrevex.operator.OperatorChain;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.text.Document;
import com.solrevex.operator.text.Token;
import com.solrevex.recommendation.operator.UpdateOldOperatorKeys;
import com.vlsolutions.swing.docking.DockableState;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class SolreVexGUI {

	private static MainFrame mainFrame;

	public static MainFrame getMainFrame() {
		return mainFrame;
	}

	public static void main(String[] args) {
		start();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] command = (in.nextLine().trim() + " ").split(" ", 2);
			try {
				run(command[0], command[1].trim());
			} catch (Exception e) {
				System.out.println("Failed: " + e);
			}
		}
	}

	/** Starts the plug-in and shows the main window with every registered dockable docked. */
	public static void start() {
		PluginInitRecommendation.initPluginManager();
		PluginInitRecommendation.initPlugin();
		mainFrame = new MainFrame();
		PluginInitRecommendation.initGui(mainFrame);
		PluginInitRecommendation.initFinalChecks();
		for (DockableState state : mainFrame.getDockingDesktop().getDockables()) {
			mainFrame.getDockingDesktop().addDockable(state.getDockable());
		}
		mainFrame.setVisible(true);
	}

	private static void run(String command, String argument) throws Exception {
		if (command.equals("open") || command.equals("edit")) {
			Process process = new Process(Files.readString(Paths.get(argument)));
			mainFrame.setProcess(process);
			if (command.equals("open")) {
				mainFrame.getProcessPanel().getProcessRenderer().setDisplayedChain(process.getRootOperator());
			}
			for (ProcessEditor editor : mainFrame.getProcessEditors()) {
				if (command.equals("open")) {
					editor.processChanged(process);
					editor.setSelection(Collections.<Operator>singletonList(process.getRootOperator()));
				} else {
					editor.processUpdated(process);
				}
			}
		} else if (command.equals("show")) {
			for (Operator operator : mainFrame.getProcess().getAllOperators()) {
				if (operator instanceof OperatorChain && operator.getName().equals(argument)) {
					mainFrame.getProcessPanel().getProcessRenderer().setDisplayedChain((OperatorChain) operator);
					for (ProcessEditor editor : mainFrame.getProcessEditors()) {
						editor.setSelection(Collections.singletonList(operator));
					}
				}
			}
		} else if (command.equals("tokens")) {
			List<Token> tokens = new ArrayList<>();
			for (String word : Files.readString(Paths.get(argument)).trim().split("\\s+")) {
				tokens.add(new Token(word));
			}
			Document document = new UpdateOldOperatorKeys(new OperatorDescription("update_old_operator_keys"))
				.apply(new Document(tokens));
			for (Token token : document.getTokenSequence()) {
				System.out.println(token.getToken());
			}
		} else {
			System.out.println("Commands: open FILE, edit FILE, show NAME, tokens FILE");
		}
	}
}
