package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;

/**
 * The values of the pallet notification (Palettenavisierung) of a press mailing.
 */
interface NotificationTarget {

    void setReadOnly(boolean readOnly);

    /**
     * Adds a line to the notes; null adds nothing.
     */
    void setNote(String note);

    void setReference(String reference);

    void setWeight(String weight);

    void setName(String name);

    void setTitle(String title);

    void setSender(Party sender);

    void setDepositor(Party depositor);

    void setCode(String code);

    void setAddressee(String addressee);

    void writeTo(OutputStream stream) throws PdfException;
}
