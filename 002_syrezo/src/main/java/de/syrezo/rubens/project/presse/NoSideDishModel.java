/*
 * Per-region position model whose positions carry no enclosures: the constructor names them "ohne
 * Beilagen" with an empty list, and enclosure additions and removals are ignored.
 */
package de.syrezo.rubens.project.presse;

import java.util.Collections;

class NoSideDishModel extends PerTypeModel
{
    NoSideDishModel(ProjectModel tableModel)
    {
        super(tableModel);
        setName("ohne Beilagen");
        setEntries(Collections.<Enclosure>emptyList());
    }

    @Override
    void addEnclosure(Enclosure productUnit)
    {
        // ignore
    }

    @Override
    void removeEnclosure(Enclosure productUnit)
    {
        // ignore
    }
}
