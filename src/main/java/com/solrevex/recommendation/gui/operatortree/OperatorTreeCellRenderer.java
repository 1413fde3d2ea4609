/*
 * Renders each operator tree node as its name followed by its confidence percentage, with an icon
 * that combines a green confidence bar and the node's own operator icon. Values that are not
 * OperatorMutableTreeNode keep the superclass rendering; only the font is changed for them.
 */
package com.solrevex.recommendation.gui.operatortree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

////////////////////////
// Class declaration
////////////////////////

/**
 * Cell renderer for the operator tree. Draws icons of the operators and shows the confidence value.
 *
 */
public class OperatorTreeCellRenderer extends DefaultTreeCellRenderer {

  ////////////////////
  // Instant fields
  ////////////////////
  
  /**
   * For serialization
   */
  private static final long serialVersionUID = 5920329897315840360L;
  
  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, 
      boolean hasFocus) {
    // The superclass call sets the selection colors, default text and icon first, so the
    // background read below matches the row's selection state.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // At most one decimal place: a confidence of 87.46 shows as "87.5%", and 100 shows as "100%".
    DecimalFormat formatter = new DecimalFormat("#.#");
    try {
      // Any other node type throws here, which skips the custom text and icon.
      OperatorMutableTreeNode node = (OperatorMutableTreeNode) value; 
      //add confidence value 
      setText(node.getName() + " (" + formatter.format(node.getConfidence()) + "%)");
      //////////////////////////////////////
      //create image for progress bar
      ////////////////////////////////////// 
      GraphicsConfiguration gfx_config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
      // The bar and its border take the left 51 pixels and the operator icon is drawn at x=53. A
      // new image is built on every render call.
      Image image = gfx_config.createCompatibleImage(69, 16, Transparency.OPAQUE);
      Graphics2D g2 = (Graphics2D)image.getGraphics();
      //background
      g2.setColor(getBackground());
      // Filling with the renderer background lets the opaque image match both selected and
      // unselected rows.
      g2.fillRect(0, 0, 69, 16);
      //set icon
      g2.drawImage(node.getIcon().getImage(), 53, 0, null);
      //progress bar
      //percentage
      float percentageEnd = (float) (50 * (node.getConfidence()/100));
      // Confidence is read as 0 to 100 and scaled to a 50-pixel bar, so 40 gives a width of 20,
      // starting at x=1 inside the border.
      Rectangle2D greenProgressBarRect = new Rectangle2D.Float(1f,0f,percentageEnd,16f);
      // The gradient runs from darker green at x=0 to full green at x=50, so a short bar shows
      // only the darker end.
      GradientPaint greenGradientPaint = new GradientPaint(0f, 0f, Color.GREEN.darker(), 50f, 0f, Color.GREEN);
      // The previous paint is restored after the fill, before the border color is set.
      Paint oldPaint = g2.getPaint();
      g2.setPaint(greenGradientPaint);
      g2.fill(greenProgressBarRect);
      g2.setPaint(oldPaint);
      //draw border around
      g2.setColor(Color.LIGHT_GRAY);
      Rectangle2D progressBarBorderRect = new Rectangle2D.Float(0f,0f,50f,15f);
      g2.draw(progressBarBorderRect);
      // The graphics context is released before the image is wrapped as the cell icon.
      g2.dispose();
      //create icon
      ImageIcon iconAndBar = new ImageIcon(image);
      setIcon(iconAndBar);
    } catch (ClassCastException e) {
      //do nothing
    }
    //set font
    setFont(new Font(getFont().getFontName(), Font.PLAIN, 13));
    return this;
  }
  
}
