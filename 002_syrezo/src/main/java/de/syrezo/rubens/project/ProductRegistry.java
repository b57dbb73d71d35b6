package de.syrezo.rubens.project;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.project.briefe.kilotarif.BriefeZumKilotarifInternationalProject;
import de.syrezo.rubens.project.dialogpost.DialogpostProduct;
import de.syrezo.rubens.project.frankierservice.FrankierserviceProject;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProjectType;
import de.syrezo.rubens.project.porto.PortoProduct;
import de.syrezo.rubens.project.teiladressiert.PostwurfspezialProduct;
import de.syrezo.rubens.project.presse.PresseProduct;
import de.syrezo.rubens.project.streifbandzeitung.StreifbandzeitungProject;
import de.syrezo.rubens.project.postaktuell.UnaddressedMailProduct;
import de.syrezo.rubens.project.warenpost.WarenpostProduct;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragInitializer;

import java.util.EnumSet;

/**
 * Registry für alle verfügbaren Projekt-Regeln.
 */
public abstract class ProductRegistry {

   /**
    * Each instance is created when the class loads. ProductKind equality is by class, so any
    * instance of the same class counts as equal to these, as in AgbPeriodResolver's PORTO check.
    * Adding a kind here does not make codeToName know it.
    */
   public static final DialogpostProduct DIALOGPOST =  new DialogpostProduct();
   public static final PostwurfspezialProduct POSTWURF_SPEZIAL =  new PostwurfspezialProduct();
   public static final UnaddressedMailProduct UNADDRESSED_MAIL =  new UnaddressedMailProduct();
   public static final PresseProduct PRESSE =  new PresseProduct();
   public static final FrankierserviceProject FRANKIERSERVICE =  new FrankierserviceProject();
   public static final PortoProduct PORTO =  new PortoProduct();
   public static final BriefeZumKilotarifInternationalProject BRIEFE_KILOTARIF_INTERNATIONAL =  new BriefeZumKilotarifInternationalProject();
   public static final StreifbandzeitungProject STREIFBANDZEITUNG =  new StreifbandzeitungProject();
   public static final LaendernachweisProjectType LAENDERNACHWEIS =  new LaendernachweisProjectType();
   /**
    * The delivery order's kind. The class name ZustellungsauftragProduct belongs to part 001's
    * product item, which the forms of this kind create; the kind itself is this one instance.
    */
   public static final ProductKind ZUSTELLUNGSAUFTRAG =  new ProductKind("Postzustellungsauftrag", "ZUSTELLUNGSAUFTRAG",
         "de.syrezo.rubens.forms.agb%s.zustellungsauftrag.ZustellungsauftragFormularProvider", ProductType.ZUSTELLUNGSAUFTRAG) {
      @Override
      public EnclosureListener createTemplate() {
         return new ZustellungsauftragInitializer();
      }

      @Override
      public EnumSet<Franking> getFlags() {
         return Franking.getPostalTypes();
      }
   };
   public static final WarenpostProduct WARENPOST =  new WarenpostProduct();

   /**
    * The areas an order asks for (Order.isAreaA...), lettered as part 001's ProcessType letters
    * them; no caller asks for area F.
    */
   public static final ProductKind RULE_A = DIALOGPOST;
   public static final ProductKind RULE_B = POSTWURF_SPEZIAL;
   public static final ProductKind RULE_C = UNADDRESSED_MAIL;
   public static final ProductKind RULE_D = PRESSE;
   public static final ProductKind RULE_E = ZUSTELLUNGSAUFTRAG;
   public static final ProductKind RULE_G = WARENPOST;
   /** Zustellungsauftrag: delivery orders, never on pallets. */
   public static final ProductKind RULE_Z = ZUSTELLUNGSAUFTRAG;
}
