package com.datastax.bdp.graph.api.query;

/**
 * Marks the package of the geometric query predicates, which the default script imports name.
 */
public final class Geo {

    private Geo() {}
}
