/*
 * Start-page entry for Warenpost: it wraps a new WarenpostProduct, opens each chosen order in a
 * WarenpostForm and serves the two icons.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;

import javax.swing.ImageIcon;

public class WarenpostEntry
  extends ProjectStep
{
  /**
   * Loaded once when the class initializes and shared by every instance.
   */
  private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/warenpost-icon.png");
  private static final ImageIcon largeImage = IconUtil.loadIcon("images/welcome/warenpost-image.jpg");
  
  public WarenpostEntry()
  {
    super(new WarenpostProduct());
  }
  
  @Override
  public ProjectContext createTask(Order forProject)
  {
    return new WarenpostForm(forProject);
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
