/*
 * Builds a JGoodies FormLayout grid step by step. Each add call places components at a row and
 * column cursor, grows the row and column spec lists to fit, and records the cell constraints for
 * each component array. Inside the grid, content tracks and gap tracks alternate, so content cells
 * sit on even indices and spans count gap tracks too. A track's size is fixed when the track is
 * created, in dialog units, pixels or through a SizeCalculator, so size settings only affect later
 * adds. layout then wraps the tracks in margin columns and rows and adds every recorded component
 * to a container.
 */
package de.syrezo.gui.builder;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Size;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiTableLayoutBuilder {
	private static final int DEFAULT_COLUMN_SPAN = 1;
	private static final int DEFAULT_ROW_SPAN = 1;

	/**
	 * Each constant wraps the CellConstraints alignment that createConstraints passes on for the
	 * cell's horizontal placement.
	 */
	public static enum HorizontalAlignment {
		DEFAULT(CellConstraints.DEFAULT), FILL(CellConstraints.FILL), LEFT(CellConstraints.LEFT), CENTER(
				CellConstraints.CENTER), RIGHT(CellConstraints.RIGHT);

		private CellConstraints.Alignment alignment;

		private HorizontalAlignment(CellConstraints.Alignment alignment) {
			this.alignment = alignment;
		}

		private CellConstraints.Alignment getAlignment() {
			return alignment;
		}
	}

	/**
	 * Each constant wraps the CellConstraints alignment that createConstraints passes on for the
	 * cell's vertical placement.
	 */
	public static enum VerticalAlignment {
		DEFAULT(CellConstraints.DEFAULT), FILL(CellConstraints.FILL), TOP(CellConstraints.TOP), CENTER(
				CellConstraints.CENTER), BOTTOM(CellConstraints.BOTTOM);

		private CellConstraints.Alignment alignment;

		private VerticalAlignment(CellConstraints.Alignment alignment) {
			this.alignment = alignment;
		}

		private CellConstraints.Alignment getAlignment() {
			return alignment;
		}

	}

	/**
	 * The margin tracks are still appended by layout, only zero wide, so grid positions stay the
	 * same as with margins.
	 */
	public static GuiTableLayoutBuilder createWithoutMargins() {
		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.setMargins(0, 0, 0, 0);
		return builder;
	}

	/**
	 * Pixel mode is switched on before any add, so every track created afterwards uses Sizes.pixel
	 * instead of dialog units.
	 */
	public static GuiTableLayoutBuilder createWithoutMarginsAndUsingPixels() {
		final GuiTableLayoutBuilder builder = createWithoutMargins();
		builder.treatSizesAsPixel();
		return builder;
	}

	/**
	 * When set, content tracks get a CustomSize built from the calculator instead of the default
	 * or explicit size. Gap and margin tracks ignore it.
	 */
	private SizeCalculator columnWidthCalculator = null;
	private SizeCalculator rowHeightCalculator = null;
	private boolean pixelSizes = false;

	/**
	 * Margin, default and gap values are dialog units unless pixelSizes is set.
	 */
	private int leftMargin, rightMargin, topMargin, bottomMargin;
	private int defaultColumnWidth = 5;
	private int defaultRowHeight = 5;
	private int gapRowHeight = 5;
	private int gapColumnWidth = 5;

	/**
	 * These flags tell which kind of track ensureRowCount and ensureColumnCount append next.
	 * Starting with content makes index 0 content, 1 gap, 2 content, and so on.
	 */
	private boolean contentRowNext = true;
	private boolean contentColumnNext = true;
	/**
	 * Both are 0-based indices into rowSpecs and columnSpecs, without the margins. After an add,
	 * currentColumn points just past the placed cell, until the next add steps over the gap.
	 */
	private int currentColumn;
	private int currentRow;

	private final List<RowSpec> rowSpecs = new ArrayList<>();
	private final List<ColumnSpec> columnSpecs = new ArrayList<>();
	/**
	 * The key is the array itself, compared by identity, so each add call creates its own entry.
	 * layout walks the map in HashMap order, not in add order.
	 */
	private final Map<Component[], CellConstraints> componentConstraints = new HashMap<>();

	/**
	 * This size is used for the next gap row only; ensureRowCount consumes it and clears it.
	 */
	private Integer pendingGapRowSize;

	public GuiTableLayoutBuilder() {
		currentColumn = 0;
		currentRow = 0;

		setMargins(10, 10, 5, 5);
	}

	public void setMargins(int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
	}

	public void setColumnsWidthCalculator(SizeCalculator columnWidthCalculator) {
		this.columnWidthCalculator = columnWidthCalculator;
	}

	public void setRowsHeightCalculator(SizeCalculator rowHeightCalculator) {
		this.rowHeightCalculator = rowHeightCalculator;
	}

	/**
	 * Only tracks created after this call are affected. Margin tracks are sized inside layout, so
	 * they always follow the final setting.
	 */
	public void treatSizesAsPixel() {
		this.pixelSizes = true;
	}

	public int getRowCount() {
		return rowSpecs.size();
	}

	public int getColumnCount() {
		return columnSpecs.size();
	}

	public GuiTableLayoutBuilder setDefaultColumnWidth(int defaultColumnWidth) {
		this.defaultColumnWidth = defaultColumnWidth;
		return this;
	}

	public GuiTableLayoutBuilder setDefaultRowHeight(int defaultRowHeight) {
		this.defaultRowHeight = defaultRowHeight;
		return this;
	}

	public GuiTableLayoutBuilder setGapColumnWidth(int gapColumnWidth) {
		this.gapColumnWidth = gapColumnWidth;
		return this;
	}

	public GuiTableLayoutBuilder setGapRowHeight(int gapRowHeight) {
		this.gapRowHeight = gapRowHeight;
		return this;
	}

	public GuiTableLayoutBuilder clearMargins() {
		leftMargin = 0;
		rightMargin = 0;
		topMargin = 0;
		bottomMargin = 0;
		return this;
	}

	public GuiTableLayoutBuilder setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
		return this;
	}

	public GuiTableLayoutBuilder setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
		return this;
	}

	public GuiTableLayoutBuilder setTopMargin(int topMargin) {
		this.topMargin = topMargin;
		return this;
	}

	public GuiTableLayoutBuilder setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
		return this;
	}

	/**
	 * This is ignored silently if the column does not exist yet, because setColumnGrow checks the
	 * size of columnSpecs.
	 */
	public GuiTableLayoutBuilder letCurrentColumnGrow() {
		setColumnGrow(getCurrentColumn(), true);
		return this;
	}

	public GuiTableLayoutBuilder setCurrentColumnSize(int newSize) {
		setColumnSize(getCurrentColumn(), newSize);
		return this;
	}

	/**
	 * Returns the last column of the most recently added cell. For example, after a span-1 add at
	 * column 0 the cursor is 1, so 0 is returned; with no add yet in the row, 0 is returned.
	 */
	private int getCurrentColumn() {
		int targetColumn = currentColumn;

		if (targetColumn > 0) {
			targetColumn--;
		}
		return targetColumn;
	}

	/**
	 * This uses currentRow directly. Right after nextRow and before any add, that row may not
	 * exist yet, so nothing happens.
	 */
	public GuiTableLayoutBuilder letCurrentRowGrow() {
		setRowGrow(currentRow, true);
		return this;
	}

	public GuiTableLayoutBuilder setCurrentRowSize(int newSize) {
		setRowSize(currentRow, newSize);
		return this;
	}

	/**
	 * Call this before the first add of the next row. Every add runs ensureRowCount, which clears
	 * the value even when no gap row is created.
	 */
	public GuiTableLayoutBuilder setCurrentGapRowSize(int newSize) {
		pendingGapRowSize = newSize;
		return this;
	}

	/**
	 * columnSpan counts gap columns, so covering three content columns needs a span of 5.
	 */
	public GuiTableLayoutBuilder addSeparator(String text, int columnSpan) {
		return add(DefaultComponentFactory.getInstance().createSeparator(text), columnSpan, DEFAULT_ROW_SPAN,
				HorizontalAlignment.FILL, VerticalAlignment.CENTER);
	}

	/**
	 * All the given components share a single cell.
	 */
	public GuiTableLayoutBuilder add(Component... components) {
		add(components, DEFAULT_COLUMN_SPAN, DEFAULT_ROW_SPAN);
		return this;
	}

	public GuiTableLayoutBuilder add(String text) {
		return add(new JLabel(text));
	}

	public GuiTableLayoutBuilder add(String text, HorizontalAlignment halign, VerticalAlignment valign) {
		return add(new JLabel(text), halign, valign);
	}

	public GuiTableLayoutBuilder add(String text, int columnSpan, int rowSpan, HorizontalAlignment halign,
			VerticalAlignment valign) {
		return add(new JLabel(text), columnSpan, rowSpan, halign, valign);
	}

	public GuiTableLayoutBuilder add(Component component, int columnSpan, int rowSpan) {
		add(component, columnSpan, rowSpan, HorizontalAlignment.DEFAULT, VerticalAlignment.DEFAULT);
		return this;
	}

	public GuiTableLayoutBuilder add(Component component, int columnSpan) {
		add(component, columnSpan, DEFAULT_ROW_SPAN, HorizontalAlignment.DEFAULT, VerticalAlignment.DEFAULT);
		return this;
	}

	public GuiTableLayoutBuilder add(Component[] components, int columnSpan, int rowSpan) {
		add(components, columnSpan, rowSpan, HorizontalAlignment.DEFAULT, VerticalAlignment.DEFAULT);
		return this;
	}

	public GuiTableLayoutBuilder add(Component component, HorizontalAlignment halign, VerticalAlignment valign) {
		add(component, DEFAULT_COLUMN_SPAN, DEFAULT_ROW_SPAN, halign, valign);
		return this;
	}

	public GuiTableLayoutBuilder add(Component component, HorizontalAlignment halign) {
		add(component, DEFAULT_COLUMN_SPAN, DEFAULT_ROW_SPAN, halign, VerticalAlignment.DEFAULT);
		return this;
	}

	public GuiTableLayoutBuilder add(Component[] components, HorizontalAlignment halign, VerticalAlignment valign) {
		add(components, DEFAULT_COLUMN_SPAN, DEFAULT_ROW_SPAN, halign, valign);
		return this;
	}

	public GuiTableLayoutBuilder add(Component component, int columnSpan, int rowSpan, HorizontalAlignment halign,
			VerticalAlignment valign) {

		return add(new Component[] { component }, columnSpan, rowSpan, halign, valign);

	}

	public GuiTableLayoutBuilder add(Component[] component, int columnSpan, int rowSpan, HorizontalAlignment halign,
			VerticalAlignment valign) {

		// skip the gap column between two cells
		if (currentColumn != 0) {
			currentColumn++;
		}

		// The constraints are built before the cursor advances, so they point at the cell's first
		// track.
		final CellConstraints cc = createConstraints(columnSpan, rowSpan, halign, valign);
		// A null array, as passed by skip, reserves the cell and its tracks without placing
		// anything.
		if (component != null) {
			componentConstraints.put(component, cc);
		}

		ensureRowCount(rowSpan);

		ensureColumnCount(columnSpan);

		// For example, a span-1 add at column 2 leaves the cursor at 3, and the next add moves on
		// to 4.
		currentColumn = currentColumn + columnSpan;

		return this;
	}

	public GuiTableLayoutBuilder skip() {
		return add((Component[]) null, DEFAULT_COLUMN_SPAN, DEFAULT_ROW_SPAN);
	}

	/**
	 * This steps over the gap row. The gap row itself is only created by the next add, through
	 * ensureRowCount.
	 */
	public GuiTableLayoutBuilder nextRow() {
		currentRow += 2;
		currentColumn = 0;
		return this;
	}

	/**
	 * A weight of 1 makes the column share extra width with the other growing columns, while 0
	 * keeps it at its size. Alignment and size are kept, and an index that does not exist is
	 * ignored.
	 */
	public GuiTableLayoutBuilder setColumnGrow(int col, boolean grow) {
		if (columnSpecs.size() > col) {
			final ColumnSpec oldSpec = columnSpecs.get(col);
			final double weight = grow ? 1d : 0d;
			final ColumnSpec newSpec = new ColumnSpec(oldSpec.getDefaultAlignment(), oldSpec.getSize(), weight);
			columnSpecs.set(col, newSpec);
		}
		return this;
	}

	public GuiTableLayoutBuilder setRowGrow(int row, boolean grow) {
		if (rowSpecs.size() > row) {
			final RowSpec oldSpec = rowSpecs.get(row);
			final double weight = grow ? 1d : 0d;
			final RowSpec newSpec = new RowSpec(oldSpec.getDefaultAlignment(), oldSpec.getSize(), weight);
			rowSpecs.set(row, newSpec);
		}
		return this;
	}

	/**
	 * The size goes through createColumnSize, so a column calculator still applies. Alignment and
	 * resize weight are kept.
	 */
	public GuiTableLayoutBuilder setColumnSize(int col, int size) {
		if (columnSpecs.size() > col) {
			final ColumnSpec oldSpec = columnSpecs.get(col);
			final ColumnSpec newSpec = new ColumnSpec(oldSpec.getDefaultAlignment(), createColumnSize(size),
					oldSpec.getResizeWeight());
			columnSpecs.set(col, newSpec);
		}
		return this;
	}

	public GuiTableLayoutBuilder setRowSize(int row, int size) {
		if (rowSpecs.size() > row) {
			final RowSpec oldSpec = rowSpecs.get(row);
			final RowSpec newSpec = new RowSpec(oldSpec.getDefaultAlignment(), createRowSize(size),
					oldSpec.getResizeWeight());
			rowSpecs.set(row, newSpec);
		}
		return this;
	}

	/**
	 * removeAll comes first, so calling layout again does not duplicate components. Every
	 * component in an array gets that array's shared constraints.
	 */
	public void layout(Container container) {
		container.removeAll();

		final FormLayout layout = new FormLayout();
		appendColumns(layout);
		appendRows(layout);

		container.setLayout(layout);

		for (Map.Entry<Component[], CellConstraints> entry : componentConstraints.entrySet()) {
			final Component[] component = entry.getKey();
			for (Component component2 : component) {
				container.add(component2, entry.getValue());
			}
		}
	}

	public JPanel layout() {
		final JPanel gui = new JPanel();
		layout(gui);

		return gui;
	}

	public JPanel layoutTransparent() {
		final JPanel gui = new JPanel();
		gui.setOpaque(false);
		layout(gui);

		return gui;
	}

	/**
	 * With the top margin at row 1, rowSpecs index i becomes FormLayout row i + 2, which
	 * createConstraints relies on.
	 */
	private void appendRows(FormLayout layout) {
		layout.appendRow(new RowSpec(createVerticalSize(topMargin)));

		for (RowSpec rowSpec : rowSpecs) {
			layout.appendRow(rowSpec);
		}

		layout.appendRow(new RowSpec(createVerticalSize(bottomMargin)));
	}

	/**
	 * With the left margin at column 1, columnSpecs index i becomes FormLayout column i + 2.
	 */
	private void appendColumns(FormLayout layout) {
		layout.appendColumn(new ColumnSpec(createHorizontalSize(leftMargin)));

		for (ColumnSpec spec : columnSpecs) {
			layout.appendColumn(spec);
		}

		layout.appendColumn(new ColumnSpec(createHorizontalSize(rightMargin)));
	}

	/**
	 * The minimum equals currentRow + rowSpan. For example, after nextRow, currentRow is 2 and a
	 * span-1 add needs 3 rows, so a gap row is appended at 1 and a content row at 2.
	 */
	private void ensureRowCount(int rowSpan) {
		final int minRowCount = currentRow + 1 + (rowSpan - 1);

		// rows alternate between content rows and gap rows
		while (rowSpecs.size() < minRowCount) {
			if (contentRowNext) {
				rowSpecs.add(new RowSpec(createDefaultRowSize()));
			} else {
				if (pendingGapRowSize == null) {
					rowSpecs.add(new RowSpec(createVerticalSize(gapRowHeight)));
				} else {
					rowSpecs.add(new RowSpec(createVerticalSize(pendingGapRowSize)));
				}
			}
			contentRowNext = !contentRowNext;
		}
		// The pending size is cleared on every call, even when no row was added.
		pendingGapRowSize = null;
	}

	/**
	 * Columns are shared by all rows, so later rows only add columns beyond the widest earlier
	 * one.
	 */
	private void ensureColumnCount(int columnSpan) {
		final int minColumnCount = currentColumn + 1 + (columnSpan - 1);

		// columns alternate between content columns and gap columns
		while (columnSpecs.size() < minColumnCount) {
			if (contentColumnNext) {
				columnSpecs.add(new ColumnSpec(createDefaultColumnSize()));
			} else {
				columnSpecs.add(new ColumnSpec(createHorizontalSize(gapColumnWidth)));
			}
			contentColumnNext = !contentColumnNext;
		}
	}

	/**
	 * The index gets 1 for FormLayout's 1-based numbering and 1 more for the margin track. For
	 * example, the first cell at cursor (0, 0) lands at column 2, row 2.
	 */
	private CellConstraints createConstraints(int columnSpan, int rowSpan, HorizontalAlignment halign,
			VerticalAlignment valign) {
		final int cci = currentColumn + 1 + 1;
		final int ccj = currentRow + 1 + 1;
		return new CellConstraints(cci, ccj, columnSpan, rowSpan, halign.getAlignment(), valign.getAlignment());
	}

	private Size createColumnSize(int value) {
		if (columnWidthCalculator == null) {
			return createHorizontalSize(value);
		} else {
			return new CustomSize(value, columnWidthCalculator);
		}
	}

	/**
	 * The column uses its preferred width but is never narrower than defaultColumnWidth, and it
	 * has no upper bound.
	 */
	private Size createDefaultColumnSize() {
		if (columnWidthCalculator == null) {
			return Sizes.bounded(Sizes.PREFERRED, createHorizontalSize(defaultColumnWidth), null);
		} else {
			return new CustomSize(columnWidthCalculator);
		}
	}

	/**
	 * Dialog units are scaled from the font, with separate horizontal and vertical units.
	 */
	private Size createHorizontalSize(int value) {
		if (pixelSizes) {
			return Sizes.pixel(value);
		} else {
			return Sizes.dluX(value);
		}
	}

	private Size createRowSize(int value) {
		if (rowHeightCalculator == null) {
			return createVerticalSize(value);
		}

		return new CustomSize(value, rowHeightCalculator);
	}

	/**
	 * The row uses its preferred height but is never lower than defaultRowHeight, and it has no
	 * upper bound.
	 */
	private Size createDefaultRowSize() {
		if (rowHeightCalculator == null) {
			return Sizes.bounded(Sizes.PREFERRED, createVerticalSize(defaultRowHeight), null);
		}

		return new CustomSize(rowHeightCalculator);
	}

	private Size createVerticalSize(int value) {
		if (pixelSizes) {
			return Sizes.pixel(value);
		} else {
			return Sizes.dluY(value);
		}
	}
}
