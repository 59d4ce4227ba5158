/*
 * Gives Apache HttpClient TLS sockets built from its own SSLContext. That context's trust
 * decisions come from a CompositeTrustManager over the platform defaults plus an optional extra
 * key store.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run right after the super call, so this context exists before the
     * constructor body initializes it.
     */
    protected SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {

        // Both createSocket methods below take their sockets from sslContext, not from anything
        // the base class builds here.
        super(null, null, null, null, null, null);

        sslContext.init(null,
                        new TrustManager[] { new CompositeTrustManager(truststore) },
                        null);

    }

    public TlsSocketFactory() throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {

        // Passes a null store, which CompositeTrustManager loads as the default trust store, so
        // only the default trust anchors apply.
        this(null);

    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {

        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                                                          autoClose);
        // Checks the peer's certificate against host with the inherited verifier. The verifier
        // throws an IOException on a mismatch, so no socket is returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;

    }

    @Override
    public Socket createSocket() throws IOException {

        return sslContext.getSocketFactory().createSocket();

    }

}
