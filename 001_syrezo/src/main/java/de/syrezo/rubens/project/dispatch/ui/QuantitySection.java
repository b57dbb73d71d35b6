package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.Occupancy;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.dialogs.SupplementDialog;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Quantities step of the national press product: how the issue is occupied with inserts
 * (Belegung), the inserts themselves (added, edited, copied and removed in the dialog of an
 * insert), under partial occupancy the combinations of inserts with their quantities per region,
 * and the quantities per region of the positions that carry each insert. It stays disabled until
 * setActive(true) is called.
 */
class QuantitySection extends AbstractStep<QuantitySection.InsertView> {

  static class InsertPresenter extends Presenter {

    private final ProjectPlan model;

    private InsertPresenter(ProjectPlan model) {
      this.model = model;
    }

    /** A new occupancy moves the plan's positions, so the quantities are shown anew. */
    private final ActionListener modeListener = e -> modeChanged();

    private void modeChanged() {
      InsertView view = (InsertView) currentView();
      model.setAllocationMode((Occupancy) view.modeCombo.getSelectedItem());
      refreshQuantities();
    }

    @Override
    protected View getView() {
      return new InsertView(this);
    }

    @Override
    protected void bind() {
      InsertView view = (InsertView) currentView();
      view.modeCombo.setSelectedItem(model.getAllocationMode());
      refreshQuantities();
      view.modeCombo.addActionListener(modeListener);
    }

    @Override
    protected void unbind() {
      ((InsertView) currentView()).modeCombo.removeActionListener(modeListener);
    }

    /** A new insert is entered in its dialog and joins the plan on OK. */
    void addInsert() {
      Insert insert = new Insert();
      insert.setName("Beilage " + (model.getEntryCount() + 1));
      insert.setKind(InsertType.DRUCKERZEUGNIS);
      insert.setSize(insert.getSize().withWeight(Mass.ZERO).withThickness(Length.ZERO));
      if (edit(insert)) {
        model.addEntry(new PlanCondition(insert));
        refreshQuantities();
      }
    }

    void editInsert() {
      PlanCondition condition = selected();
      if (condition != null && edit(condition.getReplacement())) {
        model.copyEntry(condition);
        refreshQuantities();
      }
    }

    /** The copy has the values of the selected insert and is an insert of its own. */
    void copyInsert() {
      PlanCondition condition = selected();
      if (condition != null) {
        model.addEntry(model.copyEntry(condition));
        refreshQuantities();
      }
    }

    /**
     * An insert that a delivered order's bundles still hold stays. A combination that carries only
     * the removed insert is removed with it, as it would carry none.
     */
    void removeInsert() {
      PlanCondition condition = selected();
      if (condition == null) {
        return;
      }
      if (model.containsMatchingItem(condition.getItem())) {
        Dialogs.showPlainMessage(null, "Beilagen, die noch auf mindestens einer Palette vorkommen, können nicht gelöscht werden.");
        return;
      }
      for (ShipmentGroup group : combinations) {
        if (group.getEntries().size() == 1 && group.containsEntry(condition)) {
          dropCombination(group);
        }
      }
      model.removeEntry(condition);
      refreshQuantities();
    }

    /** The combinations shown, in the rows of their table; the group without inserts is not one. */
    private final List<ShipmentGroup> combinations = new ArrayList<>();

    /** A new combination takes its quantities from the positions without inserts. */
    void addCombination() {
      ShipmentGroup group = model.createGroup();
      group.setName("Beilagenkombination " + (combinations.size() + 1));
      if (editCombination(group)) {
        model.addGroup(group);
        refreshQuantities();
      }
    }

    /** The positions of the combination take what is confirmed; a changed quantity goes to or comes from those without inserts. */
    void editCombination() {
      ShipmentGroup group = selectedCombination();
      if (group != null && editCombination(group)) {
        model.deleteGroup(group);
        refreshQuantities();
      }
    }

    /** The quantities of a removed combination go back to the positions without inserts. */
    void removeCombination() {
      ShipmentGroup group = selectedCombination();
      if (group == null) {
        return;
      }
      if (model.hasMatchingGroup(group)) {
        Dialogs.showPlainMessage(null, "Beilagenkombinationen, die noch auf mindestens einer Palette vorkommen, können nicht gelöscht werden.");
        return;
      }
      dropCombination(group);
      refreshQuantities();
    }

    private void dropCombination(ShipmentGroup group) {
      for (Region region : group.getQuantities().keySet()) {
        group.setCount(region, 0);
      }
      model.deleteGroup(group);
      model.removeGroup(group);
    }

    private boolean editCombination(ShipmentGroup group) {
      CombinationDialog dialog = new CombinationDialog((JFrame) JOptionPane.getFrameForComponent(currentView()), group,
          model.getActiveRegions(), model.getEntries());
      dialog.setModal(true);
      dialog.setVisible(true);
      return dialog.isConfirmed();
    }

    private ShipmentGroup selectedCombination() {
      int row = ((InsertView) currentView()).combinationRows.getSelectedRow();
      return row < 0 ? null : combinations.get(row);
    }

    private PlanCondition selected() {
      int row = ((InsertView) currentView()).rows.getSelectedRow();
      return row < 0 ? null : model.getEntry(row);
    }

