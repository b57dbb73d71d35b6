/*
 * Shows six radio buttons in one ButtonGroup, each wired to its own controller call. Their
 * selection is set back from the controller's state on every project change. The panel is made
 * lazily by getModel and built on first display; projectChanged forces it into being so update can
 * run before that. The tab is always available and belongs to the PRODUKT check section only.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.editor.Tab;
import de.syrezo.rubens.editor.TabModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * The first tab of a shipping order: the product and handling it is made for. Choosing one of the
 * six kinds switches the order to it; the controller drops positions that don't fit.
 */
class SelectionTab implements Tab {

	private final ShippingController controller;

	/**
	 * Null until the first getModel or projectChanged.
	 */
	private SelectionPanel content;

	SelectionTab(ShippingController controller) {
		this.controller = controller;
	}

	@Override
	public String getTitle() {
		return "Auswahl";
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
		// Creates the panel when missing; its buttons exist from construction, so update works
		// even before buildLayout has run.
		getModel();
		content.update();
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.PRODUKT);
	}

	@Override
	public EnumSet<CheckSection> getAllowedTypes() {
		return getContentTypes();
	}

	@Override
	public TabModel getModel() {
		if (content == null) {
			content = new SelectionPanel();
		}
		return content;
	}

	private class SelectionPanel extends BasePanel {

		private static final long serialVersionUID = 1L;

		private final JRadioButton infopost = new JRadioButton("Infopost, Einlieferung durch den Absender");
		private final JRadioButton infopostCustoms = new JRadioButton("Infopost, Konsolidierer");
		private final JRadioButton briefBze = new JRadioButton("Brief, Einlieferung durch den Absender");
		private final JRadioButton briefBza = new JRadioButton("Brief, Abholung");
		private final JRadioButton briefBzeCustoms = new JRadioButton("Brief, Konsolidierer, Einlieferung durch den Absender");
		private final JRadioButton briefBzaCustoms = new JRadioButton("Brief, Konsolidierer, Abholung");

		@Override
		public void buildLayout() {
			// The group keeps at most one of the six buttons selected.
			ButtonGroup group = new ButtonGroup();
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			// The array order is the display order, one button per row.
			for (JRadioButton button : new JRadioButton[] { infopost, infopostCustoms, briefBze, briefBza,
					briefBzeCustoms, briefBzaCustoms }) {
				group.add(button);
				builder.add(button).nextRow();
			}
			builder.layout(this);
		}

		@Override
		protected void bindListeners() {
			// Action events fire on a user click but not on setSelected, so update never calls
			// back into the controller.
			infopost.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.resetOrder();
				}
			});
			infopostCustoms.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.resetToBrief();
				}
			});
			briefBze.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.toggleBze();
				}
			});
			briefBza.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.toggleBza();
				}
			});
			briefBzeCustoms.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.toggleBzeCustoms();
				}
			});
			briefBzaCustoms.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.toggleBzaCustoms();
				}
			});
		}

		/**
		 * Each query is read in turn; because the buttons share a group, a later true in this
		 * order deselects a button set by an earlier one.
		 */
		void update() {
			infopost.setSelected(controller.isBzeSelected());
			infopostCustoms.setSelected(controller.isBzeCustoms());
			briefBze.setSelected(controller.isBzeWithoutCustoms());
			briefBza.setSelected(controller.isBzaSelected());
			briefBzeCustoms.setSelected(controller.isBzeWithCustoms());
			briefBzaCustoms.setSelected(controller.isBzaWithCustoms());
		}
	}
}
