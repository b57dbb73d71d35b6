/*
 * Lays out two labelled text fields on two rows without outer margins and hands the fields out
 * through getters, so the owning panel reads and listens to them directly.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The two lines of the franking service: the participation number and the supplement number.
 */
class SenderFields extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField line1 = new JTextField();

	private final JTextField line2 = new JTextField();

	SenderFields() {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		// letCurrentColumnGrow on the first row lets the field column take the spare width.
		builder.add(new JLabel("Teilnahmenummer:")).add(line1).letCurrentColumnGrow().nextRow();
		builder.add(new JLabel("Ergänzungsnummer:")).add(line2);
		builder.layout(this);
	}

	JTextField getLine1() {
		return line1;
	}

	JTextField getLine2() {
		return line2;
	}
}
