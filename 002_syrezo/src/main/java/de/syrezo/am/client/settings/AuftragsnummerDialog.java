/*
 * Lets the user identify an order either by one AM order number or by a customer number plus a
 * customer order number, chosen through two radio buttons in one group. Editing any field selects
 * its radio button, and every edit or button click rebuilds the portal search link. validateInput
 * first runs checkInput, which throws a UiException with a user message on missing or invalid
 * input, then stores an OrderIdentifier built from the selected variant; getAuftrag returns it and
 * stays null until validation succeeds. The customer number is prefilled from AmSettings.
 */
package de.syrezo.am.client.settings;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.AmUtils;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.HtmlTextPane;
import de.syrezo.rubens.swing.IntegerDocument;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AuftragsnummerDialog  extends OkCancelDialog  implements MessageHandler {

	private static final long serialVersionUID = 1L;
	
	private JRadioButton amNumberButton;
	private JTextField amNumberField;
	
	private JRadioButton customerOrderButton;
	private HtmlTextPane portalLink;
	private JTextField orderField;
	private JTextField customerField;

	private OrderIdentifier auftrag;

	private GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();
	private ButtonGroup buttonGroup = new ButtonGroup();
	
	public AuftragsnummerDialog(JFrame owner) {
		super(owner);

		initComponents();
		pack();
		
		amNumberField.requestFocusInWindow();
	}
	
	private void initComponents() {
		setTitle("Auftragsnummer");

		contentPanel.setPreferredSize(new Dimension(450, 225));
		
		// AM Auftragsnummer
		amNumberButton = new JRadioButton("AM-Auftragsnummer verwenden");
		// The AM-number variant is the default, matching the initial focus on its field.
		amNumberButton.setSelected(true);
		amNumberButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateLink();
			}
		});
		buttonGroup.add(amNumberButton);

		amNumberField = new JTextField();
		// The AM order number field uses an IntegerDocument sized 14.
		amNumberField.setDocument(new IntegerDocument(14));
		SwingUtils.makeComponentRequestFocus(amNumberField);
		amNumberField.getDocument().addDocumentListener(new DocumentListener() {
			private void selectAndUpdate() {
				// Editing a field selects its radio button, so both the link and validateInput follow
				// the field that was edited last.
				amNumberButton.setSelected(true);
				updateLink();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
		});
		
		// Customer and order number
		customerOrderButton = new JRadioButton("Kundenauftragsnummer verwenden");
		customerOrderButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateLink();
			}
		});
		buttonGroup.add(customerOrderButton);

		customerField = new JTextField();
		customerField.setDocument(new UpperCaseLimitDocument(10));
		
		AmSettings settings = Application.getComponent(AmSettings.class);
		// The prefill happens before the listener is attached, so it neither switches the
		// selection to the customer variant nor calls updateLink while portalLink is still null.
		customerField.setText(settings.getCustomerEkp());
		customerField.getDocument().addDocumentListener(new DocumentListener() {
			private void selectAndUpdate() {
				customerOrderButton.setSelected(true);
				updateLink();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
		});
		
		orderField = new JTextField();
		// The order number field uses an UpperCaseLimitDocument sized 15, as the customer field
		// does with 10.
		orderField.setDocument(new UpperCaseLimitDocument(15));
		orderField.getDocument().addDocumentListener(new DocumentListener() {
			private void selectAndUpdate() {
				customerOrderButton.setSelected(true);
				updateLink();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				selectAndUpdate();
			}
		});
		
		// Portal link
		portalLink = new HtmlTextPane();
		portalLink.addHyperlinkListener(Platform.getHyperlinkHandler());
		// Builds the first link only now, since updateLink reads all three fields and the AM
		// button, which must exist first.
		updateLink();

		// Layout
		layoutBuilder.setGapRowHeight(6);
		layoutBuilder.add(amNumberButton, 4).nextRow();
		layoutBuilder.skip().add(amNumberField, 2, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow().nextRow();

		layoutBuilder.add(customerOrderButton, 4).nextRow();
		layoutFields();

		layoutBuilder.add(portalLink, 4);
		layoutBuilder.layout(contentPanel);
	}
	
	private void layoutFields() {
		// Each sub-builder stacks a label above its field; the result is placed after a skipped
		// column so it lines up with the AM number field.
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setGapRowHeight(4);
		builder.add("Kundennummer:").nextRow();
		builder.add(customerField).letCurrentColumnGrow();
		
		layoutBuilder.skip().add(builder.layout(), 2).letCurrentColumnGrow().nextRow();

		GuiTableLayoutBuilder orderBuilder = GuiTableLayoutBuilder.createWithoutMargins();
		orderBuilder.setGapRowHeight(4);
		orderBuilder.add("Auftragsnummer:").nextRow();
		orderBuilder.add(orderField).letCurrentColumnGrow();
		
		layoutBuilder.skip().add(orderBuilder.layout(), 2).letCurrentColumnGrow().nextRow();
	}
	
	private void updateLink() {
		boolean certified = Application.getComponent(AmSettings.class).isCertified();
		// The AM number is passed only while its variant is selected, otherwise as an empty
		// string; customer and order numbers are always passed. The certified flag is read from
		// the settings on every call.
		portalLink.setText(MessageFormat.format("<a href=\"{0}\">Auftrag im AM.Portal suchen</a>", AmUtils.buildOrderLink(
				amNumberButton.isSelected() ? amNumberField.getText() : "",
				customerField.getText(),
				orderField.getText(),
				certified)));
	}

	public OrderIdentifier getAuftrag() {
		return auftrag;
	}
	
	@Override
	protected boolean validateInput() throws UiException {
		checkInput();
		
		// checkInput has ensured the selected variant's fields are filled; the stored texts are
		// the untrimmed field contents.
		if (amNumberButton.isSelected()) {
			auftrag = new OrderIdentifier(amNumberField.getText());
		} else {
			auftrag = new OrderIdentifier(customerField.getText(), orderField.getText());
		}
		
		return true;
	}

	protected void checkInput() throws UiException {
		if (amNumberButton.isSelected()) {
			if (TextUtil.isEmpty(amNumberField.getText().trim())) {
				throw new UiException("Bitte geben Sie eine Auftragsnummer ein.");
			}
		} else {
			// Surrounding spaces are trimmed before the checksum test, so " 1234567846" is
			// accepted.
			if (!isValidPostCustomerNumber(customerField.getText().trim())) {
				throw new UiException("Bitte geben Sie eine gültige Post-Kundennummer ein.");
			}
			
			if (TextUtil.isEmpty(orderField.getText().trim())) {
				throw new UiException("Bitte geben Sie eine Kundenauftragsnummer ein.");
			}
		}
	}
	
	// Ten digits; the last two must equal the weighted sum (weights 2..9) of the first eight modulo 97.
	public static boolean isValidPostCustomerNumber(String number) {
		if (number == null) return false;
		
		if (number.length() != 10) {
			return false;
		}

		for (int i=0; i<number.length(); i++) {
			if (!Character.isDigit(number.charAt(i))) {
				return false;
			}
		}
		
		// Pre-incrementing from 1 gives weights 2 to 9 for the first eight digits; for
		// "1234567846" the sum is 2+6+12+20+30+42+56+72 = 240.
		int weight = 1;
		int value = 0;
		
		for (int i=0; i<8; i++) {
			value += (++weight * Character.getNumericValue(number.charAt(i)));
		}
		
		// A zero sum means the first eight digits are all zero, which is rejected.
		if (value < 1) {
			return false;
		} else {
			// Continuing the example, 240 % 97 = 46, which equals the trailing "46"; the remainder
			// is 0 to 96, so a check part "05" is parsed as 5 and compared as such.
			int modulo97 = value % 97;
			return Integer.parseInt(number.substring(8)) == modulo97;	
		}
	}
	
	@Override
	public void nameComponents(String... prefix) {
		// Names the base dialog's components first, then gives each input a fixed name under the
		// same prefix.
		super.nameComponents(prefix);
		
		ComponentUtils.setComponentName(amNumberButton, "AmAuftragsnummerVerwenden", prefix);
		ComponentUtils.setComponentName(amNumberField, "AmAuftragsnummer", prefix);
		ComponentUtils.setComponentName(customerOrderButton, "KundenauftragsnummerVerwenden", prefix);
		ComponentUtils.setComponentName(customerField, "Kundennummer", prefix);
		ComponentUtils.setComponentName(orderField, "Auftragsnummer", prefix);
	}
}
