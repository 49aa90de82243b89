/*
 * Relays user listing and creation from the web layer to the injected user service. The list is
 * returned as the service gives it, and a new user is passed on unchanged.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Usuario;
import com.eldatec.om.business.service.IUsuarioService;
import com.eldatec.om.web.service.IUsuarioWS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UsuarioWSImpl implements IUsuarioWS {
	@Autowired
	private IUsuarioService usuarioService;

	@Override
	public List<Usuario> getAllUsuarios() {
		return usuarioService.getAllUsuarios();
	}

	@Override
	public void setUsuario(Usuario usuario) {
		usuarioService.setUsuario(usuario);
	}
}
