/*
 * Starts the program once through its own start method and then drives the project registry and
 * the project manager as the user interface would. Most tests open a project of a registered kind,
 * change its order, save it under a name in the project folder, and find it again as a ".srv"
 * directory by refreshing the manager's root. The after-each hook closes whatever project is open,
 * so each test begins with none open. Work on Swing components runs on the event thread through
 * invokeAndWait, or through invokeLater where the test thread must stay free to wait for a window.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static de.syrezo.rubens.ProgramStart.button;
import static de.syrezo.rubens.ProgramStart.find;

import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.booking.Order;
import de.syrezo.booking.OrderFactory;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.brochure.NewFromProjectAction;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.NodeTableModel;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.nodes.ProjectView;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.postaktuell.ui.QuantityFormPanel;
import de.syrezo.rubens.projects.tree.ProjectFolder;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The project types the start registers, each creating its project and its
 * steps, every active step entered and left (the fees step among them); unaddressed mail with its
 * quantities per tariff zone; legacy projects listed read-only; a project saved as a directory, reopened with its data; a new project from an existing one. The program is started through its own main method, so the project types and the project
 * folder are the ones the start sets up.
 */
class ProjectTypesTest {

    /** The steps of each project type, by the name of its kind. */
    private static final Map<String, List<String>> STEPS = Map.ofEntries(
        Map.entry("Dialogpost - National/International", List.of("Produkte", "Projektdaten", "Angebot", "Übergabe",
            "Sendung", "Maße", "Varianten", "Teileinlieferungen", "Sendung", "Paletten", "Fertigung", "Entgelte",
            "Zahlung", "Datenaustausch", "Formulare")),
        Map.entry("Postwurfspezial", List.of("Projektdaten", "Angebot", "Übergabe", "Leitregionen", "Sendung", "Maße",
            "Mengen", "Zusatzleistungen", "Fertigung", "Entgelte", "Zahlung", "Formulare")),
        Map.entry("Postaktuell", List.of("Projektdaten", "Übergabe", "Mengen", "Zahlung", "Formulare")),
        Map.entry("Presse Distribution/Presse International", List.of("Produkte", "Projektdaten", "Titel", "Ausgabe",
            "Übergabe", "Maße", "Mengen", "Beilagen", "Zusatzleistungen", "Paletten", "Fertigung", "Zahlung",
            "Einlieferung", "Formulare")),
        Map.entry("Streifbandzeitung", List.of("Projektdaten", "Übergabe", "Mengen", "Zahlung", "Formulare")),
        Map.entry("Frankierservice", List.of("Projektdaten", "Angebot", "Übergabe", "Mengen", "Zusatzleistungen",
            "Fertigung", "Entgelte", "Zahlung", "Formulare")),
        Map.entry("Teilleistungen", List.of("Produkte", "Projektdaten", "Übergabe", "Mengen", "Mengen", "Mengen",
            "Fertigung", "Formulare")),
        Map.entry("Briefe International zum Kilotarif", List.of("Projektdaten", "Übergabe", "Sendung", "Mengen",
            "Zusatzleistungen", "Fertigung", "Zahlung", "Zusammenfassung", "Formulare")),
        Map.entry("Ländernachweis", List.of("Projektdaten", "Übergabe", "Mengen", "Zahlung", "Zusammenfassung")),
        Map.entry("Postzustellungsauftrag", List.of("Projektdaten", "Übergabe", "Sendung", "Mengen", "Entgelte",
            "Fertigung", "Zahlung", "Formulare")),
        Map.entry("Warenpost", List.of("Projektdaten", "Übergabe", "Mengen", "Zahlung", "Formulare")));

    /**
     * Main frame returned by the start; static because the start runs once for the class, and the
     * new-from-project test passes it to the action as owner and event source.
     */
    private static MainFrame frame;

    @BeforeAll
    static void startProgram() throws Exception {
        // Everything later depends on this: the registry's handlers and kinds and the manager's
        // project folder exist only after the start has run.
        frame = ProgramStart.start("-typestest");
    }

    @AfterEach
    void closeOpenProject() throws Exception {
        // Runs after every test, also a failed one, so a project left open cannot leak into the
        // next test; the assertNull checks on the open project in later tests rely on this.
        ProjectManager.getInstance().closeProject(true);
    }

