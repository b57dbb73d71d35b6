package de.syrezo.pdf;

import java.io.IOException;

/**
 * Builds a table row by row and draws it onto a page of a {@link PdfDocument}: each cell is a
 * bordered box with its text; column widths are set on a row's cells, row heights per row.
 */
public interface PageImageInserter {

	/**
	 * A cell of the table. Unset values take the table's defaults when drawn.
	 */
	class TableCell extends TableBuilder.Cell {

		public TableCell(String text, TextStyle style, Alignment alignment, VerticalAlignment verticalAlignment,
				Boolean bold, Double padding, Boolean noBorder) {
			super(text, style, alignment, verticalAlignment, bold, padding, noBorder);
		}

		/** A plain (not bold) cell. */
		public static TableCell of(String text, TextStyle style, Alignment alignment,
				VerticalAlignment verticalAlignment, Double padding, Boolean noBorder) {
			TableCell cell = new TableCell(text, style, alignment, verticalAlignment, Boolean.FALSE, padding, noBorder);
			cell.setPlain(true);
			return cell;
		}

		public static TableCell create(String text, TextStyle style, Alignment alignment,
				VerticalAlignment verticalAlignment, Double padding, Boolean noBorder) {
			return of(text, style, alignment, verticalAlignment, padding, noBorder);
		}

		public void setHorizontalAlignment(Alignment alignment) {
			setAlignment(alignment);
		}
	}

	PageImageInserter addCell(TableCell cell);

	PageImageInserter endRow();

	/** Width of the column of the cell added last. */
	PageImageInserter setColumnWidth(double width);

	/** Height of the current row. */
	PageImageInserter setRowHeight(double height);

	/** Height of rows without a height of their own. */
	PageImageInserter setDefaultRowHeight(double height);

	/**
	 * Draws the rows with the top left corner at x/y; the document's cursor ends below the last
	 * row.
	 */
	void drawAt(double x, double y) throws IOException;

	default PageImageInserter cellWidth(double width) {
		return setColumnWidth(width);
	}

	default PageImageInserter setWidth(double width) {
		return setColumnWidth(width);
	}

	default PageImageInserter setCellWidth(double width) {
		return setColumnWidth(width);
	}

	default PageImageInserter rowHeight(double height) {
		return setRowHeight(height);
	}

	default PageImageInserter setHeight(double height) {
		return setRowHeight(height);
	}

	default PageImageInserter beginRow(double height) {
		return setRowHeight(height);
	}

	default PageImageInserter startRow(double height) {
		return setRowHeight(height);
	}

	default PageImageInserter setSpacing(double height) {
		return setDefaultRowHeight(height);
	}

	default PageImageInserter setLineHeight(double height) {
		return setDefaultRowHeight(height);
	}

	default PageImageInserter setPadding(double height) {
		return setDefaultRowHeight(height);
	}

	default void setPosition(double x, double y) throws IOException {
		drawAt(x, y);
	}

	default void moveTo(double x, double y) throws IOException {
		drawAt(x, y);
	}

	default void startRow(double x, double y) throws IOException {
		drawAt(x, y);
	}

	default void writeAt(double x, double y) throws IOException {
		drawAt(x, y);
	}
}
