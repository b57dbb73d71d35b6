/*
 * Gives typed access to the free-form additional info of a ProjectDetails object while holding no
 * data of its own. Every overriding method forwards to the wrapped instance, so reads and writes
 * through the wrapper and through the wrapped object see the same state. Sender, deliverer, payer,
 * area and delivery date are kept as strings under fixed keys. The ID getters parse those strings
 * back to int, and the date getter parses its string through DateUtils. ProjectTableModel fills
 * its extra columns only when loadInfo returns this type.
 */
package de.syrezo.rubens.project;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.nodes.NameValuePair;
import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Wrapper für Projektinformationen, der typisierten Zugriff auf die Zusatzinformationen des
 * umhüllten ProjectDetails Objekts bietet. Der Wrapper selbst hält keine Daten.
 */
public class ProjectDataWrapper extends ProjectDetails {

	/**
	 * Keys of entries in the wrapped additional info list; changing a value makes entries written
	 * under the old key unreachable through the typed accessors.
	 */
	public static final String AREA_KEY = "Bereich";
	public static final String SENDER_KEY = "Absender";
	public static final String SENDER_ID_KEY = "AbsenderId";
	public static final String DELIVERER_KEY = "Einlieferer";
	public static final String DELIVERER_ID_KEY = "EinliefererId";
	public static final String PAYER_KEY = "Zahlungspflichtiger";
	public static final String PAYER_ID_KEY = "ZahlungspflichtigerId";
	public static final String DELIVERY_DATE_KEY = "Einlieferung";
	public static final String INFO_KEY = "Info";

	/**
	 * Target of every overriding method; the state set up by super() in the constructor is not
	 * read by any of them.
	 */
	private final ProjectDetails wrapped;

	public ProjectDataWrapper(ProjectDetails wrapped) {
		super();
		this.wrapped = wrapped;
	}

	public String getSender() {
		return wrapped.getAdditionalInfo(SENDER_KEY);
	}
	
	public void setSender(String sender) {
		wrapped.setAdditionalInfo(SENDER_KEY, sender);
	}
	
	/**
	 * IDs are stored as decimal strings and 0 is the default handed to parseIntOrDefault, so a
	 * missing or non-numeric entry reads as 0, while a stored "42" reads as 42.
	 */
	public int getSenderId() {
		return NumberUtils.parseIntOrDefault(wrapped.getAdditionalInfo(SENDER_ID_KEY), 0);
	}

	/**
	 * Integer.toString writes 0 as "0", so an explicit 0 and a missing entry both read back as 0
	 * in getSenderId.
	 */
	public void setSenderId(int senderId) {
		wrapped.setAdditionalInfo(SENDER_ID_KEY, Integer.toString(senderId));
	}
	
	public String getDeliverer() {
		return wrapped.getAdditionalInfo(DELIVERER_KEY);
	}
	
	public void setDeliverer(String deliverer) {
		wrapped.setAdditionalInfo(DELIVERER_KEY, deliverer);
	}
	
	public int getDelivererId() {
		return NumberUtils.parseIntOrDefault(wrapped.getAdditionalInfo(DELIVERER_ID_KEY), 0);
	}
	
	public void setDelivererId(int delivererId) {
		wrapped.setAdditionalInfo(DELIVERER_ID_KEY, Integer.toString(delivererId));
	}
	
	public String getPayer() {
		return wrapped.getAdditionalInfo(PAYER_KEY);
	}
	
	public void setPayer(String payer) {
		wrapped.setAdditionalInfo(PAYER_KEY, payer);
	}
	
	public int getPayerId() {
		return NumberUtils.parseIntOrDefault(wrapped.getAdditionalInfo(PAYER_ID_KEY), 0);
	}
	
	public void setPayerId(int payerId) {
		wrapped.setAdditionalInfo(PAYER_ID_KEY, Integer.toString(payerId));
	}

	public String getArea() {
		return wrapped.getAdditionalInfo(AREA_KEY);
	}

