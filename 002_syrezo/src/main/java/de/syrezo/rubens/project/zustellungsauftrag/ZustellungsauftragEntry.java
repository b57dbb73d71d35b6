/*
 * Start-page entry for Zustellungsauftrag: it uses the product held in ProductRegistry rather than
 * a new instance, opens each order in a ZustellungsauftragForm and serves two icons loaded once
 * per class.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;

import javax.swing.ImageIcon;

public class ZustellungsauftragEntry
  extends ProjectStep
{
  private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/zustellungsauftrag-icon.png");
  private static final ImageIcon largeImage = IconUtil.loadIcon("images/welcome/zustellungsauftrag-image.png");
  
  public ZustellungsauftragEntry()
  {
    super(ProductRegistry.ZUSTELLUNGSAUFTRAG);
  }
  
  /**
   * Each call makes a new form for the given order.
   */
  @Override
  public ProjectContext createTask(Order template)
  {
    return new ZustellungsauftragForm(template);
  }
  
  @Override
  public ImageIcon getSmallIcon()
  {
    return smallIcon;
  }
  
  @Override
  public ImageIcon getLargeIcon()
  {
    return largeImage;
  }
}
