package com.datastax.bdp.graph.api.model;

/**
 * How many values of a property key an element holds, or how many edges of a label join the same
 * two vertices.
 */
public enum Cardinality {
    Single,
    Multiple
}
