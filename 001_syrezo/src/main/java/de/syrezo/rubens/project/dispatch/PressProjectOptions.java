/*
 * Configures the shipping options panel for press orders. Most answers are fixed: preprinted,
 * pickup hidden, enabled, thickness and weight enabled, and the extended paper sizes. The ZIP area
 * list and the notification setting depend on the service tier of the order in the context's
 * shipping data. Asking for format bounds throws.
 */
package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shipping options of a press order.
 */
public class PressProjectOptions extends ShippingOptionsPanel {
	/**
	 * Initializes the options.
	 */
	public PressProjectOptions(MailingProject project) {
		super(project);
	}

	/**
	 * Always preprinted.
	 */
	@Override
	public boolean isPreprinted() {
		return true;
	}

	/**
	 * Builds a sorted list of ZIP areas depending on the order's service tier.
	 */
	@Override
	public List<ZipArea> buildProductList(ItemList list, boolean domByDefault) {
		List<ZipArea> areas = new ArrayList<ZipArea>();
		// Regional tiers take the areas that RoutingRegion excludes for the current selection, SLN
		// takes all SLN areas minus the selected ones, and any other tier gives an empty list.
		ServiceTier policy = context.getShippingData().getOrder().getServiceTier();
		if (policy.isRegional()) {
			areas.addAll(RoutingRegion.excludeRegions(list.getSelectedAreas()));
		} else if (policy == ServiceTier.SLN) {
			areas.addAll(Arrays.asList(Batch.getZipAreas(ServiceTier.SLN)));
			areas.removeAll(list.getSelectedAreas());
		}
		// Sorted by ZipArea's natural ordering.
		Collections.sort(areas);
		return areas;
	}

	@Override
	public boolean isPickupVisible() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Not supported here.
	 */
	@Override
	public ItemDimensions getMinFormat() {
		// Both format bounds throw, so callers must get them from the controller named in the
		// message.
		throw new UnsupportedOperationException("Use PresseProjectController");
	}

	/**
	 * Not supported here.
	 */
	@Override
	public ItemDimensions getMaxFormat() {
		throw new UnsupportedOperationException("Use PresseProjectController");
	}

	@Override
	public boolean isDickeGewichtEnabled() {
		return true;
	}

	/**
	 * @return the extended paper sizes.
	 */
	@Override
	public List<PaperFormat> getFormatList() {
		return PaperFormat.extendedSizes();
	}

	@Override
	public boolean isAvisierungEnabled() {
		// Enabled for every tier except SDS; because equals is called on the constant, a null tier
		// also counts as enabled.
		return !ServiceTier.SDS.equals(context.getShippingData().getOrder().getServiceTier());
	}
}
