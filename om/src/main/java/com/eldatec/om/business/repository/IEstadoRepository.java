/*
 * Repository contract for Estado keyed by Integer; findById takes a name and returns an Integer.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Estado;

public interface IEstadoRepository extends IJPABaseRepository<Estado, Integer>{

    public Integer findById(String nombre);

}
