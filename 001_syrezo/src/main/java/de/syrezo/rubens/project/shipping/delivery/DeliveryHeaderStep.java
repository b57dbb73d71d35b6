package de.syrezo.rubens.project.shipping.delivery;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.validation4.CheckSection;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * The shipping data of a project: the date the items are handed over and whether they are handed
 * in or picked up. Both are kept on the order of the first delivery.
 */
public class DeliveryHeaderStep extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final JSpinner date = new JSpinner(new SpinnerDateModel());

	private final JComboBox<TransitDirection> handover = new JComboBox<TransitDirection>(new TransitDirection[] {
			TransitDirection.EINLIEFERUNG, TransitDirection.ABHOLUNG });

	private ShippingOptionsPanel project;

	/** Set while the fields are filled from the project, so the listeners don't write back. */
	private boolean updating;

	public DeliveryHeaderStep() {
		super("Versanddaten");
		date.setEditor(new JSpinner.DateEditor(date, "dd.MM.yyyy"));
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add("Übergabedatum:").add(date).nextRow();
		builder.add("Übergabe:").add(handover).nextRow();
		builder.layout(this);
		date.addChangeListener(e -> {
			PostOrder order = order();
			if (!updating && order != null) {
				order.setDate((Date) date.getValue());
			}
		});
		handover.addActionListener(e -> {
			PostOrder order = order();
			if (!updating && order != null) {
				order.setHandover((TransitDirection) handover.getSelectedItem());
			}
		});
	}

	private PostOrder order() {
		MailingProject mailing = project != null ? project.getContext() : null;
		return mailing != null ? mailing.getFirstPartDelivery().getDelivery() : null;
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/einlieferung.png");
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		this.project = project;
		setStepEnabled(project != null);
	}

	@Override
	public void activate(ProjectEvent event) {
		PostOrder order = order();
		updating = true;
		if (order != null && order.getDate() != null) {
			date.setValue(order.getDate());
		}
		handover.setSelectedItem(order != null ? order.getHandover() : null);
		boolean editable = order != null && !project.getContext().isLocked();
		date.setEnabled(editable);
		handover.setEnabled(editable);
		updating = false;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.EINLIEFERUNG);
	}
}
