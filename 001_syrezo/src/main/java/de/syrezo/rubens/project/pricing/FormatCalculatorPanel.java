/*
 * Lets the user pick a posting date, a product with its destination region, a shipment type and
 * item dimensions, and shows the resulting shipment format with its price, any extra charge and a
 * VAT note, or a validation message when no format fits. Every lookup goes through the terms
 * version for the chosen date, so a date change rebuilds the product and shipment-type lists
 * before recalculating. A product choice flows through setSelection into the inner PriceUpdater,
 * which rebuilds the tariff rule and rate table, derives the format and then the price into one
 * shared PriceResult, and hands it to showResult. A change of shipment type or size only redoes
 * the format and the price.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.StrategyFactory;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.BriefNationalRule;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.DatePicker;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.validation.ValidationViews;
import de.syrezo.rubens.validation.ValidationModel;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.JXDatePicker;

public class FormatCalculatorPanel extends JPanel implements Configurable {

	private static final long serialVersionUID = 1L;

	/**
	 * Recomputes the tariff rule, rate table, format and price. It is created after initListeners,
	 * whose listeners only use it once they fire.
	 */
	private final PriceUpdater priceUpdater;

	/**
	 * Current product and region pair; refreshOptions restores it after rebuilding the combo if
	 * the product is still offered.
	 */
	private ProductType selectedProject;

	private Region selectedOption;

	/**
	 * Null until setProjects is called; refreshOptions does nothing while it is null.
	 */
	private Collection<ProductType> projects;

	/**
	 * Outcome of the last calculation; a null format means no format fits, and then surchargeText
	 * is the only text shown.
	 */
	private static final class PriceResult {
		private ShipmentFormat format;
		private String surchargeText;
		private Money price;
		private boolean surcharged;
		private String vatNote;
	}

	/**
	 * One instance is reused, so each update overwrites the previous outcome.
	 */
	private final PriceResult result = new PriceResult();

	/**
	 * Holds the message that sizePanel shows when no format fits.
	 */
	private final ValidationModel sizeModel = new ValidationModel();

	private final JXDatePicker dateField = new DatePicker("Einlieferungsdatum");
	private final JComboBox<ProductOption> optionCombo = new JComboBox<ProductOption>();
	private final JComboBox<ShipmentType> serviceCombo = new JComboBox<ShipmentType>();
	private final ParcelDimensionsPanel sizeSelector = new ParcelDimensionsPanel(true);
	private final JLabel serviceLabel = new JLabel("Sendungsart:");

	private final JLabel formatLabel = new JLabel("Sendungsformat:");
	private JPanel infoPanel;
	private final JLabel priceLabel = new JLabel();
	private final JLabel surchargeLabel = new JLabel();

	private final JComponent sizePanel = ValidationViews.createView(sizeModel);
	private final JScrollPane sizeScroll = new JScrollPane();

	/**
	 * initListeners also builds the layout. setDate with today's date runs the first full refresh,
	 * which needs priceUpdater, so it comes last.
	 */
	public FormatCalculatorPanel() {
		initListeners();
		priceUpdater = new PriceUpdater();
		setDate(new Date(), false);
	}
	
	private void buildFields() {
		// Built first because the format row below places infoPanel in the same cell as
		// sizeScroll.
		buildInfoPanel();
		GuiTableLayoutBuilder builder;
		builder = new GuiTableLayoutBuilder();
		builder
				.add("Einlieferungsdatum:")
				.add(dateField)
				.nextRow();
		builder
				.addSeparator("Produkt", 5)
				.letCurrentColumnGrow()
				.nextRow();

		builder
				.add("Produkt:")
				.add(optionCombo, 3, 1, HorizontalAlignment.FILL,VerticalAlignment.CENTER)
				
				.nextRow();

		builder
				.add(serviceLabel)
				.add(serviceCombo, 3, 1, HorizontalAlignment.FILL,VerticalAlignment.CENTER)

				.nextRow();

		builder
				.addSeparator("Maße", 5)
				.letCurrentColumnGrow()
				.nextRow();
		builder
				.add(sizeSelector, 5, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL)
			.nextRow()
			.nextRow();

		sizeScroll.setViewportView(sizePanel);
		sizeScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		builder
				.add(formatLabel, HorizontalAlignment.LEFT, VerticalAlignment.TOP)
				.add(new Component[] { infoPanel, sizeScroll }, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL)
				.letCurrentRowGrow()
				.nextRow();
		builder.setColumnSize(0, 80).setColumnSize(2, 80).setColumnSize(4, 90);
		builder.setRowSize(14, 30);
		builder.layout(this);
	}

	private void buildInfoPanel() {
		GuiTableLayoutBuilder builder;
		builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder
				.add(priceLabel)
				.add(surchargeLabel)
				.nextRow();
		builder.setColumnSize(0, 80);
		builder.setColumnSize(2, 108);
		infoPanel= builder.layout();
	}

	private void initListeners() {
		dateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				refreshAll();
			}
		});
		optionCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				ProductOption projectOption;
				projectOption = (ProductOption) optionCombo.getSelectedItem();
				// Unpacks the chosen entry into the separate product and region fields before
				// rerunning the full selection.
				selectedProject = projectOption.project;
				selectedOption = projectOption.option;
				setSelection(selectedProject, selectedOption);
			}
		});
		serviceCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// A new shipment type only changes the format and the price; the rule and rate
				// table depend on product and date.
				priceUpdater.updateFormat();
			}
		});
		sizeSelector.setFormats(PaperFormat.standardSizes());
		// Lower and upper bounds on the dimensions the size selector accepts.
		sizeSelector.applyMinimum(ItemDimensions.createFromDoublesMeasured(100, 70, 1, 1));
		sizeSelector.applyMaximum(ItemDimensions.createFromDoublesMeasured(600, 600, 300, 5000));
		// Fires when the entered size changes and recomputes the format and the price.
		sizeSelector.addPropertyChangeListener("groesse", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				priceUpdater.updateFormat();
			}
		});

		EmptyBorder emptyBorder = new EmptyBorder(2, 2, 2, 2);
		LineBorder lineBorder = new LineBorder(Color.LIGHT_GRAY, 1);
		priceLabel.setBorder(BorderFactory.createCompoundBorder(lineBorder, emptyBorder));
		EmptyBorder emptyBorder2 = new EmptyBorder(3, 0, 3, 0);
		surchargeLabel.setBorder(emptyBorder2);
		formatLabel.setBorder(emptyBorder2);

		buildFields();
	}

	public void setProjects(Collection<ProductType> projects) {
		// Stores a read-only view and at once rebuilds the product entries.
		this.projects = Collections.unmodifiableCollection(projects);
		refreshOptions();
	}

	/**
	 * Rebuilds the product combo with one entry per allowed destination of each product whose
	 * rules are active at the current date. The previous pair survives if its product is still
	 * listed; otherwise the first product is taken with its first allowed destination. Example:
	 * products A and B, no selection yet, and only A active with destinations D1 and D2: the
	 * entries are A+D1 and A+D2, and the selection becomes A with D1.
	 */
	private void refreshOptions() {
		if (projects == null) {
			return;
		}

		Collection<ProductOption> options;
		ProductType project;
		Region option;

		// Keeps insertion order for the combo and drops duplicate pairs through
		// ProductOption.equals.
		options = new LinkedHashSet<ProductOption>();
		option = null;
		if (projects.contains(selectedProject)) {
			project = selectedProject;
			option = selectedOption;
		} else {
			if (!projects.isEmpty()) {
				project = projects.iterator().next();
			} else {
				project = null;
			}
		}

		for (ProductType type : projects) {
			ShippingRules info;
			info = getShippingContext().getInfo().findService(type.getProductClass());
			// Products whose rules are inactive at this date get no entries at all.
			if (info.isActive()) {
				for (Region option2 : info.getAllowedDestinations()) {
					options.add(new ProductOption(type, option2));
					if (type.equals(project) && option == null) {
						option = option2;
					}
				}
			}
		}

		optionCombo.setModel(new DefaultComboBoxModel<ProductOption>(CollectionUtils.toArray(options, ProductOption.class)));
		setSelection(project, option);
	}

	/**
	 * Stores the pair first because the updater reads it through getProject and getOption. It then
	 * recomputes the rule, rate table, format and price, and only after that updates the combo and
	 * the shipment types.
	 */
	public void setSelection(ProductType project, Region option) {
		ProductOption projectOption;
		projectOption = new ProductOption(project, option);
		selectedProject = project;
		selectedOption = option;

		priceUpdater.updateRule();
		priceUpdater.updateTable();
		priceUpdater.updateAll();
		optionCombo.setSelectedItem(projectOption);

		if (project != null) {
			// Shipment types depend on both product and date, so the list is rebuilt for each
			// selection.
			refreshServices(project.getSupportedTypes(getShippingContext()));
		}
	}

	/**
	 * Keeps the current shipment type if it is still supported, else falls back to the first
	 * supported type, or to none for an empty list.
	 */
	private void refreshServices(Collection<ShipmentType> serviceTypes) {
		ShipmentType service;

		if (serviceTypes.contains(getService())) {
			service = getService();
		} else {
			if (!serviceTypes.isEmpty()) {
				service = serviceTypes.iterator().next();
			} else {
				service = null;
			}
		}
		serviceCombo.setModel(new DefaultComboBoxModel<ShipmentType>(serviceTypes.toArray(new ShipmentType[0])));
		serviceCombo.setSelectedItem(service);
	}

	public ProductType getProject() {
		return selectedProject;
	}

	public ItemDimensions getDimensions() {
		return sizeSelector.getDimensions();
	}

	public void setService(ShipmentType service) {
		if (service != null) {
			serviceCombo.setSelectedItem(service);
		} else {
			// Null selects the first entry in the list.
			serviceCombo.setSelectedIndex(0);
		}
	}

	public ShipmentType getService() {
		return (ShipmentType) serviceCombo.getSelectedItem();
	}

	/**
	 * The format from the last calculation, or null when none fits.
	 */
	public ShipmentFormat getPriceType() {
		return result.format;
	}

	// --- action handling ---------------------------------------------------

	private void refreshAll() {
		// Recomputes everything that depends on the date: product entries, shipment types, rule,
		// rate table, format and price.
		refreshOptions();
		if (selectedProject != null) {
			refreshServices(selectedProject.getSupportedTypes(getShippingContext()));
		}
		priceUpdater.updateRule();
		priceUpdater.updateTable();
		priceUpdater.updateAll();
	}

	/**
	 * Passing true for fixed disables the picker so only the caller can change the date. A null
	 * date is rejected before any state changes.
	 */
	public void setDate(Date date, boolean fixed) {
		if (date == null) {
			throw new IllegalArgumentException();
		}

		dateField.setDate(date);
		dateField.setEnabled(!fixed);
		refreshAll();
	}

	private AgbVersion getShippingContext() {
		// Every rule, fee and product-name lookup goes through this, so all of them follow the
		// picked date.
		return AgbVersion.forDate(dateField.getDate());
	}

	// --- internal ----------------------------------------------------------

	private ItemDimensions getItemSize() {
		return sizeSelector.getDimensions();
	}

	private void setControlsEnabled(boolean enabled) {
		serviceLabel.setEnabled(enabled);
		serviceCombo.setEnabled(enabled);
		sizeSelector.setEnabled(enabled);
	}

	/**
	 * With no format, the surcharge text goes into the validation view in place of the price
	 * block; it is always empty here, because only branches that set a format fill it. Otherwise
	 * the first label shows the format name for the product, and the second joins price, extra
	 * charge and VAT note.
	 */
	private void showResult(PriceResult result) {
		if (result.format == null) {
			ValidationReportBuilder builder = new ValidationReportBuilder();
			builder.add(null, StringUtils.isEmpty(result.surchargeText) ? "" : result.surchargeText);
			sizeModel.updateResults(builder.build());
			infoPanel.setVisible(false);
			sizeScroll.setVisible(true);
		} else {
			priceLabel.setText(result.format.getLabel(getProject()));
			surchargeLabel.setText(StringUtils.join(result.price.toString(), result.surchargeText, result.vatNote));
			infoPanel.setVisible(true);
			sizeScroll.setVisible(false);
		}
	}

	/**
	 * Holds the rule and rate table for the current product and date. updateFormat must run before
	 * updatePrice, since the price is looked up by the format that updateFormat leaves in result.
	 */
	private class PriceUpdater {

		private TariffCalculator rule;
		private PostageCalculation rateTable;

		/**
		 * Without a rule no format can be derived, so the shipment-type and size controls are
		 * disabled.
		 */
		private void updateRule() {
			ProductType project;

			project = getProject();
			if (project == null) {
				rule = null;
			} else {
				rule = TariffFactory.create(project, getShippingContext());
			}

			if (rule == null) {
				setControlsEnabled(false);
			} else {
				setControlsEnabled(true);
			}
		}

		/**
		 * The rate table comes from the settings of the date's terms and is chosen per product.
		 */
		private void updateTable() {
			ProductType project;
			AgbVersion priceInfo;
			StrategyFactory factory;

			project = getProject();
			if (project == null) {
				rateTable = null;
			} else {
				priceInfo = getShippingContext();
				factory = priceInfo.getInfo().getSettings();
				if (factory != null) {
					rateTable = factory.strategyFor(project);
				}
			}
		}

		/**
		 * Each updateFormat call ends with its own updatePrice, so each one already leaves a
		 * finished result on screen.
		 */
		private void updateAll() {
			updateFormat();
			updateFormat();
			updatePrice();
		}

		private void updateFormat() {

			// Clearing the surcharge state first means a format without an extra charge never
			// keeps text from an earlier calculation.
			result.surcharged = false;
			result.surchargeText = "";
			// No rule or no shipment type gives no format, which shows the validation view.
			if (rule == null || getService() == null) {
				result.format = null;
			} else {
				// No product options are passed, so the format depends only on shipment type and
				// size.
				result.format = rule.calculate(getService(), getItemSize(), EnumSet.noneOf(de.syrezo.rubens.project.ProductOption.class));
				// national letters in the Maxibrief Plus range are shown as Maxi with an extra charge
				if(ProductType.BRIEF_NATIONAL == getProject()) {
					// For this shipment type the format alone decides, with no second size check
					// as in the letter branch, and the fee comes from the goods-shipment
					// extra-charge entry.
					if(ShipmentType.WARENSENDUNG == getService()) {
						if(ShipmentFormat.MAXIBRIEF_PLUS== result.format) {
							result.format = ShipmentFormat.MAXI;
							Money amount = getShippingContext().getInfo().getRegion().getFee(de.syrezo.postage.ProductType.NATIONAL_WARENSENDUNG_ZUSATZENTGELT_PLUS);
							result.surchargeText = MessageFormat.format("zzgl. {0} Zusatzentgelt", NumberFormatter.formatCurrency(amount.getAmount()));
							result.surcharged = true;
						} 
					} else if( ShipmentType.BRIEFSENDUNG == getService()) {
						// Expects the factory to return a BriefNationalRule for national letters;
						// its Maxibrief Plus range serves as a second size check.
						BriefNationalRule nationalRule = (BriefNationalRule) TariffFactory.create(ProductType.BRIEF_NATIONAL, getShippingContext());
						// For letter shipments a Maxibrief Plus result whose size lies in the
						// Maxibrief Plus range is shown as Maxi with an extra charge added; the
						// range alone also holds every smaller letter.
						if(ShipmentFormat.MAXIBRIEF_PLUS == result.format && nationalRule.maxiBriefPlusRule.matches(getItemSize()))
						{
							result.format = ShipmentFormat.MAXI;
							Money amount = getShippingContext().getInfo().getRegion().getFee(de.syrezo.postage.ProductType.NATIONAL_ZUSATZENTGELT_MAXIBRIEF_PLUS);
							result.surchargeText = MessageFormat.format("zzgl. {0} Zusatzentgelt", NumberFormatter.formatCurrency(amount.getAmount()));
							result.surcharged = true;
						}
					}
				}
			}
			// The format may have changed, so the price is recomputed and shown.
			updatePrice();
		}

		/**
		 * Falls back to a zero price with no VAT note when the rate table, shipment type or format
		 * is missing, or when the table returns no price.
		 */
		private void updatePrice() {
			Money price;
			ShippingRules info;

			result.price = Money.ZERO;
			result.vatNote = "";
			if (rateTable == null || getService() == null || getPriceType() == null) {
			} else {
				price = rateTable.calculate(getService(), getPriceType(),
						EnumSet.noneOf(de.syrezo.rubens.project.ProductOption.class), getOption(), getDimensions());
				if (price != null) {
					result.price = price;
					info = getShippingContext().getInfo().findService(getProject().getProductClass());
					// The VAT note appears only for prices that are not VAT-free and destinations
					// the product allows at this date.
					if (!price.isVatFree() && info.isDestinationAllowed(getOption())) {
						result.vatNote = "zzgl. Umsatzsteuer";
					}
				}
			}
			showResult(result);
		}
	}

	/**
	 * The region half of the current selection; null while nothing is selected.
	 */
	public Region getOption() {
		return selectedOption;
	}

	/**
	 * One combo entry pairing a product with a destination region. Equality over both fields lets
	 * a freshly built entry select the matching entry in the combo model.
	 */
	private class ProductOption {
		private final ProductType project;
		private final Region option;

		public ProductOption(ProductType project, Region option) {
			this.project = project;
			this.option = option;
		}

		@Override
		public String toString() {
			// Example: a product whose localized name already ends with the region name shows that
			// name alone instead of repeating it; Deutschland never gets a suffix.
			String localized = project.localizedName(getShippingContext());
			if (Region.DEUTSCHLAND.equals(option)) {
				return localized;
			} else {
				return localized + (localized.endsWith(option.getName()) ? "" : " " + option.getName());
			}
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Null-tolerant hash over both fields, consistent with equals.
			result = prime * result + ((project == null) ? 0 : project.hashCode());
			result = prime * result + ((option == null) ? 0 : option.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			ProductOption other = (ProductOption) obj;
			if (project == null) {
				if (other.project != null) {
					return false;
				}
			} else if (!project.equals(other.project)) {
				return false;
			}
			if (option == null) {
				if (other.option != null) {
					return false;
				}
			} else if (!option.equals(other.option)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * True only when the last format was turned into MAXI with an extra charge.
	 */
	public boolean isSurcharged() {
		return result.surcharged;
	}

	@Override
	public void localize(String... keys) {
		// Each component gets its own key under the prefixes passed in.
		UiUtils.localize(dateField.getEditor(), "EinlieferDatum", keys);
		UiUtils.localize(serviceCombo, "Sendungsart", keys);
		UiUtils.localize(optionCombo, "Produkt", keys);
		UiUtils.localize(priceLabel, "Sendungsformat", keys);
		UiUtils.localize(surchargeLabel, "Entgelt", keys);
		if (sizeSelector != null) {
			sizeSelector.localize(keys);
		}
	}

}
