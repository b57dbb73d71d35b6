/*
 * Keeps a PostOrder's handover direction and pallet-storage flag in two-way sync with a group of
 * Swing controls. setDelivery drops the old bindings and, for a non-null order, binds each control
 * to the order. A click writes the matching TransitDirection through setHandover. A change of the
 * "uebergabe" property runs updateSelection, which reselects the radio buttons and re-enables the
 * checkboxes. Enabling combines the panel's own enabled flag, abholungAllowed for the
 * servicefahrten and Abholung buttons, and whether Abholung is selected for both checkboxes.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;

import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Edits the handover type and pallet storage of a PostOrder. Three radio buttons cover four
 * TransitDirection values: the verbindlich box splits Abholung into ABHOLUNG and ABHOLUNG_VERBINDLICH.
 */
public class DeliveryOptionsPanel extends JPanel implements MessageHandler
{
	private static final long serialVersionUID = 1L;

	private final JLabel uebergabeLabel;

	private final JRadioButton einlieferungButton;

	private final JRadioButton servicefahrtenButton;

	private final JRadioButton abholungButton;

	/**
	 * Makes the three radio buttons mutually exclusive, so on a click at most one binding's
	 * setValue finds its button selected and writes a handover.
	 */
	private final ButtonGroup buttonGroup;

	/**
	 * Order being edited; null while nothing is bound. Every binding target dereferences it, so
	 * bindings exist only while it is non-null.
	 */
	private PostOrder delivery;

	private final JCheckBox palettenlagerungBox;

	private final JCheckBox verbindlichBox;

	/**
	 * One binding per control, all created in bindControls and released and nulled in
	 * unbindControls.
	 */
	private Binding einlieferungBinding;

	private Binding servicefahrtenBinding;

	private Binding abholungBinding;

	private Binding verbindlichBinding;

	private Binding palettenlagerungBinding;

	/**
	 * Defaults to false; it gates the servicefahrten and Abholung buttons whenever setEnabled or
	 * setAbholungAllowed runs.
	 */
	private boolean abholungAllowed;

	/**
	 * Defaults to false, so the verbindlich checkbox is left out of the layout until
	 * setShowVerbindlich(true).
	 */
	private boolean showVerbindlich;

	/**
	 * Fixed at construction; when true, every layout rebuild clears the builder's margins.
	 */
	private final boolean compact;

	public DeliveryOptionsPanel(final boolean compact)
	{
		super();
		this.compact = compact;
		this.uebergabeLabel = new JLabel("\u00dcbergabe:");
		this.einlieferungButton = new JRadioButton(TransitDirection.EINLIEFERUNG.getLabel());
		// The non-breaking space keeps the weight figure and its unit together in the label.
		this.servicefahrtenButton = new JRadioButton(TransitDirection.ABHOLUNG_SERVICEFAHRTEN.getLabel() + " (kostenpflichtige Abholung < 5\u00a0t)");
		this.abholungButton = new JRadioButton("Abholung/Palettenavisierung");
		this.buttonGroup = new ButtonGroup();
		this.buttonGroup.add(this.einlieferungButton);
		this.buttonGroup.add(this.servicefahrtenButton);
		this.buttonGroup.add(this.abholungButton);
		this.palettenlagerungBox = new JCheckBox("Palettenlagerung");
		this.verbindlichBox = new JCheckBox(TransitDirection.ABHOLUNG_VERBINDLICH.getLabel());
		this.verbindlichBox.setOpaque(false);
		// showVerbindlich is still false here, so the first layout omits the verbindlich row.
		this.rebuildLayout();
	}

	private void rebuildLayout()
	{
		// A fresh builder is used on every call and laid out with the current showVerbindlich
		// flag.
		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		if (this.compact)
		{
			builder.clearMargins();
		}
		layoutControls(builder);
		builder.layout(this);
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		this.einlieferungButton.setEnabled(enabled);
		// The servicefahrten and Abholung buttons need both the panel enabled and abholungAllowed;
		// Einlieferung needs only the panel.
		this.servicefahrtenButton.setEnabled(this.abholungAllowed && enabled);
		this.abholungButton.setEnabled(this.abholungAllowed && enabled);
		this.uebergabeLabel.setEnabled(enabled);
		// The checkboxes only apply to an Abholung handover, so they stay disabled unless that
		// button is selected; updateSelection re-evaluates this on model changes.
		this.palettenlagerungBox.setEnabled(enabled && this.abholungButton.isSelected());
		this.verbindlichBox.setEnabled(enabled && this.abholungButton.isSelected());
	}

