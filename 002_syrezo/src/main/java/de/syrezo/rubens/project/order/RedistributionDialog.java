/*
 * Base for dialogs that move shipments from a source to a target consignment through three stacked
 * palettes: source, amount to move, target. Subclasses supply the palette type, the item copying
 * and the glass-pane setup that creates the working copies; the constructor runs layout, then that
 * setup, then pack. Confirming copies the working state back onto the original consignments.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.project.Consignment;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RedistributionDialog extends OkCancelDialog implements MessageHandler {

	private static final Logger LOG = LoggerFactory.getLogger(RedistributionDialog.class);
	private static final long serialVersionUID = 1L;
	private static final String TITLE = "Sendungen umverteilen";
	
	protected AbstractWeightPanel sourcePalette;
	protected AbstractWeightPanel targetPalette;
	protected AbstractWeightPanel quantityPalette;

	protected final Order configuration;
	protected final Consignment sourceModel;
	protected final Consignment targetModel;
	
	/**
	 * Working copies the palettes edit; validateInput writes them back to the models above.
	 */
	protected Consignment sourceCopy;
	protected Consignment targetCopy;
	
	protected Consignment movedModel;
	
	/**
	 * The configuration's shipment list, read once at construction.
	 */
	protected final ConsignmentList items;
	
	/**
	 * createPalette and initGlassPane run inside this constructor, before subclass field
	 * initializers, so overrides can rely only on the fields assigned above.
	 */
	protected RedistributionDialog(JFrame parent, Consignment source, Consignment target, Order configuration) {
		super(parent);
		this.configuration = configuration;
		this.sourceModel = source;
		this.targetModel = target;
		this.items = configuration.getShipments();
		buildLayout();
		initGlassPane();
		pack();
	}
	
	protected abstract void initGlassPane();

	protected Consignment copyModel(Consignment source) {
		Consignment target = new Consignment();
		copyValues(source, target);
		return target;
	}
	
	/**
	 * Used to make the copies, to reset them and to write them back on confirm; items follow the
	 * weights through the subclass hook.
	 */
	protected void copyValues(Consignment source, Consignment target) {
		target.setGrossWeight(source.getGrossWeight());
		target.setNetWeight(source.getNetWeight());
		copyItems(source, target);
	}
	
	protected abstract void copyItems(Consignment source, Consignment target);
	
	/**
	 * Any exception while building is logged, not rethrown.
	 */
	private void buildLayout() {
		try {
			setTitle(TITLE);
			setResizable(true);
			getContentPanel().setLayout(new BorderLayout());
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			JScrollPane scroll = new JScrollPane(panel);
			scroll.setMinimumSize(new Dimension(450, 450));
			scroll.setPreferredSize(new Dimension(450, 450));
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			
			sourcePalette = createPalette();
			sourcePalette.setBorder(BorderFactory.createTitledBorder("Ausgangspalette " + sourceModel.getIdentifier()));
			panel.add(sourcePalette);
			
			quantityPalette = createPalette();
			quantityPalette.setBorder(BorderFactory.createTitledBorder("umzuverteilende Menge"));
			panel.add(quantityPalette);
			
			targetPalette = createPalette();
			targetPalette.setBorder(BorderFactory.createTitledBorder("Zielpalette " + targetModel.getIdentifier()));
			panel.add(targetPalette);
			
			contentPanel.add(scroll, BorderLayout.CENTER);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}
	
	protected abstract AbstractWeightPanel createPalette();

	@Override
	public void dispose() {
		sourcePalette.refresh();
		targetPalette.refresh();
		quantityPalette.refresh();
		super.dispose();
	}

	@Override
	protected boolean validateInput() throws UiException {
		copyValues(targetCopy, targetModel);
		copyValues(sourceCopy, sourceModel);
		return true;
	}

	/**
	 * Checks both totals because the position dialog tests moves with getShipmentsTotal and the
	 * quantity dialog with getTotalShipments.
	 */
	protected void updateConfirmEnabled() {
		// confirming is possible as soon as anything has been moved
		getOkButton().setEnabled(movedModel.getShipmentsTotal()!=0 || movedModel.getTotalShipments()!=0);
	}

	@Override
	public void nameComponents(String... prefix) {
		String dialogPrefix = StringUtils.toCamelCase(getTitle());
		super.nameComponents(dialogPrefix);
		sourcePalette.nameComponents(dialogPrefix+"Ausgangspalette");
		targetPalette.nameComponents(dialogPrefix+"Zielpalette");
		quantityPalette.nameComponents(dialogPrefix+"UmzuerteilendeMenge");
	}

	
}
