/*
 * Panel for picking or creating a directory: a lazily filled tree of FileSystemView roots and
 * subfolders, a name field, a popup menu with delete and rename, and a new-folder button. Tree
 * selection sets selectedDirectory and the name field and fires a DIRECTORY_PROPERTY change.
 * getSelectedFile combines the selected node with the name field. selectedDirectory, nameField and
 * treeModel are shared by the selection listener, the node rename logic and the folder actions.
 */
package de.syrezo.rubens.swing;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.Application;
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
import javax.swing.JPanel;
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

public class DirectoryChooser extends JPanel {
	private static final long serialVersionUID = 1L;

	public static final String DIRECTORY_PROPERTY = "directory";

	private static final Logger LOG = LoggerFactory
			.getLogger(DirectoryChooser.class);

	/**
	 * Tree node for one directory; a null file marks the hidden top node whose children are the
	 * file system roots.
	 */
	private class DirectoryNode extends LazyTreeNode {
		private static final long serialVersionUID = 1L;

		private File file;

		public DirectoryNode(File file) {
			this.file = file;
		}

		@Override
		protected void loadChildren() {
			// Replaces the child list, so each call builds fresh nodes from the current disk
			// contents.
			children = new Vector<>();
			if (file == null) {
				for (File root : fileSystemView.getRoots()) {
					DirectoryNode node = new DirectoryNode(root);
					children.add(node);
					node.setParent(this);
				}
			} else if (file.isDirectory()) {
				// Hidden files are skipped, and only children accepted by directoryFilter become
				// nodes.
				for (File child : fileSystemView.getFiles(file, true)) {
					if (directoryFilter.accept(child)) {
						DirectoryNode node = new DirectoryNode(child);
						children.add(node);
						node.setParent(this);
					}
				}
			}
			loaded = true;
		}

		/**
		 * Linear search by File equality among the loaded children; it returns null when none
		 * matches.
		 */
		private DirectoryNode findChild(File file) {
			for (int i = 0; i < getChildCount(); i++) {
				DirectoryNode child = (DirectoryNode) getChildAt(i);
				if (child.file.equals(file))
					return child;
			}
			return null;
		}

		@Override
		public void setUserObject(Object userObject) {
			if (userObject instanceof String) {
				File newFile = fileSystemView.createFileObject(
						fileSystemView.getParentDirectory(file),
						(String) userObject);
				String oldName = fileSystemView.getSystemDisplayName(file);
				if (file.renameTo(newFile)) {
					file = newFile;
					if (loaded) {
						loadChildren();
						treeModel.nodeStructureChanged(this);
					}
					TreePath selection = tree.getSelectionPath();
					// Only a selected node updates the chooser. Example: renaming "Alt" to "Neu"
					// while the field shows "Alt" makes it "Neu", but if the field shows
					// "Berichte" it stays "Berichte".
					if (selection != null && selection.getLastPathComponent() == this) {
						File oldFile = selectedDirectory;
						selectedDirectory = file;
						// A subfolder name typed into the field stays.
						if (nameField.getText().equals(oldName)) {
							nameField.setText(fileSystemView.getSystemDisplayName(file));
						}
						firePropertyChange(DirectoryChooser.DIRECTORY_PROPERTY, oldFile, selectedDirectory);
					}
				}
			}
		}

		@Override
		public boolean isLeaf() {
			// The invisible top node and every directory count as expandable; only a non-directory
			// is a leaf.
			return file != null && !file.isDirectory();
		}

		@Override
		public String toString() {
			// This plain name is what the tree's cell editor starts from. The renderer shows the
			// system display name instead.
			if (file != null)
				return file.getName();
			return "";
		}
	}

