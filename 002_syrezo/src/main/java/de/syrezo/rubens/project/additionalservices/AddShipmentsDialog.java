/*
 * Lets the user pick one letter product from a tree (scope, destination, shipment type and format)
 * and add a shipment count to the matching quantity of the extra-services order. initFormats fills
 * a table of format options for each scope, destination and type, depending on the AGB period. The
 * tree model is then built from that table and from the period's price lists. Both tree selection
 * and the format calculator write the current scope, destination, type and format fields, which
 * bookShipments reads when the user books.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.common.date.DateUtils;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.terms.agb.PriceList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.PersistentTree;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.pricing.FormatCalculatorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog that adds shipment counts to an ExtraServicesProject booking, chosen by scope,
 * destination, shipment type and format. Übernehmen books and keeps the dialog open; OK books
 * through validateInput.
 */
public class AddShipmentsDialog extends OkCancelDialog {

  /**
   * Shared listener on the count spinner, so every value change recomputes which buttons are
   * enabled.
   */
  private final UpdateListener updateListener = new UpdateListener();
  /**
   * Format options keyed by scope, destination and shipment type. The order of each list is the
   * order of the tree leaves and also the order in which the calculator looks for the first
   * fitting format.
   */
  private final Map<SpecKey, List<FormatOption>> formOptions = new LinkedHashMap<>();
  private final Action calculatorAction = new FormatCalculatorAction();
  private final Action applyAction = new ApplyAction();

  private final JScrollPane treeScrollPane = new JScrollPane();
  private final PersistentTree productTree = new PersistentTree();
  private final ProductTreeModel treeModel;
  private final JButton calculatorButton = new JButton(calculatorAction);
  private final JLabel countLabel = new JLabel("Anzahl Sendungen:");
  /**
   * Starts at 1 and accepts 0 to 10,000,000; a count of 0 keeps both booking buttons disabled.
   */
  private final NumberSpinner countSpinner = new NumberSpinner(1d, 0d, 10000000d, 0);
  /**
   * Shown only for national Maxi letters; hiding it also unchecks it, so a hidden box adds no
   * Maxibrief Plus surcharge.
   */
  private final JCheckBox maxiPlusCheckBox = new JCheckBox("zzgl. Zusatzentgelt Maxibrief Plus");
  private final JLabel noticeLabel = new JLabel("<html>Die Sendungen mit Zusatzleistungen sind auch in der Mengenangabe der jeweiligen Sendungsarten zu berücksichtigen.");

  /**
   * Current selection, written by the tree listener and the calculator and read by bookShipments.
   * Scope starts at national letters; the other three stay null until something is selected.
   */
  private ProductType scope = ProductType.BRIEF_NATIONAL;
  private ShipmentType shipmentType;
  private Region destination;
  private FormatOption formatOption;

  /**
   * Bound to applyAction and made the default button in buildContent, so Enter books and keeps the
   * dialog open.
   */
  private final JButton okButton2 = new JButton(applyAction);

  /**
   * Date and override flag passed on to the format calculator when it opens.
   */
  private Date date;
  private boolean dateOverridden;

  private final ExtraServicesProject context;

  public AddShipmentsDialog(JFrame parent, ProjectContext context) {
    super(parent);
    // The cast requires the project context to be an ExtraServicesProject; any other context fails
    // here with a ClassCastException.
    this.context = (ExtraServicesProject) context;
    // Must run before the tree model is created, because the model's constructor reads formOptions
    // and would otherwise build a tree without products.
    initFormats();
    treeModel = new ProductTreeModel();
    productTree.setModel(treeModel);
    // The calculator date defaults to now and is not marked as overridden.
    setDate(new Date(), false);
    // Nothing is selected yet, so OK and Übernehmen start disabled.
    updateButtons();
  }

  @Override
  protected JButton[] getExtraButtons() {
    return new JButton[] { okButton2 };
  }

  public ProductType getScope() {
    return scope;
  }

  public ShipmentType getShipmentType() {
    return shipmentType;
  }

  public Region getDestination() {
    return destination;
  }
  
  public FormatOption getFormatOption() {
    return formatOption;
  }

  public int getShipmentCount() {
    return countSpinner.getValueAsInt();
  }

