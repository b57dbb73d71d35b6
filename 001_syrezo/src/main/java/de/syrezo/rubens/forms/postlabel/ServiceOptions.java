package de.syrezo.rubens.forms.postlabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group of components of the postal sticker form.
 * 
 */
public class ServiceOptions {

    /**
     * The constructor fills every option, so get never returns null for these keys. HashMap has no
     * order, so the output order comes from values() in addComponents.
     */
    private final Map<ServiceOption, CheckMark> checkboxes = new HashMap<>();

    /**
     * Creates a new instance.
     */
    public ServiceOptions() {
        for (ServiceOption option : ServiceOption.values()) {
            checkboxes.put(option, new CheckMark());
        }
    }

    /**
     * Set or unsets the service option Go Green.
     * 
     * @param checked
     *            Set to true to activate the service option.
     */
    public void setGoGreen(boolean checked) {
        checkboxes.get(ServiceOption.GOGREEN).setChecked(checked);
    }

    /**
     * Set or unsets the service option Track and Match.
     * 
     * @param checked
     *            Set to true to activate the service option.
     */
    public void setTrackAndMatch(boolean checked) {
        checkboxes.get(ServiceOption.TRACK_AND_MATCH).setChecked(checked);
    }

    /**
     * Set or unsets the service option Leitregion.
     * 
     * @param checked
     *            Set to true to activate the service option.
     */
    public void setLeitregion(boolean checked) {
        checkboxes.get(ServiceOption.LEITREGIONSEINLIEFERUNG).setChecked(checked);
    }

    /**
     * Set or unsets the service option Sachet.
     * 
     * @param checked
     *            Set to true to activate the service option.
     */
    public void setSachet(boolean checked) {
        checkboxes.get(ServiceOption.SACHET).setChecked(checked);
    }

    /**
     * Adds the checkboxes to a list of components.
     * 
     * @param components
     *            The list of components.
     */
    void addComponents(List<Part> components) {
        // Iterating the enum keeps a stable order. Every option always yields an entry, empty when
        // unchecked.
        for (ServiceOption option : ServiceOption.values()) {
            components.add(checkboxes.get(option));
        }
    }

}
