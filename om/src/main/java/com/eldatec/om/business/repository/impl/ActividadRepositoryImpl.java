/*
 * JPA repository for Actividad entities. On top of the inherited base repository it adds two JPQL
 * queries: one loads every Actividad row, and one maps a sector text to its id. Each method takes
 * its EntityManager from the base class.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Actividad;
import com.eldatec.om.business.repository.IActividadRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class ActividadRepositoryImpl extends JPABaseRepositoryImpl<Actividad, Integer> implements IActividadRepository {

	@Override
	public List<Actividad> getAllSectores() {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("SELECT A FROM Actividad A");
        return (List<Actividad>)query.getResultList();
	}

	/**
	 * Reads the id from the first result row only. An unknown sector leaves the list empty, so
	 * get(0) throws IndexOutOfBoundsException. With duplicate sectors, only the first returned id
	 * is used.
	 */
	@Override
	public Integer getId(String sector) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select a.id from Actividad a where a.sector=:sectorvalue");
		query.setParameter("sectorvalue", sector);
        return Integer.parseInt(query.getResultList().get(0).toString());
	}
}
