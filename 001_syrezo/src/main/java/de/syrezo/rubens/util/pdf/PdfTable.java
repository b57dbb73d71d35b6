package de.syrezo.rubens.util.pdf;

import de.syrezo.rubens.fonts.StyledFont;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.VerticalAlignment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table drawn on a canvas in millimetres: a header row in the header font, then the rows,
 * spread over equal columns from the given x to the right edge. The first column is left aligned,
 * the others right aligned unless set otherwise. A row is as high as its cell with the most lines.
 */
public class PdfTable {

	/** Right edge of the tables on the page. */
	private static final double RIGHT_EDGE = 194.0;

	/** One cell; a bold cell is drawn in the bold font. */
	public static class Cell {
		private final String text;
		private final boolean bold;

		public Cell(String text, boolean bold) {
			this.text = text;
			this.bold = bold;
		}

		public String getText() {
			return text;
		}

		public boolean isBold() {
			return bold;
		}
	}

	private PdfCanvas canvas;
	private double padding;
	private double spacing;
	private double borderWidth;
	private StyledFont headerFont;
	private StyledFont bodyFont;
	private StyledFont boldFont;
	private List<String> header = Collections.emptyList();
	private final Map<Integer, TextAlignment> alignments = new HashMap<>();
	private final List<List<Cell>> rows = new ArrayList<>();

	public PdfTable() {
	}

	public PdfTable withCanvas(PdfCanvas canvas) {
		this.canvas = canvas;
		return this;
	}

	public PdfTable withPadding(double padding) {
		this.padding = padding;
		return this;
	}

	public PdfTable withSpacing(double spacing) {
		this.spacing = spacing;
		return this;
	}

	public PdfTable withBorderWidth(double borderWidth) {
		this.borderWidth = borderWidth;
		return this;
	}

	public PdfTable withHeaderFont(StyledFont font) {
		this.headerFont = font;
		return this;
	}

	public PdfTable withBodyFont(StyledFont font) {
		this.bodyFont = font;
		return this;
	}

	public PdfTable withBoldFont(StyledFont font) {
		this.boldFont = font;
		return this;
	}

	public void setHeader(List<String> header) {
		this.header = new ArrayList<>(header);
	}

	public void setHeaders(List<String> headers) {
		setHeader(headers);
	}

	public void setAlignment(int column, TextAlignment alignment) {
		alignments.put(column, alignment);
	}

	public void addRow(List<Cell> row) {
		rows.add(new ArrayList<>(row));
	}

	public int getRowCount() {
		return rows.size();
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}

	/** Height of the drawn table in millimetres. */
	public double getHeight() throws IOException {
		double height = 0;
		if (!header.isEmpty()) {
			height += rowHeight(headerFont, lines(header)) + borderWidth;
		}
		for (List<Cell> row : rows) {
			height += rowHeight(bodyFont, lines(texts(row)));
		}
		return height;
	}

	/**
	 * Draws the table with its top left corner at x/y.
	 * 
	 * @return the y below the table
	 */
	public double draw(double x, double y) throws IOException {
		double dy = y;
		int columns = Math.max(header.size(), rows.isEmpty() ? 0 : rows.get(0).size());
		if (columns == 0) {
			return dy;
		}
		double columnWidth = (RIGHT_EDGE - x) / columns;
		if (!header.isEmpty()) {
			double height = rowHeight(headerFont, lines(header));
			for (int c = 0; c < header.size(); c++) {
				drawCell(x + c * columnWidth, dy, columnWidth, height, header.get(c), alignment(c), headerFont);
			}
			dy += height;
			canvas.setLineWidth(borderWidth);
			canvas.drawLine(x, dy, RIGHT_EDGE, dy);
			dy += borderWidth;
		}
		for (List<Cell> row : rows) {
			double height = rowHeight(bodyFont, lines(texts(row)));
			for (int c = 0; c < row.size(); c++) {
				Cell cell = row.get(c);
				drawCell(x + c * columnWidth, dy, columnWidth, height, cell.getText(), alignment(c),
						cell.isBold() && boldFont != null ? boldFont : bodyFont);
			}
			dy += height;
		}
		return dy;
	}

	private void drawCell(double x, double y, double width, double height, String text, TextAlignment alignment,
			StyledFont font) throws IOException {
		canvas.setFont(font);
		canvas.drawTextBox(x + spacing / 2, y + padding, x + width - spacing / 2, y + height, text, alignment,
				VerticalAlignment.TOP);
	}

	private TextAlignment alignment(int column) {
		return alignments.getOrDefault(column, column == 0 ? TextAlignment.LEFT : TextAlignment.RIGHT);
	}

	private double rowHeight(StyledFont font, int lines) throws IOException {
		canvas.setFont(font);
		return lines * canvas.getLineHeight() + 2 * padding;
	}

	private static List<String> texts(List<Cell> row) {
		List<String> texts = new ArrayList<>();
		for (Cell cell : row) {
			texts.add(cell.getText());
		}
		return texts;
	}

	private static int lines(List<String> texts) {
		int lines = 1;
		for (String text : texts) {
			if (text != null) {
				lines = Math.max(lines, text.split("\n", -1).length);
			}
		}
		return lines;
	}
}
