/*
 * Defines the eleven fixed project kinds as constants, each built from a display name, a code, a
 * form provider pattern and the product types it covers. The remaining constants are aliases that
 * point at those same instances. Equality and hashing rest on the code alone. getFlags fetches the
 * franking types from the product registry kind that shares the code, and falls back to the
 * inherited set when none does. all() hands out the kinds as one unmodifiable list in declaration
 * order.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.model.MailingKind;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The fixed project kinds (process types) of a mailing project, as {@link ProjectKind}s. The
 * eleven kinds are FIRST to ELEVENTH; the other names are the roles under which the code asks for
 * one of them. Two process types are equal when their codes are equal.
 */
public final class ProcessType extends ProjectKind {

	/**
	 * The third argument is a class name pattern with one %s slot. FIRST alone covers seven
	 * product types, national and international.
	 */
	public static final ProcessType FIRST = new ProcessType("Dialogpost - National/International", "ADRESSIERT",
			"de.syrezo.rubens.forms.agb%s.adressiert.AdressiertFormularProvider",
			ProductType.INFOPOST_NATIONAL, ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.BRIEF_NATIONAL,
			ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL, ProductType.BRIEF_INTERNATIONAL);
	public static final ProcessType SECOND = new ProcessType("Postwurfspezial", "TEILADRESSIERT",
			"de.syrezo.rubens.forms.agb%s.teiladressiert.TeiladressiertFormularProvider", ProductType.POSTWURFSPEZIAL);
	public static final ProcessType THIRD = new ProcessType("Postaktuell", "UNADRESSIERT",
			"de.syrezo.rubens.forms.agb%s.unadressiert.UnadressiertFormularProvider", ProductType.POSTWURF);
	public static final ProcessType FOURTH = new ProcessType("Presse Distribution/Presse International", "PRESSE",
			"de.syrezo.rubens.forms.agb%s.presse.PresseFormularProvider", ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG,
			ProductType.PRESSE_INTERNATIONAL, ProductType.PRESSE_BUCH_INTERNATIONAL);
	/**
	 * FIFTH and SIXTH both list BRIEF_NATIONAL, which FIRST lists too, so one product type can
	 * belong to several kinds.
	 */
	public static final ProcessType FIFTH = new ProcessType("Frankierservice", "FRANKIERSERVICE",
			"de.syrezo.rubens.forms.agb%s.frankierservice.FrankierserviceFormularProvider", ProductType.BRIEF_NATIONAL,
			ProductType.BRIEF_INTERNATIONAL);
	public static final ProcessType SIXTH = new ProcessType("Teilleistungen", "TEILLEISTUNG",
			"de.syrezo.rubens.forms.agb%s.teilleistungen.TeilleistungenFormularProvider", ProductType.INFOPOST_NATIONAL,
			ProductType.BRIEF_NATIONAL);
	public static final ProcessType SEVENTH = new ProcessType("Briefe International zum Kilotarif", "BRIEFEZUMKILOTARIF",
			"de.syrezo.rubens.forms.agb%s.briefezumkilotarif.BriefeZumKilotarifFormularProvider",
			ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	public static final ProcessType EIGHTH = new ProcessType("Streifbandzeitung", "STREIFBANDZEITUNG",
			"de.syrezo.rubens.forms.agb%s.streifbandzeitung.StreifbandzeitungFormularProvider", ProductType.STREIFBANDZEITUNG);
	/**
	 * NINTH and ELEVENTH pass null as the form pattern.
	 */
	public static final ProcessType NINTH = new ProcessType("L\u00e4ndernachweis", "LAENDERNACHWEIS", null,
			ProductType.LAENDERNACHWEIS);
	public static final ProcessType TENTH = new ProcessType("Postzustellungsauftrag", "ZUSTELLUNGSAUFTRAG",
			"de.syrezo.rubens.forms.agb%s.zustellungsauftrag.ZustellungsauftragFormularProvider", ProductType.ZUSTELLUNGSAUFTRAG);
	public static final ProcessType ELEVENTH = new ProcessType("Warenpost", "WARENPOST", null, ProductType.WARENPOST);

	// the kinds by area letter
	public static final ProcessType AREA_TYPE_A = FIRST;
	/**
	 * The aliases are the same objects, so == holds between an alias and its kind. The letters do
	 * not follow declaration order: E is TENTH, F is FIFTH and G is ELEVENTH.
	 */
	public static final ProcessType AREA_TYPE_B = SECOND;
	public static final ProcessType AREA_TYPE_C = THIRD;
	public static final ProcessType AREA_TYPE_D = FOURTH;
	public static final ProcessType AREA_TYPE_E = TENTH;
	public static final ProcessType AREA_TYPE_F = FIFTH;
	public static final ProcessType AREA_TYPE_G = ELEVENTH;
	public static final ProcessType TYPE_A = AREA_TYPE_A;
	public static final ProcessType TYPE_B = AREA_TYPE_B;
	public static final ProcessType TYPE_C = AREA_TYPE_C;
	public static final ProcessType TYPE_D = AREA_TYPE_D;
	public static final ProcessType TYPE_E = AREA_TYPE_E;
	public static final ProcessType TYPE_F = AREA_TYPE_F;

	// the kinds by the role the code asks them for
	public static final ProcessType POSTAGE = FIRST;
	public static final ProcessType INFOPOST = FIRST;
	public static final ProcessType NEW_ORDER = FIRST;
	public static final ProcessType PRIMARY = FIRST;
	public static final ProcessType SECONDARY = SECOND;
	public static final ProcessType TERTIARY = THIRD;
	public static final ProcessType PRESSE = FOURTH;
	public static final ProcessType PRESS = FOURTH;
	public static final ProcessType INSERT_COMBINATIONS = FOURTH;
	public static final ProcessType FRANKIERSERVICE = FIFTH;
	public static final ProcessType LISTING = FIFTH;
	public static final ProcessType MULTI_BILLING = FIFTH;
	public static final ProcessType STANDARD_SHIPMENT = SIXTH;
	public static final ProcessType KILOTARIF = SEVENTH;
	public static final ProcessType BRIEFE_ZUM_KILOTARIF = SEVENTH;
	public static final ProcessType EINLIEFERUNGSLISTE = SEVENTH;
	public static final ProcessType RFID = NINTH;
	public static final ProcessType ZUSTELLUNG = TENTH;

	/**
	 * This list has to be declared after all eleven constants, because static fields initialize in
	 * textual order and an earlier declaration would fill it with nulls. Because it is
	 * unmodifiable, callers of all() cannot reorder or extend the kinds.
	 */
	private static final List<ProjectKind> KINDS = Collections.unmodifiableList(Arrays.asList(FIRST, SECOND, THIRD, FOURTH, FIFTH,
			SIXTH, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH));

	/**
	 * The press kind, under which the press forms name their process.
	 */
	public static final class Kind {
		/**
		 * Only a holder of the static getName; it is never instantiated.
		 */
		private Kind() {
		}

		public static String getName() {
			// Returns the name of FOURTH, "Presse Distribution/Presse International".
			return PRESS.getName();
		}
	}

	/**
	 * Being private, this constructor guarantees that the eleven constants are the only instances.
	 */
	private ProcessType(String name, String code, String formPattern, ProductType... states) {
		super(name, code, formPattern, states);
	}

	/**
	 * The eleven kinds in their fixed order.
	 */
	public static List<ProjectKind> all() {
		return KINDS;
	}

	/**
	 * The franking types the kind allows: those of part 002's product kind with the same code.
	 */
	@Override
	public EnumSet<Franking> getFlags() {
		// Each call rebuilds this list of eleven registry kinds and searches it linearly by code,
		// returning on the first match. For PRESS, whose code is "PRESSE", it returns the flags of
		// the first registry kind whose code is also "PRESSE".
		for (ProductKind kind : Arrays.asList(ProductRegistry.DIALOGPOST, ProductRegistry.POSTWURF_SPEZIAL,
				ProductRegistry.UNADDRESSED_MAIL, ProductRegistry.PRESSE, ProductRegistry.FRANKIERSERVICE, ProductRegistry.PORTO,
				ProductRegistry.BRIEFE_KILOTARIF_INTERNATIONAL, ProductRegistry.STREIFBANDZEITUNG, ProductRegistry.LAENDERNACHWEIS,
				ProductRegistry.ZUSTELLUNGSAUFTRAG, ProductRegistry.WARENPOST)) {
			if (kind.getCode().equals(getCode())) {
				return kind.getFlags();
			}
		}
		// Reached only when no registry kind shares the code.
		return super.getFlags();
	}

	/**
	 * Label and title repeat the name; value and id repeat the code.
	 */
	public String getLabel() {
		return getName();
	}

	public String getTitle() {
		return getName();
	}

	public String getValue() {
		return getCode();
	}

	public String getId() {
		return getCode();
	}

	@Override
	public MailingKind getKind() {
		// Creates a new MailingKind on every call.
		return new MailingKind(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Two process types with the same code are equal even if their names or products differ. A
		// ProjectKind that is not a ProcessType is never equal to one, whatever its code.
		return obj instanceof ProcessType && getCode().equals(((ProcessType) obj).getCode());
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals by hashing the same code.
		return getCode().hashCode();
	}
}
