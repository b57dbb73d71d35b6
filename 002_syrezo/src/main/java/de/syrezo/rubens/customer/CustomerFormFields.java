/*
 * Adapts a customer Address to the forms package's Address interface, passing each getter straight
 * to the wrapped customer.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.forms.Address;

public class CustomerFormFields implements Address {

	/**
	 * Fully qualified because the simple name Address here refers to the imported forms interface.
	 */
	private final de.syrezo.rubens.customer.Address customer;

	/**
	 * Returns null for a null customer instead of wrapping it; the private constructor makes this
	 * the only way to create an instance.
	 */
	public static CustomerFormFields forCustomer(
			de.syrezo.rubens.customer.Address customer) {
		if (customer == null) {
			return null;
		}
		return new CustomerFormFields(customer);
	}

	private CustomerFormFields(de.syrezo.rubens.customer.Address customer) {
		super();
		this.customer = customer;
	}

	@Override
	public String getSummary() {
		return customer.getSummary();
	}

	@Override
	public String getPrimaryStreet() {
		return customer.getPrimaryStreet();
	}

	@Override
	public String getPrimaryZip() {
		return customer.getPrimaryZip();
	}

	@Override
	public String getPrimaryCity() {
		return customer.getPrimaryCity();
	}

	@Override
	public String getCountrySuffix() {
		return customer.getCountrySuffix();
	}

	@Override
	public String getPostCustomerNumber() {
		return customer.getPostCustomerNumber();
	}
}
