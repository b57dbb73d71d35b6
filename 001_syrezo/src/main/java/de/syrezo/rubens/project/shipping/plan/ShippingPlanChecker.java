/*
 * Validates the shipping plan of a project and collects every problem into one report titled
 * "Versandplan". Entries are checked only when the VERSANDPLAN section is requested, and only for
 * active regions that the plan treats as Germany and that have a destination spec. For each entry
 * it reports an invalid or missing target, a repeated target, a non-positive amount and, unless
 * bundles are optional, a non-positive rank.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.PostalCode;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.CountryDestination;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ShippingPlanChecker {

	private final ProjectPlan context;
	
	public ShippingPlanChecker(ProjectPlan context) {
		this.context=context;
	}
	
	/**
	 * Takes a non-null set of sections; without VERSANDPLAN no entry is added and the built report
	 * has nothing from this checker.
	 */
	public ValidationResult buildReport(EnumSet<CheckSection> types) {
		ValidationReportBuilder report = new ValidationReportBuilder("Versandplan");
		if (types.contains(CheckSection.VERSANDPLAN)) {
			for(Region order: this.context.getActiveRegions()) {
				checkEntries(order, report);
			}
		}
		return report.build();
	}
	

	
	private void checkEntries(Region order, ValidationReportBuilder report) {
		if (!this.context.isGermany(order)) return;
		Destinations destinations = this.context.getRegionSpec(order);
		if (destinations==null) return;
		Set<ZipArea> areas = new HashSet<ZipArea>();
		for(int i=0; i<destinations.size(); i++) {
			ZipArea target = destinations.getKey(i);
			// The fallback label is 1-based, so index 0 becomes "Eintrag 1"; a target whose text
			// is non-blank replaces it.
			String name = "Eintrag "+(i+1);
			if (target!=null && !StringUtils.isBlank(target.toString())) name = target.toString();
			// An invalid target is reported but the entry still goes on to the amount and rank
			// checks, so one entry can get several messages.
			if (target==null || (!(target instanceof PostalCode) && !(target instanceof RoutingRegion) && !(target instanceof CountryDestination))) {
				report.add(name,"Es wurde kein gültiges Ziel angegeben.");
			}
			// Placeholder.INSTANCE may occur more than once
			if (target!=null && areas.contains(target) && !Placeholder.INSTANCE.equals(target)) {
				report.add(name,"Das angegebene Ziel ist mehrmals vorhanden.");
			}else if (target!=null) {
				// Null targets are never recorded, so several null entries give no duplicate
				// message; each non-placeholder target reports every occurrence after its first.
				areas.add(target);
			}
			if (destinations.getAmount(i)<=0) {
				report.add(name,"Es wurden keine Sendungen angegeben.");
			}
			// With optional bundles a zero rank is allowed, but the amount must still be positive.
			if (destinations.getRank(i)<=0 && !context.isBundleOptional()) {
				report.add(name,"Es wurden keine Bunde angegeben.");
			}
		}
	}	
}
