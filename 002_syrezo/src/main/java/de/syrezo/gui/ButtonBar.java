package de.syrezo.gui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.strings.Texts;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Class to create a JPanel containing buttons at pre-defined locations (left,
 * center, right). It is the responsibility of the calling side to make sure
 * that buttons don't overlap and fit in.
 * <p>
 * This class provides some functions to create some well-known situations and
 * to align buttons.
 * 
 */
public class ButtonBar
{
  /**
   * Shared minimum button width, computed once when the class loads, from the OK and cancel
   * captions.
   */
  private static final int DEFAULT_MIN_WIDTH = computeMinWidth();

  private static int computeMinWidth()
  {
    JButton theOkButton = new JButton(Texts.CAPTION_CANCEL_BUTTON);
    JButton theCancelButton = new JButton(Texts.CAPTION_OK_BUTTON);
    // The wider preferred width of the two captions, but at least 75. For example, widths 60 and
    // 82 give 82, and two widths of 50 give 75.
    return Math.max(75, Math.max(theOkButton.getPreferredSize().width, theCancelButton.getPreferredSize().width));
  }

  private static enum Position
  {
    LEFT, CENTER, RIGHT
  };

  /**
   * Outer panel handed out by getPanel. It holds the left, center and right subpanels, and all of
   * them are rebuilt on every add.
   */
  private final JPanel panel;
  private final List<JButton> leftButtons = new ArrayList<JButton>();
  private final List<JButton> centerButtons = new ArrayList<JButton>();
  private final List<JButton> rightButtons = new ArrayList<JButton>();
  private final JPanel leftPanel;
  private final JPanel centerPanel;
  private final JPanel rightPanel;

  public ButtonBar()
  {
    panel = new JPanel();
    // Not opaque, so the background of the containing component shows through.
    panel.setOpaque(false);

    leftPanel = new JPanel();
    leftPanel.setOpaque(false);
    centerPanel = new JPanel();
    centerPanel.setOpaque(false);
    rightPanel = new JPanel();
    rightPanel.setOpaque(false);
    leftPanel.setName("ButtonBar.leftPanel");
    centerPanel.setName("ButtonBar.centerPanel");
    rightPanel.setName("ButtonBar.rightPanel");
  }

  public JPanel getPanel()
  {
    return panel;
  }

  /**
   * Create a button and add it to the left side.
   * 
   * @param theCaption
   *          Text for the button.
   * @param theActionListener
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addLeftButton(String theCaption, ActionListener theActionListener)
  {
    return createLabelledButton(Position.LEFT, theCaption, theActionListener);
  }

  /**
   * Create a button and add it to the center side.
   * 
   * @param theCaption
   *          Text for the button.
   * @param theActionListener
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addCenterButton(String theCaption, ActionListener theActionListener)
  {
    return createLabelledButton(Position.CENTER, theCaption, theActionListener);
  }

  /**
   * Create a button and add it to the right side.
   * 
   * @param theCaption
   *          Text for the button.
   * @param theActionListener
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addRightButton(String theCaption, ActionListener theActionListener)
  {
    return createLabelledButton(Position.RIGHT, theCaption, theActionListener);
  }

  /**
   * Create a button from an Action and add it to the left side.
   * 
   * @param theAction
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addLeftButton(Action theAction)
  {
    return createActionButton(Position.LEFT, theAction);
  }

  /**
   * Create a button from an Action and add it to the center side.
   * 
   * @param theAction
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addCenterButton(Action theAction)
  {
    return createActionButton(Position.CENTER, theAction);
  }

  /**
   * Create a button from an Action and add it to the right side.
   * 
   * @param theAction
   *          ActionListener attached to the button, or null for none.
   * @return The created button
   */
  public JButton addRightButton(Action theAction)
  {
    return createActionButton(Position.RIGHT, theAction);
  }

  /**
   * Add an already existing button to the left side
   * 
   * @param theButton
   *          Button to add
   */
  public void addLeftButton(JButton theButton)
  {
    placeButton(Position.LEFT, theButton);
  }

  /**
   * Add an already existing button to the center side
   * 
   * @param theButton
   *          Button to add
   */
  public void addCenterButton(JButton theButton)
  {
    placeButton(Position.CENTER, theButton);
  }

  /**
   * Add an already existing button to the right side
   * 
   * @param theButton
   *          Button to add
   */
  public void addRightButton(JButton theButton)
  {
    placeButton(Position.RIGHT, theButton);
  }

