package com.datastax.bdp.graph.api;

/**
 * Anything in the graph that carries an id of its own.
 */
public interface Identified {

    Object id();
}
