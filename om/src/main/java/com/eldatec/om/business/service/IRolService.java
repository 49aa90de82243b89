/*
 * Service contract exposing the list of all Rol records.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Rol;

import java.util.List;

public interface IRolService {

	List<Rol> getRoles();

}
