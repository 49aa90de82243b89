/*
 * Exposes the list of states from the injected state service to the web layer.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.service.IEstadoService;
import com.eldatec.om.web.service.IEstadoWS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EstadoWSImpl implements IEstadoWS {
	
	@Autowired
	private IEstadoService estadoService;

	@Override
	public List<Estado> getEstados() {
		// Returned without copying, so callers share the service's list.
		return estadoService.getEstados();
	}

}
