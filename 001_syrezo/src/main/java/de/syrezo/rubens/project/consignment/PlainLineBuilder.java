package de.syrezo.rubens.project.consignment;

import de.syrezo.common.model.Position;
import de.syrezo.common.model.Tour;
import de.syrezo.rubens.project.order.OrderType;

public class PlainLineBuilder extends BundleOrder {

    @Override
    protected void preparePosition(Position position, OrderType listeneintrag) {}

    @Override
    protected void registerPosition(Tour tour, Position position) {
        tour.getPositions().addPosition(position);
    }
}
