/*
 * Fetches the updates feed and turns it into the list of update items that apply to this
 * installation. check opens a local updates.xml in the working directory if one exists, or
 * otherwise the URL registered under updatesxml. It verifies the bytes, parses them with
 * UpdatesXmlParser into a ModuleIndex, and keeps each update whose module rule is unsatisfied and
 * whose own requirement, if it has one, is satisfied. It then records the check time in
 * InternetSettings.
 */
package de.syrezo.rubens.updates;

import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.links.ProxyAwareUrlInputStream;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.version.VersionException;
import de.syrezo.rubens.version.VersionRule;
import de.syrezo.rubens.version.VersionRuleChecker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class UpdateFeed {

    private static final String UPDATES_FILE_NAME = "updates.xml"; //$NON-NLS-1$

    private static final Logger LOG = LoggerFactory.getLogger(UpdateFeed.class);

   
    private List<UpdateItem> items;

    /**
     * Create an new checker.
     */
    public UpdateFeed() {
        super();
        items = new ArrayList<UpdateItem>();
    }

    /**
     * Do the checks.
     * @throws IOException If the feed cannot be read.
     */
    public void check() throws IOException {

        // A null stream, meaning no local file and no URL, skips parsing but still records the
        // check time; an IOException from reading or parsing propagates and leaves the stored time
        // unchanged.
        try (InputStream fis = openUpdatesStream()) {
            if (fis != null) {
                parseStream(fis);
            }
        }
        
        InternetSettings internetSettings = Application.getComponent(InternetSettings.class);
        internetSettings.setLastUpdateCheck(new Date());
    }

    private InputStream openUpdatesStream() throws IOException {
        InputStream fis = null;
        File file = new File(UPDATES_FILE_NAME);
        if (file.exists()) {
            fis = new FileInputStream(file);
        } else {
            String url = RedirectUrls.getInstance().getUrl("updatesxml"); //$NON-NLS-1$
            if (url != null) {
               fis = new ProxyAwareUrlInputStream(url, true);
            }
        }
        return fis;
    }

    /**
     * Get the parsed items.
     * @return A list of the parsed items.
     */
    public List<UpdateItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    private void parseStream(InputStream is) throws IOException {
        // The whole body is read into memory because the checksum is checked over all bytes before
        // any of them is parsed.
        byte data[] = StreamUtils.readBytes(is);
        if (!verifySignature(data)) {
            return;
        }

        // Earlier results are dropped only after verification passes.
        items.clear();
        UpdatesXmlParser parser = new UpdatesXmlParser();
        ModuleIndex moduleIndex = parser.parse(new ByteArrayInputStream(data));
        // The parser returns null for malformed structure or unreadable XML, and that is turned
        // into an exception for the caller of check.
        if (moduleIndex == null) {
            throw new IOException("Die Update-Datei konnte nicht gelesen werden."); //$NON-NLS-1$
        }

        // prepare getting previously installed modules
        VersionRuleChecker checker = new VersionRuleChecker();

        for (VersionRule module : moduleIndex.getModules()) {
            try {
                // An unsatisfied module rule means an update is offered; the requirement check
                // then drops updates whose prerequisite module is not met.
                if (!checker.isSatisfied(module)) {
                    UpdateItem item = moduleIndex.getUpdate(module);
                    if (item.getRequirementModule() == null || checker.isSatisfied(item.getRequirementModule())) {
                        items.add(item);
                    }
                }
            } catch (VersionException e) {
                // A VersionException affects only this module; the loop goes on with the next one.
                LOG.error(e.getMessage(), e);
            }
        }

    }

    private boolean verifySignature(byte[] data) {
        // On a failed check, an error item titled FEHLER with no date or link is appended to
        // whatever the list already holds, so the caller sees the problem through getItems instead
        // of an exception.
        ChecksumVerifier checked = new ChecksumVerifier(ChecksumVerifier.UpdateKind.UPDATES);
        if (!checked.verify(data)) {
            UpdateItem item = new UpdateItem("FEHLER", //$NON-NLS-1$
                    "Die Internetdaten wurden manipuliert oder sind fehlerhaft.", null, null); //$NON-NLS-1$
            items.add(item);
            return false;
        }
        return true;
    }

}
