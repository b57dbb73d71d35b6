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
		// Each call maps a reader column index to a writer column index. The targets are not in
		// order: 0→3, 1→4, 2→16, 3→17, 4→19, 5→18.
		addMapping(reader.getColumn(0),
				writer.getColumn(3));
		addMapping(reader.getColumn(1),
				writer.getColumn(4));
		addMapping(reader.getColumn(2),
				writer.getColumn(16));
		addMapping(reader.getColumn(3),
				writer.getColumn(17));
		addMapping(reader.getColumn(4),
				writer.getColumn(19));
		addMapping(reader.getColumn(5),
				writer.getColumn(18));
		addMapping(reader.getColumn(6),
				writer.getColumn(6));
		addMapping(reader.getColumn(7),
				writer.getColumn(9));
		addMapping(reader.getColumn(8),
				writer.getColumn(7));
		addMapping(reader.getColumn(9),
				writer.getColumn(10));
		addMapping(reader.getColumn(10),
				writer.getColumn(8));
		// Source column 10 is copied into two target columns, 8 and 11.
		addMapping(reader.getColumn(10),
				writer.getColumn(11));
		// This always reports success. Mapping failures surface only as exceptions.
		return true;
	}

}
