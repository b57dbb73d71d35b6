/*
 * Supplies the press forms for the different lists. getForms returns all ten forms, stamped, over
 * a null source for use without a project. getMainForms creates one project plan and adapter for
 * the data-based list forms and the parcel and storage forms. getAttachmentForms chooses national
 * and international slips from properties of the plan. createData adds the press identity and the
 * service tier of the first part delivery to the inherited consignment data.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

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

/**
 * Stellt die Formulare für Pressesendungen bereit.
 */
public class PresseFormularProvider extends AbstractFormularProvider {

	@Override
	public List<OrderFormView> getForms() {
		// One null source is shared by the four forms that take a data source.
		final PresseDataSource data = new NullPressData();
		final List<OrderFormView> fs = new ArrayList<>();
		fs.add(applyDefaultStamp(new PresseDistributionListForm(data)));
		fs.add(applyDefaultStamp(new ShippingListForm(data)));
		fs.add(applyDefaultStamp(new InternationalPriceListForm(data)));
		fs.add(applyDefaultStamp(new ParcelSlipForm()));
		fs.add(applyDefaultStamp(new PalletNotificationForm(data)));
		fs.add(applyDefaultStamp(new PalletStorageOrderForm()));
		fs.add(applyDefaultStamp(new NationalBundleSlipForm()));
		fs.add(applyDefaultStamp(new PalletSlipNationalForm()));
		fs.add(applyDefaultStamp(new InternationalBundleSlipForm()));
		fs.add(applyDefaultStamp(new InternationalPalletSlipForm()));
		return fs;
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject auftrag) {
		final ProjectPlan data = new ProjectPlan(auftrag);
		// A single adapter over one plan is shared by all four data-based main forms, so all their
		// figures come from the same plan.
		final PresseDataSource master = new ProjectDataAdapter(data);
		final List<OrderFormView> fs = new ArrayList<>();
		// Main forms go through addForm with the project, while getForms stamps each form
		// directly.
		addForm(fs, new PresseDistributionListForm(master), auftrag);
		addForm(fs, new ShippingListForm(master), auftrag);
		addForm(fs, new InternationalPriceListForm(master), auftrag);
		addForm(fs, new ParcelSlipForm(), auftrag);
		addForm(fs, new PalletNotificationForm(master), auftrag);
		addForm(fs, new PalletStorageOrderForm(), auftrag);
		return fs;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject auftrag) {
		final ProjectPlan data = new ProjectPlan(auftrag);
		final List<OrderFormView> fs = new ArrayList<>();
		// National slips need a primary product, a positive customs region and a delivery type
		// other than SDS.
		if (data.hasPrimaryProduct() && data.hasPositiveCustomsRegion()
				&& data.getDeliveryType() != ServiceTier.SDS) {
			addForm(fs, new NationalBundleSlipForm(), auftrag);
			addForm(fs, new PalletSlipNationalForm(), auftrag);
		}
		// International slips need a secondary product and a positive domestic region. They are
		// stamped directly rather than passed through addForm with the project.
		if (data.hasSecondaryProduct() && data.hasPositiveDomesticRegion()) {
			fs.add(applyDefaultStamp(new InternationalBundleSlipForm()));
			fs.add(applyDefaultStamp(new InternationalPalletSlipForm()));
		}
		return fs;
	}

	@Override
    public ConsignmentForm createData(MailingProject auftrag) {
		final ConsignmentForm data = super.createData(auftrag);
		// Issue code, title and issue number fill depositor, consignee and payer. This matches the
		// field mapping the press forms use for project data.
		data.setDepositor(auftrag.getIssueCode());
		data.setConsigneeName(auftrag.getTitle());
		data.setPayerName(auftrag.getIssueNumber());
		data.setProductCode(auftrag.getFirstPartDelivery().getOrder().getServiceTier());
		return data;
	}

	@Override
    public Collection<FormField> getPrintRules() {
		// Lists the fields used as print rules for press consignments.
		return CollectionFilters
				.collectionOf(new FormField[] { FormField.NEWSPAPER_CODE, FormField.TITLE, FormField.EDITION,
						FormField.SHIPPING_DATE, FormField.SHIPPING_SERVICE, FormField.SENDER,
						FormField.DELIVERER, FormField.PAYER, FormField.SERVICE_LEVEL,
						FormField.ORDER_NUMBER, });
	}

}
