/*
 * SOAP contract, through JAX-WS, to list activity sectors and add one by name.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Actividad;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IActividadWS {

	public List<Actividad> getAllSectores();

	public void setSector(String sector);
}
