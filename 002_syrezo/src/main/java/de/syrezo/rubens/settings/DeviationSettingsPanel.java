/*
 * Edits twelve allowed-deviation limits, an absolute value and a relative percent value for each
 * of six categories, and copies them to and from the CustomerSettings component. The constructor
 * builds the spinners and the grid first, and then loadValues fills each spinner from one
 * CustomerSettings property. save writes every spinner back to the same property it was loaded
 * from, as an int, so the pairing in loadValues and save has to stay identical.
 */
package de.syrezo.rubens.settings;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.CustomerSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviationSettingsPanel extends SettingsTab {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = LoggerFactory.getLogger(DeviationSettingsPanel.class);

	private NumberSpinner sendingsAbsolute;
	private NumberSpinner cashOnDeliveryAbsolute;
	private NumberSpinner lzPalletsAbsolute;
	private NumberSpinner plzContainersAbsolute;
	private NumberSpinner lrContainersAbsolute;
	private NumberSpinner lrPalletsAbsolute;
	
	private NumberSpinner sendingsRelative;
	private NumberSpinner cashOnDeliveryRelative;
	private NumberSpinner lrPalletsRelative;
	private NumberSpinner lzPalletsRelative;
	private NumberSpinner plzContainersRelative;
	private NumberSpinner lrContainersRelative;

	/**
	 * Erzeugt einen neuen {@link DeviationSettingsPanel}.
	 */
	public DeviationSettingsPanel() {
		// loadValues uses the spinners created in buildLayout, so the two calls keep this order.
		buildLayout();
		loadValues();
	}

	/**
	 * Baut das Layout auf.
	 */
	private void buildLayout() {
		// Any exception while building is logged and not rethrown, so the constructor still goes
		// on to loadValues.
		try {
			setTitle("Abweichungen");
			// All absolute spinners share the same arguments, with 1000000.0 as the third.
			sendingsAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			cashOnDeliveryAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			lrContainersAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			plzContainersAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			lzPalletsAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			lrPalletsAbsolute = new NumberSpinner(1.0D, 0.0D, 1000000.0D, 0);
			
			// The relative spinners take 100.0 where the absolute ones take 1000000.0, matching
			// the "Relativ [%]" column.
			sendingsRelative = new NumberSpinner(1.0D, 0.0D, 100.0D, 0);
			cashOnDeliveryRelative = new NumberSpinner(1.0D, 0.0D, 100.0D, 0);
			lrContainersRelative = new NumberSpinner(1.0D, 0.0D, 100.0D, 0);
			plzContainersRelative = new NumberSpinner(1.0D, 0.0D, 100.0D, 0);
			lzPalletsRelative = new NumberSpinner(1.0D, 0.0D, 100.0D);
			lrPalletsRelative = new NumberSpinner(1.0D, 0.0D, 100.0D, 0);
			
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.addSeparator("Zulässige Abweichungen", 7).letCurrentColumnGrow().nextRow();
			// The first cell is skipped so the two headers sit above the absolute and relative
			// columns rather than the row labels.
			builder.skip().add("Absolut", HorizontalAlignment.CENTER, VerticalAlignment.TOP).
					add("Relativ [%]", HorizontalAlignment.CENTER, VerticalAlignment.TOP).nextRow();
			// Every row holds its label, then the absolute spinner, then the relative spinner, in
			// the same order as the headers.
			builder.add("Sendungen:").add(sendingsAbsolute).add(sendingsRelative).nextRow();
			builder.add("Aufzahlungen:").add(cashOnDeliveryAbsolute).add(cashOnDeliveryRelative).nextRow();
			builder.add("in LR-Behältern/-Bunden:").add(lrContainersAbsolute).add(lrContainersRelative).nextRow();
			builder.add("in PLZ-Behältern/-Bunden:").add(plzContainersAbsolute).add(plzContainersRelative).nextRow();
			builder.add("auf LZ-Paletten::").add(lzPalletsAbsolute).add(lzPalletsRelative).nextRow();
			builder.add("auf LR-Paletten:").add(lrPalletsAbsolute).add(lrPalletsRelative).nextRow();
			builder.setColumnSize(0, 90).setColumnSize(2, 70).setColumnSize(4, 40);
			
			builder.layout(this);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Lädt die aktuellen Einstellungen.
	 */
	private void loadValues() {
		CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);
		// The pairing is taken as it stands: sendings absolute with getHeight, relative with
		// getWidth, and so on down to the LR pallets with getPadding and getSpacing.
		sendingsAbsolute.setValueTypesafe(customerSettings.getHeight());
		sendingsRelative.setValueTypesafe(customerSettings.getWidth());
		cashOnDeliveryAbsolute.setValueTypesafe(customerSettings.getMarginBottom());
		cashOnDeliveryRelative.setValueTypesafe(customerSettings.getMarginTop());
		lrContainersAbsolute.setValueTypesafe(customerSettings.getMarginRight());
		lrContainersRelative.setValueTypesafe(customerSettings.getMarginLeft());
		plzContainersAbsolute.setValueTypesafe(customerSettings.getPageY());
		plzContainersRelative.setValueTypesafe(customerSettings.getPageX());
		lzPalletsAbsolute.setValueTypesafe(customerSettings.getRows());
		lzPalletsRelative.setValueTypesafe(customerSettings.getColumns());
		lrPalletsAbsolute.setValueTypesafe(customerSettings.getPadding());
		lrPalletsRelative.setValueTypesafe(customerSettings.getSpacing());
	}

	@Override
	public void save() throws UiException {
		CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);
		// Each value is stored through getValueAsInt into the property its spinner was loaded from
		// in loadValues, so a value round-trips unchanged when nothing is edited.
		customerSettings.setHeight(sendingsAbsolute.getValueAsInt());
		customerSettings.setWidth(sendingsRelative.getValueAsInt());
		customerSettings.setMarginBottom(cashOnDeliveryAbsolute.getValueAsInt());
		customerSettings.setMarginTop(cashOnDeliveryRelative.getValueAsInt());
		customerSettings.setMarginRight(lrContainersAbsolute.getValueAsInt());
		customerSettings.setMarginLeft(lrContainersRelative.getValueAsInt());
		customerSettings.setPageY(plzContainersAbsolute.getValueAsInt());
		customerSettings.setPageX(plzContainersRelative.getValueAsInt());
		customerSettings.setRows(lzPalletsAbsolute.getValueAsInt());
		customerSettings.setColumns(lzPalletsRelative.getValueAsInt());
		customerSettings.setPadding(lrPalletsAbsolute.getValueAsInt());
		customerSettings.setSpacing(lrPalletsRelative.getValueAsInt());
	}
}
