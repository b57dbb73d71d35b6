package de.syrezo.rubens.brochure;

import de.syrezo.franking.MailingProject;
import de.syrezo.booking.Order;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.app.project.ProjectListenerAdapter;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.StreamStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;

import javax.swing.Timer;

/**
 * A project of a kind that has no order of part 001, opened through the handler its kind is
 * registered with: the handler's project model over the project's order, its steps in the main
 * window's step list. The order is read from the project file and written to it when the project
 * is saved. The project's checks are those of the handler's project model.
 */
public final class EntryProject extends ProjectListenerAdapter
{
	private static final String ROOT = "projekt";

	private final FileProject project;

	private final Order order;

	/** The bus of part 001's mailing project, on which the main window checks the project again. */
	private final EventBus bus;

	/**
	 * The order's beans publish on no bus: the program's change handlers are those of part 001's
	 * mailing project. A change shows as a difference to the order as it was read or saved last,
	 * and as a difference to the last check on the mailing project's bus.
	 */
	private final Timer check = new Timer(500, e -> checkModified());

	private byte[] savedContent;

	private byte[] checkedContent;

	/** The checks of the project, as the main window asks them for each step; null when not open. */
	private static MenuActions rules;

	private EntryProject(FileProject project, Order order, EventBus bus)
	{
		this.project = project;
		this.order = order;
		this.bus = bus;
		this.savedContent = content();
		this.checkedContent = savedContent;
	}

	private byte[] content()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			new StreamStorage().write(order, ROOT, out);
		} catch (ReadException e) {
			return null;
		}
		return out.toByteArray();
	}

	private void checkModified()
	{
		byte[] current = content();
		if (!project.isModified() && !Arrays.equals(savedContent, current)) {
			project.setModified(true);
		}
		if (!Arrays.equals(checkedContent, current)) {
			checkedContent = current;
			bus.publish(order);
		}
	}

	/**
	 * The checks of the project opened last, for the main window's status pane and step list.
	 */
	public static MenuActions getRules()
	{
		return rules;
	}

	/**
	 * The steps of the project through the handler of its kind; null when no handler is registered
	 * for the kind.
	 */
	public static ProjectItems open(FileProject project, MailingProject mailingProject)
	{
		ProductKind kind = mailingProject.getArea() != null ? ProductKind.fromName(mailingProject.getArea().getCode()) : null;
		ProjectStep handler = kind != null ? ProjectRegistry.findHandler(kind) : null;
		if (handler == null) {
			return null;
		}
		Order order = new Order(kind);
		try {
			File source = project.getTargetFile();
			if (source.exists() && source.length() > 0) {
				new StreamStorage().read(order, ROOT, source);
			} else {
				kind.createTemplate().execute(order);
			}
		} catch (IOException | ReadException e) {
			ServiceLocator.getExceptionHandler().exceptionThrown(new NodeException("Die Projektdaten konnten nicht geladen werden.", e));
			return null;
		}
		ProjectContext context = handler.createTask(order);
		ProjectPanelController controller = kind.createEditor(order);
		controller.setShipmentModel(context);
		// the forms step makes no forms while the project has errors
		controller.setSelection(context.getValidator());
		rules = new MenuActions(null) {

			@Override
			public ValidationResult validate(EnumSet<CheckSection> sections)
			{
				return new ValidationResult(context.getValidator().validate(sections));
			}
		};
		EntryList entries = context.getEntries();
		entries.attachProject(controller);

		// every step of the kind, as the window lists every step of the other kinds
		ProjectItems items = new ProjectItems();
		for (Entry entry : entries) {
			items.add(new EntryStep(entry));
		}
		EntryProject opened = new EntryProject(project, order, mailingProject.getEventBus());
		AbstractProjectManager.getInstance().addListener(opened);
		opened.check.start();
		return items;
	}

	@Override
	public void projectSaved(Project saved)
	{
		if (saved == project) {
			try {
				new StreamStorage().write(order, ROOT, project.getFile());
				savedContent = content();
			} catch (ReadException e) {
				ServiceLocator.getExceptionHandler().exceptionThrown(new NodeException("Das Projekt konnte nicht gespeichert werden.", e));
			}
		}
	}

	@Override
	public void projectClosed(Project closed)
	{
		if (closed == project) {
			check.stop();
			rules = null;
			AbstractProjectManager.getInstance().removeListener(this);
		}
	}
}