    /**
     * Shows the insert in the dialog of an insert (name, kind, weight, height) and writes what is
     * confirmed back to it.
     */
    private boolean edit(Insert insert) {
      Enclosure values = new Enclosure();
      values.setName(insert.getName());
      values.setType(insert.getKind());
      values.setWeight(insert.getWeight());
      values.setSize(insert.getSize().getThickness());
      Window parent = getWindow();
      SupplementDialog dialog = parent instanceof JDialog ? new SupplementDialog((JDialog) parent, values)
          : new SupplementDialog((JFrame) parent, values);
      dialog.setModal(true);
      dialog.setVisible(true);
      if (!dialog.isConfirmed()) {
        return false;
      }
      insert.setName(values.getName());
      insert.setKind(values.getType());
      insert.setSize(insert.getSize().withWeight(values.getWeight()).withThickness(values.getSize()));
      return true;
    }

    /** One row per insert, one column per active region of the plan. */
    private void refreshQuantities() {
      InsertView view = (InsertView) currentView();
      List<Region> regions = new ArrayList<>(model.getActiveRegions());
      List<Object> columns = new ArrayList<>();
      columns.add("Beilage");
      columns.addAll(regions);
      view.table.setColumnIdentifiers(columns.toArray());
      view.table.setRowCount(0);
      for (ItemView item : model.getItemViews()) {
        List<Object> row = new ArrayList<>();
        row.add(item.getCondition().getName());
        for (Region region : regions) {
          row.add(item.getCount(region));
        }
        view.table.addRow(row.toArray());
      }
      view.groupsLabel.setText(String.valueOf(model.getAllocationTotal()));
      view.setButtonsEnabled(model.getAllocationMode().isOccupied());

      // The combinations, under partial occupancy; the last group is the one without inserts.
      columns.set(0, "Beilagenkombination");
      view.combinationTable.setColumnIdentifiers(columns.toArray());
      view.combinationTable.setRowCount(0);
      combinations.clear();
      if (model.getAllocationMode().isPartial()) {
        combinations.addAll(model.getGroups());
        combinations.remove(combinations.size() - 1);
      }
      for (ShipmentGroup group : combinations) {
        List<Object> row = new ArrayList<>();
        row.add(group.getName());
        for (Region region : regions) {
          row.add(group.getCount(region));
        }
        view.combinationTable.addRow(row.toArray());
      }
      view.combinationPanel.setVisible(model.getAllocationMode().isPartial());
    }
  }

  /** The view of the quantities step. */
  static class InsertView extends View {

    private static final long serialVersionUID = 1L;

    final JComboBox<Occupancy> modeCombo = new JComboBox<>(Occupancy.values());
    final JLabel groupsLabel = new JLabel();
    final DefaultTableModel table = readOnlyModel();

    final JTable rows = new JTable(table);
    final DefaultTableModel combinationTable = readOnlyModel();
    final JTable combinationRows = new JTable(combinationTable);
    final JPanel combinationPanel = new JPanel(new BorderLayout());
    private final ButtonBar buttons = new ButtonBar();
    private final List<JButton> insertButtons = new ArrayList<>();

    InsertView(final InsertPresenter presenter) {
      modeCombo.setName("Belegung");
      GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
      b.add("Belegung:").add(modeCombo).letCurrentColumnGrow().nextRow();
      b.add("Belegungen:").add(groupsLabel).nextRow();
      insertButtons.add(buttons.addLeftButton("Hinzufügen", e -> presenter.addInsert()));
      insertButtons.add(buttons.addLeftButton("Bearbeiten", e -> presenter.editInsert()));
      insertButtons.add(buttons.addLeftButton("Kopieren", e -> presenter.copyInsert()));
      insertButtons.add(buttons.addLeftButton("Entfernen", e -> presenter.removeInsert()));
      // Both tables fit the page together.
      rows.setPreferredScrollableViewportSize(new Dimension(450, 150));
      combinationRows.setPreferredScrollableViewportSize(new Dimension(450, 150));
      JPanel insertPanel = new JPanel(new BorderLayout());
      insertPanel.add(new JScrollPane(rows), BorderLayout.CENTER);
      insertPanel.add(buttons.getPanel(), BorderLayout.SOUTH);
      ButtonBar combinationButtons = new ButtonBar();
      combinationButtons.addLeftButton("Hinzufügen", e -> presenter.addCombination());
      combinationButtons.addLeftButton("Bearbeiten", e -> presenter.editCombination());
      combinationButtons.addLeftButton("Entfernen", e -> presenter.removeCombination());
      combinationPanel.setName("Beilagenkombinationen");
      combinationPanel.add(new JLabel("Beilagenkombinationen"), BorderLayout.NORTH);
      combinationPanel.add(new JScrollPane(combinationRows), BorderLayout.CENTER);
      combinationPanel.add(combinationButtons.getPanel(), BorderLayout.SOUTH);
      JPanel tables = new JPanel();
      tables.setLayout(new BoxLayout(tables, BoxLayout.Y_AXIS));
      tables.add(insertPanel);
      tables.add(combinationPanel);
      setLayout(new BorderLayout());
      add(b.layout(), BorderLayout.NORTH);
      add(tables, BorderLayout.CENTER);
    }

    /** A table model whose cells are only shown: the dialogs enter the values. */
    private static DefaultTableModel readOnlyModel() {
      return new DefaultTableModel() {

        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column) {
          return false;
        }
      };
    }

    /** Inserts are entered only while the issue is occupied with them. */
    void setButtonsEnabled(boolean enabled) {
      for (JButton button : insertButtons) {
        button.setEnabled(enabled);
      }
    }
  }

  /**
   * False until setActive is called.
   */
  private boolean active;

  QuantitySection(ProjectPlan model) {
    super(new InsertPresenter(model));
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.BEILAGEN);
  }

  @Override
  public String getTitle() {
    return "Beilagen";
  }

  @Override
  public boolean isEnabled() {
    return this.active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
