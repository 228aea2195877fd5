/*
 * Checks Base64Codec on a 6-byte input that needs no padding and on a 4-byte one that needs two
 * '=' characters, and checks that decoding returns the 4-byte input.
 */
package com.quavivex.security.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64CodecTest {

	@Test
	public void encodesAndDecodesWithPadding() {
		byte[] data = "reader".getBytes(StandardCharsets.UTF_8);
		assertEquals("cmVhZGVy", Base64Codec.encode(data));
		assertEquals("cmVhZA==", Base64Codec.encode("read".getBytes(StandardCharsets.UTF_8)));
		assertArrayEquals("read".getBytes(StandardCharsets.UTF_8), Base64Codec.decode("cmVhZA=="));
	}
}
