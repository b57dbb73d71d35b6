/*
 * Wizard entry source for the proof-number step. It builds a ProofTableModel over the project, an
 * action set that targets that model, and a ShipmentNumbersPanel using those actions, then
 * registers the panel as a model listener. The panel supplies the title and the entry content, and
 * the step requires and grants the MENGEN check section.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.EntrySource;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProject;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

public class ProofDataSource implements EntrySource {

    private ShipmentNumbersPanel table;

    public ProofDataSource(LaendernachweisProject project) {
        ProofTableModel proofList = new ProofTableModel(project);
        ShipmentNumbersActions actions = new ShipmentNumbersActions();
        actions.setTarget(proofList);
        table = new ShipmentNumbersPanel(actions);
        proofList.addListener(table);
        // Notifies the panel once by hand, so it shows the current proofs before any change fires.
        table.onNotify(proofList,"");
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getTitle() {
        return getListModel().getDescription();
    }

    public ShipmentNumbersPanel getListModel() {
        return table;
    }

    @Override
    public void activate(EntryContext navigationEvent) {

    }

    @Override
    public void perform() {

    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.MENGEN);
    }

    @Override
    public EnumSet<CheckSection> getRights() {
        return EnumSet.of(CheckSection.MENGEN);
    }

    @Override
    public EntryContent getValue() {
        return getListModel();
    }


}
