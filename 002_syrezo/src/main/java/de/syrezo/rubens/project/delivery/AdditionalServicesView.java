/*
 * Shows one labelled number spinner for each product option offered. loadServices rebuilds the
 * shared entries map, initialize lays those entries out on the panel, and the presenter gets each
 * spinner through getSpinner. The steps therefore need to run in that order. Options in
 * SPECIAL_SERVICES are flagged as mandatory, which only changes where their label sits in the
 * grid.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.LayoutContributor;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdditionalServicesView
        implements MessageHandler, LayoutContributor, EntryContent {

  /**
   * Options in this set get the mandatory flag, which makes layoutComponents indent their label by
   * one skipped cell.
   */
  private static final EnumSet<ProductOption> SPECIAL_SERVICES = EnumSet.of(
    ProductOption.EIGENHAENDIG,
    ProductOption.RUECKSCHEIN,
    ProductOption.NACHNAHME_INTERNATIONAL,
    ProductOption.NACHNAHME_INTERNATIONAL_EU,
    ProductOption.NACHNAHME_INTERNATIONAL_NON_EU
  );

  private final AgbPeriod settings;

  /**
   * Sorted by each option's position in ProductOption.getAllInOrder(). For example, indices 2 and
   * 5 compare as -3, so the option at index 2 comes first and the rows always keep the catalogue
   * order.
   */
  private final Map<ProductOption, ServiceEntry> entries =
    new TreeMap<ProductOption, AdditionalServicesView.ServiceEntry>(
      (ProductOption a, ProductOption b) -> {
        List<ProductOption> allInOrder = ProductOption.getAllInOrder();

        return allInOrder.indexOf(a) - allInOrder.indexOf(b);
      }
    );

  private final JPanel panel = new JPanel();

  public AdditionalServicesView(AgbPeriod settings) {
    this.settings = settings;
  }

  public void loadServices(
    Collection<ProductOption> available
  ) {
    // Clearing first makes a reload replace the previous options instead of merging with them.
    entries.clear();

    for (ProductOption service : ProductOption.filterInOrder(available)) {
      entries.put(service, new ServiceEntry(
        service,
        SPECIAL_SERVICES.contains(service)
      ));
    }
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  @Override
  public ImageIcon getIcon() {
    return IconUtil.loadIcon("images/x28/zusatzleistungen.png");
  }

  @Override
  public ImageIcon getLargeIcon() {
    return IconUtil.loadIcon("images/steps/zusatzleistung.jpg");
  }

  @Override
  public String getDescription() {
    return "Zusatzleistungen";
  }

  public NumberSpinner getSpinner(ProductOption service) {
    // An option not passed to the last loadServices has no entry here.
    return entries.get(service).getSpinner();
  }

  @Override
  public void initialize() {
    GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();

    b.setGapRowHeight(2);
    this.layoutComponents(b);
    b.layout(panel);
  }

  @Override
  public void layoutComponents(GuiTableLayoutBuilder b) {
    for (ServiceEntry entry : entries.values()) {
      // A plain label is added with the arguments 3, 1. A mandatory label first skips a cell, so
      // it starts one column further right and is indented.
      if (!entry.isMandatory()) {
        b.add(entry.getLabel(), 3, 1);
      } else {
        b.skip().add(entry.getLabel());
      }

      b.add(entry.getSpinner())
       .nextRow();
    }

    // Column sizes are set only when at least one row was added.
    if (entries.size() > 0) {
      b.setColumnSize(0, 10);
      b.setColumnSize(2, 70);
      b.setColumnSize(4, 95);
    }
  }

  @Override
  public void setEnabled(boolean isEnabled) {
    throw new UnsupportedOperationException("NYI");
  }

  @Override
  public void nameComponents(String... namespace) {
    for (ProductOption service : entries.keySet()) {
      entries.get(service).nameComponents(namespace);
    }
  }

  private class ServiceEntry implements MessageHandler {
    private final JLabel label;
    private final NumberSpinner spinner;
    private final boolean mandatory;

    private ServiceEntry(ProductOption service, boolean isMandatory) {
      spinner = new NumberSpinner(1.0, 0.0, (double) Integer.MAX_VALUE, 0);
      label = new JLabel(
        service.format(settings) + ":"
      );

      mandatory = isMandatory;
    }

    public boolean isMandatory() {
      return mandatory;
    }
    public JLabel getLabel() {
      return label;
    }

    public NumberSpinner getSpinner() {
      return spinner;
    }

    @Override
    public void nameComponents(String... namespace) {
      // The name is the camel-cased label text, trailing colon included, so it changes with how
      // the settings format the option.
      ComponentUtils.setComponentName(spinner, TextUtil.toCamelCase(label.getText()), namespace);
    }
  }
}
