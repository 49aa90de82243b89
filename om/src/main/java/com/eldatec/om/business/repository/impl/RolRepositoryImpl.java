/*
 * Spring-managed repository for Rol, with all behaviour inherited from the generic JPA base, which
 * reads Rol from the type argument.
 */
package com.eldatec.om.business.repository.impl;

import com.draviza.persistence.jpa.repository.impl.JPABaseRepositoryImpl;
import com.eldatec.om.business.model.Rol;
import com.eldatec.om.business.repository.IRolRepository;

import org.springframework.stereotype.Repository;

@Repository
public class RolRepositoryImpl extends JPABaseRepositoryImpl<Rol, Integer> implements IRolRepository {

}
