/*
 * Holds the count and amount fields of the postage fee block. This is a different class from the
 * PostageSection in templates.teilleistungen despite the same name. There are fourteen setters in
 * seven count/amount pairs. Each key is "porto" followed by the lowercased rest of the setter
 * name, and the text goes to setField as given.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.fees;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PostageSection block; each setter writes its text into one template field.
 */
public class PostageSection extends FormFieldBase {

	public void setStandardDomesticCount(String value) {
		setField("portostandarddomesticcount", value);
	}

	public void setStandardDomesticAmount(String value) {
		setField("portostandarddomesticamount", value);
	}

	public void setStandardInternationalCount(String value) {
		setField("portostandardinternationalcount", value);
	}

	public void setStandardInternationalAmount(String value) {
		setField("portostandardinternationalamount", value);
	}

	public void setCompactInternationalCount(String value) {
		setField("portocompactinternationalcount", value);
	}

	public void setCompactInternationalAmount(String value) {
		setField("portocompactinternationalamount", value);
	}

	public void setPostcardDomesticCount(String value) {
		setField("portopostcarddomesticcount", value);
	}

	public void setPostcardDomesticAmount(String value) {
		setField("portopostcarddomesticamount", value);
	}

	public void setPostcardInternationalCount(String value) {
		setField("portopostcardinternationalcount", value);
	}

	public void setPostcardInternationalAmount(String value) {
		setField("portopostcardinternationalamount", value);
	}

	/**
	 * The totals are taken as given and not summed from the pairs here.
	 */
	public void setTotalCount(String value) {
		setField("portototalcount", value);
	}

	public void setTotalAmount(String value) {
		setField("portototalamount", value);
	}

	/**
	 * The compact domestic pair comes after the totals in the file. The field a setter fills
	 * depends only on its key, not on declaration order.
	 */
	public void setCompactDomesticCount(String value) {
		setField("portocompactdomesticcount", value);
	}

	public void setCompactDomesticAmount(String value) {
		setField("portocompactdomesticamount", value);
	}
}
