/*
 * Loads the plan's national and international products, its title and its Zeitungskennzahl into
 * the view, and writes every later edit straight back into the ProjectPlan. The presenter's
 * listeners are fields created once; bind attaches them at its end and unbind removes them. The
 * box and combo of each product share one listener, so toggling the box or picking another entry
 * both run the same update. Each text field reports its whole text through TextListener on every
 * insertion or removal, and refreshEnabled keeps each combo enabled only while its box is checked.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.presse.StatementType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Products step of a press plan: the national product (Postvertriebsstück or Pressesendung), the
 * international product (Presse International or Presse Buch International, chosen by the list they
 * are accounted on), the title of the periodical and its Zeitungskennzahl. It is always enabled.
 */
class ProjectInfoStep extends AbstractStep<ProjectInfoStep.InfoView> {

  static class InfoPresenter extends Presenter {

    private final ProjectPlan model;

    private InfoPresenter(ProjectPlan model) {
      this.model = model;
    }

    /** An unchecked box removes its product; a checked box takes the product chosen beside it. */
    private final ActionListener primaryListener = e -> primaryChanged();

    /**
     * Both action listeners are kept as fields so that unbind removes the very instances bind
     * added; a new lambda made in each bind could not be removed.
     */
    private final ActionListener secondaryListener = e -> secondaryChanged();

    private void primaryChanged() {
      InfoView view = (InfoView) currentView();
      // With the box checked and PRESSESENDUNG chosen, the plan's national product becomes
      // PRESSESENDUNG; unchecking passes null, whatever the combo shows.
      model.setPrimaryProduct(view.primaryBox.isSelected() ? (ProductType) view.primaryCombo.getSelectedItem() : null);
      refreshEnabled();
    }

    private void secondaryChanged() {
      InfoView view = (InfoView) currentView();
      // The international combo lists statement types, and getProduct turns the chosen one into
      // the product the plan stores.
      model.setSecondaryProduct(
          view.secondaryBox.isSelected() ? ((StatementType) view.secondaryCombo.getSelectedItem()).getProduct() : null);
      refreshEnabled();
    }

    private final DocumentListener titleListener = new TextListener() {

      @Override
      void changed(String text) {
        // Every keystroke writes the whole current title, so the plan follows the field edit by
        // edit.
        model.setSecondaryReference(text);
      }
    };

    private final DocumentListener zkzListener = new TextListener() {

      @Override
      void changed(String text) {
        model.setReference(text);
      }
    };

    @Override
    protected View getView() {
      return new InfoView();
    }

    @Override
    protected void bind() {
      InfoView view = (InfoView) currentView();

      // Values are loaded before the listeners are attached, so loading writes nothing back. A
      // product that is not chosen shows the plan's last (or default) choice beside its box.
      view.primaryBox.setSelected(model.hasPrimaryProduct());
      // With a national product chosen, the combo shows getCharge; otherwise getPrimaryOrDefault
      // fills it, so a box that is checked again picks that value up.
      view.primaryCombo.setSelectedItem(model.hasPrimaryProduct() ? model.getCharge() : model.getPrimaryOrDefault());
      view.secondaryBox.setSelected(model.hasSecondaryProduct());
      view.secondaryCombo.setSelectedItem(StatementType.fromProduct(
          model.hasSecondaryProduct() ? model.getSecondaryProduct() : model.getSecondaryOrDefault()));
      view.titleField.setText(model.getProjectLabel());
      view.zkzField.setText(model.getReference());
      // Called here as well, since the listeners that would otherwise call it are not yet
      // attached.
      refreshEnabled();

      view.primaryBox.addActionListener(primaryListener);
      view.primaryCombo.addActionListener(primaryListener);
      view.secondaryBox.addActionListener(secondaryListener);
      view.secondaryCombo.addActionListener(secondaryListener);
      view.titleField.getDocument().addDocumentListener(titleListener);
      view.zkzField.getDocument().addDocumentListener(zkzListener);
    }

    @Override
    protected void unbind() {
      InfoView view = (InfoView) currentView();
      // Both listeners of each pair are removed, so a following bind, which adds them again, does
      // not register them twice.
      view.primaryBox.removeActionListener(primaryListener);
      view.primaryCombo.removeActionListener(primaryListener);
      view.secondaryBox.removeActionListener(secondaryListener);
      view.secondaryCombo.removeActionListener(secondaryListener);
      view.titleField.getDocument().removeDocumentListener(titleListener);
      view.zkzField.getDocument().removeDocumentListener(zkzListener);
    }

    /** A product is chosen only while its box is checked. */
    private void refreshEnabled() {
      InfoView view = (InfoView) currentView();
      view.primaryCombo.setEnabled(view.primaryBox.isSelected());
      view.secondaryCombo.setEnabled(view.secondaryBox.isSelected());
    }
  }

  /** Hands each edit of a text field on as the field's whole text. */
  private abstract static class TextListener implements DocumentListener {

    abstract void changed(String text);

    private void update(DocumentEvent e) {
      try {
        // The range from zero to the document's length is the whole text, so typing "12" reports
        // "1" and then "12".
        changed(e.getDocument().getText(0, e.getDocument().getLength()));
      } catch (javax.swing.text.BadLocationException ex) {
        // That range lies within the document, so the checked exception is turned into an
        // unchecked one rather than declared.
        throw new IllegalStateException(ex);
      }
    }

    public void insertUpdate(DocumentEvent e) {
      update(e);
    }

    public void removeUpdate(DocumentEvent e) {
      update(e);
    }

    public void changedUpdate(DocumentEvent e) {
      update(e);
    }
  }

  /** The view of the products step. */
  static class InfoView extends View {

    private static final long serialVersionUID = 1L;

    final JCheckBox primaryBox = new JCheckBox("National:");
    /**
     * Only these two products can be chosen as the national product.
     */
    final JComboBox<ProductType> primaryCombo = new JComboBox<>(
        new ProductType[] {ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG});
    final JCheckBox secondaryBox = new JCheckBox("International:");
    final JComboBox<StatementType> secondaryCombo = new JComboBox<>(StatementType.values());
    final JTextField titleField = new JTextField();
    final JTextField zkzField = new JTextField();

    InfoView() {
      titleField.setName("Titel");
      zkzField.setName("ZKZ");
      GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
      // Each separator spans both columns of the table.
      b.addSeparator("National", 2).nextRow();
      b.add(primaryBox).add(primaryCombo).letCurrentColumnGrow().nextRow();
      b.addSeparator("International", 2).nextRow();
      b.add(secondaryBox).add(secondaryCombo).nextRow();
      b.addSeparator("Titel", 2).nextRow();
      b.add("Titel:").add(titleField).nextRow();
      b.add("ZKZ:").add(zkzField).nextRow();
      b.layout(this);
    }
  }

  ProjectInfoStep(ProjectPlan model) {
    super(new InfoPresenter(model));
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.PRODUKT, CheckSection.TITEL);
  }

  @Override
  public String getTitle() {
    return "Produkte";
  }

  @Override
  public boolean isEnabled() {
    // Unlike the other steps, this one has no setActive and is never disabled.
    return true;
  }
}
