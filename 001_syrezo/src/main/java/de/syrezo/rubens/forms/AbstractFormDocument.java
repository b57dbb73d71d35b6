/*
 * Base for the printable order forms. It holds the data a form is filled from, either a
 * consignment form or a mailing project, and turns it into PDF output. writeTo first checks the
 * consignment's start date against its AGB version. It then writes one document or, for merged
 * forms, writes pages into byte buffers until hasNextPage is false and joins them with the note as
 * title. Subclasses supply writeDocument and override the chained default hooks for naming and
 * availability. The protected getters hand subclasses the parties, options, dates and order
 * number, reading the consignment first and the mailing project second, except getProject, which
 * asks the mailing project first.
 */
package de.syrezo.rubens.forms;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.swing.TriState;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.label.print.DefaultPdfContext;
import de.syrezo.rubens.label.print.PdfContext;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public abstract class AbstractFormDocument implements OrderFormView {

	protected static final String INTERNATIONAL_SUFFIX = " International";

	/**
	 * Starts as TriState.SELECTED, set in the constructor; getSelection and setSelection read and
	 * replace it without checks, so null can be stored.
	 */
	private TriState selection;
	/**
	 * Backs isReadOnly and setReadOnly; it starts true, so a new document reports read-only until
	 * setReadOnly(false) is called.
	 */
	private boolean enabled = true;

	/**
	 * One PDF context per document; FormDocumentFiller.buildTarget hands this same instance to
	 * every form it builds, so values put into it are seen by all of them.
	 */
	protected final PdfContext formData = new DefaultPdfContext();
	/**
	 * The two data sources, set through setFormData and setCarrier; either or both may be null,
	 * and the getters below fall back in a fixed order when one is missing.
	 */
	protected ConsignmentForm shipment;
	protected MailingProject mailingData;
	
	/**
	 * Backs getNote and setNote; writeTo passes it to the PDF merge as the title of the combined
	 * document.
	 */
	private String summaryTitle;
	
	protected final ProductLabelProvider settings = new ProductLabelProvider();
	
	protected AbstractFormDocument() {
		super();
		selection = TriState.SELECTED;
	}

	/**
	 * Rejects a consignment whose start date lies before getValidFrom, or after getValidTo when
	 * that is set. Both bounds are inclusive because before and after are strict. Nothing is
	 * checked without a consignment, a version or a start date. Example: with no getValidTo and a
	 * start date one day before getValidFrom, the second message is thrown, naming only the start
	 * of validity.
	 */
	protected void validateDateRange() throws PdfException {
		Date effDate = null;
		if (shipment != null) {
			AgbVersion project = shipment.getProject();
			effDate = shipment.getStartDateValue();
			if (effDate != null && project != null && (effDate.before(project.getValidFrom()) || (project.getValidTo() != null && effDate.after(project.getValidTo())))) {
				if (project.getValidTo() != null) {
					throw new PdfException("Für die aktuell ausgewählte Version der Liste ist nur ein Einlieferungsdatum zwischen dem "+NumberFormatter.formatDate(project.getValidFrom())+" und dem "+NumberFormatter.formatDate(project.getValidTo())+" gültig.");
				}
				throw new PdfException("Für die aktuell ausgewählte Version der Liste ist nur ein Einlieferungsdatum ab dem "+NumberFormatter.formatDate(project.getValidFrom())+" gültig.");
			}
		}
	}

	/**
	 * Validation runs before any bytes are written, so a rejected date leaves target untouched.
	 */
	@Override
	public void writeTo(OutputStream target) throws PdfException {
		
		validateDateRange();
		
		if (isMerged()) {
			List<byte[]> arr = new ArrayList<byte[]>();
			// writeDocument runs at least once. A merging subclass must advance its own page state
			// there so that hasNextPage eventually returns false, or this loop does not end; each
			// page gets its own buffer.
			do {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				writeDocument(buffer);
				arr.add(buffer.toByteArray());
			} while (hasNextPage());
			try {
				// An IOException from merging is wrapped in PdfException with the original as
				// cause.
				new PdfAusgabe().mergePdfs(arr, target, summaryTitle);
			} catch (IOException ex) {
				throw new PdfException("Fehler bei Zusammenfassung der Formulare.", ex);
			}
		} else {
			writeDocument(target);
		}
	}
	
	/**
	 * Defaults to the product type, which is null unless a subclass overrides getProductType.
	 */
	protected ProductType getFormatType() {
		return getProductType();
	}

	/**
	 * The product the form is for; null for a form that is not tied to one product.
	 */
	protected ProductType getProductType() {
		return null;
	}
	
	protected abstract void writeDocument(OutputStream target) throws PdfException;
	
	/**
	 * Subclasses return true to have writeTo collect several writeDocument passes and merge them
	 * into one PDF.
	 */
	protected boolean isMerged() {
		return false;
	}
	
	/**
	 * Asked after each writeDocument pass, and only when isMerged is true; the default ends after
	 * one pass.
	 */
	protected boolean hasNextPage() {
		return false;
	}

	/**
	 * Whether the form is offered for the data set; a form decides by one of these hooks, each
	 * handing on to the next: isComplete, isAvailable, isApplicable, isPrintable, isEnabled, isValid,
	 * hasData. By default every form is offered.
	 */
	@Override
	public boolean isComplete() {
		return isAvailable();
	}

	public boolean isAvailable() {
		return isApplicable();
	}

	public boolean isApplicable() {
		return isPrintable();
	}

	public boolean isPrintable() {
		return isEnabled();
	}

	public boolean isEnabled() {
		return isValid();
	}

	public boolean isValid() {
		return hasData();
	}

	public boolean hasData() {
		return true;
	}

	/**
	 * Whether the document has anything to write for the data set. By default it has.
	 */
	public boolean hasContent() {
		return true;
	}

	/**
	 * Whether the document comes with attachments (offer enclosures). By default it does not.
	 */
	public boolean hasAttachments() {
		return false;
	}

	/**
	 * A form names itself by one of these, each handing on to the next: getName, getDocumentName,
	 * getFormName, getLabel, getProductName, getTitle.
	 */
	@Override
	public String getName() {
		return getDocumentName();
	}

	public String getDocumentName() {
		return getFormName();
	}

	public String getFormName() {
		return getLabel();
	}

	/**
	 * The title the slips print in capitals: by default the header.
	 */
	public String getBaseTitle() {
		return getHeader();
	}

	@Override
	public String getLabel() {
		return getProductName();
	}

	public String getProductName() {
		return getTitle();
	}
//CHECKSTYLE:OFF
	@Override
	public TriState getSelection() {
		return selection;
	}

	@Override
	public void setSelection(TriState selection) {
		this.selection = selection;
	}
//CHECKSTYLE:ON

	@Override
	public void setFormData(ConsignmentForm shipment) {
		this.shipment = shipment;
	}
	
	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Derived from getName alone, matching equals. The name can come from shipment or mailingData,
	 * so the hash changes when that data changes; a document should not get new data while held in
	 * a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return getName() == null ? 0 : getName().hashCode();
	}

	/**
	 * Two documents are equal when they have the same concrete class and equal names, two null
	 * names counting as equal; the data they hold is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractFormDocument other = (AbstractFormDocument) obj;
		if (getName() == null) {
			if (other.getName() != null) {
				return false;
			}
		} else if (!getName().equals(other.getName())) {
			return false;
		}
		return true;
	}
	
//CHECKSTYLE:OFF
	
	@Override
	public boolean isReadOnly() {
		return enabled;
	}
	
	@Override
	public void setReadOnly(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setCarrier(MailingProject mailingData) {
		this.mailingData = mailingData;
	}

	@Override
	public String getNote() {
		return summaryTitle;
	}

	@Override
	public void setNote(String summaryTitle) {
		this.summaryTitle = summaryTitle;
	}

//CHECKSTYLE_ON	
		
	@Override
	public AgbVersion getProject() {
		if (mailingData != null) {
			return mailingData.getAgbVersion();
		}
		if (shipment != null) {
			AgbVersion project = shipment.getProject();
			if (project != null) {
				return project;
			}
			if (shipment.getStartDateValue() != null) {
				return AgbVersion.forDate(shipment.getStartDateValue());
			}
		}
		return AgbVersion.current();
	}
	
	/**
	 * Written by FormDocumentFiller's fillSuffix and fillPrefix; both are empty strings unless a
	 * subclass overrides them.
	 */
	protected String getSuffix() {
		return "";
	}
	
	protected String getPrefix() {
		return "";
	}
	
	/**
	 * Consignment origin first, else the mailing project's customer address, else null;
	 * getRecipient and getThirdParty follow the same order with the destination or billing and the
	 * return or invoice addresses.
	 */
	protected Party getSender() {
		if (shipment != null) {
			return shipment.getOriginAddress();
		}
		if (mailingData != null) {
			return mailingData.getCustomerAddress();
		}
		return null;
	}
	
	protected Party getRecipient() {
		if (shipment != null) {
			return shipment.getDestinationAddress();
		}
		if (mailingData != null) {
			return mailingData.getCustomerBillingAddress();
		}
		return null;
	}
	
	protected Party getThirdParty() {
		if (shipment != null) {
			return shipment.getReturnAddress();
		}
		if (mailingData != null) {
			return mailingData.getCustomerInvoiceAddress();
		}
		return null;
	}
	
	/**
	 * With neither source set, an immutable empty set is returned rather than null.
	 */
	protected Set<ProductOption> getAccounts() {
		if (shipment != null) {
			return shipment.getOptions();
		}
		if (mailingData != null) {
			return mailingData.getShipmentDefinition().getProductOptions();
		}
		return Collections.emptySet();
	}
	
	/**
	 * Consignment status first, else the shipment type of the mailing project's first shipment.
	 */
	protected ShipmentType getPostalProduct() {
		if (shipment != null) {
			return shipment.getStatus();
		}
		if (mailingData != null) {
			return mailingData.getFirstShipment().getShipmentType();
		}
		return null;
	}

	/**
	 * For an active consignment this is its expiry date, otherwise its start date; with only a
	 * mailing project it is getDefaultDate; with no data, null.
	 */
	protected Date getDate() {
		if (shipment != null) {
			if (shipment.isActive()) {
				return shipment.getExpiryDate();
			} else {
				return shipment.getStartDateValue();
			}
		}
		if (mailingData != null) {
			return getDefaultDate();
		}
		return null;
	}
	
	/**
	 * Requires mailingData to be set, as getDate ensures; reads the actual date of the first
	 * partial delivery's post order.
	 */
	protected Date getDefaultDate() {
		return toDate(mailingData.getFirstPartDelivery().getDelivery());
	}
	
	protected final Date toDate(PostOrder order) {
		return order.getActualDate();
	}
	
	/**
	 * True only with a mailing project whose first partial delivery is international;
	 * hasCustomBank also needs a destination country whose code CountryCodes does not know.
	 */
	protected boolean hasBankTransfer() {
		return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isInternational();
	}
	
	protected boolean hasCustomBank() {
		return hasBankTransfer() && mailingData.getFirstPartDelivery().getDelivery().getDestinationCountry() != null && ! CountryCodes.getInstance().isKnown(mailingData.getFirstPartDelivery().getDelivery().getDestinationCountry().getCode());
	}
	
	/**
	 * Number of pallets for the product in the mailing project; 0 without one.
	 */
	protected int countPalettes(ProductType product) {
		if (mailingData == null) {
			return 0;
		}
		return mailingData.getQuantity(product, LoadCarrier.PALETTE);
	}
	
	/**
	 * Width handed to the order number's format in getOrderNumber; subclasses override it.
	 */
	protected int getMaxLines() {
		return 26;
	}
	
	protected String getOrderNumber() {
		return getOrderNumber((PartialDelivery) null);
	}
	
	/**
	 * Picks the first case that applies. That is the given delivery's number when one is passed
	 * and partial deliveries are active, then the mailing project's own order number, then the
	 * consignment's, else null. The no-argument form passes null and so always skips the first
	 * case.
	 */
	protected String getOrderNumber(PartialDelivery delivery) {
		if (delivery != null && mailingData != null && mailingData.isPartialDeliveryActive()) {
			return delivery.getOrderNumber().format(getMaxLines());
		}
		if (mailingData != null && mailingData.hasOrderNumber()) {
			return mailingData.getOrderNumber().format(getMaxLines());
		}
		if (shipment != null) {
			return shipment.getOrderNumber();
		}
		return null;
	}
	
	/**
	 * End of the naming chain: consignor name, else mailing description, else the empty string.
	 */
	protected String getTitle() {
		if (shipment != null) {
			return shipment.getConsignorName();
		}
		if (mailingData != null) {
			return mailingData.getDescription();
		}
		return "";
	}

	/**
	 * The text a form prints as its description: by default the order number.
	 */
	protected String getDescription() {
		return getOrderNumber();
	}
	
}
