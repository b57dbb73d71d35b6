/*
 * Builds a form panel with a franking-type selector on the first row and four label-and-field
 * pairs below it: the ZL start number, the AFM and FRANKIT identifiers, and the Entgelt number.
 * The pairs start hidden. Four visibility flags show them, and each setter stores its flag and
 * then reapplies all four in updateVisibility. PostageTypeListener ties the selector to those
 * flags, so the fields follow the selected franking types. The two identifier fields offer
 * suggestions from their spec classes and can open a dialog that edits the identifier lists.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.IntegerDocument;
import de.syrezo.rubens.form.ComboButtonField;
import de.syrezo.rubens.form.ComponentHolder;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.SelectionModel;
import de.syrezo.rubens.form.TextInput;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.delivery.AfmIdentifierSpec;
import de.syrezo.rubens.project.delivery.FrankitIdentifierSpec;
import de.syrezo.rubens.project.delivery.IdentifierListDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostagePanel implements ComponentHolder {

    /**
     * Maps the selected Franking values onto the four visibility flags of one panel at a time.
     */
    public static class PostageTypeListener implements SelectionListener<Franking> {

        private PostagePanel owner;

        public void bind(PostagePanel owner) {
            // Unbinding first detaches this listener from any earlier panel, so it never drives
            // two panels. The current selection is applied at once instead of waiting for the next
            // change.
            unbind();
            this.owner = owner;
            owner.getCurrentColumn().addSelectionListener(this);
            applyTypes(this.owner.getCurrentColumn().getSelection());
        }

        public void unbind() {
            if (null != owner) {
                owner.getCurrentColumn().removeSelectionListener(this);
                owner = null;
            }
        }

        @Override
        public void selectionChanged(Collection<Franking> selection) {
            applyTypes(selection);
        }

        private void applyTypes(Collection<Franking> types) {
            // Each flag follows its own type on its own. When the selection holds FRANKIT and
            // DV_FREIMACHUNG, for example, both the FRANKIT and the Entgelt pairs show.
            owner.setAfmVisible(types.contains(Franking.FREISTEMPELUNG));
            owner.setFrankitVisible(types.contains(Franking.FRANKIT));
            owner.setEntgeltVisible(types.contains(Franking.DV_FREIMACHUNG));
            owner.setZlVisible(types.contains(Franking.FREIMACHUNGSVERMERK_ZL));
        }
    }

    private final JPanel panel = new JPanel();
    private final JLabel frankierungLabel = new JLabel("Frankierung:");
    private final SelectionModel<Franking> typeSelector = new MaxRowsComboFiller();
    private final JLabel zlLabel = new JLabel("Startnummer ZL:");
    private final NumberSpinner zlSpinner = new NumberSpinner(1.0, 1d, Integer.MAX_VALUE, 0);
    private final JLabel afmLabel = new JLabel("Kennung AFM:");
    private final ComboButtonField afmField = new ComboButtonField();
    private final JLabel frankitLabel = new JLabel("Kennung FRANKIT:");
    private final ComboButtonField frankitField = new ComboButtonField();
    private final JLabel entgeltLabel = new JLabel("Entgeltabrechnungs-Nr.:");
    private final FormField<String> entgeltField = new TextInput(new IntegerDocument(4));
    private boolean zlVisible = false;
    private boolean afmVisible = false;
    private boolean frankitVisible = false;
    private boolean entgeltVisible = false;

    public PostagePanel() {
        buildLayout();
        // The selector offers every Franking constant.
        typeSelector.setItems(Arrays.asList(Franking.values()));
        zlSpinner.setPreferredSize(new Dimension(130, 16));
        afmField.setItems(new AfmIdentifierSpec().getSuggestions());
        afmField.addBrowseListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final AfmIdentifierSpec spec = new AfmIdentifierSpec();
                // The dialog starts from the field's current text. The suggestions are re-read,
                // from a new spec instance, only when the dialog reports a change.
                final boolean changed = IdentifierListDialog.showDialog(ErrorAwareApplication.current().getHandler(), spec, afmField.getText());
                if (changed) {
                    afmField.setItems(new AfmIdentifierSpec().getSuggestions());
                }
            }
        });
        frankitField.setItems(new FrankitIdentifierSpec().getSuggestions());
        frankitField.addBrowseListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final FrankitIdentifierSpec spec = new FrankitIdentifierSpec();
                final boolean changed = IdentifierListDialog.showDialog(ErrorAwareApplication.current().getHandler(), spec, frankitField.getText());
                if (changed) {
                    frankitField.setItems(new FrankitIdentifierSpec().getSuggestions());
                }
            }
        });
    }

    public SelectionModel<Franking> getCurrentColumn() {
        return typeSelector;
    }

    /**
     * Returns the one spinner instance the panel holds, the same object on every call.
     */
    public NumberSpinner createDefaultColumnSize() {
        return zlSpinner;
    }

    /**
     * Returns the AFM identifier field itself, the same instance on each call.
     */
    public FormField<String> createDefaultRowSize() {
        return afmField;
    }

    public FormField<String> getFrankitField() {
        return frankitField;
    }

    public FormField<String> getEntgeltField() {
        return entgeltField;
    }

    private void buildLayout() {
        final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        JComponent typeSelectorComp = typeSelector.getComponent();
        // The selector's column grows with the panel. On the second row, the four labels go in
        // with one add call and the four fields with another.
        builder.add(frankierungLabel).add(typeSelectorComp).letCurrentColumnGrow().nextRow();
        builder.add(zlLabel, afmLabel, frankitLabel, entgeltLabel).add(zlSpinner, afmField.getComponent(), frankitField.getComponent(), entgeltField.getComponent()).nextRow();
        builder.setColumnSize(0, 80).setColumnSize(2, 50);
        builder.layout(panel);
        // Applied after layout so that all four pairs start hidden, since every flag is still
        // false here.
        updateVisibility();
    }

    public void setZlVisible(boolean zlVisible) {
        this.zlVisible = zlVisible;
        updateVisibility();
    }

    public void setAfmVisible(boolean afmVisible) {
        this.afmVisible = afmVisible;
        updateVisibility();
    }

    public void setFrankitVisible(boolean frankitVisible) {
        this.frankitVisible = frankitVisible;
        updateVisibility();
    }

    public void setEntgeltVisible(boolean b) {
        this.entgeltVisible = b;
        updateVisibility();
    }

    /**
     * Sets label and field together for each pair from its flag, so a label never shows without
     * its field.
     */
    private void updateVisibility() {
        zlLabel.setVisible(zlVisible);
        zlSpinner.setVisible(zlVisible);
        afmLabel.setVisible(afmVisible);
        afmField.getComponent().setVisible(afmVisible);
        frankitLabel.setVisible(frankitVisible);
        frankitField.getComponent().setVisible(frankitVisible);
        entgeltLabel.setVisible(entgeltVisible);
        entgeltField.getComponent().setVisible(entgeltVisible);
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException("NYI");
    }
}
