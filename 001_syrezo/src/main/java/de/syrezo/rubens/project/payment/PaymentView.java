/*
 * Swing panel for the payment step. Its table layout holds an optional payment-type row, an
 * optional payer row and a prepaid panel. The controls are handed out as ValueField and Selector,
 * so the presenter reads and writes values without touching Swing types. Two flags hold the row
 * visibility, and each setter for them rebuilds the whole layout at once. The prepaid getters and
 * setters pass straight through to the PrepaidPanel.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.quantity.Money;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyChooser;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.util.ui.controls.DefaultSelector;
import de.syrezo.rubens.util.ui.controls.Selector;
import de.syrezo.rubens.util.ui.controls.SelectorComponent;
import de.syrezo.rubens.util.ui.controls.ValueField;
import de.syrezo.rubens.wizard.StepPanel;

import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class PaymentView extends StepPanel implements Configurable {
	private static final long serialVersionUID = 1L;
	private final JLabel paymentTypeLabel = new JLabel("Bezahlart:");
	private final PartyChooser payerField = new PartyChooser();
	private final SelectorComponent<PaymentMethod> paymentTypeSelector = new DefaultSelector<PaymentMethod>();
	private final JLabel payerLabel = new JLabel("Zahlungspflichtiger:");
	private final PrepaidPanel prepaidFields = new PrepaidPanel();

	/**
	 * Both flags are false on a new view, so neither row is laid out until the presenter turns it
	 * on.
	 */
	private boolean payerVisible;
	private boolean paymentTypeVisible;
	
	
	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/zahlung.png");
	}
	@Override
	public ImageIcon getStepImage() {
		return IconLoader.load("images/steps/zahlung.jpg");
	}
	@Override
	public String getTitle() {
		return "Zahlung";
	}
	ValueField<Party> getPayerField() {
		return payerField;
	}

	void setPayerText(String text) {
		payerField.setHintText(text);
	}
	
	void setPayerEditable(boolean editable) {
		payerField.setSelectionEnabled(editable);
	}
	
	/**
	 * The layout is rebuilt on every call, so setting both flags in a row lays the panel out
	 * twice.
	 */
	void setPaymentTypeVisible(boolean paymentTypeVisible) {
		this.paymentTypeVisible = paymentTypeVisible;
		rebuildLayout();
	}
	
	void setPayerVisible(boolean payerVisible) {
		this.payerVisible = payerVisible;
		rebuildLayout();
	}
	Selector<PaymentMethod> getPaymentTypeSelector() {
		return paymentTypeSelector;
	}

	/**
	 * Returns the same field as getPrepaidOnListCalculated.
	 */
	ValueField<Boolean> getPrepaidCalculated() {
		return prepaidFields.getOnListCalculatedField();
	}

	@Override
	public void rebuildLayout() {
		// A new builder is made on each call, so the layout reflects only the current flags and
		// the current prepaid content.
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		if (paymentTypeVisible) 
			builder.add(paymentTypeLabel).add(paymentTypeSelector.getComponent(), GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		if (payerVisible)
			builder.add(payerLabel).add(payerField).nextRow();

		if (!this.prepaidFields.isEmpty()) {
			// The separator and the prepaid panel span three columns: a label column, a control
			// column and a third column that grows.
			builder.addSeparator("Vorkasse ", 3).nextRow();
			builder.add(this.prepaidFields.getPanel(), 3, 1).nextRow();
		}
	
		// Columns are sized only when at least two exist. Column 0 gets a width of 80 for the
		// labels and column 2 takes the spare width. If both rows are hidden and the prepaid panel
		// is empty, no sizing happens.
		if (builder.getColumnCount() >= 2) {
			builder.setColumnSize(0, 80);
			builder.setColumnGrow(2, true);
		}		
		builder.layout(this);
		refreshUi();
	}
	
	

	ValueField<Boolean> getPrepaidOnListCalculated() {
		return this.prepaidFields.getOnListCalculatedField();
	}

	ValueField<Money> getPrepaidItemFee() {
		return this.prepaidFields.getItemFeeField();
	}

	ValueField<Money> getPrepaidOnList() {
		return this.prepaidFields.getOnListField();
	}

	ValueField<Boolean> getPrepaidItemFeeCalculated() {
		return this.prepaidFields.getItemFeeCalculatedField();
	}

	void setPrepaidOnList(boolean myValue) {
		this.prepaidFields.setOnList(myValue);
	}
	
	void setPrepaidOnListVisible(boolean myValue) {
		this.prepaidFields.setOnListVisible(myValue);
	}

	void setPrepaidCalculated(boolean myVisible) {
		this.prepaidFields.setCalculated(myVisible);
	}

	void setPrepaidItemFee(boolean myPrepaidItemFee) {
		this.prepaidFields.setItemFee(myPrepaidItemFee);
	}

	void setPrepaidItemFeeCalculated(boolean myValue) {
		this.prepaidFields.setItemFeeCalculated(myValue);		
	}

	void setPayerCandidates(Map<PartyRole2, Party> candidatesMap) {
		payerField.setCandidates(candidatesMap);
	}

	@Override
	public void assignComponentNames(String... parts) {
		// Only the payer field and the payment-type selector are named here, under the page name
		// "Zahlung". The presenter names the prepaid controls in activate.
		String page = "Zahlung";
		
		
		UiUtils.setComponentName(payerField, "Zahlungspflichtiger", page);
		UiUtils.setComponentName(paymentTypeSelector.getComponent(), "Bezahlart", page);
	}
}
