package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.filters.Party;

import java.util.Date;

/**
 * What the project list shows of a mailing project: Bezeichnung, sender, handover date, info and area.
 */
public class ProjectHeader {

    private final String description;
    private final String sender;
    private final Date handoverDate;
    private final String info;
    private final String area;

    public ProjectHeader(MailingProject project) {
        description = project.getDescription();
        Party originator = project.getOriginator();
        sender = originator != null ? originator.getName() : null;
        handoverDate = project.getFirstPartDelivery() != null && project.getFirstPartDelivery().getDetails() != null
                ? project.getFirstPartDelivery().getDetails().getDate() : null;
        info = project.getInfo();
        area = project.getArea() != null ? project.getArea().getCode() : null;
    }

    /** The project's Bezeichnung. */
    public String getDescription() {
        return description;
    }

    public String getSender() {
        return sender;
    }

    public Date getHandoverDate() {
        return handoverDate;
    }

    public String getInfo() {
        return info;
    }

    /** The code of the project's kind. */
    public String getArea() {
        return area;
    }

    /** The same as {@link #getArea()}. */
    public String getKindCode() {
        return area;
    }
}
