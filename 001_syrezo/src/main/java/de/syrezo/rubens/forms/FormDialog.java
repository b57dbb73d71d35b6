/*
 * Lets the user pick blank forms in a tree grouped by project kind, fill in shared values, and
 * either open them as a temporary PDF or save them to a chosen file. The picker date is mapped to
 * an AgbVersion, which decides the forms each registered project offers. rebuildTree fills the
 * tree and formsByProject from it, and the tree selection decides which fields valuesPanel lists.
 * All forms share the single ConsignmentForm in formValues, which saveValues refreshes from the
 * panel before selection changes, export, save and close. The date picker is static and shared by
 * all instances, so each dialog adds its listener in initLayout and removes it in dispose.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.io.FileStreams;
import de.syrezo.common.thread.Threads;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.core.ExtensionFileFilter;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.pdf.FormDefinition;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.common.ui.ActionTask;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.DatePicker;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.ExpandingTree;
import de.syrezo.rubens.swing.TriState;
import de.syrezo.rubens.common.ui.FormNodeLeaf;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProjectKind;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXDatePicker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormDialog extends BaseDialog implements Configurable {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(FormDialog.class);

	private final Action closeAction = new AbstractAction("Schließen") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			close();
		}
	};

	private final Action resetAction = new AbstractAction("Zurücksetzen") {

		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			// Clearing selectableForms makes every form selectable again, so the rebuilt tree has
			// no disabled leaves. Selecting the first form fires the tree selection listener,
			// which still saves the panel into the old formValues before it is replaced.
			selectableForms = null;
			rebuildTree(null);
			datePicker.setEnabled(true);
			selectFirstFormOfProject(null);
			// The new form gets the key for the current picker date. skipSave is true so the
			// panel's old contents are not written into it before loadValue fills the panel from
			// it.
			formValues = new ConsignmentForm();
			formValues.setProject(currentDateKey());
			updateFormsAndSkipSave(getSelectedProjects(), true);
		}
	};

	private final Action showFormAction = new AbstractAction("Formular anzeigen") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			exportForms();
		}

	};

	private final Action saveFormAction = new AbstractAction("Formular speichern") {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			saveForms();
		}

	};

	private final JScrollPane formScrollPane = new JScrollPane();
	private final ExpandingTree formTree = new ExpandingTree();
	private JButton closeButton;
	private JButton saveButton;
	private FormularTreeModel treeModel;
	/**
	 * When null, every form in the tree is selectable; otherwise only forms contained in this list
	 * are, and the rest become disabled nodes.
	 */
	private List<? extends OrderFormView> selectableForms;
	private JButton resetButton;
	private final JPanel treePanel = new JPanel();
	private JButton showButton;
	private final CheckboxFieldPanel valuesPanel = new CheckboxFieldPanel();
	private final JPanel datePanel = new JPanel();
	/**
	 * Static, so every FormDialog instance shows and changes the same date.
	 */
	private static final JXDatePicker datePicker = new DatePicker();

	/**
	 * Filled by rebuildTree with the providers that return forms for the current date. An empty
	 * map means no project supports that date, which the panel heading then reports.
	 */
	private final Map<ProjectKind, FormularProvider> formsByProject = new HashMap<>();

	/**
	 * True only when the constructor got no model and took it from AppSettings; the date can then
	 * be edited, and close() writes the values back to AppSettings.
	 */
	private boolean dateEditable;

	private ActionListener dateListener;

	/**
	 * The one value object shared by the panel and every form definition in the tree; only the
	 * reset action replaces it.
	 */
	private ConsignmentForm formValues;

	public FormDialog(JFrame owner, Date date, ConsignmentForm model, List<? extends OrderFormView> selectableForms,
			ProjectKind project) {
		super(owner);
		// The window's close button disposes too, so dispose() takes the date listener off the
		// shared picker.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.selectableForms = selectableForms;

		// A null model means the stored settings model is edited with an editable date; a given
		// model keeps the date locked.
		if (model == null) {
			model = ServiceLocator.get(AppSettings.class).getFormModel();
			dateEditable = true;
		} else {
			dateEditable = false;
		}

		// The date must be set before the project key is derived from it. This dialog's own date
		// listener is added later in initLayout, so this setDate never reaches onDateChanged of
		// this instance.
		datePicker.setDate(date);
		datePicker.setEnabled(dateEditable);
		model.setProject(currentDateKey());
		formValues = model;

		// initLayout creates treeModel, which refreshTree then fills, so the order of these calls
		// matters.
		initLayout();

		refreshTree(project);
		pack();
		// Runs after initLayout so that the title and the buttons it names already exist.
		applyNames(new String[0]);
	}

	/**
	 * Selects the first enabled FormNodeLeaf in tree order under the first project node matching
	 * projectKind, or under any project when projectKind is null, and scrolls it into view.
	 * Nothing changes when no such leaf exists.
	 */
	private void selectFirstFormOfProject(ProjectKind projectKind) {
		if (formTree.getModel().getRoot() instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) formTree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) root.getChildAt(i);
				if ((projectKind == null)
						|| (projectKind.equals(projectNode.getUserObject()))) {
					for (int k = 0; k < projectNode.getChildCount(); k++) {
						if (!(projectNode.getChildAt(k) instanceof FormNodeLeaf)) {
							continue;
						}

						FormNodeLeaf formNode = (FormNodeLeaf) projectNode.getChildAt(k);
						if (!formNode.isDisabled()) {

							TreePath path = new TreePath(formNode.getPath());
							formTree.setSelectionPath(path);
							Rectangle link = formTree.getRowBounds(formTree.getRowForPath(path));
							// With x set to 0 the scroll reveals the row from the tree's left
							// edge, not only its text.
							link.x = 0;
							formTree.scrollRectToVisible(link);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the tree panel, date panel, values panel and button bar, wires the tree and date
	 * listeners and lays everything out; any exception is logged rather than thrown.
	 */
	private void initLayout() {
		try {
			GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();
			layoutBuilder.setLeftMargin(5);
			layoutBuilder.setRightMargin(5);

			BorderLayout borderLayout = new BorderLayout();
			treePanel.setLayout(borderLayout);
			treePanel.setBorder(BorderFactory.createTitledBorder(null, "Formulare", TitledBorder.LEADING,
					TitledBorder.TOP));
			treePanel.add(formScrollPane, "Center");
			formScrollPane.setPreferredSize(new Dimension(300, 360));
			formScrollPane.setHorizontalScrollBarPolicy(32);
			formScrollPane.setViewportView(formTree);
			formTree.setCellRenderer(new FormTreeCellRenderer());
			// treeModel is only created here, so rebuildTree cannot run before initLayout.
			treeModel = new FormularTreeModel(new DefaultMutableTreeNode("Formulare"));
			formTree.getSelectionModel().setSelectionMode(4);
			formTree.setModel(treeModel);

			// A double click opens the selected forms the same way as the show button.
			formTree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() > 1) {
						exportForms();
					}
				}
			});
			formTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					// Saves the panel into formValues before the field list is rebuilt for the new
					// selection.
					saveValues();
					// Only newly added paths are checked. Disabled form leaves and any node that
					// is not a FormularTreeNode, such as the root or a project node, are taken
					// back out, so only enabled forms stay selected.
					for (TreePath path : e.getPaths()) {
						if (e.isAddedPath(path)) {
							if (((path.getLastPathComponent() instanceof FormNodeLeaf))
									&& (((FormNodeLeaf) path.getLastPathComponent()).isDisabled())) {
								formTree.removeSelectionPath(path);
							} else if (!(path.getLastPathComponent() instanceof FormularTreeNode)) {
								formTree.removeSelectionPath(path);
							}
						}
					}
					updateForms(getSelectedProjects());
					updateButtons();
				}
			});
			// Kept in a field so dispose() can remove exactly this listener from the static
			// picker.
			dateListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onDateChanged();
				}
			};
			datePicker.addActionListener(dateListener);
			initDatePanel();
			setTitle("Blankoformulare");

			valuesPanel.setBorder(BorderFactory.createTitledBorder("Ausgefüllte Werte"));
			layoutBuilder.add(treePanel, 1, 3, HorizontalAlignment.FILL, VerticalAlignment.FILL);
			layoutBuilder.add(datePanel, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
			layoutBuilder.skip().add(valuesPanel, HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
			layoutBuilder.setRowGrow(2, true);
			layoutBuilder.setColumnGrow(0, true);

			ButtonBar buttonBar = new ButtonBar();
			resetButton = buttonBar.addLeftButton(resetAction);
			showButton = buttonBar.addRightButton(showFormAction);
			saveButton = buttonBar.addRightButton(saveFormAction);
			closeButton = buttonBar.addRightButton(closeAction);
			// As the root pane's default button, the show button is triggered by Enter.
			getRootPane().setDefaultButton(showButton);
			layoutBuilder.add(buttonBar.getPanel(), 3, 1);
			layoutBuilder.layout(getContentPane());

			// The keystroke in escape is bound on the root pane to the same close() the close
			// action uses.
			KeyStroke escape = KeyStroke.getKeyStroke(27, 0);
			getRootPane().registerKeyboardAction(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					close();
				}
			}, escape, 2);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void initDatePanel() {
		datePanel.setBorder(BorderFactory.createTitledBorder(null, "Einlieferungsdatum", TitledBorder.LEADING,
				TitledBorder.TOP));
		GuiTableLayoutBuilder layout = new GuiTableLayoutBuilder();
		layout.add(datePicker);
		layout.setColumnSize(0, 60);
		layout.layout(datePanel);
	}

	/**
	 * Only a change of AgbVersion rebuilds the tree; two dates that map to the same version leave
	 * the tree, selection and values untouched. A new version also clears selectableForms, so
	 * every form offered for that date becomes selectable.
	 */
	private void onDateChanged() {
		AgbVersion newDate = currentDateKey();
		if (!newDate.equals(formValues.getProject())) {
			formValues.setProject(newDate);
			selectableForms = null;
			refreshTree(null);
		}
	}

	private void updateButtons() {
		showFormAction.setEnabled(hasSelectedForms());
		saveFormAction.setEnabled(hasSelectedForms());
	}

	/**
	 * Counts selected form leaves through getSelectedForms, so selected project nodes do not
	 * count.
	 */
	protected boolean hasSelectedForms() {
		return getSelectedForms().size() > 0;
	}

	private void updateForms(Collection<ProjectKind> selectedProjects) {
		updateFormsAndSkipSave(selectedProjects, false);

	}

	/**
	 * Merges the print rules of each selected project's provider into one list, keeping each field
	 * once in first-seen order. Projects without a provider for the current date are skipped. It
	 * then sorts the list, shows it in valuesPanel and loads formValues into the panel.
	 */
	private void updateFormsAndSkipSave(Collection<ProjectKind> selectedProjects, boolean skipSave) {
		if (!skipSave) {
			saveValues();
		}
		List<FormField> fields = new LinkedList<>();
		for (ProjectKind project : selectedProjects) {
			FormularProvider forms = formsByProject.get(project);
			if (forms != null) {
				for (FormField field : forms.getPrintRules()) {
					if (!fields.contains(field)) {
						fields.add(field);
					}
				}
			}
		}
		sortByFieldOrder(fields);
		valuesPanel.setItems(fields);
		// Checked in this order: an empty formsByProject gives the unsupported-date text even with
		// a selection; otherwise no selected form gives the nothing-selected text; otherwise the
		// no-values text.
		valuesPanel.setHeading(formsByProject.size() == 0 ? "Die Formulare für das angegebene Einlieferungsdatum werden in dieser Version nicht unterstützt."
				: !hasSelectedForms() ? "Es sind keine Formulare ausgewählt."
						: "Für die ausgewählten Formulare stehen keine Werte zur Verfügung.");
		valuesPanel.loadValue(formValues);
	}

	/**
	 * Orders fields by their index in fieldOrder; a field missing from that list gets index -1 and
	 * sorts before all listed ones. Collections.sort is stable, so equal indices keep their
	 * incoming order. Example: SENDER, an unlisted field and SHIPPING_DATE have indices 2, -1 and
	 * 0 and come out as the unlisted field, SHIPPING_DATE, SENDER.
	 */
	private void sortByFieldOrder(List<FormField> fields) {
		final List<FormField> fieldOrder = Arrays.asList(new FormField[] { FormField.SHIPPING_DATE,
				FormField.DESCRIPTION, FormField.SENDER, FormField.DELIVERER, FormField.PAYER, FormField.ORDER_NUMBER,
				FormField.DESTINATION, FormField.SERVICE_LEVEL, FormField.FAST_DELIVERY, FormField.SACHET });
		Collections.sort(fields, new Comparator() {
			public int compareFields(FormField field1, FormField field2) {
				return fieldOrder.indexOf(field1) - fieldOrder.indexOf(field2);
			}

			@Override
			public int compare(Object field1, Object field2) {
				return compareFields((FormField) field1, (FormField) field2);
			}
		});
	}

	/**
	 * Returns the ProjectKind of each selected path's parent node, once each, in selection order.
	 * Parents without a ProjectKind user object add nothing, and an empty selection gives an empty
	 * set.
	 */
	private Collection<ProjectKind> getSelectedProjects() {
		Set<ProjectKind> list = new LinkedHashSet<>();
		TreePath[] selectionPaths = formTree.getSelectionPaths();
		if (selectionPaths != null) {
			for (TreePath selectedNode : selectionPaths) {
				TreePath parent = selectedNode.getParentPath();
				if ((parent.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
					DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent.getLastPathComponent();
					if (parentNode.getUserObject() instanceof ProjectKind) {
						list.add((ProjectKind) parentNode.getUserObject());
					}
				}
			}
		}
		return list;
	}

	/**
	 * Hands formValues to valuesPanel.showValue and returns that same instance.
	 */
	private ConsignmentForm saveValues() {
		valuesPanel.showValue(formValues);
		// The picker date replaces the start date only when the panel lists SHIPPING_DATE and
		// formValues already holds a start date; a null start date stays null.
		if (valuesPanel.getItems().contains(FormField.SHIPPING_DATE)) {
			if (formValues.getStartDateValue() != null) {
				formValues.setStartDateValue(datePicker.getDate());
			}
		}
		return formValues;
	}

	/**
	 * Falls back to the first enabled form of project only when rebuildTree could not restore the
	 * earlier selection, then refreshes the fields and buttons.
	 */
	private void refreshTree(ProjectKind project) {
		rebuildTree(project);
		if (formTree.getSelectionPath() == null) {
			selectFirstFormOfProject(project);
		}
		updateForms(getSelectedProjects());
		updateButtons();
	}

	private void rebuildTree(ProjectKind project) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
		TreePath selection = formTree.getSelectionPath();
		// The old children and their indices are captured before removeAllChildren, because
		// nodesWereRemoved needs both to tell the tree which rows went away.
		int[] nodes = new int[root.getChildCount()];
		Object[] removedNodes = new Object[root.getChildCount()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = i;
			removedNodes[i] = root.getChildAt(i);
		}
		root.removeAllChildren();
		// Cleared together with the tree so providers for the previous date do not linger.
		formsByProject.clear();
		treeModel.nodesWereRemoved(root, nodes, removedNodes);

		AgbVersion date = currentDateKey();
		for (ProjectKind projectKind : ProjectRegistry.all()) {
			// A null provider means the project offers no forms for this date; it then gets
			// neither a tree node nor an entry in formsByProject.
			FormularProvider forms = projectKind.createForm(date);
			if (forms == null) {
				continue;
			} else {
				formsByProject.put(projectKind, forms);
			}
			DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(projectKind);

			List<? extends FormDefinition> formList = new ArrayList<>(forms.getForms());
			// Every form definition is cast to OrderFormView and bound to the shared formValues.
			for (FormDefinition def : formList) {
				((OrderFormView) def).setFormData(formValues);
			}
			boolean allNotSelectable = addFormNodes(projectNode, forms.getForms());

			root.add(projectNode);
			// The new node is always the last child, so its index is the child count minus one.
			treeModel.nodesWereInserted(root, new int[] { root.getChildCount() - 1 });
			// A project node is expanded only when at least one of its forms is selectable and it
			// matches project, or project is null.
			if (!allNotSelectable) {
				if ((project == null) || (project.equals(projectKind))) {
					formTree.expandPath(new TreePath(projectNode.getPath()));
				}
			}
		}
		formTree.expandPath(new TreePath(root.getPath()));
		// The earlier selection is restored by display text, so a form with the same text from the
		// new date's provider is selected again.
		if (selection != null) {
			selectPath(selection);
		}
	}

	/**
	 * Selects the first enabled form leaf, across all projects in tree order, whose toString
	 * equals that of the old path's last node, and scrolls to it. With no match, nothing is
	 * selected here.
	 */
	private void selectPath(TreePath selection) {
		if (!(formTree.getModel().getRoot() instanceof DefaultMutableTreeNode)) {
			return;
		}
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) formTree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) root.getChildAt(i);
			for (int k = 0; k < projectNode.getChildCount(); k++) {
				if (!(projectNode.getChildAt(k) instanceof FormNodeLeaf)) {
					continue;
				}

				FormNodeLeaf formNode = (FormNodeLeaf) projectNode.getChildAt(k);
				if (!formNode.isDisabled()) {
					if (selection.getLastPathComponent().toString().equals(formNode.toString())) {
						TreePath path = new TreePath(formNode.getPath());
						formTree.setSelectionPath(path);
						Rectangle link = formTree.getRowBounds(formTree.getRowForPath(path));
						link.x = 0;
						formTree.scrollRectToVisible(link);
						return;
					}
				}
			}
		}

	}

	/**
	 * Maps the picker's current date to its AgbVersion; the tree contents and
	 * formValues.getProject both use this key.
	 */
	private AgbVersion currentDateKey() {
		return AgbVersion.forDate(datePicker.getDate());
	}

	/**
	 * Adds one FormularTreeNode per form, disabled when selectableForms is non-null and lacks that
	 * form. Returns true only if every form is disabled, and also for an empty list because the
	 * flag starts true. Example: two forms with only one in selectableForms gives false.
	 */
	private boolean addFormNodes(DefaultMutableTreeNode parentNode, List<? extends FormDefinition> formList) {
		boolean allFormsDisabled = true;
		for (FormDefinition form : formList) {
			FormularTreeNode node = new FormularTreeNode(form);
			boolean isSelectable = (selectableForms == null) || (selectableForms.contains(form));

			node.setDisabled(!isSelectable);
			allFormsDisabled &= !isSelectable;
			parentNode.add(node);
		}
		return allFormsDisabled;
	}

	/**
	 * Writes the selected forms into one PDF in the temp directory and asks the platform to open
	 * it. The busy state is cleared in finally, also when nothing is selected and the method
	 * returns early.
	 */
	private void exportForms() {
		UiUtils.setBusy(this, true);
		try {
			List<OrderFormView> orderForms = getSelectedForms();
			if (orderForms.size() <= 0) {
				return;
			}
			try {
				saveValues();
				File tmpFile = FileUtils.getTempDirectory();
				String name = buildFileName(orderForms);
				File outputFile = new File(tmpFile, name + ".pdf");
				for (OrderFormView form : orderForms) {
					// A form is made read-only unless formValues has the required fields for the
					// fields currently listed in valuesPanel.
					form.setReadOnly(!formValues.hasRequiredFields(valuesPanel.getItems()));
					form.setFormData(formValues);
					form.setCarrier(null);
					form.setState(TriState.SELECTED);
				}
				new PdfAusgabe().writePdfs(orderForms, FileStreams.openOutputStream(outputFile));

				Threads.sleep(500L);

				Platform.getHyperlinkHandler().open(outputFile.getAbsolutePath());
			} catch (IOException e) {
				exceptionThrown(e);
			} catch (PdfException e) {
				exceptionThrown(e);
			}
		} finally {
			UiUtils.setBusy(this, false);
		}
	}

	/**
	 * Collects the form data of selected leaf nodes in selection order; no selection gives an
	 * empty list. Each selected leaf is cast to FormularTreeNode, so any leaf that can stay
	 * selected must be one.
	 */
	private List<OrderFormView> getSelectedForms() {
		List<OrderFormView> orderForms = new ArrayList<>();
		if (formTree.getSelectionPaths() == null) {
			return orderForms;
		}
		for (TreePath path : formTree.getSelectionPaths()) {
			if ((path != null) && (((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf())) {
				orderForms.add((OrderFormView) ((FormularTreeNode) path.getLastPathComponent())
						.getData());
			}
		}
		return orderForms;
	}

	private void saveForms() {
		List<OrderFormView> orderForms = getSelectedForms();
		if (orderForms.isEmpty()) {
			return;
		}
		saveValues();
		// Suggested name: with one form named A and consignor B it is "A - B.pdf", where A is the
		// name after FileUtils.toFileName. With several forms it is "Formulare - B.pdf", and
		// without a consignor name the suffix is left out.
		String project = "";
		if (!StringUtils.isEmpty(formValues.getConsignorName())) {
			project = " - " + formValues.getConsignorName();
		}
		String name = buildFileName(orderForms);
		String fileName = MessageFormat.format("{0}{1}.pdf", new Object[] { name, project });
		AppSettings settings = ServiceLocator.get(AppSettings.class);
		File outputFile = FileUtils.chooseSaveFile(this, new File(settings.getOutputFolder(), fileName), new FileFilter[] {
				ExtensionFileFilter.pdfFilter(),
				ExtensionFileFilter.allFilesFilter() }, true);
		if (outputFile != null) {
			if (!FileUtils.hasExtension(outputFile)) {
				outputFile = FileUtils.appendExtension(outputFile, ".pdf");
			}
			final File finalOutputFile = outputFile;
			final List<OrderFormView> finalOrderForms = orderForms;
			// The folder is remembered before the overwrite question, so it is kept even if the
			// user then declines.
			settings.setOutputFolder(finalOutputFile.getParent());
			// Writing happens when the file does not exist yet, or when the dialog returns 0 for
			// the overwrite question.
			if (!finalOutputFile.exists()
					|| (0 == Dialogs.showOptionDialog(
							this,
							String.format(
									"Die Datei %s existiert bereits. Möchten Sie sie überschreiben?",
									new Object[] { finalOutputFile.getAbsolutePath() }), "Warnung",
							JOptionPane.YES_NO_OPTION, 2, null, null, Integer.valueOf(1)))) {
				// The PDF is written inside ProgressDialog.run, and the forms are bound to
				// formValues again right before writing.
				ProgressDialog.run(new ActionTask() {
					@Override
					public void execute() throws PdfException, IOException {
						for (OrderFormView orderForm : finalOrderForms) {
							orderForm.setFormData(formValues);
							orderForm.setCarrier(null);
							orderForm.setState(TriState.SELECTED);
						}
						new PdfAusgabe().writePdfs(finalOrderForms,
								FileStreams.openOutputStream(finalOutputFile));
					}
				}, MessageFormat.format("Erstelle {0}", new Object[] { "Formulare" }), "Formulare");
			}
		}
	}

	private String buildFileName(List<OrderFormView> orderForms) {

		String name;
		// One form gives its converted name; any other count gives "Formulare".
		if (orderForms.size() == 1) {
			name = FileUtils.toFileName(orderForms.get(0).getName());
		} else {
			name = "Formulare";
		}
		return name;
	}

	/**
	 * Hides first, then writes formValues back to AppSettings only when the dialog edits the
	 * settings model, and disposes last, which removes the date listener.
	 */
	private void close() {
		setVisible(false);
		if (dateEditable) {
			ServiceLocator.get(AppSettings.class).setFormModel(saveValues());
		}
		dispose();
	}

	/**
	 * The shared picker outlives this dialog, so the dialog's date listener is taken off it here.
	 */
	@Override
	public void dispose() {
		datePicker.removeActionListener(dateListener);
		super.dispose();
	}

	@Override
	public void applyNames(String... tags) {
		String formGroup = StringUtils.toIdentifier(getTitle());
		UiUtils.assignName(closeButton, "Schließen", formGroup);
		UiUtils.assignName(resetButton, "Zuruecksetzen", formGroup);
		UiUtils.assignName(saveButton, "FormularSpeichern", formGroup);
		UiUtils.assignName(showButton, "FormularAnzeigen", formGroup);
		UiUtils.assignName(formTree, "Formulare", formGroup);
		UiUtils.assignName(closeButton, "Schließen", formGroup);
		UiUtils.assignName(closeButton, "Schließen", formGroup);
		UiUtils.assignName(closeButton, "Schließen", formGroup);
		if (valuesPanel != null) {
			valuesPanel.applyNames(new String[] { formGroup });
		}
	}
}
