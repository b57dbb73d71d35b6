/*
 * Form step that edits the dimensions of a project's default shipment and shows weights, format
 * details and a link to the variants page. setProject attaches a property listener to the
 * ShippingOptionsPanel. activate stores the navigation context, rebinds the dimension field to the
 * shipment's size and applies the project's minimum and maximum formats, while deactivate drops
 * the context and the binding. Property changes toggle the weights, the format details, the format
 * panel and the variants link, relaying out when needed. A non-null setProject must precede
 * activate, because refresh and updateDimensionFields read the project.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;
import de.syrezo.rubens.project.steps.Navigation;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

/**
 * Zeigt die Maße eines Projektes und die Gewichte an. 
 */
public class DimensionsPanel extends FormPanel implements Configurable {
	
	private static final long serialVersionUID = 1L;
	
	protected ShippingOptionsPanel project;
	
	private final JXHyperlink variantsLink = new JXHyperlink();
	
	private final ActionListener variantsListener = new ActionListener() {
		@Override
		public void actionPerformed( ActionEvent e ) {
			// Navigates with the context stored by activate; the rollover is then reset so the
			// link does not stay highlighted after the page switch.
			Navigation.showPage( context, "Varianten" ); //$NON-NLS-1$
			// hover entfernen
			variantsLink.getModel().setRollover( false );
		}
	};
	
	protected PriceTablePanel formatPanel;
	
	private final FormField headerPanel = new FormField();

	private ProjectEvent context;

	private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
		