  @Override
  protected void buildContent(JPanel contentPanel) {
    setTitle("Sendungen hinzufügen");
    setResizable(false);

    getRootPane().setDefaultButton(okButton2);
    okButton2.setAction(applyAction);
    getCancelButton().setText("Schließen");

    treeScrollPane.setViewportView(productTree);
    productTree.setRootVisible(false);
    productTree.setShowsRootHandles(true);
    // Single selection, because the current fields describe exactly one product.
    productTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    addListeners();

    // Layout
    GuiTableLayoutBuilder layout = new GuiTableLayoutBuilder();
    layout.addSeparator("Format auswählen", 3).nextRow();
    layout.add(treeScrollPane, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
    layout.skip().add(calculatorButton, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
    layout.add(countLabel).add(countSpinner).nextRow();
    layout.add(maxiPlusCheckBox, 3, 1, HorizontalAlignment.RIGHT, VerticalAlignment.TOP).nextRow();
    layout.add(noticeLabel, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();

    layout.setColumnSize(0, 70);
    layout.setColumnSize(2, 90);
    layout.setRowSize(2, 200);
    layout.setRowSize(8, 15);
    layout.setRowSize(10, 35);
    layout.layout(contentPanel);
  }

  private void addListeners() {
    // Baum abhören
    productTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

      @Override
      public void valueChanged(TreeSelectionEvent e) {
        // Only nodes that carry a format option stay selected; selecting a country or
        // shipment-type group is undone at once and leaves the current fields unchanged.
        TreePath path = productTree.getSelectionPath();
        if(path != null && path.getLastPathComponent() instanceof ProductTreeNode) {
          ProductTreeNode selectedNode = (ProductTreeNode) productTree.getSelectionPath().getLastPathComponent();
          if(selectedNode.formatOption == null) {
            productTree.removeSelectionPath(productTree.getSelectionPath());
          } else {
            // Scope, destination and type are set before the format, because setFormatOption looks
            // up the tree path from all four fields.
            setScope(selectedNode.scope);
            setDestination(selectedNode.destination);
            setShipmentType(selectedNode.shipmentType);
            setFormatOption(selectedNode.formatOption);
          }
        }
        updateButtons();
        updateMaxiPlusVisibility();
        // Moves focus into the spinner's editor so the count can be typed right after a product is
        // picked.
        countSpinner.getEditor().getComponent(0).requestFocus();
      }
    });

    countSpinner.addChangeListener(updateListener);

    // Window-Listener (Baumzustand wiederherstellen und speichern)
    addWindowListener(new WindowAdapter() {

      @Override
      public void windowOpened(WindowEvent e) {
        SettingsStore settings = Application.getComponent(SettingsStore.class);
        // When restoreExpandedState returns false, the national Briefsendung group is expanded, or
        // the whole tree is expanded if that group does not exist in this period.
        if(!productTree.restoreExpandedState(settings.getAppNode().node("frankierservice"))) {
          TreePath briefPath = treeModel.findPath(ProductType.BRIEF_NATIONAL, Region.DEUTSCHLAND, ShipmentType.BRIEFSENDUNG, null);
          if(briefPath == null) {
            productTree.expandAll();
          } else {
            productTree.expandPath(briefPath);
          }
        }
        // Preselects the Standard letter with no weight limit. FormatOption equality ignores the
        // label, so this newly built option matches the node in the tree.
        TreePath standardPath = treeModel.findPath(ProductType.BRIEF_NATIONAL, Region.DEUTSCHLAND, ShipmentType.BRIEFSENDUNG,
            new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE));
        if(standardPath != null) {
          productTree.setSelectionPath(standardPath);
        }
      }

      @Override
      public void windowClosed(WindowEvent e) {
        SettingsStore settings = Application.getComponent(SettingsStore.class);
        // Saves the expansion state under the same settings node that windowOpened reads.
        productTree.saveExpandedState(settings.getAppNode().node("frankierservice"));
      }
    });
  }

  /**
   * Only a national Briefsendung in Maxi format shows the surcharge box; any other selection hides
   * and unchecks it.
   */
  private void updateMaxiPlusVisibility() {
    if(ProductType.BRIEF_NATIONAL.equals(getScope()) && ShipmentType.BRIEFSENDUNG.equals(getShipmentType())
        && ShipmentFormat.MAXI.equals(formatOption.productType)) {
      maxiPlusCheckBox.setVisible(true);
    } else {
      maxiPlusCheckBox.setVisible(false);
      maxiPlusCheckBox.setSelected(false);
    }
  }

  protected void setDestination(Region destination) {
    this.destination = destination;
    updateButtons();
  }

