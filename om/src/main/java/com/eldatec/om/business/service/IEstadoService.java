/*
 * Service contract exposing the list of all Estado records.
 */
package com.eldatec.om.business.service;

import com.eldatec.om.business.model.Estado;

import java.util.List;

public interface IEstadoService {

	List<Estado> getEstados();

}
