package com.draviza.core.properties;

/**
 * Interface to make a properties provider from any implementation
 */
public interface PropertiesProvider {

	/**
	 * Get property from key
	 * 
	 * @param key Property key
	 * @return Property value from key
	 */
	public String getProperty(String key);

	/**
	 * Get property WSDL from key
	 * 
	 * @param key Property key
	 * @return Property WSDL value from key
	 */
	public String getPropertyWSDL(String key);
}
