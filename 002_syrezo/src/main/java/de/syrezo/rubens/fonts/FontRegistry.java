/*
 * Answers whether a font with the given face name is installed locally, comparing names without
 * regard to case.
 */
package de.syrezo.rubens.fonts;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FontRegistry {


  private FontRegistry() {
  }


  public static boolean isInstalled(String fontName) {
    // A case-insensitive TreeSet lets "arial" match "Arial"; the installed fonts are loaded again
    // on every call and nothing is kept between calls.
    Set<String> fontSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    fontSet.addAll(listFontNames());
    return fontSet.contains(fontName);
  }


  /**
   * Namen aller installierten Schriftarten.
   *
   * @return Liste
   */
  private static List<String> listFontNames() {
    List<String> fontNames = new ArrayList<String>();
    Font[] availableFonts = loadFonts();
    for (Font font : availableFonts) {
      fontNames.add(font.getFontName());
    }
    return fontNames;
  }


  /**
   * Lade alle Schriftarten
   *
   * @return Font[]
   */
  private static Font[] loadFonts() {
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
  }
}
