/*
 * Spring service for users. Listing goes to the repository's inherited getAll, and a new Usuario
 * is passed unchanged to its add.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Usuario;
import com.eldatec.om.business.repository.IUsuarioRepository;
import com.eldatec.om.business.service.IUsuarioService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UsuarioServiceImpl implements IUsuarioService {

	@Autowired
	private IUsuarioRepository usuarioRepository;
	
	@Override
	public List<Usuario> getAllUsuarios() {
		return this.usuarioRepository.getAll();
	}
	
	@Override
	public void setUsuario(Usuario usuario) {
		this.usuarioRepository.add(usuario);
	}

}
