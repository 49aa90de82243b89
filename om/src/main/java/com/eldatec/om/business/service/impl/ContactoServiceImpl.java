/*
 * Spring service for contacts, backed by three repositories. Listing, filtering by office, adding
 * and updating go straight to the contact repository. The name-based setContacto first resolves a
 * Lugar and an Oficina from their names before creating the contact.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.repository.IContactoRepository;
import com.eldatec.om.business.repository.ILugarRepository;
import com.eldatec.om.business.repository.IOficinaRepository;
import com.eldatec.om.business.service.IContactoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactoServiceImpl implements IContactoService {

	@Autowired
	private IContactoRepository contactoRepository;
	
	@Autowired
	private ILugarRepository lugarRepository;
	
	@Autowired
	private IOficinaRepository oficinaRepository;

	@Override
	public List<Contacto> getContactosByOficina(Oficina oficina) {
		return this.contactoRepository.getContactosByOficina(oficina);
	}

	/**
	 * Each name is first turned into an id with getId and then loaded with get. An unknown
	 * country, city or office therefore throws IndexOutOfBoundsException before anything is added.
	 * The found office's Lugar is set to the given place, and the contact is stored with cliente
	 * as its nombre.
	 */
	@Override
	public void setContacto(String cliente, String oficina, String pais, String ciudad) {
		Contacto contacto = new Contacto();

		Lugar lu = this.lugarRepository.get(this.lugarRepository.getId(pais, ciudad));
		Oficina of = this.oficinaRepository.get(this.oficinaRepository.getId(oficina));
		of.setLugar(lu);
		contacto.setOficina(of);
		contacto.setNombre(cliente);
		this.contactoRepository.add(contacto);
		
	}

	@Override
	public List<Contacto> getAllContactos() {
		return this.contactoRepository.getAll();
	}

	@Override
	public void setContacto(Contacto contacto) {
		this.contactoRepository.add(contacto);
	}

	@Override
	public void updateContacto(Contacto contacto) {
		this.contactoRepository.update(contacto);
	}	
}
