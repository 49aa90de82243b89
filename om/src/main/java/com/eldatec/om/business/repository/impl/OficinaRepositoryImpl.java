/*
 * JPA repository for Oficina entities. It resolves an office name to its id and lists the offices
 * attached to a given Lugar. Services call getId and then the inherited get to load an Oficina by
 * its name.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.repository.IOficinaRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository
public class OficinaRepositoryImpl extends JPABaseRepositoryImpl<Oficina, Integer> implements IOficinaRepository {

	/**
	 * Returns the first id whose nombreOficina equals the argument. If no office matches, get(0)
	 * throws IndexOutOfBoundsException.
	 */
	@Override
	  public Integer getId(String nombreOficina) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select O.id from Oficina O where O.nombreOficina=:nombrevalue");
		query.setParameter("nombrevalue", nombreOficina);
        return Integer.parseInt(query.getResultList().get(0).toString());
	  }

	/**
	 * Runs the named query Oficina.findByLugar with lugarvalue bound to the Lugar entity itself,
	 * not to its id.
	 */
	@Override
	  public List<Oficina> getOficinas(Lugar lugar) {
		EntityManager em = this.getEntityManager();
	    TypedQuery<Oficina> query = em.createNamedQuery("Oficina.findByLugar", Oficina.class);
	    query.setParameter("lugarvalue", lugar);
	    return query.getResultList();
	  }
}
