/*
 * Service contract to list all users and to add a new one.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Usuario;

import java.util.List;

public interface IUsuarioService {
	
	public List<Usuario> getAllUsuarios();
	
	public void setUsuario(Usuario usuario);


}
