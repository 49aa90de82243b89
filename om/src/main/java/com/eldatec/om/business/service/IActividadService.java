/*
 * Business contract to list all activity sectors and add one by name.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Actividad;

import java.util.List;

public interface IActividadService {

	public List<Actividad> getAllSectores();

	public void setSector(String sector);

}
