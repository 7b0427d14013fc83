package com.datastax.bdp.graph.api;

/**
 * Marks the root package of the graph API, which the default script imports name.
 */
public final class DseGraph {

    private DseGraph() {}
}
