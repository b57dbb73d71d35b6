package de.syrezo.rubens.project.pricing;

import de.syrezo.rubens.binding.EventBus;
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

    /**
     * The cover publishes no events of its own; it keeps the project's bus like the project's
     * other parts.
     */
    private EventBus eventBus;

    public boolean hasLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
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