		@Override
		public void propertyChange( PropertyChangeEvent evt ) {

			// Each known property name re-reads its matching flag from project, and other names
			// are ignored; for variantenVisible the flag read is isVariantenPossible.
			if ( evt.getPropertyName().equals( "dickeGewichtEnabled" ) ) { //$NON-NLS-1$
				// Gewichte anzeigen sobald dicke Gewichte erlaubt
				dimensionField.setWeightVisible( project.isDickeGewichtEnabled() );
			} else if ( evt.getPropertyName().equals( "variantenVisible" ) ) { //$NON-NLS-1$
				updateVisibility( variantsLink, project.isVariantenPossible() );
			} else if ( evt.getPropertyName().equals( "formatePanelVisible" ) ) { //$NON-NLS-1$
				// formatPanel is null after clearBinding, so it is toggled only while present.
				if ( formatPanel != null ) {
					updateVisibility( formatPanel, project.isFormatePanelVisible() );
				}
			} else if ( evt.getPropertyName().equals( "formatdetailsVisible" ) ) { //$NON-NLS-1$
				dimensionField.setFormatVisible( project.isFormatdetailsVisible() );
			}
		}
		
	};
	
	/**
	 * Constructed with true; holds the size, weight and format parts that are bound and toggled
	 * here.
	 */
	private final ParcelDimensionsPanel dimensionField = new ParcelDimensionsPanel( true );
	private Binding binding;

	/**
	 * Konstruktor.
	 */
	public DimensionsPanel() { 
		super( "Maße" ); //$NON-NLS-1$
		layoutComponents();
		localize();
	}
	
	/**
	 * Setzt das Projekt und registriert den Listener.
	 */
	@Override
	public void setProject( ShippingOptionsPanel project ) {
		// Detaches from the previous project first so it stops notifying this panel; a null
		// project leaves the step disabled.
		if ( this.project != null ) {
			detachListener();
		}
		if ( project != null ) {
			this.project = project;
			attachListener();
			setStepEnabled( true );
		} else {
			this.project = null;
			setStepEnabled( false );
		}
	}
	

	/**
	 * Setzt den Kontext und aktualisiert die Anzeige.
	 */
	@Override
	public void activate( ProjectEvent context ) {
		this.context = context;
		refresh();
		// refresh binds and lays out first, and only then are the format limits applied to the
		// field.
		updateDimensionFields();
	}
	
	/**
	 * Sorgt dafür, das die Komponente mit den Formaten eingestellt wird. 
	 */
	public void updateDimensionFields() {
		// Passes the project's minimum and maximum formats to the field; needs a non-null project.
		dimensionField.applyMinimum( project.getMinFormat() );
		dimensionField.applyMaximum( project.getMaxFormat() );
	}
	
	/**
	 * Löst dieses Panel.
	 */
	@Override
	public void deactivate() {
		context = null;
		// Also removes and releases the format panel, see clearBinding.
		clearBinding();
	}
		
	@Override
	public ImageIcon getIcon() {
		return IconLoader.load( "images/x28/masse.png" ); //$NON-NLS-1$
	}

	@Override
	public ImageIcon getStepIcon() {
		return IconLoader.load( "images/steps/masse.jpg" ); //$NON-NLS-1$
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		// MASSE is checked only when a project is set and variants are not possible; otherwise no
		// section is reported.
		return project != null && !project.isVariantenPossible() ? EnumSet.of( CheckSection.MASSE ) : EnumSet.noneOf( CheckSection.class );
	}
	
	/*
	 * Richtet den Link ein, der auf Varianten-Komponente verweist. 
	 */
	protected void setupVariantsLink() {
		this.dimensionField.setFormats( PaperFormat.standardSizes() ); 
		variantsLink.setText( "<siehe Varianten>" ); //$NON-NLS-1$
		variantsLink.setVisible( project != null && project.isVariantenPossible() );
		variantsLink.setHorizontalAlignment( SwingConstants.CENTER );
		variantsLink.setFocusable( false );
		// Clicked colour is set equal to the unclicked colour, so the link looks the same after
		// use.
		variantsLink.setClickedColor( variantsLink.getUnclickedColor() );
		// Removing before adding keeps a single registration even though refresh calls this method
		// repeatedly.
		variantsLink.removeActionListener( variantsListener );
		variantsLink.addActionListener( variantsListener );
	}
	
	/**
	 * Rebuilds the whole layout from the current visibility: the header when not hidden, then the
	 * dimension field, the format panel after two empty rows when present and visible, and the
	 * link when visible. Column 0 takes the extra width.
	 */
	private void layoutComponents() {
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// Dimensions/Gewichte
		if ( !headerPanel.isHidden() ) {
			builder.add( headerPanel ).nextRow();
		}
		builder.add( dimensionField ).nextRow();
		
		// Formate
		if ( formatPanel != null && formatPanel.isVisible() ) {
			builder.nextRow().nextRow().add( formatPanel ).nextRow();
		}
		
		// Varianten-Link
		if ( variantsLink.isVisible() ) {
			builder.add( variantsLink ).nextRow();
		}
		
		builder.setColumnGrow( 0, true );
		builder.layout( this );		
	}
	
	protected void refresh() {
		// Unbinds the previous binding first, so only one binding writes the shipment size.
		clearBinding();
		
		setupVariantsLink();

		dimensionField.setEnabled( project.getController().checkDimensionsEditable().isValid() );
		// The header is hidden exactly when dimensions are editable, so it only shows next to a
		// disabled field.
		headerPanel.setHidden( project.getController().checkDimensionsEditable().isValid() );

		// Links field property groesse to the default shipment's size. The one-argument callback
		// copies the field into the model, and the two-argument callback copies the model's size
		// back into the field.
		binding = Binder.bind( 
				dimensionField, "groesse", project.getContext().getDefaultShipment(), "size",  //$NON-NLS-1$ //$NON-NLS-2$
				new BindingListener() {
					@Override
					public void valueChanged( Object object ) {
						// füllt Model mit den Werten aus den Feldern. 
						project.getContext().getDefaultShipment().setSize( dimensionField.getDimensions() ); 
					}
					@Override
					public void valueChanged( Object object, String property ) {
						// Feld wird an Model angepasst. 
						dimensionField.applyDimensions( project.getContext().getDefaultShipment().getSize() );
					}
				} );
		binding.bind();
		
		// Relayout picks up the visibility changes made above.
		layoutComponents();
	}

	/*
	 * Löst alle gebundenen Komponenten ab. 
	 */
	protected void clearBinding() {
		if ( binding != null ) {
			binding.unbind();
			binding = null;
		}
		if ( formatPanel != null ) {
			remove( formatPanel );
			formatPanel.release();
			formatPanel = null;
		}
	}
	
	/*
	 * Listener hinzufügen. 
	 */
	private void attachListener() {
		project.addPropertyChangeListener( propertyListener );
	}

	/*
	 * Listener entfernen. 
	 */
	private void detachListener() {
		project.removePropertyChangeListener( propertyListener );
	}
	
	/*
	 * Passt die Sichtbarkeit an und löst Update des Layouts aus. 
	 */
	private void updateVisibility( JComponent component, boolean visible ) {
		// Relayouts only on an actual change, so repeated property events cause no needless
		// rebuilds.
		if ( component.isVisible() != visible ) {
			component.setVisible( visible );
			layoutComponents();
		}
	}
	

	@Override
	public void localize( String... keys ) {
		// The keys are ignored; every text is looked up under the group Masse.
		final String group = "Masse"; //$NON-NLS-1$
		dimensionField.localize( group );
		
		UiUtils.localize( variantsLink, "SieheVarianten", group ); //$NON-NLS-1$
	}
}
