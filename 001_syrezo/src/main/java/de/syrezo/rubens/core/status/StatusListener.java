package de.syrezo.rubens.core.status;

/**
 * Told when the status view shows other messages and when the user clicks one.
 */
public interface StatusListener {

    void onStatusChanged(StatusEvent event);

    void onStatusClicked(StatusEvent event);
}
