/*
 * Builds one count spinner for each add-on service that the plan allows for Presse Buch
 * International, and writes every change straight into the plan. The presenter rebuilds the rows
 * in bind and detaches the shared listener in unbind. The view owns the spinner map and a single
 * listener; that listener finds which spinner fired and hands its option and value to
 * OptionsPresenter.setCount.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.event.ChangeListener;

/**
 * International step of a press plan: how many of the international press books take each add-on
 * service that Presse Buch International allows. It stays disabled until setActive(true) is called.
 */
class InternationalSection extends AbstractStep<InternationalSection.OptionsView> {

  static class OptionsPresenter extends Presenter {

    private final ProjectPlan model;

    private OptionsPresenter(ProjectPlan model) {
      this.model = model;
    }

    @Override
    protected View getView() {
      // The view gets this presenter so that its listener can write counts back through setCount.
      return new OptionsView(this);
    }

    /** The rows follow the add-ons of the plan's terms; each count is loaded before it is listened to. */
    @Override
    protected void bind() {
      OptionsView view = (OptionsView) currentView();
      // Clearing both the components and the map first keeps a repeated bind from adding a second
      // set of rows.
      view.removeAll();
      view.spinners.clear();
      GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
      for (final ProductOption option : model.getAllowedReceivers(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
        final NumberSpinner spinner = new NumberSpinner(0, 0, Integer.MAX_VALUE, 0);
        spinner.setName(option.name());
        spinner.setValueTypesafe(model.getProductCount(ProductType.PRESSE_BUCH_INTERNATIONAL, option));
        // Every spinner shares the view's one listener, which is what lets unbind remove it from
        // each spinner in turn.
        spinner.addChangeListener(view.listener);
        view.spinners.put(option, spinner);
        b.add(option + ":").add(spinner).nextRow();
      }
      b.setColumnSize(0, 120);
      b.layout(view);
      // The rows are replaced after the view may already be laid out, so it must be laid out and
      // painted again.
      view.revalidate();
      view.repaint();
    }

    @Override
    protected void unbind() {
      OptionsView view = (OptionsView) currentView();
      for (NumberSpinner spinner : view.spinners.values()) {
        // The spinners stay in the map after this; the next bind clears them.
        spinner.removeChangeListener(view.listener);
      }
    }

    void setCount(ProductOption option, int count) {
      model.setProductCount(ProductType.PRESSE_BUCH_INTERNATIONAL, option, count);
    }
  }

  /** The view of the international step: one count per add-on service. */
  static class OptionsView extends View {

    private static final long serialVersionUID = 1L;

    final Map<ProductOption, NumberSpinner> spinners = new EnumMap<>(ProductOption.class);

    final ChangeListener listener;

    OptionsView(final OptionsPresenter presenter) {
      listener = e -> {
        for (Map.Entry<ProductOption, NumberSpinner> entry : spinners.entrySet()) {
          // Spinners are matched by identity, and a scan over the one spinner per option finds the
          // one that fired.
          if (entry.getValue() == e.getSource()) {
            presenter.setCount(entry.getKey(), entry.getValue().getValueAsInt());
          }
        }
      };
    }
  }

  /**
   * False until setActive is called.
   */
  private boolean active;

  InternationalSection(ProjectPlan model) {
    super(new OptionsPresenter(model));
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN);
  }

  @Override
  public String getTitle() {
    return "International";
  }

  @Override
  public boolean isEnabled() {
    return this.active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
