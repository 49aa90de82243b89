/*
 * Spring service for Cliente that delegates listing to the repository's inherited getAll and
 * creates clients from a company name.
 */
package com.eldatec.om.business.service.impl;

import com.eldatec.om.business.model.Cliente;
import com.eldatec.om.business.repository.IClienteRepository;
import com.eldatec.om.business.service.IClienteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClienteServiceImpl implements IClienteService {

	@Autowired
	private IClienteRepository clienteRepository;
	
	@Override
	public List<Cliente> getAllClientes() {
		return  this.clienteRepository.getAll();
		
	}

	/**
	 * Stores the given string as the new Cliente's empresa field, then passes the entity to add.
	 */
	@Override
	public void setCliente(String cliente) {
		Cliente cli = new Cliente();
		cli.setEmpresa(cliente);
		this.clienteRepository.add(cli);
	}

}
