/*
 * JPA entity with a text column, a database-assigned integer key, and a link to one Oficina;
 * Oportunidad refers to it.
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
@NamedQuery(name = "Contacto.findByOficina", query = "SELECT c FROM Contacto c WHERE c.oficina = :oficinavalue")
public class Contacto implements Serializable {

	private static final long serialVersionUID = 208524553037123627L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String nombre;

	/**
	 * Default many-to-one: eager loading and no cascade, so the Oficina must already be persisted.
	 */
	@ManyToOne
	private Oficina oficina;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Oficina getOficina() {
		return oficina;
	}

	public void setOficina(Oficina oficina) {
		this.oficina = oficina;
	}
}
