package de.syrezo.gui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.images.BkImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;

/**
 * <p>Converts a table into a panel that can be collapsed and opened by the user to save screen space.</p>
 * <p>The GUI looks like this:</p>
 * <pre>
 *   V Header |
 *            | Content
 * </pre>
 * <p>or in the collapsed state:</p>
 * <pre>
 *   > Header |
 * </pre>
 */
public class PanelCollapsibleBuilder {

	private final Component header;
	private final Component content;
	private final List<ToggleListener> toggleListeners = new LinkedList<>();
	/**
	 * Read only inside decorateCollapsible, so it must be set before that call.
	 */
	private boolean startCollapsed = true;

	public PanelCollapsibleBuilder(Component header, Component content) {
		super();

		this.header = header;
		this.content = content;
	}

	/**
	 * <p>Replaces everything in the given container with the collapsible layout: the "Close" and "Open" images,
	 * the header and, below them, the content component.</p>
	 * <p>Should be called only once all properties are set.</p>
	 */
	public Collapser decorateCollapsible(Container container) {
		// If an image cannot be loaded, a plain "V" or ">" label is used instead.
		JLabel closeLabel = createCloseImage();
		JLabel openLabel = createOpenImage();
		
		LinkComponentMaker.makeComponentAppearAsLink(closeLabel);
		LinkComponentMaker.makeComponentAppearAsLink(openLabel);
		LinkComponentMaker.makeComponentAppearAsLink(header);
		
		ActionListener toggleAction = createToggleAction(content, closeLabel, openLabel);
		LinkComponentMaker.addActionListener(closeLabel, toggleAction);
		LinkComponentMaker.addActionListener(openLabel, toggleAction);
		LinkComponentMaker.addActionListener(header, toggleAction);
		
		// Any components already in the container are removed.
		container.removeAll();
		GuiTableLayoutBuilder gtlb = GuiTableLayoutBuilder.createWithoutMargins();
		gtlb.add(closeLabel, openLabel).add(header).nextRow();
		gtlb.add(content, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentColumnGrow().letCurrentRowGrow();
		gtlb.layout(container);

		// Only one of the two arrow labels is visible at a time: close while expanded, open while
		// collapsed.
		applyCollapsedState(closeLabel, openLabel, startCollapsed);
		
		return new Collapser() {
			@Override
			public void setCollapsed(boolean collapsed) {
				// Does nothing, and notifies no listener, when the requested state already holds.
				if (collapsed == !content.isVisible())
					return;	// already that state
				applyCollapsedState(closeLabel, openLabel, collapsed);
				for (ToggleListener toggleListener : toggleListeners)
					toggleListener.onToggle(!content.isVisible());
			}
		};
	}

	private void applyCollapsedState(Component closeLabel, Component openLabel, boolean collapsed) {
		content.setVisible(!collapsed);
		closeLabel.setVisible(!collapsed);
		openLabel.setVisible(collapsed);
	}
	
	public void setStartCollapsed(boolean startCollapsed) {
		this.startCollapsed = startCollapsed;	
	}
	
	/**
	 * Adds a listener that is executed on collapsing or expanding the content.
	 */
	public void addToggleListener(ToggleListener toggleListener) {
		// The list is read at event time, so listeners added after decorateCollapsible are still
		// notified.
		toggleListeners.add(toggleListener);
	}
	
	public interface Collapser {
		void setCollapsed(boolean collapsed);
	}

	public interface ToggleListener {
		void onToggle(boolean isCollapsed);
	}

	private JLabel createCloseImage() {
		try {
			return new BkImage("images/close_arrow.gif");
		} catch (IOException e) {
			return new JLabel("V");
		}
	}

	private JLabel createOpenImage() {
		try {
			return new BkImage("images/open_arrow.gif");
		} catch (IOException e) {
			return new JLabel(">");
		}
	}

	private ActionListener createToggleAction(final Component content, final Component closeLabel,
			final Component openLabel) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each visibility is flipped on its own, so the three stay consistent only because
				// applyCollapsedState set them consistently first. Listeners receive true when the
				// content is now hidden.
				content.setVisible(!content.isVisible());
				closeLabel.setVisible(!closeLabel.isVisible());
				openLabel.setVisible(!openLabel.isVisible());
				for (ToggleListener toggleListener : toggleListeners)
					toggleListener.onToggle(!content.isVisible());
			}
		};
	}

}
