/*
 * Builds the Swing actions for fetching, submitting, cancelling, exporting and importing orders of
 * the open mailing project, and keeps one static instance that each create call replaces and
 * getInstance returns. Outgoing actions turn the open project into a ShipmentGroup through the
 * OrderSyncHandler and give it to the OrderHolder, either for an online submit (submitGroup) or
 * for a file export (exportGroup). Fetch and import go the other way: the group the holder returns
 * is handed to the handler, and then a project of the matching kind is opened. Long work runs in
 * ProgressDialog tasks, and the last folder used is kept in AppSettings for the next file dialog.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.GroupFetchException;
import de.syrezo.am.client.CancelledException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.project.listener.ShipmentChangeDispatcher;
import de.syrezo.rubens.core.ExtensionFileFilter;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.order.OrderService;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class OrderActions {

	/**
	 * Null until create is first called, and overwritten by every later call.
	 */
	private static OrderActions instance;
	
	private final Action fetchAction;
	private final Action submitAction;
	private final Action cancelAction;
	private final Action exportAction;
	private final Action importAction;
	/**
	 * Registered with ShipmentChangeDispatcher in the constructor and attached to every holder
	 * that reloadHolder picks up; it converts between the open project and groups.
	 */
	private final OrderSyncHandler orderListener;
	
	/**
	 * Not final because reloadHolder replaces it with whatever OrderHolder.getInstance returns at
	 * that time.
	 */
	private OrderHolder orderHolder;
	private final MainWindow parentFrame;
	private final ImageIcon warningIcon;
	
	private OrderActions(MainWindow parentFrame) {
		this.fetchAction = new FetchAction();
		this.submitAction = new SubmitAction();
		this.cancelAction = new CancelAction();
		this.exportAction = new ExportXmlAction();
		this.importAction = new ImportFileAction();
		this.warningIcon = IconLoader.load("images/x32/warning.gif");
		
		this.parentFrame = parentFrame;
		this.orderListener = new OrderSyncHandler();
		
		// Must run after orderListener is assigned, because reloadHolder attaches the holder to
		// that listener; in the other order the listener would still be null here.
		reloadHolder();
		// A handler of the open project's changes: it takes each project as it opens.
		ShipmentChangeDispatcher.register(orderListener);
	}
	
	/**
	 * Each call builds a new instance, and through the constructor registers one more listener
	 * with the dispatcher; only the last instance is returned by getInstance.
	 */
	public static OrderActions create(MainWindow parentFrame) {
		instance = new OrderActions(parentFrame);
		return instance;
	}
	
	public static OrderActions getInstance() {
		return instance;
	}
	
	public Action getFetchAction() {
		return fetchAction;
	}
	
	public Action getSubmitAction() {
		return submitAction;
	}
	
	public Action getCancelAction() {
		return cancelAction;
	}
	
	public Action getExportAction() {
		return exportAction;
	}
	
	public Action getImportAction() {
		return importAction;
	}
	
	/**
	 * Returns null when no output folder is stored; JFileChooser.setCurrentDirectory then falls
	 * back to the user's default directory.
	 */
	private File getLastDirectory() {
		File lastDir = null;
		String lastPath = ServiceLocator.get(AppSettings.class).getOutputFolder();
		if (lastPath != null)
			lastDir = new File(lastPath);
		return lastDir;
	}
	
	/**
	 * For a file, its parent folder is stored, so picking /out/a.xml stores /out; a directory is
	 * stored as it is, and null is ignored.
	 */
	private void rememberDirectory(File path) {
		if (path == null)
			return;
		AppSettings settings = ServiceLocator.get(AppSettings.class);
		if (path.isDirectory())
			settings.setOutputFolder(path.getAbsolutePath());
		else
			settings.setOutputFolder(path.getParent());
	}
	
	/**
	 * A valid customer number is required before the dialog opens; without one the user is told
	 * and nothing else happens.
	 */
	public void fetchOrder() {
		final OrderSelectDialog dialog;
		if (StringChecks.isValid(orderHolder.getAccount().getCustomerNumber())) {
			dialog = new OrderSelectDialog(AppContext.getCurrent().getFrame(), isGrouped());
		} else {
			Dialogs.showMessage(parentFrame, "Es wurde keine g\u00FCltige Post-Kundennummer f\u00FCr die Auftrags-ID angegeben.\n" +
					"Bitte geben Sie eine g\u00FCltige Kundennummer in den Einstellungen zum Datenaustausch an.");
			return;
		}

		dialog.setModal(true);
		dialog.setVisible(true);
		// The export choice is checked before confirmation and needs no connection; it writes the
		// fetch request to a file instead of loading the order.
		if (dialog.isExportChosen()) {
			exportGetOrder(dialog.getAuftrag());
			return;
		}
		try {
			// Without confirmation or a live connection, the dialog closes without any effect.
			if (dialog.isConfirmed() && ProjectManager.getInstance().isConnected()) {
				ProgressDialog.runTask(new ActionTask() {
					@Override
					public void execute() throws Exception {
						try {
							OrderReference reference = dialog.getSelectedReference();
							try {
								loadOrder(reference);
							} catch (GroupRequiredException e) {
								if (Dialogs.showOptionDialog(parentFrame, e.getMessage()
										+ "\nM\u00f6chten Sie stattdessen die ganze Teileinlieferungsgruppe abrufen?", "Hinweis",
										JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
									loadOrder(e.getReference());
							}
						} catch (CancelledException e) {
						} catch (AmBaseException exception) {
							// A cancelled fetch is dropped by the empty catch above; other client
							// errors are shown through the main window.
							parentFrame.exceptionThrown(exception);
						}
					}
					
					// A group with errors is refused. setProject must come before openProject,
					// because the handler takes each project as it opens and fills it from this
					// group. The project kind is derived from the products found in the group's
					// shipments.
					private void loadOrder(OrderReference reference) throws AmBaseException {
						ShipmentGroup orderGroup = orderHolder.getGroup(reference);
						if (orderGroup.hasError())
							throw new GroupFetchException(orderGroup.getRootEntry().getOrderReference());
						orderListener.setProject(orderGroup);
						Set<ProductType> services = orderGroup.getServices();
						parentFrame.getController().openProject(ProjectKind.findKindWithStates(services));
					}
				});
			}
		} catch (NodeException exception) {
			parentFrame.exceptionThrown(exception);
		}
	}

	/**
	 * Returns true only when a group was handed to submitGroup. It returns false with no open
	 * project, with nothing to send (no updates and an unchanged state), or when the group cannot
	 * be built.
	 */
	public boolean submit() {
		MailingProject currentProject = getOpenOrder();
		if (currentProject != null) {
			if (currentProject.getOrderManagement().getUpdates().isEmpty() && currentProject.getOrderManagement().isUnchanged()) {
				Dialogs.showMessage(parentFrame, "Der ge\u00F6ffnete Auftrag enth\u00E4lt keine \u00C4nderungen, die \u00FCbermittelt werden m\u00FCssten.");
			} else {
				ShipmentGroup currentGroup = getCurrentGroup();
				if (currentGroup != null)
					return submitGroup(currentGroup);
			}
		}
		return false;
	}
	
	/**
	 * Returns true as soon as the task has been handed to ProgressDialog, so the return value says
	 * nothing about whether the orders went through.
	 */
	public boolean submitGroup(ShipmentGroup group) {
		final MailingProject project = getOpenOrder();
		ProgressDialog.runTask(new ActionTask() {
			
			@Override
			public void execute() throws Exception {
				// A null result skips both the state updates and the UI refresh. A non-null result
				// is applied to the holder whether it is valid or not.
				ValidationResult result = orderHolder.validate(group);
				if (result != null) {
					orderHolder.applyResult(result);
					// Once the orders went through, the sent updates are dropped and the project
					// state is recomputed and synced back from the order before the UI reloads.
					if (result.isValid()) {
						project.getOrderManagement().clearDeletedUpdates();
						project.recalculateShipmentCompletion();
						orderListener.syncOrder(project);
					}
					// Action states and the current step are refreshed for any non-null result, so
					// the UI also shows a failed validation.
					parentFrame.getController().updateActionStates();
					parentFrame.refreshCurrentStep();
				}
			}
		});
		return true;
	}
	
	public boolean isAuthorized() {
		return isLoggedIn();
	}

	/**
	 * Static, and reads OrderHolder.getInstance directly rather than this object's orderHolder
	 * field, so it works even before create has been called.
	 */
	public static boolean isLoggedIn() {
		OrderHolder orderHolder = OrderHolder.getInstance();
		return orderHolder.getAccount().isDemo() && orderHolder.getAccount().isAuthenticated();
	}
	
	private class FetchAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private FetchAction() {
			super("Auftrag abrufen...");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			fetchOrder();
		}
	}

	private class SubmitAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private SubmitAction() {
			super("Auftrag \u00FCbermitteln");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The save prompt appears only for a dirty project; the dialog is keyed in AppConfig
			// by a fixed UUID, which the XML export action shares.
			boolean confirmed = true;
			if (ProjectManager.getInstance().getCurrentProject().isDirty()) {
				confirmed = RememberedDialogs.showDialog(ServiceLocator.get(AppConfig.class), UUID.fromString("ce6257f3-c1f4-42a9-8e1f-8946f26cdf12"),
						parentFrame, "Vor der \u00DCbermittlung an AM wird das Projekt gespeichert.", "Projekt speichern", 1,
						2, 2) == JOptionPane.YES_OPTION;
			}
			if (confirmed) {
				// saveBeforeClose runs before the group is built from the project and again after
				// submitGroup returns.
				parentFrame.saveBeforeClose();
				ShipmentGroup currentGroup = getCurrentGroup();
				if (currentGroup != null)
					submitGroup(currentGroup);
				parentFrame.saveBeforeClose();
			}
		}
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private CancelAction() {
			super("Auftrag stornieren");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			ProjectManager pm = ProjectManager.getInstance();
			// Read before any cancel flag is set, so only a project that was unsaved beforehand is
			// saved automatically at the end.
			boolean autoSave = !pm.getCurrentProject().isSaved();
			if (Dialogs.showConfirmDialog(parentFrame, MessageFormat.format("Das Stornieren eines kompletten Auftrags kann nicht r\u00fcckg\u00e4ngig gemacht "
					+ "werden.{0}\nM\u00f6chten Sie dennoch, dass der Auftrag mitsamt allen Sendungen und "
					+ "Paletten im AM-System storniert wird?",
					 autoSave ? " Im Anschluss daran werden die \u00C4nderungen im aktuellen Projekt gespeichert." : ""),
					 "Warnung", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, warningIcon) == JOptionPane.YES_OPTION) {
				MailingProject currentProject = getOpenOrder();
				if (currentProject == null)
					return;
				// Every partial delivery and the management state are marked cancelled before the
				// group is built, so the group that is sent carries the cancellation.
				for (PartialDelivery delivery : currentProject.getPartDeliveries()) {
					delivery.getPostInfo().setCancelled(true);
				}
				currentProject.getOrderManagement().setCancelled(true);
				ShipmentGroup currentGroup = getCurrentGroup();
				// If the group cannot be built, the cancel flags stay set in the project and
				// nothing is sent or reset.
				if (currentGroup == null)
					return;
				// Grouped accounts send the cancellation online; other accounts write it to a file
				// the user chooses.
				if (orderHolder.getAccount().isGrouped()) {
					submitGroup(currentGroup);
				} else {
					exportGroup(currentGroup);
				}
				try {
					// Resets the management state, post info and order numbers so the project no
					// longer carries the cancel flags once they have been sent; sent again, its
					// parts go out as new orders under new numbers.
					currentProject.setOrderManagement(new ProjectAmState());
					for (PartialDelivery delivery : currentProject.getPartDeliveries()) {
						delivery.initPostInfo();
						delivery.setOrderNumber(null);
					}
					// Only a project that was unsaved before the cancel is saved; otherwise the
					// reset state stays unsaved.
					if (autoSave)
						pm.saveCurrent();
				} catch (NodeException exception) {
					parentFrame.exceptionThrown(exception);
				}
			}
		}
	}

	private class ExportXmlAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private ExportXmlAction() {
			super("Auftrag als XML exportieren");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			MailingProject currentProject = getOpenOrder();
			if (currentProject == null)
				return;
			// Same no-changes check as submit: with no updates and an unchanged state, no export
			// happens.
			if (currentProject.getOrderManagement().getUpdates().isEmpty() && currentProject.getOrderManagement().isUnchanged()) {
				Dialogs.showMessage(parentFrame, "Der ge\u00F6ffnete Auftrag enth\u00E4lt keine \u00C4nderungen, die \u00FCbermittelt werden m\u00FCssten.");
			} else {
				boolean confirmed = true;
				if (ProjectManager.getInstance().getCurrentProject().isDirty()) {
					confirmed = RememberedDialogs.showDialog(ServiceLocator.get(AppConfig.class), UUID.fromString("ce6257f3-c1f4-42a9-8e1f-8946f26cdf12"),
							parentFrame, "Vor dem XML-Export des Auftrags wird das Projekt gespeichert.", "Projekt speichern", 1,
							2, 2) == JOptionPane.YES_OPTION;
				}
				if (confirmed) {
					// The project is saved first only if it is still dirty; saveBeforeClose runs
					// again after exportGroup returns.
					if (ProjectManager.getInstance().getCurrentProject().isDirty())
						parentFrame.saveBeforeClose();
					ShipmentGroup currentGroup = getCurrentGroup();
					if (currentGroup != null)
						exportGroup(currentGroup);
					parentFrame.saveBeforeClose();
				}
			}
		}
	}

	private class ImportFileAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private ImportFileAction() {
			super("Auftrag aus Datei einlesen...");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(true);
			FileFilter dataFilter = ExtensionFileFilter.xmlFilter();
			fileChooser.addChoosableFileFilter(dataFilter);
			fileChooser.setFileFilter(dataFilter);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Several files may be picked, and they are loaded together as one group; the first
			// file's folder is remembered for the next dialog.
			fileChooser.setMultiSelectionEnabled(true);
			fileChooser.setDialogTitle("Dateien auswählen");
			fileChooser.setCurrentDirectory(getLastDirectory());
			if (fileChooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
				final File[] files = fileChooser.getSelectedFiles();
				if (files.length > 0)
					rememberDirectory(files[0]);
				ProgressDialog.runTask(new ActionTask() {
					@Override
					public void execute() throws Exception {
						try {
							// Uses the same path as a fetch: a group with errors is refused,
							// otherwise it goes to the handler and a project of the matching kind
							// is opened.
							ShipmentGroup orderGroup = orderHolder.loadFiles(Arrays.asList(files));
							if (orderGroup.hasError())
								throw new GroupFetchException(orderGroup.getRootEntry().getOrderReference());
							orderListener.setProject(orderGroup);
							Set<ProductType> services = orderGroup.getServices();
							// Opens a project of the kind found, as fetching an order does.
							parentFrame.getController().openProject(ProjectKind.findKindWithStates(services));
						} catch (CancelledException exception) {
						} catch (AmBaseException exception) {
							parentFrame.exceptionThrown(exception);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Picks up the current OrderHolder instance and attaches the listener to it; call this again
	 * whenever that instance may have changed.
	 */
	public void reloadHolder() {
		orderHolder = OrderHolder.getInstance();
		orderListener.attach(orderHolder);
	}
	
	private void exportGroup(ShipmentGroup currentGroup) {
		// Only the first payment-carrying item decides, as hasFinancialAccount shows; when it
		// reports true, the user gets this message and nothing is written.
		if (currentGroup.hasFinancialAccount()) {
			Dialogs.showMessage(parentFrame, "Beim dateibasierten Datenaustausch"
					+ " muss beim Zahlungspflichtigen eine Postcard-Nummer angegeben werden.");
			return;
		}
		// One newly created order number is used both for the suggested file name and for the
		// export itself.
		final String orderName = OrderUtils.createOrderNumber();
		final File file = chooseSaveFile(orderHolder.deriveFileName(orderName));
		if (file != null) {
			ProgressDialog.runTask(new ActionTask() {
				@Override
				public void execute() throws Exception {
					orderHolder.exportTo(currentGroup, orderName, file);
				}
			}, "Speichere Aufträge...", "Änderungen speichern");
		}
	}
	
	/**
	 * Writes the request for the order instead of fetching it, for the file-based exchange; the
	 * answer to it is read with the import action.
	 */
	private void exportGetOrder(final OrderIdentifier order) {
		// As in exportGroup, the new order number names both the file and the written request.
		final String orderName = OrderUtils.createOrderNumber();
		final File file = chooseSaveFile(orderHolder.deriveFileName(orderName));
		if (file != null) {
			ProgressDialog.runTask(new ActionTask() {
				@Override
				public void execute() throws Exception {
					OrderService.create().exportGetOrder(order, orderName, file);
				}
			}, "Speichere Anfrage...", "Auftrag abrufen");
		}
	}

	/**
	 * Returns null when the user cancels, picks an existing folder, or declines to overwrite an
	 * existing file. The folder check runs after the extension step, so a name that only turns
	 * into a folder's name once .xml is added is still caught.
	 */
	private File chooseSaveFile(String filename) {
		JFileChooser fileChooser = new JFileChooser();
		FileFilter dataFilter = ExtensionFileFilter.xmlFilter();
		fileChooser.setAcceptAllFileFilterUsed(true);
		fileChooser.addChoosableFileFilter(dataFilter);
		fileChooser.setFileFilter(dataFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setCurrentDirectory(getLastDirectory());
		fileChooser.setSelectedFile(new File(filename));
		fileChooser.setDialogTitle("Speicherort auswählen");
		File file = null;
		if (fileChooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
			file = fileChooser.getSelectedFile();
			// Runs only while the XML filter stays selected; with the all-files filter the name is
			// kept exactly as typed.
			if (fileChooser.getFileFilter() == dataFilter)
				file = FileUtils.ensureExtension(file, ".xml");
			if (file.isDirectory()) {
				Dialogs.showMessage(parentFrame, MessageFormat.format("Es existiert bereits ein Verzeichnis mit dem Namen \"{0}\".", file));
				return null;
			} else if (file.exists()) {
				int result = Dialogs.showConfirmDialog(parentFrame, MessageFormat.format("Die Datei \"{0}\" existiert bereits.\n"
						+ "M\u00F6chten Sie die Datei \u00FCberschreiben?", file), "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (result != JOptionPane.YES_OPTION)
					return null;
			}
			// Only an accepted file updates the remembered folder, which is its parent.
			rememberDirectory(file);
		}
		return file;
	}
	
	public boolean isGrouped() {
		return orderHolder.getAccount().isGrouped();
	}
	
	public boolean isDemo() {
		return orderHolder.getAccount().isDemo();
	}

	/**
	 * The cast is not checked: any open project that is not a PostProject throws a
	 * ClassCastException here.
	 */
	private MailingProject getOpenOrder() {
		Project project = ProjectManager.getInstance().getCurrentProject();
		MailingProject currentProject = null;
		if (project != null)
			currentProject = ((PostProject) project).getMailingProject();
		return currentProject;
	}
	
	/**
	 * Builds a fresh group from the open project on every call. A ClientException is shown to the
	 * user and yields null, which the callers treat as nothing to send.
	 */
	private ShipmentGroup getCurrentGroup() {
		ShipmentGroup currentGroup = null;
		MailingProject currentProject = getOpenOrder();
		if (currentProject != null) {
			try {
				currentGroup = orderListener.createProject(currentProject);
			} catch (ClientException exception) {
				parentFrame.exceptionThrown(exception);
			}
		}
		return currentGroup;
	}
	
}
