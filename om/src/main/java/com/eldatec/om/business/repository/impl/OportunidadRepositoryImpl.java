/*
 * JPA repository for Oportunidad entities. It offers lookups by state and by id, a paged listing
 * that passes through to the base class, and a bulk delete by id. OportunidadServiceImpl calls
 * getByEstado once per state to count opportunities.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.model.Oportunidad;
import com.eldatec.om.business.repository.IOportunidadRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository
public class OportunidadRepositoryImpl extends JPABaseRepositoryImpl<Oportunidad, Integer> implements IOportunidadRepository {

	@Override
	public List<Oportunidad> getByEstado(Estado e) {
		EntityManager em = this.getEntityManager();
        TypedQuery<Oportunidad> query = em.createNamedQuery("Oportunidad.findByEstado", Oportunidad.class);
        query.setParameter("estadovalue", e);
        return query.getResultList();
	}
	
	/**
	 * getSingleResult throws NoResultException when no row has this id, and
	 * NonUniqueResultException if several rows do.
	 */
	@Override
	  public Oportunidad getById(int id) {
		EntityManager em = this.getEntityManager();
	    TypedQuery<Oportunidad> query = em.createNamedQuery("Oportunidad.findById", Oportunidad.class);
	    query.setParameter("idvalue", id);
	    return query.getSingleResult();
	  }
	
	/**
	 * Forwards first and pageSize unchanged to the inherited paged getAll.
	 */
	@Override
	public List<Oportunidad> getAllWithFiltered(int first, int pageSize) {
		return super.getAll(first, pageSize);
	}
	
	/**
	 * A bulk JPQL DELETE, which acts directly on the database rather than on loaded Oportunidad
	 * instances. executeUpdate needs an active transaction. It returns the row count that is
	 * printed, which is 0 for an unknown id.
	 */
	@Override
	public void removeById(int id) {
		EntityManager em = this.getEntityManager();
		Query q = em.createQuery("DELETE FROM Oportunidad o WHERE o.id =:idvalue");
		q.setParameter("idvalue", id);
		int deleted = q.executeUpdate();
		System.out.println(deleted+" oportunidad(es) eliminada(s)");
	}
}
