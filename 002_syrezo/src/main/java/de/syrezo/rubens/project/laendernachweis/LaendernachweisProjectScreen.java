/*
 * Ländernachweis project whose wizard pipeline has five steps in this order: project data,
 * handover, the proof-number table, payment and summary.
 */
package de.syrezo.rubens.project.laendernachweis;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.SummaryPanel;
import de.syrezo.rubens.project.fees.PaymentStep;
import de.syrezo.rubens.project.laendernachweis.table.ProofDataSource;

public class LaendernachweisProjectScreen extends LaendernachweisProject {

    public LaendernachweisProjectScreen(Order order) {
        super(order);
    }

    @Override
    protected EntryList createPipeline() {
        EntryList steps = new EntryList();
        steps.addEntry(new ProjectDataPanel());
        steps.addEntry(new HandoverPanel(this));
        // The proof table and the payment step are wrapped in EntryAdapter, unlike the panels
        // added directly; this project fills the first, second and fourth PaymentStep arguments,
        // and the others are null.
        steps.addEntry(new EntryAdapter(new ProofDataSource(this)));
        steps.addEntry(new EntryAdapter(new PaymentStep(this,this, null, this, null)));
        steps.addEntry(new SummaryPanel());
        return steps;
    }

}
