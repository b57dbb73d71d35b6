/*
 * Opens classpath resources through the class loader of a reference class and reads them whole as
 * text via StreamUtils. The one-argument forms use ResourceLoader's own loader. The text readers
 * close the stream with try-with-resources, while openResource leaves closing to its caller.
 */
package de.syrezo.common.resources;

import de.syrezo.common.streams.StreamUtils;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
	
	// Utility class
	private ResourceLoader() {
	}

	public static InputStream openResource(String path) throws IOException {
		return openResource(ResourceLoader.class, path);
	}
	
	public static InputStream openResource(Class<?> referenceClass, String path) throws IOException {
		final String errorMessage = "No resource found at resource path \"" + path + "\".";
		if (referenceClass == null || path == null || "".equals(path)) {
			throw new IOException(errorMessage);
		}
		// ClassLoader.getResourceAsStream takes names without a leading slash, so "/conf/a.txt"
		// and "conf/a.txt" find the same resource.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		InputStream stream = referenceClass.getClassLoader().getResourceAsStream(path);
		if (stream == null) {
			throw new IOException(errorMessage);
		}
		return stream;
	}

	public static String readResourceText(String path, String encoding) throws IOException {
		try (InputStream stream = openResource(path)) {
			return StreamUtils.readString(stream, encoding);
		}
	}

	public static String readResourceText(Class<?> referenceClass, String path, String encoding) throws IOException {
		try (InputStream stream = openResource(referenceClass, path)) {
			return StreamUtils.readString(stream, encoding);
		}
	}
}
