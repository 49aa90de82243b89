/*
 * Relays opportunity operations from the web layer to the injected opportunity service. These
 * cover listing, fetching and removing by integer id, adding, updating, and reading the list of
 * percentages.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Oportunidad;
import com.eldatec.om.business.service.IOportunidadService;
import com.eldatec.om.web.service.IOportunidadWS;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OportunidadWSImpl implements IOportunidadWS{
	
	@Autowired
	private IOportunidadService oportunidadService;

	@Override
	public List<Oportunidad> getAllOp() {		
		// The web-facing name getAllOp maps to getAllOportunidades, and the result is copied into
		// a new list, so caller edits stay local.
		return new ArrayList<Oportunidad>(oportunidadService.getAllOportunidades());
	}

	@Override
	public Oportunidad getOportunidad(int id) {
		return oportunidadService.getOportunidad(id);
	}

	@Override
	public List<Integer> getPorcentajes() {
		return oportunidadService.getPorcentajes();
	}
	
	@Override
	public void setOportunidad(Oportunidad oportunidad) {
		oportunidadService.setOportunidad(oportunidad);
	}
	
	@Override
	public void updateOportunidad(Oportunidad oportunidad) {
		oportunidadService.updateOportunidad(oportunidad);
	}
	
	@Override
	public void removeOportunidad(int id) {
		// Removal takes only the id, so the caller does not need a loaded object.
		oportunidadService.removeOportunidad(id);
	}
}
