package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.steps.DeliveryTreeTableModel;

import java.util.Date;

/**
 * Maps tree rows to cells. Column 0 is the name, 1 the date, 2 the weight, 3 the included letters,
 * 4 the letters, and 5 the position or pallet flag.
 */
public class SummaryTableModel extends DeliveryTreeTableModel {

    public SummaryTableModel(DestinationList objectModel) {
		super(objectModel);
	}
    
    public SummaryTableModel(PartialDeliveryList list) {
        super(list);
    }

	@Override
	public Object getValueAt(Object obj, int col) {
		Object value = null;

		// Total rows fill only the name and the three sums. Columns 1 and 5 stay empty.
		if (obj instanceof PartialDeliveryList) {
			switch (col) {
			case 0:
				value = "Gesamt:";
				break;

			case 2:
				value = format(getWeight((PartialDeliveryList)obj));
				break;

			case 3:
				value = format(getIncludedLetters((PartialDeliveryList)obj));
				break;
				
			case 4:
				value = format(getLetters((PartialDeliveryList)obj));
				break;
			
			default:
				break;
			}
		} else if (obj instanceof DestinationList) {
			switch (col) {
			case 0:
				value = "Gesamt:";
				break;

			case 2:
				value = format(getWeight((DestinationList)obj));
				break;

			case 3:
				value = format(getIncludedLetters((DestinationList)obj));
				break;
				
			case 4:
				value = format(getLetters((DestinationList)obj));
				break;
			
			default:
				break;
			}
		}
		else if (obj instanceof PartialDelivery) {
			PartialDelivery delivery = (PartialDelivery)obj;
			switch (col) {
			case 0:
				value = delivery.getName();
				// A locked delivery keeps its name and gets a visible marker.
				if (!delivery.isUnlocked()) {
					value = value + " <gesperrt>";
				}
				break;
				
			case 1:
				Date da = getDeliveryDate(delivery);
				// A delivery without a date shows an empty cell instead of a formatted value.
				value = da != null ? NumberFormatter.formatDate(da) : null;
				break;

			case 2:
				value = format(getWeight(delivery));
				break;

			case 3:
				value = format(getIncludedLetters(delivery));
				break;
				
			case 4:
				value = format(getLetters(delivery));
				break;
			
			case 5:
				value = format(delivery.getPosition());
				break;
			}
		} else if (obj instanceof ContainerGroup) {
			ContainerGroup group = (ContainerGroup)obj;

			switch (col) {
			case 0:
				value = String.valueOf(group);
				break;

			case 1: // nothing
				break;

			case 2:
				value = format(getWeight(group));
				break;

			case 3:
				value = format(getIncludedLetters(group));
				break;

			case 4:
				value = format(getGroupLetters(group));
				break;

			case 5:
				value = format(group.getPosition());
				break;
			}
		} else if (obj instanceof Consignment) {
			Consignment pe = (Consignment)obj;

			switch (col) {
			case 0:
				value = "Palette: " + pe.getName();
				break;

			case 1:
				break;

			case 2:
				value = format(pe.getWeight());
				break;

			case 3:
				value = format(pe.getIncludedLetters());
				break;

			case 4:
				value = format(pe.getLetters());
				break;

			case 5:
				// Only a true flag shows "ja". False and null both give an empty cell.
				value = pe.getFlag() != null ? (pe.getFlag() ? "ja" : null)
						: null;
				break;
			}
		}

		// Unknown row types and columns outside each switch give null, which is an empty cell.
		return value;
	}
}
