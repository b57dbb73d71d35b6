package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.Franking;

/**
 * What a {@link ListPanel} hands to {@link ListPanel#addComponents(ComponentLayout)}: the franking
 * mode of the project and the builder the components are added to. The table rows are added to
 * the same builder as the rest of the panel.
 */
class ComponentLayout {

	private final Franking franking;

	private final GuiTableLayoutBuilder builder;

	ComponentLayout(Franking franking, GuiTableLayoutBuilder builder) {
		this.franking = franking;
		this.builder = builder;
	}

	/**
	 * The franking mode the panel is laid out for.
	 */
	Franking getFranking() {
		return franking;
	}

	GuiTableLayoutBuilder getBuilder() {
		return builder;
	}

	GuiTableLayoutBuilder getTableBuilder() {
		return builder;
	}
}
