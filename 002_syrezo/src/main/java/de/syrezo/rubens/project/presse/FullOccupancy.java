package de.syrezo.rubens.project.presse;

import de.syrezo.postage.booking.Position;

/**
 * Occupancy model "Vollbelegung": every enclosure is added to all placements.
 */
class FullOccupancy extends PerTypeModel {

	/**
	 * Creates the model for the given project with all of its enclosures.
	 */
	FullOccupancy(final ProjectModel model) {
		// The model starts with every enclosure the project already has, so later calls only have
		// to handle additions and removals.
		super(model);
		setName("Vollbelegung");
		setEntries(model.getEnclosures());
	}

	/**
	 * Adds the enclosure to every placement.
	 *
	 * @param enclosure
	 *            The new enclosure.
	 */
	@Override
	void addEnclosure(final Enclosure enclosure) {
		// Every placement in productsByType gets the unit. With an empty map nothing happens, and
		// the enclosure is not stored anywhere else here.
		for (final Position placement : productsByType.values()) {
			placement.addEnclosure(enclosure.getUnit());
		}
	}

	/**
	 * Removes the enclosure from every placement.
	 *
	 * @param enclosure
	 *            The superfluous enclosure.
	 */
	@Override
	void removeEnclosure(final Enclosure enclosure) {
		// This is the counterpart of addEnclosure and also walks every placement.
		for (final Position placement : productsByType.values()) {
			placement.removeEnclosure(enclosure.getUnit());
		}
	}

}
