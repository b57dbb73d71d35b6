/*
 * Keeps a set of boolean panel flags in step with an Order. Each flag is computed by an is...
 * method from the order's area, products, part deliveries, franking type and the optional shipment
 * model, then cached in a field. The inner listeners, registered on the order's sub-models, map
 * property names to update methods; each update method fires the cached value as old and the fresh
 * value as new, then stores it. The constructor seeds most cached fields before it registers the
 * listeners, so the first update compares against real state. Size limits, region lists and the
 * remaining mode checks are computed on demand and never cached.
 */
package de.syrezo.rubens.project;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.core.Status;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SurchargeCalculator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

@SuppressWarnings("unused")
public class ProjectPanelController extends ObservableBean {

	/**
	 * Used by getPanelHeight (90) and getPanelWidth (140) when the order has large formats.
	 */
	private static final int COMPACT_HEIGHT = 90;
	private static final int EXPANDED_HEIGHT = 140;

	/**
	 * Names under which the update methods fire their flags; bindings subscribe by these exact
	 * strings, including the mixed case of "FRANKITVisible", so changing a value silently detaches
	 * them.
	 */
	public final static String produkteEnabledProp = "produkteEnabled";
	public final static String infopostNationalVisibleProp = "infopostNationalVisible";
	public final static String showInfobriefNationalProp = "showInfobriefNational";
	public final static String showInfopostInternationalProp = "showInfopostInternational";
	public final static String showInfobriefInternationalProp = "showInfobriefInternational";
	public final static String showInternationalProp = "showInternational";
	public final static String varioMailingEnabledProp = "varioMailingEnabled";
	public final static String teileinlieferungEnabledProp = "teileinlieferungEnabled";
	public final static String zlVisibleProp = "zlVisible";
	public final static String blattnummerVisibleProp = "blattnummerVisible";
	public final static String afmVisibleProp = "afmVisible";
	public final static String frankitVisibleProp = "FRANKITVisible";
	public final static String lizenzdruckerVisibleProp = "lizenzdruckerVisible";
	public final static String abholungVisibleProp = "abholungVisible";
	public final static String absenderEntfernenErlaubtProp = "absenderEntfernenErlaubt";
	public final static String amVisibleProp = "amVisible";
	public final static String avisierungProp = "avisierung";
	public final static String avisierungEnabledProp = "avisierungEnabled";
	public final static String dickeGewichtEnabledProp = "dickeGewichtEnabled";
	public final static String formatePanelVisibleProp = "formatePanelVisible";
	public final static String gebindeVisibleProp = "gebindeVisible";
	public static final String lagerungEnabledProp = "lagerungEnabled";
	public static final String lagerungVisibleProp = "lagerungVisible";
	public static final String variantenVisibleProp = "variantenVisible";
	public static final String formatdetailsVisibleProp = "formatdetailsVisible";
	public static final String adressiertInternationalFertigungVisibleProp = "adressiertInternationalFertigungVisible";

	/**
	 * Fallback and upper bounds used by the size getters; MAX_WIDTH and WIDE_WIDTH are both 600,
	 * so getMaxWidth yields 600 on either branch.
	 */
	private static final int DEFAULT_HEIGHT = 100;
	private static final int WIDE_WIDTH = 600;
	private static final int COMPACT_WIDTH = 70;
	private static final int NARROW_WIDTH = 449;
	private static final int ONE = 1;
	private static final int SCALE_HEIGHT = 300;
	private static final int UNIT = 1;
	private static final int MAX_DIALOG_HEIGHT = 2000;
	private static final int MAX_PANEL_HEIGHT = 5000;
	private static final int MAX_WIDTH = 600;
	private static final int MAX_SIZE = 600;

	/**
	 * Last fired value of each flag; it is passed as the old value of the next event and
	 * overwritten right after firing.
	 */
	private boolean abholungVisible;
	private boolean amVisible;
	private boolean avisierung;
	private boolean gebindeVisible;
	private boolean absenderEntfernenErlaubt;
	private boolean lagerungEnabled;

