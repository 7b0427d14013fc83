package com.datastax.bdp.graph.api.model;

/**
 * A property key that is a part of the custom id of a vertex label.
 */
public interface IdPropertyKey extends PropertyKey {

    Type getType();

    enum Type {
        Partition,
        Clustering
    }
}
