package de.syrezo.rubens.project.delivery;

/**
 * Lists three license kinds; toString returns the label, which for each constant equals its own
 * name.
 */
public enum LicenseType {

    AFM_KENNUNG("AFM_KENNUNG"), FRANKIT_KENNUNG("FRANKIT_KENNUNG"), INFOCARD_LIZENZDRUCKER("INFOCARD_LIZENZDRUCKER");

    private String label;

    private LicenseType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
