/*
 * Swing form that edits the pickup details of a part delivery's post order: storage date, depot,
 * pickup date and time, pickup location, and address with contact data. setPickup swaps the edited
 * order: it drops every binding and the pallet-storage listener from the previous order, then
 * binds each component to the new one through BindingFactory. Each BindingTarget writes component
 * input into the order in setValue and copies order values back into the component in
 * setPropertyValue. The selected location type governs the address block: only ABWEICHEND enables
 * it and lets typed values reach the order, while ABSENDER and EINLIEFERER copy a project party's
 * address. The storage date row is shown only when the bound order is marked for pallet storage.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.gui.BkSpinner;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.ComboBoxModels;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.DatedItem;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.DatePickerField;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ValueSelectorPanel;
import de.syrezo.rubens.swing.ValueResolver;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;

public class PickupPanel extends JPanel implements MessageHandler {

	
	private static final long serialVersionUID = 1L;

	private final JSpinner timeSpinner = new BkSpinner();
	private final JLabel timeLabel = new JLabel("Uhrzeit:");

	private final JTextField nameField = new JTextField();
	private final JTextField streetField = new JTextField();
	private final JTextField zipField = new JTextField();
	private final JTextField cityField = new JTextField();
	
	private final JComboBox<LocalizedItem> countryBox = new JComboBox<>();

	
	private final JLabel nameLabel = new JLabel("Name:");
	private final JLabel streetLabel = new JLabel("Straße, Nr:");
	private final JLabel zipLabel = new JLabel("PLZ, Ort:");

	private final JLabel countryLabel = new JLabel("Land:");

	private final JXDatePicker storageDatePicker = new DatePickerField("Auslagerungsdatum");
	private final JLabel storageDateLabel = new JLabel("Auslagerungsdatum:");
	
	private final ValueSelectorPanel depotSelector = new ValueSelectorPanel();

	private final JLabel contactLabel = new JLabel("Ansprechpartner:");
	private final JLabel emailLabel = new JLabel("E-Mail:");
	private final JLabel phoneLabel = new JLabel("Telefon:");
	
	private final JLabel depotLabel = new JLabel("ELN Depot:");

	private final JLabel pickupDateLabel = new JLabel("Abholdatum:");
	private final JXDatePicker pickupDatePicker = new DatePickerField("Abholdatum");
	private final JComboBox<LocationType> locationBox = new JComboBox<>();
	private final JLabel locationLabel = new JLabel("Abholort:");

	/*
	 * model part
	 */

	private Binding pickupDateBinding;
	private Binding storageDateBinding;
	private Binding locationBinding;	
	/**
	 * Kept as its own field so the time binding reads and sets the spinner's Date directly,
	 * without casting the spinner's model.
	 */
	private SpinnerDateModel timeModel;

	private final JTextField numberField = new JTextField();
	private final JTextField emailField = new JTextField();
	private final JTextField contactField = new JTextField();
	private final JTextField phoneField = new JTextField();
	
	private Binding timeBinding;
	private Binding nameBinding;
	private Binding streetBinding;
	private Binding numberBinding;
	private Binding countryBinding;
	private Binding zipBinding;
	private Binding cityBinding;
	private Binding phoneBinding;
	private Binding contactBinding;
	private Binding emailBinding;
	
	private Binding depotBinding;

	/**
	 * Order being edited, or null after setPickup got no delivery or a delivery without a post
	 * order. The binding handlers dereference it without checks, since they exist only while it is
	 * set.
	 */
	private PostOrder pickup;

	/**
	 * Set and cleared together with pickup. The location binding reads the project's agency and
	 * authorized parties from it.
	 */
	private ProjectPanelController controller;
	
	/**
	 * Only affects layout: editable panels are built without the builder's margins.
	 */
	private boolean editable;
	
	/**
	 * Registered on the bound order for "palettenLagerung" changes, so toggling pallet storage on
	 * the order shows or hides the storage date row.
	 */
	private final PropertyChangeListener pickupListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent e) {
			refreshStorageVisibility();
		}		
	};
	
	/**
	 * Optional check on new pickup dates. While null, every picked date is stored unchanged.
	 */
	private DatedItem validator;
	
	
	/**
	 * Components are configured before buildLayout places them. The location box offers every
	 * LocationType value, and the spinner displays only the time pattern from Formats.
	 */
	public PickupPanel(boolean editable) {
		this.editable = editable;
		
		DefaultComboBoxModel<LocationType> model = new DefaultComboBoxModel<>(LocationType.values());
		locationBox.setModel(model);		
		timeModel = new SpinnerDateModel();
		timeSpinner.setModel(timeModel);
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, Formats.getTimePattern()));
		countryBox.setModel(ComboBoxModels.createSortedModel());	
		
		// The depot chooser needs a frame or dialog as its owner. Outside either, nothing is
		// chosen and null is returned. It reads the shipping network of the current order, so
		// without an order it returns null as well.
		depotSelector.setValueProvider(new ValueResolver() {
								
			@Override
			public Object getValue(Object oldValue) {
				if (pickup == null) {
					return null;
				}
				Window parent = SwingUtilities.getWindowAncestor(PickupPanel.this);
				if (parent instanceof JFrame) {
					return CollectionPoint.choose((JFrame) parent, (CollectionPoint) oldValue, pickup.getShippingNetwork());
				} else if (parent instanceof JDialog) {
					return CollectionPoint.choose((JDialog) parent, (CollectionPoint) oldValue , pickup.getShippingNetwork());
				}
				return null;
			}
		});
			
		buildLayout();
				
	}
	
	/**
	 * The row stays hidden while no controller is set. Once setPickup has stored a controller
	 * together with the order, the row's visibility follows the order's pallet-storage flag.
	 */
	public void refreshStorageVisibility() {
		boolean visible = false;
		if (controller != null) {
			visible = pickup.isPalletStorage();
		}
		setStorageVisible(visible);		
	}

	/**
	 * A null delivery or one without a post order leaves the panel unbound, with no order and no
	 * controller. Otherwise the new order is installed, the label and enablement are refreshed
	 * from it, and the bindings are built last.
	 */
	public void setPickup(PartDelivery delivery, ProjectPanelController controller) {
		
		if (delivery == null || delivery.getPostOrder() == null) {
			unbindFields();
			this.pickup = null;
			this.controller = null;			
		} else {
			// Unbinding must come before pickup is replaced, because unbindFields removes the
			// pallet-storage listener from whatever order pickup holds at that moment.
			unbindFields();
			this.pickup =  delivery.getPostOrder();
			this.controller = controller;
			
			// ELN networks get a fixed label, and any other network is prefixed by its enum name;
			// a network named X yields "X Depot:".
			if (pickup.getShippingNetwork().isEln()) {
				depotLabel.setText("ELN Depot:");				
			} else {
				depotLabel.setText(pickup.getShippingNetwork().name() + " Depot:");
			}
			
			// Both refreshes read the new order before any binding exists, so the storage row and
			// the address block already match it when bindFields fills the components.
			refreshStorageVisibility();
			
			
		
				
			refreshAddressEnabled();
			
			bindFields();
		}
		
		
		
		
	}


	private void setStorageVisible(boolean visible) {
		this.storageDatePicker.setVisible(visible);
		this.storageDateLabel.setVisible(visible);
	}

	/**
	 * Called once from the constructor, so the margin choice depends on the editable flag passed
	 * at construction.
	 */
	private void buildLayout() {

		GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder();
		if (editable) {
			lb.clearMargins();
		} 
		layoutFields(lb);
		
		lb.layout(this);

	}

	

	/**
	 * Requires pickup to be set. The location binding also needs controller for ABSENDER and
	 * EINLIEFERER. Starting with unbindFields keeps a repeated call from leaving earlier bindings
	 * attached.
	 */
	private void bindFields() {
		unbindFields();
		
		
		locationBinding = BindingFactory.bind(locationBox, pickup, "abholort", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				// The type is taken from the box's selection rather than from the value argument.
				LocationType type = (LocationType) locationBox.getSelectedItem();
				pickup.setPickupAddress(type);


				// The address block is editable only while the panel itself is enabled and the
				// type is ABWEICHEND.
				setAddressEnabled(isEnabled() && type.equals(LocationType.ABWEICHEND));
				
				Address address = null;
				// ABSENDER copies the agency party and EINLIEFERER copies the authorized party.
				// Any other type, including ABWEICHEND, leaves address null. Switching to
				// ABWEICHEND therefore clears the copied address, and the user starts from empty
				// fields with Germany as the country.
				switch (type) {
					case ABSENDER:
						address = controller.getProject().getAgencyParty();
						break;
					case EINLIEFERER:
						address = controller.getProject().getAuthorizedParty();
						break;
					default:
						
				}
				applyAddress(address, pickup);
				
			}
			
			
			@Override
			public void setPropertyValue(Object value, String property) {
				// Only the box and the enablement are refreshed here. The address fields are
				// refreshed through their own bindings.
				locationBox.setSelectedItem(pickup.getPickupAddress());
				setAddressEnabled(isEnabled() && pickup.getPickupAddress().equals(LocationType.ABWEICHEND));
			}			
			
			// Only a persisted address is copied, including its contact person, phone and email. A
			// null or unpersisted address clears every pickup and contact value and resets the
			// country to Germany.
			private void applyAddress(Address address, PostOrder target) {
				if (address != null && address.isPersisted()) {
					target.setPickupName(address.toString());
					target.setPickupStreet(address.getStreetName());
					target.setPickupHouseNumber(address.getHouseNumber());
					target.setPickupZip(address.getRecipientZip());
					target.setPickupCity(address.getRecipientCity());					
					target.setPickupCountry(address.getCountry());
					
					target.setContactPerson(address.getPersonName());
					target.setPhone(address.getPhone());
					target.setEmail(address.getEmail());					
				} else {
					target.setPickupName((String) null);
					target.setPickupStreet((String) null);
					target.setPickupHouseNumber(null);
					target.setPickupZip(null);
					target.setPickupCity(null);
					target.setPickupCountry(CountryCodes.germany);
					
					target.setContactPerson(null);
					target.setPhone(null);
					target.setEmail(null);
				}
			}
		});
		locationBinding.modelChanged();
			
		
		pickupDateBinding = BindingFactory.bind(pickupDatePicker, pickup, "abholDatum", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				// The picker supplies the day, combined with the order's current pickup date. Without
				// one, the picked date is taken as it is.
				Date beforeDate = pickup.getPickupDate();
				Date afterDate = DateUtils.withDateOfIfPresent(pickup.getPickupDate(), pickupDatePicker.getDate());
				if (afterDate == null) {
					afterDate = pickupDatePicker.getDate();
				}
	
				// The date is stored if there is no validator. With a validator, it is stored only
				// if it differs from the previous date (or there was none) and the validator
				// accepts it. For example, re-picking the same day, or picking a day the validator
				// rejects, restores the picker to the previous date, which may be null.
				if (validator == null || (validator != null && ((beforeDate == null || !beforeDate.equals(afterDate)) && validator.isDateValid(afterDate)))) {
					pickup.setPickupDate(afterDate);
				} else {
					pickupDatePicker.setDate(beforeDate);
				}
			}
			
			
			@Override
			public void setPropertyValue(Object value, String property) {
				Date date = pickup.getPickupDate();
				if (date != null) {
					// The clone keeps the picker from sharing the order's mutable Date. An empty
					// pickup date empties the picker.
					pickupDatePicker.setDate((Date) date.clone());	
				} else {
					pickupDatePicker.setDate(null);
				}
			}			
		});
		pickupDateBinding.modelChanged();
		
		// Shown under the storage label but bound to the order's general date (getDate/setDate)
		// through the "einlieferDatum" property.
		storageDateBinding = BindingFactory.bind(storageDatePicker, pickup, "einlieferDatum", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				// Same combining helper as for the pickup date, applied to the order's own date.
				// When the helper yields null, the picker's value is stored as it is.
				Date date = DateUtils.withDateOfIfPresent(pickup.getDate(), storageDatePicker.getDate());
				if (date == null) {
					date = storageDatePicker.getDate();
				}
				pickup.setDate(date);
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				// The clone keeps the picker from sharing the order's Date object. An empty order
				// date empties the picker.
				if (pickup.getDate() != null) {
					storageDatePicker.setDate((Date) pickup.getDate().clone());	
				} else {
					storageDatePicker.setDate(null);
				}
				
				
			}

		});
		storageDateBinding.modelChanged();
		
		// Bound to the same "abholDatum" property as the date picker, so the spinner and the
		// picker both work on the single pickup date.
		timeBinding = BindingFactory.bind(timeSpinner, pickup, "abholDatum", new BindingTarget() {
					
					@Override
					public void setValue(Object value) {
						// Without a pickup date, the current date supplies the day, so setting a
						// time alone creates a pickup date.
						Date pickupDate = pickup.getPickupDate() != null ? pickup.getPickupDate() : new Date();
						Date date = DateUtils.withTimeOf(pickupDate, timeModel.getDate());
						pickup.setPickupDate(date);
					}
					
					
					@Override
					public void setPropertyValue(Object value, String property) {
						// An empty pickup date leaves the spinner showing its previous time.
						if (pickup.getPickupDate() != null) {
							timeModel.setValue(pickup.getPickupDate());
						}
					}
				});
		timeBinding.modelChanged();
		
		
		
		
		// The address and contact bindings below all follow one pattern. Typed text reaches the
		// order only while the location is ABWEICHEND, so copied party addresses are not
		// overwritten. The order's value is always shown, whatever the type.
		nameBinding = BindingFactory.bind(nameField, pickup, "abholortName", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupName(nameField.getText());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				nameField.setText(pickup.getPickupName());				
			}
		});
		nameBinding.modelChanged();
		
		streetBinding = BindingFactory.bind(streetField, pickup, "abholortStrasser", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupStreet(streetField.getText());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				streetField.setText(pickup.getPickupStreet());
				
			}
		});
		streetBinding.modelChanged();
		
		numberBinding = BindingFactory.bind(numberField, pickup, "abholortNummer", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupHouseNumber(numberField.getText());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				numberField.setText(pickup.getPickupHouseNumber());				
			}
		});
		numberBinding.modelChanged();
		
		// Reads and writes the selection through the box's model. The stored value is the selected
		// LocalizedItem.
		countryBinding = BindingFactory.bind(countryBox, pickup, "abholortLand", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupCountry((LocalizedItem) countryBox.getModel().getSelectedItem());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				countryBox.getModel().setSelectedItem(pickup.getPickupCountry());				
			}
		});
		countryBinding.modelChanged();
		
		zipBinding = BindingFactory.bind(zipField, pickup, "abholortPlz", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupZip(zipField.getText());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				zipField.setText(pickup.getPickupZip());				
			}
		});
		zipBinding.modelChanged();
		
		cityBinding = BindingFactory.bind(cityField, pickup, "abholortOrt", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPickupCity(cityField.getText());
				}				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				cityField.setText(pickup.getPickupCity());				
			}
		});
		cityBinding.modelChanged();
		
		emailBinding = BindingFactory.bind(emailField, pickup, "abholungemail", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setEmail(emailField.getText());
				}	
				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				emailField.setText(pickup.getEmail());
				
			}
		});
		emailBinding.modelChanged();
		
		contactBinding = BindingFactory.bind(contactField, pickup, "abholAnspr", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setContactPerson(contactField.getText());
				}
				
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				contactField.setText(pickup.getContactPerson());
				
			}
		});		
		contactBinding.modelChanged();
		
		phoneBinding = BindingFactory.bind(phoneField, pickup, "abholungtelefon", new BindingTarget() {
			
			@Override
			public void setValue(Object value) {
				if (pickup.getPickupAddress().equals(LocationType.ABWEICHEND)) {
					pickup.setPhone(phoneField.getText());
				}	
			}
			
			@Override
			public void setPropertyValue(Object value, String property) {
				phoneField.setText(pickup.getPhone());
			}
		});
		phoneBinding.modelChanged();

		
		// The selector's value comes from the depot chooser installed in the constructor and is
		// stored as the order's depot.
		depotBinding = BindingFactory.bind(depotSelector, pickup, "depot", new BindingTarget() {

			@Override
			public void setValue(Object value) {
				pickup.setDepot((CollectionPoint) depotSelector.getValue());
			}			
			
			@Override
			public void setPropertyValue(Object value, String property) {
				// An order without a depot shows the sender from CustomerSettings, when that
				// component is registered. This branch does not itself write that depot into the
				// order.
				if (pickup.getDepot() == null) {
					CustomerSettings settings = Application.getComponent(CustomerSettings.class);
					if (null != settings) {
						CollectionPoint defaultDepot = settings.getSender();
						depotSelector.setValue(defaultDepot);
					}
				} else {
					depotSelector.setValue(pickup.getDepot());
				}
			}
		});
		depotBinding.modelChanged();
		
		
    	// Registered last, after all bindings exist. unbindFields removes it from the same order
    	// before another order is bound.
    	pickup.addPropertyChangeListener("palettenLagerung", pickupListener);
		


	}
	
	
	/**
	 * Each binding is unbound and its field nulled, so a repeated call skips it. Calling this with
	 * no bindings is allowed and only removes the listener from the current order, if any.
	 */
	private void unbindFields() {
		if (locationBinding != null) {
			locationBinding.unbind();
			locationBinding = null;
		}

	
	
		if (pickupDateBinding != null) {
			pickupDateBinding.unbind();
			pickupDateBinding = null;
		}
		
		if (timeBinding != null) {
			timeBinding.unbind();
			timeBinding = null;
		}
		
		
		if (storageDateBinding != null) {
			storageDateBinding.unbind();
			storageDateBinding = null;
		}
		if (depotBinding != null) {
			depotBinding.unbind();
			depotBinding = null;
		}
		if (nameBinding != null) {
			nameBinding.unbind();
			nameBinding = null;
		}
		if (streetBinding != null) {
			streetBinding.unbind();
			streetBinding = null;
		}
		if (numberBinding != null) {
			numberBinding.unbind();
			numberBinding = null;
		}
		if (countryBinding != null) {
			countryBinding.unbind();
			countryBinding = null;
		}
		if (zipBinding != null) {
			zipBinding.unbind();
			zipBinding = null;
		}
		if (cityBinding != null) {
			cityBinding.unbind();
			cityBinding = null;
		}
		if (emailBinding != null) {
			emailBinding.unbind();
			emailBinding = null;
		}
		if (phoneBinding != null) {
			phoneBinding.unbind();
			phoneBinding = null;
		}
		if (contactBinding != null) {
			contactBinding.unbind();
			contactBinding = null;
		}
		
		// Must run while pickup still refers to the order the listener was added to.
		if (pickup != null) {
	    	pickup.removePropertyChangeListener("palettenLagerung", pickupListener);
		}
	}

	/**
	 * The house number and city fields have no label of their own. They share the street and zip
	 * labels, and are switched together with them.
	 */
	private void setAddressEnabled(boolean enabled) {

		nameLabel.setEnabled(enabled);
		nameField.setEnabled(enabled);

		streetLabel.setEnabled(enabled);
		streetField.setEnabled(enabled);
		numberField.setEnabled(enabled);


		countryLabel.setEnabled(enabled);
		countryBox.setEnabled(enabled);

		zipLabel.setEnabled(enabled);
		zipField.setEnabled(enabled);
		cityField.setEnabled(enabled);


		emailLabel.setEnabled(enabled);
		emailField.setEnabled(enabled);

		phoneLabel.setEnabled(enabled);
		phoneField.setEnabled(enabled);

		contactLabel.setEnabled(enabled);
		contactField.setEnabled(enabled);
	}

	/**
	 * Rows run top to bottom from the storage date to email. The first two column widths are set
	 * on the storage row, and setColumnGrow makes column index 4 take extra width.
	 */
	private void layoutFields(GuiTableLayoutBuilder lb) {

		lb.add(storageDateLabel).setCurrentColumnSize(80).add(storageDatePicker).setCurrentColumnSize(60).nextRow();
		lb.add(depotLabel).add(depotSelector, 7, 1).nextRow();
		lb.add(pickupDateLabel).add(pickupDatePicker).skip().add(timeLabel).add(timeSpinner).nextRow();
		lb.add(locationLabel).add(locationBox, 7, 1).nextRow();
		lb.add(nameLabel).add(nameField, 7, 1).nextRow();
		lb.add(contactLabel).add(contactField, 7, 1).nextRow();
		lb.add(streetLabel).add(streetField, 5, 1).add(numberField).nextRow();
		lb.add(zipLabel).add(zipField).add(cityField, 5, 1).nextRow();
		lb.add(countryLabel).add(countryBox, 7, 1).nextRow();
		lb.add(phoneLabel).add(phoneField, 7, 1).nextRow();
		lb.add(emailLabel).add(emailField, 7, 1).nextRow();
		
		lb.setColumnGrow(4, true);
	}

	/**
	 * Can be replaced at any time. The pickup date binding reads the field on each pick, so a
	 * change applies to the next pick.
	 */
	public void setValidator(DatedItem validator) {
		this.validator = validator;
		
	}

	/**
	 * The address block's enablement depends on isEnabled(), so it is recomputed whenever the
	 * panel is enabled or disabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		
		super.setEnabled(enabled);
		
		refreshAddressEnabled();
	}

	/**
	 * Without an order it returns early, and the address components keep their current state. The
	 * constant-first equals treats a null pickup address as not ABWEICHEND.
	 */
	private void refreshAddressEnabled() {
		if (this.pickup == null) {
			return;
		}
		setAddressEnabled(isEnabled() && LocationType.ABWEICHEND.equals(this.pickup.getPickupAddress()));
		
	}
	
	/**
	 * Names each input, qualified by the given context, through ComponentUtils. The date pickers
	 * and the time spinner are named through their editors, the components that take typed input.
	 */
	@Override
	public void nameComponents(String... context) {
		ComponentUtils.setComponentName(storageDatePicker.getEditor(), "Auslagerungsdatum", context);

		ComponentUtils.setComponentName(pickupDatePicker.getEditor(),"Abholdatum", context);
		ComponentUtils.setComponentName(locationBox, "Abholort", context);
		ComponentUtils.setComponentName(timeSpinner.getEditor(), "Abholuhrzeit", context);
		
		ComponentUtils.setComponentName(cityField, "Abholort", context);
		ComponentUtils.setComponentName(nameField, "Name", context);
		ComponentUtils.setComponentName(contactField, "Ansprechpartner", context);
		ComponentUtils.setComponentName(phoneField, "Telefon", context);
		ComponentUtils.setComponentName(emailField, "Email", context);
		
		ComponentUtils.setComponentName(streetField, "Strasse", context);
		ComponentUtils.setComponentName(numberField, "Nummer", context);
		ComponentUtils.setComponentName(countryBox, "Land", context);
		ComponentUtils.setComponentName(zipField, "Plz", context);
		ComponentUtils.setComponentName(cityField, "Ort", context);
		
		ComponentUtils.setComponentName(depotSelector, "ElnDepot", context);
	}
}
