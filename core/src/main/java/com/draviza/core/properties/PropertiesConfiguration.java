package com.draviza.core.properties;

/**
 * Properties configuration. Provide an easy way to load a single property by
 * delegating to SpringProperties.
 * 
 */
public class PropertiesConfiguration {

    public static final String BEAN_NAME = "propertiesConfiguration";

    /**
     * Get the property from the class properties -> application -> default from
     * spring.
     * 
     * @param key
     *            String key for the property
     * @return String value of the property
     * @throws CoreException
     *             com.draviza.core.properties.properties_not_set if properties
     *             not set
     */
    public String getProperty(String key) {
        // Delegates to the static SpringProperties lookup, so every instance reads from the same
        // shared property source.
        return SpringProperties.getProperty(key);
    }

}
