/*
 * Checks the issue ("Ausgabe") settings of a project and returns error messages. It checks only
 * when the AUSGABE section is requested and the project has a distribution product. It requires an
 * issue number, applies period-dependent rules to the "Postvertriebsstück" product, and checks
 * that the selected shipping service is allowed. Every message is an error.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.text.MessageFormat;
import java.util.Set;

public class AusgabeValidator {
	private final ProjectModel model;

	public AusgabeValidator(ProjectModel projectAnalysis) {
		this.model = projectAnalysis;
	}

	public MessageList validate(Set<CheckSection> check) {
		MessageCollector messages = new MessageCollector();
		if (check.contains(CheckSection.AUSGABE) && this.model.hasDistributionProduct()) {
			if (TextUtil.isEmpty(this.model.getIssueNumber())) {
				messages.addError("Zeitungsnummer", "Die Zeitungsnummer ist ein Pflichtfeld.");
			}
			validatePostal(messages);
			// The shipping service must be one of those the terms of the project's period allow;
			// the message names the handover date.
			if (!this.model.getShippingServices().contains(this.model.getSelectedCategory())) {
				messages.addError("Versandservice", MessageFormat.format("Der Versandservice \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", this.model.getSelectedCategory(), this.model.getHandoverDate()));
			}
		}
		return messages.getMessages();
	}

	/**
	 * These rules depend on the AGB period. From AGB_2021 on, only advertising shipping together
	 * with the SDS category is rejected. For earlier periods, advertising shipping or a reading
	 * sample is rejected whatever the category.
	 */
	private void validatePostal(MessageCollector messages) {
		if (!this.model.getProducts().contains(ProductType.POSTVERTRIEBSSTUECK)) {
			return;
		}
		if (this.model.getAgbPeriod().isAtLeast(AgbPeriod.AGB_2021)) {
			if (this.model.hasOption(ProductVariant.WERBEVERSAND) && ProductCategory.SDS.equals(this.model.getSelectedCategory())) {
				messages.addError("Versandservice", "Beim Versandservice \"Same Day Service\" ist kein Werbeversand möglich.");
			}
		} else if (this.model.hasOption(ProductVariant.WERBEVERSAND) || this.model.hasOption(ProductVariant.LESEPROBE)) {
			messages.addError("Ausgabe", MessageFormat.format("Werbeversand und Leseprobe sind für das Übergabedatum {0, date} nicht erlaubt.", this.model.getHandoverDate()));
		}
	}

}
