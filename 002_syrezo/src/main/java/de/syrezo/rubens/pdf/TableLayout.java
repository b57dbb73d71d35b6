/*
 * Lays out a table on a PdfCanvas: a header band of column titles with thick rules under it, then
 * body rows whose height follows the tallest cell's line count. Callers set canvas, fonts, padding
 * and inset fluently, call setHeaders to build the columns, add rows, then call drawTable, which
 * returns the y below the table. The columns built by setHeaders are shared by drawing,
 * totalColumnWidth and setAlignment, so setHeaders must come first and no row may have more cells
 * than there are columns. Each step adds its height to y.
 */
package de.syrezo.rubens.pdf;

import de.syrezo.rubens.fonts.StyledFont;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TableLayout {

	/**
	 * Cell text may hold newlines, which make its row taller; highlighted cells use the highlight
	 * font.
	 */
	public static class Cell {

		private final String text;
		private final boolean highlighted;

		public Cell(String text, boolean highlighted) {

			this.text = text;
			this.highlighted = highlighted;
		}
	}

	private static class Column {

		String title;
		double width;
		TextAlignment alignment;

		public Column(String title, double width, TextAlignment alignment) {

			this.title = title;
			this.width = width;
			this.alignment = alignment;
		}
	}

	/**
	 * Widths for up to five columns; setHeaders folds the slots of unused middle columns into the
	 * first one.
	 */
	private static final double[] colWidths =
			new double[] { 40, 28, 28, 28, 38 };
	private static final double columnSpace = 2;
	private static final double thinLine = 0.1;
	private static final double thickLine = 0.3;

	private final List<Column> columns = new ArrayList<Column>();
	private final List<List<Cell>> rows = new ArrayList<List<Cell>>();
	private PdfCanvas canvas;
	private double padding;
	private double inset;
	/**
	 * Null until setRowHeight is called; the header band then falls back to padding.
	 */
	private Double rowHeight;
	private StyledFont headerFont;
	private StyledFont bodyFont;
	private StyledFont highlightFont;


	/**
	 * @param x
	 * @param y
	 *            top
	 */
	public double drawTable(final double x, final double y) throws IOException {

		double newY = drawHeader(x, y);
		newY = drawRows(x, newY);
		return newY;
	}


	/**
	 * @param x
	 * @param y
	 *            top
	 */
	private double drawHeader(final double x, final double y) throws IOException {

		canvas.setFont(headerFont);

		double lH = this.canvas.getLineHeight();
		// Header band height is one header line plus twice the row height. Example: line height 4,
		// no row height, padding 2 gives yH = y + 8.
		double yH = y + lH + 2 * this.resolveRowHeight();
		double xNext = x;
		TextAlignment alignment = null;
		for (Column column : this.columns) {

			// The first title is left-aligned and every later title is centred, whatever the
			// column's own alignment says.
			if (alignment == null) {
				alignment = TextAlignment.LEFT;
			} else {
				alignment = TextAlignment.CENTER;
			}

			this.canvas.setStrokeColor(Color.BLACK);
			this.canvas.setLineWidth(thickLine);
			this.canvas.drawLine(xNext, yH, xNext + column.width, yH);
			this.canvas.drawRotatedText(xNext + this.inset, y, xNext + column.width - this.inset, yH,
					column.title, alignment, VerticalAlignment.CENTER);
			xNext += column.width + columnSpace;
		}

		// Same value as yH, so body rows start directly on the header rule.
		return y + lH + 2 * this.resolveRowHeight();
	}


	/**
	 * @param x
	 * @param y
	 *            top
	 */
	private double drawRows(final double x, final double y) throws IOException {

		double yRow = y;
		this.canvas.setFont(this.bodyFont);
		for (int i = 0; i < this.rows.size(); i++) {
			List<Cell> cells = this.rows.get(i);
			double rowHeight = this.measureRow(cells);
			double columnX = x;
			for (int cIdx = 0; cIdx < cells.size(); cIdx++) {
				Column column = this.columns.get(cIdx);

				this.canvas.setStrokeColor(Color.BLACK);

				// The font is chosen per cell, so the canvas keeps the last cell's font after each
				// row.
				if (cells.get(cIdx).highlighted) {
					this.canvas.setFont(this.highlightFont);
				} else {
					this.canvas.setFont(this.bodyFont);
				}

				// draw wrapped (if necessary) text
				this.canvas.drawWrappedTextBox(columnX + this.inset, yRow, columnX + column.width - this.inset,
						yRow + rowHeight, cells.get(cIdx).text, column.alignment, VerticalAlignment.CENTER, true);

				// draw row line
				if (i < this.rows.size() - 1) {
					// Thin separators go only between rows; the last row gets one thick rule
					// across the whole table instead.
					this.canvas.setLineWidth(thinLine);
					this.canvas.drawLine(columnX, yRow + rowHeight, columnX + column.width, yRow
							+ rowHeight);
				}

				// add width column space
				columnX += column.width + columnSpace;
			}

			// thick line for last row
			if (i == this.rows.size() - 1) {
				this.canvas.setLineWidth(thickLine);
				this.canvas.drawLine(x, yRow + rowHeight, x + this.totalColumnWidth(), yRow + rowHeight);
			}

			yRow += rowHeight;
		}

		return yRow;
	}


	private static int countLines(String str) {

		// Counts newline characters: "a\nb" gives 1, so measureRow adds 1 to get the number of
		// lines.
		return str.length() - str.replace("\n", "").length();
	}


	private double measureRow(List<Cell> cells) throws IOException {

		int numLines = 1;
		for (int cIdx = 0; cIdx < cells.size(); cIdx++) {
			numLines = Math.max(numLines, countLines(cells.get(cIdx).text) + 1);
		}

		// single or double height rows ...
		double result = 0;
		// With padding of at least 2, rows of up to two lines keep one line height, and taller
		// ones use half a line per line. Example: line height 4, padding 2, four lines gives 4/2*4
		// + 4 = 12. The line height comes from whatever font the canvas holds at that moment.
		if (this.padding >= 2) {
			if (numLines <= 2) {
				result = this.canvas.getLineHeight() + 2 * this.padding;
			} else {
				result = numLines / 2.0 * this.canvas.getLineHeight() + 2 * this.padding;
			}
		} else {
			result = numLines * this.canvas.getLineHeight() + 2 * this.padding;
		}
		return result;
	}


	private double totalColumnWidth() {

		double w = 0;
		if (!this.rows.isEmpty()) {
			// The width follows the first row's cell count; with no rows it stays 0.
			int numCols = this.rows.get(0).size();
			for (int i = 0; i < numCols; i++) {
				w += this.columns.get(i).width;
			}

			// add inter column space
			w += (numCols - 1) * columnSpace;
		}
		return w;
	}


	public void setHeaders(final List<String> headers) {

		if (null != headers && !headers.isEmpty()) {
			double w = 0;
			// For one to five headers, the columns plus their gaps always span 170. Example with
			// three headers: first column 40+28+28 plus two gaps of 2 = 100, middle 28, last 38,
			// and two gaps between them.
			for (int i = 0; i <= colWidths.length - headers.size(); i++) {
				w += colWidths[i];
			}
			w += (colWidths.length - headers.size()) * columnSpace;

			this.addColumn(new Column(headers.get(0), w, TextAlignment.LEFT));
			for (int i = 1; i < headers.size() - 1; i++) {
				this.addColumn(new Column(headers.get(i), colWidths[i], TextAlignment.RIGHT));
			}

			if (headers.size() > 1) {
				this.addColumn(new Column(headers.get(headers.size() - 1),
						colWidths[colWidths.length - 1], TextAlignment.RIGHT));
			}
		}
	}


	private void addColumn(Column column) {

		this.columns.add(column);
	}


	public void addRow(final List<Cell> row) {

		this.rows.add(row);
	}


	public TableLayout setCanvas(PdfCanvas canvas) {

		this.canvas = canvas;
		return this;
	}


	public TableLayout setInset(double inset) {

		this.inset = inset;
		return this;
	}


	public TableLayout setPadding(double lineS) {

		this.padding = lineS;
		return this;
	}


	private double resolveRowHeight() {

		// The explicit row height only affects the header band; body rows always use padding.
		return this.rowHeight != null ? this.rowHeight : this.padding;
	}


	public TableLayout setRowHeight(double rowHeight) {

		this.rowHeight = rowHeight;
		return this;
	}


	public TableLayout setHeaderFont(StyledFont headerFont) {

		this.headerFont = headerFont;
		return this;
	}


	public TableLayout setBodyFont(StyledFont bodyFont) {

		this.bodyFont = bodyFont;
		return this;
	}


	public TableLayout setHighlightFont(StyledFont highlightFont) {

		this.highlightFont = highlightFont;
		return this;
	}


	public double totalHeight() throws IOException {

		double totalHeight = 0;
		this.canvas.setFont(this.headerFont);
		// Each body row is counted as one body-font line plus twice the padding, which is what
		// measureRow gives for single-line cells. The body font is left set on the canvas.
		totalHeight += this.canvas.getLineHeight() + 2 * this.resolveRowHeight();
		this.canvas.setFont(this.bodyFont);
		double rowHeight = this.canvas.getLineHeight() + 2 * this.padding;
		totalHeight += this.rows.size() * rowHeight;
		return totalHeight;
	}


	public int rowCount() {

		return this.rows.size();
	}


	public boolean isEmpty() {

		return this.rowCount() == 0;
	}


	public void setAlignment(int idx, TextAlignment alignment) {

		// The index refers to the columns built by setHeaders; this changes body cell alignment
		// only, because header alignment is fixed in drawHeader.
		this.columns.get(idx).alignment = alignment;
	}

}
