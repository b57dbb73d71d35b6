/*
 * A Swing form panel for the "Titel" step with fields for the ZKZ, the title, the distribution
 * type, the sender, the consignor and the order-management checkbox. The presenter reads and
 * writes values through the package-private field getters. It sets the two visibility flags, and
 * each flag setter rebuilds the whole table layout through initialize(). At the end, initialize()
 * calls accept(), which assigns component names to every field.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.NumberRangeDocument;
import de.syrezo.rubens.form.CheckBoxField;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.RadioGroup;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.form.TextInput;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.project.ProductType;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class TitelView extends ContentPanel
implements MessageHandler {
	private static final long serialVersionUID = 1L;
	private final JLabel zkzLabel = new JLabel("Zeitungskennzahl (ZKZ):");
	private final FormField<String> zkzField = new TextInput(new NumberRangeDocument(99999L, 0L, 0));
	private final JLabel titleLabel = new JLabel("Titel:");
	private final FormField<String> titleField = new TextInput();
	private final JLabel distributionLabel = new JLabel("Art der Distribution:");
	private final SingleSelectionModel<ProductType> distributionField = new RadioGroup<>();
	private final JLabel senderLabel = new JLabel("Absender (Verlag):");
	private final CustomerField senderField = new CustomerField();
	private final JLabel consignorLabel = new JLabel("Einlieferer:");
	private final CustomerField consignorField = new CustomerField();
	private final FormField<Boolean> submitField = new CheckBoxField("Dieses Projekt an AM übermitteln");
	/**
	 * The sender rows are shown by default, but the submit checkbox is hidden until the presenter
	 * enables it.
	 */
	private boolean senderVisible = true;
	private boolean submitVisible;

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/titel.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/titel.jpg");
	}

	@Override
	public String getDescription() {
		return "Titel";
	}

	@Override
	public void initialize() {
		// A new builder lays out the panel from scratch on every call, so initialize() can run
		// again after a visibility flag changes.
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		if (this.submitVisible) {
			// When shown, the checkbox gets its own row above all the labelled fields.
			builder.add(this.submitField.getComponent(), 3, 1).nextRow();
		}
		// Only the ZKZ row marks its column as growing, and that setting governs the field column
		// of the whole table.
		builder.add(this.zkzLabel).add(this.zkzField.getComponent()).letCurrentColumnGrow().nextRow();
		builder.add(this.titleLabel).add(this.titleField.getComponent()).nextRow();
		// The label is aligned to the top because the radio group can be taller than one line.
		builder.add(this.distributionLabel, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.TOP).add(this.distributionField.getComponent()).nextRow();
		// Sender and consignor are shown or hidden together.
		if (this.senderVisible) {
			builder.add(this.senderLabel).add(this.senderField).nextRow();
			builder.add(this.consignorLabel).add(this.consignorField).nextRow();
		}
		builder.layout(this);
		// Component names are set again after every layout.
		accept();
	}

	FormField<String> getZkzField() {
		return this.zkzField;
	}

	FormField<String> getTitleField() {
		return this.titleField;
	}

	SingleSelectionModel<ProductType> getDistributionField() {
		return this.distributionField;
	}

	FormField<Address> getSenderField() {
		return this.senderField;
	}

	FormField<Address> getConsignorField() {
		return this.consignorField;
	}

	void setSenderVisible(boolean visible) {
		this.senderVisible = visible;
		initialize();
	}

	public void setSubmitVisible(boolean visible) {
		this.submitVisible = visible;
		initialize();
	}

	void setConsignorName(String consignorName) {
		this.consignorField.setDisplayText(consignorName);
	}

	void setConsignorEnabled(boolean enabled) {
		// "Enabled" here only shows or hides the edit control of the customer field; the field
		// stays in the layout.
		this.consignorField.setEditVisible(enabled);
	}

	public FormField<Boolean> getSubmitField() {
		return this.submitField;
	}

	@Override
	public void accept(String ... textParts) {
		String MESSAGES = "Titel";
		ComponentUtils.setComponentName(this.zkzField.getComponent(), "Zeitungskennzahl", "Titel");
		ComponentUtils.setComponentName(this.titleField.getComponent(), "Titel", "Titel");
		ComponentUtils.setComponentName(this.distributionField.getComponent(), "ArtDerDistribution", "Titel");
		ComponentUtils.setComponentName(this.senderField, "AbsenderVerlag", "Titel");
		ComponentUtils.setComponentName(this.consignorField, "Einlieferer", "Titel");
		ComponentUtils.setComponentName(this.submitField.getComponent(), "DiesesProjektAnAmUebermitteln", "Titel");
	}
}