	/**
	 * Renders each node with the platform's display name and icon rather than the node's toString
	 * text.
	 */
	private class DirectoryCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			if (value instanceof DirectoryNode) {
				File f = ((DirectoryNode) value).file;
				setText(fileSystemView.getSystemDisplayName(f));
				setIcon(fileSystemView.getSystemIcon(f));
			}
			return this;
		}
	}

	/**
	 * Decides which entries of a directory appear as child nodes.
	 */
	private final FileFilter directoryFilter = new DirectoryFileFilter(true);
	private JButton newFolderButton;
	private JScrollPane scrollPane;
	private JTextField nameField;
	private JLabel label;
	private JTree tree;
	/**
	 * Directory of the current selection, or null when nothing is selected or the node is not part
	 * of the file system.
	 */
	private File selectedDirectory;
	private JMenuItem deleteItem;
	private DirectoryNode rootNode;
	private final FileSystemView fileSystemView = FileSystemView
			.getFileSystemView();
	private JMenuItem renameItem;
	private JPopupMenu popupMenu;
	private DefaultTreeModel treeModel;

	/**
	 * setDirectory writes the directory's display name into the field, and the following line
	 * replaces it, so currentName wins.
	 */
	public DirectoryChooser(File currentDir, String currentName) {
		super();
		buildUi();
		setDirectory(currentDir);
		nameField.setText(currentName);
	}

	private void buildUi() {
		try {
			// Five columns by seven rows: the tree fills row 2 over columns 2 to 4, the label and
			// field share row 4, and the button sits left in row 6. Column 4 and row 2 grow; the
			// remaining cells are gaps of at least 5dlu.
			FormLayout thisLayout = new FormLayout(
					"max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			this.setLayout(thisLayout);
			{
				scrollPane = new JScrollPane();
				this.add(scrollPane, new CellConstraints("2, 2, 3, 1, default, fill"));
				scrollPane.getViewport().setPreferredSize(new Dimension(300, 200));
				{
					rootNode = new DirectoryNode(null);
					treeModel = new DefaultTreeModel(rootNode);
					tree = new JTree(treeModel);
					tree.getSelectionModel().setSelectionMode(
							TreeSelectionModel.SINGLE_TREE_SELECTION);
					tree.getSelectionModel().addTreeSelectionListener(
							new TreeSelectionListener() {
								@Override
								public void valueChanged(TreeSelectionEvent e) {
									// Virtual nodes that are not part of the file system leave
									// selectedDirectory null, which makes createFolder do nothing.
									// The field always shows the selected node's display name.
									File oldFile = selectedDirectory;
									TreePath path = tree.getSelectionPath();
									if (path != null) {
										DirectoryNode node = (DirectoryNode) path
												.getLastPathComponent();
										if (fileSystemView.isFileSystem(node.file)) {
											selectedDirectory = node.file;
										} else {
											selectedDirectory = null;
										}
										nameField.setText(fileSystemView
												.getSystemDisplayName(node.file));
									} else {
										selectedDirectory = null;
										nameField.setText("");
									}
									firePropertyChange(
											DirectoryChooser.DIRECTORY_PROPERTY,
											oldFile, selectedDirectory);
								}
							});
					// The null-file top node is hidden, and root handles let the file system roots
					// below it be expanded.
					tree.setRootVisible(false);
					tree.setShowsRootHandles(true);
					// Editing is enabled so the rename menu item can open the cell editor.
					tree.setEditable(true);
					tree.setCellRenderer(new DirectoryCellRenderer());
					scrollPane.setViewportView(tree);
				}
				{
					popupMenu = new JPopupMenu();
					attachPopup(tree, popupMenu);
					{
						deleteItem = new JMenuItem();
						popupMenu.add(deleteItem);
						deleteItem.setText("Löschen");
						deleteItem.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								deleteSelected();
							}
						});
					}
					{
						renameItem = new JMenuItem();
						popupMenu.add(renameItem);
						renameItem.setText("Umbenennen");
						renameItem.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								renameSelected();
							}
						});
					}
				}
			}
			{
				label = new JLabel();
				this.add(label, new CellConstraints("2, 4, 1, 1, default, default"));
				label.setText("Ordner:");
			}
			{
				nameField = new JTextField();
				this.add(nameField, new CellConstraints("4, 4, 1, 1, default, default"));
			}
			{
				newFolderButton = new JButton();
				this.add(newFolderButton, new CellConstraints("2, 6, 3, 1, left, default"));
				newFolderButton.setText("Neuen Ordner erstellen");
				newFolderButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						createFolder();
					}
				});
			}
		} catch (Exception e) {
			// Any exception while building is logged, not rethrown, so construction continues.
			LOG.error(e.getMessage(), e);
		}
	}

	/**
	 * Pushes the directory and each ancestor up to a FileSystemView root, then pops from the
	 * outermost and descends one matching child at a time. Example: /home/u/docs pushes docs, u,
	 * home and /, then walks /, home, u, docs. If "u" has no node, the walk stops and the "home"
	 * node is returned. The result is never null: with no match it is rootNode.
	 */
	private DirectoryNode findNode(File dir) {
		Stack<File> stack = new Stack<>();
		stack.push(dir);
		while (dir != null && !fileSystemView.isRoot(dir)) {
			dir = fileSystemView.getParentDirectory(dir);
			stack.push(dir);
		}
		DirectoryNode node = rootNode;
		DirectoryNode child = node;
		while (!stack.isEmpty() && child != null) {
			child = node.findChild(stack.pop());
			if (child != null)
				node = child;
		}
		return node;
	}

	public File getSelectedFile() {
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DirectoryNode node = (DirectoryNode) path.getLastPathComponent();
			// The field text names either the selected folder itself or a subfolder of it.
			// Example: node "docs" with field "docs" returns docs, while field "neu" returns
			// docs/neu, which need not exist yet.
			if (fileSystemView.getSystemDisplayName(node.file).equals(
					nameField.getText()))
				return node.file;
			return new File(node.file, nameField.getText());
		}
		return null;
	}

	public void setDirectory(File directory) {
		if (directory != null) {
			try {
				// The canonical path resolves ".." and links so that each path component can match
				// a tree node. A null directory falls back to the platform default directory.
				selectedDirectory = fileSystemView.createFileObject(directory
						.getCanonicalPath());
			} catch (IOException x) {
				throw new RuntimeException(x);
			}
		} else {
			selectedDirectory = fileSystemView.getDefaultDirectory();
		}
		DirectoryNode node = findNode(selectedDirectory);
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			// When the selection actually changes, the selection listener sets selectedDirectory
			// to the node's file, which may be an ancestor if findNode matched only part of the
			// path.
			tree.getSelectionModel().setSelectionPath(path);
			tree.scrollPathToVisible(path);
			nameField.setText(fileSystemView
					.getSystemDisplayName(selectedDirectory));
		}
	}

	private void attachPopup(final Component component, final JPopupMenu popup) {
		// Both press and release are checked because platforms differ in which of them is the
		// popup trigger.
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger())
					popup.show(component, e.getX(), e.getY());
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					popup.show(component, e.getX(), e.getY());
			}
		});
	}

	private void createFolder() {
		if (selectedDirectory != null) {
			try {
				DirectoryNode parent = findNode(selectedDirectory);
				if (parent != null) {
					// Reloading first makes the tree match the disk before the new folder is
					// created, and the new node is then added by hand.
					parent.loadChildren();
					treeModel.nodeStructureChanged(parent);
					File file = fileSystemView.createNewFolder(selectedDirectory);
					// A field text that differs from the parent's display name becomes the new
					// folder's name. Example: parent "docs" with field "Berichte" yields
					// docs/Berichte, while field "docs" keeps the name FileSystemView generated.
					// If the rename fails, the generated name stays.
					if (!fileSystemView.getSystemDisplayName(selectedDirectory)
							.equals(nameField.getText())) {
						File newFile = new File(selectedDirectory,
								nameField.getText());
						if (file.renameTo(newFile)) {
							file = newFile;
						}
					}
					DirectoryNode node = new DirectoryNode(file);
					parent.add(node);
					node.setParent(parent);
					treeModel.nodesWereInserted(parent,
							new int[] { parent.getIndex(node) });
					// Selecting the new node runs the selection listener, which moves
					// selectedDirectory and the field to the new folder.
					tree.setSelectionPath(new TreePath(node.getPath()));
				}
			} catch (IOException x) {
				Application.getInstance().exceptionThrown(x);
			}
		}
	}

	private void deleteSelected() {
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DirectoryNode node = (DirectoryNode) path.getLastPathComponent();
			// File system roots and FileSystemView roots cannot be deleted; for them the menu item
			// does nothing.
			if (!fileSystemView.isFileSystemRoot(node.file)
					&& !fileSystemView.isRoot(node.file)) {
				int choice = Dialogs
						.askChoice(
								this,
								MessageFormat
										.format("Möchten Sie das Verzeichnis \"{0}\" wirklich löschen?",
												fileSystemView
														.getSystemDisplayName(node.file)),
								"Bestätigung",
								JOptionPane.YES_NO_OPTION);
				if (choice == JOptionPane.YES_OPTION) {
					// Deletion happens only after the user answers YES, and it includes all
					// contents before the node leaves the tree.
					FileUtils.deleteRecursively(node.file);
					treeModel.removeNodeFromParent(node);
				}
			}
		}
	}

	private void renameSelected() {
		// Opens the cell editor on the selected node. Committing the edit reaches
		// DirectoryNode.setUserObject, which renames the folder.
		tree.startEditingAtPath(tree.getSelectionPath());
	}
}
