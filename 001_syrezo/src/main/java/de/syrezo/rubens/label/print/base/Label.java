package de.syrezo.rubens.label.print.base;

import de.syrezo.rubens.forms.DatamatrixElement;

/**
 * A label whose content is drawn as a DataMatrix code into the box that the template names
 * under the label's field name.
 */
public abstract class Label extends DatamatrixElement {

	protected Label(String fieldName) {
		super(fieldName);
	}

	/**
	 * @return the content of the code.
	 */
	public abstract String build();

	@Override
	public String getFieldName() {
		return build();
	}
}
