/*
 * Business contract to list all clients and add one by name.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Cliente;

import java.util.List;

public interface IClienteService {

	public List<Cliente> getAllClientes();

	public void setCliente(String cliente);

}
