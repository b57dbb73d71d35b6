/*
 * Base for Teilleistungen forms: holds a TeilleistungenSource and offers fill helpers that copy
 * addresses, texts and shipment results from it into layout elements. Subclasses call these
 * helpers while writing their form. The source comes from the constructor, or after importFrom
 * with non-null form data it is replaced by a FormTeilleistungenSource. getDocumentDate then reads
 * the date from whichever source is current.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.BaseForm;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.agb2024.layout.elements.DescribedItemElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.DetailsElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.ExtendedDetailsElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.NoteElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.PostalElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.PrimaryAmountElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.SecondaryAmountElement;
import de.syrezo.rubens.forms.agb2024.layout.elements.TertiaryAmountElement;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Date;

/**
 * Basisklasse für Teilleistungen AGB Erklärungen.
 * Enthält schon einige fertige Funktionen, um Resultate auszugeben.
 */
abstract class TeilleistungenFormBase<T extends Form> extends BaseForm<T> {

    /**
     * Read by every fill helper and by getDocumentDate, so it must be non-null before any of them
     * run; importFrom may replace it.
     */
    protected TeilleistungenSource source = null;

    TeilleistungenFormBase(TeilleistungenSource initialSource) {
        source = initialSource;
    }

    @Override
    public String getCategory() {
        return "Teilleistungen";
    }

    protected void fillPrimaryAmount(PrimaryAmountElement block) {
        fillExtendedDetails(block, source.getPrimaryAmount());
    }

    /**
     * Fills the block only when the secondary address exists and differs from the primary one; for
     * example, a project whose post customer address equals its sender address leaves this block
     * empty.
     */
    protected void fillSecondaryAmount(SecondaryAmountElement block) {
        if (source.getSecondaryAmount() != null
                && !source.getSecondaryAmount().equals(source.getPrimaryAmount())) {
            fillExtendedDetails(block, source.getSecondaryAmount());
        }
    }

    protected void fillTertiaryAmount(TertiaryAmountElement block) {
        fillExtendedDetails(block, source.getTertiaryAmount());
    }

    /**
     * DescribedItemElement is passed to fillNote as a NoteElement, so it receives the second text
     * as description and the third text as note.
     */
    protected void fillDescribedItem(DescribedItemElement block) {
        block.setDescription(source.getSecondText());
        fillNote(block);
    }

    protected void fillNote(NoteElement block) {
        block.setNote(source.getThirdText());
    }

    /**
     * A null address leaves the block unchanged; otherwise the basic details are set first, then
     * the two post numbers.
     */
    protected void fillExtendedDetails(ExtendedDetailsElement block, Address details) {
        if (details != null) {
            fillDetails(block, details);
            block.setPostCustomerNumber(details.getPostCustomerNumber());
            block.setPostCardNumber(details.getPostCardNumber());
        }
    }

    protected void fillDetails(DetailsElement block, Address details) {
        if (details != null) {
            block.setName(details.toString());
            block.setStreet(details.getPrimaryStreet());
            block.setZipCity(details.getZipCityWithCountry());
            block.setCountryCode(details.getCountryCode());
        }
    }

    /**
     * Looks up the national Infopost shipment for this mode without a franking filter.
     */
    protected void fillPostalInfo(PostalElement block, ShipmentFormat deliveryMode) {
        fillPostalResult(block, source.findPosting(ProductType.INFOPOST_NATIONAL, deliveryMode));
    }

    /**
     * A null shipment leaves the block unchanged. VARIO shipments show a placeholder instead of
     * the weight. A price equal to Money.INVALID shows the same placeholder, and a null price
     * leaves its field unset.
     */
    protected void fillPostalResult(PostalElement block, Shipment result) {
        if (result != null) {
            block.setAmount(formatNumber(result.getCount()));
            if (result.hasOption(ProductVariant.VARIO)) {
                block.setProductValue("<s. Var.>");
            } else {
                block.setProductValue(formatValue(result.getItemDimensions().getWeight()));
            }
            if (result.getPrice() != null) {
                if (Money.INVALID.equals(result.getPrice())) {
                    block.setSecondaryValue("<s. Var.>");
                } else {
                    block.setSecondaryValue(formatMoney(result.getPrice()));
                }
            }
            if (result.getTotalPrice() != null) {
                if (Money.INVALID.equals(result.getTotalPrice())) {
                    block.setTertiaryValue("<s. Var.>");
                } else {
                    block.setTertiaryValue(formatMoney(result.getTotalPrice()));
                }
            }
        }
    }

    @Override
    public void importFrom(FormData formData) {
        super.importFrom(formData);
        // A null formData keeps the current source after super.importFrom has run.
        if (formData != null) {
            this.source = new FormTeilleistungenSource(formData);
        }
    }

    @Override
    protected Date getDocumentDate() {
        return source.getDate();
    }
}
