/*
 * Builds the international electronic delivery form from its field objects, then edits every page
 * of the filled PDF. postProcess reads back two registered fields. The Freimachung field decides
 * whether a bold DV franking caption and a box are drawn. InternationalServiceNames supplies the
 * primary and secondary targets, and each priced target has its amount covered in white and
 * written again right-aligned.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.label.print.FormTemplate;

import java.awt.Color;
import java.io.IOException;

public class InternationalDpForm extends FormTemplate {
	
	public static final String INTERNATIONAL_FILE_NAME = "dpint-el.pdf";
	
	
	public InternationalDpForm() {
		addField(new OrderNumberForm());
		addField(new SenderStreetNumberZipCityField());
		addField(new EinlieferungHausnummerOrt());
		addField(new ConsignorZipCityField());
		addField(new PayerField());
		addField(new Bankverbindung());
		addField(new CallbackPhoneForm());
		addField(new ArticleField());
		addField(new PaymentTypeField());
		addField(new DescriptionField());
		addField(new DateField());
		// A plain Freimachung is registered, and postProcess finds it by this exact class.
		addField(new Freimachung());
		addField(new StampedForm());
		addField(new InternationalServiceNames());
		addField(new PostageDueCounts());
		addField(new DiscountRateForm());
		addField(new BehaelterPalettenAnzahl());
		addField(new ProductCode54Form());
	}

	@Override
	public String getFileName() {
		return INTERNATIONAL_FILE_NAME;
	}

	@Override
	protected byte[] postProcess(byte[] document) throws IOException {
		// The lambda receives the editable document, and findField lookups inside it use the
		// fields filled before post-processing.
		return editDocument(document, (d) -> {
			// Pages are numbered from 1, so the loop runs up to and including getPageCount and
			// applies the same edits to each page.
			for (int i = 1;i<=d.getPageCount();i++) {
				d.selectPage(i);
				// DV franking gets a bold caption with a box beside it
				if (findField(Freimachung.class).isDvFreimachung()) {
					final int x = 209;
					final int y = 592;
					d.setTextStyle(TextStyle.createWithStyle(9, "Delivery", Color.BLACK, TextStyle.Style.BOLD));
					d.beginText();
					d.startTextAt(x, y);
					d.showText("DV-Freimachung");
					d.endText();
					d.setLineStyle(0.5, Color.BLACK);
					// The box is offset 15 left and 8 below the caption start: from (209, 592) it
					// lands at (194, 584), 10 by 10, with null passed as the colour.
					d.drawRect(x-15, y-8, 10, 10, null);
				}
				
				InternationalServiceNames s = findField(InternationalServiceNames.class);

				// The plain style is reset after the bold caption, so the rewritten amounts are
				// not bold.
				d.setTextStyle(TextStyle.create(9, "Delivery", Color.BLACK));
				// A white line style with zero width is set before the covering rectangles are
				// drawn.
				d.setLineStyle(0, Color.WHITE);
				// the sums are blanked out and written again right-aligned
				if (s.getSecondaryTarget() != null && s.getSecondaryTarget().isPriced()) {
					// This box differs from the primary box only in y, 1072 against 1122; x, width
					// and height are the same.
					BoxRect target = BoxRect.of(665, 1072, 120, 42);
					d.drawRect(target, Color.WHITE);
					d.drawText(target, NumberFormatter.formatAmount(s.getSecondaryTarget().getAmount()), Alignment.RIGHT, VerticalAlignment.TOP, true);
				}
				
				if (s.getPrimaryTarget() != null && s.getPrimaryTarget().isPriced()) {
					BoxRect target = BoxRect.of(665, 1122, 120, 42);
					d.drawRect(target, Color.WHITE);
					d.drawText(target, NumberFormatter.formatAmount(s.getPrimaryTarget().getAmount()), Alignment.RIGHT, VerticalAlignment.TOP, true);
				}
			}
		});
	}
}
