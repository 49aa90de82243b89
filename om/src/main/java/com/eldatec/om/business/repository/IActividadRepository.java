/*
 * Repository contract for Actividad keyed by Integer, adding an id lookup by sector and a full
 * listing.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Actividad;

import java.util.List;

public interface IActividadRepository extends IJPABaseRepository<Actividad, Integer>{

    public Integer getId(String sector);

    public List<Actividad> getAllSectores();

}
