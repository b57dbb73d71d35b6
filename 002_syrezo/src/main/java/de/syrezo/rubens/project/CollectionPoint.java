/*
 * Turns the depot entries from Annahmestellen into selectable Region values, keeping only those
 * whose id prefix fits the requested network. Every static lookup calls listFor, which builds a
 * fresh array on each call, so nothing is cached between calls. choose shows the list in a modal
 * CollectionPointDialog and returns the chosen point. read turns stored settings back into a point
 * from that list, by postcode in format versions 0 and 1 and by id in later ones. equals and
 * hashCode compare every field, so a point counts as listed whenever a freshly loaded point has
 * the same values.
 */
package de.syrezo.rubens.project;

import de.syrezo.am.client.Annahmestelle;
import de.syrezo.am.client.Annahmestellen;
import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.project.order.AddressLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class CollectionPoint extends Region implements ConfigurableProduct {
	/**
	 * Returned unchanged by getLevel for every collection point.
	 */
	private static final int DEFAULT_NETWORK_CODE = 2;
	/**
	 * Display text built in loadFor from the id and the depot comment; getDisplayName, toString,
	 * getDescription and compareToItem all use it.
	 */
	private String name;
	private String id;
	private String zip;
	private String collectionFromCc;
	private String regions;
	private String street;
	private String phone;
	private String email;
	private String city;
	/**
	 * Defaults to ELN for instances made by the no-argument constructor, such as those that only
	 * call read.
	 */
	private ProductCategory network = ProductCategory.ELN;
	private String note;

	private CollectionPoint() {
	}
	
	
	private CollectionPoint(String id, String comment, String regions, String collectionFromCc, String street, String zip, String city, String telephone,
			String email, ProductCategory network) {
		super();
		this.id = id;
		this.name = comment;
		this.regions = regions;
		this.collectionFromCc = collectionFromCc;
		this.street = street;
		this.zip = zip;
		this.city = city;
		this.phone = telephone;
		this.email = email;
		this.network = network;
	}
	
	/**
	 * Version 0 and 1 settings hold only a postcode, so read resolves them through this method.
	 */
	@Deprecated
	private static CollectionPoint findByPostcode(String plz, ProductCategory network) {
		// Returns the first point whose zip equals plz exactly, or null when none does.
		for (CollectionPoint point : CollectionPoint.listFor(network)) {
			if (point.zip.equals(plz))
				return point;
		}
		return null;
	}

	
	/**
	 * Used by read for format version 2 and later; the first point with an equal id wins and null
	 * means no match.
	 */
	public static CollectionPoint findById(String id, ProductCategory network) {
		for (CollectionPoint point : CollectionPoint.listFor(network)) {
			if (point.id.equals(id))
				return point;
		}
		return null;
	}

	/**
	 * Matches on the first character alone, so "80331" returns the first point whose zip starts
	 * with '8'. A null or empty postcode skips every point and the method returns null.
	 */
	public static CollectionPoint findByPostcodePrefix(String postcar, ProductCategory network) {
		for (CollectionPoint point : CollectionPoint.listFor(network)) {
			if (!TextUtil.isEmpty(postcar) && point.zip.charAt(0) == postcar.charAt(0))
				return point;
		}
		return null;
	}
	
	
	/**
	 * Uses equals on all fields, so the point must still match a freshly loaded depot in every
	 * value, not only in its id.
	 */
	public static boolean isListed(CollectionPoint cp) {
		if (cp == null)
			return false;
		ProductCategory network = cp.getNetwork();
		return ArrayUtils.contains(listFor(network), cp);
	}

	/**
	 * The modal dialog blocks until it closes. Its result starts as selectedPoint, so that value
	 * comes back unless the OK path replaces it with the row then selected.
	 */
	public static CollectionPoint choose(JDialog frame, CollectionPoint selectedPoint,
			ProductCategory network) {
		CollectionPointDialog dialog = new CollectionPointDialog(frame,
				CollectionPoint.listFor(network), selectedPoint);
		dialog.setModal(true);
		dialog.setVisible(true);
		return dialog.getSelectedPoint();
	}

	public static CollectionPoint choose(JFrame frame, CollectionPoint selectedPoint,
			ProductCategory network) {
		CollectionPointDialog dialog = new CollectionPointDialog(frame,
				CollectionPoint.listFor(network), selectedPoint);
		dialog.setModal(true);
		dialog.setVisible(true);
		return dialog.getSelectedPoint();
	}
	
	/**
	 * A null network falls back to ELN, so callers always get a list for some network.
	 */
	public static CollectionPoint[] listFor(ProductCategory network) {
		if (network == null)
			network = ProductCategory.ELN;
		return loadFor(network);
	}
	
	private static CollectionPoint[] loadFor(ProductCategory network) {
		List<CollectionPoint> allElnDepots = new ArrayList<>();
		for (Annahmestelle depot : Annahmestellen.getAnnahmestellen()) {
			String id = depot.getId();
			// Keeps ids starting with "DEPOT" for any network whose isEln() is true, and ids
			// starting with "SLN" only for SLN; entries without an id are dropped.
			if (id == null || ( !(network.isEln() && id.startsWith("DEPOT")) && !(network == ProductCategory.SLN && id.startsWith("SLN"))))
				continue;
			
			// The display name is the id, followed by ", " and the comment when one is present.
			String comment = id;
			if (!TextUtil.isEmpty(depot.getComment()))
				comment += ", " + depot.getComment();
			allElnDepots.add(new CollectionPoint(depot.getId(), comment, depot.getRegions(),
					depot.getCollectionFromCc(), depot.getStreet(), depot.getZip(), depot.getCity(),
					depot.getPhone(), depot.getEmail(), network));
		}
		return allElnDepots.toArray(new CollectionPoint[allElnDepots.size()]);
	}

	public String getId() {
		return id;
	}
	
	public String getDisplayName() {
		return name;
	}

	public String getRegions() {
		return regions;
	}

	public String getCollectionFromCc() {
		return collectionFromCc;
	}

	public String getEmail() {
		return email;
	}

	public String getCity() {
		return city;
	}

	public String getZip() {
		return zip;
	}

	public String getStreet() {
		return street;
	}

	public String getPhone() {
		return phone;
	}

	public String getNote() {
		return note;
	}
	
	public ProductCategory getNetwork() {
		return network;
	}
	
	/**
	 * Returns a point from the current depot list, or null when the stored key no longer matches
	 * one. Only the id-based branch also writes the read id and network into this object.
	 */
	@Override
	public ConfigResult read(ConfigValueReader reader) {
		if (reader.getFormatVersion() == 0) {
			String plz = reader.readValue(zip, "plz");
			return CollectionPoint.findByPostcode(plz, ProductCategory.ELN);
		} else if (reader.getFormatVersion() == 1) {
			String plz = reader.readValue(zip, "plz");
			ProductCategory network = reader.readValue(this.network, "netzwerk", ProductCategory.class);
			return CollectionPoint.findByPostcode(plz, network);
		} else {
			this.id = reader.readValue(id, "id");
			this.network = reader.readValue(this.network, "netzwerk", ProductCategory.class);
			return CollectionPoint.findById(id, network);
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, collectionFromCc, email, id, note, city, zip, regions, street,
				phone, network);
	}
	
	/**
	 * Compares the same fields that hashCode hashes, which keeps the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CollectionPoint other = (CollectionPoint) obj;
		return Objects.equals(name, other.name) && Objects.equals(collectionFromCc, other.collectionFromCc) && Objects.equals(email, other.email) && Objects.equals(id, other.id)
				&& Objects.equals(note, other.note) && Objects.equals(city, other.city) && Objects.equals(zip, other.zip)
				&& Objects.equals(regions, other.regions) && Objects.equals(street, other.street) && Objects.equals(phone, other.phone)
				&& network == other.network;
	}	
	
	
	@Override
	public String toString() {
		return name;
	}

	@Override
	public int getLevel() {
		return DEFAULT_NETWORK_CODE;
	}

	public String getCode() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Joins the network constant name and the id with a space.
	 */
	@Override
	public String getName() {
		StringBuilder sb = new StringBuilder();
		sb.append(network.name());
		sb.append(' ').append(id);
		return sb.toString();
	}

	@Override
	public String getDescription() {
		return this.network.name() + " " + this.name;
	}

	@Override
	public boolean includes(Region other) {
		return false;
	}

	/**
	 * Collection points sort by display name among themselves. Against any other region, -1 puts
	 * this point first when the other is a zone or region; otherwise 1 puts it after.
	 */
	public int compareToItem(Region other) {
		if (other instanceof CollectionPoint)
			return this.getDisplayName().compareTo(((CollectionPoint)other).getDisplayName());
		else
			return (other.isZoneOrRegion()) ? -1 : 1;
	}
	
	@Override
	public AddressLevel getRegionType() {
		return null;
	}

	@Override
	public String getIdentifier() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Region getParent() {
		return null;
	}
	
	/**
	 * Any argument that is not a Region fails the cast with a ClassCastException.
	 */
	@Override
	public int compareTo(Object pCr) {
		return compareToItem((Region)pCr);
	}

}
