package de.syrezo.tariff;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Rate table whose bands ship as a data file next to the class, named after it
 * ({@code <class name>.rates}). Each line is a band: {@code primary|secondary from to} followed
 * by six rates in cents in ZONE_* order, or {@code fixed from to rate}. Empty lines and lines
 * starting with # are skipped. Weights outside every band price as Money.ZERO.
 */
public class SimplePricingStrategy extends AbstractPriceTable {

	/**
	 * All three tables come from the one file, so only the primary hook reads it.
	 */
	@Override
	protected void definePrimaryRates() {
		String name = getClass().getSimpleName() + ".rates";
		try (InputStream in = getClass().getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("Entgelttabelle " + name + " fehlt");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\s+");
				double from = Double.parseDouble(parts[1]);
				double to = Double.parseDouble(parts[2]);
				int[] rates = new int[parts.length - 3];
				for (int i = 0; i < rates.length; i++) {
					rates[i] = Integer.parseInt(parts[i + 3]);
				}
				switch (parts[0]) {
				case "primary":
					putPrimaryRates(from, to, rates);
					break;
				case "secondary":
					putSecondaryRates(from, to, rates);
					break;
				case "fixed":
					putFixedRate(from, to, rates[0]);
					break;
				default:
					throw new IllegalStateException(name + ": " + line);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Entgelttabelle " + name + " nicht lesbar", e);
		}
	}

	@Override
	protected void defineSecondaryRates() {
	}

	@Override
	protected void defineFixedRates() {
	}
}