	protected Order project;
	private boolean produkteEnabled;
	private boolean infopostNationalVisible;
	private boolean showInfobriefNational;
	private boolean avisierungEnabled;
	private boolean teileinlieferungAktiv;
	private boolean teileinlieferungEnabled;
	private boolean varioMailingEnabled;
	private boolean dickeGewichtEnabled;
	private boolean variantenVisible;
	private boolean zlVisible;
	private boolean blattnummerVisible;
	private boolean afmVisible;
	private boolean frankitVisible;
	private boolean formatePanelVisible;
	private boolean formatdetailsVisible;

	/**
	 * shipmentModel stays null until setShipmentModel is called; until then getState reports
	 * SUCCESS and isAmVisible and isGebindeVisible return false.
	 */
	private ProjectStorage projectFile;
	private ProjectContext shipmentModel;
	private ProjectValidator selection;

	/**
	 * Registered on both the part-delivery list and the first part delivery's post order. In area
	 * A every event goes to dispatchPropertyChange, which also reacts to "palettenLagerung" and
	 * refreshes lagerungEnabled; other areas handle only the part-delivery toggle and the handover
	 * change here.
	 */
	private class StateListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (project.isAreaA()) {
				dispatchPropertyChange(evt);
			} else {
				if (evt.getPropertyName().equals("teileinlieferung_aktiv")) {
					updateTeileinlieferungAktiv();
					updateAbholungVisible();
				}
				if (evt.getPropertyName().equals("uebergabe")) {
					updateAbholungVisible();
					updateAvisierung();
				}
			}
		}

	}

	/**
	 * Registered only for the shipments' "vario" property; in area A all three flags it refreshes
	 * read isVario.
	 */
	private class VarioListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateDickeGewichtEnabled();
			updateVariantenVisible();
			updateFormatePanelVisible();
		}

	}

	/**
	 * Reacts to product selection changes, mapping each product property name to the flags that
	 * depend on it.
	 */
	private class InfoListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("infopostNational")) {
				updateInfopostNationalVisible();
				updateAvisierungEnabled();
				updateTeileinlieferungEnabled();
			} else if (evt.getPropertyName().equals("infobriefNational")) {
				updateShowInfobriefNational();
			} else if (evt.getPropertyName().equals("FrankierserviceBriefsendungenNational")) {
				updateVarioMailingEnabled();
			} else if (evt.getPropertyName().equals("infopostInternational")) {
				// These international flags have no cached field, so null is passed as the old
				// value.
				firePropertyChange(showInfopostInternationalProp, null, isInternationalInfopost());
				firePropertyChange(showInternationalProp, null, isInternational());
			} else if (evt.getPropertyName().equals("infobriefInternational")) {
				firePropertyChange(showInfobriefInternationalProp, null, isInternationalInfobrief());
				firePropertyChange(showInternationalProp, null, isInternational());
			} else if (evt.getPropertyName().equals("Katalogeinzelversand")) {
				// Switches every shipment to the catalog type when single catalog shipping has
				// been selected.
				selectKatalog();
			}
			// Runs for every product event, whether or not a name above matched. The shipment
			// model must be set before product events arrive, because refresh is called on it
			// without a null check.
			updateFormatdetailsVisible();
			updateAmVisible();
			shipmentModel.refresh();
		}

	}

	/**
	 * Registered only for "freimachungsart" on the first part delivery's details; refreshes the
	 * four franking-dependent flags.
	 */
	private class FreimachungListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateZlVisible();
			updateBlattnummerVisible();
			updateAfmVisible();
			updateFrankitVisible();
			// With DV franking the payment method is forced to ABBUCHUNG; for that pairing
			// isAbbuchungAllowed returns false.
			if (isDvFreimachung()) {
				project.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
			}
		}

	}

	/**
	 * One instance serves both order-management properties, "active" and
	 * "am-active-vorankuendigung".
	 */
	private class ActiveListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateAmVisible();
			updateAbsenderEntfernenErlaubt();
			updateProdukteEnabled();
		}

	}

	private class GebindeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateGebindeVisible();
		}

	}

	/**
	 * Seeds the cached flags from the current order, then registers the listeners, so no event can
	 * arrive before the fields hold values. The shipment model is still null at this point, so
	 * produkteEnabled and varioMailingEnabled start from Status.SUCCESS and gebindeVisible starts
	 * false. amVisible is not seeded and starts false until updateAmVisible runs.
	 */
	public ProjectPanelController(Order project) {
		this.project = project;
		abholungVisible = isAbholungVisible();
		teileinlieferungAktiv = isTeileinlieferungActive();
		lagerungEnabled = isLagerungEnabled();
		avisierung = isAvisierung();
		gebindeVisible = isGebindeVisible();
		absenderEntfernenErlaubt = isAbsenderEntfernenErlaubt();
		selection = null;
		produkteEnabled = getState().isSuccess();
		infopostNationalVisible = isInfopostNational();
		showInfobriefNational = isInfobriefNational();
		avisierungEnabled = isAvisierungEnabled();
		teileinlieferungEnabled = isInfopostNationalMode();
		varioMailingEnabled = isVarioMailingEnabled();
		dickeGewichtEnabled = isDickeGewichtEnabled();
		variantenVisible = isVariantenVisible();
		zlVisible = isZlVisible();
		blattnummerVisible = isBlattnummerVisible();
		afmVisible = isAfmVisible();
		frankitVisible = isFrankitVisible();
		formatePanelVisible = isFormatePanelVisible();
		formatdetailsVisible = isFormatdetailsVisible();
		initListeners();
	}

	/**
	 * Without a shipment model the state counts as SUCCESS; produkteEnabled and
	 * varioMailingEnabled derive from this.
	 */
	public Status getState() {
		if (shipmentModel != null) {
			return shipmentModel.getStatus();
		}
		return Status.SUCCESS;
	}

	public ProjectStorage getProjectFile() {
		return projectFile;
	}

	public void setProjectFile(ProjectStorage projectFile) {
		this.projectFile = projectFile;
	}

	/**
	 * Requires the order to have part deliveries, products, shipments and a first part delivery
	 * with details and a post order. Order management is optional and gets the ActiveListener only
	 * when present. Nothing here removes the listeners.
	 */
	private void initListeners() {
		project.getPartDeliveries().addPropertyChangeListener(new StateListener());
		project.getProducts().addPropertyChangeListener(new InfoListener());
		project.getShipments().addPropertyChangeListener("vario", new VarioListener());
		project.getFirstPartDeliveryDetails().addPropertyChangeListener("freimachungsart", new FreimachungListener());
		project.getFirstPartDelivery().getPostOrder().addPropertyChangeListener(new StateListener());
		if (project.getOrderManagement() != null) {
			ActiveListener l = new ActiveListener();
			project.getOrderManagement().addPropertyChangeListener("active", l);
			project.getOrderManagement().addPropertyChangeListener("am-active-vorankuendigung", l);
		}
		project.getFirstPartDelivery().addPropertyChangeListener("gebindeliste", new GebindeListener());
	}

	/**
	 * Area-A event handling. For example, a "uebergabe" event refreshes abholung, then
	 * lagerungEnabled and avisierung; a "palettenLagerung" event refreshes only abholung;
	 * "teileinlieferung_aktiv" refreshes the part-delivery flag and then abholung.
	 */
	protected void dispatchPropertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("teileinlieferung_aktiv")) {
			updateTeileinlieferungAktiv();
			updateAbholungVisible();
		}
		if (evt.getPropertyName().equals("palettenLagerung") || evt.getPropertyName().equals("uebergabe")) {
			updateAbholungVisible();
		}
		if (evt.getPropertyName().equals("uebergabe")) {
			updateLagerungEnabled();
			updateAvisierung();
		}
	}

	/**
	 * Builds a sorted list of choices the destination table does not target yet. With complement
	 * true, only the missing routing regions are offered. With false, the missing routing zones
	 * are added too, and so is GermanCountry unless it is already a target. Sorting needs Region
	 * to be Comparable.
	 */
	public List<Region> collectItems(DestinationTable destinationTable, boolean complement) {
		List<Region> result = new ArrayList<Region>();
		result.addAll(RoutingRegion.complement(destinationTable.getTargets()));
		if (!complement) {
			result.addAll(RoutingZone.complement(destinationTable.getTargets()));
			if (!destinationTable.getTargets().contains(GermanCountry.INSTANCE)) {
				result.add(GermanCountry.INSTANCE);
			}
		}
		Collections.sort(result);
		return result;
	}

	/**
	 * Every ShipmentFormat except INVALID, in enum declaration order, because EnumSet iterates in
	 * that order.
	 */
	public List<ShipmentFormat> getCategories() {
		return new ArrayList<ShipmentFormat>(EnumSet.complementOf(EnumSet.of(ShipmentFormat.INVALID)));
	}

	public Order getProject() {
		return project;
	}


	/**
	 * With large formats the arguments are (140, 90, 1, 1); otherwise they are (100, 70, 1, 1).
	 */
	public ItemDimensions getMinimumSize() {
		return ItemDimensions.of(getPanelWidth(), getPanelHeight(), UNIT, UNIT);
	}

	/**
	 * For example, large formats without international Infobrief give (600, 600, 300, 2000).
	 * International Infobrief gives (600, 600, 300, 5000), and neither gives (600, 449, 300,
	 * 2000).
	 */
	public ItemDimensions getMaximumSize() {
		return ItemDimensions.of(getMaxWidth(), getMaxHeight(), SCALE_HEIGHT, getMaxPanelHeight());
	}

	private int getPanelWidth() {
		if (project.getProducts().hasLargeFormats()) {
			return EXPANDED_HEIGHT;
		}
		return DEFAULT_HEIGHT;
	}

	private int getPanelHeight() {
		if (project.getProducts().hasLargeFormats()) {
			return COMPACT_HEIGHT;
		}
		return COMPACT_WIDTH;
	}

	private int getMaxWidth() {
		if (project.getProducts().hasLargeFormats() || project.getProducts().getInfobriefInternational()) {
			return MAX_WIDTH;
		}
		return WIDE_WIDTH;
	}

	private int getMaxHeight() {
		if (project.getProducts().hasLargeFormats() || project.getProducts().getInfobriefInternational()) {
			return MAX_SIZE;
		}
		return NARROW_WIDTH;
	}

	private int getMaxPanelHeight() {
		if (project.getProducts().getInfobriefInternational()) {
			return MAX_PANEL_HEIGHT;
		}
		return MAX_DIALOG_HEIGHT;
	}

	/**
	 * Order must have a final agreement and complete part deliveries.
	 */
	public boolean isReady() {
		return getProject().isAgreementFinal() && getProject().getPartDeliveries().isComplete();
	}

	/**
	 * Every update method follows this shape: compute the flag, fire with the cached value as old,
	 * then store the new value. Firing before the assignment is what makes the event carry the
	 * previous value.
	 */
	private void updateTeileinlieferungEnabled() {
		boolean newValue = isInfopostNationalMode();
		firePropertyChange(teileinlieferungEnabledProp, teileinlieferungEnabled, newValue);
		teileinlieferungEnabled = newValue;
	}

	private void updateShowInfobriefNational() {
		boolean newValue = isInfobriefNational();
		firePropertyChange(showInfobriefNationalProp, showInfobriefNational, newValue);
		showInfobriefNational = newValue;
	}

	private void updateVarioMailingEnabled() {
		boolean newValue = isVarioMailingEnabled();
		firePropertyChange(varioMailingEnabledProp, varioMailingEnabled, newValue);
		varioMailingEnabled = newValue;
	}

	private void updateDickeGewichtEnabled() {
		boolean newValue = isDickeGewichtEnabled();
		firePropertyChange(dickeGewichtEnabledProp, dickeGewichtEnabled, newValue);
		dickeGewichtEnabled = newValue;
	}

	private void updateFormatdetailsVisible() {
		boolean newValue = isFormatdetailsVisible();
		firePropertyChange(formatdetailsVisibleProp, formatdetailsVisible, newValue);
		formatdetailsVisible = newValue;
	}

	private void updateVariantenVisible() {
		boolean newValue = isVariantenVisible();
		firePropertyChange(variantenVisibleProp, variantenVisible, newValue);
		variantenVisible = newValue;
	}

	private void updateZlVisible() {
		boolean newValue = isZlVisible();
		firePropertyChange(zlVisibleProp, zlVisible, newValue);
		zlVisible = newValue;
	}

	private void updateBlattnummerVisible() {
		boolean newValue = isBlattnummerVisible();
		firePropertyChange(blattnummerVisibleProp, blattnummerVisible, newValue);
		blattnummerVisible = newValue;
	}

	private void updateAfmVisible() {
		boolean newValue = isAfmVisible();
		firePropertyChange(afmVisibleProp, afmVisible, newValue);
		afmVisible = newValue;
	}

	private void updateFrankitVisible() {
		boolean newValue = isFrankitVisible();
		firePropertyChange(frankitVisibleProp, frankitVisible, newValue);
		frankitVisible = newValue;
	}

	private void updateFormatePanelVisible() {
		boolean newValue = isFormatePanelVisible();
		firePropertyChange(formatePanelVisibleProp, formatePanelVisible, newValue);
		formatePanelVisible = newValue;
	}

	/**
	 * Skips the call when the first shipment already has the KATALOG type, so repeated product
	 * events do not reset all shipment types again.
	 */
	private void selectKatalog() {
		if (project.getProducts().contains(ProductType.KATALOGEINZELVERSAND) && !ShipmentType.KATALOG.equals(project.getFirstShipmentType())) {
			project.setAllShipmentTypes(ShipmentType.KATALOG);
		}
	}

	/**
	 * The checks run in order B, C, A, so an order that reports area B shows pickup regardless of
	 * the others. Outside these areas, pickup is shown for a pickup handover or for palletised
	 * storage.
	 */
	public boolean isAbholungVisible() {
		if (project.isAreaB()) {
			return true;
		}
		if (project.isAreaC()) {
			return false;
		}
		if (project.isAreaA()) {
			return false;
		}
		return project.getFirstPartDelivery().getPostOrder().getHandover().isPickup() || project.getFirstPartDelivery().getPostOrder().isPalletStorage();
	}

	public boolean isAbsenderEntfernenErlaubt() {
		return !project.hasAgreementInfo();
	}

	/**
	 * The null check guards the isFreistempel call when no franking type is chosen yet.
	 */
	public boolean isAfmVisible() {
		return getProject().getFirstPartDeliveryDetails().getFreimachungsart() != null
				&& getProject().getFirstPartDeliveryDetails().getFreimachungsart().isFreistempel();
	}

	/**
	 * Besides returning the flag, this refreshes produkteEnabled in area A, so every
	 * updateAmVisible call there can also fire produkteEnabled.
	 */
	private boolean isAmVisible() {
		if (project.isAreaA()) {
			updateProdukteEnabled();
		}
		return shipmentModel != null && shipmentModel.isAmAvailable();
	}

	public boolean isAvisierung() {
		return project.getFirstPartDelivery().getPostOrder().isAvisierung();
	}

	public boolean isShippingEnabled() {
		return project.getFirstPartDelivery().getPostOrder().getHandover().isPickup();
	}

	/**
	 * True only for areas A, B and C.
	 */
	public boolean isAvisierungEnabled() {
		if (project.isAreaA() || project.isAreaB() || project.isAreaC()) {
			return true;
		}
		return false;
	}

	/**
	 * Calls equals on the constant, so a franking type that is still null yields false; the same
	 * holds for isFrankitVisible and isZlVisible.
	 */
	public boolean isBlattnummerVisible() {
		return Franking.DV_FREIMACHUNG.equals(getProject().getFirstPartDeliveryDetails().getFreimachungsart());
	}

	/**
	 * In area A thickness and weight are editable only for non-vario shipments; in area E always;
	 * elsewhere never.
	 */
	public boolean isDickeGewichtEnabled() {
		if (project.isAreaA()) {
			return !getProject().getShipments().isVario();
		}
		if (project.isAreaE()) {
			return true;
		}
		return false;
	}

	public boolean isFormatdetailsVisible() {
		return !project.getProducts().isUnadressiert();
	}

	public boolean isAlwaysVisible() {
		return true;
	}

	/**
	 * Unlike isGebindeVisible, this expects a shipment model to be set.
	 */
	public boolean isAvailable() {
		return getShipmentModel().isAvailable();
	}

	public boolean isFormatePanelVisible() {
		if (project.isAreaA()) {
			return !getProject().getShipments().isVario();
		}
		if (project.isAreaB()) {
			return true;
		}
		return false;
	}

	public boolean isFrankitVisible() {
		return Franking.FRANKIT.equals(getProject().getFirstPartDeliveryDetails().getFreimachungsart());
	}

	/**
	 * Areas B and Z are never blocked. Otherwise a new SurchargeCalculator is built on each call,
	 * and printing is blocked when it finds palletised products.
	 */
	public boolean isPrintingBlocked() {
		if (project.isAreaB() || project.isAreaZ()) {
			return false;
		}
		SurchargeCalculator calculator = new SurchargeCalculator(project);
		return calculator.hasPalletizedProducts();
	}

	public boolean isGebindeVisible() {
		if (shipmentModel == null) {
			return false;
		}
		return shipmentModel.isGebindeAvailable();
	}

	public boolean isInfobriefNational() {
		return getProject().getProducts().getInfobriefNational();
	}

	public boolean isInfopostNational() {
		return getProject().getProducts().getInfopostNational();
	}

	/**
	 * Area B always allows storage; other areas need advance notice on the post order and no
	 * agreement info.
	 */
	public boolean isLagerungEnabled() {
		if (project.isAreaB()) {
			return true;
		}
		return project.getFirstPartDelivery().getPostOrder().isAvisierung() && !project.hasAgreementInfo();
	}

	/**
	 * Compares by reference, so a missing franking type yields false.
	 */
	private boolean isDvFreimachung() {
		return project.getFirstPartDeliveryDetails().getFreimachungsart() == Franking.DV_FREIMACHUNG;
	}

	/**
	 * The delivery must be the very instance currently selected in the part-delivery list, and the
	 * order must carry no agreement info.
	 */
	public boolean isFreimachung(PartDelivery delivery) {
		return !project.hasAgreementInfo() && delivery == project.getPartDeliveries().getSelected();
	}

	public boolean isPrintingMode() {
		if (project.isAreaC()) {
			return true;
		}
		if (project.isAreaA()) {
			return true;
		}
		return false;
	}

	public boolean isTemplateMode() {
		if (project.isAreaB()) {
			return true;
		}
		return false;
	}

	public boolean isDeliveryRelevant() {
		if (project.isAreaA() || project.isAreaB() || project.isAreaC() || project.isAreaD()) {
			return true;
		}
		return false;
	}

	public boolean isInternationalInfopost() {
		return getProject().getProducts().getInfopostInternational();
	}

	public boolean isInternationalInfobrief() {
		return getProject().getProducts().getInfobriefInternational();
	}

	public boolean isInternational() {
		return isInternationalInfobrief() || isInternationalInfopost();
	}

	public boolean isInfopostNationalOnly() {
		if (project.isAreaA()) {
			return isInfopostNational();
		}
		return false;
	}

	public boolean isTeileinlieferungActive() {
		return project.hasPartDeliveries();
	}

	/**
	 * Only in area A, and only when the selected products are exactly INFOPOST_NATIONAL, since the
	 * set comparison fails if any other product is also selected. It further needs the order not
	 * ready, or no part deliveries, or a non-final agreement. Example: Infopost national alone on
	 * a ready order with part deliveries and a final agreement gives false. Note that isReady here
	 * is the order's own method.
	 */
	public boolean isInfopostNationalMode() {
		if (project.isAreaA()) {
			return EnumSet.of(ProductType.INFOPOST_NATIONAL).equals(getProject().getProducts().getSelectedProducts()) && (!getProject().isReady() || (!getProject().hasPartDeliveries() || !project.isAgreementFinal()));
		}
		return false;
	}

	public boolean isVariantenVisible() {
		if (project.isAreaA()) {
			return getProject().getShipments().isVario();
		}
		return false;
	}

	public boolean isGroupable() {
		return getProject().getShipments().isVario();
	}

	public boolean isVarioMailingEnabled() {
		return getState().isSuccess();
	}

	public boolean isLicensed() {
		if (project.isAreaA()) {
			return true;
		}
		return false;
	}

	public boolean isEditable() {
		if (project.isAreaB()) {
			return false;
		}
		return true;
	}

	public boolean isZlVisible() {
		return Franking.FREIMACHUNGSVERMERK_ZL.equals(getProject().getFirstPartDeliveryDetails().getFreimachungsart());
	}

	protected void updateAbholungVisible() {
		boolean newValue = isAbholungVisible();
		firePropertyChange(abholungVisibleProp, abholungVisible, newValue, true);
		abholungVisible = newValue;
	}

	protected void updateAbsenderEntfernenErlaubt() {
		boolean newValue = isAbsenderEntfernenErlaubt();
		firePropertyChange(absenderEntfernenErlaubtProp, absenderEntfernenErlaubt, newValue);
		absenderEntfernenErlaubt = newValue;
	}

	protected void updateAmVisible() {
		boolean newValue = isAmVisible();
		firePropertyChange(amVisibleProp, amVisible, newValue);
		amVisible = newValue;
	}

	protected void updateAvisierung() {
		boolean newValue = isAvisierung();
		firePropertyChange(avisierungProp, avisierung, newValue);
		avisierung = newValue;
	}

	private void updateAvisierungEnabled() {
		boolean newValue = isAvisierungEnabled();
		firePropertyChange(avisierungEnabledProp, avisierungEnabled, newValue);
		avisierungEnabled = newValue;
	}

	protected void updateGebindeVisible() {
		boolean newValue = isGebindeVisible();
		firePropertyChange(gebindeVisibleProp, gebindeVisible, newValue);
		gebindeVisible = newValue;
	}

	private void updateLagerungEnabled() {
		boolean newValue = isLagerungEnabled();
		firePropertyChange(lagerungEnabledProp, lagerungEnabled, newValue);
		lagerungEnabled = newValue;
	}

	/**
	 * Fired under the literal "teileinlieferung_aktiv", the same name the listeners react to on
	 * the order's models.
	 */
	protected void updateTeileinlieferungAktiv() {
		boolean newValue = isTeileinlieferungActive();
		firePropertyChange("teileinlieferung_aktiv", teileinlieferungAktiv, newValue);
		teileinlieferungAktiv = newValue;
	}

	/**
	 * Follows the shipment model's status; without a model this is the SUCCESS status.
	 */
	private void updateProdukteEnabled() {
		boolean newValue = getState().isSuccess();
		firePropertyChange(produkteEnabledProp, produkteEnabled, newValue);
		produkteEnabled = newValue;
	}

	private void updateInfopostNationalVisible() {
		boolean newValue = isInfopostNational();
		firePropertyChange(infopostNationalVisibleProp, infopostNationalVisible, newValue);
		infopostNationalVisible = newValue;
	}

	public ProjectValidator getSelection() {
		return selection;
	}

	public void setSelection(ProjectValidator selection) {
		this.selection = selection;
	}

	public void setShipmentModel(ProjectContext shipmentModel) {
		this.shipmentModel = shipmentModel;
	}

	public ProjectContext getShipmentModel() {
		return shipmentModel;
	}

	/**
	 * False only for DV franking combined with ABBUCHUNG, the pairing that FreimachungListener
	 * sets; any other franking type or payment method returns true.
	 */
	public boolean isAbbuchungAllowed() {
		return !isDvFreimachung() || !PaymentMethod.ABBUCHUNG.equals(project.getPayment().getPaymentMethod());
	}

}
