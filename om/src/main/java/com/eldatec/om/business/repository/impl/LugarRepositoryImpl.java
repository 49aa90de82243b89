/*
 * JPA repository for Lugar entities, each holding a pais and a ciudad. It lists places grouped by
 * country, lists the places within one country, and resolves a country and city pair to an id.
 * Services use that id with the inherited get to load the place.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.repository.ILugarRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class LugarRepositoryImpl extends JPABaseRepositoryImpl<Lugar, Integer> implements ILugarRepository {

	@Override
	public List<Lugar> getAllPaises() {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("SELECT E FROM Lugar E GROUP BY E.pais");
        return (List<Lugar>)query.getResultList();

	}

	/**
	 * Returns every Lugar whose pais equals the argument, one entry per city row. An unknown
	 * country gives an empty list.
	 */
	@Override
	public List<Lugar> getCiudades(String pais) {
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select L from Lugar L where L.pais=:paisvalue");
		query.setParameter("paisvalue", pais);
		return (List<Lugar>)query.getResultList();
	}
	
	/**
	 * Both pais and ciudad must match the same row. No match throws IndexOutOfBoundsException from
	 * get(0), and if several rows match, only the first id is used.
	 */
	@Override
	public Integer getId(String pais, String ciudad){
		EntityManager em = this.getEntityManager();
		Query query = em.createQuery("select E.id from Lugar E where E.pais=:paisvalue and E.ciudad=:ciudadvalue");
		query.setParameter("paisvalue", pais);
		query.setParameter("ciudadvalue", ciudad);
        return Integer.parseInt(query.getResultList().get(0).toString());
	}
}
