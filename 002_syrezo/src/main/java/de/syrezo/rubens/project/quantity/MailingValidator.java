/*
 * Checks the target group and advertising content of a project's shipment order, adding errors to
 * a MessageCollector. validate runs the checks only when the ZIELGRUPPE_WERBUNG section is
 * requested and the order types include Infopost national, Katalogeinzelversand or
 * Postwurfspezial. The content rules then depend on whether the project's terms period is AGB_2020
 * or later.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class MailingValidator {

	private ProjectContext project;

	public MailingValidator(ProjectContext project) {
		this.project = project;
	}

	public void validate(Set<CheckSection> sections, MessageCollector messages, Set<ProductType> ordertypes) {
		if(!sections.contains(CheckSection.ZIELGRUPPE_WERBUNG)) {
			return;
		}
		if(CollectionUtils.containsAny(EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.POSTWURFSPEZIAL), ordertypes)) {
			checkTargetGroup(messages);
			checkContentRules(messages,ordertypes);
		}
    }

	private void checkContentRules(MessageCollector messages, Set<ProductType> ordertypes) {
		// From AGB_2020 on, advertising must be set, and when shipments report isVario, Infopost
		// national or Katalogeinzelversand need WERBLICH content. Before that period, any status
		// other than WERBLICH, null included, is reported with the AGB_2020 start date.
		if (project.getTermsPeriod().isAtLeast(AgbPeriod.AGB_2020)) {
			if(project.getShipmentOrder().getAdvertising()==null) {
				messages.addError("","Es ist keine Werbesendung angegeben.");
			}
			else {
				if (CollectionUtils.containsAny((EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND)), ordertypes)) {
					if(project.getOrder().getShipments().isVario()&&!AdvertisingStatus.WERBLICH.equals(project.getShipmentOrder().getAdvertising())) {
						messages.addError("", "Nicht inhaltsgleiche Sendungen sind nur bei werblichem Inhalt zulässig.");
					}
				}
			}
		}else {
			if(!AdvertisingStatus.WERBLICH.equals(project.getShipmentOrder().getAdvertising())) {
				messages.addError("", MessageFormat.format("Ab {0, date} ist nur noch werblicher Inhalt zulässig.",AgbPeriod.AGB_2020.getStartDate()));
			}
		}
	}

	private void checkTargetGroup(MessageCollector messages) {
		// A project marked as target-group exempt passes without a target group.
		if(project.getShipmentOrder().getTargetGroup()==null&&!project.isTargetGroupExempt()){
			messages.addError("","Es ist keine Zielgruppe angegeben.");
		}
	}
}
