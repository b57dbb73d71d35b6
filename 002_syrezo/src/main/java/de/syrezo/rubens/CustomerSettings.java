/*
 * Declares the read and write contract for one customer's configuration: activation and visibility
 * flags, counters, sender and receiver collection points, name lists keyed by license type, key or
 * group, print layout values, mail texts, an output file and the project selection. It holds no
 * logic itself, so implementing classes decide storage, defaults and validation. As a
 * SettingsMarker subtype it can be passed wherever settings of that kind are expected.
 */
package de.syrezo.rubens;

import de.syrezo.rubens.data.SettingsMarker;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.delivery.LicenseType;

import java.io.File;
import java.util.List;

/**
 * Interface to handle the configuration settings for customer data.
 */
public interface CustomerSettings extends SettingsMarker {

    /**
     * Constants in an interface are implicitly public static final, so every implementation shares
     * this one key.
     */
    String CUSTOMER_KEY = "kunden";

    boolean isActive();

    String getTitle();

    void setTitle(String title);

    void setActive(boolean active);

    boolean isVisible();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    boolean isLocked();

    void setVisible(boolean visible);

    int getCount();

    /**
     * The parameter is named numerator but sets the value that getCount returns.
     */
    void setCount(int numerator);

    int getLimit();

    void setLimit(int limit);

    int getOffset();

    void setOffset(int offset);

    CollectionPoint getSender();

    void setSender(CollectionPoint sender);

    CollectionPoint getReceiver();

    void setReceiver(CollectionPoint receiver);

    List<String> getNames();

    /**
     * Names can be read for one license type and replaced per type with setNamesFor, separately
     * from the whole list set by setNames.
     */
    List<String> getNamesFor(LicenseType type);

    void setNamesFor(LicenseType type, List<String> names);

    List<String> getNamesByKey(String key);

    List<String> getNamesByGroup(String key);

    void setNames(List<String> names);

    String getPrefix();

    void setPrefix(String prefix);

    boolean isReady();

    void setReady(boolean ready);

    void setConfig(AccessMode config);

    /**
     * Unlike getConfig, this takes a customerOrProject flag; which access mode each flag value
     * yields is up to the implementing class.
     */
    AccessMode getConfigOrDefault(boolean customerOrProject);

    AccessMode getConfig();

    void setOptions(ListType options);

    ListType getOptions();

    void setLabel(String label);

    String getLabel();

    boolean isPrinted();

    void setFooter(String footer);

    String getFooter();

    void setHeader(String header);

    String getHeader();

    void setSubject(String subject);

    String getSubject();

    void setBody(String body);

    String getBody();

    void setSent(boolean sent);

    boolean isSent();

    void setOutputFile(File outputFile);

    File getOutputFile();

    void setFormat(String format);

    String getFormat();

    boolean isPrintable();

    boolean isMerged();

    /**
     * Width, height, margins, page position, grid, spacing and padding are all plain ints, and the
     * interface fixes no unit or range for them.
     */
    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    int getMarginTop();

    void setMarginTop(int marginTop);

    int getMarginBottom();

    void setMarginBottom(int marginBottom);

    int getMarginLeft();

    void setMarginLeft(int marginLeft);

    int getMarginRight();

    void setMarginRight(int marginRight);

    int getPageX();

    void setPageX(int pageX);

    int getPageY();

    void setPageY(int pageY);

    int getColumns();

    void setColumns(int columns);

    int getRows();

    void setRows(int rows);

    int getSpacing();

    void setSpacing(int spacing);

    int getPadding();

    void setPadding(int padding);

    String getSeparator();

    void setSeparator(String separator);

    /**
     * getProjects and getSelectedProjects are separate lists, and only the selected ones have a
     * setter here.
     */
    List<ProductKind> getProjects();

    List<ProductKind> getSelectedProjects();

    void setSelectedProjects(List<ProductKind> projects);

    void setView(FormData formData);

    FormData getView();

    boolean isDirty();

    boolean isValid();

    boolean isSingleUser();

    boolean isExpertMode();
}
