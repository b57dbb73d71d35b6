/*
 * Fills a reply form with a default subject, body text, note and date derived from a mailing
 * project. The subject comes from the project's product set, mapped to a price-information label.
 * The reply text is picked from fixed German letter templates according to products, postage type
 * and per-product quantities. All form fields live in the wrapped TemplateForm, and this class
 * only reads and writes through it. fillDefaults replaces only values that are empty or still
 * equal to a generated one, while applyDefaults overwrites subject and reference unconditionally.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.franking.MailingProject;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ReplyTemplates {
	/**
	 * The three item phrases are inserted into the {0} slot of FRANKIERSERVICE_TEXT when the
	 * FRANK_* templates are built.
	 */
	private static final String MIXED_ITEMS_TEXT = "Briefe, Bücher- & Warensendungen oder Dialogpostsendungen";
	private static final String LETTERS_ONLY_ITEMS = "Briefe oder Dialogpostsendungen";
	private static final String LETTERS_BOOKS_ITEMS = "Briefe, Bücher- oder Dialogpostsendungen";

	/**
	 * Used only as a MessageFormat pattern, so any single quote or curly brace added here would be
	 * parsed by MessageFormat rather than copied literally.
	 */
	private static final String FRANKIERSERVICE_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse am FRANKIERSERVICE der " +
			"Deutschen Post AG. Der FRANKIERSERVICE nimmt Ihre unfrankierten {0} " +
			"entgegen, frankiert diese korrekt und bietet - je nach Wunsch - weitere " +
			"interessante Services.\n\nDie Vorteile auf einen Blick:\n" +
			"• Sie sparen Ressourcen und Arbeitszeit ein.\n" +
			"• Sie benötigen keine eigenen Frankiersysteme.\n" +
			"• Sie können Ihr Werbeklischee aufdrucken lassen.\n" +
			"• Sie erhalten auf Wunsch eine nach Kostenstellen differenzierte " +
			"Abrechnung.\n" +
			"• Sie können den FRANKIERSERVICE mit unserem Abholservice HIN+WEG " +
			"kombinieren.\n\n" +
			"Weitere Informationen sowie die aktuellen Preise finden Sie unter " +
			"frankierservice.de.";
	/**
	 * Shared sentence fragments are concatenated into the FRANK_* templates, and each template
	 * opens with two line breaks so it follows the preceding paragraph.
	 */
	private static final String PRICE_INTRO =
		"\n\nAuf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. ";
	private static final String CLOSING_TEXT =
		"\n\nWir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.";
	private static final String GREETING = "\n\nMit freundlichen Grüßen\n";
	/**
	 * Complete reply texts, from the salutation remainder to the greeting. isDialogPostText
	 * matches stored references against them character for character, so editing any constant
	 * means a previously generated reference no longer counts as generated and will not be
	 * replaced.
	 */
	private static final String DIALOGPOST_NATIONAL_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST der " +
			"Deutschen Post AG.\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden. DIALOGPOST " +
			"macht die individuelle und planbare Bestandskundenansprache ganz " +
			"einfach. Weitere Informationen sowie die aktuellen Preise finden Sie " +
			"unter deutschepost.de/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL " +
			"(AGB BRIEF NATIONAL), die unter deutschepost.de/agb zu finden sind.\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String DIALOGPOST_NATIONAL_FRANK_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST der " +
			"Deutschen Post AG.\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden. DIALOGPOST " +
			"macht die individuelle und planbare Bestandskundenansprache ganz " +
			"einfach. Weitere Informationen sowie die aktuellen Preise finden Sie " +
			"unter deutschepost.de/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL (AGB BRIEF " +
			"NATIONAL, Download unter deutschepost.de/agb) sowie die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post für den FRANKIERSERVICE " +
			"(Download unter deutschepost.de/frankierservice).\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String DIALOGPOST_INTL_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST " +
			"INTERNATIONAL der Deutschen Post AG.\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden. DIALOGPOST " +
			"INTERNATIONAL macht die individuelle und planbare Bestandskundenansprache " +
			"ganz einfach. Weitere Informationen sowie die aktuellen Preise finden Sie " +
			"unter deutschepost.de/brief-international/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF INTERNATIONAL " +
			"(AGB BRIEF INTERNATIONAL), die unter deutschepost.de/agb zu finden sind.\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String DIALOGPOST_INTL_FRANK_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST " +
			"INTERNATIONAL der Deutschen Post AG.\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden. DIALOGPOST " +
			"INTERNATIONAL macht die individuelle und planbare Bestandskundenansprache " +
			"ganz einfach. Weitere Informationen sowie die aktuellen Preise finden Sie " +
			"unter deutschepost.de/brief-international/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF INTERNATIONAL (AGB BRIEF " +
			"INTERNATIONAL, Download unter deutschepost.de/agb) sowie die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post für den FRANKIERSERVICE " +
			"(Download unter deutschepost.de/frankierservice).\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String DIALOGPOST_COMBINED_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST der " +
			"Deutschen Post AG\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden: DIALOGPOST " +
			"macht die individuelle und planbare Bestandskundenansprache ganz " +
			"einfach. Weitere Informationen dazu finden Sie unter " +
			"deutschepost.de/dialogpost.de, sowie unter " +
			"deutschepost.de/brief-international/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL und " +
			"INTERNATIONAL (AGB BRIEF NATIONAL und AGB BRIEF INTERNATIONAL), " +
			"die unter deutschepost.de/agb zu finden sind.\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String DIALOGPOST_FRANK_COMBINED_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an der DIALOGPOST  der " +
			"Deutschen Post AG.\n\n" +
			"Treten Sie in den kontinuierlichen Dialog mit Ihren Kunden: DIALOGPOST " +
			"macht die individuelle und planbare Bestandskundenansprache ganz " +
			"einfach. Weitere Informationen dazu und zur Frankierung mit dem " +
			"FRANKIERSERVICE finden Sie unter deutschepost.de/dialogpost, sowie " +
			"unter deutschepost.de/brief-international/dialogpost.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL und " +
			"INTERNATIONAL (AGB BRIEF NATIONAL und AGB " +
			"BRIEF INTERNATIONALDownload unter deutschepost.de/agb) sowie die " +
			"Allgemeinen Geschäftsbedingungen der Deutschen Post für den " +
			"FRANKIERSERVICE (Download unter deutschepost.de/frankierservice).\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	/**
	 * The FRANK_* texts are assembled once at class initialisation, and isDialogPostText compares
	 * against these finished strings.
	 */
	private static final String FRANK_MIXED_TEXT =
		MessageFormat.format(FRANKIERSERVICE_TEXT, MIXED_ITEMS_TEXT) + PRICE_INTRO +
			"Es gelten die Allgemeinen Geschäftsbedingungen der Deutschen Post für " +
			"den FRANKIERSERVICE (Download unter deutschepost.de/frankierservice), " +
			"die " +
			"Allgemeinen Geschäftsbedingungen der Deutschen Post Brief NATIONAL (AGB " +
			"BRIEF NATIONAL, Download unter deutschepost.de/agb) sowie die Preisliste " +
			"der Deutschen Post („Leistungen und Preise“, Download unter " +
			"deutschepost.de/preise) in ihren jeweils zum Einlieferungszeitpunkt " +
			"gültigen Fassungen." + CLOSING_TEXT + GREETING;
	private static final String FRANK_LETTERS_TEXT =
		MessageFormat.format(FRANKIERSERVICE_TEXT, LETTERS_ONLY_ITEMS) + PRICE_INTRO +
			"Es gelten die Allgemeinen Geschäftsbedingungen der Deutschen Post für " +
			"den FRANKIERSERVICE (Download unter deutschepost.de/frankierservice), " +
			"die " +
			"Allgemeinen Geschäftsbedingungen der Deutschen Post Brief INTERNATIONAL " +
			"(AGB " +
			"BRIEF INTERNATIONAL, Download unter deutschepost.de/agb) sowie die " +
			"Preisliste der Deutschen Post („Leistungen und Preise“, Download unter " +
			"deutschepost.de/preise) in ihren jeweils zum Einlieferungszeitpunkt " +
			"gültigen Fassungen." + CLOSING_TEXT + GREETING;
	private static final String FRANK_LETTERS_BOOKS_TEXT =
		MessageFormat.format(FRANKIERSERVICE_TEXT, LETTERS_BOOKS_ITEMS) + PRICE_INTRO +
			"Es gelten die Allgemeinen Geschäftsbedingungen der Deutschen Post für " +
			"den FRANKIERSERVICE (Download unter deutschepost.de/frankierservice), " +
			"die " +
			"Allgemeinen Geschäftsbedingungen der Deutschen Post Brief NATIONAL und " +
			"INTERNATIONAL (AGB BRIEF NATIONAL und AGB BRIEF INTERNATIONAL, Download " +
			"unter " +
			"deutschepost.de/agb) sowie die Preisliste der Deutschen Post " +
			"(„Leistungen und Preise“, Download unter deutschepost.de/preise) in " +
			"ihren jeweils zum Einlieferungszeitpunkt gültigen Fassungen." +
			CLOSING_TEXT + GREETING;
	private static final String POSTAKTUELL_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an POSTAKTUELL der Deutschen "
			+
			"Post AG.\n\n" +
			"Mit POSTAKTUELL erzielen Sie kostengünstig hohe Reichweiten – deutschlandwei"
			+
			"t oder regional. Aktivieren Sie Ihre Zielgruppe gebietsorientiert und " +
			"effizient mit einer Reichweite von bis zu 32,8 Mio. bewerbbaren " +
			"Haushalten. Weitere Informationen sowie die aktuellen Preise finden Sie " +
			"unter deutschepost.de/postaktuell.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL (AGB BRIEF " +
			"NATIONAL), die unter deutschepost.de/agb zu finden sind.\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns" + " auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	private static final String POSTWURFSPEZIAL_TEXT =
		"vielen Dank für Ihre Anfrage und Ihr Interesse an POSTWURFSPEZIAL der Deutsch"
			+
			"en " + "Post AG.\n\n" +
			"Mit POSTWURFSPEZIAL erreichen Sie effizient Ihre potenziellen Neukunden " +
			"gebäudegenau auf Basis hochwertiger, zielgruppenspezifischer " +
			"Selektionskriterien. Weitere Informationen sowie die aktuellen Preise " +
			"finden Sie unter deutschepost.de/postwurfspezial.\n\n" +
			"Auf Basis der bisherigen Gespräche unterbreiten wir Ihnen gerne das " +
			"folgende freibleibende Angebot. Es gelten die Allgemeinen " +
			"Geschäftsbedingungen der Deutschen Post BRIEF NATIONAL (AGB BRIEF " +
			"NATIONAL), die unter deutschepost.de/agb zu finden sind.\n\n" +
			"Wir hoffen, dass unsere Produktangebote Ihre Erwartungen treffen, und " +
			"freuen uns auf Ihren Auftrag.\n\n" +
			"Mit freundlichen Grüßen\n";
	/**
	 * Holds all subject, note, reference, date and enabled state; the accessors below only
	 * delegate to it.
	 */
	private TemplateForm form;
	/**
	 * Only handed back through getOptions and not otherwise used here.
	 */
	private AttachmentList options;

	public ReplyTemplates(TemplateForm form, AttachmentList options) {
		this.form = form;
		this.options = options;
	}

	public void setSubject(String subject) {
		form.setSubject(subject);
	}

	public String getSubject() {
		return form.getSubject();
	}

	public void setNote(String note) {
		form.setNote(note);
	}

	public void setReference(String reference) {
		form.setReference(reference);
	}

	public void setDate(Date date) {
		form.setDate(date);
	}

	public void setEnabled(boolean enabled) {
		form.setEnabled(enabled);
	}

	public String getNote() {
		return form.getNote();
	}

	public String getReference() {
		return form.getReference();
	}

	public Date getDate() {
		return form.getDate();
	}

	public boolean isEnabled() {
		return form.isEnabled();
	}

	/**
	 * Run in this order: the note is always overwritten with the customer name, the date only if
	 * unset, and the subject and reference only if null or still a generated value. An empty
	 * subject "" is kept, because isKnownProduct returns false for empty text. If selectText finds
	 * no matching template, the reference is set to null.
	 */
	public void fillDefaults(MailingProject project) {
		applyTemplate(project.getCustomerAddress());
		if (getDate() == null) {
			setDate(currentDate());
		}
		// A user-edited subject survives because it is not in the set built by isKnownProduct.
		if (getSubject() == null || isKnownProduct(getSubject())) {
			setSubject(labelOf(project));
		}
		if (getReference() == null || isDialogPostText(getReference())) {
			setReference(selectText(project));
		}
	}

	// true if the text is one of the generated subject lines, so it may be replaced
	public boolean isKnownProduct(String text) {
		// Empty text returns false before the label set is built, so blank subjects are never
		// treated as generated.
		if (StringUtils.isEmpty(text)) {
			return false;
		}

		// The set is rebuilt on every call from priceLabel, so labels stay in step with priceLabel
		// without a separate list.
		Set<String> products = new HashSet<String>();

		products.add(priceLabel(EnumSet.of(ProductType.INFOPOST_NATIONAL)));
		products.add(priceLabel(EnumSet.of(ProductType.INFOPOST_INTERNATIONAL)));
		// The combined set yields "Preisinformationen DIALOGPOST National und DIALOGPOST
		// INTERNATIONAL"; the single-product calls repeat labels that the loop also adds, and the
		// set drops the duplicates.
		products.add(priceLabel(EnumSet.of(ProductType.INFOPOST_NATIONAL,
				ProductType.INFOPOST_INTERNATIONAL)));

		products.add(priceLabel(EnumSet.of(ProductType.BRIEF_NATIONAL)));
		products.add(priceLabel(EnumSet.of(ProductType.BRIEF_INTERNATIONAL)));
		// Any set with a BRIEF product maps to the same FRANKIERSERVICE label.
		products.add(priceLabel(EnumSet
			.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)));

		// Adds the single-product label of every ProductType, including null for types that
		// priceLabel cannot label; text is non-empty here, so a null entry never matches.
		for (ProductType product : ProductType.values()) {
			products.add(priceLabel(EnumSet.of(product)));
		}

		return products.contains(text);
	}

	/**
	 * Returns null for a null or empty set. Any INFOPOST member wins over BRIEF:
	 * {INFOPOST_NATIONAL, BRIEF_NATIONAL} is not equal to either single INFOPOST set and gets the
	 * combined DIALOGPOST label. Without INFOPOST, any BRIEF member gives the FRANKIERSERVICE
	 * label, so {BRIEF_NATIONAL, POSTWURF} becomes "Preisinformationen FRANKIERSERVICE". Otherwise
	 * only a one-element set is labelled, from its localized name in upper case; {POSTWURF,
	 * POSTWURFSPEZIAL} gives null.
	 */
	private String priceLabel(Set<ProductType> products) {
		final String label;

		if (products == null || products.isEmpty()) {
			label = null;
		}
		else {
			if (!CollectionFilters.intersection(products,
				EnumSet.of(ProductType.INFOPOST_NATIONAL,
					ProductType.INFOPOST_INTERNATIONAL)).isEmpty()) {
				// Exact set equality decides here; containment is not enough, because mixed sets
				// must fall through to the combined label.
				if (EnumSet.of(ProductType.INFOPOST_NATIONAL).equals(products)) {
					label = "Preisinformationen DIALOGPOST " + "National";
				}
				else if (EnumSet.of(ProductType.INFOPOST_INTERNATIONAL).equals(
					products)) {
					label = "Preisinformationen DIALOGPOST " + "INTERNATIONAL";
				}
				else {
					label = "Preisinformationen " +
							"DIALOGPOST National und DIALOGPOST " + "INTERNATIONAL";
				}
			}
			else {
				if (!CollectionFilters.intersection(products,
					EnumSet.of(ProductType.BRIEF_NATIONAL,
						ProductType.BRIEF_INTERNATIONAL)).isEmpty()) {
					label = "Preisinformationen " + "FRANKIERSERVICE";
				}
				else if (products.size() == 1) {
					// localizedName gets a null AgbVersion, so the label does not depend on any
					// terms version.
					label = "Preisinformationen "+products.iterator().next().localizedName((AgbVersion) null).toUpperCase();
				} else {
					label = null;
				}
			}
		}
		return label;
	}

	// true if the text is one of the generated reply texts, so it may be replaced
	public boolean isDialogPostText(String text) {
		if (StringUtils.isEmpty(text)) {
			return false;
		}

		// Covers all eleven reply constants, so a reference produced by selectText is always
		// recognised. Comparison is exact, so trailing whitespace or any edit makes the text count
		// as user-written.
		return DIALOGPOST_NATIONAL_TEXT.equals(text) ||
				DIALOGPOST_NATIONAL_FRANK_TEXT.equals(text) ||
				DIALOGPOST_INTL_TEXT.equals(text) ||
				DIALOGPOST_INTL_FRANK_TEXT.equals(text) ||
				DIALOGPOST_COMBINED_TEXT.equals(text) ||
				DIALOGPOST_FRANK_COMBINED_TEXT.equals(text) ||
				FRANK_MIXED_TEXT.equals(text) || FRANK_LETTERS_TEXT.equals(text) ||
				FRANK_LETTERS_BOOKS_TEXT.equals(text) ||
				POSTAKTUELL_TEXT.equals(text) || POSTWURFSPEZIAL_TEXT.equals(text);
	}

	/**
	 * Overwrites the note unconditionally with the customer name, or with "" when there is no
	 * customer.
	 */
	public void applyTemplate(Party customer) {
		final String note = textOf(customer);
		setNote(note);
	}

	/**
	 * Returns the party name unchanged, or "" for a null party, so callers never see null from a
	 * missing party.
	 */
	private String textOf(Party party) {
		final String name;
		if (party != null) {
			name = party.getName();
		}
		else {
			name = "";
		}
		return name;
	}

	/**
	 * Unlike fillDefaults, this replaces subject and reference even when the user edited them, and
	 * leaves note and date alone.
	 */
	public void applyDefaults(MailingProject p) {
		setSubject(priceLabel(p.getProducts().getProductTypes()));
		setReference(selectText(p));
	}

	public AttachmentList getOptions() {
		return options;
	}

	/**
	 * Called by fillDefaults only when no date is set; as a public non-final method, a subclass
	 * can override it to supply a fixed date.
	 */
	public Date currentDate() {
		return new Date();
	}

	public String labelOf(MailingProject p) {
		return priceLabel(p.getProducts().getProductTypes());
	}

	/**
	 * Yields the same customer-name text that applyTemplate writes into the note.
	 */
	public String bodyOf(MailingProject p) {
		return textOf(p.getCustomerAddress());
	}

	/**
	 * Tries the pickers in a fixed order and keeps the first non-null result: exact DIALOGPOST
	 * sets, then any BRIEF product, then exactly POSTWURF, then exactly POSTWURFSPEZIAL. For
	 * example, {INFOPOST_NATIONAL, BRIEF_NATIONAL} is not an exact DIALOGPOST set, so
	 * pickBriefText decides. A null product set or a set that no picker accepts yields null.
	 */
	public String selectText(MailingProject p) {
		String text;

		EnumSet<ProductType> products = p.getProducts().getProductTypes();
		if (products == null) {
			text = null;
		}
		else {
			// The postage type of the first part delivery is read for every non-null product set,
			// even when no DIALOGPOST set matches.
			text = pickDialogText(products,
				p.getFirstPartDeliveryDetails().getPostageType());
			if (text == null) {
				text = pickBriefText(products, p);
			}
			if (text == null) {
				text = postaktuellText(products);
			}
			if (text == null) {
				text = postwurfspezialText(products);
			}
		}

		return text;
	}

	/**
	 * Requires the product set to equal one of the three INFOPOST combinations exactly. Within
	 * each combination, the frankierservice flag of the postage type selects the variant that also
	 * cites the FRANKIERSERVICE terms.
	 */
	private String pickDialogText(Set<ProductType> products, Franking postageType) {
		final String text;
		if (products.equals(EnumSet.of(ProductType.INFOPOST_NATIONAL,
			ProductType.INFOPOST_INTERNATIONAL))) {
			if (postageType.isFrankierservice()) {
				text = DIALOGPOST_FRANK_COMBINED_TEXT;
			}
			else {
				text = DIALOGPOST_COMBINED_TEXT;
			}
		}
		else if (products.equals(EnumSet.of(ProductType.INFOPOST_NATIONAL))) {
			if (postageType.isFrankierservice()) {
				text = DIALOGPOST_NATIONAL_FRANK_TEXT;
			}
			else {
				text = DIALOGPOST_NATIONAL_TEXT;
			}
		}
		else if (products.equals(EnumSet.of(ProductType.INFOPOST_INTERNATIONAL))) {
			if (postageType.isFrankierservice()) {
				text = DIALOGPOST_INTL_FRANK_TEXT;
			}
			else {
				text = DIALOGPOST_INTL_TEXT;
			}
		}
		else {
			text = null;
		}
		return text;
	}

	private String pickBriefText(Set<ProductType> products, MailingProject p) {
		final String text;

		// Entered when either BRIEF product is in the set. The choice then depends on the
		// quantities with a positive shipment count, not on set membership.
		if (products.contains(ProductType.BRIEF_NATIONAL) ||
				products.contains(ProductType.BRIEF_INTERNATIONAL)) {
			// A product in the set with a zero shipment count counts as absent here.
			boolean nationalPresent =
				p.getQuantities().getByProduct(ProductType.BRIEF_NATIONAL).getSendungen() > 0;
			boolean intlPresent =
				p.getQuantities().getByProduct(ProductType.BRIEF_INTERNATIONAL).getSendungen() > 0;
			// Traced: national 500 and international 20 give the letters-and-books text with both
			// sets of terms; national only gives the mixed-items text with national terms;
			// international only gives the letters-only text with international terms; both zero
			// also falls back to the letters-and-books text.
			if (nationalPresent && intlPresent) {
				text = FRANK_LETTERS_BOOKS_TEXT;
			}
			else if (nationalPresent) {
				text = FRANK_MIXED_TEXT;
			}
			else if (intlPresent) {
				text = FRANK_LETTERS_TEXT;
			}
			else {
				text = FRANK_LETTERS_BOOKS_TEXT;
			}
		}
		else {
			text = null;
		}
		return text;
	}

	/**
	 * Matches only the single-element set {POSTWURF}; POSTWURF combined with anything else returns
	 * null.
	 */
	private String postaktuellText(Set<ProductType> products) {
		return products.equals(EnumSet.of(ProductType.POSTWURF)) ? POSTAKTUELL_TEXT :
				null;
	}

	/**
	 * Last picker tried, so its null result is also the null result of selectText.
	 */
	private String postwurfspezialText(Set<ProductType> products) {
		return products.equals(EnumSet.of(ProductType.POSTWURFSPEZIAL)) ?
				POSTWURFSPEZIAL_TEXT : null;
	}

}
