/*
 * Swing view with one labeled spinner per product variant for entering shipment counts.
 * setVariants replaces the rows and lays out the panel. spinnerFor hands a row's spinner to the
 * caller, which binds it to the model. clearPanel removes the components, and the next setVariants
 * builds them again.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumMap;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * View, durch das die Anzahl der Sendungen je Produktvariante erfasst wird.
 */
public class QuantitySpinnerPanel implements MessageHandler, EntryContent {

	public class VariantRow implements MessageHandler {
		final ProductVariant variant;
		private NumberSpinner spinner = new NumberSpinner(1d, 0d, Integer.MAX_VALUE, 0);

		VariantRow(ProductVariant variant) {
			this.variant = variant;
		}

		@Override
		public void showMessages(String... messages) {
			ComponentUtils.applyMessages(spinner, "Sendungen", messages);
		}
	}

	private JPanel panel = new JPanel();
	private AgbPeriod config;
	/**
	 * EnumMap keeps rows in the enum's declaration order, which is also the order they are laid
	 * out in.
	 */
	private final EnumMap<ProductVariant, VariantRow> spinnersByVariant = new EnumMap<>(ProductVariant.class);

	public QuantitySpinnerPanel(AgbPeriod config) {
		this.config = config;
	}

	public void setVariants(EnumSet<ProductVariant> variants) {
		// Every call creates new rows and spinners; spinners obtained earlier are no longer
		// returned by spinnerFor.
		spinnersByVariant.clear();
		for (ProductVariant variant : variants) {
			spinnersByVariant.put(variant, new VariantRow(variant));
		}
		initialize();
	}

	public void clearPanel() {
		panel.removeAll();
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void showMessages(String... messages) {
		String base = "Mengen";
		// Each row receives one string: Mengen followed by the camel-cased label of its variant
		// for period AGB_2015. This holds regardless of the configured period and of the
		// arguments.
		for (ProductVariant variant : spinnersByVariant.keySet()) {
			spinnersByVariant.get(variant).showMessages(base + StringUtils.toCamelCase(variant.getLabel(AgbPeriod.AGB_2015)));
		}
	}

	@Override
	public void initialize() {
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.setGapRowHeight(2);
		// Without variants, only a placeholder text is shown.
		if (spinnersByVariant.size() == 0) {
			builder.add("<keine Produktvarianten verfügbar>");
		} else {
			for (VariantRow row : spinnersByVariant.values()) {
				builder.addSeparator(row.variant.getLabel(config), 5).letCurrentColumnGrow().nextRow();
				// The second nextRow leaves an empty row between variants.
				builder.add("Sendungen:").add(spinnerFor(row.variant)).nextRow().nextRow();
			}
			builder.setColumnSize(2, 95);
		}
		builder.layout(getComponent());
		// Called with no messages after layout.
		showMessages();
	}

	public NumberSpinner spinnerFor(ProductVariant variant) {
		// The variant must be one of those given to setVariants; otherwise get returns null and
		// this throws NullPointerException.
		return spinnersByVariant.get(variant).spinner;
	}

	@Override
	public String getDescription() {
		return "Mengen";
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/mengen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/mengen.jpg");
	}
}
