/*
 * Adds target group and advertising content errors to a report for an AM order. This happens only
 * when the ZIELGRUPPE_WERBUNG section is requested and the given products include
 * INFOPOST_NATIONAL, KATALOGEINZELVERSAND or POSTWURFSPEZIAL. The checks read the shipment
 * definition of the context's order and choose their rule by its rate configuration version.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class AdvertisingValidator {
	private AbstractAmOrder context;
	
	public AdvertisingValidator(AbstractAmOrder context) {
		this.context = context;
	}

	/**
	 * @param productTypes Die im Auftrag tats&auml;chlich gef&uuml;hrten Produkte.
	 */
	public void validate(Set<CheckSection> contentTypes, ValidationReportBuilder report, Set<ProductType> productTypes) {
		if (!contentTypes.contains(CheckSection.ZIELGRUPPE_WERBUNG)) {
			return;
		}
		Set<ProductType> advProductTypes = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.POSTWURFSPEZIAL);
		if (!CollectionUtils.containsAny(advProductTypes, productTypes)) {
			return; // Bei anderen Produkten sind keine Angaben erforderlich.
		}
		
		checkTargetGroup(report);
		checkAdvertisingContent(report, productTypes);
	}

	private void checkAdvertisingContent(ValidationReportBuilder report, Set<ProductType> productTypes) {		
		// From AGB_2020 on, an advertising status is required. When a native post product is
		// present and the context flag is set, that status must also be WERBLICH. Under earlier
		// versions any status other than WERBLICH, including none, is an error whose message shows
		// the date AGB_2020 becomes valid.
		if (context.getRateConfig().isAtLeast(AgbVersion.AGB_2020)) {	
			if (context.getOrder().getShipmentDefinition().getAdvertising() == null) {
				report.addError("", "Es ist keine Werbesendung angegeben.");
			} else {
				Set<ProductType> postProductTypes = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND);
				if (CollectionUtils.containsAny(postProductTypes, productTypes)) {
					// native Post-Produkte verwendet => mixed value pr&uuml;fen

					if (context.isFlagSet() && !AdvertisingStatus.WERBLICH.equals(context.getOrder().getShipmentDefinition().getAdvertising())) {
						report.addError("", "Nicht inhaltsgleiche Sendungen sind nur bei werblichem Inhalt zul\u00e4ssig.");
					}
				}
			}

		} else {
			AdvertisingStatus ct = context.getOrder().getShipmentDefinition().getAdvertising();
			if (!AdvertisingStatus.WERBLICH.equals(ct)) {
				report.addError("", MessageFormat.format("Ab {0, date} ist nur noch werblicher Inhalt zul\u00e4ssig.", AgbVersion.AGB_2020.getValidFrom()));
			}
		}

	}

	private void checkTargetGroup(ValidationReportBuilder report) {
		// A missing target group is reported only while the order is not finalized.
		if (context.getOrder().getShipmentDefinition().getTargetGroup() == null) {
			if (!context.isFinalized()) {				
				report.addError("", "Es ist keine Zielgruppe angegeben.");
			}
		}
	}
}