    static Stream<Named<ProjectStep>> handlers() {
        // Supplies the parameterized test; each handler is wrapped with its kind's name, so the
        // "{0}" pattern shows that name in the report instead of the object's text.
        return ProjectRegistry.getHandlers().stream().map(handler -> Named.of(handler.getProject().getName(), handler));
    }

    private static ProductKind kind(ProductKind like) {
        // Returns the registered instance equal to the given constant, because later assertSame
        // checks compare against the instances the registry hands out. An unregistered kind fails
        // the test with its name.
        for (ProductKind kind : ProjectRegistry.getProjects()) {
            if (kind.equals(like)) {
                return kind;
            }
        }
        throw new AssertionError("not registered: " + like);
    }

    /** A new project of the kind, created by the project manager and opened. */
    private static ProjectStorage createProject(ProductKind kind) throws Exception {
        // The manager finds a project leaf of the kind; after opening, it must be the very leaf
        // the manager reports as open. The cast fails with a ClassCastException if the leaf is of
        // another type.
        Leaf project = ProjectManager.getInstance().findProject(kind);
        ProjectManager.getInstance().open(project);
        assertSame(project, ProjectManager.getInstance().getOpenProject());
        return (ProjectStorage) project;
    }

    private static Leaf child(String name) {
        // The refresh comes before the lookup, so a directory written since the last listing (a
        // project just saved, or the legacy directory just made) shows up; the name includes its
        // extension.
        ProjectManager.getInstance().refresh();
        return (Leaf) ProjectManager.getInstance().getRoot().findChild(name);
    }

