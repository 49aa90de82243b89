/*
 * Relays place and office operations from the web layer to the injected places service. Countries,
 * and the cities of a given country, come back as fresh ArrayList copies. The offices of a place
 * and the full place list come back as the service returns them. Writes add a country–city pair or
 * an office, given either by names or as an object.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.service.ILugaresService;
import com.eldatec.om.web.service.ILugaresWS;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LugaresWSImpl implements ILugaresWS {

	@Autowired
	private ILugaresService lugarService;

	@Override
	public ArrayList<Lugar> getAllPaises() {
		return new ArrayList<Lugar>(lugarService.getAllPaises());
	}

	@Override
	public ArrayList<Lugar> getCiudades(String pais) {
		return new ArrayList<Lugar>(lugarService.getCiudades(pais));
	}

	@Override
	public void setLugares(String pais, String ciudad) {
		// The web-facing name setLugares maps to the service's setLugar.
		lugarService.setLugar(pais, ciudad);

	}

	@Override
	public void setOficina(String pais, String ciudad, String nombreOficina) {
		lugarService.setOficina(pais, ciudad, nombreOficina);
	}

	@Override
	public void setOficina(Oficina oficina) {
		lugarService.setOficina(oficina);
	}

	@Override
	public List<Oficina> getOficinas(Lugar lugar) {
		return lugarService.getOficinas(lugar);
	}

	@Override
	public List<Lugar> getAllLugares() {
		return lugarService.getAllLugares();
	}

}
