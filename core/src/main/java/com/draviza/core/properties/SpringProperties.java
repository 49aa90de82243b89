package com.draviza.core.properties;

import com.draviza.core.exception.impl.CoreException;

import java.util.Properties;

/**
 * Spring properties.
 * 
 */
public final class SpringProperties {
	
	/**
	 * Volatile so that a value set by one thread is seen by threads reading without the lock.
	 */
	private static volatile Properties properties;

	/**
	 * Private contructor to disable instantiate a SpringProperties.
	 * 
	 */
	private SpringProperties() {

	}

	/**
	 * Set the properties to the SpringProperties.
	 * 
	 * @param propertiesToAdd
	 *            Properties to add
	 */
	public static void addProperties(Properties propertiesToAdd) {
		// The first call keeps the given object itself, and later calls merge into it. The
		// caller's first Properties therefore changes with every later call, and later keys
		// overwrite earlier ones.
		if(properties==null) {
			synchronized (SpringProperties.class) {
				if(properties==null) {
					properties = propertiesToAdd;
				}
				else {
					properties.putAll(propertiesToAdd);
				}
			}
		}
		else {
			properties.putAll(propertiesToAdd);
		}
	}

	/**
	 * Clear properties of the SpringProperties.
	 */
	public static void removeProperties() {
		// After clearing, getProperty throws until addProperties is called again.
		properties = null;
	}

	/**
	 * Get the property from the class properties -> application -> default from
	 * spring.
	 * 
	 * @param key Key of the property
	 * @return Value of the property that match the key
	 * @throws CoreException if property are not set
	 */
	public static String getProperty(String key) {
		validateProperties();
		// Returns null for a key that is absent.
		return properties.getProperty(key);
	}

	/**
	 * Validate that properties aren't null.
	 * 
	 * @throws CoreException if properties are not set
	 */
	private static void validateProperties() {
		if (properties == null) {
			throw new CoreException("com.draviza.core.properties.properties_not_set");
		}
	}

}
