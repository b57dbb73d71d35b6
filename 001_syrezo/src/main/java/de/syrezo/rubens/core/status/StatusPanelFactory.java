/*
 * Builds the main window's status pane, a scrollable Swing list that mirrors the messages of a
 * StatusView. Each change of the view clears and refills the list model in the view's order. It
 * then passes the change on to the given listener and lays out the split pane again. A click that
 * lands inside a message's cell reaches the listener as a StatusEvent carrying that message.
 */
package de.syrezo.rubens.core.status;

import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.Severity;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Builds the status pane of the main window: the list of the status view's messages, each with the
 * icon of its severity. A click on a message is passed on to the listener.
 */
public final class StatusPanelFactory {

    private StatusPanelFactory() {
    }

    public static JComponent create(final StatusView view, final StatusListener listener, final JSplitPane splitPane) {
        final DefaultListModel<Message> model = new DefaultListModel<>();
        final JList<Message> list = new JList<>(model);
        list.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        list.setCellRenderer(new DefaultListCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The super call applies the selection colours and font; the text and icon are
                // then replaced with the message's own.
                super.getListCellRendererComponent(l, value, index, isSelected, cellHasFocus);
                Message message = (Message) value;
                setText(message.getMessage());
                // Any severity other than ERROR or WARNING gets the info icon.
                setIcon(message.getSeverity() == Severity.ERROR ? IconLoader.getErrorIcon()
                    : message.getSeverity() == Severity.WARNING ? IconLoader.getWarningIcon() : IconLoader.getInfoIcon());
                return this;
            }
        });
        list.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                // locationToIndex returns the nearest cell even for a click in the empty space
                // below the last row, so the bounds check keeps such clicks from selecting the
                // last message.
                if (index != -1 && list.getCellBounds(index, index).contains(e.getPoint())) {
                    listener.onStatusClicked(new StatusEvent(view, model.getElementAt(index)));
                }
            }
        });
        view.addListener(new StatusListener() {

            @Override
            public void onStatusChanged(StatusEvent event) {
                model.clear();
                for (Message message : view.getState().getResult()) {
                    model.addElement(message);
                }
                // The listener is told only after the model is refilled, so it sees the new list.
                listener.onStatusChanged(event);
                splitPane.revalidate();
            }

            // Clicks reach the listener through the mouse listener above, so nothing is done here.
            @Override
            public void onStatusClicked(StatusEvent event) {
            }
        });
        return new JScrollPane(list);
    }
}
