/*
 * Checks that RsaSigner signs UTF-8 text with a Base64 PKCS#8 private key so that a standard
 * SHA1withRSA verifier accepts the signature. It also checks that a key string RsaSigner cannot
 * parse gives null instead of an exception.
 */
package com.quavivex.security.codec;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

public class RsaSignerTest {

	/** On a device the "BC" provider the signer asks for is built in. */
	@BeforeClass
	public static void registerBouncyCastle() {
		// The provider is added only when absent, so it is registered once in a JVM that runs
		// these tests again.
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	@Test
	public void signatureOfPkcs8KeyVerifiesWithThePublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String text = "orderId=42&书名=边城";

		// getEncoded on an RSA private key gives PKCS#8 bytes, which are Base64-encoded the way
		// sign takes them.
		String signature = RsaSigner.sign(text, Base64Codec.encode(pair.getPrivate().getEncoded()));

		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(text.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64Codec.decode(signature)));
	}

	@Test
	public void undecodableKeyGivesNull() {
		assertNull(RsaSigner.sign("data", "bm90IGEga2V5"));
	}
}
