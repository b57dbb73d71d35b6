/*
 * Fluent builder for a grid of text cells: cells go into the current row, endRow closes it,
 * setters tune defaults or the column of the last added cell, and draw renders the grid at a
 * position. Every setter returns the builder, so calls chain.
 */
package de.syrezo.pdf;

import java.awt.Color;
import java.io.IOException;

public interface TableBuilder {

	public TableBuilder setDefaultStyle(TextStyle style);

	public TableBuilder setBorder(double width, Color color);

	public TableBuilder setDefaultRowHeight(double height);

	public TableBuilder setDefaultAlignment(Alignment alignment);

	public TableBuilder setDefaultVerticalAlignment(VerticalAlignment alignment);

	public TableBuilder setDefaultBold(boolean bold);

	public TableBuilder addCell(String text);

	/**
	 * Fields left null are filled later by TableBuilderImpl, from the column defaults or else the
	 * builder defaults.
	 */
	public TableBuilder addCell(Cell cell);

	public TableBuilder addEmptyCell();

	public TableBuilder endRow();

	/**
	 * In TableBuilderImpl this styles the whole column of the last added cell, not just that cell.
	 */
	public TableBuilder styleLastCell(TextStyle style);

	public TableBuilder alignLastCell(Alignment alignment);

	public TableBuilder alignLastCellVertically(VerticalAlignment alignment);

	public TableBuilder setLastCellBold(boolean bold);

	public TableBuilder setColumnWidth(double width);

	public TableBuilder setCurrentRowHeight(double height);

	public void draw(double x, double y) throws IOException;

	/**
	 * Options for one cell; the fields are boxed so that null means not set, letting an unset
	 * value differ from false or zero.
	 */
	public static class Cell {

		private String text;
		private TextStyle style;
		private Alignment alignment;
		private VerticalAlignment verticalAlignment;
		private Boolean bold;
		/**
		 * Neither constructor sets it; only of does, and TableBuilderImpl.draw then writes the
		 * text without a bold flag.
		 */
		private Boolean plain;
		private Double padding;
		private Boolean noBorder;

		public Cell() {
		}

		public Cell(String text, TextStyle style, Alignment alignment, VerticalAlignment verticalAlignment, Boolean bold,
				Double padding, Boolean noBorder) {

			this.text = text;
			this.style = style;
			this.alignment = alignment;
			this.verticalAlignment = verticalAlignment;
			this.bold = bold;
			this.padding = padding;
			this.noBorder = noBorder;
		}

		public static Cell of(String text, TextStyle style, Alignment alignment, VerticalAlignment verticalAlignment,
							  Double padding, Boolean noBorder) {
			// Bold is false rather than null, so no column or builder default can turn it on.
			Cell cell = new Cell(text, style, alignment, verticalAlignment, Boolean.FALSE, padding, noBorder);
			cell.setPlain(true);
			return cell;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public TextStyle getStyle() {
			return style;
		}

		public void setStyle(TextStyle style) {
			this.style = style;
		}

		public Alignment getAlignment() {
			return alignment;
		}

		public void setAlignment(Alignment alignment) {
			this.alignment = alignment;
		}

		public VerticalAlignment getVerticalAlignment() {
			return verticalAlignment;
		}

		public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
			this.verticalAlignment = verticalAlignment;
		}

		public Boolean getBold() {
			return bold;
		}

		public void setBold(Boolean bold) {
			this.bold = bold;
		}

		public Boolean getPlain() {
			return plain;
		}

		public void setPlain(Boolean plain) {
			this.plain = plain;
		}

		public Double getPadding() {
			return padding;
		}

		public void setPadding(Double padding) {
			this.padding = padding;
		}

		public Boolean getNoBorder() {
			return noBorder;
		}

		public void setNoBorder(Boolean noBorder) {
			this.noBorder = noBorder;
		}
	}
}
