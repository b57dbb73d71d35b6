/*
 * Implements a wizard step that shows the project's printable forms in a tree, lets the user
 * choose or type a callback phone number, and writes the forms into a single PDF. setProject must
 * be called before activate, because nearly every method goes through the stored project. activate
 * loads the forms from a provider, rebuilds the tree, refills the phone choices and then sets the
 * button state. deactivate drops the forms and the tree nodes. Both export buttons run
 * confirmExport and then a task from createExportTask, which writes the PDF and may open the
 * additional-forms dialog through the callback. The fields forms, formTypeSettings and
 * updatingPhone are shared between these steps and the Swing listeners.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.franking.MailingProject;
import de.syrezo.booking.ContactInfo;
import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.core.ExtensionFileFilter;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.ExpandingTree;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.forms.FormularTreeCellRenderer;
import de.syrezo.rubens.forms.FormularTreeModel;
import de.syrezo.rubens.forms.FormularTreeNode;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.PdfAusgabe;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.party.PartyComboBoxEditor;
import de.syrezo.rubens.project.party.PartyComboBoxModel;
import de.syrezo.rubens.project.party.PartyOptionRenderer;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Both buttons are enabled only when the tree model reports a filled form, the profile's
 * validation has no errors and at least one form is loaded.
 */
public class FormsPanel
    extends FormPanel implements Configurable {

    private static final long serialVersionUID = 1L;
    private final JScrollPane treeScroll = new JScrollPane();
    private final JButton showFormsButton = new JButton("Formulare anzeigen");
    private final JButton saveFormsButton = new JButton("Formulare speichern");
    private final ExpandingTree formTree = new ExpandingTree();
    /**
     * Supplies the mailing context, the controller and the profile; it is null until setProject
     * runs.
     */
    private ShippingOptionsPanel project;
    /**
     * Set by loadForms and reset to null by deactivate, so the button checks guard against null.
     */
    private List<? extends OrderFormView> forms;
    /**
     * Cast to FormularTreeModel wherever hasFilledForm is needed.
     */
    private final DefaultTreeModel treeModel =
        new FormularTreeModel(
            new DefaultMutableTreeNode("Formulare"));
    private final JLabel phoneLabel = new JLabel("Telefonnummer für Rückfragen:");
    private final PartyComboBoxModel phoneModel = new PartyComboBoxModel();
    private final JComboBox<ContactInfo> phoneCombo = new JComboBox<>();
    private final PartyComboBoxEditor phoneEditor = new PartyComboBoxEditor();

    /**
     * Set in activate and cleared in deactivate; offerAdditionalForms dereferences it after an
     * export.
     */
    private ProjectEvent callback;
    /**
     * Holds the most recent validation of the visible fields, recomputed before each button
     * update.
     */
    private ValidationResult formTypeSettings;
    /**
     * True while refreshPhoneOptions replaces the choices and the selection, so the listeners this
     * triggers do not write back to the project.
     */
    private boolean updatingPhone;
    /**
     * Kept so rebuildTree can remove the previous listener before adding a new one; otherwise
     * every activation would stack another listener.
     */
    private TreeModelListener nodeListener;

    /**
     * The components are built and laid out first, then the localized texts are applied to them.
     */
    public FormsPanel() {
        super("Formulare");
        initComponents();
        setScrollable(true);
        localize();
    }

    @Override
    public void setProject(final ShippingOptionsPanel project) {
        // The old project is detached before the new one is stored; both hooks are empty here.
        if (this.project != null) {
            this.onProjectDetached();
            this.project = null;
        }
        this.project = project;
        if (project != null) {
            this.onProjectAttached();
        }

    }

    @Override
    public void activate(final ProjectEvent callback) {
        // loadForms must run before rebuildTree, which iterates forms and would fail on null;
        // updateButtons comes last so it sees the loaded forms and the rebuilt tree.
        this.loadForms();
        this.callback = callback;
        this.rebuildTree();
        refreshPhoneOptions();
        this.updateButtons();
    }

    /**
     * With no profile an empty ValidationResult is used. Example: the tree has a filled form,
     * validation has no errors and there are 3 forms, so both buttons are enabled; with an empty
     * form list both are disabled.
     */
    private void updateButtons() {
        if (project.getProfile() != null) {
            formTypeSettings = project.getProfile().validate(getVisibleFields());
        }
        else {
            formTypeSettings = new ValidationResult();
        }
        saveFormsButton.setEnabled((((FormularTreeModel) treeModel).hasFilledForm()) && (!(formTypeSettings.hasErrors())) && (forms != null) && (forms.size() > 0));
        showFormsButton.setEnabled((((FormularTreeModel) treeModel).hasFilledForm()) && (!(formTypeSettings.hasErrors())) && (forms != null) && (forms.size() > 0));
    }

    /**
     * Adds at most one option per party, and only when it has a landline or mobile number. The
     * landline is used unless it is missing or empty, in which case the mobile number is used.
     */
    private void addPartyOption(final Collection<ContactInfo> options, final Party p, final PartyRole2 role) {
        if ((p != null) && ((!StringUtils.isEmpty(p
            .getPhone())) || (!(StringUtils.isEmpty(p
                .getMobilePhone()
                    ))))) {
            // Example: landline "" and a mobile number present gives one option holding the mobile
            // number with the given role.
            if (!(StringUtils.isEmpty(p.getPhone()))) {
                options.add(new ContactInfo(p.getPhone(), role));
            }
            else {
                options.add(new ContactInfo(p.getMobilePhone(), role));
            }
        }
    }

    /**
     * Options are added in the order customer (ORIGINATOR), billing (SUBMITTER), invoice (PAYER).
     * A party equal to an earlier one is skipped, so the same address is not offered twice. The
     * stored contact phone is then reselected.
     */
    private void refreshPhoneOptions() {
        this.updatingPhone = true;
        // The finally block clears the flag even when a lookup throws, so later edits are not
        // ignored.
        try {
            // When the contact phone is disabled, the existing choices and selection stay
            // unchanged and only the controls are disabled.
            if (!(project.getController().isContactPhoneEnabled())) {
                phoneCombo.setEnabled(false);
                phoneLabel.setEnabled(false);
            }
            else {
                phoneCombo.setEnabled(true);
                phoneLabel.setEnabled(true);
                final Party customer = project.getContext().getCustomerAddress();
                final Party billing = project.getContext().getCustomerBillingAddress();
                final Party invoice = project.getContext().getCustomerInvoiceAddress();
                final List<ContactInfo> options = new ArrayList<ContactInfo>();
                if (customer != null) {
                    addPartyOption(options, customer, PartyRole2.ORIGINATOR);
                }
                if ((billing != null) && ((customer == null) || (!(customer.equals(billing))))) {
                    addPartyOption(options, billing, PartyRole2.SUBMITTER);
                }
                // Example: invoice equals customer while billing differs, so only the customer and
                // billing options are offered.
                if ((invoice != null) && (((customer == null) || (!(customer
                    .equals(invoice)))) && ((billing == null) || (!(billing.equals(invoice)))))) {

                    addPartyOption(options, invoice, PartyRole2.PAYER);
                }
                this.phoneModel.setOptions(options);
                // Selecting an item fires the combo's action listener; the updatingPhone flag
                // stops that from being written back.
                this.phoneCombo.setSelectedItem(project.getContext().getCustomers().getContactPhone());
            }
        }
        finally {
            updatingPhone = false;
        }
    }

    @Override
    public void deactivate() {
        // Only the root's children are removed; the loaded forms and the callback are dropped with
        // them.
        this.clearForms();
        this.callback = null;
        this.clearTree();
    }

    private void initComponents() {
        this.treeScroll.setViewportView(this.formTree);
        // A small preferred size lets the layout's growing row and column decide the tree area's
        // size, not the tree content.
        this.treeScroll.getViewport().setPreferredSize(new Dimension(10, 20));
        this.formTree.setCellRenderer(new FormularTreeCellRenderer());
        this.formTree.setModel(treeModel);
        this.formTree.setAutoExpand(true);
        this.phoneEditor.setOptionsModel(phoneModel);
        ((JTextField) (phoneEditor.getEditorComponent())).getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent e) {
                onPhoneChanged();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                onPhoneChanged();
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                onPhoneChanged();
            }
        });
        this.phoneCombo.setModel(phoneModel);
        this.phoneCombo.setRenderer(new PartyOptionRenderer());
        this.phoneCombo.setEditor(phoneEditor);
        // Editable so the user can enter a number that is not among the offered parties.
        this.phoneCombo.setEditable(true);
        this.phoneCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                onPhoneChanged();
            }
        });
        this.showFormsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                exportOfferDocument();
            }
        });
        this.saveFormsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                exportForms();
            }
        });
        final ButtonBar buttons = new ButtonBar();
        buttons.addRightButton(this.showFormsButton);
        buttons.addRightButton(this.saveFormsButton);
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // The tree spans 8 columns and takes the extra space in both directions; the buttons span
        // the same width below.
        builder.add(this.treeScroll, 8, 1,
            GuiTableLayoutBuilder.HorizontalAlignment.FILL,
            GuiTableLayoutBuilder.VerticalAlignment.FILL)
            .letCurrentRowGrow()
            .letCurrentColumnGrow()
            .nextRow();
        builder.add(this.phoneLabel).add(this.phoneCombo).nextRow();
        builder.add(buttons.getPanel(), 8, 1).nextRow();
        builder.setColumnSize(3, 15);
        builder.layout(this);
    }

    /**
     * Each form is given the current mailing context as carrier before it is placed in the tree.
     */
    private void rebuildTree() {
        final DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.treeModel.getRoot();
        root.removeAllChildren();
        for (final OrderFormView n : forms) {
            n.setCarrier(this.project.getContext());
            addFormNode(root, n);
        }
        // The nodes were changed directly rather than through the model, so the model must
        // announce the structure change for the view to update.
        this.treeModel.nodeStructureChanged(root);
        formTree.expandAll();
        this.treeModel.removeTreeModelListener(this.nodeListener);
        this.nodeListener = new TreeModelListener() {
            @Override
            public void treeStructureChanged(final TreeModelEvent e) {
            }

            @Override
            public void treeNodesRemoved(final TreeModelEvent e) {
            }

            @Override
            public void treeNodesInserted(final TreeModelEvent e) {
            }

            // Only node changes matter here, for example a form's fill state changing; the check
            // repeats updateButtons.
            @Override
            public void treeNodesChanged(final TreeModelEvent e) {
                if (treeModel instanceof FormularTreeModel) {
                    if (project.getProfile() != null) {
                        formTypeSettings = project.getProfile().validate(getVisibleFields());
                    }
                    else {
                        formTypeSettings = new ValidationResult();
                    }
                    saveFormsButton.setEnabled((((FormularTreeModel) treeModel).hasFilledForm()) && (!(formTypeSettings.hasErrors())) && (forms != null) && (forms.size() > 0));
                    showFormsButton.setEnabled((((FormularTreeModel) treeModel).hasFilledForm()) && (!(formTypeSettings.hasErrors())) && (forms != null) && (forms.size() > 0));
                }

            }
        };
        this.treeModel.addTreeModelListener(this.nodeListener);
    }

    // Returns the child with the given name, creating it when missing.
    private DefaultMutableTreeNode getOrAddNode(final DefaultMutableTreeNode parent, final String nodeName) {
        DefaultMutableTreeNode node = null;
        // The loop does not stop at the first match, so with duplicate names the last match is
        // used; names are compared through toString.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i)
                .toString().equals(nodeName)) {
                node = (DefaultMutableTreeNode) parent.getChildAt(i);
            }
        }
        if (node == null) {
            node = new DefaultMutableTreeNode(nodeName);
            parent.add(node);
        }
        return node;
    }

    // Forms with a header are grouped under a category node of that name.
    private void addFormNode(final DefaultMutableTreeNode parent, final OrderFormView form) {
        // Incomplete forms are left out of the tree entirely. Example: two complete forms with the
        // header "Einlieferung" share one category node, and a form without a header goes directly
        // under the parent.
        if (form.isComplete()) {
            final FormularTreeNode node = new FormularTreeNode(form);
            DefaultMutableTreeNode cat = parent;
            if (form instanceof OrderFormView) {
                final OrderFormView ofv = form;
                if (!(StringUtils.isEmpty(ofv
                    .getHeader()))) {
                    cat = getOrAddNode(parent, ofv.getHeader());
                }
            }
            cat.add(node);
        }
    }

    private void clearTree() {
        ((DefaultMutableTreeNode) this.treeModel.getRoot()).removeAllChildren();
    }

    private void loadForms() {
        this.clearForms();
        final MailingProject project = this.project.getContext();
        // The provider depends on the area and the AGB version; with no provider the empty list
        // disables both buttons.
        final FormularProvider provider = project.getArea().createForm(project.getAgbVersion());
        if (provider != null) {
            forms = provider.getMainForms(project);
        }
        else {
            forms = Collections.emptyList();
        }
        // The phone row is shown only for AGB_2010 or later.
        final boolean showPhones = this.project.getContext().getAgbVersion().isAtLeast(AgbVersion.AGB_2010);
        this.phoneLabel.setVisible(showPhones);
        this.phoneCombo.setVisible(showPhones);
    }

    private void clearForms() {
        forms = null;
    }

    private void onProjectAttached() {
    }

    private void onProjectDetached() {
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/formular.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/formulare.jpg");
    }

    /**
     * Combines the controller's flags with this step's content types; profile validation runs
     * against this set.
     */
    @Override
    public EnumSet<CheckSection> getVisibleFields() {
        final EnumSet<CheckSection> ret = this.project.getController().collectFlags();
        ret.addAll(getContentTypes());
        return ret;
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        // FORMULARE_AGB is always included; the callback-contact section is added only when the
        // contact phone is enabled.
        final EnumSet<CheckSection> ret = EnumSet.of(CheckSection.FORMULARE_AGB);
        if (project.getController().isContactPhoneEnabled()) {
            ret.add(CheckSection.FORMULARE_RUECKFRAGE_KONTAKT);
        }
        return ret;
    }

    /**
     * Asks about pending order-management updates, suggests a file name, asks where to save and
     * about overwriting, then writes the PDF under a progress dialog without opening it.
     */
    private void exportForms() {
        if (!(confirmExport())) {
            return;
        }

        final String name = getDocumentName();

        // Prefixes the number of the project's customer when one exists. For example, customer
        // 4711 with a non-offer project suggests "4711-Formulare.pdf".
        String baseName;
        if ((project.getSelection() != null) && (project.getSelection()
            .getMailingProject().getCustomerAddress() != null) && !(StringUtils.isEmpty(project
                .getSelection()
                .getMailingProject().getCustomerAddress()
                .getNumber()))) {
            baseName = project.getSelection().getMailingProject().getCustomerAddress().getNumber() + "-" + name;
        }
        else {
            baseName = name;
        }
        final String suggestedName = baseName + ".pdf";

        final AppSettings settings = ServiceLocator.get(AppSettings.class);

        // The save dialog starts in the remembered output folder.
        File saveFile = new File(settings.getOutputFolder(), suggestedName);
        saveFile = FileUtils.showSaveDialog(this,
            saveFile,
            new FileFilter[] { ExtensionFileFilter.pdfFilter(), ExtensionFileFilter.allFilesFilter() },
            true);

        if (saveFile != null) {
            // A name without an extension gets ".pdf", for example "Angebot" becomes
            // "Angebot.pdf".
            if (!(FileUtils.hasExtension(saveFile))) {
                saveFile = FileUtils.withExtension(saveFile, ".pdf");
            }
            // The folder is remembered before the overwrite question, so it changes even if the
            // user declines to overwrite.
            settings.setOutputFolder(saveFile.getParent());
            // Only the first option (0) counts as consent; NO_OPTION is passed as the initial
            // choice.
            final boolean doWrite = (!(saveFile.exists()))
                || (0 == Dialogs.showOptionDialog(this, String.format("Die Datei %s existiert bereits. Möchten Sie sie überschreiben?",
                    saveFile.getAbsolutePath()),
                    "Warnung",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    null,
                    JOptionPane.NO_OPTION));
            if (doWrite) {
                final ActionTask task = createExportTask(saveFile, false);
                ProgressDialog.run(task,
                    MessageFormat.format("Erstelle {0}", name),
                    "Formulare");
            }
        }
    }

    private String getDocumentName() {
        // Used for the suggested file name and the progress title: "Angebot" for a finalized
        // project, otherwise "Formulare".
        return project.getController().isFinalized() ? "Angebot" : "Formulare";
    }

    private ActionTask createExportTask(final File pdfFile, final boolean showBrowser) {
        return new ActionTask() {
            @Override
            public void execute() throws PdfException, IOException {
                // Each form gets the current carrier again and its form data cleared before all of
                // them are written into one output stream.
                for (final OrderFormView form : forms) {
                    form.setCarrier(project.getContext());
                    form.setFormData((ConsignmentForm) null);
                }
                final PdfAusgabe gen = new PdfAusgabe();
                gen.writePdfs(forms,
                    de.syrezo.common.io.FileStreams.openOutput(pdfFile));
                // After writing, the file is opened only for the preview path, and the
                // additional-forms offer follows in both cases.
                if (showBrowser) {
                    Platform.getHyperlinkHandler().open(pdfFile.getAbsolutePath());
                }
                offerAdditionalForms();
            }
        };
    }

    /**
     * Unlike exportForms, it shows no save dialog or overwrite question; the file goes to the
     * temporary directory under the document name and is opened once written.
     */
    private void exportOfferDocument() {
        if (!(confirmExport())) {
            return;
        }

        try {
            final File dir = FileUtils.getTempDirectory();
            final File pdfFile = new File(dir, getDocumentName() + ".pdf");

            final ActionTask task = createExportTask(pdfFile, true);

            ProgressDialog.run(task,
                MessageFormat.format("Erstelle {0}", getDocumentName()),
                "Formulare");
        }
        catch (final IOException e) {
            // Covers an IOException raised while getting the temporary directory.
            UiUtils.showError(this, e);
        }
    }

    private boolean confirmExport() {
        // The question is asked only when order management exists, is active and has pending
        // updates. Export is refused only when the user answers NO.
        if ((project.getContext().getOrderManagement() != null)
            && (project.getContext()
                .getOrderManagement()
                .isActive()
            && (project.getContext()
                .getOrderManagement()
                .getUpdates()
                .size() > 0))
            && (Dialogs.showConfirmDialog(this, "Das Projekt enthält Änderungen, die noch nicht an das AM-System übermittelt wurden.\nMöchten Sie die Formulare dennoch ausgeben?",
                "Frage",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION)) {

            return false;
        }

        return true;
    }

    /**
     * The provider is created again from the area and the AGB version. The dialog appears only
     * when attachment forms exist, and RememberedDialogs keys it by the fixed UUID. Answer 0 (yes)
     * opens the additional forms through the callback set in activate.
     */
    private void offerAdditionalForms() {
        final MailingProject proj = project.getContext();
        final FormularProvider provider = proj.getArea().createForm(proj.getAgbVersion());
        if ((provider.getAttachmentForms(proj).size() > 0) && (RememberedDialogs.showDialog(ServiceLocator.get(AppConfig.class),
            UUID.fromString("6f7e3fb7-d8b2-4cc2-b518-168ee78f2971"),
            this,
            "Zu diesem Projekt können zusätzliche Formulare bzw. Zettel erstellt werden.\nMöchten Sie nun den Dialog zum Erstellen dieser Formulare öffnen?",
            "Zusatzformulare",
            JOptionPane.YES_NO_OPTION) == 0)) {
            this.callback.openAdditionalForms();
        }
    }

    private void onPhoneChanged() {
        // Changes made by refreshPhoneOptions itself are ignored.
        if (updatingPhone) {
            return;
        }
        // The editor's current item is stored as the project's contact phone, and the buttons are
        // then recomputed because validation depends on the project's state.
        project.getContext().getCustomers().setContactPhone((ContactInfo) this.phoneCombo.getEditor().getItem());
        updateButtons();
    }

    @Override
    public void localize(final String... sections) {
        final String sectionName = "Formulare";
        UiUtils.localize(showFormsButton, "FormulareAnzeigen", sectionName);
        UiUtils.localize(saveFormsButton, "FormulareSpeichern", sectionName);
        UiUtils.localize(formTree, "Tree", sectionName);
        UiUtils.localize(phoneCombo, "TelefonnummerFuerRueckfragen", sectionName);
    }
}
