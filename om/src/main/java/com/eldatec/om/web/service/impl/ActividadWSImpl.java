/*
 * Relays sector reads and writes from the web layer to the injected activity service.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Actividad;
import com.eldatec.om.business.service.IActividadService;
import com.eldatec.om.web.service.IActividadWS;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActividadWSImpl implements IActividadWS {
	@Autowired
	private IActividadService actividadService;

	@Override
	public List<Actividad> getAllSectores() {
		// Copies the result into a new list, so caller edits leave the service's collection alone;
		// a null result throws here.
		return new ArrayList<Actividad>(actividadService.getAllSectores());
	}

	@Override
	public void setSector(String sector) {
		actividadService.setSector(sector);
	}
}
