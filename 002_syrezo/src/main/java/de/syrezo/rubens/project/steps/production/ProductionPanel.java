/*
 * Shows the production step's content, one block per product made of a separator titled with the
 * product label plus up to two spinners for container and pallet counts. refresh discards the old
 * blocks, creates a ProductQuantities for every product, and lays them out with ProductionRules
 * deciding which spinner rows appear. Each spinner change is written straight to
 * ProductionStepModel under its product. The per-product getters and setters only work for
 * products passed to the most recent refresh.
 */
package de.syrezo.rubens.project.steps.production;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.steps.production.ProductionStep.ProductionStepModel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProductionPanel extends ContentPanel implements MessageHandler {

	private static final ImageIcon	stepIcon	= IconUtil.loadIcon("images/steps/fertigung.jpg");
	private static final ImageIcon	paletteIcon	= IconUtil.loadIcon("images/x28/palette.png");

	/**
	 * Holds one product's two spinners and its separator label. Its listeners capture the product
	 * and the model, so every spinner edit is stored under that product.
	 */
	private class ProductQuantities implements MessageHandler {
		private NumberSpinner	containerSpinner	= new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
		private NumberSpinner	paletteSpinner		= new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
		private String			label;

		private ProductQuantities(final ProductType product, final ProductionStepModel model) {
			if (product == null)
				throw new IllegalArgumentException("Product must not be null.");

			// BRIEF_NATIONAL is labelled "Frankierservice". Every other product uses its name for
			// the outer projectConfig, which is read at construction time.
			if (ProductType.BRIEF_NATIONAL.equals(product))
				label = "Frankierservice";
			else
				label = product.getName(projectConfig);

			// Fires on each value change, including values set through setPaletteCount and
			// setContainerCount. ProductionStepModel ignores those writes while its updating flag
			// is set.
			paletteSpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					model.setPaletteCount(product, paletteSpinner.getValueAsInt());
				}
			});
			containerSpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					model.setContainerCount(product, containerSpinner.getValueAsInt());
				}
			});
		}

		private GuiTableLayoutBuilder layoutRow(GuiTableLayoutBuilder builder, ProductType product) {
			// The separator spans 7 columns and takes the spare width of its row.
			builder.addSeparator(label, 7).letCurrentColumnGrow().nextRow();
			// The container row appears only when the project contains no POSTWURF product. The
			// pallet row appears only when the rules allow pallets for this product.
			if (rules.hasNoPostwurf())
				builder.add("Behälter:").add(containerSpinner).nextRow();
			if (rules.isPaletteAllowed(product))
				builder.add("Paletten:").add(paletteSpinner).nextRow();
			return builder;
		}

		@Override
		public void nameComponents(String... prefixes) {
			ComponentUtils.setComponentName(containerSpinner, "Behaelter", prefixes);
			ComponentUtils.setComponentName(paletteSpinner, "Paletten", prefixes);
		}
	}

	/**
	 * Rebuilt on every refresh. It is a HashMap, so nameComponents walks the products in no fixed
	 * order.
	 */
	private Map<ProductType, ProductQuantities>	productPanels	= new HashMap<ProductType, ProductQuantities>();
	private AgbPeriod						projectConfig;
	private final ProductionRules			rules;

	ProductionPanel(AgbPeriod projectConfig, ProductionRules rules) {
		this.projectConfig = projectConfig;
		this.rules = rules;
	}

	@Override
	public ImageIcon getIcon() {
		return paletteIcon;
	}

	@Override
	public ImageIcon getLargeIcon() {
		return stepIcon;
	}

	@Override
	public String getDescription() {
		return "Fertigung";
	}

	public void refresh(List<ProductType> models, ProductionStepModel model, AgbPeriod projectConfig) {
		// Must be assigned before the ProductQuantities are created, because their labels read
		// this field.
		this.projectConfig = projectConfig;
		removeAll();
		productPanels.clear();
		// An empty list leaves the panel with no components and skips both layout and
		// refreshLayout.
		if (models.size() == 0)
			return;

		for (ProductType l : models)
			productPanels.put(l, new ProductQuantities(l, model));

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.setGapRowHeight(2);
		for (ProductType product : models) {
			assert productPanels.containsKey(product);
			// Each product block is followed by an extra nextRow, which leaves an empty row
			// between products.
			productPanels.get(product).layoutRow(builder, product).nextRow();
		}
		// Column 0 has width 80, and columns 2 and 4 have width 95.
		builder.setColumnSize(0, 80);
		builder.setColumnSize(2, 95);
		builder.setColumnSize(4, 95);
		builder.layout(this);
		refreshLayout();
	}

	@Override
	public void initialize() {
	}

	public int getPaletteCount(ProductType model) {
		// The product must have been in the last refresh. With assertions off, a missing product
		// makes get return null and the next call throws a NullPointerException.
		assert productPanels.containsKey(model);
		return productPanels.get(model).paletteSpinner.getValueAsInt();
	}

	public int getContainerCount(ProductType model) {
		assert productPanels.containsKey(model);
		return productPanels.get(model).containerSpinner.getValueAsInt();
	}
	
	public void setPaletteCount(ProductType model, int count) {
		assert productPanels.containsKey(model);
		productPanels.get(model).paletteSpinner.setValueTypesafe(count);
	}

	public void setContainerCount(ProductType model, int count) {
		assert productPanels.containsKey(model);
		productPanels.get(model).containerSpinner.setValueTypesafe(count);
	}

	@Override
	public void nameComponents(String... prefixes) {
		String prefix = "Fertigung";
		// Names always use the AGB_2015 product name whatever projectConfig is, so component names
		// stay the same across periods.
		for (ProductType model : productPanels.keySet())
			productPanels.get(model).nameComponents(prefix + StringUtils.toCamelCase(model.getName(AgbPeriod.AGB_2015)));
	}
}
