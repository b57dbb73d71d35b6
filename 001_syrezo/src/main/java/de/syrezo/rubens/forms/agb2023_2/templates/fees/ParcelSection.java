/*
 * Holds the count and amount fields of the parcel-format fee block. There are sixteen setters in
 * eight count/amount pairs. Each key is "gross" followed by the lowercased rest of the setter
 * name, so setBooksMaxiCount writes "grossbooksmaxicount". The text goes to setField as given.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.fees;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the ParcelSection block; each setter writes its text into one template field.
 */
public class ParcelSection extends FormFieldBase {

	/**
	 * The key repeats "gross": the block prefix plus the format name, giving
	 * "grossgrossdomesticcount".
	 */
	public void setGrossDomesticCount(String value) {
		setField("grossgrossdomesticcount", value);
	}

	public void setGrossDomesticAmount(String value) {
		setField("grossgrossdomesticamount", value);
	}

	public void setMaxiDomesticCount(String value) {
		setField("grossmaxidomesticcount", value);
	}

	public void setMaxiDomesticAmount(String value) {
		setField("grossmaxidomesticamount", value);
	}

	public void setGrossInternationalCount(String value) {
		setField("grossgrossinternationalcount", value);
	}

	public void setGrossInternationalAmount(String value) {
		setField("grossgrossinternationalamount", value);
	}

	public void setMaxiInternationalCount(String value) {
		setField("grossmaxiinternationalcount", value);
	}

	public void setMaxiInternationalAmount(String value) {
		setField("grossmaxiinternationalamount", value);
	}

	/**
	 * This "other" pair fills its own fields, separate from the plain maxi international pair
	 * above.
	 */
	public void setMaxiInternationalOtherCount(String value) {
		setField("grossmaxiinternationalothercount", value);
	}

	public void setMaxiInternationalOtherAmount(String value) {
		setField("grossmaxiinternationalotheramount", value);
	}

	public void setBooksGrossCount(String value) {
		setField("grossbooksgrosscount", value);
	}

	public void setBooksGrossAmount(String value) {
		setField("grossbooksgrossamount", value);
	}

	public void setBooksMaxiCount(String value) {
		setField("grossbooksmaxicount", value);
	}

	public void setBooksMaxiAmount(String value) {
		setField("grossbooksmaxiamount", value);
	}

	/**
	 * The totals are passed as given and not summed from the pairs above. The caller keeps them
	 * consistent.
	 */
	public void setTotalCount(String value) {
		setField("grosstotalcount", value);
	}

	public void setTotalAmount(String value) {
		setField("grosstotalamount", value);
	}
}
