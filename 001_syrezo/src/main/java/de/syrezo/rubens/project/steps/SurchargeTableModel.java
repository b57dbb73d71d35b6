/*
 * Table model of surcharges and additional services, one row per product option with a label,
 * count, unit fee and total, followed by a sum row. The constructor first builds price calculators
 * for three product types into priceDetails, then collects the options those calculators exclude
 * or bundle for the project's product types. Rows whose total is zero are dropped. Cells are
 * computed on every call from priceDetails and settings, so values follow the calculators' current
 * state.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SurchargeTableModel extends BaseTableModel 
{
	private static final int COL_NAME = 0;
	private static final int COL_COUNT = 1;
	private static final int COL_UNIT_FEE = 2;
	private static final int COL_TOTAL = 3;
	private final transient MailingProject settings;
	private final transient List<CellSource> rows = new ArrayList<CellSource>();
	private transient CellSource summaryRow;
	private final transient Map<ProductType, PriceBreakdown> priceDetails = new EnumMap<ProductType, PriceBreakdown>(ProductType.class);

	
	public SurchargeTableModel(MailingProject settings)
	{
		this.settings = settings;
		// Must run before buildRows, which reads priceDetails and evaluates each row's total to
		// decide whether to keep it.
		loadPriceComponents();
		buildRows();
	}	

	
	@Override
	public int getRowCount()
	{
		// The extra row is the sum row, which sits at index rows.size().
		return this.rows.size() +1;
	}

	
	@Override
	public int getColumnCount()
	{
		return 4;
	}

	
	@Override
	public String getColumnName(int columnIndex)
	{
		switch (columnIndex) {
			case COL_NAME:
				return "Zuschläge und Zusatzleistungen";
			case COL_COUNT:
				return "Anzahl";
			case COL_UNIT_FEE:
				return "Stückentgelt"+HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER);
			case COL_TOTAL:
				return "Entgelt"+HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER);
			default:
				return "Zuschläge und Zusatzleistungen";
		}
	}

	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Index rows.size() is the sum row; any larger index fails in rows.get.
		if (rowIndex==this.rows.size()){
			return this.summaryRow.getCell(columnIndex);
		} else {
			return this.rows.get(rowIndex).getCell(columnIndex);
		}
	}

	
	private void loadPriceComponents() 
	{
		CalculatorFactory calcFac = new CalculatorFactory(settings);
		InfopostPricing infopost = (InfopostPricing) calcFac.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		infopost.setSelection(null, null);
		priceDetails.put(ProductType.INFOPOST_NATIONAL,infopost);
		KatalogPricing katalog = (KatalogPricing) calcFac.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		katalog.applyToItems((Insert)null);
		priceDetails.put(ProductType.KATALOGEINZELVERSAND,katalog);
		InfopostInternationalCharges international = (InfopostInternationalCharges) calcFac.createPriceCalculator(ProductType.INFOPOST_INTERNATIONAL);
		priceDetails.put(ProductType.INFOPOST_INTERNATIONAL, international);
	}
	
	
	private void buildRows()
	{
		// The LinkedHashSet keeps first-seen order and drops options listed by several product
		// types, so each option gets only one row.
		Set<ProductOption> products = new LinkedHashSet<ProductOption>();
		for(ProductType it: settings.getProducts().getTypes())
		{
			PriceBreakdown price = priceDetails.get(it);
			if (price==null) continue;
			products.addAll(price.excludedProducts());
			products.addAll(price.bundledProducts());
		}
		for(ProductOption product: products)
		{
			CellSource row = new ItemRow(product);
			// Relies on Money equality, so a row is hidden only when its summed surcharge equals
			// Money.ZERO.
			if (Money.ZERO.equals(row.getCell(COL_TOTAL))) continue;
			this.rows.add(row);
		}
		this.summaryRow = new CellSource(){

			@Override
			public Object getCell(int columnIndex)
			{
				switch (columnIndex) {
					case COL_NAME:
						return StringUtils.translate("Summe");
					case COL_COUNT:
					case COL_UNIT_FEE:
						return "";
					case COL_TOTAL:
						// The sum is recomputed from the item rows on every call and returned as a
						// formatted string, while the item rows return Money.
						Money sum = Money.of(0);
						for (CellSource row : rows)
						{
							sum = sum.add((Money) row.getCell(COL_TOTAL));
						}
						return StringUtils.translate(NumberFormatter.euro(sum));
				}
				// Columns outside the four known ones give null.
				return null;
			}
			
		};
	}
	
	@Override
	public boolean isEmpty()
	{
		return this.rows.isEmpty();
	}

	private interface CellSource 
	{
		Object getCell(int columnIndex);
	}

	private class ItemRow implements CellSource{
		private final ProductOption item;
		
		public ItemRow(ProductOption item)
		{
			this.item = item;
		}
				
		@Override
		public Object getCell(int columnIndex)
		{
			switch (columnIndex) {
				case COL_NAME:
					return this.item.formatLabel(settings.getAgbVersion());
				case COL_COUNT:{
					// Adds productCount over every product type whose calculator includes this
					// option, e.g. 100 national and 50 catalogue items give 150.
					int count = 0;
					for(ProductType it: settings.getProducts().getTypes())
					{
						PriceBreakdown price = priceDetails.get(it);
						if (price==null) continue;
						if (!price.includedProducts().contains(this.item)) continue;
						count += price.productCount(this.item);
					}
					return NumberFormatter.format(count);
				}
				case COL_UNIT_FEE:{
					// Shows the single positive fee that all including calculators agree on and
					// "--" when two differ; if none is positive, ZERO is formatted.
					Money max = Money.ZERO;
					for(ProductType it: settings.getProducts().getTypes())
					{
						PriceBreakdown price = priceDetails.get(it);
						if (price==null) continue;
						if (!price.includedProducts().contains(this.item)) continue;
						// A pickup that mixes EU and non-EU deliveries shows both per-pallet fees
						// as "domestic/foreign" instead of one value.
						if (ProductOption.ABHOLUNG.equals(this.item) && hasMixedRates()){
							ProductFeeTable fees = settings.getAgbVersion().getInfo().getRegion();
							return MessageFormat.format("{0}/{1}", NumberFormatter.euro(fees.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE)), NumberFormatter.euro(fees.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND)));
						}else{
							Money fee = price.productFee(this.item);
							// Skips fees that are not positive or equal to the current max, so
							// 0.20 and 0.20 give one value, while 0.20 and 0.25 reach the "--"
							// branch.
							if (!fee.isGreaterThan(Money.ZERO) || (!fee.isGreaterThan(max) && !max.isGreaterThan(fee))) continue;
							if (!max.isGreaterThan(Money.ZERO)){
								max = fee;
							}else {
								return "--";
							}
						}
					}
					return NumberFormatter.euro(max);
				}
				case COL_TOTAL:{
					Money sum = Money.of(0);
					for(ProductType it: settings.getProducts().getTypes())
					{
						PriceBreakdown price = priceDetails.get(it);
						if (price==null) continue;
						if (!price.includedProducts().contains(this.item)) continue;
						// The total adds productSurcharge, not fee times count, over each
						// including calculator.
						Money feeSum = price.productSurcharge(this.item);
						sum = sum.add(feeSum);
					}
					return sum;
				}
				default:
					return null;
			}
		}
	}

	
	// true if the eligible partial deliveries mix EU and non-EU countries
	private boolean hasMixedRates()
	{
		// Deliveries that are not picked up are ignored. A delivery without tax info counts as
		// non-EU. Returns true as soon as two picked-up deliveries differ, and false when there
		// are none.
		if (this.settings.hasPartDeliveries()){
			// Stays null until the first picked-up delivery, so that one is only recorded; EU
			// followed by non-EU returns true at the second delivery.
			Boolean prevCountryInEu = null;
			for(PartialDelivery it: this.settings.getPartDeliveries())
			{
				if (!it.getDelivery().isPickupOrder()) continue;
				TaxInfo taxInfo = it.getDelivery().getTaxInfo();
				// A null tax info makes countryInEu false, so such a delivery counts as non-EU.
				boolean countryInEu = taxInfo!=null && CountryCodes.getInstance().isEuCountry(taxInfo.getCountry());
				if (prevCountryInEu!=null && prevCountryInEu.booleanValue() != countryInEu){
					return true;
				}
				prevCountryInEu = Boolean.valueOf(countryInEu);
			}
		}
		return false;
	}
}
