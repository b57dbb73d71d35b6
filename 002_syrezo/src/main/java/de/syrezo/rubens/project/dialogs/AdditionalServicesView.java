/*
 * Shows one number spinner per optional product option as labelled rows and gives each spinner a
 * component name. createSpinners must run before initialize, because initialize builds rows only
 * from the spinner map; on an empty map the panel gets no rows and no column widths. Row labels
 * are formatted for the project's AgbPeriod, while component names always use AGB_2015, so a name
 * does not depend on the project's period.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * View component for the Zusatzleistungen page of a project.
 */
public class AdditionalServicesView extends ContentPanel implements MessageHandler {

	private static final long serialVersionUID = 1L;
	private final AgbPeriod project;
	/**
	 * EnumMap iterates in ProductOption declaration order, so rows appear in that order whatever
	 * order createSpinners receives; a repeated option keeps only its last spinner.
	 */
	private final Map<ProductOption, NumberSpinner> spinners = new EnumMap<ProductOption, NumberSpinner>(ProductOption.class);

	AdditionalServicesView(final AgbPeriod project) {
		this.project = project;
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/zusatzleistungen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/zusatzleistung.jpg");
	}

	void createSpinners(final Collection<ProductOption> optionalServices) {
		// Clearing drops spinners from earlier calls, so getSpinner returns null for an option
		// that the latest call did not pass in.
		spinners.clear();
		for (final ProductOption feature : optionalServices) {
			final NumberSpinner spinner = new NumberSpinner(1.0, 0.0, (double) Integer.MAX_VALUE, 0);
			spinners.put(feature, spinner);
		}
	}

	NumberSpinner getSpinner(final ProductOption service) {
		// Returns null for an option that has no spinner.
		return spinners.get(service);
	}

	@Override
	public String getDescription() {
		return "Zusatzleistungen";
	}

	@Override
	public void initialize() {
		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.setGapRowHeight(2);
		for (final Map.Entry<ProductOption, NumberSpinner> entry : spinners.entrySet()) {
			final String label = entry.getKey().format(project) + ":";
			builder.add(label).add(entry.getValue()).nextRow();
		}
		// Column widths are set only when at least one row was added.
		if (spinners.size() > 0) {
			builder.setColumnSize(0, 80);
			builder.setColumnSize(2, 95);
		}
		builder.layout(this);
		finishLayout();
	}

	@Override
	public void assignComponentNames(final String... args) {
		final String prefix = "Zusatzleistungen";
		for (final ProductOption service : spinners.keySet()) {
			// Each spinner is named with the camel-cased AGB_2015 label of its option, under the
			// prefix "Zusatzleistungen".
			ComponentUtils.setComponentName(spinners.get(service), StringUtils.toCamelCase(service.format(AgbPeriod.AGB_2015)), prefix);
		}
	}

}
