package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.editor.TabModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The content of a quantity tab. Its components are built on the first {@link #getComponent()};
 * the tab sets the allowed formats and the AGB compatibility before that.
 */
abstract class BasePanel extends JPanel implements TabModel {

	private static final long serialVersionUID = 1L;

	/** The shipment formats the product allows under the current rates. */
	protected Collection<ShipmentFormat> formats = new ArrayList<ShipmentFormat>();

	/** VARIO is offered only while the rates are AGB compatible. */
	protected boolean varioVisible = true;

	/** Room for extra components a subclass places beside its own rows. */
	protected final JPanel extraPanel = new JPanel();

	private boolean initialized;

	public void setFormats(Collection<ShipmentFormat> formats) {
		this.formats = formats;
	}

	public void setAgbCompatible(boolean compatible) {
		this.varioVisible = compatible;
	}

	/** Builds the layout and binds the listeners; called once, when the content is first shown. */
	public void init() {
		buildLayout();
		bindListeners();
	}

	public void buildLayout() {
	}

	protected void bindListeners() {
	}

	@Override
	public JComponent getComponent() {
		if (!initialized) {
			initialized = true;
			init();
		}
		return this;
	}
}
