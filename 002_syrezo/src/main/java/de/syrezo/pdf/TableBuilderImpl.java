/*
 * Collects cells row by row and draws them as a bordered grid through a PdfWriter. Per-column
 * settings live in maps keyed by column index and apply to every row; row heights are keyed by row
 * index. draw first closes a pending row, then walks rows top to bottom and cells left to right,
 * filling each cell's unset fields from its column default and then from the builder defaults.
 */
package de.syrezo.pdf;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.function.Booleans;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TableBuilderImpl implements TableBuilder {

	private static final double DEFAULT_COLUMN_WIDTH = 50D;
	private static final double DEFAULT_PADDING = 1D;

	private final PdfWriter writer;

	// Default values
	private TextStyle defaultStyle = TextStyle.of(10, TextStyle.HELVETICA, Color.BLACK);
	/**
	 * Also shifts rows: each row starts borderWidth above the previous row's bottom, so shared
	 * borders overlap.
	 */
	private double borderWidth = 0.4D;
	private Color borderColor = Color.BLACK;
	private double defaultRowHeight = 12D;
	private Alignment defaultAlignment = Alignment.LEFT;
	private VerticalAlignment defaultVerticalAlignment = VerticalAlignment.TOP;
	private boolean defaultBold = false;

	// Rows, per-column defaults and sizes
	private List<Cell> currentRow = new ArrayList<>();
	/**
	 * Finished rows; a slot holds null where addEmptyCell was used.
	 */
	private List<List<Cell>> rows = new ArrayList<>();
	/**
	 * Written by the four LastCell setters and read by resolveCell.
	 */
	private Map<Integer, Cell> columnDefaults = new HashMap<>();
	private Map<Integer, Double> columnWidths = new HashMap<>();
	private Map<Integer, Double> rowHeights = new HashMap<>();

	public TableBuilderImpl(PdfWriter writer) {
		Objects.nonNull(writer);
		this.writer = writer;
	}

	@Override
	public TableBuilder setDefaultStyle(TextStyle style) {
		this.defaultStyle = style;
		return this;
	}

	@Override
	public TableBuilder setBorder(double width, Color color) {
		this.borderWidth = width;
		this.borderColor = color;
		return this;
	}

	@Override
	public TableBuilder setDefaultRowHeight(double height) {
		this.defaultRowHeight = height;
		return this;
	}

	@Override
	public TableBuilder setDefaultAlignment(Alignment alignment) {
		this.defaultAlignment = alignment;
		return this;
	}

	@Override
	public TableBuilder setDefaultVerticalAlignment(VerticalAlignment alignment) {
		this.defaultVerticalAlignment = alignment;
		return this;
	}

	@Override
	public TableBuilder setDefaultBold(boolean bold) {
		this.defaultBold = bold;
		return this;
	}

	@Override
	public TableBuilder addCell(String text) {
		Cell cell = new Cell();
		cell.setText(text);
		return addCell(cell);
	}

	@Override
	public TableBuilder addCell(Cell cell) {
		currentRow.add(cell);
		return this;
	}

	@Override
	public TableBuilder addEmptyCell() {
		return addCell((Cell) null);
	}

	@Override
	public TableBuilder endRow() {
		rows.add(currentRow);
		this.currentRow = new ArrayList<>();
		return this;
	}

	@Override
	public TableBuilder styleLastCell(TextStyle style) {
		lastCell().setStyle(style);
		return this;
	}

	@Override
	public TableBuilder alignLastCell(Alignment alignment) {
		lastCell().setAlignment(alignment);
		return this;
	}

	@Override
	public TableBuilder alignLastCellVertically(VerticalAlignment alignment) {
		lastCell().setVerticalAlignment(alignment);
		return this;
	}

	@Override
	public TableBuilder setLastCellBold(boolean bold) {
		lastCell().setBold(bold);
		return this;
	}

	private Cell lastCell() {
		// Keys by the index of the last cell in the current row, so the setting applies to that
		// column in every row; before any addCell in a row the key is -1, which draw never reads.
		return columnDefaults.computeIfAbsent(currentRow.size() - 1, integer -> new Cell());
	}

	@Override
	public TableBuilder setColumnWidth(double width) {
		columnWidths.put(currentRow.size() - 1, width);
		return this;
	}

	@Override
	public TableBuilder setCurrentRowHeight(double height) {
		// rows.size() is the index the row under construction gets at endRow, so call this before
		// endRow.
		rowHeights.put(rows.size(), height);
		return this;
	}

	@Override
	public void draw(double x, double y) throws IOException {

		// A row with cells that was never ended is still drawn.
		if (!CollectionUtils.isNullOrEmpty(currentRow)) {
			endRow();
		}

		TextStyle currentStyle = defaultStyle;
		writer.setStyle(currentStyle);
		writer.setBorder(borderWidth, borderColor);
		writer.setPosition(x, y);
		double currentY = y;

		for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
			// computeIfAbsent stores the default here, as for column widths below, so a row or
			// column drawn once keeps that size even if the default changes before a later draw.
			double rowHeight = rowHeights.computeIfAbsent(rowIndex, integer -> this.defaultRowHeight);
			double startX = x;
			double startY = currentY;
			List<Cell> row = rows.get(rowIndex);
			for (int columnIndex = 0; columnIndex < row.size(); columnIndex++) {
				Cell cell = resolveCell(columnIndex, row.get(columnIndex));
				double columnWidth = columnWidths.computeIfAbsent(columnIndex, integer -> DEFAULT_COLUMN_WIDTH);
				double padding = cell.getPadding();

				// Compares references, so an equal but distinct style object still triggers
				// setStyle.
				if (currentStyle != cell.getStyle()) {
					currentStyle = cell.getStyle();
					writer.setStyle(currentStyle);
				}

				if (!Booleans.isTrue(cell.getNoBorder())) {
					// Moves the left edge out by half the border width while the right edge stays
					// at startX + columnWidth.
					writer.drawRectangle(startX - borderWidth / 2, startY, columnWidth + borderWidth / 2, rowHeight, null);
				}
				if (Booleans.isTrue(cell.getPlain())) {
					// The text box is inset by padding on both sides: startX 10, width 50 and
					// padding 1 give a box from 11, 48 wide.
					writer.writeText(Measure.of(startX + padding, startY, columnWidth - 2*padding, rowHeight),
							cell.getText(), cell.getAlignment(), cell.getVerticalAlignment());
				} else {
					writer.writeText(Measure.of(startX + padding, startY, columnWidth - 2*padding, rowHeight),
							cell.getText(), cell.getAlignment(), cell.getVerticalAlignment(), cell.getBold());
				}
				startX += columnWidth;
			}
			// Example: y 100, height 12 and border 0.4 put the next row at 111.6.
			currentY = startY + rowHeight - borderWidth;
			writer.setY(currentY);
		}
	}

	/**
	 * Fills the given cell in place, so a stored cell keeps the values picked here; the cell's own
	 * value wins, then the column default, then the builder default. Text becomes empty and
	 * noBorder false when unset; plain is left as it is.
	 */
	private Cell resolveCell(int columnIndex, Cell cell) {
		Cell defaultCell = columnDefaults.computeIfAbsent(columnIndex, integer -> new Cell());

		// An empty slot gets a fresh cell on each draw, which is not stored back.
		Cell resolvedCell = cell == null ? new Cell() : cell;
		if (resolvedCell.getText() == null) {
			resolvedCell.setText("");
		}
		if (resolvedCell.getNoBorder() == null) {
			resolvedCell.setNoBorder(false);
		}
		if (resolvedCell.getStyle() == null) {
			if (defaultCell.getStyle() == null) {
				resolvedCell.setStyle(defaultStyle);
			} else {
				resolvedCell.setStyle(defaultCell.getStyle());
			}
		}
		if (resolvedCell.getAlignment() == null) {
			if (defaultCell.getAlignment() == null) {
				resolvedCell.setAlignment(defaultAlignment);
			} else {
				resolvedCell.setAlignment(defaultCell.getAlignment());
			}
		}
		if (resolvedCell.getVerticalAlignment() == null) {
			if (defaultCell.getVerticalAlignment() == null) {
				resolvedCell.setVerticalAlignment(defaultVerticalAlignment);
			} else {
				resolvedCell.setVerticalAlignment(defaultCell.getVerticalAlignment());
			}
		}
		if (resolvedCell.getBold() == null) {
			if (defaultCell.getBold() == null) {
				resolvedCell.setBold(defaultBold);
			} else {
				resolvedCell.setBold(defaultCell.getBold());
			}
		}
		if (resolvedCell.getPadding() == null) {
			if (defaultCell.getPadding() == null) {
				resolvedCell.setPadding(DEFAULT_PADDING);
			} else {
				resolvedCell.setPadding(defaultCell.getPadding());
			}
		}
		return resolvedCell;
	}
}
