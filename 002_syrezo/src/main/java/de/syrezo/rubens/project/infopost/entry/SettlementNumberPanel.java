/*
 * A list panel with an extra text field for the settlement number. Its document accepts an
 * insertion only when every inserted character matches a fixed class. For the DV_FREIMACHUNG
 * layout the field gets its own labelled row; for FRANKIERSERVICE the table gets a row spanning
 * three columns. User edits go through a document listener to the controller's
 * setSettlementNumber. setText raises the inherited updating flag, so values loaded from the store
 * are not sent back. accept names the field after the given context.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ComponentUtils;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import static de.syrezo.rubens.project.Franking.DV_FREIMACHUNG;
import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * List panel with an additional field for the settlement number, which
 * accepts only digits and the characters "-", "/", ";" and ",".
 */
class SettlementNumberPanel extends ListPanel implements MessageHandler {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The settlement number field. */
	private final JTextField settlementNumberField = new JTextField();

	/**
	 * Instantiates a new settlement number panel.
	 */
	protected SettlementNumberPanel(PostageSettingsController<? extends SettlementNumberPanel> controller) {
		super(controller);
		// The filtered document has to be in place before initListeners attaches its listener
		// through getDocument(), because the listener belongs to whichever document is current
		// then.
		settlementNumberField.setDocument(new PlainDocument() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				// All or nothing: pasting "123,45" inserts the whole string, while "12a" inserts
				// nothing, and no error is reported.
				if (str.matches("[\\d-/;,]*")) {
					super.insertString(offs, str, a);
				}
			}
		});

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addComponents(ComponentLayout layout) {
		super.addComponents(layout);
		if (DV_FREIMACHUNG.equals(layout.getFranking())) {
			layout.getBuilder().nextRow()
				.add("Entgeltabrechnungs-Nr.:")
				.add(settlementNumberField);
		} else if (FRANKIERSERVICE.equals(layout.getFranking())) {
			// In FRANKIERSERVICE mode no settlement field is added; only the table gets a new row
			// spanning three columns.
			layout.getBuilder().nextRow().add(tablePane, 3);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		// All three document events funnel into one update, so typing, deleting and attribute
		// changes all push the full current text.
		settlementNumberField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}

			private void update() {
				// Skips events caused by setText, so a value loaded from the store is not written
				// back as if the user had typed it.
				if (updating) return;
				((PostageSettingsController<?>) getController()).setSettlementNumber(settlementNumberField.getText());
			}
		});
	}

	/**
	 * Sets the settlement number.
	 * 
	 * @param number
	 *            to set
	 */
	void setText(String number) {
		// JTextField.setText fires a remove and an insert event. The flag stays raised across both
		// and is cleared only afterwards.
		updating = true;
		settlementNumberField.setText(number);
		updating = false;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(String... context) {
		super.accept(context);
		// The field's name comes from the same context the superclass used, so the field is named
		// consistently with the rest of the panel.
		ComponentUtils.setComponentName(settlementNumberField, "Abrechnungsnummer", context);
	}
}
