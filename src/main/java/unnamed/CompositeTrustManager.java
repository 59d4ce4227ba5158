/*
 * Combines the platform's default X.509 trust managers with those built from extra key stores into
 * one X509TrustManager. The constructor adds the default managers first and then those of each
 * given store, so index 0 is always a default manager. A server chain is accepted when any one
 * collected manager accepts it. A client chain is checked by the first manager only, and the
 * accepted issuers are the union of every manager's list.
 */
package unnamed;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

    /**
     * Filled once by the constructor and only read afterwards; it is never empty once construction
     * succeeds.
     */
    protected ArrayList<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

    protected CompositeTrustManager(KeyStore... trustStores) {

        ArrayList<TrustManagerFactory> tmFactories = new ArrayList<TrustManagerFactory>();

        try {

            // Get list of system default trust managers
            TrustManagerFactory tmFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the platform's default trust store.
            tmFactory.init((KeyStore) null);
            tmFactories.add(tmFactory);

            // Add trust managers for additional trust stores
            for (KeyStore trustStore : trustStores) {

                tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                        .getDefaultAlgorithm());
                // A null element in trustStores also loads the default trust store, so passing
                // null adds a second copy of the default managers.
                tmFactory.init(trustStore);
                tmFactories.add(tmFactory);

            }

        } catch (Exception e) {
            // Any failure while building the factories, such as a key store that cannot be read,
            // is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }

        // Make a list of all internal X509 trust managers
        for (TrustManagerFactory tmFactory : tmFactories) {
            for (TrustManager tm : tmFactory.getTrustManagers()) {

                if (tm instanceof X509TrustManager) {

                    trustManagers.add((X509TrustManager) tm);

                }

            }
        }

        if (trustManagers.size() == 0) {
            throw new RuntimeException("Couldn't find any X509TrustManagers");
        }

    }

    /*
     * Delegate to the default trust manager.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        final X509TrustManager tm = trustManagers.get(0);
        tm.checkClientTrusted(chain, authType);

    }

    /*
     * Loops through the internal trust managers until one succeeds.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        for (X509TrustManager tm : trustManagers) {
            try {

                tm.checkServerTrusted(chain, authType);
                return;

            } catch (CertificateException e) {
                // Skip and attempt with the next trust manager
            }
        }

        // Reached only when every manager has rejected the chain; the exception carries no message
        // and none of the earlier causes.
        throw new CertificateException();

    }

    /*
     * Returns the combined list of accepted certs.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {

        ArrayList<X509Certificate> certificates = new ArrayList<X509Certificate>();

        for (X509TrustManager tm : trustManagers) {

            // Issuers trusted by more than one manager appear more than once in the result.
            certificates.addAll(Arrays.asList(tm.getAcceptedIssuers()));

        }

        return certificates.toArray(new X509Certificate[certificates.size()]);

    }

}
