/*
 * Extends the shipment panel with controls for shipment kind, product variants, extra services,
 * target group, advertising status and, for international kilo-tariff letters, discounts.
 * addShipmentFields places the controls, refreshFields fills them and binds each to the order's
 * first consignment or shipment definition, and clearShipment releases those bindings. Both
 * checkbox groups write one shared set of additional services, so a change in either stores the
 * union of both selections. Which rows appear depends on the order at layout time: offers get no
 * target group, and advertising and discounts need model support or the matching product.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.CheckBoxesGroup;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.SeparatorFactory;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.AdvertisingCellRenderer;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.TargetGroup;
import de.syrezo.rubens.project.TargetGroupCellRenderer;
import de.syrezo.rubens.project.briefe.kilotarif.ui.DiscountPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ShipmentOptionsPanel extends ShipmentPanel implements MessageHandler {

	private JLabel shipmentKindLabel = new JLabel("Sendungsart:");
	private JComboBox<ShipmentType> shipmentKindBox = new JComboBox<>();
	private Binding shipmentKindBinding;
	private Binding targetGroupBinding, advertisingBinding;

	private JLabel variantsLabel = new JLabel("Produktvarianten:");
	private CheckBoxesGroup<ProductOption> variantsGroup = new CheckBoxesGroup<>();
	private Binding variantsBinding;

	private JLabel extraServicesLabel = new JLabel("Zusatzleistungen:");
	private CheckBoxesGroup<ProductOption> extraServicesGroup = new CheckBoxesGroup<>();
	private Binding extraServicesBinding;

	private JComboBox<TargetGroup> targetGroupBox = new JComboBox<>();
	private JComboBox<AdvertisingStatus> advertisingBox = new JComboBox<>();
	/**
	 * Created only in addShipmentFields when the order contains international kilo-tariff letters;
	 * refreshFields and clearShipment skip it while null.
	 */
	private DiscountPanel internationalTariffPanel = null;

	public ShipmentOptionsPanel() {
		// Component names are set once at construction.
		accept();
	}

	@Override
	protected void addProjectListener() {
		super.addProjectListener();

		// Both combo models hold every enum value, whatever the order.
		targetGroupBox.setModel(new DefaultComboBoxModel<>(TargetGroup.values()));
		targetGroupBox.setRenderer(new TargetGroupCellRenderer());
		advertisingBox.setModel(new DefaultComboBoxModel<>(AdvertisingStatus.values()));
		advertisingBox.setRenderer(new AdvertisingCellRenderer());
	}

	/**
	 * Returns the order of the attached project controller; the other methods use it for each
	 * order lookup.
	 */
	private Order removeProjectListener() {
		return project.getProject();
	}

	@Override
	protected void addShipmentFields(GuiTableLayoutBuilder builder) {
		// kind of shipment
		builder.add(shipmentKindLabel).add(shipmentKindBox).nextRow();

		// service variant that can additionally be selected
		builder.add(variantsLabel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.add(variantsGroup.getComponent(), 2, 1, HorizontalAlignment.LEFT, VerticalAlignment.FILL).nextRow();

		// extra services
		builder.add(extraServicesLabel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.add(extraServicesGroup.getComponent(), 2, 1, HorizontalAlignment.LEFT, VerticalAlignment.FILL)
				.nextRow();

		// services of shipment
		super.addShipmentFields(builder);

		// Offers get no target group row, though refreshFields still binds the box.
		if (!removeProjectListener().isOffer()) {
			// target group
			builder.add("Zielgruppe:").add(targetGroupBox).nextRow();
		}

		// advertising shipments
		if (project.getShipmentModel().supportsAdvertising()) {
			builder.add("Werbesendung:").add(advertisingBox).nextRow();
		}

		builder.setColumnSize(2, 120);

		// international discounts
		if (removeProjectListener().getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			// The panel is created here, so it exists only if the product was present when the
			// fields were laid out; its separator spans six columns.
			internationalTariffPanel = new DiscountPanel(project.getShipmentModel());
			builder.add(
					SeparatorFactory.createSeparator(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL
							.getLabel(removeProjectListener().getConfig())), 6, 1)
					.nextRow();
			internationalTariffPanel.addTo(builder);
			builder.nextRow();
		}
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		EnumSet<CheckSection> set = super.getRequiredRights();
		// Adds the four sections this panel edits to the rights the base panel requires.
		set.addAll(EnumSet.of(CheckSection.PRODUKTVARIANTEN, CheckSection.GOGREEN, CheckSection.ZUSATZLEISTUNGEN,
				CheckSection.ZIELGRUPPE_WERBUNG));
		return set;
	}

	@Override
	protected void refreshFields() {
		super.refreshFields();

		shipmentPanel.setStampTypes(project.getShipmentModel().getServiceType());

		// kind of shipment
		updateShipmentKinds();

		// Bound to the first consignment's shipment kind, but a selection is written to every
		// shipment; the box shows the first shipment's kind.
		shipmentKindBinding = BindingFactory.bind(shipmentKindBox, removeProjectListener().getFirstConsignment(),
				"sendungsart", new BindingTarget() {
					@Override
					public void setValue(Object value) {
						ShipmentType kind = (ShipmentType) shipmentKindBox.getSelectedItem();
						removeProjectListener().setAllShipmentTypes(kind);
					}

					@Override
					public void setPropertyValue(Object value, String propertyName) {
						shipmentKindBox.setSelectedItem(removeProjectListener().getFirstShipmentType());
					}
				});
		// Called right after binding so the box shows the current kind at once.
		shipmentKindBinding.modelChanged();

		final ShipmentOrder shipmentDefinition = project.getProject().getShipmentDefinition();

		// service variant that can additionally be selected
		variantsGroup.clear();
		// Both groups are emptied before refilling so options from an earlier shipment model do
		// not remain.
		extraServicesGroup.clear();

		// Pickup (ABHOLUNG) is never offered; manual options go to the variants group and all
		// others to extra services.
		for (ProductOption option : ProductOption.filterInOrder(project.getShipmentModel().getSelectableFeatures())) {
			if (ProductOption.ABHOLUNG.equals(option)) {
				continue;
			}

			if (ProductOption.getManualOptions().contains(option)) {
				variantsGroup.addCheckBox(option, option.format(removeProjectListener().getConfig()));
			} else {
				extraServicesGroup.addCheckBox(option, option.format(removeProjectListener().getConfig()));
			}
		}

		// Both groups bind the same zusatzleistungen property; on a user change each rebuilds the
		// full set from both groups, and on a model change each selects its own options from the
		// shared set.
		variantsBinding = BindingFactory.bind(variantsGroup, shipmentDefinition, "zusatzleistungen", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				applySelectedServices();
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				EnumSet<ProductOption> featureSet = shipmentDefinition.getAdditionalServices();
				variantsGroup.setSelected(featureSet);
			}
		});
		variantsBinding.modelChanged();

		// extra services
		extraServicesBinding = BindingFactory.bind(extraServicesGroup, shipmentDefinition, "zusatzleistungen",
				new BindingTarget() {
					@Override
					public void setValue(Object value) {
						applySelectedServices();
					}

					@Override
					public void setPropertyValue(Object value, String propertyName) {
						EnumSet<ProductOption> featureSet = shipmentDefinition.getAdditionalServices();
						extraServicesGroup.setSelected(featureSet);
					}
				});
		extraServicesBinding.modelChanged();

		targetGroupBinding = BindingFactory.bind(targetGroupBox, shipmentDefinition, "zielgruppe", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				shipmentDefinition.setTargetGroup((TargetGroup) targetGroupBox.getSelectedItem());
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				targetGroupBox.setSelectedItem(shipmentDefinition.getTargetGroup());
			}
		});
		// As with the other bindings, modelChanged copies the model value into the control once.
		targetGroupBinding.modelChanged();

		advertisingBinding = BindingFactory.bind(advertisingBox, shipmentDefinition, "werbung", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				shipmentDefinition.setAdvertising((AdvertisingStatus) advertisingBox.getSelectedItem());
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				advertisingBox.setSelectedItem(shipmentDefinition.getAdvertising());
			}
		});
		advertisingBinding.modelChanged();

		if (internationalTariffPanel != null) {
			// The discount panel is bound to the order's payment rather than to the shipment
			// definition.
			internationalTariffPanel.bind(removeProjectListener().getPayment());
		}
	}

	private void applySelectedServices() {
		// Starts empty: with variants {A} and extra services {B, C} selected, the definition
		// receives {A, B, C}, replacing its previous set.
		EnumSet<ProductOption> set = EnumSet.noneOf(ProductOption.class);

		for (ProductOption option : variantsGroup.getSelected()) {
			set.add(option);
		}

		for (ProductOption option : extraServicesGroup.getSelected()) {
			set.add(option);
		}

		project.getProject().getShipmentDefinition().setAdditionalServices(set);
	}

	@Override
	protected void clearShipment() {
		// Each binding is unbound and nulled, so a repeated clear skips it; kind and service
		// bindings go before the base class clears its part, target group and advertising after.
		if (shipmentKindBinding != null) {
			shipmentKindBinding.unbind();
			shipmentKindBinding = null;
		}

		if (variantsBinding != null) {
			variantsBinding.unbind();
			variantsBinding = null;
		}

		if (extraServicesBinding != null) {
			extraServicesBinding.unbind();
			extraServicesBinding = null;
		}

		super.clearShipment();

		if (targetGroupBinding != null) {
			targetGroupBinding.unbind();
			targetGroupBinding = null;
		}

		if (advertisingBinding != null) {
			advertisingBinding.unbind();
			advertisingBinding = null;
		}

		if (internationalTariffPanel != null) {
			// The discount panel is unbound but kept, so refreshFields can bind it again.
			internationalTariffPanel.unbind();
		}
	}

	@Override
	public void accept(String... caller) {
		// Calls the base naming without the caller; names here are the context Sendung plus a
		// fixed suffix.
		super.accept();

		String context = "Sendung";

		String name = "Sendungsart";
		shipmentKindBox.setName(context + name);

		name = "Produktvarianten";
		variantsGroup.getComponent().setName(context + name);

		name = "Zusatzleistungen";
		extraServicesGroup.getComponent().setName(context + name);

		name = "Zielgruppe";
		targetGroupBox.setName(context + name);

		name = "Werbung";
		advertisingBox.setName(context + name);
	}

	private void updateShipmentKinds() {
		Set<ShipmentType> set = project.getShipmentModel().getAllowedShipmentTypes();

		// the current shipment kind is always offered
		set.add(removeProjectListener().getFirstShipmentType());

		// The current kind is added even if not allowed, so the box can show it; the model takes
		// the set's iteration order.
		ComboBoxModel<ShipmentType> model = new DefaultComboBoxModel<ShipmentType>(set.toArray(new ShipmentType[0]));
		shipmentKindBox.setModel(model);

		// Enabled only with at least two choices and when the model's restrictions allow changes;
		// a single allowed kind equal to the current one leaves it disabled.
		shipmentKindBox.setEnabled(set.size() > 1 && project.getShipmentModel().getRestrictions().isAllowed());
		// The popup lists every kind without scrolling.
		shipmentKindBox.setMaximumRowCount(model.getSize());
		// Cleared here; the shipment kind binding sets the real selection afterwards.
		shipmentKindBox.setSelectedItem(null);
	}
}
