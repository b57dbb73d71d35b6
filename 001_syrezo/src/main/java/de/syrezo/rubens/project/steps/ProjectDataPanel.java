/*
 * Shows and edits a project's general data: a read-only full name, the title, the info text, the
 * sender and consignor party boxes, and check boxes for the offer, for sending to AM and for the
 * preannouncement. The constructor builds the components and wires their listeners, but nothing is
 * bound until activate. activate lays out the panel, binds it to the project given by setProject
 * and registers with ProjectManager; deactivate undoes the binding and the registration. Edits
 * flow two ways. Check boxes and party boxes write into the project's controller, and
 * refreshCheckBoxes then reads the controller state back. Changes to "absender" and "einlieferer"
 * in the project context move the party boxes, and Binder bindings keep the title and info text in
 * step with the context.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.common.ui.LookAndFeelSupport;
import de.syrezo.gui.DocumentDecorator;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.common.ValidationResult;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.theme.UiTheme;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.core.projects.ProjectListener;
import de.syrezo.rubens.app.project.ProjectListenerAdapter;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyComboBox;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ShippingOptionsPanel;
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
 * {@link JPanel} zur Edition und Anzeige der Projektdaten.
 * 
 */
public class ProjectDataPanel extends FormPanel implements Configurable {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 1L;

    /**
     * Mirrors the controller's finalized flag. It is laid out only when the controller reports an
     * offer as available.
     */
    private final JCheckBox offerCheckBox = new JCheckBox("Als Angebot");
    /**
     * Holds the send-to-AM and preannouncement boxes, filled by layoutCheckBoxPanel. It is added
     * to the form only when sending to AM is available.
     */
    private final JPanel checkBoxPanel = new JPanel();
    private final JCheckBox sendToAmCheckBox = new JCheckBox(
            "Dieses Projekt an AM übermitteln");
    private final JCheckBox preannounceCheckBox = new JCheckBox(
            "Als Vorankündigung");
    private final JTextArea infoArea = new JTextArea();
    private final JTextField titleField = new JTextField();
    /**
     * Null until setProject is called. Only the layout methods test for null; bindModel,
     * unbindModel and refreshCheckBoxes dereference it, so setProject must come before activate.
     */
    protected transient ShippingOptionsPanel project;
    private final PartyComboBox consignorBox = new PartyComboBox();
    protected PartyComboBox senderBox = new PartyComboBox();
    private final JLabel consignorLabel = new JLabel("Einlieferer:");
    /**
     * Registered with ProjectManager in activate and removed in deactivate, so the name field
     * follows project open and change events only while this step is active.
     */
    private final transient ProjectListener modelListener;
    protected JLabel senderLabel = new JLabel();
    private final JTextField nameField = new JTextField();
    private final FormField headerPanel = new FormField();

    private transient Binding extraBinding;
    /**
     * Created by bindModel, and unbound and set back to null by unbindModel, so a non-null value
     * means the title field is currently bound.
     */
    private transient Binding titleBinding;
    private transient Binding infoBinding;

    /**
     * Reacts to "absender" and "einlieferer" changes on the project context. updateSenderFields
     * also calls it directly to refresh the party rows.
     */
    private final transient ProjectFieldListener projectPropertyListener;
    /**
     * Attached to the "kunde" property of both party boxes, and tells the two apart by the event
     * source.
     */
    private final transient PartyChangeListener partyListener;

    /**
     * Together with internationalEnabled, this decides whether layoutComponents adds the info row;
     * the row appears when either flag is true.
     */
    private boolean infoVisible = true;

    private boolean internationalEnabled;

    /**
     * Erzeugt ein neues {@link ProjectDataPanel}.
     */
    public ProjectDataPanel() {
        super("Projektdaten");
        setStepEnabled(true);
        // Runs before the listener fields are assigned and while project is still null, so the
        // first layout holds only the name, title, info and party rows.
        this.configureComponents();
        this.projectPropertyListener = new ProjectFieldListener();
        this.partyListener = new PartyChangeListener();
        this.modelListener = new ProjectListenerAdapter() {

            @Override
            public void projectOpened(final Project project) {
                updateNameField();
            }

            @Override
            public void projectChanged(final Project project) {
                updateNameField();
            }
        };
        this.localize();
    }

