package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.core.projects.ProjectMetadata;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.dispatch.PressProjectSetup;
import de.syrezo.rubens.project.kilotarif.international.InternationalLetterDefaults;
import de.syrezo.rubens.project.letter.LetterDefaults;
import de.syrezo.rubens.project.newspaper.NewspaperBand;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.postage.PostageOrderConfigurer;
import de.syrezo.rubens.project.postwurf.PostwurfSetup;
import de.syrezo.rubens.project.shipment.ShipmentSetupStep;
import de.syrezo.rubens.project.shipping.ShippingPage;
import de.syrezo.rubens.project.warenpost.WarenpostDefaults;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragDefaults;
import de.syrezo.rubens.xml.XmlFileStore;
import de.syrezo.rubens.xml.XmlStoreException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A project file (".srv") that holds one mailing project as XML. The mailing project is read on
 * first use and dropped again by {@link #unload()}; a new project starts from the template, or
 * empty when there is none.
 */
public class PostProject extends FileProject {

    private static final Logger LOG = LoggerFactory.getLogger(PostProject.class);

    private static final String ROOT = "projekt";

    private static final String TEMPLATE_FILE = "vorlage.srv";

    private MailingProject mailingProject;

    private File template;

    private ProjectKind kind;

    private ProjectHeader details;

    private ProjectMetadata settings = new ProjectMetadata();

    public PostProject(AbstractProjectManager manager) {
        super(manager);
    }

    /** The template new projects start from: "vorlage.srv" in the data directory. */
    public static File defaultTemplate() {
        File dataDirectory = ServiceLocator.get(AppConfig.class).getDataDirectory();
        return dataDirectory != null ? new File(dataDirectory, TEMPLATE_FILE) : null;
    }

    /**
     * The file a project without data starts from; it must be readable when it exists.
     */
    public void setTemplate(File template) throws IOException {
        if (template != null && template.exists() && !template.canRead()) {
            throw new IOException(MessageFormat.format("Die Vorlage \"{0}\" kann nicht gelesen werden.", template.getAbsolutePath()));
        }
        this.template = template;
    }

    /** The kind of the project; a loaded mailing project takes it as its area. */
    public void setKind(ProjectKind kind) {
        this.kind = kind;
        if (mailingProject != null) {
            mailingProject.setArea(kind);
        }
    }

    public ProjectMetadata getSettings() {
        return settings;
    }

    public void setSettings(ProjectMetadata settings) {
        this.settings = settings;
    }

    public boolean isLoaded() {
        return mailingProject != null;
    }

    /** The mailing project, read first if needed. */
    public MailingProject getData() throws IOException {
        if (mailingProject == null) {
            mailingProject = read();
            details = new ProjectHeader(mailingProject);
        }
        return mailingProject;
    }

    /** The mailing project, read first if needed; null when it can't be read. */
    public MailingProject getMailingProject() {
        try {
            return getData();
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * The project file, else the template, else a new mailing project of the project's kind.
     */
    private MailingProject read() throws IOException {
        File source = getTargetFile();
        if (!source.exists() && template != null && template.exists()) {
            source = template;
        }
        MailingProject project;
        if (source.exists()) {
            try {
                project = XmlFileStore.read(MailingProject.class, ROOT, source);
            } catch (XmlStoreException e) {
                throw new IOException(MessageFormat.format("Die Projektdaten von \"{0}\" konnten nicht gelesen werden.", source.getName()), e);
            }
        } else {
            project = new MailingProject(kind);
            // a new project is franked with the first franking type its kind allows, else with
            // the franking mark
            project.getFirstPartDeliveryDetails().setPostageType(kind != null && !kind.getFlags().isEmpty()
                    ? kind.getFlags().iterator().next() : Franking.FREIMACHUNGSVERMERK);
            project.setOrderManagement(new ProjectAmState());
            setupFor(kind).projectCreated(project);
        }
        if (kind != null) {
            project.setArea(kind);
        }
        return project;
    }

    /**
     * The defaults of a new project of the kind, on top of the base setup (payment, planned dates
     * and terms).
     */
    private static MailingProjectListener setupFor(ProjectKind kind) {
        String code = kind != null ? kind.getCode() : "";
        if (ProcessType.FIRST.getCode().equals(code)) {
            return new de.syrezo.postage.franking.defaults.LetterDefaults();
        } else if (ProcessType.SECOND.getCode().equals(code)) {
            return new LetterDefaults();
        } else if (ProcessType.THIRD.getCode().equals(code)) {
            return new PostwurfSetup();
        } else if (ProcessType.FOURTH.getCode().equals(code)) {
            return new PressProjectSetup();
        } else if (ProcessType.FIFTH.getCode().equals(code)) {
            return new PostageOrderConfigurer();
        } else if (ProcessType.SIXTH.getCode().equals(code)) {
            return new ShippingPage();
        } else if (ProcessType.SEVENTH.getCode().equals(code)) {
            return new InternationalLetterDefaults();
        } else if (ProcessType.EIGHTH.getCode().equals(code)) {
            return new NewspaperBand();
        } else if (ProcessType.NINTH.getCode().equals(code)) {
            return new ShipmentSetupStep();
        } else if (ProcessType.TENTH.getCode().equals(code)) {
            return new ZustellungsauftragDefaults();
        } else if (ProcessType.ELEVENTH.getCode().equals(code)) {
            return new WarenpostDefaults();
        }
        return new BaseProjectSetup() {
        };
    }

    public void load() throws NodeException {
        try {
            getData();
        } catch (IOException e) {
            throw new NodeException("Die Projektdaten konnten nicht geladen werden.", e);
        }
    }

    /** Writes the mailing project to the project file; a project not loaded is left as it is. */
    @Override
    public void save() throws IOException {
        if (mailingProject == null) {
            return;
        }
        try {
            XmlFileStore.write(mailingProject, ROOT, getTargetFile());
        } catch (XmlStoreException e) {
            throw new IOException(MessageFormat.format("Die Projektdaten von \"{0}\" konnten nicht geschrieben werden.", getName()), e);
        }
        details = new ProjectHeader(mailingProject);
    }

    /** The customer ids of the project's sender, depositor and payer; read from the project file. */
    public EntryFlags getEntryFlags() {
        boolean loaded = isLoaded();
        MailingProject project = getMailingProject();
        if (!loaded) {
            unload();
        }
        return new EntryFlags(project);
    }

    /** Drops the mailing project; the next use reads it again. */
    public void unload() {
        mailingProject = null;
    }

    /** Frees the data of a closed project. */
    public void release() {
        unload();
        if (isNew()) {
            deleteWorkFile();
        }
    }

    /** Sender, handover date, info and area of the project, as of its last reading or saving. */
    @Override
    public ProjectHeader getDetails() {
        if (details == null) {
            boolean loaded = isLoaded();
            MailingProject project = getMailingProject();
            if (project != null) {
                details = new ProjectHeader(project);
            }
            if (!loaded) {
                unload();
            }
        }
        return details;
    }
}
