package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.forms.agb2023_2.ContainerSlipForm;

/**
 * Container slip for national Infopost. It is offered as soon as any product is selected, unlike
 * the delivery list, which requires its own product.
 */
class InfopostContainerSlipForm extends ContainerSlipForm {
  @Override
  public String getSubtitle() {
    return ProductType.INFOPOST_NATIONAL.getDisplayName(getProject());
  }
  
  @Override
  public boolean isAvailable() {
    return order != null && order.getProductSelection().isAnySelected();
  }
  
  @Override
  protected String createDocumentName() {
    return settings.getTitle(getProject()).toUpperCase();
  }
}
