/*
 * Compares the running version against a list of supported versions fetched through RedirectUrls.
 * It shows a warning dialog when the local version is older than the oldest one listed, or when
 * the list cannot be obtained. Failures do not propagate: a missing value and an IOException both
 * lead to the unknown-version warning.
 */
package de.syrezo.rubens;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.rubens.version.VersionUtils;

import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoftwareVersionCheck {
    private static final Logger LOG = LoggerFactory.getLogger(SoftwareVersionCheck.class);

    private static final String OUTDATED_VERSION_MESSAGE =
            "Die installierte Programmversion {0} ist veraltet. Bitte aktualisieren Sie die Software "
                    + "auf Version {1}, um sicherzustellen, dass ihre Einlieferungen AGB-konform erfolgen.";

    private static final String UNKNOWN_VERSION_MESSAGE =
            "Der Stand der Software konnte nicht ermittelt werden. Bitte stellen Sie sicher, dass die neueste Version "
                    + "installiert ist, damit ihre Einlieferungen AGB-konform erfolgen.";

    public static void checkVersion() {
        try {
            String version = RedirectUrls.getInstance().getValue("currentsoftwareversion");

            if (version == null) {
                showWarning(UNKNOWN_VERSION_MESSAGE);
                return;
            }

            // Supported versions are separated by '|'
            String[] versions = version.split("\\|");

            String minVersion = null;
            String maxVersion = null;
            String maxClearVersion = null;
            // One pass tracks the smallest and largest entries by their comparable form, and for
            // the largest it also keeps the entry's original text to show the user. For example,
            // 2.1|2.3 gives minVersion 2.1 and puts 2.3 in the message.
            for (String li : versions) {
                String comparableVersion = VersionUtils.toComparableString(li);

                if (minVersion == null || VersionUtils.compareVersions(comparableVersion, minVersion) < 0) {
                    minVersion = comparableVersion;
                }

                if (maxVersion == null || VersionUtils.compareVersions(comparableVersion, maxVersion) > 0) {
                    maxVersion = comparableVersion;
                    maxClearVersion = li;
                }
            }

            String localVersion = VersionUtils.toComparableString(VersionInfo.getInstance());

            // Only a local version below the minimum triggers a warning; a version between the
            // minimum and the maximum passes silently.
            if (VersionUtils.compareVersions(localVersion, minVersion) < 0) {
                showWarning(MessageFormat.format(OUTDATED_VERSION_MESSAGE, VersionInfo.getInstance().getVersion(), maxClearVersion));
            }
        } catch (IOException ex) {
            // The error is logged and then shown as the unknown-version warning, so the user is
            // told even when the lookup fails.
            LOG.error("Cannot get current program version.", ex);
            showWarning(UNKNOWN_VERSION_MESSAGE);
        }
    }

    private static void showWarning(String message) {
        DefaultMessageDialog.getInstance().showWarning(message);
    }
}
