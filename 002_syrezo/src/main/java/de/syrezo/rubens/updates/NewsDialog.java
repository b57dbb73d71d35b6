/*
 * Shows a scrollable list of feed entries, either as news or as available updates, with one
 * NewsItemPanel per entry in alternating row colours. The constructor builds all panels once in
 * populateItems, and refreshItems then decides which of them sit in the items panel, using the
 * last-read date from InternetSettings and the filter check box, which is shown only in news mode.
 * Closing through the button or Escape goes through onClose, which stores the first entry's date
 * as the new last-read date before hiding the dialog. On the next showing, only entries dated
 * after that date count as new.
 */
package de.syrezo.rubens.updates;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple feed reader.
 */
class NewsDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(NewsDialog.class);

    private JScrollPane scrollPane;
    private JCheckBox showOnlyNewCheckBox = new JCheckBox();

    /**
     * Kept in the given order; index i here matches index i of itemPanels, which refreshItems
     * relies on when it picks panels by position.
     */
    private final transient List<? extends NewsEntry> newsItems;
    private final java.util.List<NewsItemPanel> itemPanels;
    private JPanel itemsPanel;
    private final boolean newsMode;
    /**
     * Number of entries placed by the last refreshItems call; zero means the placeholder label is
     * shown instead.
     */
    private int visibleCount;

    /**
     * Row background by position in the full list: index 0 white, 1 pale yellow, 2 white again, so
     * a panel keeps its colour whichever entries the filter hides.
     */
    private final Color[] ROW_COLORS = {Color.WHITE, new Color(255, 255, 202)};

    /**
     * Creates a new <code>NewsDialog</code> instance.
     *
     * @param newsItems The feed items to be shown.
     * @param newsMode News (<code>true</code>) or updates (<code>false</code>).
     */
    public NewsDialog(java.util.List<? extends NewsEntry> newsItems, boolean newsMode) {
        super(ErrorAwareApplication.current().getHandler());
        this.newsMode = newsMode;
        this.newsItems = newsItems;
        itemPanels = new LinkedList<NewsItemPanel>();
        buildUi();
    }

    private void buildUi() {
        try {
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            if (newsMode) {
                setTitle("News"); 
            } else {
                setTitle("Verf\u00fcgbare Updates"); 
            }

            // Scrolls to the top once the window is shown and layout has sized the viewport; the
            // scroll call inside refreshItems runs before that happens.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    scrollToTop();
                }
            });

            // A stored last-read date is put into the check box text; with none, a generic label
            // is used, and refreshItems then shows every entry anyway.
            final Date lastNewsRead = Application.getComponent(InternetSettings.class).getLastNewsRead();
            if (lastNewsRead != null) {
                showOnlyNewCheckBox
                        .setText(MessageFormat.format("Nur News ab dem {0} anzeigen.", 
                                DateFormat.getDateInstance().format(lastNewsRead)));
            } else {
                showOnlyNewCheckBox.setText("Nur neue News anzeigen"); 
            }

            // Filtering starts switched on; each toggle re-runs refreshItems.
            showOnlyNewCheckBox.setSelected(true);
            showOnlyNewCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onFilterChanged();
                }
            });
            // In update mode the box is hidden and refreshItems ignores its state, so all entries
            // show.
            showOnlyNewCheckBox.setVisible(newsMode);

            JButton closeButton = new JButton();
            closeButton.setText("Schlie\u00DFen"); 
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onClose();
                }
            });

            JPanel buttonPanel = new JPanel();
            // Five columns and three rows of at least 5 dlu: the check box goes in column 2, the
            // button bar in column 4, and the growing column 3 pushes them to opposite sides.
            buttonPanel
                    .setLayout(new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu)", //$NON-NLS-1$
                            "max(p;5dlu), max(p;5dlu), max(p;5dlu)")); //$NON-NLS-1$
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            buttonPanel.add(showOnlyNewCheckBox, new CellConstraints("2, 2, 1, 1, default, default")); //$NON-NLS-1$

            // Enter also presses the close button and so goes through onClose.
            getRootPane().setDefaultButton(closeButton);

            ButtonBar buttonBar = new ButtonBar();
            buttonBar.addRightButton(closeButton);
            buttonPanel.add(buttonBar.getPanel(), new CellConstraints("4, 2, 1, 1, default, default")); //$NON-NLS-1$

            scrollPane = new JScrollPane();
            getContentPane().add(scrollPane, BorderLayout.CENTER);

            itemsPanel = new JPanel();
            BoxLayout boxLayout = new BoxLayout(itemsPanel, BoxLayout.Y_AXIS);
            scrollPane.setViewportView(itemsPanel);
            // Twelve pixels per wheel or arrow step; the page keys below move ten such steps, 120
            // pixels.
            scrollPane.getVerticalScrollBar().setUnitIncrement(12);
            addScrollKey(KeyEvent.VK_UP, -12);
            addScrollKey(KeyEvent.VK_DOWN, 12);
            addScrollKey(KeyEvent.VK_PAGE_UP, -120);
            addScrollKey(KeyEvent.VK_PAGE_DOWN, 120);
            itemsPanel.setLayout(boxLayout);

            populateItems();

            // Escape anywhere in the window acts like the close button, so the last-read date is
            // stored as well.
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            getRootPane().registerKeyboardAction(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onClose();
                }
            }, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

            if (newsMode) {
                setSize(528, 279);
            } else {
                setSize(400, 180);
            }
        } catch (Exception e) {
            // Any failure while building is only logged; the constructor still returns, and the
            // dialog keeps whatever parts were already added.
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Binds the key code vkUp, used here for all four scroll keys, to move the vertical scroll bar
     * by offset pixels while the window has focus; the scroll bar model keeps the value within its
     * range, so presses at either end change nothing.
     */
    private void addScrollKey(int vkUp, final int offset) {
        // Keys for scolling
        KeyStroke keyStroke = KeyStroke.getKeyStroke(vkUp, 0);
        scrollPane.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() + offset);
            }
        }, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Creates a panel for every single feed item.
     */
    private void populateItems() {
        // Builds each panel exactly once, so toggling the filter reuses them instead of recreating
        // components.
        for (int i = 0; i < newsItems.size(); i++) {
            NewsEntry newsItem = newsItems.get(i);

            NewsItemPanel panel = new NewsItemPanel(newsItem);

            panel.setBackground(ROW_COLORS[i % ROW_COLORS.length]);

            itemPanels.add(panel);
        }

        refreshItems();

    }

    /**
     * Rebuilds the items panel from scratch: removeAll comes first because the same panel
     * instances are re-added in list order on every call.
     */
    private void refreshItems() {
        itemsPanel.removeAll();

        // Read again on each call rather than cached, so a date stored since the dialog opened
        // takes effect at the next filter change.
        Date lastNewsRead = Application.getComponent(InternetSettings.class).getLastNewsRead();
        visibleCount = 0;
        for (int i = 0; i < newsItems.size(); i++) {
            NewsEntry newsItem = newsItems.get(i);

            // An entry is shown when there is no last-read date, the box is unchecked, the dialog
            // is in update mode, or the entry is undated or dated strictly after the last-read
            // date. Example: an entry stamped at exactly the stored instant is hidden, one stamped
            // a minute later is shown.
            if (lastNewsRead == null || (showOnlyNewCheckBox.isSelected() && (newsItem.getDate() == null || newsItem
                    .getDate().after(lastNewsRead))) || !showOnlyNewCheckBox.isSelected() || !newsMode) {
                visibleCount++;
                itemsPanel.add(itemPanels.get(i));
            }

        }

        // With nothing visible, the panel switches to BorderLayout so the placeholder label fills
        // and centres in the viewport; the else branch restores BoxLayout because an earlier empty
        // refresh may have replaced it.
        if (visibleCount == 0) {
            java.awt.BorderLayout borderLayout = new java.awt.BorderLayout();
            itemsPanel.setLayout(borderLayout);
            JLabel label = new JLabel();

            label.setText("Derzeit liegen keine aktuellen Neuigkeiten vor.");
            label.setOpaque(true);
            label.setBackground(ROW_COLORS[0]);
            label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            label.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
            label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

            itemsPanel.add(label);
        } else {
            BoxLayout boxLayout = new BoxLayout(itemsPanel, BoxLayout.Y_AXIS);
            itemsPanel.setLayout(boxLayout);
        }

        // revalidate is needed after removing and adding children on a shown component; the scroll
        // then returns to the top after each filter change.
        itemsPanel.revalidate();
        itemsPanel.scrollRectToVisible(new Rectangle(0, 0, 1, 1));

    }

    private void onFilterChanged() {
        refreshItems();
    }

    /**
     * Hides rather than disposes; the title bar close button uses DISPOSE_ON_CLOSE instead and
     * does not pass through here, so it leaves the last-read date unchanged.
     */
    private void onClose() {
        markNewsRead();
        setVisible(false);
    }

    /**
     * Stores the date of the first item, so that new news can be distinguished from the already read news.
     */
    private void markNewsRead() {
        // Only news mode records a date; the date at index 0 is taken as is, without comparing it
        // to the other entries, and an undated first entry leaves the stored value untouched.
        if (newsMode && !newsItems.isEmpty()) {
            NewsEntry newsItem = newsItems.get(0);
            if (newsItem.getDate() != null) {
                Application.getComponent(InternetSettings.class).setLastNewsRead(newsItem.getDate());
            }
        }
    }

    private void scrollToTop() {
        itemsPanel.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }

    /**
     * Gets the number of visible items. These items are not always only the items that are newer than the last date.
     *
     * @return The number of visible items.
     */
    public int getVisibleCount() {
        // Counts the entries placed by the latest refreshItems, which is every entry when no
        // last-read date exists, in update mode, or with the box unchecked.
        return visibleCount;
    }
}
