/*
 * Describes the Oportunidad entity as Querydsl paths. Scalar columns such as dates, prices and
 * byte flags are final fields built once, while its seven associations sit in protected fields.
 * The chained constructors end in the five-argument one, which creates each association eagerly
 * only when the given PathInits mark it; otherwise the matching accessor creates it on first call
 * and stores it. Three separate QUsuario paths exist because creador, modificador and propietario
 * are distinct properties of the same user type.
 */
package com.eldatec.om.business.model;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

/**
 * QOportunidad is a Querydsl query type for Oportunidad
 */
public class QOportunidad extends EntityPathBase<Oportunidad> {

    private static final long serialVersionUID = 647792862L;

    /**
     * Applied to root paths, DIRECT builds every association listed in the constructor one level
     * deep as soon as the query variable is created.
     */
    private static final PathInits INITS = PathInits.DIRECT;

    /**
     * Shared root instance with the alias oportunidad. A query that needs this entity twice, such
     * as a self-join, must create a second QOportunidad with another variable name.
     */
    public static final QOportunidad oportunidad = new QOportunidad("oportunidad");

    protected QActividad actividad;

    protected QCliente cliente;

    protected QContacto contacto;

    protected QUsuario creador;

    public final StringPath descripcion = createString("descripcion");

    public final NumberPath<Integer> duracion = createNumber("duracion", Integer.class);

    protected QEstado estado;

    public final DateTimePath<java.util.Date> fechaCreacion = createDateTime("fechaCreacion", java.util.Date.class);

    public final DateTimePath<java.util.Date> fechaModificacion = createDateTime("fechaModificacion", java.util.Date.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final DateTimePath<java.util.Date> mesReferencia = createDateTime("mesReferencia", java.util.Date.class);

    protected QUsuario modificador;

    public final StringPath nombreProyecto = createString("nombreProyecto");

    public final NumberPath<Double> precioVenta = createNumber("precioVenta", Double.class);

    public final DateTimePath<java.util.Date> prevInicio = createDateTime("prevInicio", java.util.Date.class);

    public final NumberPath<Integer> probabilidad = createNumber("probabilidad", Integer.class);

    protected QUsuario propietario;

    public final NumberPath<Byte> soporteComercial = createNumber("soporteComercial", Byte.class);

    public final NumberPath<Byte> usoCentros = createNumber("usoCentros", Byte.class);

    public QOportunidad(String variable) {
        this(Oportunidad.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOportunidad(Path<? extends Oportunidad> path) {
        // Root metadata gets INITS and nested metadata gets DEFAULT, so an Oportunidad reached
        // through another path does not eagerly build its associations.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QOportunidad(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QOportunidad(PathMetadata<?> metadata, PathInits inits) {
        this(Oportunidad.class, metadata, inits);
    }

    public QOportunidad(Class<? extends Oportunidad> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // actividad, cliente and estado are built with the single-argument constructor, so no
        // child settings are handed down to them.
        this.actividad = inits.isInitialized("actividad") ? new QActividad(forProperty("actividad")) : null;
        this.cliente = inits.isInitialized("cliente") ? new QCliente(forProperty("cliente")) : null;
        // contacto and the three QUsuario paths receive inits.get, so their own nested
        // associations follow the child settings. Under DIRECT these child settings are DEFAULT,
        // which leaves contacto.oficina to be built lazily.
        this.contacto = inits.isInitialized("contacto") ? new QContacto(forProperty("contacto"), inits.get("contacto")) : null;
        this.creador = inits.isInitialized("creador") ? new QUsuario(forProperty("creador"), inits.get("creador")) : null;
        this.estado = inits.isInitialized("estado") ? new QEstado(forProperty("estado")) : null;
        this.modificador = inits.isInitialized("modificador") ? new QUsuario(forProperty("modificador"), inits.get("modificador")) : null;
        this.propietario = inits.isInitialized("propietario") ? new QUsuario(forProperty("propietario"), inits.get("propietario")) : null;
    }

    /**
     * Each accessor below follows one pattern. It returns the field if the constructor built it;
     * otherwise it builds the path from forProperty on first call and keeps it, so later calls
     * return the same instance.
     */
    public QActividad actividad() {
        if (actividad == null) {
            actividad = new QActividad(forProperty("actividad"));
        }
        return actividad;
    }

    public QCliente cliente() {
        if (cliente == null) {
            cliente = new QCliente(forProperty("cliente"));
        }
        return cliente;
    }

    public QContacto contacto() {
        if (contacto == null) {
            contacto = new QContacto(forProperty("contacto"));
        }
        return contacto;
    }

    public QUsuario creador() {
        if (creador == null) {
            creador = new QUsuario(forProperty("creador"));
        }
        return creador;
    }

    public QEstado estado() {
        if (estado == null) {
            estado = new QEstado(forProperty("estado"));
        }
        return estado;
    }

    public QUsuario modificador() {
        if (modificador == null) {
            modificador = new QUsuario(forProperty("modificador"));
        }
        return modificador;
    }

    public QUsuario propietario() {
        if (propietario == null) {
            propietario = new QUsuario(forProperty("propietario"));
        }
        return propietario;
    }

}
