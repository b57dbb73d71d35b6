/*
 * Shows fee tables for either the current order or its comparison order, and copies their contents
 * to the clipboard. The table panel is built lazily: activate builds the layout when none exists,
 * asking the subclass's createTablePanel for the chosen order, and perform discards it so the next
 * activate rebuilds it. Each radio-button click runs this perform-then-activate cycle to switch
 * orders. The radio buttons are shown only when the shipment model is read-only and a comparison
 * order exists. activate needs an attached controller.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.Order;
import de.syrezo.rubens.core.TextConstants;
import de.syrezo.rubens.swing.ClipboardUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.TableExporter;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * Embeds the GUI code for producing the fees list.
 */
public abstract class FeesPanel extends SimpleEntry implements MessageHandler
{
	private static final long serialVersionUID = 1L;

	/** Reference to the controller. */
	private ProjectPanelController controller;

	/** The original fees button. */
	private final JToggleButton originalFeesButton = new JRadioButton("ursprüngliche Entgelte");

	/** The current fees button. */
	private final JToggleButton currentFeesButton = new JRadioButton("Aktuelle Entgelte");

	/** The panel with the tables. */
	private TablePanel tablePanel;

	/** Put table into the clipboard. */
	private final JButton clipboardButton = new JButton("In Zwischenablage");

	/** The project context. */
	protected final ProjectContext project;

	/**
	 * Constructor.
	 */
	public FeesPanel()
	{
		// With no context, the project field stays null.
		this(null);
	}

	/**
	 * Constructor.
	 * 
	 * @param projectContext
	 *            the project context.
	 */
	public FeesPanel(ProjectContext projectContext)
	{
		super("Entgelte");
		this.project = projectContext;

		// Listeners are registered before any controller exists; they reach the controller only
		// through a click, which calls activate.
		setupListeners();

		nameComponents();
	}

	@Override
	public void attachProject(ProjectPanelController controller)
	{
		// releaseController is empty, so swapping controllers keeps no cleanup state.
		if (this.controller != null)
		{
			releaseController();
		}

		if (controller != null)
		{
			this.controller = controller;

			updateEnabled();
		}
		else
		{
			this.controller = null;
			// Without a controller the entry is deactivated rather than left showing stale data.
			setActive(false);
		}
	}

	@Override
	public void activate(EntryContext stepContext)
	{
		// A null tablePanel marks the layout as needing a rebuild, either on first activation or
		// after perform.
		if (this.tablePanel == null)
		{
			buildLayout();
		}

		// Dereferences the controller directly, so a controller must be attached before
		// activation.
		boolean visible = ((controller.getShipmentModel().isReadOnly()) && (controller.getProject().getOrderManagement().getComparisonProject() != null));

		currentFeesButton.setVisible(visible);
		originalFeesButton.setVisible(visible);
	}

