package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderReference;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order-management data of one order (a project or one of its partial deliveries): the
 * order's reference at the order service, the customer references, its state there and when it
 * was last changed. Read and written with the project under "am-info".
 */
public class ProjectElement extends ObservableBean implements Adjustable {

	/**
	 * Status code of an order never transmitted to the order service.
	 */
	public static final int STATUS_NEW = 0;

	/**
	 * Status code of an order the order service knows.
	 */
	public static final int STATUS_REGISTERED = 1;

	private OrderReference orderReference;

	private List<OrderReference> references = new ArrayList<OrderReference>();

	private String orderId;

	/**
	 * A new order is a detail notice (DETAILMELDUNG) until the order service reports another state.
	 */
	private DetailStatus state = DetailStatus.DETAILMELDUNG;

	/**
	 * STATUS_NEW until the order service knows the order, then STATUS_REGISTERED.
	 */
	private Integer statusCode = Integer.valueOf(STATUS_NEW);

	private Boolean customerOrder = Boolean.FALSE;

	private Boolean submitted = Boolean.FALSE;

	private Boolean cancelled = Boolean.FALSE;

	private Date lastModified;

	private Date dispatchDate;

	private Integer quantity;

	private String amount;

	private String projectName;

	private String senderName;

	private String recipientName;

	private String comment;

	/**
	 * The order's reference at the order service; before the service knows the order, the first
	 * customer reference, which identifies a new order until then.
	 */
	public OrderReference getOrderReference() {
		return orderReference != null || references.isEmpty() ? orderReference : references.get(0);
	}

	public void setOrderReference(OrderReference orderReference) {
		this.orderReference = orderReference;
	}

	/**
	 * Takes over the reference of the enclosing order unless this element has one of its own.
	 */
	public void adoptOrderReference(OrderReference reference) {
		if (orderReference == null) {
			orderReference = reference;
		}
	}

	/**
	 * A customer reference is kept once.
	 */
	public void addOrderReference(OrderReference reference) {
		if (!references.contains(reference)) {
			references.add(reference);
		}
	}

	/**
	 * A new part order that has only its own customer reference (OrderSyncHandler.createProject)
	 * names that one, so its create request carries it as its customer order number.
	 */
	public List<OrderReference> getReferences() {
		return references.isEmpty() && orderReference != null && orderReference.isCustomerId() ? java.util.Collections.singletonList(orderReference) : references;
	}

	/**
	 * The customer references of the order, as the data exchange step lists them.
	 */
	public List<OrderReference> getOrders() {
		return getReferences();
	}

	/**
	 * Assigns another customer reference; order management notes it as a change. A reference held
	 * already is ignored without an event.
	 */
	public void addOrder(OrderReference reference) {
		if (!references.contains(reference)) {
			addOrderReference(reference);
			fireIndexedPropertyChange("neueKundennummer", null, reference, references.indexOf(reference));
		}
	}

	/**
	 * The event carries the position the reference had.
	 */
	public void removeOrder(OrderReference reference) {
		int index = references.indexOf(reference);
		references.remove(reference);
		fireIndexedPropertyChange("kundennummerGeloescht", reference, null, index);
	}

	/**
	 * The number the order service gave the order; null before it knows the order.
	 */
	public OrderReference getOrderNumber() {
		return orderReference;
	}

	public int getOrderCount() {
		return references.size();
	}

	public OrderReference getOrderAt(int index) {
		return index >= 0 && index < references.size() ? references.get(index) : null;
	}

	/**
	 * The element's own order reference: what a form prints as the order's code.
	 */
	public OrderReference getValue() {
		return orderReference;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public DetailStatus getState() {
		return state;
	}

	public DetailStatus getOrderState() {
		return state;
	}

	public void setState(DetailStatus state) {
		this.state = state;
	}

	public int getStatusCode() {
		return statusCode.intValue();
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = Integer.valueOf(statusCode);
	}

	/**
	 * The order service knows the order once it reported a status for it.
	 */
	public boolean isAmManaged() {
		return getStatusCode() != STATUS_NEW;
	}

	public boolean isRegistered() {
		return isAmManaged();
	}

	/**
	 * Whether the order service already holds the order as it is here: it knows the order and no
	 * cancellation waits to be sent. A new order always has something to send.
	 */
	public boolean isUnchanged() {
		return isAmManaged() && !isCancelled();
	}

	public boolean isCustomerOrder() {
		return customerOrder.booleanValue();
	}

	/**
	 * Whether the element stands as an order of its own (a customer's order taken into the
	 * group) rather than as a part delivery of the group's order.
	 */
	public boolean isComplete() {
		return isCustomerOrder();
	}

	public void setCustomerOrder(boolean customerOrder) {
		this.customerOrder = Boolean.valueOf(customerOrder);
	}

	public boolean isSubmitted() {
		return submitted.booleanValue();
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = Boolean.valueOf(submitted);
	}

	public boolean isCancelled() {
		return cancelled.booleanValue();
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = Boolean.valueOf(cancelled);
	}

	/**
	 * The order's last change at the order service.
	 */
	public Date getLastChange() {
		return getLastModified();
	}

	/**
	 * The order's title: the name of the project it was sent for.
	 */
	public String getTitle() {
		return getProjectName();
	}

	/**
	 * The order can be shown in the order service's portal once the service knows it.
	 */
	public boolean isPortalEnabled() {
		return isAmManaged();
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public Adjustable load(ValueReader reader) throws XmlStoreException {
		orderReference = reader.read(orderReference, "auftragsreferenz", OrderReference.class);
		references = reader.read(references, "referenzen", OrderReference.class);
		orderId = reader.read(orderId, "auftrags-id");
		state = reader.read(state, "status", DetailStatus.class);
		statusCode = reader.read(statusCode, "status-code");
		customerOrder = reader.read(customerOrder, "kundenauftrag");
		submitted = reader.read(submitted, "uebermittelt");
		cancelled = reader.read(cancelled, "storniert");
		lastModified = reader.read(lastModified, "letzte-aenderung");
		dispatchDate = reader.read(dispatchDate, "einlieferungsdatum");
		quantity = reader.read(quantity, "menge");
		amount = reader.read(amount, "betrag");
		projectName = reader.read(projectName, "projektname");
		senderName = reader.read(senderName, "absender");
		recipientName = reader.read(recipientName, "empfaenger");
		comment = reader.read(comment, "bemerkung");
		return this;
	}
}
