package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.Formats;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * <p>
 * Implementation of a table cell renderer that formats numbers and aligns them to the
 * right.
 * </p>
 * <p>
 * Because {@link JTable} uses a renderer for every type of data (not just for every
 * column) this renderer should be assigned to the {@link Number} class.
 * </p>
 * <pre>
 * JTable table;
 * table.setDefaultRenderer(Number.class, renderer);
 * </pre>
 *
 * <p>
 * This class is used by
 * {@link ToggleableTable#createDefaultRenderers()} for all columns that have
 * data of the type {@link Number}, {@link Float} or {@link Double}.
 * </p>
 *
 * @see NumberCellEditor
 * @see ToggleableTable
 */
public class NumberCellRenderer extends FormattedCellRenderer {

	private static final long serialVersionUID = 1L;

	private int precision;

	/**
	 * Instantiates this renderer for automatic rendering based on the {@link Number} type
	 * of the value.
	 */
	public NumberCellRenderer() {
		this(-1);
	}

	/**
	 * Instantiates this renderer for rendering floating point {@link Number}s with the
	 * given precision. The precision is ignored if the number is not a floating point
	 * value; a negative precision uses the default number format.
	 *
	 * @param precision the precision to apply to floating point values
	 */
	public NumberCellRenderer(int precision) {
		// true enables HTML for number cells, since html.disable is set to false.
		super(true);
		this.precision = precision;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// super sets the colors, tooltip and plain text; the text is replaced below for the
		// handled number types.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof Number) {
			// Other Number types, such as Byte or BigDecimal, keep the default toString text but
			// are still right-aligned.
			if (value instanceof Integer || value instanceof Long || value instanceof Short) {
				setText(Formats.formatInteger(((Number) value).longValue()));
			} else if (value instanceof Double || value instanceof Float) {
				// A precision of 2 goes through formatFixed(value, 2); the default of -1 uses
				// formatNumber.
				if (precision >= 0) {
					setText(Formats.formatFixed(((Number) value).doubleValue(), precision));
				} else {
					setText(Formats.formatNumber(((Number) value).doubleValue()));
				}
			}
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		// Formats the number text set above; the formatter call inside super worked on text that
		// has since been overwritten.
		applyFormatter(row, column);
		return this;
	}
}
