package com.datastax.bdp.graph.api.model.system;

import java.util.Set;

/**
 * The graph server's system of classic graphs.
 */
public interface GraphSystem {

    /**
     * Starts the definition of a new graph; nothing is created until build() is called.
     */
    GraphBuilder createGraph(String name);

    void dropGraph(String name);

    boolean graphExists(String name);

    /**
     * @return the names of all graphs
     */
    Set<String> graphs();
}
