/*
 * Defines the optional fields a consignment form can carry, each tying a display label and a Swing
 * component to one property of ConsignmentForm. Each constant overrides four hooks: hasValue tests
 * whether the property is set, showValue copies it into the component, readValue stores the
 * component's content back, and clearValue sets the property to null or removes the option. The
 * components are static, so each constant uses one shared instance wherever it appears. Constants
 * whose isVisible returns false get their label through StringUtils.plainLabel; for FAST_DELIVERY
 * and SACHET, reading sets a fixed option or type instead of taking a component's content.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.filters.PartyPanel;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.common.ui.DatePicker;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Region;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public abstract class FormField {

	private final String label;
	/**
	 * Not final because bindComponent can set it after the one-argument constructor left it null.
	 */
	private JComponent component;
	private boolean visible = true;

	/**
	 * The component is named after the label with every run of blanks and colons removed, for
	 * example "Auftragsnummer Datenaustausch:" becomes "AuftragsnummerDatenaustausch"; with a null
	 * component or label no name is set.
	 */
	protected FormField(String label, JComponent component) {
		this.label = label;
		this.component = component;
		// component name is derived from the label without blanks and colons
		if(component != null && label != null) {
			this.component.setName(this.label.replaceAll("[ :]+", ""));
		}
	}

	/**
	 * Leaves the component null until bindComponent is called.
	 */
	protected FormField(String label) {
		this(label, null);
	}
	
	/**
	 * Names the component from the label only when its current name is the empty string, so a null
	 * or already set name stays; a null component, or a null label with an empty name, throws
	 * NullPointerException.
	 */
	protected void bindComponent(JComponent component) {
		this.component = component;
		if("".equals(this.component.getName())) {
			this.component.setName(this.label.replaceAll("[ :]+", ""));
		}
		
	}

	/**
	 * Invisible fields hand their label through StringUtils.plainLabel instead of returning it as
	 * given.
	 */
	protected String getLabel() {
		if(isVisible()) {
			return label;
		} else {
			return StringUtils.plainLabel(label);
		}
	}

	protected JComponent getComponent() {
		return component;
	}
	
	protected abstract void showValue(ConsignmentForm form);
	
	/**
	 * CheckboxFieldPanel ticks a field's check box exactly when this returns true for the loaded
	 * form.
	 */
	protected abstract boolean hasValue(ConsignmentForm form);
	
	protected abstract void readValue(ConsignmentForm form);

	protected abstract void clearValue(ConsignmentForm form);

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Static, so DESCRIPTION uses this one text field wherever it is shown; the same holds for
	 * each component declared below.
	 */
	private static final JTextField descriptionField = new JTextField();

	/**
	 * Maps the description text to the consignor name.
	 */
	public static final FormField DESCRIPTION = new FormField(
			"Bezeichnung:", descriptionField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setConsignorName((String) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					descriptionField.setText(form.getConsignorName());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getConsignorName() != null;
				}

				@Override
				protected void readValue(ConsignmentForm form) {
					// An empty text field yields an empty string, not null, so hasValue stays true
					// after a blank field is read.
					form.setConsignorName(descriptionField.getText());
				}
	};
	
	private static final DatePicker shippingDateField = new DatePicker(); 

	/**
	 * Maps the date picker to the start date value; isVisible returns false, so its label passes
	 * through plainLabel.
	 */
	public static final FormField SHIPPING_DATE = new FormField(
			"Einlieferungsdatum:", shippingDateField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setStartDateValue((Date) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					shippingDateField.setDate(form.getStartDateValue());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getStartDateValue() != null;
				}

				@Override
				protected void readValue(ConsignmentForm form) {
					form.setStartDateValue(shippingDateField.getDate());
				}

				@Override
				public boolean isVisible() {
					return false;
				}				
	};
	
	private static final PartyPanel senderField = new PartyPanel(); 

	/**
	 * Maps the sender panel to the origin address.
	 */
	public static final FormField SENDER = new FormField(
			"Absender:", senderField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setOriginAddress((Party) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					senderField.setParty(form.getOriginAddress());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getOriginAddress() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setOriginAddress(senderField.getParty());
				}
	};
	
	private static final PartyPanel delivererField = new PartyPanel(); 

	/**
	 * Maps this party panel to the destination address.
	 */
	public static final FormField DELIVERER = new FormField(
			"Einlieferer:", delivererField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setDestinationAddress((Party) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					delivererField.setParty(form.getDestinationAddress());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getDestinationAddress() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setDestinationAddress(delivererField.getParty());
				}
	};
	
	private static final PartyPanel payerField = new PartyPanel(); 

	/**
	 * Maps this party panel to the return address.
	 */
	public static final FormField PAYER = new FormField(
			"Zahlungspflichtiger:", payerField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setReturnAddress((Party) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					payerField.setParty(form.getReturnAddress());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getReturnAddress() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setReturnAddress(payerField.getParty());
				}
	};
	
	private static final JTextField destinationField = new JTextField();

	/**
	 * Maps the destination text to the remark.
	 */
	public static final FormField DESTINATION = new FormField(
			"Ziel:", destinationField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setRemark(null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					destinationField.setText(form.getRemark());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getRemark() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setRemark(destinationField.getText());
				}
	};
	
	private static final JTextField orderNumberField = new JTextField();
	
	/**
	 * Maps the order number text to the reference.
	 */
	public static final FormField ORDER_NUMBER = new FormField(
			"Auftragsnummer Datenaustausch:", orderNumberField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setReference(null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					orderNumberField.setText(form.getReference());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getReference() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setReference(orderNumberField.getText());
				}
	
	};
	
	/**
	 * The label is ProductOption.SCHNELL formatted for AgbVersion.current(), fixed once when the
	 * class is initialised; the empty JLabel carries no content of its own.
	 */
	public static final FormField FAST_DELIVERY = new FormField(
			ProductOption.SCHNELL.formatLabel(AgbVersion.current()), new JLabel("")) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					// Copies the options into a new EnumSet before removing SCHNELL, so the
					// collection returned by getOptions is never changed in place; if SCHNELL was
					// absent the result equals the old options.
					EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);
					options.addAll(form.getOptions());	
					options.remove(ProductOption.SCHNELL);
					form.setOptions(options);
				}

				// Nothing to fill, because the option has no component content; its presence is
				// shown only by hasValue.
				@Override
				protected void showValue(ConsignmentForm form) {
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getOptions().contains(ProductOption.SCHNELL);
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					// Adds SCHNELL to a copy of the current options; adding it when already
					// present changes nothing, since an EnumSet holds each value once.
					EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);
					options.addAll(form.getOptions());	
					options.add(ProductOption.SCHNELL);
					form.setOptions(options);
				}

				@Override
				public boolean isVisible() {
					return false;
				}				
	};

	/**
	 * Reading sets the status to SACHET, while clearing sets it to null whatever status was there,
	 * so clearing also drops any other status.
	 */
	public static final FormField SACHET = new FormField(ShipmentType.SACHET.getShortName(), new JLabel("")) {

		@Override
		protected void clearValue(ConsignmentForm form) {
			form.setStatus((ShipmentType)null);
		}

		@Override
		protected void showValue(ConsignmentForm form) {
		}

		@Override
		protected void readValue(ConsignmentForm form) {
			form.setStatus(ShipmentType.SACHET);
		}

		@Override
		protected boolean hasValue(ConsignmentForm form) {
			// Calling equals on the constant lets a null status count as absent without a null
			// check.
			return ShipmentType.SACHET.equals(form.getStatus());
		}

		@Override
		public boolean isVisible() {
			return false;
		}				
	};
	
	private static final JTextField newspaperCodeField = new JTextField();

	/**
	 * Maps the newspaper code text to the depositor.
	 */
	public static final FormField NEWSPAPER_CODE = new FormField(
			"Zeitungskennzahl (ZKZ):", newspaperCodeField) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setDepositor((String) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					newspaperCodeField.setText(form.getDepositor());	
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getDepositor() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setDepositor(newspaperCodeField.getText());
				}
	};
	
	/**
	 * Offers only BASIC, ELN and SLN, in the enum's declaration order, because EnumSet iterates in
	 * that order.
	 */
	private static final JComboBox<ServiceTier> serviceCombo = new JComboBox<>(EnumSet.of(ServiceTier.BASIC, ServiceTier.ELN, ServiceTier.SLN).toArray(new ServiceTier[0]));

	/**
	 * Maps the selected service tier to the product code.
	 */
	public static final FormField SHIPPING_SERVICE = new FormField(
			"Versandservice:", serviceCombo) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setProductCode((ServiceTier) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					serviceCombo.setSelectedItem(form.getProductCode());
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getProductCode() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					// The cast holds because the combo box lists only ServiceTier values.
					form.setProductCode((ServiceTier) serviceCombo.getSelectedItem());
				}
	};
	
	private static final JTextField titleField = new JTextField();

	/**
	 * Maps the title text to the consignee name.
	 */
	public static final FormField TITLE = new FormField(
			"Titel:", titleField) {

				@Override
				protected void readValue(ConsignmentForm form) {
					form.setConsigneeName(titleField.getText());			
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getConsigneeName() != null;
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					titleField.setText(form.getConsigneeName());
				}

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setConsigneeName((String) null);
				}
	};
	
	private static final JTextField editionField = new JTextField();

	/**
	 * Maps the edition text to the payer name.
	 */
	public static final FormField EDITION = new FormField(
			"Ausgabe:", editionField) {

				@Override
				protected void readValue(ConsignmentForm form) {
					form.setPayerName(editionField.getText());			
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getPayerName() != null;
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					editionField.setText(form.getPayerName());
				}

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setPayerName((String) null);
				}
	};

	/**
	 * Lists six international regions in Region's declaration order, whatever the order written
	 * here, since EnumSet iterates in that order.
	 */
	private static final JComboBox<Region> levelCombo = 
			new JComboBox<>(EnumSet.of(Region.INTERNATIONAL_ECONOMY, 
					Region.INTERNATIONAL_PRIORITY, Region.INTERNATIONAL_PRIORITY_EU, Region.INTERNATIONAL_ECONOMY_EU, 
					Region.INTERNATIONAL_PRIORITY_NON_EU, Region.INTERNATIONAL_ECONOMY_NON_EU).
					toArray(new Region[0]));
	
	/**
	 * Maps the selected region to the voucher.
	 */
	public static final FormField SERVICE_LEVEL = new FormField(
			"Beförderungsleistung:", levelCombo) {

				@Override
				protected void clearValue(ConsignmentForm form) {
					form.setVoucher((Region) null);
				}

				@Override
				protected void showValue(ConsignmentForm form) {
					levelCombo.setSelectedItem(form.getVoucher());
				}

				@Override
				protected boolean hasValue(ConsignmentForm form) {
					return form.getVoucher() != null;
				}
				@Override
				protected void readValue(ConsignmentForm form) {
					form.setVoucher((Region) levelCombo.getSelectedItem());
				}
	};

}
