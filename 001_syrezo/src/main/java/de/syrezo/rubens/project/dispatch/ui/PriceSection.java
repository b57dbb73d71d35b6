package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.PressInternationalSection;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Prices step of a press plan: the fees of the international press books of each region, by piece
 * and by kilogram, as the plan's press fee calculator works them out. It stays disabled until
 * setActive(true) is called.
 */
class PriceSection extends AbstractStep<PriceSection.PriceView> {

  private static final String[] COLUMNS = {"Region", "Stück", "Stückentgelt", "Gewicht", "Kiloentgelt", "Summe"};

  static class PricePresenter extends Presenter {

    private final ProjectPlan model;

    private PricePresenter(ProjectPlan model) {
      this.model = model;
    }

    @Override
    protected View getView() {
      return new PriceView();
    }

    /**
     * The figures are worked out anew each time the step is shown; the last row sums the fees of
     * all regions.
     */
    @Override
    protected void bind() {
      PriceView view = (PriceView) currentView();
      view.table.setRowCount(0);
      PriceBreakdown breakdown = model.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
      PressInternationalSection fees = (PressInternationalSection) breakdown;
      Money total = Money.ZERO;
      for (Region region : model.getRegionsFor(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
        Money sum = fees.itemNet(region);
        total = total.add(sum);
        view.table.addRow(new Object[] {region, fees.itemValue(region), fees.itemBase(region),
            fees.itemSurcharge(region), fees.itemDiscount(region), sum});
      }
      view.table.addRow(new Object[] {"Gesamt", null, null, null, null, total});
    }

    @Override
    protected void unbind() {
    }
  }

  /** The view of the prices step: one row per region, read only. */
  static class PriceView extends View {

    private static final long serialVersionUID = 1L;

    final DefaultTableModel table = new DefaultTableModel(COLUMNS, 0) {

      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

    PriceView() {
      setLayout(new BorderLayout());
      add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
    }
  }

  /**
   * False until setActive is called.
   */
  private boolean active;

  PriceSection(ProjectPlan model) {
    super(new PricePresenter(model));
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.ENTGELTE);
  }

  @Override
  public String getTitle() {
    return "Entgelte";
  }

  @Override
  public boolean isEnabled() {
    return this.active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
