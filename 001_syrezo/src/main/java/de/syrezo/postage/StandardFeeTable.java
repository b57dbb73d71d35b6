package de.syrezo.postage;

import de.syrezo.rubens.project.AgbVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Fee table of one terms version whose fees ship as a data file,
 * {@code /de/syrezo/postage/fees/<version>.properties}: one line per product type, the fee in
 * hundred-thousandths of a euro (as in ProductFeeTable), or empty for a type without a price. Types the file leaves out
 * keep the fees of ProductFeeTable; a version without a file keeps them all.
 */
public class StandardFeeTable extends ProductFeeTable {

	public StandardFeeTable(AgbVersion project) {
		super(project);
	}

	@Override
	protected void initFees() {
		super.initFees();
		if (getProject() == null) {
			return;
		}
		Properties values = new Properties();
		try (InputStream in = StandardFeeTable.class.getResourceAsStream("fees/" + getProject().name() + ".properties")) {
			if (in == null) {
				return;
			}
			values.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Entgelttabelle " + getProject().name() + " nicht lesbar", e);
		}
		for (String key : values.stringPropertyNames()) {
			String fee = values.getProperty(key).trim();
			putFee(ProductType.valueOf(key.trim()), fee.isEmpty() ? null : Integer.valueOf(fee));
		}
	}
}
