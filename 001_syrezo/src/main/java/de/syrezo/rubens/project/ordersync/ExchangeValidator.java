/*
 * Builds the "Datenaustausch" validation report for a mailing project whose order management
 * exchange is active. validate runs only when the AUFTRAGSMANAGEMENT section is requested. Without
 * a login it adds a single warning. Otherwise it checks the order reference, the product
 * combination, the customer numbers of all parties, the postage rules and the sender's country,
 * each private check appending to the one shared report builder. A notice about untransmitted
 * changes is added only when no error was found up to that point.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.booking.PartyRole2;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

public class ExchangeValidator {
	private final MailingProject project;

	public ExchangeValidator(MailingProject project) {
		this.project = project;
	}

	/**
	 * A missing party or an empty customer number adds nothing. A number that is both invalid and
	 * ambiguous gets two errors, one from each check, and each error names the role.
	 */
	private void checkCustomerNumber(ValidationReportBuilder reportBuilder, Party party, PartyRole2 role) {
		if (party == null) {
			return;
		}
		if (StringChecks.isEmpty(party.getCustomerNumber())) {
			return;
		}

		if (!StringChecks.isValid(party.getCustomerNumber())) {
			String msg = "Die Post-Kundennummer \"%1$s\" (%2$s) ist ung\u00fcltig.";
			reportBuilder.addError("", String.format(msg, party.getCustomerNumber(), role.getName()));
		}
		if (StringChecks.isAmbiguous(party.getCustomerNumber())) {
			String msg = "Die Post-Kundennummer \"%1$s\" (%2$s) ist nicht eindeutig. Der Auftrag kann nicht erzeugt werden.";
			reportBuilder.addError("", String.format(msg, party.getCustomerNumber(), role.getName()));
		}
	}

	/**
	 * Checks four fixed roles (originator from the customer address, submitter from the billing
	 * address, producer, payer from the invoice address), then every additional customer entry
	 * under its own role.
	 */
	private void checkParties(ValidationReportBuilder reportBuilder) {
		checkCustomerNumber(reportBuilder, project.getCustomerAddress(), PartyRole2.ORIGINATOR);
		checkCustomerNumber(reportBuilder, project.getCustomerBillingAddress(), PartyRole2.SUBMITTER);
		checkCustomerNumber(reportBuilder, project.getCustomers().getProducer(), PartyRole2.PRODUCER);
		checkCustomerNumber(reportBuilder, project.getCustomerInvoiceAddress(), PartyRole2.PAYER);

		for (OrderItemEntry i : project.getCustomers().getEntries()) {
			checkCustomerNumber(reportBuilder, i.getParty(), i.getRole());
		}
	}

	public ValidationResult validate(EnumSet<CheckSection> expectedTypes) {
		ValidationReportBuilder reportBuilder = new ValidationReportBuilder("Datenaustausch");

		if (expectedTypes.contains(CheckSection.AUFTRAGSMANAGEMENT) && project.hasActiveOrderManagement()) {
			if (OrderActions.isLoggedIn()) {
				if (null == project.getOrderManagement().getOrderReference()) {
					reportBuilder.addError("", "Es ist keine Auftragsnummer angegeben.");
				}

				checkProductCombination(reportBuilder);
				checkParties(reportBuilder);
				checkPostageRules(reportBuilder);

				// build() is called here only to inspect the errors collected so far. The builder
				// keeps collecting afterwards, so the foreign sender check below still runs and
				// the final build() returns everything.
				if (!reportBuilder.build().hasErrors()) {
					if (project.getOrderManagement() != null && project.getOrderManagement().getUpdates().size() > 0) {
						reportBuilder.addNotice("", "Es sind \u00c4nderungen vorhanden, die noch nicht an das AM-System \u00fcbermittelt wurden.");
					}
				}

				checkForeignSender(reportBuilder);
			} else {
				String msg = "In diesem Projekt ist der Datenaustausch mit der Deutschen Post aktiviert. Aufgrund der "
						+ "Programmeinstellungen steht die Funktion jedoch nicht zur Verf\u00fcgung.";
				reportBuilder.addWarning("", msg);
			}
		}

		return reportBuilder.build();
	}

	/**
	 * Relevant only when a press product is selected. Returns false and adds one error listing
	 * those press products when the customer address exists and its country differs from
	 * CountryCodes.GERMANY; returns true in every other case, including a missing address.
	 */
	private boolean checkForeignSender(ValidationReportBuilder reportBuilder) {
		EnumSet<ProductType> pressProducts = CollectionFilters.intersection(project.getProducts().getProductTypes(),
				EnumSet.of(ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_INTERNATIONAL));
		if (pressProducts.isEmpty()) {
			return true; // Absenderort nicht relevant
		}

		if (project.getCustomerAddress() != null) {
			if (!CountryCodes.GERMANY.equals(project.getCustomerAddress().getCountry())) {
				String msg = "Absender mit Sitz im Ausland werden bei {0} nicht unterst\u00fctzt.";
				reportBuilder.addError("", MessageFormat.format(msg, CollectionFilters.joinNames(pressProducts)));

				return false;
			}
		}

		return true;
	}

	private void checkProductCombination(ValidationReportBuilder reportBuilder) {
		EnumSet<ProductType> productTypes = project.getProducts().getProductTypes();

		if (productTypes.isEmpty()) {
			// Produkte noch nicht ausgewählt
			return;
		}

		// The choice pattern picks its text by the product count, with {1} being the joined names.
		// One product gives "Das ausgewählte Produkt {1} kann nicht"; two or more give "Die
		// ausgewählten Produkte {1} können nicht gemeinsam".
		boolean germanyOnly = AbstractAmOrder.isSimpleInternational(project);
		if (!germanyOnly) {
			String msg = "{0, choice, 1#Das ausgew\u00e4hlte Produkt {1} kann nicht|1<"
					+ "Die ausgew\u00e4hlten Produkte {1} k\u00f6nnen nicht gemeinsam} "
					+ "an das AM-System \u00fcbermittelt werden.";
			reportBuilder.addError("", MessageFormat.format(msg, productTypes.size(), CollectionFilters.joinNames(productTypes)));
		} else if (productTypes.contains(ProductType.INFOPOST_INTERNATIONAL) && project.getShipmentList().hasVariants()) {
			ProductLabelProvider productLabelProvider = new ProductLabelProvider();
			reportBuilder
					.addError("", productLabelProvider.infopostOrDialogName(project.getAgbVersion()) + " International kann nicht mit mehreren Varianten an das AM-System \u00fcbermittelt werden.");
		}
		// Checked independently of the branch above, so a project can receive both the
		// transmission error and this pre-announcement error.
		if (project.isOrderManagementCompleted() && !AbstractAmOrder.isNationalOnly(productTypes)) {
			String msg = "{0, choice, 1#Das ausgew\u00e4hlte Produkt {1} kann nicht|1<"
					+ "Die ausgew\u00e4hlten Produkte {1} k\u00f6nnen nicht gemeinsam} beim AM-System vorangek\u00fcndigt werden.";
			reportBuilder.addError("", MessageFormat.format(msg, productTypes.size(), CollectionFilters.joinNames(productTypes)));
		}
	}

	private void checkPostageRules(ValidationReportBuilder reportBuilder) {
		checkShippingPlanForPostage(reportBuilder);
	}

	/**
	 * Überprüft, ob in den Mengendaten ein Versandplan vorhanden ist.
	 */
	private boolean hasShippingPlan() {
		// Only the first selected product in the order INFOPOST_NATIONAL, KATALOGEINZELVERSAND,
		// INFOPOST_INTERNATIONAL is inspected. A schedule that is missing or has no entries counts
		// as no shipping plan.
		Destinations shippingSchedule = null;
		if (project.getProducts().containsProduct(ProductType.INFOPOST_NATIONAL)) {
			shippingSchedule = ((ShipmentItem) project.getQuantities().findMenge(ProductType.INFOPOST_NATIONAL)).getShippingSchedule();
		} else if (project.getProducts().containsProduct(ProductType.KATALOGEINZELVERSAND)) {
			shippingSchedule = ((ShipmentItem) project.getQuantities().findMenge(ProductType.KATALOGEINZELVERSAND)).getShippingSchedule();
		} else if (project.getProducts().containsProduct(ProductType.INFOPOST_INTERNATIONAL)) {
			shippingSchedule = ((ShipmentItem) project.getQuantities().findMenge(ProductType.INFOPOST_INTERNATIONAL)).getShippingSchedule();
		}

		return shippingSchedule != null && shippingSchedule.size() > 0;
	}

	/**
	 * Überprüft, dass ein Versandplan vorhanden ist, wenn die Frankierungsart einen Versandplan erfordert.
	 */
	private void checkShippingPlanForPostage(ValidationReportBuilder reportBuilder) {
		// The plan is required only for new orders that hold no AM data yet and use one of the two
		// postage types listed. The error message inserts the postage value through %s.
		if (ProcessType.NEW_ORDER.equals(project.getArea())) {
			Franking postage = project.getFirstPartDeliveryDetails().getPostageType();
			if (!project.getOrderManagement().hasAmData()) {
				if (EnumSet.of(Franking.FREIMACHUNGSVERMERK_ZL, Franking.DV_FREIMACHUNG).contains(postage)) {
					if (!hasShippingPlan()) {
						String msg = "Bei der Frankierungsart \"%s\" ist die Neuanlage eines Auftrags ohne Versandplan nicht m\u00f6glich.";
						reportBuilder.addError("", String.format(msg, postage));
					}
				}
			}
		}
	}
}
