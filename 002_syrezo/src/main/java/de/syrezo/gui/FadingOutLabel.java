package de.syrezo.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A Label whose text is initially fully transparent. Once start() is called the text is shown in
 * the given colour and then fades out until it is fully transparent again.
 */
public class FadingOutLabel
{
  private final JLabel label;
  private final Timer fadeTimer;
  private final Color color;

  public FadingOutLabel(String theText, Color color, int theFontSize)
  {
    label = new JLabel(theText);
    // Each 5 ms tick lowers alpha by one, so a colour with alpha 255 fades over 255 ticks, at
    // least about 1.3 seconds.
    fadeTimer = new Timer(5, null);
    this.color = color;

    fadeTimer.addActionListener(event -> SwingUtilities.invokeLater(() -> {
      int theAlpha = label.getForeground().getAlpha() - 1;
      // The timer stops at zero, but the final colour is still applied below.
      if (theAlpha <= 0)
      {
        fadeTimer.stop();
      }

      label.setForeground(SwingUtils.createColorWithAlpha(color, theAlpha));
    }));

    final Font theFont = label.getFont();
    label.setFont(SwingUtils.createFontWithSize(theFont, theFontSize));
    label.setForeground(SwingUtils.createColorWithAlpha(color, 0));
  }

  public JLabel getLabel()
  {
    return label;
  }

  public void start()
  {
    // Restarting resets the text to the full colour, so the fade starts over.
    if (fadeTimer.isRunning()) {
      fadeTimer.stop();
    }
    label.setForeground(color);
    fadeTimer.start();
  }
}
