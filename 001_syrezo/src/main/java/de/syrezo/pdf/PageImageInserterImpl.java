/*
 * Collects cells into rows in memory and draws nothing until drawAt. setColumnWidth and
 * setRowHeight store sizes by column and row index, and drawAt walks rows top to bottom and cells
 * left to right, passing each cell's box to drawCell, then restores the document's style.
 */
package de.syrezo.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the table with the document's text and stroke: the border is the document's stroke as
 * set before drawing.
 */
public class PageImageInserterImpl implements PageImageInserter {

	private static final double DEFAULT_COLUMN_WIDTH = 50D;
	private static final double DEFAULT_PADDING = 1D;

	private final PdfDocument document;
	private final TextStyle defaultStyle;
	private double defaultRowHeight = 12D;

	private List<TableCell> currentRow = new ArrayList<>();
	private final List<List<TableCell>> rows = new ArrayList<>();
	/**
	 * Keyed by column index and shared by every row, so a width set in one row applies to that
	 * column throughout.
	 */
	private final Map<Integer, Double> columnWidths = new HashMap<>();
	private final Map<Integer, Double> rowHeights = new HashMap<>();

	public PageImageInserterImpl(PdfDocument document) {
		this.document = document;
		this.defaultStyle = document.getStyle();
	}

	@Override
	public PageImageInserter addCell(TableCell cell) {
		currentRow.add(cell);
		return this;
	}

	@Override
	public PageImageInserter endRow() {
		rows.add(currentRow);
		currentRow = new ArrayList<>();
		return this;
	}

	@Override
	public PageImageInserter setColumnWidth(double width) {
		// The width goes to the column of the last added cell, so call this after addCell; on an
		// empty row the key is -1, which drawAt never reads.
		columnWidths.put(currentRow.size() - 1, width);
		return this;
	}

	@Override
	public PageImageInserter setRowHeight(double height) {
		// rows.size() is the index the current row receives at endRow, so the height must be set
		// before endRow.
		rowHeights.put(rows.size(), height);
		return this;
	}

	@Override
	public PageImageInserter setDefaultRowHeight(double height) {
		this.defaultRowHeight = height;
		return this;
	}

	@Override
	public void drawAt(double x, double y) throws IOException {
		if (!currentRow.isEmpty()) {
			endRow();
		}
		TextStyle initialStyle = document.getStyle();
		double top = y;
		for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
			double rowHeight = rowHeights.getOrDefault(rowIndex, defaultRowHeight);
			double left = x;
			List<TableCell> row = rows.get(rowIndex);
			for (int columnIndex = 0; columnIndex < row.size(); columnIndex++) {
				TableCell cell = row.get(columnIndex);
				double width = columnWidths.getOrDefault(columnIndex, DEFAULT_COLUMN_WIDTH);
				if (cell != null) {
					drawCell(cell, left, top, width, rowHeight);
				}
				// Null cells still advance left and leave a gap. With default widths the third
				// cell starts at x + 100.
				left += width;
			}
			top += rowHeight;
		}
		document.setStyle(initialStyle);
		document.moveTo(x, top);
	}

	private void drawCell(TableCell cell, double left, double top, double width, double height) throws IOException {
		if (!Boolean.TRUE.equals(cell.getNoBorder())) {
			document.drawRect(left, top, width, height, null);
		}
		TextStyle style = cell.getStyle() == null ? defaultStyle : cell.getStyle();
		if (Boolean.TRUE.equals(cell.getBold())) {
			style = style.withStyles(TextStyle.Style.BOLD);
		}
		document.setStyle(style);
		double padding = cell.getPadding() == null ? DEFAULT_PADDING : cell.getPadding();
		String text = cell.getText() == null ? "" : cell.getText();
		Alignment alignment = cell.getAlignment() == null ? Alignment.LEFT : cell.getAlignment();
		VerticalAlignment verticalAlignment = cell.getVerticalAlignment() == null ? VerticalAlignment.TOP
				: cell.getVerticalAlignment();
		// Padding narrows the box on the left and right only: width 50 with padding 1 gives a
		// 48-wide box at left + 1, with the full row height.
		document.drawTextBox(BoxRect.of(left + padding, top, width - 2 * padding, height), text, alignment,
				verticalAlignment, false);
	}
}
