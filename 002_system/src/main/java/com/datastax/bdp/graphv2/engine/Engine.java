package com.datastax.bdp.graphv2.engine;

/**
 * The storage engine that a graph runs on.
 */
public enum Engine {
    Classic,
    Core
}
