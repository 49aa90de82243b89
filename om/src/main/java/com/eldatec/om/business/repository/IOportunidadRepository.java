/*
 * Repository contract for Oportunidad keyed by Integer. It adds lookup and removal by a primitive
 * int id, filtering by Estado, and a listing that takes limit and posicion arguments.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Estado;
import com.eldatec.om.business.model.Oportunidad;

import java.util.List;

public interface IOportunidadRepository extends IJPABaseRepository<Oportunidad, Integer>{

    public Oportunidad getById(int id);

    public List<Oportunidad> getAllWithFiltered(int limit, int posicion);

    public List<Oportunidad> getByEstado(Estado estado);

    public void removeById(int id);
}
