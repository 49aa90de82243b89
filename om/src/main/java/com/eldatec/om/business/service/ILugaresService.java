/*
 * Service contract for places and offices. It lists countries, cities and all places, creates
 * places, creates offices by names or from an entity, and lists the offices of a place.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;

import java.util.List;

public interface ILugaresService {
	
	public List<Lugar> getAllPaises();
	
	public void setLugar(String pais, String ciudad);

	public List<Lugar> getCiudades(String pais);
	
	public void setOficina(String pais, String ciudad, String nombreOficina);
	
	public void setOficina(Oficina oficina);
	
	public List<Oficina> getOficinas(Lugar lugar);
	
	public List<Lugar> getAllLugares();
}
