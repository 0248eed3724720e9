package com.zenlerix.risk.web.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 with the standard alphabet, padded and without line breaks, over UTF-8 text.
 */
public class Base64 {

	public static String encode(String value) {
		// Non-ASCII characters are encoded as their UTF-8 bytes, so "é" becomes two bytes before
		// encoding.
		return java.util.Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String value) {
		// Characters outside the alphabet throw IllegalArgumentException. Bytes that are not valid
		// UTF-8 become replacement characters.
		return new String(java.util.Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

}
