package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Chooses routing regions (Leitregionen) to add to a project. Only regions the project does not
 * have yet are offered; several can be chosen at once.
 */
public class RegionDialog extends OkCancelDialog {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<ZipArea> listModel = new DefaultListModel<>();
	private final JList<ZipArea> regionList = new JList<>(listModel);
	private final List<ZipArea> offered = new ArrayList<>(Arrays.asList(RoutingRegion.REGIONS));

	public RegionDialog(JFrame owner) {
		super(owner);
		setTitle("Leitregionen hinzufügen");
		regionList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		refreshList();
	}

	/**
	 * The regions offered: those the project does not have yet (the caller leaves its own out).
	 */
	public void setExistingRegions(Collection<? extends ZipArea> regions) {
		offered.clear();
		if (regions != null) {
			offered.addAll(regions);
		}
		refreshList();
	}

	/**
	 * The chosen regions, in list order; null when the dialog was cancelled.
	 */
	public List<ZipArea> getSelectedRegions() {
		return isConfirmed() ? regionList.getSelectedValuesList() : null;
	}

	@Override
	protected void buildContent(JPanel contentPanel) {
		JScrollPane scrollPane = new JScrollPane(regionList);
		scrollPane.setPreferredSize(new Dimension(220, 300));
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JLabel("Leitregionen:")).nextRow();
		builder.add(scrollPane, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow()
				.letCurrentRowGrow().nextRow();
		builder.layout(contentPanel);
	}

	private void refreshList() {
		listModel.clear();
		for (ZipArea region : offered) {
			listModel.addElement(region);
		}
	}
}
