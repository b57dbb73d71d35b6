package de.syrezo.rubens.version;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Checks version rules against the installed modules. A module is installed in its directory,
 * relative to the working directory, and its version is the text of the file version.txt there.
 * A missing module satisfies a rule only when the module is optional.
 */
public class VersionRuleChecker {

	static final String VERSION_FILE = "version.txt";

	public boolean isSatisfied(VersionRule rule) throws VersionException {
		File file = new File(rule.getDirectory(), VERSION_FILE);
		if (!file.isFile()) {
			return rule.isOptional();
		}
		String installed;
		try {
			installed = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			throw new VersionException("Die Version des Moduls " + rule.getId() + " ist nicht lesbar.", e);
		}
		int comparison = compare(installed, rule.getVersion());
		switch (rule.getType()) {
		case MIN:
			return comparison >= 0;
		case MAX:
			return comparison <= 0;
		default:
			return comparison == 0;
		}
	}

	/**
	 * Compares dotted versions part by part as numbers, so 1.10 is above 1.9; a missing part counts
	 * as 0.
	 */
	static int compare(String a, String b) throws VersionException {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		try {
			for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
				long va = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
				long vb = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
				if (va != vb) {
					return va < vb ? -1 : 1;
				}
			}
		} catch (NumberFormatException e) {
			throw new VersionException("Ungültige Versionsangabe: " + a + " / " + b, e);
		}
		return 0;
	}
}
