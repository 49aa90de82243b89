/*
 * Spring service that returns every Rol by passing the call to the inherited getAll of the
 * injected Rol repository.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Rol;
import com.eldatec.om.business.repository.IRolRepository;
import com.eldatec.om.business.service.IRolService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RolServiceImpl implements IRolService {

	@Autowired
	private IRolRepository rolRepository;
	
	@Override
	public List<Rol> getRoles() {
		return this.rolRepository.getAll();
	}
}
