/*
 * Assembles the press forms for a mailing. getForms lists all ten forms against an
 * EmptyPressDeliveryData source. getMainForms builds a PresseDataAdapter over a ProjectPlan and
 * shares it among the three posting lists. getAttachmentForms picks the slips by plan conditions,
 * createData seeds the consignment data from the mailing, and getPrintRules names the printable
 * fields.
 */
package de.syrezo.rubens.forms.agb2024.presse;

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
		
		// One source instance is shared by the three list forms that take one; the other forms are
		// built without a source.
		final EmptyPressDeliveryData source= new EmptyPressDeliveryData();
		
        final List<OrderFormView> result=new ArrayList<OrderFormView>();
        
        result.add(applyDefaultStamp(new EinlieferungslistePresseDistribution(source)));
        result.add(applyDefaultStamp(new ShippingList(source)));
        result.add(applyDefaultStamp(new EinlieferungslistePresseInternational(source)));
        
        result.add(applyDefaultStamp(new PresseVersandForm()));
        result.add(applyDefaultStamp(new SlnTransportForm()));

        result.add(applyDefaultStamp(new PalletStorageOrder()));
        
        result.add(applyDefaultStamp(new BundleitzettelNational()));
        result.add(applyDefaultStamp(new PalletSlipNational()));

        result.add(applyDefaultStamp(new BundleitzettelInternational()));
        result.add(applyDefaultStamp(new PalettenleitzettelInternational()));
        
        return result;
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject mailing) {

		// A new plan is built on each call, and the adapter around it feeds the three list forms;
		// every form here goes through addForm with the mailing.
		final ProjectPlan plan = new ProjectPlan(mailing);
		final PresseDataSource source = new PresseDataAdapter(plan);
		
        final List<OrderFormView> result=new ArrayList<OrderFormView>();
        
        addForm(result, new EinlieferungslistePresseDistribution(source), mailing);
        addForm(result, new ShippingList(source), mailing);
        addForm(result, new EinlieferungslistePresseInternational(source), mailing);
        
        addForm(result, new PresseVersandForm(), mailing);
        addForm(result, new SlnTransportForm(), mailing);

        addForm(result, new PalletStorageOrder(), mailing);
        
        return result;
		
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject mailing) {
		final ProjectPlan plan = new ProjectPlan(mailing);
        final List<OrderFormView> result=new ArrayList<OrderFormView>();
        
        // National bundle and pallet slips need a primary product with a positive customs region
        // and a delivery type other than SDS.
        if(plan.hasPrimaryProduct() && plan.hasPositiveCustomsRegion()){
        	if(plan.getDeliveryType() != ServiceTier.SDS) {
        		
        		addForm(result, new BundleitzettelNational(), mailing);
                addForm(result, new PalletSlipNational(), mailing);
        		
        	}
        	
        }
        
        // International slips need a secondary product and a positive domestic region. Unlike the
        // national slips, they are stamped and added directly rather than through addForm.
        if(plan.hasSecondaryProduct() && plan.hasPositiveDomesticRegion()){
        	
    	    result.add(applyDefaultStamp(new BundleitzettelInternational()));
    	    result.add(applyDefaultStamp(new PalettenleitzettelInternational()));
        }
        
        return result;	
		
	}

	@Override
	public ConsignmentForm createData(final MailingProject mailing) {
		// Issue code becomes depositor, title becomes consignee name and issue number becomes
		// payer name. This matches how PresseVersandForm and the distribution list read these
		// values from a shipment. The product code is the service tier of the first part
		// delivery's order.
		final ConsignmentForm result= super.createData(mailing);
		result.setDepositor(mailing.getIssueCode());
        result.setConsigneeName(mailing.getTitle());
        result.setPayerName(mailing.getIssueNumber());
        result.setProductCode(mailing.getFirstPartDelivery().getOrder().getServiceTier());
		return result;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		// Ten fields are marked as printable for press forms.
		return CollectionFilters.toCollection(new FormField[]{
		 FormField.NEWSPAPER_CODE,
         FormField.TITLE,
         FormField.EDITION,
         FormField.SHIPPING_DATE,
         FormField.SHIPPING_SERVICE,
         FormField.SENDER,
         FormField.DELIVERER,
         FormField.PAYER,
         FormField.SERVICE_LEVEL,
         FormField.ORDER_NUMBER});
	}

}
