/*
 * Holds a customer number together with a NamedFlag that the constructor builds once from the
 * given name and status.
 */
package de.syrezo.rubens.customer;

class CustomerListItem
{
	private final int customerNumber;
	private final NamedFlag details;

	public CustomerListItem(int customerNumber, String name, boolean status)
	{
		this.customerNumber= customerNumber;
		this.details= new NamedFlag(name, status);
	}

	public int getCustomerNumber()
	{
		return customerNumber;
	}

	public NamedFlag getDetails()
	{
		return details;
	}
}
