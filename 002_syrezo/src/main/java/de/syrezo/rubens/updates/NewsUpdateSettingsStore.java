/*
 * Persists the news and update check settings in a child node named newsupdate under the
 * application's settings node: two on/off switches, two intervals, the times of the last news and
 * update checks, and the last-read news date used by the news dialog. Every getter falls back to a
 * default when its key is absent.
 */
package de.syrezo.rubens.updates;

import de.syrezo.rubens.data.AbstractSettings;

import java.util.Date;

/**
 * Implements storage of all values related to application news and updates.
 */
public class NewsUpdateSettingsStore extends AbstractSettings implements InternetSettings {

    private static final String NODE_NAME = "newsupdate";
    private static final String KEY_NEWSCHECK = "newscheck";
    private static final String KEY_NEWSCHECK_INTERVAL = "newscheck_interval";
    private static final String KEY_NEWSCHECK_LAST = "newscheck_last";

    private static final String KEY_NEWSCHECK_LAST_ITEM_DATE = "newscheck_lastitemdate";
    private static final String KEY_UPDATECHECK = "updatecheck";
    private static final String KEY_UPDATECHECK_INTERVAL = "updatecheck_interval";

    private static final String KEY_UPDATECHECK_LAST = "updatecheck_last";

    /**
     * Both checks default to enabled, each with an interval of 7.
     */
    private static final int DEFAULT_NEWSCHECK_INTERVAL = 7;
    private static final int DEFAULT_UPDATECHECK_INTERVAL = 7;

    private static final boolean DEFAULT_NEWSCHECK = true;
    private static final boolean DEFAULT_UPDATECHECK = true;

    @Override
    public boolean getNewsEnabled() {
        return getAppNode().node(NODE_NAME).getBoolean(KEY_NEWSCHECK, DEFAULT_NEWSCHECK);
    }

    @Override
    public void setNewsEnabled(boolean newsCheck) {
        getAppNode().node(NODE_NAME).putBoolean(KEY_NEWSCHECK, newsCheck);
    }

    @Override
    public int getNewsInterval() {
        return getAppNode().node(NODE_NAME).getInt(KEY_NEWSCHECK_INTERVAL, DEFAULT_NEWSCHECK_INTERVAL);
    }

    @Override
    public void setNewsInterval(int interval) {
        getAppNode().node(NODE_NAME).putInt(KEY_NEWSCHECK_INTERVAL, interval);
    }

    @Override
    public Date getLastNewsCheck() {
        // Dates are kept as milliseconds since the epoch; 0, which is also the default for a
        // missing key, reads back as null for never checked, so a stored epoch-zero date looks the
        // same as none.
        long l = getAppNode().node(NODE_NAME).getLong(KEY_NEWSCHECK_LAST, 0);
        if (l == 0) {
            return null;
        }
        return new Date(l);
    }

    @Override
    public void setLastNewsCheck(Date lastNewsCheck) {
        // Calls getTime directly, so a null date throws NullPointerException; the same holds for
        // the other two date setters.
        getAppNode().node(NODE_NAME).putLong(KEY_NEWSCHECK_LAST, lastNewsCheck.getTime());
    }

    @Override
    public void setLastUpdateCheck(Date lastUpdateCheck) {
        getAppNode().node(NODE_NAME).putLong(KEY_UPDATECHECK_LAST, lastUpdateCheck.getTime());
    }

    @Override
    public boolean getUpdatesEnabled() {
        return getAppNode().node(NODE_NAME).getBoolean(KEY_UPDATECHECK, DEFAULT_UPDATECHECK);
    }

    @Override
    public void setUpdatesEnabled(boolean updateCheck) {
        getAppNode().node(NODE_NAME).putBoolean(KEY_UPDATECHECK, updateCheck);
    }

    @Override
    public int getUpdateInterval() {
        return getAppNode().node(NODE_NAME).getInt(KEY_UPDATECHECK_INTERVAL, DEFAULT_UPDATECHECK_INTERVAL);
    }

    @Override
    public void setUpdateInterval(int interval) {
        getAppNode().node(NODE_NAME).putInt(KEY_UPDATECHECK_INTERVAL, interval);
    }

    @Override
    public Date getLastUpdateCheck() {
        long l = getAppNode().node(NODE_NAME).getLong(KEY_UPDATECHECK_LAST, 0);
        if (l == 0) {
            return null;
        }
        return new Date(l);
    }

    @Override
    public Date getLastNewsRead() {
        // Backs the last-read news date: the news dialog writes the first entry's date here when
        // it closes and uses the value as the cutoff for its filter.
        long l = getAppNode().node(NODE_NAME).getLong(KEY_NEWSCHECK_LAST_ITEM_DATE, 0);
        if (l == 0) {
            return null;
        }
        return new Date(l);
    }

    @Override
    public void setLastNewsRead(Date lastNewRead) {
        getAppNode().node(NODE_NAME).putLong(KEY_NEWSCHECK_LAST_ITEM_DATE, lastNewRead.getTime());
    }
}
