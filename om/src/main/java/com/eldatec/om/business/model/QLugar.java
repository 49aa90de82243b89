/*
 * Describes the Lugar entity as Querydsl paths for id, ciudad and pais. It has no associations, so
 * unlike the other query types here it takes no PathInits. Its constructors pass the type and path
 * metadata straight to EntityPathBase, and QOficina builds it for its lugar property.
 */
package com.eldatec.om.business.model;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.StringPath;

/**
 * QLugar is a Querydsl query type for Lugar
 */
public class QLugar extends EntityPathBase<Lugar> {

    private static final long serialVersionUID = 1743622342L;

    public static final QLugar lugar = new QLugar("lugar");

    public final StringPath ciudad = createString("ciudad");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath pais = createString("pais");

    public QLugar(String variable) {
        super(Lugar.class, PathMetadataFactory.forVariable(variable));
    }

    public QLugar(Path<? extends Lugar> path) {
        super(path.getType(), path.getMetadata());
    }

    public QLugar(PathMetadata<?> metadata) {
        super(Lugar.class, metadata);
    }

}
