/*
 * Spring resource-bundle message source that expands folder basenames into bundle basenames found
 * on the classpath, and resolves messages in a configurable default locale. setBasenames sends
 * each entry ending in a dot to getNestedResources, which scans the classpath for properties files
 * under that path and reduces each file name with getCleanFileName. The getMessage overloads
 * without a locale use getCurrentLocale, which falls back to the JVM default until
 * setDefaultLocale is called.
 */
package com.draviza.core.i18n.impl;

import com.draviza.core.constants.CoreConstants;
import com.draviza.core.i18n.ICustomResourceBundleMessageSource;
import com.draviza.core.utils.CoreUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class CustomResourceBundleMessageSourceImpl extends ResourceBundleMessageSource implements InitializingBean,
		ICustomResourceBundleMessageSource {

	private Locale defaultLocale = null;

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomResourceBundleMessageSourceImpl.class);

	// Strips the extension and any locale suffix from a bundle file name
	private String getCleanFileName(String filename) {
		// The extension is stripped only when the dot is not the first character and at least one
		// character follows it. For example, messages_en_US.properties becomes messages_en_US, and
		// the regex then removes the trailing _en_US to leave messages.
		int index = filename.lastIndexOf('.');
		String fileNameWOEx = filename;

		if ((index > 0) && (index <= filename.length() - 2)) {
			fileNameWOEx = filename.substring(0, index);
		}

		String sep = CoreConstants.LOCALE_SEPARATOR;
		return fileNameWOEx.replaceFirst(sep + "[a-z]{2,3}(" + sep + "[A-Z]{2}(" + sep + "\\w+)?)?$", "");
	}

	private List<String> getNestedResources(String basename) {
		StringBuffer sb = new StringBuffer();
		sb.append("classpath*:");
		sb.append(basename.replaceAll("\\" + ".", "/"));
		sb.append("**.properties");

		// The TreeSet merges the locale variants of one bundle into a single sorted entry; for
		// example, messages.properties and messages_fr.properties both give app.i18n.messages.
		Set<String> resourceList = new TreeSet<>();

		ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		Resource[] resources;

		try {
			resources = resolver.getResources(sb.toString());

			if (resources != null) {
				for (Resource resource : resources) {
					// A failure on one file is logged and skipped, so the remaining files still
					// resolve.
					try {
						String resourceName = basename + getCleanFileName(resource.getFilename());

						resourceList.add(resourceName);
						LOGGER.info("Resolved resource: " + resourceName);
					} catch (Exception e) {
						LOGGER.error("There was a problem during basename resolution", e);
					}
				}
			}
		} catch (IOException e) {
			// If the scan itself fails, the set is still empty, so the folder contributes no
			// basenames.
			LOGGER.error("There was a problem during basename resolution", e);
		}

		return new ArrayList<>(resourceList);
	}

	@Override
	public void setBasenames(String... basenames) {
		List<String> basenameList = new ArrayList<>();

		boolean isFolder = false;

		if (basenames != null) {
			for (String basename : basenames) {
				try {
					// A basename ending with a dot denotes a folder of bundles
					isFolder = basename.endsWith(".");

					// Plain basenames are kept as given, in their original order; only folder
					// entries are expanded in place.
					if (!isFolder) {
						basenameList.add(basename);
					} else {
						basenameList.addAll(getNestedResources(basename));
					}
				} catch (Exception e) {
					LOGGER.error("There was a problem during basename resolution", e);
				}
			}

			String[] basenameArray = new String[basenameList.size()];
			basenameArray = basenameList.toArray(basenameArray);

			basenames = basenameArray;
		}

		// A null array skips the expansion and is passed to the superclass unchanged.
		super.setBasenames(basenames);
	}

	@Override
	public Locale getCurrentLocale() {
		return defaultLocale == null ? Locale.getDefault() : defaultLocale;
	}

	@Override
	public void setDefaultLocale(String defaultLocale) {
		this.defaultLocale = CoreUtils.getLocale(defaultLocale);
	}

	@Override
	public String getMessage(String code, Object[] args, String defaultMessage) {
		return this.getMessage(code, args, defaultMessage, getCurrentLocale());
	}

	@Override
	public String getMessage(String code, Object[] args) {
		return this.getMessage(code, args, null, getCurrentLocale());
	}

	@Override
	public String getMessage(String code) {
		return this.getMessage(code, null, null, getCurrentLocale());
	}

	@Override
	public ResourceBundle getResourceBundle(String basename) {
		return this.getResourceBundle(basename, getCurrentLocale());
	}

	public void afterPropertiesSet() {
		LOGGER.info("Internationalization module loaded...");
	}

}
