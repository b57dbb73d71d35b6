package de.syrezo.rubens.project;

import de.syrezo.franking.fee.ServiceTier;

/**
 * Ein Depot (Annahme- bzw. Abholstelle) eines Netzes, wie es in den Einstellungen gewählt ist: die
 * Stelle des Verzeichnisses zu ihrer Kennung.
 */
public final class Batch {

	private final CollectionPoint point;

	private Batch(CollectionPoint point) {
		this.point = point;
	}

	/**
	 * The depot with the given id in the network of the tier; null for a null id or an id the
	 * network does not list.
	 */
	public static Batch of(String id, ServiceTier tier) {
		if (id == null || tier == null) {
			return null;
		}
		CollectionPoint point = CollectionPoint.findById(id, ProductCategory.valueOf(tier.name()));
		return point != null ? new Batch(point) : null;
	}

	/**
	 * The ZIP areas the depots of the tier's network serve: the routing regions each depot lists
	 * ("Leitregionen", e.g. "20, 21, 22"), each once, in the order of the directory.
	 */
	public static ZipArea[] getZipAreas(ServiceTier tier) {
		java.util.Set<ZipArea> areas = new java.util.LinkedHashSet<>();
		for (CollectionPoint point : CollectionPoint.listFor(ProductCategory.valueOf(tier.name()))) {
			if (point.getRegions() != null) {
				for (String code : point.getRegions().split("[,; ]+")) {
					ZipArea area = ZipArea.parse(code);
					if (area != null) {
						areas.add(area);
					}
				}
			}
		}
		return areas.toArray(new ZipArea[0]);
	}

	/**
	 * The depot of the given collection point; null for none.
	 */
	public static Batch of(CollectionPoint point) {
		return point != null ? new Batch(point) : null;
	}

	/**
	 * The id under which the depot is stored.
	 */
	public String getValue() {
		return point.getId();
	}

	public String getDisplayName() {
		return point.getDisplayName();
	}

	/**
	 * The name the depot is listed under.
	 */
	public String getName() {
		return point.getDisplayName();
	}

	/**
	 * Street, then ZIP code and city, as one line; the parts the directory lacks are left out.
	 */
	public String getAddress() {
		StringBuilder address = new StringBuilder();
		if (point.getStreet() != null && !point.getStreet().isEmpty()) {
			address.append(point.getStreet());
		}
		String city = ((point.getZip() != null ? point.getZip() : "") + " " + (point.getCity() != null ? point.getCity() : "")).trim();
		if (!city.isEmpty()) {
			address.append(address.length() > 0 ? ", " : "").append(city);
		}
		return address.toString();
	}

	public String getEmail() {
		return point.getEmail();
	}

	public String getPhone() {
		return point.getPhone();
	}

	@Override
	public String toString() {
		return point.getDisplayName();
	}
}
