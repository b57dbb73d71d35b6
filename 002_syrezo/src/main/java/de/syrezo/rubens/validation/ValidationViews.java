/*
 * Builds a Swing view of a ValidationModel: a list with wrapped text inside a scroll pane that
 * stays hidden while the model has no messages. MessageListModel adapts the model's messages for
 * the JList and turns each result change into a remove-all and add-all event pair, and
 * VisibilityListener shows or hides the scroll pane on that same change. MessageCellRenderer
 * reuses one panel for every cell and refills the icon and text for each message. Clicks are
 * passed on to an optional MessageListener.
 */
package de.syrezo.rubens.validation;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

public final class ValidationViews {

	/**
	 * Swing reuses this single panel for every cell, so configure must reset the icon, the text
	 * and the layout each time, or a previous cell's state would show through.
	 */
	private static class MessageCellRenderer extends JPanel implements ListCellRenderer {
		
		private final JTextArea textArea;
		private final JLabel iconLabel;
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * When set, the text area is sized to this component's width, so the wrapped line count
		 * and the cell height match the visible width; when null, no such sizing is done.
		 */
		private Component owner;

		
		private MessageCellRenderer( Component owner) {
			this();			
			this.owner = owner;
		}
		
		private MessageCellRenderer() {

			
			this.textArea = new JTextArea();
			textArea.setEditable(false);
			// A null background makes the text area inherit its parent's colour, and together with
			// the non-opaque panel this lets the list's background show through.
			textArea.setBackground(null);
			textArea.setFocusable(false);
			textArea.setBorder(null);
			textArea.setForeground(Color.BLACK);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			
			iconLabel = new JLabel();

			
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.clearMargins();
			// This first layout holds only the text area; configure replaces it with the icon
			// column plus the text on every call.
			builder.add(textArea , HorizontalAlignment.FILL,VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
			builder.layout(this);
			
			setBackground(null); 
			setOpaque(false); 
		}

		private String formatText(Message m) {
			if (StringUtils.isEmpty(m.getPath())) {
				return m.getMessage();
			}
			return m.getPath() + ": " + m.getMessage();
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			return configure(list, (Message) value, index, isSelected, cellHasFocus);
		}
		
		/**
		 * Rebuilds the layout on every call, with the icon in a top-aligned left column and the
		 * text in the growing column. The message must have a non-null severity for the switch.
		 */
		public Component configure(JList<? extends Message> list, Message value, int index, boolean isSelected, boolean cellHasFocus) {
			Message m = value;
			

			switch (m.getSeverity()) {
			case ERROR:
				iconLabel.setIcon(IconUtil.errorIcon());
				break;
			case WARNING:
				iconLabel.setIcon(IconUtil.warningIcon());
				break;
			case INFO:
				iconLabel.setIcon(IconUtil.infoIcon());
				break;
			default:
				iconLabel.setIcon(null);
				break;
			}
			// For example, path "order.qty" with text "must be positive" renders as "order.qty:
			// must be positive", while an empty path shows the text alone.
			textArea.setText(formatText(m));

			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.setBottomMargin(0);
			builder.setLeftMargin(5);
			builder.setRightMargin(10);

			builder.add(GuiTableLayoutBuilder.createWithoutMargins().setTopMargin(1).add(iconLabel).layoutTransparent() , HorizontalAlignment.LEFT,VerticalAlignment.TOP).add(textArea , HorizontalAlignment.FILL,VerticalAlignment.TOP).letCurrentColumnGrow().letCurrentColumnGrow().letCurrentRowGrow();
			builder.layout(this);

			
			if (owner != null ){
				fitWidth(textArea);
			}
			
			
			return this;
		}
		

		// sizes the component to the owner's width so that line wrapping yields the right height
		private void fitWidth(Component component) {
			// With an owner 600 pixels wide, the text gets 550 pixels; a current height of 0 is
			// replaced by 1, so the height set here is never zero.
			component.setSize(new Dimension((int)owner.getSize().getWidth() - 50 , component.getHeight() == 0 ?1 : component.getHeight()));
		}
	}

