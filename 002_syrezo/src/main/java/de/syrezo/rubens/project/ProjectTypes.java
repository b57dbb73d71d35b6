/*
 * Manages projects stored as files and directories under a configurable project directory.
 * createRoot resolves that directory, and createFolder chooses a node class from each entry's file
 * extension. .srv entries are full ProjectStorage projects; .ppm and .ipm entries only get
 * generated descriptions. The repository's create, copy, populate and save steps lock new
 * projects, carry over the area, and save ProjectStorage data. After each save of a ProjectStorage
 * the project index is updated.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.Order;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.Node;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.nodes.ProjectTableFormat;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.projects.tree.FileProject;
import de.syrezo.rubens.projects.tree.ProjectFolder;
import de.syrezo.rubens.projects.tree.ProjectRepository;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;

public class ProjectTypes extends ProjectRepository {

	public static final String MPD_KIND = "MPD";
	public static final String IPM_KIND = "IPM";
	public static final String APP_NAME = "Rubens";

	private static final String DEFAULT_PROJECTS_DIR = "projects";
	private static final String PROJECT_DIR_KEY = "projectdir";

	/**
	 * Kept current by saveProject and saveProjectAs whenever the saved leaf is a ProjectStorage.
	 */
	private final ProjectIndex projectIndex;

	public ProjectTypes() throws NodeException {
		// The instance field is assigned before the index is built.
		instance = this;
		this.projectIndex = new ProjectIndex();
	}

	@Override
	public ProjectFolder createRoot() throws NodeException {
		SettingsStore settings = Application.getComponent(SettingsStore.class);
		String projectDir = settings.getAppNode().get(PROJECT_DIR_KEY, DEFAULT_PROJECTS_DIR);
		ProjectFolder root;
		// Only the default value "projects" is resolved under the data directory; any other
		// setting is used as given, and a relative path then resolves against the working
		// directory.
		if ("projects".equals(projectDir)) {
			root = new ProjectFolder(this,
					new File(settings.getDataDir(), projectDir).getAbsoluteFile());
		} else {
			root = new ProjectFolder(this, new File(projectDir));
		}
		// A missing directory is reported as an error, never created here.
		if (!root.getDirectory().exists()) {
			throw new NodeException(MessageFormat.format("Das Projektverzeichnis \"{0}\" existiert nicht.",
					root.getDirectory().getAbsolutePath()));
		}
		return root;
	}

	@Override
	public ProjectFolder createFolder(ProjectFolder parent, String name) {
		ProjectFolder result = null;
		// Extensions are matched case-insensitively, so "Old.IPM" becomes an IpmFile; names with
		// no known extension become plain folders.
		if (name.toLowerCase().endsWith(".ipm")) {
			result = new IpmFile(this);
		} else if (name.toLowerCase().endsWith(".ppm")) {
			result = new PpmFile(this);
		} else if (name.toLowerCase().endsWith(".srv")) {
			result = new ProjectStorage(this);
		} else {
			result = new ProjectFolder(this);
		}
		result.setParent(parent);
		result.setDirectory(new File(parent.getDirectory(), name));
		return result;
	}

	
	/**
	 * Builds a description without reading the file: the designation is the name minus its last
	 * four characters (e.g. "Order.ppm" gives "Order"), the creation date is left null, and the
	 * last-modified date comes from the file system.
	 */
	private ProjectDetails describeLegacyMpd(Leaf project) {
		FileProject theFile = (FileProject) project;
		ProjectDetails details = new ProjectDetails();
		details.setType(MPD_KIND);
		details.setDesignation(project.getName().substring(0, project.getName().length() - 4));
		details.setInfo("Altes MPD Projekt");
		details.setCustomerName("<unbekannt>");
		details.setLastModifiedAt(new Date(theFile.getDirectory().lastModified()));
		details.setCreatedAt(null);
		return details;
	}

	
	/**
	 * Same as describeLegacyMpd but tagged as IPM, for .ipm entries.
	 */
	private ProjectDetails describeLegacyIpm(Leaf project) {
		FileProject theFile = (FileProject) project;
		ProjectDetails details = new ProjectDetails();
		details.setType(IPM_KIND);
		details.setDesignation(project.getName().substring(0, project.getName().length() - 4));
		details.setInfo("Altes IPM Projekt");
		details.setCustomerName("<unbekannt>");
		details.setLastModifiedAt(new Date(theFile.getDirectory().lastModified()));
		details.setCreatedAt(null);
		return details;
	}

	@Override
	public TreeCellRenderer getTreeCellRenderer() {
		return new ProjectTreeRenderer();
	}

	@Override
	public ProjectTableFormat getTableModel() {
		return new ProjectTableModel();
	}

	@Override
	public TableCellRenderer getTableCellRenderer() {
		return new ProjectCellRenderer(true);
	}

	@Override
	public void renameProject(Leaf project, String newDescription) throws NodeException {
		FileProject theFile = (FileProject) project;
		ProjectFolder parent = (ProjectFolder) project.getParent();
		if (parent != null) {
			String newName = newDescription + fileExtension(project);
			if (parent.findChild(newName) == null) {
				File to = new File(parent.getDirectory(), newName);
				if (theFile.getDirectory().renameTo(to)) {
					theFile.setDirectory(to);
				} else {
					throw new NodeException(MessageFormat.format(
							"Das Projekt \"{0}\" konnte nicht in \"{1}\" umbenannt werden.", project.getName(),
							newDescription));
				}
			} else {
				throw new NodeException(
						MessageFormat.format("Es existiert bereits ein Projekt mit dem Namen "
								+ "\"{0}\" im Verzeichnis \"{1}\".", newDescription, parent.getName()));
			}
		} else {
			throw new NodeException("Es wurde kein Verzeichnis angegeben, in dem das Projekt erstellt wird.");
		}
	}

	
	/**
	 * ProjectStorage is checked first; a leaf of any other class gets no extension, so renaming it
	 * yields a bare name.
	 */
	private String fileExtension(Leaf project) {
		if (project instanceof ProjectStorage) {
			return ".srv";
		}
		if (project instanceof IpmFile) {
			return ".ipm";
		}
		if (project instanceof PpmFile) {
			return ".ppm";
		}
		return "";
	}

	/**
	 * Only ProjectStorage projects can be checked out; success means loadProject returned an
	 * order, and read errors become a NodeException.
	 */
	@Override
	public boolean checkOut(Leaf project) throws NodeException {
		if (project instanceof ProjectStorage) {
			ProjectStorage storage = (ProjectStorage) project;
			Order order = null;
			try {
				order = storage.loadProject();
			} catch (IOException e) {
				throw new NodeException("Fehler beim Lesen der Projektdaten.", e);
			}
			return order != null;
		} else {
			throw new NodeException(
					MessageFormat.format("Das Projekt \"{0}\" kann nicht bearbeitet werden.", project.toString()));
		}
	}

	/**
	 * Returns null for unknown leaf classes, which leaves the extra columns of ProjectTableModel
	 * empty.
	 */
	@Override
	public ProjectDetails loadInfo(Leaf project) {
		if (project instanceof ProjectStorage) {
			return super.loadInfo(project);
		} else if (project instanceof PpmFile) {
			return describeLegacyMpd(project);
		} else if (project instanceof IpmFile) {
			return describeLegacyIpm(project);
		} else {
			return null;
		}
	}

	/**
	 * findColumn returns -1 when the model has no area column, in which case the columns are
	 * returned unchanged.
	 */
	@Override
	public TableColumn[] createColumns(AbstractTableModel model) {
		TableColumn[] columns = super.createColumns(model);
		int areaColumn = model.findColumn(ProjectTableModel.AREA_COLUMN);
		if (areaColumn != -1) {
			// Die "Status" Spalte wird durch die "Bereich" Spalte ersetzt.
			for (int i = 0; i < columns.length; ++i) {
				// Every column headed "Status" is replaced by a 60-wide column bound to the area
				// column's model index.
				if (columns[i].getHeaderValue().equals("Status")) {
					columns[i] = new TableColumn(areaColumn, 60);
					columns[i].setHeaderValue(model.getColumnName(areaColumn));
				}
			}
		}
		return columns;
	}

	@Override
	protected void closeHandles(final Leaf project) {
		if (project instanceof ProjectStorage) {
			((ProjectStorage) project).releaseResources();
		}
	}

	/**
	 * A new project starts in a temporary directory and is locked until it is saved somewhere.
	 */
	@Override
	protected FileProject createEmptyProject() throws NodeException {
		ProjectStorage createdProject = new ProjectStorage(this);
		try {
			createdProject.setTempFile(FileUtils.createTempDirectory());
		} catch (IOException e) {
			throw new NodeException("Fehler beim Anlegen des neuen Projekts.", e);
		}
		createdProject.setLocked(true);
		return createdProject;
	}

	@Override
	protected void copyInto(FileProject destination, FileProject source) throws NodeException {
		// The destination is locked even when there is no template to copy.
		destination.setLocked(true);
		if (source == null) {
			return;
		}

		try {
			FileUtils.copyChildren(source.getDirectory(), destination.getTempFile());
		} catch (IOException e) {
			throw new NodeException("Die Projektdaten der Vorlage konnten nicht kopiert werden.");
		}

		// The area is copied only when both sides are ProjectStorage; the file copy above happens
		// for any source.
		if (destination instanceof ProjectStorage && source instanceof ProjectStorage) {
			((ProjectStorage) destination).setArea(((ProjectStorage) source).getArea());
		}
	}

	@Override
	protected boolean populateProject(FileProject newProject, Object preference) throws NodeException {
		boolean confirmed = true;
		// A ProductKind passed in skips the dialog. Otherwise the modal dialog blocks here until
		// it is closed, and cancelling returns false without locking the project.
		if (!(preference instanceof ProductKind)) {
			NewProjectDialog dlg = new NewProjectDialog(ErrorAwareApplication.current().getHandler());
			dlg.setModal(true);
			dlg.setVisible(true);
			if (dlg.isConfirmed()) {
				preference = dlg.getSelectedKind();
			} else {
				confirmed = false;
			}
		}
		if (confirmed) {
			if (preference instanceof ProductKind && newProject instanceof ProjectStorage) {
				((ProjectStorage) newProject).setArea((ProductKind) preference);
			}
			// Neu angelegte Projekte sind gesperrt
			newProject.setLocked(true);
		}
		return confirmed;
	}

	@Override
	protected String defaultInfoText(Leaf template) {
		if (template instanceof ProjectStorage) {
			return APP_NAME;
		} else if (template instanceof PpmFile) {
			return MPD_KIND;
		} else if (template instanceof IpmFile) {
			return IPM_KIND;
		} else {
			return null;
		}
	}

	@Override
	protected File projectDirectoryFor(ProjectFolder parent, String projectName) {
		// New projects always get the .srv extension, so createFolder later reads them back as
		// ProjectStorage.
		return new File(parent.getDirectory(), projectName + ".srv");
	}

	@Override
	protected void prepareSave(FileProject project) throws NodeException {
		if (project instanceof ProjectStorage) {
			((ProjectStorage) project).saveProject();
		}
	}

	// Liefert einen im Zielordner noch freien Namen für das Projekt.
	@Override
	public String getCopyError(Leaf node, Node to) {
		// order.getArea() is called without a null check, so a ProjectStorage node must have a
		// loaded project. The name falls back from the handler's task display name to the project
		// name and then to "Neues Projekt", and is then sanitized for use as a file name.
		String defaultName = "Neues Projekt";
		if (node instanceof ProjectStorage) {
			ProjectStorage project = (ProjectStorage) node;
			Order order = project.getLoadedProject();
			ProjectStep handler = ProjectRegistry.findHandler(order.getArea());
			if (handler != null) {
				defaultName = handler.createTask(order).getDisplayName();
			}
			if (StringUtils.isEmpty(defaultName) && !StringUtils.isEmpty(project.getName())) {
				defaultName = project.getName();
			}
			if (StringUtils.isEmpty(defaultName)) {
				defaultName = "Neues Projekt";
			}
			defaultName = FileUtils.sanitizeFileName(defaultName);
		}
		// Numbering starts at 1 and counts up: if "Auftrag" and "Auftrag (1)" exist, the loop
		// returns "Auftrag (2)".
		if (to.findChild(defaultName) != null) {
			String newName = defaultName;
			int copy = 1;
			while (to.findChild(newName) != null) {
				newName = defaultName + " (" + String.valueOf(copy) + ")";
				copy++;
			}
			return newName;
		}
		return defaultName;
	}

	@Override
	public void saveProject(final Leaf project) throws NodeException {
		// The repository save runs first, so the index is updated from the saved project.
		super.saveProject(project);
		if (project instanceof ProjectStorage) {
			ProjectStorage projectStorage = (ProjectStorage) project;
			projectIndex.update(projectStorage);
		}
	}

	@Override
	public void saveProjectAs(final Leaf project, final Node folder, final String name) throws NodeException {
		super.saveProjectAs(project, folder, name);
		if (project instanceof ProjectStorage) {
			ProjectStorage projectStorage = (ProjectStorage) project;
			// A new project kept its area in memory; now that it has a directory, it is stored.
			projectStorage.setArea(projectStorage.getArea());
			projectIndex.update(projectStorage);
		}
	}
}
