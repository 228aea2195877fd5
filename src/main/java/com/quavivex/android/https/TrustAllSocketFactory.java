/*
 * An Apache HttpClient SSL socket factory whose sockets come from its own TLS context, with trust
 * decided by TrustAllManager. Layered sockets are created over an existing connection and checked
 * against the parent's hostname verifier before they are returned. The no-argument createSocket
 * returns an unconnected socket without that check.
 */
package com.quavivex.android.https;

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

public final class TrustAllSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;

	public TrustAllSocketFactory(KeyStore paramKeyStore) throws KeyManagementException, UnrecoverableKeyException,
			NoSuchAlgorithmException, KeyStoreException {
		// The parent constructor still runs with the given key store; its hostname verifier is the
		// one used in createSocket below.
		super(paramKeyStore);
		this.sslContext = SSLContext.getInstance("TLS");
		TrustAllManager localTrustAllManager = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the provider's default random source.
		this.sslContext.init(null, new TrustManager[] { localTrustAllManager }, null);
	}

	@Override
	public final Socket createSocket(Socket paramSocket, String paramString, int paramInt, boolean paramBoolean)
			throws IOException {
		SSLSocket localSSLSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(paramSocket, paramString,
				paramInt, paramBoolean);
		// Compares the certificate's host names with the requested host; a mismatch throws an
		// IOException from this method, so no unverified layered socket is returned.
		getHostnameVerifier().verify(paramString, localSSLSocket);
		return localSSLSocket;
	}

	@Override
	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}
}
