/*
 * Modal editor for an identifier list described by a SuggestionSource, which supplies the title,
 * hint, input length, validation, sort rule and stored list. A working copy of that list is edited
 * through a text field and the Add, Replace and Delete buttons, and refreshList rebuilds the JList
 * model from it after each edit. Selecting an entry copies it into the text field, and
 * updateButtons recomputes which buttons are enabled. The working copy is written back through the
 * spec only when validateInput succeeds.
 */
package de.syrezo.rubens.project.delivery;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdentifierListDialog extends OkCancelDialog
{

    private static final long   serialVersionUID = 1L;

    private static final Logger logger           = LoggerFactory.getLogger(IdentifierListDialog.class);

    private JLabel              hintLabel;
    private JList<String>       entryList;
    private JButton             addButton, deleteButton;
    private JScrollPane         scrollPane;
    private JTextField          textField;
    private JButton             replaceButton;
    private SuggestionSource    spec;
    private String              initialText;
    /**
     * Working copy of the suggestions. Add, Replace and Delete change only this list until
     * validateInput stores it.
     */
    private final List<String>  entries              = new ArrayList<String>();

    public IdentifierListDialog(JFrame parent, SuggestionSource spec, String initialText) {
        super(parent);
        initialize(spec, initialText);
    }

    public IdentifierListDialog(JDialog parent, SuggestionSource spec, String initialText) {
        super(parent);
        initialize(spec, initialText);
    }

    /**
     * spec and the working list must be filled before initGlassPane, which reads spec for the
     * labels, length and title and displays the entries.
     */
    private void initialize(SuggestionSource spec, String initialText) {
        this.spec = spec;
        this.initialText = initialText;
        entries.addAll(spec.getSuggestions());
        initGlassPane();
    }

    private void initGlassPane() {
        try {
            // Seven columns and eight rows; the odd ones are 5dlu gaps, so the components occupy
            // rows 2, 4, 6 and 8 and columns 2 to 6.
            FormLayout formLayout = new FormLayout(
                "max(p;5dlu), max(p;50dlu), max(p;5dlu), max(p;50dlu), max(p;5dlu), max(p;50dlu), max(p;5dlu)", //$NON-NLS-1$
                "max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)"); //$NON-NLS-1$
            contentPanel.setLayout(formLayout);
            setMinimumSize(new Dimension(250, 48));

            setModal(true);
            setResizable(false);

            hintLabel = new JLabel();
            contentPanel.add(hintLabel, new CellConstraints("2, 2, 5, 1, default, default")); //$NON-NLS-1$
            hintLabel.setText(spec.getLabel());

            addButton = new JButton();
            contentPanel.add(addButton, new CellConstraints("2, 8, 1, 1, default, default")); //$NON-NLS-1$
            addButton.setText("Hinzufügen");
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt2) {
                    // acceptValue may show its own error message; when it returns false, the
                    // working list stays unchanged.
                    if (spec.acceptValue(textField.getText(), spec.getSelectedType())) {
                        entries.add(textField.getText());
                        refreshList(entries, false);
                        updateButtons();
                    }
                }
            });

            replaceButton = new JButton();
            contentPanel.add(replaceButton, new CellConstraints("4, 8, 1, 1, default, default")); //$NON-NLS-1$
            replaceButton.setText("Ersetzen");
            replaceButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt2) {
                    if (spec.acceptValue(textField.getText(), spec.getSelectedType())) {
                        String newValue = textField.getText();
                        // Overwrites the selected position; refreshList then reselects the new
                        // value, which after sorting may sit at another index.
                        entries.set(entryList.getSelectedIndex(), newValue);
                        refreshList(entries, false);
                        updateButtons();
                    }
                }
            });

            deleteButton = new JButton();
            contentPanel.add(deleteButton, new CellConstraints("6, 8, 1, 1, default, default")); //$NON-NLS-1$
            deleteButton.setText("Löschen");
            deleteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Removes by the selected index, since Delete is only enabled while an entry
                    // is selected. The afterDelete flag makes refreshList select the preceding
                    // entry.
                    entries.remove(entryList.getSelectedIndex());
                    refreshList(entries, true);
                    updateButtons();
                }
            });

            textField = new JTextField();

            contentPanel.add(textField, new CellConstraints("2, 6, 5, 1, default, default")); //$NON-NLS-1$
            textField.setDocument(new UpperCaseLimitDocument(spec.getMaxLength(), true));
            // The button states depend on the text, so they are recomputed after every key
            // release.
            textField.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    updateButtons();
                }
            });
            textField.addInputMethodListener(new InputMethodListener() {
                public void inputMethodTextChanged(InputMethodEvent e) {
                }

                public void caretPositionChanged(InputMethodEvent e) {
                }
            });

            scrollPane = new JScrollPane();
            contentPanel.add(scrollPane, new CellConstraints("2, 4, 5, 1, default, default")); //$NON-NLS-1$
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerifyInputWhenFocusTarget(false);

            entryList = new JList<String>();
            scrollPane.setViewportView(entryList);
            // The selection listener is added only further down, so neither this first fill nor
            // the initial selection updates the text field; copySelectionToText after the try
            // block does that.
            refreshList(entries, false);
            entryList.setPreferredSize(new Dimension(253, 128));
            entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            if (entryList.getModel().getSize() > 0) {
                entryList.setSelectedIndex(0);
            }
            // From here on, every selection change, including those made by refreshList, copies
            // the chosen entry into the text field.
            entryList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    copySelectionToText();
                }
            });

            setTitle(spec.getName());
            setSize(285, 300);
            pack();
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        copySelectionToText();
        // initialText replaces the copied first entry only if it is non-empty and not already in
        // the list.
        if (!TextUtil.isEmpty(initialText) && indexOfItem(initialText) == -1) {
            textField.setText(initialText);
        }
        textField.selectAll();
        textField.requestFocus();
        updateButtons();
    }

    /**
     * Searches the displayed model, which matches the working list after each refreshList; returns
     * -1 when the item is absent.
     */
    private int indexOfItem(String item) {
        for (int i = 0; i < entryList.getModel().getSize(); i++) {
            if (entryList.getModel().getElementAt(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replace needs a non-empty list, non-empty text and, unless isFrankitRequired is true, text
     * that is not already listed. Add needs non-empty text and either Replace's conditions or an
     * empty list. Example: with list [A] and text A, both are disabled; with text B, both are
     * enabled.
     */
    private void updateButtons() {
        replaceButton.setEnabled(entryList.getModel().getSize() > 0
            && !"".equals(textField.getText()) && (spec.isFrankitRequired() || indexOfItem(textField.getText()) == -1));
        addButton.setEnabled(!"".equals(textField.getText())
            && (replaceButton.isEnabled() || entryList.getModel().getSize() == 0));
        deleteButton.setEnabled(entryList.getModel().getSize() > 0 && entryList.getSelectedIndex() != -1);
    }

    private void copySelectionToText() {
        if (entryList.getSelectedIndex() != -1) {
            textField.setText(entryList.getModel().getElementAt(entryList.getSelectedIndex()));
        }
    }

    /**
     * The value to reselect is read before sorting. After Add or Replace it is the value at the
     * old selected index (Add leaves that value unchanged, Replace has already overwritten it).
     * After Delete it is the entry just before the removed one. Example: in [A, B, C] with B
     * selected, Delete leaves [A, C] and selects A; deleting A at index 0 gives null, so the
     * fallback below selects index 0.
     */
    private void refreshList(List<String> entries, boolean afterDelete) {
        String sel = null;
        if (entryList.getSelectedIndex() != -1) {
           if (afterDelete){
               sel = (entryList.getSelectedIndex() - 1 >= 0) ? entries.get(entryList.getSelectedIndex() - 1) : null;
           }else{
               sel = entries.get(entryList.getSelectedIndex());
           }
        }
        if (spec.isAfmRequired()) {
            Collections.sort(entries);
        }
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(entries.toArray(new String[0]));
        entryList.setModel(model);
        if (sel != null) {
            entryList.setSelectedValue(sel, true);
        }
        // Falls back to the first entry when nothing could be reselected, so a non-empty list
        // keeps a selection for Replace and Delete to use.
        if (entryList.getSelectedIndex() == -1 && entryList.getModel().getSize() > 0) {
            entryList.setSelectedIndex(0);
        }
    }

    /**
     * Persists the working list through the spec only when the inherited validation passes;
     * otherwise the stored suggestions are left untouched.
     */
    @Override
    protected boolean validateInput() throws UiException {
        boolean valid = super.validateInput();
        if (valid) {
            spec.setSuggestions(entries);
        }
        return valid;
    }

    /**
     * Returns false without showing anything when parent is neither a JFrame nor a JDialog.
     * Otherwise setVisible on the modal dialog blocks until it closes, and the result is whether
     * the dialog was confirmed.
     */
    public static boolean showDialog(final Window parent, final SuggestionSource spec, String initialText) {
        IdentifierListDialog dialog = null;
        if (parent instanceof JFrame) {
            dialog = new IdentifierListDialog((JFrame) parent, spec, initialText);
        }
        else if (parent instanceof JDialog) {
            dialog = new IdentifierListDialog((JDialog) parent, spec, initialText);
        }
        if (dialog != null) {
            dialog.setModal(true);
            dialog.setVisible(true);
            return dialog.isConfirmed();
        }
        return false;
    }

}
