package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The international part of the press payment step: the fees of the international press books
 * the payment covers, by piece and by kilogram. Read only.
 */
class InternationalPaymentPanel {

  private final JLabel pieceLabel = new JLabel();
  private final JLabel weightLabel = new JLabel();
  private final JPanel panel = new JPanel();

  InternationalPaymentPanel() {
    pieceLabel.setName("Stueckentgelt");
    weightLabel.setName("Kiloentgelt");
    GuiTableLayoutBuilder b = GuiTableLayoutBuilder.createWithoutMargins();
    b.add("Stückentgelt:").add(pieceLabel).letCurrentColumnGrow().nextRow();
    b.add("Kiloentgelt:").add(weightLabel).nextRow();
    b.layout(panel);
  }

  JComponent getComponent() {
    return panel;
  }

  void setFees(Money pieces, Money weight) {
    pieceLabel.setText(String.valueOf(pieces));
    weightLabel.setText(String.valueOf(weight));
  }
}
