/*
 * Builds the quantity page of a mailing project: one sub-panel per product type, each editing a
 * quantity object or a map of regional quantity objects taken from the project's quantities for
 * one insert. The constructor fetches the stored quantities and, unless in single mode, makes
 * copies. It then builds the panels on the copies, sets their visibility from the project's
 * product types and sets names. In single mode a copy is the stored object itself, so edits take
 * effect at once. Otherwise save() copies the properties of each copy back onto its stored object.
 * releaseComponents releases every sub-panel; applyVisibility can be called again when the product
 * types change.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.InfobriefNationalMenge;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.MengeFactory;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.beans.BeanCopier;
import de.syrezo.rubens.core.beans.BeanCopyException;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.international.kilotarif.ui.KilotarifQuantityPanel;
import de.syrezo.rubens.project.international.quantities.InternationalInfobriefPanel;
import de.syrezo.rubens.project.international.quantities.InternationalInfopostPanel;
import de.syrezo.rubens.project.lookup.ItemLookup;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JLabel;

public class ShipmentQuantitiesPanel extends QuantitiesPage implements Configurable {

	private static final long serialVersionUID = 1L;

	/**
	 * Provides the MailingProject, its AGB version and whether variants are available.
	 */
	private final ShippingOptionsPanel shipmentContext;
	
	private JLabel placeholderLabel;
	private PalletPlanPanel standardPostPanel;
	private SimpleQuantityPanel standardInfobriefPanel;
	private FrankierservicePanel nationalLetterPanel;
	private InternationalInfopostPanel internationalInfopostPanel;
	private InternationalInfobriefPanel internationalInfobriefPanel;
	private FrankierservicePanel internationalLetterPanel;
	private KilotarifQuantityPanel tariffLetterPanel;
	private SimpleQuantityPanel catalogPanel;

	/**
	 * insert may be null. currentInsert is the position ItemLookup finds for it in the project,
	 * and it is null whenever insert is null.
	 */
	private final Insert insert;
	/**
	 * May be null; buildComponents reads national settings only when both this and currentInsert
	 * are set.
	 */
	private final MengeLookup settings;
	private Insert currentInsert;
	
	/**
	 * Each stored quantity is paired with a Copy field that the panels edit; in single mode both
	 * fields hold the same object.
	 */
	private final InfopostNationalMenge infopostNational;
	private final InfopostNationalMenge infopostNationalCopy;
	private final InfobriefNationalMenge infobriefNational;
	private final InfobriefNationalMenge infobriefNationalCopy;
	private final FrankierserviceMenge briefNational;
	private final FrankierserviceMenge briefNationalCopy;
	private final Map <Region, InternationalInfoMenge> infobriefInternational;
	private final Map <Region, InternationalInfoMenge> infobriefInternationalCopy;
	private final Map <Region, InternationalInfoMenge> infopostInternational;
	private final Map <Region, InternationalInfoMenge> infopostInternationalCopy;
	private final Map <Region, FrankierserviceMenge> briefInternational;
	private final Map <Region, FrankierserviceMenge> briefInternationalCopy;
	private final Map <Region, BriefKilotarifMenge> kilotarifInternational;
	private final Map <Region, BriefKilotarifMenge> kilotarifInternationalCopy;
	
	private final KatalogEinzelversandMenge katalogEinzelversand;
	private final KatalogEinzelversandMenge katalogEinzelversandCopy;
	
	/**
	 * Copies most quantity types; the catalog quantity is copied with its own copy constructor
	 * instead.
	 */
	private final MengeFactory mengeFactory = MengeFactory.createFactory();
	
	private final ShippingProject shippingProject;

	public ShipmentQuantitiesPanel(ShippingOptionsPanel context, Insert insert, boolean isSingleMode) {
		super();
		this.shipmentContext = context;
		MailingProject shipment = context.getContext();
		MengeLookup quantities = shipment.getQuantities();
		// ShippingProject wraps the same MailingProject and supplies the rate configuration and
		// the per-product variant checks used for the international panels.
		this.shippingProject = new ShippingProject(shipment);
		
		this.settings = ItemLookup.getSettings(shipment);
		
		this.insert = insert;
		if(null != insert) {
			currentInsert = ItemLookup.findPosition(shipment, insert);
		} else {
			currentInsert = null;
		}
		
		// In single mode the panels edit the stored quantities directly, otherwise copies that save() writes back
		this.infopostNational = (InfopostNationalMenge)quantities.getMenge(ProductType.INFOPOST_NATIONAL, insert);
		// Example: with isSingleMode false the panel edits a factory copy, and the stored
		// InfopostNationalMenge changes only when save() runs.
		this.infopostNationalCopy = isSingleMode ? infopostNational : mengeFactory.copyMenge(infopostNational);

		this.infobriefNational = (InfobriefNationalMenge)quantities.getMenge(ProductType.INFOBRIEF_NATIONAL, insert);
		this.infobriefNationalCopy = isSingleMode ? infobriefNational : mengeFactory.copyMenge(infobriefNational);
		
		this.briefNational = (FrankierserviceMenge)quantities.getMenge(ProductType.BRIEF_NATIONAL, insert);
		this.briefNationalCopy = isSingleMode ? briefNational : mengeFactory.copyMenge(briefNational);
		
		// The regional maps hold one entry per tariff region, and their copies are built entry by
		// entry with matching keys.
		this.infobriefInternational = createQuantityMap(ProductType.INFOBRIEF_INTERNATIONAL, insert);
		this.infobriefInternationalCopy = isSingleMode ? infobriefInternational : copyQuantityMap(infobriefInternational);
		
		this.infopostInternational = createQuantityMap(ProductType.INFOPOST_INTERNATIONAL, insert);
		this.infopostInternationalCopy = isSingleMode ? infopostInternational : copyQuantityMap(infopostInternational);
		
		this.briefInternational = createQuantityMap(ProductType.BRIEF_INTERNATIONAL, insert);
		this.briefInternationalCopy = isSingleMode ? briefInternational : copyQuantityMap(briefInternational);
		
		this.kilotarifInternational = createQuantityMap(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, insert);
		this.kilotarifInternationalCopy = isSingleMode ? kilotarifInternational : copyQuantityMap(kilotarifInternational);
		
		this.katalogEinzelversand = (KatalogEinzelversandMenge)quantities.getMenge(ProductType.KATALOGEINZELVERSAND, insert);
		this.katalogEinzelversandCopy = isSingleMode ? katalogEinzelversand : new KatalogEinzelversandMenge(katalogEinzelversand);
		
		// Each step needs the fields above; applyVisibility and localize also use the panels that
		// buildComponents creates, so the order cannot change.
		buildComponents();
		applyVisibility(shipment.getProducts().getProductTypes());
		localize();
	}
	
	private void buildComponents() {
		// Without settings or a found position, PalletPlanPanel gets null national settings.
		InfopostNationalMenge nationalSettings = null;
		if(null != settings && null != currentInsert) {
			nationalSettings = (InfopostNationalMenge) settings.getMenge(ProductType.INFOPOST_NATIONAL, currentInsert);
		}
		// Every panel receives the Copy object, never the stored one directly, so save() decides
		// when edits reach the project (except in single mode).
		this.standardPostPanel = new PalletPlanPanel(infopostNationalCopy, nationalSettings, shippingProject.getRateConfig());
		// The third argument is true only when the page edits a specific insert.
		this.standardInfobriefPanel = new SimpleQuantityPanel(ProductType.INFOBRIEF_NATIONAL.localizedName(shipmentContext.getContext().getAgbVersion()), infobriefNationalCopy, insert != null);
		this.nationalLetterPanel = new FrankierservicePanel("Briefsendungen National (Frankierservice)", briefNationalCopy);
		// For the catalog the third argument comes from variant availability instead.
		this.catalogPanel = new SimpleQuantityPanel("Katalogeinzelversand", katalogEinzelversandCopy, shipmentContext.isVariantenAvailable());
		
		// International panels get their names from the rate configuration rather than the AGB
		// version.
		this.internationalInfopostPanel = new InternationalInfopostPanel(ProductType.INFOPOST_INTERNATIONAL.localizedName(shippingProject.getRateConfig()), infopostInternationalCopy, shippingProject.hasVariantsForInternational(ProductType.INFOPOST_INTERNATIONAL));
		this.internationalInfobriefPanel = new InternationalInfobriefPanel(ProductType.INFOBRIEF_INTERNATIONAL.localizedName(shippingProject.getRateConfig()), infobriefInternationalCopy, shippingProject.hasVariantsForInternational(ProductType.INFOBRIEF_INTERNATIONAL));
		this.internationalLetterPanel = new FrankierservicePanel("Briefsendungen International (Frankierservice)", briefInternationalCopy);
		
		this.tariffLetterPanel = new KilotarifQuantityPanel(kilotarifInternationalCopy, false);
		this.placeholderLabel = new JLabel("<html><center>Es wurde noch kein Produkt ausgewählt. Aus diesem Grund ist <br>die Einstellung der Sendungsmengen noch nicht verfügbar.</center></html>");
		
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		// Zero default row and gap heights leave the spacing to the sub-panels themselves.
		builder.setDefaultRowHeight(0);
		builder.setGapRowHeight(0);
		// The first row's column is the one that grows, so every panel stacked below shares that
		// width.
		builder.add(standardPostPanel).letCurrentColumnGrow().nextRow();
		builder.add(standardInfobriefPanel).nextRow();
		builder.add(nationalLetterPanel).nextRow();
		builder.add(catalogPanel).nextRow();
		builder.add(internationalInfopostPanel).nextRow();
		builder.add(internationalInfobriefPanel).nextRow();
		builder.add(internationalLetterPanel).nextRow();
		builder.add(tariffLetterPanel).nextRow();
		// The placeholder sits in the last row, centred at the top.
		builder.add(placeholderLabel, HorizontalAlignment.CENTER, VerticalAlignment.TOP).nextRow();
		builder.layout(this);
	}
	
	@Override
	public void applyVisibility(EnumSet <ProductType> productTypes) {
		// A null product set leaves every visibility as it was.
		if(null == productTypes) return;
		this.standardPostPanel.setVisible(productTypes.contains(ProductType.INFOPOST_NATIONAL));
		this.standardInfobriefPanel.setVisible(productTypes.contains(ProductType.INFOBRIEF_NATIONAL));
		this.nationalLetterPanel.setVisible(productTypes.contains(ProductType.BRIEF_NATIONAL));
		this.catalogPanel.setVisible(productTypes.contains(ProductType.KATALOGEINZELVERSAND));
		this.internationalInfopostPanel.setVisible(productTypes.contains(ProductType.INFOPOST_INTERNATIONAL));
		this.internationalInfobriefPanel.setVisible(productTypes.contains(ProductType.INFOBRIEF_INTERNATIONAL));
		this.internationalLetterPanel.setVisible(productTypes.contains(ProductType.BRIEF_INTERNATIONAL));
		this.tariffLetterPanel.setVisible(productTypes.contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
		
		// The placeholder shows only when all eight panels are hidden. Example: an empty product
		// set hides every panel and shows the placeholder, while a set with only
		// KATALOGEINZELVERSAND hides it.
		this.placeholderLabel.setVisible(!standardPostPanel.isVisible() 
				&& !standardInfobriefPanel.isVisible() 
				&& !nationalLetterPanel.isVisible() 
				&& !internationalInfopostPanel.isVisible()
				&& !internationalInfobriefPanel.isVisible()
				&& !internationalLetterPanel.isVisible()
				&& !tariffLetterPanel.isVisible()
				&& !catalogPanel.isVisible()
				);
	}
	
	@Override
	public void releaseComponents() {
		// Each panel is checked for null before release.
		if(null != standardPostPanel)
			standardPostPanel.release();
		if(null != standardInfobriefPanel)
			standardInfobriefPanel.release();
		if(null != nationalLetterPanel)
			nationalLetterPanel.release();
		if(null != internationalInfopostPanel)
			internationalInfopostPanel.release();
		if(null != internationalInfobriefPanel)
			internationalInfobriefPanel.release();
		if(null != internationalLetterPanel)
			internationalLetterPanel.release();
		if(null != tariffLetterPanel)
			tariffLetterPanel.release();
		if(null != catalogPanel)
			catalogPanel.release();
	}
	
	/**
	 * One entry per region of the product's tariff in the project's AGB version. Regions outside
	 * the tariff get no entry.
	 */
	private <T extends Menge> Map<Region, T> createQuantityMap(ProductType type, Insert insert) {
		// The EnumMap keeps regions in enum order, and each value is cast to T without a check.
		Map<Region, T> map = new EnumMap <>(Region.class);
		for(Region region : type.getServiceFeatures(shipmentContext.getContext().getAgbVersion())) {
			map.put(region, (T) shipmentContext.getContext().getQuantities().getRegionalMenge(type, insert, region));
		}
		return map;
	}
	
	/**
	 * Keys stay the same, and each value is replaced by a factory copy, so editing the result
	 * never touches the source map.
	 */
	private <T extends Menge> Map<Region, T> copyQuantityMap(Map<Region, T> source) {
		Map<Region, T> map = new EnumMap <>(Region.class);
		for(Entry <Region, T> entry : source.entrySet()) {
			map.put(entry.getKey(), mengeFactory.copyMenge(entry.getValue()));
		}
		return map;
	}
	
	/**
	 * Copies properties from each Copy field onto its stored object; in single mode the two are
	 * the same object. Regional entries are found by key, which works because each copy map was
	 * built from its source's keys. A BeanCopyException stops the remaining copies and goes to the
	 * global exception listener, and the copies done before it stay applied.
	 */
	public void save() {
		try {
			BeanCopier.copyProperties(infopostNationalCopy, infopostNational);
			BeanCopier.copyProperties(infobriefNationalCopy, infobriefNational);
			BeanCopier.copyProperties(briefNationalCopy, briefNational);
			for(Entry <Region, InternationalInfoMenge> entry : infopostInternationalCopy.entrySet()) BeanCopier.copyProperties(entry.getValue(), infopostInternational.get(entry.getKey()));
			for(Entry <Region, InternationalInfoMenge> entry : infobriefInternationalCopy.entrySet()) BeanCopier.copyProperties(entry.getValue(), infobriefInternational.get(entry.getKey()));
			for(Entry <Region, FrankierserviceMenge> entry : briefInternationalCopy.entrySet()) BeanCopier.copyProperties(entry.getValue(), briefInternational.get(entry.getKey()));
			for(Entry <Region, BriefKilotarifMenge> entry : kilotarifInternationalCopy.entrySet()) BeanCopier.copyProperties(entry.getValue(), kilotarifInternational.get(entry.getKey()));
			BeanCopier.copyProperties(katalogEinzelversandCopy, katalogEinzelversand);
		} catch (BeanCopyException exception) {
			ServiceLocator.getExceptionListener().exceptionThrown(exception);
		}
	}
	
	@Override
	public void localize(String... localizeParameters) {
		// Every panel localized here gets the same resource group "Mengen".
		String resourceGroup = "Mengen";
		this.standardPostPanel.localize(resourceGroup);
		this.standardInfobriefPanel.localize(resourceGroup);
		this.nationalLetterPanel.localize(resourceGroup);
		this.catalogPanel.localize(resourceGroup);
		this.internationalInfopostPanel.localize(resourceGroup);
		this.internationalLetterPanel.localize(resourceGroup);
	}
}
