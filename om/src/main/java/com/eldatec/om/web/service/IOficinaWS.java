/*
 * SOAP contract to list, add and update offices, each passed as an entity.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Oficina;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IOficinaWS {

	public List<Oficina> getAllOficinas();

	public void setOficina(Oficina oficina);

	public void updateOficina(Oficina oficina);
}
