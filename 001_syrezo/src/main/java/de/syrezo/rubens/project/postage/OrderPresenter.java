/*
 * Shows one form for the order's name, shipping date and note, built lazily as an OrderPanel and
 * filled from the controller whenever the project changes. Field edits go to the controller's
 * setters at once. Refills from the controller run with the updating flag set, so they are not
 * written back. The tab is always available and covers only the EINLIEFERUNG check section.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.editor.Tab;
import de.syrezo.rubens.editor.TabModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The order data of a shipping order: its name, the shipping date and a note. Edits go straight to
 * the controller.
 */
class OrderPresenter implements Tab {

	private final ShippingController controller;

	/**
	 * Created on the first getModel call and kept for the life of the tab.
	 */
	private OrderPanel content;

	OrderPresenter(ShippingController controller) {
		this.controller = controller;
	}

	@Override
	public String getTitle() {
		return "Auftrag";
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void activate(ProjectEvent event) {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void projectChanged(ProjectEvent event) {
		// Makes sure the panel exists before update, since the project can change before the tab
		// was ever shown.
		getModel();
		content.update();
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.EINLIEFERUNG);
	}

	@Override
	public EnumSet<CheckSection> getAllowedTypes() {
		return getContentTypes();
	}

	@Override
	public TabModel getModel() {
		if (content == null) {
			content = new OrderPanel();
		}
		return content;
	}

	private class OrderPanel extends BasePanel {

		private static final long serialVersionUID = 1L;

		private final JTextField name = new JTextField();
		private final JSpinner date = new JSpinner(new SpinnerDateModel());
		private final JTextArea note = new JTextArea(4, 40);

		/** Set while the fields are filled from the order, so the listeners don't write back. */
		private boolean updating;

		@Override
		public void buildLayout() {
			// a two-digit year is read in its century ("15.08.23"), four digits as typed
			date.setEditor(new JSpinner.DateEditor(date, "dd.MM.yy"));
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add(new JLabel("Bezeichnung:")).add(name).letCurrentColumnGrow().nextRow();
			builder.add(new JLabel("Einlieferungsdatum:")).add(date).nextRow();
			builder.add(new JLabel("Bemerkung:")).add(new JScrollPane(note));
			builder.layout(this);
		}

		@Override
		protected void bindListeners() {
			name.getDocument().addDocumentListener(new TextListener() {
				void update() {
					controller.setOrderName(name.getText());
				}
			});
			note.getDocument().addDocumentListener(new TextListener() {
				void update() {
					controller.setOrderNote(note.getText());
				}
			});
			date.addChangeListener(e -> {
				if (!updating) {
					controller.setShippingDate((Date) date.getValue());
				}
			});
		}

		void update() {
			// setText fires a remove and an insert event, and setValue fires a change event; with
			// the flag set, none of those events calls a controller setter.
			updating = true;
			name.setText(controller.getOrderName());
			note.setText(controller.getOrderNote());
			// A missing date leaves the spinner at its previous value, or at the
			// SpinnerDateModel's starting time on the first fill.
			if (controller.getShippingDate() != null) {
				date.setValue(controller.getShippingDate());
			}
			updating = false;
		}

		/**
		 * Any document change (insert, remove or attribute) pushes the whole field text again, so
		 * the controller always holds the full current text.
		 */
		private abstract class TextListener implements DocumentListener {

			abstract void update();

			public void insertUpdate(DocumentEvent e) {
				if (!updating) {
					update();
				}
			}

			public void removeUpdate(DocumentEvent e) {
				if (!updating) {
					update();
				}
			}

			public void changedUpdate(DocumentEvent e) {
				if (!updating) {
					update();
				}
			}
		}
	}
}
