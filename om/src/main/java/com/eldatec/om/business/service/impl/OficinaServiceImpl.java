/*
 * Spring service for Oficina that passes listing, adding and updating straight to the inherited
 * getAll, add and update of the injected repository.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.repository.IOficinaRepository;
import com.eldatec.om.business.service.IOficinaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OficinaServiceImpl implements IOficinaService {

	/**
	 * This field has package-private access, unlike the private repository fields in the other
	 * services, so same-package code can reach it.
	 */
	@Autowired
	IOficinaRepository oficinaRepository;
	
	@Override
	public List<Oficina> getAllOficinas() {
		return this.oficinaRepository.getAll();
	}
	
	@Override
	public void setOficina(Oficina oficina) {
		this.oficinaRepository.add(oficina);
	}

	@Override
	public void updateOficina(Oficina oficina) {
		this.oficinaRepository.update(oficina);
		
	}
}
