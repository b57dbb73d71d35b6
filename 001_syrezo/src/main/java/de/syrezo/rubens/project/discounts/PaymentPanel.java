package de.syrezo.rubens.project.discounts;

import de.syrezo.quantity.Money;
import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.util.PaymentState;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.ui.controls.DefaultSelector;
import de.syrezo.rubens.util.ui.controls.SelectorComponent;
import de.syrezo.rubens.util.ui.controls.ValueField;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormSection;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyChooser;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.prepaid.PrepaidFeeGroup;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Enthält Komponenten um einen Zahlungspflichtigen, Bezahlart und Vorkasse-Gebühren festzulegen.
 */
class PaymentPanel extends FormSection implements Configurable {

	private static final long serialVersionUID = 1L;

	private final JLabel payerLabel = new JLabel( "Zahlungspflichtiger:" ); //$NON-NLS-1$
	private final PartyChooser payerField = new PartyChooser();
	private boolean showPayer = true;
	private boolean showPaymentType = true;
	
	// Payment method
	
	private final JLabel paymentTypeLabel = new JLabel( "Bezahlart:" ); //$NON-NLS-1$
	private final SelectorComponent<PaymentMethod> paymentTypeField = new DefaultSelector<PaymentMethod>( );
	
	/**
	 * initFeeEditors fills one editor for every ProductType constant, so get(type) never returns
	 * null.
	 */
	private final Map<ProductType, PrepaidFeeGroup> feeEditors = new EnumMap<ProductType, PrepaidFeeGroup>( ProductType.class );

	private Map<ProductType, JPanel> feePanels = new EnumMap<ProductType, JPanel>( ProductType.class );

	/**
	 * Empty by default, so refresh shows no fee editors until setSelectedTypes is called.
	 */
	private Collection<ProductType> selectedTypes = Collections.emptySet();

	private final FormField header = new FormField();
	
	private Map<PartyRole2, Party> methodsByCustomer;

	private AgbVersion agbVersion;

	/**
	 * Konstruktor. 
	 */
	PaymentPanel() {
		// The editors must exist before localize, which iterates over them.
		initFeeEditors();
		localize();
	}
	
	@Override
	public ImageIcon getIcon() {
		return IconLoader.load( "images/x28/zahlung.png" );  //$NON-NLS-1$
	}
	
	@Override
	public ImageIcon getStepIcon() {
		return IconLoader.load( "images/steps/zahlung.jpg" ); //$NON-NLS-1$
	}

	@Override
	public String getTitle() {
		return "Zahlung"; //$NON-NLS-1$
	}

	/**
	 * @return Model für das Payer-Feld. Keine Validierung. 
	 */
	ValueField<Party> getPayerModel() {
		return payerField;
	}
	
	/**
	 * Setzt Namen vom Zahlungspflichtigen.
	 * @see #getPayerModel()
	 */
	void setPayerName( String name ) {
		payerField.setHintText( name );
	}

	/**
	 * Blendet die Anzeige des Labels und des Namens ein oder aus. Hat auf die Wert im Model keine Auswirkung. 
	 * @see #getPayerModel()
	 */
	void setPayerVisible( boolean visible ) {
		payerLabel.setVisible( visible );
		payerField.setVisible( visible );
	}
	
	/**
	 * Blendet das gesamte Payer Panel an und aus. Der Wert im Model wird nicht verändert. 
	 */
	void setShowPayer( boolean showPayer ) {
		this.showPayer = showPayer;
		refresh();
	}

	/**
	 * Blendet die Bezahlart an und aus, wo der Schritt sie selbst zeigt. Der Wert im Model wird nicht verändert. 
	 */
	void setShowPaymentType( boolean showPaymentType ) {
		this.showPaymentType = showPaymentType;
		refresh();
	}

	/**
	 * Aktiviert oder Deaktiviert Feld. 
	 * @see #getPrepaidOnListModel(ProductType)  
	 */
	void setPrepaidOnListEnabled( ProductType type, boolean enabled ) {
		// The effective state is the panel's enabled state AND the request. A call made while the
		// panel is disabled always disables the field.
		this.feeEditors.get( type ).setOnListEnabled( isEnabled() && enabled );
	}

