/*
 * Wraps a project file node and loads its Order lazily. loadProject, which loadChildren also
 * reaches, loads the node's children, builds an order through OrderFactory and fills it from
 * project.dat in the temp directory. When the direct read fails, it falls back to a chain of XSL
 * format updates. deleteTempFile clears the order and the loaded flag, so the next load rebuilds
 * both. The area is read from the node settings once and cached; setArea writes it back unless the
 * node is temporary.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.Order;
import de.syrezo.booking.OrderFactory;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.projects.tree.FileProject;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.VersionMismatchException;
import de.syrezo.rubens.storage.xml.VersionUpdater;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

public class ProjectStorage extends FileProject {

	/**
	 * Indexed by the version numbers in VersionMismatchException. Entry i is the format that
	 * update step i starts from, and the last entry is the newest format. A new format needs both
	 * a new entry here and a new addStep.
	 */
	private static final String[] knownVersions = {
		"v3.0.0",
		"v3.1.0",
		"v3.2.0",
		"v3.3.0",
		"v3.4.0",
		"v4.0.0",
		"v4.1.0",
		"v4.3.0",
		"v4.4.1",
		"v4.7.0",
		"v4.8.0",
		"v5.2.0",
		"v5.2.4"
	};

	public static final String PROJECT_EXTENSION = ".srv";
	private static final String projectDataFile = "project.dat";
	private static final String amDataFile = "am.dat";

	/**
	 * Shared by all instances for reading and writing project data.
	 */
	private static final ProjectEncryption serializer = new ProjectEncryption();

	private Order project;
	private boolean loaded2;
	private ProductKind area;

	public ProjectStorage(ProjectTypes file) {
		super(file);
		setVisible(true);
		loaded2 = false;
	}

	/**
	 * Repeat calls return the cached order until deleteTempFile resets the flag.
	 */
	public Order loadProject() throws IOException, NodeException {
		if (!loaded2) {
			super.loadChildren();
			createProject();
			if (project != null) {
				loaded2 = true;
			}
		}
		return project;
	}

	public Order getLoadedProject() {
		return project;
	}

	/**
	 * The order's active state mirrors the node's selection. If project.dat is absent, the freshly
	 * created order is returned without stored data.
	 */
	private void createProject() throws NodeException {
		project = OrderFactory.createOrder(this);
		if (project == null) {
			throw new NodeException("Es konnte kein Projekt erstellt werden.");
		}
		project.setActive(isSelected());
		File projectFile = new File(getTempFile(), projectDataFile);
		if (projectFile.exists()) {
			try {
				// A ReadException from the direct read triggers the update path. The outer catch
				// handles a ReadException raised by the updated read.
				try {
					serializer.readFile(project, "projekt", projectFile);
					checkAmCompatibility();
				} catch (ReadException readException) {
					// older file format: convert it step by step with the XSL updates
					try {
						// Step i converts from knownVersions[i] to knownVersions[i + 1].
						VersionUpdater upd = new VersionUpdater();
						upd.addStep(0, "/update/update_3.0.0-3.1.0.xsl");
						upd.addStep(1, "/update/update_3.1.0-3.2.0.xsl");
						upd.addStep(2, "/update/update_3.2.0-3.3.0.xsl");
						upd.addStep(3, "/update/update_3.3.0-3.4.0.xsl");
						upd.addStep(4, "/update/update_3.4.0-4.0.0.xsl");
						upd.addStep(5, "/update/update_4.0.0-4.1.0.xsl");
						upd.addStep(6, "/update/update_4.1.0-4.3.0.xsl");
						upd.addStep(7, "/update/update_4.3.0-4.4.1.xsl");
						upd.addStep(8, "/update/update_4.4.1-4.7.0.xsl");
						upd.addStep(9, "/update/update_4.7.0-4.8.0.xsl");
						upd.addStep(10, "/update/update_4.8.0-5.2.0.xsl");
						upd.addStep(11, "/update/update_5.2.0-5.2.4.xsl");
						serializer.readFileWithUpdater(project, "projekt", projectFile, upd);
					} catch (VersionMismatchException versionMismatchException) {
						String oldVersion;
						// Indices beyond the 13 known entries fall back: an unknown saved version
						// shows "<unbekannt>", and an unknown required version shows the running
						// display version.
						if (versionMismatchException.getFoundVersion() < knownVersions.length) {
							oldVersion = knownVersions[versionMismatchException.getFoundVersion()];
						} else {
							oldVersion = "<unbekannt>";
						}
						String currentVersion;
						if (versionMismatchException.getRequiredVersion() < knownVersions.length) {
							currentVersion = knownVersions[versionMismatchException.getRequiredVersion()];
						} else {
							currentVersion = VersionInfo.getInstance().getDisplayVersion();
						}
						throw new NodeException(MessageFormat.format("Das Projekt wurde mit einer anderen Version ({0}) gespeichert und kann somit nicht mit der aktuellen Version ({1}) geladen werden.", oldVersion, currentVersion));
					}
					checkAmCompatibility();
				}
			} catch (ReadException readException) {
				throw new NodeException("Die Projektdaten konnten nicht geladen werden.", readException);
			}
		}
	}

	/**
	 * Throws only when order management exists, reports itself outdated, and am.dat exists in the
	 * temp directory; it runs after both read paths.
	 */
	private void checkAmCompatibility() throws NodeException {
		if (project.getOrderManagement() != null && project.getOrderManagement().isOutdated() && new File(getTempFile(), amDataFile).exists()) {
			throw new NodeException("Dieses Projekt kann aufgrund von Änderungen bei AM nicht mehr geöffnet werden.\nBitte rufen Sie den Auftrag mit der Nummer \"" + project.getOrderManagement().getOrderNumber() + "\" erneut ab.");
		}
	}

	/**
	 * Writes to the same project.dat that createProject reads. The writer signals failure with
	 * ReadException, which is wrapped in a NodeException.
	 */
	public void saveProject() throws NodeException {
		File projectFile = new File(getTempFile(), projectDataFile);
		try {
			serializer.writeFile(project, "projekt", projectFile);
		} catch (ReadException readException) {
			throw new NodeException(MessageFormat.format("Die Projektdaten konnten nicht {0} werden.", "gespeichert"), readException);
		}
	}

	/**
	 * The order and flag are reset before the temp files go, so a later loadProject rebuilds from
	 * disk.
	 */
	@Override
	public void deleteTempFile() {
		project = null;
		loaded2 = false;
		super.deleteTempFile();
	}

	/**
	 * Strips the extension by length, so the directory name must end in ".srv"; for example
	 * "Mailing.srv" becomes "Mailing". Without a directory, a placeholder is returned that depends
	 * on whether the order has agreement info.
	 */
	@Override
	public String getFileName() {
		if (getDirectory() == null) {
			if (project != null && project.hasAgreementInfo()) {
				return "<noch nicht gespeichertes Projekt>";
			}
			return "<Neues Projekt>";
		}
		String name = getDirectory().getName();
		return name.substring(0, name.length() - PROJECT_EXTENSION.length());
	}

	public ProjectDataWrapper getSettings() {
		return new ProjectDataWrapper(super.getState());
	}

	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);
		if (project != null) {
			project.setActive(value);
		}
	}

	/**
	 * Temporary nodes never read settings, so they throw unless setArea was called first. An empty
	 * area code also ends in the "no area" exception.
	 */
	public ProductKind getArea() throws NodeException {
		if (area == null && !isTemporary()) {
			String areaCode = getSettings().getArea();
			if (!StringUtils.isEmpty(areaCode)) {
				ProductKind value = ProductKind.fromName(areaCode);
				if (value == null) {
					throw new NodeException("Das Projekt enthält den unbekannten Bereich \"" + ProductKind.codeToName(areaCode) + "\".");
				}
				area = value;
			}
		}
		if (area == null) {
			throw new NodeException("Das Projekt hat keinen Bereich.");
		}
		return area;
	}

	/**
	 * For non-temporary nodes the value must be non-null, because its code is written into the
	 * stored settings.
	 */
	public void setArea(ProductKind value) throws NodeException {
		area = value;
		if (!isTemporary()) {
			ProjectDataWrapper settings = getSettings();
			settings.setArea(value.getCode());
			setState(settings);
		}
	}

	public boolean isLoaded() {
		return loaded2;
	}

	@Override
	public Object loadChildren() throws IOException, NodeException {
		return loadProject();
	}

	/**
	 * Returns a new wrapper over the stored state on each call.
	 */
	@Override
	public ProjectDetails getState() {
		return getSettings();
	}

}
