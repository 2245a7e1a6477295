package com.jallatro.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes text typed by the player (the nickname) for a request parameter.
 */
public final class StringEncoder {
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
