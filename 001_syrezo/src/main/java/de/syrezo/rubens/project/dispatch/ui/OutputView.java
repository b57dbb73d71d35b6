/*
 * Lays out the controls of the output step and hands them out for binding. The package label and
 * the two flags come out as Bindable values, the delivery service as a SelectionModel, and the
 * bundle radio buttons and range spinners as plain Swing components. The set… methods only switch
 * controls on or off. The nested TextField and CheckBox turn Swing edits and clicks into calls on
 * their own listener lists.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.gui.binding.Bindable;
import de.syrezo.rubens.common.gui.binding.ComboField;
import de.syrezo.rubens.common.gui.binding.SelectionModel;
import de.syrezo.rubens.common.gui.binding.ValueListener;
import de.syrezo.rubens.wizard.View;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The view of the output step: the delivery service, bundled or unbundled output with the bundle
 * range, the package label and the Leseprobe and Werbeversand flags.
 */
class OutputView extends View {

	private static final long serialVersionUID = 1L;

	private final ComboField<ServiceTier> serviceTierSelector = new ComboField<>();
	private final JRadioButton bundledBox = new JRadioButton("gebündelt");
	private final JRadioButton unbundledBox = new JRadioButton("ungebündelt");
	private final NumberSpinner bundleStartSpinner = new NumberSpinner(0, 0, Integer.MAX_VALUE, 0);
	private final NumberSpinner bundleEndSpinner = new NumberSpinner(0, 0, Integer.MAX_VALUE, 0);
	private final TextField packageLabelField = new TextField();
	private final CheckBox leseprobeBox = new CheckBox("Leseprobe");
	private final CheckBox werbeversandBox = new CheckBox("Werbeversand");

	OutputView() {
		// The button group lets only one of bundled and unbundled be selected at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(bundledBox);
		group.add(unbundledBox);

		GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
		b.add("Versandservice:").add(serviceTierSelector.getComponent(), 3).nextRow();
		b.add("Ausgabe:").add(bundledBox, 3).nextRow();
		// The unbundled row needs six columns: its label, the radio button, two captions and two
		// spinners. The package label and the two flags span the five columns after the label
		// column.
		b.add("").add(unbundledBox).add("von Bund").add(bundleStartSpinner).add("bis").add(bundleEndSpinner).nextRow();
		b.add("Paketaufschrift:").add(packageLabelField, 5).letCurrentColumnGrow().nextRow();
		b.add("").add(leseprobeBox, 5).nextRow();
		b.add("").add(werbeversandBox, 5).nextRow();
		b.layout(this);
	}

	SelectionModel<ServiceTier> getServiceTierSelector() {
		return serviceTierSelector;
	}

	Bindable<String> getPackageLabelField() {
		return packageLabelField;
	}

	Bindable<Boolean> getLeseprobeBox() {
		return leseprobeBox;
	}

	Bindable<Boolean> getWerbeversandBox() {
		return werbeversandBox;
	}

	JRadioButton getBundledBox() {
		return bundledBox;
	}

	JRadioButton getUnbundledBox() {
		return unbundledBox;
	}

	NumberSpinner getBundleStartSpinner() {
		return bundleStartSpinner;
	}

	NumberSpinner getBundleEndSpinner() {
		return bundleEndSpinner;
	}

	/** The bundle range is entered only for unbundled output. */
	void setSpinnersEnabled(boolean enabled) {
		bundleStartSpinner.setEnabled(enabled);
		bundleEndSpinner.setEnabled(enabled);
	}

	/** A Leseprobe can be chosen only for an ELN Werbeversand. */
	void setElnEnabled(boolean enabled) {
		leseprobeBox.setEnabled(enabled);
	}

	/** The delivery service is chosen only for a shippable plan. */
	void setShippable(boolean shippable) {
		// Only the combo's component is switched off; the selected tier stays as it is.
		serviceTierSelector.getComponent().setEnabled(shippable);
	}

	/** Werbeversand is offered only for the ELN service. */
	void setElnShippable(boolean shippable) {
		werbeversandBox.setEnabled(shippable);
	}

	void updateLayout() {
		revalidate();
		repaint();
	}

	/** A text field that tells its listeners each edit. */
	private static final class TextField extends JTextField implements Bindable<String> {

		private static final long serialVersionUID = 1L;

		private final List<ValueListener<String>> listeners = new ArrayList<>();

		/**
		 * True while setValue runs, so text set from the model is not reported back to the
		 * listeners.
		 */
		private boolean updating;

		TextField() {
			getDocument().addDocumentListener(new DocumentListener() {

				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				public void changedUpdate(DocumentEvent e) {
					changed();
				}
			});
		}

		private void changed() {
			if (!updating) {
				// The listeners are walked over a copy, so one of them may add or remove a
				// listener during notification without breaking the loop.
				for (ValueListener<String> listener : new ArrayList<>(listeners)) {
					// Each event passes the whole current text, so typing "ab" reports "a" and
					// then "ab".
					listener.accept(getText());
				}
			}
		}

		public String getValue() {
			return getText();
		}

		public void setValue(String value) {
			updating = true;
			try {
				// Replacing the text can fire both a removal and an insertion on the document;
				// both arrive while updating is true and are dropped.
				setText(value);
			} finally {
				// Reset in finally, so a failing setText does not leave the field silent for good.
				updating = false;
			}
		}

		public void addListener(ValueListener<String> listener) {
			listeners.add(listener);
		}

		public void removeListener(ValueListener<String> listener) {
			listeners.remove(listener);
		}
	}

	/** A check box that tells its listeners each click. */
	private static final class CheckBox extends JCheckBox implements Bindable<Boolean> {

		private static final long serialVersionUID = 1L;

		private final List<ValueListener<Boolean>> listeners = new ArrayList<>();

		CheckBox(String text) {
			super(text);
			// An action event comes from a click and not from setSelected, so setValue needs no
			// guard like the one in TextField.
			addActionListener(e -> {
				for (ValueListener<Boolean> listener : new ArrayList<>(listeners)) {
					listener.accept(isSelected());
				}
			});
		}

		public Boolean getValue() {
			return isSelected();
		}

		public void setValue(Boolean value) {
			// A null value leaves the box unchecked.
			setSelected(Boolean.TRUE.equals(value));
		}

		public void addListener(ValueListener<Boolean> listener) {
			listeners.add(listener);
		}

		public void removeListener(ValueListener<Boolean> listener) {
			listeners.remove(listener);
		}
	}
}
