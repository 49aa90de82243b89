/*
 * SOAP contract for contacts: list all of them or those of one office, add one, or update one. A
 * contact can be added by names or as an entity.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Oficina;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface IContactoWS {

	public List<Contacto> getContactosByOficina(Oficina oficina);

	public void setContacto(String cliente, String oficina, String pais, String ciudad);

	public List<Contacto> getAllContactos();

	/**
	 * SOAP operations need distinct names, so this overload is published under its own name.
	 */
	@WebMethod(operationName = "setContactoEntity")
	public void setContacto(Contacto contacto);

	public void updateContacto(Contacto contacto);
}