    @Test
    void startRegistersElevenProjectTypesNineShownByDefault() {
        // The count of handlers, matching the 11 kinds in STEPS.
        assertEquals(11, ProjectRegistry.getHandlers().size());
        // Counts the distinct registered kind names that STEPS holds and compares with the size of
        // STEPS, so every name in STEPS must be registered; registered names outside STEPS are not
        // counted.
        assertEquals(STEPS.keySet().size(), ProjectRegistry.getProjects().stream().map(ProductKind::getName).distinct()
            .filter(STEPS::containsKey).count());
        // 11 registered minus the 9 shown by default leaves 2, and the next two lines name them.
        assertEquals(9, ProjectRegistry.getDefaultProjects().size());
        assertFalse(ProjectRegistry.getDefaultProjects().contains(kind(ProductRegistry.LAENDERNACHWEIS)));
        assertFalse(ProjectRegistry.getDefaultProjects().contains(kind(ProductRegistry.WARENPOST)));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("handlers")
    void eachTypeCreatesItsProjectWithItsSteps(ProjectStep handler) throws Exception {
        ProjectStorage project = createProject(handler.getProject());
        Order order = project.getLoadedProject();
        // The new order belongs to the very kind instance the handler carries.
        assertSame(handler.getProject(), order.getArea());

        // Goes through findHandler on the order's area rather than the parameter, so the lookup
        // from area to handler is checked as well.
        ProjectContext context = ProjectRegistry.findHandler(order.getArea()).createTask(order);
        // The terms period follows from the planned handover the new project gets.
        assertNotNull(context.getAgbPeriod());
        // Step names are collected in order, so the comparison checks order and repeats too, for
        // example "Mengen" three times for Teilleistungen and "Sendung" twice for Dialogpost.
        List<String> steps = new ArrayList<>();
        for (Entry entry : context.getEntries()) {
            steps.add(entry.getName());
            assertNotNull(entry.getComponent(), entry.getName());
        }
        assertEquals(STEPS.get(handler.getProject().getName()), steps);

        // Every active step (the step list shows no other) is entered and left, in the editor the
        // kind creates with the project's context as its shipment model.
        ProjectPanelController editor = OrderFactory.toDocument(order, project);
        editor.setShipmentModel(context);
        context.getEntries().attachProject(editor);
        // Failures are collected rather than thrown, so a single run reports every failing step;
        // an exception thrown inside invokeAndWait would reach the test wrapped and stop at the
        // first step.
        List<String> failed = new ArrayList<>();
        for (Entry entry : context.getEntries()) {
            if (entry.isActive()) {
                // Each step runs on the event thread and the loop waits for it before the next, so
                // steps are entered and left one after another in list order.
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        entry.activate(null);
                        entry.perform();
                    } catch (RuntimeException e) {
                        failed.add(entry.getName() + ": " + e);
                    }
                });
            }
        }
        // Compared with an empty list, so a failure message lists each failing step with its
        // exception.
        assertEquals(List.of(), failed);
    }

    @Test
    void unaddressedMailTakesItsQuantitiesPerTariffZone() throws Exception {
        ProjectManager manager = ProjectManager.getInstance();
        ProductKind kind = kind(ProductRegistry.UNADDRESSED_MAIL);
        Order order = createProject(kind).getLoadedProject();
        // Keeps the last entry named "Mengen"; if there is none, quantities stays null and
        // getComponent below throws a NullPointerException.
        Entry quantities = null;
        for (Entry entry : ProjectRegistry.findHandler(kind).createTask(order).getEntries()) {
            if (entry.getName().equals("Mengen")) {
                quantities = entry;
            }
        }
        QuantityFormPanel panel = (QuantityFormPanel) quantities.getComponent();
        // An effectively final copy for the lambda, because quantities is reassigned in the loop
        // and cannot be captured itself.
        Entry step = quantities;
        // Enters the step, sets zone A to 12000 and zone B to 3500 with a 5.0 rebate, then leaves
        // it so the step writes the values to the order.
        SwingUtilities.invokeAndWait(() -> {
            step.activate(null);
            panel.getSpinner(TariffZone.A).setValue(12000);
            panel.getSpinner(TariffZone.B).setValue(3500);
            panel.getRebateSpinner().setValue(5.0);
            step.perform();
        });

        // Saves under this name; the directory gets the ".srv" suffix looked up below.
        manager.createProject(manager.getRoot(), "Postaktuell Stadtteil");
        manager.closeProject(true);
        // Reopened from disk after closing, so the assertions read what was saved, not the order
        // still held in memory.
        ProjectStorage reopened = (ProjectStorage) child("Postaktuell Stadtteil.srv");
        manager.open(reopened);
        Order read = reopened.getLoadedProject();
        DistributionPointList points = (DistributionPointList) read.getQuantities().get(ProductType.POSTWURF);
        assertEquals(12000, points.shipmentsFor(TariffZone.A));
        assertEquals(3500, points.shipmentsFor(TariffZone.B));
        // 12000 for zone A plus 3500 for zone B gives 15500.
        assertEquals(15500, points.totalShipments());
        // The 5.0 set on the rebate spinner reads back as a price scale of 5 percent.
        assertEquals(5, read.getUnaddressed().priceScale().getPercent());
    }

    @Test
    void legacyProjectsAreListedButNotOpened() throws Exception {
        // An empty directory with the ".ipm" suffix in the project folder is enough for the
        // listing to show a legacy project.
        new File(((ProjectFolder) ProjectManager.getInstance().getRoot()).getDirectory(), "Altbestand.ipm").mkdirs();
        Leaf legacy = child("Altbestand.ipm");
        assertTrue(legacy instanceof IpmFile);
        assertEquals(ProjectTypes.IPM_KIND, legacy.getState().getType());
        // The designation is the directory name without its ".ipm" suffix.
        assertEquals("Altbestand", legacy.getState().getDesignation());
        // Opening fails with a NodeException and leaves no project open.
        assertThrows(NodeException.class, () -> ProjectManager.getInstance().open(legacy));
        assertNull(ProjectManager.getInstance().getOpenProject());
    }

    @Test
    void projectIsSavedAsDirectoryAndReopensWithItsData() throws Exception {
        ProductKind press = kind(ProductRegistry.PRESSE);
        ProjectManager manager = ProjectManager.getInstance();
        Order order = createProject(press).getLoadedProject();
        order.setDescription("Herbstausgabe");
        order.setSerialNo(4);
        order.setPressTitle("Gemeindebrief");

        manager.createProject(manager.getRoot(), "Gemeindebrief 4");
        File directory = ((ProjectStorage) manager.getOpenProject()).getDirectory();
        assertEquals("Gemeindebrief 4.srv", directory.getName());
        assertTrue(new File(directory, "projectinfo.xml").isFile());
        // ISO-8859-1 maps every byte to one character, so any file content decodes without error
        // before the search.
        String data = new String(Files.readAllBytes(new File(directory, "project.dat").toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(data.contains("Herbstausgabe"), "project data is stored encrypted");

        // A change in a step marks the project changed; save writes it to the same directory.
        order.setDescription("Herbstausgabe, 2. Auflage");
        manager.getOpenProject().setLocked(true);
        manager.save();
        manager.closeProject(true);
        assertNull(manager.getOpenProject());

        // The listing is refreshed before the lookup and the project is opened from its directory.
        ProjectStorage reopened = (ProjectStorage) child("Gemeindebrief 4.srv");
        ProjectManager.getInstance().open(reopened);
        Order read = reopened.getLoadedProject();
        // The kind comes back as the registered instance itself, not an equal copy.
        assertSame(press, reopened.getArea());
        assertSame(press, read.getArea());
        assertEquals("Herbstausgabe, 2. Auflage", read.getDescription());
        assertEquals(4, read.getSerialNo());
        assertEquals("Gemeindebrief", read.getPressTitle());
    }

    @Test
    void newProjectFromAnExistingOneCountsTheIssueOn() throws Exception {
        ProjectManager manager = ProjectManager.getInstance();
        // The template gets serial number 7, a description and a press title, is saved and then
        // closed, so the wait loop below only ends once the action has opened its copy.
        Order order = createProject(kind(ProductRegistry.PRESSE)).getLoadedProject();
        order.setDescription("Vorlage");
        order.setSerialNo(7);
        order.setPressTitle("Vereinsblatt");
        manager.createProject(manager.getRoot(), "Vereinsblatt 7");
        manager.closeProject(true);

        // Project > New from project: the chooser shows the project folder; the project is picked.
        SwingUtilities.invokeLater(() -> new NewFromProjectAction(frame).actionPerformed(
            new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "new")));
        ProjectView view = ProgramStart.await(ProjectView.class);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(view, JTable.class);
            NodeTableModel model = (NodeTableModel) table.getModel();
            // The search runs over model rows, and each row index is converted to a view index,
            // because the table may show its rows sorted or filtered; the same index at both ends
            // selects a single row.
            for (int i = 0; i < model.getRowCount(); i++) {
                if (model.getElementAt(i).getName().equals("Vereinsblatt 7.srv")) {
                    table.setRowSelectionInterval(table.convertRowIndexToView(i), table.convertRowIndexToView(i));
                }
            }
            button(view, "Auswählen").doClick();
        });
        // Polls for up to 20 seconds in 100 ms steps; each round checks for a message box, so an
        // error shown by the program fails the test at once with its text instead of after the
        // timeout.
        long end = System.currentTimeMillis() + 20_000;
        while (manager.getOpenProject() == null && System.currentTimeMillis() < end) {
            assertNoMessage();
            Thread.sleep(100);
        }

        ProjectStorage copy = (ProjectStorage) manager.getOpenProject();
        // If the time ran out with no project open, copy is null and the test fails here.
        assertNotNull(copy);
        assertTrue(copy.isTemporary(), "the copy is a new, not yet saved project");
        Order copied = copy.getLoadedProject();
        assertNull(copied.getDescription());
        // The template's serial number 7 is counted on to 8, and the newspaper number is "8/"
        // followed by the copy's publication year.
        assertEquals(8, copied.getSerialNo());
        assertNull(copied.getPressTitle());
        assertEquals("8/" + copied.getPublicationYear(), copied.getNewspaperNo());

        // The template is left as it was.
        manager.closeProject(true);
        ProjectStorage template = (ProjectStorage) child("Vereinsblatt 7.srv");
        ProjectManager.getInstance().open(template);
        assertEquals(7, template.getLoadedProject().getSerialNo());
        assertEquals("Vorlage", template.getLoadedProject().getDescription());
    }

    /** An error the program shows in a message box fails the test with its text. */
    private static void assertNoMessage() throws Exception {
        // Set on the event thread and read on the test thread after invokeAndWait returns.
        AtomicReference<String> message = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // Only showing windows are searched; a window holding an option pane counts as a
                // message box.
                JOptionPane pane = window.isShowing() ? find((Container) window, JOptionPane.class) : null;
                if (pane != null) {
                    // String.valueOf also covers a message that is not a string; the window is
                    // disposed so the dialog does not stay open, and with several boxes the last
                    // one's text is kept.
                    message.set(String.valueOf(pane.getMessage()));
                    window.dispose();
                }
            }
        });
        assertNull(message.get());
    }
}
