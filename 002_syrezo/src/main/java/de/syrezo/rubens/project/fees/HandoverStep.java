/*
 * A wizard step with one date picker that shows the handover date held by the attached project's
 * shipment model. attachProject swaps the project and refreshes the picker. The picker is empty
 * and disabled without a project, and disabled while the shipment model is locked. The step is set
 * active only while a project is present. activate binds the picker to a property of the first
 * part delivery's post order and routes edits into the shipment model, and perform releases that
 * binding. bind dereferences the project, so activate needs a project attached first.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;

/** Step for entering the handover date. */
public class HandoverStep extends SimpleEntry implements MessageHandler {

    private static final long serialVersionUID = 1L;

    /**
     * Null until attachProject is called, and again after it is called with null.
     */
    private ProjectPanelController project;

    /**
     * Created with the field so that buildLayout, run from the constructor, can already place it.
     */
    private final DatePickerField datePicker = new DatePickerField();

    private Binding binding;

    public HandoverStep() {
        super("Übergabe");
        buildLayout();
        // No project exists at construction, so this leaves the picker empty and disabled.
        refreshContent();
    }

    @Override
    public void attachProject(ProjectPanelController project) {
        // Runs the detach hook for the old project before the field is replaced; on the first
        // attach there is nothing to detach.
        if (this.project != null) {
            detach();
        }
        this.project = project;
        refreshContent();
        if (project == null) {
            setActive(false);
        } else {
            attach();
            setActive(true);
        }
    }

    @Override
    public void activate(EntryContext navigator) {
        // bind starts with unbind, so activating twice in a row still leaves only one binding.
        bind();
        attach();
    }

    @Override
    public void perform() {
        // After this, picker edits no longer reach the shipment model until the next activate.
        unbind();
        detach();
    }

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/einlieferung.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/einlieferung.jpg");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.EINLIEFERUNG,
                CheckSection.AGB);
    }

    /**
     * Shows the handover date of the attached project; without a project the picker is empty and
     * disabled.
     */
    private void refreshContent() {
        if (project == null) {
            datePicker.setDate(null);
            datePicker.setEnabled(false);
        } else {
            // The picker always reads from the shipment model, not from the bound post order, and
            // is editable only while that model is not locked.
            datePicker.setDate(project.getShipmentModel().getHandoverDate());
            datePicker.setEnabled(!project.getShipmentModel().isLocked());
        }
    }

    private void buildLayout() {
        // Layout
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Einlieferungsdatum:").setCurrentColumnSize(80).add(datePicker).nextRow();

        builder.layout(this);
    }

    private void bind() {

        // bindings
        unbind();

        // Binds the picker to the post order property named "einlieferDatum". The target passed
        // here does not write into that object: it stores the picker's date in the shipment model
        // and reloads the picker from the shipment model on property updates.
        binding = BindingFactory
                .bind(
                        datePicker,
                        project.getProject().getFirstPartDelivery().getPostOrder(),
                        "einlieferDatum",
                        new BindingTarget() {

                            @Override
                            public void setValue(Object value) {
                                // The passed value is ignored; the date is taken straight from the
                                // picker.
                                HandoverStep.this.project.getShipmentModel().setHandoverDate(datePicker.getDate());
                            }

                            @Override
                            public void setPropertyValue(Object value, String propertyName) {
                                // The value and name passed in are ignored, so the picker always
                                // shows the shipment model's date.
                                HandoverStep.this.datePicker.setDate(
                                        HandoverStep.this.project.getShipmentModel().getHandoverDate());
                            }
                        }
                );
        binding.modelChanged();

    }

    private void unbind() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    private void attach() {
        // nothing to do

    }

    private void detach() {
        // nothing to do
    }

    @Override
    public void nameComponents(String... names) {
        String name = "Uebergabe";
        if (this.datePicker != null) {
            ComponentUtils.setComponentName(this.datePicker.getEditor(), "Einlieferungsdatum", "Uebergabe");
        }
    }
}