  /**
   * Add the 2 well-known buttons Ok and Cancel to the right side. This
   * procedure will equalize the widths of the supplied buttons.
   * 
   * @param theOkButton
   *          Button to be left
   * @param theCancelButton
   *          Button to be right
   */
  public void addOkCancelButtons(JButton theOkButton, JButton theCancelButton)
  {
    // Widths are fixed before adding, so the relayout done by each add already sees the final
    // sizes.
    equalizeWidths(theOkButton, theCancelButton);
    addRightButton(theOkButton);
    addRightButton(theCancelButton);
  }

  /**
   * Add a single "Ok" button on the right side.
   * 
   * @param theOkButton
   */
  public void addOkButton(JButton theOkButton)
  {
    // A single button is still widened to at least the shared minimum width.
    equalizeWidths(theOkButton);
    addRightButton(theOkButton);
  }

  /**
   * An empty list leaves the panel without components, which makes addPanelsToSuperPanel leave it
   * out.
   */
  protected void addButtonsToPanel(List<JButton> theButtons, JPanel thePanel)
  {
    if (theButtons.isEmpty()) {
      thePanel.removeAll();
      return;
    }
    GuiTableLayoutBuilder theBuilder = GuiTableLayoutBuilder.createWithoutMargins();
    theBuilder.setGapColumnWidth(2);
    GuiTableLayoutBuilder theCurrentBuilder = theBuilder;
    for (JButton theButton : theButtons) {
      // All buttons go into one row, in the order they were added.
      theCurrentBuilder.add(theButton, GuiTableLayoutBuilder.HorizontalAlignment.CENTER);
    }
    theCurrentBuilder.layout(thePanel);
  }

  /**
   * Only subpanels holding buttons get a column, and every column present grows. With only right
   * buttons, for example, the right panel spans the whole width and aligns its buttons to the
   * right.
   */
  protected void addPanelsToSuperPanel()
  {
    GuiTableLayoutBuilder theBuilder = GuiTableLayoutBuilder.createWithoutMargins();
    if (leftPanel.getComponentCount() > 0) {
      theBuilder.add(leftPanel, GuiTableLayoutBuilder.HorizontalAlignment.LEFT).letCurrentColumnGrow();
    }
    if (centerPanel.getComponentCount() > 0) {
      theBuilder.add(centerPanel, GuiTableLayoutBuilder.HorizontalAlignment.CENTER).letCurrentColumnGrow();
    }
    if (rightPanel.getComponentCount() > 0) {
      theBuilder.add(rightPanel, GuiTableLayoutBuilder.HorizontalAlignment.RIGHT).letCurrentColumnGrow();
    }
    theBuilder.layout(panel);
  }

  /**
   * All given buttons get the widest preferred width, at least the shared minimum, and keep their
   * heights. For example, 90 and 70 with a minimum of 75 both become 90. The preferred size stays
   * fixed afterwards, so a later caption change does not resize them.
   */
  private void equalizeWidths(JButton... theButtons)
  {
    double theWidth = DEFAULT_MIN_WIDTH;
    for (JButton theButton : theButtons) {
      theWidth = Math.max(theWidth, theButton.getPreferredSize().getWidth());
    }
    for (JButton theButton : theButtons) {
      Dimension theDimension = theButton.getPreferredSize();
      theDimension.setSize(theWidth, theDimension.getHeight());
      theButton.setPreferredSize(theDimension);
    }
  }

  private JButton createLabelledButton(Position thePosition, String theCaption, ActionListener theActionListener)
  {
    final JButton theButton = new JButton(theCaption);
    // A null listener adds nothing, as the add methods' javadoc allows.
    theButton.addActionListener(theActionListener);
    placeButton(thePosition, theButton);
    return theButton;
  }

  private JButton createActionButton(Position thePosition, Action theAction)
  {
    final JButton theButton = new JButton(theAction);
    placeButton(thePosition, theButton);
    return theButton;
  }

  /**
   * Every add rebuilds all three subpanels and the outer panel, so the order of adds is the
   * left-to-right order within each side.
   */
  private void placeButton(Position thePosition, JButton theButton)
  {
    switch (thePosition) {
    case CENTER:
      centerButtons.add(theButton);
      break;
    case LEFT:
      leftButtons.add(theButton);
      break;
    case RIGHT:
      rightButtons.add(theButton);
      break;
    }
    relayout();
  }

  /**
   * Each subpanel is emptied before its buttons are laid out again, so no stale button remains.
   */
  private void relayout()
  {
    leftPanel.removeAll();
    addButtonsToPanel(leftButtons, leftPanel);

    centerPanel.removeAll();
    addButtonsToPanel(centerButtons, centerPanel);

    rightPanel.removeAll();
    addButtonsToPanel(rightButtons, rightPanel);

    addPanelsToSuperPanel();
  }
}
