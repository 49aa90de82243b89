/*
 * JPA repository for Estado entities with one extra lookup that maps a state's estadoActual text
 * to its numeric id.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.repository.IEstadoRepository;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class EstadoRepositoryImpl extends JPABaseRepositoryImpl<Estado, Integer> implements IEstadoRepository {
	
	/**
	 * Queries by the estadoActual text rather than by id. It returns the first matching id, and
	 * throws IndexOutOfBoundsException when no state matches.
	 */
	@Override
	public Integer findById(String estado) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select e.id from Estado e where e.estadoActual=:estadovalue");
		query.setParameter("estadovalue", estado);
        return Integer.parseInt(query.getResultList().get(0).toString());
	}
}
