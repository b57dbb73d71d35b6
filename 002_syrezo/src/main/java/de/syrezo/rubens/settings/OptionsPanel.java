/*
 * Settings tab that shows one check box for each product kind from
 * ProjectRegistry.getDefaultProjects() and ticks the kinds stored in
 * CustomerSettings.getProjects(). On save it writes the ticked kinds back with
 * setSelectedProjects. The constructor builds the boxes before loading, because loading selects
 * among boxes that must already exist.
 */
package de.syrezo.rubens.settings;

import de.syrezo.gui.CheckBoxesGroup;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.project.ProductKind;

import java.util.ArrayList;
import java.util.List;

public class OptionsPanel extends SettingsTab implements MessageHandler {

	private static final long serialVersionUID = 1L;
	
	private CheckBoxesGroup<ProductKind> projectCheckBoxes;
	
	public OptionsPanel() {
		buildLayout();
		loadSettings();
	}
	
	private void buildLayout() {
		projectCheckBoxes = new CheckBoxesGroup<>();
		for (ProductKind project: ProjectRegistry.getDefaultProjects()) {
			projectCheckBoxes.addCheckBox(project);
		}
		
		setTitle("Optionen");
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.addSeparator("Angezeigte Bereiche", 3).letCurrentColumnGrow().nextRow();
		builder.skip().add(projectCheckBoxes.getComponent());
		builder.layout(this);
		
	}

	private void loadSettings() {
		CustomerSettings settings = Application.getComponent(CustomerSettings.class);
		projectCheckBoxes.setSelected(settings.getProjects());
	}
	
	@Override
	public void save() throws UiException {
		// Copies the selection into a fresh list without any validation, so saving with no box
		// ticked passes an empty list.
		List<ProductKind> products = new ArrayList<>();
		for (ProductKind kind: projectCheckBoxes.getSelected()) {
			products.add(kind);
		}
		Application.getComponent(CustomerSettings.class).setSelectedProjects(products);
	}
	
	@Override
	public void nameComponents(String... kontext) {
		ComponentUtils.setComponentName(projectCheckBoxes.getComponent(), "ProduktListe", kontext);
	}
}
