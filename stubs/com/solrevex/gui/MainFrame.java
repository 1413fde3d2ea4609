/* Stand-in for the host's main window. */
package com.solrevex.gui;

import com.solrevex.Process;
import com.solrevex.gui.processeditor.ProcessEditor;
import com.solrevex.operator.OperatorChain;
import com.vlsolutions.swing.docking.DockingDesktop;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final DockingDesktop dockingDesktop = new DockingDesktop();
	private final List<ProcessEditor> processEditors = new ArrayList<>();
	private final ProcessPanel processPanel = new ProcessPanel();
	private Process process;

	public MainFrame() {
		super("SolreVex");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		add(dockingDesktop);
		setSize(800, 600);
	}

	public DockingDesktop getDockingDesktop() {
		return dockingDesktop;
	}

	public void addProcessEditor(ProcessEditor editor) {
		processEditors.add(editor);
	}

	public List<ProcessEditor> getProcessEditors() {
		return processEditors;
	}

	public Process getProcess() {
		return process;
	}

	public void setProcess(Process process) {
		this.process = process;
	}

	public ProcessPanel getProcessPanel() {
		return processPanel;
	}

	public static class ProcessPanel {

		private final ProcessRenderer processRenderer = new ProcessRenderer();

		public ProcessRenderer getProcessRenderer() {
			return processRenderer;
		}
	}

	public static class ProcessRenderer {

		private OperatorChain displayedChain;

		public OperatorChain getDisplayedChain() {
			return displayedChain;
		}

		public void setDisplayedChain(OperatorChain displayedChain) {
			this.displayedChain = displayedChain;
		}
	}
}
