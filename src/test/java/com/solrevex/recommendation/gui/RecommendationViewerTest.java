/*
 * Checks the display pieces on their own, without a service: the cell renderer, and the viewer's
 * reaction to observer notifications. update posts its work with invokeLater, so each check first
 * runs an empty invokeAndWait, which returns only after the earlier posted task has run.
 */
package com.solrevex.recommendation.gui;

import static org.junit.Assert.*;

import com.rapid_i.recommender.ws.OperatorRecommendation;
import com.solrevex.recommendation.data.RecommendationListener;
import com.solrevex.recommendation.gui.operatortree.OperatorMutableTreeNode;
import com.solrevex.recommendation.gui.operatortree.OperatorTreeCellRenderer;

import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class RecommendationViewerTest {

	@Test
	public void rendererAddsConfidenceToOperatorNodesOnly() {
		OperatorTreeCellRenderer renderer = new OperatorTreeCellRenderer();
		JTree tree = new JTree();
		// 87.34 appears with one decimal, rounded to 87.3.
		renderer.getTreeCellRendererComponent(tree, new OperatorMutableTreeNode("name", 87.34), false, false, true, 0, false);
		assertEquals("name (87.3%)", renderer.getText());
		// The icon comes from the renderer, not from the node's 16-pixel blank, as the width 69
		// shows.
		assertEquals(69, renderer.getIcon().getIconWidth());

		// A plain node keeps the default rendering: toString text and the leaf icon.
		renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode("other"), false, false, true, 0, false);
		assertEquals("other", renderer.getText());
		assertSame(renderer.getLeafIcon(), renderer.getIcon());
	}

	@Test
	public void viewerShowsListInOrderOrTheError() throws Exception {
		// The listener never notifies here; update is called directly.
		RecommendationViewer viewer = new RecommendationViewer(new RecommendationListener());
		// update ignores its Observable argument, so null is accepted. The order b (80) then a
		// (20) must be kept.
		viewer.update(null, Arrays.asList(recommendation("b", 80), recommendation("a", 20)));
		SwingUtilities.invokeAndWait(() -> {});
		// The root object survives a rebuild, since update only clears its children, so it is
		// reused for the error check.
		Object root = viewer.model.getRoot();
		assertEquals(2, viewer.model.getChildCount(root));
		assertEquals("b", ((OperatorMutableTreeNode) viewer.model.getChild(root, 0)).getName());
		assertEquals("a", ((OperatorMutableTreeNode) viewer.model.getChild(root, 1)).getName());
		assertFalse(viewer.notice.isVisible());

		viewer.update(null, new Exception("server down"));
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(viewer.notice.isVisible());
		assertTrue(viewer.notice.getText().contains("server down"));
		// An error both shows its text and empties the list.
		assertEquals(0, viewer.model.getChildCount(root));
	}

	private static OperatorRecommendation recommendation(String key, double confidence) {
		OperatorRecommendation recommendation = new OperatorRecommendation();
		recommendation.setOperatorKey(key);
		recommendation.setConfidence(confidence);
		return recommendation;
	}
}
