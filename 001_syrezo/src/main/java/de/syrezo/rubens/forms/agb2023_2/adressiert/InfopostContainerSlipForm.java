/*
 * Container slip whose header is the Infopost national name and whose upper title is the
 * uppercased settings name; it is offered only when mailing data has any product selected.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.forms.agb2023_2.ContainerSlipForm;

class InfopostContainerSlipForm extends ContainerSlipForm {
  @Override
  public String getHeader() {
    return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
  }
  
  @Override
  public boolean isAvailable() {
    return mailingData != null && mailingData.getProductSelection().hasAny();
  }
  
  @Override
  protected String getUpperTitle() {
    return settings.localizedName(getProject()).toUpperCase();
  }
}
