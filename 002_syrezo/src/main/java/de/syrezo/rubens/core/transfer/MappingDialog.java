/*
 * Shows the mappings of an already prepared DataTransfer as a table of source and target aliases,
 * lists the source and target columns left unmapped, and runs the row transfer when the user
 * confirms. The constructor needs its order: buildUi creates the models, table and lists and sets
 * the title, initGlassPane then fills them from getMappings, and assignComponentNames names the
 * components using the title. Mappings are read only once, at construction, so doTransfer must
 * have run before the dialog is built; runTransfer itself calls transfer, not execute.
 */
package de.syrezo.rubens.core.transfer;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.MessageHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class MappingDialog extends BaseDialog implements MessageHandler {
	private static final long serialVersionUID = 1L;

	/**
	 * Zeige Feldzuordnungen an und führe einen Transfer aus.
	 * @param parent Beziehe dich auf dieses Fenster.
	 * @param transfer Einzuführender Transfer.
	 */
	public MappingDialog(JFrame parent, DataTransfer transfer, boolean export) {
		super(parent);
		this.transfer = transfer;
		this.export = export;
		this.buildUi();
		this.initGlassPane();
		this.assignComponentNames();
	}
	
	/**
	 * Mapped and unmapped columns are told apart by alias, so a column whose alias equals that of
	 * a mapped column is treated as mapped too.
	 */
	private void initGlassPane() {
		Set<String> sourceFields = new HashSet<String>();
		Set<String> targetFields = new HashSet<String>();
		for (DataTransfer.FieldMapping mapping : this.transfer.getMappings()) {
			Column source = mapping.getSourceColumn();
			Column target = mapping.getTargetColumn();
			// Each mapping gives one table row of source alias and target alias, in mapping order.
			this.tableModel.addRow(new Object[] {source.alias(), target.alias()});
			sourceFields.add(source.alias());
			targetFields.add(target.alias());
		}
		// Every source column is walked by index, not just mapped ones, to find those left over.
		for (int i = 0; i < this.transfer.getSource().getColumnCount(); i++) {
			Column field = this.transfer.getSource().getColumn(i);
			if (!sourceFields.contains(field.alias())) this.unmappedSourceModel.addElement(field.alias());
		}
		for (int i = 0; i < this.transfer.getTarget().getColumnCount(); i++) {
			Column field = this.transfer.getTarget().getColumn(i);
			if (!targetFields.contains(field.alias())) {
				// An unmapped required target column is listed by name with a marker instead of by
				// alias, disables the OK button and reveals the warning label.
				if (field.required()) {
					this.unmappedTargetModel.addElement(field.name() + " (Pflichtfeld)");
					this.okButton.setEnabled(false);
					this.warningLabel.setVisible(true);
				}
				else this.unmappedTargetModel.addElement(field.alias());
			}
		}
		
	}
	private void buildUi() {
		this.setTitle("Zugeordnete Felder");
		this.sourceField.setEditable(false);
		this.sourceField.setText(this.transfer.getSource().getName());
		this.okButton.setText(this.export ? "Exportieren" : "Importieren");
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runTransfer();
			}
			
		});
		this.registerChangeListener(this.okButton);
		this.cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancel();
			}
			
		});
		this.warningLabel.setForeground(Color.RED);
		this.warningLabel.setVisible(false);
		// The table model must exist before initGlassPane adds rows; it starts with zero rows and
		// the two headers.
		this.tableModel = new DefaultTableModel(new Object[] {"Importquelle", "Ziel"}, 0);
		this.mappingTable = new JTable();
		this.tableScroll.setViewportView(this.mappingTable);
		this.mappingTable.setPreferredScrollableViewportSize(new Dimension(300, 100));
		this.mappingTable.setModel(this.tableModel);
		this.mappingTable.getTableHeader().setReorderingAllowed(false);
		this.mappingTable.getTableHeader().setResizingAllowed(false);
		this.mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.unmappedSourceModel = new DefaultListModel<String>();
		this.unmappedSourceList = new JList<String>();
		this.sourceListScroll.setViewportView(this.unmappedSourceList);
		this.unmappedSourceList.setModel(this.unmappedSourceModel);
		this.unmappedTargetModel = new DefaultListModel<String>();
		this.unmappedTargetList = new JList<String>();
		this.targetListScroll.setViewportView(this.unmappedTargetList );
		this.unmappedTargetList.setModel(this.unmappedTargetModel);
		
		// Rows are built top to bottom: source name, mapping table, the two unmapped lists side by
		// side, warning, then the buttons.
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JLabel("Datenquelle:"), 3, 1).nextRow();
		builder.add(this.sourceField, 3, 1).nextRow();
		builder.add(new JLabel("Zugeordnete Felder:"), 3, 1).nextRow();
		builder.add(this.tableScroll, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).setCurrentRowSize(150).letCurrentRowGrow().nextRow();
		builder.add(new JLabel("Nicht verwendete Felder:"), 3, 1).nextRow();
		builder.add(this.sourceListScroll, HorizontalAlignment.FILL, VerticalAlignment.FILL).setCurrentColumnSize(100).letCurrentColumnGrow().
				add(this.targetListScroll, HorizontalAlignment.FILL, VerticalAlignment.FILL).setCurrentRowSize(100).letCurrentRowGrow().setCurrentColumnSize(100).
				letCurrentColumnGrow().nextRow();
		builder.add(this.warningLabel, 3, 1).nextRow();
		builder.add(this.cancelButton, HorizontalAlignment.LEFT, VerticalAlignment.FILL).add(this.okButton, HorizontalAlignment.RIGHT,
				VerticalAlignment.FILL).letCurrentColumnGrow();
		builder.layout(this.getContentPane());
		this.setPreferredSize(new Dimension(550, 650));
		// Closing via the window frame disposes the dialog like cancel, without transferring
		// anything.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
	}
	/**
	 * Runs the copy synchronously from the button's action; the monitor starts at 0..0 and gets
	 * its real maximum from DataTransfer.transfer.
	 */
	private void runTransfer() {
		ProgressMonitor monitor = new ProgressMonitor(this, this.sourceField.getText() + " -> " + this.transfer.getTarget().getName(), "", 0, 0);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// A TransferException is handed to exceptionThrown; either way the finally block
			// restores the cursor and closes the dialog, so it serves one run only.
			this.transfer.transfer(monitor);
			Dialogs.showMessage(this, MessageFormat.format("{0} erfolgreich.", this.export ? "Export" : "Import"), this.export ? "Export" : "Import", JOptionPane.INFORMATION_MESSAGE);
		} catch (TransferException e) {
			this.exceptionThrown(e);
		} finally {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Closes the dialog without touching the transfer or its target.
	 */
	private void cancel() {
		this.setVisible(false);
		this.dispose();		
	}
	
	private DefaultListModel<String> unmappedSourceModel;
	private DefaultListModel<String> unmappedTargetModel;
	private JList<String> unmappedTargetList;
	private JList<String> unmappedSourceList;
	private final JScrollPane targetListScroll = new JScrollPane();
	private final JScrollPane sourceListScroll = new JScrollPane();
	private final DataTransfer transfer;
	private final boolean export;
	private DefaultTableModel tableModel;
	private JTable mappingTable;
	private final JScrollPane tableScroll = new JScrollPane();
	/**
	 * Hidden by buildUi and shown only by initGlassPane when a required field stays unmapped.
	 */
	private final JLabel warningLabel = new JLabel("<html>Wenigstens ein Pflichtfeld konnte nicht zugeordnet werden. Der Import kann daher nicht fortgesetzt werden.</html>");
	private final JButton cancelButton = new JButton("Abbrechen");
	private final JButton okButton = new JButton();
	private final JTextField sourceField = new JTextField();
	
	@Override
	public void assignComponentNames(String... messageParts) {
		// The key comes from the title, so this must run after buildUi has set it; messageParts is
		// not used.
		String uiKey = StringUtils.toCamelCase(this.getTitle());
		ComponentUtils.setComponentName(this.cancelButton, "Abbrechen", uiKey);
		ComponentUtils.setComponentName(this.sourceField, "Datenquelle", uiKey);
		ComponentUtils.setComponentName(this.mappingTable, "FelderTabelle", uiKey);
		ComponentUtils.setComponentName(this.okButton, export ? "Exportieren" : "Importieren", uiKey);
		ComponentUtils.setComponentName(this.unmappedSourceList, "NichtVerwendeteFelder", uiKey);
		ComponentUtils.setComponentName(this.unmappedTargetList, "ZugeordneteFelder", uiKey);
	}
}
