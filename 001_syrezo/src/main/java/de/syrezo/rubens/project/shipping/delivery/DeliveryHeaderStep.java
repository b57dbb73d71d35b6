/*
 * Edits the shipping data held on the order of the project's first part delivery: a shipments
 * panel bound to that order and a combo box choosing handing in or pick-up. order() looks the
 * order up again on every call, so activate and the combo listener both act on the order the
 * current project holds. activate binds and fills both controls under the updating flag and
 * enables them only for an unlocked project.
 */
package de.syrezo.rubens.project.shipping.delivery;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.steps.ShipmentsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/**
 * The shipping data of a project: date, office (Einlieferungsstelle) and number of the handover,
 * and whether the items are handed in or picked up. All are kept on the order of the first delivery.
 */
public class DeliveryHeaderStep extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final ShipmentsPanel shipment = new ShipmentsPanel(false);

	/**
	 * Only these two directions can be chosen, in this order.
	 */
	private final JComboBox<TransitDirection> handover = new JComboBox<TransitDirection>(new TransitDirection[] {
			TransitDirection.EINLIEFERUNG, TransitDirection.ABHOLUNG });

	private ShippingOptionsPanel project;

	/** Set while the fields are filled from the project, so the listeners don't write back. */
	private boolean updating;

	public DeliveryHeaderStep() {
		super("Versanddaten");
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(shipment, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.TOP).nextRow();
		builder.add("Übergabe:").add(handover).nextRow();
		builder.setColumnGrow(2, true);
		builder.layout(this);
		// Writes a new choice to the order at once, unless activate is filling the box or no order
		// can be reached.
		handover.addActionListener(e -> {
			PostOrder order = order();
			if (!updating && order != null) {
				order.setHandover((TransitDirection) handover.getSelectedItem());
			}
		});
	}

	/**
	 * Null when no project or no context is set.
	 */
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
		// Set before binding and selecting, because setSelectedItem fires the action listener,
		// which would otherwise write the loaded value back.
		updating = true;
		shipment.bind(order, project);
		handover.setSelectedItem(order != null ? order.getHandover() : null);
		// A non-null order implies a project with a context, so getContext is reached only when
		// both exist.
		boolean editable = order != null && !project.getContext().isLocked();
		shipment.setEnabled(editable);
		handover.setEnabled(editable);
		updating = false;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.EINLIEFERUNG);
	}
}
