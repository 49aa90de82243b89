/*
 * Repository contract for Oficina keyed by Integer, adding a listing of offices for a given Lugar
 * and an id lookup by name.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Lugar;
import com.eldatec.om.business.model.Oficina;

import java.util.List;

public interface IOficinaRepository extends IJPABaseRepository<Oficina, Integer>{

    public List<Oficina> getOficinas(Lugar lugar);

    public Integer getId(String nombre);

}
