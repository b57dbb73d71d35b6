/*
 * Moves rows from a RowReader to a RowWriter through a list of field mappings, converting values
 * where a mapping holds a converter. Subclasses fill the mappings in doTransfer, which execute
 * calls once source and target report ready. transfer then opens the target, copies each row via
 * transferRow, commits it and finishes the target. Subclasses extend the mapping list through
 * addMapping and the converter list through the protected converters field.
 */
package de.syrezo.rubens.core.transfer;

import de.syrezo.rubens.conversion.DefaultValueConverter;
import de.syrezo.rubens.conversion.ValueConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ProgressMonitor;

/**
 * Globaler Transfer mit Feldzuordnungen.
 */
public abstract class DataTransfer {
	/**
	 * Pairs a source and a target column with the converter chosen for their types; a null
	 * converter means the value is copied unchanged.
	 */
	protected static class FieldMapping {
		private Column sourceColumn;
		private Column targetColumn;
		private ValueConverter converter;
		protected FieldMapping(Column sourceColumn, Column targetColumn, ValueConverter converter) {
			this.sourceColumn = sourceColumn;
			this.targetColumn = targetColumn;
			this.converter = converter;
		}
		public Column getTargetColumn() {
			return this.targetColumn;
		}
		public ValueConverter getConverter() {
			return this.converter;
		}
		public Column getSourceColumn() {
			return this.sourceColumn;
		}
	}
	/**
	 * Erstelle einen Transfer, der ab jetzt einsatzbereit ist.
	 * @param source Von diesem Lesezugriff werden die Daten geholt.
	 * @param target	An diesen Schreibzugriff werden die Daten geschrieben.
	 */
	public DataTransfer(RowReader source, RowWriter target) {
		assert(source != null);
		assert(target != null);
		this.source = source;
		this.target = target;
		this.mappings = new ArrayList<FieldMapping>();
		this.converters = new ArrayList<ValueConverter>();
		// The default converter is first, so findConverter prefers it over converters added later.
		this.converters.add(new DefaultValueConverter());
	}
	/**
	 * Starte den Transfer.
	 * @return <code>true</code>, wenn erfolgreich; <code>false</code>, wenn abgebrochen wurde.
	 * @throws TransferException
	 */
	public boolean execute() throws TransferException {
		// Returns false without calling doTransfer when either side is not ready, so no mappings
		// are built then.
		if (!this.source.isOpen() || !this.target.isReady()) return false;
		return this.doTransfer();
	}
	protected void addMapping(Column source, Column target) {
		ValueConverter converter = this.findConverter(source.type(), target.type());
		mappings.add(new FieldMapping(source, target, converter));
	}
	protected ValueConverter findConverter(Class<? extends Object> sourceClass, Class<? extends Object> targetClass) {
		for (int i = 0; i < this.converters.size(); i++) {
			// Returns the first converter in list order that accepts the type pair, or null if
			// none does.
			if (this.converters.get(i).isConvertible(sourceClass, targetClass)) return this.converters.get(i);
		}
		return null;
	}
	protected abstract boolean doTransfer() throws TransferException;
	public void transfer(ProgressMonitor monitor) throws TransferException {
		if (monitor != null) {
			monitor.setNote("Transferiere Daten...");
			// The maximum is read before the first advance, as RowReader requires; it may be -1
			// when the count is unknown.
			monitor.setMaximum(this.source.rowCount());
		}
		int rowsTransferred = 0;
		this.target.begin();
		// Cancel is checked before advance, so a cancelled run reads no further row; finish still
		// runs after the loop ends normally.
		while ((monitor == null || !monitor.isCanceled()) && this.source.advance()) {
			this.transferRow();
			this.target.commitRow();
			if (monitor != null) {
				rowsTransferred++;
				monitor.setProgress(rowsTransferred);
			}
		}
		this.target.finish();
		
	}
	protected void transferRow() throws TransferException {
		for (FieldMapping mapping : this.mappings) {
			Column sourceField = mapping.sourceColumn;
			Column targetField = mapping.targetColumn;
			if (mapping.converter == null) this.target.setValue(targetField.position(), this.source.getValue(sourceField.position()));
			else {
				Object inputValue = this.source.getValue(sourceField .position());
				Object targetValue = mapping.converter.convert(inputValue, mapping.targetColumn.type());
				this.target.setValue(targetField.position(), targetValue);
			}
		}
	}
	public List<FieldMapping> getMappings() {
		return Collections.unmodifiableList(this.mappings);
	}
	public RowWriter getTarget() {
		return this.target;
	}
	public RowReader getSource() {
		return this.source;
	}
	protected RowReader source;
	protected RowWriter target;
	List<FieldMapping> mappings;
	protected List<ValueConverter> converters;
}
