/*
 * Drives the offer-letter page: a nested Presenter binds the fields of a LetterPanel to an
 * OfferLetter helper built from the order's offer letter and attachments, and the controller shows
 * the page only when the project has an offer. activate copies each helper value into its field,
 * then registers a listener that writes edits back; it also adds the text-block popup and the
 * reset button's action, and gives the attachments document to the attachments panel. perform
 * clears those listeners and detaches the attachments, undoing what activate attached so listeners
 * do not pile up across activations.
 */
package de.syrezo.rubens.project.offer.letter;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.file.FileUtils;
import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.offer.OfferLetter;
import de.syrezo.rubens.project.letter.TextBlocks;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.xml.bind.JAXBException;

/**
 * The controller for the letter content.
 * 
 */
public class LetterController extends EntryHolder<LetterPanel> {

    private final ProjectContext context;

    /**
     * Holds the per-view wiring; one Presenter and one OfferLetter helper exist for each
     * controller.
     */
    private static class Presenter extends EntryHolder.Provider {

        private ProjectContext context;
        private final OfferLetter helper;

        /**
         * Creates a new {@link Presenter}.
         * 
         * @param context the {@link ProjectContext} to show the letter for
         */
        public Presenter(ProjectContext context) {
            this.context = context;
            // All field edits go through this helper, which wraps the order's offer letter
            // together with its attachments.
            this.helper = new OfferLetter(context.getOrder().getOfferLetter(), context.getOrder().getOfferAttachments());
        }

        protected LetterPanel createView() {
            return new LetterPanel();
        }

        @Override
        protected void activate() {
            // The view is read from get(), so activate expects the view created by create() to be
            // present.
            LetterPanel view = (LetterPanel) get();
            
            // The value is set before the listener is added, so loading the initial value never
            // writes back into the helper.
            view.getDate().setValue(helper.getDate());
            view.getDate().addListener(new ValueListener<Date>() {
                @Override
                public void onValueChanged(Date date) {
                    helper.setDate(date);
                }
            });

            view.getSubject().setValue(helper.getSubject());
            view.getSubject().addListener(new ValueListener<String>() {
                @Override
                public void onValueChanged(String subject) {
                    helper.setSubject(subject);
                }
            });

            view.getSalutation().setValue(helper.getSalutation());
            view.getSalutation().addListener(new ValueListener<String>() {
                @Override
                public void onValueChanged(String salutation) {
                    helper.setSalutation(salutation);
                }
            });

            view.getText().setValue(helper.getText());
            view.getText().addListener(new ValueListener<String>() {
                @Override
                public void onValueChanged(String content) {
                    helper.setText(content);
                }
            });

            // Both calls return early when already done, so repeated activations do not add a
            // second popup or a second reset action.
            addTextBlockMenu();
            bindResetButton();

            view.getPrintLogo().setValue(helper.isPrintLogo());
            view.getPrintLogo().addListener(new ValueListener<Boolean>() {
                @Override
                public void onValueChanged(Boolean printLogo) {
                    helper.setPrintLogo(printLogo);
                }
            });

            // Each activation builds a fresh table model over the helper's attachments; perform
            // detaches it again.
            view.getAttachments().setDocument(helper.getAttachments());
        }

        private void addTextBlockMenu() {
            JTextArea area = (JTextArea) ((LetterPanel) get()).getText().getComponent();
            // An existing popup means the menu was built in an earlier activation, so the text
            // blocks file is read only once per view.
            if (area.getComponentPopupMenu() != null) {
                return;
            }

            JPopupMenu menu = new JPopupMenu("Textbausteine");
            addTextBlocks(menu, area);
            addRestoreDefault(menu, area);

            area.setComponentPopupMenu(menu);
        }

        private void addTextBlocks(JPopupMenu menu, JTextArea area) {
            try {
                SettingsStore settingsStore = Application.getComponent(SettingsStore.class);
                // The text blocks come from "textblocks.xml" in the offer directory; without that
                // file no submenu is added, but the restore item is still added afterwards.
                String file = FileUtils.join(new String[] { settingsStore.getOfferDir().getAbsolutePath(), "textblocks.xml" });
                if (!FileUtils.exists(file)) {
                    return;
                }

                TextBlocks textBlocks = TextBlocks.load(file);

                JMenu textBlockMenu = new JMenu("Textbaustein einfügen");
                for (TextBlocks.TextBlock textBlock : textBlocks.getTextBlocks()) {
                    JMenuItem item = new JMenuItem(textBlock.getName());

                    item.addActionListener((event) -> {
                        // Inserts the block's text at the current caret position rather than
                        // replacing the content.
                        area.insert(textBlock.getText(), area.getCaretPosition());
                    });
                    textBlockMenu.add(item);
                }
                menu.add(textBlockMenu);
            } catch (JAXBException e) {
                // A load failure shows an error dialog and leaves the menu without the text-block
                // submenu.
                DefaultMessageDialog.getInstance().showError("Fehler beim Laden der Textbausteine.\n\n" + e.getMessage());
            }
        }

        private void addRestoreDefault(JPopupMenu menu, JTextArea area) {
            JMenuItem item = new JMenuItem("Standardtext wiederherstellen");
            item.addActionListener((event) -> {
                // Uses the order current at click time and replaces the whole area text.
                area.setText(helper.getDefaultText(context.getOrder()));
            });
            menu.add(item);
        }

        private void bindResetButton() {
            LetterPanel view = (LetterPanel) get();
            JButton button = view.getResetButton();

            // Any existing action listener means the button was bound in an earlier activation.
            if (!CollectionUtils.isNullOrEmpty(button.getActionListeners())) {
                return;
            }

            // Resets date, subject, salutation and text to their defaults; the print-logo flag and
            // attachments are left unchanged.
            button.addActionListener((event) -> {
                Order order = context.getOrder();
                view.getDate().setValue(helper.getCurrentDate());
                view.getSubject().setValue(helper.getDefaultSubject(order));
                view.getSalutation().setValue(helper.getDefaultSalutation(order));
                view.getText().setValue(helper.getDefaultText(order));
            });
        }

        @Override
        protected void perform() {
            // Clears the listeners of all five fields that activate bound, and passes null to
            // detach the attachment table model from the document.
            LetterPanel panel = (LetterPanel) get();
            panel.getDate().clearListeners();
            panel.getSubject().clearListeners();
            panel.getSalutation().clearListeners();
            panel.getText().clearListeners();
            panel.getPrintLogo().clearListeners();
            panel.getAttachments().setDocument(null);
        }

        @Override
        protected EntryContent create() {
            // Each call builds a new, uninitialized LetterPanel.
            return createView();
        }

    }

    /**
     * Creates a new {@link LetterController}.
     * 
     * @param context the {@link ProjectContext} to show the letter for
     */
    public LetterController(ProjectContext context) {
        super(new Presenter(context));
        this.context = context;
    }

    @Override
    public boolean isActive() {
        // The page is only offered when the project context has an offer.
        return context.hasOffer();
    }

    @Override
    public String getTitle() {
        // The title comes from the view's description.
        return getValue().getDescription();
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        // Requires the rights for both the letter and its attachments.
        return EnumSet.of(CheckSection.ANGEBOT_ANSCHREIBEN, CheckSection.ANGEBOT_ATTACHMENTS);
    }
}
