package de.syrezo.rubens.project.delivery;

import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Wizard step for choosing the products of the order and its content type. Each product the project
 * type offers gets a check box that follows the order's product selection; the two radio buttons
 * say whether all mailings have the same content or the contents vary.
 */
public class ProductEntry extends SimpleEntry implements MessageHandler
{
	private static final long serialVersionUID = 1L;

	/**
	 * The national products, then the international ones, in the order they are listed.
	 */
	private static final ProductType[] NATIONAL = { ProductType.INFOPOST_NATIONAL, ProductType.INFOBRIEF_NATIONAL,
			ProductType.BRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND };

	private static final ProductType[] INTERNATIONAL = { ProductType.INFOPOST_INTERNATIONAL,
			ProductType.INFOBRIEF_INTERNATIONAL, ProductType.BRIEF_INTERNATIONAL,
			ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL };

	private final Map<ProductType, JCheckBox> productBoxes = new EnumMap<ProductType, JCheckBox>(ProductType.class);

	private final JRadioButton contentEqualRadio = new JRadioButton("Inhaltsgleich");

	private final JRadioButton varioRadio = new JRadioButton("Inhalte abweichend");

	private final ButtonGroup contentTypeGroup = new ButtonGroup();

	private ProjectPanelController controller;

	/** The selection the boxes are bound to while the step is active. */
	private ProductSelection products;

	/** The shipments whose vario flag the radios are bound to while the step is active. */
	private ConsignmentList shipments;

	private final PropertyChangeListener selectionListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			refreshSelection();
		}
	};

	private final PropertyChangeListener enabledListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateEnabledState();
		}
	};

	public ProductEntry()
	{
		super("Produkte");

		for (ProductType product : NATIONAL)
		{
			createBox(product);
		}
		for (ProductType product : INTERNATIONAL)
		{
			createBox(product);
		}

		contentTypeGroup.add(contentEqualRadio);
		contentTypeGroup.add(varioRadio);
		ActionListener contentListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (shipments != null)
				{
					shipments.setVario(varioRadio.isSelected());
				}
			}
		};
		contentEqualRadio.addActionListener(contentListener);
		varioRadio.addActionListener(contentListener);

		nameComponents();
	}

	private void createBox(final ProductType product)
	{
		final JCheckBox box = new JCheckBox(product.getDisplayName(null));
		box.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (products == null)
				{
					return;
				}
				if (box.isSelected())
				{
					products.selectProduct(product);
				}
				else
				{
					products.deselectProduct(product);
				}
				// Shows what the selection actually holds.
				box.setSelected(products.isProductSelected(product));
			}
		});
		productBoxes.put(product, box);
	}

	@Override
	public void attachProject(ProjectPanelController controller)
	{
		if (this.controller != null)
		{
			this.controller.removePropertyChangeListener(ProjectPanelController.produkteEnabledProp, enabledListener);
			this.controller.removePropertyChangeListener("varioMailingEnabled", enabledListener);
		}

		this.controller = controller;

		if (controller != null)
		{
			controller.addPropertyChangeListener(ProjectPanelController.produkteEnabledProp, enabledListener);
			controller.addPropertyChangeListener("varioMailingEnabled", enabledListener);
			setActive(true);
		}
		else
		{
			setActive(false);
		}
	}

	/**
	 * Needs an attached controller.
	 */
	@Override
	public void activate(EntryContext entryContext)
	{
		rebuildLayout();
		bind();
		updateEnabledState();
	}

	@Override
	public void perform()
	{
		unbind();
	}

	@Override
	public ImageIcon getIcon()
	{
		return IconUtil.loadIcon("images/x28/produkte.png");
	}

	@Override
	public ImageIcon getLargeIcon()
	{
		return IconUtil.loadIcon("images/steps/produkte.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights()
	{
		return EnumSet.of(CheckSection.PRODUKT);
	}

	/**
	 * A product is listed when the project type offers it, or when the order already holds it, so
	 * a product chosen earlier stays visible.
	 */
	private boolean isAvailable(ProductType product)
	{
		return controller.getShipmentModel().getAllProducts().contains(product)
				|| controller.getProject().getProducts().isProductSelected(product);
	}

	private void rebuildLayout()
	{
		removeAll();
		AgbPeriod period = controller.getProject().getConfig();

		GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
		b.addSeparator("National", 3).letCurrentColumnGrow().nextRow();
		addBoxes(b, NATIONAL, period);
		b.nextRow().addSeparator("International", 3).nextRow();
		addBoxes(b, INTERNATIONAL, period);
		b.nextRow().addSeparator("Inhaltsart", 3).nextRow();
		b.skip().add(contentEqualRadio).nextRow();
		b.skip().add(varioRadio).nextRow();
		b.layout(this);

		revalidate();
		repaint();
	}

	private void addBoxes(GuiTableLayoutBuilder b, ProductType[] list, AgbPeriod period)
	{
		for (ProductType product : list)
		{
			if (isAvailable(product))
			{
				JCheckBox box = productBoxes.get(product);
				box.setText(product.getDisplayName(period));
				b.skip().add(box).nextRow();
			}
		}
	}

	/**
	 * Drops the listeners of an earlier activation first, so repeated calls never leave two.
	 */
	private void bind()
	{
		unbind();
		products = controller.getProject().getProducts();
		shipments = controller.getProject().getShipments();
		products.addPropertyChangeListener(selectionListener);
		if (shipments != null)
		{
			shipments.addPropertyChangeListener(ConsignmentList.VARIO_PROPERTY, selectionListener);
		}
		refreshSelection();
	}

	private void unbind()
	{
		if (products != null)
		{
			products.removePropertyChangeListener(selectionListener);
			products = null;
		}
		if (shipments != null)
		{
			shipments.removePropertyChangeListener(ConsignmentList.VARIO_PROPERTY, selectionListener);
			shipments = null;
		}
	}

	private void refreshSelection()
	{
		if (products == null)
		{
			return;
		}
		for (Map.Entry<ProductType, JCheckBox> e : productBoxes.entrySet())
		{
			e.getValue().setSelected(products.isProductSelected(e.getKey()));
		}
		boolean vario = shipments != null && shipments.isVario();
		varioRadio.setSelected(vario);
		contentEqualRadio.setSelected(!vario);
	}

	/**
	 * Every control follows whether the products may be changed; the vario choice also needs the
	 * project to allow vario mailings.
	 */
	private void updateEnabledState()
	{
		if (controller == null)
		{
			return;
		}
		boolean enabled = controller.getState().isSuccess();
		for (JCheckBox box : productBoxes.values())
		{
			box.setEnabled(enabled);
		}
		contentEqualRadio.setEnabled(enabled);
		varioRadio.setEnabled(enabled && controller.isVarioMailingEnabled());
	}

	@Override
	public void nameComponents(String... names)
	{
		String prefix = "Produkte";
		for (Map.Entry<ProductType, JCheckBox> e : productBoxes.entrySet())
		{
			ComponentUtils.setComponentName(e.getValue(), e.getKey().name(), prefix);
		}
		ComponentUtils.setComponentName(contentEqualRadio, "Inhaltsgleich", prefix);
		ComponentUtils.setComponentName(varioRadio, "Vario", prefix);
	}
}