	private static class VisibilityListener implements PropertyChangeListener {

		private final JComponent target;
		
		private VisibilityListener(JComponent target) {
			this.target = target;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Expects the event's new value to be a MessageList, as ValidationModel.updateResults
			// sends; an empty list hides the target.
			MessageList list = (MessageList) evt.getNewValue();
			target.setVisible(list.hasMessages());
		}
	}
	
	
	private static class MessageListModel extends AbstractListModel implements PropertyChangeListener {
		

		private static final long serialVersionUID = 1L;
		private final ValidationModel model;
		
		/**
		 * The count from the last event is kept because, by the time an event arrives, the model
		 * already holds the new list and the old count can no longer be read from it.
		 */
		private int size;
		
		private MessageListModel(ValidationModel model) {
			this.model = model;
			size = model.getMessages().size();
			model.addPropertyChangeListener(ValidationModel.RESULT_PROPERTY,this);
		}
		
		
		public Message getMessageAt(int i) {
			return model.getMessages().get(i);
		}
		
		@Override
		public int getSize() {
			return model.getMessages().size();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {			
			// For example, an old size of 3 and a new size of 5 first remove rows 0 to 2 and then
			// add rows 0 to 4, so the JList drops and re-reads every row.
			if (size > 0) {
				fireIntervalRemoved(this, 0, size - 1);
			}
			if (getSize() > 0) {
				fireIntervalAdded(this, 0, getSize() - 1);
			}
			size = getSize();
		}

		@Override
		public Object getElementAt(int i) {			
			return getMessageAt(i);
		}
		
	
	}


	private ValidationViews() {
	}
	
	public static JComponent createView(ValidationModel model) {
		return createView(model , null,null);
	}
	
	public static JComponent createView(ValidationModel model, Component owner) {
		return createView(model , null , owner);
	}
	


	public static JComponent createView(ValidationModel model, MessageListener listener , Component owner) {

		// The list tracks the viewport width, so text wraps inside the visible area instead of
		// needing a horizontal scroll, which the scroll pane also disables.
		final JList list = new JList<Message>() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean getScrollableTracksViewportWidth() {
				return true;
			}

			@Override
			public Dimension getPreferredSize() {
				if (getParent() instanceof JScrollPane) {
					return getParent().getPreferredSize();
				}
				return super.getPreferredSize();
			}

			@Override
			public void setBounds(int x, int y, int width, int height) {
				super.setBounds(x, y, width, height);

				// toggling the fixed cell height makes the list recompute the wrapped cell heights
				setFixedCellHeight(12);

				setFixedCellHeight(-1);
			}
		};
		
		list.setModel(new MessageListModel(model));
		list.setName("Validierungsergebnisse");
		list.setFocusable(false);

		// Only with an owner does the renderer size its text to a fixed width; without one,
		// wrapping follows the text area's own size.
		if (owner == null) {
			list.setCellRenderer(new MessageCellRenderer());
		}
		else {
			list.setCellRenderer(new MessageCellRenderer(owner));	
		}

		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// locationToIndex returns -1 only for an empty list, and otherwise returns the
				// nearest row, even for a click below the last one.
				int index = list.locationToIndex(e.getPoint());
				if (listener != null && index > -1) {
					// A double click first arrives as a single click, so a listener gets
					// onMessageSelected before onMessageActivated for the same message.
					if (e.getClickCount() > 1) {
						listener.onMessageActivated((Message) list.getModel().getElementAt(index));
					}
					else {
						listener.onMessageSelected((Message) list.getModel().getElementAt(index));
					}
				}

			}
		});
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);
		scrollPane.setViewportView(list);
		// The pane starts hidden when the model is empty, and VisibilityListener then shows or
		// hides it on every result change.
		scrollPane.setVisible(model.hasMessages());
		model.addPropertyChangeListener(ValidationModel.RESULT_PROPERTY, new VisibilityListener(scrollPane));
		return scrollPane;
	}
}
