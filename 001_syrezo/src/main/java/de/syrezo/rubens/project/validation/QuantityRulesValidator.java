/*
 * Validates the shipment quantities of a mailing project against minimum counts, container and
 * pallet discount rules, option-specific limits and terms-version rules, and collects errors,
 * notices, hints and warnings in a ValidationReportBuilder. createReport is the only public
 * method. It picks the report label from the project's shape. When the MENGEN section is
 * requested, it runs either the checks for one chosen shipment-list index or the full sequence of
 * variant, partial-delivery and per-product checks. Each check reads the project directly and
 * appends to the shared builder; apart from the constructor arguments, the only state is a lazily
 * filled placeholder flag.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.text.Strings;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.validation.Severity;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.tariff.ParcelPricing;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuantityRulesValidator {

	/**
	 * Placeholder {0} takes an option label and {1} the quantity from maximumQuantity; used when
	 * an option is combined with a quantity at or above that limit.
	 */
	private static final String ADDITIONAL_SERVICE_MESSAGE = "Die Zusatzleistung \"{0}\" kann nur bei weniger als {1} verwendet werden.";

	private static final String MINIMUM_QUANTITY_MESSAGE = "Die Mindestmenge beträgt {0} Sendungen.";

	/**
	 * Used both as the Dialogpost-easy minimum in checkLeitregionDialogpost and as the per-order
	 * threshold for the notice in checkInfopostInternationalCategories.
	 */
	private static final int SCHNELL_LIMIT = 500;

	private static final int LEITREGION_LIMIT = 200;

	/**
	 * Compared against getSendungen, so surcharge quantities do not count towards this minimum.
	 */
	private static final int TERMIN_LIMIT = 250000;

	/**
	 * Also serves as the per-variant and per-country-group minimum in the international checks.
	 */
	private static final int MINIMUM_INFOPOST_QUANTITY = 50;

	private static final int MINIMUM_INFOBRIEF_QUANTITY = 50;

	private static final int MINIMUM_KATALOG_QUANTITY = 50;

	/**
	 * Only supplies the Infopost or Dialogpost product name for the current terms, used in notice
	 * and error texts.
	 */
	private final ProductLabelProvider agbFormatter = new ProductLabelProvider();

	private final MailingProject project;

	/**
	 * Shipment-list position to validate on its own, or -1 to validate the whole project.
	 */
	private final int index;

	/**
	 * Null until isSingleInfopostNational first gets past its product-type test; it is never
	 * reset, so later changes to the project's destinations are not reflected.
	 */
	private Boolean singleInfopostCache;

	/**
	 * A concrete index makes createReport check only that variant, plus partial deliveries when
	 * the project has no variants.
	 */
	public QuantityRulesValidator(MailingProject project, int index) {
		this.project = project;
		this.index = index;
	}

	/**
	 * The -1 sentinel selects the full validation path in createReport.
	 */
	public QuantityRulesValidator(MailingProject project) {
		this.project = project;
		this.index = -1;
	}

	/**
	 * Returns a report with only a label and no entries when the MENGEN section is not in
	 * subjects. The label prefers partial deliveries over variants, and variants over plain
	 * quantities.
	 */
	public ValidationResult createReport(EnumSet<CheckSection> subjects) {
		ValidationReportBuilder report;
		if (project.hasPartDeliveries()) {
			report = new ValidationReportBuilder("Teileinlieferung");
		} else if (project.getShipmentList().hasVariants()) {
			report = new ValidationReportBuilder("Varianten");
		} else {
			report = new ValidationReportBuilder("Mengen");
		}

		if (subjects.contains(CheckSection.MENGEN)) {

			// A placeholder destination means real postcode data is missing, so the
			// container-versus-shipment comparisons in checkInfopostNationalDiscounts are
			// suppressed and the user is told why.
			if (isSingleInfopostNational()) {
				report.addHint("", MessageFormat.format("Im Versandplan ist der PLZ-Ersatz {0} enthalten, daher kann nur eine eingeschränkte Validierung erfolgen.", Placeholder.PLACEHOLDER));
			}

			// The single-variant path skips checkShipmentTypes and the partial-delivery total, so
			// product-wide minimums are only checked when the whole project is validated.
			if (index != -1) {
				checkInfopostNationalVariants(project.getShipmentList().get(index), report);
				if (!project.getShipmentList().hasVariants()) {
					checkPartialDeliveries(report);
				}
			} else {

				if (project.getShipmentList().hasVariants()) {
					// Without this, a project that declares variants but lists none would pass
					// silently, because the loop below would not run.
					if (project.getShipmentList().size() == 0) {
						report.addError("", "Es wurden keine Varianten angegeben.");
					} else {
						for (Insert variant : project.getShipmentList()) {
							checkInfopostNationalVariants(variant, report);
						}
					}
				} else if (project.hasPartDeliveries()) {
					// Every partial delivery is checked against the first shipment only, since
					// without variants there is a single shipment definition.
					for (int partialDeliveryIndex = 0; partialDeliveryIndex < project.getPartDeliveries().size(); partialDeliveryIndex++) {
						checkInfopostNationalDiscounts(report, project.getQuantities(), project.getFirstShipment(), partialDeliveryIndex);
					}
				} else {
					checkInfopostNationalDiscounts(report, project.getQuantities(), project.getFirstShipment(), -1);
				}

				checkShipmentTypes(report);

				// The total check runs first so that an empty project yields a single overall
				// error before the per-delivery minimum checks add their own.
				if (project.hasPartDeliveries()) {
					checkPartialDeliveryTotal(report);
					checkPartialDeliveries(report);
				}
			}
		}

		return report.build();
	}

	/**
	 * With a single product type the type prefix carries no information and is left empty.
	 */
	private String getShipmentLabel(ProductType shipmentType) {
		return project.getProducts().getProductTypes().size() > 1 ? shipmentType.toString() : "";
	}

	private String getVariantLabel(int variantIndex) {
		return project.getShipmentList().hasVariants() && variantIndex != -1 ? project.getShipmentList().get(variantIndex).getName() : "";
	}

	private String getPartialDeliveryLabel(int partialDeliveryIndex) {
		return project.hasPartDeliveries() && partialDeliveryIndex != -1 ? project.getPartDeliveries().get(partialDeliveryIndex).getName() : "";
	}

	/**
	 * Returns null for a null type, which callers use for report-wide entries. Example: with two
	 * product types, variant index 1 named "A" and no partial delivery, the parts are the type's
	 * toString, "A" and "", joined with ".".
	 */
	private String getLabel(ProductType shipmentType, int variantIndex, int partialDeliveryIndex) {
		if (shipmentType != null) {
			List<String> labelParts = Arrays.asList(getShipmentLabel(shipmentType), getVariantLabel(variantIndex), getPartialDeliveryLabel(partialDeliveryIndex));
			return Strings.join(".", labelParts, true);
		}
		return null;
	}

	private String getLabel(ProductType shipmentType, int variantIndex) {
		return getLabel(shipmentType, variantIndex, -1);
	}

	/**
	 * Only an exact zero is reported; any other count, including a negative one, passes. Returns
	 * false so that callers can skip follow-up checks that would only repeat the problem.
	 */
	private boolean checkShipmentsPresent(Insert variant, int partialDeliveryIndex, int shipmentCount, ProductType shipmentType, ValidationReportBuilder report) {
		boolean successful = true;
		if (shipmentCount == 0) {
			int variantIndex = variant != null ? variant.getIndex() : -1;
			report.addError(getLabel(shipmentType, variantIndex, partialDeliveryIndex), "Es sind keine Sendungen angegeben.");
			successful = false;
		}
		return successful;
	}

	/**
	 * Applies only when the first partial delivery's postage type is FREIMACHUNGSVERMERK_ZL. The
	 * count must then reach maximumQuantity, 4000 up to AGB_2020 and 5000 afterwards. The label
	 * omits the variant.
	 */
	private boolean checkFrankierungMinimum(int partialDeliveryIndex, int shipmentCount, ProductType shipmentType, ValidationReportBuilder report) {
		boolean successful = true;
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(project.getFirstPartDeliveryDetails().getPostageType()) && shipmentCount < minimumFrankierung()) {
			report.addError(getLabel(shipmentType, -1, partialDeliveryIndex), MessageFormat.format("Bei der Frankierungsart \"{0}\" muss jede Einlieferung mindestens {1,number} Sendungen enthalten.", Franking.FREIMACHUNGSVERMERK_ZL, minimumFrankierung()));
			successful = false;
		}
		return successful;
	}

	private int minimumFrankierung() {
		return maximumQuantity();
	}

	/**
	 * Thin wrapper that passes no partial-delivery index, so the label never names a delivery.
	 */
	private boolean checkVariantShipments(Insert variant, int shipmentCount, ProductType shipmentType, ValidationReportBuilder report) {
		return checkShipmentsPresent(variant, -1, shipmentCount, shipmentType, report);
	}

	/**
	 * Runs the discount checks for this variant only if INFOPOST_NATIONAL is among the project's
	 * product types: once per partial delivery, or once with -1 when there are none.
	 */
	private void checkInfopostNationalVariants(Insert variant, ValidationReportBuilder report) {
		MengeLookup quantityLookup = project.getQuantities();
		for (ProductType shipmentType : project.getProducts().getProductTypes()) {
			if (ProductType.INFOPOST_NATIONAL.equals(shipmentType)) {
				if (project.hasPartDeliveries()) {
					for (int partialDeliveryIndex = 0; partialDeliveryIndex < project.getPartDeliveries().size(); ++partialDeliveryIndex) {
						checkInfopostNationalDiscounts(report, quantityLookup, variant, partialDeliveryIndex);
					}
				} else {
					checkInfopostNationalDiscounts(report, quantityLookup, variant, -1);
				}
			}
		}
	}

	/**
	 * True when any container or pallet count is positive, meaning some presorting discount is
	 * claimed.
	 */
	private boolean hasPackagingDiscount(InfopostNationalMenge quantity) {
		return quantity.getBehLr() > 0 || quantity.getBehPlz() > 0 || quantity.getPalLz() > 0 || quantity.getPalLr() > 0;
	}

	/**
	 * Pallet counts are not subtracted here. Example: 1000 shipments with 600 in LR containers and
	 * 300 in PLZ containers leave 100 unpackaged, so the result is true.
	 */
	private boolean hasUnpackagedShipments(InfopostNationalMenge quantity) {
		return quantity.getSendungen() - quantity.getBehLr() - quantity.getBehPlz() > 0;
	}

	/**
	 * Each rule below is independent, so one quantity can produce several entries. The lookup
	 * result is cast to InfopostNationalMenge because only that type carries container and pallet
	 * counts.
	 */
	private void checkInfopostNationalDiscounts(ValidationReportBuilder report, MengeLookup quantityLookup, Insert variant, int partialDeliveryIndex) {
		InfopostNationalMenge quantity = (InfopostNationalMenge) quantityLookup.getQuantity(ProductType.INFOPOST_NATIONAL, variant, project.getPartDeliveries().get(partialDeliveryIndex));

		// PLZ containers are only accepted for the GROSS and MAXI formats of the variant.
		if (!EnumSet.of(ShipmentFormat.GROSS, ShipmentFormat.MAXI).contains(variant.getFormat(ProductType.INFOPOST_NATIONAL)) && quantity.getBehPlz() > 0) {
			report.addError(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Für PLZ-Gebinde erhalten Sie nur bei Großsendungen einen Rabatt auf die Vorsortierung.");
		}

		// Suppressed for placeholder projects, whose container counts cannot be compared against
		// real shipment counts.
		if (quantity.getBehLr() + quantity.getBehPlz() > quantity.getSendungen() && !isSingleInfopostNational()) {
			report.addError(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Die Anzahl Sendungen in Gebinden ist größer als die Anzahl tatsächlicher Sendungen.");
		}

		// The notice is the else branch, so it can still fire for placeholder projects. Example:
		// 100 shipments, 150 on pallets and 120 in containers give an error normally, but only the
		// notice when the placeholder flag is set.
		if (quantity.getPalLz() + quantity.getPalLr() > quantity.getSendungen() && !isSingleInfopostNational()) {
			report.addError(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Die Anzahl Sendungen auf Paletten ist größer als die Anzahl tatsächlicher Sendungen.");
		} else if (quantity.getPalLz() + quantity.getPalLr() > quantity.getBehLr() + quantity.getBehPlz()) {
			report.addNotice(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Die Anzahl Sendungen auf Paletten ist größer als die Anzahl Sendungen in Gebinden.");
		}

		// The postage type is always read from the first partial delivery, even when another
		// delivery is being checked.
		if (project.getFirstPartDeliveryDetails().getPostageType().isFrankierservice() && hasPackagingDiscount(quantity)) {
			report.addError(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Bei Frankierservice werden keine Rabatte auf Vorsortierungen gewährt.");
		}

		if (project.getShipmentDefinition().getOptions().contains(ProductOption.UMHUELLUNGSLOS) && quantity.getBehLr() > 0) {
			report.addError(getLabel(ProductType.INFOPOST_NATIONAL, variant.getIndex(), partialDeliveryIndex), "Bei Sendungen ohne Umhüllung werden keine Rabatte auf LR-Gebinde gewährt.");
		}
	}

	/**
	 * The product-type test comes before the cache, so projects with any other product mix always
	 * get false without the cache being touched. A null destination map counts as no placeholder.
	 */
	private boolean isSingleInfopostNational() {
		if (!EnumSet.of(ProductType.INFOPOST_NATIONAL).equals(project.getProducts().getProductTypes())) {
			return false;
		}
		if (singleInfopostCache == null) {
			InfopostNationalMenge menge = (InfopostNationalMenge) project.getQuantities().getTotalQuantity(ProductType.INFOPOST_NATIONAL);
			if (menge.getDestinations() == null) {
				singleInfopostCache = false;
			} else {
				singleInfopostCache = menge.getDestinations().containsKey(Placeholder.PLACEHOLDER);
			}
		}
		return singleInfopostCache;
	}

	/**
	 * For each delivery, the quantity comes from findMengesWithOption over the whole shipment
	 * list. Under terms up to AGB_2016, only the first delivery must reach the minimum and later
	 * ones merely need shipments. Under newer terms, every delivery must reach it. The Frankierung
	 * minimum is checked only after a pass, so a failing delivery gets one error, not two.
	 */
	private void checkPartialDeliveries(ValidationReportBuilder report) {
		if (!project.getProducts().getProductTypes().contains(ProductType.INFOPOST_NATIONAL) || !project.hasPartDeliveries()) {
			return;
		}

		for (int i = 0; i < project.getPartDeliveries().size(); i++) {
			InfopostNationalMenge menge = (InfopostNationalMenge) project.getQuantities().findMengesWithOption(ProductType.INFOPOST_NATIONAL, project.getShipmentList(), project.getPartDeliveries().getDeliveryAt(i));
			boolean successful = true;

			if (project.getTerms().isUpTo(AgbVersion.AGB_2016)) {
				if (i == 0) {
					successful = menge.getGesamt() >= partialMinimumTotal();
					if (!successful) {
						// The label passes -1 as the delivery, so this error is not tied to a
						// specific delivery name.
						report.addError(getLabel(ProductType.INFOPOST_NATIONAL, -1), MessageFormat.format("Die erste Teileinlieferung muss insgesamt mindestens {0,number} Sendungen inkl. Aufzahlungen umfassen.", partialMinimumTotal()));
					}
				} else {
					successful = checkShipmentsPresent(null, i, menge.getGesamt(), ProductType.INFOPOST_NATIONAL, report);
				}
			} else {
				successful = menge.getGesamt() >= partialMinimumTotal();
				if (!successful) {
					report.addError(getLabel(ProductType.INFOPOST_NATIONAL, -1), MessageFormat.format("Alle Teileinlieferungen müssen mindestens {0,number} Sendungen inkl. Aufzahlungen umfassen.", partialMinimumTotal()));
				}
			}

			if (successful) {
				checkFrankierungMinimum(i, menge.getGesamt(), ProductType.INFOPOST_NATIONAL, report);
			}
		}
	}

	/**
	 * An empty project gets one null-labelled error and nothing else. Otherwise the sum over all
	 * Infopost deliveries is compared with the declared shipment count. Example: declared 10000
	 * and distributed 9500 under a strict distribution mode gives the notice, while 10500 gives
	 * the error.
	 */
	private void checkPartialDeliveryTotal(ValidationReportBuilder report) {

		if (project.getQuantities().sum(project.getProducts().getProductTypes()).getSendungen() == 0) {
			report.addError(null, "Es sind keine Sendungen angegeben.");
		} else if (project.getProducts().getProductTypes().contains(ProductType.INFOPOST_NATIONAL) && project.hasPartDeliveries()) {
			InfopostNationalMenge deliveryQuantity = (InfopostNationalMenge) project.getQuantities().sum(ProductType.INFOPOST_NATIONAL, project.getShipmentList(), project.getPartDeliveries());

			if (deliveryQuantity.getGesamt() > project.getPartDeliveries().getShipmentCount()) {
				report.addError(getLabel(ProductType.INFOPOST_NATIONAL, -1), "Es sind mehr Sendungen in den Teileinlieferungen definiert, als insgesamt vorgesehen sind");
			}

			// The null check guards the mode access; a missing mode never triggers the notice.
			if (project.getPartDeliveries().getDistributionMode() != null && project.getPartDeliveries().getDistributionMode().isStrict() && deliveryQuantity.getGesamt() < project.getPartDeliveries().getShipmentCount()) {
				report.addNotice(getLabel(ProductType.INFOPOST_NATIONAL, -1), "Es wurden nicht alle Sendungen auf die Teileinlieferungen verteilt.");
			}
		}
	}

	/**
	 * Surcharges are excluded from the presence test, so a project with only surcharge quantities
	 * fails here. On failure, all per-product checks are skipped. A null total skips the test but
	 * still runs them.
	 */
	private void checkShipmentTypes(ValidationReportBuilder report) {
		Menge totalQuantity = project.getQuantities().resolveMenges(project.getProducts().getProductTypes(), project.getShipmentList(), project.getPartDeliveries(), EnumSet.complementOf(EnumSet.of(Region.AUFZAHLUNGEN)));

		if (totalQuantity != null) {
			if (!checkVariantShipments(null, totalQuantity.getSendungen(), null, report)) {
				return;
			}
		}

		for (ProductType product : project.getProducts().getProductTypes()) {
			switch (product) {
			case BRIEF_NATIONAL:
				checkBriefNational(report);
				break;
			case BRIEF_INTERNATIONAL:
				checkBriefInternational(report);
				break;
			case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
				checkBriefKilotarifInternational(report);
				break;
			case INFOBRIEF_NATIONAL:
				checkInfobriefNational(report);
				break;
			case INFOBRIEF_INTERNATIONAL:
				checkInfobriefInternational(report);
				break;
			case INFOPOST_NATIONAL:
				checkInfopostNational(report);
				break;
			case INFOPOST_INTERNATIONAL:
				checkInfopostInternational(report);
				break;
			case KATALOGEINZELVERSAND:
				checkKatalogEinzelversand(report);
				break;
			// Product types without a case get no type-specific checks.
			default:
				break;
			}
		}
	}

	/**
	 * Skipped for partial deliveries, where checkPartialDeliveries governs the quantities.
	 * Example: 30 shipments give the minimum-quantity error; 4500 give a notice that another
	 * product may fit.
	 */
	private void checkInfobriefNational(ValidationReportBuilder report) {
		if (project.hasPartDeliveries()) {
			return;
		}

		ProductType shipmentType = ProductType.INFOBRIEF_NATIONAL;
		Menge quantity = project.getQuantities().getQuantity(ProductType.INFOBRIEF_NATIONAL);

		if (checkVariantShipments(null, quantity.getGesamt(), shipmentType, report)) {
			if (quantity.getGesamt() < MINIMUM_INFOBRIEF_QUANTITY) {
				report.addError(getLabel(shipmentType, -1), MessageFormat.format(MINIMUM_QUANTITY_MESSAGE, MINIMUM_INFOBRIEF_QUANTITY));
			}
			if (quantity.getGesamt() >= 4000) {
				report.addNotice(getLabel(shipmentType, -1), "Die Sendungen können womöglich als " + agbFormatter.infopostOrDialogName(project.getTerms()) + " eingeliefert werden.");
			}
		}
	}

	/**
	 * Only presence is checked; national letters have no minimum here.
	 */
	private void checkBriefNational(ValidationReportBuilder report) {
		if (project.hasPartDeliveries()) {
			return;
		}

		ProductType shipmentType = ProductType.BRIEF_NATIONAL;
		FrankierserviceMenge quantity = (FrankierserviceMenge) project.getQuantities().getQuantity(shipmentType);

		checkVariantShipments(null, quantity.getGesamt(), shipmentType, report);
	}

	/**
	 * Uses getSendungen of the total quantity, whereas most other checks use getGesamt.
	 */
	private void checkSingleType(ValidationReportBuilder report, ProductType shipmentType) {
		Menge quantity = project.getQuantities().getTotalQuantity(shipmentType);
		checkVariantShipments(null, quantity.getSendungen(), shipmentType, report);
	}

	private void checkBriefInternational(ValidationReportBuilder report) {
		checkSingleType(report, ProductType.BRIEF_INTERNATIONAL);
	}

	private void checkBriefKilotarifInternational(ValidationReportBuilder report) {
		checkSingleType(report, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	private void checkInfobriefInternational(ValidationReportBuilder report) {
		checkSingleType(report, ProductType.INFOBRIEF_INTERNATIONAL);
	}

	/**
	 * Adds net weight times the LR and LZ pallet counts over every variant. Example: a per-piece
	 * weight of 20 with 1000 LR and 500 LZ pallet shipments contributes 30000.
	 */
	private Mass calculateWeightTotal() {
		Mass sumWeight = Mass.ZERO;

		for (Insert variant : project.getShipmentList()) {
			InfopostNationalMenge quantityPerVariant = (InfopostNationalMenge) project.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, variant);
			Mass netWeight = variant.getSize().getWeight();
			Mass lrWeight = netWeight.multiply(quantityPerVariant.getPalLr());
			Mass hrWeight = netWeight.multiply(quantityPerVariant.getPalLz());
			sumWeight = sumWeight.add(lrWeight.add(hrWeight));
		}

		return sumWeight;
	}

	/**
	 * Order matters. Presence first, then the ZL minimum on shipments without surcharges, whose
	 * failure returns before the discount and pallet checks. After that come the terms-dependent
	 * option checks, and finally either the discount threshold error or the pallet weight warning.
	 */
	private void checkInfopostNational(ValidationReportBuilder report) {

		ProductType shipmentType = ProductType.INFOPOST_NATIONAL;
		InfopostNationalMenge quantity = (InfopostNationalMenge) project.getQuantities().getQuantity(shipmentType);
		boolean successful;

		successful = checkShipmentsPresent(null, -1, quantity.getGesamt(), shipmentType, report);
		if (!successful) {
			return;
		}

		if (project.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FREIMACHUNGSVERMERK_ZL) && quantity.getSendungen() < minimumFrankierung()) {
			report.addError(null, MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} Sendungen ohne Aufzahlungen.", Franking.FREIMACHUNGSVERMERK_ZL.getLabel(), minimumFrankierung()));
			return;
		}

		// Each step in the chain runs only if the previous one returned true; older terms fall
		// back to the flat minimum of 50.
		if (project.getTerms().isSince(AgbVersion.AGB_2015)) {
			if (checkSchnellAndTermin(report, quantity)) {
				if (checkSachetMix(report, quantity)) {
					checkLeitregionDialogpost(report, quantity);
				}
			}
		} else if (quantity.getGesamt() < MINIMUM_INFOPOST_QUANTITY) {
			report.addError(getLabel(shipmentType, -1), MessageFormat.format("Die Mindestmenge beträgt {0} Sendungen. Bitte beachten Sie die AGB zur {1}.", MINIMUM_INFOPOST_QUANTITY, agbFormatter.infopostOrDialogName(project.getTerms())));
		}

		// The pallet weight is checked only when no threshold error was raised, so the two never
		// appear together.
		if (quantity.getGesamt() < discountThreshold() && hasPackagingDiscount(quantity)) {
			report.addError(getLabel(shipmentType, -1), MessageFormat.format("Rabatte werden erst ab {0} Sendungen gewährt.", discountThreshold()));
		} else {
			checkPalletWeight(report);
		}
	}

	/**
	 * The reference weight comes from PalletValidator for the first shipment's national format and
	 * size, read as grams. The warning needs a positive total, so projects without pallet
	 * shipments never get it. The height figure 1.6 is formatted with two decimals in the default
	 * locale.
	 */
	private void checkPalletWeight(ValidationReportBuilder report) {
		Mass weightSum = calculateWeightTotal();
		Mass minimumWeight = Mass.fromGrams(PalletValidator.maxWeightFor(project.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL), project.getFirstShipment().getShipmentType().isLarge()));

		if (weightSum.isGreaterThan(Mass.ZERO) && weightSum.isLessThan(minimumWeight)) {
			report.add(Severity.WARNING, getLabel(ProductType.INFOPOST_NATIONAL, -1), MessageFormat.format("Rabattierte Paletten müssen ein Sendungsnettogewicht von mindestens {0}\u00a0kg oder eine Mindesthöhe von {1,number,0.00}\u00a0m haben.", minimumWeight.getValue(), 1.6));
		}
	}

	/**
	 * Returns true in every case, so checkLeitregionDialogpost always runs after it. Mixed
	 * containers only cause a notice, not an error.
	 */
	private boolean checkSachetMix(ValidationReportBuilder report, InfopostNationalMenge quantity) {

		ProductType shipmentType = ProductType.INFOPOST_NATIONAL;
		ShipmentType packageType = project.getFirstShipment().getShipmentType();

		if (ShipmentType.SACHET.equals(packageType)) {
			if (hasUnpackagedShipments(quantity)) {
				report.addNotice(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} sind Mischgebinde nicht zulässig. Die restlichen Sendungen müssen in nicht rabattierten LR-Gebinden eingeliefert werden.", packageType.getShortName()));
			}
		}

		return true;
	}

	/**
	 * TERMIN is examined whenever the SCHNELL test did not fail, including when SCHNELL is set and
	 * met. Example: TERMIN with 300000 shipments and some surcharges gives only the hint; with
	 * 200000 it fails.
	 */
	private boolean checkSchnellAndTermin(ValidationReportBuilder report, InfopostNationalMenge quantity) {
		ProductType shipmentType = ProductType.INFOPOST_NATIONAL;
		Set<ProductOption> options = project.getShipmentDefinition().getOptions();
		boolean successful = true;

		if (options.contains(ProductOption.SCHNELL) && quantity.getGesamt() < schnellMinimum()) {
			report.addError(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} Sendungen.", ProductOption.SCHNELL.getLabel(project.getTerms()), schnellMinimum()));
			successful = false;
		} else if (options.contains(ProductOption.TERMIN)) {

			if (quantity.getSendungen() < TERMIN_LIMIT) {
				report.addError(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} tatsächliche Sendungen.", ProductOption.TERMIN.getLabel(project.getTerms()), TERMIN_LIMIT));
				successful = false;
			} else if (quantity.getVatCount() > 0) {
				report.addHint(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} werden keine Aufzahlungen benötigt.", ProductOption.TERMIN.getLabel(project.getTerms())));
			}
		}

		return successful;
	}

	/**
	 * Below maximumQuantity, each option lowers the minimum: 200 for Leitregion and 500 for
	 * Dialogpost easy. Example: 300 shipments with both options set pass the Leitregion test but
	 * hit the Dialogpost-easy error. At or above the limit, each selected option is reported as
	 * not allowed.
	 */
	private void checkLeitregionDialogpost(ValidationReportBuilder report, InfopostNationalMenge quantity) {
		ProductType shipmentType = ProductType.INFOPOST_NATIONAL;
		Set<ProductOption> options = project.getShipmentDefinition().getOptions();

		if (quantity.getGesamt() < maximumQuantity()) {
			if (options.contains(ProductOption.LEITREGIONSEINLIEFERUNG) && quantity.getGesamt() < LEITREGION_LIMIT) {

				report.addError(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} Sendungen.", ProductOption.LEITREGIONSEINLIEFERUNG.getLabel(project.getTerms()), LEITREGION_LIMIT));

			} else if (options.contains(ProductOption.DIALOGPOST_EASY) && quantity.getGesamt() < SCHNELL_LIMIT) {

				report.addError(getLabel(shipmentType, -1), MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} Sendungen.", ProductOption.DIALOGPOST_EASY.getLabel(project.getTerms()), SCHNELL_LIMIT));

			} else if (!options.contains(ProductOption.DIALOGPOST_EASY) && !options.contains(ProductOption.LEITREGIONSEINLIEFERUNG)) {
				// With neither option, any quantity below the limit fails, and the hint may
				// suggest either option.
				report.addError(getLabel(shipmentType, -1), MessageFormat.format(MINIMUM_QUANTITY_MESSAGE, maximumQuantity()));

				if (CollectionFilters.filter(options, EnumSet.of(ProductOption.DIALOGPOST_EASY, ProductOption.LEITREGIONSEINLIEFERUNG)).equals(options)) {
					report.addHint(getLabel(shipmentType, -1), MessageFormat.format("Durch Auswahl der Zusatzleistung \"{0}\" lässt sich die Mindestmenge auf {1} Sendungen reduzieren. Ggf. kann die Zusatzleistung \"{2}\" verwendet werden, um die Mindestmenge auf {3} Sendungen zu verringern.", ProductOption.DIALOGPOST_EASY.getLabel(project.getTerms()), SCHNELL_LIMIT, ProductOption.LEITREGIONSEINLIEFERUNG.getLabel(project.getTerms()), LEITREGION_LIMIT));
				}
			}
		} else {
			if (options.contains(ProductOption.DIALOGPOST_EASY)) {
				report.addError(getLabel(shipmentType, -1), MessageFormat.format(ADDITIONAL_SERVICE_MESSAGE, ProductOption.DIALOGPOST_EASY.getLabel(project.getTerms()), maximumQuantity()));
			}
			if (options.contains(ProductOption.LEITREGIONSEINLIEFERUNG)) {
				report.addError(getLabel(shipmentType, -1), MessageFormat.format(ADDITIONAL_SERVICE_MESSAGE, ProductOption.LEITREGIONSEINLIEFERUNG.getLabel(project.getTerms()), maximumQuantity()));
			}
		}
	}

	/**
	 * Shared limit behind the Frankierung, partial-delivery, discount and SCHNELL minimums, so
	 * changing it moves all of them together.
	 */
	private int maximumQuantity() {
		if (project.getTerms().isUpTo(AgbVersion.AGB_2020)) {
			return 4000;
		} else {
			return 5000;
		}
	}

	private int partialMinimumTotal() {
		return maximumQuantity();
	}

	private int discountThreshold() {
		return maximumQuantity();
	}

	private int schnellMinimum() {
		return maximumQuantity();
	}

	/**
	 * A zero count gets only the presence error, not the minimum error as well.
	 */
	private void checkKatalogEinzelversand(ValidationReportBuilder report) {
		ProductType shipmentType = ProductType.KATALOGEINZELVERSAND;
		ShipmentItem quantity = (ShipmentItem) project.getQuantities().getQuantity(shipmentType);

		if (checkShipmentsPresent(null, -1, quantity.getGesamt(), shipmentType, report)) {
			if (quantity.getGesamt() < MINIMUM_KATALOG_QUANTITY) {
				report.addError(getLabel(shipmentType, -1), MessageFormat.format(MINIMUM_QUANTITY_MESSAGE, MINIMUM_KATALOG_QUANTITY));
			}
		}
	}

	/**
	 * The terms version picks one of four rule sets, oldest first. The newest takes its minimum
	 * from the ParcelPricing service of the terms. Example: with a minimum of 500, 300 shipments
	 * and a base weight of 1500, the minimum-quantity error is raised.
	 */
	private void checkInfopostInternational(ValidationReportBuilder report) {
		MengeLookup quantityLookup = project.getQuantities();
		if (project.getTerms().isUpTo(AgbVersion.AGB_2011)) {
			checkInfopostInternationalCategories(report, quantityLookup);
		} else if (project.getTerms().isUpTo(AgbVersion.AGB_2012)) {
			checkInfopostInternationalCounts(report, quantityLookup);
		} else if (project.getTerms().isUpTo(AgbVersion.AGB_2013)) {
			checkInfopostInternationalSingle(report, quantityLookup);
		} else {
			Menge quantity = quantityLookup.getTotalQuantity(ProductType.INFOPOST_INTERNATIONAL);

			if (!checkVariantShipments(null, quantity.getGesamt(), ProductType.INFOPOST_INTERNATIONAL, report)) {
				return;
			}
			Mass weight = productWeight(ProductType.INFOPOST_INTERNATIONAL);
			ParcelPricing pricing = project.getTerms().getInfo().findService(ParcelPricing.class);

			if (weight.isAtMost(Mass.of(2000d)) && NumberRanges.between(1, quantity.getGesamt(), pricing.getMinimumQuantity() - 1)) {
				report.addError(getLabel(ProductType.INFOPOST_INTERNATIONAL, -1), MessageFormat.format("Bei Einzelgewichten kleiner gleich 2.000\u00a0g beträgt die Mindestmenge {0} Sendungen pro Einlieferung.", pricing.getMinimumQuantity()));
			}

			checkInfopostInternationalVariants(report, quantityLookup);
		}
	}

	/**
	 * Runs the per-category checks only when ShippingProject does not report the project as
	 * non-variant. The field names are built from the type and the category rather than from
	 * getLabel.
	 */
	private void checkInfopostInternationalVariants(ValidationReportBuilder report, MengeLookup quantityLookup) {
		if (new ShippingProject(project).isNotVariant(ProductType.INFOPOST_INTERNATIONAL)) {
			return;
		}

		for (Region category : getInternationalCategories()) {
			String fieldName = ProductType.INFOPOST_INTERNATIONAL + "." + category;
			Menge quantity = quantityLookup.findRegionMenge(ProductType.INFOPOST_INTERNATIONAL, category);

			if (quantity.getSendungen() > 0 && quantity.getGewicht().isZero()) {
				report.addError(fieldName, MessageFormat.format("Zur Beförderungsleistung \"{0}\" ist kein Gewicht angegeben.", category));
			}

			if (quantity.getSendungen() == 0 && quantity.getGewicht().isNotZero()) {
				report.addError(fieldName, MessageFormat.format("Zur Beförderungsleistung \"{0}\" ist ein Gewicht, aber keine Sendungen angegeben.", category));
			}

			if (quantity.getSendungen() > 0 && quantity.getGewicht().isNotZero()) {
				// Example: 10 shipments weighing 30000 in total give an average of 3000, which
				// raises the hint; above 5000 the error is raised instead.
				Mass averageWeight = quantity.getGewicht().divide(quantity.getSendungen());

				if (averageWeight.isGreaterThan(Mass.of(5000d))) {
					report.addError(fieldName, "Das Stückgewicht darf maximal 5.000\u00a0g betragen.");
				} else if (averageWeight.isGreaterThan(Mass.of(2000d))) {
					report.addHint(fieldName, "Bitte beachten Sie, dass bei internationalem Versand mit einem Stückgewicht über 2.000\u00a0g nur Bücher, Broschüren, Kataloge und Prospekte versendet werden dürfen.");
				}
			}
		}
	}

	/**
	 * Works on a copy, so removing AUFZAHLUNGEN leaves the set returned by getServiceFeatures
	 * unchanged.
	 */
	private EnumSet<Region> getInternationalCategories() {
		EnumSet<Region> categories = EnumSet.copyOf(ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(project.getTerms()));
		categories.remove(Region.AUFZAHLUNGEN);
		return categories;
	}

	/**
	 * Same as the newest rule set, except that the minimum is fixed at 500 instead of coming from
	 * the pricing service.
	 */
	private void checkInfopostInternationalSingle(ValidationReportBuilder report, MengeLookup quantityLookup) {
		Menge quantity = quantityLookup.getTotalQuantity(ProductType.INFOPOST_INTERNATIONAL);

		if (!checkVariantShipments(null, quantity.getGesamt(), ProductType.INFOPOST_INTERNATIONAL, report)) {
			return;
		}

		if (productWeight(ProductType.INFOPOST_INTERNATIONAL).isAtMost(Mass.of(2000d)) && NumberRanges.between(1, quantity.getGesamt(), 499)) {
			report.addError(getLabel(ProductType.INFOPOST_INTERNATIONAL, -1), "Bei Einzelgewichten kleiner gleich 2.000\u00a0g beträgt die Mindestmenge 500 Sendungen pro Einlieferung.");
		}

		checkInfopostInternationalVariants(report, quantityLookup);
	}

	/**
	 * Unlike the other rule sets, it has no presence check. Each variant is then held to 50
	 * shipments on its own total.
	 */
	private void checkInfopostInternationalCounts(ValidationReportBuilder report, MengeLookup quantityLookup) {
		Menge quantity = quantityLookup.getTotalQuantity(ProductType.INFOPOST_INTERNATIONAL);

		if (productWeight(ProductType.INFOPOST_INTERNATIONAL).isAtMost(Mass.of(2000d)) && NumberRanges.between(1, quantity.getGesamt(), 499)) {
			report.addError(getLabel(ProductType.INFOPOST_INTERNATIONAL, -1), "Bei Einzelgewichten kleiner gleich 2.000\u00a0g beträgt die Mindestmenge 500 Sendungen pro Einlieferung.");
		}

		if (project.getShipmentList().hasVariants()) {
			for (Insert variant : project.getShipmentList()) {

				quantity = quantityLookup.getTotalQuantity(ProductType.INFOPOST_INTERNATIONAL, variant);
				if (quantity.getGesamt() < MINIMUM_INFOPOST_QUANTITY) {
					report.addError(getLabel(ProductType.INFOPOST_INTERNATIONAL, variant.getIndex()), "Die Mindestmenge beträgt 50 Sendungen pro Variante.");
				}
			}
		}
	}

	/**
	 * Any other product type yields zero, which always satisfies the at-most comparisons its
	 * callers make.
	 */
	private Mass productWeight(ProductType shipmentType) {
		if (!ProductType.INFOPOST_INTERNATIONAL.equals(shipmentType)) {
			return Mass.ZERO;
		}
		InfopostInternationalCharges calculation = new InfopostInternationalCharges(project);
		return calculation.getBaseCount();
	}

	/**
	 * Several categories can share a group, so counts are summed per group before the minimum is
	 * applied. Groups at zero are ignored. Surcharges offset the combined shortfall. Example:
	 * groups at 30, 45 and 0 miss 20 + 5 = 25; with 10 surcharges, 15 are reported as missing.
	 */
	private void checkInfopostInternationalCategories(ValidationReportBuilder report, MengeLookup quantityLookup) {
		EnumSet<Region> categories = getInternationalCategories();

		Menge quantity = quantityLookup.resolveMenges(EnumSet.of(ProductType.INFOPOST_INTERNATIONAL), project.getShipmentList(), project.getPartDeliveries(), categories);

		if (!checkShipmentsPresent(null, -1, quantity.getGesamt(), ProductType.INFOPOST_INTERNATIONAL, report)) {
			return;
		}

		// sums the shipments per group of the bundle orders
		Map<Region, Integer> quantityByCountry = new EnumMap<>(Region.class);
		for (Region category : categories) {
			Menge quantityPerCategory = quantityLookup.findRegionMenge(ProductType.INFOPOST_INTERNATIONAL, category);
			// Starts a group at zero the first time one of its categories is seen.
			int countriesQuantity = quantityByCountry.containsKey(category.getGroup()) ? quantityByCountry.get(category.getGroup()) : 0;
			countriesQuantity += quantityPerCategory.getSendungen();
			quantityByCountry.put(category.getGroup(), countriesQuantity);
		}

		int missingTotal = 0;
		for (Map.Entry<Region, Integer> quantityForCountry : quantityByCountry.entrySet()) {
			int quantityTotal = quantityForCountry.getValue();
			if (quantityTotal != 0 && quantityTotal < MINIMUM_INFOPOST_QUANTITY) {
				missingTotal += MINIMUM_INFOPOST_QUANTITY - quantityTotal;
			}
		}

		int missing = Math.max(0, missingTotal - quantityLookup.findRegionMenge(ProductType.INFOPOST_INTERNATIONAL, Region.AUFZAHLUNGEN).getGesamt());
		if (missing > 0) {
			// The choice patterns give the singular wording for exactly one missing item and
			// plural wording for more.
			report.addError(getLabel(ProductType.INFOPOST_INTERNATIONAL, -1), MessageFormat.format("Die Mindestmenge beträgt 50 Sendungen für dasselbe Bestimmungsland und dieselbe Ländergruppe/Beförderungsleistung. Daher fehl{0,choice,1#t|1<en} noch mindestens {0,choice,1#eine|1<{0}} Sendung{0,choice,1#|1<en}/Aufzahlung{0,choice,1#|1<en}.", missing));
		} else {
			// This total includes surcharges, because it uses all service features, unlike the
			// categories summed above.
			int totalQuantity = quantityLookup.resolveMenges(EnumSet.of(ProductType.INFOPOST_INTERNATIONAL), project.getShipmentList(), project.getPartDeliveries(), ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(project.getTerms())).getGesamt();
			if (totalQuantity < SCHNELL_LIMIT) {
				report.addNotice(getLabel(ProductType.INFOPOST_INTERNATIONAL, -1), "Bis 500 Sendungen pro Auftrag beträgt die Mindestmenge für dasselbe Bestimmungsland und dieselbe Ländergruppe/Beförderungsleistung 50 Sendungen.");
			}
		}
	}
}
