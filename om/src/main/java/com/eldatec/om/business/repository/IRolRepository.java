/*
 * Repository contract for Rol entities, keyed by an Integer id.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Rol;

public interface IRolRepository extends IJPABaseRepository<Rol, Integer>{

}
