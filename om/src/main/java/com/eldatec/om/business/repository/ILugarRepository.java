/*
 * Repository contract for Lugar keyed by Integer; it lists by pais, lists the ciudades of one
 * pais, and resolves an id from pais plus ciudad.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Lugar;

import java.util.List;

public interface ILugarRepository extends IJPABaseRepository<Lugar, Integer>{

    public List<Lugar> getAllPaises();

    public List<Lugar> getCiudades(String pais);

    public Integer getId(String pais, String ciudad);
}
