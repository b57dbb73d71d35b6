/*
 * Builds the Swing actions behind the main window's menus and wires them to the ProjectManager
 * singleton, the owning MainWindow and an OrderActions controller. Each action is a field holding
 * one instance, so every menu or button that uses a field shares the same enabled state. Project
 * actions open, save, close or copy the current project through ProjectManager. Dialog actions
 * open modal windows owned by the frame. Five order actions come from the controller, and
 * updateActionStates recomputes which actions are enabled from the current project, the
 * controller's checks and the frame's unsaved steps. The dirty flag and the per-kind action cache
 * are state kept across calls.
 */
package de.syrezo.rubens.brochures;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.AboutDialog;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.ConfigurableAction;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.app.project.ProjectLoader;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.app.project.ProjectManagerFrame;
import de.syrezo.rubens.customer.CustomerDialog;
import de.syrezo.rubens.customer.CustomerFrame;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormDialog;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectCopier;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.payment.ProjectInfo;
import de.syrezo.rubens.project.ordersync.OrderActions;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.letter.OfferTemplateZipUpdater;
import de.syrezo.rubens.project.pricing.FormatCalculatorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each action is created as the class is built, and errors are reported either through
 * frame.exceptionThrown or through the application's exception handler.
 */
public class MainMenuActions {

  /**
   * Owner window, used as the parent for dialogs and as the error sink; its hasDirtyStep feeds
   * updateActionStates.
   */
  private final MainWindow frame;
  /**
   * Created once in the constructor; it supplies the five order actions and the isAuthorized,
   * isGrouped and isDemo checks.
   */
  private final OrderActions controller;

  /**
   * Filled lazily by actionFor. LinkedHashMap accepts a null key, so the null kind gets one cached
   * action like any other kind.
   */
  private final Map<ProjectKind, Action> actionsByProject = new LinkedHashMap<ProjectKind, Action>();
  
  private static final Logger logger = LoggerFactory.getLogger(MainMenuActions.class);

	/**
	 * These five fields are assigned only in the constructor, each from a controller getter; see
	 * the constructor for which getter backs which field.
	 */
	final Action exportAction;

	final Action sendOfferAction;

	final Action openFormAction;
	
	final Action createOfferAction;

	final Action printLabelAction;

  /**
   * Field initializers such as closeAction run before this body, while frame is still unset; they
   * work only because their actions read frame when performed, not when built.
   */
  MainMenuActions(MainWindow frame) {
    this.frame = frame;
    // Assigned here rather than at its declaration because NewFromProjectAction needs the frame.
    this.customerHelper = new NewFromProjectAction(frame);

	// Must run before the next lines, which read the order actions from the controller. The
	// mapping is: export to fetch, sendOffer to submit, openForm to import, createOffer to export,
	// printLabel to cancel.
	controller = OrderActions.create(frame);
    exportAction = controller.getFetchAction();
    sendOfferAction = controller.getSubmitAction();
    openFormAction = controller.getImportAction();
	createOfferAction = controller.getExportAction();
	printLabelAction = controller.getCancelAction();
	}

  boolean canCreateOffer() {
	  return controller.isAuthorized();
	}
  
  boolean canSendOffer() {
	return controller.isDemo();
  }
  
  public boolean canCloseProject() {
	  return controller.submit();
  }

  /**
   * Returns true only when ProjectManager reports that all projects closed. A NodeException goes
   * to the application's exception handler and yields false, so quit keeps the window open.
   */
  boolean canClose() {
	try {
		return ProjectManager.getInstance().closeProjects();
	} catch (NodeException e) {
        AppContext.getInstance().getExceptionHandler().exceptionThrown(e);
	}
	return false;
  }
  
