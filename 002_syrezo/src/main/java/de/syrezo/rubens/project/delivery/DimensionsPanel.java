/*
 * Provides the "Maße" step that edits the first consignment's dimensions through a
 * ParcelDimensionsPanel. attachProject connects a ProjectPanelController and listens to its
 * property changes, which show or hide the weight field, the format details, the format panel and
 * a link to the variants tab. activate binds the form to the consignment and applies the
 * controller's minimum and maximum sizes; perform drops the binding again. attachProject with a
 * non-null controller must come before activate, since binding and loading both read the
 * controller.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

public class DimensionsPanel extends SimpleEntry implements MessageHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * The product context we manage.
	 */
	protected ProjectPanelController product;

	/**
	 * When clicked, it switches the current selection to the "Varianten" tab.
	 */
	private final JXHyperlink variantsLink = new JXHyperlink();

	/**
	 * Only released and cleared in this class. While it is null, both the layout and the
	 * formatePanelVisible event skip it.
	 */
	protected FormatPanel formatPanel;

	private final RestrictionPanel hintPanel = new RestrictionPanel();

	/**
	 * Set by activate and cleared by perform. The variants link uses it to find the tab to select.
	 */
	private EntryContext selection;
	
	/**
	 * Reacts to four property names; any other name is ignored. Each branch reads the current flag
	 * from the controller rather than from the event.
	 */
	private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(final PropertyChangeEvent event) {
			if (event.getPropertyName().equals("dickeGewichtEnabled")) {
				dimensionsForm.setWeightVisible(product.isDickeGewichtEnabled());
			} 
			else if (event.getPropertyName().equals("variantenVisible")) {
				setComponentVisible(variantsLink, product.isVariantenVisible());
			}
			else if (event.getPropertyName().equals("formatePanelVisible")) {
				if (formatPanel != null) {
					setComponentVisible(formatPanel, product.isFormatePanelVisible());
				}
			}
			else if (event.getPropertyName().equals("formatdetailsVisible")) {
				dimensionsForm.setFormatVisible(product.isFormatdetailsVisible());
			}
		}
	};

	/**
	 * The view of the one dimension being displayed and modified.
	 */
	private final ParcelDimensionsPanel dimensionsForm = new ParcelDimensionsPanel(true);

	public DimensionsPanel() {
		super("Maße");
		layoutComponents();
		nameComponents(new String[0]);
	}

	@Override
	public void attachProject(final ProjectPanelController p) {
		// Removes the listener from the previous controller first, so a panel that is re-attached
		// stops reacting to the old one.
		if (product != null) {
			detachListener();
		}

		if (p != null) {
			product = p;
			attachListener();

			setActive(true);
		} else {
			product = null;
			setActive(false);
		}
	}

	@Override
	public void activate(EntryContext selection) {
		this.selection = selection;
		bindModel();
		loadValues();
	}

	/**
	 * Applies the controller's size limits to the form on every activation.
	 */
	public void loadValues() {
		dimensionsForm.applyMinimum(product.getMinimumSize());
		dimensionsForm.applyMaximum(product.getMaximumSize());
	}

	@Override
	public void perform() {
		this.selection = null;
		unbindModel();
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/masse.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/masse.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		// No rights are needed when no controller is attached or when variants are shown;
		// otherwise MASSE is required. So a controller with variants hidden yields exactly
		// {MASSE}.
		return product == null || product.isVariantenVisible() ? EnumSet.noneOf(CheckSection.class) : EnumSet.of(CheckSection.MASSE);
	}

	/**
	 * Runs on every bindModel; the link keeps a single action listener across activations.
	 */
	protected void configureLink() {
		// Runs on every bind, so the format choices and the link's state are reset each time a
		// model is bound.
		dimensionsForm.setFormats(PaperFormat.standardSizes());
		variantsLink.setText("<siehe Varianten>");
		variantsLink.setVisible(product != null && product.isVariantenVisible());
		variantsLink.setHorizontalAlignment(SwingConstants.CENTER);
		variantsLink.setFocusable(false);
		variantsLink.setClickedColor(variantsLink.getUnclickedColor());
		variantsLink.removeActionListener(variantsListener);
		variantsLink.addActionListener(variantsListener);
	}

	private final ActionListener variantsListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			TabSelector.selectTabByTitle(selection, "Varianten");
			variantsLink.getModel().setRollover(false);
		}
	};

	/**
	 * Lays out from scratch: the hint panel only when it has messages, then the form, then the
	 * format panel after two blank rows if it is present and visible, then the link if it is
	 * visible. Column 0 takes the extra width.
	 */
	private void layoutComponents() {
		GuiTableLayoutBuilder gui = new GuiTableLayoutBuilder();
		if (!hintPanel.isEmpty()) gui.add(hintPanel).nextRow();
		gui.add(dimensionsForm).nextRow();
		if (formatPanel != null && formatPanel.isVisible()) {
			gui.nextRow().nextRow().add(formatPanel).nextRow();
		}

		if (variantsLink.isVisible()) {
			gui.add(variantsLink).nextRow();
		}

		gui.setColumnGrow(0, true);
		gui.layout(this);
	}

	private Binding binding;
	
	protected void bindModel() {
		// Unbinding first keeps repeated activations from stacking bindings or format panels.
		unbindModel();
		configureLink();

		dimensionsForm.setEnabled(product.getShipmentModel().getDimensionsModel().isEnabled());
		hintPanel.setMessages(product.getShipmentModel().getDimensionsModel().getMessages());
        
		// Links the form's "groesse" to the first consignment's "groesse". setValue copies the
		// form's dimensions into the consignment, and setPropertyValue copies the consignment's
		// dimensions back into the form.
		binding = BindingFactory.bind(dimensionsForm, "groesse", product.getProject().getFirstConsignment(), "groesse", new BindingTarget() {
			@Override
			public void setValue(Object o) {
				product.getProject().getFirstConsignment().setDimensions(dimensionsForm.getDimensions());
			}
			@Override
			public void setPropertyValue(Object object, String name) {
				dimensionsForm.setDimensions(product.getProject().getFirstConsignment().getDimensions());
			}
		});
		binding.modelChanged();
		// The layout is rebuilt here because the hint messages and the link visibility set above
		// decide which rows are added.
		layoutComponents();
	}

	/**
	 * Besides dropping the binding, it removes and releases any format panel, so the next bind
	 * starts without one.
	 */
	protected void unbindModel() {
		if (binding != null) {
			binding.unbind();
			binding = null;
		}

		if (formatPanel != null) {
			remove(formatPanel);
			formatPanel.release();
			formatPanel = null;
		}
	}

	private void attachListener() {
		product.addPropertyChangeListener(propertyListener);
		
	}

	private void detachListener() {
		product.removePropertyChangeListener(propertyListener);
	}

	private void setComponentVisible(JComponent component, boolean b) {
		// Returns early when the visibility is unchanged, which skips a needless relayout.
		if (component.isVisible() ==  b) return;
		component.setVisible(b);
		layoutComponents();
	}

	@Override
	public void nameComponents(String... blamed) {
		// The argument is ignored; the form and the link always get the fixed "Masse" naming.
		String msg = "Masse";
		dimensionsForm.localize(new String[] {"Masse"});
		ComponentUtils.setComponentName(variantsLink, "SieheVarianten", msg);
	}
}
