package de.syrezo.rubens.common.ui;

/**
 * Work that runs in the background while the progress dialog is shown.
 */
public interface ActionTask {

	void execute() throws Exception;
}