	/**
	 * Activates or deactivates entry of the single fee per item. 
	 */
	void setPrepaidItemFeeEnabled( ProductType type, boolean enabled ) {
		this.feeEditors.get( type ).setItemFeeEnabled( isEnabled() && enabled );
	}
	
	/**
	 * Shows or hides the single fee per item components, only while this panel is enabled. 
	 */
	void setPrepaidItemFeeVisible( ProductType type, boolean enabled ) {
		// Visibility also depends on the panel being enabled, unlike setPrepaidOnListVisible.
		this.feeEditors.get( type ).setItemFeeVisible( isEnabled() && enabled );
	}
	
	/**
	 * Blendet Feld ein- oder aus. 
	 * @param type  {@link ProductType} für Produkt, dessen Feld ein- oder ausgeblendet wird.
	 * @param visible <code>true</code>, wenn Feld sichtbar. 
	 * @see #getPrepaidOnListModel(ProductType)  
	 */
	void setPrepaidOnListVisible( ProductType type, boolean visible ) {
		this.feeEditors.get( type ).setOnListVisible( visible );
	}

	/**
	 * Setzt Feld sichtbar, das die Gebühr überschreibt. 
	 * @param type  {@link ProductType} für Produkt, dessen Feld ein- oder ausgeblendet wird.
	 * @param enabled <code>true</code>, wenn Feld verfügbar. 
	 */
	void setFeeEditorVisible( ProductType type, boolean enabled ) {
		feeEditors.get( type ).setEditorVisible( enabled );
	}
	
	/**
	 * Setzt {@link AgbVersion}, welche für die Anzeige von Produkt-Namen verwendet wird. 
	 * @param agbVersion {@link AgbVersion}
	 */
	void setAgbVersion( AgbVersion agbVersion ) {
		this.agbVersion = agbVersion;
	}
	
	/**
	 * @return Model für die Bezahlart. 
	 */
	SelectorComponent<PaymentMethod> getPaymentTypeModel() {
		return paymentTypeField;
	}
	
	/**
	 * Model für eine Prepaid-Zahlungsgebühr.  
	 * @return Gebühr. 
	 * @see #getPrepaidItemFeeModel(ProductType)
	 */
	ValueField<Money> getPrepaidOnListModel( ProductType type ) {
		return feeEditors.get( type ).getFeeModel();
	}
	
	/**
	 * Anzeige der berechneten Prepaid Gebühr. 
	 * @return Anzeige. 
	 */
	ValueField<Money> getPrepaidOnListCalculatedModel( ProductType type ) {
		return feeEditors.get( type ).getCalculatedFeeModel();
	}
	
	/**
	 * Aktiviere die Preis-pro-Brief-Funktionalität. 
	 * @return  Gebühr pro Anschrift wird pro Stück angewandt. 
	 */
	ValueField<Boolean> getPrepaidItemFeeModel( ProductType type ) {
		return feeEditors.get( type ).getFlagModel();
	}

	/**
	 * Anzeige. 
	 * @see #getPrepaidItemFeeModel(ProductType)
	 */
	ValueField<Boolean> getPrepaidItemFeeCalculatedModel( ProductType type ) {
		return feeEditors.get( type ).getCalculatedFlagModel();
	}

	@Override
	public void refresh() {
		// Pushed to the selector on every refresh. It is null until setMethodsByCustomer is
		// called.
		payerField.setCandidates( this.methodsByCustomer );
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		
		// überschrift
		if ( !header.isHidden() ) {
			builder.add( header, 5, 1 ).nextRow();
		}
		
		// Bezahlart
		if ( showPaymentType ) {
		builder
			.add( paymentTypeLabel ) 
			.add( paymentTypeField.getComponent(), GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL ).nextRow();
		}
		
		// Payer
		if ( showPayer ) {
			builder.add( payerLabel ).add( payerField, 3, 1 ).letCurrentColumnGrow().nextRow();
		}

		// Für jeden gewählten Produkttyp die konfigurierte PrepaidFeeGroup
		for ( ProductType type: getSelectedTypes() ) {
			layoutFeeEditor( type );
			builder
				.add( feePanels.get( type ), 5, 1 ).nextRow();
		}
		
		builder.setColumnGrow( 2, true );
		builder.layout( this );
	}

