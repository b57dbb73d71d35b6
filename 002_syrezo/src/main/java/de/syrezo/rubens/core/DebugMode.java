/*
 * Debug mode is on only when the debug option is non-empty and bkdebugoptions.txt existed at class
 * load.
 */
package de.syrezo.rubens.core;

import java.io.File;

public class DebugMode {
    private static final boolean debugOptionsPresent = new File("bkdebugoptions.txt").exists();

    public static boolean isDebugEnabled() {
        return !TextUtil.isEmpty(Application.getInstance().getOption("debug")) && debugOptionsPresent;
    }
}