	/**
	 * Builds the panel's contents.
	 */
	private void buildLayout()
	{
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder()
			.setLeftMargin(0)
			.setTopMargin(0)
			.setRightMargin(0)
			.setBottomMargin(0);

		// New JPanels pick up a white background while this default is set; the default is removed
		// again right after layout so other panels keep the look-and-feel colour.
		UIManager.put("Panel.background", Color.WHITE);

		refreshTablePanel();

		// Row 0 holds the tables and grows in both directions; the buttons sit bottom-right in the
		// next row.
		builder.add(tablePanel, HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		builder.add(createButtonPanel(), HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM);

		builder.setColumnGrow(0, true);
		builder.setRowGrow(0, true);

		builder.layout(this);
		UIManager.put("Panel.background", null);

		// Components are added after the panel may already be on screen, so it must be
		// revalidated.
		revalidate();
	}

	@Override
	public void perform()
	{
		if (this.tablePanel != null)
		{
			// Only removes the tables; the rebuild happens in the following activate call.
			this.remove(tablePanel);
			this.tablePanel = null;
		}
	}

	@Override
	public ImageIcon getIcon()
	{
		return IconUtil.loadIcon("images/x28/entgelte.png");
	}

	@Override
	public ImageIcon getLargeIcon()
	{
		return IconUtil.loadIcon("images/steps/entgelte.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights()
	{
		return EnumSet.of(CheckSection.ENTGELTE);
	}

	/**
	 * Creates the button panel.
	 * 
	 * @return button panel.
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel();

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder()
				.setRightMargin(5);

		builder.add(currentFeesButton).nextRow();
		builder.add(originalFeesButton).nextRow();
		builder.add(clipboardButton).nextRow();

		builder.layout(buttonPanel);

		return buttonPanel;
	}

	/**
	 * Sets up the listeners.
	 */
	private void setupListeners()
	{
		// Current fees are the initial choice.
		currentFeesButton.setSelected(true);

		currentFeesButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The buttons share no ButtonGroup, so each handler keeps them mutually exclusive
				// itself.
				currentFeesButton.setSelected(true);
				originalFeesButton.setSelected(false);

				// Discards and rebuilds the tables for the newly selected order; activate ignores
				// its argument.
				perform();
				activate(null);
			}
		});

		originalFeesButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				currentFeesButton.setSelected(false);
				originalFeesButton.setSelected(true);

				perform();
				activate(null);
			}
		});

		clipboardButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Nothing can be copied before the first layout.
				if (tablePanel == null)
				{
					return;
				}

				StringBuilder sb = new StringBuilder();

				// Null tables are skipped; every other table is exported and followed by a
				// separator.
				for (JTable table : tablePanel.getTables())
				{
					if (table != null)
					{
						TableExporter.appendTable(table.getModel(), sb);
						sb.append(TextConstants.SEPARATOR);
					}
				}

				// Only JLabels that are direct children of the built panel are collected; labels
				// nested deeper are not.
				if (tablePanel.buildPanel() != null)
				{
					for (Component component : tablePanel.buildPanel().getComponents())
					{
						if (component instanceof JLabel)
						{
							sb.append(((JLabel)component).getText());
						}
					}
				}

				// An empty result leaves the clipboard untouched.
				if (sb.length() > 0)
				{
					ClipboardUtil.setClipboardText(sb.toString());
				}
			}
		});
	}

	/**
	 * Refreshes the table panel.
	 */
	private void refreshTablePanel()
	{
		Order selectedOrder;

		// The comparison order is looked up only when original fees are selected.
		Order comparisonOrder = originalFeesButton.isSelected()
				? controller.getProject().getOrderManagement().getComparisonProject() : null;

		// Falls back to current fees when there is no comparison order, and resets the buttons to
		// match. For example, with original selected and no comparison order, the current button
		// becomes selected and the project is shown.
		if (originalFeesButton.isSelected() && comparisonOrder == null)
		{
			currentFeesButton.setSelected(true);
			originalFeesButton.setSelected(false);
		}

		if (originalFeesButton.isSelected())
		{
			selectedOrder = comparisonOrder;
		}
		else
		{
			selectedOrder = controller.getProject();
		}

		// The subclass decides how the chosen order's fees are laid out.
		tablePanel = createTablePanel(selectedOrder);
	}

	/**
	 * Creates a table panel for the supplied order.
	 * 
	 * @param selectedOrder
	 *            the order to show.
	 * @return table panel.
	 */
	protected abstract TablePanel createTablePanel(Order selectedOrder);

	/**
	 * Updates the enabled state.
	 */
	private void updateEnabled()
	{
		// Its only caller passes a non-null controller, so this always activates.
		setActive(controller != null);
	}

	/**
	 * Hook for releasing the current controller; currently does nothing.
	 */
	private void releaseController()
	{
	}
	
	@Override
	public void nameComponents(String... pathName)
	{
		// Every name is registered under the prefix "Entgelte".
		String className = "Entgelte";
		ComponentUtils.setComponentName(this.clipboardButton, "InZwischenablage", className);
	    ComponentUtils.setComponentName(this.originalFeesButton, "UrspruenglicheEntgelte", className);
	    ComponentUtils.setComponentName(this.currentFeesButton, "AktuelleEntgelte", className);
	}
}
