/*
 * Service contract for contacts: listing them, filtering them by office, and creating or updating
 * them either from an entity or from client, office, country and city names.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Oficina;

import java.util.List;

public interface IContactoService {
	
	public List<Contacto> getAllContactos();

	public void setContacto(String cliente, String oficina, String pais, String ciudad);
	
	public List<Contacto> getContactosByOficina(Oficina oficina);

	public void setContacto(Contacto contacto);
	
	public void updateContacto(Contacto contacto);
}
