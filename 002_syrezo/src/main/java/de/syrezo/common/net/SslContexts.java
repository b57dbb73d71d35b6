package de.syrezo.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * Static helpers that build TLSv1.2 SSLContexts from key stores or certificates; the private
 * constructor keeps it from being instantiated.
 */
public class SslContexts {

    private SslContexts() {
    }


    /**
     * Stores the class name, not an instance, under the JNDI LDAP socket factory key; the LDAP
     * provider creates the factory from that name.
     */
    public static void putLdapSocketFactory(Map<String, Object> environment, Class<? extends SocketFactory> factoryClass) {
        environment.put("java.naming.ldap.factory.socket", factoryClass.getName());
    }


    /**
     * Creates a new {@link SSLContext} from the passed private key store and passphrase using X.509 only.
     *
     * @param stream      a private key store (likely in JKS or P12/PFX format) to load the private key from.
     * @param keystorePwd the private key passphrase for the passed private key store.
     * @return a new {@link SSLContext} using X.509.
     * @throws IOException if an error occurs loading or intializing the key store, or creating the
     *                     {@link SSLContext} instance.
     */
    public static SSLContext fromPrivateKeyStore(InputStream stream, String keystorePwd) throws IOException {
        try {
            // Only a key manager is passed, so the context uses the platform's default trust
            // managers.
            return createContext(loadKeyManager(stream, keystorePwd), null);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException |
                 UnrecoverableKeyException e) {
            throw new IOException("Unable to create SSLContext from custom KeyStore with private key and X.509.", e);
        }
    }

    private static KeyManager loadKeyManager(InputStream stream, String keystorePwd)
            throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException {

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        // The same passphrase opens the store and, below, recovers its private keys; a key with a
        // different password fails with UnrecoverableKeyException. A null passphrase throws
        // NullPointerException here.
        keyStore.load(stream, keystorePwd.toCharArray());
        KeyManagerFactory keymanagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keymanagerFactory.init(keyStore, keystorePwd.toCharArray());

        // Only the first X509KeyManager is used; any other managers from the factory are ignored.
        for (KeyManager m : keymanagerFactory.getKeyManagers()) {
            if (m instanceof X509KeyManager) {
                return m;
            }
        }

        throw new KeyStoreException("Unable to create X509KeyManager from KeyStore.");
    }

    /**
     * Creates a new {@link SSLContext} instance from the X.509 certificates in the passed stream in the default
     * key store format (see {@link KeyStore#getDefaultType()}), optionally falling back to the default Java trust.
     *
     * @param trustedCerts a keystore with the trusted X.509 certificates.
     * @param keystorePwd  the passphrase for the given trusted X.509 keystore.
     * @param fallback     indicates if the default Java X.509 trust should be used as fallback.
     * @return a new {@link SSLContext} using X.509.
     * @throws IOException if an error occurs loading or intializing the key store, or creating the
     *                     {@link SSLContext} instance.
     */

    public static SSLContext fromTrustStore(InputStream trustedCerts, String keystorePwd, boolean fallback)
            throws IOException {
        try {
            X509TrustManager tm = loadTrustManager(trustedCerts, keystorePwd);

            // The default JVM trust manager becomes the fallback and the loaded store the primary,
            // so the custom certificates are checked first.
            if (fallback)
                tm = new FallbackTrustManager(defaultTrustManager(), tm);

            return createContext(null, tm);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            throw new IOException("Unable to create SSLContext from custom KeyStore with X.509.", e);
        }
    }

    /**
     * Creates a new {@link SSLContext} instance from the X.509 certificates in the passed streams, keyed by their
     * alias, optionally falling back to the default Java trust.
     */


    public static SSLContext fromCertificates(Map<String, InputStream> certs, boolean fallback)
            throws IOException {
        try {
            X509TrustManager tm = loadCertificateTrustManager(certs);

            if (fallback)
                tm = new FallbackTrustManager(defaultTrustManager(), tm);

            return createContext(null, tm);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            throw new IOException("Unable to create SSLContext from custom X.509.", e);
        }
    }

    public static SSLContext createContext(KeyManager km, TrustManager tm) throws IOException {
        try {
            // The protocol is fixed; a provider without TLSv1.2 makes getInstance throw, which
            // surfaces as IOException.
            SSLContext sc = SSLContext.getInstance("TLSv1.2");

            // A null array makes init use the provider's default key or trust managers; the null
            // random source uses the default SecureRandom.
            sc.init(km == null ? null : new KeyManager[]{km}, tm == null ? null : new TrustManager[]{tm}, null);
            return sc;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new IOException(e);
        }
    }

    private static X509TrustManager loadTrustManager(InputStream trustedCerts, String keystorePwd)
            throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {

        KeyStore keyStore = null;

        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(trustedCerts, keystorePwd.toCharArray());

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        for (TrustManager m : trustManagerFactory.getTrustManagers()) {
            if (m instanceof X509TrustManager) {
                return ((X509TrustManager) m);
            }
        }

        throw new KeyStoreException("Unable to create X509TrustManager from KeyStore.");
    }

    private static X509TrustManager loadCertificateTrustManager(Map<String, InputStream> certs)
            throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {

        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        KeyStore keyStore = null;

        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        // Loading with a null stream creates an empty store that is then filled with certificate
        // entries.
        keyStore.load(null, null);

        // Map keys become aliases, and each stream yields one X.509 certificate; a duplicate key
        // cannot occur because map keys are unique.
        for (Map.Entry<String, InputStream> entry : certs.entrySet()) {
            keyStore.setCertificateEntry(entry.getKey(), cf.generateCertificate(entry.getValue()));
        }

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        for (TrustManager m : trustManagerFactory.getTrustManagers()) {
            if (m instanceof X509TrustManager) {
                return ((X509TrustManager) m);
            }
        }

        throw new KeyStoreException("Unable to create X509TrustManager from X.509.");
    }

    private static X509TrustManager defaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the JVM's default trust store.
        trustManagerFactory.init((KeyStore) null);

        for (TrustManager m : trustManagerFactory.getTrustManagers()) {
            if (m instanceof X509TrustManager) {
                return ((X509TrustManager) m);
            }
        }

        // Null when no X509TrustManager exists; FallbackTrustManager then treats the fallback as
        // absent.
        return null;
    }

    /**
     * Asks the primary first and retries with the fallback only when the primary throws
     * CertificateException; an exception from the fallback propagates to the caller.
     */
    private static class FallbackTrustManager implements X509TrustManager {

        private final X509TrustManager fallback;
        private final X509TrustManager primary;

        private FallbackTrustManager(X509TrustManager fallback, X509TrustManager primary) {
            this.fallback = fallback;
            this.primary = primary;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            // Issuers come from the fallback alone; without a fallback an empty array is returned.
            if (fallback == null)
                return new X509Certificate[0];

            return fallback.getAcceptedIssuers();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            try {
                primary.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {

                // Without a fallback, the primary's rejection is rethrown unchanged.
                if (this.fallback == null)
                    throw e;

                this.fallback.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            try {
                primary.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {

                if (this.fallback == null)
                    throw e;

                this.fallback.checkServerTrusted(chain, authType);
            }
        }
    }
}
