/*
 * Label that, with truncation on, drops characters from the front of its text and puts "..."
 * before the rest, so the end of the text stays visible within the label's width.
 */
package de.syrezo.rubens.swing;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

public class EllipsisLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	private boolean truncate, painting;
	private String ellipsizedText;

	@Override
	protected void paintComponent(Graphics g) {

		if (truncate) {
			int width = getWidth();
			String text = getText();
			// While painting is set, getText returns the shortened text, so the inherited painting
			// draws it instead of the full text.
			painting = true;
			FontMetrics fm = getFontMetrics(getFont());
			if (fm.stringWidth(text) > width) {
				String ellipsis = "...";
				int textWidth = fm.stringWidth(ellipsis);
				int i;
				// Widths of the characters from the end are added to the width of the ellipsis
				// until the sum exceeds the label width; the character that overflowed is left
				// out.
				for (i = text.length() - 1; i > 0 ; i--) {
					char c = text.charAt(i);
					textWidth += fm.charWidth(c);
					if (textWidth > width) {
						break;
					}
				}
				ellipsizedText = ellipsis + text.substring(i+1);
			} else {
				ellipsizedText = text;
			}
		}

		super.paintComponent(g);
		painting = false;
	}

	@Override
	public String getText() {
		if (painting) {
			return ellipsizedText;
		} else {
			return super.getText();
		}
	}

	public boolean isTruncate() {
		return truncate;
	}

	public void setTruncate(boolean ellipsize) {
		this.truncate = ellipsize;
	}
}
