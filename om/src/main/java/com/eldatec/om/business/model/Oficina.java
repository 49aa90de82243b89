/*
 * JPA entity with a text column and a database-assigned key that links to one Lugar and is the
 * target of Contacto's many-to-one link.
 */
package com.eldatec.om.business.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Oficina.findByLugar", query = "SELECT o FROM Oficina o WHERE o.lugar = :lugarvalue")
public class Oficina implements Serializable {

	private static final long serialVersionUID = 199090414712738008L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String nombreOficina;

	/**
	 * Default settings load the Lugar eagerly and cascade nothing, so it must be persisted first.
	 */
	@ManyToOne
	private Lugar lugar;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNombreOficina() {
		return nombreOficina;
	}

	public void setNombreOficina(String nombreOficina) {
		this.nombreOficina = nombreOficina;
	}

	public Lugar getLugar() {
		return lugar;
	}

	public void setLugar(Lugar lugar) {
		this.lugar = lugar;
	}
}
