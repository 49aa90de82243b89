/*
 * Exposes the list of roles from the injected role service to the web layer, returning the
 * service's list without copying it.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Rol;
import com.eldatec.om.business.service.IRolService;
import com.eldatec.om.web.service.IRolWS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RolWSImpl implements IRolWS {
	
	@Autowired
	private IRolService rolService;

	@Override
	public List<Rol> getRoles() {
		return rolService.getRoles();
	}

}
