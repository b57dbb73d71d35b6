/*
 * Supplies the forms for franking-service mailings: a shared, default-stamped Einlieferungsliste
 * for the full form list, and for each project either three offer documents or a new
 * Einlieferungsliste. It also fixes the print rules and returns no attachment forms.
 */
package de.syrezo.rubens.forms.agb2023_2.frankierservice;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.PriceSummaryForm;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The form folder of the Frankierservice AGB.
 */
public class FrankierserviceFormularProvider extends AbstractFormularProvider
{
  /**
   * Created once per class load and shared by every provider instance.
   */
  private static OrderFormView[] forms = {applyDefaultStamp(new EinlieferungslisteFrankierserviceForm())};

  @Override
  public List<OrderFormView> getForms()
  {
    // Arrays.asList gives a fixed-size list backed by the static array, so a set on it changes the
    // shared array.
    return Arrays.asList(forms);
  }

  @Override
  public List<OrderFormView> getMainForms(MailingProject mailingProject)
  {
    ArrayList<OrderFormView> list = new ArrayList<>();
    // Projects with neither national nor international letters get an empty list. An offer gets a
    // cover letter, price summary and attachment; otherwise a new Einlieferungsliste instance is
    // added, not the shared stamped one.
    if (mailingProject.getProducts().contains(ProductType.BRIEF_NATIONAL) || mailingProject.getProducts().contains(ProductType.BRIEF_INTERNATIONAL))
    {
      if (mailingProject.isOffer())
      {
        addForm(list, new CoverLetter(), mailingProject);
        addForm(list, new PriceSummaryForm(), mailingProject);
        addForm(list, new AttachmentForm(), mailingProject);
      }
      else
      {
        addForm(list, new EinlieferungslisteFrankierserviceForm(), mailingProject);
      }
    }
    return list;
  }

  @Override
  public Collection<FormField> getPrintRules()
  {
    return CollectionFilters.listOf(FormField.SHIPPING_DATE,
      FormField.SENDER,
      FormField.DELIVERER,
      FormField.PAYER);
  }

  @Override
  public List<OrderFormView> getAttachmentForms(MailingProject mailingProject)
  {
    // Returns an immutable empty list, so this provider contributes no attachment forms.
    return Collections.emptyList();
  }
}
