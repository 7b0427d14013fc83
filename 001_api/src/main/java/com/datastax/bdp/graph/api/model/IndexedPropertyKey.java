package com.datastax.bdp.graph.api.model;

/**
 * A property key as one index holds it, with the option it is indexed by.
 */
public interface IndexedPropertyKey extends PropertyKey {

    VertexIndex.IndexOption getIndexOption();
}
