/*
 * Runs the delivery and pickup step: partial-delivery and packaging-plan check boxes, shipping
 * options, restrictions and the delivery and pickup tables. attachProject registers a listener on
 * the controller; every property change runs refresh, which reads the shipment status, sets
 * enabled and visible states, and rebuilds the layout. activate binds both check boxes to the
 * model and hands the first part delivery's post order to the tables; perform unbinds them and
 * removes the listener. layoutComponents adds only the components that are currently visible, so
 * any visibility change must be followed by a new layout.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.Order;
import de.syrezo.rubens.core.Status;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Provides the functionality for delivery and pickup.
 */
public class HandoverPanel extends SimpleEntry implements MessageHandler
{
	private static final long serialVersionUID = 1L;

	/** Reference to the controller. */
	private ProjectPanelController controller;

	/** Listener for the controller. */
	private final PropertyChangeListener modelListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			refresh();
		}
	};

	/** The delivery table. */
	private final DeliveryPanel partialDeliveryTable = new DeliveryPanel(true);

	/** The binding for the partial delivery check box. */
	private Binding partialBinding;

	/** The binding for the packaging plan check box. */
	private Binding packagingBinding;

	/** Panel for the partial delivery hint. */
	private final JPanel hintPanel = new JPanel();

	/** The hyperlink for showing the partial delivery tab. */
	private final JXHyperlink hintLink = new JXHyperlink();

	/** The pickup table. */
	private final PickupPanel pickupTable = new PickupPanel(true);

	/** The partial delivery check box. */
	private final JCheckBox partialDeliveryBox = new JCheckBox("Teileinlieferung");

	/** The packaging plan check box. */
	private final JCheckBox packagingBox = new JCheckBox("Gebindeplan vorausfüllen");

	/** The details button. */
	private final JButton detailsButton = new JButton("Details...");

	/** The associated step context. */
	private EntryContext stepContext;

	/** The panel for shipping options. */
	private final DeliveryOptionsPanel feeTable = new DeliveryOptionsPanel(true);

	/** The panel for displaying shipping restrictions. */
	private final RestrictionPanel shippingTable = new RestrictionPanel();

	/** The associated project context. */
	private final ProjectContext project;

	/**
	 * Constructor.
	 */
	public HandoverPanel()
	{
		// With a null context, getRequiredRights treats the project as unlocked and the fee table
		// hides the binding option.
		this(null);
	}

	/**
	 * Constructor.
	 * 
	 * @param projectContext
	 *            the project context.
	 */
	public HandoverPanel(ProjectContext projectContext)
	{
		super("Übergabe");
		this.project = projectContext;

		// Also performs the first layout, before any controller is attached.
		setupActions();

		nameComponents();
	}

	@Override
	public void attachProject(ProjectPanelController controller)
	{
		// The listener is removed from the old controller before the reference is replaced.
		if (this.controller != null)
		{
			removeModelListener();
		}

		this.controller = controller;

		if (controller != null)
		{
			// addModelListener refreshes first, so the new controller's state shows at once.
			addModelListener();
			setActive(true);
		}
		else
		{
			setActive(false);
		}
	}

	@Override
	public void activate(EntryContext stepContext)
	{
		// Kept for the hint link's tab switch and for the readiness check after the user answers
		// YES.
		this.stepContext = stepContext;

		bindControls();
		addModelListener();
	}

	@Override
	public void perform()
	{
		// Clears the tables' post order so they stop pointing at the model while inactive.
		unbindControls();
		removeModelListener();
	}

	@Override
	public ImageIcon getIcon()
	{
		return IconUtil.loadIcon("images/x28/einlieferung.png");
	}

	@Override
	public ImageIcon getLargeIcon()
	{
		return IconUtil.loadIcon("images/steps/einlieferung.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights()
	{
		// A locked project requires no checks.
		if (project != null && project.isLocked())
		{
			return EnumSet.noneOf(CheckSection.class);
		}

		// The pickup case requires the pickup checks and the other case the delivery checks; the
		// terms check is required in both.
		if (isPartialDelivery())
		{
			return EnumSet.of(CheckSection.ABHOLUNG, CheckSection.AGB);
		}
		else
		{
			return EnumSet.of(CheckSection.EINLIEFERUNG, CheckSection.AGB);
		}
	}

	/**
	 * Sets up the actions for the buttons.
	 */
	private void setupActions()
	{
		this.detailsButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showDetails();
			}
		});

		this.hintLink.setText("<Siehe Teileinlieferung>");
		this.hintLink.setFocusable(false);
		// Using the unclicked colour for clicked keeps the link's colour the same after it is
		// used.
		this.hintLink.setClickedColor(this.hintLink.getUnclickedColor());
		this.hintLink.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Resetting rollover stops the link from staying highlighted after the tab switch
				// moves the mouse context.
				TabSelector.selectTabByTitle(stepContext, "Teileinlieferung");
				hintLink.getModel().setRollover(false);
			}
		});
		hintPanel.add(hintLink);

		layoutComponents();
	}

	/**
	 * Performs the layout for the delivery panel.
	 */
	private void layoutComponents()
	{
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

		// Add the shipping restrictions if necessary
		if (!shippingTable.isEmpty() && !hintPanel.isVisible())
		{
			builder.add(shippingTable).nextRow();
		}

		if (this.partialDeliveryBox.isVisible())
		{
			builder.add(partialDeliveryBox).nextRow();
		}

		if (this.feeTable.isVisible())
		{
			builder.add(feeTable).nextRow();
		}

		// Add the delivery and pickup tables
		builder.add(new Component[]
		{ partialDeliveryTable, pickupTable }).nextRow();

		builder.nextRow();

		// The growing first column pushes the details button to the right edge.
		JPanel package2Panel = GuiTableLayoutBuilder.createWithoutMargins()
				.add(packagingBox, HorizontalAlignment.LEFT).letCurrentColumnGrow()
				.add(detailsButton, HorizontalAlignment.RIGHT).layoutTransparent();

		builder.add(package2Panel).nextRow();

		if (hintPanel.isVisible())
		{
			builder.nextRow().add(hintPanel, HorizontalAlignment.CENTER, VerticalAlignment.FILL).nextRow();
		}

		builder.setColumnGrow(0, true);
		builder.layout(this);
	}

	/**
	 * Shows the deliveries details.
	 */
	private void showDetails()
	{
		PostOrder postOrder;
		List items;

		// Requires a first part delivery; the pallet items are collected from its container plan
		// and pallet-storage flag.
		postOrder = controller.getProject().getFirstPartDelivery().getPostOrder();
		items = controller.collectItems(postOrder.getContainerPlan(), postOrder.isPalletStorage());

		// The dialog edits a table built from the current plan, and the post order receives it
		// only when the dialog is confirmed.
		DestinationTable defaultTable = new DestinationTable(postOrder.getContainerPlan());

		Window parentWindow = SwingUtilities.getWindowAncestor(this);
		PalletPlanDialog palletsDialog = null;

		// If the window ancestor is neither a frame nor a dialog, no dialog is shown.
		if (parentWindow instanceof JFrame)
		{
			palletsDialog = new PalletPlanDialog((JFrame) parentWindow, defaultTable, items);
		}
		else if (parentWindow instanceof JDialog)
		{
			palletsDialog = new PalletPlanDialog((JDialog) parentWindow, defaultTable, items);
		}

		if (palletsDialog != null)
		{
			// Being modal, setVisible blocks until the dialog closes, so isConfirmed reflects the
			// user's choice.
			palletsDialog.setModal(true);
			palletsDialog.setVisible(true);

			if (palletsDialog.isConfirmed())
			{
				postOrder.setContainerPlan(defaultTable);
			}
		}
	}

	/**
	 * Binds the GUI controls to the model.
	 */
	private void bindControls()
	{
		// Drops earlier bindings so repeated activation does not stack them.
		unbindControls();

		// setValue runs when the user toggles the box; setPropertyValue runs when the model
		// property changes and mirrors it into the box.
		partialBinding = BindingFactory.bind(partialDeliveryBox, controller.getProject().getPartDeliveries(),
				"teileinlieferungEnabled", new BindingTarget()
				{
					@Override
					public void setValue(Object value)
					{
						Order order = controller.getProject();

						// Check necessary when switching on
						if (partialDeliveryBox.isSelected())
						{
							// The warning appears only when the agreement is final and no part
							// deliveries exist yet.
							if (order.isAgreementFinal() && !order.hasPartDeliveries())
							{
								int result = Dialogs.askOption(
										HandoverPanel.this,
										"Beachten Sie, dass ein Auftrag mit Teileinlieferung nicht "
												+ "mehr in eine Einzeleinlieferung umgewandelt werden kann.\n"
												+ "Möchten Sie den aktuellen Projektstand speichern, um diesen ggf. wiederherstellen zu können?",
										"Teileinlieferung aktivieren", JOptionPane.YES_NO_CANCEL_OPTION,
										JOptionPane.WARNING_MESSAGE);

								switch (result)
								{
									// YES keeps the selection only if the project could be saved;
									// CANCEL always reverts it; NO or any other result keeps it.
									case JOptionPane.YES_OPTION:
										if (!stepContext.isReady())
										{
											partialDeliveryBox.setSelected(false);
										}
										break;

									case JOptionPane.CANCEL_OPTION:
										partialDeliveryBox.setSelected(false);
										break;
								}
							}
						}

						// The model takes the box state after any revert above.
						order.getPartDeliveries().setPartial(partialDeliveryBox.isSelected());
						updatePartialTable();
						updateSingleTable();

						setHintVisible(order.hasPartDeliveries());
					}

					@Override
					public void setPropertyValue(Object value, String propertyName)
					{
						partialDeliveryBox.setSelected(controller.getProject().hasPartDeliveries());
						updatePartialTable();
						updateSingleTable();

						setHintVisible(controller.getProject().hasPartDeliveries());
					}
				});

		// Pushes the current model state into the box before the user interacts.
		partialBinding.modelChanged();

		final PostOrder postOrder = controller.getProject().getFirstPartDelivery().getPostOrder();

		packagingBinding = BindingFactory.bind(packagingBox, postOrder, "gebindeplan", new BindingTarget()
		{
			// Remembers the plan removed on unchecking, so checking again restores it; only when
			// nothing was saved is a fresh empty table created.
			private DestinationTable savedTable;

			@Override
			public void setValue(Object value)
			{
				if (packagingBox.isSelected())
				{
					// An existing plan is kept when the box is checked.
					if (postOrder.getContainerPlan() == null)
					{
						if (savedTable != null)
						{
							postOrder.setContainerPlan(savedTable);
						}
						else
						{
							postOrder.setContainerPlan(new DestinationTable());
						}
					}
				}
				else
				{
					savedTable = postOrder.getContainerPlan();
					postOrder.setContainerPlan((DestinationTable) null);
				}

				detailsButton.setEnabled(packagingBox.isSelected());
			}

			@Override
			public void setPropertyValue(Object value, String propertyName)
			{
				if (postOrder != null)
				{
					packagingBox.setSelected(postOrder.getContainerPlan() != null);
					detailsButton.setEnabled(packagingBox.isSelected());
				}
			}
		});

		// Initial sync of the packaging box with the model.
		packagingBinding.modelChanged();

		pickupTable.setPickup(controller.getProject().getFirstPartDelivery(), controller);
		pickupTable.setValidator(project);
		partialDeliveryTable.setDelivery(controller.getProject().getFirstPartDelivery().getPostOrder(), controller);
		partialDeliveryTable.setDateValidator(project);
		feeTable.setDelivery(controller.getProject().getFirstPartDelivery().getPostOrder());

		// Pickup is offered only when Avisierung is enabled.
		feeTable.setAbholungAllowed(controller.isAvisierungEnabled());
		feeTable.setShowVerbindlich(project != null && project.isCompactMode());
	}

	/**
	 * Unbinds the GUI controls.
	 */
	private void unbindControls()
	{
		if (partialBinding != null)
		{
			partialBinding.unbind();
			partialBinding = null;
		}

		if (packagingBinding != null)
		{
			packagingBinding.unbind();
			packagingBinding = null;
		}

		// Null arguments detach the tables from any post order.
		pickupTable.setPickup(null, null);
		partialDeliveryTable.setDelivery(null, null);
		feeTable.setDelivery((PostOrder) null);
	}

	/**
	 * Attaches the property change listener.
	 */
	private void addModelListener()
	{
		// Refreshes before listening, so the panel is current even if no event follows.
		refresh();
		controller.addPropertyChangeListener(modelListener);
	}

	/**
	 * Refreshes all components.
	 */
	private void refresh()
	{
		Status status = controller.getShipmentModel().getStatus();

		// Show current result
		shippingTable.setMessages(Collections.singletonList(status.getErrorMessage()));

		// The status also defines if the panel is enabled
		ComponentUtils.setEnabledRecursive(this, status.isSuccess());

		ComponentUtils.setEnabledRecursive(hintPanel, true);

		ComponentUtils.setEnabledRecursive(shippingTable, true);

		pickupTable.setEnabled(status.isSuccess());
		feeTable.setEnabled(status.isSuccess());

		feeTable.setPalettenlagerungVisible(this.controller.isDeliveryRelevant());
		// This visibility is read by layoutComponents at the end of refresh.
		feeTable.setVisible(this.controller.getShipmentModel().isVariantsVisible());

		partialDeliveryBox.setVisible(controller.getShipmentModel().isPartialDeliveryVisible());
		// Partial delivery can be toggled only in national Infopost mode with a successful status.
		partialDeliveryBox.setEnabled(status.isSuccess() && controller.isInfopostNationalMode());

		updateButtons();
		updatePartialTable();
		updateSingleTable();

		layoutComponents();
	}

	/**
	 * Removes the property change listener.
	 */
	private void removeModelListener()
	{
		controller.removePropertyChangeListener(modelListener);
	}

	/**
	 * Updates the packaging plan check box and the details button.
	 */
	private void updateButtons()
	{
		// The packaging controls show only without Teileinlieferung and while printing is blocked.
		boolean visible = !controller.isTeileinlieferungActive() && controller.isPrintingBlocked();

		packagingBox.setVisible(visible);
		detailsButton.setVisible(visible);

		PostOrder postOrder = controller.getProject().getFirstPartDelivery().getPostOrder();
		// The box is locked when the model is read-only or the existing plan is inclusive.
		packagingBox
				.setEnabled(isEnabled() && !controller.getShipmentModel().isReadOnly()
						&& (postOrder.getContainerPlan() == null || !postOrder.getContainerPlan().isInclusive()));

		detailsButton.setEnabled(isEnabled() && !controller.getShipmentModel().isReadOnly()
				&& packagingBox.isSelected());
	}

	/**
	 * Makes the pickup table visible depending on current shipping mode.
	 */
	private void updatePartialTable()
	{
		pickupTable.setVisible(isPartialDelivery());
	}

	/**
	 * Makes the delivery table visible depending on current shipping mode.
	 */
	private void updateSingleTable()
	{
		partialDeliveryTable.setVisible(isSingleDelivery());
	}

	/**
	 * Returns true if the pickup table is to be shown.
	 * 
	 * @return true or false.
	 */
	private boolean isPartialDelivery()
	{
		// Shipping enabled and no Teileinlieferung selects the pickup table.
		return (controller.isShippingEnabled() && !this.controller.isTeileinlieferungActive());
	}

	/**
	 * Returns true if the delivery table is to be shown.
	 * 
	 * @return true or false.
	 */
	private boolean isSingleDelivery()
	{
		// With Teileinlieferung active, neither this nor isPartialDelivery holds, so both tables
		// are hidden.
		return (!controller.isShippingEnabled() && !controller.isTeileinlieferungActive());
	}

	/**
	 * Updates the hint panel.
	 * 
	 * @param visible
	 *            true or false.
	 */
	private void setHintVisible(boolean visible)
	{
		hintLink.setVisible(visible);
		hintPanel.setVisible(visible);
		// A new layout is needed because the hint and the restriction messages exclude each other
		// in layoutComponents.
		layoutComponents();
	}
	
	@Override
	public void nameComponents(String... pathName)
	{
	    // Sub-panels name their own components under the same "Uebergabe" prefix.
	    String className = "Uebergabe";
	    ComponentUtils.setComponentName(this.partialDeliveryBox, "Teileinlieferung", className);
	    this.feeTable.nameComponents(className);
	    this.pickupTable.nameComponents(className);
        this.partialDeliveryTable.nameComponents(className);
        ComponentUtils.setComponentName(this.packagingBox, "GebindeplanVorausfuellen", className);
        ComponentUtils.setComponentName(this.detailsButton, "Details", className);
	}
}
