/*
 * Relays office listing, creation and update from the web layer to the injected office service.
 */
package com.eldatec.om.web.service.impl;

import com.eldatec.om.business.model.Oficina;
import com.eldatec.om.business.service.IOficinaService;
import com.eldatec.om.web.service.IOficinaWS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OficinaWSImpl implements IOficinaWS{
	
	@Autowired
	IOficinaService oficinaService;
	
	@Override
	public List<Oficina> getAllOficinas() {
		return oficinaService.getAllOficinas();
	}

	@Override
	public void setOficina(Oficina oficina) {
		oficinaService.setOficina(oficina);
	}

	@Override
	public void updateOficina(Oficina oficina) {
		oficinaService.updateOficina(oficina);
		
	}

}
