/*
 * Collects version-update transformation steps keyed by version and returns the ones that apply
 * from a given version as one joined string. The TreeMap keeps the keys in ascending order, so
 * steps come out in version order whatever order addStep was called in.
 */
package de.syrezo.rubens.storage.xml;

import java.util.Map;
import java.util.TreeMap;

import de.syrezo.common.strings.StringUtils;

public class VersionUpdater {
    
    private Map<Integer, String> transforms = new TreeMap<Integer, String>();
    
    public String getTransformsFrom(int version) {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<Integer, String> transform : transforms.entrySet()) {
            int fromVersion = transform.getKey().intValue();
            String xslt = transform.getValue();
            // The bound is inclusive: with steps at 2 and 3, version 3 selects only step 3,
            // version 1 selects both, and version 4 selects none and so returns null.
            if (fromVersion >= version) {
                StringUtils.appendWithSeparator(result, ";");
                result.append(xslt);
            }
        }
        return result.length() > 0 ? result.toString() : null;
    }
    
    public void addStep(int toVersion, String xslt) throws ReadException {
        // Each key may be registered only once, and a second step for the same key is refused with
        // ReadException.
        if (transforms.containsKey(toVersion)) {
            throw new ReadException("Duplicate update transformation for version " + toVersion);
        }
        transforms.put(toVersion, xslt);
    }
}
