/*
 * Modal setup dialog that walks through the given steps one at a time, with a black title header,
 * a sidebar with logo and image, and a content area for each step's text and panel. An inner
 * iterator yields only steps that are visible or applicable. Steps that are applicable but not
 * visible are confirmed silently without being shown. Pressing continue asks the current step to
 * confirm and advances only on true. The finished flag becomes true only when a call to
 * showNextStep finds no step left; SetupRunner reads it after the dialog closes.
 */
package de.syrezo.rubens.setup;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.theme.ColorScheme;
import de.syrezo.rubens.core.theme.LogoFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SetupWizard extends AbstractDialog {
  private static final Logger logger = LoggerFactory.getLogger(SetupWizard.class);
  private static final long serialVersionUID = 1L;
  private JButton continueButton;
  private JLabel imageLabel;
  private JButton closeButton;
  private JLabel stepTitleLabel;
  private JPanel headerPanel;
  private JLabel stepTextLabel;
  private JLabel headerIconLabel;
  private JPanel leftPanel;
  private JPanel contentPanel;
  private JPanel stepPanel;
  private final Iterator<SetupStep> stepIterator;
  private SetupStep currentStep;
  private boolean finished;

  /**
   * Iterates over the steps that are visible or applicable.
   */
  private static class StepIterator implements Iterator {
    private final SetupStep[] steps;

    /**
     * Position of the last step returned; it is -1 before the first call, so scanning starts at 0.
     */
    private int index;

    public StepIterator(SetupStep[] steps) {
      this.steps = steps;
      index = -1;
    }

    @Override
    public boolean hasNext() {
      // Only looks ahead, because the index moves only in findNextStep. Repeated calls give the
      // same answer as long as the steps' own state does not change.
      for (int i = index + 1; i < steps.length; i++) {
        if (steps[i].isVisible() || steps[i].isApplicable())
          return true;
      }
      return false;
    }

    /**
     * Returns the first eligible step after the current index and moves the index to it, or
     * returns null with the index unchanged when none remains. Example: with only steps 0 and 2
     * eligible, successive calls return step 0, then step 2, then null.
     */
    public SetupStep findNextStep() {
      for (int i = index + 1; i < steps.length; i++) {
        if (steps[i].isVisible() || steps[i].isApplicable()) {
          index = i;
          return steps[i];
        }
      }
      return null;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
      return findNextStep();
    }
  }

  public SetupWizard(JFrame parent, SetupStep[] steps) {
    super(parent);
    setIconImage(parent.getIconImage());
    stepIterator = new StepIterator(steps);
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    initComponents();
    // Must run after initComponents, because it fills stepTextLabel, stepTitleLabel and
    // contentPanel, which are created there.
    showNextStep();
    setSize(820, 520);
    setResizable(false);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowOpened(WindowEvent evt) {
        // Set once the window is open, so pressing Enter triggers continue.
        getRootPane().setDefaultButton(continueButton);
        continueButton.requestFocus();
      }
    });
  }

  private void showNextStep() {
    // Skipped on the first call, when no step has been shown yet.
    if (currentStep != null) {
      if (stepPanel != null) {
        contentPanel.remove(stepPanel);
        stepPanel = null;
      }
      stepTextLabel.setText("");
    }

    // With nothing left to show, the dialog closes as completed, and the loop below does not run.
    if (!stepIterator.hasNext()) {
      finished = true;
      setVisible(false);
      dispose();
    }

    while (stepIterator.hasNext()) {
      currentStep = stepIterator.next();
      // Steps that are not visible are confirmed without showing them
      if (!currentStep.isVisible()) {
        try {
          currentStep.confirm();
        } catch (UiException ex) {
          exceptionThrown(ex);
        }
      } else {
        stepPanel = currentStep.getPanel();
        // Prefixed so the label renders the HTML line breaks that the step texts contain.
        stepTextLabel.setText("<html>" + currentStep.getText());
        stepTitleLabel.setText("  " + currentStep.getTitle());
        // A step may return no panel, as WelcomeStep does; then only its title and text are shown.
        if (stepPanel != null) {
          contentPanel.add(stepPanel, BorderLayout.CENTER);
          ComponentUtils.setBusy(contentPanel, false);
        }
        // Needed because components may have been swapped while the dialog is already showing.
        contentPanel.validate();
        contentPanel.repaint();
        // Stops at the first visible step so the user can act on it.
        break;
      }
    }
  }

  public boolean isFinished() {
    return finished;
  }

  private void initComponents() {
    try {
      this.setTitle("Deutsche Post Einlieferungslisten - Einrichtungsassistent"); //$NON-NLS-1$
      {
        FormLayout thisLayout = new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu), min(m;5dlu):grow, "
            + "max(p;5dlu)", "max(p;56px), max(p;2dlu), max(p;3dlu), max(m;5dlu):grow, max(p;5dlu), "
                + "max(p;5dlu), max(p;5dlu)");
        getContentPane().setLayout(thisLayout);
        {
          getContentPane().setBackground(Color.WHITE);
        }
        {
          closeButton = new JButton();
          closeButton.setText("Schließen"); //$NON-NLS-1$
          closeButton.setOpaque(false);
          closeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
              // Only a yes answer closes the dialog. Leaving this way never sets finished, so
              // SetupRunner.run returns false and saves nothing.
              if (Dialogs.askChoice(SetupWizard.this, "Sind Sie sicher, dass Sie den "
                  + "Einrichtungsassistent an dieser Stelle beenden möchten?", "Bestätigung", JOptionPane.YES_NO_OPTION) ==
                      JOptionPane.YES_OPTION) {
                SetupWizard.this.setVisible(false);
                SetupWizard.this.dispose();
              }
            }

          });
        }
        getContentPane().add(closeButton, new CellConstraints("3, 6, 1, 1, left, default"));
        {
          continueButton = new JButton();
          continueButton.setText("Weiter"); //$NON-NLS-1$
          continueButton.setOpaque(false);
          continueButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
              try {
                // A step that returns false keeps the wizard on the same page; a UiException is
                // reported and also keeps it there.
                if (currentStep.confirm()) {
                  showNextStep();
                }
              } catch (UiException ex) {
                exceptionThrown(ex);
              }
            }

          });
        }
        getContentPane().add(continueButton, new CellConstraints("4, 6, 1, 1, right, default"));
        // Gives the continue button the close button's preferred size so the two buttons match.
        continueButton.setPreferredSize(closeButton.getPreferredSize());
        {
          contentPanel = new JPanel();
          BorderLayout contentPaneLayout = new BorderLayout();
          // Spans columns 3 to 5 in the growing row 4, so step panels get the free space below the
          // header.
          getContentPane().add(contentPanel, new CellConstraints("3, 4, 3, 1, default, fill"));
          contentPanel.setOpaque(false);
          contentPanel.setLayout(contentPaneLayout);
          {
            stepTextLabel = new JLabel();
            contentPanel.add(stepTextLabel, BorderLayout.NORTH);
          }
        }
        {
          headerPanel = new JPanel();
          BorderLayout headerPanelLayout = new BorderLayout();
          headerPanel.setLayout(headerPanelLayout);
          getContentPane().add(headerPanel, new CellConstraints("2, 1, 4, 1, default, fill"));
          headerPanel.setBackground(Color.BLACK);
          headerPanel.setOpaque(true);
          {
            stepTitleLabel = new JLabel();
            headerPanel.add(stepTitleLabel, BorderLayout.CENTER);
            stepTitleLabel.setForeground(Color.WHITE);
            stepTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
          }
          {
            headerIconLabel = new JLabel();
            headerIconLabel.setIcon(IconUtil.loadIcon("images/steps/welcome.jpg"));
            headerPanel.add(headerIconLabel, BorderLayout.EAST);
          }
        }
        {
          leftPanel = new JPanel();
          FormLayout leftPanelLayout = new FormLayout("max(p;5dlu), max(p;5dlu), max(p;0dlu)",
              "max(p;56px), max(p;30dlu):grow, max(p;5dlu), max(p;0dlu)");
          leftPanel.setLayout(leftPanelLayout);
          // Spans all seven rows of column 1, so the sidebar runs the full height beside the
          // header and the content.
          getContentPane().add(leftPanel, new CellConstraints("1, 1, 1, 7, default, default"));
          leftPanel.setBackground(ColorScheme.SIDEBAR_BACKGROUND);
          leftPanel.setOpaque(true);

          {
            imageLabel = new JLabel();
            leftPanel.add(imageLabel, new CellConstraints("2, 3, 1, 1, default, default"));
            imageLabel.setIcon(IconUtil.loadIcon("images/aboutgelb.jpg"));
            imageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
          }
          leftPanel.add(LogoFactory.createLogo(true), new CellConstraints("2, 1, 1, 1, center, default"));
        }
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

}
