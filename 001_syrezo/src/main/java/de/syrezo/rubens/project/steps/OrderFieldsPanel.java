package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PostOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Base of the handover forms: text and date fields bound to properties of a PostOrder. The
 * bindings live from bind to the next bind; binding null releases them. Once the order management
 * holds the order the fields are read-only.
 */
abstract class OrderFieldsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<Binding> bindings = new ArrayList<>();
	private final List<JComponent> fields = new ArrayList<>();
	private AbstractAmOrder amOrder;

	/**
	 * @param titled whether the form shows its title as a border (on the step page; in the part
	 *            delivery dialog the tab names it)
	 */
	protected OrderFieldsPanel(boolean titled, String title) {
		if (titled) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
	}

	public void setAmOrder(AbstractAmOrder amOrder) {
		this.amOrder = amOrder;
		updateEditable();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JComponent field : fields) {
			field.setEnabled(enabled);
		}
	}

	/**
	 * Names the fields for the resources of the given groups.
	 */
	public void localize(String... groups) {
		for (JComponent field : fields) {
			if (field.getName() != null) {
				UiUtils.localize(field, field.getName(), groups);
			}
		}
	}

	protected void releaseBindings() {
		for (Binding binding : bindings) {
			binding.unbind();
		}
		bindings.clear();
	}

	protected JTextField textField(String name) {
		JTextField field = new JTextField();
		field.setName(name);
		fields.add(field);
		return field;
	}

	protected JXDatePicker dateField(String name) {
		JXDatePicker field = new JXDatePicker();
		field.setName(name);
		fields.add(field);
		return field;
	}

	protected void bindText(final JTextField field, PostOrder order, String property, final Supplier<String> getter,
			final Consumer<String> setter) {
		Binding binding = Binder.bind(field, order, property, new BindingListener() {
			@Override
			public void updateModel(Object component) {
				setter.accept(field.getText());
			}

			@Override
			public void updateView(Object model, String propertyName) {
				field.setText(getter.get());
			}
		});
		binding.update();
		bindings.add(binding);
	}

	protected void bindDate(final JXDatePicker field, PostOrder order, String property, final Supplier<Date> getter,
			final Consumer<Date> setter) {
		// The picker's "date" changes when a typed date is committed, with Return or on leaving the
		// field (Tab), and when a day is picked; its action event comes with Return and picking only.
		Binding binding = Binder.bind(field, "date", order, property, new BindingListener() {
			@Override
			public void updateModel(Object component) {
				setter.accept(field.getDate());
			}

			@Override
			public void updateView(Object model, String propertyName) {
				field.setDate(getter.get());
			}
		});
		binding.update();
		bindings.add(binding);
	}

	protected void updateEditable() {
		boolean editable = amOrder == null || !amOrder.getOrder().hasAmData();
		for (JComponent field : fields) {
			if (field instanceof JTextField) {
				((JTextField) field).setEditable(editable);
			} else if (field instanceof JXDatePicker) {
				((JXDatePicker) field).setEditable(editable);
			}
		}
	}
}
