/*
 * Base dialog for moving shipments from a source pallet to a target pallet. It shows three
 * ShipmentPanels stacked vertically: source, amount to move, and target. Subclasses supply the
 * panels through createPanel, fill the working copies newSourcePallet, newTargetPallet and
 * amountPallet in setupContent, and define how shipments are copied. On save, each real pallet
 * receives the weights and shipments of its working copy. Callers invoke prepare after
 * construction to name the components.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.Consignment;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for moving shipments from a source pallet to a target pallet.
 */
public abstract class RedistributeDialog extends AbstractDialog implements Configurable {

	private static final long serialVersionUID = 1L;
	private static final String TITLE = "Sendungen umverteilen";
	private static final Logger LOG = LoggerFactory.getLogger(RedistributeDialog.class);
	protected ShipmentPanel sourcePanel;
	protected ShipmentPanel targetPanel;
	protected ShipmentPanel amountPanel;
	protected final MailingProject model;
	protected final Consignment sourcePallet;
	protected final Consignment targetPallet;
	/**
	 * These are working copies. save reads newSourcePallet and newTargetPallet, so setupContent
	 * must assign them, and updateEnabled needs amountPallet.
	 */
	protected Consignment newSourcePallet;
	protected Consignment newTargetPallet;
	protected Consignment amountPallet;
	protected final VariantList sendingPlan;

	/**
	 * Creates the dialog.
	 *
	 * @param parent        The parent frame.
	 * @param sourcePallet1 The source pallet.
	 * @param targetPallet1 The target pallet.
	 * @param m             The open project.
	 */
	protected RedistributeDialog(JFrame parent, Consignment sourcePallet1, Consignment targetPallet1, MailingProject m) {
		super(parent);
		model = m;
		sourcePallet = sourcePallet1;
		targetPallet = targetPallet1;
		sendingPlan = model.getShipmentList();
		// Both calls run inside this constructor, so the subclass createPanel and setupContent
		// execute before the subclass's own field initialisers and constructor body.
		buildUi();
		setupContent();
		this.pack();
	}

	/**
	 * Sets up the content of the dialog.
	 */
	protected abstract void setupContent();

	/**
	 * The copy is a new Consignment that gets only the weights and whatever copyShipments
	 * transfers, not the id or other attributes.
	 */
	protected Consignment copyPallet(Consignment p) {
		Consignment p1 = new Consignment();
		copyInto(p, p1);
		return p1;
	}

	protected void copyInto(Consignment source, Consignment target) {
		target.setGrossWeight(source.getGrossWeight());
		target.setNetWeight(source.getNetWeight());
		copyShipments(source, target);
	}

	protected abstract void copyShipments(Consignment from, Consignment to);

	private void buildUi() {
		try {
			this.setTitle(TITLE);
			this.setResizable(true);
			getContentPanel().setLayout(new BorderLayout());
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
			JScrollPane scrollerPanel = new JScrollPane(contentPanel);
			scrollerPanel.setMinimumSize(new Dimension(450, 450));
			scrollerPanel.setPreferredSize(new Dimension(450, 450));
			scrollerPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			sourcePanel = createPanel();
			sourcePanel.setBorder(BorderFactory.createTitledBorder("Ausgangspalette " + sourcePallet.getId()));
			contentPanel.add(sourcePanel);

			amountPanel = createPanel();
			amountPanel.setBorder(BorderFactory.createTitledBorder("umzuverteilende Menge"));
			contentPanel.add(amountPanel);

			targetPanel = createPanel();
			targetPanel.setBorder(BorderFactory.createTitledBorder("Zielpalette " + targetPallet.getId()));
			contentPanel.add(targetPanel);

			getContentPanel().add(scrollerPanel, "Center");
		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
		}
	}

	protected abstract ShipmentPanel createPanel();

	@Override
	public void dispose() {
		// Each panel reloads its shipments from its pallet before the window is released.
		sourcePanel.refresh();
		targetPanel.refresh();
		amountPanel.refresh();
		super.dispose();
	}

	@Override
	protected boolean save() throws ValidationException {
		// Only the weights and shipments of each working copy reach the real pallets. No
		// validation happens here.
		copyInto(newTargetPallet, targetPallet);
		copyInto(newSourcePallet, sourcePallet);
		return true;
	}

	protected void updateEnabled() {
		// OK stays disabled while the amount pallet holds no shipments.
		getOkButton().setEnabled(amountPallet.getShipmentsTotal() != 0 || amountPallet.getTotalShipments() != 0);
	}

	/**
	 * Readies the dialog to be shown: its components get their names.
	 */
	public void prepare() {
		setNamePrefix();
	}

	@Override
	public void setNamePrefix(String... prefix) {
		// The prefix argument is ignored. Each panel is named with the title-derived prefix plus
		// its role.
		String titlePrefix = StringUtils.toIdentifier(getTitle());
		super.setNamePrefix(titlePrefix);
		sourcePanel.setNamePrefix(titlePrefix + "Ausgangspalette");
		targetPanel.setNamePrefix(titlePrefix + "Zielpalette");
		amountPanel.setNamePrefix(titlePrefix + "UmzuerteilendeMenge");
	}
}
