package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.g.booking.Occupancy;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Quantities step of the national press product: how the issue is occupied with inserts
 * (Belegung) and the quantities per region of the positions that carry each insert. It stays
 * disabled until setActive(true) is called.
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
      return new InsertView();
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
    }
  }

  /** The view of the quantities step. */
  static class InsertView extends View {

    private static final long serialVersionUID = 1L;

    final JComboBox<Occupancy> modeCombo = new JComboBox<>(Occupancy.values());
    final JLabel groupsLabel = new JLabel();
    final DefaultTableModel table = new DefaultTableModel() {

      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

    InsertView() {
      modeCombo.setName("Belegung");
      GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
      b.add("Belegung:").add(modeCombo).letCurrentColumnGrow().nextRow();
      b.add("Belegungen:").add(groupsLabel).nextRow();
      setLayout(new BorderLayout());
      add(b.layout(), BorderLayout.NORTH);
      add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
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
