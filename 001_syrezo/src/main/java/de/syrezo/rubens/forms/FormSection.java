/*
 * A form part that supplies its component and moves values to and from a ConsignmentForm.
 */
package de.syrezo.rubens.forms;

import javax.swing.JComponent;

public interface FormSection {

	JComponent getComponent();
	
	void showValue(ConsignmentForm form);

	void loadValue(ConsignmentForm form);

}
