/*
 * Edits the postage settings of one PartDeliveryDetails: a Franking combo plus four detail inputs,
 * of which updateVisibility shows at most one, the one matching the selected franking type, and
 * only while details are enabled. setShipment binds each control in both directions to the
 * shipment, or unbinds all of them when given null. Choosing a franking type writes it to the
 * shipment and immediately recomputes visibility. The AFM and FRANKIT combos are editable and take
 * their suggestion lists from a SuggestionSource; their "..." buttons open IdentifierListDialog
 * and reload the suggestions when it returns true. Hiding the stamp combo rebuilds the grid
 * without its row.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.IntegerDocument;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;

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

/**
 * This panel allows the user to enter the data required for postage.
 * use {@link #setShipment(PartDeliveryDetails)} to change the displayed data.
 */
public class PostagePanel extends JPanel implements MessageHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setShipment is called; updateVisibility does nothing while it is null.
	 */
	private PartDeliveryDetails shipment;

	private final JLabel stampLabel = new JLabel("Frankierung:");
	private final JComboBox<Franking> stampTypeCombo = new JComboBox<Franking>();

	private final JLabel startNumberLabel = new JLabel("Startnummer ZL:");
	private final NumberSpinner startNumberSpinner = new NumberSpinner(1d, 1d, (double) Integer.MAX_VALUE, 0);

	private final JLabel afmLabel = new JLabel("Kennung AFM:");
	private final JComboBox<String> afmCombo = new JComboBox<String>();
	private final JButton afmButton = new JButton("...");
	/**
	 * The two wrapper panels are recreated on every buildLayout, and updateVisibility toggles
	 * these wrappers rather than the combos inside them.
	 */
	private JPanel afmPanel;

	private final JLabel frankitLabel = new JLabel("Kennung FRANKIT:");
	private final JComboBox<String> frankitCombo = new JComboBox<String>();
	private JPanel frankitPanel;
	private final JButton frankitButton = new JButton("...");

	private final JLabel payrollNumberLabel = new JLabel("Entgeltabrechnungs-Nr.:");
	private final JTextField payrollNumberField = new JTextField();

	private Binding stampTypeBinding;
	private Binding startNumberBinding;
	private Binding extraBinding;
	private Binding afmBinding;
	private Binding frankitBinding;
	/**
	 * Binds payrollNumberField to the shipment's "blattNummer" property.
	 */
	private Binding pageNumberBinding;

	/**
	 * Starts true; setDetailsVisible changes it, and updateVisibility combines it with the
	 * selected franking type.
	 */
	private boolean showDetails = true;

	public PostagePanel() {
		setUpControls();
		buildLayout();
	}

	/**
	 * Set the {@link PartDeliveryDetails} object for this panel to modify.
	 * Calling this method will rebind all fields to the new object.
	 * Calling this method with null will unbind all
	 * @param shipment A new {@link PartDeliveryDetails} or null
	 */
	public void setShipment(PartDeliveryDetails shipment) {
		// The field is assigned before binding because the BindingTarget callbacks read
		// this.shipment; bindFields itself releases the previous bindings first.
		this.shipment = shipment;
		if (shipment != null) {
			bindFields();
		}
		else {
			unbindFields();
		}
	}

	/**
	 * If set to <code>false</code>, hides the {@link Franking} combo box.
	 * @param visible false to hide the stamp selection controls.
	 */
	public void setStampVisible(boolean visible) {
		// The stamp label's own visibility is the stored state, so an unchanged value returns
		// early and avoids rebuilding the layout.
		if (stampLabel.isVisible() == visible) {
			return;
		}

		stampLabel.setVisible(visible);
		stampTypeCombo.setVisible(visible);
		// The rebuild creates new, visible wrapper panels, so updateVisibility must follow to hide
		// the detail inputs that do not match the type.
		buildLayout();
		updateVisibility();
	}

	/**
	 * Returns whether or not the combo box for the selection of the stamp is visible.
	 * @see #setStampVisible(boolean)
	 */
	public boolean isStampVisible() {
		return stampLabel.isVisible();
	}

	/**
	 * Can be used to show or hide the extra fields provided by this panel.
	 * These include the following fields and their labels:
	 * <ul>
	 * 	<li>start number</li>
	 * 	<li>AFM identifier</li>
	 * 	<li>FRANKIT identifier</li>
	 * 	<li>Payroll number</li>
	 * </ul>
	 * the stamp selection is not affected by this method.
	 * It can be shown or hidden by using the {@link #setStampVisible(boolean)} method.
	 * @param visible false to hide the extra fields.
	 */
	public void setDetailsVisible(boolean visible) {
		this.showDetails = visible;
		// If no shipment is set, the flag is only stored, and it takes effect on the next bind or
		// type change.
		updateVisibility();
	}

	/**
	 * Returns whether or not the "detail" field of this panel are visible.
	 * See {@link #setDetailsVisible(boolean)} for an explanation of details.
	 * @return <code>true</code> if the detail fields are visible
	 */
	public boolean isDetailsVisible() {
		return this.showDetails;
	}

	@Override
	public void setEnabled(boolean z) {
		// JPanel.setEnabled does not propagate to child components, so each input is enabled or
		// disabled explicitly.
		super.setEnabled(z);
		stampTypeCombo.setEnabled(z);
		afmCombo.setEnabled(z);
		afmButton.setEnabled(z);
		startNumberSpinner.setEnabled(z);
		frankitCombo.setEnabled(z);
		frankitButton.setEnabled(z);
		payrollNumberLabel.setEnabled(z);
		payrollNumberField.setEnabled(z);
	}

	private void buildLayout() {
		// Each call wraps the combos in new panels, which moves them out of the wrappers built by
		// any earlier call.
		afmPanel = createComboWithButton(afmCombo, afmButton);
		frankitPanel = createComboWithButton(frankitCombo, frankitButton);

		GuiTableLayoutBuilder b = GuiTableLayoutBuilder.createWithoutMargins();
		if (stampLabel.isVisible()) {
			b.add(stampLabel);
			b.add(stampTypeCombo);
			b.nextRow();
		}
		// The four label and input pairs are given to the builder together in a single row;
		// updateVisibility leaves at most one pair visible.
		b.add(startNumberLabel, afmLabel, frankitLabel, payrollNumberLabel);
		b.add(new Component[] {
				startNumberSpinner, afmPanel, frankitPanel, payrollNumberField
		}, HorizontalAlignment.FILL, VerticalAlignment.TOP);
		b.letCurrentColumnGrow();
		b.nextRow();
		b.setColumnSize(0, 80);
		b.layout(this);
	}

	/**
	 * The combo fills and grows to take the spare width, and the button sits directly to its right
	 * with a zero-width gap.
	 */
	private JPanel createComboWithButton(JComboBox<?> combo, JButton button) {
		GuiTableLayoutBuilder b = GuiTableLayoutBuilder.createWithoutMargins();
		b.setGapColumnWidth(0);
		b.add(combo, HorizontalAlignment.FILL, VerticalAlignment.CENTER).letCurrentColumnGrow();
		b.add(button);
		return b.layout();
	}

	private void setUpControls() {
		// The combo starts with every Franking value; setStampTypes can narrow the list later. The
		// row count equals the list size, so the dropdown shows all entries without scrolling.
		ComboBoxModel<Franking> stampTypeModel = new DefaultComboBoxModel<Franking>(Franking.values());
		stampTypeCombo.setModel(stampTypeModel);
		stampTypeCombo.setMaximumRowCount(stampTypeModel.getSize());

		// text fields for the identifiers
		afmCombo.setEditable(true);
		setupSuggestionBox(afmCombo, new AfmIdentifierSpec());
		afmButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh spec is handed to the dialog together with the combo's current text;
				// only a true result reloads the combo's suggestions from that spec.
				AfmIdentifierSpec source = new AfmIdentifierSpec();
				boolean ok = IdentifierListDialog.showDialog(ErrorAwareApplication.current().getHandler(), source, ComponentUtils.getComboText(afmCombo));
				if (ok) {
					setupSuggestionBox(afmCombo, source);
				}
			}
		});

		frankitCombo.setEditable(true);
		setupSuggestionBox(frankitCombo, new FrankitIdentifierSpec());
		frankitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FrankitIdentifierSpec source = new FrankitIdentifierSpec();
				boolean ok = IdentifierListDialog.showDialog(ErrorAwareApplication.current().getHandler(), source, ComponentUtils.getComboText(frankitCombo));
				if (ok) {
					setupSuggestionBox(frankitCombo, source);
				}
			}
		});

		payrollNumberField.setDocument(new IntegerDocument(4));
	}

	/**
	 * Every binding is followed by modelChanged so the control shows the shipment's current value;
	 * the final updateVisibility also covers the case where the stamp combo is hidden.
	 */
	private void bindFields() {
		unbindFields();

		stampTypeBinding = BindingFactory.bind(stampTypeCombo, shipment, "freimachungsart", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				// Writing the type and then recomputing visibility makes the matching detail input
				// appear as soon as the user picks a franking type.
				shipment.setFreimachungsart(Franking.class.cast(stampTypeCombo.getSelectedItem()));
				updateVisibility();
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				stampTypeCombo.setSelectedItem(shipment.getFreimachungsart());
				updateVisibility();
			}
		});
		stampTypeBinding.modelChanged();

		startNumberBinding = BindingFactory.bind(startNumberSpinner, shipment, "startZL", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				shipment.setStartZL(startNumberSpinner.getValueAsInt());
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				startNumberSpinner.setValueTypesafe(shipment.getStartZL());
			}
		});
		startNumberBinding.modelChanged();

		pageNumberBinding = BindingFactory.bind(payrollNumberField, shipment, "blattNummer", new BindingTarget() {
			@Override
			public void setValue(Object value) {
				shipment.setBlattNummer(payrollNumberField.getText());
			}

			@Override
			public void setPropertyValue(Object value, String propertyName) {
				payrollNumberField.setText(shipment.getBlattNummer());
			}
		});
		pageNumberBinding.modelChanged();

		// For the editable combos the binding is attached to the editor's text field, so typing
		// reaches the model; if the editor is not a JTextField, no binding is created for that
		// identifier.
		Component afmEditorComponent = afmCombo.getEditor().getEditorComponent();
		if (afmEditorComponent instanceof JTextField) {
			afmBinding = BindingFactory.bind(JTextField.class.cast(afmEditorComponent), shipment, "afmKennung", new BindingTarget() {
				@Override
				public void setValue(Object value) {
					shipment.setAfmKennung(ComponentUtils.getComboText(afmCombo));
				}

				@Override
				public void setPropertyValue(Object value, String propertyName) {
					ComponentUtils.setComboText(afmCombo, shipment.getAfmKennung());
				}
			});
			afmBinding.modelChanged();
		}

		Component frankitEditorComponent = frankitCombo.getEditor().getEditorComponent();
		if (frankitEditorComponent instanceof JTextField) {
			frankitBinding = BindingFactory.bind(JTextField.class.cast(frankitEditorComponent), shipment, "frankitKennung", new BindingTarget() {
				@Override
				public void setValue(Object value) {
					shipment.setFrankitKennung(ComponentUtils.getComboText(frankitCombo));
				}

				@Override
				public void setPropertyValue(Object value, String propertyName) {
					ComponentUtils.setComboText(frankitCombo, shipment.getFrankitKennung());
				}
			});
			frankitBinding.modelChanged();
		}

		updateVisibility();
	}

	private void unbindFields() {
		if (stampTypeBinding != null) {
			stampTypeBinding.unbind();
			stampTypeBinding = null;
		}

		if (startNumberBinding != null) {
			startNumberBinding.unbind();
			startNumberBinding = null;
		}

		if (pageNumberBinding != null) {
			pageNumberBinding.unbind();
			pageNumberBinding = null;
		}

		if (extraBinding != null) {
			extraBinding.unbind();
			extraBinding = null;
		}

		if (afmBinding != null) {
			afmBinding.unbind();
			afmBinding = null;
		}

		if (frankitBinding != null) {
			frankitBinding.unbind();
			frankitBinding = null;
		}
	}

	/**
	 * Each input follows its label's visibility. For example, with type FRANKIT and showDetails
	 * true, only the FRANKIT label and panel show; with showDetails false, all four inputs are
	 * hidden whatever the type.
	 */
	private void updateVisibility() {
		if (this.shipment == null) {
			return;
		}

		Franking type = shipment.getFreimachungsart();
		startNumberLabel.setVisible(showDetails && Franking.FREIMACHUNGSVERMERK_ZL.equals(type));
		startNumberSpinner.setVisible(startNumberLabel.isVisible());

		afmLabel.setVisible(showDetails && Franking.FREISTEMPELUNG.equals(type));
		afmPanel.setVisible(afmLabel.isVisible());

		frankitLabel.setVisible(showDetails && Franking.FRANKIT.equals(type));
		frankitPanel.setVisible(frankitLabel.isVisible());

		payrollNumberLabel.setVisible(showDetails && Franking.DV_FREIMACHUNG.equals(type));
		payrollNumberField.setVisible(payrollNumberLabel.isVisible());
	}

	/**
	 * The current text is captured before the model is replaced, because a new model changes the
	 * selection; it is restored into the editor at the end, and becomes null when nothing was
	 * selected.
	 */
	private void setupSuggestionBox(JComboBox<String> comboBox, SuggestionSource source) {
		Object selectedItem = comboBox.getSelectedItem();
		String current = selectedItem != null ? selectedItem.toString() : null;

		comboBox.setModel(new DefaultComboBoxModel<String>(source.getSuggestions().toArray(new String[0])));

		Component editor = comboBox.getEditor().getEditorComponent();
		if (editor instanceof JTextField) {
			JTextField textField = (JTextField) editor;
			// The document is installed only once per editor, so later calls keep the length limit
			// of the first source.
			if (!(textField.getDocument() instanceof UpperCaseLimitDocument)) {
				textField.setDocument(new UpperCaseLimitDocument(source.getMaxLength()));
			}
		}
		comboBox.getEditor().setItem(current);
	}

	@Override
	public void assignComponentNames(String... prefixParts) {
		// The FRANKIT button name is the combo's name plus "...".
		ComponentUtils.setComponentName(frankitCombo, "KennungFrankit", prefixParts);
		ComponentUtils.setComponentName(frankitButton, "KennungFrankit" + "...", prefixParts);
		ComponentUtils.setComponentName(stampTypeCombo, "Frankierung", prefixParts);
		ComponentUtils.setComponentName(startNumberSpinner, "StartnummerZl", prefixParts);
		ComponentUtils.setComponentName(afmCombo, "KennungAfm", prefixParts);
		ComponentUtils.setComponentName(payrollNumberField, "EntgeltabrechnungsNr", prefixParts);
	}

	/**
	 * Updates the available values in the list of {@link Franking} elements.
	 * If a shipment is set, its {@link Franking} value is selected again.
	 * @param stampTypes An {@link EnumSet} of {@link Franking}s.
	 */
	public void setStampTypes(EnumSet<Franking> stampTypes) {
		// Replacing the model drops the previous selection, so the shipment's type is selected
		// again and visibility recomputed; without a shipment the combo is left on the new model's
		// default selection.
		DefaultComboBoxModel<Franking> stampTypeModel = new DefaultComboBoxModel<Franking>(stampTypes.toArray(new Franking[0]));
		stampTypeCombo.setModel(stampTypeModel);
		if (this.shipment != null) {
			stampTypeCombo.setSelectedItem(shipment.getFreimachungsart());
			updateVisibility();
		}
	}
}
