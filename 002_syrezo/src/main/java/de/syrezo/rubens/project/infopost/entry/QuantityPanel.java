/*
 * A Swing view that lists infopost booking entries as bordered rows. Each row holds a sender, a
 * shipment format, a quantity, optional vario and creative checkboxes, a weight and a remove
 * button. The InfopostPresenter owns the booking items; this view keeps its rows in the same order
 * in the rows list. Each row stores its position so that its listeners call the presenter with
 * that index. The add button opens a customer selection dialog and asks the presenter to add a
 * STANDARD entry; the presenter then adds and fills the row through addRow and the index-based
 * setters. removeRow shifts the stored index of every later row so rows stay aligned with the
 * presenter's list.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.customer.CustomerSelectionDialog;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zeigt das Mengenpanel fuer Infopost-Einlieferungen an
 * 
 *
 */
class QuantityPanel extends AbstractView implements MessageHandler {

	/**
	 * Komponenten
	 */
	private JPanel panel = null;
	/**
	 * Both the row container and this button are null until buildLayout runs, so addRow, clearRows
	 * and nameComponents need onInit first.
	 */
	private JButton addButton = null;
	
	/**
	 * Praesenter
	 */
	private final InfopostPresenter presenter;
	
	/**
	 * Periode
	 */
	private final AgbPeriod context;
	
	/**
	 * Zeilen
	 */
	private final List<QuantityRow> rows = new ArrayList<QuantityRow>();

	/**
	 * Waehlbare Sendungsformate
	 */
	private final Set<ShipmentFormat> deliveryModes;

	/**
	 * Ob die Optionen Vario und Kreativ angezeigt werden
	 */
	private boolean showOptions = true;

	/**
	 * Erzeugt ein neues Mengenpanel
	 * 
	 * @param presenter
	 */
	QuantityPanel(InfopostPresenter presenter, AgbPeriod context) {
		super();
		this.presenter = presenter;
		this.context = context;
		// Read once at construction; every row's format combo is filled from this same set.
		this.deliveryModes = presenter.controller.getDeliveryModes(ProductType.INFOPOST_NATIONAL);
	}

