/*
 * Keeps a separate item list per shipping service tier on the first part delivery's order. When
 * the versandservice property changes, the list of the tier being left is saved and the saved list
 * of the tier being entered is put back. Bundled tiers share one slot and SLN has its own;
 * switching to SDS clears the list and sets the handover to EINLIEFERUNG. shouldApply and onDetach
 * both reset the slots, and shouldApply limits the handler to mailings where isAreaTypeD is true.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.TransitDirection;

import java.beans.PropertyChangeEvent;

class ShippingServiceListener implements ChangeHandler
{
    private ItemList savedServices;

    private ItemList savedSlnServices;

    @Override
    public boolean shouldApply(MailingProject mailing)
    {
        savedServices = null;
        savedSlnServices = null;
        return mailing.isAreaTypeD();
    }

    @Override
    public void onDetach(MailingProject mailing)
    {
        savedServices = null;
        savedSlnServices = null;
    }

    @Override
    public void propertyChange(MailingProject mailing, PropertyChangeEvent event)
    {
        if("versandservice".equals(event.getPropertyName()))
        {
            PostOrder order = mailing.getFirstPartDelivery().getOrder();
            // Both values must be non-null ServiceTier instances. Saving runs before restoring, so
            // a switch between two bundled tiers stores and restores the same list, and entering a
            // tier with nothing saved sets a null list.
            ServiceTier oldValue = (ServiceTier) event.getOldValue();
            ServiceTier newValue = (ServiceTier) event.getNewValue();
            // Remember the item list of the service being left so it can be restored when switching back
            if(oldValue.isBundled())
            {
                savedServices = order.getItemList();
            }
            else if(oldValue == ServiceTier.SLN)
            {
                savedSlnServices = order.getItemList();
            }
            if(newValue.isBundled())
            {
                order.setItemList(savedServices);
            }
            else if(newValue == ServiceTier.SLN)
            {
                order.setItemList(savedSlnServices);
            }
            else if(newValue == ServiceTier.SDS)
            {
                order.setItemList((ItemList) null);
                order.setHandover(TransitDirection.EINLIEFERUNG);
            }
        }
    }
}
