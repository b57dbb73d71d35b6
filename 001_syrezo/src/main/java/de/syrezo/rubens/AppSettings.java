/*
 * Declares the application's settings contract on top of BaseSettings. Most of it is getter and
 * setter pairs for the customer, page size and margins, grid, recent and per-licence-type file
 * lists, output folder, export and print options, template, language, theme, fonts, network
 * values, thread count, user name, shipment selection and the consignment form model. Some values
 * can only be read here, such as isSigned, isTemplateLocked, isProxyEnabled, isDebugMode,
 * getShipments, isDirty and isValid. Only signatures and one constant are declared, so defaults,
 * storage and validation belong to implementations.
 */
package de.syrezo.rubens;

import de.syrezo.rubens.common.settings.BaseSettings;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.project.delivery.LicenseType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.Batch;

import java.io.File;
import java.util.List;

public interface AppSettings extends BaseSettings {

    /**
     * Interface fields are implicitly public static final, so this folder name is a compile-time
     * constant shared by every implementer.
     */
    public static final String CUSTOMER_FOLDER = "kunden";

    boolean isCustomerActive();

    String getCustomerName();

    void setCustomerName(String customerName);

    void setCustomerActive(boolean customerActive);

    boolean isAutoSave();

    void setAutoSave(boolean autoSave);

    boolean isCompressed();

    /**
     * No matching setter is declared for isSigned, unlike isCompressed.
     */
    public boolean isSigned();

    void setCompressed(boolean compressed);

    int getPageCount();

    void setPageCount(int pageCount);

    int getPageWidth();

    void setPageWidth(int pageWidth);

    int getPageHeight();

    void setPageHeight(int pageHeight);

    Batch getBatch();

    void setBatch(Batch batch);

    /**
     * A second Batch held apart from getBatch, each with its own setter.
     */
    Batch getDefaultBatch();

    void setDefaultBatch(Batch batch);

    List<String> getRecentFiles();

    /**
     * File lists are keyed by LicenseType and are read and written one type at a time.
     */
    List<String> getFilesOf(LicenseType listingType);

    void setFilesOf(LicenseType listingType, List<String> files);

    List<String> getFilesByName(String filenamePrefix);

    List<String> getFilesInFolder(String folder);

    void setRecentFiles(List<String> recentFiles);

    String getOutputFolder();

    void setOutputFolder(String outputFolder);

    boolean isOverwrite();

    void setOverwrite(boolean overwrite);

    void setExportOptions(AccessMode exportOptions);

    AccessMode createExportOptions(boolean store);

    AccessMode getExportOptions();

    void setPrintOptions(ListType printOptions);

    ListType getPrintOptions();

    void setTemplatePath(String templatePath);

    String getTemplatePath();

    boolean isTemplateLocked();

    void setSignature(String signature);

    String getSignature();

    void setLanguage(String language);

    String getLanguage();

    void setTheme(String theme);

    String getTheme();

    void setFontName(String fontName);

    String getFontName();

    void setShowGrid(boolean showGrid);

    boolean isShowGrid();

    void setWorkDir(File workDir);

    File getWorkDir();

    void setServerUrl(String serverUrl);

    String getServerUrl();

    boolean isProxyEnabled();

    boolean isDebugMode();

    /** The hidden feature that shows the maintenance item (updating the offer files) in the help menu. */
    boolean isMaintenanceMode();

    /** Whether projects may be handed over as post orders (order management). */
    boolean isPostOrderEnabled();

    int getMarginTop();

    void setMarginTop(int marginTop);

    int getMarginBottom();

    void setMarginBottom(int marginBottom);

    int getMarginLeft();

    void setMarginLeft(int marginLeft);

    int getMarginRight();

    void setMarginRight(int marginRight);

    int getColumnCount();

    /**
     * The parameter is named gridColumnCount, but the accessor pair is getColumnCount and
     * setColumnCount.
     */
    void setColumnCount(int gridColumnCount);

    int getRowHeight();

    void setRowHeight(int rowHeight);

    int getTimeout();

    void setTimeout(int timeout);

    int getRetryCount();

    void setRetryCount(int retryCount);

    int getFontSize();

    void setFontSize(int fontSize);

    int getZoom();

    void setZoom(int zoom);

    int getPort();

    void setPort(int port);

    int getThreadCount();

    void setThreadCount(int threadCount);

    String getUserName();

    void setUserName(String userName);

    /**
     * getShipments has no setter; only the selected list can be written, through
     * setSelectedShipments.
     */
    List<ProjectKind> getShipments();

    List<ProjectKind> getSelectedShipments();

    void setSelectedShipments(List<ProjectKind> selectedShipments);

    void setFormModel(ConsignmentForm consignmentFrame);

    ConsignmentForm getFormModel();

    /**
     * isDirty and isValid can only be read here; no setter or reset is declared for either.
     */
    boolean isDirty();

    boolean isValid();
}
