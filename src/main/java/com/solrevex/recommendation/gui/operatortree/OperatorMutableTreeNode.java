/*
 * A tree node that carries an operator key and a confidence. The key is also the node's user
 * object, so toString returns it. getIcon always returns the same fully transparent 16 by 16
 * image.
 */
package com.solrevex.recommendation.gui.operatortree;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of a recommended operator: its key and the confidence in percent.
 * 
 */
public class OperatorMutableTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	/** No operator icons here: a blank placeholder. */
	private static final ImageIcon BLANK_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	private final String name;
	/**
	 * Stored as given; there is no range check, so values outside 0 to 100 pass through unchanged.
	 */
	private final double confidence;

	public OperatorMutableTreeNode(String name, double confidence) {
		super(name);
		this.name = name;
		this.confidence = confidence;
	}

	public String getName() {
		return name;
	}

	public double getConfidence() {
		return confidence;
	}

	public ImageIcon getIcon() {
		return BLANK_ICON;
	}
}
