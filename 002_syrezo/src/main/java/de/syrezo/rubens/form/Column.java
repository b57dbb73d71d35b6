/*
 * Describes one table column over rows of type E. A nested Builder collects the name, type,
 * read-only flag, width and maximum width, and the protected constructor copies them into final
 * fields. Subclasses must supply getValue to read a cell from a row. Unless overridden, setValue
 * ignores writes and isReadOnly returns the same flag for every row.
 */
package de.syrezo.rubens.form;

/**
 * A column definition
 *
 * @param <E> data type
 */
public abstract class Column<E> {
	private final String name;
	private final boolean readOnly;
	private final Class<?> type;
	private final int width;
	private final int maxWidth;

	public static class Builder {
		/**
		 * Defaults are no name, type Object, editable, width 15 and no upper width limit
		 * (Integer.MAX_VALUE).
		 */
		private String name = null;
		private Class<?> type = Object.class;
		private boolean readOnly = false;
		private int width = 15;
		private int maxWidth = Integer.MAX_VALUE;

		public Builder() {
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setType(Class<?> type) {
			this.type = type;
			return this;
		}

		public Builder setReadOnly(boolean readOnly) {
			this.readOnly = readOnly;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setMaxWidth(int maxWidth) {
			this.maxWidth = maxWidth;
			return this;
		}
	}

	protected Column(Builder builder) {
		this.name = builder.name;
		this.type = builder.type;
		this.readOnly = builder.readOnly;
		this.width = builder.width;
		this.maxWidth = builder.maxWidth;
	}

	public String getName() {
		return name;
	}

	public abstract Object getValue(E row);

	public Class<?> getType() {
		return type;
	}

	/**
	 * Writes are dropped here, so an editable column must override this as well as leave readOnly
	 * false.
	 */
	public void setValue(E row, Object value) {
		// do nothing
	}

	public boolean isReadOnly(E row) {
		return readOnly;
	}

	public int getWidth() {
		return width;
	}

	public int getMaxWidth() {
		return maxWidth;
	}
}
