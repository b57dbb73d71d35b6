package de.syrezo.rubens.core.names;

import de.syrezo.common.strings.StringUtils;

/**
 * Die Regel für Projektbezeichnungen: ein Projekt braucht eine Bezeichnung, die nicht nur aus
 * Leerzeichen besteht.
 */
public final class ProjectNames {

    private ProjectNames() {
    }

    public static boolean isValid(String name) {
        return !StringUtils.isEmpty(name) && !name.trim().isEmpty();
    }

    public static String getInvalidNameMessage() {
        return "Bitte geben Sie eine Projektbezeichnung ein.";
    }
}
