/*
 * SOAP contract that lists the opportunity states.
 */
package com.eldatec.om.web.service;

import com.eldatec.om.business.model.Estado;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface IEstadoWS {

	public List<Estado> getEstados();
}
