/*
 * SOAP contract that lists the user roles.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Rol;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IRolWS {

	public List<Rol> getRoles();
}
