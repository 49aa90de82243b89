/*
 * SOAP contract for places and offices: list countries, the cities of a country and all places,
 * and add places. Offices can be added by names or as an entity, and listed per place.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface ILugaresWS {

	public ArrayList<Lugar> getAllPaises();

	public ArrayList<Lugar> getCiudades(String pais);

	public void setLugares(String pais, String ciudad);

	public void setOficina(String pais, String ciudad, String nombreOficina);

	/**
	 * A distinct operation name keeps this overload from clashing with the name-based one on the
	 * SOAP side.
	 */
	@WebMethod(operationName = "setOficinaEntity")
	public void setOficina(Oficina oficina);

	public List<Oficina> getOficinas(Lugar lugar);

	public List<Lugar> getAllLugares();
}
