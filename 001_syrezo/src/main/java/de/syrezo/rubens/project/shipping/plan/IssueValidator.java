/*
 * Checks the issue section of a project that has a primary product. It checks the required
 * newspaper number, the mailing restrictions for Postvertriebsstück, and whether the chosen
 * delivery type is among the service tiers allowed by the domestic shipping rules of the rate
 * configuration. Nothing is checked, and an empty result is returned, when AUSGABE is not
 * requested or there is no primary product.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.tariff.DomesticShippingRules;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.Set;

/**
 * Validation of the issue (Ausgabe).
 */
public class IssueValidator
{

	private final ProjectPlan project;


	public IssueValidator(final ProjectPlan project)
	{
		this.project = project;
	}


	public ValidationResult validate(final Set<CheckSection> on)
	{
		final ValidationReportBuilder builder = new ValidationReportBuilder();
		if (!on.contains(CheckSection.AUSGABE) || !this.project.hasPrimaryProduct())
		{
			return builder.build();
		}

		if (StringUtils.isBlank(this.project.getLabel()))
		{
			// A blank label is reported as a missing newspaper number.
			builder.addError("Zeitungsnummer", "Die Zeitungsnummer ist ein Pflichtfeld.");
		}

		this.validateMailingRestrictions(builder);

		// The allowed tiers come from the DomesticShippingRules service found in the rate
		// configuration's info. The delivery type must be one of them.
		if (!this.project.getRateConfig().getInfo().findService(DomesticShippingRules.class)
			.getServiceTiers().contains(this.project.getDeliveryType()))
		{
			final String message = "Der Versandservice \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.";
			// The {1, date} placeholder formats the delivery date of the order's first part
			// delivery in MessageFormat's default date style.
			final String f = MessageFormat.format(message, this.project.getDeliveryType(),
					this.project.getOrder().getFirstPartDelivery().getDelivery().getDate());
			builder.addError("Versandservice", f);
		}

		return builder.build();
	}


	private void validateMailingRestrictions(final ValidationReportBuilder builder)
	{
		// Projects without POSTVERTRIEBSSTUECK among their types get no restriction messages.
		if (!this.project.getTypes().contains(ProductType.POSTVERTRIEBSSTUECK))
		{
			// only relevant for Postvertriebsstück
			return;
		}

		// With AGB_2021 supported, only the Werbeversand and SDS combination is an error.
		// Otherwise any Werbeversand or Leseprobe variant is.
		if (this.project.getRateConfig().supports(AgbVersion.AGB_2021))
		{
			// Werbeversand remains only forbidden with the Same Day Service
			if (this.project.hasVariant(ProductVariant.WERBEVERSAND)
					&& ServiceTier.SDS.equals(this.project.getDeliveryType()))
			{
				final String msgFmt = "Beim Versandservice \"Same Day Service\" ist kein Werbeversand möglich.";
				builder.addError("Versandservice", msgFmt);
			}
		}
		else
		{
			if (this.project.hasVariant(ProductVariant.WERBEVERSAND)
					|| this.project.hasVariant(ProductVariant.LESEPROBE))
			{
				final String message = "Werbeversand und Leseprobe sind für das Übergabedatum {0, date}"
						+ " nicht erlaubt.";
				final String msg = MessageFormat.format(message,
						this.project.getOrder().getFirstPartDelivery().getDelivery().getDate());
				builder.addError("Ausgabe", msg);
			}
		}
	}
}
