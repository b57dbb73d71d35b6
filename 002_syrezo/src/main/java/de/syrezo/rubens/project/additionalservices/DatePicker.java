/*
 * Provides the always-active Übergabe entry of an extra-services project, which requires the
 * EINLIEFERUNG check section. Its provider moves the delivery date between the DeliveryStep and
 * the project: the step writes through setDate, and each activation loads the project's date into
 * the step.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Date;
import java.util.EnumSet;

class DatePicker extends EntryHolder<DeliveryStep> {

  DatePicker(ExtraServicesProject project) {
    super(new DateListener(project));
  }

  @Override
  public EnumSet<CheckSection> getRequiredRights() {
    return EnumSet.of(CheckSection.EINLIEFERUNG);
  }

  @Override
  public boolean isActive() {
    return true;
  }

  @Override
  public String getTitle() {
    return "Übergabe";
  }

  static class DateListener extends EntryHolder.Provider {

    private final ExtraServicesProject project;

    private DateListener(ExtraServicesProject project) {
      this.project = project;
    }
    
    void setDate(Date date) {
      project.setDate(date);
    }

    @Override
    protected void perform() {

    }

    protected DeliveryStep createDeliveryStep() {
      return new DeliveryStep(this);
    }

    /**
     * Runs on every activation, so the step always shows the project's current date.
     */
    @Override
    protected void activate() {
      ((DeliveryStep) get()).setDate(project.getDate());
    }

    @Override
    protected EntryContent create() {
      return createDeliveryStep();
    }
  }
}
