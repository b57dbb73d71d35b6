/*
 * A Swing form panel that shows a handover date, a receipt number and a postal centre, arranged
 * with a table layout builder, and forwards every edit to a HandoverPresenter.Callback. initialize
 * must run before the panel is used. It installs the restricting documents first, then builds the
 * layout, and only then attaches listeners to those documents and names the components. The
 * package-private setters let the presenter push values back into the fields. Once the listeners
 * are attached, setting text this way also fires the document events and reports the value back to
 * the callback. setCityVisible shows or hides the postal centre label and field together.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.NumberRangeDocument;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Zeigt die Uebergabe-Panels fuer den Assistenten an.
 *
 */
class HandoverPanel extends ContentPanel implements MessageHandler, EntryContent {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Datengebiet
	 */
	private final DatePickerField datePicker = new DatePickerField();
	/**
	 * The document of this field is replaced in initialize, so any listener must be attached after
	 * that replacement.
	 */
	private final JTextField receiptNumberField = new JTextField();
	/**
	 * Kept as a field rather than passed to the layout as a string, so setCityVisible can hide it
	 * together with postalCenterField.
	 */
	private final JLabel cityLabel = new JLabel("Briefzentrum:");
	private final JTextField postalCenterField = new JTextField();
	
	/**
	 * Callback Interface
	 */
	private final HandoverPresenter.Callback callback;
	
	/**
	 * Erzeugt ein neues Uebergabe Panel
	 */
	HandoverPanel(final HandoverPresenter.Callback callback) {
		// Only the callback is stored here; no components are laid out until initialize runs.
		this.callback = callback;
	}

	/**
	 * Liefert das Icon in 28x28 Pixeln
	 * 
	 * @return Icon
	 */
	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/einlieferung.png");
	}

	/**
	 * Liefert das Bild fuer die Schrittanzeige
	 * 
	 * @return Icon
	 */
	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/einlieferung.jpg");
	}

	/**
	 * Liefert die Beschreibung
	 * 
	 * @return Beschreibung
	 */
	@Override
	public String getDescription() {
		return "\u00dcbergabe";
	}

	/**
	 * 
	 * {@inheritDoc}
	 */	
	@Override
	public void initialize() {

		// Restriktionen fuer GUI Elemente setzen
		receiptNumberField.setDocument(new NumberRangeDocument(999999L));
		// Both documents are installed before registerListeners runs, because setDocument discards
		// the old document and every listener registered on it.
		postalCenterField.setDocument(new UpperCaseLimitDocument(25));
		
		// In Spalte einordnen
		GuiTableLayoutBuilder mb = new GuiTableLayoutBuilder();
		// Three label and control rows: the date picker, the receipt number and the postal centre,
		// which setCityVisible can hide.
		mb.add("Einlieferung:").
		 	setCurrentColumnSize(80).
		 	add(datePicker).
		 	setCurrentColumnSize(80).
		 	nextRow().
		 	add("Einlieferungsnummer:").
		 	add(receiptNumberField).
		 	nextRow().
		 	add(cityLabel).
		 	add(postalCenterField).
		 	nextRow().
		 	layout(this);
		
		// This call must follow the setDocument calls above; otherwise the listeners would sit on
		// the discarded default documents and never fire.
		registerListeners();
		nameComponents();
		
	}	
	
	private void registerListeners() {
		
		// Listener fuer geaenderte Einlieferung
		datePicker.addActionListener(new ActionListener() {
			@Override 
			public void actionPerformed(ActionEvent e) {
				// The date is read from the picker at event time, so the callback always gets the
				// value currently shown.
				callback.dateChanged(datePicker.getDate());
			}
		});
		
		// Listener fuer geaenderte Einlieferungsnummer
		receiptNumberField.getDocument().addDocumentListener(new DocumentListener() {
			
			// Sends the whole current text rather than the change, so the callback sees the full
			// field content after each insert or removal.
			private void notifyReceiptNumber() {
				callback.receiptNumberChanged(receiptNumberField.getText());
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				notifyReceiptNumber();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				notifyReceiptNumber();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				notifyReceiptNumber();
			}
		});
		
		// Listener fuer geaendertes Briefzentrum
		postalCenterField.getDocument().addDocumentListener(new DocumentListener() {
			
			private void notifyPostalCenter() {
				callback.postalCenterChanged(postalCenterField.getText());
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				notifyPostalCenter();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				notifyPostalCenter();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				notifyPostalCenter();
			}
		});
	}
	
	void setDate(Date date) {
		datePicker.setDate(date);
	}
	
	void setReceiptNumber(String number) {
		// setText replaces the content through the document, so the listener fires and the
		// callback receives this value back.
		receiptNumberField.setText(number);
	}
	
	void setPostalCenter(String postalCenter) {
		postalCenterField.setText(postalCenter);
	}
	
	void setCityVisible(boolean visible) {
		// Label and field are toggled together so the row never shows a label without its input.
		cityLabel.setVisible(visible);
		postalCenterField.setVisible(visible);
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */	
	@Override
	public void nameComponents(String... componentName) {
		final String uebergabe = "Uebergabe";
		// The date picker is named through its editor component, and all three names share the
		// group Uebergabe.
		ComponentUtils.setComponentName(datePicker.getEditor(), "Einlieferung", uebergabe);
		ComponentUtils.setComponentName(receiptNumberField, "Einlieferungsnummer", uebergabe);
		ComponentUtils.setComponentName(postalCenterField, "Briefzentrum", uebergabe);
	}

}
