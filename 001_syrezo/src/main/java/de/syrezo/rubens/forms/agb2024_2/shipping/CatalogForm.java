/*
 * Maps a boolean catalog flag onto one template field. True stores the value "c" and false clears
 * the field. The getter reports true only when the field holds exactly "c".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CatalogForm extends FormFieldBase {
        private static final String catalog = "katalog";
        private static final String catalogValue = "c";

        public void setCatalog(boolean catalog) {
            if (catalog) {
                setField(CatalogForm.catalog, CatalogForm.catalogValue);
            } else {
                clearField(CatalogForm.catalog);
            }
        }

        public boolean isCatalog() {
            return CatalogForm.catalogValue.equals(getField(CatalogForm.catalog));
        }
    }
