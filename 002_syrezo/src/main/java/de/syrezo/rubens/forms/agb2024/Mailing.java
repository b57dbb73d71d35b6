package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.forms.Address;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One mailing as the delivery slips print it: the order data shared by all slips and one
 * DeliveryUnit per slip.
 */
public class Mailing {

    private Address sender;
    private Address consignor;
    private String campaign;
    private String orderNumber;
    private Date date;
    private boolean postaktuell;
    private boolean removal;
    private List<DeliveryUnit> deliveryUnits = new ArrayList<>();

    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    /** Einlieferer; printed in its own box beside the sender. */
    public Address getConsignor() {
        return consignor;
    }

    public void setConsignor(Address consignor) {
        this.consignor = consignor;
    }

    /** Auftrags-/Aktionsbezeichnung; empty prints nothing. */
    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    /** AM-Auftragsnummer; null prints nothing. */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /** Einlieferungsdatum; null prints nothing. */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isPostaktuell() {
        return postaktuell;
    }

    public void setPostaktuell(boolean postaktuell) {
        this.postaktuell = postaktuell;
    }

    /** Abholung instead of Einlieferung. */
    public boolean isRemoval() {
        return removal;
    }

    public void setRemoval(boolean removal) {
        this.removal = removal;
    }

    public List<DeliveryUnit> getDeliveryUnits() {
        return deliveryUnits;
    }

    public void setDeliveryUnits(List<DeliveryUnit> deliveryUnits) {
        this.deliveryUnits = deliveryUnits == null ? new ArrayList<>() : deliveryUnits;
    }
}
