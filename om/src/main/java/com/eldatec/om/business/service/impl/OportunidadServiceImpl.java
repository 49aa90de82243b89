/*
 * Spring service for opportunities. CRUD calls go to the Oportunidad repository: getById for
 * single lookups and the bulk removeById for deletes. getPorcentajes combines the Estado and
 * Oportunidad repositories to count opportunities per state.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.model.Oportunidad;
import com.eldatec.om.business.repository.IEstadoRepository;
import com.eldatec.om.business.repository.IOportunidadRepository;
import com.eldatec.om.business.repository.IUsuarioRepository;
import com.eldatec.om.business.service.IOportunidadService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OportunidadServiceImpl implements IOportunidadService {
	
	@Autowired
	private IOportunidadRepository oportunidadRepository;
	
	@Autowired
	private IEstadoRepository estadoRepository;
	
	@Autowired
	private IUsuarioRepository usuarioRepository;
	

	@Override
	public List<Oportunidad> getAllOportunidades() {
		return this.oportunidadRepository.getAll();
	}
	
	@Override
	public Oportunidad getOportunidad(int id) {
		return this.oportunidadRepository.getById(id);
	}

	@Override
	public void setOportunidad(Oportunidad oportunidad) {
		this.oportunidadRepository.add(oportunidad);
	}
	
	@Override
	public void updateOportunidad(Oportunidad oportunidad) {
		this.oportunidadRepository.update(oportunidad);
	}
	
	@Override
	public void removeOportunidad(int id) {
		this.oportunidadRepository.removeById(id);
	}

	/**
	 * Returns counts rather than percentages: one entry per Estado, in the order getAll returns
	 * them. For example, three states holding 2, 0 and 5 opportunities give [2, 0, 5]. If there
	 * are no states, the result is an empty list.
	 */
	@Override
	public List<Integer> getPorcentajes() {
		List<Integer> porcentajes = new ArrayList<Integer>();
		List<Estado> estados = this.estadoRepository.getAll();
		// Runs one getByEstado query per state and keeps only the size of each result list.
		for (Estado estado:estados) {
			List<Oportunidad> oportunidades = this.oportunidadRepository.getByEstado(estado);
			porcentajes.add(oportunidades.size());
		}
			
		return porcentajes;
	}
}
