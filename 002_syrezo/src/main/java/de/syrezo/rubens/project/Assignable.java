/*
 * Contract for objects that can be given a PaymentMethod as target and asked for it.
 */
package de.syrezo.rubens.project;

public interface Assignable {

	public void setTarget(PaymentMethod method);
	
	public PaymentMethod getTarget();
	
	public boolean hasTarget();
}