	private void layoutFeeEditor( ProductType type ) {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins().setTopMargin( 5 );
		// Uses agbVersion for the name. If setAgbVersion was never called, null is passed.
		builder.addSeparator( "Vorkasse " + type.localizedName( agbVersion ), 5 ).nextRow(); //$NON-NLS-1$
		builder.add( feeEditors.get( type ).getComponent(), 3, 1 ).letCurrentColumnGrow().nextRow();
		builder.layout( feePanels.get( type ) );
	}

	private Collection<ProductType> getSelectedTypes() {
		return this.selectedTypes;
	}
	
	/**
	 * Setzt Typen, für die Editoren anzuzeigen sind. 
	 * @param selectedTypes  Zu konfigurierende {@link ProductType}s.
	 */
	public void setSelectedTypes( Collection<ProductType> selectedTypes ) { 
		// Stored as given, and takes effect at the next refresh.
		this.selectedTypes = selectedTypes;
	}

	
	/**
	 * Enable oder disable Payment Type field. 
	 * @param enabled
	 */
	public void setPaymentTypeEnabled( boolean enabled ) {
		this.paymentTypeField.setEnabled( enabled );
	}
	

	/**
	 * For Payment {@link Party}, define the {@link PartyRole2}s whose parties may be used for preparing the payment. 
	 */
	public void setMethodsByCustomer( Map<PartyRole2, Party> methods ) {
		this.methodsByCustomer = methods;
	}	
	
	/*
	 * Initializes {@link #feeEditors}.
	 */
	private void initFeeEditors() {
		// Every enum constant gets an editor and a container, so map lookups succeed for any type.
		for ( ProductType type: ProductType.values() ) {
			PrepaidFeeGroup panel = new PrepaidFeeGroup(); 
			feeEditors.put( type, panel );
			// setNames
			panel.getCalculatedFlagModel().getComponent().setName( type.name() + "prepaidItemFeeCalculated" ); //$NON-NLS-1$
			panel.getFeeModel().getComponent().setName( type.name() + "prepaidItemFee" ); //$NON-NLS-1$;
			panel.getFlagModel().getComponent().setName( type.name() + "prepaidOnListCalculated" ); //$NON-NLS-1$;
			panel.getCalculatedFeeModel().getComponent().setName( type.name() + "prepaidOnList" ); //$NON-NLS-1$
			
			// container
			JPanel container = new JPanel();
			feePanels.put( type, container );
		}
	}

	/**
	 * Wendet den Status zum Anzeigen des Panels auf das Panel und alle Komponenten an. 
	 * @param state  {@link PaymentState}
	 */
	public void applyState( PaymentState state ) {
		// Set first, because the setPrepaid methods combine their argument with isEnabled.
		super.setEnabled( state.isEnabled() );
		header.setHidden( state.isHidden());
		
		// enable form fields
		UiUtils.setEnabledRecursively( this, state.isEnabled() );
		
		// update subcomponents
		for ( ProductType type: feeEditors.keySet() ) {
			// The editors are switched explicitly, besides the recursive pass over the components.
			feeEditors.get( type ).setEnabled( state.isEnabled() );
		}
		
		// Header stets verfügbar
		UiUtils.setEnabledRecursively( header, true );

		// The refresh applies the header's new hidden state to the layout.
		refresh();
	}

	@Override
	public void localize( String... keys ) {
		final String key = "Zahlung"; //$NON-NLS-1$

		UiUtils.localize( payerField, "Zahlungspflichtiger", key ); //$NON-NLS-1$
		UiUtils.localize( paymentTypeField.getComponent(), "Bezahlart", key ); //$NON-NLS-1$
		
		for ( ProductType type: feeEditors.keySet() ) {
			// The keys always use AGB_2015 names, so they do not change with the agbVersion used
			// for display.
			feeEditors.get( type ).localize( key + StringUtils.normalize( type.localizedName( AgbVersion.AGB_2015 ) ) );
		}

	}
		
}
