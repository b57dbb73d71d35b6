/*
 * Runs every check section against the attached project each time the step is shown and lists the
 * resulting messages, errors before warnings, below a headline. attachProject only stores the
 * controller and registers no listener, so the list shows the state at the last activation.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageList;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Step that sums the project up: the messages of all its checks, errors first, each with the
 * section it belongs to, or a note that nothing is missing. The list is rebuilt on every visit.
 */
public class SummaryPanel extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final JLabel headline = new JLabel();

    private final DefaultListModel<String> messages = new DefaultListModel<String>();

    private ProjectPanelController project;

    public SummaryPanel()
    {
        super("Zusammenfassung");
        setLayout(new BorderLayout(0, 8));
        add(headline, BorderLayout.NORTH);
        add(new JScrollPane(new JList<String>(messages)), BorderLayout.CENTER);
        setActive(true);
    }

    @Override
    public void attachProject(ProjectPanelController controller)
    {
        project = controller;
    }

    @Override
    public void activate(EntryContext entryContext)
    {
        // Clearing first keeps a revisit from appending to old messages; with no project the list
        // then stays empty.
        messages.clear();
        if (project == null)
        {
            headline.setText("");
            return;
        }
        // All sections are validated regardless of the step's own rights.
        MessageList result = project.getShipmentModel().getValidator().validate(EnumSet.allOf(CheckSection.class));
        for (Message message : result.getErrors())
        {
            messages.addElement("Fehler: " + describe(message));
        }
        for (Message message : result.getWarnings())
        {
            messages.addElement("Hinweis: " + describe(message));
        }
        // Only errors decide the headline; a result with warnings alone still counts as complete.
        headline.setText(result.hasErrors() ? "Das Projekt ist noch nicht vollständig." : "Das Projekt ist vollständig.");
    }

    private static String describe(Message message)
    {
        // The path prefix appears only when it is non-empty, e.g. path "A" and message "m" give
        // "A: m", while an empty path gives just "m".
        return message.getPath() == null || message.getPath().isEmpty() ? message.getMessage()
                : message.getPath() + ": " + message.getMessage();
    }
}
