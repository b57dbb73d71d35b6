/*
 * Implements ConfirmDialog without showing anything or reading the message: every prompt returns
 * an affirmative answer at once, so confirmation steps proceed without user input.
 */
package de.syrezo.common.dialogs;

public class AutoConfirmDialog implements ConfirmDialog {

  @Override
  public ConfirmAnswer confirmOkCancel(String message) {
    return ConfirmAnswer.YES;
  }

  @Override
  public ConfirmAnswer warnOkCancel(String message) {
    return ConfirmAnswer.YES;
  }

  @Override
  public ConfirmAnswer confirmYesNoCancel(String message) {
    return ConfirmAnswer.YES;
  }

  @Override
  public ConfirmAnswer confirmYesNoAll(String message) {
    // Only this prompt answers YES_TO_ALL instead of YES, the strongest positive answer that
    // DefaultConfirmDialog's yes-or-all prompt can return.
    return ConfirmAnswer.YES_TO_ALL;
  }

  @Override
  public ConfirmAnswer confirmYesNo(String message) {
    return ConfirmAnswer.YES;
  }

  @Override
  public ConfirmAnswer warnYesNo(String message) {
    return ConfirmAnswer.YES;
  }

  @Override
  public ConfirmAnswer warnYesNoCancel(String message) {
    return ConfirmAnswer.YES;
  }
  
}
