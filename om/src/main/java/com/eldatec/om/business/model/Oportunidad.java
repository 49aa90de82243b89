/*
 * JPA entity tying together an Actividad, Cliente, Contacto, Estado and three Usuario links with
 * text, numeric and timestamp columns. Every link is a plain many-to-one, so with JPA defaults
 * each loads eagerly with the row and nothing cascades; the linked rows must exist before this one
 * is saved. The setters store values unchecked, and all fields are wrapper or object types, so any
 * of them may be null.
 */
package com.eldatec.om.business.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@NamedQueries({
		// findByEstado binds a whole Estado under estadovalue; findById binds an Integer under
		// idvalue and yields at most one row because id is the key.
		@NamedQuery(name = "Oportunidad.findByEstado", query = "SELECT o FROM Oportunidad o WHERE o.estado = :estadovalue"),
		@NamedQuery(name = "Oportunidad.findById", query = "SELECT o FROM Oportunidad o WHERE o.id = :idvalue") })
public class Oportunidad implements Serializable {

	private static final long serialVersionUID = 735314225693652953L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@ManyToOne
	private Actividad actividad;

	@ManyToOne
	private Cliente cliente;

	@ManyToOne
	private Contacto contacto;

	// creador, modificador and propietario all point to Usuario; each gets its own foreign key
	// column, named after the field by default, so the same Usuario may appear in any of the
	// three.
	@ManyToOne
	private Usuario creador;

	private String descripcion;

	private Integer duracion;

	@ManyToOne
	private Estado estado;

	// TIMESTAMP keeps both the date and the time of day for each of the four Date columns.
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaCreacion;

	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	@Temporal(TemporalType.TIMESTAMP)
	private Date mesReferencia;

	@ManyToOne
	private Usuario modificador;

	private String nombreProyecto;

	private Double precioVenta;

	@Temporal(TemporalType.TIMESTAMP)
	private Date prevInicio;

	// Any Integer value is stored as given, with no range check.
	private Integer probabilidad;

	@ManyToOne
	private Usuario propietario;

	// Byte wrappers rather than primitives, so these columns can hold null.
	private Byte soporteComercial;

	private Byte usoCentros;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Actividad getActividad() {
		return actividad;
	}

	public void setActividad(Actividad actividad) {
		this.actividad = actividad;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Contacto getContacto() {
		return contacto;
	}

	public void setContacto(Contacto contacto) {
		this.contacto = contacto;
	}

	public Usuario getCreador() {
		return creador;
	}

	public void setCreador(Usuario creador) {
		this.creador = creador;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Integer getDuracion() {
		return duracion;
	}

	public void setDuracion(Integer duracion) {
		this.duracion = duracion;
	}

	public Estado getEstado() {
		return estado;
	}

	public void setEstado(Estado estado) {
		this.estado = estado;
	}

	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Date getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Date fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public Date getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(Date mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	public Usuario getModificador() {
		return modificador;
	}

	public void setModificador(Usuario modificador) {
		this.modificador = modificador;
	}

	public String getNombreProyecto() {
		return nombreProyecto;
	}

	public void setNombreProyecto(String nombreProyecto) {
		this.nombreProyecto = nombreProyecto;
	}

	public Double getPrecioVenta() {
		return precioVenta;
	}

	public void setPrecioVenta(Double precioVenta) {
		this.precioVenta = precioVenta;
	}

	public Date getPrevInicio() {
		return prevInicio;
	}

	public void setPrevInicio(Date prevInicio) {
		this.prevInicio = prevInicio;
	}

	public Integer getProbabilidad() {
		return probabilidad;
	}

	public void setProbabilidad(Integer probabilidad) {
		this.probabilidad = probabilidad;
	}

	public Usuario getPropietario() {
		return propietario;
	}

	public void setPropietario(Usuario propietario) {
		this.propietario = propietario;
	}

	public Byte getSoporteComercial() {
		return soporteComercial;
	}

	public void setSoporteComercial(Byte soporteComercial) {
		this.soporteComercial = soporteComercial;
	}

	public Byte getUsoCentros() {
		return usoCentros;
	}

	public void setUsoCentros(Byte usoCentros) {
		this.usoCentros = usoCentros;
	}
}
