package de.syrezo.rubens.project.shipping;

import de.syrezo.booking.Order;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.letter.Attachments;
import de.syrezo.rubens.project.letter.Letter;
import de.syrezo.rubens.project.offer.OfferLetter;

/**
 * Keeps the offer letter of an order in step with the order. The start of the letter is its
 * subject, the end its text; both are written anew from the order as long as they still hold the
 * generated wording (see {@link OfferLetter}), so text the user wrote stays.
 */
public class ShippingCalculator {

	private static final String SUBJECT = "Angebot";

	private final OfferLetter letter;

	public ShippingCalculator(Letter letter, Attachments attachments) {
		this.letter = new OfferLetter(letter, attachments);
	}

	public String getStart() {
		return letter.getSubject();
	}

	public String getEnd() {
		return letter.getText();
	}

	/**
	 * True if the subject is one that {@link OfferLetter#getDefaultSubject} makes: "Angebot", or
	 * "Angebot: " followed by the order's description.
	 */
	public boolean isStartValid(String subject) {
		return subject != null && (subject.equals(SUBJECT) || subject.startsWith(SUBJECT + ": "));
	}

	/**
	 * True if the text is the generated one; it is matched exactly, so any edit makes it the
	 * user's.
	 */
	public boolean isEndValid(String text) {
		return text != null && text.equals(letter.getDefaultText(null));
	}

	/**
	 * Writes the generated subject and text for the order, whatever the letter held.
	 */
	public void apply(Order order) {
		letter.setSubject(letter.getDefaultSubject(order));
		letter.setText(letter.getDefaultText(order));
	}

	/**
	 * The salutation line names the sender; without a sender it is empty.
	 */
	public void applySender(Address sender) {
		letter.setSalutation(sender != null ? sender.getSummary() : "");
	}
}
