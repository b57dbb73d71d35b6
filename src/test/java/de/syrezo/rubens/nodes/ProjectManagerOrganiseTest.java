/*
 * Runs ProjectManager on a temporary directory that holds one project directory, Mailing.srv with
 * a data file, and one folder, Archiv. FolderStore is the minimal repository behind it: it sets
 * itself as the repository instance in its constructor, so the BeforeEach method builds it before
 * ProjectManager.connect, and disconnect runs after every test. The tests check the listing,
 * creating, renaming and deleting folders, creating after a refresh, moving a project with its
 * data, and locking and unlocking with a reason.
 */
package de.syrezo.rubens.nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.projects.tree.FileProject;
import de.syrezo.rubens.projects.tree.ProjectFolder;
import de.syrezo.rubens.projects.tree.ProjectRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project manager organises the project folder on disk: folders, copies, moves, deletes and
 * locks. The store stands in for the program's own one, which needs a loaded order.
 */
class ProjectManagerOrganiseTest {

    /**
     * JUnit gives each test a new empty directory, so the tests do not see each other's changes.
     */
    @TempDir
    File dir;

    private ProjectManager manager;

    /** Projects are directories ending in ".srv"; everything else is a folder. */
    static class FolderStore extends ProjectRepository {
        /**
         * The directory the root folder stands for.
         */
        private final File rootDir;

        FolderStore(File rootDir) throws NodeException {
            this.rootDir = rootDir;
            // The new store is not kept anywhere else in connect(), so this assignment is what
            // makes it the repository instance in use.
            instance = this;
        }

        @Override
        protected ProjectFolder createRoot() {
            return new ProjectFolder(this, rootDir);
        }

        @Override
        public ProjectFolder createFolder(ProjectFolder parent, String name) {
            // The name alone chooses the node type: "Mailing.srv" becomes a Project, "Archiv" a
            // plain folder.
            ProjectFolder result = name.endsWith(".srv") ? new Project(this) : new ProjectFolder(this);
            result.setParent(parent);
            result.setDirectory(new File(parent.getDirectory(), name));
            return result;
        }

        @Override
        protected File projectDirectoryFor(ProjectFolder target, String name) {
            // A project named "Mailing" in Archiv gets the directory Archiv/Mailing.srv.
            return new File(target.getDirectory(), name + ".srv");
        }

        @Override
        protected String defaultInfoText(Leaf project) {
            return "Rubens";
        }

        @Override
        protected FileProject createEmptyProject() {
            return new Project(this);
        }

        /**
         * Copying, populating, closing, renaming and preparing a save do nothing here; the tests
         * only move files on disk.
         */
        @Override
        protected void copyInto(FileProject recipient, FileProject source) {
        }

        @Override
        protected boolean populateProject(FileProject recipient, Object data) {
            return false;
        }

        @Override
        protected void closeHandles(Leaf project) {
        }

        @Override
        public void renameProject(Leaf project, String name) {
        }

        @Override
        protected void prepareSave(FileProject project) {
        }

        @Override
        public TreeCellRenderer getTreeCellRenderer() {
            // No renderers are given, since the tests show no tree or table.
            return null;
        }

        @Override
        public TableCellRenderer getTableCellRenderer() {
            return null;
        }

        @Override
        public ProjectTableFormat getTableModel() {
            return new ProjectTableFormat();
        }

        @Override
        public String getCopyError(Leaf project, Node target) {
            // The project's name is returned as the copy error for any target.
            return project.getName();
        }
    }

    static class Project extends FileProject {
        Project(ProjectRepository store) {
            super(store);
            // Each project is made visible as soon as it is created.
            setVisible(true);
        }

        @Override
        public String getFileName() {
            // A project's file name is its node name, e.g. "Mailing.srv".
            return getName();
        }
    }

    @BeforeEach
    void connect() throws Exception {
        File project = new File(dir, "Mailing.srv");
        project.mkdirs();
        // The data file lets the move test check that contents go along with the directory.
        Files.write(new File(project, "project.dat").toPath(), "daten".getBytes(StandardCharsets.UTF_8));
        new File(dir, "Archiv").mkdirs();
        // Must come before connect, since the constructor is what registers the store.
        new FolderStore(dir);
        ProjectManager.connect();
        manager = ProjectManager.getInstance();
    }

    @AfterEach
    void disconnect() {
        ProjectManager.disconnect();
    }

    private Node root() {
        return manager.getRoot();
    }

    @Test
    void projectFolderListsFoldersAndProjects() {
        Node project = root().findChild("Mailing.srv");
        assertTrue(project instanceof Leaf);
        assertFalse(root().findChild("Archiv") instanceof Leaf);
        // Exactly the two entries made in connect, Mailing.srv and Archiv.
        assertEquals(2, root().getChildCount());
    }

    @Test
    void foldersAreCreatedRenamedAndDeleted() throws Exception {
        Node folder = manager.createFolder(root(), "Kunden");
        assertTrue(new File(dir, "Kunden").isDirectory());
        // A second folder with a name already in use is not created; null comes back.
        assertNull(manager.createFolder(root(), "Kunden"));

        manager.renameNode(folder, "Kunden 2024");
        assertTrue(new File(dir, "Kunden 2024").isDirectory());
        assertFalse(new File(dir, "Kunden").exists());
        // Renaming onto the name of the existing Archiv folder throws instead of overwriting it.
        assertThrows(NodeException.class, () -> manager.renameNode(root().findChild("Kunden 2024"), "Archiv"));

        // The node is looked up again by its new name after the rename.
        manager.deleteNode(root().findChild("Kunden 2024"));
        assertFalse(new File(dir, "Kunden 2024").exists());
        assertNull(root().findChild("Kunden 2024"));
    }

    @Test
    void folderCreatedAfterARefreshIsListedOnce() throws Exception {
        manager.refresh();
        Node folder = manager.createFolder(root(), "Kunden");
        // Three children, the two from connect plus Kunden: the new folder is not listed a second
        // time after the refresh.
        assertEquals(3, root().getChildCount());
        assertTrue(root().getChildren().contains(folder));
    }

    @Test
    void projectIsMovedWithItsData() throws Exception {
        Leaf project = (Leaf) root().findChild("Mailing.srv");
        Node archive = root().findChild("Archiv");

        // The moved project comes back as a new node under Archiv.
        Leaf moved = manager.moveProject(project, archive);
        assertNotNull(moved);
        // The data file arrives at Archiv/Mailing.srv/project.dat, so the directory moved with its
        // contents.
        assertTrue(new File(dir, "Archiv/Mailing.srv/project.dat").isFile());
        assertFalse(new File(dir, "Mailing.srv").exists());
        assertNull(root().findChild("Mailing.srv"));
        assertNotNull(archive.findChild("Mailing.srv"));
    }

    @Test
    void projectIsLockedOnceWithItsReason() throws Exception {
        Leaf project = (Leaf) root().findChild("Mailing.srv");

        manager.lockProject(project, "Auftrag übermittelt");
        ProjectDetails details = project.getState();
        assertTrue(details.isLocked());
        assertEquals("Auftrag übermittelt", details.getLockReason());
        // Locking writes projectinfo.xml into the project directory.
        assertTrue(new File(dir, "Mailing.srv/projectinfo.xml").isFile());
        // A project that is already locked cannot be locked again.
        assertThrows(NodeException.class, () -> manager.lockProject(project, "nochmals"));

        manager.unlockProject(project);
        assertFalse(project.getState().isLocked());
    }
}
