/*
 * Single-method callback that is handed an Order through execute.
 */
package de.syrezo.booking;

public interface EnclosureListener {

    void execute(Order order);

}
