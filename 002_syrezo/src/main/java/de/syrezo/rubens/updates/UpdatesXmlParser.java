/*
 * Parses the updates XML into a ModuleIndex. The root must be updatemodules. Module rules come
 * from the single modules element and are keyed by their updateid attribute, while update items
 * come from the single direct updates child and are keyed by their id attribute; each update is
 * then stored under the module whose updateid equals its id. Malformed structure and XML errors
 * are logged and yield null. The two id maps are instance state cleared at each parse, so one
 * parser can be reused but not shared across threads, which the DateFormat field also rules out.
 */
package de.syrezo.rubens.updates;

import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.version.RuleType;
import de.syrezo.rubens.version.VersionRule;
import de.syrezo.xml.XmlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class UpdatesXmlParser {

    private static final Logger LOG = LoggerFactory.getLogger(RedirectUrls.class);

    private static final String UPDATES_FILE_NAME = "updates.xml"; //$NON-NLS-1$

    private static final String ROOT_ELEMENT = "updatemodules"; //$NON-NLS-1$
    private static final String MODULES_ELEMENT = "modules"; //$NON-NLS-1$
    private static final String MODULE_ELEMENT = "module"; //$NON-NLS-1$
    private static final String UPDATES_ELEMENT = "updates"; //$NON-NLS-1$
    private static final String UPDATE_ELEMENT = "update"; //$NON-NLS-1$
    private static final String DATE_ELEMENT = "date";
    private static final String CAPTION_ELEMENT = "caption";
    private static final String DESCRIPTION_ELEMENT = "description";
    private static final String HREF_ELEMENT = "href";
    private static final String REQUIREMENTS_ELEMENT = "requirements";

    private static final String ATTR_ID = "id";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_DIRECTORY = "directory";
    private static final String ATTR_VERTYPE = "vertype";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_OPTIONAL = "optional";
    private static final String ATTR_UPDATEID = "updateid";

    /**
     * Dates in date elements are read in German short style, with day, month and year separated by
     * dots.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);

    private final Map<String, UpdateItem> updatesById = new HashMap<>();
    private final Map<String, VersionRule> modulesById = new HashMap<>();

    public UpdatesXmlParser() {
        super();
    }

    public ModuleIndex parse(InputStream is) {
        DocumentBuilderFactory dbf = XmlFactory.newDocumentBuilderFactory();

        updatesById.clear();
        modulesById.clear();

        // Validation is off, and the resolver answers every external entity or DTD the parser asks
        // for with empty input instead of fetching it.
        dbf.setValidating(false);
        dbf.setNamespaceAware(false);
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                    return new InputSource(new StringReader("")); //$NON-NLS-1$
                }
            });

            InputSource inputSource = new InputSource(is);
            inputSource.setSystemId("--"); //$NON-NLS-1$
            Document doc = db.parse(inputSource);

            if (!doc.getDocumentElement().getNodeName().equals(ROOT_ELEMENT)) {
                LOG.warn("Ungültiges Format, falscher Name des Wurzelelements."); //$NON-NLS-1$
                return null;
            }

            // getElementsByTagName searches all descendants, so exactly one modules element
            // anywhere under the root is required; a second, nested one also fails this check.
            NodeList modulesCollection = doc.getDocumentElement().getElementsByTagName(MODULES_ELEMENT);
            if (modulesCollection.getLength() != 1) {
                LOG.warn("Ungültiges Format, {} fehlend oder mehrdeutig.", MODULES_ELEMENT); //$NON-NLS-1$
                return null;
            }
            NodeList moduleCollection = ((Element) modulesCollection.item(0)).getElementsByTagName(MODULE_ELEMENT);
            for (int i = 0; i < moduleCollection.getLength(); i += 1) {
                // A module whose rule cannot be built is skipped; if an updateid repeats, the
                // later module replaces the earlier one.
                VersionRule module = parseModule(((Element) moduleCollection.item(i)));
                if (module != null) {
                    modulesById.put(((Element) moduleCollection.item(i)).getAttribute(ATTR_UPDATEID), module);
                }
            }

            // Unlike modules, updates must be a direct child of the root, which getSingleChild
            // enforces.
            Element updatesElement = getSingleChild(doc.getDocumentElement(), UPDATES_ELEMENT);
            if (updatesElement == null) {
                LOG.warn("Ungültiges Format, {} fehlend oder mehrdeutig.", UPDATES_ELEMENT);
                return null;
            }
            List<Element> updateCollection = getChildElements(updatesElement, UPDATE_ELEMENT);
            for (int i = 0; i < updateCollection.size(); i += 1) {
                UpdateItem update = parseUpdate(updateCollection.get(i));
                if (update != null) {
                    // Updates that share an id collapse to the last one parsed.
                    updatesById.put(updateCollection.get(i).getAttribute(ATTR_ID), update);
                }
            }

            ModuleIndex result = new ModuleIndex();
            // Modules are added in HashMap iteration order, so the index order need not follow the
            // document.
            for (VersionRule module : modulesById.values()) {
                result.addModule(module);
            }
            for (String updateId : updatesById.keySet()) {
                // An update id with no matching module looks up null, so that item is stored under
                // a null key.
                result.putUpdate(modulesById.get(updateId), updatesById.get(updateId));
            }

            return result;
        } catch (SAXException e) {
            LOG.warn("Fehler beim Parsen der {}: {}", UPDATES_FILE_NAME, e.getMessage()); //$NON-NLS-1$
        } catch (IOException e) {
            LOG.warn("Fehler beim Abrufen der {}: {}", UPDATES_FILE_NAME, e.getMessage()); //$NON-NLS-1$
        } catch (ParserConfigurationException e) {
            LOG.warn("Fehler beim Erzeugen eines Parsers: {}", e.getMessage()); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * Maps attributes onto the rule: name becomes the rule id, directory the rule name, vertype
     * the RuleType constant and version the version text, and optional is true only for the exact
     * value 1. A vertype that matches no constant, including a missing attribute, makes valueOf
     * throw IllegalArgumentException, which is logged and yields null.
     */
    private VersionRule parseModule(Element el) {
        VersionRule module = null;
        String id = el.getAttribute(ATTR_NAME);
        String name = el.getAttribute(ATTR_DIRECTORY);
        String version = el.getAttribute(ATTR_VERSION);
        try {
            RuleType type = RuleType.valueOf(el.getAttribute(ATTR_VERTYPE));
            boolean optional = "1".equals(el.getAttribute(ATTR_OPTIONAL));
            module = new VersionRule(id, name, type, version, optional);
        } catch (IllegalArgumentException ex) {
            LOG.error(ex.getMessage(), ex);
        }

        return module;
    }

    /**
     * Each of date, caption, description and href must appear exactly once as a direct child;
     * otherwise getSingleChild warns and that field stays null. An unparsable date or a malformed
     * URL is logged and also left null, so the item is still created.
     */
    private UpdateItem parseUpdate(Element el) throws DOMException {
        UpdateItem item = null;

        String id = el.getAttribute(ATTR_ID);
        if (id != null) {
            Date date = null;
            String caption = null;
            String description = null;
            URL href = null;

            Element dateEl = getSingleChild(el, DATE_ELEMENT);
            if (dateEl != null) {
                try {
                    date = dateFormat.parse(dateEl.getTextContent());
                } catch (ParseException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
            Element captionEl = getSingleChild(el, CAPTION_ELEMENT);
            if (captionEl != null) {
                caption = captionEl.getTextContent();
            }
            Element descriptionEl = getSingleChild(el, DESCRIPTION_ELEMENT);
            if (descriptionEl != null) {
                description = descriptionEl.getTextContent();
            }
            Element hrefEl = getSingleChild(el, HREF_ELEMENT);
            if (hrefEl != null) {
                try {
                    href = new URL(hrefEl.getTextContent());
                } catch (MalformedURLException ex) {
                    LOG.error(ex.getMessage(), ex);
                }
            }

            item = new UpdateItem(caption, description, date, href);

            // Only the first requirements child counts, and a requirement is set only when it has
            // both a caption and a module that parses; otherwise the item has no requirement and
            // UpdateFeed offers it without a prerequisite check.
            List<Element> requirementCollection = getChildElements(el, REQUIREMENTS_ELEMENT);
            if (requirementCollection.size() > 0) {
                Element requirementEl = requirementCollection.get(0);
                if (requirementEl != null) {
                    String requDesc = null;
                    VersionRule module = null;

                    captionEl = getSingleChild(requirementEl, CAPTION_ELEMENT);
                    if (captionEl != null) {
                        requDesc = captionEl.getTextContent();
                    }
                    Element moduleEl = getSingleChild(requirementEl, MODULE_ELEMENT);
                    if (moduleEl != null) {
                        module = parseModule(moduleEl);
                    }

                    if (module != null && requDesc != null) {
                        item.setRequirement(requDesc, module);
                    }
                }
            }
        }

        return item;
    }

    /**
     * Returns the only direct child with that tag; zero or several matches log a warning and
     * return null, so callers treat an ambiguous element like a missing one.
     */
    private Element getSingleChild(Element el, String tagName) {
        Element result;
        List<Element> elements = getChildElements(el, tagName);
        if (elements.size() != 1) {
            LOG.warn("Ungültiges Format, {} fehlend oder mehrdeutig.", tagName); //$NON-NLS-1$
            result = null;
        } else {
            result = elements.get(0);
        }
        return result;
    }

    /**
     * Only direct element children are checked, in document order; text, comments and deeper
     * descendants are ignored, unlike with getElementsByTagName.
     */
    private List<Element> getChildElements(Element el, String childTagName) {
        List<Element> result = new ArrayList<Element>();

        NodeList childNodes = el.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i += 1) {
            Node item = childNodes.item(i);
            if (item instanceof Element && item.getNodeName().equals(childTagName)) {
                result.add((Element) item);
            }
        }

        return result;

    }

}
