package com.datastax.bdp.graph.api;

/**
 * Anything in the graph that is known by a name.
 */
public interface Named {

    String name();
}