	public void setAbholungAllowed(final boolean abholungAllowed)
	{
		this.abholungAllowed = abholungAllowed;
		// Takes the panel's current enabled state into account, so allowing Abholung on a disabled
		// panel does not enable these buttons. The checkboxes are not touched here.
		this.servicefahrtenButton.setEnabled(this.isEnabled() && abholungAllowed);
		this.abholungButton.setEnabled(this.isEnabled() && abholungAllowed);
	}

	public boolean isAbholungAllowed()
	{
		return this.abholungAllowed;
	}

	public boolean isShowVerbindlich()
	{
		return this.showVerbindlich;
	}

	public void setShowVerbindlich(final boolean showVerbindlich)
	{
		// Relays out only on an actual change, so a repeated value costs nothing.
		if (this.showVerbindlich != showVerbindlich)
		{
			this.showVerbindlich = showVerbindlich;
			this.rebuildLayout();
		}
	}

	public void setPalettenlagerungVisible(final boolean visible)
	{
		// Only hides the box; its binding to the order stays in place.
		this.palettenlagerungBox.setVisible(visible);
	}

	public void setDelivery(final PostOrder delivery)
	{
		// Old bindings are released first, so the previous order is no longer written or listened
		// to. Passing null leaves the controls unbound, showing their last state.
		this.unbindControls();
		this.delivery = delivery;
		if (delivery != null)
		{
			this.bindControls();
		}
	}

	private void bindControls()
	{
		this.einlieferungBinding = BindingFactory.bind(this.einlieferungButton, this.delivery, "uebergabe", new BindingTarget()
		{
			@Override
			public void setValue(final Object value)
			{
				// Writes only when this button is the selected one; the group has deselected the
				// others, so their targets do nothing on the same click.
				if (DeliveryOptionsPanel.this.einlieferungButton.isSelected())
				{
					DeliveryOptionsPanel.this.delivery.setHandover(TransitDirection.EINLIEFERUNG);
				}
			}

			@Override
			public void setPropertyValue(final Object source, final String property)
			{
				DeliveryOptionsPanel.this.updateSelection();
			}
		});
		// Calling modelChanged right after binding pulls the current model state into the
		// controls; here that runs updateSelection.
		this.einlieferungBinding.modelChanged();

		this.servicefahrtenBinding = BindingFactory.bind(this.servicefahrtenButton, this.delivery, "uebergabe", new BindingTarget()
		{
			@Override
			public void setValue(final Object value)
			{
				if (DeliveryOptionsPanel.this.servicefahrtenButton.isSelected())
				{
					DeliveryOptionsPanel.this.delivery.setHandover(TransitDirection.ABHOLUNG_SERVICEFAHRTEN);
				}
			}

			@Override
			public void setPropertyValue(final Object source, final String property)
			{
				DeliveryOptionsPanel.this.updateSelection();
			}
		});
		this.servicefahrtenBinding.modelChanged();

		this.abholungBinding = BindingFactory.bind(this.abholungButton, this.delivery, "uebergabe", new BindingTarget()
		{
			@Override
			public void setValue(final Object value)
			{
				if (DeliveryOptionsPanel.this.abholungButton.isSelected())
				{
					// The verbindlich checkbox picks between the two Abholung values: checked
					// gives ABHOLUNG_VERBINDLICH, unchecked gives ABHOLUNG.
					DeliveryOptionsPanel.this.delivery.setHandover(DeliveryOptionsPanel.this.verbindlichBox.isSelected() ? TransitDirection.ABHOLUNG_VERBINDLICH : TransitDirection.ABHOLUNG);
				}
			}

			@Override
			public void setPropertyValue(final Object source, final String property)
			{
				DeliveryOptionsPanel.this.updateSelection();
			}
		});
		this.abholungBinding.modelChanged();

		this.verbindlichBinding = BindingFactory.bind(this.verbindlichBox, this.delivery, "uebergabe", new BindingTarget()
		{
			@Override
			public void setValue(final Object value)
			{
				// Toggling the checkbox changes the handover only while Abholung is selected;
				// otherwise the click leaves the order unchanged.
				if (DeliveryOptionsPanel.this.abholungButton.isSelected())
				{
					DeliveryOptionsPanel.this.delivery.setHandover(DeliveryOptionsPanel.this.verbindlichBox.isSelected() ? TransitDirection.ABHOLUNG_VERBINDLICH : TransitDirection.ABHOLUNG);
				}
			}

			@Override
			public void setPropertyValue(final Object source, final String property)
			{
				// Checked exactly when the handover is ABHOLUNG_VERBINDLICH; plain ABHOLUNG or any
				// other direction unchecks it.
				DeliveryOptionsPanel.this.verbindlichBox.setSelected(TransitDirection.ABHOLUNG_VERBINDLICH.equals(DeliveryOptionsPanel.this.delivery.getHandover()));
			}
		});
		this.verbindlichBinding.modelChanged();

		// Bound to its own property, so pallet storage is kept independently of the handover
		// value.
		this.palettenlagerungBinding = BindingFactory.bind(this.palettenlagerungBox, this.delivery, "palettenLagerung", new BindingTarget()
		{
			@Override
			public void setValue(final Object value)
			{
				DeliveryOptionsPanel.this.delivery.setPalletStorage(DeliveryOptionsPanel.this.palettenlagerungBox.isSelected());
			}

			@Override
			public void setPropertyValue(final Object source, final String property)
			{
				DeliveryOptionsPanel.this.palettenlagerungBox.setSelected(DeliveryOptionsPanel.this.delivery.isPalletStorage());
			}
		});
		this.palettenlagerungBinding.modelChanged();
	}

