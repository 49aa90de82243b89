package com.draviza.core.constants;

/**
 * Holds shared constants; the private constructor keeps the class from being instantiated.
 */
public final class CoreConstants {

	/**
	 * Locale separator string.
	 */
	public static final String LOCALE_SEPARATOR = "_";

	// private constructor
	private CoreConstants() {

	}

}
