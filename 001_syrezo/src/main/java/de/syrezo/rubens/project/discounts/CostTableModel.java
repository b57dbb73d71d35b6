/*
 * Builds a two-column table of postage costs for a mailing project: a label column and a formatted
 * money column. The constructor first fills feesByType with one PriceBreakdown calculator per
 * product type and creates a separate LetterPricing surcharge, then picks the row list by the
 * project's AGB version. Each row sums one figure (unitFee, extrasTotal, netTotal, promotionTotal,
 * fee or a franking-service surcharge) over the project's product types and adds the surcharge's
 * figure once. Sums are recomputed on every getValueAt call from the calculators built in the
 * constructor.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfobriefPricing;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.postal.franking.fee.international.infobrief.InfobriefInternationalAllocation;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.steps.BaseTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Listet die Kosten in verschiedenen Zusammenstellungen auf. 
 */
public class CostTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Column indexes used by getColumnName and by every Row.valueAt; any other index yields null
	 * from the rows and the superclass name in the header.
	 */
	private static final int COLUMN_LABEL=0, COLUMN_VALUE = 1;
	private final transient MailingProject project;
	
	/**
	 * One table line; every subclass here returns the label for COLUMN_LABEL, the formatted value
	 * for COLUMN_VALUE and null for anything else.
	 */
	private abstract class Row {
		abstract Object valueAt( int columnIndex );		
	}
	
	/**
	 * Filled by initFees in display order; getRowCount and getValueAt read it by index. Like the
	 * other transient fields, it is left out of default serialization.
	 */
	private final transient List<Row> rows = new ArrayList<Row>();
	private transient LetterPricing surcharge;
	/**
	 * Keyed by ProductType; a type with no calculator has no entry, and the addFee helpers skip
	 * the resulting null.
	 */
	private final transient Map<ProductType, PriceBreakdown> feesByType = new EnumMap<ProductType, PriceBreakdown>( ProductType.class );
	
	/**
	 * Konstruktor. 
	 * @param project  Projekt.
	 */
	public CostTableModel( MailingProject project ) {
		super();
		this.project = project;
		// initRows fills feesByType and surcharge, initFees fills rows; both run before the table
		// can be queried, and rows read the map only when a value is requested.
		initRows();
		initFees();
	}
	
	private void initRows() {
		// The national calculators come from this factory and are cast to their concrete pricing
		// types; the international ones and the surcharge are constructed directly on the project.
		CalculatorFactory factory = new CalculatorFactory( project );
		
		// standard infopost
		InfopostPricing infopost = (InfopostPricing)factory.createPriceCalculator( ProductType.INFOPOST_NATIONAL );
		infopost.setSelection( null, null );
		feesByType.put( ProductType.INFOPOST_NATIONAL, infopost );
		
		// Infobrief (inland)
		InfobriefPricing infobrief = (InfobriefPricing)factory.createPriceCalculator( ProductType.INFOBRIEF_NATIONAL );
		infobrief.setShipment( (Insert)null );
		feesByType.put( ProductType.INFOBRIEF_NATIONAL, infobrief );
		
		// Kept outside feesByType, so it is added exactly once to each sum whatever product types
		// the project has.
		surcharge = new LetterPricing( project );
		
		// Katalog (inland)
		KatalogPricing catalogue = (KatalogPricing)factory.createPriceCalculator( ProductType.KATALOGEINZELVERSAND );
		catalogue.applyToItems( (Insert)null );
		feesByType.put( ProductType.KATALOGEINZELVERSAND, catalogue );
		
		InfopostInternationalCharges infopost_out = new InfopostInternationalCharges( project );
		feesByType.put( ProductType.INFOPOST_INTERNATIONAL, infopost_out );
		
		InfobriefInternationalAllocation infobrief_out = new InfobriefInternationalAllocation( project );
		feesByType.put( ProductType.INFOBRIEF_INTERNATIONAL, infobrief_out );
		
		// The kilotarif charges come from a LetterProject wrapped around the same project.
		KilotarifCharges kilotarif_list = new LetterProject( project ).getCharge();
		feesByType.put( ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, kilotarif_list );
		
		// Postwurfspezial and Postaktuell, built only for their own projects: their calculators read
		// the quantities of their kind.
		if ( project.getProducts().getTypes().contains( ProductType.POSTWURFSPEZIAL ) ) {
			feesByType.put( ProductType.POSTWURFSPEZIAL, new PostwurfCharges( new ServiceOrderSection( project ) ) );
		}
		if ( project.getProducts().getTypes().contains( ProductType.POSTWURF ) ) {
			feesByType.put( ProductType.POSTWURF, DistributionPricerFactory.createDistributionPricer( project, true ) );
		}
	}

	private void initFees() {
		// Cleared first, so calling this again replaces the rows instead of appending a second
		// set.
		rows.clear();
		// Projects on AGB versions before AGB_2010_2 get the itemized layout of gross fee,
		// optional franking service, discounts and total, which is three or four rows; later
		// versions always get three rows: net, VAT and gross.
		if ( project.getAgbVersion().isBefore( AgbVersion.AGB_2010_2 ) ) {
			// brutto
			rows.add( new GrossFeeRow() );
			
			// Frankierservice
			if ( project.getFirstPartDeliveryDetails().isFrankierservice() ) {
				// Only added when the first partial delivery is franked by the franking service.
				rows.add( new FrankingServiceRow() );
			}
			
			// Ermäßigungen und Endsumme
			rows.add( new DiscountRow() );
			rows.add( new TotalRow() );
			
		} else {
			// einfache Übersicht
			rows.add( new NetRow() );
			rows.add( new VatRow() );
			rows.add( new GrossRow() );
		}
	}
	
	@Override
	public String getColumnName( int columnIndex ) {
		switch ( columnIndex ) {
		case COLUMN_LABEL:
			return "Gesamtentgelt"; 
		case COLUMN_VALUE:
			return "Entgelt";
		default: return super.getColumnName( columnIndex );
		}
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public Object getValueAt( int rowIndex, int columnIndex ) {
		// Delegates to the row at rowIndex; an index outside rows throws from List.get.
		return rows.get( rowIndex ).valueAt( columnIndex );
	}

	public List<String> getColumnHeaders() {
		// Returns the two header texts in column order, exactly as getColumnName produces them.
		return Arrays.asList( getColumnName( COLUMN_LABEL ), getColumnName( COLUMN_VALUE ) );
	}
	
	/*
	 * Berechnet Gesamtkosten.
	 */
	private Money computeGrandTotal() {
		// Kosten der Produkte:
		Money total = Money.ZERO;
		// Sums unitFee over the project's types, then adds the surcharge's; TotalRow and GrossRow
		// both use this, so both layouts end in the same figure. E.g. unit fees of 10.00 and 5.00
		// plus a surcharge of 1.00 give 16.00.
		for ( ProductType type: project.getProducts().getTypes() ) {
			total = addFee( total, feesByType.get( type ) );
		}
		
		total = addFee( total, surcharge );
		
		return total;
	}

	// addiert den Betrag der Gebühr, sofern vorhanden. 
	private Money addFee( Money total, PriceBreakdown fee ) {
		// A project type that has no entry in feesByType contributes nothing instead of failing.
		if ( fee == null ) {
			return total;
		}
		return total.add( fee.unitFee() );
	}
	
	// --------------- Zeilen ------------------------------------------------------------------------------
	
	// brutto
	private class GrossFeeRow extends Row {
		
		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return "(=) Bruttoentgelt"; //$NO-NLS-1$
			case COLUMN_VALUE: 
				// The value sums extrasTotal rather than unitFee, through this row's own addFee.
				return NumberFormatter.format( computeTotal() );
			default:
				return null;
			}
		}
		
		private Money computeTotal() {
			// Summe aller Produkte:
			Money total = Money.ZERO;
			for ( ProductType type: project.getProducts().getTypes() ) {
				total = addFee( total, feesByType.get( type ) );
			}

			return addFee( total, surcharge );
		}

		// addiert den Betrag der Gebühr, sofern vorhanden. 
		private Money addFee( Money total, PriceBreakdown fee ) {
			if ( fee == null ) {
				return total;
			}
			// Shadows the outer addFee; only the figure taken from each breakdown differs.
			return total.add( fee.extrasTotal() );
		}
		
	}
	
	// frankierservice
	private class FrankingServiceRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return "(+) Frankierservice"; //$NO-NLS-1$
			case COLUMN_VALUE: 
				return NumberFormatter.format( computeTotal() );
			default:
				return null;
			}
			
		}

		// Frankierservice
		private Money computeTotal() {
			// Summierte Kosten pro Produktgruppe, ohne Brief zum Kilotarif:
			Money total = Money.ZERO;
			for ( ProductType type: project.getProducts().getTypes() ) {
				// Kilotarif letters are left out of this sum. E.g. with INFOPOST_NATIONAL and
				// BRIEF_ZUM_KILOTARIF_INTERNATIONAL, only the infopost surcharge and the
				// LetterPricing one are added.
				if ( !ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals( type ) ) {
					total = addFee( total, feesByType.get( type ) );
				}
			}

			return addFee( total, surcharge );
		}

		// addiert den Betrag der Gebühr, sofern vorhanden. 
		private Money addFee( Money total, PriceBreakdown fee ) {
			if ( fee == null ) {
				return total;
			}
			// Takes the surcharge for the FRANKIERSERVICE option from each breakdown.
			return total.add( fee.productSurcharge( ProductOption.FRANKIERSERVICE ) );
		}
	}
	
	// discount
	private class DiscountRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return "(\u2212) Ermäßigungen"; //$NO-NLS-1$
			case COLUMN_VALUE: 
				return NumberFormatter.format( computeTotal() );
			default:
				return null;
			}
		}

		// Summe der Ermäßigungen
		private Money computeTotal() {
			// Summe der Ermäßigungen pro Produktgruppe:
			Money total = Money.ZERO;
			for ( ProductType type: project.getProducts().getTypes() ) {
				total = addFee( total, feesByType.get( type ) );
			}

			return addFee( total, surcharge );			
		}

		// addiert den Betrag der Gebühr, sofern vorhanden. 
		private Money addFee( Money total, PriceBreakdown fee ) {
			if ( fee == null ) {
				return total;
			}
			// The discount figure is the sum of netTotal over each breakdown, plus the
			// surcharge's.
			return total.add( fee.netTotal() );
		}		
	}

	// Gesamtkosten
	private class TotalRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				// The <html> prefix makes Swing render the label as HTML, so the bold tag takes
				// effect; the value reuses computeGrandTotal.
				return "<html>(=) <b>Gesamte Kosten"; //$NO-NLS-1$
			case COLUMN_VALUE:
				return StringUtils.bold( NumberFormatter.format( computeGrandTotal() ) );
			default:
				return null;
			}
		}
	}
	
	// netto
	private class NetRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return "Netto"; //$NO-NLS-1$
			case COLUMN_VALUE:
				return NumberFormatter.format( computeTotal() );
			default:
				return null;
			}
		}

		private Money computeTotal() {
			// Summierte Kosten pro Produktgruppe:
			Money total = Money.ZERO;
			for ( ProductType type: project.getProducts().getTypes() ) {
				total = addFee( total, feesByType.get( type ) );
			}
			
			return addFee( total, surcharge );			
		}

		private Money addFee( Money total, PriceBreakdown fee ) {
			if ( fee == null ) {
				return total;
			}
			// The net figure is the sum of promotionTotal over each breakdown, plus the
			// surcharge's.
			return total.add( fee.promotionTotal() );
		}
		
	}
	
	// Umsatzsteuer
	private class VatRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return "Umsatzsteuer"; //$NO-NLS-1$
			case COLUMN_VALUE:
				return NumberFormatter.format( computeTotal() );
			default:
				return null;
			}
		}

		// Steuern berechnen
		private Money computeTotal() {
			// Summierte Kosten pro Produktgruppe:
			Money total = Money.ZERO;
			for ( ProductType type: project.getProducts().getTypes() ) {
				// Null entries are skipped as in the addFee helpers; surcharge needs no check
				// because initRows always sets it.
				if ( feesByType.get( type ) != null ) {
					total = total.add( feesByType.get( type ).fee() );
				}
			}
			
			return total.add( surcharge.fee() );			
		}
		
	}

	// Brutto
	private class GrossRow extends Row {

		@Override
		Object valueAt( int columnIndex ) {
			switch ( columnIndex ) {
			case COLUMN_LABEL:
				return StringUtils.bold( "Brutto" ); //$NO-NLS-1$
			case COLUMN_VALUE:
				// The same figure as TotalRow in the older layout, since both come from
				// computeGrandTotal.
				return StringUtils.bold( NumberFormatter.format( computeGrandTotal() ) );
			default:
				return null;
			}
		}
		
	}

}
