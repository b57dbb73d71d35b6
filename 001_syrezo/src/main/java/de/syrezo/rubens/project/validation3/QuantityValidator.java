package de.syrezo.rubens.project.validation3;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.shipment.ShipmentOverview;

import java.text.MessageFormat;
import java.util.EnumSet;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.pricing.postwurf.PostwurfData;
import de.syrezo.tariff.PricingPolicy;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Validierung der eingegebenen Sendungsmengen. Geprüft wird, ob Sendungen angegeben sind und ob die
 * Sendungen zum Übergabedatum erlaubt sind.
 */
public class QuantityValidator {
    private final ShipmentOverview overview;

    public QuantityValidator(final ShipmentOverview overview) {
        super();
        this.overview = overview;
    }

    /**
     * Checks run only when MENGEN is requested. If the three letter types together have no
     * shipments, only that message is reported and the entry checks are skipped.
     */
    public ValidationResult validate(final EnumSet<CheckSection> contentTypes) {
        final var builder = new ValidationReportBuilder("Mengen");

        if (contentTypes.contains(CheckSection.MENGEN)) {
            if (overview.getOrder().getQuantities().getQuantity(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.ZUSTELLUNGSAUFTRAG, ProductType.BRIEF_INTERNATIONAL)).getSendungen()
                    <= 0) {
                builder.add(null, "Es wurden keine Sendungen angegeben.");
            } else {
                checkEntries(builder);
            }
        }

