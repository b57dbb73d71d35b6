package de.syrezo.rubens.project.cancel;

/**
 * An order read back as it stands at the order management, from the service or from a file.
 * Its details are read only.
 */
public interface OrderSource extends OrderDetails {

}
