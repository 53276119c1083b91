/*
 * Builds a trust manager factory that accepts both the platform's trusted CAs and certificates
 * added by the caller. The constructor creates an empty key store and addCertificate fills it.
 * buildTrustManagerFactory then copies the default issuers in before creating the factory from
 * that store.
 */
package app.network2;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateStore {
	private final KeyStore keyStore;

	public CertificateStore() throws KeyStoreException, CertificateException, IOException,
			NoSuchAlgorithmException {
		String keyStoreType = KeyStore.getDefaultType();
		keyStore = KeyStore.getInstance(keyStoreType);
		// Loading with a null stream creates an empty, in-memory store.
		keyStore.load(null, null);
	}

	public void addCertificate(String alias, Certificate certificate) throws KeyStoreException {
		// Reusing an alias overwrites the earlier entry.
		keyStore.setCertificateEntry(alias, certificate);
	}

	public TrustManagerFactory buildTrustManagerFactory()
			throws KeyStoreException, NoSuchAlgorithmException {

		TrustManagerFactory factory = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		TrustManager[] trustManagers = factory.getTrustManagers();
		if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
			throw new IllegalStateException(
					"Unexpected default trust managers:" + Arrays.toString(trustManagers));
		}
		X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
		int alias = 0;
		// System issuers get the aliases "0", "1", "2" and so on, so three issuers fill 0 to 2. A
		// caller certificate stored under one of those aliases is replaced, and calling this
		// method twice rewrites the same entries.
		for (X509Certificate certificate : trustManager.getAcceptedIssuers()) {
			keyStore.setCertificateEntry(Integer.toString(alias++), certificate);
		}
		factory = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		return factory;
	}
}
