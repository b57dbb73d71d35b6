/*
 * Builds the column mappings that carry customer data from a source row reader to a target writer.
 * doTransfer makes two passes over the same target column names, such as "Firma 1" or
 * "Kundennummer". The first pass looks for source columns named with upper-case keys like FIRMA1,
 * and the second looks for source columns named with display labels like Firma1. Every pair goes
 * through the private addMapping, which registers a mapping only when both columns are found. For
 * example, a source with FIRMA1 and a target with "Firma 1" is mapped in the first pass and
 * skipped in the second. The source and target fields it reads are inherited from DataTransfer.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.core.transfer.Column;
import de.syrezo.rubens.core.transfer.DataTransfer;
import de.syrezo.rubens.core.transfer.RowReader;
import de.syrezo.rubens.core.transfer.RowWriterAlias;

public class CustomerFieldMapper extends DataTransfer {

	// TODO: Duplicated code
	private static final String KEY_FIRMA1 = "FIRMA1";
	private static final String KEY_FIRMA2 = "FIRMA2";
	private static final String KEY_FIRMA3 = "FIRMA3";
	private static final String KEY_KUNDENNR = "KUNDENNR";
	private static final String KEY_KUERZEL = "KUERZEL";
	private static final String KEY_ABTEILUNG = "ABTEILUNG";
	private static final String KEY_BRANCHE = "BRANCHE";

	/**
	 * Each address variant has its own zip and city key, so the three groups feed separate target
	 * columns.
	 */
	private static final String KEY_STRASSE = "STRASSE";
	private static final String KEY_PLZ_STR = "PLZ_STR";
	private static final String KEY_ORT_STR = "ORT_STR";

	private static final String KEY_POSTFACH = "POSTFACH";
	private static final String KEY_PLZ_POFA = "PLZ_POFA";
	private static final String KEY_ORT_POFA = "ORT_POFA";

	private static final String KEY_PLZ_GE = "PLZ_GE";
	private static final String KEY_ORT_GE = "ORT_GE";
	private static final String KEY_LAND = "LAND";
	private static final String KEY_INFO = "INFO";
	private static final String KEY_ANREDE = "ANREDE";
	private static final String KEY_TITEL = "TITEL";
	private static final String KEY_VORNAME = "VORNAME";
	private static final String KEY_NACHNAME = "NACHNAME";
	private static final String KEY_POSITION = "POSITION";
	private static final String KEY_TELEFON = "TELEFON";
	private static final String KEY_FAX = "FAX";
	private static final String KEY_MOBIL = "MOBIL";
	private static final String KEY_EMAIL = "EMAIL";
	private static final String KEY_INTERNET = "INTERNET";
	private static final String KEY_KTO_NR = "KTO_NR";
	/**
	 * KTO_NR and KTO_NR_ENC are two alternative source names for the single target column "Konto".
	 */
	private static final String KEY_KTO_NR_ENC = "KTO_NR_ENC";
	private static final String KEY_KTO_BLZ = "KTO_BLZ";
	private static final String KEY_KTO_BANK = "KTO_BANK";
	private static final String KEY_KTO_IBAN = "KTO_IBAN";
	private static final String KEY_KTO_BIC = "KTO_BIC";
	private static final String KEY_KTO_INHABR = "KTO_INHABR";
	private static final String KEY_POST_KRTNR = "POST_KRTNR";
	private static final String KEY_POST_KDNR = "POST_KDNR";

	// TODO: Duplicated code
	private static final String LABEL_FIRMA1 = "Firma1";
	private static final String LABEL_FIRMA2 = "Firma2";
	private static final String LABEL_FIRMA3 = "Firma3";
	/**
	 * Label forms do not always equal the target names: Kunden-Nr. feeds Kundennummer, Telefon
	 * mobil feeds Mobil and EMail feeds E-Mail, so both strings are kept.
	 */
	private static final String LABEL_KUNDEN_NR = "Kunden-Nr.";
	private static final String LABEL_KUERZEL = "Kürzel";
	private static final String LABEL_ABTEILUNG = "Abteilung";
	private static final String LABEL_BRANCHE = "Branche";
	private static final String LABEL_STRASSE = "Straße";
	private static final String LABEL_PLZ_STRASSE = "PLZ (Straße)";
	private static final String LABEL_ORT_STRASSE = "Ort (Straße)";
	private static final String LABEL_POSTFACH = "Postfach";
	private static final String LABEL_PLZ_POSTFACH = "PLZ (Postfach)";
	private static final String LABEL_ORT_POSTFACH = "Ort (Postfach)";
	private static final String LABEL_PLZ_GROSSEMPFAENGER = "PLZ (Großempfänger)";
	private static final String LABEL_ORT_GROSSEMPFAENGER = "Ort (Großempfänger)";
	private static final String LABEL_LAND = "Land";
	private static final String LABEL_INFO = "Info";
	private static final String LABEL_ANREDE = "Anrede";
	private static final String LABEL_TITEL = "Titel";
	private static final String LABEL_VORNAME = "Vorname";
	private static final String LABEL_NACHNAME = "Nachname";
	private static final String LABEL_POSITION = "Position";
	private static final String LABEL_TELEFON = "Telefon";
	private static final String LABEL_FAX = "Fax";
	private static final String LABEL_MOBIL = "Telefon mobil";
	private static final String LABEL_EMAIL = "EMail";
	private static final String LABEL_INTERNET = "Internet";
	private static final String LABEL_KONTO_NR = "Konto-Nr.";
	private static final String LABEL_BLZ = "Bankleitzahl";
	private static final String LABEL_BANK = "Bank";
	private static final String LABEL_IBAN = "IBAN";
	private static final String LABEL_BIC = "BIC";
	private static final String LABEL_KONTOINHABER = "Kontoinhaber";
	private static final String LABEL_KARTEN_NR = "Karten-Nr.";
	private static final String LABEL_POST_KUNDEN_NR = "Postkunden-Nr. (EKP)";

	/**
	 * Passes source and target on to DataTransfer; no mappings are added here, they are only built
	 * when doTransfer runs.
	 */
	public CustomerFieldMapper(RowReader source, RowWriterAlias target) {
		super(source, target);
	}

	/**
	 * Always reports success, because columns that are absent are skipped rather than treated as
	 * errors; a source with none of the known columns ends with no mappings.
	 */
	@Override
	protected boolean doTransfer() {
		addDefaultKeyMappings();
		addDefaultLabelMappings();
		return true;
	}

	// TODO: Duplicated code
	private void addDefaultKeyMappings() {
		// The target column name comes first and the source key second, matching the parameter
		// order of addMapping(label, key).
		addMapping("Firma 1", KEY_FIRMA1);
		addMapping("Firma 2", KEY_FIRMA2);
		addMapping("Firma 3", KEY_FIRMA3);
		addMapping("Kundennummer", KEY_KUNDENNR);
		addMapping("Kürzel", KEY_KUERZEL);
		addMapping("Abteilung", KEY_ABTEILUNG);
		addMapping("Branche", KEY_BRANCHE);

		addMapping("Straße", KEY_STRASSE);
		addMapping("PLZ (Straße)", KEY_PLZ_STR);
		addMapping("Ort (Straße)", KEY_ORT_STR);

		addMapping("Postfach", KEY_POSTFACH);
		addMapping("PLZ (Postfach)", KEY_PLZ_POFA);
		addMapping("Ort (Postfach)", KEY_ORT_POFA);

		addMapping("PLZ (Großempfänger)", KEY_PLZ_GE);
		addMapping("Ort (Großempfänger)", KEY_ORT_GE);
		addMapping("Land", KEY_LAND);
		addMapping("Info", KEY_INFO);
		addMapping("Anrede", KEY_ANREDE);
		addMapping("Titel", KEY_TITEL);
		addMapping("Vorname", KEY_VORNAME);
		addMapping("Nachname", KEY_NACHNAME);
		addMapping("Position", KEY_POSITION);
		addMapping("Telefon", KEY_TELEFON);
		addMapping("Fax", KEY_FAX);
		addMapping("Mobil", KEY_MOBIL);
		addMapping("E-Mail", KEY_EMAIL);
		addMapping("Internet", KEY_INTERNET);
		// Konto is tried with both KTO_NR and KTO_NR_ENC; if the source holds both columns, two
		// mappings to the same target column are registered.
		addMapping("Konto", KEY_KTO_NR);
		addMapping("Konto", KEY_KTO_NR_ENC);
		addMapping("Bankleitzahl", KEY_KTO_BLZ);
		addMapping("Bank", KEY_KTO_BANK);
		addMapping("IBAN", KEY_KTO_IBAN);
		addMapping("BIC", KEY_KTO_BIC);
		addMapping("Kontoinhaber", KEY_KTO_INHABR);
		addMapping("Post Kundennummer", KEY_POST_KDNR);
		addMapping("Post Kartennummer", KEY_POST_KRTNR);
	}

	/**
	 * Second pass over the same target names, this time matching source columns headed with
	 * display labels; for example, source "Kürzel" maps to target "Kürzel".
	 */
	private void addDefaultLabelMappings() {
		// TODO: Duplicated code
		addMapping("Firma 1", LABEL_FIRMA1);
		addMapping("Firma 2", LABEL_FIRMA2);
		addMapping("Firma 3", LABEL_FIRMA3);
		addMapping("Kundennummer", LABEL_KUNDEN_NR);
		addMapping("Kürzel", LABEL_KUERZEL);
		addMapping("Abteilung", LABEL_ABTEILUNG);
		addMapping("Branche", LABEL_BRANCHE);

		addMapping("Straße", LABEL_STRASSE);
		addMapping("PLZ (Straße)", LABEL_PLZ_STRASSE);
		addMapping("Ort (Straße)", LABEL_ORT_STRASSE);

		addMapping("Postfach", LABEL_POSTFACH);
		addMapping("PLZ (Postfach)", LABEL_PLZ_POSTFACH);
		addMapping("Ort (Postfach)", LABEL_ORT_POSTFACH);

		addMapping("PLZ (Großempfänger)", LABEL_PLZ_GROSSEMPFAENGER);
		addMapping("Ort (Großempfänger)", LABEL_ORT_GROSSEMPFAENGER);
		addMapping("Land", LABEL_LAND);
		addMapping("Info", LABEL_INFO);
		addMapping("Anrede", LABEL_ANREDE);
		addMapping("Titel", LABEL_TITEL);
		addMapping("Vorname", LABEL_VORNAME);
		addMapping("Nachname", LABEL_NACHNAME);
		addMapping("Position", LABEL_POSITION);
		addMapping("Telefon", LABEL_TELEFON);
		addMapping("Fax", LABEL_FAX);
		addMapping("Mobil", LABEL_MOBIL);
		addMapping("E-Mail", LABEL_EMAIL);
		addMapping("Internet", LABEL_INTERNET);
		// In this pass only the label Konto-Nr. is tried for target Konto; there is no second
		// source name as in the key pass.
		addMapping("Konto", LABEL_KONTO_NR);
		addMapping("Bankleitzahl", LABEL_BLZ);
		addMapping("Bank", LABEL_BANK);
		addMapping("IBAN", LABEL_IBAN);
		addMapping("BIC", LABEL_BIC);
		addMapping("Kontoinhaber", LABEL_KONTOINHABER);

		addMapping("Post Kundennummer", LABEL_POST_KUNDEN_NR);
		addMapping("Post Kartennummer", LABEL_KARTEN_NR);
	}

	/**
	 * Despite the parameter names, label always names the target column and key the source column,
	 * even when the label pass passes LABEL_ constants as key.
	 */
	private void addMapping(String label, String key) {
		Column keyColumn = source.findColumn(key);
		Column labelColumn = target.findColumn(label);

		// If either lookup returns null, the pair is skipped without error; for example,
		// addMapping("Mobil", "MOBIL") against a source without MOBIL adds nothing.
		if (labelColumn != null && keyColumn != null) {
			// Hands the resolved pair, source column first, to the Column-based addMapping
			// overload.
			addMapping(keyColumn, labelColumn);
		}
	}
}
