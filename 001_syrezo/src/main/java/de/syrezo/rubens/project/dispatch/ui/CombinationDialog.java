package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Edits a combination of inserts (Beilagenkombination) of a plan with partial occupancy: its name,
 * its quantity per region and the inserts it carries, as part 002's SupplementComboDialog does for
 * its shipments. The group takes the values only on OK.
 */
class CombinationDialog extends OkCancelDialog {

  private static final long serialVersionUID = 1L;

  private final transient ShipmentGroup group;
  private final JTextField nameField = new JTextField();
  private final Map<Region, NumberSpinner> counts = new EnumMap<>(Region.class);
  private final Map<PlanCondition, JCheckBox> inserts = new LinkedHashMap<>();

  CombinationDialog(JFrame frame, ShipmentGroup group, Collection<Region> regions, List<PlanCondition> conditions) {
    super(frame);
    this.group = group;
    setTitle("Beilagenkombination bearbeiten");
    GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
    nameField.setText(group.getName());
    b.add("Bezeichnung:").setCurrentColumnSize(80).add(nameField).setCurrentColumnSize(200).nextRow();
    for (Region region : regions) {
      NumberSpinner spinner = new NumberSpinner(1d, 0d, Integer.MAX_VALUE, 0);
      spinner.setValueTypesafe(group.getCount(region));
      counts.put(region, spinner);
      b.add(region.getDisplayName() + ":").add(spinner).nextRow();
    }
    for (PlanCondition condition : conditions) {
      JCheckBox box = new JCheckBox(condition.getName(), group.containsEntry(condition));
      inserts.put(condition, box);
      b.add(box, 2, 1).nextRow();
    }
    b.layout(getContentPanel());
    pack();
  }

  @Override
  protected boolean validateInput() throws UiException {
    List<PlanCondition> chosen = new ArrayList<>();
    for (Map.Entry<PlanCondition, JCheckBox> e : inserts.entrySet()) {
      if (e.getValue().isSelected()) {
        chosen.add(e.getKey());
      }
    }
    // A combination carries at least one insert; without one its positions would count as those
    // without inserts.
    if (chosen.isEmpty()) {
      throw new UiException("Bitte wählen Sie eine Beilage aus.");
    }
    group.setName(nameField.getText());
    for (Map.Entry<Region, NumberSpinner> e : counts.entrySet()) {
      group.setCount(e.getKey(), e.getValue().getValueAsInt());
    }
    group.setEntries(chosen);
    return true;
  }
}
