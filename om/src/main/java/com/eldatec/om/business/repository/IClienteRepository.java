/*
 * Repository contract for Cliente keyed by Integer, adding setCliente by name, a full listing and
 * an id lookup by name.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Cliente;

import java.util.List;

public interface IClienteRepository extends IJPABaseRepository<Cliente, Integer>{

    public void setCliente(String nombre);

    public List<Cliente> getAllClientes();

    public Integer getId(String nombre);
}
