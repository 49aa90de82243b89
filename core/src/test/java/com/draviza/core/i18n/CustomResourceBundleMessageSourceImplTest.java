/*
 * Exercises the bundle-backed message source against bundles in a bundles folder on the test
 * classpath: one named bundle, a basename ending in a dot that loads every bundle of the folder,
 * and a default locale set as text.
 */
package com.draviza.core.i18n;

import static org.junit.Assert.assertEquals;

import com.draviza.core.i18n.impl.CustomResourceBundleMessageSourceImpl;

import java.util.Locale;

import org.junit.Test;

public class CustomResourceBundleMessageSourceImplTest {

	@Test
	public void plainBasenameGivesItsMessagesWithArguments() {
		CustomResourceBundleMessageSourceImpl messageSource = new CustomResourceBundleMessageSourceImpl();
		messageSource.setBasenames("bundles.alpha");
		messageSource.setDefaultLocale("en_GB");
		assertEquals("Hello Ana", messageSource.getMessage("greeting", new Object[] {"Ana"}));
		// farewell is not in bundles.alpha, so the third argument comes back as the fallback.
		assertEquals("none", messageSource.getMessage("farewell", null, "none"));
	}

	@Test
	public void basenameEndingInADotTakesEveryBundleOfTheFolder() {
		CustomResourceBundleMessageSourceImpl messageSource = new CustomResourceBundleMessageSourceImpl();
		messageSource.setBasenames("bundles.");
		messageSource.setDefaultLocale("en_GB");
		assertEquals("Hello Ana", messageSource.getMessage("greeting", new Object[] {"Ana"}));
		assertEquals("Bye Ana", messageSource.getMessage("farewell", new Object[] {"Ana"}));
		assertEquals("Label Ana", messageSource.getMessage("label", new Object[] {"Ana"}));
	}

	@Test
	public void defaultLocaleChangesTheLocaleUsed() {
		CustomResourceBundleMessageSourceImpl messageSource = new CustomResourceBundleMessageSourceImpl();
		messageSource.setBasenames("bundles.");
		messageSource.setDefaultLocale("fr_FR");
		// fr_FR becomes Locale.FRANCE, and both the formatted message and a bundle fetched by
		// basename then give French text; getString leaves the {0} placeholder unformatted.
		assertEquals(Locale.FRANCE, messageSource.getCurrentLocale());
		assertEquals("Bonjour Ana", messageSource.getMessage("greeting", new Object[] {"Ana"}));
		assertEquals("Bonjour {0}", messageSource.getResourceBundle("bundles.alpha").getString("greeting"));
	}
}
