/*
 * Repository contract for Usuario entities, keyed by an Integer id.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Usuario;

public interface IUsuarioRepository extends IJPABaseRepository<Usuario, Integer>{

}
