/*
 * Builds a dialog with the folder tree from ProjectManager's root on the left and, on the right, a
 * table of the direct children of one folder, kept current by a NodeList. Picking a tree node
 * moves the list to that folder. A double click or the open button passes the selected Leaf to a
 * ProjectOperation that depends on selectable. Closing the window stops the tree model and
 * disposes the list, so neither keeps listening to ProjectManager afterwards.
 */
package de.syrezo.rubens.nodes;

import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.PreferencesColumnModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * The project manager: the tree of project folders, and the projects of the chosen folder in a
 * table. A double click or the button opens the chosen project; a selectable view only picks it and
 * closes, so the caller reads it with getSelectedNode.
 */
public class ProjectView extends BaseDialog {

	private static final long serialVersionUID = 1L;

	private final NodeTreeModel model;
	private final JTree tree;
	/**
	 * The NodeList adds its listener to ProjectManager as soon as it is built; only the
	 * windowClosed handler removes it again.
	 */
	private final NodeList projects = new NodeList();
	private final NodeTableModel tableModel;
	private final JTable table;
	private final JButton openButton;
	private boolean selectable;
	/**
	 * Starts as true, so a view closed without any call to setCancelled reports that it was
	 * cancelled.
	 */
	private boolean cancelled = true;
	private Leaf selectedProject;

	public ProjectView(Frame owner) {
		super(owner);
		setTitle("Projektverwaltung");
		model = new NodeTreeModel(ProjectManager.getInstance().getRoot());
		tree = new JTree(model);
		tree.setCellRenderer(ProjectStore.getInstance().getTreeCellRenderer());
		// This is the first call to getTableModel, so this format is the one the model keeps;
		// later calls ignore theirs.
		tableModel = projects.getTableModel(ProjectStore.getInstance().getTableModel());
		table = new JTable(tableModel,
				new PreferencesColumnModel(ProjectStore.getInstance().createColumns(tableModel), tableModel));
		table.setDefaultRenderer(Object.class, ProjectStore.getInstance().getTableCellRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Until something is chosen in the tree, the table lists the children of the root folder.
		projects.setRoot(ProjectManager.getInstance().getRoot());
		// The table lists the projects of the folder chosen in the tree.
		tree.addTreeSelectionListener(e -> {
			// A cleared selection, or a path ending in something other than a NodeTreeNode, leaves
			// the table on its last folder.
			if (e.getNewLeadSelectionPath() != null
					&& e.getNewLeadSelectionPath().getLastPathComponent() instanceof NodeTreeNode) {
				projects.setRoot(((NodeTreeNode) e.getNewLeadSelectionPath().getLastPathComponent()).getNode());
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					performOnSelection();
				}
			}
		});
		openButton = new JButton(new AbstractAction("Öffnen") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				performOnSelection();
			}
		});
		JButton cancelButton = new JButton(new AbstractAction("Abbrechen") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(openButton);
		buttons.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table)),
				BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// With DISPOSE_ON_CLOSE the window's close box disposes the dialog, just as close() does,
		// so windowClosed and its cleanup run on both paths.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				model.stopListening();
				projects.dispose();
			}
		});
		setSize(600, 450);
		setLocationRelativeTo(owner);
	}

	/**
	 * A selectable view picks a project for the caller instead of opening it.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		openButton.setText(selectable ? "Auswählen" : "Öffnen");
	}

	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * True unless a project was picked; closing the view without one cancels it.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public Leaf getSelectedNode() {
		return selectedProject;
	}

	public void setSelectedProject(Leaf project) {
		this.selectedProject = project;
	}

	public void close() {
		setVisible(false);
		dispose();
	}

	private void performOnSelection() {
		int row = table.getSelectedRow();
		if (row == -1) {
			return;
		}
		// The view row is converted to a model index in case the table shows its rows in another
		// order than the model.
		Node node = tableModel.getElementAt(table.convertRowIndexToModel(row));
		// Folders listed in the table are ignored; only a Leaf can be opened or picked.
		if (!(node instanceof Leaf)) {
			return;
		}
		// Both operations are given this view, so they can act on the dialog once the project is
		// handled.
		ProjectOperation operation = selectable ? new ProjectLoadOperation(this) : new ProjectOpenOperation(this);
		operation.perform((Leaf) node);
	}
}
