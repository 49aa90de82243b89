/*
 * JPA repository for Cliente entities, built on the inherited base repository. It adds a JPQL
 * query that loads all clients and a lookup from a company name (empresa) to its id.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Cliente;
import com.eldatec.om.business.repository.IClienteRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class ClienteRepositoryImpl extends JPABaseRepositoryImpl<Cliente, Integer> implements IClienteRepository {

	@Override
	public List<Cliente> getAllClientes() {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select C from Cliente C");
        return (List<Cliente>)query.getResultList();
	}

	@Override
	public void setCliente(String cliente) {
	}

	/**
	 * Resolves a company name to its id by taking the first result row and parsing its text form.
	 * For example, an id value 12 becomes "12" and then 12. No match leaves the list empty, so
	 * get(0) throws IndexOutOfBoundsException.
	 */
	@Override
	public Integer getId(String empresa) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select E.id from Cliente E where E.empresa=:empresavalue");
		query.setParameter("empresavalue", empresa);
        return Integer.parseInt(query.getResultList().get(0).toString());
	}
}
