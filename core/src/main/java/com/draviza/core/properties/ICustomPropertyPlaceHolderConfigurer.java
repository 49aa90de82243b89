package com.draviza.core.properties;

import java.util.Map;

/**
 * Custom property placeholder configurer interface.
 */
public interface ICustomPropertyPlaceHolderConfigurer {
	
	/**
	 * Return resource locations
	 * 
	 * @return resource locations
	 */
	String[] getResourceLocations();
	
	
	/**
	 * Return resolved properties
	 * 
	 * @return resolved properties
	 */
	Map<String, String> getResolvedProps();
	
	
	/**
	 * Set HostDependentPropertiesPlaceHolder property to inform property
	 * placeholder configurer if host dependent properties should be looked up.
	 * 
	 * @param hostDependentPropertiesPlaceHolder indicator
	 */
	void setHostDependentPropertiesPlaceHolder(boolean hostDependentPropertiesPlaceHolder);

}
