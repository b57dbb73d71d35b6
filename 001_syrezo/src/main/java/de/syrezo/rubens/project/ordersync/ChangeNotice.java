package de.syrezo.rubens.project.ordersync;

import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.Objects;

/**
 * A change of an order-managed project that still has to reach the order: a short subject and the
 * text shown to the user. Two notices with the same subject and text are the same change, so a
 * project's set of updates holds each once.
 */
public class ChangeNotice implements Adjustable {

	private String subject;

	private String text;

	/**
	 * For reading from a project file.
	 */
	public ChangeNotice() {
	}

	public ChangeNotice(String subject, String text) {
		this.subject = subject;
		this.text = text;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}

	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
		subject = reader.read(subject, "betreff");
		text = reader.read(text, "text");
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChangeNotice)) {
			return false;
		}
		ChangeNotice other = (ChangeNotice) obj;
		return Objects.equals(subject, other.subject) && Objects.equals(text, other.text);
	}

	@Override
	public int hashCode() {
		return Objects.hash(subject, text);
	}

	@Override
	public String toString() {
		return subject + ": " + text;
	}
}
