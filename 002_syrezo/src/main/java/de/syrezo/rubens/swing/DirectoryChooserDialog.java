/*
 * Lets the user pick, create, rename or delete a folder in a lazily filled tree of the file
 * system, with a text field for the name of the chosen or to-be-created folder. The constructor
 * resolves the start folder, builds the UI, then selects the deepest tree node findNode can reach
 * for it. Selection changes keep selectedFile, the name field and the OK button in step. FileNode
 * reads its children from FileSystemView in loadChildren, and validateInput turns the selection
 * plus the typed name into the final folder, creating it after asking. The result is read back
 * through initGlassPane.
 */
package de.syrezo.rubens.swing;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.DirectoryFileFilter;
import de.syrezo.rubens.core.FileUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DirectoryChooserDialog extends OkCancelDialog {

	private static final long serialVersionUID23 = 1L;

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryChooserDialog.class);

	private JScrollPane scrollPane;

	private JTree tree;

	private DefaultTreeModel treeModel;

	private final FileSystemView fileSystemView;

	private final HelpFrame owner;

	private final FileFilter directoryFilter = new DirectoryFileFilter(true);

	private FileNode rootNode;

	private File selectedFile;

	private JButton newFolderButton;

	private JPopupMenu popupMenu;

	private JTextField nameField;

	private JLabel nameLabel;

	private JMenuItem deleteItem;

	private JMenuItem renameItem;

	public DirectoryChooserDialog(HelpFrame owner, File initialDirectory,
			String name) {
		super(owner);
		this.owner = owner;
		fileSystemView = FileSystemView.getFileSystemView();
		// Without a start folder the platform's default directory is used. Otherwise the canonical
		// path is used, so that relative or ".." parts do not stop findNode from matching it by
		// equals against tree node files.
		if (initialDirectory == null) {
			// select the default root path
			this.selectedFile = fileSystemView.getDefaultDirectory();
		} else {
			try {
				// select the given path
				this.selectedFile = fileSystemView.createFileObject(initialDirectory.getCanonicalPath());
			} catch (IOException e) {
				// A failure to resolve the canonical path aborts construction as an unchecked
				// exception.
				throw new RuntimeException(e);
			}
		}

		// initComponents must run before findNode, which needs rootNode and tree.
		initComponents();
		// findNode returns the deepest node it could reach, so when only part of the path is found
		// the nearest matching ancestor is selected; with no match at all it is the hidden root.
		FileNode node = findNode(selectedFile);
		if (node != null) {
			TreePath treePath = new TreePath(node.getPath());
			tree.getSelectionModel().setSelectionPath(treePath);
			tree.scrollPathToVisible(treePath);
		}
		// Set after the selection, because selecting a node fires the listener, which overwrites
		// the field with the node's display name.
		nameField.setText(name);
		pack();
	}

	/**
	 * Initializes the dialog window
	 */
	private void initComponents() {
		try {
			setTitle("Ordner auswählen");

			// The tree spans columns 2 to 4 of row 2, the grow row and column that take extra
			// space. Label and field share row 4, column 3 being the gap between them, and the
			// outer rows and columns act as margins.
			FormLayout contentPanelLayout = new FormLayout(
					"max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			contentPanel.setLayout(contentPanelLayout);

			scrollPane = new JScrollPane();
			CellConstraints scrollPaneCC = new CellConstraints(
					"2, 2, 3, 1, default, fill");
			contentPanel.add(scrollPane, scrollPaneCC);
			// Gives the tree a preferred viewport of 300x200 pixels, which pack() in the
			// constructor uses to size the dialog.
			scrollPane.getViewport().setPreferredSize(new Dimension(300, 200));

			// The root node carries a null file; its children are the file system roots, and it
			// stays hidden through setRootVisible(false).
			rootNode = new FileNode(null);
			treeModel = new DefaultTreeModel(rootNode);
			tree = new JTree(treeModel);
			tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.getSelectionModel().addTreeSelectionListener(
					new TreeSelectionListener() {
						// A node that FileSystemView does not count as file system, or an empty
						// selection, clears selectedFile and disables OK; the field still shows
						// the display name of a virtual node.
						public void valueChanged(TreeSelectionEvent e) {
							TreePath path = tree.getSelectionPath();
							if (path != null) {
								FileNode node = (FileNode) path
										.getLastPathComponent();
								if (fileSystemView.isFileSystem(node.file)) {
									selectedFile = node.file;
								} else {
									selectedFile = null;
								}
								nameField.setText(fileSystemView
										.getSystemDisplayName(node.file));
							} else {
								selectedFile = null;
								nameField.setText("");
							}
							okButton.setEnabled(selectedFile != null);
						}

					});
			tree.setRootVisible(false);
			tree.setShowsRootHandles(true);
			// Editing serves the rename menu item: DefaultTreeModel passes the edited text to
			// FileNode.setUserObject, which renames the folder on disk.
			tree.setEditable(true);
			tree.setCellRenderer(new FileCellRenderer());
			scrollPane.setViewportView(tree);

			popupMenu = new JPopupMenu();
			addPopupMenu(tree, popupMenu);

			deleteItem = new JMenuItem();
			popupMenu.add(deleteItem);
			deleteItem.setText("Löschen");
			deleteItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteSelected();
				}
			});

			renameItem = new JMenuItem();
			popupMenu.add(renameItem);
			renameItem.setText("Umbenennen");
			renameItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					renameSelected();
				}
			});

			nameLabel = new JLabel();
			CellConstraints nameLabelCC = new CellConstraints(
					"2, 4, 1, 1, default, default");
			contentPanel.add(nameLabel, nameLabelCC);
			nameLabel.setText("Ordner:");

			nameField = new JTextField();
			CellConstraints nameFieldCC = new CellConstraints(
					"4, 4, 1, 1, default, default");
			contentPanel.add(nameField, nameFieldCC);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	@Override
	protected JButton[] getExtraButtons() {
		if (newFolderButton == null) {
			newFolderButton = new JButton();
			newFolderButton.setText("Neuen Ordner erstellen");
			newFolderButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createFolder();
				}
			});
		}
		return new JButton[] { newFolderButton };
	}

	@Override
	protected boolean validateInput() throws UiException {
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			FileNode node = (FileNode) path.getLastPathComponent();
			if (fileSystemView.getSystemDisplayName(node.file).equals(
					nameField.getText())) {
				selectedFile = node.file;
				return true;
			} else {
				File folder = new File(node.file, nameField.getText());
				if (folder.exists()) {
					selectedFile = folder;
					return true;
				} else {
					int result = Dialogs.askChoice(this, MessageFormat.format(
							"Der Ordner \"{0}\" existiert nicht. "
									+ "Möchten Sie ihn anlegen?", folder
									.getName()), "Ordner anlegen",
							JOptionPane.YES_NO_OPTION);
					// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so this test matches
					// the yes answer.
					if (result == JOptionPane.OK_OPTION) {
						if (folder.mkdir()) {
							selectedFile = folder;
							return true;
						} else {
							Dialogs.showPlainMessage(this, MessageFormat
									.format(
											"Der Ordner \"{0}\" konnte nicht "
													+ "angelegt werden.",
											folder.getName()));
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Pushes the file and each parent up to a FileSystemView root, so popping yields the root
	 * first and then one path level at a time, matched against the children of the previous match.
	 * If getParentDirectory returns null, null is pushed; it matches no child and stops the walk.
	 */
	private FileNode findNode(File file) {
		Stack<File> stack = new Stack<File>();
		stack.push(file);
		while (file != null && !fileSystemView.isRoot(file)) {
			file = fileSystemView.getParentDirectory(file);
			stack.push(file);
		}

		FileNode current, parent = rootNode;
		current = parent;
		// The walk ends at the first level with no matching child; parent keeps the last match, so
		// the method returns rootNode when even the root is not found.
		while (!stack.isEmpty() && current != null) {
			current = parent.findChild(stack.pop());
			if (current != null) {
				parent = current;
			}
		}

		return parent;
	}

	/**
	 * Tree node for one File, or for null on the invisible root. setUserObject renames the file on
	 * disk instead of storing a label.
	 */
	private class FileNode extends LazyTreeNode {

		private static final long serialVersionUID = 1L;

		private File file;

		public FileNode(File file) {
			this.file = file;
		}

		@Override
		protected void loadChildren() {
			children = new Vector<>();
			// The null-file root lists the file system roots. A directory lists only entries
			// accepted by directoryFilter, with hidden files left out by the true flag of
			// getFiles. A plain file gets an empty list.
			if (file == null) {
				for (File root : fileSystemView.getRoots()) {
					FileNode node = new FileNode(root);
					children.add(node);
					node.setParent(this);
				}
			} else if (file.isDirectory()) {
				File[] files = fileSystemView.getFiles(file, true);
				for (File f : files) {
					if (directoryFilter.accept(f)) {
						FileNode node = new FileNode(f);
						children.add(node);
						node.setParent(this);
					}
				}
			}
			loaded = true;
		}

		/**
		 * Linear search by File equality over this node's children; returns null when none
		 * matches.
		 */
		private FileNode findChild(File file) {
			for (int i = 0; i < getChildCount(); i++) {
				FileNode node = (FileNode) getChildAt(i);
				if (node.file.equals(file)) {
					return node;
				}
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.tree.DefaultMutableTreeNode#setUserObject(java.lang.Object)
		 */
		@Override
		public void setUserObject(Object userObject) {
			// Text that is not a String is ignored, and so is a failed renameTo, which leaves the
			// node unchanged. After a rename, children already loaded are read again, because
			// their File objects still carry the old path.
			if (userObject instanceof String) {
				File newName = fileSystemView.createFileObject(fileSystemView
						.getParentDirectory(file), (String) userObject);
				String oldName = fileSystemView.getSystemDisplayName(file);
				if (file.renameTo(newName)) {
					file = newName;
					if (loaded) {
						loadChildren();
						treeModel.nodeStructureChanged(this);
					}
					TreePath selection = tree.getSelectionPath();
					// If this node is selected, selectedFile follows the rename, and the field is
					// updated only when it still showed the old name.
					if (selection != null && selection.getLastPathComponent() == this) {
						selectedFile = file;
						// A subfolder name typed into the field stays.
						if (nameField.getText().equals(oldName)) {
							nameField.setText(fileSystemView.getSystemDisplayName(file));
						}
					}
				}
			}
		}

		/**
		 * The null-file root and directories are never leaves, so the tree offers to expand them.
		 */
		public boolean isLeaf() {
			return file != null && !file.isDirectory();
		}

		public String toString() {
			if (file != null) {
				return file.getName();
			} else {
				return "";
			}
		}
	}

	/**
	 * Shows the platform's display name and icon for each FileNode instead of the plain file name
	 * from toString.
	 */
	private class FileCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			if (value instanceof FileNode) {
				File file = ((FileNode) value).file;
				setText(fileSystemView.getSystemDisplayName(file));
				setIcon(fileSystemView.getSystemIcon(file));
			}
			return this;
		}
	}

	/**
	 * Returns the chosen folder, or null when the last selection was empty or not part of the file
	 * system.
	 */
	public File initGlassPane() {
		return selectedFile;
	}

	private void addPopupMenu(final Component component,
			final JPopupMenu popupMenu) {

		// Both press and release are checked because platforms differ on which of them is the
		// popup trigger.
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(component, e.getX(), e.getY());
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(component, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Does nothing without a selected folder. The parent's children are reloaded before the folder
	 * is created, so the node added below is not listed twice.
	 */
	private void createFolder() {

		if (selectedFile == null) {
			return;
		}

		try {

			FileNode parent = findNode(selectedFile);
			if (parent != null) {
				parent.loadChildren();
				treeModel.nodeStructureChanged(parent);
				File folder = fileSystemView.createNewFolder(selectedFile);

				// check if the file was edited using the name field
				if (!fileSystemView.getSystemDisplayName(selectedFile).equals(
						nameField.getText())) {
					File dir = new File(selectedFile, nameField.getText());
					if (folder.renameTo(dir)) {
						folder = dir;
					}
				}

				FileNode child = new FileNode(folder);
				parent.add(child);
				child.setParent(parent);
				treeModel.nodesWereInserted(parent,
						new int[] { parent.getIndex(child) });
				// Selecting the new node fires the selection listener, which moves selectedFile
				// and the name field to the new folder.
				tree.setSelectionPath(new TreePath(child.getPath()));
			}

		} catch (IOException x) {
			owner.exceptionThrown(x);
		}
	}

	private void deleteSelected() {

		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}
		FileNode node = (FileNode) path.getLastPathComponent();
		// File system roots and FileSystemView roots are never offered for deletion.
		if (fileSystemView.isFileSystemRoot(node.file)
				|| fileSystemView.isRoot(node.file)) {
			return;
		}

		int result = Dialogs.askChoice(this, MessageFormat.format(
				"Möchten Sie das Verzeichnis \"{0}\" wirklich löschen?",
				fileSystemView.getSystemDisplayName(node.file)),
				"Bestätigung", JOptionPane.YES_NO_OPTION);

		if (result == JOptionPane.YES_OPTION) {
			FileUtils.deleteRecursively(node.file);
			treeModel.removeNodeFromParent(node);
		}
	}

	/**
	 * Starts the tree's in-place editor on the selected node; committing the edit ends in
	 * FileNode.setUserObject.
	 */
	private void renameSelected() {
		tree.startEditingAtPath(tree.getSelectionPath());
	}
}
