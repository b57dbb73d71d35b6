/*
 * Fills a PostOrder's dates, depot and pickup address from the current date and CustomerSettings,
 * and sets its shipping network to ELN.
 */
package de.syrezo.project.setup;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;

import java.util.Date;

public class ProjectMetadataFiller

{
  public void fillProject(PostOrder project)
  {
    fillDates(project);
    fillSender(project);

    project.setShippingNetwork(ProductCategory.ELN);
  }

  public void fillDates(PostOrder theProject)
  {
    // Begin by completing the date properties of the project.
    Date theCurrentDate = new Date();
    // The date is set to midnight, stepped back one day, then moved to the next workday; if
    // nextWorkday moves past its argument, this yields today whenever today is a workday. The
    // deposit and pickup dates share this day.
    theCurrentDate = DateUtils.startOfDay(theCurrentDate);
    theCurrentDate = DateUtils.addDays(theCurrentDate, -1);
    theCurrentDate = DateUtils.nextWorkday(theCurrentDate);
    theProject.setDepositDate(theCurrentDate);
    theProject.setPickupDateAtNoon(theCurrentDate);
    if (theProject.isPalletStorage()) {
      // Pallet storage also gets a date one workday after the pickup date.
      theCurrentDate = DateUtils.nextWorkday(theProject.getPickupDate());
      theProject.setDate(theCurrentDate);
    }
  }

  public void fillSender(PostOrder theProject)
  {
    CustomerSettings theSettings = Application.getComponent(CustomerSettings.class);
    // Without settings the depot stays unchanged; the pickup address is set either way.
    if (null != theSettings) {
      theProject.setDepot(theSettings.getSender());
    }
    theProject.setPickupAddress(LocationType.EINLIEFERER);
  }
}
