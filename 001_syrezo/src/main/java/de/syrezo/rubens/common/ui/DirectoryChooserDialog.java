/*
 * Lets the user pick, create, rename and delete folders in a lazily filled tree of the platform
 * file system, with a name field that may name a subfolder of the selected one. The tree's root
 * node has no file and lists the FileSystemView roots; each DialogDirectoryNode lists the accepted
 * entries of its directory when loadChildren runs. A tree selection updates selectedDirectory and
 * the name field and enables or disables the OK button. validateInput then settles the final
 * folder, creating it after confirmation if the field names one that does not exist, and
 * getSelectedFile returns that result.
 */
package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.LazyTreeNode;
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

public class DirectoryChooserDialog extends AbstractDialog {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(DirectoryChooserDialog.class);

	/**
	 * Tree node for one file system entry; a null file marks the hidden root whose children are
	 * the file system roots.
	 */
	private class DialogDirectoryNode extends LazyTreeNode {

		private static final long serialVersionUID = 1L;

		/**
		 * Replaced by setUserObject after a successful rename, so the node object stays the same
		 * while its path changes.
		 */
		private File file;

		public DialogDirectoryNode(final File file) {
			this.file = file;
		}

		@Override
		protected void loadChildren() {
			// Starts from a fresh vector, so calling this again after disk changes drops the old
			// child nodes and lists the current entries instead of appending to them.
			children = new Vector<>();
			if (this.file == null) {
				// add all roots
				for (final File root : DirectoryChooserDialog.this.fileSystemView.getRoots()) {
					final DialogDirectoryNode childNode = new DialogDirectoryNode(root);
					children.add(childNode);
					childNode.setParent(this);
				}
			} else {
				// A file that is not a directory gets an empty child list but still counts as
				// loaded.
				if (this.file.isDirectory()) {
					// populate from file system
					for (final File file : DirectoryChooserDialog.this.fileSystemView.getFiles(this.file, true)) {
						if (DirectoryChooserDialog.this.fileFilter.accept(file)) {
							final DialogDirectoryNode childNode = new DialogDirectoryNode(file);
							children.add(childNode);
							childNode.setParent(this);
						}
					}
				}
			}
			// Marks the node as filled; setUserObject reloads children only when this is set.
			this.loaded = true;
		}

		/**
		 * Linear search by File.equals over the current children; returns null when none matches,
		 * which includes a null argument.
		 */
		private DialogDirectoryNode findChild(final File file) {
			for (int i = 0; i < getChildCount(); i++) {
				final DialogDirectoryNode childNode = (DialogDirectoryNode) getChildAt(i);
				if (childNode.file.equals(file)) {
					return childNode;
				}
			}
			return null;
		}

		/**
		 * A String from the editor renames the folder on disk within its parent; children already
		 * loaded are listed again under the new path. On failure the node keeps its old file.
		 */
		@Override
		public void setUserObject(final Object userObject) {
			if (userObject instanceof String) {
				// The new name is resolved against the current parent, e.g. editing /x/a to "b"
				// targets /x/b.
				final File newFile = DirectoryChooserDialog.this.fileSystemView.createFileObject(DirectoryChooserDialog.this.fileSystemView.getParentDirectory(this.file), (String) userObject);
				if (this.file.renameTo(newFile)) {
					this.file = newFile;
					// Loaded children still hold paths under the old name, so they are read again
					// and the model is told the subtree changed.
					if (this.loaded) {
						loadChildren();
						DirectoryChooserDialog.this.treeModel.nodeStructureChanged(this);
					}
				}
			}
		}

		@Override
		public boolean isLeaf() {
			// The root (null file) and directories report non-leaf, so expand handles show before
			// any children are read; only plain files are leaves.
			return this.file != null && !this.file.isDirectory();
		}