  /**
   * The result of canClose is discarded here; only quit acts on it.
   */
  private class CloseAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private CloseAction() {
      super("Schließen");
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      canClose();
    }
  }
  
  public final Action closeAction = new CloseAction();
  
  /**
   * Opens a project of unspecified kind, passing null to ProjectManager.open, inside a
   * ProgressDialog task.
   */
  private class NewProjectAction extends AbstractAction {
	    private static final long serialVersionUID = 1L;

	    private NewProjectAction() {
	      super("Neues Projekt...");
	    }

	    @Override
	    public void actionPerformed(ActionEvent event) {
	      ProgressDialog.run(new ActionTask() {
	        @Override
	        public void execute() throws Exception {
					openProject((ProjectKind) null);
	        }
	      });
	    }
	  }
	  
	  public final Action newProjectAction = new NewProjectAction();
	  
		/**
		 * Opens a project through loadProject. This method and openProjectReadOnly differ only in
		 * the read-only flag they pass.
		 */
		public void openProject(ProjectKind kind) {
			loadProject(kind, false);
		}

		public void openProjectReadOnly(ProjectKind kind) {
			loadProject(kind, true);
		}

		/**
		 * A null result from open skips saving entirely. A NodeException from open is reported to
		 * the frame and nothing else changes.
		 */
		private void loadProject(ProjectKind kind, boolean readOnly) {
			try {
				ProjectManager projectManager = ProjectManager.getInstance();
				Project project = projectManager.open(kind);
				if (project != null) {
					// The flag is set before saveProject runs, so the project keeps it through the
					// save.
					project.setReadOnly(readOnly);
					saveProject(projectManager, project);
				}
			} catch (NodeException e) {
				frame.exceptionThrown(e);
			}
		}

		/**
		 * If the save fails, the error is reported and the project is closed, so no unsaved new
		 * project stays open. On success the project's dirty flag is cleared and the dirty field
		 * is set.
		 */
		private void saveProject(ProjectManager projectManager, Project project) throws NodeException {
			try {
				projectManager.save(project);
				project.setDirty(false);
				// Sets the shared dirty flag after a successful save, as writeProject does for a
				// reopened project; isCurrentProject depends on it being set.
				dirty = true;
			} catch (NodeException e) {
				frame.exceptionThrown(e);
				projectManager.closeProject(project);
			}
		}
		
		  public final Action customerHelper;

		  /**
		   * Returns one action per kind. The first call for kind K builds a RecentProjectAction
		   * and stores it, and later calls for K return that same instance.
		   */
		  public Action actionFor(ProjectKind project) {
			    Action action = actionsByProject.get(project);
			    if (action == null) {
			      action = new RecentProjectAction(project);
			      actionsByProject.put(project, action);
			    }
			    return action;
			  }
		  
		  /**
		   * The label is the project's name, or "Neues Projekt..." for a null kind. An icon is
		   * added only when ProjectRegistry finds info for the kind.
		   */
		  private class RecentProjectAction extends ConfigurableAction {
			    private static final long serialVersionUID = 1L;

			    private final transient ProjectKind project;

			    private RecentProjectAction(ProjectKind project) {
			      this.project = project;
			      Builder builder = new Builder();
			      if (project != null) {
			        builder.setText(project.getName());
			      } else {
			        builder.setText("Neues Projekt...");
			      }
			      ProjectInfo info = ProjectRegistry.findInfo(project);
			      if (info != null) {
			        builder.setIcon(info.getIcon());
			      }
			      configure(builder);
			    }

			    @Override
			    public void perform(ActionEvent event) {
			    	  openProject(project);
			    }
			  }
		  
		  /**
		   * Opens entry 0 of the recent-files list from AppSettings by name. An empty list does
		   * nothing.
		   */
		  private class LastProjectAction extends AbstractAction {
			    private static final long serialVersionUID = 1L;

			    private LastProjectAction() {
			      super("<html>Letztes Projekt", IconLoader.load("images/welcome/letztesprojekt.jpg"));
			    }

			    @Override
			    public void actionPerformed(ActionEvent event) {
			      openLastProject();
			    }

			    private void openLastProject() {
			      AppSettings settings = ServiceLocator.getService(AppSettings.class);
			      List recentFiles = settings.getRecentFiles();
			      if (!recentFiles.isEmpty()) {
			    	  // getRecentFiles returns a raw List, so the entry is cast to String before
			    	  // the lookup.
			    	  openProjectByName((String) recentFiles.get(0));
			      }
			    }
			  }
		  
		  public final Action lastProjectAction = new LastProjectAction();

		  /**
		   * Written by saveProject, writeProject and setDirty.
		   */
		  private boolean dirty;
		  
			  /**
			   * Returns true when there is no current project, when the project is unmodified, or
			   * after saveCurrent succeeds. A project that ProjectManager reports as not saved
			   * gets the save-as dialog instead, and the result is false only if that dialog is
			   * canceled. A NodeException from saveCurrent propagates to the caller.
			   */
			  boolean saveIfNeeded() throws NodeException {
					    ProjectManager projectManager = ProjectManager.getInstance();
					    if (projectManager.getCurrentProject() == null) {
					      return true;
					    }
					    if (!projectManager.isSaved()) {
					      return !askSaveProject();
					    }
					    else if (!projectManager.getCurrentProject().isModified()) {
					      return true;
					    }
					    projectManager.saveCurrent();
					    return true;
					  }
		  
		  /**
		   * Bound to Ctrl+S. The boolean from saveIfNeeded is ignored, and NodeException is
		   * reported to the frame.
		   */
		  private class SaveAction extends AbstractAction {
			    private static final long serialVersionUID = 1L;

			    private SaveAction() {
			      super("Speichern");
			      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S,
				        InputEvent.CTRL_DOWN_MASK));
			    }

			    @Override
			    public void actionPerformed(ActionEvent event) {
					try {
						saveIfNeeded();
					} catch (NodeException e) {
						frame.exceptionThrown(e);
					}
			    }
			  }
			  
			  public final Action saveAction = new SaveAction();
			  /**
			   * Returns true for "canceled". With no current project it shows no dialog and
			   * returns false. The dialog is modal, so setVisible blocks and isSaved is read only
			   * after the user closes it.
			   */
			  private boolean askSaveProject() {
				    boolean canceled = false;
				    if (ProjectManager.getInstance().getCurrentProject() != null) {
				      // This local variable shadows the field, which is why the parent is passed
				      // as this.frame.
				      ProjectManagerFrame frame = new ProjectManagerFrame(this.frame);
				      frame.setSection("projektverwaltung");
				      frame.setSaveAsMode(true);
				      frame.setModal(true);
				      frame.setVisible(true);
				      canceled = !frame.isSaved();
				    }
				    return canceled;
				  }
			  
			  /**
			   * Opens the same save-as dialog; whether it was canceled is not used.
			   */
			  private class SaveAsAction extends AbstractAction {
				    private static final long serialVersionUID = 1L;

				    private SaveAsAction() {
				      super("Speichern unter...");
				    }

				    @Override
				    public void actionPerformed(ActionEvent event) {
				      askSaveProject();
				    }
				  }
				  
				  public final Action saveAsAction = new SaveAsAction();

	/**
	 * The product type list is fixed when the action is built and passed to every dialog it opens.
	 */
	private class FormatCalculatorAction extends AbstractAction {
	    private static final long serialVersionUID = 1L;
	    private final List<ProductType> productTypes;

	    private FormatCalculatorAction() {
	      super("Formatkalkulator...");
	      this.productTypes =
		      Arrays.asList(ProductType.INFOPOST_NATIONAL, ProductType.INFOBRIEF_NATIONAL,
                        ProductType.KATALOGEINZELVERSAND, ProductType.BRIEF_NATIONAL,
                        ProductType.BRIEF_INTERNATIONAL);
	    }

	    @Override
	    public void actionPerformed(ActionEvent event) {
	    	// A new dialog is built on each use. It is not set modal, and toFront raises it above
	    	// the frame.
	    	FormatCalculatorDialog dialog = new FormatCalculatorDialog(frame, productTypes);
	    	dialog.setVisible(true);
	    	dialog.toFront();
	    }
	  }
	  
	  /**
	   * Three steps run in order: choose an archive, extract it into the configured offer
	   * directory, then clear the form cache. The success message appears only if extraction and
	   * clearing both finish without an IOException.
	   */
	  private class UpdateOffersAction extends AbstractAction {
		    private UpdateOffersAction() {
		      super("Angebotsdateien aktualisieren...");
		    }

		    @Override
		    public void actionPerformed(ActionEvent event) {
		      OfferTemplateZipUpdater fileChooser = new OfferTemplateZipUpdater();
		      File archive = null;
		      try {
		        archive =
			        fileChooser.chooseArchive(frame, "Auswahl des Archivs der Angebotsdateien");
		      } catch (IOException e) {
		        frame.exceptionThrown(e);
		      }
		      // archive stays null when chooseArchive throws, since the error was already
		      // reported, or when it returns null. Either way the action ends here.
		      if (null == archive) {
		        return;
		      }
		      try {
		        fileChooser
			        .extract(archive, ServiceLocator.getService(AppConfig.class).getOfferDirectory());
		        clearFormCache();
		        Dialogs.showMessage(frame, "Die Angebotsdateien wurden erfolgreich aktualisiert.",
			        "Angebotsdateien aktualisiert", JOptionPane.INFORMATION_MESSAGE);
		      } catch (IOException e) {
		        frame.exceptionThrown(e);
		      }
		    }

		    /**
		     * Deletes the forms-ag directory under the data directory. A directory that does not
		     * exist is skipped.
		     */
		    private void clearFormCache() {
		      AppConfig config = ServiceLocator.getService(AppConfig.class);
		      File dir = new File(config.getDataDirectory(), "forms-ag");
		      if (dir.exists()) {
		        FileUtils.deleteDirectory(dir);
		      }
		    }
		  }
		  
	  public final Action	formatCalculatorAction = new FormatCalculatorAction();
	  
	  public final Action updateOffersAction = new UpdateOffersAction();
	  
	  /**
	   * Three cases only show an info message: no offer directory is configured, the directory
	   * does not exist, or the PDF is missing from it. Otherwise the PDF's absolute path is handed
	   * to the platform hyperlink handler.
	   */
	  public final Action manualAction = new AbstractAction("Angebotstool Kurzanleitung (PDF)") {
		    @Override
		    public void actionPerformed(ActionEvent event) {
		      AppConfig config = ServiceLocator.getService(AppConfig.class);
		      File offerDirectory = config.getOfferDirectory();
		      if (offerDirectory == null) {
		        DefaultMessageDialog.getInstance().showInfo(
			        "Das Verzeichnis für die Daten des Angebotstools ist nicht konfiguriert.");
		        return;
		      }
		      if (offerDirectory.exists()) {
		        File manual = new File(offerDirectory, "Bedienungsanleitung-Angebotstool.pdf");
		        if (manual.exists()) {
		          Platform.getHyperlinkHandler().open(manual.getAbsolutePath());
		        }
		        else {
		          DefaultMessageDialog.getInstance().showInfo(MessageFormat.format(
			          "Die Anleitung {0} für das Angebotstool wurde nicht gefunden.",
			          manual.getAbsolutePath()));
		        }
		      }
		      else {
		        DefaultMessageDialog.getInstance().showInfo(MessageFormat.format(
			        "Das Verzeichnis {0} für die Daten des Angebotstools wurde nicht gefunden.",
			        offerDirectory.getAbsolutePath()));
		      }
		    }
		  };
		  
		  /**
		   * Opens the same modal project manager section as askSaveProject, but without save-as
		   * mode and without reading any result.
		   */
		  private class ProjectManagerAction extends AbstractAction {
			    private static final long serialVersionUID = 1L;

			    private ProjectManagerAction() {
			      super("Projektverwaltung...");
			    }

			    @Override
			    public void actionPerformed(ActionEvent event) {
			      openProjectManager();
			    }

			    private void openProjectManager() {
			      // The qualified MainMenuActions.this.frame is needed because the local variable
			      // named frame shadows the field.
			      ProjectManagerFrame frame = new ProjectManagerFrame(MainMenuActions.this.frame);
			      frame.setSection("projektverwaltung");
			      frame.setModal(true);
			      frame.setVisible(true);
			    }
			  }

			  public final Action projectManagerAction = new ProjectManagerAction();

			  /**
			   * refreshCurrentStep runs after CustomerFrame.open returns, so the frame's current
			   * step is redrawn after customer editing.
			   */
			  private class CustomerAction extends ConfigurableAction {
				    private static final long serialVersionUID = 1L;

				    private CustomerAction() {
				      super("Kundenverwaltung...");
				    }

				    @Override
				    public void perform(ActionEvent event) {
				      openCustomerManager();
				    }

				    private void openCustomerManager() {
				      CustomerFrame.open(true);
				      frame.refreshCurrentStep();
				    }
				  }
				  
				  public final Action customerAction = new CustomerAction();
		  
		  
		  /**
		   * Opens CustomerDialog.editById with the count from CustomerSettings as its argument. A
		   * DatabaseException is reported to the frame.
		   */
		  private class SenderAction extends AbstractAction {
			    private static final long serialVersionUID = 1L;

			    private SenderAction() {
			      super("Absender/Einlieferer bearbeiten...");
			    }

			    @Override
			    public void actionPerformed(ActionEvent event) {
			      editSenders();
			    }

			    private void editSenders() {
			      try {
			        CustomerSettings settings = ServiceLocator.getService(CustomerSettings.class);
			        CustomerDialog.editById(frame, settings.getCount());
			      } catch (DatabaseException e) {
			        frame.exceptionThrown(e);
			      }
			    }
			  }
			  
			  public final Action senderAction = new SenderAction();
			  
			  /**
			   * Saving is delegated to a new ProjectLoader bound to the frame, and the dirty flag
			   * is set afterwards.
			   */
			  void writeProject(Project project) {
					new ProjectLoader(frame).save(project);
					// like a new project, the reopened one is marked as the open one (see isCurrentProject)
					dirty = true;
				}
			  
			  /**
			   * A registry hit is handed to writeProject, which also sets the dirty flag; a miss
			   * shows the display name in an error.
			   */
			  void openProjectByName(String projectName) {
					Project project =
						(Project) ProjectManager.getInstance().getProjects().findProject(projectName);
					if (project != null) {
						writeProject(project);
					}
					else {
						Dialogs.showError(frame, MessageFormat.format(
							"Das Projekt \"{0}\" konnte nicht gefunden werden.",
							FileUtils.toDisplayName(projectName)));
					}
				}
			  
			  /**
			   * Without a current offer, the dialog opens with the current date and with null
			   * form, attachments and area. With an offer, the start date is that of the first
			   * part delivery. Form data come from the provider that the offer's area creates for
			   * its AGB version. A null provider leaves the form and attachments null but still
			   * passes the area.
			   */
			  public void openBlankForms() {
					List attachmentForms = null;
					ConsignmentForm form = null;
					MailingProject offer = currentOffer();
					ProjectKind area = null;
					Date start = new Date();
					if (offer != null) {
						start = offer.getFirstPartDelivery().getDetails().getDate();
						FormularProvider formularProvider = offer.getArea().createForm(offer.getAgbVersion());
						if (formularProvider != null) {
							attachmentForms =
								formularProvider.getAttachmentForms(offer);
							form = formularProvider.createData(offer);
						}
						area = offer.getArea();
					}
					// Modal, so this method returns only after the dialog is closed.
					FormDialog dialog = new FormDialog(frame, start, form, attachmentForms, area);
					dialog.setModal(true);
					dialog.setVisible(true);
				}
			  
			  private class BlankFormsAction extends ConfigurableAction {
				    private static final long serialVersionUID = 1L;

				    private BlankFormsAction() {
				      super(new Builder().setText("Blankoformulare...").setIcon(
					        IconLoader.load("images/welcome/blankoformulare.jpg")));
				    }

				    @Override
				    public void perform(ActionEvent event) {
				      openBlankForms();
				    }
				  }
				  
				  public final Action blankFormsAction = new BlankFormsAction();
				  
				  /**
				   * The order matters: the window is hidden and disposed before the application
				   * exits, and nothing happens when canClose returns false.
				   */
				  public void quit() {
						boolean shouldClose = canClose();
						if (shouldClose) {
							frame.setVisible(false);
							frame.dispose();
							ServiceLocator.getApplication().exit();
						}
					}
				  private class QuitAction extends AbstractAction {
					    private static final long serialVersionUID = 1L;

					    private QuitAction() {
					      super("Beenden");
					    }

					    @Override
					    public void actionPerformed(ActionEvent event) {
					      quit();
					    }
					  }
					  
					  public final Action quitAction = new QuitAction();
					  
						/**
						 * After the settings dialog, the action states are recomputed, and the
						 * controller's holder is reloaded only if the controller is authorized at
						 * that point.
						 */
						public void openSettings() {
							frame.runGlobalSettings(0, false);
							updateActionStates();
							if (controller.isAuthorized()) {
								controller.reloadHolder();
							}
						}
				  private class SettingsAction extends AbstractAction {
					    private static final long serialVersionUID = 1L;

					    private SettingsAction() {
					      super("Einstellungen...");
					    }

					    @Override
					    public void actionPerformed(ActionEvent event) {
					      openSettings();
					    }
					  }

					  public final Action settingsAction = new SettingsAction();
					  
					  
					  /**
					   * Modal, so the method blocks until the dialog closes.
					   */
					  public void showAbout() {
							AboutDialog dialog = new AboutDialog(frame);
							dialog.setModal(true);
							dialog.setVisible(true);
						}
					  private class AboutAction extends AbstractAction {
						    private static final long serialVersionUID = 1L;

						    private AboutAction() {
						      super("Info über...");
						    }

						    @Override
						    public void actionPerformed(ActionEvent event) {
						    	showAbout();
						    }
						  }
						  
						  public final Action aboutAction = new AboutAction();
						  
							/**
							 * For example, with holder true, order management active, no updates
							 * and not announced in advance, the middle condition is true. Create
							 * is then enabled if no step has unsaved input. Send also needs
							 * personalized and an order reference, and print stays off because it
							 * requires announced in advance.
							 */
							public void updateActionStates() {
								Project project = ProjectManager.getInstance().getCurrentProject();
								boolean holder = controller.isAuthorized();
								boolean personalized = controller.isGrouped();
								if (project != null) {
								// The current project is cast to PostProject. getOrderManagement
								// may return null, and every condition below checks amState !=
								// null first.
								ProjectAmState amState = ((PostProject) project).getMailingProject().getOrderManagement();
								// Send additionally needs grouping and an order number to send
								// under (the data exchange check's "keine Auftragsnummer"), and
								// like create it stays off while a step has unsaved input.
								sendOfferAction.setEnabled(holder && amState != null && amState.isActive() && (!amState.getUpdates().isEmpty() || !amState.isAnnouncedInAdvance()) && personalized && !frame.hasDirtyStep() && amState.getOrderReference() != null);
								createOfferAction.setEnabled(holder && amState != null && amState.isActive() && (!amState.getUpdates().isEmpty() || !amState.isAnnouncedInAdvance()) && !frame.hasDirtyStep());
								printLabelAction.setEnabled(holder && amState != null && amState.isActive() && amState.isAnnouncedInAdvance());
								// Inside a project, Save follows isModified. Without a project,
								// all four of these actions are disabled.
								saveAction.setEnabled(project.isModified());
								} else {
									sendOfferAction.setEnabled(false);
									createOfferAction.setEnabled(false);
									printLabelAction.setEnabled(false);
									saveAction.setEnabled(false);
								}
								// Close and Save As need only an open project. Open Form and
								// Export ignore the project and depend only on the controller
								// checks.
								closeAction.setEnabled(project != null);
								saveAsAction.setEnabled(project != null);
								openFormAction.setEnabled(holder);
								exportAction.setEnabled(holder && personalized);
							}
							
							/**
							 * Read-only projects and the project currently open are skipped. A
							 * project that is not loaded is loaded for the copy and unloaded in
							 * finally, even on error. IOException and NodeException are only
							 * logged, so the user sees no message.
							 */
							public void archiveProject(Project p) {
								PostProject project = (PostProject) p;
								if (project.isReadOnly() || isCurrentProject(project)) {
									return;
								}
								boolean needToUnload = false;
								try {
									if (!project.isLoaded()) {
										project.load();
										needToUnload = true;
									}
									MailingProject mailingProject = project.getMailingProject();
									new ProjectCopier().copyProject(mailingProject);
									project.save();
									project.setDirty(false);
								}
								catch (IOException | NodeException e) {
									logger.error(e.getMessage(), e);
								}
								finally {
									if (needToUnload) {
										project.unload();
									}
								}
							}
							
							public void setDirty(boolean dirty) {
								this.dirty = dirty;
							}
							
							/**
							 * Returns null when no project is open. Otherwise the current project
							 * is cast to PostProject to reach its mailing project.
							 */
							private MailingProject currentOffer() {
								ProjectManager projectManager = ProjectManager.getInstance();
								MailingProject offer = null;
								if (projectManager.getCurrentProject() != null) {
									offer = ((PostProject) projectManager.getCurrentProject()).getMailingProject();
								}
								return offer;
							}
							
							/**
							 * True when both projects have the same path: archiveProject skips the
							 * open project.
							 */
							private boolean isCurrentProject(Project p) {
								// Returns false when either side is null. Otherwise projects match
								// by path equality, not by object identity.
								return ProjectManager.getInstance().getCurrentProject() != null && p != null && ProjectManager.getInstance().getCurrentProject().getPath().equals(p.getPath());
							}

}
