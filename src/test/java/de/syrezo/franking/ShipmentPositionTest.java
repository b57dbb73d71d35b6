package de.syrezo.franking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A position made by the factory weighs its pieces like any other position.
 */
class ShipmentPositionTest {

    @Test
    void factoryPositionGivesTheWeightOfItsPieces() {
        ShipmentPosition position = ShipmentPosition.create().setQuantity(1000);
        // the default letter weighs 20 g
        assertEquals(20000, position.getTotalWeight().grams().intValue());
    }
}
