/*
 * Relays contact operations from the web layer to the injected contact service with no copying or
 * checks. Contacts can be added from four strings or from a whole object, updated, or listed in
 * full or by office.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.service.IContactoService;
import com.eldatec.om.web.service.IContactoWS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactoWSImpl implements IContactoWS{
	
	@Autowired
	private IContactoService contactoService;

	@Override
	public List<Contacto> getContactosByOficina(Oficina oficina) {
		// Returns the service's list as is, so changes by the caller reach whatever list the
		// service handed back.
		return contactoService.getContactosByOficina(oficina);
	}

	@Override
	public void setContacto(String cliente, String oficina, String pais, String ciudad) {
		contactoService.setContacto(cliente, oficina, pais, ciudad);		
	}

	@Override
	public List<Contacto> getAllContactos() {
		return contactoService.getAllContactos();
	}

	@Override
	public void setContacto(Contacto contacto) {
		contactoService.setContacto(contacto);
		
	}

	@Override
	public void updateContacto(Contacto contacto) {
		contactoService.updateContacto(contacto);
	}

}
