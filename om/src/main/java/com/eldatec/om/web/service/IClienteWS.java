/*
 * SOAP contract, through JAX-WS, to list clients and add a client by name.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Cliente;

import java.util.ArrayList;

import javax.jws.WebService;

@WebService
public interface IClienteWS {

	public ArrayList<Cliente> getAllClientes();

	public void setCliente(String cliente);
}