  /**
   * Besides storing the option, selects and reveals the tree node for the current scope,
   * destination and type plus this option, so those three fields must be set first.
   */
  protected void setFormatOption(FormatOption option) {
    this.formatOption = option;
    TreePath path = treeModel.findPath(scope, destination, shipmentType, option);
    productTree.setSelectionPath(path);
    productTree.scrollPathToVisible(path);
    updateButtons();
  }

  /**
   * Unlike setDestination and setFormatOption, this setter refreshes neither the buttons nor the
   * tree; callers in this class follow it with setFormatOption or updateButtons.
   */
  protected void setShipmentType(ShipmentType shipmentType) {
    this.shipmentType = shipmentType;
  }

  /**
   * Same as setShipmentType: stores the value only, with no button or tree update.
   */
  protected void setScope(ProductType scope) {
    this.scope = scope;
  }

  private void updateButtons() {
    // Booking needs scope, type, format and a positive count; destination is not part of the
    // check.
    boolean enable = getScope() != null && getShipmentType() != null
        && getFormatOption() != null && countSpinner.getValueAsInt() > 0;
    getOkButton().setEnabled(enable);
    applyAction.setEnabled(enable);
  }

  @Override
  protected boolean validateInput() throws UiException {
    // Books as a side effect of validation and always returns true, so OK never rejects the input.
    bookShipments();
    return true;
  }
  
  /**
   * Adds the spinner count to the order quantity for the selected scope, consignment and
   * destination. For example, 120 existing shipments plus a count of 30 gives 150.
   */
  private void bookShipments() {
    ProductType scope = getScope();
    ShipmentType type = getShipmentType();
    FormatOption option = getFormatOption();
    // Finds or creates the consignment that matches the type, format, height limit and weight
    // limit of the chosen option.
    Consignment srv = context.findOrCreateService(scope, type, option.productType, option.getMaxHeight(), option.getMaxWeight());
    // The quantity is cast to FrankierserviceMenge, so the order must hold quantities of that type
    // for this scope.
    FrankierserviceMenge shipments = (FrankierserviceMenge) context.getOrder().getQuantities().getQuantity(scope, srv, getDestination());
    shipments.setSendungen(shipments.getSendungen() + getShipmentCount());
    // When the box is checked, the same count is also added to the national Maxibrief Plus feature
    // count; for example, 30 Maxi letters raise it by 30.
    if(maxiPlusCheckBox.isSelected()) {
      int maxiPlusShipments = context.getOrder().getShipmentDefinition()
          .getFeatureCount(ProductType.BRIEF_NATIONAL, ProductOption.ZUSATZ_MAXI_PLUS);
      context.getOrder().getShipmentDefinition().setFeatureCount(ProductType.BRIEF_NATIONAL, ProductOption.ZUSATZ_MAXI_PLUS,
          maxiPlusShipments + getShipmentCount());
    }
  }

