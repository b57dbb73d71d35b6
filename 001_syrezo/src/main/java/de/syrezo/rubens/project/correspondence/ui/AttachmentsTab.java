/*
 * Edits the offer cover letter of a project (date, subject, note, reference text and enabled flag)
 * and shows its attachment list. The tab is offered only once the project is finalized. The nested
 * presenter wraps the order's offer cover and attachments in one ReplyTemplates object. When the
 * presenter binds, it copies that object's values into the form fields and registers listeners
 * that write each field change back. It also adds a popup menu to the reference text area, with
 * text blocks from textblocks.xml in the data directory and a restore-default item, and wires the
 * reset button to refill the fields from the order. unbind calls detach on the bound fields and
 * clears the attachment list.
 */
package de.syrezo.rubens.project.correspondence.ui;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.brochures.ContentPanel;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.pricing.AttachmentList;
import de.syrezo.rubens.project.pricing.ReplyTemplates;
import de.syrezo.rubens.project.pricing.TextBlocks;
import de.syrezo.rubens.project.validation.CheckSection;

import jakarta.xml.bind.JAXBException;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class AttachmentsTab extends de.syrezo.rubens.brochures.BrochurePanel<AttachmentsForm> {

    private final AbstractAmOrder project;

    public AttachmentsTab(AbstractAmOrder project) {
        // The presenter is built from the constructor argument before this.project is assigned, so
        // it never depends on the field.
        super(new TextBlockController(project));
        this.project = project;
    }

    @Override
    public boolean isAvailable() {
        // Any project that does not report itself finalized hides this tab.
        return project.isFinalized();
    }

    @Override
    public String getTitle() {
        return getPresenter().getTitle();
    }

    @Override
    public EnumSet<CheckSection> getDocumentTypes() {
        // The tab answers for exactly these two check sections.
        return EnumSet.of(CheckSection.ANGEBOT_ANSCHREIBEN, CheckSection.ANGEBOT_ATTACHMENTS);
    }

    /**
     * Binds the form to the cover letter data of the project.
     */
    private static class TextBlockController extends de.syrezo.rubens.brochures.BrochurePanel.Presenter {

        /**
         * Kept so that the menu and button handlers fetch the project's current order each time
         * they fire.
         */
        private AbstractAmOrder project;
        /**
         * Cover letter data edited by the form
         */
        private final ReplyTemplates textBlockPanel;

        /**
         * Creates a controller for the given project.
         */
        public TextBlockController(AbstractAmOrder project) {
            this.project = project;
            // Built once per presenter from the order's offer cover and attachments; every field
            // binding below reads from and writes to this object.
            textBlockPanel = new ReplyTemplates(project.getOrder().getOfferCover(), project.getOrder().getOfferAttachments());
        }

        protected AttachmentsForm createModel() {
            return new AttachmentsForm();
        }

        @Override
        protected void bindListeners() {
            // The cast relies on the view being the AttachmentsForm returned by createPanel.
            AttachmentsForm pForm = (AttachmentsForm) getView();

            /* Bind the date */
            pForm.getDateField().setValue(textBlockPanel.getDate());
            // Each field gets its value before its listener is attached, so loading the initial
            // value cannot trigger a write back into textBlockPanel.
            pForm.getDateField().addValueListener(new de.syrezo.rubens.base.ui.listener.ValueListener<Date>() {
                @Override
                public void onChange(Date value) {
                    textBlockPanel.setDate(value);
                }
            });

            /* Bind the subject */
            pForm.getSubjectField().setValue(textBlockPanel.getSubject());
            pForm.getSubjectField().addValueListener(new de.syrezo.rubens.base.ui.listener.ValueListener<String>() {
                @Override
                public void onChange(String value) {
                    textBlockPanel.setSubject(value);
                }
            });

            /* Bind the note */
            pForm.getNoteField().setValue(textBlockPanel.getNote());
            pForm.getNoteField().addValueListener(new de.syrezo.rubens.base.ui.listener.ValueListener<String>() {
                @Override
                public void onChange(String value) {
                    textBlockPanel.setNote(value);
                }
            });

            /* Bind the reference */
            pForm.getReferenceField().setValue(textBlockPanel.getReference());
            pForm.getReferenceField().addValueListener(new de.syrezo.rubens.base.ui.listener.ValueListener<String>() {
                @Override
                public void onChange(String value) {
                    textBlockPanel.setReference(value);
                }
            });

            // Both helpers return early if their menu or listener is already present, so calling
            // bindListeners again after unbind does not duplicate them.
            addTextBlockMenu();
            bindSendButton();

            /* Bind the enabled option */
            pForm.getEnabledField().setValue(Boolean.valueOf(textBlockPanel.isEnabled()));
            pForm.getEnabledField().addValueListener(new de.syrezo.rubens.base.ui.listener.ValueListener<Boolean>() {
                @Override
                public void onChange(Boolean value) {
                    textBlockPanel.setEnabled(value.booleanValue());
                }
            });

            /* Bind the attachment list */
            pForm.getAttachmentsField().setValue(textBlockPanel.getOptions());
        }

        private void addTextBlockMenu() {
            AttachmentsForm pForm = (AttachmentsForm) getView();
            JTextArea crtl = (JTextArea) pForm.getReferenceField().getComponent();
            // An existing popup menu is kept as it is, so textblocks.xml is read only on the first
            // binding of a given text area.
            if (crtl.getComponentPopupMenu() != null) {
                return;
            }

            /* Add a popup menu directly to the text area. */
            JPopupMenu menu = new JPopupMenu("Textbausteine");
            // The text block submenu comes first and the restore item last; without the file, only
            // the restore item appears.
            addTextBlockItems(menu, crtl);
            addResetItem(menu, crtl);

            crtl.setComponentPopupMenu(menu);
        }

        /**
         * Parses all available text blocks and adds them to a submenu.
         */
        private void addTextBlockItems(JPopupMenu menu, final JTextArea target) {
            // If the file is missing, the method returns quietly. An unmarshalling failure shows
            // an error dialog instead; because fromXml throws before the submenu is built, no
            // partial submenu is added in that case.
            try {
                AppConfig appConfig = ServiceLocator.get(AppConfig.class);
                String fileName = FileUtils.buildPath(new String[]{appConfig.getDataDirectory().getAbsolutePath(), "textblocks.xml"});
                if (FileUtils.exists(fileName) == false) {
                    return;
                }
                TextBlocks textBlocks = TextBlocks.fromXml(fileName);
                JMenu menuItems = new JMenu("Textbaustein einfügen");
                for (TextBlocks.TextBlock tb : textBlocks.getTextBlocks()) {
                    JMenuItem item = new JMenuItem(tb.getName());
                    // Inserts at the caret and leaves existing text, including any selection, in
                    // place.
                    item.addActionListener(event -> target.insert(tb.getText(), target.getCaretPosition()));
                    menuItems.add(item);
                }

                menu.add(menuItems);
            } catch (JAXBException ex) {
                DefaultMessageDialog.getInstance().showError("Fehler beim Laden der Textbausteine.\n\n" + ex.getMessage());
            }
        }

        private void addResetItem(JPopupMenu menu, final JTextArea target) {
            JMenuItem menuItem = new JMenuItem("Standardtext wiederherstellen");
            // Replaces the whole text area content with the default text chosen for the order at
            // the moment of the click.
            menuItem.addActionListener(event -> target.setText(textBlockPanel.selectText(project.getOrder())));
            menu.add(menuItem);
        }

        private void bindSendButton() {
            AttachmentsForm pForm = (AttachmentsForm) getView();
            JButton trigger = pForm.getResetButton();
            // Any listener already registered on the button, from any source, stops this one from
            // being added.
            if (CollectionUtils.isEmpty(trigger.getActionListeners()) == false) {
                return;
            }

            /* Add an action listener that resets the fields to the defaults of the order. */
            trigger.addActionListener(event -> {
                MailingProject order = project.getOrder();
                pForm.getDateField().setValue(textBlockPanel.currentDate());
                pForm.getSubjectField().setValue(textBlockPanel.labelOf(order));
                pForm.getNoteField().setValue(textBlockPanel.bodyOf(order));
                pForm.getReferenceField().setValue(textBlockPanel.selectText(order));

            });
        }

        @Override
        protected void unbind() {
            // The popup menu and the reset listener are not removed here; the early returns in
            // their helpers depend on that.
            AttachmentsForm pForm = (AttachmentsForm) getView();
            pForm.getDateField().detach();
            pForm.getSubjectField().detach();
            pForm.getNoteField().detach();
            pForm.getReferenceField().detach();
            pForm.getEnabledField().detach();
            // The attachment field is cleared rather than detached, because it was only given a
            // value and never had a listener.
            pForm.getAttachmentsField().setValue((AttachmentList) null);
        }

        @Override
        protected ContentPanel createPanel() {
            // Each call creates a new form.
            return createModel();
        }
    }
}
