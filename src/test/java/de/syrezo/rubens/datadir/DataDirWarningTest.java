/*
 * Checks DataDirWarning.isInSystemFolder on a simulated Windows and on the test JVM's own system.
 * The Windows test starts a second JVM with os.name set to "Windows 10" and with ProgramFiles and
 * SystemRoot pointing into /pf. In that JVM, Probe prints one verdict per folder. The parent JVM
 * then compares those lines in order.
 */
package de.syrezo.rubens.datadir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataDirWarningTest {

    /** Runs the check in a JVM that sees a modern Windows with its program and system folders. */
    public static class Probe {
        /**
         * Prints one line per argument, in argument order, so the parent can match each verdict to
         * its folder by position.
         */
        public static void main(String[] args) {
            for (String dir : args) {
                System.out.println(DataDirWarning.isInSystemFolder(new File(dir)));
            }
        }
    }

    private static List<String> probeOnWindows(String... dirs) throws Exception {
        // Uses the running JVM's java binary and class path, so the child finds Probe and
        // DataDirWarning.
        List<String> command = new ArrayList<>(List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dos.name=Windows 10", "-cp", System.getProperty("java.class.path"), Probe.class.getName()));
        command.addAll(List.of(dirs));
        ProcessBuilder builder = new ProcessBuilder(command);
        // These variables are set only in the child's environment.
        builder.environment().put("ProgramFiles", "/pf/Programme");
        builder.environment().put("SystemRoot", "/pf/Windows");
        Process process = builder.start();
        // Reads until end of stream before waitFor, so the child cannot stall on a full output
        // pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        return List.of(out.trim().split("\\R"));
    }

    @Test
    void dataDirInProgramOrSystemFolderIsFlagged() throws Exception {
        // The first two folders lie below the fake ProgramFiles and SystemRoot values. The third
        // lies under /pf but below neither of them. The fourth lies outside /pf.
        assertEquals(List.of("true", "true", "false", "false"), probeOnWindows(
                "/pf/Programme/App/Daten", "/pf/Windows/Temp/Daten", "/pf/Users/Public/Documents/Daten", "/srv/daten"));
    }

    @Test
    void otherSystemsNeverWarn() {
        // Runs in the test JVM with its real os.name, not the overridden one.
        assertFalse(DataDirWarning.isInSystemFolder(new File("/usr/share")));
    }
}
