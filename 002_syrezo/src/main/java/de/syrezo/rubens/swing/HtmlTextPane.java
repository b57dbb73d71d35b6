/*
 * Transparent, read-only HTML view that wraps plain text or HTML fragments into a document using a
 * base font, and passes on hyperlink events only while enabled.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.TextUtil;

import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;

public class HtmlTextPane extends JEditorPane {
	private static final String HTML_BODY_TEMPLATE = "<body style=\"font-family:{0};font-size:{1}\">";
	private static final long serialVersionUID = 1L;
	private String text;
	private Font baseFont;

	public HtmlTextPane() {
		setOpaque(false);
		setEditable(false);
		setFocusable(false);
		setBorder(null);
		setContentType("text/html");
	}

	public HtmlTextPane(String text) {
		this();
		setText(text);
	}

	public void setText(String text) {
		// Equal text, including two nulls, skips the rebuild. getText returns this raw text, not
		// the wrapped HTML.
		if (!TextUtil.equalsNullSafe(text, this.text)) {
			this.text = text;
			wrapHtml(this.text);
		}
	}

	private void wrapHtml(String text) {
		String html = null;
		if (!TextUtil.isEmpty(text)) {
			StringBuilder sb = new StringBuilder(text.length() + 50);
			// An <html> tag is added when missing. Unless the text already sets a font-family, a
			// body style with the base font's name and point size is inserted right after the
			// first <html>; for a 12-point font, "Hi" becomes <html><body
			// style=...font-size:12>Hi.
			if (!text.contains("<html>")) {
				sb.append("<html>");
			}
			sb.append(text);
			if (!text.contains("font-family")) {
				sb.insert(sb.indexOf("<html>") + "<html>".length(), MessageFormat.format(HTML_BODY_TEMPLATE, getBaseFont()
						.getFontName(), getBaseFont().getSize()));
			}
			html = sb.toString();
		}
		// Empty or null text passes null, which clears the pane.
		super.setText(html);
	}

	public String getText() {
		return text;
	}

	public Font getBaseFont() {
		if (null == baseFont) {
			// The default is a fresh JLabel's font, so text matches the look and feel's labels; it
			// is created once on first use.
			baseFont = new JLabel().getFont();
		}
		return baseFont;
	}

	public void setBaseFont(Font baseFont) {
		this.baseFont = baseFont;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JEditorPane#fireHyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	@Override
	public void fireHyperlinkUpdate(HyperlinkEvent e) {
		if (isEnabled()) {
			super.fireHyperlinkUpdate(e);
		}
	}
	
}
