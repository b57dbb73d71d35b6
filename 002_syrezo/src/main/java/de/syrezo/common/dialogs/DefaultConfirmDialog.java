/*
 * Shows confirmation prompts as modal Swing option dialogs over the focused window and turns the
 * pressed button's index into a ConfirmAnswer. getInstance hands out a replaceable static
 * instance, initially the only DefaultConfirmDialog the private constructor allows. setInstance
 * can swap in another implementation such as AutoConfirmDialog. Each prompt builds its own button
 * captions, formats the message through DefaultMessageDialog.formatMessage, and preselects its
 * last button, the negative or cancel choice.
 */
package de.syrezo.common.dialogs;

import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.strings.Texts;

import javax.swing.JOptionPane;

public class DefaultConfirmDialog implements ConfirmDialog {

  /**
   * Holds whatever setInstance last stored; every caller of getInstance receives this same object.
   */
  private static ConfirmDialog instance = new DefaultConfirmDialog();

  /**
   * With custom options, JOptionPane returns the pressed button's index. So 0 maps to YES, 1 to NO
   * and 2 to CANCEL. Closing the window returns -1, which falls to default and also becomes
   * CANCEL.
   */
  private static ConfirmAnswer answerFor(int selectedOption) {
    switch (selectedOption) {
      case JOptionPane.YES_OPTION:
        return ConfirmAnswer.YES;
      case JOptionPane.NO_OPTION:
        return ConfirmAnswer.NO;
      case JOptionPane.CANCEL_OPTION:
      default:
        return ConfirmAnswer.CANCEL;
    }
  }

  public static ConfirmDialog getInstance() {
    return instance;
  }

  public static void setInstance(ConfirmDialog confirmDialog) {
    instance = confirmDialog;
  }

  private DefaultConfirmDialog() {
  }

  @Override
  public ConfirmAnswer confirmOkCancel(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_OK_BUTTON,
      Texts.CAPTION_CANCEL_BUTTON
    };
    // options[1], Cancel, is the initially selected button. The result is an index: OK is 0 and
    // maps to YES, Cancel is 1 and maps to NO through answerFor, and a closed window gives CANCEL.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.CONFIRMATION_DIALOG_TITLE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
    return answerFor(selectedOption);
  }

  @Override
  public ConfirmAnswer warnOkCancel(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_OK_BUTTON,
      Texts.CAPTION_CANCEL_BUTTON
    };
    // Same buttons, preselection and index mapping as confirmOkCancel, but with the warning title
    // and icon.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.WINDOW_TITLE_WARNING, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
    return answerFor(selectedOption);
  }

  @Override
  public ConfirmAnswer confirmYesNoCancel(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_YES_BUTTON,
      Texts.CAPTION_NO_BUTTON,
      Texts.CAPTION_CANCEL_BUTTON
    };
    // Cancel, options[2], is preselected; the indexes 0, 1 and 2 line up with YES, NO and CANCEL
    // in answerFor.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.CONFIRMATION_DIALOG_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
    return answerFor(selectedOption);
  }

  @Override
  public ConfirmAnswer confirmYesNoAll(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_YES_BUTTON,
      Texts.CAPTION_YES_TO_ALL_BUTTON,
      Texts.CAPTION_CANCEL_BUTTON
    };
    // The custom options decide the buttons even though DEFAULT_OPTION is passed. The second
    // button, yes to all, comes back as index 1, equal to NO_OPTION, which is why this method maps
    // that index itself instead of calling answerFor.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.CONFIRMATION_DIALOG_TITLE, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
    switch (selectedOption) {
      case JOptionPane.YES_OPTION:
        return ConfirmAnswer.YES;
      case JOptionPane.NO_OPTION:
        return ConfirmAnswer.YES_TO_ALL;
      case JOptionPane.CANCEL_OPTION:
      default:
        return ConfirmAnswer.CANCEL;
    }
  }

  @Override
  public ConfirmAnswer confirmYesNo(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_YES_BUTTON,
      Texts.CAPTION_NO_BUTTON
    };
    // No, options[1], is preselected; pressing it gives NO, while closing the window gives CANCEL.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.CONFIRMATION_DIALOG_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
    return answerFor(selectedOption);
  }

  @Override
  public ConfirmAnswer warnYesNo(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_YES_BUTTON,
      Texts.CAPTION_NO_BUTTON
    };
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.WINDOW_TITLE_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
    return answerFor(selectedOption);
  }

  @Override
  public ConfirmAnswer warnYesNoCancel(String message) {
    final Object[] options = new Object[] {
      Texts.CAPTION_YES_BUTTON,
      Texts.CAPTION_NO_BUTTON,
      Texts.CAPTION_CANCEL_BUTTON
    };
    // Warning-styled counterpart of confirmYesNoCancel, with the same preselection and mapping.
    int selectedOption = JOptionPane.showOptionDialog(SwingUtils.getFocusedWindow(), this.toDisplayObject(message), Texts.WINDOW_TITLE_WARNING, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[2]);
    return answerFor(selectedOption);
  }

  /**
   * Routes through the shared formatter, so confirmation prompts wrap long text the same way
   * message dialogs do.
   */
  private Object toDisplayObject(String message) {
    return DefaultMessageDialog.formatMessage(message);
  }

}
