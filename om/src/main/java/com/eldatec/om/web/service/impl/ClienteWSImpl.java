/*
 * Relays client reads and writes from the web layer to the injected client service.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Cliente;
import com.eldatec.om.business.service.IClienteService;
import com.eldatec.om.web.service.IClienteWS;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClienteWSImpl implements IClienteWS {

	@Autowired
	private IClienteService clienteService;
	
	@Override
	public ArrayList<Cliente> getAllClientes() {
		// Copies into a new ArrayList to match the declared return type and to detach the result
		// from the service's collection.
		return new ArrayList<>(clienteService.getAllClientes());
	}

	@Override
	public void setCliente(String cliente) {
		clienteService.setCliente(cliente);		
	}

}
