/*
 * Generic repository contract for entities of type T keyed by K. Its name ends in Repository, so
 * the exception-translation pointcuts cover every implementation, and its method prefixes map to
 * that aspect's error codes.
 */
package com.draviza.core.persistence.repository;

import java.io.Serializable;
import java.util.List;

public interface IBaseRepository<T extends Serializable, K extends Serializable> {

    public Class<T> getEntityClass();
    
    public int countAll();

    public List<T> getAll();

    public List<T> getAll(int pageNumber, int limitOfRows);

    public T get(K primaryKey);

    public void remove(T... aPersistentObject);

    public void add(T... aPersistentObject);

    public void update(T... aPersistentObject);

    public void refresh(T... aPersistentObject);

    public void flush();
}
