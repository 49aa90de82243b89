/*
 * Describes the Oficina entity as Querydsl paths for id and nombreOficina, plus its lugar
 * association, which leads to a QLugar. Constructors chain to the three-argument one, which
 * creates lugar at once only if the PathInits mark it. Otherwise lugar() creates it on first use
 * and caches it in the field, so repeated calls return the same path.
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
 * QOficina is a Querydsl query type for Oficina
 */
public class QOficina extends EntityPathBase<Oficina> {

    private static final long serialVersionUID = -1476166814L;

    private static final PathInits INITS = PathInits.DIRECT;

    public static final QOficina oficina = new QOficina("oficina");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    protected QLugar lugar;

    public final StringPath nombreOficina = createString("nombreOficina");

    public QOficina(String variable) {
        this(Oficina.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOficina(Path<? extends Oficina> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QOficina(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QOficina(PathMetadata<?> metadata, PathInits inits) {
        this(Oficina.class, metadata, inits);
    }

    public QOficina(Class<? extends Oficina> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // QLugar has no nested associations, so no child PathInits is passed down here.
        this.lugar = inits.isInitialized("lugar") ? new QLugar(forProperty("lugar")) : null;
    }

    public QLugar lugar() {
        // Null when the constructor's settings skipped lugar. For example, when this QOficina is
        // nested under a root QContacto, DIRECT hands it DEFAULT and lugar is only built here.
        if (lugar == null) {
            lugar = new QLugar(forProperty("lugar"));
        }
        return lugar;
    }

}
