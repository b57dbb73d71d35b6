/*
 * Builds the form panel for picking a data supplier product and entering count data, a
 * section-specific number and the distribution and agency customers. initialize lays out the rows
 * with GuiTableLayoutBuilder and then names the components through accept. The count rows and the
 * labelled number row are added only when their components are visible at that moment. showSection
 * and setCountVisible change that visibility and call initialize again, so each call rebuilds the
 * layout from the current visibility. The getters return the same field instances, so callers read
 * and fill the form through them.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.ComboSelector;
import de.syrezo.rubens.form.DatePickerField;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.form.TextInput;
import de.syrezo.rubens.project.teiladressiert.DirektProduct;

import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DataSupplierPanel extends ContentPanel implements MessageHandler {
	/**
	 * Every field is created once and reused on each rebuild; initialize only arranges them, so
	 * entered values survive a relayout.
	 */
	private final SingleSelectionModel<DirektProduct> productChoice = new ComboSelector<DirektProduct>();
	private final FormField<String> countName = new TextInput();
	private final FormField<String> countNumber = new TextInput();
	private final FormField<String> sapBsmNumber = new TextInput();
	private final FormField<Date> countDate = new DatePickerField();
	/**
	 * Starts empty; showSection sets its text to the section name followed by a colon.
	 */
	private final JLabel nameLabel = new JLabel("");
	private final CustomerField distributionField = new CustomerField();
	private final CustomerField agencyField = new CustomerField();

	@Override
	public String getDescription() {
		return "Datenlieferer";
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/datenlieferer.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/leitregionen.jpg");
	}

	/**
	 * Can run many times. Only countName's visibility is checked for the count block, so the count
	 * number and date rows appear or vanish together with it.
	 */
	@Override
	public void initialize() {
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add("Datenlieferer:").setCurrentColumnSize(80)
				.add(productChoice.getComponent(), 7, 1)
				.nextRow();

		// Stays true when neither optional block was added; the distribution column is then made
		// to grow in place of the count columns.
		boolean noExtraRows = true;
		if (countName.getComponent().isVisible()) {
			builder.add("Z\u00e4hlungsname:")
					.add(countName.getComponent(), 3)
					.letCurrentColumnGrow()
					.add("Z\u00e4hlungs-Nr.:")
					.add(countNumber.getComponent())
					.setCurrentColumnSize(60)
					.nextRow();
			builder.add("Z\u00e4hlungsdatum:")
					.add(countDate.getComponent())
					.setCurrentColumnSize(60)
					.nextRow();
			noExtraRows = false;
		}
		if (sapBsmNumber.getComponent().isVisible()) {
			builder.add(nameLabel)
					.add(sapBsmNumber.getComponent())
					.setCurrentColumnSize(60)
					.skip()
					.letCurrentColumnGrow()
					.nextRow();
			noExtraRows = false;
		}
		builder.nextRow()
				.add("Vertrieb:")
				.add(distributionField.getComponent(), 7, 1);
		if (noExtraRows) {
			builder.letCurrentColumnGrow();
		}
		builder.nextRow();
		// Unlike the other checks, this asks the CustomerField itself for visibility rather than
		// its component.
		if (agencyField.isVisible()) {
			builder.add("Agentur:")
					.add(agencyField.getComponent(), 7, 1)
					.nextRow();
		}
		builder.layout(this);
		// The component names are set again after every layout, always with the single name
		// "Datenlieferer".
		accept("Datenlieferer");
	}

	public FormField<String> getCountName() {
		return countName;
	}

	public FormField<String> getCountNumber() {
		return countNumber;
	}

	public FormField<String> getSapBsmNumber() {
		return sapBsmNumber;
	}

	public FormField<Date> getCountDate() {
		return countDate;
	}

	public SingleSelectionModel<DirektProduct> getProduct() {
		return productChoice;
	}

	public CustomerField getDistribution() {
		return distributionField;
	}

	public CustomerField getAgency() {
		return agencyField;
	}

	/**
	 * Example: showSection("SAP") sets the label to "SAP:" and shows both the label and the number
	 * field. An empty section hides both. A null section hides both too, and the label text
	 * becomes "null:". The rebuild then adds or drops the number row.
	 */
	public void showSection(String section) {
		nameLabel.setText(section + ":");
		boolean show = !StringUtils.isEmpty(section);
		nameLabel.setVisible(show);
		sapBsmNumber.getComponent().setVisible(show);
		initialize();
	}

	/**
	 * Toggles only the count name component; initialize uses that one flag to decide on the whole
	 * count block.
	 */
	public void setCountVisible(boolean show) {
		countName.getComponent().setVisible(show);
		initialize();
	}

	/**
	 * Gives each component a fixed key together with the supplied names through
	 * ComponentUtils.setComponentName.
	 */
	@Override
	public void accept(String... names) {
		ComponentUtils.setComponentName(agencyField.getComponent(), "Agentur", names);
		ComponentUtils.setComponentName(productChoice.getComponent(), "Datenlieferer", names);
		ComponentUtils.setComponentName(distributionField.getComponent(), "Vertrieb", names);
		ComponentUtils.setComponentName(countDate.getComponent(), "Zahlungsdatum", names);
		ComponentUtils.setComponentName(countName.getComponent(), "Zaehlungsname", names);
		ComponentUtils.setComponentName(countNumber.getComponent(), "Zaehlungsnummer", names);
		ComponentUtils.setComponentName(sapBsmNumber.getComponent(), "ZaehlungSapBsmMwl", names);
	}
}
