/*
 * Lets the user pick a letter product, destination, shipment type and format from a tree, plus a
 * count, and adds that count to the quantities of the order passed in. The constructor first fills
 * productOptions with the format lists that are valid for the order's rate version. It then builds
 * ProductTreeModel from them, so the tree only offers combinations that have a list and whose
 * destination the service rules allow. Selecting a leaf copies its product, destination, type and
 * format into the dialog's fields, and updateControls enables OK and apply only once these are set
 * and the count is above zero. OK and apply both call commitShipments, which finds or creates the
 * insert and adds the count, plus an optional Maxi surcharge; the format calculator can fill the
 * same fields from a measured weight and height.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.ZusatzleistungMenge;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.BaseTree;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.pricing.FormatCalculatorDialog;
import de.syrezo.tariff.ShippingRules;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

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
 * Dialog, mit dem eine Liste von Produkten mit zugehöriger Menge ausgewählt werden kann. Neue Mengen werden unmittelbar dem
 * übergebenen Frankierauftrag hinzugefügt.
 *
 */
public class AddShipmentDialog extends AbstractDialog {
	/**
	 * Private Klasse als einheitlicher Listener, um Events zeitnah zu verarbeiten
	 */
	private class ChangeHandler implements PropertyChangeListener, ChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateControls();
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			updateControls();
		}
	}

	/**
	 * JTree-Model, das die komplette Liste aller wählbaren Formate enthält
	 *
	 */
	private class ProductTreeModel extends DefaultTreeModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Builds the levels root, product/destination node, shipment type node and format leaf
		 * from productOptions. It must run after initFormatOptions, because an empty map yields a
		 * tree without any letter nodes.
		 */
		public ProductTreeModel() {
			// The root carries only nulls, so its toString gives "Produkte"; buildLayout hides it
			// with setRootVisible(false).
			super(new ProductTreeNode());
			ProductTreeNode root = (ProductTreeNode) this.root;

			// Holds the national letter destination node once it is built, so the delivery-order
			// product is placed beneath it instead of at top level. It stays null when national
			// letters produce no node.
			ProductTreeNode groupingNode = null;

			List<ProductType> allowed = new ArrayList<>();

			// BRIEF_NATIONAL must come before ZUSTELLUNGSAUFTRAG in this list, otherwise
			// groupingNode is still null when the delivery order is placed.
			allowed.add(ProductType.BRIEF_NATIONAL);
			if (project.getRateConfig().isAfter(AgbVersion.AGB_2023_2)) {
				allowed.add(ProductType.ZUSTELLUNGSAUFTRAG);
			}
			allowed.add(ProductType.BRIEF_INTERNATIONAL);

			for (final ProductType pt : allowed) {
				if (pt == ProductType.ZUSTELLUNGSAUFTRAG) {
					ProductTreeNode p;
					if (groupingNode == null) {
						// Without a national node, a top-level node for the product is created and
						// the selectable node is added beneath it; both carry ZUSTELLUNGSAUFTRAG
						// with a null destination.
						p = new ProductTreeNode(pt, null);
						root.add(p);
					} else {
						p = groupingNode;
					}
					p.add(new ProductTreeNode(pt, null));
				} else {
					// Destinations come from the rate configuration's service rules for the
					// product class; the option map only decides which of them get children.
					ShippingRules info = (ShippingRules) project.getRateConfig().getInfo().findService(pt.getProductClass());
					for (final Region destination : info.getAllowedDestinations()) {
						ProductTreeNode dest = null;
						// Children are ordered by the enum order of ShipmentType, not by the
						// insertion order of productOptions.
						for (final ShipmentType spt : ShipmentType.values()) {
							ProductKey key = new ProductKey(pt, destination, spt);
							List<FormatOption> opts = AddShipmentDialog.this.productOptions.get(key);
							if (opts != null) {
								// The destination node is created lazily, so a destination without
								// any option list for any shipment type never appears.
								if (dest == null) {
									dest = new ProductTreeNode(pt, destination);
									if (pt == ProductType.BRIEF_NATIONAL) {
										groupingNode = dest;
									}
								}
								ProductTreeNode current = null;
								// More than one format gives an intermediate type node with one
								// leaf per format. Exactly one format makes the type node itself
								// the leaf carrying that format, as with the single-entry
								// Postkarte lists; an empty list adds nothing.
								if (opts.size() > 1) {
									current = new ProductTreeNode(pt, destination, spt);
									for (final FormatOption s : opts) {
										current.add(new ProductTreeNode(pt, destination, spt, s));
									}
								} else if (opts.size() == 1) {
									current = new ProductTreeNode(pt, destination, spt, opts.get(0));
								}
								if (current != null) {
									dest.add(current);
								}
							}
						}
						if (dest != null) {
							root.add(dest);
						}
					}
				}
			}
		}

		/*
		 * Breitensuche nach dem Knoten, der zur übergebenen Kombination passt; null, wenn keiner passt.
		 */
		private TreePath findPath(ProductType pt, Region destination, ShipmentType spt, FormatOption format) {
			// Breadth-first order returns the shallowest match, and the result is null when no
			// node fits.
			Queue<ProductTreeNode> queue = new LinkedList<>();
			queue.offer((ProductTreeNode) getRoot());
			ProductTreeNode node;
			while ((node = queue.poll()) != null) {
				// The format is compared with equals, which ignores the label, so a freshly built
				// FormatOption(STANDARD, MAX_VALUE) finds the stored leaf. A null format matches a
				// node without format, such as the Briefsendung type node that windowOpened
				// expands. For ZUSTELLUNGSAUFTRAG only the product counts, so the upper of two
				// nested such nodes wins.
				if (pt == node.product
					&& (destination == node.destination
					&& spt == node.shipmentType
					&& (format == null && node.format == null || format != null && format.equals(node.format))
					|| pt == ProductType.ZUSTELLUNGSAUFTRAG)) { // Shortcut, weil es bei den Zusatzprodukten (bisher) keine Unterbäume für Formate gibt
					return new TreePath(node.getPath());
				}

				/* eine Ebene tiefer weitersuchen */
				for (int i = 0; i < node.getChildCount(); i++) {
					queue.add((ProductTreeNode) node.getChildAt(i));
				}
			}
			return null;
		}
	}

	/**
	 * Ein Knoten im Auswahlbaum für die gültigen Produkte. Angeordnet ist er nach Produkt(gruppe), Ziel, Sendungsart und
	 * Format.
	 *
	 */
	private class ProductTreeNode extends DefaultMutableTreeNode {
		private static final long serialVersionUID = 1L;

		/**
		 * Produktgruppe (Brief/Postkarte) als Aggregationspunkt
		 */
		private final ProductType product;

		/**
		 * Für Sendungen möglicherweise unterschiedliches Ziel
		 */
		private final Region destination;

		/**
		 * Sendungsart (Brief/Bücher/Waren)
		 */
		private final ShipmentType shipmentType;

		/**
		 * Format oder null, wenn nicht definiert (Service-Ebene)
		 */
		private final FormatOption format;

		/**
		 * Shallower levels leave the later fields null. The selection listener accepts only nodes
		 * with a format or with product ZUSTELLUNGSAUFTRAG.
		 */
		public ProductTreeNode(ProductType product, Region destination, ShipmentType shipmentType, FormatOption format) {
			super();
			this.product = product;
			this.destination = destination;
			this.shipmentType = shipmentType;
			this.format = format;
		}

		public ProductTreeNode(ProductType product, Region destination, ShipmentType shipmentType) {
			this(product, destination, shipmentType, null);
		}

		public ProductTreeNode(ProductType product, Region destination) {
			this(product, destination, null);
		}

		public ProductTreeNode() {
			this(null, null);
		}

		/**
		 * Precedence is: format text unless the format is Postkarte, then the short type name,
		 * then the product name, then "Produkte" for the root. A Postkarte leaf therefore shows
		 * the type's short name, not its format.
		 */
		@Override
		public String toString() {
			if (format != null && !format.formatType.equals(ShipmentFormat.POSTKARTE)) {
				return format.toString();
			}
			if (shipmentType != null) {
				return shipmentType.getShortName();
			}
			if (product != null) {
				if (Region.DEUTSCHLAND.equals(destination)) {
					// Sendungen in Deutschland: Auf Zieladresse verzichten
					return product.localizedName(project.getRateConfig());
				}
				String name = product.localizedName(project.getRateConfig());
				// The region label is appended only when the product name does not already end
				// with it, so it never appears twice.
				if (destination != null && !name.endsWith(destination.getLabel())) {
					name += " " + destination.getLabel();
				}
				return name;
			}
			return "Produkte";
		}
	}

	/**
	 * Einfaches Key-Objekt zum Wiederauffinden der Formate, die einer Kombination aus Produkt, Ziel und Sendungsart
	 * zugeordnet sind.
	 *
	 */
	private static class ProductKey {
		private final ProductType product;
		private final ShipmentType shipmentType;
		private final Region destination;

		/**
		 * Defaults to DEUTSCHLAND. National keys from initFormatOptions therefore match the tree's
		 * lookup only for that allowed destination.
		 */
		public ProductKey(ProductType product, ShipmentType shipmentType) {
			this(product, Region.DEUTSCHLAND, shipmentType);
		}

		public ProductKey(ProductType product, Region destination, ShipmentType shipmentType) {
			super();
			this.product = product;
			this.shipmentType = shipmentType;
			this.destination = destination;
		}

		/**
		 * Hashes the same three fields that equals compares, each null-safe, so keys built
		 * independently find the same map entry.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (this.product == null ? 0 : this.product.hashCode());
			result = prime * result + (this.shipmentType == null ? 0 : this.shipmentType.hashCode());
			result = prime * result + (this.destination == null ? 0 : this.destination.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final ProductKey other = (ProductKey) obj;
			if (this.product == null) {
				if (other.product != null) {
					return false;
				}
			} else if (!this.product.equals(other.product)) {
				return false;
			}
			if (this.shipmentType == null) {
				if (other.shipmentType != null) {
					return false;
				}
			} else if (!this.shipmentType.equals(other.shipmentType)) {
				return false;
			}
			if (this.destination == null) {
				if (other.destination != null) {
					return false;
				}
			} else if (!this.destination.equals(other.destination)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Einfaches Wertobjekt zur Kapselung von Format/Maximalgewicht/Maximalhöhe der Formate.
	 *
	 */
	private class FormatOption {
		private final ShipmentFormat formatType;
		/**
		 * Weight limit in grams, as the label and the calculator's gram comparison show.
		 * Integer.MAX_VALUE means no limit and is left out of the label.
		 */
		private final int maxWeight;
		/**
		 * Height limit in millimetres; 0 means no height limit, both in the label and in the
		 * calculator's match.
		 */
		private int maxHeight;
		/**
		 * When set, replaces the generated text completely; it takes no part in equals or
		 * hashCode.
		 */
		private String label;

		public FormatOption(ShipmentFormat formatType, int maxWeight) {
			this(null, formatType, maxWeight, 0);
		}

		/**
		 * @param label Beschriftung des Auswahltextfelds (wird auf das Format zurückgesetzt, wenn nicht gesetzt)
		 */
		public FormatOption(String label, ShipmentFormat formatType, int maxWeight) {
			this(label, formatType, maxWeight, 0);
		}

		public FormatOption(ShipmentFormat formatType, int maxWeight, int maxHeight) {
			this(null, formatType, maxWeight, maxHeight);
		}

		/**
		 * @param label Beschriftung des Auswahltextfelds (wird auf das Format zurückgesetzt, wenn nicht gesetzt)
		 */
		public FormatOption(String label, ShipmentFormat formatType, int maxWeight, int maxHeight) {
			super();
			this.label = label;
			this.formatType = formatType;
			this.maxWeight = maxWeight;
			this.maxHeight = maxHeight;
		}

		public int getMaxHeight() {
			return maxHeight;
		}

		public ShipmentFormat getFormatType() {
			return formatType;
		}

		public int getMaxWeight() {
			return maxWeight;
		}

		/**
		 * product here is the dialog's currently selected product, not a node's, because
		 * FormatOption is an inner class without its own product field. For example,
		 * FormatOption(MAXI, 1000) gives the MAXI label followed by " (bis ", the formatted 1000
		 * and " g)". A height of 50 adds " (bis ", the formatted 50 and " mm hoch)".
		 */
		@Override
		public String toString() {
			if (label != null) {
				return label;
			}

			StringBuilder builder = new StringBuilder();
			builder.append(formatType.getLabel(product));
			if (maxWeight != Integer.MAX_VALUE) {
				builder.append(" (bis ").append(NumberFormatter.format(maxWeight)).append(" g)");
			}
			if (maxHeight != 0) {
				builder.append(" (bis ").append(NumberFormatter.format(maxHeight)).append(" mm hoch)");
			}
			return builder.toString();
		}

		/**
		 * Equality covers type, weight and height only, so "Warensendung 500" equals a plain GROSS
		 * option without a weight limit.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + this.maxWeight;
			result = prime * result + this.maxHeight;
			result = prime * result + (this.formatType == null ? 0 : this.formatType.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final FormatOption other = (FormatOption) obj;
			if (this.maxWeight != other.maxWeight) {
				return false;
			}
			if (this.maxHeight != other.maxHeight) {
				return false;
			}
			if (this.formatType == null) {
				if (other.formatType != null) {
					return false;
				}
			} else if (!this.formatType.equals(other.formatType)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Listener, der bei Änderungen die Steuerelemente aktualisiert
	 */
	private final ChangeHandler changeHandler = new ChangeHandler();

	/**
	 * Maps product, destination and shipment type to their selectable formats. List order matters,
	 * because the format calculator takes the first option that fits.
	 */
	private final Map<ProductKey, List<FormatOption>> productOptions = new LinkedHashMap<>();

	/**
	 * Action-Objekt zum Aufruf des Formatkalkulators
	 */
	private final Action calculatorAction = new FormatCalculatorAction();

	private final Action applyAction = new ApplyAction();

	private final JScrollPane treeScroll = new JScrollPane();

	private final BaseTree productTree = new BaseTree();

	/**
	 * Assigned in the constructor only after initFormatOptions, because the model reads
	 * productOptions while it is built.
	 */
	private final ProductTreeModel treeModel;

	private final JButton calculatorButton = new JButton(calculatorAction);
	private final JLabel countLabel = new JLabel("Anzahl Sendungen:");

	private final NumberSpinner countSpinner = new NumberSpinner(1., 0., 10000000, 0);

	/**
	 * updateSurchargeBox sets the text and visibility to suit the current selection.
	 */
	private final JCheckBox surchargeCheckBox = new JCheckBox();

	private final JLabel surchargeNote = new JLabel("<html>Die Sendungen mit Zusatzleistungen sind auch in der Mengenangabe der jeweiligen Sendungsarten zu berücksichtigen.");

	/**
	 * Produktgruppe (Brief/Postkarte) als Aggregationspunkt
	 */
	private ProductType product = ProductType.BRIEF_NATIONAL;

	/**
	 * Sendungsart (Brief/Bücher/Waren)
	 */
	private ShipmentType shipmentType;

	/**
	 * Für Sendungen möglicherweise unterschiedliches Ziel
	 */
	private Region destination;

	/**
	 * Format oder <code>null</code>, wenn noch nicht definiert
	 */
	private FormatOption format;

	private final JButton applyButton = new JButton(applyAction);

	/**
	 * Stored normalized by setDate; it is only passed on to the format calculator.
	 */
	private Date date;
	/**
	 * Passed unchanged to the format calculator together with date.
	 */
	private boolean dateFlag;

	/**
	 * The constructor casts the order to ShipmentOverview, so any other AbstractAmOrder fails with
	 * ClassCastException.
	 */
	private final ShipmentOverview project;

	/**
	 * Order matters: project must be set before initFormatOptions and ProductTreeModel read its
	 * rate configuration, and the options must exist before the tree model is built.
	 */
	public AddShipmentDialog(JFrame p, AbstractAmOrder po) {
		super(p);

		this.project = (ShipmentOverview) po;

		initFormatOptions();

		treeModel = new ProductTreeModel();
		productTree.setModel(treeModel);

		// The date defaults to the current day with the flag false until a caller uses setDate.
		setDate(new Date(), false);

		// With no type or format chosen yet, this disables OK and apply, except for delivery
		// orders.
		updateControls();
	}

	@Override
	protected JButton[] getButtons() {
		return new JButton[] {applyButton};
	}

	public ProductType getProduct() {
		return product;
	}

	public ShipmentType getShipmentType() {
		return shipmentType;
	}

	public Region getDestination() {
		return destination;
	}

	/**
	 * Briefsendung maps to the Maxi Plus surcharge and every other type to Warensendung 1000. The
	 * box is only shown for those two types with the Maxi format.
	 */
	private ProductOption getSurchargeOption() {
		if (ShipmentType.BRIEFSENDUNG.equals(getShipmentType())) {
			return ProductOption.ZUSATZ_MAXI_PLUS;
		} else {
			return ProductOption.ZUSATZ_WARENSENDUNG_1000;
		}
	}

	public FormatOption getFormat() {
		return format;
	}

	public int getCount() {
		return countSpinner.getValueAsInt();
	}

	@Override
	protected void buildLayout(JPanel p) {
		setTitle("Sendungen hinzufügen");
		setResizable(true);
		// Enter triggers the apply action, so an entry can be added without closing the dialog.
		getRootPane().setDefaultButton(applyButton);

		applyButton.setAction(applyAction);
		getCloseButton().setText("Schließen");

		treeScroll.setViewportView(productTree);
		productTree.setRootVisible(false);
		productTree.setShowsRootHandles(true);
		// Single selection lets the listener work from one path only.
		productTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		installListeners();

		// Zeroes the preferred width while keeping the natural height, so these components take
		// their width from the FILL alignment and do not widen their columns.
		calculatorButton.setPreferredSize(new Dimension(0, (int) calculatorButton.getPreferredSize().getHeight()));
		surchargeNote.setPreferredSize(new Dimension(0, (int) surchargeNote.getPreferredSize().getHeight()));
		countSpinner.setPreferredSize(new Dimension(0, (int) countSpinner.getPreferredSize().getHeight()));

		GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
		b.addSeparator("Format auswählen", 3).nextRow();
		b.add(treeScroll, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentRowGrow().letCurrentColumnGrow().nextRow();
		b.skip().add(calculatorButton, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
		b.add(countLabel).add(countSpinner, HorizontalAlignment.FILL, VerticalAlignment.TOP).nextRow();
		b.add(surchargeCheckBox, 3, 1, HorizontalAlignment.RIGHT, VerticalAlignment.TOP).nextRow();
		b.add(surchargeNote, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		b.setColumnSize(0, 80);
		b.setColumnSize(2, 120);
		b.setRowSize(2, 230);
		b.setRowSize(10, 35);
		b.layout(p);
	}

	private void installListeners() {
		productTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent evt) {
				/* Sendungstyp merken (und ggf. ermitteln) */
				TreePath path = productTree.getSelectionPath();
				// The path is null after a selection is cleared; then only the controls are
				// refreshed.
				if (path != null && path.getLastPathComponent() instanceof ProductTreeNode) {
					ProductTreeNode current = ((ProductTreeNode) productTree.getSelectionPath().getLastPathComponent());
					// Only format leaves and delivery-order nodes are accepted. Intermediate nodes
					// are deselected, which notifies this listener again with an empty selection.
					if (current.product == ProductType.ZUSTELLUNGSAUFTRAG || current.format != null) {
						// The setters run in this order because setFormat looks up the tree path
						// with the product, destination and type already stored.
						setProduct(current.product);
						setDestination(current.destination);
						setShipmentType(current.shipmentType);
						setFormat(current.format);
					} else {
						productTree.removeSelectionPath(productTree.getSelectionPath());
					}
				}

				updateControls();
				updateSurchargeBox();
				// Moves focus into the spinner's editor so the count can be typed right after
				// picking a format.
				AddShipmentDialog.this.countSpinner.getEditor().getComponent(0).requestFocus();
			}
		});
		countSpinner.addChangeListener(changeHandler);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				AppConfig ac = ServiceLocator.get(AppConfig.class);
				// restoreState returns false when no saved expansion state applies. The fallback
				// then expands the national Briefsendung node, or everything if that node does not
				// exist.
				if (!productTree.restoreState(ac.getPreferences().node("frankierservice"))) {
					TreePath frankierserviceToken = treeModel.findPath(ProductType.BRIEF_NATIONAL, Region.DEUTSCHLAND, ShipmentType.BRIEFSENDUNG, null);
					if (frankierserviceToken != null) {
						productTree.expandPath(frankierserviceToken);
					} else {
						productTree.expandAll();
					}
				}
				// Preselects national Standard letters whenever that leaf exists; the selection
				// listener then copies it into the fields.
				TreePath standardstufe1Token = treeModel.findPath(ProductType.BRIEF_NATIONAL, Region.DEUTSCHLAND, ShipmentType.BRIEFSENDUNG, new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE));
				if (standardstufe1Token != null) {
					productTree.setSelectionPath(standardstufe1Token);
				}

			}
			@Override
			public void windowClosed(WindowEvent e) {
				AppConfig ac = ServiceLocator.get(AppConfig.class);
				// Saves the expansion state under the same preference node that windowOpened
				// restores from.
				productTree.saveState(ac.getPreferences().node("frankierservice"));
			}
		});
	}


	/**
	 * The box is only offered for national Briefsendung or Warensendung in Maxi format.
	 */
	private void updateSurchargeBox() {
		if (ProductType.BRIEF_NATIONAL.equals(getProduct())
			&& (EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG).contains(getShipmentType()))
			&& format != null && ShipmentFormat.MAXI.equals(format.formatType)) {
			surchargeCheckBox.setText(ShipmentType.BRIEFSENDUNG == getShipmentType() ? "zzgl. Zusatzentgelt Maxibrief Plus" : "zzgl. Gewichtsentgelt Warensendung 1.000");
			surchargeCheckBox.setVisible(true);
		} else {
			// Hiding also clears the tick, so a hidden box cannot add a surcharge in
			// commitShipments.
			surchargeCheckBox.setVisible(false);
			surchargeCheckBox.setSelected(false);
		}
	}

	/**
	 * Unlike setProduct and setShipmentType, this refreshes the controls at once.
	 */
	protected void setDestination(Region destination) {
		this.destination = destination;
		updateControls();
	}

	/**
	 * findPath uses the stored product, destination and type, so callers set those before the
	 * format.
	 */
	protected void setFormat(FormatOption format) {
		this.format = format;

		// Dies stellt sicher, dass auch die Anzeige des Baums aktualisiert wird
		TreePath currentToken = treeModel.findPath(product, destination, shipmentType, format);
		productTree.setSelectionPath(currentToken);
		productTree.scrollPathToVisible(currentToken);

		updateControls();
	}

	protected void setShipmentType(ShipmentType product) {
		this.shipmentType = product;
	}

	protected void setProduct(ProductType product) {
		this.product = product;
	}

	private void updateControls() {
		final ProductType pt = getProduct();
		// Delivery orders have no formats, so the calculator is disabled for them.
		calculatorAction.setEnabled(pt != ProductType.ZUSTELLUNGSAUFTRAG);
		// Delivery orders need neither type nor format; every other product needs both, and a
		// non-null product.
		boolean enabled = pt == ProductType.ZUSTELLUNGSAUFTRAG || (pt != null && getShipmentType() != null && getFormat() != null);
		// A count of zero disables OK and apply even when the selection is complete.
		enabled &= countSpinner.getValueAsInt() > 0;
		getOkButton().setEnabled(enabled);
		applyAction.setEnabled(enabled);
	}

	/**
	 * Adds the shipments and returns true.
	 */
	@Override
	protected boolean ok() throws ValidationException {
		commitShipments();

		return true;
	}

	/**
	 * Übernimmt die aktuellen Werte in die Datenstruktur.
	 */
	private void commitShipments() {
		// Relies on a non-null format for products other than delivery orders, which
		// updateControls requires before enabling OK and apply.
		final ProductType pt = getProduct();
		final ShipmentType spt = getShipmentType();
		final FormatOption f = getFormat();

		Insert s;
		// Delivery orders have no format, so the insert is looked up with a null format type and
		// zero height and weight.
		if (pt == ProductType.ZUSTELLUNGSAUFTRAG) {
			s = project.findOrCreateSendung(pt, spt, null, 0, 0);
		} else {
			s = project.findOrCreateSendung(
				pt, spt,
				f.getFormatType(), f.getMaxHeight(), f.getMaxWeight());
		}
		// The quantity is keyed by product, insert and destination, and the count is added to what
		// is there. For example, 200 existing shipments plus a count of 50 give 250, so repeated
		// applies accumulate.
		FrankierserviceMenge m = (FrankierserviceMenge) project.getOrder().getQuantities().getOrCreate(pt, s, getDestination());
		m.setSendungen(m.getSendungen() + getCount());

		// The surcharge quantity is keyed by product and the option from getSurchargeOption, and
		// grows by the same count.
		if (surchargeCheckBox.isSelected()) {
			ZusatzleistungMenge sm = (ZusatzleistungMenge) project.getOrder().getQuantities().getOrCreateSurcharge(getProduct(), getSurchargeOption());
			sm.setSendungen(sm.getSendungen() + getCount());
		}
	}

	private final class ApplyAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ApplyAction() {
			super("Übernehmen");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// After committing, the count goes back to 0; the spinner's change listener then
			// disables apply and OK until a new count is entered.
			commitShipments();
			countSpinner.setValueTypesafe(0);
		}
	}

	/**
	 * Öffnet den separaten Dialog, um per Produkt/Maße/Gewicht das Format zu ermitteln und übernimmt die Ergebnisse
	 */
	private final class FormatCalculatorAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public FormatCalculatorAction() {
			super("Formatkalkulator...");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The calculator only offers national and international letters, and it is modal, so
			// the code below runs after it closes.
			FormatCalculatorDialog fcd = new FormatCalculatorDialog(AddShipmentDialog.this, EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
			fcd.setModal(true);
			fcd.setSelection(getProduct(), getDestination());
			fcd.setService(getShipmentType());
			// Passes on the date and flag stored by setDate.
			fcd.setDate(date, dateFlag);
			fcd.setVisible(true);
			if (fcd.isConfirmed()) {
				final ProductType pt = fcd.getProject();
				final ShipmentType spt = fcd.getService();
				final ShipmentFormat priceType = fcd.getPriceType();

				// Übernimmt Produkt, Ziel und Sendungsart in den Hauptdialog und wählt das erste passende Format
				setProduct(pt);
				setDestination(fcd.getDestination());

				setShipmentType(spt);

				// The lookup uses the destination just stored from the calculator, with the same
				// key layout as initFormatOptions.
				final List<FormatOption> seq = productOptions.get(new ProductKey(pt, destination, spt));
				// The format is cleared directly rather than through setFormat, so no tree search
				// runs for it. With the selection cleared and controls refreshed, OK stays
				// disabled unless a matching option is found below.
				format = null;
				productTree.clearSelection();
				updateControls();
				if (seq != null) {
					for (FormatOption option : seq) {
						// Takes the first option in list order with the calculated format type, a
						// weight limit of at least the weight and a fitting or unlimited height.
						// For example, EUROPA_NON_EU Briefsendung, Maxi, 300 g: MAXI 100 fails,
						// MAXI 500 matches and is selected.
						if (option.getFormatType().equals(priceType)
							&& option.getMaxWeight() >= fcd.getDimensions().getWeight().getGrams().intValue()
							&& (option.getMaxHeight() == 0 || option.getMaxHeight() >= fcd.getDimensions().getHeight().getMillimeters().intValue())) {

							setFormat(option);
							break;
						}
					}
				}

				// The calculator's surcharge choice is taken over first; updateSurchargeBox then
				// hides and clears it when the selected combination does not allow it.
				surchargeCheckBox.setSelected(fcd.isSurcharged());
				updateSurchargeBox();
			}
		}
	}

	public void setDate(Date date, boolean flag) {
		// The normalized date is stored only for the format calculator.
		this.date = DateUtils.normalize(date);
		this.dateFlag = flag;
	}

	/**
	 * Initialisiert die Sendungsart-Format-Kombinationen abhängig von der AGB-Version
	 */
	private void initFormatOptions() {
		// Run once from the constructor before the tree is built; each key gets exactly one list,
		// chosen by the isAfter checks below.
		AgbVersion agb = project.getRateConfig();

		// National keys use the two-argument constructor, so their destination is DEUTSCHLAND.
		productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.BRIEFSENDUNG), Arrays.asList(
									new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
									new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
									new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
									new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE)));
		// The checks go from the newest version down, so only one of the Warensendung, BüWa or
		// older Büchersendung/Warensendung variants is registered.
		if (agb.isAfter(AgbVersion.AGB_2024)) {
			productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
					new FormatOption("Warensendung 500", ShipmentFormat.GROSS, Integer.MAX_VALUE),
					new FormatOption("Warensendung 1.000", ShipmentFormat.MAXI, Integer.MAX_VALUE)));
		} else if (agb.isAfter(AgbVersion.AGB_2019)) {
			productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHER_WAREN), Arrays.asList(
					new FormatOption("BüWa 500", ShipmentFormat.GROSS, Integer.MAX_VALUE),
					new FormatOption("BüWa 1.000", ShipmentFormat.MAXI, Integer.MAX_VALUE))); // ohne Obergrenze
		} else {
			if (agb.isAfter(AgbVersion.AGB_2012)) {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHERSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE))); // ohne Obergrenze
			} else {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.BUECHERSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE))); // ohne Obergrenze
			}
			if (agb.isAfter(AgbVersion.AGB_2015)) {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE, 50),
						new FormatOption(ShipmentFormat.MAXI, Integer.MAX_VALUE, 150)));
			} else if (agb.isAfter(AgbVersion.AGB_2014_2)) {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE)));
			} else if (agb.isAfter(AgbVersion.AGB_2012)) {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.MAXI, 500)));
			} else {
				productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.WARENSENDUNG), Arrays.asList(
						new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
						new FormatOption(ShipmentFormat.MAXI, 500)));
			}
		}
		productOptions.put(new ProductKey(ProductType.BRIEF_NATIONAL, ShipmentType.POSTKARTE), Arrays.asList(
								new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
		// Each international region gets a letter list and a Postkarte list; the tree shows only
		// the regions that the service rules allow.
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.INTERNATIONAL, ShipmentType.BRIEFSENDUNG), Arrays.asList(
								new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.MAXI, 1000),
								new FormatOption(ShipmentFormat.MAXI, 2000)));
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.INTERNATIONAL, ShipmentType.POSTKARTE), Arrays.asList(
								new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
			productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA, ShipmentType.BRIEFSENDUNG), Arrays.asList(
								new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.MAXI, 1000),
								new FormatOption(ShipmentFormat.MAXI, 2000)));
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA, ShipmentType.POSTKARTE), Arrays.asList(
								new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
		// This region has no GROSS option but four Maxi weight steps in ascending order, so the
		// calculator selects the smallest step that holds the weight.
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA_NON_EU, ShipmentType.BRIEFSENDUNG), Arrays.asList(
								new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.MAXI, 100),
								new FormatOption(ShipmentFormat.MAXI, 500),
								new FormatOption(ShipmentFormat.MAXI, 1000),
								new FormatOption(ShipmentFormat.MAXI, 2000)));
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.EUROPA_NON_EU, ShipmentType.POSTKARTE), Arrays.asList(
								new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.WELT, ShipmentType.BRIEFSENDUNG), Arrays.asList(
								new FormatOption(ShipmentFormat.STANDARD, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.KOMPAKT, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.GROSS, Integer.MAX_VALUE),
								new FormatOption(ShipmentFormat.MAXI, 1000),
								new FormatOption(ShipmentFormat.MAXI, 2000)));
		productOptions.put(new ProductKey(ProductType.BRIEF_INTERNATIONAL, Region.WELT, ShipmentType.POSTKARTE), Arrays.asList(
								new FormatOption(ShipmentFormat.POSTKARTE, Integer.MAX_VALUE)));
	}

}
