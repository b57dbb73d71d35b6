/*
 * Edits the franking settings of one Franking item in a Swing form: a combo picks the franking
 * kind, and four detail rows follow it, of which at most one is visible at a time. setSelection
 * stores the item and, when it is non-null, rebuilds two-way bindings between each field and the
 * item through Binder, releasing the previous bindings first. A null item releases them.
 * updateVisibility picks the visible detail row from the item's kind and the active flag, and is
 * rerun after binding, after a kind change and after layout or option changes. The two identifier
 * combos are editable, are filled from a SuggestionSource, and can be refilled through a dialog
 * opened by their "..." buttons.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.Franking;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.MaxLengthDocument;
import de.syrezo.rubens.common.ui.KennungDocument;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.delivery.AfmIdentifierSpec;
import de.syrezo.rubens.project.delivery.FrankitIdentifierSpec;
import de.syrezo.rubens.project.delivery.IdentifierListDialog;
import de.syrezo.rubens.project.delivery.SuggestionSource;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FrankierungPanel extends JPanel implements Configurable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Item being edited. While it is null, no bindings exist and updateVisibility does nothing.
     */
    private Franking currentItem;

    private final JLabel frankierungLabel = new JLabel("Frankierung:");
    private final JComboBox<de.syrezo.rubens.project.Franking> frankierungCombo = new JComboBox<>();

    private final JLabel startnummerLabel = new JLabel("Startnummer ZL:");
    private final NumberSpinner startnummerSpinner = new NumberSpinner(1d, 1d, Integer.MAX_VALUE, 0);

    private final JLabel kennungAfmLabel = new JLabel("Kennung AFM:");
    private final JComboBox<String> kennungAfmCombo = new JComboBox<>();
    private final JButton kennungAfmButton = new JButton("...");
    /**
     * Rebuilt on every layoutComponents call, so it is not final and updateVisibility always acts
     * on the newest instance.
     */
    private JPanel kennungAfmPanel;

    private final JLabel kennungFrankitLabel = new JLabel("Kennung FRANKIT:");
    private final JComboBox<String> kennungFrankitCombo = new JComboBox<>();
    private JPanel kennungFrankitPanel;
    private final JButton kennungFrankitButton = new JButton("...");

    private final JLabel entgeltLabel = new JLabel("Entgeltabrechnungs-Nr.:");
    private final JTextField entgeltField = new JTextField();

    private Binding freimachungsartBinding;
    private Binding startnummerBinding;
    private Binding reserveBinding;
    private Binding afmKennungBinding;
    private Binding frankitKennungBinding;
    private Binding blattNummerBinding;

    /**
     * When false, updateVisibility hides all four detail rows whatever the franking kind is.
     */
    private boolean active = true;

    /**
     * Components get their models and documents first and are then placed. Nothing is bound until
     * setSelection is called with an item.
     */
    public FrankierungPanel() {
		super();

		initComponents();
		layoutComponents();
	}

    /*
     * Public API
     */

    public void setSelection(Franking selectedItem) {
        // Assigned before bindModel because every binding listener reads and writes through this
        // field, not through the parameter.
        currentItem = selectedItem;
        if (selectedItem != null) {
            bindModel();
        } else {
            // Only the bindings are released. The fields keep their last values, and visibility
            // stays unchanged because updateVisibility returns early on a null item.
            unbindAll();
        }
    }

    public void setFrankierungVisible(boolean visible) {
        // The label's own visibility serves as the stored flag. An unchanged value returns early
        // so the layout is not rebuilt for nothing.
        if (frankierungLabel.isVisible() == visible) {
            return;
        }

        frankierungLabel.setVisible(visible);
        frankierungCombo.setVisible(visible);
        
        // The layout must be rebuilt because layoutComponents adds the franking row only while the
        // label is visible. The rebuild also creates new identifier panels, so updateVisibility
        // has to reapply the hidden state to them.
        layoutComponents();
        updateVisibility();
    }

    public boolean isFrankierungVisible() {
        return frankierungLabel.isVisible();
    }

    /**
     * Stores the flag and immediately reapplies row visibility for the current item.
     */
    public void setFieldsActive(boolean flag) {
        active = flag;
        updateVisibility();
    }

    public boolean isFieldsActive() {
        return active;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state on to every input and both buttons. Of the labels, only entgeltLabel
        // follows it.
        super.setEnabled(enabled);

        frankierungCombo.setEnabled(enabled);
        kennungAfmCombo.setEnabled(enabled);
        kennungAfmButton.setEnabled(enabled);
        startnummerSpinner.setEnabled(enabled);
        kennungFrankitCombo.setEnabled(enabled);
        kennungFrankitButton.setEnabled(enabled);
        entgeltLabel.setEnabled(enabled);
        entgeltField.setEnabled(enabled);
    }

    /*
     * Layouting and init
     */

    private void layoutComponents() {
        // Kennung AFM panel
        kennungAfmPanel = buildComboRow(kennungAfmCombo, kennungAfmButton);
        // Kennung FRANKIT panel
        kennungFrankitPanel = buildComboRow(kennungFrankitCombo, kennungFrankitButton);

        // Layout the panel
        GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        // The franking selector row is present only while its label is visible.
        if (frankierungLabel.isVisible()) {
            builder.add(frankierungLabel).add(frankierungCombo).nextRow();
        }
        // The four label and field pairs are added together. The fields fill horizontally, align
        // to the top and sit in the column that takes extra width, while column 0 is sized to 80.
        builder.add(startnummerLabel, kennungAfmLabel, kennungFrankitLabel, entgeltLabel)
               .add(new Component[]{startnummerSpinner, kennungAfmPanel, kennungFrankitPanel, entgeltField},
                       GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.TOP)
               .letCurrentColumnGrow().nextRow();
        builder.setColumnSize(0, 80);
        builder.layout(this);
    }

    /**
     * Puts the combo in a growing column with no gap and the button at its natural size to its
     * right, so the button stays small as the panel widens.
     */
    private JPanel buildComboRow(JComboBox<?> combo, JButton button) {
        GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
        builder.setGapColumnWidth(0);
        builder.add(combo, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.CENTER).letCurrentColumnGrow()
               .add(button);

        return builder.layout();
    }

    /**
     * The franking combo starts out listing every Franking constant, and setFrankierungOptions can
     * later narrow that list. The identifier combos get their suggestions and length-limited
     * documents through configureComboBox.
     */
    private void initComponents() {
        // Frankierung
        ComboBoxModel model = new DefaultComboBoxModel<>(de.syrezo.rubens.project.Franking.values());
        frankierungCombo.setModel(model);
        // The popup shows as many rows as there are constants, so the full list opens without
        // scrolling.
        frankierungCombo.setMaximumRowCount(model.getSize());

        // Kennung AFM
        kennungAfmCombo.setEditable(true);
        configureComboBox(kennungAfmCombo, new AfmIdentifierSpec());
        kennungAfmButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                AfmIdentifierSpec ako = new AfmIdentifierSpec();
                // The dialog opens on the text currently typed in the combo. Only when it reports
                // a change is the combo refilled from a fresh spec, and configureComboBox keeps
                // the typed text.
                boolean changed = IdentifierListDialog.showDialog(AppContext.getInstance().getMainWindow(), ako, UiUtils.getComboText(kennungAfmCombo));
                if (changed) {
                    configureComboBox(kennungAfmCombo, ako);
                }
            }
        });

        // Kennung FRANKIT
        kennungFrankitCombo.setEditable(true);
        configureComboBox(kennungFrankitCombo, new FrankitIdentifierSpec());
        kennungFrankitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FrankitIdentifierSpec fko = new FrankitIdentifierSpec();
                // Same flow as the AFM button, but using the FRANKIT spec and combo.
                boolean changed = IdentifierListDialog.showDialog(AppContext.getInstance().getMainWindow(), fko, UiUtils.getComboText(kennungFrankitCombo));
                if (changed) {
                    configureComboBox(kennungFrankitCombo, fko);
                }
            }
        });

        // Blattnummer
        entgeltField.setDocument(new MaxLengthDocument(4));
    }

    /*
     * Data binding
     */

    private void bindModel() {
        // Releases any bindings to a previously selected item, so re-selecting never leaves old
        // listeners writing to the wrong object.
        unbindAll();

        // Freimachungsart
        freimachungsartBinding = Binder.bindComboBox(frankierungCombo, currentItem, "freimachungsart", new BindingListener() {
            @Override
            public void updateModel(Object value) {
                // Reads the combo directly instead of the value argument, then updates visibility
                // so the matching detail row appears as soon as the kind changes.
                currentItem.setFreimachungsart((de.syrezo.rubens.project.Franking)frankierungCombo.getSelectedItem());
                updateVisibility();
            }

            @Override
            public void updateView(Object value, String errorMessage) {
                // The model's kind drives the combo, and visibility follows for the newly shown
                // kind.
                frankierungCombo.setSelectedItem(currentItem.getFreimachungsart());
                updateVisibility();
            }
        });
        freimachungsartBinding.activate();

        // ZL-Startnummer
        startnummerBinding = Binder.bindSpinner(startnummerSpinner, currentItem, "startZL", new BindingListener() {
            @Override
            public void updateModel(Object value) {
                // Stores the spinner value as an int.
                currentItem.setStartnummerZl(startnummerSpinner.getValueAsInt());
            }

            @Override
            public void updateView(Object value, String errorMessage) {
                startnummerSpinner.setValueTypesafe(currentItem.getStartNumber());
            }
        });
        startnummerBinding.activate();

        // Blattnummer
        blattNummerBinding = Binder.bindTextField(entgeltField, currentItem, "blattNummer", new BindingListener() {
            @Override
            public void updateModel(Object value) {
                // Writes the raw field text, which the MaxLengthDocument installed in
                // initComponents limits to 4 characters.
                currentItem.setBlattNummer(entgeltField.getText());
            }

            @Override
            public void updateView(Object value, String errorMessage) {
                entgeltField.setText(currentItem.getBlattNummer());
            }
        });
        blattNummerBinding.activate();

        // AFM Kennung: bound via the text field of the combo box editor
        Component editor = kennungAfmCombo.getEditor().getEditorComponent();
        // The binding is created only when the editor component is a JTextField. Otherwise this
        // identifier stays unbound and the field stays null, which unbindAll tolerates.
        if (editor instanceof JTextField) {
            afmKennungBinding = Binder.bindTextField((JTextField)editor, currentItem, "afmKennung", new BindingListener() {
                @Override
                public void updateModel(Object value) {
                    // Reads the combo's text through UiUtils rather than the value argument, so
                    // typed text that is not in the suggestion list is stored as well.
                    currentItem.setAfmId(UiUtils.getComboText(kennungAfmCombo));
                }

                @Override
                public void updateView(Object value, String errorMessage) {
                    UiUtils.setComboText(kennungAfmCombo, currentItem.getAfmId());
                }
            });
            afmKennungBinding.activate();
        }

        // FRANKIT Kennung: bound via the text field of the combo box editor
        editor = kennungFrankitCombo.getEditor().getEditorComponent();
        if (editor instanceof JTextField) {
            // Same editor-based binding as for AFM, aimed at the FRANKIT identifier.
            frankitKennungBinding = Binder.bindTextField((JTextField)editor, currentItem, "frankitKennung", new BindingListener() {
                @Override
                public void updateModel(Object value) {
                    currentItem.setFrankitId(UiUtils.getComboText(kennungFrankitCombo));
                }

                @Override
                public void updateView(Object value, String errorMessage) {
                    UiUtils.setComboText(kennungFrankitCombo, currentItem.getFrankitId());
                }
            });
            frankitKennungBinding.activate();
        }

        // Ensures the rows match the newly bound item even if none of the bindings updated the
        // view.
        updateVisibility();
    }

    /**
     * Every binding is released and set to null, so calling this twice, or before anything was
     * bound, does nothing harmful.
     */
    private void unbindAll() {
        if (freimachungsartBinding != null) {
            freimachungsartBinding.release();
            freimachungsartBinding = null;
        }
        if (startnummerBinding != null) {
            startnummerBinding.release();
            startnummerBinding = null;
        }
        if (blattNummerBinding != null) {
            blattNummerBinding.release();
            blattNummerBinding = null;
        }
        if (reserveBinding != null) {
            reserveBinding.release();
            reserveBinding = null;
        }
        if (afmKennungBinding != null) {
            afmKennungBinding.release();
            afmKennungBinding = null;
        }
        if (frankitKennungBinding != null) {
            frankitKennungBinding.release();
            frankitKennungBinding = null;
        }
    }

    /**
     * Each label's visibility is computed first and then copied to its field or panel. For
     * example, with kind FRANKIT and active true, only the FRANKIT row shows; with active false,
     * all four rows are hidden.
     */
    private void updateVisibility() {
        if (currentItem == null) {
            return;
        }

        // The kinds compared below are distinct enum constants, so at most one detail row can be
        // visible.
        de.syrezo.rubens.project.Franking f = currentItem.getFreimachungsart();

        startnummerLabel.setVisible(active && de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK_ZL.equals(f));
        startnummerSpinner.setVisible(startnummerLabel.isVisible());

        kennungAfmLabel.setVisible(active && de.syrezo.rubens.project.Franking.FREISTEMPELUNG.equals(f));
        kennungAfmPanel.setVisible(kennungAfmLabel.isVisible());

        kennungFrankitLabel.setVisible(active && de.syrezo.rubens.project.Franking.FRANKIT.equals(f));
        kennungFrankitPanel.setVisible(kennungFrankitLabel.isVisible());

        entgeltLabel.setVisible(active && de.syrezo.rubens.project.Franking.DV_FREIMACHUNG.equals(f));
        entgeltField.setVisible(entgeltLabel.isVisible());
    }

    /**
     * Remembers the current text, replaces the model with fresh suggestions from the source, and
     * writes the old text back into the editor, because swapping the model would otherwise change
     * what is shown. A null selection leaves the editor set to null. The editor gets a
     * KennungDocument with the source's maximum length only once, so later sources do not change
     * the limit.
     */
    private void configureComboBox(JComboBox<String> afmKennungCombo, SuggestionSource bundleOrder) {
        String existingValue = null;
        if (afmKennungCombo.getSelectedItem() != null) {
            existingValue = afmKennungCombo.getSelectedItem().toString();
        }

        DefaultComboBoxModel<String> comboModel = new DefaultComboBoxModel<>(bundleOrder.getSuggestions().toArray(new String[0]));
        afmKennungCombo.setModel(comboModel);
        // Maximale Textfeld-Zeichenzahl setzen, falls noch nicht geschehen:
        Component component = afmKennungCombo.getEditor().getEditorComponent();
        if (component instanceof JTextField textField) {
            // Skips installation when a KennungDocument is already there, so refilling the
            // suggestions keeps the existing document.
            if (!(textField.getDocument() instanceof KennungDocument)) {
                textField.setDocument(new KennungDocument(bundleOrder.getMaxLength()));
            }
        }

        // .. und ggf. den alten Wert wieder setzen
        afmKennungCombo.getEditor().setItem(existingValue);
    }

    @Override
    public void localize(String... params) {
        UiUtils.localize(kennungFrankitCombo, "KennungFrankit", params);
        UiUtils.localize(kennungFrankitButton, "KennungFrankit...", params);
        UiUtils.localize(frankierungCombo, "Frankierung", params);
        UiUtils.localize(startnummerSpinner, "StartnummerZl", params);
        UiUtils.localize(kennungAfmCombo, "KennungAfm", params);
        UiUtils.localize(entgeltField, "EntgeltabrechnungsNr", params);
    }

    /**
     * The combo lists the given kinds in enum declaration order, as EnumSet iterates them. The
     * current item's kind is then reselected. Because the combo is not editable, a kind missing
     * from the options leaves the selection on the first option.
     */
    public void setFrankierungOptions(EnumSet<de.syrezo.rubens.project.Franking> options) {
        DefaultComboBoxModel<de.syrezo.rubens.project.Franking> model = new DefaultComboBoxModel<>(options.toArray(new de.syrezo.rubens.project.Franking[0]));
        frankierungCombo.setModel(model);
        if (currentItem != null) {
            frankierungCombo.setSelectedItem(currentItem.getFreimachungsart());
            updateVisibility();
        }
    }
}
