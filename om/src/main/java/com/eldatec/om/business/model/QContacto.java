/*
 * Describes the Contacto entity as typed Querydsl paths, so queries can refer to its id, its
 * nombre and its oficina association. Every constructor funnels into the three-argument one. That
 * constructor builds oficina at once only if the given PathInits mark it; otherwise oficina()
 * builds it on first call and keeps it in the field.
 */
package com.eldatec.om.business.model;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

/**
 * QContacto is a Querydsl query type for Contacto
 */
public class QContacto extends EntityPathBase<Contacto> {

    private static final long serialVersionUID = 1600777432L;

    private static final PathInits INITS = PathInits.DIRECT;

    public static final QContacto contacto = new QContacto("contacto");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath nombre = createString("nombre");

    protected QOficina oficina;

    public QContacto(String variable) {
        this(Contacto.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContacto(Path<? extends Contacto> path) {
        // A root path, which is a query variable, gets DIRECT and builds oficina one level deep. A
        // nested path gets DEFAULT, which builds no association up front.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContacto(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContacto(PathMetadata<?> metadata, PathInits inits) {
        this(Contacto.class, metadata, inits);
    }

    public QContacto(Class<? extends Contacto> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get hands the child settings down, so how deep nesting goes stays limited by the
        // caller's PathInits.
        this.oficina = inits.isInitialized("oficina") ? new QOficina(forProperty("oficina"), inits.get("oficina")) : null;
    }

    public QOficina oficina() {
        if (oficina == null) {
            oficina = new QOficina(forProperty("oficina"));
        }
        return oficina;
    }

}