        return builder.build();
    }

    private void checkEntries(final ValidationReportBuilder builder) {
        final var shipments = overview.getOrder();

        if (overview.getRateConfig().isAtLeast(AgbVersion.AGB_2024) && shipments.getProducts().contains(ProductType.ZUSTELLUNGSAUFTRAG)) {
            // Only one delivery-order shipment is checked. If there is none, no message is
            // reported.
            final var shipment = overview.getFlagHolder().stream().filter(Insert::isDeliveryOrder).findAny().orElse(null);

            if (shipment != null && shipments.getQuantities().getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, shipment).getSendungen() > 0) {
                builder.add(null,
                        MessageFormat.format("\"{0}\" wird erst ab dem {1, date} unterstützt.",
                                ProductType.ZUSTELLUNGSAUFTRAG.localizedName(overview.getRateConfig()),
                                AgbVersion.AGB_2024.getValidFrom()));
            }
        }

        // Each shipment is checked once per allowed destination of each letter type. A message is
        // added for every region with a positive count, so one shipment can produce several
        // messages.
        for (final var type : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
            for (Region r : ((ShippingRules) overview.getRateConfig().getInfo().findService(type.getProductClass())).getAllowedDestinations()) {
                for (Insert shipment : overview.getFlagHolder()) {
                    if (shipments.getQuantities().getQuantity(type, shipment, r).getSendungen() > 0) {
                        if (!isAllowed(type, shipment)) {
                            builder.add(
                                    null,
                                    MessageFormat.format(
                                            "\"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.",
                                            overview.describeSendung(shipment, type, r),
                                            shipments.getFirstPartDelivery().getDelivery().getPlannedDate()));
                        }
                    }
                }
            }
        }
    }

    /**
     * A shipment is allowed only if some catalog entry matches its kind and format, holds its weight
     * in its weight range and has an index equal to its stored thickness. An empty catalog allows
     * nothing.
     */
    private boolean isAllowed(final ProductType type, final Insert shipment) {
        for (final var entry :
                ((TariffProvider) overview
                        .getRateConfig()
                        .getInfo()
                        .findService(type.getProductClass()))
                        .getCatalog()) {
            if (entry.getProduct().equals(shipment.getShipmentType())
                    && entry.getFormat().equals(shipment.getFormat(type))
                    && entry.getIndex() == shipment.getSize().getThickness().getValue().intValue()
                    && entry.contains(shipment.getSize().getWeight())) {
                return true;
            }
        }

        return false;
    }

    // Carried over from the second copy of this class: the special-mailing step's checks of pieces,
    // region minimums and surcharges (validate(Set) beside the overview checks of validate(EnumSet)).
    // They price with the Postwurfspezial charges and policy that validation4's twin uses.

	/**
	 * Maximum number of pieces for specific surcharges
	 */
	private static final int MAX_QUANTITY = 20000;

	/**
	 * Contract data
	 */
	private PricingPolicy tariff;

	/**
	 * Context for price calculation
	 */
	private SpecialMailingStep context;

	/**
	 * Cached costs by surcharge
	 */
	private Map<ProductOption, Money> costsBySurcharge = new HashMap<>();

	/**
	 * Created anew by each validate call that passes the section and agreement test, and null
	 * until then. All later checks read limits and required counts from it.
	 */
	PostwurfCharges limits;

	/**
	 * Generates a new validator for a project
	 * @param context a project step
	 */
	public QuantityValidator(SpecialMailingStep context) {
		this.overview = null;
		this.context = context;
	}

	/**
	 * Validates the quantity data in a project
	 * @param sections validation sections
	 * @return list of messages
	 */
	public MessageList validate(Set<CheckSection> sections) {
		MessageCollector result = new MessageCollector("Mengen");

		// Quantity checks run only for the MENGEN section and agreements after AGB 2017. Otherwise
		// no messages are collected.
		if (sections.contains(CheckSection.MENGEN) && context.getAgbPeriod().isAfter(AgbPeriod.AGB_2017)) {
			// Tariff and calculator are reassigned on every run so they follow the step's current
			// agreement and data.
			tariff = (PricingPolicy) AgbVersion.valueOf(context.getAgbPeriod().name()).getInfo().findService(ProductType.POSTWURFSPEZIAL.getProductClass());
			limits = new PostwurfCharges(stepContext());
			// The remaining checks run only if the shipment count, the EASY limit and the tariff
			// minimum all pass. A failure there reports just that one error.
			if (checkShipmentCount(result)) {
				// Must run before checkPriceReduction, which reads the prices cached here.
				computeSurcharges();
				checkRegionMinimums(result);
				checkMinimumPerSurcharge(result);
				checkRequiredCount(result);
				checkPriceReduction(result);
			}
		}

		return result.getMessages();
	}

	/**
	 * Checks the minimum number per surcharge
	 * @param result the array of error messages
	 */
	private void checkMinimumPerSurcharge(MessageCollector result) {
		for (ProductOption surcharge : context.getFeatures()) {
			int minimum = tariff.getBonusAmount(surcharge);
			if (minimum > limits.totalValue()) {
				result.addInfo("", MessageFormat.format("Für die Zusatzleistung {0} wird die Mindestmenge von {1} Sendungen nicht erreicht.",
					surcharge, minimum));
			}
		}
	}

	/**
	 * Reports how many additional payments are required
	 * @param result the array of error messages
	 */
	private void checkRequiredCount(MessageCollector result) {
		int entry = limits.freeQuantity();
		if (entry > 0) {
			// The choice format switches on the count: 1 gives "ist 1 Aufzahlung" and 3 gives
			// "sind 3 Aufzahlungen".
			result.addInfo("", MessageFormat.format("Es {0, choice, 1#ist {0} Aufzahlung|1<sind {0} Aufzahlungen} erforderlich.", entry));
		}
	}

	/**
	 * Checks the total number of pieces
	 * @param result the array of error messages
	 * @return <code>true</code> if the check succeeded, <code>false</code> if the
	 *         next steps must not be executed
	 */
	private boolean checkShipmentCount(MessageCollector result) {
		int count = context.getMailingCount();
		
		// Required extra payments count toward the total. For example, 19990 pieces plus 10
		// required payments gives 20000, which already excludes EASY.
		int total = count + limits.freeQuantity();
		
		// Zero pieces stops here, before the EASY and minimum checks.
		if (count == 0) {
			result.addError("", "Es sind keine Sendungen angegeben.");		

			return false;
		}
		
		// EASY can only be used with fewer pieces
		if (total >= MAX_QUANTITY && context.getFeatures().contains(ProductOption.POSTWURFSPEZIAL_EASY)) {
			String text = MessageFormat.format("Die Zusatzleistung \"{0}\" kann nur bei weniger als {1} verwendet werden.", 
					ProductOption.POSTWURFSPEZIAL_EASY.format(context.getAgbPeriod()), MAX_QUANTITY);
			result.addError("", text);
			
			return false;
		}

		return checkTotalMinimum(result, total);
	}

	/**
	 * Checks the total
	 * @param result the array of error messages
	 * @param entry the total
	 */
	private boolean checkTotalMinimum(MessageCollector result, int entry) {
		// The minimum depends on the selected surcharges. A total equal to the minimum passes.
		int minimum = tariff.getCappedAmount(context.getFeatures());
		if (entry < minimum) {
			result.addError("", MessageFormat.format("Die Gesamtmenge muss mindestens {0} Stück betragen.",
					minimum));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks the regions
	 * @param result the array of error messages
	 */
	private void checkRegionMinimums(MessageCollector result) {
		// Region minimums apply to special mailings only.
		if (!context.isSpecialMailing()) {
			return;
		}
		
		// The regions are those of the step's POSTWURFSPEZIAL dispatch, in its order.
		for (int i = 0; i < context.getItemCount(); i++) {
			RoutingRegion region = context.getArticle(i);
			// Every region is held to the same tariff minimum.
			checkRegionMinimum(result, region.getDisplayName(), context.getShipmentCount(region), tariff.getMaxWeight());
		}
	}

	/**
	 * Checks one region's minimum number of pieces
	 * @param result the list of error messages
	 * @param label the region's label
	 * @param count the region's number of pieces
	 * @param minimum the minimum number of items per region
	 */
	private void checkRegionMinimum(MessageCollector result, String label, int count, int minimum) {
		if (count < minimum) {
			// The error is keyed by region label, so each region below the minimum gets its own
			// message.
			result.addError(label, 
				MessageFormat.format("Die Mindestmenge Sendungen pro Leitregion beträgt {0} Stück.", 
				minimum));
		}
	}

	/**
	 * Pricing context detached from the project step, so the surcharge set can be swapped for
	 * comparison prices without changing the step. The exempt flag (delivery abroad) is what the
	 * charges take as rebate.
	 */
	private class ValidationContext implements PostwurfData {
		private ItemDimensions shipping;
		private int shipmentCount;
		private int minimumCount;
		private Set<ProductVariant> regions;
		private AgbPeriod agreement;
		private Set<ProductOption> surcharges;
		private Money prices;
		private boolean exempt;
		
		@Override
		public ItemDimensions getSpecialFeeTable() {
			return shipping;
		}
		
		public void setShipping(ItemDimensions shipping) {
			this.shipping = shipping;
		}
		
		@Override
		public int getMinQuantity() {
			return shipmentCount;
		}
		
		@Override
		public int getMaxQuantity() {
			return minimumCount;
		}

		public void setMinimumCount(int minimumCount) {
			this.minimumCount = minimumCount;
		}

		public void setShipmentCount(int shipmentCount) {
			this.shipmentCount = shipmentCount;
		}
		
		@Override
		public Set<ProductVariant> getPostcodes() {
			return regions;
		}

		public void setRegions(Set<ProductVariant> regions) {
			this.regions = regions;
		}
		
		@Override
		public AgbVersion getRateConfig() {
			return AgbVersion.valueOf(agreement.name());
		}
		
		public void setAgreement(AgbPeriod agreement) {
			this.agreement = agreement;
		}
		
		@Override
		public Set<ProductOption> getOptions() {
			// Read-only view of the set given to setSurcharges. That set is not copied, so later
			// changes to it show through.
			return Collections.unmodifiableSet(surcharges);
		}
		
		public void setSurcharges(Set<ProductOption> surcharges) {
			this.surcharges = surcharges;
		}
		
		@Override
		public Money getCharge() {
			return prices;
		}
		
		public void setPrices(Money prices) {
			this.prices = prices;
		}

		
		public void setExempt(boolean exempt) {
			this.exempt = exempt;
		}
		
		@Override
		public boolean isRebateApplicable() {
			return exempt;
		}
	}
	
	/**
	 * Checks the total price of surcharges for a specific set of surcharges
	 * @param result the array of error messages
	 */
	private void checkPriceReduction(MessageCollector result) {
		// The null key holds the price without EASY, and the EASY key holds the price with it.
		// HashMap permits the null key.
		Money noSurcharges = costsBySurcharge.get(null);
		Money basic = costsBySurcharge.get(ProductOption.POSTWURFSPEZIAL_EASY);
		
		// Price for the step's actual selection, compared against both cached prices.
		Money price = limits.unitFee();

		// At most one hint is given: the first suggests dropping EASY, the second suggests adding
		// it.
		if (price.isGreaterThan(noSurcharges)) {
			result.addInfo("", MessageFormat.format("Ohne die Zusatzleistung {0} würde sich das Entgelt um {1} reduzieren.", 
				ProductOption.POSTWURFSPEZIAL_EASY, Formats.formatCurrency(price.subtract(noSurcharges).toDouble())));
		} else if (price.isGreaterThan(basic)) {
			result.addInfo("", MessageFormat.format("Bei Verwendung der Zusatzleistung {0} würde sich das Entgelt um {1} reduzieren.", 
				ProductOption.POSTWURFSPEZIAL_EASY, Formats.formatCurrency(price.subtract(basic).toDouble())));
		}
	}

	/**
	 * Computes and caches the prices without and with the EASY surcharge
	 */
	private void computeSurcharges() {
		// Prevents prices from an earlier validate run from surviving.
		costsBySurcharge.clear();
		
		ValidationContext computeSurcharge = new ValidationContext();
		computeSurcharge.setShipping(context.getParcelDimensions());
		computeSurcharge.setAgreement(context.getAgbPeriod());
		// Prices are computed for the calculator's shipment limit, not the step's own shipment
		// count.
		computeSurcharge.setShipmentCount(limits.totalValue());
		computeSurcharge.setMinimumCount(context.getPalletCount());
		computeSurcharge.setPrices(context.getBasePrice());
		// Set before the charges are computed, as they read it.
		computeSurcharge.setExempt(context.isForeignDelivery());
		// EASY is removed whether or not it was selected. All other selected features stay.
		computeSurcharge.setSurcharges(CollectionFilters.difference(context.getFeatures(), EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
		
		PostwurfCharges withSurcharge = new PostwurfCharges(computeSurcharge);
		costsBySurcharge.put(null, withSurcharge.unitFee());
		
		// EASY is added whether or not it was selected, so both cached prices differ only in EASY.
		computeSurcharge.setSurcharges(CollectionUtils.union(context.getFeatures(), EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
		
		withSurcharge = new PostwurfCharges(computeSurcharge);
		costsBySurcharge.put(ProductOption.POSTWURFSPEZIAL_EASY, withSurcharge.unitFee());
	}

	/**
	 * The step's own figures as the charges read them: its mailings, pallets, options, features,
	 * base price and delivery abroad.
	 */
	private ValidationContext stepContext() {
		ValidationContext data = new ValidationContext();
		data.setShipping(context.getParcelDimensions());
		data.setAgreement(context.getAgbPeriod());
		data.setShipmentCount(context.getMailingCount());
		data.setMinimumCount(context.getPalletCount());
		data.setRegions(context.getOptions());
		data.setPrices(context.getBasePrice());
		data.setExempt(context.isForeignDelivery());
		data.setSurcharges(context.getFeatures());
		return data;
	}
}
