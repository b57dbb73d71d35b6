/*
 * Applies a look and feel suited to the platform: the cross-platform one on Linux and the system
 * one elsewhere. On Windows after 7 it then adjusts that look and feel further. If it cannot be
 * loaded, the exception is logged and the previous look and feel stays.
 */
package de.syrezo.gui;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.system.OperatingSystem;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class NativeAppearanceUtils {

private NativeAppearanceUtils() {
	// do not instantiate
}

public static void setNativeLookAndFeel() {
	String lookAndFeelClassName;

	// Select the look and feel
	if (OperatingSystem.isLinux())
		lookAndFeelClassName = UIManager.getCrossPlatformLookAndFeelClassName();
	else
		lookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();

	try {
		UIManager.setLookAndFeel(lookAndFeelClassName);	//apply the look and feel
		
		// This runs only when setLookAndFeel succeeded, because an exception skips straight to the
		// logging.
		if (OperatingSystem.isWindows() && OperatingSystem.isWindowsAfter7())
			Windows10LookAndFeel.adjustLookAndFeel();
	} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
		Logger2.getInstance().logException(NativeAppearanceUtils.class, e);
	}
}
}
