/*
 * Service contract to list all offices and to add or update one.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Oficina;

import java.util.List;

public interface IOficinaService {

	public List<Oficina> getAllOficinas();

	public void setOficina(Oficina oficina);
	
	public void updateOficina(Oficina oficina);
}
