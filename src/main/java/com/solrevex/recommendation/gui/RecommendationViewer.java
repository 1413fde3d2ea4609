/*
 * Shows the answers of a RecommendationListener in a dockable panel. The constructor registers the
 * panel as an observer, and each notification carrying a list of OperatorRecommendation rebuilds a
 * flat tree of OperatorMutableTreeNode children under a hidden root, in list order. A notification
 * carrying an Exception, or a call to setUploadDisabled, empties the tree and shows a text label
 * above it instead. update hands all its work to invokeLater, so the listener may notify from any
 * thread.
 */
package com.solrevex.recommendation.gui;

import com.rapid_i.recommender.ws.OperatorRecommendation;
import com.solrevex.recommendation.data.RecommendationListener;
import com.solrevex.recommendation.gui.operatortree.OperatorMutableTreeNode;
import com.solrevex.recommendation.gui.operatortree.OperatorTreeCellRenderer;
import com.solrevex.tools.I18N;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Dockable view of the recommendations of a {@link RecommendationListener} as a ranked list.
 * 
 */
public class RecommendationViewer extends JPanel implements Dockable, Observer {

	private static final long serialVersionUID = 1L;

	private final DockKey dockKey = new DockKey("recommendation_viewer", I18N.getMessage(I18N.getGUIBundle(),
		"gui.dockkey.recommendation_viewer.name"));

	/**
	 * Package-visible and read directly by RecommendationViewerTest. The root is a plain node that
	 * is never shown, and its children are the ranked entries.
	 */
	final DefaultTreeModel model = new DefaultTreeModel(new DefaultMutableTreeNode());
	/**
	 * Hidden while recommendations are shown and otherwise carries the error or upload-off text.
	 * It is the first child added, which PluginInitRecommendationTest reads as component 0.
	 */
	final JLabel notice = new JLabel();

	public RecommendationViewer(RecommendationListener listener) {
		super(new BorderLayout());
		JTree tree = new JTree(model);
		// Hiding the root makes its children appear as a top-level list.
		tree.setRootVisible(false);
		tree.setCellRenderer(new OperatorTreeCellRenderer());
		add(notice, BorderLayout.NORTH);
		add(new JScrollPane(tree), BorderLayout.CENTER);
		notice.setVisible(false);
		// From here on the listener's notifications reach update. This class never deregisters the
		// panel.
		listener.addObserver(this);
	}

	/**
	 * Unlike update, this runs showNotice directly on the calling thread, not through invokeLater.
	 */
	public void setUploadDisabled() {
		showNotice(I18N.getMessage(I18N.getGUIBundle(), "gui.label.recommendation.upload_disabled"));
	}

	private void showNotice(String text) {
		((DefaultMutableTreeNode) model.getRoot()).removeAllChildren();
		// reload tells the JTree that the structure changed; without it the removed nodes would
		// still be painted.
		model.reload();
		notice.setText(text);
		notice.setVisible(true);
	}

	/** Takes a List of recommendations or an Exception. */
	@Override
	@SuppressWarnings("unchecked")
	public void update(Observable listener, final Object answer) {
		// Every Swing change moves to the event thread, so notifications from worker threads are
		// safe to handle. answer is final so the lambda can capture it.
		SwingUtilities.invokeLater(() -> {
			if (answer instanceof Exception) {
				showNotice(I18N.getMessage(I18N.getGUIBundle(), "gui.label.recommendation.unavailable",
					((Exception) answer).getMessage()));
				// Returning here keeps the error path from reaching the List cast below.
				return;
			}
			notice.setVisible(false);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
			root.removeAllChildren();
			// Any answer that is not an Exception is cast to a List, and a null answer makes the
			// loop throw NullPointerException on the event thread. List order becomes display
			// order: [b at 80, a at 20] shows b above a.
			for (OperatorRecommendation recommendation : (List<OperatorRecommendation>) answer) {
				root.add(new OperatorMutableTreeNode(recommendation.getOperatorKey(), recommendation.getConfidence()));
			}
			// One reload after all the adds, instead of one event per inserted node.
			model.reload();
		});
	}

	@Override
	public DockKey getDockKey() {
		return dockKey;
	}

	@Override
	public Component getComponent() {
		return this;
	}
}
