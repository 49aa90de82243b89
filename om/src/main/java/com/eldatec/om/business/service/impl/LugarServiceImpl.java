/*
 * Spring service for places and offices, using the Lugar and Oficina repositories. Country and
 * city listings go to the Lugar repository's JPQL queries. Creating an office by names first
 * resolves its place with getId and then get.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.repository.ILugarRepository;
import com.eldatec.om.business.repository.IOficinaRepository;
import com.eldatec.om.business.service.ILugaresService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LugarServiceImpl implements ILugaresService {

	@Autowired
	private ILugarRepository lugarRepository;
	
	@Autowired
	private IOficinaRepository oficinaRepository;
	
	@Override
	public List<Lugar> getAllPaises() {
		return this.lugarRepository.getAllPaises();
	}

	@Override
	public List<Lugar> getCiudades(String pais) {
		return this.lugarRepository.getCiudades(pais);
	}
	
	/**
	 * Creates a new Lugar with the given country and city. If the same pair is added more than
	 * once, getId returns only the first matching id.
	 */
	@Override
	public void setLugar(String pais, String ciudad) {
		Lugar lugar = new Lugar();
        lugar.setPais(pais);
        lugar.setCiudad(ciudad);
        this.lugarRepository.add(lugar);
		
	}

	/**
	 * Loads the place for pais and ciudad before adding. An unknown pair throws
	 * IndexOutOfBoundsException, and no Oficina is stored.
	 */
	@Override
	public void setOficina(String pais, String ciudad, String nombreOficina) {
		Oficina of = new Oficina();
        of.setNombreOficina(nombreOficina);
        of.setLugar(this.lugarRepository.get(this.lugarRepository.getId(pais, ciudad)));
        this.oficinaRepository.add(of);
		
	}

	@Override
	public void setOficina(Oficina oficina) {
		this.oficinaRepository.add(oficina);
		
	}
	
	@Override
	public List<Oficina> getOficinas(Lugar lugar) {
		return this.oficinaRepository.getOficinas(lugar);
	}

	/**
	 * Unlike getAllPaises, this returns every Lugar row with no grouping.
	 */
	@Override
	public List<Lugar> getAllLugares() {
		return this.lugarRepository.getAll();
	}
}
