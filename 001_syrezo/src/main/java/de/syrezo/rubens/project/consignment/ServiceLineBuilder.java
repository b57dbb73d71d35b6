package de.syrezo.rubens.project.consignment;

import de.syrezo.common.model.Position;
import de.syrezo.common.model.Tour;
import de.syrezo.rubens.project.journal.JournalWriter;
import de.syrezo.rubens.project.order.OrderType;

public class ServiceLineBuilder extends BundleOrder {

    @Override
    protected void preparePosition(Position pos, OrderType listeneintrag) {}
    
    @Override
    protected void registerPosition(Tour tour, Position position) {
        new JournalWriter(tour).write(position.getJournalEntry());
    }
}