  /**
   * Books the current selection and sets the count to 0, which fails the positive-count check in
   * updateButtons until a new count is entered. The dialog stays open.
   */
  private final class ApplyAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public ApplyAction() {
      super("Übernehmen");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      bookShipments();
      countSpinner.setValueTypesafe(0);
    }
  }
  
  /**
   * Format with an optional weight limit in grams and an optional height limit in millimetres.
   * Integer.MAX_VALUE means no weight limit and 0 means no height limit. It is not static because
   * toString labels the format with the dialog's current scope, not with a scope stored in the
   * option.
   */
  private class FormatOption {
    
    private final ShipmentFormat productType;
    private final int maxWeight;
    private int maxHeight;
    /**
     * Optional display text that replaces the generated label; it is not used by equals or
     * hashCode.
     */
    private String label;
    
    public FormatOption(ShipmentFormat productType, int maxWeight) {
      this(null, productType, maxWeight, 0);
    }
    public FormatOption(String label, ShipmentFormat productType, int maxWeight) {
      this(label, productType, maxWeight, 0);
    }
    public FormatOption(ShipmentFormat productType, int maxWeight, int maxHeight) {
      this(null, productType, maxWeight, maxHeight);
    }
    public FormatOption(String label, ShipmentFormat productType, int maxWeight, int maxHeight) {
      this.label = label;
      this.productType = productType;
      this.maxWeight = maxWeight;
      this.maxHeight = maxHeight;
    }
    
    public int getMaxHeight() {
      return this.maxHeight;
    }
    
    public ShipmentFormat getProductType() {
      return this.productType;
    }
    
    public int getMaxWeight() {
      return this.maxWeight;
    }
    
    @Override
    public String toString() {
      if(label != null) {
        return label;
      }
      StringBuilder sb = new StringBuilder();
      sb.append(productType.getLabel(scope));
      // Example: MAXI with a 500 g limit and no height limit gives the Maxi label followed by "
      // (bis 500 g)".
      if(maxWeight != Integer.MAX_VALUE) {
        sb.append(" (bis ").append(Formats.formatInteger((long) maxWeight)).append(" g)");
      }
      if(maxHeight != 0) {
        sb.append(" (bis ").append(Formats.formatInteger((long) maxHeight)).append(" mm hoch)");
      }
      return sb.toString();
    }
    
    /**
     * Hash and equality cover format, weight and height but not the label, so "BüWa 500" equals a
     * plain GROSS option with no limits.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + maxWeight;
      result = prime * result + maxHeight;
      result = prime * result + ((productType == null) ? 0 : productType.hashCode());
      return result;
    }
    @Override
    public boolean equals(Object obj) {
      if(this == obj)
        return true;
      if(obj == null)
        return false;
      if(getClass() != obj.getClass())
        return false;
      FormatOption other = (FormatOption) obj;
      if(maxWeight != other.maxWeight)
        return false;
      if(maxHeight != other.maxHeight)
        return false;
      if(productType == null) {
        if(other.productType != null)
          return false;
      } else if(!productType.equals(other.productType))
        return false;
      return true;
    }
  }
  
  /**
   * Lookup key for formOptions; the two-argument constructor fixes the destination to Deutschland.
   */
  private static class SpecKey {
    
    private final ProductType scope;
    private final ShipmentType shipmentType;
    private final Region destination;
    
    public SpecKey(ProductType scope, ShipmentType shipmentType) {
      this(scope, Region.DEUTSCHLAND, shipmentType);
    }
    public SpecKey(ProductType scope, Region destination, ShipmentType shipmentType) {
      this.scope = scope;
      this.shipmentType = shipmentType;
      this.destination = destination;
    }
    
    /**
     * All three fields count, so a national key never matches an international key with the same
     * shipment type.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((scope == null) ? 0 : scope.hashCode());
      result = prime * result + ((shipmentType == null) ? 0 : shipmentType.hashCode());
      result = prime * result + ((destination == null) ? 0 : destination.hashCode());
      return result;
    }
    @Override
    public boolean equals(Object obj) {
      if(this == obj)
        return true;
      if(obj == null)
        return false;
      if(getClass() != obj.getClass())
        return false;
      SpecKey other = (SpecKey) obj;
      if(scope == null) {
        if(other.scope != null)
          return false;
      } else if(!scope.equals(other.scope))
        return false;
      if(shipmentType == null) {
        if(other.shipmentType != null)
          return false;
      } else if(!shipmentType.equals(other.shipmentType))
        return false;
      if(destination == null) {
        if(other.destination != null)
          return false;
      } else if(!destination.equals(other.destination))
        return false;
      return true;
    }
  }

  /**
   * Fills formOptions for the project's AGB period. National entries use the Deutschland key, and
   * international ones use one key per region. From AGB_2019 books and goods share the single
   * BUECHER_WAREN type. Before that, BUECHERSENDUNG and WARENSENDUNG are separate and their
   * formats depend on the period.
   */
  private void initFormats() {
    AgbPeriod period = context.getAgbPeriod();
    
    formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.BRIEFSENDUNG), Arrays.asList(
        new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE)));
    if(period.isAtLeast(AgbPeriod.AGB_2019)) {
      formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHER_WAREN), Arrays.asList(
          new FormatOption("BüWa 500", ShipmentFormat.GROSS, Integer.MAX_VALUE),
          new FormatOption("BüWa 1.000", ShipmentFormat.MAXI, Integer.MAX_VALUE)));
    } else {
      if(period.isAtLeast(AgbPeriod.AGB_2012)) {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHERSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE)));
      } else {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHERSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE)));
      }
      // From AGB_2015, goods Maxi is split by height into 50 and 150 mm. The calculator takes the
      // first option that fits, so a 100 mm item gets the 150 mm option.
      if(period.isAtLeast(AgbPeriod.AGB_2015)) {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE, 50),
          new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE, 150)));
      } else if(period.isAtLeast(AgbPeriod.AGB_2014_2)) {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE)));
      } else if(period.isAtLeast(AgbPeriod.AGB_2012)) {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.MAXI, 500)));
      } else {
        formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
          new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
          new FormatOption(ShipmentFormat.MAXI, 500)));
      }
    }
    formOptions.put(new SpecKey(ProductType.BRIEF_NATIONAL, ShipmentType.POSTKARTE), Arrays.asList(
        new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
    
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.INTERNATIONAL, ShipmentType.BRIEFSENDUNG), Arrays.asList(
        new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.MAXI, 1000),
        new FormatOption(ShipmentFormat.MAXI, 2000)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.INTERNATIONAL, ShipmentType.POSTKARTE), Arrays.asList(
        new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA, ShipmentType.BRIEFSENDUNG), Arrays.asList(
        new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.MAXI, 1000),
        new FormatOption(ShipmentFormat.MAXI, 2000)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA, ShipmentType.POSTKARTE), Arrays.asList(
        new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
    // Maxi weight steps are listed in ascending order, and the calculator takes the first one that
    // holds the weight, so 300 g selects the 500 g option.
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA_NON_EU, ShipmentType.BRIEFSENDUNG), Arrays.asList(
        new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.MAXI, 100),
        new FormatOption(ShipmentFormat.MAXI, 500),
        new FormatOption(ShipmentFormat.MAXI, 1000),
        new FormatOption(ShipmentFormat.MAXI, 2000)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA_NON_EU, ShipmentType.POSTKARTE), Arrays.asList(
        new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.WELT, ShipmentType.BRIEFSENDUNG), Arrays.asList(
        new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
        new FormatOption(ShipmentFormat.MAXI, 1000),
        new FormatOption(ShipmentFormat.MAXI, 2000)));
    formOptions.put(new SpecKey(ProductType.BRIEF_INTERNATIONAL, Region.WELT, ShipmentType.POSTKARTE), Arrays.asList(
        new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
  }

  /**
   * Node for one level of the product tree: the root with all fields null, a scope-and-destination
   * group, a shipment-type group, or a leaf with a format option. Only leaves carry a format
   * option, and only leaves stay selected.
   */
  private class ProductTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    private final ProductType scope;
    private final Region destination;
    private final ShipmentType shipmentType;
    private final FormatOption formatOption;

    public ProductTreeNode(ProductType scope, Region destination, ShipmentType shipmentType, FormatOption formatOption) {
      this.scope = scope;
      this.destination = destination;
      this.shipmentType = shipmentType;
      this.formatOption = formatOption;
    }

    public ProductTreeNode(ProductType scope, Region destination, ShipmentType shipmentType) {
      this(scope, destination, shipmentType, null);
    }

    public ProductTreeNode(ProductType scope, Region destination) {
      this(scope, destination, null);
    }

    public ProductTreeNode() {
      this(null, null);
    }

    @Override
    public String toString() {
      // Postkarte leaves show the shipment type's long name instead of the format label.
      if(formatOption != null && !formatOption.productType.equals(ShipmentFormat.POSTKARTE)) {
        return formatOption.toString();
      }
      if(shipmentType != null) {
        return shipmentType.getLongName();
      }
      if(scope != null) {
        if(Region.DEUTSCHLAND.equals(destination)) {
          return scope.getLabel(context.getAgbPeriod());
        } else {
          // Appends the destination name unless the scope label already ends with it, which avoids
          // showing the name twice.
          return scope.getLabel(context.getAgbPeriod())
              + (scope.getLabel(context.getAgbPeriod()).endsWith(destination.getName()) ? "" : " " + destination.getName());
        }
      } else {
        return "Produkte";
      }
    }
  }

  /**
   * Builds the whole tree in its constructor from the period's price lists and formOptions.
   */
  private class ProductTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    public ProductTreeModel() {
      super(new ProductTreeNode());

      ProductTreeNode productRoot = (ProductTreeNode) root;
      // EnumSet iterates in enum declaration order, which fixes the order of the scope groups.
      Set<ProductType> scopes = EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL);
      for(ProductType scope : scopes) {
        PriceList priceList = context.getAgbPeriod().getPriceLists().get(scope.getId());
        // Countries come from the period's price list. A country gets a node only if at least one
        // shipment type has format options for it.
        List<Region> countries = priceList.getCountries();
        for(Region country : countries) {
          ProductTreeNode countryNode = null;
          // Shipment types appear in enum order, not in the insertion order of formOptions.
          for(ShipmentType type : ShipmentType.values()) {
            SpecKey key = new SpecKey(scope, country, type);
            List<FormatOption> options = formOptions.get(key);
            if(options != null) {
              if(countryNode == null) {
                countryNode = new ProductTreeNode(scope, country);
              }
              ProductTreeNode shipmentNode = null;
              // A type with several formats becomes a group with one leaf per format. A type with
              // exactly one format, such as Postkarte, becomes that leaf itself.
              if(options.size() > 1) {
                shipmentNode = new ProductTreeNode(scope, country, type);
                for(FormatOption option : options) {
                  shipmentNode.add(new ProductTreeNode(scope, country, type, option));
                }
              } else if(options.size() == 1) {
                FormatOption option = options.get(0);
                shipmentNode = new ProductTreeNode(scope, country, type, option);
              }
              if(shipmentNode != null) {
                countryNode.add(shipmentNode);
              }
            }
          }
          if(countryNode != null) {
            productRoot.add(countryNode);
          }
        }
      }
    }

    // Breitensuche nach dem Knoten mit genau diesen Merkmalen
    private TreePath findPath(ProductType scope, Region destination, ShipmentType shipmentType, FormatOption option) {
      // Scope, destination and type are matched by identity and the option by equals. A null
      // option matches only nodes without a format option, and the method returns null when no
      // node matches.
      Queue<ProductTreeNode> queue = new LinkedList<>();
      queue.offer((ProductTreeNode) getRoot());
      ProductTreeNode node;
      while((node = queue.poll()) != null) {
        if(scope == node.scope && destination == node.destination && shipmentType == node.shipmentType
            && ((option == null && node.formatOption == null) || (option != null && option.equals(node.formatOption)))) {
          return new TreePath(node.getPath());
        } else {
          for(int i = 0; i < node.getChildCount(); i++) {
            queue.add((ProductTreeNode) node.getChildAt(i));
          }
        }
      }
      return null;
    }
  }

  /**
   * Stores the date and override flag that the format calculator receives when it opens.
   */
  public void setDate(Date date, boolean dateOverridden) {
    this.date = DateUtils.copyDate(date);
    this.dateOverridden = dateOverridden;
  }

  /**
   * Opens the format calculator preset with the current selection and date. On confirmation it
   * adopts the calculator's scope, destination and type, then selects the first format option of
   * the calculated format that holds the measured weight and height.
   */
  private final class FormatCalculatorAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public FormatCalculatorAction() {
      super("Formatkalkulator...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      FormatCalculatorDialog dialog = new FormatCalculatorDialog(AddShipmentsDialog.this,
          EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
      dialog.setModal(true);
      dialog.setSelection(getScope(), getDestination());
      dialog.setService(getShipmentType());
      dialog.setDate(date, dateOverridden);
      dialog.setVisible(true);

      if(dialog.isConfirmed()) {
        ProductType scope = dialog.getProject();
        ShipmentType shipmentType = dialog.getService();
        ShipmentFormat productType = dialog.getPriceType();

        setScope(scope);
        setDestination(dialog.getDestination());
        setShipmentType(shipmentType);

        // erstes Format wählen, das Gewicht und Höhe der Sendung aufnimmt
        List<FormatOption> options = formOptions.get(new SpecKey(scope, destination, shipmentType));
        if(options != null) {
          outer: for(FormatOption option : options) {
            if(!option.getProductType().equals(productType)) {
              continue;
            }
            // Example: a 1,500 g international Maxi letter skips the 1,000 g option and takes the
            // 2,000 g one.
            if(option.getMaxWeight() < dialog.getDimensions().getWeight().getGrams().intValue()) {
              continue;
            }
            if(option.getMaxHeight() != 0 && option.getMaxHeight() < dialog.getDimensions().getHeight().getMillimeters().intValue()) {
              continue;
            }
            setFormatOption(option);
            break outer;
          }
        }
        // Takes over the calculator's surcharge flag; updateMaxiPlusVisibility then unchecks it
        // again unless the result is a national Maxi letter.
        maxiPlusCheckBox.setSelected(dialog.isSurcharged());
        updateMaxiPlusVisibility();
      }
    }
  }

  /**
   * Both callbacks recompute button enablement; the spinner registers this listener as a
   * ChangeListener.
   */
  private class UpdateListener implements PropertyChangeListener, ChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      updateButtons();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
      updateButtons();
    }
  }
}
