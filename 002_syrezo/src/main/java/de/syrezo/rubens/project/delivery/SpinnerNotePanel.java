/*
 * Panel base that disables spinners, marks their labels with an asterisk and shows one footnote
 * explaining the mark; the subclass decides where the note goes through addNote.
 */
package de.syrezo.rubens.project.delivery;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Panel, das Spinner und Beschriftung verarbeitet.
 *
 */
public abstract class SpinnerNotePanel extends JPanel {
	private final JLabel noteLabel = new JLabel();
	private boolean noteShown = false;

	public void disableSpinnerAndLabel(JSpinner spinner, JLabel label) {
		List<JSpinner> spinners = new ArrayList<>();
		spinners.add(spinner);
		List<JLabel> labels = new ArrayList<>();
		labels.add(label);
		disableSpinnersAndLabels(spinners, labels);
	}

	public void disableSpinnersAndLabels(List<JSpinner> spinners, List<JLabel> labels) {
		if (spinners.size() == 0 && labels.size() == 0) {
			return;
		}
		for (JSpinner spinner : spinners) {
			spinner.setEnabled(false);
		}
		for (JLabel label : labels) {
			label.setText(label.getText() + " *");
		}
		noteLabel.setVisible(true);
		// The note is added only on the first call; later calls only make it visible again. Each
		// call appends another asterisk to the labels it is given.
		if (!noteShown) {
			noteLabel.setText("*) Die Sendungen ergeben sich aus den Angaben der Paletten.");
			noteLabel.setFont(getFont().deriveFont(10f));
			addNote(noteLabel);
			noteShown = true;
		}
	}

	protected abstract void addNote(JLabel noteLabel);

}
