/*
 * Provides the quantities wizard step, whose presenter sets per-region counts and Mass values and
 * switches regions on and off in a ProjectPlan. The view is built with this presenter. Each
 * presenter method updates the plan first and then pushes the plan's resulting values back into
 * the view. When a region is unchecked, its spec is kept in a per-presenter map so that checking
 * the region again restores it. bind builds one row for each of the plan's active regions.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;
import de.syrezo.quantity.Mass;

import java.awt.Window;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

class QuantityStep extends AbstractStep<QuantityView> {

  static class QuantityPresenter extends Presenter {

    private final ProjectPlan model;

    /**
     * This map remembers the spec a region had when it was unchecked. Entries are never removed,
     * so each re-check restores the last spec that was remembered.
     */
    private final Map<Region, Destinations> pricesByCountry = new EnumMap<>(Region.class);

    private QuantityPresenter(ProjectPlan model) {
      this.model = model;
    }

    void setQuantity(Region country, int value) {
      this.model.setRegionCount(country, value);
      // The view's value is refreshed only for active regions. For any other region, the value
      // shown is left as it is.
      if (this.model.isRegionActive(country)) {
        QuantityView view = (QuantityView) this.currentView();
        view.setPrice(country, this.model.getRegionPrice(country));
      }
    }

    /** The count the plan holds for the region, which its row shows. */
    int getQuantity(Region country) {
      return this.model.getRegionCount(country);
    }

    void setAllCountries(boolean selected) {
      // This selects or deselects all international regions at once, then refreshes the value in
      // every one of their rows.
      this.model.setRegionsSelected(this.model.getInternationalRegions(), selected);

      for (Region region : this.model.getInternationalRegions()) {
        Mass price = this.model.getRegionPrice(region);

        // fall back to the default price when none is set
        if (!selected && price == null) {
          price = Mass.ZERO;
        }

        ((QuantityView) this.currentView()).setPrice(region, price);
      }
    }

    void setPrice(Region region, Mass price) {
      // A manual value is stored only for an inactive region. For an active region, the call is
      // ignored.
      if (!this.model.isRegionActive(region)) {
        this.model.setRegionPrice(region, price);
      }
    }

    void setCountryEnabled(Region region, boolean selected) {
      if (selected) {
        Destinations prices = this.pricesByCountry.get(region);
        // A region checked for the first time gets an empty Destinations spec.
        if (prices == null) {
          prices = new Destinations();
        }
        this.model.setRegionSpec(region, prices);
      } else {
        // The current spec is saved before it is cleared, so unchecking and then rechecking a
        // region keeps its entries.
        Destinations prices = this.model.getRegionSpec(region);
        if (prices != null) {
          this.pricesByCountry.put(region, prices);
        }
        this.model.setRegionSpec(region, null);
      }

      QuantityView view = (QuantityView) this.currentView();
      view.setQuantity(region, this.model.getRegionCount(region));
      view.setCountryChecked(region, selected);
      // A checked region's row becomes read-only and an unchecked row becomes editable. The count
      // and completeness shown both come from the plan after the change.
      view.setCountryEditable(region, !selected);

      view.setCountryComplete(region, this.model.getRegionStatus(region));
    }

    void editCountryPrices(Region region) {
      DispatchPlanDialog dialog = null;
      Window window = getWindow();
      // The dialog edits a copy, so cancelling leaves the plan untouched. The region must already
      // have a spec.
      Destinations prices = this.model.getRegionSpec(region).copy();
      // Only a JFrame or JDialog owner produces a dialog. Any other window leaves dialog null, and
      // nothing happens.
      if (window instanceof JFrame) {
        dialog = new DispatchPlanDialog((JFrame) window, prices, !this.model.isGermany(region));
      } else if (window instanceof JDialog) {
        dialog = new DispatchPlanDialog((JDialog) window, prices, !this.model.isGermany(region));
      }

      if (dialog != null) {
        dialog.setModal(true);
        // Because the dialog is modal, setVisible blocks until it closes, so isConfirmed is read
        // only after that.
        dialog.setVisible(true);

        if (dialog.isConfirmed()) {
          this.model.setRegionSpec(region, prices);

          QuantityView view = (QuantityView) this.currentView();
          view.setQuantity(region, this.model.getRegionCount(region));
          view.setCountryComplete(region, this.model.getRegionStatus(region));
        }
      }
    }

    @Override
    protected void bind() {
      QuantityView view = (QuantityView) this.currentView();

      // With options on, the all-countries box shows whether any international region is active.
      // With options off, the box is cleared and value entry is disabled.
      if (this.model.getOptions()) {
        view.setAllCountries(this.model.anyRegionActive(this.model.getInternationalRegions()));
        view.setPricesEnabled(true);
      } else {
        view.setAllCountries(false);
        view.setPricesEnabled(false);
      }

      for (Region region : this.model.getActiveRegions()) {
        boolean isGermany = Region.DEUTSCHLAND.equals(region);

        // Germany gets addCountryRows plus its check, action and editable state. Every other
        // region gets a plain addCountry row with its value.
        if (isGermany) {
          view.addCountryRows(region);

          boolean checked = this.model.getRegionSpec(region) != null;
          view.setCountryChecked(region, checked);
          view.setCountryActions(region, checked, this.model.isGermany(region));
          // The row is editable when the region is unchecked or its spec is inconsistent. For
          // example, a checked region with a consistent spec is read-only.
          view.setCountryEditable(region, !checked || !this.model.getRegionSpec(region).isConsistent());
          // its weight follows the count and the piece weight, as setQuantity shows it
          view.setPrice(region, this.model.getRegionPrice(region));
        } else {
          view.addCountry(region);
          view.setPrice(region, this.model.getRegionPrice(region));
        }
        view.setCountryComplete(region, this.model.getRegionStatus(region));
      }

      view.refreshLayout();

      // A failing checkAlwaysValid result unlocks the view.
      if (!this.model.checkAlwaysValid().isValid()) {
        UiUtils.setLocked(view, false);
      }
    }

    @Override
    protected void unbind() {
      QuantityView view = (QuantityView) this.currentView();
      view.clearListeners();
    }

    protected QuantityView createView() {
      return new QuantityView(this);
    }

    @Override
    protected View getView() {
      return createView();
    }

    public boolean isCountryComplete(Region region) {
      // A region is complete only when every one of its items is marked. A region with no items
      // counts as complete.
      for (ShipmentPosition item : this.model.getItemsByRegion(region)) {
        if (!item.isMarked()) {
          return false;
        }
      }

      return true;
    }
  }

  public QuantityStep(ProjectPlan model) {
    super(new QuantityPresenter(model));
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.MENGEN, CheckSection.VERSANDPLAN);
  }

  @Override
  public String getTitle() {
    return "Mengen";
  }
}
