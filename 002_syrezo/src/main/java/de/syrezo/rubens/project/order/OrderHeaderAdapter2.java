/*
 * Wraps a generated order-header response so it can be used as an OrderHeader. Each getter reads
 * from the wrapped header and converts the value when called, so nothing is cached.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.OrderHeaderResponseGetType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHeaderAdapter2 implements OrderHeader{
	private final OrderHeaderResponseGetType header;

	/**
	 * The header is kept by reference, so every getter reflects the header's current contents.
	 */
	OrderHeaderAdapter2(OrderHeaderResponseGetType header) {
		this.header = header;
	}
	

	@Override
	public List<OrderIdentifier> getCustomerOrderKeys() {
		// A new list is built on each call, with one OrderIdentifier per customer order ID in
		// source order. An empty ID list gives an empty result.
		List<OrderIdentifier> list = new ArrayList<>();
		for(CustOrderIDType type : header.getCustOrderID()){
			list.add(new OrderIdentifier(type.getCustID(), type.getSystemID()));
		}
		return list;
	}

	@Override
	public Date getChangedAt() {
		// Goes through a GregorianCalendar to reach a java.util.Date.
		return header.getChangedAt().toGregorianCalendar().getTime();
	}

	@Override
	public OrderIdentifier getOrderKey() {
		return new OrderIdentifier(header.getOrderID()); 
	}

	@Override
	public OrderType getOrderType() {
		return OrderType.fromCode(header.getOrderType());
	}

	@Override
	public ProductionState getProductionState() {
		return ProductionState.fromCode(header.getProductionState());
	}

	@Override
	public DetailStatus getState() {
		return DetailStatus.fromCode(header.getState().getValue());
	}

	@Override
	public boolean isRoot() {
		// Every header wrapped by this adapter reports itself as a root order, whatever its
		// contents.
		return true;
	}
}
