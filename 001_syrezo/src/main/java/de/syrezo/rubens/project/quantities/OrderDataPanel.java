/*
 * Order-data form step for a Postwurf project: a product variant box, a weight spinner and add-on
 * checkboxes, each bound both ways to the project. The step is enabled only for projects whose
 * context is area type C. Each activation rebuilds the form from the current Postwurf rules,
 * creates fresh bindings, syncs the start-point box and localizes; deactivation detaches all
 * bindings. Unticking district selection also drops start-point selection, and the start-point box
 * is enabled only while district selection is ticked.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.MailingProject;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.quantity.Mass;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class OrderDataPanel extends FormPanel implements Configurable {

  private static final long serialVersionUID = 1L;

  /**
   * Null while the step is disabled; buildForm, createBindings and currentWeight all read its
   * context, so they need a non-null order.
   */
  private ShippingOptionsPanel order;

  private final JComboBox<ProductVariant> productVariantBox = new JComboBox<ProductVariant>();
  /**
   * The upper bound given here is replaced by buildForm with one derived from the rules.
   */
  private final NumberSpinner weightSpinner = new NumberSpinner(1.0, 1.0, Integer.MAX_VALUE
      + 0.0);
  private final JCheckBox sampleCheck = new JCheckBox("Warenprobe");
  private final JCheckBox districtCheck = new JCheckBox("Zustellbezirksselektion");
  private final JCheckBox startPointCheck = new JCheckBox("Startpunktselektion");

  /**
   * One binding per widget, kept so unbindAll can detach it and null it out.
   */
  private Binding productVariantBinding;
  private Binding weightBinding;
  private Binding sampleBinding;
  private Binding districtBinding;
  private Binding startPointBinding;

  public OrderDataPanel() {
    super("Auftragsdaten");
  }

  @Override
  public void setProject(ShippingOptionsPanel order) {
    // A null order, or a context that is not area type C, disables the step and drops the held
    // order.
    if (order == null || !order.getContext().isAreaTypeC()) {
      this.order = null;
      setStepEnabled(false);
    } else {
      this.order = order;
      setStepEnabled(true);
    }
  }

  @Override
  public void activate(ProjectEvent cause) {
    // The form is built before the bindings are created, and the start-point box's enabled state
    // is then derived from the district box.
    buildForm();
    createBindings();
    updateStartPointEnabled();
    localize();
  }

  @Override
  public void deactivate() {
    unbindAll();
  }

  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(getClass().getClassLoader().getResource(
        "images/x28/auftragsdaten.png"));
  }

  @Override
  public ImageIcon getStepIcon() {
    return IconLoader.load("images/steps/postwurfsendung.jpg");
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.SENDUNGSART);
  }

  private void buildForm() {
    final MailingProject project = order.getContext();
    StandardRules postwurfSettings =
        (StandardRules) project.getAgbVersion().getInfo()
            .findService(ProductType.POSTWURF.getProductClass());

    // Takes the largest of the two piece limits and the current weight, so an existing heavier
    // weight still fits; limits of 1000 g and 2000 g with a 2500 g shipment give a maximum of
    // 2500.
    Mass maxLimit = Mass.max(
        postwurfSettings.getSmallPieceLimit(),
        postwurfSettings.getLargePieceLimit(),
        currentWeight());

    // Truncated to whole grams by intValue.
    weightSpinner.setMaximum(maxLimit.getGrams().intValue());

    final DefaultComboBoxModel<ProductVariant> m =
        new DefaultComboBoxModel<ProductVariant>(postwurfSettings.getProductFormats().toArray(
            new ProductVariant[0]));
    // A variant the current rules do not allow is still added, so the project's existing selection
    // can be shown.
    if (!postwurfSettings.getProductFormats().contains(
        project.getShipmentDefinition().getProductVariant())) {
      m.addElement(project.getShipmentDefinition().getProductVariant());
    }
    productVariantBox.setModel(m);

    GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
    builder.add("Produktvariante:").setCurrentColumnSize(80).add(productVariantBox).nextRow();
    // The sample box appears only when the rules allow that add-on; skip puts it in the field
    // column.
    if (postwurfSettings.getAllowedAddOns().contains(ProductOption.WARENPROBE)) {
      builder.skip().add(sampleCheck).nextRow();
    }

    boolean allowDistrict = postwurfSettings.getAllowedAddOns().contains(
        ProductOption.ZUSTELLBEZIRKSSELEKTION);
    boolean allowStartPoint = postwurfSettings.getAllowedAddOns().contains(
        ProductOption.STARTPUNKTSELEKTION);

    // Label, then the district and/or start-point boxes; when both appear, skip places the second
    // under the first in the field column.
    if (allowDistrict || allowStartPoint) {
      builder.add("Zusätzliche Ausprägung:");
      if (allowDistrict) {
        builder.add(districtCheck).nextRow();
      }
      if (allowStartPoint) {
        if (allowDistrict) {
          builder.skip();
        }
        builder.add(startPointCheck).nextRow();
      }
    }

    builder.add("Sendungsgewicht:").add(weightSpinner).add(new JLabel("g")).nextRow();

    builder.layout(this);
  }

  private void createBindings() {
    // Detaches earlier bindings first, so repeated activation does not stack listeners.
    unbindAll();

    productVariantBinding =
        Binder.bind(productVariantBox, order.getContext(),
            "produktvariante", new BindingListener() {

              // Widget to model: stores the selected variant in the shipment definition.
              public void onWidgetChanged(Object value) {
                order
                    .getContext()
                    .getShipmentDefinition()
                    .setProductVariant((ProductVariant) productVariantBox.getSelectedItem());
              }

              // Model to widget: selects the variant stored in the shipment definition.
              public void onModelChanged(Object object, String property) {
                productVariantBox.setSelectedItem(order.getContext().getShipmentDefinition()
                    .getProductVariant());
              }
            });

    productVariantBinding.attach();

    weightBinding =
        Binder.bind(weightSpinner, order.getContext().getFirstShipment(),
            "groesse", new BindingListener() {

              public void onWidgetChanged(Object value) {
                // Replaces only the weight in the first shipment's dimensions with the spinner
                // value.
                ItemDimensions dim =
                    order.getContext().getFirstShipment().getDimensions();
                order
                    .getContext()
                    .getFirstShipment()
                    .setShippingSchedule(
                        dim.withWeight(Mass.of(weightSpinner.getValueAsDouble())));
              }

              public void onModelChanged(Object object, String property) {
                // Shows the model weight truncated to whole grams.
                weightSpinner.setValueTypesafe((currentWeight().getGrams().intValue()));
              }
            });

    weightBinding.attach();

    sampleBinding =
        Binder.bind(sampleCheck, order.getContext(), "zusatzleistungen",
            new BindingListener() {

              public void onWidgetChanged(Object value) {
                // Works on a copy of the current options, adds or removes only WARENPROBE, and
                // stores the result with setOptions.
                EnumSet<ProductOption> options =
                    EnumSet.copyOf(order.getContext().getShipmentDefinition().getOptions());
                if (sampleCheck.isSelected()) {
                  options.add(ProductOption.WARENPROBE);
                } else {
                  options.remove(ProductOption.WARENPROBE);
                }

                order.getContext().getShipmentDefinition().setOptions(options);
              }

              public void onModelChanged(Object object, String property) {
                Set<ProductOption> options =
                    order.getContext().getShipmentDefinition().getOptions();
                sampleCheck.setSelected(options.contains(ProductOption.WARENPROBE));
              }
            });

    sampleBinding.attach();

    districtBinding =
        Binder.bind(districtCheck, order.getContext(), "zusatzleistungen",
            new BindingListener() {

              public void onWidgetChanged(Object value) {
                EnumSet<ProductOption> options =
                    EnumSet.copyOf(order.getContext().getShipmentDefinition().getOptions());
                if (districtCheck.isSelected()) {
                  options.add(ProductOption.ZUSTELLBEZIRKSSELEKTION);
                } else {
                  // Dropping district selection also drops start-point selection, matching the
                  // rule that start point can be ticked only alongside district.
                  options.remove(ProductOption.ZUSTELLBEZIRKSSELEKTION);
                  options.remove(ProductOption.STARTPUNKTSELEKTION);
                }

                // Syncs the start-point box's enabled state before the options are stored, then
                // attaches the start-point binding.
                updateStartPointEnabled();
                order.getContext().getShipmentDefinition().setOptions(options);
                startPointBinding.attach();
              }

              public void onModelChanged(Object object, String property) {
                Set<ProductOption> options =
                    order.getContext().getShipmentDefinition().getOptions();
                districtCheck.setSelected(options.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
              }
            });

    districtBinding.attach();

    startPointBinding =
        Binder.bind(startPointCheck, order.getContext(), "zusatzleistungen",
            new BindingListener() {

              public void onWidgetChanged(Object value) {
                EnumSet<ProductOption> options =
                    EnumSet.copyOf(order.getContext().getShipmentDefinition().getOptions());
                // Adds or removes only STARTPUNKTSELEKTION on a copy of the options.
                if (startPointCheck.isSelected()) {
                  options.add(ProductOption.STARTPUNKTSELEKTION);
                } else {
                  options.remove(ProductOption.STARTPUNKTSELEKTION);
                }

                order.getContext().getShipmentDefinition().setOptions(options);
              }

              public void onModelChanged(Object object, String property) {
                Set<ProductOption> options =
                    order.getContext().getShipmentDefinition().getOptions();
                startPointCheck.setSelected(options.contains(ProductOption.STARTPUNKTSELEKTION));
              }
            });

    startPointBinding.attach();
  }

  private void updateStartPointEnabled() {
    // Start-point selection can be ticked only while district selection is ticked.
    startPointCheck.setEnabled(districtCheck.isSelected());
  }

  /**
   * The null checks let this run before any binding exists, as on the first activation.
   */
  private void unbindAll() {
    if (productVariantBinding != null) {
      productVariantBinding.detach();
      productVariantBinding = null;
    }
    if (weightBinding != null) {
      weightBinding.detach();
      weightBinding = null;
    }
    if (sampleBinding != null) {
      sampleBinding.detach();
      sampleBinding = null;
    }
    if (districtBinding != null) {
      districtBinding.detach();
      districtBinding = null;
    }
    if (startPointBinding != null) {
      startPointBinding.detach();
      startPointBinding = null;
    }
  }

  @Override
  public void localize(String... keys) {
    String s = "Auftragsdaten";
    UiUtils.localize(productVariantBox, "Produtkvariante", s);
    UiUtils.localize(weightSpinner, "Sendungsgewicht", s);
    UiUtils.localize(sampleCheck, "Warenprobe", s);
    UiUtils.localize(districtCheck, "Zustellbezirksselektion", s);
    UiUtils.localize(startPointCheck, "Startpunktselektion", s);
  }

  private Mass currentWeight() {
    // The weight of the first shipment, read through the held order.
    return order.getContext().getFirstShipment().getDimensions().getWeight();
  }

}
