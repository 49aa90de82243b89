/*
 * JPA repository for Contacto entities. It loads contacts, maps a contact name to its id, and
 * lists the contacts of one office through a named query. Every method takes its EntityManager
 * from the inherited base class.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.repository.IContactoRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository
public class ContactoRepositoryImpl extends JPABaseRepositoryImpl<Contacto, Integer> implements IContactoRepository {

	@Override
	public List<Contacto> getAllContactos() {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("SELECT C FROM Contacto C GROUP BY C.nombre");
		return (List<Contacto>)query.getResultList();
	}

	/**
	 * Returns only the first matching row's id. A name with no contact leaves the list empty, so
	 * get(0) throws IndexOutOfBoundsException.
	 */
	@Override
	public Integer getId(String nombre) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select E.id from Contacto E where E.nombre=:nombrevalue");
		query.setParameter("nombrevalue", nombre);
		return Integer.parseInt(query.getResultList().get(0).toString());
	}
	
	/**
	 * Runs the named query Contacto.findByOficina with oficinavalue bound to the given Oficina
	 * entity itself. Because it is a TypedQuery, no cast of the result list is needed.
	 */
	@Override
	  public List<Contacto> getContactosByOficina(Oficina oficina) {
		EntityManager em = this.getEntityManager();
	    TypedQuery<Contacto> query = em.createNamedQuery("Contacto.findByOficina",
	                                                         Contacto.class);
	    query.setParameter("oficinavalue", oficina);
	    return query.getResultList();
	  }
}
