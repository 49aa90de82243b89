/*
 * SOAP contract to list users and add one.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Usuario;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IUsuarioWS {

	public List<Usuario> getAllUsuarios();

	public void setUsuario(Usuario usuario);
}
