package de.syrezo.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import de.syrezo.common.strings.StringUtils;

/**
 * Streams an input using the stax streaming XML parser and matches the
 * path to the current element of the parser.
 * Text is only reported for elements that have no child elements.
 */
public class XmlPathReader {

	/**
	 * Filters the current Xml element location by path, text contents and/or attribute values.
	 */
	public static interface PathMatcher {

		/**
		 * Returning false stops the parsing.
		 * 
		 * @param path
		 *            The element path with elements separated by '/'.
		 *            Therefore, if the root element was 'structure'
		 *            (i.e. &lt;structure/&gt;), then the path for a node with name 'project'
		 *            contained within that node would be '/structure/project'.
		 * @param text
		 *            The text, if it has been finished previously.
		 * @param attributes
		 *            The attributes of the element, or null if it has none.
		 */
		public boolean matches(String path, String text, Map<String, String> attributes);

	}
	
	private static final String SEPARATOR = "/";

	public static XMLStreamReader createReader(InputStream xmlStream) throws XMLStreamException{
		return XmlFactory.xmlInputFactory().createXMLStreamReader(xmlStream);
	}
	public static void parseBytes(byte[] xmlBytes, PathMatcher pathMatcher) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(xmlBytes);
		parseStream(in, pathMatcher);
	}
	public static void parseStream(InputStream xmlStream, PathMatcher pathMatcher) throws IOException{
		XmlPathReader reader = new XmlPathReader(pathMatcher);
		XMLStreamReader staxReader = null;
		try {
			try {
				// Closing the StAX reader does not close xmlStream, which stays owned by the
				// caller.
				staxReader = createReader(xmlStream);
				reader.walk(staxReader);
			} finally {
				if(staxReader != null){
					staxReader.close();
				}
			}
		} catch(XMLStreamException ex){
			throw new IOException(ex);
		}
	}
	/**
	 * The caller's reader is left open.
	 */
	public static void parseReader(XMLStreamReader reader, PathMatcher pathMatcher) throws IOException{
		XmlPathReader walker = new XmlPathReader(pathMatcher);
		try {
			walker.walk(reader);
		} catch(XMLStreamException ex){
			throw new IOException(ex);
		}
	}

	private final PathMatcher matcher;
	private String currentPath;
	// paths already passed to the matcher
	private HashSet<String> matchedPaths;
	private Map<String, String> attributes;
	// accumulates the character data of the current element
	private StringBuilder text;

	private XmlPathReader(PathMatcher pathMatcher){
		this.matcher = pathMatcher;
	}
	
	private void walk(XMLStreamReader reader) throws XMLStreamException {
		// State is reset per walk. Events other than element start, element end and CHARACTERS are
		// skipped, including CDATA when reported separately.
		currentPath = "";
		matchedPaths = new HashSet<>();
		attributes = null;
		text = null;
		boolean done = false;
		while(!done && reader.hasNext()){
			int evt = reader.next();
			switch(evt){
			case XMLStreamConstants.START_ELEMENT:
				done = !enterElement(reader);
				break;
			case XMLStreamConstants.END_ELEMENT:
				done = !exitElement(reader);
				break;
			case XMLStreamConstants.CHARACTERS:
				collectText(reader);
				break;
			}
		}
	}
	
	/**
	 * Before descending, the parent path is reported once with null text and the parent's own
	 * attributes. This means an element with children is reported at its first child, and never
	 * with its text. The empty path before the root is never reported.
	 */
	private boolean enterElement(XMLStreamReader reader){
		if(!matchPath(currentPath, null, attributes)){
			return false;
		}
		// QName.toString() gives "{uri}local" for namespaced elements, so paths contain the
		// namespace in braces.
		currentPath = currentPath + SEPARATOR + reader.getName().toString();
		// a repeated element with the same path is matched again
		matchedPaths.remove(currentPath);
		int count = reader.getAttributeCount();
		if(count == 0){
			attributes = null;
		} else {
			attributes = new HashMap<>();
			for(int i = 0; i < count; i++){
				attributes.put(reader.getAttributeName(i).toString(), reader.getAttributeValue(i));
			}
			attributes = Collections.unmodifiableMap(attributes);
		}
		text = null;
		return true;
	}
	
	private boolean exitElement(XMLStreamReader reader){
		if(!matchPath(currentPath, text, attributes)){
			return false;
		}
		// Strips "/name". Example: "/structure/project" minus 7 + 1 characters leaves
		// "/structure".
		currentPath = StringUtils.left(currentPath, currentPath.length() - reader.getName().toString().length() - 1);
		return true;
	}

	private void collectText(XMLStreamReader reader){
		if(text == null){
			text = new StringBuilder();
		}
		StringUtils.appendIfNotNull(text, (Object) reader.getText());
	}

	private boolean matchPath(String path, StringBuilder text, Map<String, String> attributes){
		if("".equals(path) || matchedPaths.contains(path)){
			return true;
		}
		matchedPaths.add(path); // removed again when an element with the same path is entered
		return matcher.matches(path, text == null ? null : text.toString(), attributes);
	}

}
