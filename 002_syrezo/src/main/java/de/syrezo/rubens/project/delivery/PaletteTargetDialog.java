/*
 * Lets the user choose several regions as pallet targets in an OK/cancel dialog. The dialog is
 * built in the constructor. After that, setTargets installs a list model over the given regions
 * and preselects the first one. When the user confirms, validateInput replaces the targets field
 * with the selected subset, and getTargets returns that subset only if the dialog was confirmed. A
 * double click on the list acts like pressing OK.
 */
package de.syrezo.rubens.project.delivery;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.project.Region;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaletteTargetDialog
        extends OkCancelDialog
        implements MessageHandler
{
    private static final long serialVersionUID = 1L;


    private static final Logger LOG = LoggerFactory.getLogger(PaletteTargetDialog.class);


    /**
     * Created in initComponents, so setTargets works only after construction.
     */
    private JList<Region> targetList;


    /**
     * Holds the offered regions until confirmation, and the chosen subset after it.
     */
    private List<? extends Region> targets;

    public List<? extends Region> getTargets()
    {
        // Returns null unless the dialog was confirmed. After confirmation this is the list built
        // in validateInput, not the list passed to setTargets.
        return ( isConfirmed() ) ? this.targets : null;
    }

    public void setTargets(List<? extends Region> targets)
    {
        this.targets = targets;

        final PaletteTargetDialog that = this;

        // The model reads that.targets on every call instead of a captured list, so it always
        // reflects the field's current value, including the subset stored by validateInput.
        targetList.setModel(new AbstractListModel<Region>()
        {
            private static final long serialVersionUID = 1L;

            public Region regionAt(int index) {
                return that.targets.get(index);
            }

            @Override
            public int getSize()
            {
                return that.targets.size();
            }

            @Override
            public Region getElementAt(int index)
            {
                return this.regionAt(index);
            }
        });

        this.targetList.requestFocus();

        // Tests the visible row count, set to 12 in initComponents, rather than the number of
        // regions.
        if (this.targetList.getVisibleRowCount() > 0)
        {
            this.targetList.setSelectedIndex(0);
        }

        this.pack();
    }


    private JScrollPane scrollPane;
    private JLabel label;

    public PaletteTargetDialog(JFrame parent) {
        super(parent);
        initComponents();
    }

    public PaletteTargetDialog(JDialog parent) {
        super(parent);
        initComponents();
    }

    private void initComponents()
    {
        // A failure while building is only logged, and the dialog keeps whatever parts were
        // created before it.
        try
        {
            // Three columns and five rows. The label goes in row 2 and the list in the growing row
            // 4, both in the middle column.
            FormLayout layout = new FormLayout(
                    "max(p;10dlu), max(p;5dlu):grow, max(p;10dlu)",
                    "max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)");

            this.setTitle(MessageFormat.format("{0} auswählen","Palettenziele "));
            this.getContentPanel().setLayout(layout);
            this.setResizable(false);

            this.targetList = new JList<>();
            this.targetList.setVisibleRowCount(12);
            this.targetList.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    // A double click presses the inherited OK button, so it takes the same path as
                    // a normal confirmation.
                    if ( e.getClickCount() >= 2)
                        okButton.doClick();
                }
            });

            this.scrollPane = new JScrollPane(targetList);
            this.getContentPanel().add(scrollPane, new CellConstraints("2, 4, 1, 1, default, fill"));

            this.label = new JLabel();
            this.getContentPanel().add(label, new CellConstraints("2, 2, 1, 1, default, default"));
            label.setText("<html>Bitte wählen sie die gewünschten Palettenziele aus:");

            // The following pack resizes the window to its preferred size, so this size does not
            // remain in effect.
            this.setSize(297, 321);
            this.pack();
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage(),ex);
        }
    }

    @Override
    protected boolean validateInput() throws UiException
    {
        // Selected indices come back in ascending order. For targets [A, B, C] with rows 0 and 2
        // selected, the new list is [A, C]. An empty selection is accepted and gives an empty
        // list.
        int[] selected = this.targetList.getSelectedIndices();
        List<Region> subList = new ArrayList<>(selected.length);

        for (int i : selected)
        {
            subList.add( this.targets.get(i));
        }

        this.targets = subList;
        return true;
    }


    @Override
    public void nameComponents(String... namespace)
    {
        // Ignores the namespace argument and always uses "Ziel".
        super.nameComponents("Ziel");

        ComponentUtils.setComponentName(this.targetList, "Liste", "Ziel");
    }
}
