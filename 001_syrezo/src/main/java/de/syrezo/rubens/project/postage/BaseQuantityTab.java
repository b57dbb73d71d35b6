/*
 * Base for tabs of the Mengen section: it builds its panel lazily, counts as available only while
 * enabled, and fills the panel from the shipping controller; the activation hooks do nothing.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.editor.Tab;
import de.syrezo.rubens.editor.TabModel;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

abstract class BaseQuantityTab<E extends BasePanel> implements Tab
{

	private boolean enabled = true;
	protected ShippingController controller;
	protected E content;

	protected BaseQuantityTab(ShippingController controller) {
		this.controller = controller;
	}

	protected abstract E createContent();

	/**
	 * The panel is built on the first call and reused after that; isAvailable and getModel also
	 * trigger this creation.
	 */
	public E getContent() {
		if (content == null) {
			content = createContent();
		}
		return content;
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void activate(ProjectEvent event) {
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.MENGEN);
	}

	@Override
	public EnumSet<CheckSection> getAllowedTypes() {
		return getContentTypes();
	}

	@Override
	public boolean isAvailable() {
		return enabled && getContent() != null;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String getTitle() {
		return "Mengen";
	}

	/**
	 * Uses the first type the controller reports, or null when there are none, for which
	 * ShippingController gives true for isAgbCompatible and all five formats from getFormats. An
	 * empty, non-null collection makes next() throw NoSuchElementException.
	 */
	public void fillForm() {
		ProductType type = null;
		if (controller.getTypes() != null)
		{
			type = controller.getTypes().iterator().next();
		}
		getContent().setAgbCompatible(controller.isAgbCompatible(type));
		getContent().setFormats(controller.getFormats(type));
	}

	public TariffCalculator createInfoPostInfo() {
		return TariffFactory.create(ProductType.INFOPOST_NATIONAL, controller.getRateConfig());
	}

	@Override
	public TabModel getModel() {
		return getContent();
	}
}