	public void setArea(String area) {
		wrapped.setAdditionalInfo(AREA_KEY, area);
	}

	/**
	 * A ParseException is turned into null, so a malformed stored date reads the same as having no
	 * date.
	 */
	public Date getDeliveryDate() {
		try {
			return DateUtils.parseDate(wrapped.getAdditionalInfo(DELIVERY_DATE_KEY));
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Writes through DateUtils.formatDate so that getDeliveryDate can parse the same text back
	 * with DateUtils.parseDate.
	 */
	public void setDeliveryDate(Date deliveryDate) {
		wrapped.setAdditionalInfo(DELIVERY_DATE_KEY, DateUtils.formatDate(deliveryDate));
	}

	@Override
	public void clearAdditionalInfos() {
		wrapped.clearAdditionalInfos();
	}

	@Override
	public void removeAdditionalInfo(String key) {
		wrapped.removeAdditionalInfo(key);
	}

	/**
	 * equals and hashCode both forward to the wrapped object, which keeps the two consistent with
	 * each other.
	 */
	@Override
	public boolean equals(Object obj) {
		return wrapped.equals(obj);
	}

	@Override
	public List<NameValuePair> getAdditionalInfos() {
		return wrapped.getAdditionalInfos();
	}

	@Override
	public String getAdditionalInfo(String key) {
		return wrapped.getAdditionalInfo(key);
	}

	@Override
	public String getDesignation() {
		return wrapped.getDesignation();
	}

	@Override
	public Date getCreatedAt() {
		return wrapped.getCreatedAt();
	}

	@Override
	public String getInfo() {
		return wrapped.getInfo();
	}

	@Override
	public String getCustomerName() {
		return wrapped.getCustomerName();
	}

	@Override
	public int getId() {
		return wrapped.getId();
	}

	@Override
	public String getLockReason() {
		return wrapped.getLockReason();
	}

	@Override
	public Date getLastModifiedAt() {
		return wrapped.getLastModifiedAt();
	}

	@Override
	public String getName() {
		return wrapped.getName();
	}

	@Override
	public String getLockStatusText() {
		return wrapped.getLockStatusText();
	}

	@Override
	public String getType() {
		return wrapped.getType();
	}

	@Override
	public int getVersion() {
		return wrapped.getVersion();
	}

	@Override
	public int hashCode() {
		return wrapped.hashCode();
	}

	@Override
	public boolean isLocked() {
		return wrapped.isLocked();
	}

	/**
	 * Reading a configuration fills the wrapped object, so the typed getters see the values that
	 * were read.
	 */
	@Override
	public ConfigResult configure(ConfigValueReader reader) throws ReadException {
		return wrapped.configure(reader);
	}

	/**
	 * The same store backs the typed accessors, so setAdditionalInfo(SENDER_KEY, x) has the same
	 * effect as setSender(x).
	 */
	@Override
	public void setAdditionalInfo(String key, String additionalInfo) {
		wrapped.setAdditionalInfo(key, additionalInfo);
	}

	@Override
	public void setDesignation(String designation) {
		wrapped.setDesignation(designation);
	}

	@Override
	public void setCreatedAt(Date createdDate) {
		wrapped.setCreatedAt(createdDate);
	}

	@Override
	public void setInfo(String info) {
		wrapped.setInfo(info);
	}

	@Override
	public void setCustomerName(String customerName) {
		wrapped.setCustomerName(customerName);
	}

	@Override
	public void setId(int id) {
		wrapped.setId(id);
	}

	@Override
	public void setLocked(boolean locked, String lockReason) {
		wrapped.setLocked(locked, lockReason);
	}

	@Override
	public void setLastModifiedAt(Date lastModified) {
		wrapped.setLastModifiedAt(lastModified);
	}

	@Override
	public void setName(String name) {
		wrapped.setName(name);
	}

	@Override
	public void setType(String type) {
		wrapped.setType(type);
	}

	@Override
	public String toString() {
		return wrapped.toString();
	}
}
