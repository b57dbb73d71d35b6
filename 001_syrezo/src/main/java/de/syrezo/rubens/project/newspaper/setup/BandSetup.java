/*
 * The band step of a newspaper project: a form for band text, band code and franking type, offered
 * only while the project is modifiable. The presenter fills the fields from the project in
 * populate, or clears and disables them in loadEmpty, and attaches its listeners once. The
 * updating flag keeps those listeners from writing back while the presenter sets the fields
 * itself.
 */
package de.syrezo.rubens.project.newspaper.setup;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.BrochureStep;
import de.syrezo.rubens.brochures.ViewModel;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The band of a newspaper project: the text printed on it, its code and how it is franked. Edits
 * go straight to the project.
 */
public class BandSetup extends BrochureStep<BandSetup.BandView> {

	private final NewspaperProduct project;

	public BandSetup(NewspaperProduct project) {
		super(new Presenter(project));
		this.project = project;
	}

	@Override
	public String getName() {
		return "Bänder";
	}

	@Override
	public EnumSet<CheckSection> getPackagingTypes() {
		return EnumSet.of(CheckSection.FREIMACHUNG);
	}

	@Override
	public boolean isAvailable() {
		return project.isModifiable();
	}

	static class BandView extends ViewModel {

		private static final long serialVersionUID = 1L;

		final JTextField text = new JTextField(30);

		final JTextField code = new JTextField(10);

		final JComboBox<Franking> postage = new JComboBox<Franking>(new Franking[] { Franking.FREIMACHUNGSVERMERK, Franking.FRANKIT,
				Franking.FRANKIERSERVICE, Franking.DV_FREIMACHUNG });

		BandView() {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add("Bandtext:").add(text).letCurrentColumnGrow().nextRow();
			builder.add("Bandcode:").add(code).nextRow();
			builder.add("Freimachung:").add(postage).nextRow();
			builder.layout(this);
		}
	}

	static class Presenter extends BrochureStep.Presenter<BandView> {

		private final NewspaperProduct project;

		/** Set while the fields are filled, so the listeners don't write back. */
		private boolean updating;

		private boolean bound;

		Presenter(NewspaperProduct project) {
			this.project = project;
		}

		@Override
		protected ViewModel newModel() {
			return new BandView();
		}

		@Override
		protected void populate() {
			BandView view = view();
			// Binding comes before the flag is set, so the listeners already exist while the
			// fields are filled; only updating keeps this filling from being stored.
			bind(view);
			updating = true;
			view.text.setText(project.getBandText());
			view.code.setText(project.getBandCode());
			view.postage.setSelectedItem(project.getPostageType());
			setEnabled(view, true);
			updating = false;
		}

		@Override
		protected void loadEmpty() {
			BandView view = view();
			updating = true;
			view.text.setText("");
			view.code.setText("");
			// With updating set, clearing the selection does not write a null franking to the
			// project.
			view.postage.setSelectedItem(null);
			setEnabled(view, false);
			updating = false;
		}

		private void setEnabled(BandView view, boolean enabled) {
			view.text.setEnabled(enabled);
			view.code.setEnabled(enabled);
			view.postage.setEnabled(enabled);
		}

		private void bind(final BandView view) {
			// populate can run more than once for one presenter; without this guard each run would
			// add another set of listeners, and every edit would be stored several times.
			if (bound) {
				return;
			}
			bound = true;
			view.text.getDocument().addDocumentListener(new Listener() {
				void store() {
					project.setBandText(view.text.getText());
				}
			});
			view.code.getDocument().addDocumentListener(new Listener() {
				void store() {
					project.setBandCode(view.code.getText());
				}
			});
			view.postage.addActionListener(e -> {
				if (!updating) {
					project.setBandOptions((Franking) view.postage.getSelectedItem());
					// The selection goes both to the band options and to the postage info's type;
					// populate reads it back from getPostageType.
					project.getPostageInfo().setPostageType((Franking) view.postage.getSelectedItem());
				}
			});
		}

		/**
		 * Each event stores the field's whole text, so a replace, which fires a removal and then
		 * an insert, writes twice and ends with the final text.
		 */
		private abstract class Listener implements DocumentListener {

			abstract void store();

			public void insertUpdate(DocumentEvent e) {
				if (!updating) {
					store();
				}
			}

			public void removeUpdate(DocumentEvent e) {
				if (!updating) {
					store();
				}
			}

			public void changedUpdate(DocumentEvent e) {
				if (!updating) {
					store();
				}
			}
		}
	}
}