	void setShowOptions(boolean showOptions) {
		// Takes effect only for rows built afterwards, because buildFields reads the flag while
		// laying out a row.
		this.showOptions = showOptions;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void onInit() {
		// The presenter is refreshed before the layout is built, and the add listener is attached
		// last because addButton is only created in buildLayout.
		presenter.refresh();
		buildLayout();
		registerAddListener();
	}
	
	/**
	 * Baut das Standard Layout auf
	 */
	private void buildLayout() {
		// removeAll drops earlier content so onInit can rebuild. The rows list is not cleared
		// here, but their components are no longer shown because the row container is replaced.
		removeAll();
		panel = new JPanel();
		addButton = new JButton("Hinzuf\u00fcgen...");
		GuiTableLayoutBuilder mb = new GuiTableLayoutBuilder();
		addComponents(mb);
		mb.layout(this);
		this.nameComponents("Mengen");
	}
	
	/**
	 * Fuegt die Komponenten zum Layout-Builder hinzu
	 * 
	 * @param mb Layout-Builder
	 */
	protected void addComponents(GuiTableLayoutBuilder mb) {
		// The row container takes the growing column above the add button, which is aligned to the
		// left.
		mb.add(panel).letCurrentColumnGrow().nextRow().
			add(addButton, GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL).
			nextRow();
		// Rows stack vertically inside the container, one per entry.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));		
	}
	
	/**
	 * Registriert Listener
	 */
	private void registerAddListener() {
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// A null result means no customer was chosen, and then nothing is added.
					Address sender = CustomerSelectionDialog.show(SwingUtilities.getWindowAncestor(QuantityPanel.this), null);
					if (sender != null) {
						presenter.addEntry(sender, ShipmentFormat.STANDARD);						
					}
				} catch (DatabaseException ex) {
					// A database error from the dialog goes to the application's exception handler
					// instead of escaping the listener.
					Application.getInstance().exceptionThrown(ex);
				}
			}
		});
	}
	
	/**
	 * Loescht alle Zeilen
	 */
	void clearRows() {
		rows.clear();
		panel.removeAll();
	}
	
	/**
	 * Fuegt eine einzelne Zeile hinzu
	 * @return Index der hinzugefuegten Zeile
	 */
	int addRow() {
		StringUtils.UpdateLock.lock();
		// The new row's index is the current list size: with two rows present it gets index 2 and
		// the border title Einlieferung 3.
		QuantityRow row = new QuantityRow(rows.size());
		StringUtils.UpdateLock.unlock();
		if (rows.add(row)) {
			// Fields and listeners are built only after the row is in the list, then the container
			// is invalidated and revalidated to show it.
			row.buildRow();
			panel.add(row);
			panel.invalidate();
			validate();
			return rows.size() - 1;
		}
		return -1;
	}

	/**
	 * Setzt Absender
	 * 
	 * @param index
	 * @param sender
	 */
	void setSender(int index, Address sender) {
		rowAt(index).setSender(sender);
	}
	
	/**
	 * Setzt Produktformat
	 * 
	 * @param index
	 * @param deliveryMode
	 */
	void setProductType(int index, ShipmentFormat deliveryMode) {
		rowAt(index).setProductType(deliveryMode);
	}
	
	/**
	 * Setzt Titel
	 * 
	 * @param index
	 * @param title
	 */
	void setTitle(int index, String title) {
		rowAt(index).setTitle(title);
	}

	/**
	 * Setzt Menge
	 * 
	 * @param index
	 * @param quantity
	 */
	void setQuantity(int index, int quantity) {
		rowAt(index).setQuantity(quantity);
	}

	/**
	 * Setzt das Gewicht
	 * 
	 * @param index
	 * @param weight
	 */
	void setWeight(int index, double weight) {
		rowAt(index).setWeight(weight);
	}
	
	/**
	 * Setzt Variogewicht
	 * 
	 * @param index
	 * @param vario
	 */
	void setVario(int index, boolean vario) {
		rowAt(index).setVario(vario);
	}

	/**
	 * Setzt Kreativ
	 * 
	 * @param index
	 * @param kreativ
	 */
	void setCreative(int index, boolean kreativ) {
		rowAt(index).setCreative(kreativ);
	}

	/**
	 * Aktiviert bzw. deaktiviert das Gewichtsfeld
	 * 
	 * @param index
	 * @param enabled
	 */
	void setWeightEnabled(int index, boolean enabled) {
		rowAt(index).setWeightEnabled(enabled);
	}
	
	/**
	 * Loescht eine Zeile
	 * 
	 * @param index
	 */
	void removeRow(int index) {
		// Example: removing index 1 from rows 0, 1 and 2 moves the old row 2 to position 1 and
		// sets its index to 1, so its listeners report the new position. Border titles are not
		// changed here.
		QuantityRow row = rows.remove(index);
		for (int i = index; i < rows.size(); i++) {
			rows.get(i).setIndex(i);
		}
		// The component is taken out of the container after the list update, and the layout is
		// recomputed so the gap closes.
		panel.remove(row);
		panel.invalidate();
		validate();
	}
	
	/**
	 * Liefert die Zeile bei gegebenem Index
	 * @param index
	 * @return Zeile 
	 */
	private QuantityRow rowAt(int index) {
		// Throws IndexOutOfBoundsException for an index outside the list, so presenter and view
		// row counts must match.
		return rows.get(index);
	}
	
	/**
	 * Eine einzelne Zeile fuer eine Einlieferung
	 * 
	 *
	 */
	private class QuantityRow extends JPanel implements MessageHandler {
		
		/**
		 * Serial UID
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * Komponenten
		 */
		private final CustomerField senderField = new CustomerField();
		private JComboBox<ShipmentFormat> formatCombo;
		private final NumberSpinner quantitySpinner = new NumberSpinner(1.0, 0.0, 2.147483647E9, 0);
		private final JCheckBox varioCheck;
		private final JCheckBox creativeCheck;
		private final NumberSpinner weightSpinner = new NumberSpinner(1.0, 1.0, 1000.0);
		private final JButton removeButton = new JButton();
		private final TitledBorder border;
		
		/**
		 * Zeilennummer
		 */
		private int index;
		
		/**
		 * Erzeugt eine neue Quantity Row
		 */
		protected QuantityRow(int index) {
			super();
			this.index = index;
			// The title starts from the construction index; after removals, titles change only
			// through setTitle.
			border = new TitledBorder("Einlieferung " + Integer.toString(index + 1));
			// Checkbox labels depend on the period passed to the panel.
			varioCheck = new JCheckBox(ProductVariant.VARIO.getLabel(context));
			creativeCheck = new JCheckBox(ProductVariant.KREATIV.getLabel(context));
		}
		
		/**
		 * Baut die Zeile auf
		 */
		private void buildRow() {
			buildFields();
			attachListeners();
		}
		
		/**
		 * Baut die Zeile auf
		 */
		private void buildFields() {

			// The combo is created in buildFields, not in the constructor, so it stays null until
			// buildRow runs.
			formatCombo = new JComboBox<ShipmentFormat>(deliveryModes.toArray(new ShipmentFormat[] {}));
			formatCombo.setRenderer(new ProductTypeRenderer(ProductType.INFOPOST_NATIONAL));
			setBorder(border);
			senderField.setClearVisible(false);
			removeButton.setIcon(IconUtil.deleteIcon());		

			GuiTableLayoutBuilder mb = new GuiTableLayoutBuilder();
			mb.add("Absender:").add(senderField, 3, 1).letCurrentColumnGrow().nextRow().
				add("Sendungsformat:").add(formatCombo).setCurrentColumnSize(95).nextRow().
				add("Sendungen:").add(quantitySpinner).nextRow();
			
			// Optionale Spalten hinzufuegen
			if (showOptions) {
				// When showOptions is false, the checkboxes are left out of the layout but still
				// receive listeners and component names.
				mb.add(varioCheck).add(creativeCheck).nextRow();
			}
			
			// Gewichtsspinner, loeschen Button
			mb.add("Gewicht:").add(weightSpinner).
				add(removeButton, GuiTableLayoutBuilder.HorizontalAlignment.RIGHT, GuiTableLayoutBuilder.VerticalAlignment.CENTER).nextRow();
			mb.layout(this);
		}
		
		/**
		 * Registriert Listener fuer diverse Komponenten
		 */
		private void attachListeners() {
			
			// Kunde
			senderField.addPropertyChangeListener("kunde", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Every listener reads the row's index field at event time, so an update
					// through setIndex redirects all later calls to the new position.
					presenter.setSender(index, senderField.getCustomer());
				}
			});
			
			// Format
			formatCombo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					presenter.setProductType(index, (ShipmentFormat) formatCombo.getSelectedItem());
				}
			});
			
			// Mengen
			quantitySpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Each spinner change is sent as a whole number and saved by the presenter
					// immediately.
					presenter.setQuantity(index, quantitySpinner.getValueAsInt());
				}
			});
			
			// Vario
			varioCheck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					presenter.setVario(index, varioCheck.isSelected());
				}
			});
			
			// Kreativ
			creativeCheck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					presenter.setCreative(index, creativeCheck.isSelected());
				}
			});
			
			// Gewicht
			weightSpinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					presenter.setWeight(index, weightSpinner.getValueAsDouble());
				}
			});
			
			// Remove
			removeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Removal goes through the presenter, which removes the booking item first and
					// then asks this view to drop the row.
					presenter.removeEntry(index);
				}
			});
		}
		
		private void setIndex(int index) {
			this.index = index;
		}
				
		private void setTitle(String title) {
			border.setTitle(title);
			// The border title change alone does not redraw the row, so revalidate and repaint
			// follow.
			revalidate();
			repaint();
		}
		
		private void setSender(Address sender) {
			senderField.setCustomer(sender);
		}
		
		private void setProductType(ShipmentFormat deliveryMode) {
			formatCombo.setSelectedItem(deliveryMode);
		}
		
		private void setQuantity(int quantity) {
			// Values set from the presenter can fire the spinner's change listener, which reports
			// the same value back to the presenter.
			quantitySpinner.setValueTypesafe(quantity);
		}
		
		private void setWeight(double weight) {
			weightSpinner.setValueTypesafe(weight);
		}

		private void setWeightEnabled(boolean enabled) {
			weightSpinner.setEnabled(enabled);
		}
		
		private void setVario(boolean vario) {
			varioCheck.setSelected(vario);
		}

		private void setCreative(boolean creative) {
			creativeCheck.setSelected(creative);
		}

		/**
		 * @return index
		 */
		public int getIndex() {
			return index;
		}
		
		/**
		 * 
		 * {@inheritDoc}
		 */		
		@Override
		public void nameComponents(String... componentName) {
			// All seven components share the group name given by the caller.
			ComponentUtils.setComponentName(formatCombo, "Sendungsformat", componentName);
			ComponentUtils.setComponentName(quantitySpinner, "Sendungen", componentName);
			ComponentUtils.setComponentName(varioCheck, "Vario", componentName);
			ComponentUtils.setComponentName(creativeCheck, "Kreativ", componentName);
			ComponentUtils.setComponentName(weightSpinner, "Gewicht", componentName);
			ComponentUtils.setComponentName(removeButton, "Entfernen", componentName);
			ComponentUtils.setComponentName(senderField, "Absender", componentName);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void nameComponents(String... componentName) {
		ComponentUtils.setComponentName(addButton, "Hinzufuegen", componentName);
		for (QuantityRow row : rows) {
			// Each row's group name is built by camel-casing Einlieferung and the row's one-based
			// position, using its current index.
			row.nameComponents(StringUtils.toCamelCase("Einlieferung " + (row.getIndex() + 1)));
		}		
	}
}
