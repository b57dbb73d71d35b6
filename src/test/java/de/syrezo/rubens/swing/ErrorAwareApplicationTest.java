package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * An error the application gets to handle is shown in the error dialog over its main frame,
 * and ending the application runs its shutdown and, if the VM still does not end, kills it. Runs in
 * a VM of its own (one Application per VM, and the exit kills the VM).
 */
class ErrorAwareApplicationTest {

    @Test
    void throwableIsShownOverTheFrameAndExitKillsTheVmThatKeepsRunning() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Under Maven the test class path is given apart from the launcher's own.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", classPath,
                ErrorExitProbe.class.getName());
        pb.redirectErrorStream(true);
        long start = System.nanoTime();
        Process process = pb.start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "probe did not end");
        long seconds = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - start);
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        // The message of the cause stands in for the missing one; the dialog is an error over the frame.
        assertTrue(out.contains("dialog title=Fehler owner=Probe message=Datei fehlt"), out);
        assertTrue(out.contains("handled=true"), out);
        // exit() runs shutdown and returns; the watchdog ends the VM that a thread keeps alive.
        assertTrue(out.indexOf("shutdown") < out.indexOf("exit returned"), out);
        assertTrue(out.contains("Still running, need to kill the vm"), out);
        assertEquals(5, process.exitValue(), out);
        assertTrue(seconds >= 10, "killed after " + seconds + " s");
    }
}
