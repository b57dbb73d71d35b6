/*
 * Renders table cells as plain text. It dims an entry while that same item sits on the system
 * clipboard marked as cut, picks an icon from the value's project kind, and shows dates in German
 * short-date, medium-time form. One renderer instance is reused for every cell, so each call sets
 * the enabled state and the icon again.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.common.clipboard.ClipboardFlavors;
import de.syrezo.rubens.common.clipboard.ClipboardItem;
import de.syrezo.rubens.common.clipboard.ClipboardPayload;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.payment.ProjectInfo;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ClipboardAwareCellRenderer
        extends DefaultTableCellRenderer
{
    private static final long                       serialVersionUID = 1L;
    private final        boolean                    showIcons;
    private static final DateFormat                 dateFormat       =
        DateFormat.getDateTimeInstance(
            DateFormat.SHORT, DateFormat.MEDIUM, Locale.GERMANY
        );
    private static final ImageIcon                  lockedIcon       = IconLoader.lockedIcon();

    public ClipboardAwareCellRenderer(final boolean showIcons) {
        // With HTML rendering switched off, cell text starting with an HTML tag is shown literally
        // instead of being interpreted.
        putClientProperty("html.disable", Boolean.TRUE);
        this.showIcons = showIcons;
    }

    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column
    )
    {
        // Passes false for hasFocus, so the focused cell gets no focus border.
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        updateEnabled(value);
        updateIcon(value);
        if (value instanceof Date) {
            setText(formatDate((Date) value));
        }
        return this;
    }

    /**
     * Synchronized because the shared static DateFormat keeps internal state while it formats.
     */
    private synchronized String formatDate(final Date date) {
        return dateFormat.format(date);
    }

    /**
     * Reads the system clipboard on every render. The cell is disabled only when the payload in
     * the application's flavor holds this very item and is marked as cut. Any exception while
     * reading, such as contents without that flavor, falls back to enabled.
     */
    private void updateEnabled(final Object value) {
        if (!(value instanceof ClipboardItem)) {
            setEnabled(true);
            return;
        }
        try {
            final Transferable transferable =
                    Toolkit.getDefaultToolkit()
                            .getSystemClipboard()
                            .getContents(null);
            if (transferable.getTransferData(ClipboardFlavors.FLAVOR) != null) {
                final ClipboardPayload payload =
                        (ClipboardPayload) transferable.getTransferData(ClipboardFlavors.FLAVOR);
                if (payload.getItem().equals(value) && payload.isCut()) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }
            } else {
                setEnabled(true);
            }
        } catch (final Exception exception) {
            setEnabled(true);
        }
    }

    /**
     * Projects are tested before clipboard items, so a project that is also a ClipboardItem gets
     * its kind icon. For a PostProject the icon comes from the registry entry for its kind code,
     * with the post icon as fallback. Plain clipboard items get the item icon even with icons off.
     * The text "gesperrt" gets the lock icon, and every other value clears the icon left from the
     * previous cell.
     */
    private void updateIcon(final Object value) {
        if (showIcons && value instanceof Project) {
            if (value instanceof PostProject) {
                final PostProject project = (PostProject) value;
                final ProjectInfo info = ProjectRegistry.findInfo(ProjectKind.findKind(project.getDetails().getKindCode()));
                if (info != null) {
                    setIcon(info.getIcon());
                } else {
                    setIcon(IconLoader.postIcon());
                }
            } else if (value instanceof IpmProject) {
                setIcon(IconLoader.letterIcon());
            } else if (value instanceof PpmProject) {
                setIcon(IconLoader.packageIcon());
            } else {
                setIcon(IconLoader.defaultIcon());
            }
        } else if (
                value instanceof ClipboardItem
                        && !(value instanceof Project)
        ) {
            setIcon(IconLoader.itemIcon());
        } else if (
                showIcons &&
                        "gesperrt".equals(value)
        ) {
            setIcon(lockedIcon);
        } else {
            setIcon(null);
        }
    }
}
