/*
 * Service contract for opportunities: list them, fetch one by id, add, update, remove by id, and
 * getPorcentajes, which gives one value per state.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Oportunidad;

import java.util.List;

public interface IOportunidadService {

	List<Oportunidad> getAllOportunidades();
	
	void setOportunidad(Oportunidad oportunidad);
	
	List<Integer> getPorcentajes();

	Oportunidad getOportunidad(int id);
	
	void updateOportunidad(Oportunidad oportunidad);
	
	void removeOportunidad(int id);

}
