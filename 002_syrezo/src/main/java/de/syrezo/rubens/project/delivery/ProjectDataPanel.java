/*
 * A brochure step for general project data: a read-only name, a description and an info text bound
 * to the project, sender and consignor customer fields, and checkboxes for submission, advance
 * notice and offer that write into the controller's shipment model. attachProject stores the
 * controller, and activate then builds the layout, binds the project, shows the name and registers
 * with the ProjectManager so the name follows leaf changes; perform undoes the binding and the
 * registration. Two listeners sync the parties both ways: ProjectChangeListener copies the
 * project's "absender" and "einlieferer" into the fields, and FormChangeListener writes field
 * edits back to the shipment model. After such changes updateCheckBoxes and updateVisibility
 * recompute enablement, labels and visibility from the model.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.gui.DocumentDecorator;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.Status;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeListener;
import de.syrezo.rubens.nodes.NodeListenerAdapter;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.theme.UiTheme;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Panel für die Projektdaten: Bezeichnung, Projektname, Absender, Einlieferer,
 * Projektdaten-Schritt im Brochure.
 */
public class ProjectDataPanel extends SimpleEntry implements MessageHandler
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Registered with the ProjectManager only between activate and perform. Any added or changed
     * leaf refreshes the name field.
     */
    private final transient NodeListener projectListener;
    
    /**
     * Set by attachProject. It must be non-null before activate, perform or any checkbox or party
     * listener runs, since all of them dereference it.
     */
    protected transient ProjectPanelController project;
    
    private final JTextField nameField = new JTextField();
    
    private final JCheckBox submitCheckBox = new JCheckBox("Dieses Projekt an AM übermitteln");
    
    private final JCheckBox advanceNoticeCheckBox = new JCheckBox("Als Vorankündigung");
    
    private final JCheckBox offerCheckBox = new JCheckBox("Als Angebot");
    
    /**
     * Holds the submit checkbox and, when the model offers it, the advance-notice checkbox.
     * buildCheckBoxLayout refills it on every layout pass.
     */
    private final JPanel checkBoxPanel = new JPanel();
    
    private final JTextField descriptionField = new JTextField();
    
    private final CustomerField consignorField = new CustomerField();
    
    protected JLabel senderLabel = new JLabel();
    
    protected CustomerField senderField = new CustomerField();
    
    private final JLabel consignorLabel = new JLabel("Einlieferer:");
    
    /**
     * fieldBinding and infoBinding are created in bindProject and are unbound and nulled in
     * unbindProject.
     */
    private transient Binding fieldBinding;
    
    private transient Binding descriptionBinding;
    
    private transient Binding infoBinding;
    
    private final JTextArea infoArea = new JTextArea();
    private final RestrictionPanel headerPanel = new RestrictionPanel();
    
    private final transient ProjectChangeListener projectChangeListener;
    private final transient FormChangeListener formChangeListener;
    
    /**
     * initComponents runs while project is still null, so its buildLayout call skips every row
     * that needs the shipment model. The listeners it registers dereference project only when the
     * user acts.
     */
    public ProjectDataPanel()
    {
        super("Projektdaten");
        // The step is marked active once at construction and stays active regardless of the
        // attached project.
        setActive(true);
        initComponents();
        projectChangeListener = new ProjectChangeListener();
        formChangeListener = new FormChangeListener();
        projectListener = new NodeListenerAdapter() {
            @Override
            public void leafChanged(Leaf aNode)
            {
                refreshName();
            }
            
            @Override
            public void leafAdded(Leaf aNode)
            {
                refreshName();
            }
        };
        nameComponents();
    }
    
    @Override
    public void attachProject(ProjectPanelController pc)
    {
        this.project = pc;
    }
    
    /**
     * attachProject must have run first. bindProject starts with unbindProject, so activating
     * twice does not register the party listeners twice. bindProject also rebuilds the layout with
     * the bound project's flags. The final updateCheckBoxes also gates the submit box on this
     * panel's own enabled state.
     */
    @Override
    public void activate(EntryContext context)
    {
        buildLayout();
        bindProject();
        refreshName();
        
        ProjectManager.getInstance().addListener(projectListener);
        updateCheckBoxes();
    }
    
    /**
     * Reverses activate: drops the bindings and party listeners and stops name updates from the
     * ProjectManager.
     */
    @Override
    public void perform()
    {
        unbindProject();
        ProjectManager.getInstance().removeListener(projectListener);
    }
    
    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/projektdaten.png");
    }
    
    @Override
    public ImageIcon getLargeIcon()
    {
        return IconUtil.loadIcon("images/steps/allgemein.jpg");
    }
    
    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.PROJEKTBEZEICHNUNG,
                CheckSection.EINLIEFERER,
                CheckSection.AUFTRAGSMANAGEMENT_AKTIVIERUNG,
                CheckSection.ANGEBOT_AKTIVIERUNG,
                CheckSection.ABSENDER);
    }
    
    private void initComponents()
    {
        // Initialize widgets
        
        // Only accept input whose resulting text passes the validator
        descriptionField.setDocument(new DocumentDecorator(descriptionField.getDocument())
        {
            @Override
            public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
            {
                // Null input is dropped. The check covers the text as it would look after the
                // insertion, and str is inserted whole or not at all, so one invalid character
                // rejects an entire pasted string.
                if (str == null)
                {
                    return;
                }
                final String newValue = getCompleteNewString(offset, str);
                if (UiTheme.isValidText(newValue))
                {
                    document.insertString(offset, str, attr);
                }
            }
        });
        
        // Display only; refreshName fills it.
        nameField.setEditable(false);
        
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.setBorder(descriptionField.getBorder());
        // On Linux the border copied from the text field is replaced by a lowered bevel.
        if (OperatingSystem.isLinux())
        {
            infoArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }
        
        // Writes the choice into the model and then re-reads it in updateCheckBoxes, so the box
        // ends up showing what the model actually holds. The advance-notice box's enablement also
        // follows this box's selection.
        submitCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                project.getShipmentModel().setSubmitToAm(submitCheckBox.isSelected());
                updateCheckBoxes();
            }
        });
        
        advanceNoticeCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent)
            {
                // A rejected selection shows the status message and unticks the box again; that
                // deselection is stored like any other. Deselecting is always stored, even when
                // validation fails.
                final Status status = project.getShipmentModel().validateAdvanceNotice();
                if (!status.isSuccess() && advanceNoticeCheckBox.isSelected())
                {
                    Dialogs.showTypedMessage(ErrorAwareApplication.current().getHandler(), status.getMessage(), 0);
                    advanceNoticeCheckBox.setSelected(false);
                    return;
                }
                
                project.getShipmentModel().setAdvanceNotice(advanceNoticeCheckBox.isSelected());
                updateCheckBoxes();
            }
        });
        
        // Same write-then-resync pattern as the submit box: the model's offer flag is set, and
        // enablement and visibility are recomputed.
        offerCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                project.getShipmentModel().setOffer(offerCheckBox.isSelected());
                updateCheckBoxes();
            }
        });
        
        buildLayout();
    }
    
    /**
     * The submit box is refreshed before the advance-notice box because the latter's enablement
     * reads the submit box's selection. Example: if the model says not submitting, advance notice
     * is disabled even when it is not locked. The offer box's selection is not touched here, only
     * its enablement.
     */
    private void updateCheckBoxes()
    {
        submitCheckBox.setSelected(project.getShipmentModel().isSubmitToAm());
        submitCheckBox.setEnabled(isEnabled() && project.getShipmentModel().isSubmitEnabled());
        
        advanceNoticeCheckBox.setSelected(project.getShipmentModel().isAdvanceNotice());
        advanceNoticeCheckBox.setEnabled(submitCheckBox.isSelected() && !project.getShipmentModel().isAdvanceNoticeLocked());
        
        offerCheckBox.setEnabled(project.getShipmentModel().isOfferEnabled());
        
        updateVisibility();
    }
    
    /**
     * Rebuilds the whole form on each call. The header row appears only when there are restriction
     * messages. The offer and checkbox rows appear only with an attached project whose model flags
     * them visible, and the info row only while showInfo is true. Column 0 is fixed at 60 and
     * column 2 at 5, and the header and checkbox rows span three columns.
     */
    private void buildLayout()
    {
        // Layout design
        buildCheckBoxLayout();
        GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder();
        if (!headerPanel.isEmpty())
        {
            lb.add(headerPanel, 3).nextRow();
        }
        if (project != null && project.getShipmentModel().isOfferVisible())
        {
            lb.add(offerCheckBox, 3).nextRow();
        }
        if (project != null && project.getShipmentModel().isCheckBoxesVisible())
        {
            lb.add(checkBoxPanel, 3).nextRow();
        }
        lb.add("Name:").add(nameField).letCurrentColumnGrow().nextRow();
        lb.add("Bezeichnung:").add(descriptionField).nextRow();
        SwingUtils.removeBorder(infoArea);
        if (showInfo)
        {
            // The info row is the one row allowed to grow, so spare height goes to the scrollable
            // info area.
            lb.add("Info:", GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.TOP)
                    .add(new JScrollPane(infoArea), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                            GuiTableLayoutBuilder.VerticalAlignment.FILL)
                    .letCurrentRowGrow().setCurrentRowSize(1).nextRow();
        }
        
        lb.add(senderLabel).add(senderField).nextRow();
        lb.add(consignorLabel).add(consignorField).nextRow();
        
        lb.setColumnSize(0, 60);
        lb.setColumnSize(2, 5);
        lb.layout(this);
    }
    
    private void buildCheckBoxLayout()
    {
        // A separate margin-free grid: the submit box spans three columns, and skip() moves the
        // advance-notice box one column in so it sits indented beneath the submit box.
        final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        builder.add(submitCheckBox, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                GuiTableLayoutBuilder.VerticalAlignment.TOP).letCurrentColumnGrow().nextRow();
        if (project != null && project.getShipmentModel().isAdvanceNoticeAvailable())
        {
            builder.skip().add(advanceNoticeCheckBox);
        }
        builder.layout(checkBoxPanel);
    }
    
    /**
     * Every control is first enabled or disabled from the restrictions' editable flag. The header
     * panel is then re-enabled so it is never disabled together with the form.
     */
    private void bindProject()
    {
        unbindProject();
        headerPanel.setMessages(project.getShipmentModel().getRestrictions().getMessages());
        ComponentUtils.setEnabledRecursive(this, project.getShipmentModel().getRestrictions().isEditable());
        ComponentUtils.setEnabledRecursive(headerPanel, true);
        
        offerCheckBox.setSelected(project.getShipmentModel().isOffer());
        offerCheckBox.setEnabled(project.getShipmentModel().isOfferEnabled());
        
        submitCheckBox.setSelected(project.getShipmentModel().isSubmitToAm());
        submitCheckBox.setEnabled(project.getShipmentModel().isSubmitEnabled());
        
        advanceNoticeCheckBox.setSelected(project.getShipmentModel().isAdvanceNotice());
        advanceNoticeCheckBox.setEnabled(project.getShipmentModel().isSubmitToAm() && !project.getShipmentModel().isAdvanceNoticeLocked());
        
        // The project listeners go on before refreshParties, and the form listeners after it. Any
        // "kunde" change fired while the fields are filled from the model therefore does not reach
        // FormChangeListener.
        project.getProject().getParties().addPropertyChangeListener("absender", projectChangeListener);
        project.getProject().getParties().addPropertyChangeListener("einlieferer", projectChangeListener);
        
        refreshParties();
        
        senderField.addPropertyChangeListener("kunde", formChangeListener);
        consignorField.addPropertyChangeListener("kunde", formChangeListener);
        
        // HTML tags are stripped in both directions, so the description never stores or shows
        // them.
        fieldBinding = BindingFactory.bind(descriptionField, project.getProject(), "bezeichnung", new BindingTarget() {
            @Override
            public void setValue(Object value)
            {
                project.getProject().setDescription(StringUtils.stripHtmlTag(descriptionField.getText()));
            }
            
            @Override
            public void setPropertyValue(Object obj, String property)
            {
                descriptionField.setText(StringUtils.stripHtmlTag(project.getProject().getDescription()));
            }
        });
        fieldBinding.modelChanged();
        
        infoBinding = BindingFactory.bind(infoArea, project.getProject(), "info", new BindingTarget() {
            @Override
            public void setValue(Object value)
            {
                project.getProject().setInfo(StringUtils.stripHtmlTag(infoArea.getText()));
            }
            
            @Override
            public void setPropertyValue(Object obj, String property)
            {
                infoArea.setText(StringUtils.stripHtmlTag(project.getProject().getInfo()));
            }
        });
        infoBinding.modelChanged();
        // Puts the caret at the start so the scroll pane shows the beginning of the text; empty
        // text is skipped.
        if (!StringUtils.isEmpty(infoArea.getText()))
        {
            infoArea.setCaretPosition(0);
        }
        
        // Rebuilt because the restriction messages and visibility flags of the newly bound model
        // may differ from the last layout.
        buildLayout();
    }
    
    /**
     * Dereferences project, so a controller must be attached. Bindings are nulled after unbinding,
     * so a repeated call only repeats the listener removals.
     */
    private void unbindProject()
    {
        project.getProject().getParties().removePropertyChangeListener("absender", projectChangeListener);
        project.getProject().getParties().removePropertyChangeListener("einlieferer", projectChangeListener);
        senderField.removePropertyChangeListener("kunde", formChangeListener);
        consignorField.removePropertyChangeListener("kunde", formChangeListener);
        
        if (descriptionBinding != null)
        {
            descriptionBinding.unbind();
            descriptionBinding = null;
        }
        if (fieldBinding != null)
        {
            fieldBinding.unbind();
            fieldBinding = null;
        }
        if (infoBinding != null)
        {
            infoBinding.unbind();
            infoBinding = null;
        }
    }
    
    private void refreshName()
    {
        // a project the main window opened through its handler is known to the project manager
        // of part 001 only
        Leaf open = ProjectManager.getInstance().getOpenProject();
        nameField.setText(open != null ? open.getFileName() : AbstractProjectManager.getInstance().getCurrentProject().getTitle());
    }
    
    /**
     * Only runs while customer settings are enabled. The synthetic event's property name " "
     * matches neither branch in ProjectChangeListener, so that call only re-runs updateVisibility.
     */
    private void refreshParties()
    {
        if (Application.getComponent(CustomerSettings.class).isEnabled())
        {
            senderField.setCustomer(project.getShipmentModel().getSender());
            consignorField.setCustomer(project.getShipmentModel().getConsignor());
            projectChangeListener.propertyChange(new PropertyChangeEvent(project.getProject(), " ", null, null));
        }
        updateVisibility();
    }
    
    /**
     * With customer settings disabled, all four party widgets are hidden. Otherwise the sender row
     * follows senderVisible, and the consignor row is always shown.
     */
    private void updateVisibility()
    {
        if (Application.getComponent(CustomerSettings.class).isEnabled())
        {
            final boolean visible = senderVisible;
            senderLabel.setVisible(visible);
            senderField.setVisible(visible);
            
            senderField.setClearVisible(project.isAbsenderEntfernenErlaubt());
            
            senderLabel.setText(project.getShipmentModel().getSenderLabelText() + ":");
            
            consignorLabel.setVisible(true);
            consignorLabel.setText(project.getShipmentModel().getConsignorLabelText() + ":");
            consignorField.setVisible(true);
            // Applies when the model's consignor equals its sender and the field holds no saved
            // customer. Example: with a sender label text of X, the consignor field shows "<Wie
            // X>" and hides its clear button, and its edit button shows only while the sender
            // field is disabled.
            if (isConsignorSameAsSender() && consignorField.getCustomer() != null && !consignorField.getCustomer().isSaved())
            {
                consignorField.setDisplayText(MessageFormat.format("<Wie {0}>", project.getShipmentModel().getSenderLabelText()));
                consignorField.setEditVisible(!senderField.isEnabled());
                consignorField.setClearVisible(false);
            }
            else
            {
                consignorField.setDisplayText("");
                // A saved customer shows its greeting; anything else shows an empty display text.
                // Both edit and clear buttons are offered.
                if (consignorField.getCustomer() != null && consignorField.getCustomer().isSaved())
                {
                    consignorField.setDisplayText(consignorField.getCustomer().getGreeting());
                }
                consignorField.setEditVisible(true);
                consignorField.setClearVisible(true);
            }
        }
        else
        {
            senderLabel.setVisible(false);
            senderField.setVisible(false);
            consignorLabel.setVisible(false);
            consignorField.setVisible(false);
        }
        
    }
    
    /**
     * Tells the two fields apart by the event source. Each write to the model is followed by
     * updateCheckBoxes, since submission and offer availability can depend on the parties.
     */
    private class FormChangeListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent anEvent)
        {
            if (anEvent.getSource().equals(senderField))
            {
                project.getShipmentModel().setSender(senderField.getCustomer());
                updateCheckBoxes();
            }
            else if (anEvent.getSource().equals(consignorField))
            {
                final Address einlieferer = consignorField.getCustomer();
                if (einlieferer != null)
                {
                    project.getShipmentModel().setConsignor(einlieferer);
                }
                else
                {
                    // A cleared consignor field makes the model's consignor the current sender,
                    // which itself may be null.
                    project.getShipmentModel().setConsignor(project.getShipmentModel().getSender());
                }
                updateCheckBoxes();
            }
        }
    }
    
    /**
     * Model-to-form sync: a field is updated only when the new value differs, so unchanged values
     * cause no extra setCustomer call. A null consignor field also accepts the new value. Every
     * event ends in updateVisibility, including the synthetic one from refreshParties.
     */
    private class ProjectChangeListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent anEvent)
        {
            if (anEvent.getPropertyName().equals("absender"))
            {
                Address customer = (Address) anEvent.getNewValue();
                if (!Objects.equals(customer, senderField.getCustomer()))
                {
                    senderField.setCustomer(customer);
                }
            }
            
            if (anEvent.getPropertyName().equals("einlieferer"))
            {
                Address einlieferer = (Address) anEvent.getNewValue();
                if (!Objects.equals(einlieferer, consignorField.getCustomer()))
                {
                    // a saved customer is not replaced
                    if (consignorField.getCustomer() == null || !consignorField.getCustomer().isSaved())
                    {
                        consignorField.setCustomer(einlieferer);
                    }
                }
            }
            updateVisibility();
            
        }
    }
    
    /**
     * True only when a consignor exists and equals the sender by Address.equals.
     */
    private boolean isConsignorSameAsSender()
    {
        return project.getShipmentModel().getConsignor() != null && project.getShipmentModel().getConsignor().equals(project.getShipmentModel().getSender());
    }
    
    /**
     * Read by buildLayout; setShowInfo rebuilds the layout only when the value actually changes.
     */
    private boolean showInfo = true;
    
    /**
     * Kept so that later updateVisibility passes keep applying the caller's choice.
     */
    private boolean senderVisible = true;
    
    /**
     * Shows or hides the sender row.
     */
    public void setSenderVisible(boolean senderVisible)
    {
        this.senderVisible = senderVisible;
        senderLabel.setVisible(senderVisible);
        senderField.setVisible(senderVisible);
    }
    
    public void setShowInfo(boolean showInfo)
    {
        if (this.showInfo != showInfo)
        {
            this.showInfo = showInfo;
            buildLayout();
        }
    }
    
    /**
     * sectionPath is ignored: every name is placed under the fixed section "Projektdaten".
     */
    @Override
    public void nameComponents(String... sectionPath)
    {
        final String sectionName = "Projektdaten";
        ComponentUtils.setComponentName(nameField, "Name", sectionName);
        ComponentUtils.setComponentName(descriptionField, "Beschreibung", sectionName);
        ComponentUtils.setComponentName(infoArea, "Info", sectionName);
        ComponentUtils.setComponentName(consignorField, "Einlieferer", sectionName);
        ComponentUtils.setComponentName(senderField, "Absender", sectionName);
        
        ComponentUtils.setComponentName(submitCheckBox, "DiesesProjektAnAMUebermitteln", sectionName);
        ComponentUtils.setComponentName(advanceNoticeCheckBox, "DiesesProjektAnAMVorankuendigen", sectionName);
    }
}
