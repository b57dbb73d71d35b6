/*
 * Adds product entries for one insert to an order writer. Each entry's product comes from
 * createPosting. It finds the PostalProduct valid on the first part delivery's date for the
 * project's single product, the insert's format and an optional option flag. Most add methods
 * first check a project condition (franking type, chosen option, pickup direction) and add nothing
 * otherwise, so callers can invoke them without checking first. buildFlags collects the string
 * flags that addPosting passes along with the main entry.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TargetGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PostageCalculator
{
	/**
	 * Set once by the constructor; within this class only buildFlags reads it, to decide the LR
	 * flag.
	 */
	private ProductType product;

	public PostageCalculator(ProductType product) {
		this.product = product;
	}
	
	/**
	 * Flags are appended in the order of the checks. For example, a Vario list with the GOGREEN
	 * option and a sachet first shipment yields VP, GOGREEN, SACHETS before any target group or
	 * advertising code.
	 */
	protected List<String> buildFlags(MailingProject shipment) {
		List<String> result = new ArrayList<String>();
		
		if (shipment.getShipmentList().isVario()) {
			result.add("VP");
		}
		
		if (shipment.getShipmentDefinition().getOptions().contains(ProductOption.GOGREEN)) {
			result.add("GOGREEN");
		}

		if (ShipmentType.SACHET.equals(shipment.getFirstShipment().getPackageType())) {
			result.add("SACHETS");
		}
		
		TargetGroup textValue = shipment.getShipmentDefinition().getTargetGroup();

		// A null target group or one with an empty code adds nothing; otherwise the code itself
		// becomes a flag, and the advertising status below follows the same rule.
		if (null != textValue && !"".equals(textValue.getCode())) {
			result.add(textValue.getCode());
		}

		AdvertisingStatus contentType = shipment.getShipmentDefinition().getAdvertising();
		
		if (null != contentType && !"".equals(contentType.getCode())) {
			result.add(contentType.getCode());
		}
		
		// LR is added only when this calculator was built for INFOPOST_NATIONAL and the project
		// chose LEITREGIONSEINLIEFERUNG.
		if (ProductType.INFOPOST_NATIONAL.equals(this.product) && 
				shipment.getShipmentDefinition().getOptions().contains(ProductOption.LEITREGIONSEINLIEFERUNG)) {
			result.add("LR");
		}
		
		return result;
	}

	public abstract void calculate(MailingProject shipment, Insert insert, PartialDelivery numberOrder,
			PostageOrderWriter writer, Menge quantity, BigDecimal priceId)
	throws ClientException; 
	
	public void addPosting(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity, List<String> flags) throws ClientException {
		// The main entry is created with no option flag and is the only one here that carries
		// flags; the other add methods use addEntryBasic.
		PostalProduct fee = createPosting(shipment, insert, null);
		
		orderWriter.addEntry(fee, priceId, quantity, shipment.getShipmentList().isVario(), flags);
	}
	
	public void addStandard(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity)
	throws ClientException {
		// Adds the ZL franking entry only when the project's franking type equals
		// FREIMACHUNGSVERMERK_ZL; the three methods below follow the same pattern, each with its
		// own franking constant.
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(shipment.getType().getType())) {
			orderWriter.addEntryBasic(createPosting(shipment, insert, ProductOption.ZL_FREIMACHUNG), 
					priceId, quantity, shipment.getShipmentList().isVario());
		}
	}
	
	public void addDvStamp(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity)
	throws ClientException {
		if (Franking.DV_FREIMACHUNG.equals(shipment.getType().getType())) {
			orderWriter.addEntryBasic(createPosting(shipment, insert, ProductOption.DV_FREIMACHUNG), 
					priceId, quantity, shipment.getShipmentList().isVario());
		}
	}

	public void addFrankierservice(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity)
	throws ClientException {
		if (Franking.FRANKIERSERVICE.equals(shipment.getType().getType())) {
			orderWriter.addEntryBasic(createPosting(shipment, insert, ProductOption.FRANKIERSERVICE), 
					priceId, quantity, shipment.getShipmentList().isVario());
		}
	}
	
	public void addFrankierservicePwz(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity)
	throws ClientException {
		if (Franking.FRANKIERSERVICE_PWZ.equals(shipment.getType().getType())) {
			orderWriter.addEntryBasic(createPosting(shipment, insert, ProductOption.FRANKIERSERVICE_PWZ), 
					priceId, quantity, shipment.getShipmentList().isVario());
		}
	}
	
	/**
	 * Unlike the other add methods, this one checks nothing, so the caller decides whether the
	 * flag applies.
	 */
	protected void addWithFlag(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId,
			ProductOption flag, int quantity)
	throws ClientException
	{
		orderWriter.addEntryBasic(createPosting(shipment, insert, flag), 
				priceId, quantity, shipment.getShipmentList().isVario());
	}
	
	public void addPickup(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId,
			int quantity, PostOrder order) 
	throws ClientException {
		// Orders whose direction is not a pickup add nothing.
		if (order.getDirection().isPickup()) {
			ProductOption productFlag = ProductOption.ABHOLUNG;
			// A null country counts as domestic; only a known non-national country switches to
			// ABHOLUNG_AUSLAND.
			boolean isForeign = null != order.getCountry() && 
			!CountryCodes.getInstance().isNational(order.getCountry());
			if (isForeign) {
				productFlag = ProductOption.ABHOLUNG_AUSLAND;
			}
			
			PostalProduct product = createPosting(shipment, insert, productFlag);
			
			orderWriter.addEntryBasic(product, priceId, quantity, shipment.getShipmentList().isVario());
			// The same product instance just added is scheduled for the order's pickup date.
			orderWriter.scheduleEntries(Collections.singleton(product), order.getPickupDate());
		}
	}
	
	protected void addPremiumAddressBasis(PostageOrderWriter orderWriter, MailingProject shipment, Insert insert, BigDecimal priceId, int quantity)
	throws ClientException {
		// Added only when PREMIUMADRESS_BASIS is among the chosen options.
		if (shipment.getShipmentDefinition().getOptions().contains(ProductOption.PREMIUMADRESS_BASIS)) {
			orderWriter.addEntryBasic(createPosting(shipment, insert, ProductOption.PREMIUMADRESS_BASIS), priceId, quantity, shipment.getShipmentList().isVario());
		}
	}
	
	protected PostalProduct createPosting(MailingProject shipment, Insert insert, ProductOption productFlag) {
		// The date always comes from the first part delivery, even when a later part is being
		// priced, so every part resolves products valid on that one date.
		ProductType topProduct = shipment.getSingleProduct();
		ShipmentFormat shipmentFormat = insert.getFormat(topProduct);
		return PostalProduct.findByDate(topProduct, shipment.getFirstPartDelivery().getDelivery().getDate(), shipmentFormat, productFlag);
	}
}
