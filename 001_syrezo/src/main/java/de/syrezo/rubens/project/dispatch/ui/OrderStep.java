/*
 * Assembles the ordered list of wizard sections for a mailing project's order. It also keeps the
 * sections whose availability depends on the chosen products in step with that choice. createModel
 * builds the list once and stores five of the sections in fields, and refreshItems then derives
 * their active or enabled state from the primary and secondary product. setTypes reruns
 * refreshItems only when the type set really changes. canChangeDeposit can veto switching a new
 * order to a deposited one, and it tells the user why in a message dialog.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.steps.DataExchangePanel;
import de.syrezo.rubens.project.steps.DeliveryPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.PackagingPanel;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class OrderStep extends ProjectPlan {

	public OrderStep(MailingProject data) {
		super(data);
	}

	/**
	 * These references let refreshItems switch the sections on and off. They stay null until
	 * createModel has run, so refreshItems must not be reached before that.
	 */
	private InternationalSection internationalSection;
	private ProjectDataPanel shippingPlanSection;
	private QuantitySection quantitySection;
	private OutputStep outputSection;

	private PriceSection priceSection;
	private VatSection vatSection;

	@Override
	protected ProjectItems createModel() {
		// The adds keep a fixed sequence. Plain panels go in directly, and every other step is
		// wrapped in an ElementHolder.
		ProjectItems model = new ProjectItems();

		model.add(new ElementHolder(new ProjectInfoStep(this)));

		this.shippingPlanSection = new ProjectDataPanel();
		this.shippingPlanSection.setInfoVisible(false);
		model.add(this.shippingPlanSection);

		this.priceSection = new PriceSection(this);
		model.add(new ElementHolder(this.priceSection));

		this.outputSection = new OutputStep(this);
		model.add(new ElementHolder(this.outputSection));

		model.add(new DeliveryPanel(this));

		model.add(new ElementHolder(new ShipmentStep(this)));

		model.add(new ElementHolder(new QuantityStep(this)));

		this.quantitySection = new QuantitySection(this);
		model.add(new ElementHolder(this.quantitySection));

		this.internationalSection = new InternationalSection(this);
		model.add(new ElementHolder(this.internationalSection));

		model.add(new PackagingPanel(this));

		model.add(new ElementHolder(new Production(this)));

		this.vatSection = new VatSection(this);
		model.add(new ElementHolder(this.vatSection));

		model.add(new DataExchangePanel());

		model.add(new FormsPanel());

		// This runs last because it reads all five section fields assigned above. Called any
		// earlier, it would meet a null field.
		refreshItems();

		return model;
	}

	@Override
	public void setTypes(Set<ProductType> types) {
		// The copy taken before super.setTypes lets the old and new sets be compared. If the same
		// types are passed again, the refresh is skipped.
		EnumSet<ProductType> beforeTypes = EnumSet.copyOf(getTypes());

		super.setTypes(types);
		if (!beforeTypes.equals(getTypes())) {
			refreshItems();
		}
	}

	private void refreshItems() {
		// The price, output and quantity sections are all tied to whether a primary product
		// exists.
		boolean hasPrimary = hasPrimaryProduct();
		boolean international = ProductType.PRESSE_BUCH_INTERNATIONAL
				.equals(getSecondaryProduct());

		// The international section follows the secondary product alone. The shipping plan's
		// international option also needs usesPrimary() to be false.
		this.shippingPlanSection
				.setInternationalEnabled(!usesPrimary() && international);
		this.priceSection.setActive(hasPrimary);
		this.outputSection.setEnabled(hasPrimary);
		this.quantitySection.setActive(hasPrimary);
		this.internationalSection.setActive(international);
	}

	@Override
	protected boolean canChangeDeposit(boolean depositRequired) {
		// AM-Auftrag kann nicht hinterlegt werden wenn
		// - Produkte nicht übergeben werden können
		// - Versandplan gefüllt ist oder
		// - Gebindeangaben nicht leer sind

		if (!hasOrderEntry() && depositRequired) {
			// This point is reached only without an order entry and when a deposit is required.
			// The three checks below are tried in turn, and the first one that matches sets the
			// message.
			String message = null;
			final EnumSet<ProductType> selectedProducts = this.order
					.getProductSelection().getSelected();
			// An empty selection never enters this branch. The choice pattern picks the singular
			// text for a size of 1 and the plural text for a size of 2 or more.
			if (!selectedProducts.isEmpty() && !isSimpleOrder()) {
				// keine einfache Kombination
				message = MessageFormat
						.format("{0, choice, 1#Das ausgewählte Produkt {1} kann nicht|1<Die ausgewählten Produkte {1} können nicht gemeinsam} an das AM-System übermittelt werden.",
								selectedProducts.size(),
								formatProductNames(selectedProducts));
			} else if (hasPrimaryProduct()
					&& getRegionSpec(Region.DEUTSCHLAND) != null) {
				// inländischer Versandplan ist belegt
				message = "Bei neuen AM-Aufträgen kann kein Versandplan übermittelt werden.";
			} else if (hasPrimaryProduct() && hasBundleCounts()) {
				// Gebindeplan belegt
				message = "Bei neuen AM-Aufträgen kann kein Gebindeplan übermittelt werden.";
			}
			// Any message vetoes the change once the user has seen it. With no message, the method
			// falls through to true.
			if (message != null) {
				Dialogs.showMessage(AppContext.current().getFrame(), message,
						0);
				return false;
			}
		}
		return true;
	}

	/** A count of the step Gebinde is other than 0: a list once typed and set back to 0 holds none. */
	private boolean hasBundleCounts() {
		// Every selected type is crossed with every load carrier, and the first non-zero count
		// ends the search. An empty type set gives false.
		for (ProductType product : getTypes()) {
			for (LoadCarrier carrier : LoadCarrier.values()) {
				if (getCount(product, carrier) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	private static String formatProductNames(EnumSet<ProductType> products) {
		// Both product types are shown under one common name, so a selection holding both lists
		// that name twice.
		return CollectionFilters.join(products)
				.replace(ProductType.POSTVERTRIEBSSTUECK.toString(),
						"Presse Distribution")
				.replace(ProductType.PRESSESENDUNG.toString(),
						"Presse Distribution");
	}
}
