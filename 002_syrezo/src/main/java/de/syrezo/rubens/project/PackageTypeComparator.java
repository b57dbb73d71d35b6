/*
 * Orders LoadCarrier values by their position in TYPE_ORDER rather than by enum order.
 */
package de.syrezo.rubens.project;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PackageTypeComparator implements Comparator {

	final static List<LoadCarrier> TYPE_ORDER = Arrays.asList(LoadCarrier.UNBEKANNT,
			LoadCarrier.BEHAELTER,
			LoadCarrier.BUND,
			LoadCarrier.BUND_BEHAELTER,
			LoadCarrier.BEHAELTERWAGEN,
			LoadCarrier.AUFSETZRAHMEN,
			LoadCarrier.PALETTE);

	/**
	 * Returns the difference of list indexes: BUND (2) against PALETTE (6) gives -4. A carrier
	 * missing from the list has index -1 and sorts first.
	 */
	public int compareTypes(LoadCarrier a, LoadCarrier b) {

		return TYPE_ORDER.indexOf(a) - TYPE_ORDER.indexOf(b);
	}

	@Override
	public int compare(Object a, Object b) {

		return compareTypes((LoadCarrier) a, (LoadCarrier) b);
	}
}
