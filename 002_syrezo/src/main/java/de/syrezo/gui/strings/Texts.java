/*
 * Loads the GUI strings once from the resource bundle with the same base name, matched to the JVM
 * default locale, and exposes each string as a constant.
 */
package de.syrezo.gui.strings;

import java.util.Locale;
import java.util.ResourceBundle;

public class Texts {

	/**
	 * Static fields are set in the order they are written, so the bundle must come before the
	 * constants that read it; a missing bundle or key throws MissingResourceException while the
	 * class is first initialized.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("de.syrezo.gui.strings.Texts", Locale.getDefault());

	public static final String CONFIRMATION_DIALOG_TITLE = bundle.getString("confirmationDialogTitle");
	
	public static final String CAPTION_OK_BUTTON = bundle.getString("captionButtonOk");
	public static final String CAPTION_CANCEL_BUTTON = bundle.getString("captionButtonCancel");
	public static final String CAPTION_YES_BUTTON = bundle.getString("captionButtonYes");
	public static final String CAPTION_YES_TO_ALL_BUTTON = bundle.getString("captionButtonYesToAll");
	public static final String CAPTION_NO_BUTTON = bundle.getString("captionButtonNo");
	
	public static final String WINDOW_TITLE_ERROR = bundle.getString("windowTitleError");
	public static final String WINDOW_TITLE_WARNING = bundle.getString("windowTitleWarning");
	
	public static final String MEASURAND_NOT_SET = bundle.getString("measurandNotSet");
	
	public static final String FILE_ALREADY_EXISTS_WARNING = bundle.getString("fileAlreadyExistsWarning");

}
