/*
 * Lays out and binds the shipment options of a mailing project: a shipment type combo box, two
 * check box groups of product options, target group and advertising combo boxes, and, for
 * international kilotarif letters, an extra DiscountPanel. addShipmentField places these rows
 * around the fields the superclass adds and decides which optional rows and panels exist.
 * bindModel then fills the models and creates one Binding per component, linking it to the first
 * shipment or the shipment definition. clearShipment releases those bindings, so a later bindModel
 * starts from null fields. localize only sets component names, each built from one resource group
 * prefix.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.CheckBoxesGroup;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.core.ui.Labels;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.TargetGroupCellRenderer;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.AdvertisingCellRenderer;
import de.syrezo.rubens.project.TargetGroup;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.kilotarif.international.order.DiscountPanel;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ShipmentOptionsPanel extends de.syrezo.rubens.project.steps.ShipmentPanel implements Configurable {
	
	private JLabel shipmentTypeLabel = new JLabel("Sendungsart:");
	private JComboBox <ShipmentType> shipmentTypeBox = new JComboBox <>();
	
	/**
	 * Each binding field is null until bindModel creates and activates it, and clearShipment
	 * releases it and sets it back to null.
	 */
	private Binding shipmentTypeBinding;
	private Binding targetGroupBinding;
	private Binding advertisingBinding;
	
	private JLabel variantLabel = new JLabel("Produktvarianten:");
	private CheckBoxesGroup <ProductOption> variantCheckBoxes = new CheckBoxesGroup <>();
	
	private Binding variantBinding;
	
	private JLabel additionalServicesLabel = new JLabel("Zusatzleistungen:");
	private CheckBoxesGroup <ProductOption> additionalServicesCheckBoxes = new CheckBoxesGroup <>();
	
	private Binding additionalServicesBinding;
	
	private JComboBox <TargetGroup> targetGroupBox = new JComboBox <>();
	private JComboBox <AdvertisingStatus> advertisingBox = new JComboBox <>();
	/**
	 * Stays null unless addShipmentField finds BRIEF_ZUM_KILOTARIF_INTERNATIONAL among the
	 * products, so bindModel and clearShipment check it before use.
	 */
	private DiscountPanel internationalPanel = null;
	
	public ShipmentOptionsPanel() {
		super();
		// Runs after super(), so the field initializers have already created the components whose
		// names localize sets.
		localize();
	}
	
	@Override
	protected void registerListener() {
		super.registerListener();
		// Both models list every constant of their enum and do not depend on the project, unlike
		// the shipment type model built in loadShipmentTypes.
		targetGroupBox.setModel(new DefaultComboBoxModel <> (TargetGroup.values()));
		targetGroupBox.setRenderer(new TargetGroupCellRenderer());
		advertisingBox.setModel(new DefaultComboBoxModel <> (AdvertisingStatus.values()));
		advertisingBox.setRenderer(new AdvertisingCellRenderer());
	}
	
	private MailingProject getMailingProject() {
		return project.getContext();
	}
	
	@Override
	protected void addShipmentField(GuiTableLayoutBuilder builder) {
		builder.add(shipmentTypeLabel).add(shipmentTypeBox).nextRow();
		// Both check box groups span two columns and fill vertically, while their labels stick to
		// the top of the row.
		builder.add(variantLabel, HorizontalAlignment.FILL, VerticalAlignment.TOP).add(variantCheckBoxes.getComponent(), 2, 1, HorizontalAlignment.LEFT, VerticalAlignment.FILL).nextRow();
		builder.add(additionalServicesLabel, HorizontalAlignment.FILL, VerticalAlignment.TOP).add(additionalServicesCheckBoxes.getComponent(), 2, 1, HorizontalAlignment.LEFT, VerticalAlignment.FILL).nextRow();
		
		// The superclass's fields come after the option rows and before the target group and
		// advertising rows.
		super.addShipmentField(builder);
		
		// For offers no target group row is added, but the combo box still exists and bindModel
		// still binds it.
		if(!getMailingProject().isOffer()) {
			builder.add("Zielgruppe:").add(targetGroupBox).nextRow();
		}
		if(project.getController().isWerblich()) {
			builder.add("Werbesendung:").add(advertisingBox).nextRow();
		}
		builder.setColumnSize(2, 120);
		// The DiscountPanel is created during layout, so bindModel binds it only if this method
		// ran first and found the product.
		if(getMailingProject().getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)){
			internationalPanel = new DiscountPanel(project.getController());
			// The heading spans six columns and uses the product's name for the project's AGB
			// version.
			builder.add(Labels.createHeading(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.localizedName(getMailingProject().getAgbVersion())), 6, 1).nextRow();
			internationalPanel.layout(builder);
			builder.nextRow();
		}
	}
	
	@Override
	public EnumSet<CheckSection> getContentTypes() {
		// The four option sections are added to whatever the superclass already reports; EnumSet
		// ignores any that are already present.
		EnumSet <CheckSection> set = super.getContentTypes();
		set.addAll(EnumSet.of(CheckSection.PRODUKTVARIANTEN, CheckSection.GOGREEN, CheckSection.ZUSATZLEISTUNGEN, CheckSection.ZIELGRUPPE_WERBUNG));
		return set;
	}
	
	@Override
	protected void bindModel() {
		super.bindModel();
		
		shipmentBox.setFrankierungOptions(project.getController().getAvailablePaymentTypes());
		
		// The new model has to be in place before the binding below tries to select the project's
		// shipment format.
		loadShipmentTypes();
		
		// componentChanged writes the selected type to the project's shipment format, and
		// propertyChanged reads that format back rather than using the value it is passed.
		shipmentTypeBinding = Binder.create(shipmentTypeBox, getMailingProject().getFirstShipment(), "sendungsart", new BindingListener() {

			@Override
			public void componentChanged(Object value) {
				ShipmentType selected = (ShipmentType) shipmentTypeBox.getSelectedItem();
				getMailingProject().setShipmentFormat(selected);
			}

			@Override
			public void propertyChanged(Object value, String name) {
				shipmentTypeBox.setSelectedItem(getMailingProject().getShipmentFormat());
			}});
		shipmentTypeBinding.activate();
		
		final ShipmentDefinition definition = project.getContext().getShipmentDefinition();
		
		// Clearing first keeps repeated bindModel calls from adding the same check boxes twice.
		variantCheckBoxes.clear();
		additionalServicesCheckBoxes.clear();
		// Options come in filterInOrder's order; ABHOLUNG gets no check box, manual options go
		// into the variant group and all others into the additional services group.
		for(ProductOption option : ProductOption.filterInOrder(project.getController().getEmptyItems())) {
			if(ProductOption.ABHOLUNG.equals(option))
				continue;
			if(ProductOption.getManualOptions().contains(option)) {
				variantCheckBoxes.addCheckBox(option, option.formatLabel(getMailingProject().getAgbVersion()));
			} else {
				additionalServicesCheckBoxes.addCheckBox(option, option.formatLabel(getMailingProject().getAgbVersion()));
			}
		}
		// Both groups bind to the same "zusatzleistungen" property, and each one selects itself
		// from the full set of additional services. A click in either group saves the union of
		// both groups.
		variantBinding = Binder.create(variantCheckBoxes, definition, "zusatzleistungen", new BindingListener() {

			@Override
			public void componentChanged(Object value) {
				saveSelectedServices();
			}

			@Override
			public void propertyChanged(Object value, String name) {
				EnumSet <ProductOption> options = definition.getAdditionalServices();
				variantCheckBoxes.setSelected(options);
			}});
		variantBinding.activate();
		
		additionalServicesBinding = Binder.create(additionalServicesCheckBoxes, definition, "zusatzleistungen", new BindingListener() {

			@Override
			public void componentChanged(Object value) {
				saveSelectedServices();
			}

			@Override
			public void propertyChanged(Object value, String name) {
				EnumSet <ProductOption> options = definition.getAdditionalServices();
				additionalServicesCheckBoxes.setSelected(options);
			}});
		additionalServicesBinding.activate();
		
		// Target group and advertising write directly to the shipment definition and read it back
		// when the "zielgruppe" or "werbung" property changes.
		targetGroupBinding = Binder.create(targetGroupBox, definition, "zielgruppe", new BindingListener() {

			@Override
			public void componentChanged(Object value) {
				definition.setTargetGroup((TargetGroup) targetGroupBox.getSelectedItem());
			}

			@Override
			public void propertyChanged(Object value, String name) {
				targetGroupBox.setSelectedItem(definition.getTargetGroup());
			}});
		targetGroupBinding.activate();
		
		advertisingBinding = Binder.create(advertisingBox, definition, "werbung", new BindingListener () {

			@Override
			public void componentChanged(Object value) {
				definition.setAdvertising((AdvertisingStatus) advertisingBox.getSelectedItem());
			}

			@Override
			public void propertyChanged(Object value, String name) {
				advertisingBox.setSelectedItem(definition.getAdvertising());
			}});
		advertisingBinding.activate();
		
		// The international panel takes the project's payment, not the shipment definition.
		if(null != internationalPanel) {
			internationalPanel.bind(getMailingProject().getPayment());
		}
	}
	
	/**
	 * Builds a fresh set from the checked boxes of both groups, so the definition receives only
	 * options that have a check box. Example: variant A and service B checked gives {A, B}, and an
	 * option checked in both groups appears only once.
	 */
	private void saveSelectedServices() {
		EnumSet <ProductOption> selection = EnumSet.noneOf(ProductOption.class);
		for(ProductOption option : variantCheckBoxes.getSelected()) {
			selection.add(option);
		}
		for(ProductOption option : additionalServicesCheckBoxes.getSelected()) {
			selection.add(option);
		}
		project.getContext().getShipmentDefinition().setAdditionalServices(selection);
	}
	
	@Override
	protected void clearShipment() {
		// The null checks let clearShipment run before any bindModel or twice in a row.
		if(shipmentTypeBinding != null) {
			shipmentTypeBinding.release();
			shipmentTypeBinding = null;
		}
		if(variantBinding != null) {
			variantBinding.release();
			variantBinding = null;
		}
		if(additionalServicesBinding != null) {
			additionalServicesBinding.release();
			additionalServicesBinding = null;
		}
		// The superclass clears its part between the option bindings and the target group and
		// advertising bindings.
		super.clearShipment();
		if(targetGroupBinding != null) {
			targetGroupBinding.release();
			targetGroupBinding = null;
		}
		if(advertisingBinding != null) {
			advertisingBinding.release();
			advertisingBinding = null;
		}
		// The panel is unbound but kept, so the next bindModel binds the same instance again.
		if(null != internationalPanel) {
			internationalPanel.unbind();
		}
	}

	@Override
	public void localize(String... localizeParameters) {
		super.localize();
		// Names are the prefix joined to a suffix, for example "Sendung" + "Sendungsart" gives
		// "SendungSendungsart".
		String resourceGroup = "Sendung";
		shipmentTypeBox.setName(resourceGroup + "Sendungsart");
		variantCheckBoxes.getComponent().setName(resourceGroup + "Produktvarianten");
		additionalServicesCheckBoxes.getComponent().setName(resourceGroup + "Zusatzleistungen");
		targetGroupBox.setName(resourceGroup + "Zielgruppe");
		advertisingBox.setName(resourceGroup + "Werbung");
	}
	
	private void loadShipmentTypes() {
		Set<ShipmentType> allAvailableTypes = project.getController().getExtraOptions();
		// The first shipment's current type is added so the combo box can show it even when
		// getExtraOptions does not include it; as a set, it holds it only once.
		allAvailableTypes.add(getMailingProject().getFirstShipment().getShipmentType());
		ComboBoxModel <ShipmentType> model = new DefaultComboBoxModel <> (allAvailableTypes.toArray(new ShipmentType [0]));
		shipmentTypeBox.setModel(model);
		// The box is enabled only when there is a real choice (two or more types) and
		// checkProcessing reports valid; with one type it stays disabled.
		shipmentTypeBox.setEnabled(allAvailableTypes.size() > 1 && project.getController().checkProcessing().isValid());
		// Setting the row count to the model size shows every type without a scroll bar.
		shipmentTypeBox.setMaximumRowCount(model.getSize());
		// After the model swap nothing is selected; the selection comes from the project through
		// the shipment type binding.
		shipmentTypeBox.setSelectedItem(null);
	}

}
