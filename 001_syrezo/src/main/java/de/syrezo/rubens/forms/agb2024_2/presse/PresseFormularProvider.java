/*
 * Registers the press forms and decides which of them apply to a mailing project. getForms returns
 * every form, wired to one shared EmptyDeliveryData. getMainForms builds the three list forms on a
 * PressProjectAdapter over the project plan and adds the transport and storage forms.
 * getAttachmentForms picks national and international slips by product and region checks, while
 * createData and getPrintRules supply the press-specific consignment fields and printable fields.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PresseFormularProvider extends AbstractFormularProvider {
	@Override
	public List<OrderFormView> getForms() {
		// One empty data instance is shared by the three list forms.
		EmptyDeliveryData dataSource = new EmptyDeliveryData();
		List<OrderFormView> result = new ArrayList<>();
		result.add(applyDefaultStamp(new DistributionListForm(dataSource)));
		result.add(applyDefaultStamp(new ShippingListForm(dataSource)));
		result.add(applyDefaultStamp(new InternationalTariffListForm(dataSource)));
		result.add(applyDefaultStamp(new PresseBundleForm()));
		result.add(applyDefaultStamp(new SlnTransportForm()));
		result.add(applyDefaultStamp(new PressPalletStorageForm()));
		result.add(applyDefaultStamp(new NationalBundleForm()));
		result.add(applyDefaultStamp(new PalletSlipNationalForm()));
		result.add(applyDefaultStamp(new InternationalBundleForm()));
		result.add(applyDefaultStamp(new InternationalPalletForm()));
		return result;
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject mailingData) {
		ProjectPlan dataSource = new ProjectPlan(mailingData);
		// The three list forms share this adapter; the transport and storage forms take no data
		// source.
		PressProjectAdapter presseAdapter = new PressProjectAdapter(dataSource);
		List<OrderFormView> result = new ArrayList<>();
		addForm(result, new DistributionListForm(presseAdapter), mailingData);
		addForm(result, new ShippingListForm(presseAdapter), mailingData);
		addForm(result, new InternationalTariffListForm(presseAdapter), mailingData);
		addForm(result, new PresseBundleForm(), mailingData);
		addForm(result, new SlnTransportForm(), mailingData);
		addForm(result, new PressPalletStorageForm(), mailingData);
		return result;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject mailingData) {
		ProjectPlan dataSource = new ProjectPlan(mailingData);
		List<OrderFormView> result = new ArrayList<>();
		// National slips need a primary product, a positive customs region and a delivery type
		// other than SDS.
		if (dataSource.hasPrimaryProduct() && dataSource.hasPositiveCustomsRegion() && dataSource.getDeliveryType() != ServiceTier.SDS) {
			addForm(result, new NationalBundleForm(), mailingData);
			addForm(result, new PalletSlipNationalForm(), mailingData);
		}
		if (dataSource.hasSecondaryProduct() && dataSource.hasPositiveDomesticRegion()) {
			// International slips are stamped and added directly instead of going through addForm.
			result.add(applyDefaultStamp(new InternationalBundleForm()));
			result.add(applyDefaultStamp(new InternationalPalletForm()));
		}
		return result;
	}

	@Override
	public ConsignmentForm createData(MailingProject mailingData) {
		ConsignmentForm result = super.createData(mailingData);
		// Issue code, title and issue number fill the depositor, consignee and payer fields; the
		// product code is the first part delivery's service tier.
		result.setDepositor(mailingData.getIssueCode());
		result.setConsigneeName(mailingData.getTitle());
		result.setPayerName(mailingData.getIssueNumber());
		result.setProductCode(mailingData.getFirstPartDelivery().getOrder().getServiceTier());
		return result;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		// Passes these ten press fields to CollectionFilters.filter.
		return CollectionFilters.filter(new FormField[]{FormField.NEWSPAPER_CODE, FormField.TITLE, FormField.EDITION, FormField.SHIPPING_DATE, FormField.SHIPPING_SERVICE,
				FormField.SENDER, FormField.DELIVERER, FormField.PAYER, FormField.SERVICE_LEVEL, FormField.ORDER_NUMBER});
	}
}
