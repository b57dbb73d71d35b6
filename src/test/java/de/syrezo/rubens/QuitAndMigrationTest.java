package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Quitting through the menu ends the program by itself (its windows closed and its shutdown
 * done; the watchdog that kills a VM still running after ten seconds is not needed). In
 * shared mode the next start offers to migrate the customers of the dBase file into the local
 * database (their bank data read back as stored), and keeps the answer when told to. The program
 * runs in VMs of its own, started twice on the same settings.
 */
class QuitAndMigrationTest {

    @Test
    void quitEndsTheProgramAndTheNextStartMigratesTheSharedCustomers() throws Exception {
        File home = Files.createTempDirectory("syrezo-home").toFile();
        File shared = Files.createTempDirectory("syrezo-shared").toFile();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RedirectStandIn standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
        try {
            String first = run(home, standIn, "first", shared.getPath());
            assertTrue(first.contains("shared customers=1"), first);

            // The question comes on a 32-bit Java, where the shared file could still be used (the
            // SQLite driver keeps loading the library of the real platform).
            String second = run(home, standIn, "-Dos.arch=x86", "-Dorg.sqlite.osinfo.architecture=x86_64", "second");
            assertTrue(second.contains("asked migration"), second);
            assertTrue(second.contains("mode=EXKLUSIV customers=1 first=1 iban=DE89370400440532013000"), second);
            assertTrue(second.contains("remembered=0"), second);
        } finally {
            standIn.stop();
        }
    }

    /** Runs the probe; it must end by itself, well before the watchdog would kill it. */
    private static String run(File home, RedirectStandIn standIn, String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> command = new ArrayList<>(List.of(java, "-Duser.home=" + home,
                "-Djava.util.prefs.userRoot=" + new File(home, "prefs"), "-DREDIRECT_URL=" + standIn.getRedirectUrl()));
        int i = 0;
        while (args[i].startsWith("-D")) {
            command.add(args[i++]);
        }
        command.addAll(List.of("-cp", classPath, StartQuitProbe.class.getName()));
        command.addAll(List.of(args).subList(i, args.length));
        String name = "probe-" + args[i] + ".log";
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(home, name));
        Process process = pb.start();
        boolean ended = process.waitFor(120, TimeUnit.SECONDS);
        String out = Files.readString(new File(home, name).toPath(), StandardCharsets.UTF_8);
        if (!ended) {
            process.destroyForcibly();
        }
        assertTrue(ended, "still running: " + out);
        assertTrue(out.contains("quit"), out);
        assertEquals(0, process.exitValue(), out);
        assertTrue(!out.contains("Still running, need to kill the vm"), out);
        return out;
    }
}
