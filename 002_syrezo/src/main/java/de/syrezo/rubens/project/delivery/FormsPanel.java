/*
 * Shows the forms that the current order requires as a checkable tree grouped by group name, lets
 * the user stamp a date and pick a callback phone contact, and writes the forms into one PDF. The
 * PDF goes either to a file the user picks or to a temporary file that is then opened. activate
 * loads the forms from the order's form catalog, rebuilds the tree, fills the contact list,
 * recomputes button state and applies the date. perform releases the bindings, drops the forms and
 * empties the tree. Every step reads the attached project controller, so a project must be
 * attached before activate runs.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.common.io.FileStreams;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.booking.ContactInfo;
import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.ExtensionFileFilter;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.FormField;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.CheckBoxTree;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.swing.ThrowingTask;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.Form;
import de.syrezo.rubens.forms.FormCatalog;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.FormularTreeCellRenderer;
import de.syrezo.rubens.forms.FormularTreeModel;
import de.syrezo.rubens.forms.FormularTreeNode;
import de.syrezo.rubens.forms.PdfWriter;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.fees.ContactRenderer;
import de.syrezo.rubens.project.fees.FeeComboEditor;
import de.syrezo.rubens.project.fees.FeeComboModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class FormsPanel extends SimpleEntry implements MessageHandler
{
	private static final long serialVersionUID2 = 1L;

	private final JScrollPane tableScroll = new JScrollPane();

	private final JButton showFormsButton = new JButton("Formulare anzeigen");

	private final JButton saveFormsButton = new JButton("Formulare speichern");

	private final CheckBoxTree formTree = new CheckBoxTree();

	private final JCheckBox dateCheckBox = new JCheckBox("Datum eintragen");

	private ProjectPanelController project;

	/**
	 * Null until loadForms runs and again after disposeHandles, so refreshTree and the PDF task
	 * depend on activate having loaded it first.
	 */
	private List<? extends Form> forms;

	private final DefaultTreeModel treeModel = new FormularTreeModel(new DefaultMutableTreeNode("Formulare"));

	private final DatePickerField dateChooser = new DatePickerField();

	private final JLabel phoneLabel = new JLabel("Telefonnummer für Rückfragen:");

	private final FeeComboModel contactModel = new FeeComboModel();

	private final JComboBox<ContactInfo> contactCombo = new JComboBox<ContactInfo>();

	private final FeeComboEditor contactEditor = new FeeComboEditor();

	/**
	 * Set by activate and cleared by perform; offerExtraForms uses it to open the extra-forms
	 * step.
	 */
	private EntryContext callback;

	private Binding formsSubscription;

	private Binding otherSubscription;

	/**
	 * Result of the last validation against getRequiredRights; any error in it disables both
	 * buttons.
	 */
	private MessageList restrictions;

	/**
	 * True while updateContacts refills and reselects the combo, so the events this fires are not
	 * written back to the order as a user choice.
	 */
	private boolean updatingContacts;

	/**
	 * Keeps refreshTree, which runs on every activation, from stacking one more tree listener each
	 * time.
	 */
	private boolean treeListenerInstalled;

	public FormsPanel()
	{
		super("Formulare");

		buildUi();

		setActive(true);

		nameComponents();
	}

	/**
	 * The detach hook runs while the old controller is still set; the attach hook runs only for a
	 * non-null controller, so passing null just detaches.
	 */
	@Override
	public void attachProject(ProjectPanelController newProject)
	{
		if (project != null)
		{
			onProjectDetached();
			project = null;
		}

		project = newProject;

		if (newProject != null)
			onProjectAttached();
	}

	/**
	 * Order matters: refreshTree iterates the forms that loadForms just set, and updateButtons
	 * asks the model for a completed node, which needs the rebuilt tree.
	 */
	@Override
	public void activate(EntryContext context)
	{
		loadForms();

		callback = context;

		refreshTree();

		updateContacts();

		updateButtons();

		updateDate();
	}

	/**
	 * Both buttons share one rule: some node is completed, validation has no errors and at least
	 * one form exists. An empty catalog therefore leaves both disabled.
	 */
	private void updateButtons()
	{
		if (project.getSelection() != null)
			restrictions = project.getSelection().validate(getRequiredRights());
		else
			restrictions = new MessageList();

		saveFormsButton
				.setEnabled(((FormularTreeModel) treeModel).hasCompletedNode() && !restrictions.hasErrors() && forms != null && forms.size() > 0);
		showFormsButton
				.setEnabled(((FormularTreeModel) treeModel).hasCompletedNode() && !restrictions.hasErrors() && forms != null && forms.size() > 0);
	}

	/**
	 * Adds at most one entry per address. Nothing is added when the address is null or has neither
	 * phone nor mobile. Otherwise the phone number is used unless it is empty, else the mobile
	 * number.
	 */
	private void addContact(Collection<ContactInfo> contacts, Address address, PartyRole2 role)
	{
		if (address != null)
		{
			if (!TextUtil.isEmpty(address.getPhone()) || !TextUtil.isEmpty(address.getMobile()))
			{
				if (!TextUtil.isEmpty(address.getPhone()))
				{
					ContactInfo info = new ContactInfo(address.getPhone(), role);
					contacts.add(info);
				}
				else
				{
					ContactInfo info = new ContactInfo(address.getMobile(), role);
					contacts.add(info);
				}
			}
		}
	}

	/**
	 * Offers at most one number per distinct party, skipping a party whose address equals one
	 * already listed. Then it selects the contact stored on the order, with the guard flag set
	 * throughout.
	 */
	private void updateContacts()
	{
		updatingContacts = true;
		try
		{
			if (project.getShipmentModel().isContactQueryEnabled())
			{
				contactCombo.setEnabled(true);
				phoneLabel.setEnabled(true);

				Address agency = project.getProject().getAgencyParty();
				Address authorized = project.getProject().getAuthorizedParty();
				Address discount = project.getProject().getDiscountParty();

				ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();

				if (agency != null)
					addContact(list, agency, PartyRole2.ORIGINATOR);

				// For example, when the authorized party's address equals the agency's, only the
				// originator entry is added for that address.
				if (authorized != null && (agency == null || !agency.equals(authorized)))
					addContact(list, authorized, PartyRole2.SUBMITTER);

				if (discount != null && (agency == null || !agency.equals(discount)) && (authorized == null || !authorized.equals(discount)))
					addContact(list, discount, PartyRole2.PAYER);

				contactModel.setItems(list);

				contactCombo.setSelectedItem(project.getProject().getCustomers().getContact());
			}
			else
			{
				contactCombo.setEnabled(false);
				phoneLabel.setEnabled(false);

				return;
			}
		}
		finally
		{
			// Runs on the early return as well, so the guard never stays set.
			updatingContacts = false;
		}
	}

	/**
	 * Leaving the step releases the bindings and the forms list, then empties the tree; the next
	 * activate rebuilds all of it.
	 */
	@Override
	public void perform()
	{
		disposeHandles();

		callback = null;

		clearTree();
	}

	private void buildUi()
	{
		tableScroll.setViewportView(formTree);
		tableScroll.getViewport().setPreferredSize(new Dimension(10, 20));

		formTree.setCellRenderer(new FormularTreeCellRenderer());
		formTree.setModel(treeModel);

		formTree.setCheckable(true);

		dateCheckBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ev)
			{
				updateDate();
			}
		});

		dateChooser.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ev)
			{
				updateDate();
			}
		});

		contactEditor.setModel(contactModel);

		((JTextField) contactEditor.getEditorComponent()).getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				contactChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				contactChanged();

			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				contactChanged();
			}
		});

		contactCombo.setModel(contactModel);
		contactCombo.setRenderer(new ContactRenderer());
		contactCombo.setEditor(contactEditor);

		// Editable so a number that is not among the party contacts can be entered.
		contactCombo.setEditable(true);

		contactCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				contactChanged();
			}
		});

		showFormsButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showForms();
			}
		});

		saveFormsButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				exportForms();
			}
		});

		ButtonBar bar = new ButtonBar();
		bar.addRightButton(showFormsButton);
		bar.addRightButton(saveFormsButton);

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// The tree spans all eight columns and takes the growing row and column, so extra space
		// goes to it.
		builder.add(tableScroll, 8, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentRowGrow().letCurrentColumnGrow().nextRow();
		builder.add(dateCheckBox).add(dateChooser).add(phoneLabel).add(contactCombo).nextRow();

		builder.add(bar.getPanel(), 8, 1).nextRow();

		builder.setColumnSize(3, 15);

		builder.layout(this);
	}

	private void refreshTree()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeModel.getRoot();
		node.removeAllChildren();
		for (Form field : forms)
		{
			field.setOrder(project.getProject());
			addFormNode(node, field);
		}
		// Direct edits to DefaultMutableTreeNode children do not notify the model, so this event
		// is what makes the tree redraw.
		treeModel.nodeStructureChanged(node);
		formTree.expandAll();

		// The listener below is registered only once, on the first activation.
		if (treeListenerInstalled)
			return;
		treeListenerInstalled = true;

		// On node changes this repeats the updateButtons rule so that the buttons follow the
		// tree's completed state.
		treeModel.addTreeModelListener(new TreeModelListener()
		{
			@Override
			public void treeStructureChanged(TreeModelEvent e)
			{
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e)
			{
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e)
			{
			}

			@Override
			public void treeNodesChanged(TreeModelEvent e)
			{
				if (treeModel instanceof FormularTreeModel)
				{
					if (project.getSelection() != null)
						restrictions = project.getSelection().validate(getRequiredRights());
					else
						restrictions = new MessageList();
					saveFormsButton
							.setEnabled(((FormularTreeModel) treeModel).hasCompletedNode() && !restrictions.hasErrors() && forms != null && forms.size() > 0);
					showFormsButton
							.setEnabled(((FormularTreeModel) treeModel).hasCompletedNode() && !restrictions.hasErrors() && forms != null && forms.size() > 0);
				}
			}
		});
	}

	/**
	 * Matches groups by the child's toString. If several children match, the last one wins. With
	 * no match, a new group node is appended after the existing children, so groups appear in
	 * first-seen order.
	 */
	private DefaultMutableTreeNode findOrCreateGroup(DefaultMutableTreeNode root, String type)
	{
		DefaultMutableTreeNode result = null;

		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i).toString().equals(type))
				result = (DefaultMutableTreeNode) root.getChildAt(i);

		if (result == null)
		{
			result = new DefaultMutableTreeNode(type);
			root.add(result);
		}

		return result;
	}

	/**
	 * Fields that are not required are skipped entirely. A Form with a non-empty group name goes
	 * under that group's node, and anything else goes directly under the given node.
	 */
	private void addFormNode(DefaultMutableTreeNode node, FormField field)
	{
		if (field.isRequired())
		{
			FormularTreeNode fieldNode = new FormularTreeNode(field);

			if (field instanceof Form)
			{
				Form form = (Form) field;
				if (!TextUtil.isEmpty(form.getGroupName()))
				{
					node = findOrCreateGroup(node, form.getGroupName());
				}
			}

			node.add(fieldNode);
		}
	}

	private void clearTree()
	{
		((DefaultMutableTreeNode) treeModel.getRoot()).removeAllChildren();
	}

	/**
	 * With no catalog for the order's config the list is empty, which keeps both buttons disabled.
	 */
	private void loadForms()
	{
		disposeHandles();

		Order order = project.getProject();
		FormCatalog set = order.getArea().getFormCatalog(order.getConfig());
		if (set != null)
			forms = set.getRequiredForms(order);
		else
			forms = Collections.emptyList();

		// The phone label and contact combo are shown only for orders whose config is at least the
		// AGB_2010 period.
		boolean b = project.getProject().getConfig().isAtLeast(AgbPeriod.AGB_2010);

		phoneLabel.setVisible(b);
		contactCombo.setVisible(b);
	}

	private void disposeHandles()
	{
		if (formsSubscription != null)
		{
			formsSubscription.unbind();
			formsSubscription = null;
		}

		if (otherSubscription != null)
		{
			otherSubscription.unbind();
			otherSubscription = null;
		}

		forms = null;
	}

	private void onProjectAttached()
	{
	}

	private void onProjectDetached()
	{
	}

	@Override
	public ImageIcon getIcon()
	{
		return IconUtil.loadIcon("images/x28/formular.png");
	}

	@Override
	public ImageIcon getLargeIcon()
	{
		return IconUtil.loadIcon("images/steps/formulare.jpg");
	}

	/**
	 * The shipment model's check sections plus this panel's own rights, added into the set that
	 * the shipment model returns.
	 */
	@Override
	public EnumSet<CheckSection> getRequiredRights()
	{
		EnumSet<CheckSection> required = project.getShipmentModel().getCheckSections();
		required.addAll(getRights());
		return required;
	}

	/**
	 * Always the AGB section, plus the callback-contact section when contact queries are on; with
	 * queries on, the set holds two sections.
	 */
	@Override
	public EnumSet<CheckSection> getRights()
	{
		EnumSet<CheckSection> rights = EnumSet.of(CheckSection.FORMULARE_AGB);
		if (project.getShipmentModel().isContactQueryEnabled())
			rights.add(CheckSection.FORMULARE_RUECKFRAGE_KONTAKT);
		return rights;
	}

	/**
	 * Builds the default name from the sender's customer number and the form name. For example,
	 * customer number 4711 on an offer gives 4711-Angebot.pdf, and no customer number gives
	 * Formulare.pdf for a non-offer. The PDF is written in the background with a progress display.
	 */
	private void exportForms()
	{
		if (!confirmExport())
			return;

		String namensteil = getFormName();

		String defaultfile = "";

		// The customer is the order's sender.
		Address customer = project.getProject().getCustomers().getSender();
		if (customer != null && !TextUtil.isEmpty(customer.getCustomerNumber()))
			defaultfile = customer.getCustomerNumber() + "-" + namensteil;
		else
			defaultfile = namensteil;

		defaultfile += ".pdf";

		CustomerSettings p = Application.getComponent(CustomerSettings.class);

		File target = FileUtils.showFileDialog(this, new File(p.getPrefix(), defaultfile),
				new FileFilter[] { ExtensionFileFilter.pdfFilter(), ExtensionFileFilter.allFilesFilter() }, true);

		if (target != null)
		{
			if (!FileUtils.hasExtension(target))
				target = FileUtils.appendExtension(target, ".pdf");

			// The chosen folder is stored as the new default before the overwrite question, so it
			// is kept even if the user then cancels.
			p.setPrefix(target.getParent());

			// an existing file is only replaced after the user confirmed it
			if (target.exists() && 0 != Dialogs.showOptionDialog(this, String.format("Die Datei %s existiert bereits. Möchten Sie sie überschreiben?", target.getAbsolutePath()), "Warnung", 0,
					2, null, null, Integer.valueOf(1)))
				return;

			BusyIndicator.runWithProgress(createPdfTask(target, false), MessageFormat.format("Erstelle {0}", namensteil), "Formulare");
		}
	}

	private String getFormName()
	{
		String namensteil;
		if (project.getShipmentModel().isOffer())
			namensteil = "Angebot";
		else
			namensteil = "Formulare";
		return namensteil;
	}

	/**
	 * Before writing, each form is bound to the current order and its form data is cleared. The
	 * whole forms list then goes to one PDF stream, the file is opened only for the preview path,
	 * and the extra-forms offer runs last.
	 */
	private ThrowingTask createPdfTask(final File file, final boolean openAfterCreate)
	{
		return new ThrowingTask()
		{
			@Override
			public void run() throws FormException, IOException
			{
				for (Form field : forms)
				{
					field.setOrder(project.getProject());
					field.setFormData((FormData) null);
				}

				PdfWriter writer = new PdfWriter();

				writer.writeFormulars(forms, FileStreams.openOutputStream(file));

				if (openAfterCreate)
				{
					Platform.getHyperlinkHandler().open(file.getAbsolutePath());
				}

				offerExtraForms();
			}
		};
	}

	/**
	 * Previews by writing the PDF into a new temporary directory and opening it. An IOException
	 * from creating that directory is reported through the component's exception handler.
	 */
	private void showForms()
	{
		if (!confirmExport())
		{
			return;
		}

		try
		{
			File temp = FileUtils.createTempDirectory();

			BusyIndicator.runWithProgress(createPdfTask(new File(temp, getFormName() + ".pdf"), true), MessageFormat.format("Erstelle {0}", getFormName()), "Formulare");
		}
		catch (IOException ex)
		{
			ComponentUtils.fireException(this, ex);
		}
	}

	/**
	 * Asks only when the order has order management that is outdated and holds at least one
	 * pending update; answer 1 aborts, and any other answer or no question continues.
	 */
	private boolean confirmExport()
	{
		if (project.getProject().getOrderManagement() != null && project.getProject().getOrderManagement().isOutdated()
				&& project.getProject().getOrderManagement().getUpdates().size() > 0)
		{
			if (Dialogs.askOption(this, "Das Projekt enthält Änderungen, die noch nicht an das AM-System übermittelt wurden.\nMöchten Sie die Formulare dennoch ausgeben?", "Frage",
					0, 2) == 1)
				return false;
		}

		return true;
	}

	/**
	 * Offers the extra-forms step only when the catalog has optional forms for this order; answer
	 * 0 clears the callback.
	 */
	private void offerExtraForms()
	{
		Order order = project.getProject();

		if (order.getArea().getFormCatalog(order.getConfig()).getOptionalForms(order).size() > 0)
			if (0 == RememberedDialogs.showDialog(Application.getComponent(SettingsStore.class), UUID.fromString("6f7e3fb7-d8b2-4cc2-b518-168ee78f2971"), this,
					"Zu diesem Projekt können zusätzliche Formulare bzw. Zettel erstellt werden.\nMöchten Sie nun den Dialog zum Erstellen dieser Formulare öffnen?", "Zusatzformulare", 0))
				callback.clear();
	}

	/**
	 * The checkbox is enabled by the shipment model. The chosen date is written into the order
	 * only when the checkbox is both enabled and ticked; otherwise the order's date is reset to
	 * null and the picker is disabled.
	 */
	private void updateDate()
	{
		dateCheckBox.setEnabled(project.getShipmentModel().isDateEnabled());

		if (dateCheckBox.isEnabled() && dateCheckBox.isSelected())
		{
			dateChooser.setEnabled(true);

			project.getProject().setDate(dateChooser.getDate());
		}
		else
		{
			dateChooser.setEnabled(false);

			project.getProject().setDate((Date) null);
		}
	}

	/**
	 * Stores the editor's current item as the order's contact, then re-runs validation so that
	 * both buttons follow the new value.
	 */
	private void contactChanged()
	{
		// changes made while the contact list is being filled are ignored
		if (updatingContacts)
			return;

		project.getProject().getCustomers().setContact((ContactInfo) contactCombo.getEditor().getItem());

		updateButtons();
	}

	/**
	 * Gives each control a fixed name within the "Formulare" group, independent of its label text.
	 */
	@Override
	public void nameComponents(String... args)
	{
		final String group = "Formulare";

		ComponentUtils.setComponentName(showFormsButton, "FormulareAnzeigen", group);
		ComponentUtils.setComponentName(saveFormsButton, "FormulareSpeichern", group);

		ComponentUtils.setComponentName(formTree, "Tree", group);

		ComponentUtils.setComponentName(dateCheckBox, "DatumEintragen", group);
		ComponentUtils.setComponentName(dateChooser, "Datum", group);
		ComponentUtils.setComponentName(contactCombo, "TelefonnummerFuerRueckfragen", group);
	}
}
