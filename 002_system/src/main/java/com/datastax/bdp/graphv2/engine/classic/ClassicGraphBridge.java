package com.datastax.bdp.graphv2.engine.classic;

import com.datastax.bdp.graph.api.system.GraphSystem;

/**
 * Gives the system API the classic graph system, whose graphs are made through its GraphBuilder.
 */
public class ClassicGraphBridge extends GraphSystem {

    public ClassicGraphBridge(com.datastax.bdp.graph.api.model.system.GraphSystem system) {
        super(system);
    }
}
