/*
 * Lets the user pick one project kind for a new project from the kinds the registry lists. The
 * list starts with its first entry selected, and a double click on an entry presses OK. Both
 * validateInput and getSelection read the list's current selection, so OK is refused while no kind
 * is selected.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Asks for the kind of a new project.
 */
public class ProjectDialog extends OkCancelDialog {

    private static final long serialVersionUID = 1L;

    /**
     * The list is filled once, when the dialog is built, from the kinds the registry holds at that
     * moment.
     */
    private final JList<ProjectKind> kindList = new JList<>(ProjectRegistry.all().toArray(new ProjectKind[0]));

    public ProjectDialog(JFrame owner) {
        super(owner);
        setTitle("Neues Projekt");
        kindList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first kind is preselected so OK works at once; an empty registry leaves nothing
        // selected.
        kindList.setSelectedIndex(0);
        kindList.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // a double click chooses the kind
                if (e.getClickCount() == 2 && kindList.getSelectedValue() != null) {
                    okButton.doClick();
                }
            }
        });
        getContentPanel().setLayout(new BorderLayout(0, 6));
        getContentPanel().setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        getContentPanel().add(new JLabel("Bitte wählen Sie die Art des neuen Projekts:"), BorderLayout.NORTH);
        getContentPanel().add(new JScrollPane(kindList), BorderLayout.CENTER);
        // The dialog is packed before it is centred, because centring needs its final size.
        pack();
        setLocationRelativeTo(owner);
    }

    @Override
    protected boolean validateInput() throws UiException {
        // Returns false while nothing is selected, so getSelection never yields null after OK.
        return kindList.getSelectedValue() != null;
    }

    /** The chosen kind; null when none is chosen. */
    public ProjectKind getSelection() {
        return kindList.getSelectedValue();
    }
}
