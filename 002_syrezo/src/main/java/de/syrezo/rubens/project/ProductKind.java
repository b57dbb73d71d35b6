package de.syrezo.rubens.project;

import de.syrezo.common.logging.Logger2;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.forms.FormCatalog;
import de.syrezo.rubens.forms.FormularProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Stellt eine Klasse dar, welche Eigenschaften für Projekttypen angibt.
 */
public abstract class ProductKind {

   /**
    * Stored as an enum set; getServices hands out only an unmodifiable view.
    */
   private final Set<ProductType> services;
   private final String name;
   private final String code;
   private final String formatPattern;
   
   /**
    * @param name Name des Projekttyps.
    * @param services Leistungen
    */
   protected ProductKind(String name, String code, String formatPattern, ProductType... services) {
      this.name = name;
      this.code = code;
      this.services = CollectionUtils.enumSetOf(services);
      this.formatPattern = formatPattern;
   }

   /**
    * Ein aussagekräftiger Name eines Projekttyps für den Benutzer.
    * 
    * @return Name-
    */
   public String getName() {
      return name;
   }

   /**
    * Ein kurzer und eindeutiger Bezeichner des Projekttyps für den internen
    * Programmgebrauch.
    * @return Bezeichner.
    */
   public String getCode() {
      return this.code;
   }

   /**
    * Liefert die Leistungen dieses Projekttyps.
    * 
    * @return Leistungen.
    */
   public Set<ProductType> getServices() {
      return Collections.unmodifiableSet(services);
   }

   /**
    * Liefert zusätzliche Flags für Frankier-Optionen des Projekttyps.
    * 
    * @return Flags für Frankier-Optionen.
    */
   public EnumSet<Franking> getFlags() {
      // Empty by default and a new set on each call, so callers may modify it.
      return EnumSet.noneOf(Franking.class);
   }

   /**
    * Liefert einen Editor für den gegebenen Auftrag.
    * 
    * @param order Auftrag, auf das der Editor angewendet werden soll.
    * @return Editor.
    */
   public ProjectPanelController createEditor(Order order) {
      return new ProjectPanelController(order);
   }

   /**
    * Erzeugt eine Ausgangsstruktur für ein Auftrags-Objekt zum Ändern.
    * 
    * @return Neuer Auftrag.
    */
   public abstract EnclosureListener createTemplate();
   
   /**
    * Erzeugt das Formular, dessen Klassenname sich aus dem Muster und dem Code
    * der AGB-Periode ergibt; <code>null</code>, wenn kein Muster gesetzt ist
    * oder die Klasse nicht erzeugt werden kann.
    */
   public final FormularProvider findForm(AgbPeriod agbMode) {
      if (this.formatPattern == null) {
         return null;
      }
      try {
         // The pattern's format specifier receives the period code. For example, "pkg.Form%s" with
         // AGB_2010_2 gives "pkg.Form2010_2". A class that cannot be created is logged and yields
         // null; a null agbMode throws NullPointerException.
         return Reflect.newInstanceByName(
            FormularProvider.class, String.format(this.formatPattern, agbMode.getCode()));
      } catch (ReflectionException ex) {
         Logger2.getInstance().logException(getClass(), ex);
         return null;
      } 
   }

   /**
    * The form provider of the AGB period (see {@link #findForm(AgbPeriod)}) when it lists its forms
    * for an order; <code>null</code> otherwise.
    */
   public final FormCatalog getFormCatalog(AgbPeriod agbMode) {
      FormularProvider provider = findForm(agbMode);
      return provider instanceof FormCatalog ? (FormCatalog) provider : null;
   }

