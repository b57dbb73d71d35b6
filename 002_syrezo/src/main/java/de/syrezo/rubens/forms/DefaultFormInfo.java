package de.syrezo.rubens.forms;

import de.syrezo.rubens.version.VersionInfo;

/**
 * Supplies the form's version, title, description and footer from VersionInfo; the version is
 * fixed at 2.
 */
public class DefaultFormInfo implements FormInfo {

    /**
     * Read once when the class loads, whereas description and footer ask VersionInfo again on
     * every call.
     */
    private static final String TITLE = VersionInfo.getInstance().getFullDisplayName();

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    public String getDescription() {
        return VersionInfo.getInstance().getProgramName() + " " + VersionInfo.getInstance().getBuildInfo();
    }

    @Override
    public String getFooter() {
        return VersionInfo.getInstance().getProductName();
    }

}
