/*
 * Writes the press distribution posting list, which can span several pages. writeDocument builds
 * one PrElForms page per pass, filling the order number, the date fields and a row section. It
 * keeps passing while fillRows reports more rows than fit, then merges the page PDFs with the note
 * into the output. Rows come from three sources in a fixed order: domestic rate groups, domestic
 * surcharge entries, then rate groups per international product, all counted by one running index.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PdfAusgabe;
import de.syrezo.rubens.forms.agb2024.pdf.lists.DateFields;
import de.syrezo.rubens.forms.agb2024.products.pr.PrElForms;
import de.syrezo.rubens.forms.agb2024.pdf.lists.RowSection;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class EinlieferungslistePresseDistribution extends FormDocumentFiller {

    private static final String title="Einlieferungsliste Presse Distribution";
    
    /**
     * Supplies every count, price and product number on the list, and decides availability through
     * hasItems.
     */
    private final PresseDataSource source;
    
    /**
     * @param source Quelle der Druckdaten.
     */
    EinlieferungslistePresseDistribution(final PresseDataSource source) {
        super();
        this.source = source;
    }

	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getCode();
	}
	
	@Override
	public boolean isAvailable() {
		return source.hasItems();
	}
	
	@Override
	public void writeDocument(OutputStream output) throws PdfException {
		// Worked example with 15 rows: the first pass starts at offset 0, rows get indices 0 to
		// 14, and fillRows returns true because 15 > 12. The second pass starts at -12, rows get
		// -12 to 2, the index ends at 3 and the loop stops, giving two PDFs.
		final int maxLines=12;
		final List<byte[]> pdfFiles=new ArrayList<byte[]>();
		int offset=0;
		boolean overflow=true;
		// one page per pass; rows before the current page get negative indices
		while(overflow){
			final PrElForms label=(PrElForms) buildTarget();
			
			label.setContext(formData);
			
			fillDescription(label.getPart(OrderNumberForm.class));
            fillDates(label.getOrCreate(DateFields.class));
            fillDate(label.getPart(DateField.class));
			overflow=fillRows(label.getOrCreate(RowSection.class), offset);
			
			final ByteArrayOutputStream baos=new ByteArrayOutputStream();
			label.writeTo(baos);
			pdfFiles.add(baos.toByteArray());
			offset-=maxLines;
		}
		// An IOException from merging is rethrown as PdfException, so callers see a single
		// exception type.
		try{
		 new PdfAusgabe().mergePdfs(pdfFiles, output, getNote());
		}catch(final IOException e){
			throw new PdfException("Fehler beim Schreiben der Formularzusammenstellung.", e);
		}
	}
	
	private void fillDates(final DateFields data){
    	// The date comes from the shipment start date if there is a shipment. Otherwise it is the
    	// order's end (retrieval) date with pallet storage, or else its start date. With no
    	// date, the fields stay blank.
    	Date d=null;
    	if(shipment != null){
    		data.setPayerName(shipment.getPayerName());
    		data.setDepositor(shipment.getDepositor());
    		data.setConsigneeName(shipment.getConsigneeName());
    		d=shipment.getStartDateValue();
    	}else if(mailingData != null){
    		data.setPayerName(mailingData.getIssueNumber());
    		data.setDepositor(mailingData.getIssueCode());
    		data.setConsigneeName(mailingData.getTitle());
    		final PostOrder order = mailingData.getFirstPartDelivery().getOrder();
    		if(order.hasRetrieval()){
    		  d=order.getEndDate();
    		}else{
    			d=order.getStartDate();
    		}
    	}
    	if(d != null){
    		final Calendar cal=Calendar.getInstance();
    		cal.setTime(d);
    		data.setYear(NumberFormatter.format(cal.get(Calendar.YEAR), 0));
    		// Calendar.MONTH is zero-based, so one is added to print January as 1.
    		data.setMonth(NumberFormatter.format(cal.get(Calendar.MONTH)+1));
    		data.setDay(NumberFormatter.format(cal.get(Calendar.DAY_OF_MONTH)));
    	}
	}
	

	/**
	 * Returns whether the running index passed the page size. With 12 rows the index ends at 12
	 * and no further page follows; with 13 it ends at 13 and another pass runs.
	 */
	private boolean fillRows(final RowSection rows, final int offset){
		int rowIndex=fillCountryRows(rows, Region.DEUTSCHLAND, offset);
		for(final ItemView entry: source.getCountryEntries()){
			final int count=entry.getCount(Region.DEUTSCHLAND);
			final int amount=source.getCountForSurcharge(entry.getCondition());
			// A surcharge entry becomes a row only when it has domestic pieces and a non-zero
			// surcharge count. Its product-number column shows the condition's weight as an
			// integer.
			if(count > 0 && amount != 0){
			 rows.setPrice(rowIndex, StringUtils.pad(NumberFormatter.format(amount, 0), ' ', 6));
             rows.setCount(rowIndex, StringUtils.pad(NumberFormatter.format(count, 0), ' ',8));
             rows.setProductNumber(rowIndex, StringUtils.pad(String.valueOf(entry.getCondition().getWeight().getValue().intValue()),' ', 4));
             rowIndex++;
			}
		}
		for(final Region config: source.getProductsFor(ProductType.PRESSE_INTERNATIONAL)){
			rowIndex=fillCountryRows(rows, config, rowIndex);
		}
		return rowIndex > 12;
	}

	/**
	 * Adds one row per rate group that has pieces for the destination and returns the next free
	 * index. The price column carries the source's product number for the destination, and the
	 * product-number column carries the group's total price as an integer, padded with spaces to
	 * widths 6, 8 and 4.
	 */
	private int fillCountryRows(final RowSection rows, final Region destination, int rowIndex){
		for(final ShipmentGroup group: source.getRateGroups()){
			final int count=group.getCount(destination);
			if(count > 0){
			 rows.setPrice(rowIndex, StringUtils.pad(NumberFormatter.format(source.getProductNumber(destination), 0), ' ', 6));
             rows.setCount(rowIndex, StringUtils.pad(NumberFormatter.format(count, 0), ' ',8));
             rows.setProductNumber(rowIndex, StringUtils.pad(String.valueOf(group.getTotalPrice().getNumber().intValue()),' ', 4));
             rowIndex++;
			}
		}
    	return rowIndex;
	}
	
	protected PrElForms createListForm() {
		return new PrElForms();
	}
	
	@Override
	protected FormTemplate createTarget() {
		return createListForm();
	}
	
}
