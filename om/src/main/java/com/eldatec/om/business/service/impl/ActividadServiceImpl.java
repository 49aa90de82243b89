/*
 * Spring service for Actividad that delegates to the injected repository. Listing uses the
 * inherited getAll, and setSector wraps a sector text in a new entity before storing it.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Actividad;
import com.eldatec.om.business.repository.IActividadRepository;
import com.eldatec.om.business.service.IActividadService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActividadServiceImpl implements IActividadService {

	@Autowired
	private IActividadRepository actividadRepository;
	
	@Override
	public List<Actividad> getAllSectores() {
		return this.actividadRepository.getAll();
	}

	/**
	 * Builds an Actividad with only its sector set and hands it to the repository's add.
	 */
	@Override
	public void setSector(String sector) {
		Actividad actividad = new Actividad();
        actividad.setSector(sector);
        this.actividadRepository.add(actividad);
	}

}
