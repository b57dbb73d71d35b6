/*
 * Lays out one feed entry on a three-column, two-row form: an arrow icon, the entry date in bold,
 * the title, and below the title the entry text with each '|' turned into a line break. The icon
 * and the title become hyperlinks when the entry has a URL, and both editor panes pass link clicks
 * to the platform hyperlink handler.
 */
package de.syrezo.rubens.updates;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.desktop.Platform;

import java.awt.Font;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A panel which has a single feed item as the content.
 */
class NewsItemPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(NewsItemPanel.class);

    private JEditorPane previewPane;
    private JEditorPane textPane;
    private JLabel notesLabel;
    private JLabel dateLabel;

    private final NewsEntry newsItem;
    /**
     * German short date style, giving day, month and two-digit year separated by dots.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);

    /**
     * Creates a new <code>NewsItemPanel</code> instance.
     *
     * @param newsItem The current news item.
     */
    public NewsItemPanel(NewsEntry newsItem) {
        super();
        this.newsItem = newsItem;
        buildUi();
    }

    private void buildUi() {
        try {
            // Column 1 is a fixed 30 px for the icon, column 2 a left-aligned 35 dlu for the date,
            // and column 3 takes the remaining width; row 2 grows and top-aligns the text under
            // the title.
            setLayout(new FormLayout("30px, left:35dlu, min(p;5dlu):grow", "max(d;5dlu), top:max(p;5dlu):grow"));

            previewPane = new JEditorPane();
            previewPane.setEditable(false);
            previewPane.setContentType("text/html"); //$NON-NLS-1$
            // Transparent so the row colour set by the dialog shows through; the title pane below
            // does the same.
            previewPane.setOpaque(false);
            if (newsItem.getUrl() != null) {
                // The icon comes from images/pfeil.gif on the class path, and MessageFormat
                // inserts the string form of the resource URL into the src attribute.
                previewPane.setText(MessageFormat.format("<html><a href=\"{0}\"><img border=\"0\" src=\"{1}\"></a></html>", //$NON-NLS-1$
                        newsItem.getUrl(), getClass().getClassLoader().getResource("images/pfeil.gif"))); //$NON-NLS-1$
            } else {
                previewPane.setText(MessageFormat.format("<html><img border=\"0\" src=\"{0}\"></html>", getClass().getClassLoader() //$NON-NLS-1$
                        .getResource("images/pfeil.gif"))); //$NON-NLS-1$
            }
            previewPane.addHyperlinkListener(Platform.getHyperlinkHandler());
            add(previewPane, new CellConstraints("1, 1, 1, 1, fill, top")); //$NON-NLS-1$

            dateLabel = new JLabel();
            dateLabel.setText(
                    newsItem.getDate() != null ? TextUtil.boldHtml(dateFormat.format(newsItem.getDate())) : ""); //$NON-NLS-1$
            add(dateLabel, new CellConstraints("2, 1, 1, 1, default, fill")); //$NON-NLS-1$

            textPane = new JEditorPane();
            textPane.setEditable(false);
            textPane.setContentType("text/html"); //$NON-NLS-1$
            if (newsItem.getUrl() != null) {
                textPane.setText(MessageFormat.format(
                        "<html><b style=\"font-family:Dialog;font-size:12\"><a href=\"{0}\">{1}</a></b></html>", //$NON-NLS-1$
                        newsItem.getUrl(), newsItem.getTitle()));
            } else {
                textPane.setText(MessageFormat.format("<html><b style=\"font-family:Dialog;font-size:12\">{0}</b></html>", //$NON-NLS-1$
                        newsItem.getTitle()));
            }
            textPane.addHyperlinkListener(Platform.getHyperlinkHandler());
            textPane.setOpaque(false);
            add(textPane, new CellConstraints("3, 1, 1, 1, default, fill")); //$NON-NLS-1$

            notesLabel = new JLabel();
            add(notesLabel, new CellConstraints("3, 2, 1, 1, default, top")); //$NON-NLS-1$
            notesLabel.setFont(notesLabel.getFont().deriveFont(Font.PLAIN));
            // The pipe is escaped because replaceAll takes a regular expression; for example the
            // text a|b becomes <html>a<br>b</html>. A null text throws here and is only logged by
            // the catch below, leaving the notes label empty.
            notesLabel.setText("<html>" + newsItem.getText().replaceAll("\\|", "<br>") + "</html>"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
    }
}
