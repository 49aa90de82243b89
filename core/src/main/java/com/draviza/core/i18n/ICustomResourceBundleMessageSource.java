/*
 * Message source fed by resource bundle basenames, with a default locale given as text; codes
 * resolve with optional format arguments and an optional fallback message.
 */
package com.draviza.core.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public interface ICustomResourceBundleMessageSource {

	public void setBasenames(String... basenames);

	public Locale getCurrentLocale();

	public void setDefaultLocale(String defaultLocale);

	public String getMessage(String code, Object[] args, String defaultMessage);

	public String getMessage(String code, Object[] args);

	public String getMessage(String code);

	public ResourceBundle getResourceBundle(String basename);
}
