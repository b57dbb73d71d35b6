package de.syrezo.rubens.project.pricing2;

import de.syrezo.rubens.project.offer.ReplyTextData;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

/**
 * The offer cover letter stored with a project: date, subject, salutation and text, and whether it
 * is printed on the letterhead with the post logos.
 */
public class OfferCover extends ReplyTextData implements Adjustable {

    private boolean logo;

    public boolean hasLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    @Override
    public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
        setDate(reader.read(getDate(), "date"));
        setSubject(reader.read(getSubject(), "subject"));
        setSalutation(reader.read(getSalutation(), "salutation"));
        setText(reader.read(getText(), "text"));
        logo = reader.read(Boolean.valueOf(logo), "printNotePaper").booleanValue();
        return this;
    }
}
