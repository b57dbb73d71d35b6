/*
 * Changes only the national range, giving it a 140x90 minimum in place of the 235x125 minimum used
 * by TariffLimits.
 */
package de.syrezo.rubens.project.format;

public class Agb2024Limits extends TariffLimits {

	private static final ItemDimensions MIN_SIZE = ItemDimensions.createFromDoublesMeasured( 140, 90, 0.1, 0.1 );
	private static final ItemDimensions MAX_SIZE_RANGE = ItemDimensions.createFromDoublesMeasured( 353, 250, 50, 2000 );

	@Override
	public SizeRange getNationalRange() {
		// Builds a new SizeRange on each call from the two shared constants.
		return new SizeRange( MIN_SIZE, MAX_SIZE_RANGE );
	}

}
