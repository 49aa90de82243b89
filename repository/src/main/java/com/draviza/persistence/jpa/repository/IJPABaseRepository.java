/*
 * Declares a JPA query contract on top of the generic repository, returning entity lists from
 * query strings or named queries, with parameters given as varargs or as a name-to-value map, and
 * exposes the EntityManager.
 */
package com.draviza.persistence.jpa.repository;

import com.draviza.core.persistence.repository.IBaseRepository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public interface IJPABaseRepository<T extends Serializable, K extends Serializable> extends IBaseRepository<T, K>
{
	List<T> find(String query);
	List<T> find(final String query, final Object... parameters);

	List<T> findByNamedParams(final String query, final Map<String, ?> params);

	List<T> findByNamedQuery(final String queryName);
	List<T> findByNamedQuery(final String namedQueryName, final Object... parameters);

	List<T> findByNamedQueryAndNamedParams(final String queryName, final Map<String, ?> params);

	/**
	 * Exposes the persistence context directly for work these finder methods do not cover.
	 */
	EntityManager getEntityManager();
}
