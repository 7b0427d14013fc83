package com.datastax.bdp.graph.api.model.system;

/**
 * Collects the options of a new graph; build() creates it.
 */
public interface GraphBuilder {

    void set(String option, Object value);

    /**
     * If the graph already exists, don't fail creation
     */
    void ifNotExists();

    void build();
}
