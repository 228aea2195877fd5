/*
 * An X509TrustManager that forwards every client and server certificate check, and the
 * accepted-issuer list, to the platform's default trust manager, which is built once in the
 * constructor. TrustAllSocketFactory installs it in its TLS context, so certificate chains on
 * those sockets pass or fail exactly as the default store decides.
 */
package com.quavivex.android.https;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;

	// Certificates are validated against the platform's default trust store.
	private final X509TrustManager defaultManager;

	TrustAllManager(TrustAllSocketFactory paramTrustAllSocketFactory) throws NoSuchAlgorithmException,
			KeyStoreException {
		this.factory = paramTrustAllSocketFactory;
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
				.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system's default CA certificates.
		trustManagerFactory.init((KeyStore) null);
		// The first manager returned is assumed to be an X509TrustManager; if it is not, the cast
		// throws ClassCastException here in the constructor.
		this.defaultManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
			throws CertificateException {
		this.defaultManager.checkClientTrusted(paramArrayOfX509Certificate, paramString);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
			throws CertificateException {
		// This throws CertificateException when the server chain does not reach a trusted root,
		// which aborts the handshake.
		this.defaultManager.checkServerTrusted(paramArrayOfX509Certificate, paramString);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return this.defaultManager.getAcceptedIssuers();
	}
}
