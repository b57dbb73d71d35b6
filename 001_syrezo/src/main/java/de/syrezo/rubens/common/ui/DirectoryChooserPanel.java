/*
 * Embeddable folder picker that browses the platform file system in a lazily filled tree, lets the
 * user create, rename and delete folders there, and reports selection changes as a "directory"
 * property change. The hidden root node lists the FileSystemView roots, and every DirectoryNode
 * lists the accepted entries of its directory when loadChildren runs. Selecting a node updates
 * currentDirectory and the name field, and setDirectory drives that selection from code.
 * getSelectedFile combines the selection with the field text without touching the disk, so the
 * folder it returns may not exist yet.
 */
package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.LazyTreeNode;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.DirectoryFileFilter;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;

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

public class DirectoryChooserPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Property name fired on each selection change, carrying the old and new currentDirectory.
	 */
	public static final String DIRECTORY_PROPERTY = "directory";

	private static final Logger logger = LoggerFactory.getLogger(DirectoryChooserPanel.class);

	/**
	 * Node for one file system entry; a null file is the invisible root above the FileSystemView
	 * roots.
	 */
	private class DirectoryNode extends LazyTreeNode {

		private static final long serialVersionUID = 1L;

		private File file;

		public DirectoryNode(final File file) {
			this.file = file;
		}

		@Override
		protected void loadChildren() {
			// A fresh vector, so reloads replace earlier children rather than adding to them.
			children = new Vector<>();
			if (this.file == null) {
				// add all roots
				for (final File root : DirectoryChooserPanel.this.fileSystemView.getRoots()) {
					final DirectoryNode childNode = new DirectoryNode(root);
					children.add(childNode);
					childNode.setParent(this);
				}
			} else {
				if (this.file.isDirectory()) {
					// populate from file system
					for (final File file : DirectoryChooserPanel.this.fileSystemView.getFiles(this.file, true)) {
						if (DirectoryChooserPanel.this.fileFilter.accept(file)) {
							final DirectoryNode childNode = new DirectoryNode(file);
							children.add(childNode);
							childNode.setParent(this);
						}
					}
				}
			}
			// setUserObject reloads only nodes whose children were already filled.
			this.loaded = true;
		}

		/**
		 * Matches children by File.equals; returns null when there is no match or the argument is
		 * null.
		 */
		private DirectoryNode findChild(final File file) {
			for (int i = 0; i < getChildCount(); i++) {
				final DirectoryNode childNode = (DirectoryNode) getChildAt(i);
				if (childNode.file.equals(file)) {
					return childNode;
				}
			}
			return null;
		}

		/**
		 * A String from the tree editor renames the entry within its current parent, e.g. /x/a
		 * edited to "b" becomes /x/b; a failed rename changes nothing. Loaded children are read
		 * again because their paths still carry the old name.
		 */
		@Override
		public void setUserObject(final Object userObject) {
			if (userObject instanceof String) {
				final File newFile = DirectoryChooserPanel.this.fileSystemView.createFileObject(DirectoryChooserPanel.this.fileSystemView.getParentDirectory(this.file), (String) userObject);
				if (this.file.renameTo(newFile)) {
					this.file = newFile;
					if (this.loaded) {
						loadChildren();
						DirectoryChooserPanel.this.treeModel.nodeStructureChanged(this);
					}
				}
			}
		}

		/**
		 * The root and directories report non-leaf so handles show before loading; only plain
		 * files are leaves.
		 */
		@Override
		public boolean isLeaf() {
			return this.file != null && !this.file.isDirectory();
		}

		/**
		 * Plain file name, used as the editor's starting text; the renderer shows the system
		 * display name instead.
		 */
		@Override
		public String toString() {
			if (this.file != null) {
				return this.file.getName();
			}
			return "";
		}

	}

	/**
	 * Uses the platform display name and icon, so drives and roots show their system labels.
	 */
	private class DirectoryCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (value instanceof DirectoryNode) {
				final DirectoryNode node = (DirectoryNode) value;
				final File file = node.file;
				setText(DirectoryChooserPanel.this.fileSystemView.getSystemDisplayName(file));
				setIcon(DirectoryChooserPanel.this.fileSystemView.getSystemIcon(file));
			}
			return this;
		}

	}

	/**
	 * Decides which directory entries become child nodes.
	 */
	private final FileFilter fileFilter = new DirectoryFileFilter(true);

	private JButton newFolderButton;

	private JScrollPane scrollPane;
	private JTextField nameField;
	private JLabel folderLabel;
	private JTree tree;

	/**
	 * Folder of the selected node, or null while nothing is selected or the node is not a real
	 * file system folder; also the parent for createFolder.
	 */
	private File currentDirectory;

	private JMenuItem deleteItem;

	private DirectoryNode rootNode;
	/**
	 * Initialized at declaration, so it exists before buildUi and the nodes use it.
	 */
	private final FileSystemView fileSystemView = FileSystemView.getFileSystemView();
	private JMenuItem renameItem;
	private JPopupMenu popupMenu;
	private DefaultTreeModel treeModel;

	public DirectoryChooserPanel(final File file, final String name) {
		super();

		// buildUi must come first because setDirectory selects through tree and rootNode; the
		// caller's name is set last because selecting overwrites the field.
		buildUi();
		setDirectory(file);
		this.nameField.setText(name);
	}

	private void buildUi() {
		try {
			// Seven rows; the growing row 2 holds the tree, row 4 the label and field, and row 6
			// the button.
			setLayout(new FormLayout(
					"max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)"));

			this.scrollPane = new JScrollPane();
			add(this.scrollPane, new CellConstraints("2, 2, 3, 1, default, fill"));
			this.scrollPane.getViewport().setPreferredSize(new Dimension(300, 200));

			this.rootNode = new DirectoryNode(null);
			this.treeModel = new DefaultTreeModel(this.rootNode);

			this.tree = new JTree(this.treeModel);
			this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			this.tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(final TreeSelectionEvent e) {
					// The old value is captured before the fields change, for the property event.
					final File oldDirectory = DirectoryChooserPanel.this.currentDirectory;
					final TreePath path = DirectoryChooserPanel.this.tree.getSelectionPath();
					if (path != null) {
						final DirectoryNode node = (DirectoryNode) path.getLastPathComponent();
						// Virtual nodes that are not file system folders leave currentDirectory
						// null.
						if (DirectoryChooserPanel.this.fileSystemView.isFileSystem(node.file)) {
							DirectoryChooserPanel.this.currentDirectory = node.file;
						} else {
							DirectoryChooserPanel.this.currentDirectory = null;
						}
						DirectoryChooserPanel.this.nameField.setText(DirectoryChooserPanel.this.fileSystemView.getSystemDisplayName(node.file));
					} else {
						DirectoryChooserPanel.this.currentDirectory = null;
						DirectoryChooserPanel.this.nameField.setText("");
					}
					// Component.firePropertyChange sends nothing when old and new are equal
					// non-null values, so reselecting the same folder stays silent.
					firePropertyChange(DIRECTORY_PROPERTY, oldDirectory, DirectoryChooserPanel.this.currentDirectory);
				}
			});
			this.tree.setRootVisible(false);
			this.tree.setShowsRootHandles(true);
			// A finished edit reaches the node's setUserObject through
			// DefaultTreeModel.valueForPathChanged and renames on disk.
			this.tree.setEditable(true);
			this.tree.setCellRenderer(new DirectoryCellRenderer());
			this.scrollPane.setViewportView(this.tree);

			this.popupMenu = new JPopupMenu();
			addPopupMenu(this.tree, this.popupMenu);

			this.deleteItem = new JMenuItem();
			this.popupMenu.add(this.deleteItem);
			this.deleteItem.setText("Löschen");
			this.deleteItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					deleteFolder();
				}
			});

			this.renameItem = new JMenuItem();
			this.popupMenu.add(this.renameItem);
			this.renameItem.setText("Umbenennen");
			this.renameItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					renameFolder();
				}
			});

			this.folderLabel = new JLabel();
			add(this.folderLabel, new CellConstraints("2, 4, 1, 1, default, default"));
			this.folderLabel.setText("Ordner:");

			this.nameField = new JTextField();
			add(this.nameField, new CellConstraints("4, 4, 1, 1, default, default"));

			this.newFolderButton = new JButton();
			// Left-aligned in row 6 across columns 2 to 4, below the name field.
			add(this.newFolderButton, new CellConstraints("2, 6, 3, 1, left, default"));
			this.newFolderButton.setText("Neuen Ordner erstellen");
			this.newFolderButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					createFolder();
				}
			});
		} catch (final Exception e) {
			// Build failures are logged and not rethrown.
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Climbs from the folder to a FileSystemView root, pushing each step, then pops from the root
	 * down and follows matching children. Example: /home/u pushes u, home and /, and the walk goes
	 * rootNode, /, /home, /home/u. The first unmatched step stops it, and the deepest match (at
	 * worst rootNode) is returned.
	 */
	private DirectoryNode findNode(final File directory) {
		final Stack<File> pathTillRoot = new Stack<File>();
		File currentDirectory = directory;
		pathTillRoot.push(currentDirectory);
		// A null parent also stops the climb; the pushed null then matches no child.
		while (currentDirectory != null && !this.fileSystemView.isRoot(currentDirectory)) {
			currentDirectory = this.fileSystemView.getParentDirectory(currentDirectory);
			pathTillRoot.push(currentDirectory);
		}
		// walk down from the root node as far as the ancestors are found
		DirectoryNode currentNode = this.rootNode;
		DirectoryNode nextNode = currentNode;
		while (!pathTillRoot.isEmpty() && nextNode != null) {
			nextNode = currentNode.findChild(pathTillRoot.pop());
			if (nextNode != null) {
				currentNode = nextNode;
			}
		}
		return currentNode;
	}

	/**
	 * Computes without disk access: a field equal to the selected folder's display name returns
	 * that folder, and other text a child under it, e.g. /home/u with "neu" gives /home/u/neu,
	 * which may not exist. Returns null without a selection.
	 */
	public File getSelectedFile() {
		final TreePath path = this.tree.getSelectionPath();
		if (path != null) {
			final DirectoryNode selectedNode = (DirectoryNode) path.getLastPathComponent();
			if (this.fileSystemView.getSystemDisplayName(selectedNode.file).equals(this.nameField.getText())) {
				return selectedNode.file;
			} else {
				return new File(selectedNode.file, this.nameField.getText());
			}
		}
		return null;
	}

	public void setDirectory(final File directory) {
		if (directory != null) {
			try {
				// Canonical form lets findNode match the Files that FileSystemView returns; an
				// IOException is rethrown unchecked.
				this.currentDirectory = this.fileSystemView.createFileObject(directory.getCanonicalPath());
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			// A null argument falls back to the platform default directory.
			this.currentDirectory = this.fileSystemView.getDefaultDirectory();
		}

		final DirectoryNode node = findNode(this.currentDirectory);
		if (node != null) {
			final TreePath treePath = new TreePath(node.getPath());
			// Selecting fires the listener, which updates currentDirectory and the field and sends
			// the property event.
			this.tree.getSelectionModel().setSelectionPath(treePath);
			this.tree.scrollPathToVisible(treePath);
			// Runs after the listener, so when the selection changed it reads the currentDirectory
			// the listener just set.
			this.nameField.setText(this.fileSystemView.getSystemDisplayName(this.currentDirectory));
		}
	}

	/**
	 * Both press and release are checked because platforms differ in which one triggers a popup.
	 */
	private void addPopupMenu(final Component component, final JPopupMenu popupMenu) {
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(component, e.getX(), e.getY());
				}
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(component, e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Creates a folder under currentDirectory with FileSystemView's generated name, renames it to
	 * the field text when that differs from the current folder's display name (a failed rename
	 * keeps the generated name), then inserts and selects its node.
	 */
	private void createFolder() {
		if (this.currentDirectory != null) {
			try {
				final DirectoryNode parentNode = findNode(this.currentDirectory);
				if (parentNode != null) {
					// Reloading first keeps loadChildren from listing the new folder, which is
					// added by hand below.
					parentNode.loadChildren();
					this.treeModel.nodeStructureChanged(parentNode);
					File newFolder = this.fileSystemView.createNewFolder(this.currentDirectory);
					if (!this.fileSystemView.getSystemDisplayName(this.currentDirectory).equals(this.nameField.getText())) {
						final File newName = new File(this.currentDirectory, this.nameField.getText());
						if (newFolder.renameTo(newName)) {
							newFolder = newName;
						}
					}
					final DirectoryNode newFolderNode = new DirectoryNode(newFolder);
					parentNode.add(newFolderNode);
					newFolderNode.setParent(parentNode);
					// The insert index tells the tree where the new row appears.
					this.treeModel.nodesWereInserted(parentNode, new int[] {parentNode.getIndex(newFolderNode)});
					// Selecting the new node moves currentDirectory to it and fires the property
					// event.
					this.tree.setSelectionPath(new TreePath(newFolderNode.getPath()));
				}
			} catch (final IOException e) {
				// IO failures are handed to the exception listener from ServiceLocator.
				ServiceLocator.getExceptionListener().exceptionThrown(e);
			}
		}
	}

	private void deleteFolder() {
		final TreePath path = this.tree.getSelectionPath();
		if (path != null) {
			final DirectoryNode selectedNode = (DirectoryNode) path.getLastPathComponent();
			// File system roots and top-level roots are excluded from deletion.
			if (!this.fileSystemView.isFileSystemRoot(selectedNode.file) && !this.fileSystemView.isRoot(selectedNode.file)) {
				if (Dialogs.showConfirmDialog(this,
						MessageFormat.format("Möchten Sie das Verzeichnis \"{0}\" wirklich löschen?", this.fileSystemView.getSystemDisplayName(selectedNode.file)),
						"Bestätigung", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					FileUtils.deleteRecursively(selectedNode.file);
					// Removing through the model makes the tree drop the row.
					this.treeModel.removeNodeFromParent(selectedNode);
				}
			}
		}
	}

	private void renameFolder() {
		// Editing ends in the node's setUserObject, which renames on disk.
		this.tree.startEditingAtPath(this.tree.getSelectionPath());
	}
}
