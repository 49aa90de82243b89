/*
 * SOAP contract for opportunities: list them, fetch, add, update or remove one by id, and get one
 * count for each state.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Oportunidad;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IOportunidadWS {

	public List<Oportunidad> getAllOp();

	public Oportunidad getOportunidad(int id);

	public List<Integer> getPorcentajes();

	public void setOportunidad(Oportunidad oportunidad);

	public void updateOportunidad(Oportunidad oportunidad);

	public void removeOportunidad(int id);
}
