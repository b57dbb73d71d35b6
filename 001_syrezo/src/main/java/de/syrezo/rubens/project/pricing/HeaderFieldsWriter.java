/*
 * For area-type-D projects whose plan has restricted products, writes the title, issue number,
 * ZKZ, ELK code and the year and number ranges into the first part delivery's order. For any other
 * project nothing is written. Each helper sets its own fields independently of the others.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

/**
 * Schreibt je nach Bedarf Auftragsfelder ein, z.B. 'ZKZ', 'ELK' sowie Jahres- und Nummernbereich.
 *
 */
public class HeaderFieldsWriter implements Allocator {
	@Override
	public void fill(ShipmentGroup mine, MailingProject project)
			throws ClientException {
		ProjectPlan plan = new ProjectPlan(project);

		if (project.isAreaTypeD() && plan.hasRestrictedProducts()) {
			PostageOrderWriter infoPart =
				(PostageOrderWriter) mine.findItem(project.getFirstPartDelivery().getOrderNumber());

			writeBasics(plan, infoPart);
			writeZkz(plan, infoPart);
			writeElk(plan, infoPart);
			writeYearRange(plan, infoPart);
			writeNumberRange(plan, infoPart);
		}
	}

	private void writeBasics(ProjectPlan plan, PostageOrderWriter order) {
		order.setTextValue("TITEL", plan.getLabel());
		order.setTextValue("HEFT_NR", plan.getIdentifier());
	}

	private void writeZkz(ProjectPlan plan, PostageOrderWriter order) {
		order.setFieldValue("ZKZ", plan.getZkz());
	}

	private void writeElk(ProjectPlan plan, PostageOrderWriter order) {
		// The default is R. Werbeversand takes precedence over a special issue, so a plan that is
		// both gets W.
		String elk = "R";
		if (plan.isWerbeversand()) {
			elk = "W";
		} else if (plan.isSpecialIssue()) {
			elk = "S";
		}
		order.setTextValue("ELK", elk);
	}

	private void writeYearRange(ProjectPlan plan, PostageOrderWriter order) {
		// The start is always written; the end is written only when the pack count is present and
		// differs, so values 5 and 7 give both fields, while 5 and 5 give only the start.
		order.setTextValue("HF_JAHR_VON", String.valueOf(plan.getBundleStart()));
		if (plan.getPackCount() != null
				&& !plan.getPackCount().equals(plan.getBundleStart())) {
			order.setTextValue("HF_JAHR_BIS", String.valueOf(plan.getPackCount()));
		}
	}

	private void writeNumberRange(ProjectPlan plan, PostageOrderWriter order) {
		// Same rule as the year range: the end field appears only when the palette count is
		// present and differs from the bundle end.
		order.setTextValue("HF_NR_VON", String.valueOf(plan.getBundleEnd()));
		if (plan.getPaletteCount() != null
				&& !plan.getPaletteCount().equals(plan.getBundleEnd())) {
			order.setTextValue("HF_NR_BIS", String.valueOf(plan.getPaletteCount()));
		}
	}
}
