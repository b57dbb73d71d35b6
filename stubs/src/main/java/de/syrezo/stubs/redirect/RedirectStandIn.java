package de.syrezo.stubs.redirect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.syrezo.rubens.updates.ChecksumVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the redirect service (current software version, season dates, links and the
 * news and update feeds), which cannot be reached from here. It answers
 * {@code /go/geturl/KEY/CLIENT/COUNTRY} and {@code /go/getvalue/KEY/CLIENT/COUNTRY} from the
 * file {@code redirects.properties} of its directory (keys {@code KEY} or
 * {@code KEY-CLIENT-COUNTRY}; an unknown key gets the program's marker for undefined), and serves
 * the other files of that directory under {@code /files/}. In URL values, {@code ${base}} stands
 * for this server. The feeds news.xml and updates.xml are signed when served, with the program's
 * own checksum verifier, so that the program accepts them.
 * The client is pointed at it by the system property REDIRECT_URL ({@link #getRedirectUrl()}).
 */
public class RedirectStandIn {

	private static final String UNDEFINED = "~~undefined~~";

	private final HttpServer server;
	private final File directory;
	private final Properties values = new Properties();
	private final List<String> askedKeys = Collections.synchronizedList(new ArrayList<>());

	public RedirectStandIn(int port, File directory) throws IOException {
		this.directory = directory;
		try (InputStream in = new FileInputStream(new File(directory, "redirects.properties"))) {
			values.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/go/", this::answerRedirect);
		server.createContext("/files/", this::answerFile);
		server.start();
	}

	public String getRedirectUrl() {
		return getBaseUrl() + "/go";
	}

	private String getBaseUrl() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	/** The keys the program asked for so far, in the order asked. */
	public List<String> getAskedKeys() {
		synchronized (askedKeys) {
			return new ArrayList<>(askedKeys);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void answerRedirect(HttpExchange exchange) throws IOException {
		// /go/METHOD/KEY/CLIENT/COUNTRY
		String[] parts = exchange.getRequestURI().getPath().split("/");
		String value = null;
		if (parts.length == 6) {
			askedKeys.add(parts[3]);
			value = values.getProperty(parts[3] + "-" + parts[4] + "-" + parts[5], values.getProperty(parts[3]));
		}
		if (value == null) {
			value = UNDEFINED;
		}
		send(exchange, 200, value.replace("${base}", getBaseUrl()).getBytes(StandardCharsets.ISO_8859_1));
	}

	private void answerFile(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		File file = new File(directory, name);
		if (name.contains("/") || name.contains("..") || !file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		byte[] content = Files.readAllBytes(file.toPath());
		if ("news.xml".equals(name)) {
			content = FeedSigner.sign(content, ChecksumVerifier.UpdateKind.NEWS);
		} else if ("updates.xml".equals(name)) {
			content = FeedSigner.sign(content, ChecksumVerifier.UpdateKind.UPDATES);
		}
		send(exchange, 200, content);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Signs a feed through the program's own verifier: the hash it computes over the feed without
	 * its checksums is written into the feed's checkhash element, which the feed file holds empty.
	 */
	static final class FeedSigner extends ChecksumVerifier {

		private FeedSigner(UpdateKind kind) {
			super(kind);
		}

		static byte[] sign(byte[] feed, UpdateKind kind) {
			FeedSigner signer = new FeedSigner(kind);
			String text = new String(feed, StandardCharsets.ISO_8859_1);
			String hash = signer.computeHash(signer.stripChecksums(text));
			return text.replaceFirst("<checkhash>.*</checkhash>", "<checkhash>" + hash + "</checkhash>").getBytes(StandardCharsets.ISO_8859_1);
		}
	}
}
