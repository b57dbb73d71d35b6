/*
 * Dialog that shows the given settings tabs in one tabbed pane and asks each tab to save on OK.
 * Tabs appear in array order, and the preselected index must be a valid tab index or -1, or
 * JTabbedPane throws. The pane fills and grows with the whole content panel, and pack sizes the
 * dialog to it.
 */
package de.syrezo.rubens.settings;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class SettingsFrame extends OkCancelDialog implements MessageHandler {

  private static final long serialVersionUID = 1L;

  private JTabbedPane tabbedPane;
  private final SettingsTab[] panels;

  public SettingsFrame(JFrame parent, SettingsTab[] panels) {
    this(parent, panels, 0);
  }

  public SettingsFrame(JFrame parent, SettingsTab[] panels, int selectedIndex) {
    super(parent);
    this.panels = panels;
    initialize(selectedIndex);
  }

  private void initialize(int selectedIndex) {
    setTitle("Einstellungen");
    tabbedPane = new JTabbedPane();
    for (SettingsTab panel : panels) {
      tabbedPane.addTab(panel.getTitle(), panel);
      ComponentUtils.setBusy(panel, false);
    }
    tabbedPane.setSelectedIndex(selectedIndex);
    final GuiTableLayoutBuilder layoutBuilder = GuiTableLayoutBuilder.createWithoutMargins();
    layoutBuilder.add(tabbedPane, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
        GuiTableLayoutBuilder.VerticalAlignment.FILL)
        .letCurrentColumnGrow().letCurrentRowGrow();
    layoutBuilder.layout(getContentPanel());
    pack();
  }

  @Override
  protected boolean validateInput() throws UiException {
    // Saves run in array order. A UiException from one tab stops the remaining saves and
    // propagates, so true means every tab saved.
    for (SettingsTab panel : panels) {
      panel.save();
    }
    return true;
  }

  @Override
  public void nameComponents(String... data) {
    // The name comes from the title set in initialize. The data argument is ignored, and the same
    // name goes to the dialog and to each tab.
    String propertyName = StringUtils.toCamelCase(getTitle());
    super.nameComponents(propertyName);
    for (SettingsTab panel : panels) {
      panel.nameComponents(propertyName);
    }
  }

}
