package com.draviza.core.properties;

import com.draviza.core.exception.impl.CoreException;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

/**
 * Factory bean whose responsibility is to create an array of location resource
 * items, after verifying that the configuration is consistent.
 * 
 */
public class PropertiesLocationsFactoryBean implements FactoryBean<Resource[]>, InitializingBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(PropertiesLocationsFactoryBean.class);

	/**
	 * Platform separator, used only for file system paths; classpath paths below always use "/".
	 */
	private static final String FILE_SEP = System.getProperty("file.separator");

	private String externalDir;
	private String systemPropertyDir;
	private String[] locations;

	/**
	 * Name of the directory used as parent of all properties files used for
	 * environment specific configuration.
	 * 
	 * Can be child of a directory specified in system property of the name
	 * indicated by systemPropertyDir, or subdirectory of a classpath directory
	 * declared as resource location.
	 * 
	 * Examples: dev2, prod1
	 * 
	 * @param externalDir
	 *            - external directory name
	 */
	public void setExternalDir(String externalDir) {
		this.externalDir = externalDir;
	}

	/**
	 * Name of the system property that declares the directory containing the
	 * directory specified by externalDir, which contains all properties files
	 * used for environment specific configuration.
	 * 
	 * The external directory specified by externalDir is expected to be located
	 * within the directory specified in the system property identified by
	 * systemPropertyDir (controlled with help of the assert done in
	 * afterPropertiesSet, and processed in getObject method).
	 * 
	 * If null, the class will assume that the directory specified by externalDir
	 * is to be a subdirectory of the classpath.
	 * 
	 * @param systemPropertyDir
	 *            - name of the system property containing parent directory to
	 *            an external properties
	 */
	public void setSystemPropertyDir(String systemPropertyDir) {
		this.systemPropertyDir = systemPropertyDir;
	}

	/**
	 * Resource locations (to be installed in a directory tree as external
	 * properties) where environment specific properties are to be found.
	 * 
	 * @param locations
	 *            - locations
	 */
	public void setLocations(String[] locations) {
		this.locations = locations;
	}

	/**
	 * Verification method.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Verifying properties configuration");
		}
		Assert.notNull(locations, "'locations' not configured");

		// Without a system property, externalDir is resolved against the classpath, and nothing
		// checks here that it exists.
		if (systemPropertyDir == null) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Properties configuration defined in classpath subdirectory");
			}
			Assert.notNull(externalDir,
					"Must specify external directory name, as a subdirectory of another one declared in classpath");
		} else {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Properties configuration directory name defined by System property");
			}
			Assert.notNull(externalDir, "Must specify external directory name, as a subdirectory of another one "
					+ "specified in System property '" + systemPropertyDir + "'");

			// The same property is read again in getObject; only this value's directories are
			// checked here.
			String systemPropertyDirName = System.getProperty(systemPropertyDir);
			Assert.notNull(systemPropertyDirName, "System property '" + systemPropertyDir + "' is not specified");

			Resource baseResourceDir = new FileSystemResource(systemPropertyDirName);
			Assert.isTrue(baseResourceDir.exists(), "directory '" + systemPropertyDirName
					+ "' defined by System property '" + systemPropertyDir + "' doesn't exist");

			// With the property set to "/etc/app" and externalDir "dev2", this checks
			// "/etc/app/dev2" on a Unix system.
			Resource externalResourceDir = new FileSystemResource(systemPropertyDirName + FILE_SEP + externalDir);
			Assert.isTrue(externalResourceDir.exists(), "directory '" + systemPropertyDirName + FILE_SEP + externalDir
					+ "' doesn't exist");
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Properties configuration verified");
		}
	}

	/**
	 * @see FactoryBean#getObject()
	 */
	@Override
	public Resource[] getObject() throws Exception {
		// One resource per location, in the same order; an empty locations array yields an empty
		// result.
		Resource[] resources = new Resource[locations.length];

		if (systemPropertyDir == null) {
			for (int i = 0; i < locations.length; i++) {
				// Classpath resources are built without an existence check, so a missing file
				// shows up only when the resource is read.
				String propName = externalDir + "/" + locations[i];
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Loading properties file " + propName + " from classpath");
				}
				resources[i] = new ClassPathResource(propName, ClassUtils.getDefaultClassLoader());
			}
		} else {
			String systemPropertyDirName = System.getProperty(systemPropertyDir);
			for (int i = 0; i < locations.length; i++) {
				// With location "app.properties", this gives "/etc/app/dev2/app.properties" for
				// the example above.
				String propName = systemPropertyDirName + FILE_SEP + externalDir + FILE_SEP + locations[i];
				// Fails on the first missing file, reporting the location and its directory, so no
				// partly filled array is ever returned.
				if (!fileExists(propName)) {
					throw new CoreException("com.draviza.core.properties.properties_file_not_found",
							new Object[]{locations[i], systemPropertyDirName + FILE_SEP + externalDir});
				}
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Loading properties file " + propName + " from file system");
				}
				resources[i] = new FileSystemResource(propName);
			}
		}
		return resources;
	}

	/**
	 * @see FactoryBean#isSingleton()
	 */
	@Override
	public boolean isSingleton() {
		// Spring calls getObject once and reuses the resulting array.
		return true;
	}

	/**
	 * @see FactoryBean#getObjectType()
	 */
	@Override
	public Class<?> getObjectType() {
		return Resource[].class;
	}

	/**
	 * @param filePath
	 * @return true if file exists, false otherwise
	 */
	private boolean fileExists(String filePath) {
		File fil = new File(filePath);
		// A directory at that path does not count as an existing file.
		return fil.exists() && fil.isFile();
	}

}
