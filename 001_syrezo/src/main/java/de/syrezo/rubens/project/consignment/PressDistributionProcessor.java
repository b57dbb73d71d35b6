/*
 * For area type D projects only, copies press distribution settings from the group's first
 * shipment reader into a new ProjectPlan for the project. The ELK code sets the Werbeversand and
 * special issue flags, four text fields supply the issue and year ranges, and a reader in ZKZ
 * format supplies the reference. A missing or unknown ELK code, or a format other than ZKZ, fails
 * with a ClientException only when the plan has restricted products. Automatic issue numbering is
 * switched on whenever the ELK check and both range parses succeed.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

public class PressDistributionProcessor implements OrderStep {

    public PressDistributionProcessor() {

    }

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {

        if (project.isAreaTypeD()) {
            ProjectPlan plan = new ProjectPlan(project);



            // Only the first reader of the group is read; iterator().next() throws
            // NoSuchElementException when the group has no shipments.
            PostageOrderReader shipment = group.getShipments().iterator().next();
            String elk = shipment.lookupText("ELK");


            // R clears both flags, S sets only special issue, and W sets only Werbeversand. A missing or
            // other code fails only when the plan has restricted products; otherwise both flags
            // stay as they were.
            if ("R".equals(elk)) {
                plan.setWerbeversand(false);
                plan.setSpecialIssue(false);
            } else if ("S".equals(elk)) {
                plan.setWerbeversand(false);
                plan.setSpecialIssue(true);
            } else if ("W".equals(elk)) {
                plan.setWerbeversand(true);
                plan.setSpecialIssue(false);
            } else if (plan.hasRestrictedProducts()) {
                throw new ClientException("Ungültige Einlieferungskennung \"{0}\" bei Pressedistribution.", elk);
            }


            // The issue range is applied before the year range, so a bad year value throws after
            // the issue numbers are already stored on the plan.
            applyIssueRange(plan, shipment);
            applyYearRange(plan, shipment);

            project.setAutoIssueNumbering(true);

            if ("ZKZ".equals(shipment.getFormatName())) {
                // Example: "012345" is stored as "12345".
                String zkz = normalizeContractType(shipment.getReferenceText());
                plan.setReference(zkz);
            } else {
                if (plan.hasRestrictedProducts()) {
                    throw new ClientException("Ungültiger Vertragstyp bei Pressedistribution.");
                }
            }

        }
    }



    /**
     * Strips one leading zero only when the value is exactly six characters long and starts with
     * "0"; null, other lengths and values without a leading zero come back unchanged, so "0123"
     * stays "0123".
     */
    private String normalizeContractType(String zkz) {

        if (zkz != null && zkz.startsWith("0") && zkz.length() == 6) {
            return zkz.substring(1);
        }
        return zkz;
    }

    private void applyYearRange(ProjectPlan plan, PostageOrderReader shipment)
        throws ClientException {

        try {

            String yearFrom = shipment.lookupText("HF_JAHR_VON");

            // An absent field leaves the plan value untouched; non-numeric text such as "20x4"
            // raises NumberFormatException, which becomes a ClientException. The start year goes
            // to setBundleStart and the end year to setPackCount.
            if (yearFrom != null) {
                int yearStart = Integer.parseInt(yearFrom);
                plan.setBundleStart(yearStart);
            }

            String yearTill = shipment.lookupText("HF_JAHR_BIS");

            if (yearTill != null) {
                int yearEnd = Integer.parseInt(yearTill);
                plan.setPackCount(yearEnd);
            }

        } catch (NumberFormatException ex) {
            throw new ClientException("Ungültige Angabe des Erscheinungsjahrs.");
        }
    }

    private void applyIssueRange(ProjectPlan plan, PostageOrderReader shipment)
        throws ClientException {

        try {
            String numberFrom = shipment.lookupText("HF_NR_VON");

            // The first issue number goes to setBundleEnd and the last to setPaletteCount; as with
            // the years, a null field is skipped and non-numeric text ends in a ClientException.
            if (numberFrom != null) {
                int start = Integer.parseInt(numberFrom);
                plan.setBundleEnd(start);
            }

            String numberTo = shipment.lookupText("HF_NR_BIS");

            if (numberTo != null) {
                int end = Integer.parseInt(numberTo);
                plan.setPaletteCount(end);
            }

        } catch (NumberFormatException ex) {
            throw new ClientException("Ungültige Angabe der laufenden Heftnummer.");
        }
    }
}