		@Override
		public String toString() {
			// Plain file name, which is the text the tree editor starts from when renaming; the
			// renderer shows the system display name instead.
			if (this.file != null) {
				return this.file.getName();
			}
			return "";
		}

	}

	/**
	 * Draws each node with the platform's display name and icon rather than toString, so roots and
	 * drives get their system labels.
	 */
	private class DialogCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
			// The superclass call sets selection colours and default icons first; text and icon
			// are then overwritten for directory nodes.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (value instanceof DialogDirectoryNode) {
				final DialogDirectoryNode node = (DialogDirectoryNode) value;
				final File file = node.file;
				setText(DirectoryChooserDialog.this.fileSystemView.getSystemDisplayName(file));
				setIcon(DirectoryChooserDialog.this.fileSystemView.getSystemIcon(file));
			}
			return this;
		}

	}

	/**
	 * Decides which entries of a directory become child nodes in loadChildren.
	 */
	private final FileFilter fileFilter = new DirectoryFileFilter(true);

	private JButton newFolderButton;

	private JScrollPane scrollPane;
	private JTextField nameField;
	private JLabel folderLabel;
	private JTree tree;

	/**
	 * Start folder, then the folder of the selected node, then the result of validateInput; null
	 * while the selection is not a real file system folder, which disables OK.
	 */
	private File selectedDirectory;

	private JMenuItem deleteItem;

	private DialogDirectoryNode rootNode;
	private final FileSystemView fileSystemView;
	private JMenuItem renameItem;
	private JPopupMenu popupMenu;
	/**
	 * Receives IOExceptions raised while creating a folder.
	 */
	private final DialogHost owner;

	/**
	 * Shared with the nodes, which report renames through it.
	 */
	private DefaultTreeModel treeModel;

	public DirectoryChooserDialog(final DialogHost owner, final File directory, final String name) {
		super(owner);

		this.owner = owner;
		this.fileSystemView = FileSystemView.getFileSystemView();

		// store start location
		if (directory != null) {
			try {
				this.selectedDirectory = this.fileSystemView.createFileObject(directory.getCanonicalPath());
			} catch (final IOException ex) {
				throw new RuntimeException(ex);
			}
		} else {
			this.selectedDirectory = this.fileSystemView.getDefaultDirectory();
		}

		// Must run before findNode, which starts from the rootNode created here.
		buildUi();

		// findNode returns the deepest node that matches an ancestor, so a start folder that
		// cannot be reached selects its nearest listed ancestor.
		final DialogDirectoryNode node = findNode(this.selectedDirectory);
		if (node != null) {
			final TreePath treePath = new TreePath(node.getPath());
			this.tree.getSelectionModel().setSelectionPath(treePath);
			this.tree.scrollPathToVisible(treePath);
		}
		// Set after selecting, because the selection listener overwrites the field with the node's
		// display name.
		this.nameField.setText(name);

		pack();
	}

	private void buildUi() {
		try {
			setTitle("Ordner auswählen");
			// Five columns and five rows; column 4 and row 2 grow, so the tree in row 2 and the
			// name field in column 4 take the extra space.
			final FormLayout layout = new FormLayout(
					"max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			contentPanel.setLayout(layout);

			this.scrollPane = new JScrollPane();
			contentPanel.add(this.scrollPane, new CellConstraints("2, 2, 3, 1, default, fill"));
			this.scrollPane.getViewport().setPreferredSize(new Dimension(300, 200));

			this.rootNode = new DialogDirectoryNode(null);
			this.treeModel = new DefaultTreeModel(this.rootNode);

			this.tree = new JTree(this.treeModel);
			this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			this.tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(final TreeSelectionEvent e) {
					// Each selection change recomputes selectedDirectory and the field; nodes that
					// are not real file system folders, such as virtual roots, yield null.
					final TreePath path = DirectoryChooserDialog.this.tree.getSelectionPath();
					if (path != null) {
						final DialogDirectoryNode node = (DialogDirectoryNode) path.getLastPathComponent();
						if (DirectoryChooserDialog.this.fileSystemView.isFileSystem(node.file)) {
							DirectoryChooserDialog.this.selectedDirectory = node.file;
						} else {
							DirectoryChooserDialog.this.selectedDirectory = null;
						}
						DirectoryChooserDialog.this.nameField.setText(DirectoryChooserDialog.this.fileSystemView.getSystemDisplayName(node.file));
					} else {
						DirectoryChooserDialog.this.selectedDirectory = null;
						DirectoryChooserDialog.this.nameField.setText("");
					}
					// OK stays usable only while a file system folder is selected.
					DirectoryChooserDialog.this.okButton.setEnabled(DirectoryChooserDialog.this.selectedDirectory != null);
				}
			});
			// A hidden root with handles shows the file system roots as the top-level rows.
			this.tree.setRootVisible(false);
			this.tree.setShowsRootHandles(true);
			// A finished edit goes through DefaultTreeModel.valueForPathChanged, which calls the
			// node's setUserObject and so renames on disk.
			this.tree.setEditable(true);
			this.tree.setCellRenderer(new DialogCellRenderer());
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
			contentPanel.add(this.folderLabel, new CellConstraints("2, 4, 1, 1, default, default"));
			this.folderLabel.setText("Ordner:");

			this.nameField = new JTextField();
			contentPanel.add(this.nameField, new CellConstraints("4, 4, 1, 1, default, default"));
		} catch (final Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	protected JButton[] getButtons() {
		// Created once, so repeated calls return the same button with a single listener.
		if (this.newFolderButton == null) {
			this.newFolderButton = new JButton();
			this.newFolderButton.setText("Neuen Ordner erstellen");
			this.newFolderButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					createFolder();
				}
			});
		}
		return new JButton[] {this.newFolderButton};
	}

	/**
	 * Decides the final folder from the selection and the name field. If the text equals the
	 * selected folder's display name, that folder is kept. Otherwise the text names a child, e.g.
	 * selected /home/u with text "neu" gives /home/u/neu, which is taken if it exists or, after
	 * the user agrees, created with one mkdir. Returns false when nothing is selected, when the
	 * user declines or when creation fails.
	 */
	@Override
	protected boolean validateInput() throws ValidationException {
		final TreePath path = this.tree.getSelectionPath();
		if (path != null) {
			final DialogDirectoryNode selectedNode = (DialogDirectoryNode) path.getLastPathComponent();
			if (this.fileSystemView.getSystemDisplayName(selectedNode.file).equals(this.nameField.getText())) {
				this.selectedDirectory = selectedNode.file;
				return true;
			} else {
				final File selectedDirectory = new File(selectedNode.file, this.nameField.getText());
				if (selectedDirectory.exists()) {
					this.selectedDirectory = selectedDirectory;
					return true;
				} else {
					if (Dialogs.showConfirmDialog(this,
							MessageFormat.format("Der Ordner \"{0}\" existiert nicht. Möchten Sie ihn anlegen?", selectedDirectory.getName()),
							"Ordner anlegen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						// mkdir creates only the last level; its parent is the selected folder.
						if (selectedDirectory.mkdir()) {
							this.selectedDirectory = selectedDirectory;
							return true;
						} else {
							Dialogs.showMessageDialog(this,
									MessageFormat.format("Der Ordner \"{0}\" konnte nicht angelegt werden.", selectedDirectory.getName()));
							return false;
						}
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Pushes the folder and its ancestors up to a FileSystemView root, so the root comes off the
	 * stack first. Example: /home/u/docs pushes docs, u, home and /, and popping walks rootNode,
	 * /, /home, /home/u, docs. A step with no matching child ends the walk and the last matched
	 * node is returned, which is rootNode if even the root is not matched.
	 */
	private DialogDirectoryNode findNode(final File directory) {
		final Stack<File> pathTillRoot = new Stack<File>();
		File currentDirectory = directory;
		pathTillRoot.push(currentDirectory);
		// A null parent also ends the climb; that null then sits on top of the stack and matches
		// no child.
		while (currentDirectory != null && !this.fileSystemView.isRoot(currentDirectory)) {
			currentDirectory = this.fileSystemView.getParentDirectory(currentDirectory);
			pathTillRoot.push(currentDirectory);
		}
		// walk down from the root node as far as the ancestors are found
		DialogDirectoryNode currentNode = this.rootNode;
		DialogDirectoryNode nextNode = currentNode;
		while (!pathTillRoot.isEmpty() && nextNode != null) {
			nextNode = currentNode.findChild(pathTillRoot.pop());
			if (nextNode != null) {
				currentNode = nextNode;
			}
		}
		return currentNode;
	}

	/**
	 * The folder chosen so far; after a successful validateInput it is the confirmed or newly
	 * created folder.
	 */
	public File getSelectedFile() {
		return this.selectedDirectory;
	}

	/**
	 * Both press and release are checked because platforms differ in which of them is the popup
	 * trigger.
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
	 * Creates a folder inside selectedDirectory under FileSystemView's generated name, renames it
	 * to the name field text when that differs from the current folder's display name, then adds
	 * and selects a node for it. A failed rename keeps the generated name.
	 */
	private void createFolder() {
		if (this.selectedDirectory != null) {
			try {
				final DialogDirectoryNode parentNode = findNode(this.selectedDirectory);
				if (parentNode != null) {
					// Reloading before creating keeps the new folder from being listed by
					// loadChildren and then added a second time below.
					parentNode.loadChildren();
					this.treeModel.nodeStructureChanged(parentNode);
					File newFolder = this.fileSystemView.createNewFolder(this.selectedDirectory);
					if (!this.fileSystemView.getSystemDisplayName(this.selectedDirectory).equals(this.nameField.getText())) {
						final File newName = new File(this.selectedDirectory, this.nameField.getText());
						if (newFolder.renameTo(newName)) {
							newFolder = newName;
						}
					}
					final DialogDirectoryNode newFolderNode = new DialogDirectoryNode(newFolder);
					parentNode.add(newFolderNode);
					newFolderNode.setParent(parentNode);
					// The model is told the insert index so the tree shows the new row.
					this.treeModel.nodesWereInserted(parentNode, new int[] {parentNode.getIndex(newFolderNode)});
					// Selecting fires the listener, which points selectedDirectory at the new
					// folder and puts its display name in the field.
					this.tree.setSelectionPath(new TreePath(newFolderNode.getPath()));
				}
			} catch (final IOException e) {
				// IO failures go to the host instead of propagating out of the button handler.
				this.owner.exceptionThrown(e);
			}
		}
	}

	private void deleteFolder() {
		final TreePath path = this.tree.getSelectionPath();
		if (path != null) {
			final DialogDirectoryNode selectedNode = (DialogDirectoryNode) path.getLastPathComponent();
			// File system roots and top-level roots cannot be deleted from here.
			if (!this.fileSystemView.isFileSystemRoot(selectedNode.file) && !this.fileSystemView.isRoot(selectedNode.file)) {
				if (Dialogs.showConfirmDialog(this,
						MessageFormat.format("Möchten Sie das Verzeichnis \"{0}\" wirklich löschen?", this.fileSystemView.getSystemDisplayName(selectedNode.file)),
						"Bestätigung", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					FileUtils.deleteRecursively(selectedNode.file);
					// Removes the node through the model so the tree drops the row.
					this.treeModel.removeNodeFromParent(selectedNode);
				}
			}
		}
	}

	private void renameFolder() {
		// The edit ends in the node's setUserObject, which performs the rename on disk.
		this.tree.startEditingAtPath(this.tree.getSelectionPath());
	}

}
