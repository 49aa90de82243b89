package com.draviza.core.utils;

import com.draviza.core.constants.CoreConstants;

import java.util.Locale;

public final class CoreUtils {

	private CoreUtils() {

	}

	/**
	 * Builds a Locale from its text form, such as "es_ES".
	 *
	 * @param locale language, country and variant separated by CoreConstants.LOCALE_SEPARATOR
	 * @return the Locale
	 */
	public static Locale getLocale(String locale) {
		// The separator is used as a regex. "es_ES_X" gives language "es", country "ES" and
		// variant "X". "es" alone leaves country and variant empty. Parts after the third are
		// ignored.
		String[] parts = locale.split(CoreConstants.LOCALE_SEPARATOR);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}
}
