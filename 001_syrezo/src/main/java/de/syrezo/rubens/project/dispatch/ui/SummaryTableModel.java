/*
 * Supplies the cell texts of the delivery summary tree table, picking a branch in getValueAt by
 * the node's type. The two list types each give a totals row labelled Gesamt:, and partial
 * deliveries, container groups and consignments each fill their own row. Columns are fixed: 0
 * name, 1 date, 2 gross weight, 3 net weight, 4 count, 5 stackability. Weights and counts come
 * from DeliveryTreeTableModel's sum and format helpers. Any column or node type not listed gives
 * an empty cell.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.steps.DeliveryTreeTableModel;

import java.util.Date;

public class SummaryTableModel extends DeliveryTreeTableModel {

  /**
   * The two constructors accept either a destination list or a partial delivery list and hand it
   * straight to the parent model.
   */
  public SummaryTableModel(DestinationList model) {
    super(model);
  }

  public SummaryTableModel(PartialDeliveryList list) {
    super(list);
  }

  @Override
  public Object getValueAt(Object node, int column) {

    if (node instanceof PartialDeliveryList) {
      PartialDeliveryList deliveryList = (PartialDeliveryList) node;

      // A totals row has no date or stackability, so columns 1 and 5 stay empty.
      switch (column) {
      case 0:
        return "Gesamt:";
      case 2:
        return formatWeight(sumGrossOfDeliveries(deliveryList));
      case 3:
        return formatWeight(sumNetOfDeliveries(deliveryList));
      case 4:
        return formatCount(totalQuantityOfDeliveries(deliveryList));
      default:
        return null;
      }

    } else if (node instanceof DestinationList) {
      DestinationList deliveryList = (DestinationList) node;
      // This uses the same layout as the delivery totals but sums over pallets instead of
      // deliveries.
      switch (column) {
      case 0:
        return "Gesamt:";
      case 2:
        return formatWeight(sumGrossOfPallets(deliveryList));
      case 3:
        return formatWeight(sumNetOfPallets(deliveryList));
      case 4:
        return formatCount(totalQuantityOfPallets(deliveryList));
      default:
        return null;
      }

    } else if (node instanceof PartialDelivery) {
      PartialDelivery delivery = (PartialDelivery) node;

      switch (column) {
      case 0:
        return delivery.getDisplayName();
      case 1:
        Date plannedDelivery = deliveryDate(delivery);
        // A delivery with no date gets an empty cell instead of formatted text.
        return plannedDelivery != null ? NumberFormatter.format(plannedDelivery) : null;
      case 2:
        return formatWeight(sumGrossOfDelivery(delivery));
      case 3:
        return formatWeight(sumNetOfDelivery(delivery));
      case 4:
        return formatCount(totalQuantityOfDelivery(delivery));
      case 5:
        return stackableText(delivery.getStackability());
      default:
        return null;
      }

    } else if (node instanceof ContainerGroup) {

      ContainerGroup palletizingData = (ContainerGroup) node;

      switch (column) {
      case 0:
        // The group is named by its own toString and has no date.
        return palletizingData.toString();
      case 1:
        return null;
      case 2:
        return formatWeight(sumGrossOfPallet(palletizingData));
      case 3:
        return formatWeight(sumNetOfPallet(palletizingData));
      case 4:
        return formatCount(countSendingsOfPallet(palletizingData));
      case 5:
        return stackableText(palletizingData.getStackability());
      default:
        return null;
      }

    } else if (node instanceof Consignment) {
      Consignment pallet = (Consignment) node;

      switch (column) {
      case 0:
        // Consignments are named by their number; for example, number 3 shows "Palette: 3".
        return "Palette: " + pallet.getNumber();
      case 1:
        return null;
      case 2:
        return formatWeight(pallet.getGrossWeight());
      case 3:
        return formatWeight(pallet.getNetWeight());
      case 4:
        return formatCount(pallet.getQuantity());
      case 5:
        // isStackable is a nullable Boolean. The null check comes first so unboxing cannot fail.
        // Only true shows "ja"; false and null both give null.
        return pallet.isStackable() != null ? (pallet.isStackable() ? "ja" : null) : null;
      default:
        return null;
      }
    }

    // Nodes of any other type give an empty cell.
    return null;
  }
}
