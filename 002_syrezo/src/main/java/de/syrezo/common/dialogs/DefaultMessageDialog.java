/*
 * Shows info, error and warning messages as Swing message dialogs over the focused window, behind
 * a swappable static instance. formatMessage turns plain text into a read-only, word-wrapped text
 * area inside a borderless scroll pane. The area is sized from the measured pixel width of each
 * line, and a key listener on C copies the whole message to the clipboard.
 */
package de.syrezo.common.dialogs;

import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.strings.Texts;
import de.syrezo.common.strings.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DefaultMessageDialog implements MessageDialog {

  private static class TextAreaMessage extends JTextArea {
    private static final long serialVersionUID = 8184249371218819264L;
    public TextAreaMessage(String message) {
      super(message);
    }
    /**
     * Estimates how many column widths a string spans: its pixel width divided by one column's
     * width, plus one. For example, 950 pixels with 10-pixel columns gives 96.
     */
    public int countRows(String message) {
			return this.getFontMetrics(this.getFont()).stringWidth(message)/this.getColumnWidth() + 1;
		}
  }

  private static final int MAX_COLUMNS = 100;

  private static MessageDialog instance = new DefaultMessageDialog();

  public static MessageDialog getInstance() {
    return instance;
  }

  public static void setInstance(MessageDialog messageDialog) {
    instance = messageDialog;
  }

  private DefaultMessageDialog() {
  }

  @Override
  public void showInfo(String message) {
    // Uses JOptionPane's default title and information icon.
    JOptionPane.showMessageDialog(SwingUtils.getFocusedWindow(), formatMessage(message));
  }

  @Override
  public void showError(String message) {
  	JOptionPane.showMessageDialog(SwingUtils.getFocusedWindow(), formatMessage(message), Texts.WINDOW_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
  }

  @Override
  public void showWarning(String message) {
    JOptionPane.showMessageDialog(SwingUtils.getFocusedWindow(), formatMessage(message), Texts.WINDOW_TITLE_WARNING, JOptionPane.WARNING_MESSAGE);
  }

  public static Object formatMessage(String message) {
		// Empty messages and messages containing <html> are returned unchanged, so JOptionPane
		// renders them itself, HTML included.
		if (StringUtils.isEmpty(message) || message.contains("<html>")) {
			return message;
		}
		TextAreaMessage area = new TextAreaMessage(message);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		// A null background, border and highlighter make the area blend into the dialog like a
		// label, without selection highlighting.
		area.setBackground(null);
		area.setBorder(null);
		area.setHighlighter(null);

		SwingUtils.makeComponentRequestFocus(area);
		SwingUtils.addKeyListenerToComponent(area, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				StringUtils.copyToClipboard(message);
			}
		}, KeyEvent.VK_C, true, false, false);

		int rows = 0;
		int maxRows = 0;
		// Splits on LF or CRLF; each empty line still adds one row.
		String[] lines = message.split("\r?\n");
		for (String line : lines) {
			if (StringUtils.isEmpty(line)) {
				rows++;
				continue;
			}
			// maxRows ends up as the widest line in columns and becomes the column count, capped
			// at MAX_COLUMNS.
			int lineRows = area.countRows(line);
			if (lineRows > maxRows) {
				maxRows = lineRows;
			}
			// Adds one row, plus one for each full MAX_COLUMNS the line spans: a line of 250
			// columns adds 250 / 100 + 1 = 3 rows.
			rows += area.countRows(line) / MAX_COLUMNS + 1;
		}
		area.setColumns(Math.min(MAX_COLUMNS, maxRows));
		area.setRows(rows);

		JScrollPane scrollPane = new JScrollPane(area);
		scrollPane.setBorder(null);
		return scrollPane;
  }

}
