package de.syrezo.rubens.project.offer;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.letter.Attachments;
import de.syrezo.rubens.project.letter.Letter;

import java.util.Date;

/**
 * The cover letter of an offer as the letter step edits it: the order's letter with its
 * attachments, and the texts a new letter starts from.
 */
public class OfferLetter {

	private final Letter letter;
	private final Attachments attachments;

	public OfferLetter(Letter letter, Attachments attachments) {
		this.letter = letter;
		this.attachments = attachments;
	}

	public Date getDate() {
		return letter.getDate();
	}

	public void setDate(Date date) {
		letter.setDate(date);
	}

	public String getSubject() {
		return letter.getSubject();
	}

	public void setSubject(String subject) {
		letter.setSubject(subject);
	}

	public String getSalutation() {
		return letter.getSalutation();
	}

	public void setSalutation(String salutation) {
		letter.setSalutation(salutation);
	}

	public String getText() {
		return letter.getText();
	}

	public void setText(String text) {
		letter.setText(text);
	}

	/**
	 * The letter is printed on the note paper with the sender's logo.
	 */
	public boolean isPrintLogo() {
		return letter.isPrintNotePaper();
	}

	public void setPrintLogo(Boolean printLogo) {
		letter.setPrintNotePaper(Boolean.TRUE.equals(printLogo));
	}

	public Attachments getAttachments() {
		return attachments;
	}

	/**
	 * A reset letter is dated today.
	 */
	public Date getCurrentDate() {
		return new Date();
	}

	/**
	 * "Angebot", followed by the description of the order when it has one.
	 */
	public String getDefaultSubject(Order order) {
		String description = order.getDescription();
		return description == null || description.trim().isEmpty() ? "Angebot" : "Angebot: " + description.trim();
	}

	public String getDefaultSalutation(Order order) {
		return "Sehr geehrte Damen und Herren,";
	}

	public String getDefaultText(Order order) {
		return "vielen Dank für Ihre Anfrage. Gerne unterbreiten wir Ihnen das folgende Angebot.\n\n"
				+ "Mit freundlichen Grüßen";
	}
}
