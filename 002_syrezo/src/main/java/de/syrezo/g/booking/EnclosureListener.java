package de.syrezo.g.booking;

/**
 * Callback that receives an Order.
 */
public interface EnclosureListener {

    void execute(Order order);

}
