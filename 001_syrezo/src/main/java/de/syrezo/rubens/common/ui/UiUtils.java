package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Component helpers of the views. A component's name is its key behind the keys of the groups it
 * sits in, e.g. group "Mengen" and key "Tabelle" give "MengenTabelle"; the naming methods below
 * all do that under the names the views call them by.
 */
public abstract class UiUtils extends ComponentUtils {

    public static void localize(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void localizeComponent(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void assignName(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void nameComponent(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void configure(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void register(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void registerComponent(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void bindSetting(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void applyHelpText(JComponent comp, String key, String... groups) {
        setComponentName(comp, key, groups);
    }

    public static void setEnabledRecursively(JComponent comp, boolean enabled) {
        setEnabledRecursive(comp, enabled);
    }

    public static void setOpaqueRecursively(JComponent comp, boolean opaque) {
        setOpaqueRecursive(comp, opaque);
    }

    public static void setOpaque(JComponent comp, boolean opaque) {
        setOpaqueRecursive(comp, opaque);
    }

    /**
     * A locked view takes no input: it and all its children are disabled until it is unlocked.
     */
    public static void setLocked(JComponent comp, boolean locked) {
        setEnabledRecursive(comp, !locked);
    }

    public static void showError(Component parent, Throwable error) {
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        Dialogs.showError(parent, message);
    }
}
