/*
 * Shows a PostOrder's deposit date and deposit office in a small Swing form and keeps both in step
 * with the order through two bindings. setDelivery must be given an order before the fields carry
 * data. It stores the order, sets which rows are visible from the project controller and rebinds;
 * passing null drops the bindings. Date edits go through an optional DatedItem set by
 * setDateValidator, which then owns the date instead of the order. The office field opens a modal
 * selection dialog for the order's shipping network and stores only the chosen office's id on the
 * order.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.am.client.Annahmestelle;
import de.syrezo.am.client.Annahmestellen;
import de.syrezo.am.client.settings.AnnahmestellenDialog;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.core.swing.ValuePicker;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.DatedItem;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectPanelController;

import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXDatePicker;

public class DeliveryPanel extends JPanel implements MessageHandler
{
    private static final long serialVersionUID = 1L;
    
    private final JLabel dateLabel = new JLabel("Einlieferungsdatum:");
    
    private final JXDatePicker dateField = new DatePickerField("Einlieferungsdatum");
    
    private final JLabel locationLabel = new JLabel("Einlieferungsstelle:");
    
    /**
     * Both bindings are null whenever no order is bound, and unbindFields nulls them after
     * unbinding, so releasing them twice is harmless.
     */
    private Binding dateBinding;
    
    private Binding locationBinding;
    
    private PostOrder delivery;
    
    /**
     * When set, this item validates and stores the deposit date; when null, the date goes straight
     * to the order through setDepositDate.
     */
    private DatedItem dateValidator;
    
    private final ValuePicker locationField = new ValuePicker();
    
    /**
     * When true, initComponents clears the layout margins.
     */
    private final boolean compact;
    
    public DeliveryPanel(boolean compact)
    {
        this.compact = compact;
        initComponents();
    }
    
    public void setDelivery(PostOrder delivery, ProjectPanelController project)
    {
        // For an order, the field is assigned before updateVisibility and bindFields because the
        // bindings and the office value provider read it. For null, unbinding comes first, so no
        // binding is left pointing at the old order.
        if (delivery != null)
        {
            this.delivery = delivery;
            updateVisibility(project);
            bindFields();
        }
        else
        {
            unbindFields();
            this.delivery = null;
        }
    }
    
    private void updateVisibility(ProjectPanelController project)
    {
        // The two rows depend on separate controller flags, isAlwaysVisible for the date and
        // isAvailable for the office, so either row can be hidden alone.
        dateLabel.setVisible(project.isAlwaysVisible());
        dateField.setVisible(project.isAlwaysVisible());
        
        locationLabel.setVisible(project.isAvailable());
        locationField.setVisible(project.isAvailable());
        
    }
    
    private void initComponents()
    {
        // Runs when the user picks an office. For null or an Annahmestelle it opens a modal dialog
        // preselected with the current office, and only a confirmed dialog replaces the option. A
        // cancelled dialog returns the old value, and other value types pass through without a
        // dialog. It dereferences delivery, so an order must be bound.
        locationField.setValueProvider(option -> {
            if (option == null || option instanceof Annahmestelle)
            {
                AnnahmestellenDialog dialog = new AnnahmestellenDialog(ErrorAwareApplication.current().getHandler(), delivery.getShippingNetwork(),
                        (Annahmestelle) option);
                dialog.setModal(true);
                dialog.setVisible(true);
                
                if (dialog.isConfirmed())
                {
                    option = dialog.getSelected();
                }
            }
            return option;
        });
        
        GuiTableLayoutBuilder layout = new GuiTableLayoutBuilder();
        
        if (compact)
        {
            layout.clearMargins();
        }
        
        addFields(layout);
        
        layout.layout(this);
    }
    
    private void bindFields()
    {
        unbindFields();
        
        // Field-to-model direction: the condition groups as (oldDate != null && equal) || invalid.
        // Example: with old 1 March and new 1 March, or with any date the validator rejects, the
        // picker is reset to the old date. With an old date of null and a valid new date, the
        // validator stores the new date. Without a validator every date is written unchecked.
        dateBinding = BindingFactory.bind(dateField, delivery, "einlieferDatum", new BindingTarget() {
            @Override
            public void setValue(Object anObj)
            {
                final Date oldDate = delivery.getEffectiveDate();
                final Date newDate = dateField.getDate();
                if (dateValidator != null)
                {
                    if (oldDate != null && oldDate.equals(newDate) || !dateValidator.isDateValid(newDate))
                    {
                        // Date has not changed or is invalid
                        dateField.setDate(oldDate);
                    }
                    else
                    {
                        dateValidator.setDate(newDate);
                    }
                }
                else
                {
                    delivery.setDepositDate(newDate);
                }
            }
            
            // Model-to-field direction: the validator's date takes precedence over the order's
            // effective date while a validator is set.
            @Override
            public void setPropertyValue(Object anObj, String property)
            {
                if (dateValidator != null)
                {
                    dateField.setDate(dateValidator.getDate());
                }
                else
                {
                    dateField.setDate(delivery.getEffectiveDate());
                }
            }
        });
        // Pushes the current model value into the picker at once, so the field is filled without
        // waiting for a model event.
        dateBinding.modelChanged();
        
        locationBinding = BindingFactory.bind(locationField, delivery, "einlieferungsstelle", new BindingTarget() {
            
            @Override
            public void setValue(Object anObj)
            {
                // Only null or an Annahmestelle is written back; any other value in the field
                // leaves the order untouched. The order keeps just the office id, and null clears
                // it.
                if (locationField.getValue() == null || locationField.getValue() instanceof Annahmestelle)
                {
                    final Annahmestelle location = (Annahmestelle) locationField.getValue();
                    if (location != null)
                    {
                        delivery.setDepositOffice(location.getId());
                    }
                    else
                    {
                        delivery.setDepositOffice((String) null);
                    }
                }
            }
            
            @Override
            public void setPropertyValue(Object anObj, String property)
            {
                // The office is looked up again from the stored id each time, so the field shows
                // whatever getAnnahmestelle resolves for it, including null.
                locationField.setValue(Annahmestellen.getAnnahmestelle(delivery.getDepositOffice()));
            }
        });
        locationBinding.modelChanged();
    }
    
    private void unbindFields()
    {
        if (dateBinding != null)
        {
            dateBinding.unbind();
            dateBinding = null;
        }
        if (locationBinding != null)
        {
            locationBinding.unbind();
            locationBinding = null;
        }
    }
    
    private void addFields(GuiTableLayoutBuilder lb)
    {
        // The date row gets fixed widths of 80 and 60 for its two columns; the office field spans
        // three columns and takes the spare width.
        lb.add(dateLabel).setCurrentColumnSize(80).add(dateField).setCurrentColumnSize(60).nextRow();
        lb.add(locationLabel).add(locationField, 3, 1).letCurrentColumnGrow().nextRow();
    }
    
    public void setDateValidator(DatedItem dateValidator)
    {
        this.dateValidator = dateValidator;
    }
    
    /**
     * The date picker's editor is named, not the picker itself, so the name lands on the text
     * component the user types into.
     */
    @Override
    public void nameComponents(String... sectionPath)
    {
        // component names
        ComponentUtils.setComponentName(dateField.getEditor(), "Einlieferungsdatum", sectionPath);
        ComponentUtils.setComponentName(locationField, "Einlieferungsstelle", sectionPath);
    }
}
