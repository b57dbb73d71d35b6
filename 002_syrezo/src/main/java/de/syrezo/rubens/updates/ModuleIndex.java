/*
 * Holds the result of parsing the updates feed: the version rules of all listed modules in
 * insertion order, plus a map from a module rule to the update item offered for it. The parser
 * fills it, and the feed walks getModules and asks getUpdate for each rule in turn.
 */
package de.syrezo.rubens.updates;

import de.syrezo.rubens.version.VersionRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ModuleIndex {

    private List<VersionRule> modules;

    private Map<VersionRule, de.syrezo.rubens.updates.UpdateItem> updatesByModule;

    public ModuleIndex() {
        super();
        modules = new ArrayList<VersionRule>();
        updatesByModule = new HashMap<VersionRule, UpdateItem>();
    }

    public List<VersionRule> getModules() {
        return Collections.unmodifiableList(modules);
    }

    public void addModule(VersionRule moduleId) {
        modules.add(moduleId);
    }

    public void putUpdate(VersionRule moduleId, de.syrezo.rubens.updates.UpdateItem item) {
        updatesByModule.put(moduleId, item);

    }

    public de.syrezo.rubens.updates.UpdateItem getUpdate(VersionRule moduleId) {
        return updatesByModule.get(moduleId);
    }

}