   /**
    * Liefert den Namen, der sich hinter einem gegebenen Code verbirgt.
    * Unbekannte Codes werden unverändert zurückgegeben.
    * Diese Methode soll bei Darstellungen verwendet werden.
    * @param code Code.
    * @return Dazugehöriger Name.
    */
   public static String codeToName(String code) {
      // Only the kinds listed here are known. A kind that is missing here shows its raw code. A
      // null code throws NullPointerException.
      List<ProductKind> r = new ArrayList<>();
      r.add(ProductRegistry.DIALOGPOST);
      r.add(ProductRegistry.POSTWURF_SPEZIAL);
      r.add(ProductRegistry.UNADDRESSED_MAIL);
      r.add(ProductRegistry.PRESSE);
      r.add(ProductRegistry.FRANKIERSERVICE);
      r.add(ProductRegistry.PORTO);
      r.add(ProductRegistry.BRIEFE_KILOTARIF_INTERNATIONAL);
      r.add(ProductRegistry.STREIFBANDZEITUNG);
      r.add(ProductRegistry.LAENDERNACHWEIS);
      r.add(ProductRegistry.ZUSTELLUNGSAUFTRAG);
      r.add(ProductRegistry.WARENPOST);
      for (ProductKind rule : r) {
         if (code.equals(rule.getCode())) {
            return rule.getName();
         }
      }
      return code;
   }
   
   /**
    * Liefert die Projekt-Regel, deren Name mit dem der gegebenen Zeichenkette
    * übereinstimmt; ersatzweise die Regel mit diesem Code.
    * 
    * @param name
    *           Name der Regel.
    * @return Regel <i>name</i> oder <code>null</code>, wenn nicht gefunden.
    */
   public static ProductKind fromName(String name) {
      // Names are matched across all projects before any code, so a name equal to another
      // project's code resolves to the owner of that name.
      for (ProductKind r : ProjectRegistry.getProjects()) {
         if (name.equals(r.getName())) {
            return r;
         }
      }
      for (ProductKind r : ProjectRegistry.getProjects()) {
         if (name.equals(r.getCode())) {
            return r;
         }
      }
      return null;
   }

   /**
    * Erzeugt aus einer gegebenen Liste von Projekt-Namen eine Liste der dazu
    * passenden <code>{@link ProductKind}</code>-Objekte.
    * 
    * @param names
    *           Namen.
    * @return Projekte.
    */
   public static List<ProductKind> fromNames(String[] names) {
      List<ProductKind> rules = new ArrayList<>();
      for (String name : names) {
         ProductKind rule = fromName(name);
         // Unknown names are dropped, so the result can be shorter than names.
         if (rule != null) {
            rules.add(rule);
         }
      }
      return rules;
   }

   /**
    * Liefert eine Liste der Codes der übergebenen Projekte.
    * 
    * @param projects
    *           Projekte.
    * @return Codes der Projekte.
    */
   public static String[] toNames(Collection<ProductKind> projects) {
      // Writes codes, not names; fromNames reads them back through its code fallback.
      String[] names = new String[projects.size()];
      int i = 0;
      for (ProductKind rule : projects) {
         names[i++] = rule.getCode();
      }
      return names;
   }

   /**
    * Liefert das Projekt, das mindestens die übergebenen Leistungen enthält.
    * Es wird der erste Treffer zurückgegeben. Nutzen Sie diese Methode nur,
    * wenn die Zuordnung unterscheidbar sind.
    * 
    * @param services Leistungen, die geprüft werden sollen.
    * @return Gefundene Projekt-Regel, sonst <code>null</code>, wenn das Projekt
    *    nicht identifiziert werden konnte.
    */
   public static ProductKind findByServices(Collection<ProductType> services) {
      // Returns the first registered project whose services are a superset. An empty collection
      // matches the first project.
      for (ProductKind r : ProjectRegistry.getProjects()) {
         if (r.getServices().containsAll(services)) {
            return r;
         }
      }
      return null;
   }

   @Override
   public String toString() {
      return this.name;
   }

   @Override
   public boolean equals(Object obj) {
      // Equality is by exact class: all instances of one subclass are equal, and hashCode follows
      // the class to match.
      if (obj == null) {
         return false;
      } else {
         return getClass().equals(obj.getClass());
      }
   }

   @Override
   public int hashCode() {
      return getClass().hashCode();
   }
}
