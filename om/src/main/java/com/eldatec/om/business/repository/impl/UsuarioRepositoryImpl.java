/*
 * Spring-managed repository for Usuario, with all behaviour inherited from the generic JPA base,
 * which reads Usuario from the type argument.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Usuario;
import com.eldatec.om.business.repository.IUsuarioRepository;

import org.springframework.stereotype.Repository;

@Repository
public class UsuarioRepositoryImpl extends JPABaseRepositoryImpl<Usuario, Integer> implements IUsuarioRepository {

}
