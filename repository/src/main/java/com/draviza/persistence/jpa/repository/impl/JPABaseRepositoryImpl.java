/*
 * A generic JPA repository that every concrete repository extends with its entity and key types.
 * The constructor resolves the entity class from the subclass's type arguments. Queries name the
 * entity by its metamodel name, and the write methods loop over their varargs and hand each object
 * to the injected EntityManager. The finder methods build a query, bind positional or named
 * parameters through one of two helpers, and return the result list. The class-level
 * @Transactional runs each public method in a transaction.
 */
package com.draviza.persistence.jpa.repository.impl;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;

/**
 * JPA implementation of the base repository over the injected EntityManager.
 */
@Transactional
public class JPABaseRepositoryImpl<T extends Serializable, K extends Serializable> implements IJPABaseRepository<T, K> {

	/**
	 * Injected by the container; it is null in an instance built outside a JPA-aware context.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public JPABaseRepositoryImpl() {
		// The entity class is taken from the subclass's type argument
		this.entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), JPABaseRepositoryImpl.class)[0];
	}

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	@Override
	public EntityManager getEntityManager() {
		return entityManager;
	}

	private String getEntityName() {
		// JPQL refers to the entity name from the metamodel, which can differ from the simple
		// class name.
		return getEntityManager().getMetamodel().entity(entityClass).getName();
	}

	@Override
	public int countAll() {
		Query query = getEntityManager().createQuery("select count(e) from " + getEntityName() + " e");
		// JPA returns count as a Long; going through Number and intValue narrows it to an int.
		return ((Number) query.getSingleResult()).intValue();
	}

	@Override
	public List<T> getAll() {
		return getEntityManager().createQuery("select e from " + getEntityName() + " e", entityClass).getResultList();
	}

	@Override
	public List<T> getAll(int pageNumber, int limitOfRows) {
		// pageNumber is zero-based: page 2 with 10 rows per page skips 20 rows and returns rows 21
		// to 30.
		return getEntityManager().createQuery("select e from " + getEntityName() + " e", entityClass)
				.setFirstResult(pageNumber * limitOfRows).setMaxResults(limitOfRows).getResultList();
	}

	@Override
	public T get(K primaryKey) {
		return getEntityManager().find(entityClass, primaryKey);
	}

	@Override
	public void remove(T... aPersistentObject) {
		EntityManager em = getEntityManager();
		for (T object : aPersistentObject) {
			// remove needs a managed instance, so a detached object is merged first and the
			// managed copy returned by merge is removed.
			em.remove(em.contains(object) ? object : em.merge(object));
		}
	}

	@Override
	public void add(T... aPersistentObject) {
		for (T object : aPersistentObject) {
			// Each object becomes managed and, with an identity id, is inserted no later than the
			// flush at commit.
			getEntityManager().persist(object);
		}
	}

	@Override
	public void update(T... aPersistentObject) {
		for (T object : aPersistentObject) {
			// The managed copy returned by merge is discarded, so the objects passed in stay
			// detached.
			getEntityManager().merge(object);
		}
	}

	@Override
	public void refresh(T... aPersistentObject) {
		for (T object : aPersistentObject) {
			// Each object must already be managed; its state is reloaded from the database.
			getEntityManager().refresh(object);
		}
	}

	@Override
	public void flush() {
		getEntityManager().flush();
	}

	@Override
	public List<T> find(String query) {
		// Runs the query with no parameters bound.
		return find(query, new Object[0]);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> find(final String query, final Object... parameters) {
		// Parameters bind to ?1, ?2 and so on, in the order given.
		return setParameters(getEntityManager().createQuery(query), parameters).getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByNamedParams(final String query, final Map<String, ?> params) {
		return setParameters(getEntityManager().createQuery(query), params).getResultList();
	}

	@Override
	public List<T> findByNamedQuery(final String queryName) {
		return findByNamedQuery(queryName, new Object[0]);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(final String namedQueryName, final Object... parameters) {
		return setParameters(getEntityManager().createNamedQuery(namedQueryName), parameters).getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQueryAndNamedParams(final String queryName, final Map<String, ?> params) {
		return setParameters(getEntityManager().createNamedQuery(queryName), params).getResultList();
	}

	/**
	 * JPA positional parameters start at 1, hence i + 1.
	 */
	private Query setParameters(Query query, Object... parameters) {
		for (int i = 0; i < parameters.length; i++) {
			query.setParameter(i + 1, parameters[i]);
		}
		return query;
	}

	private Query setParameters(Query query, Map<String, ?> params) {
		// Each map key must match a :name in the query.
		for (Map.Entry<String, ?> param : params.entrySet()) {
			query.setParameter(param.getKey(), param.getValue());
		}
		return query;
	}
}
