/*
 * Form step that edits the order number of the current order's service order. orderChanged decides
 * whether a service order exists and enables or disables the step to match. projectOpened lays out
 * the single text field and binds it, and projectClosed stops that binding. The order and binding
 * fields link these calls: the binding writes field edits into the service order and copies
 * property changes back into the field.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.MaxLengthDocument;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

public class AuftragsdatenPanel extends FormPanel implements Configurable {
  private static final long serialVersionUID = 1L;

  private final JTextField orderNumberField = new JTextField();

  private ShippingOptionsPanel order;
  private Binding binding;

  public AuftragsdatenPanel(ServiceOrderSection compile) {
    super("Auftragsdaten");
  }

  @Override
  public void orderChanged(ShippingOptionsPanel auftragsEvent) {
    // The order is kept only when its context has a service order. Any other event, null included,
    // clears it and disables the step, which also makes isHighlighted return false.
    if (auftragsEvent != null && auftragsEvent.getContext().hasServiceOrder()) {
      order = auftragsEvent;
      setStepEnabled(true);
    }
    else {
      order = null;
      setStepEnabled(false);
    }
  }

  @Override
  public void projectOpened(ProjectEvent zustellungProjectOpenedEvent) {
    // bindOrderNumber reads order.getContext(), so orderChanged must have supplied an order before a
    // project is opened.
    buildLayout();
    bindOrderNumber();
    updateView();
  }

  @Override
  public void projectClosed() {
    unbind();
  }

  @Override
  public ImageIcon getIcon() {
    return new ImageIcon(getClass().getClassLoader().getResource("images/x28/auftragsdaten.png"));
  }

  @Override
  public ImageIcon getStepIcon() {
    return IconLoader.load("images/steps/postwurfspezial.jpg");
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.POSTWURFSPEZIAL);
  }

  /**
   * Called from buildLayout, so the MaxLengthDocument of 26 is in place before bindOrderNumber
   * attaches the binding to the field.
   */
  private void configureDocument() {
    this.orderNumberField.setDocument(new MaxLengthDocument(26));
  }

  @Override
  public boolean isHighlighted() {
    // Highlighted only while an order with a service order is held and its context reports it is
    // not complete.
    return this.order != null && !this.order.getContext().isComplete();
  }

  private void buildLayout() {
    configureDocument();

    GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
    builder
        .add("Auftragsnummer:")
        .add(orderNumberField)
        .nextRow()
        .setColumnSize(0, 80)
        .setColumnSize(2, 120);

    builder.layout(this);
  }

  private void bindOrderNumber() {
    // Stopping any earlier binding first keeps a single live binding on the field. Without this
    // step, opening another project would leave an old binding writing into a previous context.
    unbind();
    binding = Binder.bind(orderNumberField, order.getContext(), "auftragsNummer",
        new BindingListener() {

          @Override
          public void componentChanged(Object data) {
            // Checked again on each change because orderChanged can clear order while the binding
            // is still running; the same guard protects propertyChanged below.
            if (order != null && order.getContext().hasServiceOrder()) {
              order.getContext().getServiceOrder().setOrderNumber(orderNumberField.getText());
            }
          }

          @Override
          public void propertyChanged(Object data, String propertyName) {
            if (order != null && order.getContext().hasServiceOrder()) {
              orderNumberField.setText(order.getContext().getServiceOrder().getOrderNumber());
            }
          }
        });
    binding.start();
  }

  /**
   * A null binding means nothing is bound, so projectClosed and bindOrderNumber can both call this
   * in any order and repeat calls do nothing.
   */
  private void unbind() {
    if (binding != null) {
      binding.stop();
      binding = null;
    }
  }

  @Override
  public void assignComponentNames(String... strings) {
    String prefix = "Auftragsdaten";
    UiUtils.assignName(orderNumberField, "Auftragsnummer", prefix);
  }
}
