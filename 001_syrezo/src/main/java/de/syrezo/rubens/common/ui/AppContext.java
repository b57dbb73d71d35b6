package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.AbstractMainFrame;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.beans.ExceptionListener;

/**
 * Gives the views the running application and its main frame: the owner of their dialogs and the
 * place their errors are shown. Before the application has set its frame, the frame is null (a
 * dialog then centres on the screen).
 */
public final class AppContext {

	private static final AppContext instance = new AppContext();

	private AppContext() {
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static AppContext getCurrent() {
		return instance;
	}

	public static AppContext current() {
		return instance;
	}

	/**
	 * The main frame of the running application, or null.
	 */
	public AbstractMainFrame getMainFrame() {
		ErrorAwareApplication app = ErrorAwareApplication.current();
		return app != null ? app.getHandler() : null;
	}

	public AbstractMainFrame getMainWindow() {
		return getMainFrame();
	}

	public AbstractMainFrame getFrame() {
		return getMainFrame();
	}

	public AbstractMainFrame getWindow() {
		return getMainFrame();
	}

	/**
	 * The frame that opens the settings dialogs (showPanel).
	 */
	public AbstractMainFrame getDialogManager() {
		return getMainFrame();
	}

	/**
	 * Reports an error through the running application, which logs it and shows it over the main
	 * frame.
	 */
	public ExceptionListener getExceptionHandler() {
		return Application.getInstance();
	}
}
