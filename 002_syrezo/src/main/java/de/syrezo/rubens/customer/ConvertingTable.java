package de.syrezo.rubens.customer;

import de.syrezo.rubens.core.transfer.ClassMatchingTransfer;
import de.syrezo.rubens.core.transfer.ConfigurableTarget;
import de.syrezo.rubens.core.transfer.RowReader;

/**
 * Eine Tabelle, die die Daten an ein Objekt zuweist und dabei Texte mit dem
 * {@link StringConverter} umwandelt.
 * 
 */
public class ConvertingTable extends ClassMatchingTransfer {

	public ConvertingTable(RowReader rowReader, ConfigurableTarget beanWriter) {
		super(rowReader, beanWriter);
		// Added to the converters of the superclass, so String fields are passed through
		// StringConverter and decrypted.
		converters.add(new StringConverter());
	}
}
