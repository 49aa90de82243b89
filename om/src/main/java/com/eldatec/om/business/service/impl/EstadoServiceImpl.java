/*
 * Spring service that returns every Estado by delegating to the inherited getAll of the injected
 * repository. The same repository call drives the per-state counts in OportunidadServiceImpl.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.repository.IEstadoRepository;
import com.eldatec.om.business.service.IEstadoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EstadoServiceImpl implements IEstadoService {

	@Autowired
	private IEstadoRepository estadoRepository;
	
	@Override
	public List<Estado> getEstados() {
		return this.estadoRepository.getAll();
	}

}
