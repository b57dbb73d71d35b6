/*
 * Maps source columns to target columns for a DataTransfer. doTransfer registers twelve mappings
 * from source columns 0 to 10 and returns true. The order is not one-to-one: source 4 goes to
 * target 19 and source 5 to target 18, and source 10 feeds two targets.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.core.transfer.DataTransfer;
import de.syrezo.rubens.core.transfer.RowReader;
import de.syrezo.rubens.core.transfer.RowWriterAlias;

/**
 * Legt fest, welche Spalte der Quelle in welche Spalte des Ziels übertragen
 * wird.
 */
public class ListMappingTable extends DataTransfer {

	public ListMappingTable(RowReader reader, RowWriterAlias writerAlias) {
		super(reader, writerAlias);
	}

	@Override
	protected boolean doTransfer() {
		addMapping(source.getColumn(0),
				target.getColumn(3));
		addMapping(source.getColumn(1),
				target.getColumn(4));
		addMapping(source.getColumn(2),
				target.getColumn(16));
		addMapping(source.getColumn(3),
				target.getColumn(17));
		addMapping(source.getColumn(4),
				target.getColumn(19));
		addMapping(source.getColumn(5),
				target.getColumn(18));
		addMapping(source.getColumn(6),
				target.getColumn(6));
		addMapping(source.getColumn(7),
				target.getColumn(9));
		addMapping(source.getColumn(8),
				target.getColumn(7));
		addMapping(source.getColumn(9),
				target.getColumn(10));
		addMapping(source.getColumn(10),
				target.getColumn(8));
		// Source column 10 is mapped a second time, to target 11 in addition to target 8.
		addMapping(source.getColumn(10),
				target.getColumn(11));
		return true;
	}

}
