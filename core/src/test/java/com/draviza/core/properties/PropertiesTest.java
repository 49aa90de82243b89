/*
 * Covers the static property store SpringProperties, its reader PropertiesConfiguration, and a
 * factory that turns properties file names into resources. The store and the test.config.dir
 * system property are process-wide, so clear resets both after every test. The factory is set to
 * the env subfolder and app.properties, found either on the classpath or under a base folder named
 * by a system property.
 */
package com.draviza.core.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draviza.core.exception.impl.CoreException;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.Resource;

public class PropertiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clear() {
		SpringProperties.removeProperties();
		System.clearProperty("test.config.dir");
	}

	private static Properties properties(String key, String value) {
		Properties properties = new Properties();
		properties.setProperty(key, value);
		return properties;
	}

	@Test
	public void propertiesAreAddedMergedAndRead() {
		SpringProperties.addProperties(properties("a", "1"));
		SpringProperties.addProperties(properties("b", "2"));
		// A later set overrides the earlier value for a, while b, only in an earlier set, stays
		// readable.
		SpringProperties.addProperties(properties("a", "3"));
		PropertiesConfiguration configuration = new PropertiesConfiguration();
		assertEquals("3", configuration.getProperty("a"));
		assertEquals("2", SpringProperties.getProperty("b"));
	}

	@Test
	public void readBeforeAnyIsSetFails() {
		try {
			new PropertiesConfiguration().getProperty("a");
			fail();
		} catch (CoreException e) {
			// Reading before anything is added fails with the properties_not_set code instead of
			// returning null.
			assertEquals("com.draviza.core.properties.properties_not_set", e.getExceptionDetails().getErrorCode());
		}
	}

	private static PropertiesLocationsFactoryBean factory(String systemPropertyDir) {
		PropertiesLocationsFactoryBean factory = new PropertiesLocationsFactoryBean();
		factory.setExternalDir("env");
		// With null, the tests expect a classpath lookup; with a name, that system property must
		// give the base folder.
		factory.setSystemPropertyDir(systemPropertyDir);
		factory.setLocations(new String[] {"app.properties"});
		return factory;
	}

	@Test
	public void locationsInAClasspathSubfolder() throws Exception {
		PropertiesLocationsFactoryBean factory = factory(null);
		factory.afterPropertiesSet();
		Resource[] resources = factory.getObject();
		assertEquals(1, resources.length);
		// The classpath copy of env/app.properties holds app.name=classpath, which tells it apart
		// from a file written in a temporary folder.
		assertTrue(new String(resources[0].getInputStream().readAllBytes()).contains("app.name=classpath"));
	}

	@Test
	public void locationsInAFolderNamedByASystemProperty() throws Exception {
		File env = folder.newFolder("env");
		Files.writeString(new File(env, "app.properties").toPath(), "app.name=external");
		System.setProperty("test.config.dir", folder.getRoot().getPath());
		PropertiesLocationsFactoryBean factory = factory("test.config.dir");
		factory.afterPropertiesSet();
		assertEquals(new File(env, "app.properties"), factory.getObject()[0].getFile());
	}

	@Test
	public void missingFileInTheFolderFails() throws Exception {
		folder.newFolder("env");
		System.setProperty("test.config.dir", folder.getRoot().getPath());
		PropertiesLocationsFactoryBean factory = factory("test.config.dir");
		// afterPropertiesSet passes because the env folder exists; the missing file is reported
		// only by getObject, with its name as the first message argument.
		factory.afterPropertiesSet();
		try {
			factory.getObject();
			fail();
		} catch (CoreException e) {
			assertEquals("com.draviza.core.properties.properties_file_not_found", e.getExceptionDetails().getErrorCode());
			assertEquals("app.properties", e.getExceptionDetails().getErrorMessageArguments()[0]);
		}
	}

	@Test
	public void missingFolderOrPropertyIsRefused() {
		// The first pass leaves the property unset and the second sets it to a folder lacking env;
		// both must fail in afterPropertiesSet with IllegalArgumentException.
		for (boolean propertySet : new boolean[] {false, true}) {
			if (propertySet) {
				System.setProperty("test.config.dir", folder.getRoot().getPath());
			}
			try {
				factory("test.config.dir").afterPropertiesSet();
				fail();
			} catch (Exception e) {
				assertTrue(e instanceof IllegalArgumentException);
			}
		}
	}
}
