/*
 * Holds file extensions and a proceed question. The question is read from a resource bundle for
 * the default locale when the class is initialised, so a missing bundle or key makes
 * initialisation fail.
 */
package de.syrezo.common.strings;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Collection of common constants
 * 
 */
public class FileConstants {
	
	// Utility class
	private FileConstants() {
	}

	/**
	 * Must stay above proceedQuestion: static fields initialise in textual order, and if this
	 * field were moved below, messages would still be null there.
	 */
	private static ResourceBundle messages = ResourceBundle.getBundle("de.syrezo.strings.StringConstants", Locale.getDefault());

	public static final String jarExtension = ".jar";
	public static final String batExtension = ".bat";
	public static final String zipExtension = ".zip";
	public static final String xmlExtension = ".xml";
	public static final String txtExtension = ".txt";
	public static final String pngExtension = ".png";
	
	private static final String proceedQuestion = messages.getString("proceedQuestion");
	public static final String proceedWithSpace = " " + proceedQuestion;
	public static final String proceedWithLineBreak = StringUtils.lineSeparator + proceedQuestion;
	
	public static final String typeMarker = "Ty";	
}
