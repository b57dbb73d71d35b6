/*
 * Collects note texts and turns them into a vertical stack of small grey labels, each prefixed
 * with StringUtils.superscript of its 1-based position. addNote returns the builder for chaining.
 * build can be called repeatedly, and each call creates a new panel from the current list.
 */
package de.syrezo.rubens.project.delivery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import de.syrezo.common.strings.StringUtils;

/**
 * This builder provides means to build a panel with one or more note labels.
 */
public class NotesPanelBuilder {

	private List<String> notes = new ArrayList<String>();

	public NotesPanelBuilder addNote(String text) {
		notes.add(text);
		return this;
	}

	public void clearNotes() {
		notes.clear();
	}

	public JPanel build() {
		JPanel panel = createNotePanel();
		for (int i = 0; i < notes.size(); i++) {
			JLabel label = createNoteLabel(formatNote(i));
			panel.add(label, BorderLayout.SOUTH);
		}
		return panel;
	}

	private String formatNote(int i) {
		String number = StringUtils.superscript(i + 1);
		return " " + number + " " + notes.get(i);
	}

	private JLabel createNoteLabel(String text) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(11f));
		label.setForeground(Color.GRAY);
		return label;
	}

	private JPanel createNotePanel() {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		// A null background makes the panel use its parent's background.
		p.setBackground(null);
		return p;
	}
}