    @Override
    public void setProject(final ShippingOptionsPanel project) {
        // Only stores the reference; listeners and bindings are attached later, by activate.
        this.project = project;
    }

    @Override
    public void activate(final ProjectEvent cfde) {
        // Laying out first puts rows such as the offer and AM boxes, which depend on the project,
        // in place. bindModel then fills them and lays the panel out once more after setting the
        // header text.
        this.layoutComponents();
        this.bindModel();
        // Reads ProjectManager's current project rather than the project field.
        this.updateNameField();
        ProjectManager.getInstance().addListener(this.modelListener);
        // Runs after bindModel, so the send-to-AM box is also disabled when the panel itself is
        // disabled, and the party rows are refreshed.
        this.refreshCheckBoxes();
    }

    @Override
    public void deactivate() {
        this.unbindModel();
        ProjectManager.getInstance().removeListener(this.modelListener);
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/projektdaten.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/allgemein.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return EnumSet.of(CheckSection.PROJEKTBEZEICHNUNG,
                CheckSection.EINLIEFERER,
                CheckSection.AUFTRAGSMANAGEMENT_AKTIVIERUNG,
                CheckSection.ANGEBOT_AKTIVIERUNG, CheckSection.ABSENDER);
    }

    /**
     * Konfiguriert die Swing-Komponenten.
     */
    private void configureComponents() {
        // Only insertions are checked: the text as it would read after the insert is validated
        // with UiTheme.isValidText, and if it fails the whole insert is dropped, so a paste is
        // accepted or rejected as a unit. A null string inserts nothing.
        this.titleField.setDocument(new DocumentDecorator(
                this.titleField.getDocument()) {

            @Override
            public void insertString(final int offset, final String str,
                    final AttributeSet attr) throws BadLocationException {
                if (str == null) {
                    return;
                }
                final String newValue = this.getCompleteNewString(offset, str);

                final boolean correct = UiTheme
                        .isValidText(newValue);
                if (correct) {
                    // The decorator wraps the document the field had before, and an accepted
                    // insert is passed on to it unchanged.
                    super.document.insertString(offset, str, attr);
                }
            }
        });

        // Filled only by updateNameField, from ProjectManager's current project.
        this.nameField.setEditable(false);
        this.infoArea.setLineWrap(true);
        this.infoArea.setWrapStyleWord(true);
        // Copies the text field's border, so the area looks like the other inputs unless the look
        // and feel asks for a lowered bevel instead.
        this.infoArea.setBorder(this.titleField.getBorder());
        if (LookAndFeelSupport.needsBevelBorder()) {
            this.infoArea.setBorder(BorderFactory
                    .createBevelBorder(BevelBorder.LOWERED));
        }

        this.sendToAmCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Writes the box state to the controller as the deposit flag. refreshCheckBoxes
                // then reselects the box from isSendToAm and enables the preannounce box only
                // while the send-to-AM box is selected.
                ProjectDataPanel.this.project.getController().setDeposit(
                        ProjectDataPanel.this.sendToAmCheckBox.isSelected());
                ProjectDataPanel.this.refreshCheckBoxes();
            }
        });

        // An ItemListener fires on every change of state, including the setSelected calls made in
        // bindModel, refreshCheckBoxes and this handler.
        this.preannounceCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent e) {
                final ValidationResult result = ProjectDataPanel.this.project
                        .getController().checkAdvanceNotice();

                // Only a failed check on a box that has just been selected is rejected. Clearing
                // the box is passed to the controller even when the check fails.
                if (!result.isValid()
                        && ProjectDataPanel.this.preannounceCheckBox
                        .isSelected()) {
                    Dialogs.showMessage(AppContext.getInstance()
                            .getMainWindow(),
                            result.getMessage(), 
                            0);
                    // Deselecting fires this listener again. The box is then unselected, so the
                    // else branch runs, calls setSubmitted(false) and refreshes the boxes.
                    ProjectDataPanel.this.preannounceCheckBox.setSelected(false);
                } else {

                    ProjectDataPanel.this.project.getController().setSubmitted(
                            ProjectDataPanel.this.preannounceCheckBox
                            .isSelected());
                    ProjectDataPanel.this.refreshCheckBoxes();
                }
            }
        });

        this.offerCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The offer box stands for the controller's finalized flag; refreshCheckBoxes
                // updates only its enabled state.
                ProjectDataPanel.this.project.getController().setFinalized(
                        ProjectDataPanel.this.offerCheckBox.isSelected());
                ProjectDataPanel.this.refreshCheckBoxes();
            }
        });
        this.layoutComponents();
    }

    /**
     * refresh the "send to AM", preannounce and offer checkboxes.
     */
    private void refreshCheckBoxes() {
        // Each box is re-read from the controller, so the controller holds the state and the boxes
        // only show it.
        this.sendToAmCheckBox.setSelected(this.project.getController().isSendToAm());
        this.sendToAmCheckBox.setEnabled(this.isEnabled()
                && this.project.getController().isSendToAmAllowed());
        // setSelected fires the preannounce item listener only when the state actually changes.
        // That listener writes the same value back and calls this method again, and on that pass
        // nothing changes, so the calls stop.
        this.preannounceCheckBox.setSelected(this.project.getController().isSubmitted());
        // Depends on the send-to-AM box just updated above. For example, when isSendToAm is false,
        // the preannounce box is disabled whatever the lock says.
        this.preannounceCheckBox.setEnabled(this.sendToAmCheckBox
                .isSelected() && !this.project.getController().isPreannouncementLocked());
        // Sets only the enabled state; the offer box's selection is set in bindModel.
        this.offerCheckBox.setEnabled(this.project.getController().isOfferAllowed());
        this.updateParties();
    }

    /**
     * Erzeugt das Layout der Swing-Komponenten.
     * 
     */
    private void layoutComponents() {
        // Rebuilt first so the panel added below matches whether the current order supports
        // preannouncement.
        this.layoutCheckBoxPanel();
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // The header row appears only when FormField has text, which bindModel sets from the
        // project data config.
        if (!this.headerPanel.isEmpty()) {
            builder.add(this.headerPanel, 3).nextRow();
        }

        // The null test covers the call from configureComponents in the constructor, where no
        // project has been set yet.
        if ((this.project != null)
                && this.project.getController().isOfferAvailable()) {
            builder.add(this.offerCheckBox, 3).nextRow();
        }

        if ((this.project != null)
                && this.project.getController().isSendToAmAvailable()) {
            builder.add(this.checkBoxPanel, 3).nextRow();
        }

        // The name field's column is marked to grow, so the input column takes the extra width.
        builder.add("Name:").add(this.nameField).letCurrentColumnGrow()
        .nextRow();
        builder.add("Bezeichnung:").add(this.titleField).nextRow();

        SwingUtils.removeBorder(this.infoArea);
        // add infoArea
        if (this.infoVisible || this.internationalEnabled) {
            // A new JScrollPane wraps the info area on each layout pass. The row is set to grow so
            // the text area takes the spare height.
            builder.add("Info:", HorizontalAlignment.LEFT, VerticalAlignment.TOP)
            .add(new JScrollPane(this.infoArea), HorizontalAlignment.FILL,
                    VerticalAlignment.FILL)
            .letCurrentRowGrow().setCurrentRowSize(1).nextRow();
        }

        builder.add(this.senderLabel).add(this.senderBox).nextRow();
        builder.add(this.consignorLabel).add(this.consignorBox).nextRow();

        builder.setColumnSize(0, 60);
        builder.setColumnSize(2, 5);
        // Lays the whole form out again on this panel, so each call rebuilds the rows from the
        // current flags and project.
        builder.layout(this);
    }

    /**
     * Erzeugt das Layout für das Panel mit den CheckBoxes.
     */
    private void layoutCheckBoxPanel() {
        final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
                .createWithoutMargins();
        // The send-to-AM box spans three columns. The preannounce box below is placed after a
        // skipped cell, so it is indented under it.
        builder.add(this.sendToAmCheckBox, 3, 1, HorizontalAlignment.FILL,
                VerticalAlignment.TOP)
        .letCurrentColumnGrow().nextRow();
        if ((this.project != null)
                && this.project.getController().getOrder()
                .isPreannouncementSupported()) {
            builder.skip().add(this.preannounceCheckBox);
        }
        builder.layout(this.checkBoxPanel);
    }

    /**
     * Bindet dieses {@link ProjectDataPanel} an das aktuelle Projekt.
     */
    private void bindModel() {
        // Clears listeners and bindings left from an earlier activate before new ones are added.
        this.unbindModel();
        this.headerPanel.setText(this.project.getController()
                .getProjectDataConfig().getHeader());
        // Enables or disables the whole form from the config's editable flag. The header is then
        // enabled again, and the check boxes below get their own enabled states.
        UiUtils.setEnabledRecursively(this, this.project.getController()
                .getProjectDataConfig().isEditable());
        UiUtils.setEnabledRecursively(this.headerPanel, true);
        this.offerCheckBox.setSelected(this.project.getController()
                .isFinalized());
        this.offerCheckBox.setEnabled(this.project.getController()
                .isOfferAllowed());

        this.sendToAmCheckBox.setSelected(this.project.getController()
                .isSendToAm());
        this.sendToAmCheckBox.setEnabled(this.project.getController()
                .isSendToAmAllowed());
        this.preannounceCheckBox.setSelected(this.project.getController()
                .isSubmitted());
        // Unlike refreshCheckBoxes, this reads isSendToAm from the controller rather than the box,
        // though both hold the same value after the setSelected above.
        this.preannounceCheckBox.setEnabled(this.project.getController()
                .isSendToAm()
                && !this.project.getController().isPreannouncementLocked());

        // Context changes to the sender or consignor update the party boxes through
        // ProjectFieldListener.
        this.project
        .getContext()
        .addPropertyChangeListener("absender",
                this.projectPropertyListener);
        this.project
        .getContext()
        .addPropertyChangeListener("einlieferer",
                this.projectPropertyListener);

        // Called before the party listeners are attached, so selecting the controller's parties in
        // the boxes here does not echo back into setOriginator or setOfferer.
        this.updateSenderFields();
        this.senderBox.addPropertyChangeListener("kunde", this.partyListener);
        this.consignorBox.addPropertyChangeListener("kunde", this.partyListener);

        // Ties the title field to the context's "bezeichnung" property. In both directions a null
        // text becomes empty.
        this.titleBinding = Binder.bind(this.titleField,
                this.project.getContext(), "bezeichnung",
                new BindingListener() {

                    @Override
                    public void updateModel(final Object modelobject) {
                        ProjectDataPanel.this.project.getContext().setDescription(
                                StringUtils.nullToEmpty(ProjectDataPanel.this.titleField
                                        .getText()));
                    }

                    @Override
                    public void updateView(final Object modelobject, final String value) {
                        ProjectDataPanel.this.titleField
                        .setText(StringUtils
                                .nullToEmpty(ProjectDataPanel.this.project
                                        .getContext().getDescription()));
                    }
                });
        this.titleBinding.refresh();

        // Ties the info area to the context's "info" property, turning a null text into an empty
        // one the same way as the title.
        this.infoBinding = Binder.bind(this.infoArea,
                this.project.getContext(), "info",
                new BindingListener() {

                    @Override
                    public void updateModel(final Object modelobject) {
                        ProjectDataPanel.this.project.getContext().setInfo(
                                StringUtils.nullToEmpty(ProjectDataPanel.this.infoArea
                                        .getText()));
                    }

                    @Override
                    public void updateView(final Object modelobject, final String value) {
                        ProjectDataPanel.this.infoArea
                        .setText(StringUtils
                                .nullToEmpty(ProjectDataPanel.this.project
                                        .getContext().getInfo()));
                    }
                });
        this.infoBinding.refresh();

        // move the caret to the start so the scroll pane shows the beginning
        // of the info text
        if (!StringUtils.isEmpty(this.infoArea.getText())) {
            this.infoArea.setCaretPosition(0);
        }
        // Layout is repeated because the header text set above decides whether the header row
        // appears.
        this.layoutComponents();
    }

    /**
     * Entfernt alle Bindings an das Projekt.
     */
    private void unbindModel() {
        // Dereferences project unconditionally, so this needs setProject to have been called, even
        // on the first bind.
        this.project
        .getContext()
        .removePropertyChangeListener("absender",
                this.projectPropertyListener);
        this.project
        .getContext()
        .removePropertyChangeListener("einlieferer",
                this.projectPropertyListener);
        this.senderBox.removePropertyChangeListener("kunde",
                this.partyListener);
        this.consignorBox
        .removePropertyChangeListener("kunde", this.partyListener);

        // The null checks let this run before any binding exists, as happens in the first
        // bindModel.
        if (this.extraBinding != null) {
            this.extraBinding.unbind();
            this.extraBinding = null;
        }

        if (this.titleBinding != null) {
            this.titleBinding.unbind();
            this.titleBinding = null;
        }
        if (this.infoBinding != null) {
            this.infoBinding.unbind();
            this.infoBinding = null;
        }
    }

    /**
     * Aktualisiert das Namensfeld, das den vollständigen Projektnamen enthält.
     */
    private void updateNameField() {
        // Reads the full name from ProjectManager's current project, which is why the model
        // listener can refresh it on any project open or change.
        this.nameField.setText(ProjectManager.getInstance().getCurrentProject()
                .getFullName());
    }

    /**
     * Aktualisiert die Absenderfelder.
     */
    private void updateSenderFields() {
        // Party rows are used only when AppSettings reports compressed mode; otherwise only
        // updateParties runs and hides them.
        if (ServiceLocator.get(AppSettings.class)
                .isCompressed()) {
            this.senderBox.setSelectedParty(this.project.getController()
                    .getOriginator());
            this.consignorBox.setSelectedParty(this.project.getController()
                    .getOfferer());
            // The event name " " matches neither branch of ProjectFieldListener, so this call only
            // makes it run updateParties.
            this.projectPropertyListener.propertyChange(new PropertyChangeEvent(
                    this.project.getContext(), " ", null, null));
        }
        this.updateParties();
    }

    /**
     * Aktualisiert die Absenderfelder.
     */
    private void updateParties() {
        if (ServiceLocator.get(AppSettings.class)
                .isCompressed()) {
            // Both rows become visible, and both boxes are offered the same list of available
            // senders.
            this.senderLabel.setVisible(true);
            this.senderBox.setVisible(true);
            this.senderBox.setAvailableParties(this.project.getAvailableSenders());
            // The labels come from the controller with a colon appended; for example, a party
            // label "Absender" gives "Absender:".
            final String senderText = this.project.getController()
                    .getPartyLabel()
                    + ":";
            this.senderLabel.setText(senderText);

            this.consignorLabel.setVisible(true);
            this.consignorLabel.setText(this.project.getController()
                    .getPartyLabelAlt()
                    + ":");
            this.consignorBox.setVisible(true);
            this.consignorBox.setAvailableParties(this.project.getAvailableSenders());
            // When the offerer equals the originator and the consignor box holds a party that is
            // not custom, the box shows "<Wie X>" instead of its selection. X is the sender label,
            // so "Absender" gives "<Wie Absender>".
            if (this.isSenderSameAsConsignor()
                    && (this.consignorBox.getSelectedParty() != null)
                    && !this.consignorBox.getSelectedParty().isCustom()) {
                this.consignorBox
                .setOverrideText(MessageFormat.format("<Wie {0}>",
                        this.project.getController().getPartyLabel()));
                // The consignor can be edited here only while the sender box is disabled; another
                // consignor can be chosen either way.
                this.consignorBox.setChangeable(!this.senderBox.isEnabled());
                this.consignorBox.setShowSelection(false);
            } else {
                // Clears the override first. A custom party then puts its own custom text back as
                // the override, and the box shows its selection again.
                this.consignorBox.setOverrideText("");
                if ((this.consignorBox.getSelectedParty() != null)
                        && this.consignorBox.getSelectedParty().isCustom()) {
                    this.consignorBox.setOverrideText(this.consignorBox.getSelectedParty()
                            .getCustomText());
                }
                this.consignorBox.setChangeable(true);
                this.consignorBox.setShowSelection(true);
            }
        } else {
            // Outside compressed mode both party rows stay hidden.
            this.senderLabel.setVisible(false);
            this.senderBox.setVisible(false);
            this.consignorLabel.setVisible(false);
            this.consignorBox.setVisible(false);
        }
    }

    /**
     * Listener, der auf Änderungen der Absender in den {@link PartyComboBox}s
     * reagiert und diese an den Controller des Projekts weitergibt.
     * 
     */
    private class PartyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The sender box's selection becomes the controller's originator, and the boxes and
            // party rows are refreshed.
            if (evt.getSource().equals(ProjectDataPanel.this.senderBox)) {
                ProjectDataPanel.this.project.getController().setOriginator(
                        ProjectDataPanel.this.senderBox.getSelectedParty());
                ProjectDataPanel.this.refreshCheckBoxes();
            } else if (evt.getSource().equals(ProjectDataPanel.this.consignorBox)) {
                final Party selectedParty = ProjectDataPanel.this.consignorBox
                        .getSelectedParty();
                if (selectedParty != null) {
                    ProjectDataPanel.this.project.getController().setOfferer(
                            selectedParty);
                } else {
                    // Clearing the consignor makes the sender the offerer too. The following
                    // refresh then shows the consignor box as "<Wie ...>".
                    ProjectDataPanel.this.project
                    .getController()
                    .setOfferer(ProjectDataPanel.this.project
                            .getController().getOriginator());
                }
                ProjectDataPanel.this.refreshCheckBoxes();
            }
        }

    }

    /**
     * Listener auf Änderungen der Absender im Projekt.
     */
    private class ProjectFieldListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The box is set only when the new value differs from its selection. This avoids a
            // "kunde" change that would make PartyChangeListener write the same party back to the
            // controller.
            if (evt.getPropertyName().equals("absender")) {
                final Party changedParty = (Party) evt
                        .getNewValue();
                if (!Objects.equals(changedParty,
                        ProjectDataPanel.this.senderBox.getSelectedParty())) {
                    ProjectDataPanel.this.senderBox.setSelectedParty(changedParty);
                }
            }
            if (evt.getPropertyName().equals("einlieferer")) {
                final Party changedParty = (Party) evt
                        .getNewValue();
                if (!Objects.equals(changedParty,
                        ProjectDataPanel.this.consignorBox.getSelectedParty())) {
                    // A consignor box holding a custom party keeps it, even when the project
                    // reports another consignor.
                    if ((ProjectDataPanel.this.consignorBox.getSelectedParty() == null)
                            || !ProjectDataPanel.this.consignorBox.getSelectedParty().isCustom()) {
                        ProjectDataPanel.this.consignorBox.setSelectedParty(changedParty);
                    }
                }
            }
            // Runs for every event, including the synthetic one from updateSenderFields.
            ProjectDataPanel.this.updateParties();
        }

    }

    /**
     * Compares the controller's offerer and originator; a null offerer counts as not the same.
     */
    private boolean isSenderSameAsConsignor() {
        return (this.project.getController().getOfferer() != null)
                && this.project.getController().getOfferer()
                .equals(this.project.getController().getOriginator());
    }

    /**
     * Lays the panel out again only when the flag really changes.
     */
    public void setInfoVisible(final boolean infoVisible) {
        if (this.infoVisible != infoVisible) {
            this.infoVisible = infoVisible;
            this.layoutComponents();
        }
    }

    /**
     * An order of international press books alone keeps its info text, even where the step hides
     * it for other orders.
     */
    public void setInternationalEnabled(final boolean internationalEnabled) {
        if (this.internationalEnabled != internationalEnabled) {
            this.internationalEnabled = internationalEnabled;
            this.layoutComponents();
        }
    }

    @Override
    public void localize(final String... keys) {
        final String group = "Projektdaten";
        UiUtils.setComponentName(this.nameField, "Name", group);
        UiUtils.setComponentName(this.titleField, "Beschreibung", group);
        UiUtils.setComponentName(this.infoArea, "Info", group);

        UiUtils.setComponentName(this.consignorBox, "Einlieferer", group);
        UiUtils.setComponentName(this.senderBox, "Absender", group);

        UiUtils.setComponentName(this.sendToAmCheckBox,
                "DiesesProjektAnAMUebermitteln", group);
        UiUtils.setComponentName(this.preannounceCheckBox,
                "DiesesProjektAnAMVorankuendigen", group);
    }
}
