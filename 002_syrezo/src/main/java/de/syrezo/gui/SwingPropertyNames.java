package de.syrezo.gui;

/**
 * Collection of PropertyNames, as they are used in most components.
 */
public class SwingPropertyNames {

	/**
	 * The {@code editable} JavaBeans&trade; property. This constrained
	 * property indicates whether or not a {@code JTextComponent} is editable.
	 * It will have a value of {@code true} if the {@code JTextComponent} is
	 * editable and {@code false} if it is not editable.
	 * 
	 */
	public final static String EDITABLE_JTEXTCOMPONENT = "editable";
	
	/**
	 * The {@code enabled} JavaBeans&trade; property. This bound property
	 * indicates whether the component is enabled. It is {@code true} if the
	 * component is enabled and {@code false} if it is disabled.
	 * 
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public final static String ENABLED_JCOMPONENT = "enabled";
	
	/**
	 * The name of the property reporting the current <code>Object</code> value held by the formatter.
	 * 
	 * @see javax.swing.JFormattedTextField#getValue()
	 */
	public final static String VALUE_JFORMATTEDTEXTFIELD = "value";

}
