package com.datastax.bdp.graph.api.model;

/**
 * The data type of a property key.
 */
public interface ValueType {
}
