package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.swing.HelpFrame;
import de.syrezo.rubens.ui.MainFrame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

/**
 * The program starts through its own main method (version check, setup
 * wizard on the first start, project manager), and its main window comes up with its menus: the
 * project menu with new projects and quit, the extras with the blank forms, and the help with the
 * help pages and the about box.
 */
class MainWindowStartTest {

    @Test
    void programStartsIntoTheMainWindowWithItsMenus() throws Exception {
        MainFrame frame = ProgramStart.start("-starttest");

        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            menus.add(bar.getMenu(i).getText());
        }
        assertEquals(List.of("Projekt", "Extras", "Hilfe"), menus);
        assertTrue(items(bar.getMenu(0)).contains("Beenden"), items(bar.getMenu(0)).toString());
        assertTrue(items(bar.getMenu(1)).contains("Blankoformulare..."), items(bar.getMenu(1)).toString());
        List<String> help = items(bar.getMenu(2));
        assertTrue(help.contains("Hilfe...") && help.contains("Info über..."), help.toString());
        // F1 shows the help set of the window.
        assertNotNull(frame.getRootPane().getActionMap().get(HelpFrame.SHOW_HELP_ACTION));
    }

    static List<String> items(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && menu.getItem(i).isVisible()) {
                texts.add(menu.getItem(i).getText());
            }
        }
        return texts;
    }
}
