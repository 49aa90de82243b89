/*
 * Repository contract for Contacto keyed by Integer, adding an id lookup by name, a full listing
 * and a listing filtered by an Oficina entity.
 */
package com.eldatec.om.business.repository;

import com.draviza.persistence.jpa.repository.IJPABaseRepository;
import com.eldatec.om.business.model.Contacto;
import com.eldatec.om.business.model.Oficina;

import java.util.List;

public interface IContactoRepository extends IJPABaseRepository<Contacto, Integer>{

    public Integer getId(String nombre);

    public List<Contacto> getAllContactos();

    public List<Contacto> getContactosByOficina(Oficina oficina);
}
