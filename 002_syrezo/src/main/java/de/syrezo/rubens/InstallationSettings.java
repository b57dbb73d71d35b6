package de.syrezo.rubens;

import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.data.AbstractSettings;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.delivery.LicenseType;
import de.syrezo.terms.agb.ProductCategorySettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Die Einstellungen dieser Installation: Kundendatenbank, Absender, Projektarten und Layout. Sie
 * liegen unter dem Knoten {@link CustomerSettings#CUSTOMER_KEY} der globalen Node, die
 * PreferencesAmSettings oeffnet, und gehen so mit der settings.dat ins Datenverzeichnis. Die Werte
 * ohne Setter (gesperrt, gedruckt, ...) setzt die Installation direkt in der globalen Node.
 */
public class InstallationSettings extends AbstractSettings implements CustomerSettings, ProductCategorySettings {
   private static final String LIST_SEPARATOR = "\n";
   private static final String AREAS_KEY = "bereiche";

   private boolean prefKeySuffixSet;

   /** Set by the setup's mode step or the defaults dialog; not stored. */
   private FormData view;

   public void setPrefKeySuffixSet(boolean prefKeySuffixSet) {
      this.prefKeySuffixSet = prefKeySuffixSet;
   }

   /**
    * With a preferences key suffix (a test or second installation) the shared data directory is
    * left alone.
    */
   public boolean isDataDirEnabled() {
      return !prefKeySuffixSet;
   }

   private Preferences node() {
      return getGlobalNode().node(CUSTOMER_KEY);
   }

   private boolean installFlag(String key, boolean def) {
      return getGlobalNode().getBoolean(key, def);
   }

   private List<String> getList(Preferences prefs, String key) {
      String s = prefs.get(key, "");
      return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(LIST_SEPARATOR)));
   }

   private void putList(Preferences prefs, String key, List<String> values) {
      putString(prefs, key, values == null ? null : String.join(LIST_SEPARATOR, values));
   }

   /**
    * The shipping services the press projects offer: those stored under "productCategories", all
    * while none is stored.
    */
   public EnumSet<ProductCategory> getValues() {
      EnumSet<ProductCategory> values = EnumSet.noneOf(ProductCategory.class);
      for (String name : getList(node(), "productCategories")) {
         values.add(ProductCategory.valueOf(name));
      }
      return values.isEmpty() ? EnumSet.allOf(ProductCategory.class) : values;
   }

   /** true until the setup has run through. */
   public boolean isActive() {
      return node().getBoolean("active", true);
   }

   public void setActive(boolean active) {
      node().putBoolean("active", active);
   }

   public String getTitle() {
      return node().get("title", "");
   }

   public void setTitle(String title) {
      putString(node(), "title", title);
   }

   public boolean isVisible() {
      return node().getBoolean("visible", false);
   }

   /**
    * The mode that the setup and Vorbelegung set (service provider or lettershop: true; end
    * user: false), which the project steps read back with {@link #isEnabled()}.
    * {@link #isVisible()} is the preview flag of the installation.
    */
   public void setVisible(boolean visible) {
      setEnabled(visible);
   }

   public boolean isEnabled() {
      return node().getBoolean("enabled", true);
   }

   public void setEnabled(boolean enabled) {
      node().putBoolean("enabled", enabled);
   }

   public boolean isLocked() {
      return installFlag("locked", false);
   }

   public boolean isPrinted() {
      return installFlag("printed", false);
   }

   public boolean isPrintable() {
      return installFlag("printable", true);
   }

   public boolean isMerged() {
      return installFlag("merged", false);
   }

   public boolean isDirty() {
      return installFlag("dirty", false);
   }

   public boolean isValid() {
      return installFlag("valid", true);
   }

   /** A shared customer database that no other program uses. */
   public boolean isSingleUser() {
      return installFlag("singleuser", false);
   }

   public boolean isExpertMode() {
      return installFlag("expertmode", false);
   }

   public int getCount() {
      return node().getInt("count", 0);
   }

   public void setCount(int numerator) {
      node().putInt("count", numerator);
   }

   public int getLimit() {
      return node().getInt("limit", 0);
   }

   public void setLimit(int limit) {
      node().putInt("limit", limit);
   }

   public int getOffset() {
      return node().getInt("offset", 0);
   }

   public void setOffset(int offset) {
      node().putInt("offset", offset);
   }

   /** The ELN collection point of the sender, null where none is stored. */
   public CollectionPoint getSender() {
      String id = node().get("sender", null);
      return id == null ? null : CollectionPoint.findById(id, ProductCategory.ELN);
   }

   public void setSender(CollectionPoint sender) {
      putString(node(), "sender", sender == null ? null : sender.getId());
   }

   /** The SLN collection point of the receiver, null where none is stored. */
   public CollectionPoint getReceiver() {
      String id = node().get("receiver", null);
      return id == null ? null : CollectionPoint.findById(id, ProductCategory.SLN);
   }

   public void setReceiver(CollectionPoint receiver) {
      putString(node(), "receiver", receiver == null ? null : receiver.getId());
   }

   public List<String> getNames() {
      return getList(node(), "names");
   }

   public void setNames(List<String> names) {
      putList(node(), "names", names);
   }

   public List<String> getNamesFor(LicenseType type) {
      return getNamesByKey(type.name());
   }

   public void setNamesFor(LicenseType type, List<String> names) {
      putList(node().node("names"), type.name(), names);
   }

   public List<String> getNamesByKey(String key) {
      return getList(node().node("names"), key);
   }

   /** The names the installation lists for every user under the key. */
   public List<String> getNamesByGroup(String key) {
      return getList(getGlobalNode().node("names"), key);
   }

   public String getPrefix() {
      return node().get("prefix", System.getProperty("user.home"));
   }

   public void setPrefix(String prefix) {
      putString(node(), "prefix", prefix);
   }

   public boolean isReady() {
      return node().getBoolean("ready", false);
   }

   public void setReady(boolean ready) {
      node().putBoolean("ready", ready);
   }

   public void setConfig(AccessMode config) {
      putString(node(), "mode", config == null ? null : config.name());
   }

   /**
    * The stored access mode. Where none is stored, the customer database runs exclusive; other
    * callers get null.
    */
   public AccessMode getConfigOrDefault(boolean customerOrProject) {
      String mode = node().get("mode", null);
      if (mode != null) {
         return AccessMode.valueOf(mode);
      }
      return customerOrProject ? AccessMode.EXKLUSIV : null;
   }

   public AccessMode getConfig() {
      return getConfigOrDefault(true);
   }

   public void setOptions(ListType options) {
      putString(node(), "listtype", options == null ? null : options.name());
   }

   /** null until a list type has been chosen. */
   public ListType getOptions() {
      String type = node().get("listtype", null);
      return type == null ? null : ListType.valueOf(type);
   }

   /** The directory of the shared customer database. */
   public void setLabel(String label) {
      putString(node(), "shareddir", label);
   }

   public String getLabel() {
      return node().get("shareddir", "");
   }

   public void setFooter(String footer) {
      putString(node(), "footer", footer);
   }

   public String getFooter() {
      return node().get("footer", "");
   }

   public void setHeader(String header) {
      putString(node(), "header", header);
   }

   public String getHeader() {
      return node().get("header", "");
   }

   public void setSubject(String subject) {
      putString(node(), "subject", subject);
   }

   public String getSubject() {
      return node().get("subject", "");
   }

   public void setBody(String body) {
      putString(node(), "body", body);
   }

   public String getBody() {
      return node().get("body", "");
   }

   /** Read-only customer database. */
   public void setSent(boolean sent) {
      node().putBoolean("readonly", sent);
   }

   public boolean isSent() {
      return node().getBoolean("readonly", false);
   }

   public void setOutputFile(File outputFile) {
      putString(node(), "outputfile", outputFile == null ? null : outputFile.getPath());
   }

   public File getOutputFile() {
      String path = node().get("outputfile", null);
      return path == null ? null : new File(path);
   }

   public void setFormat(String format) {
      putString(node(), "format", format);
   }

   public String getFormat() {
      return node().get("format", "");
   }

   public int getWidth() {
      return node().getInt("width", 0);
   }

   public void setWidth(int width) {
      node().putInt("width", width);
   }

   public int getHeight() {
      return node().getInt("height", 0);
   }

   public void setHeight(int height) {
      node().putInt("height", height);
   }

   public int getMarginTop() {
      return node().getInt("margintop", 0);
   }

   public void setMarginTop(int marginTop) {
      node().putInt("margintop", marginTop);
   }

   public int getMarginBottom() {
      return node().getInt("marginbottom", 0);
   }

   public void setMarginBottom(int marginBottom) {
      node().putInt("marginbottom", marginBottom);
   }

   public int getMarginLeft() {
      return node().getInt("marginleft", 0);
   }

   public void setMarginLeft(int marginLeft) {
      node().putInt("marginleft", marginLeft);
   }

   public int getMarginRight() {
      return node().getInt("marginright", 0);
   }

   public void setMarginRight(int marginRight) {
      node().putInt("marginright", marginRight);
   }

   public int getPageX() {
      return node().getInt("pagex", 0);
   }

   public void setPageX(int pageX) {
      node().putInt("pagex", pageX);
   }

   public int getPageY() {
      return node().getInt("pagey", 0);
   }

   public void setPageY(int pageY) {
      node().putInt("pagey", pageY);
   }

   public int getColumns() {
      return node().getInt("columns", 0);
   }

   public void setColumns(int columns) {
      node().putInt("columns", columns);
   }

   public int getRows() {
      return node().getInt("rows", 0);
   }

   public void setRows(int rows) {
      node().putInt("rows", rows);
   }

   public int getSpacing() {
      return node().getInt("spacing", 0);
   }

   public void setSpacing(int spacing) {
      node().putInt("spacing", spacing);
   }

   public int getPadding() {
      return node().getInt("padding", 0);
   }

   public void setPadding(int padding) {
      node().putInt("padding", padding);
   }

   /** The last export directory; null until one is stored. */
   public String getSeparator() {
      return node().get("exportdir", null);
   }

   public void setSeparator(String separator) {
      putString(node(), "exportdir", separator);
   }

   /** The registered project kinds that are selected, in the registry's order. */
   public List<ProductKind> getProjects() {
      List<ProductKind> selected = getSelectedProjects();
      List<ProductKind> projects = new ArrayList<>();
      for (ProductKind kind : ProjectRegistry.getProjects()) {
         if (selected.contains(kind)) {
            projects.add(kind);
         }
      }
      return projects;
   }

   /**
    * The stored selection, or the registry's default projects where none is stored. It is kept
    * where the main window reads its shown areas (AppSettings.getShipments): the codes joined by
    * ';' under "bereiche" of the global node.
    */
   public List<ProductKind> getSelectedProjects() {
      String names = systemPrefs().get(AREAS_KEY, null);
      if (names == null) {
         return new ArrayList<>(ProjectRegistry.getDefaultProjects());
      }
      return names.isEmpty() ? new ArrayList<>() : ProductKind.fromNames(names.split(";"));
   }

   public void setSelectedProjects(List<ProductKind> projects) {
      systemPrefs().put(AREAS_KEY, String.join(";", ProductKind.toNames(projects)));
   }

   public void setView(FormData formData) {
      this.view = formData;
   }

   public FormData getView() {
      return view;
   }
}
