/*
 * Checks that the project data step shows and writes the project's description. openAs writes a
 * reflective proxy Leaf into the project manager's openProject field, so the panel shows a file
 * name without any file being opened. The AfterEach step clears that field again. find looks
 * components up by their names.
 */
package de.syrezo.rubens.project.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.warenpost.WarenpostEntry;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The project data step writes the description the user types into the project. */
class ProjectDataPanelTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // Runs once before the tests, so TestProjects.create finds the program started.
        TestProjects.start();
    }

    /**
     * Makes a project of the given file name the open one of the project manager, as opening it
     * does; null makes none the open one.
     */
    static void openAs(String fileName) throws Exception {
        // A dynamic proxy on which only getFileName answers, with the given name. Every other
        // method returns null.
        Leaf leaf = fileName == null ? null
                : (Leaf) Proxy.newProxyInstance(Leaf.class.getClassLoader(), new Class<?>[] { Leaf.class },
                        (proxy, m, args) -> m.getName().equals("getFileName") ? fileName : null);
        // Reflection sets the openProject field of the ProjectManager singleton directly.
        Field open = ProjectManager.class.getDeclaredField("openProject");
        open.setAccessible(true);
        open.set(ProjectManager.getInstance(), leaf);
    }

    @AfterEach
    void closeProject() throws Exception {
        // Clears the open project after each test, so the next test does not see this one's file
        // name.
        openAs(null);
    }

    /**
     * Depth-first search for the first component whose name equals the given one, or null if there
     * is none.
     */
    static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void typedDescriptionGoesIntoTheProject() throws Exception {
        ProjectPanelController project = TestProjects.create(new WarenpostEntry());
        project.getProject().setDescription("Alt");
        openAs("Katalog.srv");
        SwingUtilities.invokeAndWait(() -> {
            ProjectDataPanel panel = new ProjectDataPanel();
            panel.attachProject(project);
            panel.activate(null);
            JTextField description = (JTextField) find(panel, "ProjektdatenBeschreibung");
            // the panel shows what the project holds
            assertEquals("Alt", description.getText());
            // The name field shows the file name of the open project, here the one set by openAs.
            assertEquals("Katalog.srv", ((JTextField) find(panel, "ProjektdatenName")).getText());
            description.setText("Katalog Fruehjahr 2027");
            // The description reaches the project as soon as it is typed, before perform is
            // called.
            assertEquals("Katalog Fruehjahr 2027", project.getProject().getDescription());
            // the description takes only the characters of the order data: an umlaut is refused
            description.setText("Frühjahr");
            // The whole text is refused and the field is left empty, not just stripped of the
            // umlaut.
            assertEquals("", description.getText());
            description.setText("Katalog Fruehjahr 2027");
            // The text is set again before perform, so the final assert checks the value perform
            // leaves.
            panel.perform();
        });
        assertEquals("Katalog Fruehjahr 2027", project.getProject().getDescription());
    }
}
