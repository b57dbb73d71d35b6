/*
 * Stores and reads a branch value under one form key through FormFieldBase's setValue and
 * getValue.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class BranchField extends FormFieldBase 
{    
	private static final String BRANCH_KEY = "branche";

	public void setBranch(String value) 
	{
		setValue(BRANCH_KEY, value);
	}
	
	public String getBranch() 
	{
		return getValue(BRANCH_KEY);
	} 	
}
