/*
 * Attaches a ProjectNodeListener to the nodes ProjectManager before each test and detaches it
 * after. It asks canAddLeaf about proxy projects that report only whether they are dirty. The
 * question runs on a pool thread while the test thread polls the event thread for a showing dialog
 * that holds a JOptionPane, answers it and counts it. The count shows whether a question came at
 * all, and the returned boolean shows whether the answer let the project close.
 */
package de.syrezo.rubens.project.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.ProjectManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Before the open project is closed, unsaved changes make the program ask
 * whether to save them; the answer decides whether the project closes.
 */
class ProjectNodeListenerTest {

    /**
     * JUnit creates a new test instance for each test method, so the listener and the question
     * counter start fresh in every test.
     */
    private final ProjectNodeListener listener = new ProjectNodeListener();
    private final AtomicInteger questions = new AtomicInteger();

    @BeforeEach
    void attach() {
        // Each test attaches the listener to the shared manager, and the method after it detaches
        // it again so that no listener carries over into the next test.
        listener.attach(ProjectManager.getInstance());
    }

    @AfterEach
    void detach() {
        listener.detach();
    }

    /**
     * The proxy answers isDirty with the given flag and null for any other method.
     */
    private static Leaf project(boolean dirty) {
        return (Leaf) Proxy.newProxyInstance(Leaf.class.getClassLoader(), new Class<?>[] { Leaf.class },
            (proxy, m, args) -> m.getName().equals("isDirty") ? dirty : null);
    }

    /** Asks whether the project may close, answering the question (if one comes) with the answer. */
    private boolean close(Leaf project, int answer) throws Exception {
        // canAddLeaf runs off the event thread, so a modal question it opens does not block the
        // polling loop below.
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(() -> listener.canAddLeaf(project));
        long end = System.currentTimeMillis() + 10_000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    // Only showing dialogs are searched, and a dialog without a JOptionPane is
                    // ignored.
                    JOptionPane pane = window instanceof JDialog && window.isShowing() ? pane((Container) window) : null;
                    if (pane != null) {
                        questions.incrementAndGet();
                        // Setting the pane's value closes its dialog with that option. Each
                        // answered pane adds one to the count.
                        pane.setValue(answer);
                    }
                }
            });
            Thread.sleep(100);
        }
        // The loop has already waited up to ten seconds, so one more second is enough.
        return result.get(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first search through nested containers that returns the first JOptionPane found, or
     * null.
     */
    private static JOptionPane pane(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container && pane((Container) c) != null) {
                return pane((Container) c);
            }
        }
        return null;
    }

    @Test
    void projectWithoutChangesClosesWithoutAsking() throws Exception {
        assertTrue(close(project(false), JOptionPane.CANCEL_OPTION));
        // A project without changes closes, and no question is counted.
        assertEquals(0, questions.get());
    }

    @Test
    void unsavedChangesAskAndTheAnswerDecides() throws Exception {
        assertFalse(close(project(true), JOptionPane.CANCEL_OPTION), "Abbrechen keeps the project open");
        assertTrue(close(project(true), JOptionPane.NO_OPTION), "Nein closes without saving");
        // With nothing to save in the manager the save fails, and a failed save keeps it open.
        assertFalse(close(project(true), JOptionPane.YES_OPTION), "a failed save keeps the project open");
        // Each of the three dirty closes asked exactly once.
        assertEquals(3, questions.get());
    }
}
