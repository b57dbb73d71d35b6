/*
 * Builds field mappings automatically for a ConfigurableTarget by matching each source column's
 * type against the types the target supports, then hands the resulting target columns to that
 * target. doTransfer runs from DataTransfer.execute and only sets up mappings; rows are copied
 * later by transfer. The schema field keeps the target typed as ConfigurableTarget, since the
 * inherited target field is only a RowWriter.
 */
package de.syrezo.rubens.core.transfer;

import java.util.List;

/**
 * Klasse, die spaltenweise automatisch Zuordnungen erstellt, für die die Datentypen der Spalten übereinstimmen.
 */
public class ClassMatchingTransfer extends DataTransfer {
	/**
	 * Führe den Transfer aus; es werden automatisch so viele Felder wie möglich zugeordnet.
	 * @return immer <code>true</code>.
	 */
	@SuppressWarnings("rawtypes")
	protected boolean doTransfer() throws SchemaException {
		for (int i = 0; i < this.source.getColumnCount(); i++) {
			Column field = this.source.getColumn(i);
			ColumnInfo bestClass = null;
			// Every assignable type overwrites bestClass, so the last match in getColumnTypes
			// wins: with types {Object, String} and a String column, both match and String is
			// kept.
			for (Class fieldClass : this.schema.getColumnTypes()) {
				if (fieldClass.isAssignableFrom(field.type())) bestClass = new ColumnInfo(field.name(), field.alias(), field.length(), fieldClass, i);
			}
			if (bestClass == null) {
				// Converters are searched only when no type fits directly; the last convertible
				// type again wins, and a column with neither stays unmapped.
				for (Class fieldClass : this.schema.getColumnTypes()) {
					if (this.findConverter(field.type(), fieldClass) != null) bestClass = new ColumnInfo(field.name(), field.alias(), field.length(), fieldClass, i);
				}
			}
			if (bestClass != null) this.addMapping(field, bestClass);
		}
		List<FieldMapping> mappings = this.getMappings();
		Column[] columns = new Column[mappings.size()];
		for (int i = 0; i < mappings.size(); i++) columns[i] = mappings.get(i).getTargetColumn();
		// Target columns are passed in mapping order, which is the source column order minus
		// skipped columns.
		this.schema.setColumns(columns);
		return true;
	}
	
	/**
	 * Target column built from a source column: position holds the source index, required is
	 * always false, and equality and hash use only the name.
	 */
	protected class ColumnInfo implements Column {
		private String name;
		private String alias;
		private int length;
		private Class<? extends Object> type;
		private int position;
		public ColumnInfo(String name, String alias, int length, Class<? extends Object> type, int position) {
			this.name = name;
			this.alias = alias;
			this.length = length;
			this.type = type;
			this.position = position;
		}
		@Override
		public String alias() {
			return this.alias;
		}

		@Override
		public String name() {
			return this.name;
		}

		@Override
		public int length() {
			return this.length;
		}

		@Override
		public Class<? extends Object> type() {
			return this.type;
		}

		@Override
		public int position() {
			return this.position;
		}

		@Override
		public boolean required() {
			return false;
		}
		
		public int hashCode() {
			return this.name.hashCode();
		}
		
		public boolean equals(Object obj) {
			if (obj != null && this.getClass() == obj.getClass()) {
				ColumnInfo other = (ColumnInfo)obj;
				return this.name.equals(other.name);
			}
			return false;
		}
		
	}
	
	/**
	 * Erstelle einen neuen automatischen Transfer.
	 * @param source Quelle
	 * @param schema Ziel
	 */
	public ClassMatchingTransfer(RowReader source, ConfigurableTarget schema) {
		super(source, schema);
		this.schema = schema;
	}

	protected ConfigurableTarget schema;

}