	private void unbindControls()
	{
		// Each binding is null-checked because this also runs before the first bindControls and
		// after a null delivery.
		if (this.einlieferungBinding != null)
		{
			this.einlieferungBinding.unbind();
			this.einlieferungBinding = null;
		}
		if (this.servicefahrtenBinding != null)
		{
			this.servicefahrtenBinding.unbind();
			this.servicefahrtenBinding = null;
		}
		if (this.abholungBinding != null)
		{
			this.abholungBinding.unbind();
			this.abholungBinding = null;
		}
		if (this.verbindlichBinding != null)
		{
			this.verbindlichBinding.unbind();
			this.verbindlichBinding = null;
		}
		if (this.palettenlagerungBinding != null)
		{
			this.palettenlagerungBinding.unbind();
			this.palettenlagerungBinding = null;
		}
	}

	private void layoutControls(final GuiTableLayoutBuilder builder)
	{
		// The label takes the first cell and each radio button spans three cells from the second;
		// the checkboxes sit after two skipped cells, indented under the buttons.
		builder.add(this.uebergabeLabel).add(this.einlieferungButton, 3, 1).nextRow();
		builder.skip().add(this.servicefahrtenButton, 3, 1).nextRow();
		builder.skip().add(this.abholungButton, 3, 1).nextRow();
		if (this.showVerbindlich)
		{
			builder.skip().skip().add(this.verbindlichBox).nextRow();
		}
		// The pallet storage row is always laid out, as the last row, and its column is the one
		// that grows.
		builder.skip().skip().add(this.palettenlagerungBox).letCurrentColumnGrow().nextRow();
		builder.setColumnSize(2, 5);
		builder.setColumnSize(0, 80);
	}

	@Override
	public void setComponentNames(final String... prefixes)
	{
		ComponentUtils.setComponentName(this.einlieferungButton, "Einlieferung", prefixes);
		ComponentUtils.setComponentName(this.servicefahrtenButton, "Einlieferung", prefixes);
		ComponentUtils.setComponentName(this.abholungButton, "AbholungPalettenavisierung", prefixes);
		ComponentUtils.setComponentName(this.palettenlagerungBox, "Palettenlagerung", prefixes);
		ComponentUtils.setComponentName(this.verbindlichBox, "verbindlicheAbholung", prefixes);
	}

	/**
	 * Reads the handover from the bound order, so it must run only while delivery is non-null; the
	 * binding targets are its only callers.
	 */
	private void updateSelection()
	{
		this.einlieferungButton.setSelected(TransitDirection.EINLIEFERUNG.equals(this.delivery.getHandover()));
		this.servicefahrtenButton.setSelected(TransitDirection.ABHOLUNG_SERVICEFAHRTEN.equals(this.delivery.getHandover()));
		// Both ABHOLUNG and ABHOLUNG_VERBINDLICH select the single Abholung button. For example,
		// ABHOLUNG_VERBINDLICH selects Abholung, clears the other two buttons, and enables both
		// checkboxes if the panel is enabled.
		final boolean abholung = EnumSet.of(TransitDirection.ABHOLUNG, TransitDirection.ABHOLUNG_VERBINDLICH).contains(this.delivery.getHandover());
		this.abholungButton.setSelected(abholung);
		this.verbindlichBox.setEnabled(abholung && this.isEnabled());
		this.palettenlagerungBox.setEnabled(abholung && this.isEnabled());
	}
}
